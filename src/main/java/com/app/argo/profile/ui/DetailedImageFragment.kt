/*
 * Displays one image fetched with an access token as a full-screen page and calls back when the
 * user taps it or flings upward. The constructor stores the image path in the fragment arguments,
 * and the imageUrl getter reads it back from there. init loads the image with Glide by joining the
 * stored files base address with the path and adding a bearer header, with a spinning placeholder
 * meanwhile and an error drawable on failure. setupListeners routes touches to a gesture detector
 * that watches for the upward fling.
 */
package com.app.argo.profile.ui

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.profile.databinding.FragmentDetailedImageBinding
import org.koin.android.ext.android.inject
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class DetailedImageFragment(
    imageUrl: String = "",
    val onClose: () -> Unit = {},
    private val onSwipeUp: () -> Unit = {},
): BaseFragment<FragmentDetailedImageBinding>(R.layout.fragment_detailed_image) {

    init { arguments = bundleOf("imageUrl" to imageUrl) }

    // Read from the arguments, so a page that the system re-creates loads the same image.
    private val imageUrl get() = requireArguments().getString("imageUrl")!!

    private val sharedPrefManager: SharedPrefManager by inject()
    private val tokenManager: TokenManager by inject()

    override val binding by viewBinding(FragmentDetailedImageBinding::bind)

    override fun init() {
        // The spinner is started before Glide shows it as the placeholder, so it animates until
        // the image or the error drawable replaces it.
        val circularProgressDrawable = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = 5f
            centerRadius = 30f
            setColorSchemeColors(requireContext().getColor(com.app.argo.data.R.color.main_blue))
            start()
        }
        val urlForFiles = sharedPrefManager.getUrlForFiles()
        // substring(1) drops the first character of the path, so "/media/a.jpg" after a base
        // ending in a slash leaves a single slash between them. An empty path throws here. The
        // access token is read once, when the request is built.
        Glide.with(requireContext())
            .asDrawable()
            .load(GlideUrl("$urlForFiles${imageUrl.substring(1)}", LazyHeaders.Builder().apply { addHeader("Content-Type", "application/json; charset=utf-8"); addHeader("Authorization", "Bearer ${tokenManager.accessToken}") }.build()))
            .error(AppCompatResources.getDrawable(
                requireContext(),
                com.app.argo.ayianapa.R.drawable.ic_error_fragment
            ))
            .placeholder(circularProgressDrawable)
            .into(binding.root)
    }

    inner class FlingListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Screen y grows downward, so an upward fling has a negative velocityY, and returning true
         * marks every fling as handled whatever its speed.
         */
        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fast upward fling
            if(velocityY <= -2800f) onSwipeUp()
            return true
        }
    }

    val gestureDetector = GestureDetector(context, FlingListener())


    @SuppressLint("ClickableViewAccessibility")
    override fun setupListeners() {
        // Each touch is fed to the gesture detector so flings on the image are recognised, and the
        // detector's result becomes the listener's return value.
        binding.root.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        binding.root.setOnClickListener {
            onClose()
        }
    }

    override fun setupObservers() { }

    override fun setupTranslations(translations: List<AppTranslation>) { }

    companion object

}
