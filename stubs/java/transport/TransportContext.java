// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package transport;

import priority.Priority;

public abstract class TransportContext {
    public abstract String getBackendName();

    public abstract Priority getPriority();

    public static Builder builder() {
        return new TransportContextImpl.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setBackendName(String name);

        public abstract Builder setPriority(Priority priority);

        public abstract TransportContext build();
    }
}
