// Stand-in for datatransport's TransportContext: type only.
package app.transport;

public class TransportContext {
}
