package app.listeners;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import app.recycler.RecyclerIds;
import app.touch.TouchCallback;
import app.view.ViewElevation;
import app.view.ViewProperties;
import countdown.calendar.CountdownApplication;

import java.util.WeakHashMap;

/**
 * Raises a dragged card above its siblings and moves it by the drag offset.
 */
public final class CardItemTouchCallback extends TouchCallback {
    public final CountdownApplication app;

    public CardItemTouchCallback(CountdownApplication application) {
        this.app = application;
    }

    @Override
    public final void onChildDraw(RecyclerView recyclerView, n_2 holder, float dX, float dY, boolean active) {
        View view = holder.a;
        int sdk = Build.VERSION.SDK_INT;
        // Runs only on the first frame of an active drag. The tag stores the elevation from before
        // the raise, and its presence stops later frames from raising again.
        if (sdk >= 21 && active && view.getTag(RecyclerIds.item_touch_helper_previous_elevation) == null) {
            WeakHashMap viewMap = ViewProperties.viewMap;
            Float previousElevation = sdk >= 21 ? ViewElevation.getElevation(view) : 0.0f;
            float candidate = 0.0f;
            int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0f;
            // The dragged view ends one above the highest sibling. Siblings at 2 and 4 give 5, and
            // no siblings give 1.
            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if (child == view) continue;
                float childElevation = Build.VERSION.SDK_INT >= 21 ? ViewElevation.getElevation(child) : 0.0f;
                candidate = maxElevation;
                if (childElevation > maxElevation) {
                    candidate = childElevation;
                }
                maxElevation = candidate;
            }
            maxElevation = candidate + 1.0f;
            if (Build.VERSION.SDK_INT >= 21) {
                ViewElevation.setElevation(view, maxElevation);
            }
            view.setTag(RecyclerIds.item_touch_helper_previous_elevation, previousElevation);
        }
        // Translation is applied on every frame, whether or not the elevation changed.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }
}
