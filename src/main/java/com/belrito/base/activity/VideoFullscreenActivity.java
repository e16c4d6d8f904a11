/*
 * Plays one video full screen in a player created for this activity. onCreate reads the "media"
 * URI and the "media_position" extra, hands the player to the layout's PlayerView, and wires the
 * replay, close and forward buttons. onPause calls u(false) and onDestroy calls g0, so every use
 * of the player is tied to this activity's lifecycle.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x_2;
import com.belrito.R;

import app.handlers.VideoClickListener;

/**
 * A product video full screen, from the position given in "media_position"; closing returns the
 * position reached in the same extra.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {

    public static int id;

    private x_2 player;

    public x_2 getPlayer() {
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        player = new x_2(this);
        String media = getIntent().getStringExtra("media");
        // Without a "media" extra no item is set, but the player view and the buttons are still
        // wired.
        if (media != null) {
            player.setMediaItem(MediaItem.fromUri(media));
            player.prepare();
            // Y receives the start position after prepare, and the position is 0 when the extra is
            // missing.
            player.Y(getIntent().getLongExtra("media_position", 0L));
            player.u(true);
        }
        PlayerView playerView = findViewById(R.id.fullscreen_player);
        playerView.setPlayer(player);
        findViewById(R.id.video_replay).setOnClickListener(new VideoClickListener(this, 0));
        findViewById(R.id.video_close).setOnClickListener(new VideoClickListener(this, 1));
        findViewById(R.id.video_forward).setOnClickListener(new app.callback.ViewClickHandler(this));
    }

    @Override
    public void onBackPressed() {
        // Back closes like the close button, so the detail screen resumes from here.
        new VideoClickListener(this, 1).onClick(null);
    }

    @Override
    protected void onPause() {
        // player is always non-null here, because onCreate assigns it before any branch.
        player.u(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // g0 is called on the player before super.onDestroy, so it runs while the activity's own
        // teardown is still pending.
        player.g0();
        super.onDestroy();
    }
}
