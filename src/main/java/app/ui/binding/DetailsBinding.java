/*
 * View binding for a details block of four row layouts, each paired with a text view, plus an
 * inner container, all under a root ConstraintLayout that getRoot returns. Every constructor
 * argument is marked @NonNull, and the constructor keeps the exact view references it receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailsBinding implements ViewBinding {

    public final LinearLayout secondRow;

    public final TextView firstText;

    public final TextView secondText;

    public final LinearLayout firstRow;

    public final LinearLayout thirdRow;

    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public final TextView fourthText;
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final TextView thirdText;

    public final LinearLayout fourthRow;

    /**
     * The parameters come as row and text pairs in order (first to fourth), with root first and
     * container last; this differs from the order of the field declarations, so callers must
     * follow the parameter list, not the field order.
     */
    public DetailsBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout firstRow,
            @NonNull TextView firstText,
            @NonNull LinearLayout secondRow,
            @NonNull TextView secondText,
            @NonNull LinearLayout thirdRow,
            @NonNull TextView thirdText,
            @NonNull LinearLayout fourthRow,
            @NonNull TextView fourthText,
            @NonNull ConstraintLayout container) {
        this.root = root;
        this.firstRow = firstRow;
        this.firstText = firstText;
        this.secondRow = secondRow;
        this.secondText = secondText;
        this.thirdRow = thirdRow;
        this.thirdText = thirdText;
        this.fourthRow = fourthRow;
        this.container = container;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
