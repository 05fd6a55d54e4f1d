/*
 * Receives a loaded bitmap, hides the fragment's loader view, then has Glide draw the bitmap into
 * the service image of the given binding.
 */
package com.app.argo.services.ui.detail

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.app.argo.services.databinding.FragmentServiceDetailBinding
import kotlin.jvm.internal.Lambda

class ImageLoadHandler(
    val fragment: ServiceDetailFragment,
    val imageBinding: FragmentServiceDetailBinding
): Lambda<Unit>(1), Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        // The loader comes from the fragment's own binding and is hidden before Glide starts,
        // whatever the load's outcome.
        fragment.binding.serviceImageLoader.visibility = View.GONE
        Glide.with(fragment.requireContext())
            .load(bitmap)
            // Center-crops the bitmap to the view
            .centerCrop()
            .into(imageBinding.serviceImage)
    }
}
