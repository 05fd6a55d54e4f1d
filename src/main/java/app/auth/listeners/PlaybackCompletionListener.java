package app.auth.listeners;

import android.media.MediaPlayer;

import binding.VideoViewBinding;

import com.app.argo.auth.ui.AuthenticationFragment;


/**
 * Restarts the bound VideoView each time playback completes, so the clip plays in a loop for as
 * long as this listener is attached.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoViewBinding binding;

    public PlaybackCompletionListener(VideoViewBinding videoViewBinding) {
        this.binding = videoViewBinding;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoViewBinding videoViewBinding = this.binding;
        // Restart playback once the video has ended
        videoViewBinding.videoView.start();
    }
}
