/*
 * Shows a row of three selectable items (files, messages, links) in which only the selected item
 * shows its label. Each selection rebuilds the row's horizontal chain with an animated transition.
 * Each select method hides the other labels and reconnects the items in a ConstraintSet cloned
 * from the current layout. About 100 ms later it reports index 0, 1 or 2 to onItemSelectListener.
 * The enable flags decide which items are visible and which one updateVisibility selects, so
 * updateVisibility must run again after they change. The binding is built by hand in the
 * constructor, and every other member needs it.
 */
package com.app.argo.services.ui.custom_views

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBindings
import com.app.argo.ayianapa.R
import com.app.argo.services.databinding.ServiceFilterViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServiceFilterView : FrameLayout {

    companion object {
        /**
         * Equals the index reported for the files item, which updateVisibility selects whenever
         * the first button is enabled.
         */
        const val DEFAULT_SELECTION = 0
    }

    /**
     * Read only by updateVisibility and the select methods, so changing a flag has no visible
     * effect until updateVisibility runs again.
     */
    var firstButtonEnable: Boolean = true
    var secondButtonEnable: Boolean = true
    var thirdButtonEnable: Boolean = true

    private lateinit var binding: ServiceFilterViewBinding
    /**
     * Receives 0 for files, 1 for messages and 2 for links on the main thread, about 100 ms after
     * the selection; while null, selections are not reported.
     */
    var onItemSelectListener: ((Int) -> Unit)? = null

    /**
     * First, second and third map to the files, messages and links items in that order; each label
     * is visible only on the selected item.
     */
    var firstButtonText: String
        get() = binding.filesText.text.toString()
        set(value) {
            binding.filesText.text = value
        }

    var secondButtonText: String
        get() = binding.messagesText.text.toString()
        set(value) {
            binding.messagesText.text = value
        }

    var thirdButtonText: String
        get() = binding.linksText.text.toString()
        set(value) {
            binding.linksText.text = value
        }

    /**
     * Runs while the view is inflated from XML, before any caller can change the flags, so all
     * three are still true and files is selected and reported as 0.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateVisibility()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.service_filter_view, this)
        val rootLayout = findViewById<ConstraintLayout>(R.id.root)
        // Looks up every child view; the first one not found is reported by its resource name
        var missingId = R.id.filesItem
        val filesItem = ViewBindings.findChildViewById<LinearLayout>(rootLayout, R.id.filesItem)
        if (filesItem != null) {
            missingId = R.id.filesText
            val filesText = ViewBindings.findChildViewById<TextView>(rootLayout, R.id.filesText)
            if (filesText != null) {
                missingId = R.id.linksItem
                val linksItem = ViewBindings.findChildViewById<LinearLayout>(rootLayout, R.id.linksItem)
                if (linksItem != null) {
                    missingId = R.id.linksText
                    val linksText = ViewBindings.findChildViewById<TextView>(rootLayout, R.id.linksText)
                    if (linksText != null) {
                        missingId = R.id.messagesItem
                        val messagesItem = ViewBindings.findChildViewById<LinearLayout>(rootLayout, R.id.messagesItem)
                        if (messagesItem != null) {
                            missingId = R.id.messagesText
                            val messagesText = ViewBindings.findChildViewById<TextView>(rootLayout, R.id.messagesText)
                            if (messagesText != null) {
                                // Reached only when all six children were found; the return skips
                                // the exception below.
                                binding = ServiceFilterViewBinding(
                                    rootLayout,
                                    filesItem,
                                    filesText,
                                    linksItem,
                                    linksText,
                                    messagesItem,
                                    messagesText,
                                    rootLayout
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed, so the message names that view's
        // full resource name rather than an integer id.
        val resourceName = rootLayout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Applies the same standard_dimen_12 gap, cut to whole pixels by toInt, to the four inner
     * edges between items; the outer edges of the row are left unchanged.
     */
    private fun setMargin(constraintSet: ConstraintSet) {
        val pyaMarginSize =
            resources.getDimension(com.app.argo.data.R.dimen.standard_dimen_12).toInt()
        constraintSet.setMargin(R.id.filesItem, ConstraintSet.END, pyaMarginSize)
        constraintSet.setMargin(R.id.messagesItem, ConstraintSet.START, pyaMarginSize)
        constraintSet.setMargin(R.id.messagesItem, ConstraintSet.END, pyaMarginSize)
        constraintSet.setMargin(R.id.linksItem, ConstraintSet.START, pyaMarginSize)
    }

    /**
     * Clears exactly the inner edges that the select methods connect and setMargin spaces, so
     * links from an earlier selection do not remain when the chain is rebuilt.
     */
    fun clearConstraints(constraintSet: ConstraintSet) {
        with(constraintSet) {
            clear(R.id.filesItem, ConstraintSet.END)
            clear(R.id.messagesItem, ConstraintSet.START)
            clear(R.id.messagesItem, ConstraintSet.END)
            clear(R.id.linksItem, ConstraintSet.START)
        }
    }

    /**
     * Hides every label and sets disabled items to GONE, then selects the first enabled item in
     * files, messages, links order. For example, with firstButtonEnable false and the others true,
     * messages is selected and the listener later gets 1. With all three disabled, links is still
     * selected even though it is GONE. The click listeners are set again on every call and replace
     * earlier ones.
     */
    fun updateVisibility(): Job {
        binding.filesText.visibility = GONE
        binding.messagesText.visibility = GONE
        binding.linksText.visibility = GONE
        binding.filesItem.visibility = if (firstButtonEnable) VISIBLE else GONE
        binding.messagesItem.visibility = if (secondButtonEnable) VISIBLE else GONE
        binding.linksItem.visibility = if (thirdButtonEnable) VISIBLE else GONE


        binding.filesItem.setOnClickListener {
            selectFilesItem()
        }
        binding.messagesItem.setOnClickListener {
            selectMessagesItem()
        }
        binding.linksItem.setOnClickListener {
            selectLinksItem()
        }

        return if (firstButtonEnable) {
            selectFilesItem()
        } else if (secondButtonEnable) {
            selectMessagesItem()
        } else {
            selectLinksItem()
        }
    }

    fun selectFilesItem(): Job {
        binding.filesText.visibility = VISIBLE
        binding.messagesText.visibility = GONE
        binding.linksText.visibility = GONE
        val set = ConstraintSet()
        set.clone(binding.root)
        clearConstraints(set)
        // The files end is chained to messages, or to links when messages is disabled.
        set.connect(R.id.filesItem, ConstraintSet.END, if (secondButtonEnable) R.id.messagesItem else R.id.linksItem, ConstraintSet.START)
        set.connect(R.id.messagesItem, ConstraintSet.END, R.id.linksItem, ConstraintSet.START)
        setMargin(set)
        // Must come before applyTo so the constraint change is animated instead of applied at
        // once.
        TransitionManager.beginDelayedTransition(binding.root)
        set.applyTo(binding.root)
        // Each call creates a new MainScope. The returned Job lets a caller cancel the pending
        // report, which fires about 100 ms after the layout change starts.
        return MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(0)
        }
    }

    fun selectLinksItem(): Job{
        binding.filesText.visibility = GONE
        binding.messagesText.visibility = GONE
        binding.linksText.visibility = VISIBLE
        val set = ConstraintSet()
        set.clone(binding.root)
        clearConstraints(set)
        // Links attaches after messages, or after files when messages is disabled, while messages
        // is chained from the end of files.
        val idForAnchor = if(secondButtonEnable) R.id.messagesItem else R.id.filesItem
        set.connect(R.id.messagesItem, ConstraintSet.START, R.id.filesItem, ConstraintSet.END)
        set.connect(R.id.linksItem, ConstraintSet.START, idForAnchor, ConstraintSet.END)
        setMargin(set)
        TransitionManager.beginDelayedTransition(binding.root)
        set.applyTo(binding.root)
        return MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(2)
        }
    }

    fun selectMessagesItem(): Job {
        binding.filesText.visibility = GONE
        binding.messagesText.visibility = VISIBLE
        binding.linksText.visibility = GONE
        val set = ConstraintSet()
        set.clone(binding.root)
        clearConstraints(set)
        // Messages is connected on both sides, sitting between files and links; only its label is
        // shown, and the listener later gets 1.
        set.connect(R.id.messagesItem, ConstraintSet.START, R.id.filesItem, ConstraintSet.END)
        set.connect(R.id.messagesItem, ConstraintSet.END, R.id.linksItem, ConstraintSet.START)
        setMargin(set)
        TransitionManager.beginDelayedTransition(binding.root)
        set.applyTo(binding.root)
        return MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(1)
        }
    }
}
