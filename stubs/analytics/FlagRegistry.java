// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public final class FlagRegistry {
    public static Object engagementEnabled;
}
