/*
 * Adapts byte arrays to ArrayPool: size is the array length, new arrays are zero-filled, and each
 * element counts as one byte.
 */
package app.pool;

public final class ByteArrayPoolType implements ArrayPool<byte[]> {
    @Override
    public int sizeOf(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int size) {
        return new byte[size];
    }

    @Override
    public String getPoolName() {
        return "ByteArrayPool";
    }

    @Override
    public int getElementSize() {
        return 1;
    }
}
