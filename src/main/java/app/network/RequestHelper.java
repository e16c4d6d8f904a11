/*
 * Declares an empty class with no fields or methods.
 */
package app.network;

public class RequestHelper {

}
