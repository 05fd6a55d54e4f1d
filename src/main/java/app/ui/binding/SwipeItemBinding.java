/*
 * View binding for a swipeable list row with a SwipeLayout root, primary and secondary images,
 * three text views, a circular progress bar and two constraint Groups. The constructor takes
 * thirteen views but keeps only nine; the layout, view, frame and swipeLayout arguments are
 * accepted and not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zerobranch.layout.SwipeLayout;

public final class SwipeItemBinding implements ViewBinding {

    public final ImageView image;

    public final CircularProgressBar progressBar;

    public final ImageView secondaryImage;

    /**
     * As a ConstraintLayout Group, setting its visibility shows or hides all of its referenced
     * views together.
     */
    public final Group group;

    public final Group secondaryGroup;

    public final TextView primaryText;

    public final TextView secondaryText;
    public final SwipeLayout root;

    public final TextView tertiaryText;

    public SwipeItemBinding(
            SwipeLayout root,
            @NonNull ImageView image,
            @NonNull ConstraintLayout layout,
            @NonNull Group group,
            @NonNull ImageView view,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull ImageView secondaryImage,
            @NonNull CircularProgressBar progressBar,
            @NonNull FrameLayout frame,
            @NonNull SwipeLayout swipeLayout,
            @NonNull TextView tertiaryText,
            @NonNull Group secondaryGroup) {
        // getRoot returns this outer SwipeLayout; the separate swipeLayout argument is not what it
        // returns.
        this.root = root;
        this.image = image;
        this.group = group;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.secondaryImage = secondaryImage;
        this.progressBar = progressBar;
        this.tertiaryText = tertiaryText;
        this.secondaryGroup = secondaryGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
