/*
 * Restarts the bound video view each time the media player reports that playback has ended, so the
 * video loops.
 */
package app.auth.listeners;

import android.media.MediaPlayer;

import com.app.argo.auth.databinding.FragmentAuthenticationBinding;

import com.app.argo.auth.ui.AuthenticationFragment;


public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FragmentAuthenticationBinding binding;

    public PlaybackCompletionListener(FragmentAuthenticationBinding videoViewBinding) {
        this.binding = videoViewBinding;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The restart goes through the binding's video view, and the MediaPlayer passed in is not
        // consulted.
        FragmentAuthenticationBinding videoViewBinding = this.binding;
        // Restart playback once the video has ended
        videoViewBinding.videoView.start();
    }
}
