// Stand-in for datatransport's ForcedSender: only the members this code uses.
package app.scheduling;

import app.transport.DefaultTransport;

public class ForcedSendTask {
    public DefaultTransport transport;
}
