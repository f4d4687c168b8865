/*
 * A ScrollView that records its vertical offset. When loadMoreButton has been set, it clicks that
 * button whenever the visible bottom comes within 70 dp of the end of its first LinearLayout
 * child.
 */
package countdown.events.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.listeners.AppConstants;

public class ScrollViewCE extends ScrollView {
	
	public Integer scrollOffset = 0;
	public Button loadMoreButton;
	
	public ScrollViewCE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScrollViewCE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The offset is kept even when no button is set.
		scrollOffset = t;
		if (loadMoreButton == null)
			return;
		
		LinearLayout parentHolder = null;
		
		// Only the first LinearLayout child counts; if there is none, nothing more happens.
		for (int i = 0; i < this.getChildCount(); i++) {
			View childView = this.getChildAt(i);
			if (childView != null && childView instanceof LinearLayout) {
				parentHolder = (LinearLayout) childView;
				break;
			}
		}
		
		if (parentHolder == null)
			return;
		
		// Near the end of the content: ask for more items and keep the position
		if ((scrollOffset + this.getHeight())
				>= (parentHolder.getHeight() - (AppConstants.oneDp * 70))) {
			
			loadMoreButton.performClick();
			// Scrolling back to the reported position keeps the view where it was while more items
			// are asked for.
			this.scrollTo(l, t);
		}
		
	}
	
}
