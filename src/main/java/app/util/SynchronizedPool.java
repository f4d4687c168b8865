/*
 * Wraps SimplePool so that each pop and push runs while holding one private lock.
 */
package app.util;

import app.ui.SimplePool;

/** Object pool whose access is guarded by a lock. */
public final class SynchronizedPool extends SimplePool {
	/**
	 * A dedicated lock object; this instance itself is never used for synchronization.
	 */
	public final Object lock=new Object();

	public SynchronizedPool()
	{
		super(12);
	}

	/**
	 * pop and push each hold lock for the whole SimplePool call, so concurrent callers never
	 * interleave inside them.
	 */
	@Override
	public final Object pop() {
		synchronized (this.lock) {
			return super.pop();
		}
	}

	@Override
	public final boolean push(final Object elt) {
		synchronized (this.lock) {
			return super.push(elt);
		}
	}
}
