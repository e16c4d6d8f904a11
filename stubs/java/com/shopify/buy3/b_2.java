// Stand-in for the Shopify Mobile Buy SDK's generated Storefront schema classes
// (com.shopify.buy3.Storefront, obfuscated in this app as b_2): the query builders that write
// GraphQL text, the input objects that serialize their arguments, the enums, and the response
// objects that hold the fields parsed from the JSON answer. Only the members the app calls.
package com.shopify.buy3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import graphql.Arguments;
import graphql.CustomerWriter;
import graphql.GiftCardRequest;
import graphql.GraphResponse;
import graphql.Inputs;

public class b_2 {

    // ---------------------------------------------------------------- operations

    /** Starts a query operation, its directives after the word "query". */
    public static m8_2 c(List<?> directives, n8_2 definition) {
        StringBuilder sb = new StringBuilder("query");
        for (Object directive : directives) {
            sb.append(' ').append(directive);
        }
        sb.append('{');
        definition.k(new m8_2(sb));
        sb.append('}');
        return new m8_2(sb);
    }

    /** A query operation without directives. */
    public static m8_2 b(n8_2 definition) {
        return c(new ArrayList<>(), definition);
    }

    /** Starts a mutation operation, its directives after the word "mutation". */
    public static n6_2 a(List<?> directives, o6_2 definition) {
        StringBuilder sb = new StringBuilder("mutation");
        for (Object directive : directives) {
            sb.append(' ').append(directive);
        }
        sb.append('{');
        definition.i(new n6_2(sb));
        sb.append('}');
        return new n6_2(sb);
    }

    // ---------------------------------------------------------------- query definitions

    /** QueryRootQueryDefinition. */
    public interface n8_2 {
        void k(m8_2 query);
    }

    /** MutationQueryDefinition. */
    public interface o6_2 {
        void i(n6_2 query);
    }

    /** NodeQueryDefinition. */
    public interface r6_2 {
        void f(q6_2 query);
    }

    /** CheckoutQueryDefinition. */
    public interface f2_2 {
        void b(e2_2 query);
    }

    /** CustomerQueryDefinition. */
    public interface r3_2 {
        void j(q3_2 query);
    }

    /** MailingAddressQueryDefinition. */
    public interface p5_2 {
        void a(o5_2 query);
    }

    /** AppliedGiftCardQueryDefinition. */
    public interface e_2 {
        void b(d_2 query);
    }

    /** ProductQueryDefinition. */
    public interface d8_2 {
        void a(c8_2 query);
    }

    /** DiscountApplicationQueryDefinition. */
    public interface DiscountApplicationQueryDefinition {
        void a(f4_2 query);
    }

    /** ProductVariantQueryDefinition. */
    public interface ProductVariantQueryDefinition {
        void a(i8_2 query);
    }

    /** ShippingRateQueryDefinition. */
    public interface ShippingRateQueryDefinition {
        void a(ShippingRateQuery query);
    }

    /** CheckoutLineItemEdgeQueryDefinition. */
    public interface CheckoutLineItemEdgeQueryDefinition {
        void a(CheckoutLineItemEdgeQuery query);
    }

    /** A definition type the app implements without calling it. */
    public interface j8_2 {
    }

    /** ProductConnectionQueryDefinition. */
    public interface ProductConnectionQueryDefinition {
        void a(ProductConnectionQuery query);
    }

    // ---------------------------------------------------------------- query builders
    // The builders of Node types ask for the object's id first, as the SDK's generated ones do.

    /** QueryRootQuery. */
    public static class m8_2 extends CustomerWriter<m8_2> {
        public m8_2(StringBuilder sb) {
            super(sb);
        }

        /** nodes(ids:[...]){...}, each node written by the definition. */
        public m8_2 f(List<GiftCardRequest> ids, r6_2 definition) {
            b("nodes");
            a.append("(ids:");
            a.append('[');
            String separator = "";
            for (GiftCardRequest id : ids) {
                a.append(separator);
                separator = ",";
                appendQuotedString(a, id.toString());
            }
            a.append(']');
            a.append(')');
            a.append('{');
            definition.f(new q6_2(a));
            a.append('}');
            return this;
        }

        /** node(id:"..."){...}, the node written by the definition. */
        public m8_2 e(GiftCardRequest id, r6_2 definition) {
            b("node");
            a.append("(id:");
            appendQuotedString(a, id.toString());
            a.append(')');
            a.append('{');
            definition.f(new q6_2(a));
            a.append('}');
            return this;
        }

        /** productByHandle(handle:"..."){...}. */
        public m8_2 d(String handle, d8_2 definition) {
            b("productByHandle");
            a.append("(handle:");
            appendQuotedString(a, handle);
            a.append(')');
            a.append('{');
            definition.a(new c8_2(a));
            a.append('}');
            return this;
        }

        /** products(arguments){...}. */
        public m8_2 g(b_3 arguments, ProductConnectionQueryDefinition definition) {
            b("products");
            a_2 args = new a_2(this);
            arguments.b(args);
            args.end();
            a.append('{');
            definition.a(new ProductConnectionQuery(a));
            a.append('}');
            return this;
        }

        /** ProductsArguments of the root products field. */
        public static class a_2 extends Arguments {
            public final m8_2 this$0;

            a_2(m8_2 query) {
                super(query.a);
                this$0 = query;
            }
        }

        /** ProductsArgumentsDefinition. */
        public interface b_3 {
            void b(a_2 arguments);
        }
    }

    /** CollectionQuery. */
    public static class m2_2 extends CustomerWriter<m2_2> {
        public m2_2(StringBuilder sb) {
            super(sb);
            b("id");
        }

        /** products(arguments){...} of a collection. */
        public m2_2 d(b_3 arguments, ProductConnectionQueryDefinition definition) {
            b("products");
            a_2 args = new a_2(this);
            arguments.a(args);
            args.end();
            a.append('{');
            definition.a(new ProductConnectionQuery(a));
            a.append('}');
            return this;
        }

        /** ProductsArguments of a collection's products field. */
        public static class a_2 extends Arguments {
            public final m2_2 this$0;

            a_2(m2_2 query) {
                super(query.a);
                this$0 = query;
            }
        }

        /** ProductsArgumentsDefinition. */
        public interface b_3 {
            void a(a_2 arguments);
        }
    }

    /** MutationQuery. */
    public static class n6_2 extends CustomerWriter<n6_2> {
        public n6_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** NodeQuery: fragments on the node's concrete types. */
    public static class q6_2 extends CustomerWriter<q6_2> {
        public q6_2(StringBuilder sb) {
            super(sb);
            b("id");
        }

        /** ...on ProductVariant{...}. */
        public q6_2 d(ProductVariantQueryDefinition definition) {
            c("ProductVariant");
            definition.a(new i8_2(a));
            a.append('}');
            return this;
        }

        /** ...on Product{...}. */
        public q6_2 e(d8_2 definition) {
            c("Product");
            definition.a(new c8_2(a));
            a.append('}');
            return this;
        }
    }

    /** ProductConnectionQuery. */
    public static class ProductConnectionQuery extends CustomerWriter<ProductConnectionQuery> {
        public ProductConnectionQuery(StringBuilder sb) {
            super(sb);
        }
    }

    /** CheckoutQuery. */
    public static class e2_2 extends CustomerWriter<e2_2> {
        public e2_2(StringBuilder sb) {
            super(sb);
            b("id");
        }

        /** shippingAddress{...}. */
        public e2_2 d(p5_2 definition) {
            b("shippingAddress");
            a.append('{');
            definition.a(new o5_2(a));
            a.append('}');
            return this;
        }

        /** shippingLine{...}. */
        public e2_2 e(ShippingRateQueryDefinition definition) {
            b("shippingLine");
            a.append('{');
            definition.a(new ShippingRateQuery(a));
            a.append('}');
            return this;
        }
    }

    /** ShippingRateQuery. */
    public static class ShippingRateQuery extends CustomerWriter<ShippingRateQuery> {
        public ShippingRateQuery(StringBuilder sb) {
            super(sb);
        }
    }

    /** CheckoutLineItemEdgeQuery. */
    public static class CheckoutLineItemEdgeQuery extends CustomerWriter<CheckoutLineItemEdgeQuery> {
        public CheckoutLineItemEdgeQuery(StringBuilder sb) {
            super(sb);
        }
    }

    /** CheckoutLineItemConnectionQuery. */
    public static class v1_2 extends CustomerWriter<v1_2> {
        public v1_2(StringBuilder sb) {
            super(sb);
        }

        /** edges{...}, each edge written by the definition. */
        public v1_2 d(CheckoutLineItemEdgeQueryDefinition definition) {
            b("edges");
            a.append('{');
            definition.a(new CheckoutLineItemEdgeQuery(a));
            a.append('}');
            return this;
        }
    }

    /** ImageQuery. */
    public static class a5_2 extends CustomerWriter<a5_2> {
        public a5_2(StringBuilder sb) {
            super(sb);
        }

        /** The image's address. */
        public a5_2 d() {
            return b("url");
        }

        /** url(arguments): the address of a transformed (resized) copy of the image. */
        public a5_2 e(b_3 arguments) {
            b("url");
            a_2 args = new a_2(this);
            arguments.a(args);
            args.end();
            return this;
        }

        /** UrlArguments of an image's url field. */
        public static class a_2 extends Arguments {
            a_2(a5_2 query) {
                super(query.a);
            }

            /** transform:{maxWidth,maxHeight}; a value of 0 or less is left out. */
            public a_2 a(int maxWidth, int maxHeight) {
                // The SDK's transform argument takes an ImageTransformInput, while this one takes
                // the two sizes directly and drops any that is 0 or less, so a(300, 0) writes
                // transform:{maxWidth:300} and a(0, 0) writes transform:{}.
                addArgument("transform");
                builder.append('{');
                if (maxWidth > 0) {
                    builder.append("maxWidth:").append(maxWidth);
                }
                if (maxHeight > 0) {
                    builder.append(maxWidth > 0 ? "," : "").append("maxHeight:").append(maxHeight);
                }
                builder.append('}');
                return this;
            }
        }

        /** UrlArgumentsDefinition. */
        public interface b_3 {
            void a(a_2 arguments);
        }
    }

    /** MailingAddressQuery. */
    public static class o5_2 extends CustomerWriter<o5_2> {
        public o5_2(StringBuilder sb) {
            super(sb);
            b("id");
        }

        /** The address's formatted lines. */
        public o5_2 d() {
            return b("formatted");
        }
    }

    /** ProductOptionQuery. */
    public static class a8_2 extends CustomerWriter<a8_2> {
        public a8_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** OrderLineItemQuery. */
    public static class b7_2 extends CustomerWriter<b7_2> {
        public b7_2(StringBuilder sb) {
            super(sb);
        }

        /** variant{...}. */
        public b7_2 d(ProductVariantQueryDefinition definition) {
            b("variant");
            a.append('{');
            definition.a(new i8_2(a));
            a.append('}');
            return this;
        }
    }

    /** OrderQuery. */
    public static class c7_2 extends CustomerWriter<c7_2> {
        public c7_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** ProductQuery. */
    public static class c8_2 extends CustomerWriter<c8_2> {
        public c8_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** MetafieldQuery. */
    public static class d6_2 extends CustomerWriter<d6_2> {
        public d6_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** AppliedGiftCardQuery. */
    public static class d_2 extends CustomerWriter<d_2> {
        public d_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** DiscountApplicationQuery (an interface type: the answer names its concrete type). */
    public static class f4_2 extends CustomerWriter<f4_2> {
        public f4_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** Model3dQuery. */
    public static class i6_2 extends CustomerWriter<i6_2> {
        public i6_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** ProductVariantQuery. */
    public static class i8_2 extends CustomerWriter<i8_2> {
        public i8_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** ArticleQuery. */
    public static class j_2 extends CustomerWriter<j_2> {
        public j_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** ExternalVideoQuery. */
    public static class l4_2 extends CustomerWriter<l4_2> {
        public l4_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** PaymentQuery. */
    public static class l7_2 extends CustomerWriter<l7_2> {
        public l7_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** ShopQuery. */
    public static class o9_2 extends CustomerWriter<o9_2> {
        public o9_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** CustomerQuery. */
    public static class q3_2 extends CustomerWriter<q3_2> {
        public q3_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** PricingValueQuery. */
    public static class q7_2 extends CustomerWriter<q7_2> {
        public q7_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** VideoQuery. */
    public static class ra_2 extends CustomerWriter<ra_2> {
        public ra_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** BlogQuery. */
    public static class s_2 extends CustomerWriter<s_2> {
        public s_2(StringBuilder sb) {
            super(sb);
            b("id");
        }

        /** ArticlesArguments of a blog's articles field. */
        public class a_2 extends Arguments {
            public a_2(StringBuilder sb) {
                super(sb);
            }
        }
    }

    /** CountryQuery. */
    public static class u2_2 extends CustomerWriter<u2_2> {
        public u2_2(StringBuilder sb) {
            super(sb);
        }
    }

    /** MediaImageQuery. */
    public static class x5_2 extends CustomerWriter<x5_2> {
        public x5_2(StringBuilder sb) {
            super(sb);
            b("id");
        }
    }

    /** MediaQuery (an interface type: the answer names its concrete type). */
    public static class y5_2 extends CustomerWriter<y5_2> {
        public y5_2(StringBuilder sb) {
            super(sb);
        }
    }

    // ---------------------------------------------------------------- response objects

    /** Node: an object with a global id (the answer names its concrete type). */
    public interface p6_2 {
        GiftCardRequest getId();
    }

    /** The field's value parsed into the type the getter names. */
    @SuppressWarnings("unchecked")
    static <T> T valueOf(GraphResponse response, String key) {
        return (T) response.values.get(key);
    }

    /** The field's list, empty when the answer had none. */
    @SuppressWarnings("unchecked")
    static <T> List<T> listOf(GraphResponse response, String key) {
        Object value = response.values.get(key);
        return value == null ? new ArrayList<T>() : (List<T>) value;
    }

    /** QueryRoot. */
    public static class l8_2 extends GraphResponse {
        public p_2 n() {
            return b_2.valueOf(this, "blog");
        }

        public a3_2 o() {
            return b_2.valueOf(this, "customer");
        }

        public p6_2 q() {
            return b_2.valueOf(this, "node");
        }

        public List<p6_2> r() {
            return b_2.listOf(this, "nodes");
        }
    }

    /** Mutation. */
    public static class m6_2 extends GraphResponse {
        public GraphResponse o() {
            return b_2.valueOf(this, "checkoutCompleteWithCreditCardV2");
        }

        public GraphResponse p() {
            return b_2.valueOf(this, "checkoutCustomerAssociateV2");
        }

        public GraphResponse q() {
            return b_2.valueOf(this, "checkoutDiscountCodeApplyV2");
        }

        public GraphResponse t() {
            return b_2.valueOf(this, "checkoutGiftCardRemoveV2");
        }

        public s1_2 u() {
            return b_2.valueOf(this, "checkoutGiftCardsAppend");
        }

        public CheckoutLineItemsReplacePayload v() {
            return b_2.valueOf(this, "checkoutLineItemsReplace");
        }
    }

    /** Checkout. */
    public static class b1_2 extends GraphResponse implements p6_2 {
        public List<GraphResponse> n() {
            return b_2.listOf(this, "appliedGiftCards");
        }

        public AvailableShippingRates o() {
            return b_2.valueOf(this, "availableShippingRates");
        }

        public Connection<e4_2> q() {
            return b_2.valueOf(this, "discountApplications");
        }

        public Connection<GraphResponse> r() {
            return b_2.valueOf(this, "lineItems");
        }

        public l6_2 z() {
            return b_2.valueOf(this, "subtotalPrice");
        }

        public Boolean w() {
            return b_2.valueOf(this, "requiresShipping");
        }

        public l6_2 B() {
            return b_2.valueOf(this, "totalPrice");
        }

        public l6_2 C() {
            return b_2.valueOf(this, "totalTax");
        }

        public void F(l6_2 totalPrice) {
            values.put("totalPrice", totalPrice);
        }

        public void G(l6_2 totalTax) {
            values.put("totalTax", totalTax);
        }

        public String getWebUrl() {
            return b_2.valueOf(this, "webUrl");
        }
    }

    /** A connection's edges and page info. */
    public static class Connection<E extends GraphResponse> extends GraphResponse {
        public List<E> n() {
            return b_2.listOf(this, "edges");
        }

        public h7_2 o() {
            return b_2.valueOf(this, "pageInfo");
        }
    }

    /** PageInfo. */
    public static class h7_2 extends GraphResponse {
        public Boolean n() {
            return b_2.valueOf(this, "hasNextPage");
        }
    }

    /** CheckoutCreatePayload. */
    public static class k1_2 extends GraphResponse {
    }

    /** CheckoutGiftCardsAppendPayload. */
    public static class s1_2 extends GraphResponse {
        public b1_2 n() {
            return b_2.valueOf(this, "checkout");
        }
    }

    /** CheckoutLineItemsReplacePayload. */
    public static class CheckoutLineItemsReplacePayload extends GraphResponse {
        public List<i2_2> n() {
            return b_2.listOf(this, "userErrors");
        }
    }

    /** CheckoutUserError. */
    public static class i2_2 extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "message");
        }
    }

    /** Payment. */
    public static class k7_2 extends GraphResponse implements p6_2 {
    }

    /** CollectionConnection. */
    public static class k2_2 extends Connection<l2_2> {
    }

    /** CollectionEdge. */
    public static class l2_2 extends GraphResponse {
        public j2_2 n() {
            return b_2.valueOf(this, "node");
        }
    }

    /** Collection. */
    public static class j2_2 extends GraphResponse implements p6_2 {
        public t7_2 n() {
            return b_2.valueOf(this, "products");
        }
    }

    /** ProductConnection. */
    public static class t7_2 extends Connection<w7_2> {
    }

    /** ProductEdge. */
    public static class w7_2 extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "cursor");
        }
    }

    /** Product. */
    public static class r7_2 extends GraphResponse implements p6_2 {
        /** The product's tags, joined by commas. */
        public String o() {
            List<String> tags = b_2.listOf(this, "tags");
            return String.join(",", tags);
        }
    }

    /** Blog. */
    public static class p_2 extends GraphResponse implements p6_2 {
    }

    /** Article. */
    public static class f_2 extends GraphResponse implements p6_2 {
        public Image n() {
            return b_2.valueOf(this, "image");
        }

        public String o() {
            return b_2.valueOf(this, "content");
        }

        public ArticleAuthor p() {
            return b_2.valueOf(this, "authorV2");
        }

        public String q() {
            return b_2.valueOf(this, "excerpt");
        }

        public List<String> r() {
            return b_2.valueOf(this, "tags");
        }

        public String s() {
            return b_2.valueOf(this, "title");
        }
    }

    /** ArticleAuthor. */
    public static class ArticleAuthor extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "name");
        }
    }

    /** Image. */
    public static class Image extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "url");
        }
    }

    /** Page. */
    public static class e7_2 extends GraphResponse implements p6_2 {
    }

    /** Shop. */
    public static class l9_2 extends GraphResponse {
    }

    /** Customer. */
    public static class a3_2 extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "email");
        }

        public String o() {
            return b_2.valueOf(this, "firstName");
        }

        public String p() {
            return b_2.valueOf(this, "lastName");
        }

        public String q() {
            return b_2.valueOf(this, "phone");
        }
    }

    /** CustomerAccessToken. */
    public static class b3_2 extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "accessToken");
        }
    }

    /** CustomerAccessTokenRenewPayload. */
    public static class g3_2 extends GraphResponse {
    }

    /** MailingAddress. */
    public static class k5_2 extends GraphResponse implements p6_2 {
        public String n() {
            return b_2.valueOf(this, "address1");
        }

        public String o() {
            return b_2.valueOf(this, "address2");
        }

        public String p() {
            return b_2.valueOf(this, "province");
        }

        public String q() {
            return b_2.valueOf(this, "company");
        }

        public String r() {
            return b_2.valueOf(this, "country");
        }

        public String s() {
            return b_2.valueOf(this, "countryCodeV2");
        }

        public String t() {
            return b_2.valueOf(this, "firstName");
        }

        public String u() {
            return b_2.valueOf(this, "lastName");
        }

        public String v() {
            return b_2.valueOf(this, "name");
        }

        public String w() {
            return b_2.valueOf(this, "zip");
        }

        public String x() {
            return b_2.valueOf(this, "city");
        }

        public String y() {
            return b_2.valueOf(this, "phone");
        }
    }

    /** MailingAddressConnection. */
    public static class l5_2 extends GraphResponse {
        public List<m5_2> n() {
            return b_2.listOf(this, "edges");
        }
    }

    /** MailingAddressEdge. */
    public static class m5_2 extends GraphResponse {
    }

    /** OrderConnection. */
    public static class u6_2 extends GraphResponse {
        public List<v6_2> n() {
            return b_2.listOf(this, "edges");
        }
    }

    /** OrderEdge. */
    public static class v6_2 extends GraphResponse {
        public Order n() {
            return b_2.valueOf(this, "node");
        }
    }

    /** Order. */
    public static class Order extends GraphResponse implements p6_2 {
        public Connection<a7_2> p() {
            return b_2.valueOf(this, "lineItems");
        }
    }

    /** OrderLineItemEdge. */
    public static class a7_2 extends GraphResponse {
        public OrderLineItem n() {
            return b_2.valueOf(this, "node");
        }
    }

    /** OrderLineItem. */
    public static class OrderLineItem extends GraphResponse {
        public String p() {
            return b_2.valueOf(this, "title");
        }

        public ProductVariant q() {
            return b_2.valueOf(this, "variant");
        }
    }

    /** CheckoutLineItem. */
    public static class CheckoutLineItem extends GraphResponse implements p6_2 {
        public ProductVariant getVariant() {
            return b_2.valueOf(this, "variant");
        }
    }

    /** ProductVariant. */
    public static class ProductVariant extends GraphResponse implements p6_2 {
        public String t() {
            return b_2.valueOf(this, "title");
        }
    }

    /** DiscountApplicationEdge. */
    public static class e4_2 extends GraphResponse {
        public DiscountApplication n() {
            return b_2.valueOf(this, "node");
        }
    }

    /** DiscountApplication (an interface type: AutomaticDiscountApplication, ...). */
    public static class DiscountApplication extends GraphResponse {
        /** targetType. */
        public String d() {
            return b_2.valueOf(this, "targetType");
        }

        public p7_2 getValue() {
            return b_2.valueOf(this, "value");
        }
    }

    /** DiscountCodeApplication. */
    public static class i4_2 extends DiscountApplication {
    }

    /** PricingValue (a union: MoneyV2 or PricingPercentageValue). */
    public interface p7_2 {
    }

    /** MoneyV2. */
    public static class l6_2 extends GraphResponse implements p7_2 {
        public String n() {
            return b_2.valueOf(this, "amount");
        }

        public String o() {
            return b_2.valueOf(this, "currencyCode");
        }
    }

    /** PricingPercentageValue. */
    public static class o7_2 extends GraphResponse implements p7_2 {
    }

    // ---------------------------------------------------------------- parsing

    private static final Map<String, Class<? extends GraphResponse>> TYPES = new HashMap<>();

    static {
        TYPES.put("QueryRoot", l8_2.class);
        TYPES.put("Mutation", m6_2.class);
        TYPES.put("Checkout", b1_2.class);
        TYPES.put("CheckoutCreatePayload", k1_2.class);
        TYPES.put("CheckoutGiftCardsAppendPayload", s1_2.class);
        TYPES.put("CheckoutLineItemsReplacePayload", CheckoutLineItemsReplacePayload.class);
        // The SDK has separate UserError, CheckoutUserError and CustomerUserError classes; here
        // all three parse as i2_2, so message is the only field with a getter.
        TYPES.put("UserError", i2_2.class);
        TYPES.put("CheckoutUserError", i2_2.class);
        TYPES.put("CustomerUserError", i2_2.class);
        TYPES.put("Payment", k7_2.class);
        TYPES.put("CollectionConnection", k2_2.class);
        TYPES.put("CollectionEdge", l2_2.class);
        TYPES.put("Collection", j2_2.class);
        TYPES.put("PageInfo", h7_2.class);
        TYPES.put("ProductConnection", t7_2.class);
        TYPES.put("ProductEdge", w7_2.class);
        TYPES.put("Product", r7_2.class);
        TYPES.put("ProductVariant", ProductVariant.class);
        TYPES.put("CheckoutLineItem", CheckoutLineItem.class);
        TYPES.put("Blog", p_2.class);
        TYPES.put("Article", f_2.class);
        TYPES.put("ArticleAuthor", ArticleAuthor.class);
        TYPES.put("Image", Image.class);
        TYPES.put("Page", e7_2.class);
        TYPES.put("Shop", l9_2.class);
        TYPES.put("Customer", a3_2.class);
        TYPES.put("CustomerAccessToken", b3_2.class);
        TYPES.put("CustomerAccessTokenRenewPayload", g3_2.class);
        TYPES.put("MailingAddress", k5_2.class);
        TYPES.put("MailingAddressConnection", l5_2.class);
        TYPES.put("MailingAddressEdge", m5_2.class);
        TYPES.put("OrderConnection", u6_2.class);
        TYPES.put("OrderEdge", v6_2.class);
        TYPES.put("Order", Order.class);
        // Where the SDK generates one class per connection type, these three connection types all
        // parse as the shared Connection class, whose edges list takes whatever class TYPES gives
        // each edge's __typename.
        TYPES.put("OrderLineItemConnection", Connection.class);
        TYPES.put("OrderLineItemEdge", a7_2.class);
        TYPES.put("OrderLineItem", OrderLineItem.class);
        TYPES.put("CheckoutLineItemConnection", Connection.class);
        TYPES.put("DiscountApplicationConnection", Connection.class);
        TYPES.put("DiscountApplicationEdge", e4_2.class);
        // The SDK has one class for each kind of discount application; here the automatic, manual
        // and script kinds share DiscountApplication, and only DiscountCodeApplication gets its
        // own subclass, i4_2.
        TYPES.put("AutomaticDiscountApplication", DiscountApplication.class);
        TYPES.put("ManualDiscountApplication", DiscountApplication.class);
        TYPES.put("ScriptDiscountApplication", DiscountApplication.class);
        TYPES.put("DiscountCodeApplication", i4_2.class);
        TYPES.put("MoneyV2", l6_2.class);
        TYPES.put("PricingPercentageValue", o7_2.class);
        TYPES.put("AvailableShippingRates", AvailableShippingRates.class);
        TYPES.put("ShippingRate", k9_2.class);
    }

    /**
     * Turns one JSON value of the answer into its response form: objects become the response
     * class their __typename names, lists their parsed elements, date-time strings joda times.
     */
    public static Object parse(String key, JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonArray()) {
            ArrayList<Object> items = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) {
                items.add(parse(key, element));
            }
            return items;
        }
        if (json.isJsonObject()) {
            return parseObject((JsonObject) json, null);
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            Number number = primitive.getAsNumber();
            double d = number.doubleValue();
            // The SDK chooses Integer or Double from the field's schema type, but here the value
            // decides: 4 or 4.0 gives Integer 4, 4.5 gives Double 4.5, and 3000000000 gives a
            // Double because it is above Integer.MAX_VALUE. A Float field that holds a whole
            // number therefore arrives as an Integer.
            if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) {
                return (int) d;
            }
            return d;
        }
        String text = primitive.getAsString();
        if (key.equals("shipsToCountries")) {
            return t2_2.fromGraphQl(text);
        }
        // The SDK converts DateTime fields by their schema type; here a string is tried as a joda
        // DateTime only when its key ends in At, it has at least 10 characters and it starts with
        // a digit. A date field named otherwise stays text, and text that joda rejects is returned
        // unchanged.
        if (key.endsWith("At") && text.length() >= 10 && Character.isDigit(text.charAt(0))) {
            try {
                return new DateTime(text);
            } catch (IllegalArgumentException notADate) {
                return text;
            }
        }
        return text;
    }

    /** Parses an object, as the class its __typename names or else as the given class. */
    public static GraphResponse parseObject(JsonObject json, Class<? extends GraphResponse> fallback) {
        JsonElement typeName = json.get("__typename");
        // A __typename that is missing from TYPES, or absent altogether, gives the fallback class
        // or a bare GraphResponse, where the SDK builds its Unknown class for an interface, such
        // as UnknownNode.
        Class<? extends GraphResponse> type = typeName == null ? null : TYPES.get(typeName.getAsString());
        if (type == null) {
            type = fallback != null ? fallback : GraphResponse.class;
        }
        GraphResponse response;
        try {
            response = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Every key of the JSON object is stored as parsed, including fields the class has no
        // getter for, whereas the SDK's generated constructors switch on each field name and throw
        // SchemaViolationError for one they do not know.
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            response.values.put(entry.getKey(), parse(entry.getKey(), entry.getValue()));
        }
        return response;
    }

    // ---------------------------------------------------------------- input objects

    /** Writes an input field "name:value" when it was given, with a comma after an earlier one. */
    static boolean inputField(StringBuilder out, boolean first, String name, Inputs<?> input) {
        if (input == null || !input.defined) {
            return first;
        }
        if (!first) {
            out.append(',');
        }
        out.append(name).append(':');
        inputValue(out, input.value);
        return false;
    }

    /** Writes a value as a GraphQL input literal. */
    static void inputValue(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String || value instanceof GiftCardRequest) {
            CustomerWriter.appendQuotedString(out, value.toString());
        } else if (value instanceof Input) {
            ((Input) value).a(out);
        } else if (value instanceof List) {
            out.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                out.append(separator);
                separator = ",";
                inputValue(out, item);
            }
            out.append(']');
        } else {
            out.append(value);
        }
    }

    /** An input object that writes itself as a GraphQL object literal. */
    public abstract static class Input {
        public abstract void a(StringBuilder out);
    }

    /** CheckoutLineItemInput. */
    public static class y1_2 extends Input {
        public final int quantity;
        public final GiftCardRequest variantId;

        public y1_2(int quantity, GiftCardRequest variantId) {
            this.quantity = quantity;
            this.variantId = Objects.requireNonNull(variantId);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{quantity:").append(quantity).append(",variantId:");
            CustomerWriter.appendQuotedString(out, variantId.toString());
            out.append('}');
        }
    }

    /** CheckoutCreateInput. */
    public static class j1_2 extends Input {
        public Inputs<List<y1_2>> h = Inputs.undefined();
        public Inputs<f1_2> n = Inputs.undefined();

        @Override
        public void a(StringBuilder out) {
            out.append('{');
            boolean first = inputField(out, true, "lineItems", h);
            inputField(out, first, "buyerIdentity", n);
            out.append('}');
        }
    }

    /** CheckoutBuyerIdentityInput. */
    public static class f1_2 extends Input {
        public final t2_2 countryCode;

        public f1_2(t2_2 countryCode) {
            this.countryCode = Objects.requireNonNull(countryCode);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{countryCode:").append(countryCode).append('}');
        }
    }

    /** CountryCode: the ISO 3166-1 code, written as an enum value. */
    public static final class t2_2 {
        private final String code;

        private t2_2(String code) {
            this.code = code;
        }

        public static t2_2 fromGraphQl(String code) {
            // The SDK's CountryCode is an enum, but here any code is accepted: the text is
            // upper-cased, so "de" and "DE" give equal values, and a code that the SDK would turn
            // into UNKNOWN_VALUE is kept as written.
            return code == null ? null : new t2_2(code.toUpperCase(java.util.Locale.ROOT));
        }

        @Override
        public String toString() {
            return code;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof t2_2 && ((t2_2) o).code.equals(code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }
    }

    /** CustomerAccessTokenCreateInput. */
    public static class c3_2 extends Input {
        public final String a;
        public final String h;

        public c3_2(String email, String password) {
            this.a = Objects.requireNonNull(email);
            this.h = Objects.requireNonNull(password);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{email:");
            CustomerWriter.appendQuotedString(out, a);
            out.append(",password:");
            CustomerWriter.appendQuotedString(out, h);
            out.append('}');
        }
    }

    /** CustomerCreateInput. */
    public static class m3_2 extends Input {
        public final String a;
        public final String h;
        public Inputs<String> i = Inputs.undefined();
        public Inputs<String> j = Inputs.undefined();
        public Inputs<String> k = Inputs.undefined();
        public Inputs<Boolean> l = Inputs.undefined();

        public m3_2(String email, String password) {
            this.a = Objects.requireNonNull(email);
            this.h = Objects.requireNonNull(password);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{email:");
            CustomerWriter.appendQuotedString(out, a);
            out.append(",password:");
            CustomerWriter.appendQuotedString(out, h);
            inputField(out, false, "firstName", i);
            inputField(out, false, "lastName", j);
            inputField(out, false, "phone", k);
            inputField(out, false, "acceptsMarketing", l);
            out.append('}');
        }
    }

    /** CustomerUpdateInput. */
    public static class v3_2 extends Input {
        public Inputs<String> a = Inputs.undefined();
        public Inputs<String> h = Inputs.undefined();
        public Inputs<String> i = Inputs.undefined();
        public Inputs<String> j = Inputs.undefined();
        public Inputs<String> k = Inputs.undefined();
        public Inputs<Boolean> l = Inputs.undefined();

        @Override
        public void a(StringBuilder out) {
            out.append('{');
            boolean first = inputField(out, true, "firstName", a);
            first = inputField(out, first, "lastName", h);
            first = inputField(out, first, "email", i);
            first = inputField(out, first, "phone", j);
            first = inputField(out, first, "password", k);
            inputField(out, first, "acceptsMarketing", l);
            out.append('}');
        }
    }

    /** MailingAddressInput. */
    public static class n5_2 extends Input {
        public Inputs<String> a = Inputs.undefined();
        public Inputs<String> h = Inputs.undefined();
        public Inputs<String> i = Inputs.undefined();
        public Inputs<String> j = Inputs.undefined();
        public Inputs<String> k = Inputs.undefined();
        public Inputs<String> l = Inputs.undefined();
        public Inputs<String> m = Inputs.undefined();
        public Inputs<String> n = Inputs.undefined();
        public Inputs<String> o = Inputs.undefined();
        public Inputs<String> p = Inputs.undefined();

        /** Sets address1. */
        public n5_2 b(String value) {
            a = Inputs.optional(value);
            return this;
        }

        /** Sets address2. */
        public n5_2 c(String value) {
            h = Inputs.optional(value);
            return this;
        }

        /** Sets province. */
        public n5_2 d(String value) {
            i = Inputs.optional(value);
            return this;
        }

        /** Sets company. */
        public n5_2 e(String value) {
            j = Inputs.optional(value);
            return this;
        }

        /** Sets country. */
        public n5_2 f(String value) {
            k = Inputs.optional(value);
            return this;
        }

        /** Sets firstName. */
        public n5_2 g(String value) {
            l = Inputs.optional(value);
            return this;
        }

        /** Sets lastName. */
        public n5_2 h(String value) {
            m = Inputs.optional(value);
            return this;
        }

        /** Sets zip. */
        public n5_2 i(String value) {
            n = Inputs.optional(value);
            return this;
        }

        /** Sets city. */
        public n5_2 j(String value) {
            o = Inputs.optional(value);
            return this;
        }

        /** Sets phone. */
        public n5_2 k(String value) {
            p = Inputs.optional(value);
            return this;
        }

        @Override
        public void a(StringBuilder out) {
            out.append('{');
            boolean first = inputField(out, true, "address1", a);
            first = inputField(out, first, "address2", h);
            first = inputField(out, first, "province", i);
            first = inputField(out, first, "company", j);
            first = inputField(out, first, "country", k);
            first = inputField(out, first, "firstName", l);
            first = inputField(out, first, "lastName", m);
            first = inputField(out, first, "zip", n);
            first = inputField(out, first, "city", o);
            inputField(out, first, "phone", p);
            out.append('}');
        }
    }

    /** CreditCardPaymentInputV2. */
    public static class w2_2 extends Input {
        public final k6_2 a;
        public final String h;
        public final n5_2 i;
        public final String j;
        public Inputs<Boolean> k = Inputs.undefined();

        public w2_2(k6_2 paymentAmount, String idempotencyKey, n5_2 billingAddress, String vaultId) {
            this.a = Objects.requireNonNull(paymentAmount);
            this.h = Objects.requireNonNull(idempotencyKey);
            this.i = Objects.requireNonNull(billingAddress);
            this.j = Objects.requireNonNull(vaultId);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{paymentAmount:");
            a.a(out);
            out.append(",idempotencyKey:");
            CustomerWriter.appendQuotedString(out, h);
            out.append(",billingAddress:");
            i.a(out);
            out.append(",vaultId:");
            CustomerWriter.appendQuotedString(out, j);
            inputField(out, false, "test", k);
            out.append('}');
        }
    }

    /** MoneyInput. */
    public static class k6_2 extends Input {
        public final String a;
        public final String h;

        public k6_2(String amount, String currencyCode) {
            this.a = Objects.requireNonNull(amount);
            this.h = Objects.requireNonNull(currencyCode);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{amount:");
            CustomerWriter.appendQuotedString(out, a);
            // currencyCode is a plain String written without quotes, so it must already be an enum
            // name such as USD; the SDK types this field as the CurrencyCode enum.
            out.append(",currencyCode:").append(h).append('}');
        }
    }

    /** CheckoutAttributesUpdateV2Input. */
    public static class c1_2 extends Input {
        public Inputs<String> a = Inputs.undefined();
        public Inputs<List<m_2>> h = Inputs.undefined();
        public Inputs<Boolean> i = Inputs.undefined();

        @Override
        public void a(StringBuilder out) {
            out.append('{');
            boolean first = inputField(out, true, "note", a);
            first = inputField(out, first, "customAttributes", h);
            inputField(out, first, "allowPartialAddresses", i);
            out.append('}');
        }
    }

    /** AttributeInput. */
    public static class m_2 extends Input {
        public final String key;
        public final String value;

        public m_2(String key, String value) {
            this.key = Objects.requireNonNull(key);
            this.value = Objects.requireNonNull(value);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{key:");
            CustomerWriter.appendQuotedString(out, key);
            out.append(",value:");
            CustomerWriter.appendQuotedString(out, value);
            out.append('}');
        }
    }

    /** HasMetafieldsIdentifier. */
    public static class v4_2 extends Input {
        public final String namespace;
        public final String key;

        public v4_2(String namespace, String key) {
            this.namespace = Objects.requireNonNull(namespace);
            this.key = Objects.requireNonNull(key);
        }

        @Override
        public void a(StringBuilder out) {
            out.append("{namespace:");
            CustomerWriter.appendQuotedString(out, namespace);
            out.append(",key:");
            CustomerWriter.appendQuotedString(out, key);
            out.append('}');
        }
    }

    // ---------------------------------------------------------------- enums

    /** ProductCollectionSortKeys. */
    public enum s7_2 {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE, UNKNOWN_VALUE;

        /**
         * A null value gives UNKNOWN_VALUE here and in e8_2.fromGraphQl, where the SDK's
         * fromGraphQl returns null.
         */
        public static s7_2 fromGraphQl(String value) {
            for (s7_2 key : values()) {
                if (key.name().equals(value)) {
                    return key;
                }
            }
            return UNKNOWN_VALUE;
        }
    }

    /** ProductSortKeys. */
    public enum e8_2 {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE, UNKNOWN_VALUE;

        public static e8_2 fromGraphQl(String value) {
            for (e8_2 key : values()) {
                if (key.name().equals(value)) {
                    return key;
                }
            }
            return UNKNOWN_VALUE;
        }
    }

    /** ArticleSortKeys. */
    public enum k_2 {
        /**
         * Unlike the SDK's ArticleSortKeys, this enum has neither an UNKNOWN_VALUE constant nor a
         * fromGraphQl method.
         */
        TITLE, BLOG_TITLE, AUTHOR, UPDATED_AT, PUBLISHED_AT, ID, RELEVANCE
    }

    // ---------------------------------------------------------------- more response objects

    /** AvailableShippingRates. */
    public static class AvailableShippingRates extends GraphResponse {
        public List<k9_2> n() {
            return b_2.listOf(this, "shippingRates");
        }
    }

    /** ShippingRate. */
    public static class k9_2 extends GraphResponse {
        public String n() {
            return b_2.valueOf(this, "handle");
        }
    }
}
