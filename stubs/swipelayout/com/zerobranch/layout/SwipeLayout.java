// Stand-in for the swipe-layout library that the task attachment rows use (com.github.zerobranch:SwipeLayout), which no registry here serves.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout with the library's class name and constructors, which is all the app uses
 * (the task attachment rows are inflated with it as their root). It does not swipe: the row and
 * its remove button are laid out side by side.
 */
public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
