/*
 * A fixed-capacity stack of objects kept in an Object array. pop returns the most recently pushed
 * instance, or null when empty. push stores an instance unless the pool is full, and rejects one
 * already held. The other constructors reuse the two fields to hold a serializable value, a byte
 * array or a registry. pop and push cast mPool to Object[], so they work only on instances made
 * with the capacity constructor.
 */
package app.ui;

import app.env.ComponentRegistry;

import java.io.Serializable;

public class SimplePool {

    // Holds an Object[] pool, or the value passed to the other constructors.
    public final Object mPool;
    public int mPoolSize;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        mPool = new Object[maxPoolSize];
    }

    public Object pop() {
        if (mPoolSize > 0) {
            final int lastPooledIndex = mPoolSize - 1;
            // The slot is set to null after reading, so the pool holds no reference to an object
            // it has handed out.
            Object instance = ((Object[]) mPool)[lastPooledIndex];
            ((Object[]) mPool)[lastPooledIndex] = null;
            mPoolSize--;
            return instance;
        }
        return null;
    }

    public boolean push(Object instance) {
        // The check compares references and scans every stored item; an equal but distinct object
        // is accepted.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        // With capacity 2 and two stored items, a third push returns false and the object is not
        // kept.
        if (mPoolSize < ((Object[]) mPool).length) {
            ((Object[]) mPool)[mPoolSize] = instance;
            mPoolSize++;
            return true;
        }
        return false;
    }

    private boolean isInPool(Object instance) {
        for (int i = 0; i < mPoolSize; i++) {
            if (((Object[]) mPool)[i] == instance) {
                return true;
            }
        }
        return false;
    }

    public SimplePool(int size, Serializable value) {
        mPoolSize = size;
        mPool = value;
    }

    public SimplePool(int size, byte[] data) {
        mPool = data;
        mPoolSize = size;
    }

    public SimplePool(ComponentRegistry registry) {
        // The registry form always records a size of 2.
        mPoolSize = 2;
        mPool = registry;
    }
}
