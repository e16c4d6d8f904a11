/*
 * Adapts one object to many listener and callback interfaces: each constructor stores a single
 * target together with a numeric kind, and each interface method casts that target to the type it
 * expects and acts on it. Only onResult, onScrollChanged and i read kind to pick a branch; the
 * other methods assume the instance was built with the matching constructor, so calling one on an
 * instance built for another target fails at the cast. Results mostly reach screens as runnables
 * posted to the UI thread. onResult's default branch replaces the application-wide checkout on
 * success, and i reads that same checkout's id when it writes checkout mutations.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.anim.AnimationHelper;
import app.anim.AnimationType;

import app.shop.api.CheckoutQueryWriter;
import app.shop.api.ResultCallback;

import com.android.volley.Response;
import com.google.android.exoplayer2.source.k_2;
import com.hbb20.CountryCodePicker;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseActions;
import com.belrito.base.view.ObservableWebView;
import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.uxcam.internals.gu;

import encoding.PayloadEncoding;


import fragmenttasks.FragmentAction;
import fragmenttasks.FragmentTask;
import fragmenttasks.PageBarHideListener;
import fragmenttasks.UrlBarHideListener;

import graphql.CustomerWriter;
import graphql.GiftCardRequest;

import app.handlers.AddressNavRunnable;
import app.handlers.BasketUpdateTask;
import app.handlers.ChooseAddressTask;

import org.json.JSONObject;

import outline.FieldAppender;

import persistence.EventDatabase;
import persistence.EventStore;

import rangebar.RangeChangeListener;

import app.scanner.ScanResult;
import app.scanner.ScannerIntentBuilder;

import seek.BinarySeeker;
import seek.SeekPoints;
import seek.StreamInfo;

import app.alerts.AppSettings;
import app.alerts.CategoryResolveListener;

import sync.SyncGuard;

import tasks.MainThreadPost;

import video.FrameTimingHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import io.realm.Realm;

/**
 * Implements every interface at once so that a single class can serve as any of these callbacks;
 * which one a given instance serves is fixed by the constructor that built it.
 */
public final class ActionCallback implements SyncGuard.CriticalSection, EventDatabase.CursorFunction,
        BinarySeeker.TimeConverter, k_2.a_2,
        FrameTimingHelper.DisplayHelper.Listener, ResultCallback, CategoryResolveListener,
        CountryCodePicker.OnCountryChangeListener, ObservableWebView.ScrollListener,
        ActivityResultCallback, RangeChangeListener, com.shopify.buy3.b_2.o6_2,
        Response.Listener, ShopneyTabbar.TabListener, gu.ab_2 {

    /**
     * Tag set by each constructor, one value per target type (for example 8 for
     * CommonBasketActivity, 12 for CommonPageFragment, 21 for a gift-card code list); final, so an
     * instance never changes role.
     */
    public final int kind;
    /**
     * The single object the callbacks act on; its runtime type must match kind, since methods cast
     * it without checking.
     */
    public final Object target;

    @Override
    public void onResult(boolean success, Object[] objects) {
        // Kinds 8 and 9 are handled explicitly; every other kind, including 13 from the
        // CommonReviewFragment constructor, falls to the default branch, which casts target to
        // CommonReviewFragment.
        switch (this.kind) {
            case 8: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                int requestCode = CommonBasketActivity.REQUEST_CODE;
                // The result and payload are handed unchanged to BasketUpdateTask and run through
                // runOnUiThread, so the basket screen is updated on the UI thread whatever thread
                // delivered the result.
                commonBasketActivity.runOnUiThread(
                        new BasketUpdateTask(commonBasketActivity, success, objects));
                return;
            }
            case 9: {
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                int requestCode = CommonChooseAdressActivity.REQUEST_CODE;
                // A failure and a success that carries no payload are treated alike. When the
                // screen was opened from MY_ACCOUNT it gets the same ChooseAddressTask(…, 1) as on
                // success; from anywhere else, including a null mFrom, AddressNavRunnable(…, 0)
                // runs instead.
                if (!success || objects == null) {
                    String screenName = commonChooseAdressActivity.mFrom;
                    if (screenName != null && screenName.equals("MY_ACCOUNT")) {
                        commonChooseAdressActivity.runOnUiThread(
                                new ChooseAddressTask(commonChooseAdressActivity, 1));
                        return;
                    }
                    commonChooseAdressActivity.runOnUiThread(
                            new AddressNavRunnable(commonChooseAdressActivity, 0));
                    return;
                }
                commonChooseAdressActivity.runOnUiThread(
                        new ChooseAddressTask(commonChooseAdressActivity, 1));
                return;
            }
            default: {
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                int requestCode = CommonReviewFragment.REQUEST_CODE;
                Objects.requireNonNull(commonReviewFragment);
                // On success the first element must be the checkout; it replaces the
                // application-wide checkout and checkoutUpdated is set before the activity check,
                // so the new checkout is kept even when the fragment is detached and no UI work
                // follows.
                if (success) {
                    BelritoApplication.instance.checkout = (com.shopify.buy3.b_2.b1_2) objects[0];
                    BelritoApplication.instance.checkoutUpdated = true;
                    if (commonReviewFragment.getActivity() == null) {
                        return;
                    }
                    commonReviewFragment.getActivity().runOnUiThread(new FragmentAction(commonReviewFragment, 0));
                } else if (commonReviewFragment.getActivity() != null) {
                    commonReviewFragment.getActivity().runOnUiThread(new FragmentTask(commonReviewFragment, 1));
                }
            }
        }
    }

    @Override
    public Object apply(Object object) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) object;
        PayloadEncoding encoding = EventDatabase.ENCODING;
        while (cursor.moveToNext()) {
            long longValue = cursor.getLong(0);
            Set set = (Set) map.get(longValue);
            // Sets are created on the first row for a key and kept in the map, so later rows with
            // that key add to the same set; entries equal under MetadataEntry's equals collapse
            // into one.
            if (set == null) {
                set = new HashSet();
                map.put(longValue, set);
            }
            set.add(new EventDatabase.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Kind 12 works on the page fragment and every other kind on the URL fragment; both
        // branches hide the bottom bar on a downward scroll and show it again on an upward one
        // under the same rules.
        switch (this.kind) {
            case 12: {
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                // Hide path: not already hiding, scrolling down (top grows, e.g. 250 to 300) and
                // the bar not GONE. toolbarHiding is set before the animation starts so the
                // following scroll events do not start it again; PageBarHideListener is registered
                // in the animation's callbacks.
                if (!commonPageFragment.toolbarHiding && top > oldTop && commonPageFragment.bottomBar.getVisibility() != View.GONE) {
                    commonPageFragment.toolbarHiding = true;
                    AnimationHelper.Composer builder = AnimationHelper.with(AnimationType.SlideOutDown);
                    builder.duration = commonPageFragment.animationDuration;
                    builder.callbacks.add(new PageBarHideListener(commonPageFragment));
                    builder.playOn(commonPageFragment.bottomBar);
                    return;
                } else if (oldTop <= top || commonPageFragment.bottomBar.getVisibility() == View.VISIBLE || (!commonPageFragment.webView.canGoForward() && !commonPageFragment.webView.canGoBack())) {
                    return;
                } else {
                    commonPageFragment.showBottomBar();
                    return;
                }
            }
            default: {
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                // Same rules as the page branch, with UrlBarHideListener registered as the
                // animation callback instead.
                if (!commonUrlFragment.toolbarHiding && top > oldTop && commonUrlFragment.bottomBar.getVisibility() != View.GONE) {
                    commonUrlFragment.toolbarHiding = true;
                    AnimationHelper.Composer builder = AnimationHelper.with(AnimationType.SlideOutDown);
                    builder.duration = commonUrlFragment.animationDuration;
                    builder.callbacks.add(new UrlBarHideListener(commonUrlFragment));
                    builder.playOn(commonUrlFragment.bottomBar);
                    return;
                } else if (oldTop <= top || commonUrlFragment.bottomBar.getVisibility() == View.VISIBLE || (!commonUrlFragment.webView.canGoForward() && !commonUrlFragment.webView.canGoBack())) {
                    return;
                } else {
                    commonUrlFragment.showBottomBar();
                    return;
                }
            }
        }
    }

    @Override
    public void onResolved(boolean z) {
        CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
        int requestCode = CommonSearchFilterActivity.REQUEST_CODE;
        Objects.requireNonNull(commonSearchFilterActivity);
        new Handler(Looper.getMainLooper()).postDelayed(new MainThreadPost(commonSearchFilterActivity, z), 100);
    }

    @Override
    public void onCountrySelected() {
        CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
        commonEditProfileFragment.countryCode = commonEditProfileFragment.countryCodePicker.getSelectedCountryCodeWithPlus();
        commonEditProfileFragment.updatePhoneFormat();
        commonEditProfileFragment.phoneEditText.setHint(commonEditProfileFragment.phoneHintFor(commonEditProfileFragment.countryCodePicker.getSelectedCountryNameCode()));
        commonEditProfileFragment.countryCodeText.setText(commonEditProfileFragment.countryCode);
        ((BelritoBaseActivity) commonEditProfileFragment.getActivity()).getHandler().postDelayed(new androidx.appcompat.widget.a_2(commonEditProfileFragment), 100);
    }

    /**
     * Derives the frame period from the display's refresh rate and puts the offset at 80% of it:
     * at 60 Hz, 1e9 / 60 truncates to 16666666 ns and the offset is 16666666 × 80 / 100 = 13333332
     * ns. Multiplying before dividing keeps the integer result from losing more precision.
     */
    public void updateRefreshRate(Display display) {
        FrameTimingHelper helper = (FrameTimingHelper) this.target;
        Objects.requireNonNull(helper);
        if (display != null) {
            float refreshRate = display.getRefreshRate();
            long frameDurationNs = ((long) (1.0E9d / ((double) refreshRate)));
            helper.vsyncDurationNs = frameDurationNs;
            helper.vsyncOffsetNs = (frameDurationNs * 80) / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.vsyncDurationNs = -9223372036854775807L;
        helper.vsyncOffsetNs = -9223372036854775807L;
    }

    /**
     * Shows the slider's current bounds: when the filter key is price or variants_price both
     * values go through AppUtils.formatPrice with the shop's currency; any other key, including a
     * null key, shows the numbers' plain toString, e.g. 3 and 12.
     */
    public void setPriceRange(Number number, Number number2) {
        FilterRangeTypeFragment filterRangeTypeFragment = (FilterRangeTypeFragment) this.target;
        if (!"price".equals(filterRangeTypeFragment.filter.key) && !"variants_price".equals(filterRangeTypeFragment.filter.key)) {
            filterRangeTypeFragment.minValueText.setText(number.toString());
            filterRangeTypeFragment.maxValueText.setText(number2.toString());
            return;
        }
        filterRangeTypeFragment.minValueText.setText(AppUtils.formatPrice(number.toString(), BelritoApplication.instance.getShopSettings().currency));
        filterRangeTypeFragment.maxValueText.setText(AppUtils.formatPrice(number2.toString(), BelritoApplication.instance.getShopSettings().currency));
    }

    /**
     * Kind 5: computeDelay reads this StreamInfo.
     */
    public ActionCallback(StreamInfo streamInfo) {
        this.kind = 5;
        this.target = streamInfo;
    }

    /**
     * Returns the StreamInfo's getSampleNumber for the given value with no other change; kind is
     * not checked, so the target must be a StreamInfo.
     */
    @Override
    public long computeDelay(long j) {
        return ((StreamInfo) this.target).getSampleNumber(j);
    }

    @Override
    public void a(String str) {
        gu.b((gu) this.target, str);
    }

    public ActionCallback(SeekPoints seekPoints) {
        this.kind = 6;
        this.target = seekPoints;
    }

    /**
     * Kind 7: updateRefreshRate writes the frame timings into this helper.
     */
    public ActionCallback(FrameTimingHelper frameTimingHelper) {
        this.kind = 7;
        this.target = frameTimingHelper;
    }

    /**
     * Kind 21: i writes each string in this list as a gift-card code.
     */
    public ActionCallback(ArrayList arrayList) {
        this.kind = 21;
        this.target = arrayList;
    }

    /**
     * Kind 17: i builds checkoutAttributesUpdateV2 from this input.
     */
    public ActionCallback(com.shopify.buy3.b_2.c1_2 attributesInput) {
        this.kind = 17;
        this.target = attributesInput;
    }

    /**
     * Kind 14: onActivityResult turns scanner results into searches for this fragment.
     */
    public ActionCallback(CommonShowcaseFragment commonShowcaseFragment) {
        this.kind = 14;
        this.target = commonShowcaseFragment;
    }

    /**
     * Kind 20: i builds customerCreate from this input.
     */
    public ActionCallback(com.shopify.buy3.b_2.m3_2 customerInput) {
        this.kind = 20;
        this.target = customerInput;
    }

    /**
     * Kind 12 selects the page-fragment branch of onScrollChanged.
     */
    public ActionCallback(CommonPageFragment commonPageFragment) {
        this.kind = 12;
        this.target = commonPageFragment;
    }

    /**
     * Kind 22: i builds checkoutShippingLineUpdate from this rate; that branch is also where any
     * kind i does not list ends up.
     */
    public ActionCallback(com.shopify.buy3.b_2.k9_2 shippingRate) {
        this.kind = 22;
        this.target = shippingRate;
    }

    /**
     * Kind 13 reaches onResult's default branch, which updates the checkout for this fragment.
     */
    public ActionCallback(CommonReviewFragment commonReviewFragment) {
        this.kind = 13;
        this.target = commonReviewFragment;
    }

    /**
     * Kind 9 selects onResult's address branch for this activity.
     */
    public ActionCallback(CommonChooseAdressActivity commonChooseAdressActivity) {
        this.kind = 9;
        this.target = commonChooseAdressActivity;
    }

    /**
     * Kind 10: onResolved forwards to this activity.
     */
    public ActionCallback(CommonSearchFilterActivity commonSearchFilterActivity) {
        this.kind = 10;
        this.target = commonSearchFilterActivity;
    }

    /**
     * Kind 8 selects onResult's basket branch.
     */
    public ActionCallback(CommonBasketActivity commonBasketActivity) {
        this.kind = 8;
        this.target = commonBasketActivity;
    }

    /**
     * Kind 18: i builds checkoutShippingAddressUpdateV2, and this input writes its own address
     * fields.
     */
    public ActionCallback(com.shopify.buy3.b_2.n5_2 addressInput) {
        this.kind = 18;
        this.target = addressInput;
    }

    /**
     * Kind 11: onCountrySelected updates this fragment's phone fields.
     */
    public ActionCallback(CommonEditProfileFragment commonEditProfileFragment) {
        this.kind = 11;
        this.target = commonEditProfileFragment;
    }

    public ActionCallback(gu guVar) {
        this.kind = 25;
        this.target = guVar;
    }

    /**
     * Kind 16: setPriceRange updates this fragment's bound labels.
     */
    public ActionCallback(FilterRangeTypeFragment filterRangeTypeFragment) {
        this.kind = 16;
        this.target = filterRangeTypeFragment;
    }

    public ActionCallback(Theme1MainTabbarActivity theme1MainTabbarActivity) {
        this.kind = 24;
        this.target = theme1MainTabbarActivity;
    }

    /**
     * Kind 0: DispatchTask wraps the uploader's EventStore in this callback and passes it to
     * SyncGuard.runCriticalSection as the CriticalSection whose execute returns the result of
     * cleanUp.
     */
    public ActionCallback(EventStore eventStore) {
        this.kind = 0;
        this.target = eventStore;
    }

    @Override
    public Object execute() {
        return ((EventStore) this.target).cleanUp();
    }

    /**
     * Kind 19: i builds customerAccessTokenCreate from this input.
     */
    public ActionCallback(com.shopify.buy3.b_2.c3_2 tokenInput) {
        this.kind = 19;
        this.target = tokenInput;
    }

    /**
     * Turns a finished scan into a search: the result is parsed from the activity result's code
     * and data, and a null or empty contents string ends here with no navigation.
     */
    @Override
    public void onActivityResult(Object object) {
        CommonShowcaseFragment commonShowcaseFragment = (CommonShowcaseFragment) this.target;
        ActivityResult activityResult = (ActivityResult) object;
        String str = CommonShowcaseFragment.CORNER_TYPE;
        Objects.requireNonNull(commonShowcaseFragment);
        ScanResult scanResult = ScannerIntentBuilder.parseResult(activityResult.getResultCode(), activityResult.getData());
        String contents = (String) scanResult.contents;
        if (contents != null && !TextUtils.isEmpty(contents)) {
            ShowcaseActions showcaseActions = commonShowcaseFragment.showcaseActions;
            String str2 = CommonShowcaseFragment.CORNER_TYPE;
            String scanText = AppUtils.scanText(scanResult);
            Objects.requireNonNull(showcaseActions);
            // The theme is read from AppSettings in the default Realm on each result; theme6 opens
            // CommonSearchFilterActivity directly with cornerType and scan_result extras, every
            // other theme goes through AppUtils.openSearchResults tagged SHOWCASE. The text passed
            // on is AppUtils.scanText of the whole result, not the raw contents.
            String theme = AppSettings.get(Realm.getDefaultInstance()).getTheme();
            if (theme.equals("theme6")) {
                Intent intent = new Intent(showcaseActions.context, CommonSearchFilterActivity.class);
                intent.putExtra("cornerType", str2);
                intent.putExtra("scan_result", scanText);
                showcaseActions.context.startActivity(intent);
                return;
            }
            AppUtils.openSearchResults(showcaseActions.context, str2, scanText, null, null, null, "SHOWCASE");
        }
    }

    /**
     * Kind 23: a Volley success is passed to the wrapped ResultCallback as success true with the
     * body, so the response must be a JSONObject or the cast fails.
     */
    @Override
    public void onResponse(Object obj) {
        ((ResultCallback) this.target).onResult(true, (JSONObject) obj);
        Log.i("suc", "s");
    }

    public ActionCallback(ResultCallback resultCallback) {
        this.kind = 23;
        this.target = resultCallback;
    }

    /**
     * After query.b receives the mutation name, appends arguments in parentheses and a selection
     * set in braces to query.a, chosen by kind: 17 attributes, 18 shipping address, 19 access
     * token, 20 customer create, 21 gift cards, any other a shipping line. Checkout mutations (all
     * but 19 and 20) read the application-wide checkout's id, so a checkout must be stored first,
     * e.g. by onResult's default branch. Each mutation also selects a user-errors list.
     */
    @Override
    public void i(com.shopify.buy3.b_2.n6_2 query) {
        String str2;
        int currentKind = this.kind;
        if (currentKind == 17) {
            com.shopify.buy3.b_2.c1_2 attributesInput = (com.shopify.buy3.b_2.c1_2) this.target;
            GiftCardRequest giftCardRequest = BelritoApplication.instance.checkout.getId();
            query.b("checkoutAttributesUpdateV2");
            query.a.append("(checkoutId:");
            CustomerWriter.appendQuoted(query.a, giftCardRequest.value);
            query.a.append(",input:");
            StringBuilder sb = query.a;
            Objects.requireNonNull(attributesInput);
            sb.append('{');
            // Optional fields are written only when their h flag is set, and a set flag with a
            // null value writes literal null. str2 starts empty and becomes a comma once a field
            // is written, so commas fall only between fields: note absent, two attributes and
            // allowPartialAddresses true give {customAttributes:[x,y],allowPartialAddresses:true}.
            if (attributesInput.a.h) {
                sb.append("");
                sb.append("note:");
                Object obj = attributesInput.a.a;
                if (obj != null) {
                    CustomerWriter.appendQuoted(sb, (String) obj);
                } else {
                    sb.append("null");
                }
                str2 = ",";
            } else {
                str2 = "";
            }
            if (attributesInput.h.h) {
                sb.append(str2);
                sb.append("customAttributes:");
                if (attributesInput.h.a != null) {
                    sb.append('[');
                    Iterator<com.shopify.buy3.b_2.m_2> it = attributesInput.h.a.iterator();
                    // The first attribute is written with no separator and each later one after a
                    // comma; an empty list gives [].
                    if (it.hasNext()) {
                        it.next().a(sb.append(""));
                        while (it.hasNext()) {
                            it.next().a(sb.append(','));
                        }
                    }
                    sb.append(']');
                } else {
                    sb.append("null");
                }
                str2 = ",";
            }
            if (attributesInput.i.h) {
                sb.append(str2);
                sb.append("allowPartialAddresses:");
                Object obj2 = attributesInput.i.a;
                if (obj2 != null) {
                    // allowPartialAddresses is appended unquoted, as its value's string form.
                    sb.append(obj2);
                } else {
                    sb.append("null");
                }
            }
            sb.append('}');
            query.a.append(')');
            query.a.append('{');
            StringBuilder sb2 = query.a;
            sb2.append("checkout");
            sb2.append('{');
            // Selects only webUrl, note and ready of the updated checkout, unlike the other
            // checkout mutations, whose fields come from CheckoutQueryWriter.
            CustomerWriter<com.shopify.buy3.b_2.e2_2> checkoutQuery = new com.shopify.buy3.b_2.e2_2(sb2);
            checkoutQuery.addField("webUrl");
            checkoutQuery.addField("note");
            checkoutQuery.addField("ready");
            sb2.append('}');
            sb2.append(',');
            sb2.append("checkoutUserErrors");
            sb2.append('{');
            sb2.append("code");
            sb2.append(',');
            sb2.append("field");
            sb2.append(',');
            sb2.append("message");
            sb2.append('}');
            query.a.append('}');
        } else if (currentKind == 18) {
            com.shopify.buy3.b_2.n5_2 addressInput = (com.shopify.buy3.b_2.n5_2) this.target;
            GiftCardRequest giftCardRequest2 = BelritoApplication.instance.checkout.getId();
            query.b("checkoutShippingAddressUpdateV2");
            query.a.append("(shippingAddress:");
            // The address input appends its own object literal, and shippingAddress comes before
            // checkoutId in this mutation.
            addressInput.a(query.a);
            query.a.append(",checkoutId:");
            CustomerWriter.appendQuoted(query.a, giftCardRequest2.value);
            query.a.append(')');
            query.a.append('{');
            StringBuilder sb3 = query.a;
            CheckoutQueryWriter checkoutFieldsWriter = new CheckoutQueryWriter();
            sb3.append("checkout");
            sb3.append('{');
            checkoutFieldsWriter.b(new com.shopify.buy3.b_2.e2_2(sb3));
            sb3.append('}');
            sb3.append(',');
            sb3.append("checkoutUserErrors");
            sb3.append('{');
            sb3.append("code");
            sb3.append(',');
            sb3.append("field");
            sb3.append(',');
            sb3.append("message");
            sb3.append('}');
            query.a.append('}');
        } else if (currentKind == 19) {
            com.shopify.buy3.b_2.c3_2 tokenInput = (com.shopify.buy3.b_2.c3_2) this.target;
            query.b("customerAccessTokenCreate");
            query.a.append("(input:");
            StringBuilder sb4 = query.a;
            Objects.requireNonNull(tokenInput);
            sb4.append('{');
            sb4.append("");
            sb4.append("email:");
            // Email and password are always written, so this input needs no separator logic;
            // appendQuotedThen receives the comma and the password label, and the next line writes
            // the password after them.
            FieldAppender.appendQuotedThen(tokenInput.a, sb4, ",", "password:");
            CustomerWriter.appendQuoted(sb4, tokenInput.h.toString());
            sb4.append('}');
            query.a.append(')');
            query.a.append('{');
            StringBuilder sb5 = query.a;
            sb5.append("customerAccessToken");
            sb5.append('{');
            sb5.append("accessToken");
            sb5.append(',');
            sb5.append("expiresAt");
            sb5.append('}');
            sb5.append(',');
            sb5.append("customerUserErrors");
            sb5.append('{');
            sb5.append("field");
            sb5.append(',');
            sb5.append("message");
            sb5.append('}');
            query.a.append('}');
        } else if (currentKind == 20) {
            com.shopify.buy3.b_2.m3_2 customerInput = (com.shopify.buy3.b_2.m3_2) this.target;
            query.b("customerCreate");
            query.a.append("(input:");
            StringBuilder sb6 = query.a;
            Objects.requireNonNull(customerInput);
            sb6.append('{');
            sb6.append("");
            sb6.append("email:");
            FieldAppender.appendQuotedThen(customerInput.a, sb6, ",", "password:");
            CustomerWriter.appendQuoted(sb6, customerInput.h.toString());
            // The optional name, phone and marketing fields each start with a comma because email
            // and password always come before them; acceptsMarketing is appended unquoted.
            if (customerInput.i.h) {
                sb6.append(",");
                sb6.append("firstName:");
                Object obj3 = customerInput.i.a;
                if (obj3 != null) {
                    CustomerWriter.appendQuoted(sb6, (String) obj3);
                } else {
                    sb6.append("null");
                }
            }
            if (customerInput.j.h) {
                sb6.append(",");
                sb6.append("lastName:");
                Object obj4 = customerInput.j.a;
                if (obj4 != null) {
                    CustomerWriter.appendQuoted(sb6, (String) obj4);
                } else {
                    sb6.append("null");
                }
            }
            if (customerInput.k.h) {
                sb6.append(",");
                sb6.append("phone:");
                Object obj5 = customerInput.k.a;
                if (obj5 != null) {
                    CustomerWriter.appendQuoted(sb6, (String) obj5);
                } else {
                    sb6.append("null");
                }
            }
            if (customerInput.l.h) {
                sb6.append(",");
                sb6.append("acceptsMarketing:");
                Object obj6 = customerInput.l.a;
                if (obj6 != null) {
                    sb6.append(obj6);
                } else {
                    sb6.append("null");
                }
            }
            sb6.append('}');
            query.a.append(')');
            query.a.append('{');
            StringBuilder sb7 = query.a;
            sb7.append("customer");
            sb7.append('{');
            sb7.append("id");
            sb7.append(',');
            sb7.append("email");
            sb7.append(',');
            sb7.append("firstName");
            sb7.append(',');
            sb7.append("lastName");
            sb7.append(',');
            sb7.append("acceptsMarketing");
            sb7.append('}');
            sb7.append(',');
            sb7.append("customerUserErrors");
            sb7.append('{');
            sb7.append("code");
            sb7.append(',');
            sb7.append("field");
            sb7.append(',');
            sb7.append("message");
            sb7.append('}');
            query.a.append('}');
        } else if (currentKind != 21) {
            com.shopify.buy3.b_2.k9_2 shippingRate = (com.shopify.buy3.b_2.k9_2) this.target;
            GiftCardRequest giftCardRequest3 = BelritoApplication.instance.checkout.getId();
            String n = shippingRate.n();
            query.b("checkoutShippingLineUpdate");
            query.a.append("(checkoutId:");
            CustomerWriter.appendQuoted(query.a, giftCardRequest3.value);
            query.a.append(",shippingRateHandle:");
            CustomerWriter.appendQuoted(query.a, n.toString());
            query.a.append(')');
            query.a.append('{');
            StringBuilder sb8 = query.a;
            CheckoutQueryWriter checkoutFieldsWriter2 = new CheckoutQueryWriter();
            sb8.append("checkout");
            sb8.append('{');
            checkoutFieldsWriter2.b(new com.shopify.buy3.b_2.e2_2(sb8));
            sb8.append('}');
            sb8.append(',');
            sb8.append("checkoutUserErrors");
            sb8.append('{');
            sb8.append("code");
            sb8.append(',');
            sb8.append("field");
            sb8.append(',');
            sb8.append("message");
            sb8.append('}');
            query.a.append('}');
        } else {
            List<String> list = (ArrayList) this.target;
            GiftCardRequest giftCardRequest4 = BelritoApplication.instance.checkout.getId();
            query.b("checkoutGiftCardsAppend");
            query.a.append("(giftCardCodes:");
            query.a.append('[');
            // str11 starts empty and becomes a comma after the first code, so codes A and B give
            // giftCardCodes:[A,B], each written by appendQuoted; an empty list gives
            // giftCardCodes:[].
            String str11 = "";
            for (String str12 : list) {
                query.a.append(str11);
                CustomerWriter.appendQuoted(query.a, str12.toString());
                str11 = ",";
            }
            query.a.append(']');
            query.a.append(",checkoutId:");
            CustomerWriter.appendQuoted(query.a, giftCardRequest4.value);
            query.a.append(')');
            query.a.append('{');
            // Here checkoutUserErrors is selected before checkout, the reverse of the other
            // checkout mutations.
            StringBuilder sb9 = query.a;
            sb9.append("checkoutUserErrors");
            sb9.append('{');
            sb9.append("code");
            sb9.append(',');
            sb9.append("field");
            sb9.append(',');
            sb9.append("message");
            sb9.append('}');
            CheckoutQueryWriter checkoutQueryWriter = new CheckoutQueryWriter();
            sb9.append(',');
            sb9.append("checkout");
            sb9.append('{');
            checkoutQueryWriter.b(new com.shopify.buy3.b_2.e2_2(sb9));
            sb9.append('}');
            query.a.append('}');
        }
    }

    /** The URL fragment's scroll listener (onScrollChanged, default branch). */
    public ActionCallback(CommonUrlFragment commonUrlFragment) {
        this.kind = 26;
        this.target = commonUrlFragment;
    }
}
