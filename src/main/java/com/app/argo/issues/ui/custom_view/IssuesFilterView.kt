/*
 * A two-option toggle view. Inflating its layout builds a binding over two clickable items, each
 * with a label. Selecting an item shows only that item's label, joins the two items with
 * constraints and animates the change. Clicks, setSelected and the initial inflation all go
 * through selectActiveItem or selectCompleteItem, which report the chosen position to
 * onItemSelectListener 100 ms later from a coroutine.
 */
package com.app.argo.issues.ui.custom_view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBindings
import com.app.argo.ayianapa.R
import com.app.argo.data.R.dimen
import com.app.argo.ayianapa.databinding.IssueFilterViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IssuesFilterView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val binding: IssueFilterViewBinding
    /**
     * Receives 0 for the active item and 2 for the completed item. It is read when the delayed
     * coroutine runs, not when the selection starts.
     */
    var onItemSelectListener: ((Int) -> Unit)? = null

    init {
        inflate(context, R.layout.issue_filter_view, this)

        // Each child is looked up the way a generated view binding does
        val root = findViewById<ConstraintLayout>(R.id.root)
        // missingId moves forward before each lookup, so if activeText is absent the exception
        // names the resource of R.id.activeText. The binding is built only when all four views are
        // found.
        binding = run {
            var missingId = R.id.activeItem
            val activeItem = ViewBindings.findChildViewById<LinearLayout>(root, R.id.activeItem)
            if (activeItem != null) {
                missingId = R.id.activeText
                val activeText = ViewBindings.findChildViewById<TextView>(root, R.id.activeText)
                if (activeText != null) {
                    missingId = R.id.completedItem
                    val completedItem =
                        ViewBindings.findChildViewById<LinearLayout>(root, R.id.completedItem)
                    if (completedItem != null) {
                        missingId = R.id.completedText
                        val completedText =
                            ViewBindings.findChildViewById<TextView>(root, R.id.completedText)
                        if (completedText != null) {
                            return@run IssueFilterViewBinding(
                                root,
                                activeItem,
                                activeText,
                                completedItem,
                                completedText
                            )
                        }
                    }
                }
            }
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Label of the first item, read from and written to activeText.
     */
    var firstButtonText: String
        get() = binding.activeText.text.toString()
        set(value) {
            binding.activeText.text = value
        }

    var secondButtonText: String
        get() = binding.completedText.text.toString()
        set(value) {
            binding.completedText.text = value
        }

    fun selectActiveItem(): Job {
        binding.apply {
            activeText.visibility = View.VISIBLE
            completedText.visibility = View.GONE
            // Cloning copies root's current constraints, so only the two cleared sides change; the
            // END-to-START connection then joins the items with the shared margin.
            val set = ConstraintSet()
            set.clone(root)
            set.clear(R.id.activeItem, ConstraintSet.END)
            set.clear(R.id.completedItem, ConstraintSet.START)

            set.connect(
                R.id.activeItem,
                ConstraintSet.END,
                R.id.completedItem,
                ConstraintSet.START
            )
            setMargin(set)

            // beginDelayedTransition must run before applyTo so that the constraint change is
            // animated rather than applied at once.
            TransitionManager.beginDelayedTransition(root)
            set.applyTo(root)
        }
        // Each call creates a new MainScope, so the returned Job is the only handle for cancelling
        // the pending listener call.
        return MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(DEFAULT_POSITION)
        }
    }

    fun selectCompleteItem(): Job {
        binding.apply {
            activeText.visibility = View.GONE
            completedText.visibility = View.VISIBLE

            val set = ConstraintSet()
            set.clone(root)
            set.clear(R.id.activeItem, ConstraintSet.END)
            set.clear(R.id.completedItem, ConstraintSet.START)

            set.connect(
                R.id.completedItem,
                ConstraintSet.START,
                R.id.activeItem,
                ConstraintSet.END
            )
            setMargin(set)

            TransitionManager.beginDelayedTransition(root)
            set.applyTo(root)
        }
        return MainScope().launch {
            delay(100)
            // Reports position 2, not DEFAULT_POSITION, for the completed item.
            onItemSelectListener?.invoke(2)
        }
    }

    private fun setMargin(set: ConstraintSet) {
        // getDimension returns pixels as a Float and toInt truncates, so 12.75 px becomes 12; the
        // same margin is set on both facing sides.
        val margin = resources.getDimension(dimen.standard_dimen_12).toInt()
        set.setMargin(R.id.activeItem, ConstraintSet.END, margin)
        set.setMargin(R.id.completedItem, ConstraintSet.START, margin)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.apply {

            // Both labels start hidden until selectActiveItem shows the active one.
            activeText.visibility = View.GONE
            completedText.visibility = View.GONE

            activeItem.setOnClickListener {
                selectActiveItem()
            }
            completedItem.setOnClickListener {
                selectCompleteItem()
            }
        }

        // Selects the active item at startup, so a listener assigned within the next 100 ms still
        // receives 0.
        selectActiveItem()
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Maps 0 to the active item and 1 to the completed item, and discards the returned Job. Any
     * other value throws IllegalArgumentException with no message.
     */
    fun setSelected(position: Int) {
        when (position) {
            0 -> {
                selectActiveItem()
            }
            1 -> {
                selectCompleteItem()
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }
}
