/*
 * Hands each bitmap that Glide delivers to the given callback. Clearing does nothing, because the
 * target keeps no reference to the bitmap.
 */
package app.services.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val onResourceReady: (Bitmap) -> Unit) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        onResourceReady.invoke(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
