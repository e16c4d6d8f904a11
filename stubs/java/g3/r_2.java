// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package g3;

/** Runs a function over a database cursor and closes the cursor. */
public class r_2 {
    public interface b_2 {
        Object apply(Object input);
    }

    public static Object v(android.database.Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
