// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package g3;

import java.util.ArrayList;

public class q_2 {
    /** Reads no rows: nothing is stored, so there are no contexts with events. */
    public static final r_2.b_2 h = cursor -> new ArrayList<Object>();
}
