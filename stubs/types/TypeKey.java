// Stand-in for Gson's TypeToken: only the members this code uses.
package types;

import java.lang.reflect.Type;

public class TypeKey {
    public Type type;
    public Class rawType;
}
