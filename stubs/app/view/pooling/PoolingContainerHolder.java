// Stand-in for customview-poolingcontainer's PoolingContainerListenerHolder: only the members this code uses.
package app.view.pooling;

import java.util.ArrayList;

public final class PoolingContainerHolder {
    public final ArrayList listeners = new ArrayList();
}
