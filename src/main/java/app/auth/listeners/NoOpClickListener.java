/*
 * A stateless click listener that ignores every click. Its single shared INSTANCE lets a view stay
 * clickable while doing nothing.
 */
package app.auth.listeners;

import android.view.View;

import com.app.argo.auth.ui.AuthenticationFragment;

import kotlin.reflect.KProperty;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
