// Stand-in for Gson's $Gson$Types: only the members this code uses.
package util;

import java.lang.reflect.Type;

public final class TypeHelper {
    public static Type canonicalize(Type type) {
        // Null here; Gson returns an equivalent canonical type.
        return null;
    }

    public static Class rawTypeOf(Type type) {
        return null;
    }
}
