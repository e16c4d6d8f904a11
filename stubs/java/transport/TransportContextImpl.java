// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package transport;

import priority.Priority;

/**
 * Compared by identity, unlike data-transport's value-equal TransportContext.
 */
public final class TransportContextImpl extends TransportContext {
    private final String backendName;
    private final Priority priority;
    public final byte[] extras;

    TransportContextImpl(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    public static final class Builder extends TransportContext.Builder {
        public String backendName;
        public Priority priority = Priority.DEFAULT;
        public byte[] extras;

        @Override
        public Builder setBackendName(String name) {
            this.backendName = name;
            return this;
        }

        @Override
        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext build() {
            // Builds even without a backend name, where data-transport's builder throws.
            return new TransportContextImpl(backendName, priority, extras);
        }
    }
}
