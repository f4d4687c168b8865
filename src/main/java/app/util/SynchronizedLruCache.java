package app.util;

import app.ui.ObjectPool;

/** Object pool whose access is guarded by a lock. */
public final class SynchronizedLruCache extends ObjectPool {
	public final Object lock=new Object();

	public SynchronizedLruCache()
	{
		super(12);
	}

	/**
	 * pop and push each hold lock for the whole ObjectPool call, so concurrent callers never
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
