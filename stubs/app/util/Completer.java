// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package app.util;

import analytics.ServiceComponent;

public class Completer {
    public Completer(ServiceComponent component) {
    }
}
