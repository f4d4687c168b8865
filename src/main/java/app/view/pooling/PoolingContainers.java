/*
 * Walks the views produced by a ViewSequence built from the given view and makes sure each one has
 * a PoolingContainerHolder stored under the listener-holder tag. It then visits that holder's
 * listeners from last to first.
 */
package app.view.pooling;

import app.util.LocaleUtil;
import app.common.SequenceBuilder;

import app.iteration.ViewIterator;

import android.view.View;

import app.text.QueryFormat;

import java.util.ArrayList;

import app.layout.ViewSequence;

public abstract class PoolingContainers {
    /**
     * Both keys are copied from PoolingContainerIds when this class is initialized, so later
     * changes to those static fields are not seen here.
     */
    public static final int listenerHolderTag = PoolingContainerIds.pooling_container_listener_holder_tag;
    public static final int poolingContainerTag = PoolingContainerIds.is_pooling_container_tag;

    public static final void markPoolingContainer(View view) {
        LocaleUtil.checkNotNullParameter(view, "<this>");

        ViewSequence viewSequence = new ViewSequence(view, null);
        ViewIterator iterator = new ViewIterator();

        iterator.delegate = SequenceBuilder.build(iterator, iterator, viewSequence);

        while (iterator.hasNext()) {
            View subView = (View) iterator.next();

            // each view gets its listener holder on first visit
            Object holder = subView.getTag(listenerHolderTag);

            if (holder == null) {
                holder = new PoolingContainerHolder();
                // Storing the holder on the view lets later passes reuse the same listener list.
                subView.setTag(listenerHolderTag, holder);
            }

            ArrayList listeners = ((PoolingContainerHolder) holder).listeners;

            LocaleUtil.checkNotNullParameter(listeners, "<this>");

            // Indices run from size minus one down to zero, so an empty list skips the body.
            for (int i = listeners.size() - 1; -1 < i; --i) {
                QueryFormat.assertNull(listeners.get(i));
                throw null;
            }
        }
    }
}
