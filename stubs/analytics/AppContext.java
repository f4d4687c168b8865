// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import java.util.concurrent.atomic.AtomicLong;

public class AppContext {
    public static final AtomicLong taskIndexes = new AtomicLong();
    public Object services;
}
