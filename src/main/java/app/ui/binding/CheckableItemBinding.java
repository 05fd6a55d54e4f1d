/*
 * View binding for a checkable list row that holds a title, a checkbox and the root
 * ConstraintLayout, which getRoot returns. The layout constructor argument is accepted but not
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CheckableItemBinding implements ViewBinding {

    public final androidx.appcompat.widget.AppCompatTextView title;

    /**
     * ActionClickListener kind 3 toggles this box directly on each click.
     */
    public final CheckBox checkBox;
    public final ConstraintLayout root;

    public CheckableItemBinding(
            ConstraintLayout root,
            CheckBox checkBox,
            ConstraintLayout layout,
            AppCompatTextView title) {
        this.root = root;
        this.checkBox = checkBox;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
