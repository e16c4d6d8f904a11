/*
 * Runs the app's start-up: it authenticates with the app key, turns the initial configuration
 * response into Realm records, maps and translates the menus, loads showcases and products for the
 * home screen, and finally opens the home or login screen. start() must run first: it creates
 * pendingLoads, gathers favourite, basket and deep-linked product ids into the application's
 * productIds, and then calls authenticate, whose callback retries once through shouldRetry before
 * falling back to fetchInitialData. handleInitialData writes app config, theme and shop, then
 * continues to fetchDeferredAppLink or applyMenus, and the menu step ends in translateMenus.
 * enterApp and the showcase methods add names to pendingLoads while loads are in flight, and
 * onLateLoaded releases the static appContext and callback once that list is empty. The static
 * helpers each build one GraphQL or REST request, enqueue it, and leave paging, storage and
 * delivery to the callback object they pass.
 */
package app.shop.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.alerts.AlertDialogHelper;
import app.alerts.CheckoutListener;
import app.alerts.CompletionListener;
import app.alerts.DtoMapper;
import app.alerts.TranslationCallback;
import app.alerts.LanguageListCallback;
import app.alerts.MenuTranslateResultCallback;
import app.alerts.MainThreadListCallback;
import app.alerts.ProductResolveListener;
import app.alerts.ProductsResultListener;
import app.alerts.RealmHelper;
import app.alerts.ParsedListCallback;
import app.alerts.SplashImageTarget;
import app.alerts.WeglotTranslationHelper;
import app.alerts.ListSaveRunnable;
import app.applinks.DeferredAppLinks;
import app.applinks.DeferredLinkTask;
import org.greenrobot.eventbus.EventBus;
import checks.ArgChecks;
import app.checks.ManifestUtils;
import app.collect.CollectionResultCollector;
import app.collections.CollectionsLoadedCallback;
import app.conversion.ConversionContext;
import app.conversion.ConversionSettings;
import app.conversion.report.ConversionReporter;
import app.conversion.report.ConversionRequest;
import app.dialogs.OpenUrlListener;
import app.events.AppConfigLoadedEvent;
import app.events.LateLoadedEvent;
import graph.ApiResult;
import graph.QueryCall;
import graphql.GraphError;
import graphql.GiftCardRequest;
import graphql.QueryField;
import crash.CrashGuard;
import com.bumptech.glide.Glide;
import converters.ConverterTypes;
import reflect.TypeReference;
import app.marketing.MarketingTracker;
import app.misc.AppActivation;
import app.tasks.PreferenceWriter;
import app.tasks.CleanupTask;
import app.model.AppConfig;
import app.model.AppMessage;
import app.model.CartItem;
import app.model.CollectionSort;
import app.model.CountdownTimer;
import app.model.Customer;
import app.model.ForceUpdateConfig;
import app.model.InstalmentConfig;
import app.model.KeyValue;
import app.model.MarketingConsent;
import app.model.MenuItem;
import app.model.OfflineNotification;
import app.model.PaymentOption;
import app.model.PolicyModel;
import app.model.Product;
import model.SearchConfig;
import app.model.RealmString;
import app.model.ShopLanguage;
import app.model.ShopModel;
import models.SearchRequest;
import app.model.ShowcaseItemModel;
import app.model.ShowcaseModel;
import app.model.ThemeModel;
import app.model.VersionList;
import app.net.HeaderStore;
import app.net.NetworkConfig;
import app.data.CustomerHandler;
import app.queries.ShopDefinition;
import com.belrito.R;
import app.task.ReviewUpdateTask;
import app.sdk.IdQueryDefinition;
import app.sdk.SdkSettings;
import app.sdk.SocialSdk;
import app.showcase.ShowcaseCollectionListener;
import app.showcase.ShowcaseProductsListener;
import app.showcase.SingleNodesDefinition;
import app.startup.DeferredLinkHandler;
import app.handlers.ResultRunnable;
import app.handlers.ResultCallbackAdapter;
import app.storage.RealmLookup;
import app.translation.LineItemChange;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.PushTracker;
import com.shopify.buy3.b_2;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.Policy;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.ShopLocale;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * One instance carries a single launch: the constructor stores the launch targets and opens a
 * Realm instance, and the instance methods then run the start-up steps, handing this loader to
 * callback objects so they can come back to shouldRetry, pendingLoads and the next step. The
 * static methods use no instance state apart from a loader some of them receive as an argument.
 */
public class ProductLoader {
    /**
     * Milliseconds at construction; every "initialTime" log and the final "enterTime" log print
     * the time elapsed since this moment.
     */
    public final long startTime;
    /**
     * Static, so it is shared by every instance. handleInitialData, the dialogs and openMainScreen
     * read it, and onLateLoaded sets it back to null once no load is pending, so code that runs
     * after that point sees null.
     */
    public static Context appContext;
    /**
     * Names of loads still in flight: "showcase", "reviewSort", "collection", "needProducts" and
     * the ids of showcases being loaded. It stays null until start() creates it, so start() must
     * run before enterApp, the showcase methods or onLateLoaded.
     */
    public ArrayList<String> pendingLoads;
    /**
     * The three redirect flags are only passed on, as intent extras of the same names, to the
     * screen openMainScreen starts.
     */
    public boolean registerRedirect;
    public boolean loginRedirect;
    public boolean cartRedirect;
    /**
     * Deep-linked product id. start() adds it to the application's productIds and
     * pendingProductIds, openMainScreen uses it for push attribution when shopifyProductId is
     * empty, and it is passed on as an intent extra.
     */
    public String productId;
    public String pageHandle;
    public String blogHandle;
    public String blogArticleHandle;
    /**
     * Stays null unless the constructor received a value; only Boolean.TRUE turns on push open
     * tracking in openMainScreen.
     */
    public Boolean pushEnabled;
    /**
     * Receives onPrepared from start() and onUpdateRequired from handleInitialData. onLateLoaded
     * clears it, after which notifyError drops any error it is given.
     */
    public CheckoutListener callback;
    public String productHandle;
    public String collectionHandle;
    /**
     * Deep-linked category: used for push attribution after both product ids, passed on as an
     * extra, and put into launchTags by the constructor.
     */
    public String categoryId;
    /**
     * Takes priority over productId in push attribution and is collected into productIds and
     * pendingProductIds by start().
     */
    public String shopifyProductId;
    public String shopifyVariantId;
    /**
     * Sent in the authenticate request; the constructor also copies it onto the application
     * instance.
     */
    public final String appKey;
    /**
     * Per-request retry counters read by shouldRetry. Null until its first call, and start() sets
     * it back to null so each start-up run begins from zero.
     */
    public HashMap<String, Integer> retryCounts;
    /**
     * One editor taken from prefs and reused; each write through it ends in commit(), which writes
     * synchronously.
     */
    public final SharedPreferences.Editor prefsEditor;
    public final SharedPreferences prefs;
    /**
     * Copied from the constructor argument only when pushEnabled is given, otherwise left false;
     * passed on as the "abandonCart" extra.
     */
    public boolean abandonCart = false;
    /**
     * Opened on the constructing thread. Realm instances are bound to the thread that opened them,
     * so handleInitialData, which writes app config, theme and shop through this instance, has to
     * run on that same thread.
     */
    public final Realm realm;
    public final ArrayList<String> sessionTags;
    public final ArrayList<String> launchTags;

    public ProductLoader(
            Context context,
            String appKey,
            @Nullable String productId,
            @Nullable String productHandle,
            @Nullable String categoryId,
            @Nullable String collectionHandle,
            boolean loginRedirect,
            boolean registerRedirect,
            boolean cartRedirect,
            @Nullable String pageHandle,
            @Nullable String blogHandle,
            @Nullable String blogArticleHandle,
            @Nullable String shopifyProductId,
            @Nullable String shopifyVariantId,
            @Nullable Boolean pushEnabled,
            boolean abandonCart,
            CheckoutListener checkoutListener) {

        // The context is stored statically because callbacks later cast it to CheckoutListener,
        // BelritoBaseActivity and Activity, so it must be an activity that implements
        // CheckoutListener.
        callback = checkoutListener;
        appContext = context;
        Locale currentLocale;
        // From Android N the configuration holds a locale list whose first entry is the user's top
        // choice; older versions expose only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            currentLocale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        // Stored as language and country joined by a dash, e.g. English in the United States gives
        // "en-US", while a locale without a country gives "en-". commit() writes synchronously, so
        // the value is on disk before the constructor returns.
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", currentLocale.getLanguage() + "-" + currentLocale.getCountry()).commit();
        startTime = System.currentTimeMillis();
        this.appKey = appKey;
        if (productId != null) {
            this.productId = productId;
        }
        if (productHandle != null) {
            this.productHandle = productHandle;
        }
        this.loginRedirect = loginRedirect;
        this.registerRedirect = registerRedirect;
        this.cartRedirect = cartRedirect;
        if (categoryId != null) {
            this.categoryId = categoryId;
        }
        if (collectionHandle != null) {
            this.collectionHandle = collectionHandle;
        }
        if (pageHandle != null) {
            this.pageHandle = pageHandle;
        }
        if (blogHandle != null) {
            this.blogHandle = blogHandle;
        }
        if (blogArticleHandle != null) {
            this.blogArticleHandle = blogArticleHandle;
        }
        if (shopifyProductId != null) {
            this.shopifyProductId = shopifyProductId;
        }
        if (shopifyVariantId != null) {
            this.shopifyVariantId = shopifyVariantId;
        }
        // abandonCart is taken only together with a non-null pushEnabled; without it the argument
        // is dropped and the field keeps its false default.
        if (pushEnabled != null) {
            this.pushEnabled = pushEnabled;
            this.abandonCart = abandonCart;
        }

        // The key is also put on the application instance, where it outlives this loader.
        BelritoApplication.instance.appKey = appKey;
        this.prefs = BelritoApplication.instance.preferences;
        this.prefsEditor = this.prefs.edit();
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        realm = Realm.getDefaultInstance();

        sessionTags = new ArrayList<>();
        launchTags = new ArrayList<>();

        if (categoryId != null) {
            launchTags.add(categoryId);
        }
    }

    /**
     * Hands the error and status code to c_2.a together with the loader and its callback, but only
     * while callback is set; once onLateLoaded has cleared it, the error is dropped. authenticate
     * uses this for a 500 response.
     */
    public static void notifyError(ProductLoader loader, Exception exception, int statusCode) {
        CheckoutListener checkoutListener = loader.callback;
        if (checkoutListener != null) {
            androidx.core.view.c_2.a(loader, checkoutListener, loader, exception, statusCode);
        }
    }

    /**
     * Requests the initial configuration for the current language code. Without an auth token no
     * request is made: a ShowcaseLoadRunnable carrying a fresh ApiException, the given status code
     * and 0 is posted to the main thread, so the failure is reported on the UI thread.
     * authenticate passes its last status code here when it gives up, and any exception while
     * sending is swallowed.
     */
    public static void fetchInitialData(ProductLoader loader, int statusCode) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
                ApiException exception = new ApiException();
                new Handler(Looper.getMainLooper()).post(new ShowcaseLoadRunnable(loader, exception, statusCode, 0));
            } else {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                ApplicationConfigEndpointsApi configApi = new ApplicationConfigEndpointsApi(apiClient);
                apiClient.l(app.authToken);
                // A new random id per request; it goes out in the request headers and is also
                // given to ConfigCallback, so the callback holds the same id that was sent.
                String requestId = UUID.randomUUID().toString();
                configApi.a.b.put("x-shopney-request-id", requestId);
                configApi.b(AppUtils.getLanguageCode(), new ConfigCallback(loader, requestId));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the shop query from ShopDefinition and enqueues it; CheckoutCallback receives both
     * the loader and the query. handleInitialData calls this right after the new app config has
     * been written.
     */
    public static void loadShopInfo(ProductLoader loader) {
        b_2.m8_2 query = b_2.b(ShopDefinition.INSTANCE);
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        CheckoutCallback shopInfoCallback = new CheckoutCallback(loader, query);
        ((QueryCall) call).enqueue(shopInfoCallback);
    }

    /**
     * Sends the product id to the integration endpoint and reports true to the listener on success
     * and false on failure. An exception thrown while building or sending the request is
     * swallowed, and in that case the listener is never called.
     */
    public static void enableZakekeProduct(String productId, CompletionListener listener) {
        try {
            IntegrationEndpointsApi integrationApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto request = new ProductToEnableByIdDto();
            String requestId = UUID.randomUUID().toString();
            integrationApi.a.b.put("x-shopney-request-id", requestId);
            request.a(productId);
            integrationApi.d(request, new ApiCallback() {
                @Override
                public void onFailure(ApiException error, int statusCode, Map headers) {
                    // Failures are logged with the request body, the error, the endpoint path and
                    // the same request id that went out in the header, then reported as false.
                    ErrorLogger.log(request, error, "Vendorly", "/api/integration/mobileZakekeEnableById", requestId);
                    listener.onComplete(false);
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    Void unused = (Void) result;
                    listener.onComplete(true);
                }

                @Override
                public void b(long bytes, long total, boolean done) {
                }

                @Override
                public void d(long bytes, long total, boolean done) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads one page of all products after the cursor, null for the first page. Without a sort it
     * uses relevance, not reversed; the chosen sort and the products already loaded travel to
     * AllProductsCallback together with the activity and listener.
     */
    public static void fetchProducts(Activity activity, @Nullable String cursor, SearchConfig sort, ProductsResultListener listener,
            @Nullable RealmList<Product> products) {
        if (sort == null) {
            sort = new SearchConfig();
            sort.reverse = false;
            sort.sortKey = b_2.e8_2.RELEVANCE;
        }
        SearchConfig productSort = sort;
        List<QueryField> directives = AppUtils.getQueryFields();
        // The query text is assembled by hand: "query", each query field with a leading space,
        // then " {"; the closing "}" is appended only after rootQuery.g has run with the filter
        // query.
        StringBuilder builder = new StringBuilder("query");
        for (QueryField directive : directives) {
            builder.append(android.support.v4.media.e_2.a(" ").append(directive.toString()).toString());
        }
        builder.append(" {");
        b_2.m8_2 rootQuery = new b_2.m8_2(builder);
        rootQuery.g(new CollectionFilterQuery2(productSort, cursor, 1), androidx.constraintlayout.core.state.b_2.p);
        builder.append('}');
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        AllProductsCallback productsCallback = new AllProductsCallback(rootQuery, activity, listener, products, productSort);
        ((QueryCall) call).enqueue(productsCallback);
    }

    /**
     * Fetches a list from the application config endpoint. Both outcomes are posted to the main
     * looper, so the callback runs on the UI thread: success delivers the list through
     * ListResultRunnable, failure passes the error, the request id and the callback to another
     * runnable. An exception thrown before the request is sent is swallowed and the callback is
     * not called.
     */
    public static void fetchConfigurations(ResultCallback callback) {
        try {
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            ApplicationConfigEndpointsApi configApi = new ApplicationConfigEndpointsApi(apiClient);
            apiClient.l(app.authToken);
            String requestId = UUID.randomUUID().toString();
            configApi.a(new ApiCallback() {
                @Override
                public void onFailure(ApiException error, int statusCode, Map headers) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    String id = requestId;
                    ResultCallback taskCallback = callback;
                    handler.post(new com.facebook.login.b_2(error, id, taskCallback));
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    List list = (List) result;
                    Handler handler = new Handler(Looper.getMainLooper());
                    ResultCallback taskCallback = callback;
                    handler.post(new ListResultRunnable(taskCallback, list));
                }

                @Override
                public void b(long bytes, long total, boolean done) {
                }

                @Override
                public void d(long bytes, long total, boolean done) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads one page of a collection's products. The collection id and the sort go to
     * ProductFetchCallback together with the products loaded so far.
     */
    public static void fetchCollectionProducts(Activity activity, @Nullable String cursor, @Nullable String collectionId,
            ProductsResultListener listener, SearchConfig sort, @Nullable RealmList<Product> products) {
        // The default is the collection's own order, not reversed, with paging reset; a sort
        // passed in is used as it is, reset flag included.
        if (sort == null) {
            sort = new SearchConfig();
            sort.sortKey = b_2.s7_2.COLLECTION_DEFAULT;
            sort.reverse = false;
            sort.setResetPaging(true);
        }
        SearchConfig productSort = sort;
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(),
                new CollectionQuery(collectionId, cursor, productSort));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        ProductFetchCallback collectionCallback = new ProductFetchCallback(rootQuery, listener, activity, products,
                collectionId, productSort);
        ((QueryCall) call).enqueue(collectionCallback);
    }

    /**
     * Resolves one product by id. MainThreadInvoker gets 0 here, as in getProductByHandle, while
     * fetchProductByNodeId passes 1 and a single-request batch in fetchProductsByIds passes 2.
     */
    public static void fetchProductById(String productId, ProductResolveListener listener) {
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(), new IdQueryDefinition(productId, 9));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        MainThreadInvoker resultCallback = new MainThreadInvoker(rootQuery, listener, 0);
        ((QueryCall) call).enqueue(resultCallback);
    }

    /**
     * Same as fetchProductById, but the id arrives already wrapped in a GiftCardRequest, the
     * wrapper fetchProductsByIds also uses for node ids.
     */
    public static void fetchProductByNodeId(GiftCardRequest nodeId, ProductResolveListener listener) {
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(), new NodeFields(nodeId, 1));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        MainThreadInvoker resultCallback = new MainThreadInvoker(rootQuery, listener, 1);
        ((QueryCall) call).enqueue(resultCallback);
    }

    /** Looks a product up by its handle, stores it and tells the listener whether it was found. */
    public static void getProductByHandle(String handle, ProductResolveListener listener) {
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(), new ProductHandleQuery(handle));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        ((QueryCall) call).enqueue(new MainThreadInvoker(rootQuery, listener, 0));
    }

    /** Loads one page of the shop's collections after the cursor; the callback pages on and saves them. */
    public static void loadCollections(Context context, @Nullable String cursor, app.alerts.CategoryResolveListener listener, ArrayList collections) {
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(), new CollectionsPageQuery(cursor));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        ((QueryCall) call).enqueue(new CollectionsLoadCallback(rootQuery, listener, collections, context));
    }

    /**
     * Resolves products by id in one request, or in several when there are more than 50. A null or
     * empty ids list falls back to the application's productIds, which start() fills with
     * favourite, basket and deep-linked ids; if that is empty too, the application is told
     * products are loaded and the listener gets onFailed(true) without any request.
     */
    public static void fetchProductsByIds(ProductResolveListener listener, ArrayList<GiftCardRequest> ids) {
        ArrayList<GiftCardRequest> storedIds = new ArrayList<>();
        if (ids == null || ids.size() <= 0) {
            ArrayList<String> productIds = BelritoApplication.instance.productIds;
            if (productIds != null && productIds.size() > 0) {
                for (String storedId : BelritoApplication.instance.productIds) {
                    storedIds.add(new GiftCardRequest(storedId));
                }
            }
            ids = storedIds;
        }
        if (ids.size() > 0) {
            if (ids.size() > 50) {
                // Queries at most 50 nodes per request
                int batchCount = ids.size() / 50;
                if (ids.size() % 50 > 0) {
                    batchCount++;
                }
                // Spreads the ids evenly: 120 ids give 120 / 50 = 2 plus 1 for the remainder, so 3
                // batches of (120 + 2) / 3 = 40. 51 ids give 2 batches of 26, covering 0 to 26 and
                // 26 to 51. The ceiling division keeps every batch at 50 or fewer, and exactly 50
                // ids take the single-request path.
                int batchSize = (ids.size() + batchCount - 1) / batchCount;
                // One counter shared by every batch callback, each of which is also given
                // batchCount and the same listener.
                AtomicInteger completedBatches = new AtomicInteger();
                int batch = 0;
                while (batch < batchCount) {
                    int start = batchSize * batch;
                    batch++;
                    // subList returns a view backed by ids; Math.min cuts the last batch at the
                    // end of the list, e.g. 68 to 101 when 101 ids make batches of 34.
                    List<GiftCardRequest> batchIds = ids.subList(start, Math.min(batchSize * batch, ids.size()));
                    List<QueryField> directives = AppUtils.getQueryFields();
                    // Assembled the same way as in fetchProducts, with the batch's ids placed
                    // through rootQuery.f before the closing brace.
                    StringBuilder builder = new StringBuilder("query");
                    for (QueryField directive : directives) {
                        builder.append(android.support.v4.media.e_2.a(" ").append(directive.toString()).toString());
                    }
                    builder.append(" {");
                    b_2.m8_2 rootQuery = new b_2.m8_2(builder);
                    rootQuery.f(batchIds, SingleNodesDefinition.INSTANCE);
                    builder.append('}');
                    QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
                    MainThreadCheckoutCallback batchCallback = new MainThreadCheckoutCallback(rootQuery, completedBatches, batchCount, listener);
                    ((QueryCall) call).enqueue(batchCallback);
                }
            } else {
                List<QueryField> directives = AppUtils.getQueryFields();
                StringBuilder builder = new StringBuilder("query");
                for (QueryField directive : directives) {
                    builder.append(android.support.v4.media.e_2.a(" ").append(directive.toString()).toString());
                }
                builder.append(" {");
                b_2.m8_2 rootQuery = new b_2.m8_2(builder);
                rootQuery.f(ids, SingleNodesDefinition.INSTANCE);
                builder.append('}');
                QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
                MainThreadInvoker resultCallback = new MainThreadInvoker(rootQuery, listener, 2);
                ((QueryCall) call).enqueue(resultCallback);
            }
        } else {
            BelritoApplication.instance.onProductsLoaded();
            listener.onFailed(true);
        }
    }

    /**
     * Searches products by free text, tags or both, or pages a collection instead when a
     * collection id is given. The search string is built first; the collection branch then ignores
     * it.
     */
    public static void searchProducts(Activity activity, String query, @Nullable String collectionId, @Nullable List<String> tags,
            @Nullable String cursor, SearchConfig sort, ProductsResultListener listener, @Nullable RealmList<Product> products) {
        String searchQuery;
        // With no text the tags alone form the query: ["sale", "new"] gives "tag:sale AND tag:new
        // AND " during the loop, and the substring drops the trailing five characters " AND " to
        // leave "tag:sale AND tag:new".
        if (TextUtils.isEmpty(query) && tags != null && tags.size() > 0) {
            Iterator iterator = tags.iterator();
            // query is empty (or null) here: the tags alone make the search string.
            String combined = "";
            while (iterator.hasNext()) {
                combined = combined + "tag:" + (String) iterator.next() + " AND ";
            }
            searchQuery = combined.substring(0, combined.length() - 5);
        } else if (!TextUtils.isEmpty(query) && tags != null && tags.size() > 0) {
            // With both text and tags, each tag is passed to h_2.a along with " AND tag:", and the
            // result is passed to h_2.a again with "title:" and the text.
            String tagQuery = "";
            for (String tag : tags) {
                tagQuery = android.support.v4.media.h_2.a(tagQuery, " AND tag:", tag);
            }
            searchQuery = android.support.v4.media.h_2.a("title:", query, tagQuery);
        } else {
            // Without tags the text is used unchanged, which also covers an empty or null query.
            searchQuery = query;
        }
        // A collection id takes precedence: the search text and tags are dropped and the call
        // becomes fetchCollectionProducts with the same cursor and sort and no earlier products,
        // so a null sort there falls back to the collection default rather than relevance.
        if (TextUtils.isEmpty(collectionId)) {
            SearchConfig productSort;
            // The search default sorts by relevance, not reversed, with paging reset.
            if (sort == null) {
                productSort = new SearchConfig();
                productSort.sortKey = b_2.e8_2.RELEVANCE;
                productSort.reverse = false;
                productSort.setResetPaging(true);
            } else {
                productSort = sort;
            }
            b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(),
                    new CollectionQuery(searchQuery, productSort, cursor, 1));
            QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
            // ProductLoadCallback is given the built search string, the collection id, the tags
            // and the sort along with the products loaded so far.
            ProductLoadCallback pageCallback = new ProductLoadCallback(rootQuery, activity, listener, products, searchQuery,
                    collectionId, tags, productSort);
            ((QueryCall) call).enqueue(pageCallback);
        } else {
            fetchCollectionProducts(activity, cursor, collectionId, listener, sort, null);
        }
    }

    /**
     * Asks for the rate that converts 1.0 of the shop's currency into the currency the user
     * selected, stores it and reports true, or false on failure. An exception while building or
     * sending the request is swallowed and the listener is not called.
     */
    public static void fetchCurrencyRate(CompletionListener listener) {
        try {
            CurrencyRateDto request = new CurrencyRateDto();
            request.a(1.0);
            // Both codes are upper-cased with an English locale so the result does not depend on
            // the device language: under a Turkish locale "inr" would become "İNR" with a dotted
            // capital I.
            request.b(BelritoApplication.instance.getShopSettings().currency.toUpperCase(new Locale("en")));
            request.c(model.AppConfig.getSelectedCurrency().toUpperCase(new Locale("en")));
            LocationEndpointsApi locationApi = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            String requestId = UUID.randomUUID().toString();
            locationApi.a.b.put("x-shopney-request-id", requestId);
            locationApi.a.l(BelritoApplication.instance.authToken);
            locationApi.a(request, new ApiCallback() {
                @Override
                public void onFailure(ApiException error, int statusCode, Map headers) {
                    ErrorLogger.log(request, error, "Vendorly", "/api/location/currency/rate", requestId);
                    listener.onComplete(false);
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    Double rate = ((CurrencyRateResponseDto) result).a();
                    // The Double is narrowed to a float for storage, so a rate like 0.123456789
                    // keeps only about seven significant digits; commit() writes it before the
                    // listener hears of success.
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    listener.onComplete(true);
                }

                @Override
                public void b(long bytes, long total, boolean done) {
                }

                @Override
                public void d(long bytes, long total, boolean done) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Precondition: result must be an ApiSuccess, otherwise the cast throws ClassCastException.
     * Only the first error's message is checked, and an empty error list gives false.
     */
    public static boolean isAccessDenied(ApiResult<? extends b_2.l8_2> result) {
        ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
        return success.response.errors.size() > 0
                && ((GraphError) success.response.errors.get(0)).message.contains("Access denied");
    }

    /**
     * Loads the product behind a cart line; CartProductsCallback receives the query, the listener,
     * the cart items and the context.
     */
    public static void fetchCartProducts(Context context, String productId, CompletionListener listener, ArrayList<CartItem> items) {
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(), new IdQueryDefinition(productId, 10));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        CartProductsCallback cartCallback = new CartProductsCallback(rootQuery, listener, items, context);
        ((QueryCall) call).enqueue(cartCallback);
    }

    /**
     * Fetches loyalty credentials for the customer stored in Realm. Without a stored customer, or
     * with an empty customer id, nothing is sent and the callback is never called. On success a
     * non-empty token is stored with its secret on the application and true is reported; an empty
     * or null token reports false.
     */
    public static void initLoyaltyLion(ResultCallback callback) {
        try {
            if (RealmHelper.getCustomer(Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(RealmHelper.getCustomer(Realm.getDefaultInstance()).getId())) {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                LoyaltyIntegrationEndpointsApi loyaltyApi = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.l(app.authToken);
                LoyaltyLionInitRequestDTO request = new LoyaltyLionInitRequestDTO();
                request.a(RealmHelper.getCustomer(Realm.getDefaultInstance()).getEmail());
                request.b(RealmHelper.getCustomer(Realm.getDefaultInstance()).getId());
                String requestId = UUID.randomUUID().toString();
                loyaltyApi.a.b.put("x-shopney-request-id", requestId);
                loyaltyApi.b(request, new ApiCallback() {
                    @Override
                    public void onFailure(ApiException error, int statusCode, Map headers) {
                        ErrorLogger.log(request, error, "Vendorly", "/api/integration/loyalty/loyaltylion/init", requestId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map headers) {
                        LoyaltyLionCredentialDTO credentials = (LoyaltyLionCredentialDTO) result;
                        if (credentials != null && !TextUtils.isEmpty(credentials.a())) {
                            BelritoApplication.instance.loyaltyToken = credentials.a();
                            BelritoApplication.instance.loyaltySecret = credentials.b();
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void b(long bytes, long total, boolean done) {
                    }

                    @Override
                    public void d(long bytes, long total, boolean done) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same pattern as initLoyaltyLion for the other loyalty integration, sending only the customer
     * id. A non-empty token is stored on the application and also passed to the callback as an
     * extra result; no secret is stored here.
     */
    public static void initSmile(ResultCallback callback) {
        try {
            if (RealmHelper.getCustomer(Realm.getDefaultInstance()) != null
                    && !TextUtils.isEmpty(RealmHelper.getCustomer(Realm.getDefaultInstance()).getId())) {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                LoyaltyIntegrationEndpointsApi loyaltyApi = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.l(app.authToken);
                SmileInitDTO request = new SmileInitDTO();
                request.a(RealmHelper.getCustomer(Realm.getDefaultInstance()).getId());
                String requestId = UUID.randomUUID().toString();
                loyaltyApi.a.b.put("x-shopney-request-id", requestId);
                loyaltyApi.a(request, new ApiCallback() {
                    @Override
                    public void onFailure(ApiException error, int statusCode, Map headers) {
                        ErrorLogger.log(request, error, "Vendorly", "/api/integration/loyalty/smile/init", requestId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map headers) {
                        SmileCredentialDTO credentials = (SmileCredentialDTO) result;
                        if (credentials != null && !TextUtils.isEmpty(credentials.a())) {
                            BelritoApplication.instance.loyaltyToken = credentials.a();
                            callback.onResult(true, credentials.a());
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void b(long bytes, long total, boolean done) {
                    }

                    @Override
                    public void d(long bytes, long total, boolean done) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts an a_2 built from this loader to the main looper, so it runs after the current call
     * has returned, even when that call is already on the main thread. saveShowcases calls this
     * when there is no showcase to load before the main screen.
     */
    public final void postShowcaseFinished() {
        new Handler(Looper.getMainLooper()).post(new androidx.constraintlayout.helper.widget.a_2(this));
    }

    /**
     * A null pushEnabled is treated as false.
     * Push opens are attributed in priority order: Shopify product, product, category, then plain
     * text notification.
     */
    public final void openMainScreen() {
        // Everything runs inside one try; any throwable, checked or not, is rethrown unchanged
        // through rethrow, so callers see the original exception.
        try {
            if (Boolean.TRUE.equals(pushEnabled)) {
                if (!TextUtils.isEmpty(shopifyProductId)) {
                    PushTracker.getInstance().trackOpen(shopifyProductId, "PRODUCT");
                } else if (!TextUtils.isEmpty(productId)) {
                    PushTracker.getInstance().trackOpen(productId, "PRODUCT");
                } else if (!TextUtils.isEmpty(categoryId)) {
                    PushTracker.getInstance().trackOpen(categoryId, "CATEGORY");
                } else {
                    PushTracker.getInstance().trackOpen(BelritoApplication.instance.pushNotificationId, "TEXT");
                }
                // When pushEnabled is true and the application holds a non-empty push notification
                // id, that id is sent to the notification endpoint with a
                // NotificationReadCallback; an exception while sending is ignored so the launch
                // continues.
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                NotificationEndpointsApi notificationApi = new NotificationEndpointsApi(apiClient);
                apiClient.l(app.authToken);
                String requestId = UUID.randomUUID().toString();
                notificationApi.a.b.put("x-shopney-request-id", requestId);
                String notificationId = BelritoApplication.instance.pushNotificationId;
                if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                    try {
                        notificationApi.d(notificationId, new NotificationReadCallback(this, notificationId, requestId));
                    } catch (Exception ignored) {
                    }
                }
            }
            AppUtils.registerAppOpen();
            // With marketing on and a stored customer, the customer's global id is reduced by
            // AppUtils.getNumericId and passed on as a string.
            if (model.AppConfig.isMarketingEnabled()) {
                Customer customer = RealmHelper.getCustomer(Realm.getDefaultInstance());
                if (customer != null && !TextUtils.isEmpty(customer.getId())) {
                    MarketingTracker.setCustomerId(String.valueOf(AppUtils.getNumericId(new GiftCardRequest(customer.getId()))));
                }
            }
            // Runs once per install: the block ends by committing firstDownload as true. The flag
            // is written after the events, so if the app dies inside the block the download events
            // are sent again on the next launch.
            if (!prefs.getBoolean("firstDownload", false)) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent downloadEvent = tracker.event;
                // The tracker exposes one event object through its event field; it is reset before
                // each send so fields from an earlier event do not carry into this one.
                downloadEvent.reset();
                tracker.send(downloadEvent);
                AnalyticsEvent installEvent = tracker.event;
                installEvent.reset();
                tracker.sendInstall(installEvent);
                if (model.AppConfig.isMarketingEnabled()) {
                    HashMap properties = com.google.android.gms.ads.identifier.a_2.a("entity", "app");
                    MarketingTracker.getInstance().track("app_download", properties);
                }
                AnalyticsTracker conversionTracker = AnalyticsTracker.getInstance();
                if (conversionTracker.isConversionEnabled()) {
                    ConversionSettings settings = conversionTracker.conversionSettings;
                    ConversionRequest request = new ConversionRequest(settings);
                    ConversionReporter.Report.Extras extras = new ConversionReporter.Report.Extras();
                    ConversionContext conversionContext = conversionTracker.conversionContext;
                    ConversionReporter reporter = new ConversionReporter(conversionContext);
                    ConversionSettings requestSettings = request.settings;
                    StringBuilder builder = android.support.v4.media.e_2.a("downloaded:").append(reporter.packageInfo.packageName)
                            .append(":");
                    String versionLabel = reporter.versionLabel;
                    // The report key names the package and version, e.g. "downloaded:<package>:12"
                    // when versionLabel is null and versionCode is 12; a non-null label is used in
                    // place of the code.
                    String reportKey = builder.append(versionLabel == null ? Integer.toString(reporter.packageInfo.versionCode) : versionLabel).toString();
                    // Reports the download only once per app version
                    synchronized (reporter.lock) {
                        // Checking and setting the key under reporter.lock keeps two callers from
                        // both seeing it unset; apply() updates the in-memory value at once and
                        // writes to disk later.
                        if (!reporter.preferences.getBoolean(reportKey, false)) {
                            reporter.preferences.edit().putBoolean(reportKey, true).apply();
                            reporter.send(requestSettings, extras);
                        }
                    }
                }
                prefsEditor.putBoolean("firstDownload", true).commit();
                BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
                AppUtils.scheduleWelcomePush(BelritoApplication.instance);
            }
            // Sent on every launch, after the first-download events when they apply; the shared
            // event is filled field by field, with data cleared.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEvent openEvent = tracker.event;
            openEvent.type = AnalyticsEvent.EventType.APP_OPEN.toString();
            openEvent.category = AnalyticsEvent.Category.APPLICATION.toString();
            openEvent.platform = "ANDROID";
            openEvent.data = null;
            tracker.send(openEvent);
            if (model.AppConfig.isFirebaseEnabled()) {
                tracker.firebaseAnalytics.a.zzx("app_open", null);
            }
            if (model.AppConfig.isMarketingEnabled()) {
                HashMap properties = com.google.android.gms.ads.identifier.a_2.a("entity", "app");
                properties.put("shopneyVersion", AppUtils.getAppVersionName());
                properties.put("apiVersion", "2.0");
                properties.put("buyVersion", "15.0.0");
                properties.put("graphVersion", "2022-10");
                MarketingTracker.getInstance().track("app_open", properties);
            }
            // isFirstEnterSuccess is committed before the next screen is chosen, so it is set even
            // when the login screen opens instead of the home screen.
            prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();
            Intent intent;
            // When the config requires login, an email from the stored customer, or else the saved
            // "email" preference, decides the target: no email leads to CommonLoginActivity with
            // from set to serviceManager, any email to the home activity for the configured
            // layout.
            if (RealmHelper.getAppConfig(Realm.getDefaultInstance()).isLoginRequired()) {
                Customer customer = RealmHelper.getCustomer(Realm.getDefaultInstance());
                String email = "";
                if (customer != null && customer.getEmail() != null) {
                    email = customer.getEmail();
                } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                    email = BelritoApplication.instance.preferences.getString("email", "");
                }
                if (TextUtils.isEmpty(email)) {
                    intent = new Intent(ProductLoader.appContext, CommonLoginActivity.class);
                    intent.putExtra("from", "serviceManager");
                } else {
                    // The casts fail unless appContext is a BelritoBaseActivity. The value itself
                    // is unused.
                    BelritoBaseActivity baseActivity = (BelritoBaseActivity) ProductLoader.appContext;
                    String homeLayout = AppUtils.getHomeLayout();
                    Class activityClass = AppUtils.getActivityClass(homeLayout, true);
                    intent = new Intent(ProductLoader.appContext, activityClass);
                }
            } else {
                BelritoBaseActivity baseActivity = (BelritoBaseActivity) ProductLoader.appContext;
                String homeLayout = AppUtils.getHomeLayout();
                Class activityClass = AppUtils.getActivityClass(homeLayout, true);
                intent = new Intent(ProductLoader.appContext, activityClass);
            }
            // Every deep-link field goes on as an extra, null or not, so the started screen reads
            // them under fixed names; the page handle is sent under "page".
            intent.putExtra("productId", productId);
            intent.putExtra("productHandle", productHandle);
            intent.putExtra("loginRedirect", loginRedirect);
            intent.putExtra("registerRedirect", registerRedirect);
            intent.putExtra("collectionHandle", collectionHandle);
            intent.putExtra("page", pageHandle);
            intent.putExtra("blogHandle", this.blogHandle);
            intent.putExtra("blogArticleHandle", blogArticleHandle);
            intent.putExtra("cartRedirect", cartRedirect);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("shopifyProductId", shopifyProductId);
            intent.putExtra("shopifyVariantId", shopifyVariantId);
            intent.putExtra("abandonCart", abandonCart);
            // Starts the next screen before restoring cached showcases and finishing this
            // activity. The order keeps the app from dropping to an empty task. The launcher is
            // held here because a late load finishing meanwhile clears appContext.
            Activity launcher = (Activity) ProductLoader.appContext;
            launcher.startActivity(intent);
            // The cached showcase list is read back with the same Gson setup that wrote it and
            // passed to saveShowcases with initial false, which loads only the showcases after the
            // first initialShowcaseCount.
            String showcaseJson = prefs.getString("showcaseJson", null);
            if (!TextUtils.isEmpty(showcaseJson)) {
                Type listType = new TypeReference<ArrayList<ShowcaseItemDto>>() {}.type;
                saveShowcases((List) createGson().fromJson(showcaseJson, listType), false);
            }
            launcher.finish();
            // Integer division of milliseconds by 1000 gives whole seconds: 2500 ms logs "time 2
            // sn.".
            Log.i("enterTime", "time " + (System.currentTimeMillis() - this.startTime) / 1000L + " sn.");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Allows one retry for each of the six known request names and none for any other name.
     * Example: the first "showcase" failure finds 0, stores 1 and returns true; the second finds 1
     * and returns false. Counts last until start() clears the map.
     */
    public final boolean shouldRetry(String requestName) {
        Log.i("retry3", requestName);
        HashMap<String, Integer> counts = retryCounts;
        Integer zero = 0;
        // Built on first use with every known name at zero, so the lookups below never meet an
        // absent key.
        if (counts == null) {
            (retryCounts = new HashMap<>()).put("authenticate", zero);
            retryCounts.put("initialData", zero);
            retryCounts.put("page", zero);
            retryCounts.put("showcase", zero);
            retryCounts.put("reviewSort", zero);
            retryCounts.put("footer", zero);
        }
        if (requestName.equals("authenticate")) {
            if (retryCounts.get("authenticate").intValue() < 1) {
                HashMap<String, Integer> currentCounts = retryCounts;
                currentCounts.put("authenticate", currentCounts.get("authenticate").intValue() + 1);
                return true;
            }
            return false;
        }
        if (requestName.equals("initialData")) {
            if (retryCounts.get("initialData").intValue() < 1) {
                HashMap<String, Integer> currentCounts = retryCounts;
                currentCounts.put("initialData", currentCounts.get("initialData").intValue() + 1);
                return true;
            }
            return false;
        }
        if (requestName.equals("page")) {
            if (retryCounts.get("page").intValue() < 1) {
                HashMap<String, Integer> currentCounts = retryCounts;
                currentCounts.put("page", currentCounts.get("page").intValue() + 1);
                return true;
            }
            return false;
        }
        if (requestName.equals("showcase")) {
            if (retryCounts.get("showcase").intValue() < 1) {
                HashMap<String, Integer> currentCounts = retryCounts;
                currentCounts.put("showcase", currentCounts.get("showcase").intValue() + 1);
                return true;
            }
            return false;
        }
        if (requestName.equals("reviewSort")) {
            if (retryCounts.get("reviewSort").intValue() < 1) {
                HashMap<String, Integer> currentCounts = retryCounts;
                currentCounts.put("reviewSort", currentCounts.get("reviewSort").intValue() + 1);
                return true;
            }
            return false;
        }
        // The last name shares the same test; an unknown name such as "menu" ends up here and
        // returns false without touching the map.
        if (requestName.equals("footer") && retryCounts.get("footer").intValue() < 1) {
            HashMap<String, Integer> currentCounts = retryCounts;
            currentCounts.put("footer", currentCounts.get("footer").intValue() + 1);
            return true;
        }
        return false;
    }

    /**
     * Announces through EventBus that the showcase at position has finished. When no load is left
     * pending, the static appContext and callback are released, so nothing later in this class
     * reaches the launching activity.
     */
    public final void onLateLoaded(int position) {
        EventBus.getDefault().post(new LateLoadedEvent(position));
        Log.i("LateLoadedEvent", pendingLoads.toString());
        ArrayList<String> loads = pendingLoads;
        // Only an existing, empty list releases them; a null list leaves both in place.
        if (loads != null && loads.size() < 1) {
            Log.i("LateLoadedEvent", "sended");
            appContext = null;
            callback = null;
        }
    }

    /**
     * Starts every load one showcase needs and then its translation. A showcase with a collection
     * id gets its collection fetched and, unless it is a TITLE, that collection's products are
     * paged; otherwise its items are split into product and category targets. The showcase id is
     * then added to pendingLoads and the showcase is translated or saved.
     */
    public final void loadShowcaseItem(boolean initial, RealmList<ShowcaseModel> showcases, int position) {
        if (!TextUtils.isEmpty(showcases.get(position).getCollectionId())) {
            ArrayList<String> collectionIds = new ArrayList<>();
            collectionIds.add(showcases.get(position).getCollectionId());
            fetchShowcaseCollections(initial, collectionIds, position);
        }
        // A TITLE or untyped showcase with a collection id takes the else branch below as well, so
        // its items are scanned after the collection fetch above.
        if (!TextUtils.isEmpty(showcases.get(position).getCollectionId()) && showcases.get(position).getType() != null
                && !showcases.get(position).getType().equals("TITLE")) {
            SearchRequest request = new SearchRequest();
            request.collectionId = showcases.get(position).getCollectionId();
            // The product count and sort come from the showcase as saveShowcases stored them; the
            // stored sort key string is turned back into the enum with fromGraphQl.
            request.limit = showcases.get(position).getProductCount();
            request.sort = new CollectionSort(b_2.s7_2.fromGraphQl(showcases.get(position).getSortKey()),
                    showcases.get(position).isReverse());
            request.showcase = showcases.get(position);
            ShowcaseCollectionListener collectionListener = new ShowcaseCollectionListener(this, position);
            // State shared by every page of this collection load: the finished flag, the
            // synchronized product list and the map of items per showcase, the last two also held
            // by the CollectionResultCollector that reports to the ShowcaseCollectionListener.
            AtomicBoolean finished = new AtomicBoolean(false);
            List products = Collections.synchronizedList(new ArrayList<>());
            HashMap<ShowcaseModel, RealmList<ShowcaseItemModel>> itemsMap = new HashMap<>();
            fetchShowcaseCollection(finished, products, itemsMap, new CollectionResultCollector(products, itemsMap, collectionListener),
                    request, null, null);
        } else {
            ArrayList<GiftCardRequest> productIds = new ArrayList<>();
            ArrayList<String> categoryIds = new ArrayList<>();
            // PRODUCT targets become GiftCardRequest ids and CATEGORY targets plain ids; items of
            // any other type start no load here.
            for (ShowcaseItemModel item : (RealmList<ShowcaseItemModel>) showcases.get(position).getItems()) {
                if (item.getType().equals("PRODUCT")) {
                    if (!productIds.contains(item.getTargetId())) {
                        productIds.add(new GiftCardRequest(item.getTargetId()));
                    }
                    continue;
                }
                if (item.getType().equals("CATEGORY") && !categoryIds.contains(item.getTargetId())) {
                    categoryIds.add(item.getTargetId());
                }
            }
            // Both loads start when a showcase has both kinds of target; ShowcaseProductsListener
            // gets the position and 2.
            if (!productIds.isEmpty()) {
                fetchProductsByIds(new ShowcaseProductsListener(position, 2), productIds);
            }
            if (!categoryIds.isEmpty()) {
                fetchShowcaseCollections(initial, categoryIds, position);
            }
        }
        // The showcase id stays in pendingLoads until a callback removes it; the contains check
        // stops a repeated call from adding it twice.
        if (!pendingLoads.contains(showcases.get(position).getId())) {
            pendingLoads.add(showcases.get(position).getId());
        }
        ShowcaseModel showcase = showcases.get(position);
        // Translation works on a one-element list holding this showcase; MainThreadResultCallback
        // is given the whole showcase list, the position and the phase flag.
        MainThreadResultCallback translateCallback = new MainThreadResultCallback(this, showcases, position, initial);
        ArrayList<ShowcaseModel> translateList = new ArrayList<>();
        translateList.add(showcase);
        try {
            // With translation enabled, the list goes to the route chosen by isLangShopEnabled or
            // else isTranslationServiceEnabled, and with neither the handler is told false. With
            // translation disabled, a ListSaveRunnable is posted to the main looper instead.
            if (WeglotTranslationHelper.isEnabled()) {
                if (showcase == null) {
                    translateCallback.onResult(false, new Object[0]);
                } else {
                    MainThreadListCallback translationHandler = new MainThreadListCallback(translateCallback, translateList);
                    if (model.AppConfig.isLangShopEnabled()) {
                        ArrayList<LineItemChange> texts = WeglotTranslationHelper.collectShowcaseTexts(translateList);
                        WeglotTranslationHelper.translateWithLangShop("https://api.langshop.app/translate", texts,
                                new TranslationCallback(texts, translateList, translationHandler, 0));
                    } else if (model.AppConfig.isTranslationServiceEnabled()) {
                        ArrayList<LineItemChange> texts = WeglotTranslationHelper.collectShowcaseTexts(translateList);
                        WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), texts,
                                new ParsedListCallback(texts, translateList, translationHandler));
                    } else {
                        translationHandler.onResult(false);
                    }
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new ListSaveRunnable(translateList, translateCallback));
            }
        } catch (Exception exception) {
            translateCallback.onResult(false, new Object[0]);
            exception.printStackTrace();
        }
    }

    /**
     * Turns the server's showcase list into ShowcaseModel objects and starts their loads in two
     * phases. The first call, with initial true, stores the raw list as showcaseJson and loads the
     * first initialShowcaseCount showcases; openMainScreen later calls it with initial false on
     * the stored list to load the rest. Inactive showcases are deleted from Realm on the way.
     */
    public final void saveShowcases(List<ShowcaseItemDto> items, boolean initial) {
        int limit = BelritoApplication.instance.initialShowcaseCount;
        // limit becomes the smaller of initialShowcaseCount and the list size: with a count of 3,
        // two items give 2 and five items keep 3.
        if (items != null && items.size() < limit + 1) {
            limit = items.size();
        }
        // On the later call, a list that fitted entirely into the first phase has nothing left to
        // load, so the method returns before rewriting showcaseJson.
        if (limit == items.size() && !initial) {
            return;
        }
        Gson gson = createGson();
        // The raw list is stored before filtering, so inactive entries are in the JSON too and are
        // skipped again when it is read back.
        prefs.edit().putString("showcaseJson", gson.toJson(items)).apply();
        RealmList<ShowcaseModel> showcases = new RealmList<>();
        if (items.size() > 0) {
            for (ShowcaseItemDto dto : items) {
                // Inactive showcases are deleted from Realm and not shown. dto.a() returns a
                // Boolean, and a null value is not treated as inactive.
                if (Boolean.FALSE.equals(dto.a())) {
                    Realm lookupRealm = Realm.getDefaultInstance();
                    // Deletion happens only when Realm already holds a showcase with this id;
                    // otherwise the entry is just skipped.
                    if ((ShowcaseModel) RealmLookup.findFirst(lookupRealm, lookupRealm, ShowcaseModel.class, "id", dto.m()) != null) {
                        Realm deleteRealm = Realm.getDefaultInstance();
                        String showcaseId = dto.m();
                        try {
                            deleteRealm.i();
                            RealmQuery query = new RealmQuery<>(deleteRealm, ShowcaseModel.class);
                            query.b("id", showcaseId);
                            io.realm.RealmObject stored = (ShowcaseModel) query.d();
                            // Realm rejects nested transactions, so a transaction left open on
                            // this instance is committed before a new one begins.
                            if (deleteRealm.isInTransaction()) {
                                deleteRealm.commitTransaction();
                            }
                            deleteRealm.beginTransaction();
                            stored.deleteFromRealm();
                            deleteRealm.commitTransaction();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    continue;
                }
                // Each DTO field is copied only when present, so an absent field keeps the model's
                // default; titleAlignment, textPosition, layout and style get "" instead.
                ShowcaseModel showcase = new ShowcaseModel();
                showcase.id = dto.m();
                if (dto.a() != null) {
                    showcase.active = dto.a();
                }
                if (dto.g() != null) {
                    showcase.createdAt = dto.g().toDate();
                }
                if (dto.o() != null) {
                    showcase.title = dto.o();
                }
                if (dto.u() != null) {
                    showcase.subtitle = dto.u();
                }
                if (dto.B() != null) {
                    showcase.order = android.support.v4.media.e_2.a("").append(dto.B()).toString();
                }
                if (dto.E() != null) {
                    ShowcaseItemDto.TypeEnum type = dto.E();
                    if (type != null) {
                        showcase.type = type.toString();
                    } else {
                        showcase.type = "";
                    }
                }
                if (dto.F() != null) {
                    showcase.updatedAt = dto.F().toDate();
                }
                if (dto.n() != null) {
                    List<ShowcaseItemDetailDto> details = dto.n();
                    RealmList<ShowcaseItemModel> itemList = new RealmList<>();
                    for (ShowcaseItemDetailDto detail : details) {
                        ShowcaseItemModel item = new ShowcaseItemModel();
                        item.id = detail.c();
                        if (detail.d() != null) {
                            item.image = DtoMapper.mapImage(detail.d());
                        }
                        if (detail.e() != null) {
                            item.title = detail.e();
                        }
                        if (detail.f() != null) {
                            item.subtitle = detail.f();
                        }
                        if (detail.g() != null) {
                            // Target ids are converted with AppUtils.toGlobalId, the same form
                            // start() keeps favourite and basket product ids in.
                            item.targetId = AppUtils.toGlobalId(detail.g());
                        }
                        if (detail.l() != null) {
                            ShowcaseItemDetailDto.TypeEnum type = detail.l();
                            if (type != null) {
                                item.type = type.toString();
                            } else {
                                item.type = "";
                            }
                        }
                        if (detail.m() != null) {
                            item.buttonText = detail.m();
                        }
                        if (detail.k() != null && !TextUtils.isEmpty(detail.k().toString())) {
                            item.link = detail.k().toString();
                        }
                        item.discountCode = detail.a();
                        item.discountValue = detail.b();
                        // Discount items register their code and value on the application's map,
                        // created on first use; only a pair with both parts non-empty is kept, and
                        // a code already present keeps its first value, so a later showcase with
                        // the same code does not change it.
                        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("DISCOUNT")) {
                            BelritoApplication app = BelritoApplication.instance;
                            String discountCode = item.discountCode;
                            String discountValue = item.discountValue;
                            if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountValue)) {
                                if (app.discountCodes == null) {
                                    app.discountCodes = new HashMap<>();
                                }
                                if (!app.discountCodes.containsKey(discountCode)) {
                                    app.discountCodes.put(discountCode, discountValue);
                                }
                            }
                        }
                        // Absent flags default to false and an empty or null ratio to "1".
                        item.openInApp = detail.h() != null ? detail.h().booleanValue() : false;
                        item.ratio = !TextUtils.isEmpty(detail.s()) ? detail.s() : "1";
                        if (detail.n() != null) {
                            item.textColor = detail.n();
                        }
                        if (detail.q() != null) {
                            item.backgroundColor = detail.q();
                        }
                        if (detail.r() != null) {
                            item.buttonColor = detail.r();
                        }
                        if (detail.t() != null) {
                            item.videoUrl = detail.t();
                        }
                        if (detail.o() != null) {
                            item.startDate = detail.o();
                        }
                        if (detail.p() != null) {
                            item.endDate = detail.p();
                        }
                        itemList.add(item);
                    }
                    showcase.items = itemList;
                }
                if (dto.w() != null) {
                    showcase.titleColor = dto.w();
                }
                if (dto.j() != null) {
                    showcase.textColor = dto.j();
                }
                if (dto.f() != null) {
                    showcase.buttonColor = dto.f();
                }
                if (dto.x() != null) {
                    showcase.buttonText = dto.x();
                }
                if (dto.t() != null) {
                    showcase.titleAlignment = dto.t().toString();
                } else {
                    showcase.titleAlignment = "";
                }
                if (dto.s() != null && !TextUtils.isEmpty(dto.s().e())) {
                    showcase.image = DtoMapper.mapImage(dto.s());
                }
                showcase.fullWidth = dto.i() != null ? dto.i().booleanValue() : false;
                if (dto.G() != null) {
                    showcase.textPosition = dto.G().toString();
                } else {
                    showcase.textPosition = "";
                }
                if (dto.r() != null) {
                    showcase.layout = dto.r().toString();
                } else {
                    showcase.layout = "";
                }
                if (dto.C() != null) {
                    showcase.style = dto.C().toString();
                } else {
                    showcase.style = "";
                }
                // Size and shape are stored as their string values, or null when absent, unlike
                // the enum fields above that fall back to "".
                ShowcaseItemDto.SizeEnum sizeEnum = dto.A();
                String shape = null;
                showcase.size = sizeEnum != null ? dto.A().getValue() : null;
                if (dto.D() != null) {
                    shape = dto.D().getValue();
                }
                showcase.shape = shape;
                if (!TextUtils.isEmpty(dto.c())) {
                    showcase.collectionId = dto.c();
                }
                // The count and sort that loadShowcaseItem pages the collection with.
                showcase.productCount = dto.getProductCount() != null ? dto.getProductCount() : 0;
                showcase.sortKey = dto.getSortKey();
                // Only an explicit true reverses the sort; null counts as not reversed.
                showcase.reverse = Boolean.TRUE.equals(dto.getReverse());
                showcase.autoPlay = dto.z() != null ? dto.z().booleanValue() : false;
                if (!TextUtils.isEmpty(dto.v())) {
                    showcase.productId = AppUtils.toGlobalId(dto.v());
                }
                if (!TextUtils.isEmpty(dto.d())) {
                    showcase.deepLink = dto.d();
                }
                // showButton is never left null: an absent value becomes false.
                if (dto.e() != null) {
                    showcase.showButton = dto.e();
                } else {
                    showcase.showButton = Boolean.FALSE;
                }
                if (dto.p() != null) {
                    showcase.interval = dto.p();
                }
                showcase.infinite = dto.k() != null ? dto.k().booleanValue() : false;
                // The countdown colour and end come from the first item only, whatever the other
                // items hold.
                if (dto.n() != null && dto.n().size() > 0 && ((ShowcaseItemDetailDto) dto.n().get(0)).j() != null) {
                    showcase.countdownColor = ((ShowcaseItemDetailDto) dto.n().get(0)).j();
                }
                if (dto.n() != null && dto.n().size() > 0 && ((ShowcaseItemDetailDto) dto.n().get(0)).i() != null) {
                    showcase.countdownEnd = ((ShowcaseItemDetailDto) dto.n().get(0)).i().toString();
                }
                if (dto.h() != null) {
                    showcase.publishDate = dto.h().toString();
                }
                if (dto.q() != null) {
                    showcase.expireDate = dto.q().toString();
                }
                if (dto.b() != null) {
                    showcase.backgroundImage = dto.b();
                }
                if (dto.l() != null) {
                    showcase.showDays = dto.l();
                }
                showcases.add(showcase);
                // For a countdown showcase, every CATEGORY item adds a CountdownTimer to the
                // application's list when dto.y() is true. Each timer takes the first item's end
                // and colour, with fixed fallbacks when they are null, the item's own target as a
                // global id, and dto.l() with null read as false. The list is created on first use
                // and only appended to here.
                if (dto.E() != null && dto.E().toString().equals("SHOWCASE_COUNTDOWNTIMER")) {
                    for (ShowcaseItemDetailDto detail : dto.n()) {
                        if (detail.l().toString().equals("CATEGORY") && dto.y() && dto.n() != null) {
                            BelritoApplication app = BelritoApplication.instance;
                            CountdownTimer timer = new CountdownTimer(((ShowcaseItemDetailDto) dto.n().get(0)).i() != null
                                    ? ((ShowcaseItemDetailDto) dto.n().get(0)).i().toString()
                                    : "2020-01-15T18:23:00.707+03:00",
                                    ((ShowcaseItemDetailDto) dto.n().get(0)).j() != null
                                    ? ((ShowcaseItemDetailDto) dto.n().get(0)).j() : "#404040",
                                    AppUtils.toGlobalId(detail.g()),
                                    Boolean.valueOf(dto.l() != null ? dto.l().booleanValue() : false));
                            if (app.countdownTimers == null) {
                                app.countdownTimers = new ArrayList<>();
                            }
                            app.countdownTimers.add(timer);
                        }
                    }
                }
            }
            // Positions index the filtered showcases list, not items, so inactive entries do not
            // count toward the limit.
            if (showcases.size() > 0) {
                if (initial) {
                    // The first phase loads positions 0 up to limit, also stopping at the list
                    // end, e.g. 0, 1 and 2 for a limit of 3.
                    for (int position = 0; position < limit && position < showcases.size(); position++) {
                        loadShowcaseItem(initial, showcases, position);
                    }
                    // With no showcase to load before the main screen, the showcase step is done
                    // now (the others load after it), as for an empty list.
                    if (limit == 0) {
                        postShowcaseFinished();
                    }
                } else {
                    // The later phase continues from limit to the end: with a limit of 3 and five
                    // showcases it loads 3 and 4.
                    for (; limit < showcases.size(); limit++) {
                        loadShowcaseItem(initial, showcases, limit);
                    }
                }
            }
        } else {
            // An empty list ends the showcase step at once: its pending entry is removed and
            // postShowcaseFinished is called.
            if (pendingLoads.contains("showcase")) {
                pendingLoads.remove("showcase");
            }
            postShowcaseFinished();
        }
    }

    /**
     * First step of a launch. Resets retry counters and pending loads, gathers the product ids the
     * main screen will need into the application's productIds, moves basket keys to global ids,
     * then calls onPrepared and, when online, authenticate; offline, a no-internet dialog is shown
     * instead.
     */
    public void start() {
        retryCounts = null;
        pendingLoads = new ArrayList<>();
        BelritoApplication.instance.productIds.clear();
        ArrayList relatedIds = new ArrayList<>();
        // The preference key is read and written with exactly this spelling, so a different
        // spelling would not find the favourites already stored.
        Set favoriteSet = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        RealmResults<Product> favorites = RealmHelper.getFavoriteProducts(Realm.getDefaultInstance());
        // Only when the preference set has never been written and Realm holds favourites is the
        // set rebuilt from those products' global ids and committed, so later launches read the
        // preference directly.
        if (favoriteSet == null && !favorites.isEmpty()) {
            HashSet set = new HashSet<>();
            favoriteSet = set;
            Iterator<Product> iterator = favorites.iterator();
            while (iterator.hasNext()) {
                set.add(AppUtils.toGlobalId(((Product) iterator.next()).getId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favoriteSet).commit();
        }
        if (favoriteSet != null) {
            // Each favourite goes into relatedIds once and into the application's favoriteIds with
            // its index in the array; the array comes from a set, so those indexes follow the
            // set's iteration order.
            Object[] favoriteIds = favoriteSet.toArray();
            for (int index = 0; index < favoriteIds.length; index++) {
                if (!relatedIds.contains(AppUtils.toGlobalId((String) favoriteIds[index]))) {
                    relatedIds.add(AppUtils.toGlobalId((String) favoriteIds[index]));
                }
                if (!BelritoApplication.instance.getFavoriteIds().containsKey(AppUtils.toGlobalId((String) favoriteIds[index]))) {
                    BelritoApplication app = BelritoApplication.instance;
                    String globalId = AppUtils.toGlobalId((String) favoriteIds[index]);
                    if (app.favoriteIds == null) {
                        app.favoriteIds = new LinkedHashMap<>();
                    }
                    app.favoriteIds.put(globalId, index);
                }
            }
        }
        BelritoApplication app = BelritoApplication.instance;
        // pendingProductIds is created if absent before the basket loop adds to it.
        if (app.pendingProductIds == null) {
            app.pendingProductIds = new ArrayList<>();
        }
        // For each basket key with a stored cart product, the product's global id is queued in
        // pendingProductIds and relatedIds, once per product even when several lines share it.
        for (String cartKey : BelritoApplication.instance.getBasketItems().keySet()) {
            String cartProductId;
            if (RealmHelper.getCartProduct(cartKey) != null) {
                cartProductId = RealmHelper.getCartProduct(cartKey).getProductId();
            } else {
                cartProductId = null;
            }
            if (cartProductId != null && !relatedIds.contains(AppUtils.toGlobalId(cartProductId))) {
                BelritoApplication.instance.pendingProductIds.add(AppUtils.toGlobalId(cartProductId));
                relatedIds.add(AppUtils.toGlobalId(cartProductId));
            }
        }
        LinkedHashMap<String, Integer> cartMap = BelritoApplication.instance.getBasketItems();
        ArrayList legacyKeys = new ArrayList<>();
        for (String cartKey : cartMap.keySet()) {
            if (!cartKey.contains("gid://")) {
                legacyKeys.add(cartKey);
            }
        }
        if (!legacyKeys.isEmpty()) {
            for (String cartKey : (ArrayList<String>) legacyKeys) {
                // Each plain-id entry is re-inserted under its global id with the same quantity;
                // in a LinkedHashMap the re-inserted entry moves to the end of the order.
                cartMap.put(AppUtils.toGlobalId(cartKey), cartMap.remove(cartKey));
            }
        }
        BelritoApplication.instance.saveBasketItems(cartMap);
        String linkedProductId = productId;
        // Deep-linked ids are added to productIds as given, without global id conversion, unlike
        // favourites and basket products.
        if (linkedProductId != null && !BelritoApplication.instance.productIds.contains(linkedProductId)) {
            BelritoApplication.instance.productIds.add(productId);
        }
        String linkedShopifyProductId = this.shopifyProductId;
        if (linkedShopifyProductId != null && !BelritoApplication.instance.productIds.contains(linkedShopifyProductId)) {
            BelritoApplication.instance.productIds.add(this.shopifyProductId);
        }
        // They are also queued in pendingProductIds, each at most once; the list is created here
        // too if needed.
        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(this.shopifyProductId)) {
            BelritoApplication application = BelritoApplication.instance;
            if (application.pendingProductIds == null) {
                application.pendingProductIds = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.pendingProductIds.contains(productId)) {
                BelritoApplication.instance.pendingProductIds.add(productId);
            }
            if (!TextUtils.isEmpty(this.shopifyProductId) && !BelritoApplication.instance.pendingProductIds.contains(this.shopifyProductId)) {
                BelritoApplication.instance.pendingProductIds.add(this.shopifyProductId);
            }
        }
        // productIds is complete only after this line; enterApp later passes null ids to
        // fetchProductsByIds, which then loads this list.
        BelritoApplication.instance.productIds.addAll(relatedIds);
        // onPrepared comes before the network step, whether or not the device is online.
        callback.onPrepared();
        if (AppUtils.isOnline(appContext)) {
            authenticate(appKey);
        } else {
            // Offline, the dialog gets an a_2 built from this loader as its listener, and
            // authenticate is not called here.
            new AlertDialogHelper(appContext).showNoInternetDialog(new androidx.appcompat.widget.a_2(this), false, null);
        }
    }

    /**
     * Menu step of the start-up: translates the mapped menus when translation is enabled,
     * otherwise saves them, and each path shown here ends in menuCallback, which posts the outcome
     * with initialData to the main thread through ResultRunnable.
     */
    public final void translateMenus(List<MenuItem> menus, InitialDataConfigDto initialData) {
        Realm.getDefaultInstance();
        ResultCallback menuCallback = new InitCallback(this) {
            @Override
            public void onResult(boolean success, @Nullable Object... results) {
                Handler handler = new Handler(Looper.getMainLooper());
                InitialDataConfigDto dto = initialData;
                handler.post(new ResultRunnable(this, success, dto));
            }
        };
        try {
            if (WeglotTranslationHelper.isEnabled()) {
                // An empty menu list skips translation and reports success with the list as it is.
                if (menus.isEmpty()) {
                    menuCallback.onResult(true, menus);
                } else {
                    MainThreadListCallback translationHandler = new MainThreadListCallback(menuCallback, menus);
                    if (model.AppConfig.isLangShopEnabled()) {
                        ArrayList<LineItemChange> texts = WeglotTranslationHelper.collectMenuTexts(menus);
                        WeglotTranslationHelper.translateWithLangShop("https://api.langshop.app/translate", texts,
                                new TranslationCallback(texts, menus, translationHandler, 1));
                    } else if (model.AppConfig.isTranslationServiceEnabled()) {
                        ArrayList<LineItemChange> texts = WeglotTranslationHelper.collectMenuTexts(menus);
                        WeglotTranslationHelper.translateWithWeglot(WeglotTranslationHelper.getWeglotUrl(), texts,
                                new MenuTranslateResultCallback(texts, menus, translationHandler));
                    } else {
                        translationHandler.onResult(false);
                    }
                }
            } else {
                // new Handler() binds to the calling thread's looper, unlike the main-looper
                // handlers elsewhere, so this path needs a calling thread that has a looper.
                new Handler().post(new ListSaveRunnable(menus, menuCallback));
            }
        } catch (Exception exception) {
            // A failure anywhere above reports false through the same callback and is printed.
            menuCallback.onResult(false);
            exception.printStackTrace();
        }
    }

    /**
     * Exchanges the app key, environment and device id for an auth token. A 500 ends in
     * notifyError; any other failure clears the token, drops the stored store selection on 400,
     * retries once and then goes on to fetchInitialData, which without a token reports the
     * failure. Success stores the token and the multi-store flag, and either asks the launching
     * activity for a store selection or continues with fetchInitialData.
     */
    public void authenticate(String appKey) {
        try {
            Log.i("initialTime", "AuthStart " + (System.currentTimeMillis() - startTime));
            AuthenticationEndpointsApi authApi = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            AuthenticateDto.EnvironmentEnum previewEnvironment = AuthenticateDto.EnvironmentEnum.PREVIEW;
            // The live environment is chosen when AppUtils.isLiveEnvironment() is true, the
            // preview one otherwise.
            AuthenticateDto request = DtoMapper.createAuthenticateDto(appKey,
                    AppUtils.isLiveEnvironment() ? AuthenticateDto.EnvironmentEnum.LIVE : previewEnvironment,
                    AppUtils.getDeviceId());
            String requestId = UUID.randomUUID().toString();
            authApi.a.b.put("x-shopney-request-id", requestId);
            authApi.b(request, new ApiCallback() {
                @Override
                public void onFailure(ApiException error, int statusCode, Map headers) {
                    ErrorLogger.log(request, error, "Vendorly", "/authenticate", requestId);
                    if (statusCode == 500) {
                        ProductLoader.notifyError(ProductLoader.this, new Exception(), 500);
                    } else {
                        // A 400 forgets the stored multi-store selection, so after a later success
                        // the store selection is asked for again.
                        if (statusCode == 400) {
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        // The token is cleared before the retry, so fetchInitialData sees no token
                        // when retries are used up and takes its no-token path with this status
                        // code.
                        BelritoApplication.instance.authToken = null;
                        if (ProductLoader.this.shouldRetry("authenticate")) {
                            ProductLoader.this.authenticate(appKey);
                        } else {
                            ProductLoader.fetchInitialData(ProductLoader.this, statusCode);
                        }
                    }
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    AuthenticateResponseDto response = (AuthenticateResponseDto) result;
                    BelritoApplication.instance.authToken = response.b();
                    BelritoApplication.instance.multiStore = response.a() != null ? response.a().booleanValue() : false;
                    // Store selection is needed only when the response marks the app as
                    // multi-store and no store is saved; the launching activity, cast to
                    // CheckoutListener, is then asked for it and fetchInitialData is not called
                    // here.
                    if (response.a() != null && response.a()
                            && TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                        ((CheckoutListener) ProductLoader.appContext).showStoreSelection();
                    } else {
                        Log.i("initialTime",
                                android.support.v4.media.e_2.a("AuthFinished ")
                                .append(System.currentTimeMillis() - ProductLoader.this.startTime).toString());
                        ProductLoader.fetchInitialData(ProductLoader.this, statusCode);
                    }
                }

                @Override
                public void b(long bytes, long total, boolean done) {
                }

                @Override
                public void d(long bytes, long total, boolean done) {
                }
            });
        } catch (ApiException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Preloads the configured splash image into a SplashImageTarget when the stored app config has
     * a URL; nothing happens without a stored config or URL, and load errors are ignored.
     */
    public final void preloadSplashImage() {
        if (RealmHelper.getAppConfig(Realm.getDefaultInstance()) != null
                && RealmHelper.getAppConfig(Realm.getDefaultInstance()).getSplashImageUrl() != null) {
            Context context = ProductLoader.appContext;
            String imageUrl = RealmHelper.getAppConfig(Realm.getDefaultInstance()).getSplashImageUrl();
            try {
                Glide.with(context).load(imageUrl).into(new SplashImageTarget(context, null));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Turns on auto-initialisation in SdkSettings and then looks up a deferred app link on the SDK
     * executor. DeferredLinkHandler receives the same initialData, theme and app config that
     * applyMenus gets in handleInitialData's other branches.
     */
    public final void fetchDeferredAppLink(@NotNull InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, AppConfig appConfig) {
        SocialSdk sdk = SocialSdk.INSTANCE;
        SdkSettings settings = SdkSettings.INSTANCE;
        // Skipped when CrashGuard has disabled SdkSettings; a throw inside is passed to
        // CrashGuard.handle instead of ending the launch.
        if (!CrashGuard.isDisabled(SdkSettings.class)) {
            try {
                SdkSettings.Setting autoInitSetting = SdkSettings.autoInitSetting;
                autoInitSetting.value = Boolean.TRUE;
                autoInitSetting.lastUpdated = System.currentTimeMillis();
                // An SdkSettings that is already initialised gets the changed setting written;
                // otherwise initializeSettings is called.
                if (SdkSettings.initialized.get()) {
                    settings.writeSetting(autoInitSetting);
                } else {
                    settings.initializeSettings();
                }
            } catch (Throwable throwable) {
                CrashGuard.handle(throwable, SdkSettings.class);
            }
        }
        SocialSdk.autoInitEnabled = true;
        SocialSdk.autoInitEnabled = true;
        BelritoApplication app = BelritoApplication.instance;
        // The id from app config is preferred; when it is null the manifest's value is used, and a
        // null there too fails the requireNotNull check.
        String applicationId = model.AppConfig.getSocialAppId();
        DeferredLinkHandler linkHandler = new DeferredLinkHandler(this, initialData, themeConfig, appConfig);
        int flags = DeferredAppLinks.flags;
        ArgChecks.requireNotNull(app, "context");
        ArgChecks.requireNotNull(linkHandler, "completionHandler");
        if (applicationId == null) {
            applicationId = ManifestUtils.getApplicationId(app);
        }
        ArgChecks.requireNotNull(applicationId, "applicationId");
        Context applicationContext = app.getApplicationContext();
        // The task gets the application context, not appContext, and runs on the SDK executor
        // rather than on this thread.
        SocialSdk.getExecutor().execute(new DeferredLinkTask(applicationContext, applicationId, linkHandler));
    }

    /**
     * Requests one page of a showcase collection's products, request.limit at a time, after
     * cursor, null for the first page. The shared finished flag, product list and item map go with
     * the request to ProductLoadCallback, so every page of the same load works on the same state.
     */
    public final void fetchShowcaseCollection(AtomicBoolean finished, List<Product> products,
            HashMap<ShowcaseModel, RealmList<ShowcaseItemModel>> itemsMap, CompletionListener listener,
            SearchRequest request, RealmList<Product> loadedProducts, String cursor) {
        String collectionId = request.collectionId;
        int productCount = request.limit;
        CollectionSort sort = request.sort;
        boolean reverse = sort.reverse;
        b_2.s7_2 sortKey = sort.sortKey;
        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(),
                new CollectionNode(collectionId, productCount, cursor, reverse, sortKey));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
        ProductLoadCallback pageCallback = new ProductLoadCallback(this, rootQuery, finished, listener, loadedProducts, request,
                products, itemsMap);
        ((QueryCall) call).enqueue(pageCallback);
    }

    /**
     * Registers DateTimeConverter for the date-time type, so saveShowcases writing showcaseJson
     * and openMainScreen reading it back use the same converter; initialDataJson is written with
     * it as well.
     */
    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        Type dateTimeType = ConverterTypes.DATE_TIME_TYPE;
        builder.registerTypeAdapter(ConverterTypes.DATE_TIME_TYPE, new DateTimeConverter());
        return builder.create();
    }

    /**
     * Takes the initial configuration response and, unless the app is blocked, replaces stored
     * data with it: clears Realm, maps app config, theme and shop, writes them in separate
     * transactions, then starts the shop query, refreshes a logged-in customer and moves on to
     * fetchDeferredAppLink or applyMenus. Three branches stop early with a dialog instead: an
     * inactive app, an inactive trial app, and a version listed for forced update. A null response
     * does nothing.
     */
    public final void handleInitialData(@Nullable InitialDataConfigDto initialData) {
        if (initialData != null) {
            if (AppUtils.isShopifyApp()) {
                String appId = initialData.a().d();
                // A changed appId, the value later stored as appConfig.appId, clears Realm and
                // caches before the new id is saved; the comparison ignores case.
                if (!BelritoApplication.instance.preferences.getString("appId", "").equalsIgnoreCase(appId)) {
                    RealmHelper.clearData(Realm.getDefaultInstance(), appContext, false, false);
                    AppUtils.clearCaches();
                    PreferenceWriter.putString(BelritoApplication.instance.preferences, "appId", appId);
                }
            }
            HeaderStore headerStore = NetworkConfig.getInstance().headerStore;
            // The app name, the value later stored as appConfig.appName, is added to the
            // registry's "HEADERS" map under x-shopney-app-name.
            headerStore.registry.getMap("HEADERS").put("x-shopney-app-name", initialData.a().c());
            BelritoApplication.instance.preferences.edit()
                    .putBoolean("debugEnabled", initialData.a().m() != null ? initialData.a().m().booleanValue() : false).commit();
            // The customer starts logged out for this launch; only a successful token check below
            // sets it back to true.
            BelritoApplication.instance.setCustomerLoggedIn(Boolean.FALSE);
            Gson gson = createGson();
            Log.i("initialTime",
                    android.support.v4.media.e_2.a("firstResponse ").append(System.currentTimeMillis() - startTime).toString());
            // The full response is cached as JSON with the date-aware Gson, written asynchronously
            // through apply().
            prefs.edit().putString("initialDataJson", gson.toJson(initialData)).apply();
            // Without a launching activity the rest is skipped, since the dialogs and clearData
            // take appContext.
            if (initialData.a() != null && appContext != null) {
                if (AppUtils.isShopifyApp() && appContext != null) {
                    Glide.with(BelritoApplication.instance).load(initialData.a().t()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
                ApplicationConfigInitialDataDto appConfigDto = initialData.a();
                ShopConfigDTO shopConfigDto = initialData.f();
                ThemeConfigDTO themeConfigDto = initialData.g();
                // Blocked states are checked in order; only the final else stores the new data and
                // continues the start-up, while the other three show a dialog and end here.
                if (!AppUtils.isShopifyApp() && !appConfigDto.f()) {
                    // The shop's domain, a bare host as the checkout's cart address reads it too.
                    String shopUrl = shopConfigDto.h();
                    if (!TextUtils.isEmpty(shopUrl)) {
                        new AlertDialogHelper(appContext)
                                .showWarningDialog(BelritoApplication.instance.getResources()
                                .getString(R.string.application_alert_message_disable),
                                BelritoApplication.instance.getResources().getString(R.string.no_connection_shop_web)
                                .toUpperCase(), new OpenUrlListener("https://" + shopUrl, 2), false);
                    }
                } else if (AppUtils.isShopifyApp() && appConfigDto.P() && !appConfigDto.f()) {
                    // A trial app that is not active gets a dialog whose button runs
                    // CleanupTask.OPEN_WEBSITE.
                    new AlertDialogHelper(appContext)
                            .showWarningDialog(BelritoApplication.instance.getResources()
                            .getString(R.string.application_alert_message_shopify_disable),
                            BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade).toUpperCase(),
                            CleanupTask.OPEN_WEBSITE, false);
                } else if (!AppUtils.isShopifyApp() && appConfigDto.o() != null && appConfigDto.o().c().contains(BelritoApplication.instance.getVersionName())) {
                    // The store URL from the force-update entry goes to the dialog button, and
                    // callback.onUpdateRequired is called as well.
                    String storeUrl = appConfigDto.o().a();
                    new AlertDialogHelper(appContext)
                            .showWarningDialog(BelritoApplication.instance.getResources()
                            .getString(R.string.application_alert_message_current_version),
                            BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade),
                            new OpenUrlListener(storeUrl, 3), false);
                    callback.onUpdateRequired();
                } else {
                    // When the current version is in the reset list, an extra clearData with the
                    // last flag false runs before the regular one below.
                    if (appConfigDto.i() != null && appConfigDto.i().a().contains(BelritoApplication.instance.getVersionName())) {
                        RealmHelper.clearData(Realm.getDefaultInstance(), appContext, true, false);
                    }
                    Log.i("initialTime",
                            android.support.v4.media.e_2.a("dbDeleteStart ").append(System.currentTimeMillis() - startTime)
                            .toString());
                    // The regular clear runs on every launch that gets this far, before any of the
                    // new records are written.
                    RealmHelper.clearData(Realm.getDefaultInstance(), appContext, true, true);
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                    Log.i("initialTime", "dbDeleteEnd " + (System.currentTimeMillis() - startTime));
                    ForceUpdateConfig forceUpdateConfig = null;
                    String flavor = null;
                    // The build flavour is read by reflection, so a BuildConfig without a FLAVOR
                    // field leaves it null; any flavour other than "preview" is written into the
                    // theme config.
                    try {
                        flavor = (String) BuildConfig.class.getField("FLAVOR").get(null);
                    } catch (Exception ignored) {
                    }
                    if (flavor != null && !"preview".equals(flavor)) {
                        themeConfigDto.N(flavor);
                    }
                    Log.i("theme", themeConfigDto.L());
                    ApplicationConfigInitialDataDto configDto = initialData.a();
                    Log.i("checkkk",
                            android.support.v4.media.e_2.a("startMapper:").append(System.currentTimeMillis()).toString());
                    AppConfig appConfig = new AppConfig();
                    appConfig.appId = configDto.d();
                    appConfig.appName = configDto.c();
                    appConfig.productDetailConfig = configDto.getProductDetailConfig();
                    appConfig.inAppLinksEnabled = Boolean.TRUE.equals(configDto.getInAppLinksEnabled());
                    appConfig.feedbackEnabled = Boolean.TRUE.equals(configDto.getFeedbackEnabled());
                    // Reset versions are kept only when the list exists; each version string is
                    // wrapped in a RealmString for the RealmList.
                    if (configDto.i() != null && configDto.i().a() != null) {
                        VersionList resetVersions = new VersionList();
                        List<String> versions = configDto.i().a();
                        RealmList<RealmString> versionList = new RealmList<>();
                        for (String version : versions) {
                            RealmString entry = new RealmString();
                            entry.value = version;
                            versionList.add(entry);
                        }
                        resetVersions.versions = versionList;
                        appConfig.resetVersions = resetVersions;
                    }
                    ForceUpdate update = configDto.o();
                    ForceUpdateConfig updateConfig = new ForceUpdateConfig();
                    RealmList<RealmString> updateVersions = new RealmList<>();
                    // Without a force-update entry, appConfig.forceUpdate stays null and the
                    // prepared config object is not used.
                    if (update != null) {
                        for (String version : update.c()) {
                            RealmString entry = new RealmString();
                            entry.value = version;
                            updateVersions.add(entry);
                        }
                        updateConfig.versions = updateVersions;
                        updateConfig.storeUrl = update.a();
                        updateConfig.message = update.b();
                        forceUpdateConfig = updateConfig;
                    }
                    appConfig.forceUpdate = forceUpdateConfig;
                    List<ApplicationMessage> messages = configDto.y();
                    RealmList<AppMessage> messageList = new RealmList<>();
                    for (ApplicationMessage message : messages) {
                        AppMessage appMessage = new AppMessage();
                        if (message.a() != null) {
                            appMessage.date = message.a().toString();
                        }
                        appMessage.id = message.b();
                        appMessage.text = message.c();
                        appMessage.type = message.d() != null ? message.d().getValue() : "";
                        Realm lookupRealm = Realm.getDefaultInstance();
                        // Messages keep their seen flag across launches: the stored message with
                        // the same id is looked up and its flag copied, while messages not found
                        // start unseen.
                        AppMessage storedMessage = (AppMessage) RealmLookup.findFirst(lookupRealm, lookupRealm, AppMessage.class, "id", message.b());
                        if (storedMessage != null) {
                            appMessage.seen = storedMessage.isSeen();
                        } else {
                            appMessage.seen = false;
                        }
                        messageList.add(appMessage);
                    }
                    appConfig.messages = messageList;
                    appConfig.defaultLanguage = configDto.b();
                    appConfig.guestCheckout = configDto.n() != null ? configDto.n() : Boolean.FALSE;
                    appConfig.loginEnabled = configDto.l() != null ? configDto.l() : Boolean.FALSE;
                    appConfig.registerEnabled = configDto.z() != null ? configDto.z() : Boolean.FALSE;
                    if (!TextUtils.isEmpty(configDto.w())) {
                        appConfig.supportEmail = configDto.w();
                    }
                    if (configDto.g() != null) {
                        appConfig.splashConfig = configDto.g();
                    }
                    if (configDto.t() != null) {
                        appConfig.logoUrl = configDto.t();
                    }
                    appConfig.searchEnabled = configDto.h() != null ? configDto.h().booleanValue() : false;
                    if (configDto.E() != null) {
                        appConfig.privacyUrl = configDto.E();
                    }
                    if (!TextUtils.isEmpty(configDto.N())) {
                        appConfig.webViewUrl = configDto.N();
                    }
                    // Defaults when the server leaves a value null: page size 20, grid columns 2
                    // and maximum quantity 500 below; the flags default to false, except
                    // trialPlan, which defaults to true.
                    appConfig.pageSize = configDto.C() != null ? configDto.C().intValue() : 20;
                    appConfig.reviewsEnabled = configDto.p() != null ? configDto.p().booleanValue() : false;
                    appConfig.updatedAt = configDto.a() != null ? configDto.a().longValue() : 0L;
                    if (configDto.j() != null) {
                        appConfig.currencyEnabled = configDto.j();
                    } else {
                        appConfig.currencyEnabled = Boolean.FALSE;
                    }
                    if (!TextUtils.isEmpty(configDto.H())) {
                        appConfig.shareText = configDto.H();
                    }
                    appConfig.rtlEnabled = configDto.I() != null ? configDto.I().booleanValue() : false;
                    appConfig.active = configDto.f() != null ? configDto.f().booleanValue() : false;
                    appConfig.trialPlan = configDto.P() != null ? configDto.P().booleanValue() : true;
                    appConfig.setSocialLoginEnabled(configDto.B() != null ? configDto.B().booleanValue() : false);
                    appConfig.setWishlistEnabled(configDto.O() != null ? configDto.O().booleanValue() : false);
                    appConfig.setDebugEnabled(configDto.m() != null ? configDto.m().booleanValue() : false);
                    appConfig.setGiftCardEnabled(configDto.J() != null ? configDto.J().booleanValue() : false);
                    appConfig.setGridColumnCount(configDto.L() != null ? configDto.L().intValue() : 2);
                    appConfig.setRecentlyViewedEnabled(configDto.k() != null ? configDto.k().booleanValue() : false);
                    List<PaymentOptionDTO> paymentOptionDtos = configDto.D();
                    RealmList paymentOptions = new RealmList<>();
                    if (paymentOptionDtos != null && paymentOptionDtos.size() > 0) {
                        for (PaymentOptionDTO optionDto : paymentOptionDtos) {
                            // Options for the "IOS" platform are skipped; an option with no
                            // platform is kept.
                            if ("IOS".equals(optionDto.b())) {
                                continue;
                            }
                            PaymentOption option = new PaymentOption();
                            if (!TextUtils.isEmpty(optionDto.a())) {
                                option.setName(optionDto.a());
                            }
                            if (!TextUtils.isEmpty(optionDto.d())) {
                                // Icons are preloaded into Glide's cache at their original size
                                // while mapping, before any screen shows them.
                                Glide.with(BelritoApplication.instance).load(optionDto.d()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                                option.setIconUrl(optionDto.d());
                            }
                            if (!TextUtils.isEmpty(optionDto.g())) {
                                option.setTitle(optionDto.g());
                            }
                            if (!TextUtils.isEmpty(optionDto.f().toString())) {
                                option.setType(optionDto.f().toString());
                            }
                            if (!TextUtils.isEmpty(optionDto.b())) {
                                option.setPlatform(optionDto.b());
                            }
                            if (optionDto.h() != null) {
                                option.setActive(optionDto.h());
                            }
                            if (optionDto.c() != null) {
                                option.setCode(optionDto.c());
                            }
                            if (optionDto.e() != null) {
                                option.setDisplayOrder(optionDto.e());
                            }
                            if (optionDto.i() != null) {
                                option.setInstructions(optionDto.i());
                            }
                            if (optionDto.j() != null) {
                                option.setUrl(optionDto.j());
                            }
                            paymentOptions.add(option);
                        }
                    }
                    appConfig.setPaymentOptions(paymentOptions);
                    appConfig.setMaxQuantity(configDto.r() != null ? configDto.r().intValue() : 500);
                    appConfig.setPrivacyPolicy(configDto.u());
                    appConfig.setTermsOfService(configDto.K());
                    appConfig.setStockAlertEnabled(configDto.Q() != null ? configDto.Q().booleanValue() : false);
                    appConfig.setLocalPickupEnabled(Boolean.TRUE.equals(configDto.getLocalPickupEnabled()));
                    MarketingPermission permission = configDto.x();
                    MarketingConsent consent = new MarketingConsent();
                    // Consent flags default to false and the text to "".
                    consent.setEmailConsent(permission.a() != null ? permission.a().booleanValue() : false);
                    consent.setSmsConsent(permission.b() != null ? permission.b().booleanValue() : false);
                    consent.setText(permission.c() != null ? permission.c() : "");
                    appConfig.setMarketingConsent(consent);
                    List<NotificationOfflineDTO> notificationDtos = configDto.A();
                    RealmList notifications = new RealmList<>();
                    if (notificationDtos != null && notificationDtos.size() > 0) {
                        for (NotificationOfflineDTO notificationDto : notificationDtos) {
                            OfflineNotification notification = new OfflineNotification();
                            if (notificationDto.e() != null) {
                                notification.setTitle(notificationDto.e() != null ? notificationDto.e() : "");
                            }
                            if (notificationDto.b() != null) {
                                notification.setMessage(notificationDto.b() != null ? notificationDto.b() : "");
                            }
                            if (notificationDto.d() != null) {
                                notification.setSchedule(String.valueOf(notificationDto.d().getValue()));
                            }
                            notification.setType(notificationDto.f() != null ? notificationDto.f().getValue() : "");
                            if (notificationDto.c() != null) {
                                notification.setDelay(notificationDto.c());
                            }
                            if (notificationDto.a() != null) {
                                RealmList extras = new RealmList<>();
                                try {
                                    // Extras arrive as a Gson LinkedTreeMap. Keys lose any U+FEFF
                                    // character; strings, booleans, doubles and integers become
                                    // their String.valueOf form, e.g. 2.0 becomes "2.0", and any
                                    // other value, such as a nested map, is written as JSON text.
                                    // If the value is not a LinkedTreeMap, the cast throws and the
                                    // extras collected so far, possibly none, are stored.
                                    for (String key : ((LinkedTreeMap<String, Object>) notificationDto.a()).keySet()) {
                                        KeyValue keyValue = new KeyValue();
                                        keyValue.setKey(key.replace("\ufeff", ""));
                                        if (!(((LinkedTreeMap) notificationDto.a()).get(key) instanceof String)) {
                                            if (!(((LinkedTreeMap) notificationDto.a()).get(key) instanceof Boolean)) {
                                                if (!(((LinkedTreeMap) notificationDto.a()).get(key) instanceof Double)) {
                                                    if (!(((LinkedTreeMap) notificationDto.a()).get(key) instanceof Integer)) {
                                                        Gson plainGson = new Gson();
                                                        keyValue.setValue(plainGson.toJson(((LinkedTreeMap) notificationDto.a()).get(key)));
                                                    } else {
                                                        keyValue.setValue(String.valueOf(((LinkedTreeMap) notificationDto.a()).get(key)));
                                                    }
                                                } else {
                                                    keyValue.setValue(String.valueOf(((LinkedTreeMap) notificationDto.a()).get(key)));
                                                }
                                            } else {
                                                keyValue.setValue(String.valueOf(((LinkedTreeMap) notificationDto.a()).get(key)));
                                            }
                                        } else {
                                            keyValue.setValue(String.valueOf(((LinkedTreeMap) notificationDto.a()).get(key)));
                                        }
                                        extras.add(keyValue);
                                    }
                                } catch (ClassCastException ignored) {
                                }
                                notification.setExtras(extras);
                            }
                            notifications.add(notification);
                        }
                    }
                    appConfig.setOfflineNotifications(notifications);
                    appConfig.setInstalmentsEnabled(configDto.q() != null ? configDto.q().booleanValue() : false);
                    appConfig.setLoyaltyEnabled(configDto.v() != null ? configDto.v().booleanValue() : false);
                    appConfig.setReferralEnabled(configDto.M() != null ? configDto.M().booleanValue() : false);
                    appConfig.setSubscriptionEnabled(configDto.G() != null ? configDto.G().booleanValue() : false);
                    if (configDto.s() != null) {
                        InstalmentConfigDto instalmentDto = configDto.s();
                        InstalmentConfig instalmentConfig = new InstalmentConfig();
                        instalmentConfig.setEnabled(instalmentDto.c() != null ? instalmentDto.c().booleanValue() : false);
                        instalmentConfig.setTitle(instalmentDto.d() != null ? instalmentDto.d() : "");
                        instalmentConfig.setIconUrl(instalmentDto.b() != null ? instalmentDto.b() : "");
                        instalmentConfig.setUrl(instalmentDto.e());
                        if (instalmentDto.a() != null) {
                            RealmList extras = new RealmList<>();
                            try {
                                // Same conversion as the notification extras above, applied to the
                                // instalment extras.
                                for (String key : ((LinkedTreeMap<String, Object>) instalmentDto.a()).keySet()) {
                                    KeyValue keyValue = new KeyValue();
                                    keyValue.setKey(key.replace("\ufeff", ""));
                                    if (!(((LinkedTreeMap) instalmentDto.a()).get(key) instanceof String)) {
                                        if (!(((LinkedTreeMap) instalmentDto.a()).get(key) instanceof Boolean)) {
                                            if (!(((LinkedTreeMap) instalmentDto.a()).get(key) instanceof Double)) {
                                                if (!(((LinkedTreeMap) instalmentDto.a()).get(key) instanceof Integer)) {
                                                    Gson plainGson = new Gson();
                                                    keyValue.setValue(plainGson.toJson(((LinkedTreeMap) instalmentDto.a()).get(key)));
                                                } else {
                                                    keyValue.setValue(String.valueOf(((LinkedTreeMap) instalmentDto.a()).get(key)));
                                                }
                                            } else {
                                                keyValue.setValue(String.valueOf(((LinkedTreeMap) instalmentDto.a()).get(key)));
                                            }
                                        } else {
                                            keyValue.setValue(String.valueOf(((LinkedTreeMap) instalmentDto.a()).get(key)));
                                        }
                                    } else {
                                        keyValue.setValue(String.valueOf(((LinkedTreeMap) instalmentDto.a()).get(key)));
                                    }
                                    extras.add(keyValue);
                                }
                            } catch (ClassCastException ignored) {
                            }
                            instalmentConfig.setExtras(extras);
                        }
                        appConfig.setInstalmentConfig(instalmentConfig);
                    }
                    appConfig.setWebCheckoutEnabled(configDto.e() != null ? configDto.e().booleanValue() : false);
                    appConfig.setNativeNavigationEnabled(Boolean.TRUE.equals(configDto.getNativeNavigationEnabled()));
                    appConfig.setInAppLinkRoutingEnabled(Boolean.TRUE.equals(configDto.getInAppLinkRoutingEnabled()));
                    if (configDto.F() != null) {
                        appConfig.setMinimumOrder(configDto.F());
                    }
                    // The theme and shop records both carry the app id from initialData.a().d().
                    ThemeModel theme = DtoMapper.mapTheme(initialData.g(), initialData.a().d());
                    ShopConfigDTO shopDto = initialData.f();
                    String shopAppId = initialData.a().d();
                    ShopModel shop = new ShopModel();
                    shop.setAppId(shopAppId);
                    shop.setName(shopDto.j());
                    DtoMapper.mapShopSettings(shop, initialData.g());
                    if (!TextUtils.isEmpty(shopDto.h())) {
                        shop.setDomain(shopDto.h());
                    }
                    List<Policy> policies = shopDto.i();
                    RealmList policyList = new RealmList<>();
                    for (Policy policy : policies) {
                        PolicyModel policyModel = new PolicyModel();
                        if (!TextUtils.isEmpty(policy.a())) {
                            policyModel.setTitle(policy.a());
                        }
                        if (!TextUtils.isEmpty(policy.b())) {
                            policyModel.setUrl(policy.b());
                        }
                        policyList.add(policyModel);
                    }
                    shop.setPolicies(policyList);
                    shop.setTaxesIncluded(shopDto.d() != null ? shopDto.d().booleanValue() : false);
                    shop.setCurrency(shopDto.c());
                    shop.setCountry(shopDto.b());
                    // The currency the buyer chose (AppUtils.saveCurrency) stays over the shop's own.
                    shop.setCurrency(BelritoApplication.instance.preferences.getString("shopCurrency", shop.getCurrency()));
                    // The country follows the same rule with "shopCurrencyCountry".
                    shop.setCountry(BelritoApplication.instance.preferences.getString("shopCurrencyCountry", shop.getCountry()));
                    shop.setEmail(shopDto.a());
                    shop.setPhone(shopDto.f());
                    List<ShopLocale> locales = shopDto.g();
                    RealmList languageList;
                    // A null locale list is stored as null rather than empty, and a null entry
                    // stays a null element in the list.
                    if (locales == null) {
                        languageList = null;
                    } else {
                        languageList = new RealmList<>();
                        for (ShopLocale locale : locales) {
                            ShopLanguage language;
                            if (locale == null) {
                                language = null;
                            } else {
                                language = new ShopLanguage();
                                language.setIsoCode(locale.a());
                                language.setName(locale.b());
                                language.setEndonymName(locale.c());
                            }
                            languageList.add(language);
                        }
                    }
                    shop.setLanguages(languageList);
                    // The primary domain falls back to the plain domain when null.
                    shop.setPrimaryDomain(shopDto.e() != null ? shopDto.e() : shopDto.h());
                    Log.i("initialTime", "appconfigDbWriteStart " + (System.currentTimeMillis() - startTime));
                    Realm configRealm = realm;
                    try {
                        // Each record is written in its own transaction on the loader's Realm, so
                        // a failing write is printed and the other two still run; an open
                        // transaction is committed first because Realm rejects nested ones.
                        if (configRealm.isInTransaction()) {
                            configRealm.commitTransaction();
                        }
                        configRealm.beginTransaction();
                        configRealm.copyToRealmOrUpdate(appConfig);
                        configRealm.commitTransaction();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    Realm themeRealm = realm;
                    try {
                        if (themeRealm.isInTransaction()) {
                            themeRealm.commitTransaction();
                        }
                        themeRealm.beginTransaction();
                        themeRealm.copyToRealmOrUpdate(theme);
                        themeRealm.commitTransaction();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    Realm shopRealm = realm;
                    try {
                        if (shopRealm.isInTransaction()) {
                            shopRealm.commitTransaction();
                        }
                        shopRealm.beginTransaction();
                        shopRealm.copyToRealmOrUpdate(shop);
                        shopRealm.commitTransaction();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Both cached fields are reset to null once the new records and extras are
                    // written.
                    BelritoApplication.instance.cachedAppConfig = null;
                    RealmHelper.saveExtras(DtoMapper.mapExtras(initialData.c()));
                    RealmHelper.saveIntegrations(initialData.c());
                    BelritoApplication.instance.cachedExtras = null;
                    Log.i("initialTime",
                            android.support.v4.media.e_2.a("appconfigDbWriteFinished ")
                            .append(System.currentTimeMillis() - startTime).toString());
                    BelritoApplication app = BelritoApplication.instance;
                    String themeName = theme.getThemeName();
                    // Underscores are removed from the theme name to form themeKey, e.g.
                    // "dark_mode" becomes "darkmode".
                    if (themeName.contains("_")) {
                        app.themeKey = themeName.replace("_", "");
                    } else {
                        app.themeKey = themeName;
                    }
                    // Subscribers hear of the new config only after it is in Realm.
                    EventBus.getDefault().post(new AppConfigLoadedEvent());
                    preloadSplashImage();
                    loadShopInfo(this);
                    // A customer is refreshed only with a saved token string and a stored customer
                    // holding an access token.
                    String shopifyToken = prefs.getString("shopifyToken", "");
                    if (!shopifyToken.equals("") && RealmHelper.getCustomer(Realm.getDefaultInstance()) != null
                            && RealmHelper.getCustomer(Realm.getDefaultInstance()).getAccessToken() != null) {
                        // Refreshes the customer only while the token is valid for at least 30 more minutes
                        if (RealmHelper.getCustomer(Realm.getDefaultInstance()).getTokenExpiry().getTime() >= System.currentTimeMillis() + 1800000L) {
                            // The saved token is checked with ShopifyApi.fetchCheckoutById;
                            // success enqueues the customer query and marks the customer logged
                            // in, failure logs the customer out.
                            ShopifyApi.fetchCheckoutById(shopifyToken, new ResultCallback() {
                                @Override
                                public void onResult(boolean success, @Nullable Object... results) {
                                    if (success) {
                                        b_2.m8_2 rootQuery = b_2.c(AppUtils.getQueryFields(),
                                                CustomerHandler.TYPE_2);
                                        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(rootQuery);
                                        CustomerQueryCallback customerCallback = new CustomerQueryCallback(rootQuery);
                                        ((QueryCall) call).enqueue(customerCallback);
                                        BelritoApplication.instance.setCustomerLoggedIn(Boolean.TRUE);
                                    } else {
                                        AppUtils.logoutCustomer();
                                    }
                                }
                            });
                        } else {
                            // A token that expires sooner logs the customer out without a request.
                            AppUtils.logoutCustomer();
                        }
                    }
                    // The deferred-link branch replaces applyMenus only when the social SDK is
                    // enabled, not yet initialised and has an app id; the SDK is initialised and
                    // activated before the lookup.
                    if (model.AppConfig.isSocialSdkEnabled() && !SocialSdk.isInitialized()) {
                        if (!TextUtils.isEmpty(model.AppConfig.getSocialAppId())) {
                            SocialSdk.setApplicationId(model.AppConfig.getSocialAppId());
                            SocialSdk.initialize(BelritoApplication.getContext());
                            AppActivation.activate(BelritoApplication.getContext());
                            fetchDeferredAppLink(initialData, themeConfigDto, appConfig);
                        } else {
                            applyMenus(initialData, themeConfigDto, appConfig);
                        }
                    } else {
                        applyMenus(initialData, themeConfigDto, appConfig);
                    }
                }
            }
        }
    }

    /**
     * Marks "collection" as pending, once however many showcases call this, and loads the given
     * collections in batches; CollectionsLoadedCallback gets the loader, the phase flag and the
     * showcase position.
     */
    public final void fetchShowcaseCollections(boolean initial, ArrayList<String> collectionIds, int position) {
        if (!pendingLoads.contains("collection")) {
            pendingLoads.add("collection");
        }
        ShopifyApi.fetchProductsInBatches(collectionIds, new CollectionsLoadedCallback(this, initial, position));
    }

    /**
     * Loads the sort options. "reviewSort" is marked pending first; without an auth token a
     * ShowcaseLoadRunnable with status 0 and 2 is posted to the main thread instead of a request.
     * Exceptions from sending are swallowed.
     */
    public final void fetchReviewSort() {
        if (!pendingLoads.contains("reviewSort")) {
            pendingLoads.add("reviewSort");
        }
        if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
            ApiException exception = new ApiException();
            new Handler(Looper.getMainLooper()).post(new ShowcaseLoadRunnable(this, exception, 0, 2));
            return;
        }
        ResultCallbackAdapter sortHandler = new ResultCallbackAdapter(this);
        try {
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            IntegrationEndpointsApi integrationApi = new IntegrationEndpointsApi(apiClient);
            apiClient.l(app.authToken);
            String requestId = UUID.randomUUID().toString();
            integrationApi.a.b.put("x-shopney-request-id", requestId);
            // SortOptionsCallback gets the request id and a ResultCallbackAdapter wrapping this
            // loader.
            integrationApi.f(new SortOptionsCallback(requestId, sortHandler));
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests the showcase list for the current language code. "showcase" stays pending while the
     * request runs; without an auth token the ShowcaseLoadRunnable with status 0 and 1 is posted
     * instead.
     */
    public final void fetchShowcases() {
        try {
            System.currentTimeMillis();
            if (!pendingLoads.contains("showcase")) {
                pendingLoads.add("showcase");
            }
            if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
                ApiException exception = new ApiException();
                new Handler(Looper.getMainLooper()).post(new ShowcaseLoadRunnable(this, exception, 0, 1));
                return;
            }
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            ShowcaseEndpointsApi showcaseApi = new ShowcaseEndpointsApi(apiClient);
            apiClient.l(app.authToken);
            String requestId = UUID.randomUUID().toString();
            showcaseApi.a.b.put("x-shopney-request-id", requestId);
            showcaseApi.a(AppUtils.getLanguageCode(), new ApiCallback() {
                @Override
                public void onFailure(ApiException error, int statusCode, Map headers) {
                    // The failure log carries a fixed description of the request in place of a
                    // body.
                    ErrorLogger.log("lang:null, menuId:null, updateDate:null", error, "Vendorly", "/api/showcasesV3", requestId);
                    // One retry goes out through a fresh call; the contains check above keeps it
                    // from adding "showcase" twice.
                    if (ProductLoader.this.shouldRetry("showcase")) {
                        ProductLoader.this.fetchShowcases();
                    } else {
                        // After the retry fails, the pending entry is removed before the error is
                        // posted, so the failure does not leave the load counted as in flight.
                        if (ProductLoader.this.pendingLoads.contains("showcase")) {
                            ProductLoader.this.pendingLoads.remove("showcase");
                        }
                        ProductLoader loader = ProductLoader.this;
                        new Handler(Looper.getMainLooper()).post(new ShowcaseLoadRunnable(loader, error, statusCode, 1));
                    }
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map headers) {
                    List list = (List) result;
                    // The list is handed, on the main thread, to a ReviewUpdateTask with a
                    // ShowcaseCallbackHolder for this loader.
                    new Handler(Looper.getMainLooper()).post(new ReviewUpdateTask(new ShowcaseCallbackHolder(ProductLoader.this), list));
                }

                @Override
                public void b(long bytes, long total, boolean done) {
                }

                @Override
                public void d(long bytes, long total, boolean done) {
                }
            });
        } catch (ApiException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps the menus from the initial data and chooses the translation route, after first
     * publishing the payment options on the application. Each menu type is mapped to a number;
     * unknown or null types are dropped, and a LEFT_MENU theme also drops MORE_TAB. With
     * multi-language on, a language list is obtained and passed to a ResponseHandler holding the
     * menus; otherwise translation is marked inactive and translateMenus runs directly.
     */
    public final void applyMenus(@NotNull InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, AppConfig appConfig) {
        RealmList paymentOptions = appConfig.getPaymentOptions();
        BelritoApplication.instance.paymentOptions = paymentOptions;
        Log.i("initialTime",
                android.support.v4.media.e_2.a("appConfigFinished ").append(System.currentTimeMillis() - this.startTime)
                .toString());
        // A missing list counts as empty. After the null check the rest is always true, so an
        // empty list still gets here, produces no menus, and goes on to translation.
        List<MenuDtoV2> menuDtos = initialData.d() != null ? initialData.d() : new ArrayList<MenuDtoV2>();
        if (menuDtos != null && (menuDtos != null || menuDtos.size() != 0)) {
            ArrayList<MenuItem> menus = new ArrayList<>();
            Iterator<MenuDtoV2> iterator = menuDtos.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                // Reset for every menu: 6 is the value ABOUT keeps, and supported starts as 1.
                int menuType = 6;
                int supported = 1;
                if (!hasNext) {
                    break;
                }
                MenuDtoV2 menu = iterator.next();
                MenuDtoV2.TypeEnum type = menu.y();
                if (type != null) {
                    String value = type.getValue();
                    switch (value) {
                        case "SEARCH":
                            menuType = 0;
                            break;
                        case "NOTIFICATION":
                            menuType = 1;
                            break;
                        case "ALL_PRODUCT":
                            menuType = 2;
                            break;
                        case "URL":
                            menuType = 3;
                            break;
                        case "BLOG":
                            menuType = 4;
                            break;
                        case "PAGE":
                            menuType = 5;
                            break;
                        case "ABOUT":
                            break;
                        case "GROUP":
                            menuType = 7;
                            break;
                        case "RECENTLY_VIEWED":
                            menuType = 8;
                            break;
                        case "PRODUCT":
                            menuType = 9;
                            break;
                        case "SHOWCASE":
                            menuType = 10;
                            break;
                        case "MORE_TAB":
                            menuType = 11;
                            break;
                        case "CATEGORY":
                            menuType = 12;
                            break;
                        case "FAVORITES":
                            menuType = 13;
                            break;
                        case "LOYALTY":
                            menuType = 14;
                            break;
                        case "MY_ORDER":
                            menuType = 15;
                            break;
                        case "SHOPNEY_MESSAGE":
                            menuType = 16;
                            break;
                        case "ALL_COLLECTION":
                            menuType = 17;
                            break;
                        case "BASKET":
                            menuType = 18;
                            break;
                        case "MY_ACCOUNT":
                            menuType = 19;
                            break;
                        // Any other value maps to -1, which the next switch marks unsupported.
                        default:
                            menuType = -1;
                            break;
                    }
                    // Only the numbers 0 to 19 count as supported; this is where -1 is rejected.
                    switch (menuType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            break;
                        default:
                            supported = 0;
                            break;
                    }
                } else {
                    supported = 0;
                }
                if (supported != 0) {
                    // In a LEFT_MENU theme the MORE_TAB entry is left out and the other menus are
                    // kept.
                    if (themeConfig.t() != null && "LEFT_MENU".equals(themeConfig.t().getValue())) {
                        if (!"MORE_TAB".equals(menu.y().getValue())) {
                            menus.add(DtoMapper.mapMenu(menu));
                        }
                        continue;
                    }
                    menus.add(DtoMapper.mapMenu(menu));
                }
            }
            if (model.AppConfig.isMultiLanguageEnabled()) {
                ResponseHandler languageCallback = new ResponseHandler(this, menus, initialData);
                if (model.AppConfig.isShopifyLanguagesEnabled()) {
                    // With the shop's own languages, published ones give their ISO codes and the
                    // primary one becomes the selected language; if none is primary, the selected
                    // language is set to "".
                    RealmList languages = RealmHelper.getShopConfig(Realm.getDefaultInstance()).getLanguages();
                    ArrayList isoCodes = new ArrayList<>();
                    String selectedLanguage = "";
                    for (ShopLanguage language : (RealmList<ShopLanguage>) languages) {
                        if (language.isPublished()) {
                            if (language.isPrimary()) {
                                selectedLanguage = language.getIsoCode();
                            }
                            isoCodes.add(language.getIsoCode());
                        }
                    }
                    RealmHelper.setSelectedLanguage(selectedLanguage);
                    // Returns once the handler has the codes, so translateMenus is not called from
                    // this method on any multi-language path.
                    languageCallback.onResult(true, new Object[]{isoCodes});
                    return;
                }
                // Without a languages URL the handler is told false and no request is made.
                if (TextUtils.isEmpty(WeglotTranslationHelper.getLanguagesUrl())) {
                    languageCallback.onResult(false, new Object[0]);
                    return;
                }
                String languagesUrl = WeglotTranslationHelper.getLanguagesUrl();
                LanguageListCallback responseHandler = new LanguageListCallback(languageCallback);
                // Otherwise the language list is requested from that URL through the shared
                // request queue, and LanguageListCallback passes the response on to the
                // ResponseHandler.
                JsonContentRequest languagesRequest = new JsonContentRequest(0, languagesUrl, null,
                        new DeliveryOptionsListener(responseHandler, 1), new JsonResponseHandler(languagesUrl, responseHandler, 6));
                SearchRequests.getQueue().add(languagesRequest);
                return;
            }
            // Single-language apps mark translation inactive before the menu step.
            RealmHelper.setTranslationActive(Boolean.FALSE);
            translateMenus(menus, initialData);
            return;
        }
    }

    /**
     * The currency step, after the menus: the status handler picks the start-up currency and then
     * enters the app.
     */
    public static void loadCurrencies(ProductLoader loader) {
        new ShopneyStatusHandler(loader, 0).onStatus("OK");
    }

    /**
     * Loads what the main screen needs: showcases, review sort options and the products the start
     * collected (favourites, basket, deep link). Each load is pending until it is done; the last
     * one lets postShowcaseFinished hand over to the main screen.
     */
    public final void enterApp() {
        Log.i("initialTime", "enterApp " + (System.currentTimeMillis() - startTime));
        fetchShowcases();
        fetchReviewSort();
        if (!pendingLoads.contains("needProducts")) {
            pendingLoads.add("needProducts");
        }
        // Null ids make fetchProductsByIds load the productIds start() gathered; when there are
        // none, its handler gets onFailed(true) straight away.
        fetchProductsByIds(new ShopneyStatusHandler(this, 0), null);
    }

    /**
     * The callback of the menu step. It carries the loader to the steps that follow (menu saved,
     * timing log, currencies).
     */
    public abstract static class InitCallback implements ResultCallback {
        /**
         * The loader on which the steps after the menu step continue.
         */
        public final ProductLoader loader;

        public InitCallback(ProductLoader loader) {
            this.loader = loader;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable passes through
        // unchanged even when it is a checked exception; the RuntimeException return type only
        // lets callers write throw rethrow(t), so the compiler sees that path end.
        throw (T) thrown;
    }
}
