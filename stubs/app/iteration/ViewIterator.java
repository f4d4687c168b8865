// Stand-in for Kotlin's sequence-builder iterator: only the members this code uses.
package app.iteration;

import java.util.Iterator;

public final class ViewIterator implements Iterator {
    public Object delegate;

    /**
     * Always false here, so no views are ever yielded, unlike the real sequence iterator.
     */
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        return null;
    }
}
