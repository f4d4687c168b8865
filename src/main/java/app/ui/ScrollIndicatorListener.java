/*
 * On every scroll callback of a list, shows or hides two indicator views through
 * AlertController.updateScrollIndicators; scroll state changes are ignored.
 */
package app.ui;

import android.view.View;
import android.widget.AbsListView;

public final class ScrollIndicatorListener implements android.widget.AbsListView.OnScrollListener {
    public final View firstView;
    public final View secondView;

    /**
     * Either view may be null, in which case that indicator is skipped.
     */
    public ScrollIndicatorListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AlertController.updateScrollIndicators(view, firstView, secondView);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
