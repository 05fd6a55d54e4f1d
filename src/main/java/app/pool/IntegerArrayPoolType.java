/*
 * Adapts int arrays to ArrayPool: size is the length in elements, new arrays are zero-filled, and
 * each element counts as four bytes.
 */
package app.pool;

public final class IntegerArrayPoolType implements ArrayPool<int[]> {
    @Override
    public int sizeOf(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int size) {
        return new int[size];
    }

    @Override
    public String getPoolName() {
        return "IntegerArrayPool";
    }

    @Override
    public int getElementSize() {
        return 4;
    }
}
