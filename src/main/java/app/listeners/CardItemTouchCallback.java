/*
 * Drives swipe-to-delete on the sound list's RecyclerView. getMovementFlags decides for each row
 * whether swiping is allowed, onSwiped removes the sound through the application's soundManager,
 * and onChildDraw draws the moving row. Drag-to-reorder is never enabled, because the drag flags
 * are 0 and onMove returns false.
 */
package app.listeners;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SoundAdapter;
import app.model2.Card;
import countdown.calendar.CountdownApplication;

/**
 * Swiping an imported sound's row removes that sound. Raises a dragged card above its siblings and
 * moves it by the drag offset.
 */
public final class CardItemTouchCallback extends ItemTouchHelper.Callback {
    public final CountdownApplication app;

    public CardItemTouchCallback(CountdownApplication application) {
        this.app = application;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Only sounds imported from a file can be swiped away; bundled ones stay.
        Card card = ((SoundAdapter.Holder) holder).card;
        // custom is a Boolean that may be null. Boolean.TRUE.equals treats null as not removable
        // instead of throwing on unboxing.
        boolean removable = card != null && Boolean.TRUE.equals(card.custom);
        // Either direction removes the row, because onSwiped ignores the direction.
        return makeMovementFlags(0, removable ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Returning false refuses every move, and with no drag flags a move is never started.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // Only rows that returned swipe flags can be swiped, and those have a non-null card.
        app.soundManager.removeSound(((SoundAdapter.Holder) holder).card.id);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean active) {
        View view = holder.itemView;
        int sdk = Build.VERSION.SDK_INT;
        // The raise runs once per interaction: after the first raise, the previous elevation is
        // stored in this tag, so later frames skip the block. It also runs only while the row is
        // active.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && active && view.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {
            Float previousElevation = sdk >= Build.VERSION_CODES.LOLLIPOP ? ViewCompat.getElevation(view) : 0.0f;
            float candidate = 0.0f;
            int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0f;
            // Finds the highest elevation among the other children, which ends up in candidate.
            // For example, sibling elevations of 2, 5 and 3 give 5, and the row is raised to 6.
            // With no other children, candidate stays 0 and the row gets 1.
            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if (child == view) continue;
                float childElevation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ViewCompat.getElevation(child) : 0.0f;
                candidate = maxElevation;
                if (childElevation > maxElevation) {
                    candidate = childElevation;
                }
                maxElevation = candidate;
            }
            maxElevation = candidate + 1.0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setElevation(view, maxElevation);
            }
            // Stores the elevation from before the raise under RecyclerView's own tag id, so code
            // that reads that tag can restore it.
            view.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, previousElevation);
        }
        // Moves the row by the current swipe offset on every frame.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }
}
