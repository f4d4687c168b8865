// Stand-in for Firebase components' LazySet: only the members this code uses.
package app.deferred;

import java.util.Set;

public class ResultHolder {
    public Set primarySet;
    public Set fallbackSet;
}
