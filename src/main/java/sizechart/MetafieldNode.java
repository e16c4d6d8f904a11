/*
 * Gson fills the public fields by name from JSON. A node of another type leaves metafield null,
 * and the getters return the fields as they were read.
 */
package sizechart;

/**
 * One rule node of a size chart or preorder setting (read with Gson): its type ("metafield", ...)
 * and, for a metafield node, the metafield (owner type, namespace, key) whose value the rule reads.
 */
public class MetafieldNode {
    public String type;
    public Metafield metafield;

    public String getType() {
        return type;
    }

    public Metafield getMetafield() {
        return metafield;
    }

    /** A metafield identifier: the resource that owns it ("PRODUCT", ...), its namespace and key. */
    public static class Metafield {
        /**
         * Any of ownerType, namespace or key that is missing from the JSON stays null.
         */
        public String ownerType;
        public String namespace;
        public String key;

        public String getOwnerType() {
            return ownerType;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
