package com.app.argo.services.ui.detail

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import databinding.FragmentServiceDetailBinding
import kotlin.jvm.internal.Lambda
import p4.h_2
import p4.k_2

class ImageLoadHandler(
    val fragment: ServiceDetailFragment,
    val imageBinding: FragmentServiceDetailBinding
): Lambda<Unit>(1), Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        // The loader is hidden as soon as the bitmap arrives, before Glide has finished putting it
        // into the view.
        fragment.binding.serviceImageLoader.visibility = View.GONE
        Glide.with(fragment.requireContext())
            .load(bitmap)
            // Downsample strategy paired with a bitmap transformation
            .u(k_2.c, h_2())
            .into(imageBinding.image)
    }
}
