/*
 * Reads one list element, letting a negative index count back from the end.
 */
package androidx.appcompat.view.menu;

import java.util.List;

/**
 * The app's list helper under its obfuscated name: the element at an index, a negative index
 * counting from the end (-1 the last), as the search's paging takes the last edge for its cursor.
 */
public final class a_2 {
    private a_2() {
    }

    public static Object a(List list, int index) {
        // With five elements, -1 reads index 4 and -5 reads index 0. An index of -6, or -1 on an
        // empty list, still throws IndexOutOfBoundsException.
        return list.get(index < 0 ? list.size() + index : index);
    }
}
