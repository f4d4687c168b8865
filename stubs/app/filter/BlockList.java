// Stand-in for Firebase's analytics-connector internals: only the members this code calls.
package app.filter;

import java.util.Set;

public final class BlockList {
    public static Set excludedOrigins;
}
