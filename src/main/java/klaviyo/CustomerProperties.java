/*
 * Gson writes these public fields under the SerializedName keys; the constructor fills them from
 * the signed-in customer.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.alerts.AppSettings;
import app.model.Customer;

/** The signed-in customer as the track API's customer properties (empty for a guest). */
public class CustomerProperties {
    @SerializedName("$id")
    public String id;
    @SerializedName("$email")
    public String email;
    @SerializedName("$first_name")
    public String firstName;
    @SerializedName("$last_name")
    public String lastName;
    @SerializedName("$phone_number")
    public String phoneNumber;

    public CustomerProperties() {
        // Read once at construction, so signing in or out later leaves an existing instance
        // unchanged.
        Customer customer = AppSettings.getCustomer();
        // With no customer every field stays null.
        if (customer != null) {
            id = customer.getId();
            email = customer.getEmail();
            firstName = customer.getFirstName();
            lastName = customer.getLastName();
            phoneNumber = customer.getPhone();
        }
    }
}
