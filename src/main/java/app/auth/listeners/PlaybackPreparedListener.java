package app.auth.listeners;

import android.media.MediaPlayer;

import com.app.argo.auth.ui.AuthenticationFragment;

import io.sentry.android.core.a0_2;

import lifecycle.LifecycleScopes;

import reflection.PropertyReference;

/**
 * Runs every time the player becomes prepared. Each prepare therefore launches another
 * VideoViewDelayCoroutine in the fragment's scope, so repeated prepares start repeated coroutines.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AuthenticationFragment fragment;

    public PlaybackPreparedListener(AuthenticationFragment authenticationFragment) {
        this.fragment = authenticationFragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AuthenticationFragment authenticationFragment = this.fragment;
        PropertyReference<Object>[] properties =
                AuthenticationFragment.delegatedProperties;
        // Launch the coroutine in the fragment's lifecycle scope
        a0_2.t(
                LifecycleScopes.scopeOf(authenticationFragment),
                null,
                0,
                new VideoViewDelayCoroutine(null),
                3,
                null);
    }
}
