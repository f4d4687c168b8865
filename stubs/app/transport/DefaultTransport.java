// Stand-in for datatransport's TransportImpl: only the members this code uses.
package app.transport;

import transport.Priority;

public class DefaultTransport {
    public EventFactory eventFactory;

    public static class EventFactory {
        public TransportContext createContext(Priority priority) {
            return null;
        }
    }
}
