/*
 * Mutable record with public fields and only the default constructor. The three indexes start at 0
 * and the strings at null until they are filled in.
 */
package app.translation;

/**
 * One text sent to the translation service, and where it goes back: the kind of thing it belongs
 * to (type), which of its texts (key), its position in the list (index, subIndex, nestedIndex),
 * and the text itself, replaced by the translation once it is in.
 */
public class LineItemChange {
    public String type;
    public String key;
    public String text;
    public int index;
    public int subIndex;
    public int nestedIndex;
}
