/*
 * Shows a list of image paths as a full-screen swipeable pager, opened at a given index, with a
 * toolbar holding a page counter and a back button. onViewCreated reads the texts, paths and start
 * index from the arguments, then wires the pager so that each selected page refreshes the counter.
 * Tapping an image toggles the toolbar, and an upward swipe closes the dialog.
 */
package com.app.argo.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.profile.adapters.ImagePagerAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.gone
import com.app.argo.common.visible
import com.app.argo.profile.databinding.DialogInventoryDetailedImagesBinding
import kotlin.properties.Delegates

class InventoryDetailImagesDialogFragment : DialogFragment(R.layout.dialog_inventory_detailed_images) {

    /**
     * These four are filled from the arguments in onViewCreated, and reading any of them before
     * that throws.
     */
    private var argumentOfTranslation by Delegates.notNull<String>()
    private var argumentBackTranslation by Delegates.notNull<String>()
    private var argumentImages by Delegates.notNull<Array<String>>()
    private var argumentCurrentIndex by Delegates.notNull<Int>()

    private val binding by viewBinding(DialogInventoryDetailedImagesBinding::bind)

    fun updateCounter(currentIndex: Int) {
        // Positions are zero-based, so index 0 of three images shows "1", then the argOf text,
        // then "3".
        binding.tvAmount.text = "${currentIndex + 1}  $argumentOfTranslation  ${argumentImages.size}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_inventory_detailed_images, container, false)
    }

    override fun getTheme(): Int {
        // A full-screen theme without a title bar, so the pager covers the whole screen.
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing string or array key throws at its !!, while a missing index reads as 0.
        requireArguments().let {
            argumentOfTranslation = it.getString("argOf")!!
            argumentBackTranslation = it.getString("argBack")!!
            argumentImages = it.getStringArray("argImages")!!
            argumentCurrentIndex = it.getInt("argCurrentIndex")
        }
        binding.btnBack.text = argumentBackTranslation
        // The dialog is added by a fragment transaction, not by navigation, so Back dismisses it.
        binding.btnBack.setOnClickListener { dismiss() }
        binding.pagerImages.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateCounter(position)
            }
        })
        binding.pagerImages.adapter = ImagePagerAdapter(
            childFragmentManager,
            lifecycle,
            argumentImages,
            onClick = {
                binding.toolbar.run { if(visibility == View.VISIBLE) gone(true) else visible(true) }
            },
            onSwipeUp = {
                dismiss()
            }
        )
        updateCounter(argumentCurrentIndex)
        // Passing false jumps without animation. The updateCounter call above sets the counter for
        // the start position even if no page-change callback fires for it.
        binding.pagerImages.setCurrentItem(argumentCurrentIndex, false)
    }

}
