/*
 * A BitmapPool that pools nothing. Both create methods allocate a fresh bitmap, recycle frees the
 * bitmap's pixels at once, and clear and trimToSize do nothing.
 */
package app.pool;

import android.graphics.Bitmap;

public class DefaultBitmapPool implements BitmapPool {
    @Override
    public void clear() {
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap createBitmapForConfig(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void trimToSize(int level) {
    }
}
