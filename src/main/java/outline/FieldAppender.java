/*
 * A static helper for building query text. It writes a quoted value through CustomerWriter, then
 * the separator, then the next field's name, in that order.
 */
package outline;

import graphql.CustomerWriter;

/**
 * Writing step shared by the input-object writers: a quoted string value, then the separator and
 * the next field's name.
 */
public final class FieldAppender {

    private FieldAppender() {
    }

    public static void appendQuotedThen(String value, StringBuilder builder, String separator, String nextField) {
        // Quoting and escaping are left to CustomerWriter.appendQuotedString.
        CustomerWriter.appendQuotedString(builder, value);
        builder.append(separator);
        builder.append(nextField);
    }
}
