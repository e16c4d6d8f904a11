// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package encoding;

public class PayloadEncoding {
}
