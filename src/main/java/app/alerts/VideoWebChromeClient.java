/*
 * Moves a web page's fullscreen video view into a separate container while hiding the normal
 * content view, and puts the page back when it leaves fullscreen or the video finishes.
 * onShowCustomView sets the shared state (shown flag, container, callback) and onHideCustomView
 * clears it, each telling fullscreenListener once. The three-argument constructor must be used
 * before fullscreen is entered, since both paths touch contentView and videoContainer. Page
 * permission requests are answered on the UI thread by comparing hosts, and file picking is handed
 * to the host through an intent while the page's callback waits in filePathCallback.
 */
package app.alerts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.BelritoBaseActivity;

public class VideoWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public View contentView;
    public ViewGroup videoContainer;
    /**
     * True only between a handled onShowCustomView and the next onHideCustomView; it stops a hide
     * without a prior show from touching the views.
     */
    public boolean isCustomViewShown;
    public FrameLayout customViewContainer;
    public CustomViewCallback customViewCallback;
    /**
     * Expected to be a Fragment or Activity for file choosing, and must be the host activity type
     * for permission requests, where it is cast without a check.
     */
    public Object host;
    /**
     * Holds the page's pending chooser callback until a result is delivered to it; a new chooser
     * first cancels any older one.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public FullscreenListener fullscreenListener;

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    public VideoWebChromeClient() {
    }

    public VideoWebChromeClient(Object host, View contentView, ViewGroup videoContainer) {
        this.host = host;
        this.contentView = contentView;
        this.videoContainer = videoContainer;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The orientation hint is dropped, so both show paths behave the same.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View paramView, CustomViewCallback viewCallback) {
        // A view that is not a FrameLayout is ignored, leaving the page as it was and the listener
        // untold.
        if (paramView instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) paramView;
            View focusedChild = frameLayout.getFocusedChild();
            isCustomViewShown = true;
            customViewContainer = frameLayout;
            customViewCallback = viewCallback;
            contentView.setVisibility(View.INVISIBLE);
            videoContainer.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.videoContainer.setVisibility(View.VISIBLE);
            // Only a focused VideoView child gets these listeners; other players never trigger the
            // completion-driven hide.
            if (focusedChild instanceof VideoView) {
                VideoView videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(true);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishing playback leaves fullscreen just as if the page had asked to.
        onHideCustomView();
    }

    @Override
    public void onHideCustomView() {
        if (isCustomViewShown) {
            videoContainer.setVisibility(View.INVISIBLE);
            videoContainer.removeView(customViewContainer);
            contentView.setVisibility(View.VISIBLE);
            // A callback whose class name contains ".chromium." is not told the view was hidden;
            // any other non-null callback is.
            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }
            // Resetting here lets a second hide call, such as completion followed by the page's
            // own exit, do nothing.
            isCustomViewShown = false;
            customViewContainer = null;
            customViewCallback = null;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreenChanged(false);
            }
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        ((BelritoBaseActivity) this.host).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the page the screen opened gets what it asks for; another origin is refused.
                Uri page = Uri.parse(String.valueOf(((BelritoBaseActivity) host).getIntent().getStringExtra("url")));
                if (page.getHost() != null && page.getHost().equals(request.getOrigin().getHost())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Passing null tells the page its earlier chooser was cancelled, so it is not left
        // waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }

        this.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();

        try {
            // The result for this chooser comes back to the host with request code 100.
            if(this.host instanceof Fragment) {
                ((Fragment) this.host).startActivityForResult(intent, 100);
            } else if(this.host instanceof Activity) {
                ((Activity)this.host).startActivityForResult(intent, 100);
            }
        } catch (ActivityNotFoundException e) {
            // Returning false with no callback held tells the WebView no chooser opened.
            VideoWebChromeClient.this.filePathCallback = null;
            return false;
        }
        return true;
    }
}
