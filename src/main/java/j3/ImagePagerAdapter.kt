package j3

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Shows one page per image string. onPrevious and onNext are kept for paging from within a page.
 */
class ImagePagerAdapter(
    fa: FragmentManager,
    lifecycle: Lifecycle,
    private val images: Array<String>,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit
) : FragmentStateAdapter(fa, lifecycle) {

    override fun getItemCount(): Int = images.size
}
