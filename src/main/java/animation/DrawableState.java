/*
 * Holds the shared constant state of a StateDrawable: one array keyed by long and one keyed by
 * int. A copy shares both arrays with its source until mutate replaces them with clones, and
 * newDrawable builds a StateDrawable over this state.
 */
package animation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

public final class DrawableState extends BaseDrawableState {

	public static final int ZERO = 0;

	public LongSparseArray shapeState;
	public SparseArrayCompat pathState;
	
	public DrawableState(DrawableState copy, StateDrawable owner, Resources res) {
		super(copy, owner, res);

		SparseArrayCompat pathState;
		// When a source state is given, both arrays are shared by reference. Changes made through
		// one state show in the other until mutate runs.
		if (copy != null) {
			this.shapeState = copy.shapeState;
			pathState = copy.pathState;
		} else {
			this.shapeState = new LongSparseArray();
			pathState = new SparseArrayCompat();
		}
		this.pathState = pathState;
	}
	
	@Override
	public final Drawable newDrawable() {
		return new StateDrawable(this, null);
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		return new StateDrawable(this, res);
	}

	@Override
	public final void mutate() {
		// Cloning detaches this state from any state it shares arrays with. The clone is shallow,
		// so the stored values stay shared.
		this.shapeState = this.shapeState.clone();
		this.pathState = this.pathState.clone();
	}
}
