package app.profile.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.argo.profile.ui.DetailedImageFragment

/**
 * Shows one page per image string. Each page reports a tap through onClick and an upward fling
 * through onSwipeUp.
 */
class ImagePagerAdapter(
    fa: FragmentManager,
    lifecycle: Lifecycle,
    private val images: Array<String>,
    private val onClick: () -> Unit,
    private val onSwipeUp: () -> Unit
) : FragmentStateAdapter(fa, lifecycle) {

    override fun getItemCount(): Int = images.size

    override fun createFragment(position: Int): Fragment =
        DetailedImageFragment(images[position], onClick, onSwipeUp)
}
