/*
 * View binding for a panel made of a root ConstraintLayout, a button, an inner content container
 * and a RecyclerView list; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class PanelBinding implements ViewBinding {

    public final ConstraintLayout content;

    public final MaterialButton button;

    public final RecyclerView list;
    public final ConstraintLayout root;

    public PanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialButton button,
            @NonNull ConstraintLayout content,
            @NonNull RecyclerView list) {
        this.root = root;
        this.button = button;
        this.content = content;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
