/*
 * Enables or disables the login button according to a checkbox. When checked, the button is fully
 * opaque and gets an AuthClickListener with action 1. When unchecked, it is half transparent and
 * gets the shared no-op listener, so it stays clickable but does nothing. Each change replaces the
 * previous listener.
 */
package app.auth.listeners;

import android.widget.CompoundButton;

import com.app.argo.auth.ui.AuthenticationFragment;

import com.app.argo.auth.databinding.FragmentAuthenticationBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class CheckedAlphaListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentAuthenticationBinding binding;
    public final AuthenticationFragment fragment;

    public CheckedAlphaListener(FragmentAuthenticationBinding authLayoutBinding, AuthenticationFragment authenticationFragment) {
        this.binding = authLayoutBinding;
        this.fragment = authenticationFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.binding.btnLogIn.setAlpha(1.0f);
            this.binding.btnLogIn.setOnClickListener(new AuthClickListener(this.fragment, 1));
            return;
        }
        this.binding.btnLogIn.setAlpha(0.5f);
        // The singleton is reused, so repeated unchecks create no new objects.
        this.binding.btnLogIn.setOnClickListener(NoOpClickListener.INSTANCE);
    }
}
