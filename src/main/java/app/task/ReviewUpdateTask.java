/*
 * Performs one of thirty deferred actions, chosen by the integer kind that each constructor fixes
 * along with a target object and a payload. run() switches on kind, casts both fields back to the
 * types that constructor took, and does the matching work. The actions are a one-time provider
 * hand-over, adding to a lazily filled deferred list, event delivery, returning a barcode scan as
 * an activity result, basket quantity updates, and login and sign-up outcomes. Others update the
 * review, chat, blog, order, page and shipping screens, handle start-up data, and open a chat
 * request. All three fields are final, so an instance always repeats the same action. The pairing
 * of constructor and case is the only contract: a new action needs a new kind value, a constructor
 * and a case together.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.a_2$a;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.OptionListType;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.ScanActivity$PreviewAuthCallback;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.chat.ChatMessageListener;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonReviewFragment$ReviewSubmitCallback;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.TouchImageView;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.alerts.ChatLoadCallback;
import app.alerts.ParsedOrderCallback;
import app.alerts.PermissionOrExitRunnable;
import app.alerts.WeglotTranslationHelper;

import org.greenrobot.eventbus.EventBus;

import app.dispatch.TaggedCallback;

import app.events.Event;
import app.events.EventListener;

import graph.QueryCall;

import app.handlers.BlogResultCallback;
import app.handlers.FilterCallback;
import app.handlers.LoginResultCallback;
import app.handlers.LoginUiTask;

import com.bumptech.glide.Glide;

import app.inject.Deferred;

import graphql.Inputs;

import app.messages.FilterResultMessage;

import app.model.Customer;
import model.CategoryTranslationCallback;
import app.model.AppConfig;
import app.model.ChatMessage;
import app.model.ChatItem;
import app.model.PageItem;
import model.CountrySettings;

import app.orders.OrderDisplayCallback;

import com.belrito.R;

import app.scanner.ScanEvent;
import app.scanner.ScanPreview;

import app.shop.api.ActionCallback;
import app.shop.api.BlogFields;
import app.shop.api.ConfigCallback;
import app.shop.api.ProductRecommendationsCallback;
import app.shop.api.ShopifyApi;
import app.shop.api.ShowcaseCallbackHolder;

import app.shop.util.CallbackDispatcher;

import app.tasks.Provider;
import app.tasks.ServiceManagerCallback;

import app.translation.LineItemChange;

import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;

/**
 * Runnable that performs one of several deferred actions; {@code kind} selects the action,
 * {@code target} and {@code payload} carry its two arguments.
 */
public final class ReviewUpdateTask implements Runnable {
    /**
     * Selects the case in run(). Values 0 to 28 each have their own case; 29, set only by the
     * String/ActionCallback constructor, falls through to the default branch.
     */
    public final int kind;
    /**
     * The object acted on. Its real type depends on kind and is recovered by a cast in run(), so a
     * constructor and case that disagree fail with ClassCastException at run time.
     */
    public final Object target;
    /**
     * Second argument of the action. Some kinds accept null here, such as a failed login in kind
     * 5, no message in kinds 8 and 23, or no follow-up action in kind 12.
     */
    public final Object payload;

    /**
     * Each case casts, acts and breaks, so exactly one action runs per call. Kinds that touch
     * views or adapters must run on the main thread, since Android views may only be changed
     * there.
     */
    @Override
    public final void run() {
        int type = kind;
        // Set only by kind 3, and only when a snapshot file is written. It stays null in every
        // other case, including the default case, which reads it.
        String imagePath = null;
        switch (type) {
            case 0: {
                ProviderHolder holder = (ProviderHolder) target;
                Deferred deferred = (Deferred) payload;
                // The holder takes a delegate only once. If delegate no longer equals
                // ProviderDefaults.EMPTY, the call throws before any field changes.
                if (holder.delegate != ProviderDefaults.EMPTY) throw new IllegalStateException("provide() can be called only once.");
                Provider provider;
                // pending and delegate change inside one block synchronized on the holder. Other
                // code that locks the holder therefore sees either the old pair or the new pair,
                // never a mix.
                synchronized (holder) {
                    provider = holder.pending;
                    holder.pending = null;
                    holder.delegate = deferred;
                }
                // Throws NullPointerException when nothing was pending. A successful hand-over
                // therefore also requires that a provider was stored before this call.
                Objects.requireNonNull(provider);
                break;
            }
            case 1: {
                DeferredList list = (DeferredList) target;
                Deferred deferred = (Deferred) payload;
                // While values is null, the deferred is queued unresolved in pending. Once values
                // exists, the deferred is resolved at once with get() and its result appended.
                // Both branches hold the list's lock, so an add cannot interleave with code that
                // swaps pending for values under the same lock.
                synchronized (list) {
                    if (list.values == null) {
                        list.pending.add(deferred);
                    } else {
                        list.values.add(deferred.get());
                    }
                }
                break;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) target;
                Event event = (Event) payload;
                ((EventListener) entry.getKey()).handle(event);
                break;
            }
            case 3: {
                a_2$a holder = (a_2$a) target;
                ScanEvent event = (ScanEvent) payload;
                com.journeyapps.barcodescanner.a_2 scanner = holder.this$0;
                // Store a JPEG snapshot of the scanned frame when the caller asked for it
                if (scanner.d) {
                    ScanPreview preview = event.preview;
                    Objects.requireNonNull(preview);
                    // The crop rectangle spans the whole frame, so the JPEG holds every pixel.
                    // Quality 90 is used for this intermediate; the final file is written again at
                    // quality 100 below.
                    Rect rect = new Rect(0, 0, preview.frame.getWidth(), preview.frame.getHeight());
                    YuvImage image = new YuvImage((byte[]) preview.frame.data, preview.format, preview.frame.getWidth(), preview.frame.getHeight(), null);
                    // The YUV frame is first compressed to JPEG in memory because BitmapFactory
                    // cannot decode raw YUV bytes. These JPEG bytes are then decoded into a
                    // Bitmap.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compressToJpeg(rect, 90, stream);
                    byte[] bytes = stream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and half height, a quarter of the
                    // pixels. For example, a 1920x1080 frame becomes a 960x540 bitmap.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    // A rotated copy is made only for a nonzero angle. With 90 degrees, width and
                    // height swap, so the 960x540 bitmap becomes 540x960.
                    if (preview.rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(preview.rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // createTempFile inserts a unique part between prefix and suffix in the
                        // cache directory, so repeated scans do not overwrite each other. On
                        // IOException only a warning is logged, imagePath stays null, and the
                        // intent below goes out without SCAN_RESULT_IMAGE_PATH.
                        File file = File.createTempFile("barcodeimage", ".jpg", scanner.a.getCacheDir());
                        FileOutputStream fileStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        imagePath = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("a", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                // The extras use the key names of the ZXing scan intent, so a caller that reads a
                // standard ZXing scan result can read this one the same way.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", event.result.a);
                intent.putExtra("SCAN_RESULT_FORMAT", event.result.d.toString());
                byte[] rawBytes = event.result.b;
                // Raw bytes are attached only when present and non-empty, so a reader must treat
                // SCAN_RESULT_BYTES as optional.
                if (rawBytes != null && rawBytes.length > 0) intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                Map metadata = event.result.e;
                // Every metadata extra is optional, because each key is added only when the
                // metadata map contains it.
                if (metadata != null) {
                    ResultMetadataType upcKey = ResultMetadataType.UPC_EAN_EXTENSION;
                    if (metadata.containsKey(upcKey))
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(upcKey).toString());
                    // Orientation is stored as a Number and passed on as an int, while the error
                    // correction level is passed on as the stored String.
                    Number number = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (number != null)
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    String level = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (level != null)
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level);
                    // Byte segments are numbered from 0 in iteration order. Two segments give
                    // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1, so a reader
                    // probes increasing indices until a key is missing.
                    Iterable iterable = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (iterable != null) {
                        int segmentIndex = 0;
                        for (byte[] segment : (Iterable<byte[]>) iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, segment);
                            segmentIndex++;
                        }
                    }
                }
                if (imagePath != null) intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                // -1 is Activity.RESULT_OK. The result intent is set before the next call runs.
                scanner.a.setResult(-1, intent);
                scanner.a();
                break;
            }
            case 4: {
                CommonBasketActivity.BasketUpdateCallback holder = (CommonBasketActivity.BasketUpdateCallback) target;
                Object[] args = (Object[]) payload;
                Objects.requireNonNull(holder);
                // args[0] maps basket keys to new quantities, and each key is applied in turn.
                // Every key must already be in the basket, since its current quantity is unboxed
                // to an int.
                for (String key : ((HashMap<String, Integer>) args[0]).keySet()) {
                    CommonBasketAdapter adapter = holder.this$0.basketAdapter;
                    int intValue = (Integer) BelritoApplication.instance.getBasketItems().get(key);
                    // previousQuantities is created on first use and records the quantity before
                    // the change, keyed the same way as the basket.
                    if (adapter.previousQuantities == null) adapter.previousQuantities = new HashMap<>();
                    adapter.previousQuantities.put(key, intValue);
                    BelritoApplication app = BelritoApplication.instance;
                    Integer quantity = ((HashMap<String, Integer>) args[0]).get(key);
                    // The in-memory basket is rebuilt with the changed key first. It is cleared
                    // and the new quantity put in, then every other entry from the saved
                    // "basketItems" JSON is appended in the JSON's key order. For example, saved
                    // {A:1, B:2} with B updated to 5 becomes {B:5, A:1}.
                    app.basketItems.clear();
                    app.basketItems.put(key, quantity);
                    LinkedHashMap items = app.basketItems;
                    LinkedHashMap map = new LinkedHashMap();
                    if (app.preferences != null) {
                        String string = app.preferences.getString("basketItems", new JSONObject().toString());
                        try {
                            JSONObject object = new JSONObject(string);
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String otherKey = iterator.next();
                                Integer otherQuantity = (Integer) object.get(otherKey);
                                // Skipping the changed key keeps its stale saved quantity from
                                // overwriting the new one through putAll.
                                if (!key.equals(otherKey)) map.put(otherKey, otherQuantity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    items.putAll(map);
                    // After saving, basketItems is reassigned from getBasketItems(), so memory
                    // holds what storage now returns rather than the map built here.
                    app.saveBasketItems(app.basketItems);
                    app.basketItems = app.getBasketItems();
                }
                // After all keys are applied, the adapter's items and itemIds are reloaded from
                // the application basket. Their positions then follow the basket's key order
                // before the list redraws and checkout refreshes.
                CommonBasketAdapter adapter = holder.this$0.basketAdapter;
                Objects.requireNonNull(adapter);
                adapter.items = BelritoApplication.instance.getBasketItems();
                adapter.itemIds = new ArrayList(BelritoApplication.instance.getBasketItems().keySet());
                adapter.notifyDataSetChanged();
                holder.this$0.updateCheckout();
                break;
            }
            case 5: {
                CommonLoginActivity activity = (CommonLoginActivity) target;
                // A null payload means the login failed. Any non-null array counts as success,
                // whatever it contains.
                if ((Object[]) payload != null) {
                    activity.loginButton.setEnabled(true);
                    // With a source set, the next step depends on its value. "serviceManager"
                    // opens the start-menu screen, carrying the product, category and variant ids
                    // of the launching intent. "loyalty" returns RESULT_OK to the caller. A
                    // redirect target finishes this screen and schedules a follow-up. Anything
                    // else loads the customer by email.
                    if (!TextUtils.isEmpty(activity.source)) {
                        // 8 is View.GONE. The progress layout is hidden before the branch choice,
                        // and the email branch shows it again.
                        activity.progressLayout.setVisibility(8);
                        if ("serviceManager".equals(activity.source)) {
                            AppUtils.refreshSession(BelritoApplication.instance.previewConfig, ServiceManagerCallback.INSTANCE);
                            Class activityClass = AppUtils.getActivityClass(AppUtils.getStartMenu(), true);
                            Intent intent = new Intent(activity, activityClass);
                            // Each id is copied from this activity's launching intent. Ids that
                            // were absent are forwarded as null extras.
                            intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                            intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                            intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                            intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                            activity.startActivity(intent);
                        } else {
                            String u = activity.source;
                            if (u != null && u.equals("loyalty")) {
                                activity.setResult(-1);
                                activity.finish();
                            } else if (!TextUtils.isEmpty(activity.redirectTarget)) {
                                activity.finish();
                                // new Handler() binds to the calling thread's Looper, so this case
                                // must run on a thread that has one. LoginUiTask of kind 2 runs
                                // 100 ms after finish() is requested.
                                new Handler().postDelayed(new LoginUiTask(activity, 2), 100L);
                            } else {
                                AnalyticsTracker.getInstance().setGuest(false);
                                AnalyticsTracker.getInstance().trackEvent("login");
                                Customer address = AppSettings.getCurrentUser(Realm.getDefaultInstance());
                                // The customer load starts only when a stored user has an email. 0
                                // is View.VISIBLE, so progress shows while it loads.
                                if (address != null && !TextUtils.isEmpty(address.getEmail())) {
                                    activity.progressLayout.setVisibility(0);
                                    String email = address.getEmail();
                                    LoginResultCallback callback = new LoginResultCallback(activity, 1);
                                    // Without a customer client, initClient is called first, with
                                    // the email and callback wrapped in FilterCallback. Otherwise
                                    // loadCustomer runs directly with the same callback.
                                    if (BelritoApplication.instance.customerClient == null)

                                        ShopifyApi.initClient(new FilterCallback(email, callback));
                                    else ShopifyApi.loadCustomer(email, callback);
                                }
                            }
                            // This session refresh runs after the loyalty, redirect and email
                            // branches alike, but not after the serviceManager branch, which
                            // refreshes earlier.
                            AppUtils.refreshSession(BelritoApplication.instance.previewConfig, androidx.constraintlayout.core.state.b_2.n);
                        }
                    } else if (activity.getIntent().getStringExtra("type") != null && activity.getIntent().getStringExtra("type").equals("productDetail")) {
                        AppUtils.refreshSession(BelritoApplication.instance.previewConfig, androidx.constraintlayout.core.state.a_2.l);
                        activity.progressLayout.setVisibility(8);
                        Intent intent = new Intent(activity, MessageScreenActivity.class);
                        intent.putExtra("type", "productDetail");
                        if (!TextUtils.isEmpty(activity.productId)) intent.putExtra("productId", activity.productId);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Any other successful login only refreshes the session, with results
                        // dispatched back to this activity.
                        AppUtils.refreshSession(BelritoApplication.instance.previewConfig, new CallbackDispatcher(activity));
                    }
                } else {
                    // On failure the progress layout is hidden and the rest is left to
                    // onLoginFailed(). The login button is re-enabled only on the success path
                    // above.
                    activity.progressLayout.setVisibility(8);
                    activity.onLoginFailed();
                }
                break;
            }
            case 6: {
                CommonReviewListActivity activity = (CommonReviewListActivity) target;
                Object[] args = (Object[]) payload;
                ReviewListAdapter adapter = activity.reviewAdapter;
                // Reviews from args[0] are appended to the adapter's existing list, not swapped
                // in, so each loaded batch extends what is shown. notifyDataSetChanged() then
                // rebinds every row.
                List<ProductReview> list = ((ProductReviewResponseWrapper) args[0]).b();
                adapter.reviews.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            }
            case 7: {
                ((TouchImageView) target).setImageBitmap((Bitmap) payload);
                break;
            }
            case 8: {
                CommonSignUpActivity activity = (CommonSignUpActivity) target;
                Object[] args = (Object[]) payload;
                int classInit = CommonSignUpActivity.$r8$clinit;
                Objects.requireNonNull(activity);
                String message;
                // The message is chosen in order. The first array element is used when present. A
                // null or empty array gives the generic error string. A null first element falls
                // through to the login error string.
                if (args != null && args.length > 0) message = (String) args[0];
                else message = activity.getString(R.string.ann_error_has_occured);
                activity.progressLayout.setVisibility(8);
                activity.signUpButton.setEnabled(true);
                String text = message == null ? activity.getString(R.string.login_alert_message_error) : message;
                // The OK label is uppercased with the default locale. The dialog has no extra
                // action and the last argument is false.
                new AlertDialogHelper(activity).showWarningDialog(text, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                break;
            }
            case 9: {
                CustomizeProductDetailActivity.OptionsCallback holder = (CustomizeProductDetailActivity.OptionsCallback) target;
                String json = (String) payload;
                Objects.requireNonNull(holder);
                try {
                    // Null or empty JSON does nothing. Parse errors and exceptions from
                    // applyOptions are printed and swallowed, so the screen keeps its previous
                    // options.
                    if (!TextUtils.isEmpty(json)) {
                        // Gson needs a Type carrying the list's element type, because
                        // ArrayList.class alone loses the generic argument. This Type comes from
                        // OptionListType.
                        Type listType = new OptionListType(holder).b;
                        ArrayList list = (ArrayList) new Gson().fromJson(json, listType);
                        CustomizeProductDetailActivity.applyOptions(holder.this$0, list, new TaggedCallback(holder, list));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                ArrayList items = (ArrayList) payload;
                int filterCode = IntegrationSearchFilterActivity.$r8$clinit;
                Objects.requireNonNull(activity);
                // The results are posted on the default EventBus with this activity's filterKey,
                // so a subscriber can tell which filter produced them. The subscriber's thread
                // mode decides where it is delivered.
                EventBus bus = EventBus.getDefault();
                FilterResultMessage event = new FilterResultMessage();
                event.results = items;
                event.filterKey = activity.filterKey;
                bus.post(event);
                break;
            }
            case 11: {
                ScanActivity$PreviewAuthCallback holder = (ScanActivity$PreviewAuthCallback) target;
                PreviewAuthResponseDto response = (PreviewAuthResponseDto) payload;
                holder.this$0.progressLayout.setVisibility(8);
                // The preview config is stored before the try block, so it stays set even if a
                // later step throws.
                BelritoApplication.instance.previewConfig = response.f();
                try {
                    if (holder.this$0.getActivityContext() != null)
                        Glide.with(holder.this$0.getActivityContext()).load(response.b()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    boolean previewMode = ScanActivity.previewMode;
                    // A different preview token means the previously selected store no longer applies
                    if (!response.a().equalsIgnoreCase(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
                        // commit() writes synchronously, so the removal is on disk before
                        // savePreview stores the new values. The token comparison ignores case.
                        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                    }
                    holder.this$0.previewStore = response.d();
                    // savePreview runs before openPreview, so the stored preview data is already
                    // in place when the preview opens.
                    ScanActivity.savePreview(holder.this$0, response.a(), response.e(), response.c(), response.b(), response.d());
                    ScanActivity.openPreview(holder.this$0, response.e(), response.c());
                } catch (Exception e) {
                }
                break;
            }
            case 12: {
                ThemeBaseActivity activity = (ThemeBaseActivity) target;
                Runnable action = (Runnable) payload;
                int classInit = ThemeBaseActivity.$r8$clinit;
                Objects.requireNonNull(activity);
                // The theme is refreshed globally before this activity applies it. The optional
                // action runs last, after applyTheme(), and a null action is skipped.
                AppUtils.refreshTheme();
                activity.applyTheme();
                if (action != null) action.run();
                break;
            }
            case 13: {
                Activity activity = (ThemeBaseActivity) target;
                Intent intent = (Intent) payload;
                int classInit = ThemeBaseActivity.$r8$clinit;
                // Starts the prepared intent from the theme activity unchanged.
                activity.startActivity(intent);
                break;
            }
            case 14: {
                ChatScreen chatScreen = (ChatScreen) target;
                String text = (String) payload;
                int classInit = ChatScreen.$r8$clinit;
                // Forwards the text to the chat screen's send path.
                chatScreen.sendMessage(text);
                break;
            }
            case 15: {
                ChatMessageListener holder = (ChatMessageListener) target;
                ChatMessage message = (ChatMessage) payload;
                ChatScreen.MessageAdapter adapter = holder.chatScreen.messageAdapter;
                Objects.requireNonNull(adapter);
                ((ChatItem) BelritoApplication.instance.chatItems.get(adapter.this$0.threadId)).messages.add(message);
                adapter.notifyItemInserted(adapter.messages.size() - 1);
                ChatScreen screen = holder.chatScreen;
                // The follow-up is posted to the message list's queue, so it runs after the
                // current frame's work, including the insert just announced.
                screen.messageList.post(new androidx.appcompat.widget.a_2(screen));
                break;
            }
            case 16: {
                ChatScreen.MessageAdapter.ImageViewHolder holder = (ChatScreen.MessageAdapter.ImageViewHolder) target;
                Bitmap bitmap = (Bitmap) payload;
                // Shows the prepared bitmap in the holder's image view.
                holder.imageView.setImageBitmap(bitmap);
                break;
            }
            case 17: {
                ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) target;
                View view = (View) payload;
                int classInit = ChatListAdapter.ViewHolder.$r8$clinit;
                // Forwards the item view to the holder's long-click handling.
                holder.onLongClick(view);
                break;
            }
            case 18: {
                CommonBlogFragment fragment = (CommonBlogFragment) target;
                String handle = (String) payload;
                // The fragment's current cursor and the blog handle go into BlogFields with the
                // query fields from AppUtils. The built query is sent through the app's graph
                // client.
                String r = fragment.cursor;
                BlogResultCallback inner = new BlogResultCallback(fragment);
                com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), new BlogFields(handle, r, 1));
                QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                // ProductRecommendationsCallback receives both the inner BlogResultCallback and
                // the query it answers, and the result reaches the fragment through the inner
                // callback.
                ProductRecommendationsCallback callback = new ProductRecommendationsCallback(inner, query);
                ((QueryCall) call).enqueue(callback);
                break;
            }
            case 19: {
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
                Object[] args = (Object[]) payload;
                int classInit = CommonEditProfileFragment.$r8$clinit;
                // The message is the first array element when present, otherwise the generic error
                // string. The OK label is not uppercased here, unlike in the other dialogs.
                new AlertDialogHelper(fragment.getHostContext())
                        .showWarningDialog(args != null && args.length > 0 ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured),
                                fragment.getString(R.string.button_title_ok), null, false);
                break;
            }
            case 20: {
                CommonOrderFragment fragment = (CommonOrderFragment) target;
                com.shopify.buy3.b_2.u6_2 order = (com.shopify.buy3.b_2.u6_2) payload;
                // Both the loading and progress layouts are hidden before any branch, so every
                // path below starts with them gone.
                fragment.loadingLayout.setVisibility(8);
                fragment.progressLayout.setVisibility(8);
                // There are three paths. With translation off, the edges go straight into an
                // OrderShopifyAdapter. If translation is on but skipped, or neither flag is set,
                // OrderDisplayCallback shows the order with false. Only translatesOrders()
                // collects texts and sends them for translation first.
                if (WeglotTranslationHelper.isEnabled()) {
                    List<com.shopify.buy3.b_2.v6_2> list = order.n();
                    OrderDisplayCallback orderCallback = new OrderDisplayCallback(fragment, order);

                    if (AppConfig.skipsOrderTranslation()) {
                        orderCallback.show(false);
                    } else if (AppConfig.translatesOrders()) {
                        // Collect line item names and variant titles to translate
                        ArrayList changes = new ArrayList();
                        // Each order edge and line item yields up to two changes: the name under
                        // "keyName" when non-empty, and the variant title under "keyVariantType".
                        // For example, order 0 with lines Shirt/Red and Cap/Default Title yields
                        // (0,0,Shirt), (0,0,Red) and (0,1,Cap).
                        for (int index = 0; index < list.size(); index++) {
                            com.shopify.buy3.b_2.v6_2 orderEdge = list.get(index);
                            ArrayList lineChanges = new ArrayList();

                            // Edges without line items add nothing, but their index is still
                            // counted, so later edges keep their true position.
                            if (orderEdge.n() != null &&
                                    orderEdge.n().p() != null &&
                                    orderEdge.n().p().n() != null &&
                                    orderEdge.n().p().n().size() > 0) {
                                for (int lineIndex = 0; lineIndex < orderEdge.n().p().n().size(); lineIndex++) {
                                    if (!TextUtils.isEmpty(((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().p())) {
                                        LineItemChange change = new LineItemChange();
                                        // index and subIndex record where each text came
                                        // from, so the translated text can be written back to the
                                        // same place.
                                        change.index = index;
                                        change.key = "keyName";
                                        change.type = "order";
                                        change.text = ((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().p();
                                        change.subIndex = lineIndex;
                                        lineChanges.add(change);
                                    }
                                    // The variant title is skipped when the variant is absent, the
                                    // title is empty, or it equals "Default Title" or "Default" in
                                    // any letter case.
                                    if (((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().q() != null &&
                                            !TextUtils.isEmpty(((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().q().t()) &&
                                            (!"Default Title".equalsIgnoreCase(((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().q().t())
                                                    &&
                                                    !"Default".equalsIgnoreCase(((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().q().t()))) {
                                        LineItemChange change = new LineItemChange();
                                        change.index = index;
                                        change.key = "keyVariantType";
                                        change.type = "order";
                                        change.text = ((com.shopify.buy3.b_2.a7_2) orderEdge.n().p().n().get(lineIndex)).n().q().t();
                                        change.subIndex = lineIndex;
                                        lineChanges.add(change);
                                    }
                                }
                            }
                            // Changes are flattened in edge order, then line order, then name
                            // before variant title.
                            changes.addAll(lineChanges);
                        }
                        // ParsedOrderCallback receives the same change list, the edges and the
                        // display callback, so translated texts can be matched back by index and
                        // subIndex before display.
                        WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), changes, new ParsedOrderCallback(changes, list, orderCallback));
                    } else
                        orderCallback.show(false);

                } else {
                    // The adapter gets the raw edges, the host context and the progress layout.
                    fragment.orderRecyclerView.setAdapter(new OrderShopifyAdapter(order.n(), fragment.getHostContext(), fragment.progressLayout));
                }
                break;
            }
            case 21: {
                CommonOrderFragment fragment = (CommonOrderFragment) target;
                Object[] args = (Object[]) payload;
                fragment.progressLayout.setVisibility(8);
                // args[0] is shown through String.valueOf, so a non-string error still displays
                // and a null element shows as "null". The array itself must be non-null and
                // non-empty.
                new AlertDialogHelper(fragment.getHostContext())
                        .showAlert(R.drawable.warning_icon, fragment.getString(R.string.alert_title_warning).toUpperCase(),
                                String.valueOf(args[0]),
                                fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                break;
            }
            case 22: {
                CommonPageFragment fragment = (CommonPageFragment) target;
                String handle = (String) payload;
                int classInit = CommonPageFragment.$r8$clinit;
                Objects.requireNonNull(fragment);
                // The page looked up by handle is stored on the fragment even when null. The web
                // view loads only when the page has a non-empty URL, and tracking happens only
                // when it also has a title.
                PageItem page = AppSettings.getPage(handle);
                fragment.page = page;
                if (page != null && !TextUtils.isEmpty(page.getUrl())) {
                    if (!TextUtils.isEmpty(fragment.page.getTitle()))
                        AnalyticsUtils.getInstance().trackPage(fragment.page);
                    fragment.webView.loadUrl(AppUtils.buildUrl(fragment.page.getUrl(), true));
                }
                break;
            }
            case 23: {
                CommonReviewFragment$ReviewSubmitCallback holder = (CommonReviewFragment$ReviewSubmitCallback) target;
                Object[] args = (Object[]) payload;
                new AlertDialogHelper(holder.this$0.getHostContext())
                        .showAlert(R.drawable.warning_icon, holder.this$0.getString(R.string.alert_title_warning).toUpperCase(),
                                args != null ? (String) args[0] : "", holder.this$0.getString(R.string.button_title_ok).toUpperCase(), null, false);
                holder.this$0.completeButton.setEnabled(true);
                holder.this$0.progressView.setVisibility(8);
                break;
            }
            case 24: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                com.shopify.buy3.b_2.k5_2 address = (com.shopify.buy3.b_2.k5_2) payload;
                int classInit = CommonShippingFragment.$r8$clinit;
                Objects.requireNonNull(fragment);
                // Each field is set only when the address has a value, so existing text stays in
                // inputs for parts the address lacks.
                if (address.q() != null) fragment.companyInput.setText(address.q());
                if (address.n() != null) fragment.addressInput.setText(address.n());
                if (address.o() != null) fragment.address2Input.setText(address.o());
                if (address.p() != null) fragment.provinceEditText.setText(address.p());
                if (address.r() != null) {
                    // The code is stored on the fragment and in the global CountrySettings, and
                    // the picker is set from it. The displayed name is then read back from the
                    // picker, so the text view matches the picker.
                    String code = address.s().toString();
                    fragment.countryCode = code;
                    CountrySettings.selectedCountryCode = code;
                    fragment.countryCodePicker.setDefaultCountryUsingNameCode(code);
                    fragment.countryName = fragment.countryCodePicker.getDefaultCountryName();
                    // U+0130, the dotted capital I, is replaced by plain I, the form that
                    // uppercasing "i" under Turkish casing rules produces.
                    fragment.setSelectedCountry(new CategoryTranslationCallback(fragment.getContext(), fragment.countryCode.replace("\u0130", "I")));
                    fragment.countryTextView.setText(fragment.countryName);
                }
                if (address.y() != null) fragment.phoneInput.setText(address.y());
                if (address.v() != null) {
                    // 8192 is InputType.TYPE_TEXT_FLAG_CAP_WORDS. Setting it alone replaces the
                    // field's whole input type, not just adding the flag.
                    fragment.nameInput.setInputType(8192);
                    fragment.nameInput.setText(address.v());
                }
                if (address.x() != null) fragment.cityInput.setText(address.x());
                if (address.w() != null) fragment.zipEditText.setText(address.w());
                break;
            }
            case 25: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                com.shopify.buy3.b_2.n5_2 info = (com.shopify.buy3.b_2.n5_2) payload;
                int classInit = CommonShippingFragment.$r8$clinit;
                Objects.requireNonNull(fragment);
                Customer address = AppSettings.getCurrentUser(Realm.getDefaultInstance());
                String email = "";
                // The email is chosen in order. A signed-in non-guest user's email comes first,
                // then the stored "email" preference, else empty. The input is always overwritten,
                // even when info is null.
                if (!BelritoApplication.instance.guestMode && address != null && !TextUtils.isEmpty(address.getEmail())) {
                    email = address.getEmail();
                } else if (!BelritoApplication.instance.preferences.getString("email", "").equals("")) {
                    email = BelritoApplication.instance.preferences.getString("email", "");
                }
                fragment.emailInput.setText(email);
                // With null info, only the email is filled. Otherwise each Inputs value is applied
                // only when set and cast to CharSequence for its text field.
                if (info != null) {
                    Inputs first = info.a;
                    if (first != null) fragment.addressInput.setText((CharSequence) first.value);

                    Inputs second = info.h;
                    if (second != null) fragment.address2Input.setText((CharSequence) second.value);

                    Inputs third = info.i;
                    if (third != null) fragment.provinceEditText.setText((CharSequence) third.value);

                    Inputs countryField = info.k;
                    if (countryField != null) {
                        Object countryCode = countryField.value;
                        if (countryCode != null) {
                            // The code goes to the fragment and the global CountrySettings.
                            // setSelectedCountry runs before the picker is set, the reverse of
                            // kind 24's order.
                            CountrySettings.selectedCountryCode = fragment.countryCode = (String) countryCode;
                            fragment.setSelectedCountry(new CategoryTranslationCallback(fragment.getContext(), fragment.countryCode.replace("\u0130", "I")));
                            fragment.countryCodePicker.setDefaultCountryUsingNameCode(fragment.countryCode);
                            String countryName = fragment.countryName = fragment.countryCodePicker.getDefaultCountryName();
                            fragment.countryTextView.setText(countryName);
                        }
                    }

                    Inputs phone = info.p;
                    if (phone != null) fragment.phoneInput.setText((CharSequence) phone.value);

                    // The name is filled only when both parts exist, joined by one space through
                    // "%s %s". For example, "First" and "Last" become "First Last".
                    if (info.l != null && info.m != null) {
                        fragment.nameInput.setInputType(8192);
                        fragment.nameInput.setText(String.format("%s %s", info.l.value, info.m.value));
                    }
                    Inputs city = info.o;
                    if (city != null) fragment.cityInput.setText((CharSequence) city.value);

                    Inputs zip = info.n;
                    if (zip != null) fragment.zipEditText.setText((CharSequence) zip.value);

                }
                break;
            }
            case 26: {
                ShowcaseCallbackHolder holder = (ShowcaseCallbackHolder) target;
                List items = (List) payload;
                // Removing "showcase" marks this start-up load as done. The contains() check makes
                // a repeated call harmless.
                if (holder.this$0.pendingLoads.contains("showcase"))
                    holder.this$0.pendingLoads.remove("showcase");
                // The fetched list is saved with true before the finished signal is posted, so a
                // listener that reacts to it finds the showcases stored.
                holder.this$0.saveShowcases(items, true);
                // As the other start-up loads do once done: the main screen may open now.
                holder.this$0.postShowcaseFinished();
                break;
            }
            case 27: {
                ConfigCallback holder = (ConfigCallback) target;
                InitialDataConfigDto config = (InitialDataConfigDto) payload;
                // Hands the initial config to the holder's loader unchanged.
                holder.loader.handleInitialData(config);
                break;
            }
            case 28: {
                AlertDialogHelper helper = (AlertDialogHelper) target;
                String text = (String) payload;
                // helper.context must be an Activity or the cast fails. The dialog shows the text
                // with a PermissionOrExitRunnable of kind 1 as its action.
                AppUtils.showDialog((Activity) helper.context, new PermissionOrExitRunnable(helper, 1), text);
                break;
            }
            default: {
                String handle = (String) target;
                ActionCallback callback = (ActionCallback) payload;
                try {
                    // An empty or null handle makes this case do nothing.
                    if (!TextUtils.isEmpty(handle)) {
                        Customer address = AppSettings.getCurrentUser(Realm.getDefaultInstance());
                        ChatEndpointsApi api = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
                        // A new random UUID identifies this request. The same value is passed to
                        // ChatLoadCallback alongside the user id.
                        String requestId = UUID.randomUUID().toString();
                        api.a.b.put("x-shopney-request-id", requestId);
                        api.a.l(handle);
                        // A signed-in user's id comes from AppUtils.getCustomerId(); in guest mode
                        // the id is imagePath's value.
                        String userId = !BelritoApplication.instance.guestMode ? AppUtils.getCustomerId() : imagePath;
                        // The request is made when userId is null or a stored email exists. The
                        // email argument is the current user's email, or the stored preference
                        // when no user is found.
                        if (userId == null || !TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", "")))
                            api.c(userId, null, null, null, null,
                                    address == null ? BelritoApplication.instance.preferences.getString("email", "") : address.getEmail(), new ChatLoadCallback(userId, requestId, callback));
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Kind 6 appends a loaded batch of reviews to the list screen.
     */
    public ReviewUpdateTask(CommonReviewListActivity activity, Object[] result) {
        this.kind = 6;
        this.target = activity;
        this.payload = result;
    }

    /**
     * Kind 11 applies a preview authorisation response on the scan screen.
     */
    public ReviewUpdateTask(ScanActivity$PreviewAuthCallback callback, PreviewAuthResponseDto previewAuthResponseDto) {
        this.kind = 11;
        this.target = callback;
        this.payload = previewAuthResponseDto;
    }

    /**
     * Kind 2 delivers the event to the listener held as the entry's key.
     */
    public ReviewUpdateTask(Map.Entry entry, Event event) {
        this.kind = 2;
        this.target = entry;
        this.payload = event;
    }

    /**
     * Kind 10 posts the filtered results on the EventBus.
     */
    public ReviewUpdateTask(IntegrationSearchFilterActivity integrationSearchFilterActivity, ArrayList filteredResults) {
        this.kind = 10;
        this.target = integrationSearchFilterActivity;
        this.payload = filteredResults;
    }

    /**
     * Kind 1 adds the deferred to the list, queued or resolved depending on whether values exists
     * yet.
     */
    public ReviewUpdateTask(DeferredList list, Deferred outcome) {
        this.kind = 1;
        this.target = list;
        this.payload = outcome;
    }

    /**
     * Kind 0 installs ref as the holder's delegate, which is allowed only once.
     */
    public ReviewUpdateTask(ProviderHolder holder, Deferred ref) {
        this.kind = 0;
        this.target = holder;
        this.payload = ref;
    }

    /**
     * Kind 14 sends the text as a chat message.
     */
    public ReviewUpdateTask(ChatScreen chatScreen, String doneLabel) {
        this.kind = 14;
        this.target = chatScreen;
        this.payload = doneLabel;
    }

    /**
     * Kind 17 forwards a long click on the item view.
     */
    public ReviewUpdateTask(ChatListAdapter.ViewHolder owner, View itemView) {
        this.kind = 17;
        this.target = owner;
        this.payload = itemView;
    }

    /**
     * Kind 26 stores fetched showcases and ends that start-up load.
     */
    public ReviewUpdateTask(ShowcaseCallbackHolder inner, List fetched) {
        this.kind = 26;
        this.target = inner;
        this.payload = fetched;
    }

    /**
     * This overload and the Intent one below share a target type. The compile-time payload type
     * picks kind 12 or 13, so a bare null payload is ambiguous and must be cast.
     */
    public ReviewUpdateTask(ThemeBaseActivity activity, Runnable action) {
        this.kind = 12;
        this.target = activity;
        this.payload = action;
    }

    /**
     * Kind 13 only starts the given intent, with no theme refresh.
     */
    public ReviewUpdateTask(ThemeBaseActivity activity, Intent helpIntent) {
        this.kind = 13;
        this.target = activity;
        this.payload = helpIntent;
    }

    /**
     * Kind 7 shows the bitmap in the touch image view.
     */
    public ReviewUpdateTask(TouchImageView touchImageView, Bitmap result) {
        this.kind = 7;
        this.target = touchImageView;
        this.payload = result;
    }

    /**
     * Kind 20 shows the order. Kind 21 below takes an error array instead; the payload type
     * chooses between them.
     */
    public ReviewUpdateTask(CommonOrderFragment fragment, com.shopify.buy3.b_2.u6_2 response) {
        this.kind = 20;
        this.target = fragment;
        this.payload = response;
    }

    /**
     * Kind 21 shows a warning built from errors[0], which must be present.
     */
    public ReviewUpdateTask(CommonOrderFragment fragment, Object[] errors) {
        this.kind = 21;
        this.target = fragment;
        this.payload = errors;
    }

    /**
     * Kind 15 appends the message to the current thread and scrolls the list.
     */
    public ReviewUpdateTask(ChatMessageListener listener, ChatMessage message) {
        this.kind = 15;
        this.target = listener;
        this.payload = message;
    }

    /**
     * Kind 16 places the bitmap in the chat image holder.
     */
    public ReviewUpdateTask(ChatScreen.MessageAdapter.ImageViewHolder holder, Bitmap watermarkedImage) {
        this.kind = 16;
        this.target = holder;
        this.payload = watermarkedImage;
    }

    /**
     * Kind 5 handles a login result; a null array means failure.
     */
    public ReviewUpdateTask(CommonLoginActivity activity, Object[] result) {
        this.kind = 5;
        this.target = activity;
        this.payload = result;
    }

    /**
     * Kind 19 shows an error dialog on the edit profile screen.
     */
    public ReviewUpdateTask(CommonEditProfileFragment fragment, Object[] errors) {
        this.kind = 19;
        this.target = fragment;
        this.payload = errors;
    }

    /**
     * Kind 27 passes the initial config to the holder's loader.
     */
    public ReviewUpdateTask(ConfigCallback callback, InitialDataConfigDto response) {
        this.kind = 27;
        this.target = callback;
        this.payload = response;
    }

    /**
     * Kind 3 turns a scan event into the activity result intent.
     */
    public ReviewUpdateTask(a_2$a holder, ScanEvent event) {
        this.kind = 3;
        this.target = holder;
        this.payload = event;
    }

    /**
     * Kind 24 fills the shipping form from a saved address. Kind 25 below fills it from address
     * inputs plus the stored email.
     */
    public ReviewUpdateTask(CommonShippingFragment fragment, com.shopify.buy3.b_2.k5_2 addr) {
        this.kind = 24;
        this.target = fragment;
        this.payload = addr;
    }

    public ReviewUpdateTask(CommonShippingFragment fragment, com.shopify.buy3.b_2.n5_2 address) {
        this.kind = 25;
        this.target = fragment;
        this.payload = address;
    }

    /**
     * Kind 9 parses option JSON and applies it to the product screen.
     */
    public ReviewUpdateTask(CustomizeProductDetailActivity.OptionsCallback callback, String json) {
        this.kind = 9;
        this.target = callback;
        this.payload = json;
    }

    /**
     * The only constructor that sets kind 29, so only instances built here reach the default
     * branch that opens the chat request.
     */
    public ReviewUpdateTask(String handle, ActionCallback callback) {
        this.kind = 29;
        this.target = handle;
        this.payload = callback;
    }


    /**
     * Kind 8 shows a sign-up error and re-enables the sign-up button.
     */
    public ReviewUpdateTask(CommonSignUpActivity activity, Object[] errorData) {
        this.kind = 8;
        this.target = activity;
        this.payload = errorData;
    }

    /**
     * Kind 22 loads the named page into the fragment's web view.
     */
    public ReviewUpdateTask(CommonPageFragment pageAnalyticsFragment, String shopifyPageName) {
        this.kind = 22;
        this.target = pageAnalyticsFragment;
        this.payload = shopifyPageName;
    }

    /**
     * Kind 18 queries blog data for the handle from the fragment's current cursor.
     */
    public ReviewUpdateTask(CommonBlogFragment fragment, String commaId) {
        this.kind = 18;
        this.target = fragment;
        this.payload = commaId;
    }

    /**
     * Kind 28 shows the dialog text through AppUtils on the helper's activity.
     */
    public ReviewUpdateTask(AlertDialogHelper dialog, String title) {
        this.kind = 28;
        this.target = dialog;
        this.payload = title;
    }

    /**
     * Kind 4 applies new quantities to the basket and refreshes checkout.
     */
    public ReviewUpdateTask(CommonBasketActivity.BasketUpdateCallback holder, Object[] result) {
        this.kind = 4;
        this.target = holder;
        this.payload = result;
    }

    /**
     * Kind 23 shows a review submit error and re-enables the complete button.
     */
    public ReviewUpdateTask(CommonReviewFragment$ReviewSubmitCallback holder, Object[] errors) {
        this.kind = 23;
        this.target = holder;
        this.payload = errors;
    }

}
