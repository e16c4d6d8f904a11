/*
 * Keeps a video's overlay and images in step with ExoPlayer playback. The overlay is hidden once
 * playback reaches STATE_ENDED, and any change in playing state shows the overlay and controls.
 * The thumbnail and poster are hidden only when playback starts.
 */
package app.handlers

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class PlayerOverlayListener(
    val overlayLayout: RelativeLayout,
    val thumbnailView: ImageView,
    val posterView: ImageView,
    val playerView: PlayerView,
    val controlsView: ImageView
) : Player.Listener {

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            // Playback has ended
            overlayLayout.visibility = View.GONE
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            thumbnailView.visibility = View.GONE
            posterView.visibility = View.GONE
        }
        // This also runs on pause, not only on start.
        playerView.controllerHideOnTouch = true
        overlayLayout.visibility = View.VISIBLE
        controlsView.visibility = View.VISIBLE
    }
}
