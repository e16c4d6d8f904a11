/*
 * Reads one GraphQL operation by recursive descent over a single moving offset, unlike a full
 * GraphQL parser in that subscriptions, fragment definitions and named fragment spreads are
 * refused with SyntaxError and nothing is checked against a schema.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small GraphQL reader for the Storefront replacement (StorefrontRoutes): one operation per
 * document ("query" or "mutation", or a bare selection set), its directives, selection sets with
 * aliases, arguments and inline fragments ("... on Type"). Argument values are literals only
 * (strings, numbers, booleans, null, enum values, lists and objects); variables are not read.
 * Values become String, Long, Double, Boolean, null, Enum, List and Map.
 */
final class GraphQl {

    /** An enum value, written without quotes. */
    record Enum(String name) {
        @Override
        public String toString() {
            return name;
        }
    }

    /** A selection: a field or an inline fragment. */
    interface Selection {
    }

    record Field(String alias, String name, Map<String, Object> args, List<Selection> selections) implements Selection {
        String key() {
            return alias != null ? alias : name;
        }

        Object arg(String argName) {
            return args.get(argName);
        }
    }

    record Fragment(String typeCondition, List<Selection> selections) implements Selection {
    }

    record Operation(String kind, Map<String, Map<String, Object>> directives, List<Selection> selections) {
    }

    /** A query text that could not be read; its message names the place. */
    static final class SyntaxError extends RuntimeException {
        SyntaxError(String message) {
            super(message);
        }
    }

    private final String text;
    private int pos;

    private GraphQl(String text) {
        this.text = text;
    }

    static Operation parse(String text) {
        GraphQl reader = new GraphQl(text);
        Operation operation = reader.operation();
        reader.skipIgnored();
        if (reader.pos < text.length()) {
            throw reader.error("only one operation is read");
        }
        return operation;
    }

    private Operation operation() {
        skipIgnored();
        String kind = "query";
        if (peek() != '{') {
            kind = name();
            if (!kind.equals("query") && !kind.equals("mutation")) {
                throw error("operation type \"" + kind + "\" is not supported");
            }
            skipIgnored();
            if (isNameStart(peek())) {
                name();
            }
            skipIgnored();
            if (peek() == '(') {
                throw error("variables are not supported");
            }
        }
        Map<String, Map<String, Object>> directives = directives();
        return new Operation(kind, directives, selectionSet());
    }

    private Map<String, Map<String, Object>> directives() {
        Map<String, Map<String, Object>> directives = new LinkedHashMap<>();
        skipIgnored();
        while (peek() == '@') {
            pos++;
            String name = name();
            directives.put(name, arguments());
            skipIgnored();
        }
        return directives;
    }

    private List<Selection> selectionSet() {
        expect('{');
        List<Selection> selections = new ArrayList<>();
        while (true) {
            skipIgnored();
            if (peek() == '}') {
                pos++;
                return selections;
            }
            if (text.startsWith("...", pos)) {
                pos += 3;
                skipIgnored();
                String type = null;
                if (text.startsWith("on", pos) && !isNameChar(charAt(pos + 2))) {
                    pos += 2;
                    skipIgnored();
                    type = name();
                } else if (peek() != '{' && peek() != '@') {
                    throw error("named fragments are not supported");
                }
                directives();
                selections.add(new Fragment(type, selectionSet()));
                continue;
            }
            String alias = null;
            String name = name();
            skipIgnored();
            if (peek() == ':') {
                pos++;
                skipIgnored();
                alias = name;
                name = name();
            }
            Map<String, Object> args = arguments();
            directives();
            skipIgnored();
            List<Selection> sub = peek() == '{' ? selectionSet() : null;
            selections.add(new Field(alias, name, args, sub));
        }
    }

    private Map<String, Object> arguments() {
        Map<String, Object> args = new LinkedHashMap<>();
        skipIgnored();
        if (peek() != '(') {
            return args;
        }
        pos++;
        while (true) {
            skipIgnored();
            if (peek() == ')') {
                pos++;
                return args;
            }
            String name = name();
            expect(':');
            args.put(name, value());
        }
    }

    private Object value() {
        skipIgnored();
        char c = peek();
        if (c == '"') {
            return string();
        }
        if (c == '$') {
            throw error("variables are not supported");
        }
        if (c == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            while (true) {
                skipIgnored();
                if (peek() == ']') {
                    pos++;
                    return list;
                }
                list.add(value());
            }
        }
        if (c == '{') {
            pos++;
            Map<String, Object> object = new LinkedHashMap<>();
            while (true) {
                skipIgnored();
                if (peek() == '}') {
                    pos++;
                    return object;
                }
                String name = name();
                expect(':');
                object.put(name, value());
            }
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos++;
            while (pos < text.length() && "0123456789.eE+-".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            // Unlike the GraphQL grammar, leading zeros and signs or dots anywhere in the run are
            // let through; a run such as 1.2.3, or an integer beyond Long's range, then fails with
            // NumberFormatException rather than SyntaxError.
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }
        String name = name();
        switch (name) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default: return new Enum(name);
        }
    }

    private String string() {
        if (text.startsWith("\"\"\"", pos)) {
            int end = text.indexOf("\"\"\"", pos + 3);
            if (end < 0) {
                throw error("unterminated block string");
            }
            String value = text.substring(pos + 3, end);
            pos = end + 3;
            // GraphQL removes a block string's common indentation line by line and honours the
            // escaped triple quote; here only the outer white space of the whole value is
            // stripped, and the first triple quote always ends the string.
            return value.strip();
        }
        pos++;
        StringBuilder out = new StringBuilder();
        while (true) {
            if (pos >= text.length()) {
                throw error("unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return out.toString();
            }
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 'r': out.append('\r'); break;
                case 't': out.append('\t'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: out.append(e);
            }
        }
    }

    private String name() {
        skipIgnored();
        int start = pos;
        if (!isNameStart(peek())) {
            throw error("a name is expected");
        }
        while (isNameChar(charAt(pos))) {
            pos++;
        }
        return text.substring(start, pos);
    }

    private void expect(char c) {
        skipIgnored();
        if (peek() != c) {
            throw error("'" + c + "' is expected");
        }
        pos++;
    }

    /** Skips white space, commas and comments, which GraphQL ignores. */
    private void skipIgnored() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '#') {
                while (pos < text.length() && text.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                pos++;
            } else {
                return;
            }
        }
    }

    private char peek() {
        skipIgnored();
        return charAt(pos);
    }

    private char charAt(int i) {
        return i < text.length() ? text.charAt(i) : '\0';
    }

    private static boolean isNameStart(char c) {
        return c == '_' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNameChar(char c) {
        return isNameStart(c) || (c >= '0' && c <= '9');
    }

    private SyntaxError error(String message) {
        return new SyntaxError("Parse error at offset " + pos + ": " + message);
    }
}
