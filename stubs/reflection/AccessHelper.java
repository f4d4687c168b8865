// Stand-in for Gson's ReflectionAccessor: only the members this code uses.
package reflection;

import java.lang.reflect.AccessibleObject;

public class AccessHelper {
    public static final AccessHelper INSTANCE = new AccessHelper();

    /**
     * Empty here; Gson's accessor calls setAccessible(true).
     */
    public void makeAccessible(AccessibleObject object) {
    }
}
