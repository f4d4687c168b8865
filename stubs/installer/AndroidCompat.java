// Stand-in for androidx.core BuildCompat's SDK-extension version lookups: only the members this code uses.
package installer;

public final class AndroidCompat {
    public static int extensionVersionR() {
        // Always 0 here; BuildCompat reports SdkExtensions versions on R and later.
        return 0;
    }

    public static int extensionVersionS() {
        return 0;
    }

    public static int extensionVersionT() {
        return 0;
    }

    public static int extensionVersionAdServices() {
        return 0;
    }
}
