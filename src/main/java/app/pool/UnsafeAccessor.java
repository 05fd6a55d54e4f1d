/*
 * Keeps one backing object that serves two roles. The no-arg constructor makes it a queue that
 * acquire and release use as a pool of at most 20 objects. The Unsafe constructor makes it a
 * sun.misc.Unsafe, and the methods ending in 2 forward field and array access to it. Each method
 * casts backing to the type it needs, so pool methods work only on instances built without
 * arguments and the forwarding methods only on instances built with Unsafe; using the other family
 * throws ClassCastException. Subclasses supply create and the abstract typed accessors.
 */
package app.pool;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Queue;

import sun.misc.Unsafe;

import util.Utils;

public abstract class UnsafeAccessor {
    public final Object backing;

    public UnsafeAccessor() {
        char[] charTable = Utils.CHAR_TABLE;
        this.backing = new ArrayDeque(20);
    }

    /**
     * Called by acquire whenever the pool is empty, so it must return a new usable object.
     */
    public abstract PoolableObject create();

    public UnsafeAccessor(Unsafe unsafe) {
        this.backing = unsafe;
    }

    public PoolableObject acquire() {
        PoolableObject pooled = (PoolableObject) ((Queue) this.backing).poll();
        // poll returns null on an empty queue, and that case falls through to create.
        return pooled == null ? create() : pooled;
    }

    public void release(PoolableObject poolableObject) {
        // Once 20 objects are held, released ones are dropped rather than stored.
        if (((Queue) this.backing).size() < 20) {
            ((Queue) this.backing).offer(poolableObject);
        }
    }

    public abstract boolean getBoolean(Object obj, long offset);

    public abstract double getDouble(Object obj, long offset);

    public abstract float getFloat(Object obj, long offset);

    public int arrayBaseOffset2(Class cls) {
        return ((Unsafe) this.backing).arrayBaseOffset(cls);
    }

    public int arrayIndexScale2(Class cls) {
        return ((Unsafe) this.backing).arrayIndexScale(cls);
    }

    /**
     * The offset must come from objectFieldOffset2, or for arrays from arrayBaseOffset2 plus index
     * times arrayIndexScale2. For example, element 3 sits at base + 3 * scale.
     */
    public int getInt2(Object obj, long offset) {
        return ((Unsafe) this.backing).getInt(obj, offset);
    }

    public long getLong2(Object obj, long offset) {
        return ((Unsafe) this.backing).getLong(obj, offset);
    }

    public long objectFieldOffset2(Field field) {
        return ((Unsafe) this.backing).objectFieldOffset(field);
    }

    public Object getObject2(Object obj, long offset) {
        return ((Unsafe) this.backing).getObject(obj, offset);
    }

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract void putByte(Object obj, long offset, byte value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putFloat(Object obj, long offset, float value);

    public void putInt2(Object obj, long offset, int value) {
        ((Unsafe) this.backing).putInt(obj, offset, value);
    }

    public void putLong2(Object obj, long offset, long value) {
        ((Unsafe) this.backing).putLong(obj, offset, value);
    }

    public void putObject2(Object obj, long offset, Object value) {
        ((Unsafe) this.backing).putObject(obj, offset, value);
    }
}
