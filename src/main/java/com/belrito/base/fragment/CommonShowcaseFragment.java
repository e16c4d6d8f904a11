/*
 * Builds the home screen from showcases stored in Realm. loadShowcases keeps the active ones
 * inside their publish and expire window and sorts them by numeric order. refreshShowcases puts
 * them into ShowcaseAdapter when the view is created and whenever a LateLoadedEvent arrives while
 * the fragment is started. Each showcase row binds its header, an optional countdown that ticks
 * once a second, an optional see-all button and a horizontal item list: ProductClickHandler for
 * product showcases, ShowcaseItemAdapter for the rest. Static helpers parse dates, colours and
 * orders with fallbacks, so bad stored text hides a value or defaults it instead of throwing.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseActions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.alerts.AppSettings;
import app.alerts.CircleCropTransformation;
import app.alerts.ShowcaseItemClickListener;
import app.callbacks.ActionCallback;
import app.events.LateLoadedEvent;
import app.model.CountdownTimer;
import app.model.Product;
import app.model.ShowcaseItemModel;
import app.model.ShowcaseModel;
import io.realm.Realm;

/**
 * The home screen: the showcases the start-up stored, in their order, each with its title and
 * items (banners, products, collections, countdown timer, discount codes). Showcases loaded after
 * the start (LateLoadedEvent) are added when they arrive.
 */
public class CommonShowcaseFragment extends BaseFragment {
    /** Corner type the search screen is opened with after a scan. */
    public static final String CORNER_TYPE = "TYPE1";
    /** Link of the scan item whose scanner was opened last. */
    public static String pendingScanLink;
    /** Opens the barcode scanner; the result goes to ActionCallback kind 14. */
    public static ActivityResultLauncher<Intent> scannerLauncher;

    /**
     * Created per view; the see-all buttons and the item click listeners all act through it.
     */
    public ShowcaseActions showcaseActions;
    public RecyclerView showcaseList;
    public TextView emptyText;
    public ShowcaseAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX needs registration before the fragment starts;
        // each new fragment overwrites the static launcher.
        scannerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showcase, container, false);
        showcaseActions = new ShowcaseActions(requireActivity());
        showcaseList = view.findViewById(R.id.showcaseList);
        emptyText = view.findViewById(R.id.showcaseEmptyText);
        showcaseList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and keeps this list, so refreshShowcases can clear and refill
        // it in place.
        adapter = new ShowcaseAdapter(this, new ArrayList<>());
        showcaseList.setAdapter(adapter);
        // Filled before the view is returned, so the first layout already shows the stored
        // showcases.
        refreshShowcases();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Events posted while the fragment is stopped are not received; the list keeps what the
        // last refresh read.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread because the handler changes the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLateLoaded(LateLoadedEvent event) {
        refreshShowcases();
    }

    /** Reads the stored showcases again and shows them. */
    public void refreshShowcases() {
        // Before onCreateView there is no adapter and nothing to refresh.
        if (adapter == null) {
            return;
        }
        adapter.showcases.clear();
        adapter.showcases.addAll(loadShowcases());
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(adapter.showcases.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The active stored showcases inside their publish window, sorted by their order. */
    public static List<ShowcaseModel> loadShowcases() {
        List<ShowcaseModel> showcases = new ArrayList<>();
        // One timestamp is used for the whole pass, so every showcase is judged against the same
        // moment.
        long now = System.currentTimeMillis();
        for (ShowcaseModel showcase : Realm.getDefaultInstance().where(ShowcaseModel.class).findAll()) {
            if (!showcase.isActive()) {
                continue;
            }
            long publish = parseTime(showcase.getPublishDate());
            long expire = parseTime(showcase.getExpireDate());
            // A date of 0 means no bound: a publish date tomorrow or an expire date yesterday
            // skips the showcase, and two empty dates keep it; a date equal to now passes.
            if ((publish > 0 && publish > now) || (expire > 0 && expire < now)) {
                continue;
            }
            showcases.add(showcase);
        }
        // Collections.sort is stable, so showcases with equal order keep their Realm order.
        Collections.sort(showcases, (first, second) -> Integer.compare(orderOf(first), orderOf(second)));
        return showcases;
    }

    static int orderOf(ShowcaseModel showcase) {
        try {
            // "3" gives 3; a null, empty or non-numeric order such as "first" throws
            // NumberFormatException and sorts last as Integer.MAX_VALUE.
            return Integer.parseInt(showcase.getOrder());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Milliseconds of an ISO date, or 0 when there is none. */
    static long parseTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // An unparsable date also becomes 0, so a malformed publish or expire date counts as
            // no bound.
            return DateTime.parse(date).getMillis();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The showcase's colour, or the layout's own when it gives none, so a recycled row keeps no other showcase's. */
    static void setColor(TextView view, String color) {
        // The layout's own colours are stored in the tag on first use, before any showcase colour
        // replaces them, so later binds can restore them.
        if (view.getTag(R.id.layoutTextColor) == null) {
            view.setTag(R.id.layoutTextColor, view.getTextColors());
        }
        int parsed = parseColor(color);
        // Because parseColor returns 0 for a missing or invalid colour, "#00000000" also falls
        // back to the layout colour.
        view.setTextColor(parsed != 0 ? ColorStateList.valueOf(parsed) : (ColorStateList) view.getTag(R.id.layoutTextColor));
    }

    static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    static void showText(TextView view, CharSequence text) {
        view.setText(text);
        // A null or empty text hides the view, so an empty title or button takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the image of the url on a plain placeholder colour. */
    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, false);
    }

    /** As loadImage, cropped to a circle for a showcase of shape CIRCLE. */
    static void loadImage(ImageView view, String url, boolean circle) {
        // The placeholder colour is always set first, so a slow or failed image still shows a
        // background.
        view.setBackgroundResource(R.color.showcase_placeholder);
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder<Drawable> request = Glide.with(view).load(url);
            (circle ? request.transform(new CircleCropTransformation(view.getContext())) : request).into(view);
        } else {
            // Without a url the image is cleared, so a recycled view does not keep another item's
            // picture.
            view.setImageDrawable(null);
        }
    }

    /** Whether the showcase shows its items as products (product and automatic product showcases). */
    static boolean isProductShowcase(ShowcaseModel showcase) {
        String type = showcase.getType();
        return "SHOWCASE_PRODUCT".equals(type) || "SHOWCASE_AUTOMATIC_PRODUCT".equals(type);
    }

    /** Whether the showcase's items are full-width banners. */
    static boolean isBannerShowcase(ShowcaseModel showcase) {
        String type = showcase.getType();
        return "SHOWCASE_BANNER".equals(type) || "SHOWCASE_SLIDER".equals(type) || "SHOWCASE_VIDEO".equals(type);
    }

    /** The products of a product showcase: those its items hold, else the stored product each names. */
    static List<Product> productsOf(ShowcaseModel showcase) {
        List<Product> products = new ArrayList<>();
        for (ShowcaseItemModel item : showcase.getItems()) {
            // Products embedded in an item win; only PRODUCT items without them are looked up by
            // target value, and one that is not stored is skipped.
            if (item.getProducts() != null && !item.getProducts().isEmpty()) {
                products.addAll(item.getProducts());
            } else if ("PRODUCT".equals(item.getType())) {
                Product product = AppSettings.findProduct(Realm.getDefaultInstance(), item.getTargetValue());
                if (product != null) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    /**
     * The ShowcaseItemClickListener mode of an item: a product (the stored one, else by id), a
     * collection or tab, a link, the scanner; -1 for items that open nothing (discount, none).
     */
    static int clickMode(ShowcaseItemModel item) {
        String type = item.getType();
        if (type == null) {
            return -1;
        }
        switch (type) {
            case "PRODUCT":
                // A PRODUCT item with embedded products gives 2, one without gives 0; any other
                // type, such as DISCOUNT, falls to -1 and gets no listener.
                return item.getProducts() != null && !item.getProducts().isEmpty() ? 2 : 0;
            case "CATEGORY":
            case "TAB":
                return 1;
            case "LINK":
                return 3;
            case "SCAN":
                return 4;
            default:
                return -1;
        }
    }

    /** The countdown text of a showcase at the given time, e.g. "2 days 03:04:05" or "51:04:05". */
    static String countdownText(android.content.Context context, CountdownTimer timer, long now) {
        // A missing end date parses to 0, so left is negative and the ended text is shown.
        long left = parseTime(timer.endDate) - now;
        if (left <= 0) {
            return context.getString(R.string.showcase_countdown_ended);
        }
        // For 183,845,000 ms left: 183,845 s, 2 days, (51 % 24) = 3 h, 4 min, 5 s, giving "2 days
        // 03:04:05"; without showDays the hours are not wrapped, giving "51:04:05".
        long seconds = left / 1000;
        long days = seconds / 86400;
        // A null showDays counts as false and uses the hours format.
        if (Boolean.TRUE.equals(timer.showDays)) {
            return context.getString(R.string.showcase_countdown_days, days, (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60);
        }
        return context.getString(R.string.showcase_countdown_hours, seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** Updates a countdown text once a second while its view is shown. */
    static final class CountdownTicker implements Runnable {
        final TextView view;
        final CountdownTimer timer;

        CountdownTicker(TextView view, CountdownTimer timer) {
            this.view = view;
            this.timer = timer;
        }

        @Override
        public void run() {
            view.setText(countdownText(view.getContext(), timer, System.currentTimeMillis()));
            // Reschedules itself only while the end is in the future, so the run that shows the
            // ended text is the last one.
            if (parseTime(timer.endDate) > System.currentTimeMillis()) {
                view.postDelayed(this, 1000);
            }
        }
    }

    /** The showcases, one row each: header, countdown and a horizontal row of its items. */
    public static class ShowcaseAdapter extends RecyclerView.Adapter<ShowcaseAdapter.ShowcaseHolder> {
        public final CommonShowcaseFragment fragment;
        public final List<ShowcaseModel> showcases;

        public ShowcaseAdapter(CommonShowcaseFragment fragment, List<ShowcaseModel> showcases) {
            this.fragment = fragment;
            this.showcases = showcases;
        }

        @NonNull
        @Override
        public ShowcaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_section, parent, false);
            return new ShowcaseHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShowcaseHolder holder, int position) {
            ShowcaseModel showcase = showcases.get(position);
            showText(holder.title, showcase.getTitle());
            setColor(holder.title, showcase.getTitleColor());
            holder.title.setGravity(AppUtils.getGravity(showcase.getTitleAlignment()));
            showText(holder.subtitle, showcase.getSubtitle());
            setColor(holder.subtitle, showcase.getTextColor());

            if (holder.ticker != null) {
                // The previous showcase's ticker is removed first; otherwise an old countdown
                // would keep writing into this recycled view.
                holder.countdown.removeCallbacks(holder.ticker);
                holder.ticker = null;
            }
            if ("SHOWCASE_COUNTDOWNTIMER".equals(showcase.getType()) && !TextUtils.isEmpty(showcase.getCountdownEnd())) {
                CountdownTimer timer = new CountdownTimer(showcase.getCountdownEnd(), showcase.getCountdownColor(),
                        showcase.getCollectionId(), showcase.getShowDays());
                holder.countdown.setVisibility(View.VISIBLE);
                setColor(holder.countdown, timer.color);
                holder.ticker = new CountdownTicker(holder.countdown, timer);
                // Runs once at once so the text appears without waiting a second; later ticks come
                // from postDelayed.
                holder.ticker.run();
            } else {
                holder.countdown.setVisibility(View.GONE);
            }

            // The showcase's button opens its collection's product list.
            if (Boolean.TRUE.equals(showcase.getShowButton()) && !TextUtils.isEmpty(showcase.getCollectionId())) {
                showText(holder.button, TextUtils.isEmpty(showcase.getButtonText())
                        ? fragment.getString(R.string.showcase_see_all) : showcase.getButtonText());
                setColor(holder.button, showcase.getButtonColor());
                // The lambda captures this bind's showcase, so the button opens the collection of
                // the row now shown.
                holder.button.setOnClickListener(v -> fragment.showcaseActions.openCurrentTab(
                        showcase.getCollectionId(), "CATEGORY", showcase.getTitle(), null));
            } else {
                holder.button.setVisibility(View.GONE);
                // The listener is cleared so a recycled hidden button cannot open the previous
                // showcase's collection.
                holder.button.setOnClickListener(null);
            }

            if (isProductShowcase(showcase)) {
                // A new item adapter is set on every bind, replacing the recycled row's items.
                holder.items.setAdapter(new ShowcaseActions.ProductClickHandler(fragment.requireActivity(), productsOf(showcase)));
            } else {
                holder.items.setAdapter(new ShowcaseItemAdapter(fragment.showcaseActions, showcase.getItems(), isBannerShowcase(showcase), "CIRCLE".equals(showcase.getShape())));
            }
        }

        @Override
        public int getItemCount() {
            return showcases.size();
        }

        public static class ShowcaseHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView subtitle;
            public final TextView countdown;
            public final TextView button;
            public final RecyclerView items;
            CountdownTicker ticker;

            public ShowcaseHolder(View view) {
                super(view);
                title = view.findViewById(R.id.showcaseTitle);
                subtitle = view.findViewById(R.id.showcaseSubtitle);
                countdown = view.findViewById(R.id.showcaseCountdown);
                button = view.findViewById(R.id.showcaseButton);
                items = view.findViewById(R.id.showcaseItems);
                // The horizontal layout manager is set once per holder; each bind only swaps the
                // adapter.
                items.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            }
        }
    }

    /** The items of a banner, collection, countdown or discount showcase. */
    public static class ShowcaseItemAdapter extends RecyclerView.Adapter<ShowcaseActions.ProductClickHandler.ProductHolder> {
        public final ShowcaseActions actions;
        public final List<ShowcaseItemModel> items;
        public final boolean fullWidth;
        public final boolean circle;

        public ShowcaseItemAdapter(ShowcaseActions actions, List<ShowcaseItemModel> items, boolean fullWidth, boolean circle) {
            this.actions = actions;
            this.items = items;
            this.fullWidth = fullWidth;
            this.circle = circle;
        }

        @NonNull
        @Override
        public ShowcaseActions.ProductClickHandler.ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_card, parent, false);
            // Banner, slider and video items take the parent's full width with a 180 dp tall
            // image; other cards keep the layout's size.
            if (fullWidth) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
                ViewGroup.LayoutParams imageParams = view.findViewById(R.id.showcaseItemImage).getLayoutParams();
                imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageParams.height = AppUtils.dpToPx(parent.getContext(), 180);
            }
            return new ShowcaseActions.ProductClickHandler.ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShowcaseActions.ProductClickHandler.ProductHolder holder, int position) {
            ShowcaseItemModel item = items.get(position);
            showText(holder.title, item.getTitle());
            setColor(holder.title, item.getTextColor());
            if ("DISCOUNT".equals(item.getType()) && !TextUtils.isEmpty(item.getDiscountCode())) {
                // A missing discount value formats as an empty string, and the whole text is
                // trimmed.
                String value = TextUtils.isEmpty(item.getDiscountValue()) ? "" : item.getDiscountValue();
                showText(holder.subtitle, holder.itemView.getContext().getString(R.string.showcase_discount_code, item.getDiscountCode(), value).trim());
            } else {
                showText(holder.subtitle, item.getSubtitle());
            }
            setColor(holder.subtitle, item.getTextColor());
            showText(holder.button, item.getButtonText());
            setColor(holder.button, item.getButtonColor());
            int background = parseColor(item.getBackgroundColor());
            // A missing or invalid colour gives 0, which is transparent, so a recycled card does
            // not keep another item's background.
            holder.itemView.setBackgroundColor(background);
            loadImage(holder.image, item.getImage(), circle);
            int mode = clickMode(item);
            // Items that open nothing get no listener, which also removes the listener a recycled
            // card had before.
            holder.itemView.setOnClickListener(mode < 0 ? null : new ShowcaseItemClickListener(actions, item, mode));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
