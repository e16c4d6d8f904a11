/*
 * Builds a ViewPager gallery from the product's media. When there is no media it falls back to a
 * single image page from the product's image URL, and it posts HideIndicatorEvent when fewer than
 * two pages exist. Video pages (type VIDEO with a URL) get their own x_2 attached to a PlayerView
 * and kept in players until destroyItem detaches and releases it. Every other page loads an image
 * with Glide. A tap on that image opens ExternalVideoActivity for EXTERNAL_VIDEO and
 * Theme2ShowPhotoActivity otherwise. The full-screen control posts VideoFullscreenEvent with the
 * video URL and the player's S() value.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x_2;
import com.belrito.R;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.model.Product;
import events.HideIndicatorEvent;
import app.handlers.PlayerOverlayListener;
import events.VideoFullscreenEvent;

/**
 * The product detail gallery: one page per image or video of the product. Images open the photo
 * viewer; videos play in place and open full screen from where they are.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {

    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_EXTERNAL_VIDEO = "EXTERNAL_VIDEO";

    public final Context context;
    public final Product product;
    /**
     * Filled only in the constructor, so getCount stays fixed for the adapter's life.
     */
    public final List<Media> mediaList = new ArrayList<>();
    /** The video players made so far, one per video page. */
    public final List<x_2> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Context context, Product product) {
        this.context = context;
        this.product = product;
        if (product.getMedia() != null) {
            mediaList.addAll(product.getMedia());
        }
        // A product without media still shows its main image.
        if (mediaList.isEmpty() && !TextUtils.isEmpty(product.getImageUrl())) {
            Media image = new Media();
            image.type = "IMAGE";
            image.url = product.getImageUrl();
            mediaList.add(image);
        }
        // Posted from the constructor on the default EventBus when there are zero or one pages,
        // since a page indicator has nothing to switch between.
        if (mediaList.size() < 2) {
            EventBus.getDefault().post(new HideIndicatorEvent());
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_product_detail_media, container, false);
        ImageView imageView = page.findViewById(R.id.media_image);
        PlayerView playerView = page.findViewById(R.id.video_player);
        ImageView fullscreenView = page.findViewById(R.id.video_fullscreen);
        // Image pages prefer the preview URL and fall back to the media URL.
        String preview = !TextUtils.isEmpty(media.getPreviewUrl()) ? media.getPreviewUrl() : media.getUrl();
        // A VIDEO entry with an empty URL is treated as an image page, using its preview.
        if (TYPE_VIDEO.equals(media.getType()) && !TextUtils.isEmpty(media.getUrl())) {
            x_2 player = new x_2(context);
            player.setMediaItem(MediaItem.fromUri(media.getUrl()));
            player.prepare();
            // Tracked so pausePlayers can reach every live player; destroyItem removes it again.
            players.add(player);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // The preview shows over the player until it plays; the overlay with the full-screen
            // control comes with playback (PlayerOverlayListener).
            ImageView posterView = page.findViewById(R.id.video_poster);
            if (!TextUtils.isEmpty(media.getPreviewUrl())) {
                Glide.with(context).load(media.getPreviewUrl()).into(posterView);
                posterView.setVisibility(View.VISIBLE);
            }
            player.addListener(new PlayerOverlayListener(page.findViewById(R.id.video_overlay), imageView, posterView, playerView, fullscreenView));
            fullscreenView.setOnClickListener(v -> {
                player.u(false);
                // u(false) is called on this page's player before the event is posted with the URL
                // and S().
                EventBus.getDefault().post(new VideoFullscreenEvent(media.getUrl(), player.S()));
            });
        } else {
            if (!TextUtils.isEmpty(preview)) {
                Glide.with(context).load(preview).into(imageView);
            }
            imageView.setOnClickListener(v -> {
                // The type is checked at tap time, so an external video shows its preview image in
                // the pager and opens elsewhere instead of playing here.
                if (TYPE_EXTERNAL_VIDEO.equals(media.getType())) {
                    context.startActivity(new Intent(context, com.belrito.base.activity.ExternalVideoActivity.class).putExtra("url", media.getUrl()));
                    return;
                }
                Intent intent = new Intent(context, Theme2ShowPhotoActivity.class);
                intent.putExtra("productId", product.getId());
                intent.putExtra("url", media.getUrl());
                context.startActivity(intent);
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only video pages have a player set on their PlayerView, so image pages skip straight to
        // removal.
        PlayerView playerView = ((View) object).findViewById(R.id.video_player);
        if (playerView != null && playerView.getPlayer() instanceof x_2) {
            x_2 player = (x_2) playerView.getPlayer();
            // The player is detached from the view and dropped from players before release, so
            // pausePlayers never calls a released player.
            playerView.setPlayer(null);
            players.remove(player);
            player.release();
        }
        container.removeView((View) object);
    }

    /** Pauses every video of the gallery. */
    public void pausePlayers() {
        for (x_2 player : players) {
            player.u(false);
        }
    }
}
