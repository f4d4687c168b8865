// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import java.util.List;

public final class FlagRegistry {
    public static List flags;
    public static Object engagementEnabled;
}
