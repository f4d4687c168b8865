// Stand-in for Firebase analytics-connector's origin/event block lists: only the members this code uses.
package app.filter;

import com.google.android.gms.internal.measurement.ImmutableList;

import java.util.Set;

public final class BlockList {
    public static Set<String> blockedOrigins;
    public static Set<String> blockedEvents;
    public static Set<String> excludedOrigins;
    public static ImmutableList blockedParams;
}
