/*
 * Click handler for the fullscreen video activity. Kind 0 calls u(true) on the player, first
 * seeking with Y(0L) when H() is not above S(). Any other kind finishes the activity with
 * RESULT_OK and the player's S() value stored under media_position.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.VideoFullscreenActivity;

public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoFullscreenActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoFullscreenActivity videoFullscreenActivity = this.activity;
        // Any nonzero kind takes the else branch.
        if (i == 0) {
            if (videoFullscreenActivity.getPlayer().H() <= videoFullscreenActivity.getPlayer().S()) {
                videoFullscreenActivity.getPlayer().Y(0L);
            }
            videoFullscreenActivity.getPlayer().u(true);
        } else {
            Intent intent = new Intent();
            intent.putExtra("media_position", videoFullscreenActivity.getPlayer().S());
            // The value -1 is Activity.RESULT_OK, and the caller reads media_position from this
            // result intent.
            videoFullscreenActivity.setResult(-1, intent);
            videoFullscreenActivity.finish();
        }
    }

    public VideoClickListener(VideoFullscreenActivity videoFullscreenActivity, int i) {
        this.kind = i;
        this.activity = videoFullscreenActivity;
    }
}
