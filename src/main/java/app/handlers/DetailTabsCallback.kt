/*
 * Serves five unrelated asynchronous callers through one object: each constructor stores a numeric
 * type tag and four untyped values, and the listener methods cast those values back according to
 * the tag. Type 4 applies bootstrap menus and type 1 forwards product detail service completion,
 * both through onResult; type 3 handles shipping results in onResult's fallback branch. Type 0
 * builds the product detail tabs in onComplete, reached through onResolved, while type 2 relays
 * basket reload progress from onResolved or onFailed. Calling a method that does not match the
 * constructor used makes its casts fail with ClassCastException.
 */
package app.handlers

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import app.alerts.AppSettings
import app.handlers.ProductTabClickListener as DetailTabClickListener
import app.alerts.CategoryResolveListener
import app.alerts.ProductResolveListener
import app.base.R
import app.model.Customer as Address
import app.model.AppConfig
import app.model.DetailPageDescription
import app.model.Product
import app.shop.api.ActionCallback
import app.shop.api.ProductLoader as AppBootstrap
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.model.FontStyle
import com.belrito.base.util.AppUtils
import com.belrito.base.view.BelritoTextView
import io.realm.Realm
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.ThemeConfigDTO
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

public class DetailTabsCallback : CategoryResolveListener, ActionCallback, ProductResolveListener,
    b2.b_2.a_2 {
    /**
     * Selects the branch taken in each callback method; it is fixed by the constructor and never
     * changed.
     */
    @JvmField
    val type: Int
    /**
     * This field and the three below hold the constructor's arguments in order; their real types
     * depend on type and are recovered by casts.
     */
    @JvmField
    val mContext: Any
    @JvmField
    val subject: Any
    @JvmField
    val option: Any
    @JvmField
    val extra: Any

    /**
     * Type 4 keeps the bootstrap and the three configs that onResult later passes to applyMenus.
     */
    constructor(
        activity: AppBootstrap,
        initialDataConfig: InitialDataConfigDto,
        themeConfig: ThemeConfigDTO,
        appConfig: AppConfig
    ) {
        type = 4
        mContext = activity
        subject = initialDataConfig
        option = themeConfig
        extra = appConfig
    }

    /**
     * Type 1 hands the two flags and the listener to ServiceCompleteRunnable on the UI thread.
     */
    constructor(
        baseProductDetailActivity: BaseProductDetailActivity,
        idServiceComplete: kotlin.jvm.internal.Ref.BooleanRef,
        handleServiceComplete: kotlin.jvm.internal.Ref.BooleanRef,
        pageServicesOnComplete: CategoryResolveListener
    ) {
        type = 1
        mContext = baseProductDetailActivity
        subject = idServiceComplete
        option = handleServiceComplete
        extra = pageServicesOnComplete
    }

    /**
     * Type 0 keeps the product, the description WebView and the container that receives the tab
     * views.
     */
    constructor(
        baseProductDetailActivity: BaseProductDetailActivity,
        mProduct: Product,
        descWebView: WebView,
        collection: ViewGroup
    ) {
        type = 0
        mContext = baseProductDetailActivity
        subject = mProduct
        option = descWebView
        extra = collection
    }

    /**
     * Type 2 stores the caller's AtomicInteger reference, so every callback built with it updates
     * the same counter.
     */
    constructor(
        commonBasketActivity: CommonBasketActivity,
        completedCount: AtomicInteger,
        items: ArrayList<*>,
        text: String
    ) {
        type = 2
        mContext = commonBasketActivity
        subject = completedCount
        option = items
        extra = text
    }

    /**
     * Type 3 keeps the checkout and shipping rate data for ShippingResultRunnable.
     */
    constructor(
        shippingFragment: CommonShippingFragment,
        oldCheckout: com.shopify.buy3.b_2.n5_2,
        shippingRateDisplayName: String,
        shippingRate: Address
    ) {
        type = 3
        mContext = shippingFragment
        subject = oldCheckout
        option = shippingRateDisplayName
        extra = shippingRate
    }

    override fun onResult(success: Boolean, results: Array<Any>) {
        // Type 1 forwards to the product detail handler, type 4 lets the bootstrap apply its
        // menus; every other type is treated as the shipping case (type 3) and would fail its
        // casts otherwise.
        when (type) {
            4 -> {
                val bootstrap = mContext as AppBootstrap
                // Posting to the main looper runs applyMenus on the UI thread, whatever thread
                // delivered the result.
                Handler(Looper.getMainLooper()).post {
                    bootstrap.applyMenus(subject as InitialDataConfigDto, option as ThemeConfigDTO, extra as AppConfig)
                }
                return
            }

            1 -> {
                val activity = mContext as BaseProductDetailActivity
                val idServiceComplete = subject as kotlin.jvm.internal.Ref.BooleanRef
                val handleServiceComplete = option as kotlin.jvm.internal.Ref.BooleanRef
                val pageServicesOnComplete = extra as CategoryResolveListener
                activity.runOnUiThread(
                    ServiceCompleteRunnable(success, idServiceComplete, handleServiceComplete, pageServicesOnComplete)
                )
                return
            }

            else -> {
                val shippingFragment = mContext as CommonShippingFragment
                val oldCheckout = subject as com.shopify.buy3.b_2.n5_2
                val shippingRateDisplayName = option as String
                val shippingRate = extra as Address
                // activity!! throws if the fragment is no longer attached when the result arrives.
                shippingFragment.activity!!.runOnUiThread(
                    shipping.ShippingResultRunnable(shippingFragment, success, oldCheckout, shippingRateDisplayName, shippingRate, results)
                )
                return
            }
        }
    }

    /**
     * Builds the tab list, then inflates one view per tab into collection; on failure it only
     * renders the plain description. Only a type 0 instance can reach here without a cast failure.
     */
    override fun onComplete(success: Boolean) {
        val activity = mContext as BaseProductDetailActivity
        val mProduct = subject as Product
        val webView = option as WebView
        val collection = extra as ViewGroup
        if (success) {
            val detailPageDescriptionList = ArrayList<DetailPageDescription>()
            val detailConfig = AppSettings.getConfig(Realm.getDefaultInstance()).productDetailConfig
            // Without config, or with the description set as separate, the description goes
            // straight into webView. Otherwise, if it is non-empty, it becomes the first list
            // entry, titled in uppercase or capitalized according to tabOptions.
            if (detailConfig != null) {
                // tabOptions!! throws when productDetailConfig exists without tabOptions.
                val tabOptions = detailConfig.tabOptions!!
                if (!tabOptions.isDescriptionSeparate) {
                    if (!TextUtils.isEmpty(mProduct.htmlDescription)) {
                        val descriptionTab = DetailPageDescription()
                        val title: String
                        if (detailConfig.tabOptions != null) {
                            if (detailConfig.tabOptions!!.isTitleUppercase) {
                                title = activity.getString(R.string.product_detail_tab_description)
                                    .uppercase(Locale.ROOT)
                            } else {
                                title = AppUtils.toCapitalize(activity.getString(R.string.product_detail_tab_description))
                            }
                        } else {
                            title = AppUtils.toCapitalize(activity.getString(R.string.product_detail_tab_description))
                        }
                        descriptionTab.title = title
                        descriptionTab.description = mProduct.htmlDescription
                        detailPageDescriptionList.add(descriptionTab)
                    }
                } else {
                    activity.setProductDescription(mProduct, webView, collection)
                }
            } else {
                activity.setProductDescription(mProduct, webView, collection)
            }
            if (detailConfig != null) {
                // Adds one entry per configured tab, in config order. An empty description falls
                // back to the link, with type "url". A METAFIELD tab then has its type overwritten
                // by the value of the first metafield matching both namespace and key, or left
                // empty if none matches.
                for (detailTab in detailConfig.detailTabs!!) {
                    var metafieldValue = ""
                    val detailPageDescription = DetailPageDescription()
                    detailPageDescription.title = activity.getTabContent(mProduct, detailTab, "title")
                    detailPageDescription.description = activity.getTabContent(mProduct, detailTab, "description")
                    if (TextUtils.isEmpty(detailPageDescription.description)) {
                        detailPageDescription.description = activity.getTabContent(mProduct, detailTab, "link")
                        detailPageDescription.type = "url"
                    }
                    if ("METAFIELD".equals(detailTab.type)) {
                        val namespace = detailTab.metafield!!.namespace
                        val key = detailTab.metafield!!.key
                        if (!TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(key)) {
                            for (metafield in mProduct.metafields) {
                                if (namespace == metafield.namespace && key == metafield.key && metafield.value != null) {
                                    metafieldValue = metafield.value.toString()
                                    break
                                }
                            }
                        }
                        detailPageDescription.type = metafieldValue
                    }
                    detailPageDescriptionList.add(detailPageDescription)
                }
                // Tag-driven tabs, e.g. "__tab2:faq" names page "faq" at index 2. Tag indices
                // count the description entry as slot 0, so when that entry was not added
                // (separate or empty description) the index drops by one and "__tab2" lands at 1.
                // Integer.valueOf throws NumberFormatException on a non-numeric index.
                if (detailConfig.tabOptions!!.isTagTabsEnabled) {
                    for (tag in mProduct.tags) {
                        // Tags look like "__tab<index>:<pageId>"
                        if (tag.contains("__tab") && tag.contains(":")) {
                            val pageId = tag.split(":")[1]
                            var index: Int = Integer.valueOf(tag.split(":")[0].replace("__tab", ""))
                            if (detailConfig.tabOptions!!.isDescriptionSeparate || TextUtils.isEmpty(mProduct.htmlDescription)) {
                                if (index > 0) {
                                    index = index - 1
                                }
                            }
                            // Pages missing from the store are skipped; a page with no body uses
                            // its link and type "url", as configured tabs do.
                            val page = AppSettings.getPageById(pageId)
                            val detailPageDescription = DetailPageDescription()
                            if (page == null) {
                                continue
                            }
                            detailPageDescription.title = page.title
                            detailPageDescription.description = page.bodyHtml
                            if (TextUtils.isEmpty(detailPageDescription.description)) {
                                detailPageDescription.description = page.link
                                detailPageDescription.type = "url"
                            }
                            // An index inside the list replaces that entry, so a tag tab can
                            // override a configured tab; otherwise the tab is appended. With 3
                            // entries, index 1 replaces the second and index 5 becomes the fourth.
                            if (detailPageDescriptionList.size > index) {
                                detailPageDescriptionList[index] = detailPageDescription
                                continue
                            }
                            detailPageDescriptionList.add(detailPageDescription)
                        }
                    }
                }
            }
            // Rendering keeps list order; an entry lacking a title or a description produces no
            // view.
            for (detailPageDescription in detailPageDescriptionList) {
                if (!TextUtils.isEmpty(detailPageDescription.title) && !TextUtils.isEmpty(detailPageDescription.description)) {
                    // Theme4 special case, applied only when the description is set as separate: a
                    // tab titled like the capitalized description label (case ignored) gets a
                    // layout with its own WebView, filled by setProductDescription with no
                    // container. The whole description row, not just the title, then opens the
                    // tab, with last argument 1.
                    if (activity.themeName.equals("theme4") && detailPageDescription.title.equals(
                            AppUtils.toCapitalize(activity.getString(R.string.product_detail_tab_description)), true
                        )
                    ) {
                        val tabOptions = AppSettings.getConfig(Realm.getDefaultInstance()).productDetailConfig?.tabOptions
                        // Throws if the config has no productDetailConfig or tabOptions at this
                        // point.
                        if (tabOptions!!.isDescriptionSeparate) {
                            val tabTitle = detailPageDescription.title
                            val htmlDescription = detailPageDescription.description
                            val tabType = detailPageDescription.type
                            val tabRootLy = LayoutInflater.from(activity)
                                .inflate(R.layout.item_detail_tab_description_present_product_desc_theme4, collection, false) as LinearLayout
                            val productDescriptionLy = tabRootLy.findViewById<LinearLayout>(R.id.product_description_ly)
                            val tabTitleTv = tabRootLy.findViewById<BelritoTextView>(R.id.tabTitleTv)
                            val viewMoreTv = tabRootLy.findViewById<BelritoTextView>(R.id.view_more_tv)
                            val descWebView = tabRootLy.findViewById<WebView>(R.id.desc_webview)
                            viewMoreTv.setFont(activity, AppUtils.getTypeface(activity, FontStyle.DEFAULT.toString()))
                            tabTitleTv.setFont(activity, AppUtils.getTypeface(activity, FontStyle.MEDIUM.toString()))
                            if (!TextUtils.isEmpty(tabTitle)) {
                                tabTitleTv.text = tabTitle
                            }
                            if (!TextUtils.isEmpty(htmlDescription)) {
                                productDescriptionLy.setOnClickListener(
                                    DetailTabClickListener(activity, tabTitle, htmlDescription, tabType, 1)
                                )
                            }
                            activity.setProductDescription(mProduct, descWebView, null)
                            collection.addView(tabRootLy)
                            continue
                        }
                    }
                    val tabTitle = detailPageDescription.title
                    val htmlDescription = detailPageDescription.description
                    val tabType = detailPageDescription.type
                    val tabRootLy: LinearLayout
                    // Theme4 uses its own layout and the MEDIUM font for titles; other themes get
                    // the default layout and font.
                    if (activity.themeName.equals("theme4")) {
                        tabRootLy = LayoutInflater.from(activity)
                            .inflate(R.layout.item_detail_tab_description_present_theme4, collection, false) as LinearLayout
                    } else {
                        tabRootLy = LayoutInflater.from(activity)
                            .inflate(R.layout.item_detail_tab_description_present, collection, false) as LinearLayout
                    }
                    val tabTitleTv = tabRootLy.findViewById<BelritoTextView>(R.id.tabTitleTv)
                    // Long titles are cut to one line ending in an ellipsis.
                    tabTitleTv.setSingleLine(true)
                    tabTitleTv.ellipsize = TextUtils.TruncateAt.END
                    if (activity.themeName.equals("theme4")) {
                        tabTitleTv.setFont(activity, AppUtils.getTypeface(activity, FontStyle.MEDIUM.toString()))
                    } else {
                        tabTitleTv.setFont(activity, AppUtils.getTypeface(activity, FontStyle.DEFAULT.toString()))
                    }
                    if (!TextUtils.isEmpty(tabTitle)) {
                        tabTitleTv.text = tabTitle
                    }
                    if (!TextUtils.isEmpty(htmlDescription)) {
                        tabTitleTv.setOnClickListener(
                            DetailTabClickListener(activity, tabTitle, htmlDescription, tabType, 0)
                        )
                    }
                    // Views are only appended, so calling onComplete again on the same collection
                    // adds duplicate tabs.
                    collection.addView(tabRootLy)
                }
            }
        } else {
            activity.setProductDescription(mProduct, webView, collection)
        }
    }

    /**
     * Type 0: the tabs' loads are done. Type 2: the shared counter is passed on to the UI-thread
     * runnable.
     */
    override fun onResolved(success: Boolean) {
        // Type 0 hears here that the tab pages and metaobjects are loaded: the tabs are built.
        if (type == 0) {
            onComplete(success)
            return
        }
        // From here the casts assume type 2; an instance of type 1, 3 or 4 throws
        // ClassCastException.
        val commonBasketActivity = mContext as CommonBasketActivity
        val completedCount = subject as AtomicInteger
        val items = option as ArrayList<*>
        val text = extra as String
        // The runnable gets the shared counter and this call's success flag, and runs on the
        // basket activity's UI thread.
        commonBasketActivity.runOnUiThread(app.callback.MultiTaskRunnable(commonBasketActivity, completedCount, success, items, text))
    }

    /** The product lookup of the basket's reload (type 2) answers here, as ProductResolveListener. */
    override fun onFailed(found: Boolean) {
        // found becomes the success flag, so for a type 0 instance a lookup result also triggers
        // the tab build.
        onResolved(found)
    }
}
