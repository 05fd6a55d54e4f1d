/*
 * A four-option filter bar: it binds four item containers and their labels, and shows only the
 * label of the chosen item while hiding the other three. Each select method hides labels, clones
 * the root's current constraints, rewires the links between adjacent items, restores their margins
 * and animates the change. About 100 ms later, on the main thread, it reports the choice:
 * onItemSelectListener gets 0, 1 or 2, and onClickAll fires for the all item. onFinishInflate
 * installs the click handlers and selects the all item, and setSelected maps an outside index onto
 * the select methods.
 */
package com.app.argo.tasks.ui.custom_views

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.app.argo.ayianapa.R
import com.app.argo.data.R as DataR
import com.app.argo.ayianapa.databinding.TaskFilterView1Binding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TaskFilterView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    /**
     * Built by hand in init, so the text properties below must not be read before init completes.
     */
    private var binding: TaskFilterView1Binding
    /**
     * The first, second, third and four button texts map to the pending, in-progress, completed
     * and all labels.
     */
    var firstButtonText: String
        get() = binding.pendingText.text.toString()
        set(value) {
            binding.pendingText.text = value
        }

    var fourButtonText: String
        get() = binding.allText.text.toString()
        set(value) {
            binding.allText.text = value
        }

    var secondButtonText: String
        get() = binding.inProgressText.text.toString()
        set(value) {
            binding.inProgressText.text = value
        }

    var thirdButtonText: String
        get() = binding.completedText.text.toString()
        set(value) {
            binding.completedText.text = value
        }
    /**
     * Receives 0 for pending, 1 for in progress and 2 for completed; it is not called for the all
     * item.
     */
    var onItemSelectListener: ((i: Int) -> Unit)? = null
    /**
     * Called in place of onItemSelectListener when the all item is selected.
     */
    var onClickAll: (() -> Unit)? = null

    init {
        // The layout is inflated with this view as its parent, so the lookups below search the
        // attached layout.
        inflate(context, R.layout.task_filter_view1, this)
        val rootLayout = findViewById<ConstraintLayout>(R.id.root)

        // Looks up a required child of the root layout and fails with its resource name when it is absent.
        fun <T : View> requireChild(id: Int): T =
            rootLayout.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootLayout.resources.getResourceName(id))
                )

        // The arguments follow the order of the binding constructor's parameters; reordering them
        // would pair views with the wrong fields.
        binding = TaskFilterView1Binding(
            rootLayout,
            requireChild<LinearLayout>(R.id.allItem),
            requireChild<TextView>(R.id.allText),
            requireChild<LinearLayout>(R.id.completedItem),
            requireChild<TextView>(R.id.completedText),
            requireChild<LinearLayout>(R.id.inProgressItem),
            requireChild<TextView>(R.id.inProgressText),
            requireChild<LinearLayout>(R.id.pendingItem),
            requireChild<TextView>(R.id.pendingText)
        )
    }

    /**
     * Reapplies the 12-unit spacing to exactly the four sides that clearConnections removes, since
     * clearing a side also drops its margin.
     */
    private fun setMargin(constraintSet: ConstraintSet) {
        val margin = resources.getDimension(DataR.dimen.standard_dimen_12).toInt()
        constraintSet.setMargin(R.id.pendingItem, ConstraintSet.END, margin)
        constraintSet.setMargin(R.id.inProgressItem, ConstraintSet.START, margin)
        constraintSet.setMargin(R.id.inProgressItem, ConstraintSet.END, margin)
        constraintSet.setMargin(R.id.completedItem, ConstraintSet.START, margin)
    }

    /**
     * Only the inner links between neighbouring items are cleared; the outer edges and the all
     * item keep their cloned constraints.
     */
    fun clearConnections(constraintSet: ConstraintSet) {
        constraintSet.clear(R.id.pendingItem, ConstraintSet.END)
        constraintSet.clear(R.id.inProgressItem, ConstraintSet.START)
        constraintSet.clear(R.id.inProgressItem, ConstraintSet.END)
        constraintSet.clear(R.id.completedItem, ConstraintSet.START)
    }

    fun selectAllItem() = with(binding) {
        pendingText.visibility = GONE
        inProgressText.visibility = GONE
        completedText.visibility = GONE
        allText.visibility = VISIBLE
        val constraintSet = ConstraintSet()
        // Cloning the live layout means the new set differs from the current state only in the
        // links rewired here.
        constraintSet.clone(root)
        clearConnections(constraintSet)
        // In this mode both inner links are held from the left item's END side.
        constraintSet.connect(R.id.pendingItem, ConstraintSet.END, R.id.inProgressItem, ConstraintSet.START)
        constraintSet.connect(R.id.inProgressItem, ConstraintSet.END, R.id.completedItem, ConstraintSet.START)
        setMargin(constraintSet)
        // Must come before applyTo so that the constraint change is animated.
        TransitionManager.beginDelayedTransition(root)
        constraintSet.applyTo(root)
        // A new MainScope per call runs the callback on the main thread. The listener is read when
        // the delay ends, so a listener assigned within that 100 ms still receives this event.
        MainScope().launch {
            delay(100)
            onClickAll?.invoke()
        }
    }

    fun selectCompleteItem() = with(binding) {
        pendingText.visibility = GONE
        inProgressText.visibility = GONE
        completedText.visibility = VISIBLE
        allText.visibility = GONE
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        clearConnections(constraintSet)
        // In this mode both inner links are held from the right item's START side.
        constraintSet.connect(R.id.inProgressItem, ConstraintSet.START, R.id.pendingItem, ConstraintSet.END)
        constraintSet.connect(R.id.completedItem, ConstraintSet.START, R.id.inProgressItem, ConstraintSet.END)
        setMargin(constraintSet)
        TransitionManager.beginDelayedTransition(root)
        constraintSet.applyTo(root)
        MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(2)
        }
    }
    
    
    
    fun selectInProgressItem() = with(binding) {
        pendingText.visibility = GONE
        inProgressText.visibility = VISIBLE
        completedText.visibility = GONE
        allText.visibility = GONE
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        clearConnections(constraintSet)
        // This mode mixes the two styles: the middle item holds both its START and its END link.
        constraintSet.connect(R.id.inProgressItem, ConstraintSet.START, R.id.pendingItem, ConstraintSet.END)
        constraintSet.connect(R.id.inProgressItem, ConstraintSet.END, R.id.completedItem, ConstraintSet.START)
        setMargin(constraintSet)
        TransitionManager.beginDelayedTransition(root)
        constraintSet.applyTo(root)
        MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(1)
        }
    }

    fun selectPendingItem() = with(binding) {
        pendingText.visibility = VISIBLE
        inProgressText.visibility = GONE
        completedText.visibility = GONE
        allText.visibility = GONE
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        clearConnections(constraintSet)
        constraintSet.connect(R.id.inProgressItem, ConstraintSet.END, R.id.completedItem, ConstraintSet.START)
        constraintSet.connect(R.id.pendingItem, ConstraintSet.END, R.id.inProgressItem, ConstraintSet.START)
        setMargin(constraintSet)
        TransitionManager.beginDelayedTransition(root)
        constraintSet.applyTo(root)
        MainScope().launch {
            delay(100)
            onItemSelectListener?.invoke(0)
        }
    }


    /**
     * allText keeps its layout visibility here; the selectAllItem call below then shows it and
     * schedules onClickAll.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            pendingText.visibility = GONE
            inProgressText.visibility = GONE
            completedText.visibility = GONE
            pendingItem.setOnClickListener { selectPendingItem() }
            inProgressItem.setOnClickListener { selectInProgressItem() }
            completedItem.setOnClickListener { selectCompleteItem() }
            allItem.setOnClickListener { selectAllItem() }
        }

        selectAllItem()
    }

     /**
      * The indices differ from the listener values: setSelected(1) selects pending, which then
      * reports 0, and setSelected(0) reports through onClickAll.
      */
     fun setSelected(index: Int) {
        when (index) {
            0 -> selectAllItem()
            1 -> selectPendingItem()
            2 -> selectInProgressItem()
            3 -> selectCompleteItem()
            else -> throw IllegalArgumentException()
        }
    }

    companion object {
        /**
         * Index 0 passed to setSelected selects the all item.
         */
        const val DEFAULT_SELECTED_INDEX = 0
    }
}
