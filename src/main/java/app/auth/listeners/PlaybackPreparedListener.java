/*
 * Reacts to the fragment's media player becoming ready by starting a VideoViewDelayCoroutine tied
 * to the fragment.
 */
package app.auth.listeners;

import android.media.MediaPlayer;

import com.app.argo.auth.ui.AuthenticationFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;


public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AuthenticationFragment fragment;

    public PlaybackPreparedListener(AuthenticationFragment authenticationFragment) {
        this.fragment = authenticationFragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The lifecycle scope cancels the coroutine when the fragment is destroyed, and
        // EmptyCoroutineContext adds nothing, so the scope's own main dispatcher runs it.
        AuthenticationFragment authenticationFragment = this.fragment;
        // Launch the coroutine in the fragment's lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(authenticationFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoViewDelayCoroutine());
    }
}
