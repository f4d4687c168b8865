// Stand-in for androidx.core ViewCompat's static view registry: only the members this code uses.
package insets;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static WeakHashMap registry;
}
