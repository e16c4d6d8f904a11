package app.shop.api;

import app.model.Customer;
import graph.ApiResult;
import graphql.GraphResponse;
import io.realm.Realm;
import io.realm.n0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of the start-up customer query: writes the signed-in customer's name, e-mail, id and
 * phone onto the stored customer. A failed query is logged and changes nothing.
 */
public final class CustomerQueryCallback implements Function1 {
    public final com.shopify.buy3.b_2.m8_2 query;

    public CustomerQueryCallback(com.shopify.buy3.b_2.m8_2 query) {
        this.query = query;
    }

    @Override
    public Object invoke(Object value) {
        ApiResult result = (ApiResult) value;
        if (!(result instanceof ApiResult.ApiSuccess) || ((ApiResult.ApiSuccess) result).response.hasErrors) {
            ErrorLogger.logQueryError(query, result, "Shopify", "getCustomer", null);
            return Unit.INSTANCE;
        }
        GraphResponse data = (GraphResponse) ((ApiResult.ApiSuccess) result).response.data;
        GraphResponse fields = data == null ? null : (GraphResponse) data.e("customer");
        if (fields == null) {
            return Unit.INSTANCE;
        }
        n0_2 realm = Realm.getDefaultInstance();
        Customer customer = realm.where(Customer.class).findFirst();
        if (customer == null) {
            return Unit.INSTANCE;
        }
        realm.beginTransaction();
        try {
            customer.setFirstName((String) fields.e("firstName"));
            customer.setLastName((String) fields.e("lastName"));
            customer.setEmail((String) fields.e("email"));
            customer.setId(String.valueOf(fields.e("id")));
            customer.setPhone((String) fields.e("phone"));
        } finally {
            realm.o();
        }
        return Unit.INSTANCE;
    }
}
