// Stand-in for androidx.core's ObjectsCompat.equals: only the members this code uses.
package compat;

public final class Equality {
    public static boolean same(Object a, Object b) {
        return false;
    }
}
