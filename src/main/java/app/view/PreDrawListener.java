/*
 * Runs a callback once, just before the view's next draw, then unregisters itself. listen
 * registers the same object as both a pre-draw listener and an attach-state listener. When the
 * view is attached, the attach listener refreshes the cached ViewTreeObserver. If the view
 * detaches before drawing, both registrations are removed and the callback never runs.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    /**
     * Cached because removal should go to the observer the listener was added to. A view's
     * observer can change when it attaches to a window.
     */
    public ViewTreeObserver viewTreeObserver;

    public final Runnable callback;

    public PreDrawListener(View view, Runnable runnable) {
        this.view = view;
        this.viewTreeObserver = view.getViewTreeObserver();
        this.callback = runnable;
    }

    public static PreDrawListener listen(View view, Runnable runnable) {
        Objects.requireNonNull(view, "view == null");
        PreDrawListener preDrawListener = new PreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        view.addOnAttachStateChangeListener(preDrawListener);
        return preDrawListener;
    }

    public void removeListeners() {
        // A dead observer throws IllegalStateException if used, so removal falls back to the
        // view's current observer.
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering before the callback keeps it to a single run, even if it triggers another
        // draw.
        removeListeners();
        callback.run();
        // Returning true lets the current draw proceed.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.viewTreeObserver = view.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
    }
}
