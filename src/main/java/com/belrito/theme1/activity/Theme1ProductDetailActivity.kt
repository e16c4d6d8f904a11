/*
 * Shows the detail screen for one product, which is looked up in the local Realm store by the
 * "productId" intent extra; the screen closes at once if the product is not found. onCreate binds
 * everything in one pass: the media pager, prices, the variant selector, the quantity controls,
 * info tabs, the size chart, reviews, and the recommended and recently viewed rows. Network
 * results arrive later through callback objects that are handed this activity and its views.
 * Variant state is kept in a CommonVariant, which is also stored as the inherited variantSelector,
 * while EventBus handlers keep selectedVariant, the instalment block and the customize button in
 * step with the user's choice. The lifecycle overrides pause, resume and release the tab WebView
 * and the pager's video players, and fullscreen video playback reports its position back through
 * launcher.
 */
package com.belrito.theme1.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.shop.api.NodeFields
import api.PageFetcher
import app.shop.api.ProductRecommendationsCallback
import app.shop.api.ProductReviewSummaryCallback
import api.QueryCallback

import base.SizeChartClickListener
import base.R as BaseR

import org.greenrobot.eventbus.EventBus

import cart.QuickAddEvent

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.FontStyle
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.AnalyticsTracker
import com.belrito.base.util.AnalyticsUtils
import com.belrito.base.util.AppUtils
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import com.shopify.buy3.b_2
import com.viewpagerindicator.CirclePageIndicator

import db.AddToCartAnimationListener
import app.alerts.AlertDialogHelper
import app.alerts.AppSettings

import events.CartUpdatedEvent
import events.HideIndicatorEvent
import events.MediaSelectedEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoFullscreenEvent

import graphql.GiftCardRequest

import handlers.RecommendedProductsHandler

import images.ImageLoader

import io.realm.Realm
import io.swagger.client.ApiClient
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import converters.ConverterTypes

import kotlin.jvm.internal.Ref

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import model.AppConfig
import app.model.Product
import models.ProductInfo
import app.model.Variant as ProductVariant
import app.alerts.ArticleListTypeToken as SizeChartListToken
import models.VariantStockInfo

import network.ResponseListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.dispatch2.DispatchRunnable as PagerPositionRunnable

import queries.QueryBuilder

import recommendations.RecommendationTracker

import sizechart.SizeChartItem

import sizing.SizeChartResponseHandler

import app.tasks.EmptyResultTask as ImageAnimationRunnable

import app.handlers.DetailTabsCallback as ProductTabsCallback
import tabs.TabMetaobjectCallback
import app.handlers.TextViewUtil

import theme1.R

import klaviyo.Analytics
import klaviyo.CustomerProperties
import klaviyo.ProductProperties

import transitions.NoAnimation

import ui.CustomizeClickListener
import ui.FeedbackClickListener
import ui.FontSetter
import ui.ProductActionClickListener
import ui.ProductDetailClickListener
import ui.QuantityMinusClickListener
import ui.QuantityPlusClickListener
import ui.ReviewSummaryHandler
import ui.SummaryLayoutListener

import variants.VariantTypeBinder

@ActivityFunction
class Theme1ProductDetailActivity : BaseProductDetailActivity() {
    /**
     * Read from the intent in onCreate. It is the key for the Realm lookup and is also the id sent
     * in the review summary request.
     */
    var productId: String? = null
    /**
     * Created in onCreate only when the product exists and is given to the tab callbacks. The
     * lifecycle methods pause, resume and destroy it, and onDestroy sets it back to null.
     */
    var webView: WebView? = null
    /**
     * Stays null when the Realm lookup fails, and onCreate then finishes the activity. Code that
     * runs after that check uses product!! on the understanding that it is set.
     */
    var product: Product? = null

    lateinit var productInfoTabs: LinearLayout
    lateinit var detailScroll: NestedScrollView
    /**
     * The instalment views are nullable, but bindInstalment is always passed instalmentLayout!!,
     * so R.id.instalment_layout must exist in the layout.
     */
    var instalmentLayout: LinearLayout? = null
    var instalmentImage: ImageView? = null
    var instalmentTitle: BelritoTextView? = null
    lateinit var salePriceTv: BelritoTextView
    lateinit var priceTv: BelritoTextView
    lateinit var vendorTv: BelritoTextView
    lateinit var summaryLy: ViewGroup
    lateinit var addToCartTv: BelritoTextView
    var addToCartAnimation: LottieAnimationView? = null
    lateinit var addToCartRootLy: ViewGroup
    /**
     * Set to null in onDestroy once the screen no longer needs it.
     */
    var favoriteView: ShopneyFavoriteView? = null
    /**
     * Set by onVariantSelectEvent and cleared by onVariantDeselectEvent. The handlers read the
     * variant's price, currency and availability from it.
     */
    var selectedVariant: ProductVariant? = null
    var productInfo: ProductInfo? = null

    // buy button views
    var variantBg: ViewGroup? = null
    var plusIv: ImageView? = null
    lateinit var minusIv: ImageView
    lateinit var amountTv: BelritoTextView
    lateinit var quantityTv: BelritoTextView
    lateinit var productNameTv: BelritoTextView
    lateinit var stockTv: BelritoTextView
    /**
     * Created in onCreate from the product. It receives the price, quantity, vendor, stock and
     * add-to-cart views so that it can update them when the variant changes.
     */
    var commonVariant: CommonVariant? = null
    /**
     * Only its hasStockLabel flag is filled in here, and it is copied into commonVariant.
     */
    var variantStock: VariantStockInfo? = null
    lateinit var variantLayout: FrameLayout
    var variantQuantityTv: BelritoTextView? = null
    var variantQuantityIv: ImageView? = null

    lateinit var relatedProductsRecycler: RecyclerView
    lateinit var recommendedTitleTv: BelritoTextView
    lateinit var relatedAdapter: RecommendedProductsAdapter
    lateinit var relatedLayoutManager: LinearLayoutManager
    /**
     * Starts empty and is the list passed to relatedAdapter when the adapter is built.
     */
    var relatedProducts = ArrayList<Product>()
    lateinit var chatButton: FrameLayout
    lateinit var noRecommendedView: View

    var imagePager: ViewPager? = null
    var titlesIndicator: CirclePageIndicator? = null
    var animationImage: ImageView? = null
    var imagePagerAdapter: ProductDetailImagePagerAdapter? = null

    lateinit var customizeLy: LinearLayout
    lateinit var customizeTv: BelritoTextView
    lateinit var customizeIv: ImageView
    /**
     * Evaluated when the activity object is constructed, before onCreate runs, from the theme
     * config in the default Realm. When true, onCreate hides quantityRoot and quantityDivider.
     */
    var hideQuantity: Boolean = AppSettings.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()
    /**
     * The request code that onActivityResult matches to restore the pager position when a product
     * screen returns RESULT_OK.
     */
    var productRequestCode = 1
    var isDataLoaded = false

    /**
     * Assigned near the end of onCreate and used by the VideoFullscreenEvent handler to open the
     * fullscreen player and receive its result.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    companion object {
        // The pager position used when a returning result has no "lastPosition" extra.
        const val DEFAULT_POSITION = 0
    }

    /**
     * Fills in the size chart row. The text and image views are found through the activity by id,
     * not inside sizeChartLy. An empty image URL hides the image. An empty title leaves whatever
     * text the layout already holds. The text is drawn in the light font with an underline, and a
     * tap is handed to SizeChartClickListener with the chart item.
     */
    fun bindSizeChart(sizeChartLy: ViewGroup, sizeChart: SizeChartItem) {
        val sizeChartTv = findViewById<BelritoTextView>(R.id.sizeChartTv)
        val sizeChartIv = findViewById<ImageView>(R.id.sizeChartIv)
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            ImageLoader.with(this).load(sizeChart.getImageUrl()).into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }
        sizeChartTv.setFont(this, AppUtils.getTypeface(this, FontStyle.LIGHT.toString()))
        sizeChartTv.paintFlags = sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        sizeChartLy.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            sizeChartTv.text = sizeChart.getTitle()
        }
        sizeChartLy.setOnClickListener(SizeChartClickListener(this, sizeChart))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from a product screen restores the pager to "lastPosition" after 100 ms,
        // defaulting to 0; request code 700 resets the quantity to 1.
        // The variant picker's add (700) also offers the basket.
        if (requestCode == productRequestCode && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK for productRequestCode must come with an Intent, because data is
            // unwrapped with !!.
            val lastPosition = data!!.getIntExtra("lastPosition", DEFAULT_POSITION)
            Handler().postDelayed(PagerPositionRunnable(this, lastPosition), 100)
        } else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            amountTv.text = "1"
            AlertDialogHelper(this).showInstantCartDialog()
        }
    }

    /**
     * Playing the slide animations after super gives the closing screen the mirror image of the
     * entry transition set in onCreate.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(BaseR.anim.slide_in_left, BaseR.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the entry animation (slide in from the right) applies to
        // this launch. onBackPressed plays the reverse.
        overridePendingTransition(BaseR.anim.slide_in_right, BaseR.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        AppUtils.setupWindow(this@Theme1ProductDetailActivity)
        setContentView(R.layout.activity_product_detail_theme1)

        setupViews()

        productId = intent.getStringExtra("productId")

        // The quantity block is hidden together with its divider so that no empty separator is
        // left behind.
        val quantityRoot = findViewById<ViewGroup>(R.id.quantityRoot)
        if (hideQuantity) {
            quantityRoot.visibility = View.GONE
            val quantityDivider = findViewById<View>(R.id.quantityDivider)
            quantityDivider.visibility = View.GONE
        }
        relatedProductsRecycler = findViewById(R.id.relatedProductsRecycler)
        recommendedTitleTv = findViewById(R.id.recommendedProductsRecyclerTitle)
        FontSetter.setFont(FontStyle.MEDIUM, this, recommendedTitleTv, this)
        recommendedTitleTv.text = AppUtils.formatTitle(resources.getString(R.string.recommended_products_title))
        // The recommended row scrolls horizontally and is not reversed. Products reach it through
        // relatedProducts and relatedAdapter.
        relatedLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        relatedAdapter = RecommendedProductsAdapter(this, relatedProducts)
        noRecommendedView = findViewById(R.id.noRecommendedView)
        relatedProductsRecycler.layoutManager = relatedLayoutManager
        relatedProductsRecycler.adapter = relatedAdapter
        vendorTv = findViewById(R.id.vendorTv)
        FontSetter.setFont(FontStyle.DEFAULT, this, vendorTv, this)
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)

        addToCartRootLy = findViewById(R.id.addToCartRootLy)
        addToCartAnimation = findViewById(R.id.addToCartAnimation)

        favoriteView = findViewById(R.id.favoriteLv)
        priceTv = findViewById(R.id.price)
        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitle = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)

        // setup product favorite view animation
        favoriteView!!.setAnimation("favorite.json")

        salePriceTv = findViewById(R.id.salePrice)
        summaryLy = findViewById(R.id.summaryLy)
        productNameTv = findViewById(R.id.product_name)

        val shareBtn = findViewById<ImageView>(R.id.share)
        animationImage = findViewById(R.id.animationImage)

        val backButton: FrameLayout = findViewById(R.id.backBtn)
        val menuButton = findViewById<FrameLayout>(R.id.menu_button)

        imagePager = findViewById(R.id.image_pager)
        titlesIndicator = findViewById<CirclePageIndicator>(R.id.titles)

        //Product Buy Button
        addToCartTv = findViewById(R.id.addtoCart)

        // feedback button
        val feedbackBtn = findViewById<ImageView>(R.id.feedback)
        ShopneyChatButton.setImageDrawableByType(this, feedbackBtn)

        quantityTv = findViewById(R.id.quantity_tv)
        amountTv = findViewById(R.id.amount)
        amountTv.text = "1"

        plusIv = findViewById(R.id.plus)
        minusIv = findViewById(R.id.minus)

        chatButton = findViewById(R.id.chat_button)
        val rightButton = findViewById<FrameLayout>(R.id.cart_button)
        productInfoTabs = findViewById(R.id.product_info_tabs)

        variantLayout = findViewById(R.id.variant_layout)
        variantBg = findViewById(R.id.variant_bg)

        detailScroll = findViewById(R.id.detail_scroll)

        stockTv = findViewById(R.id.stockTv)
        // stockTv gets 12dp of padding on the left and right and 4dp on the top and bottom, each
        // converted to pixels for the current density.
        val fiveDp: Int = AppUtils.dpToPx(currentContext(), 12)
        val tenDp: Int = AppUtils.dpToPx(currentContext(), 4)
        stockTv.setPadding(fiveDp, tenDp, fiveDp, tenDp)
        FontSetter.setFont(FontStyle.DEFAULT, currentContext(), stockTv, currentContext())

        FontSetter.setFont(FontStyle.MEDIUM, this, productNameTv, this)
        FontSetter.setFont(FontStyle.LIGHT, this, quantityTv, this)
        quantityTv.setSpacing(0.125f)
        productNameTv.setSpacing(0.05f)
        FontSetter.setFont(FontStyle.DEFAULT, this, salePriceTv, this)
        FontSetter.setFont(FontStyle.DEFAULT, this, priceTv, this)
        addToCartTv.setTextColor(AppUtils.getThemeTextColor())
        FontSetter.setFont(FontStyle.LIGHT, this, addToCartTv, this)
        FontSetter.setFont(FontStyle.DEFAULT, this, amountTv, this)
        addToCartTv.setSpacing(0.125f)
        addToCartTv.setBackgroundDrawable(resources.getDrawable(BaseR.drawable.login_button_bg))
        // The theme color is applied after the background is replaced with login_button_bg.
        AppUtils.tintBackground(addToCartTv, AppUtils.getThemeColor())

        // The integer chooses the action inside the shared listener classes:
        // ProductDetailClickListener gets 0 for the favorite view and 1 for the back button, and
        // ProductActionClickListener gets 0 for share and 1 for add to cart.
        favoriteView!!.setOnClickListener(
            ProductDetailClickListener(
                this, 0
            )
        )

        shareBtn.setOnClickListener(
            ProductActionClickListener(
                this, 0
            )
        )

        backButton.visibility = View.VISIBLE
        menuButton.visibility = View.GONE
        // The feedback button is shown only when the general settings enable feedback. Its click
        // listener is attached either way.
        if (AppSettings.getGeneralSettings(Realm.getDefaultInstance()).isFeedbackEnabled()) {
            feedbackBtn.visibility = View.VISIBLE
        } else {
            feedbackBtn.visibility = View.GONE
        }

        // open feedback
        feedbackBtn.setOnClickListener(FeedbackClickListener(this))

        // The chat button is hidden on this screen whatever the settings say.
        chatButton.visibility = View.GONE

        backButton.setOnClickListener(
            ProductDetailClickListener(
                this, 1
            )
        )

        product = AppSettings.findProduct(Realm.getDefaultInstance(), productId)
        // A product missing from the local store closes the screen.
        if (product == null) {
            finish()
            return
        } else {
            // it is the non-null product. All product-dependent binding happens inside this block,
            // so none of it runs when the screen is closing.
            product?.let {
                val collection = productInfoTabs
                // The WebView is created in code rather than taken from the layout. It is kept in
                // webView so the lifecycle methods can pause, resume and destroy it.
                val mWebView = WebView(this)
                webView = mWebView
                imagePagerAdapter = ProductDetailImagePagerAdapter(this, it)
                // The adapter has to be set before setViewPager, because CirclePageIndicator
                // refuses a ViewPager that has no adapter.
                imagePager!!.adapter = imagePagerAdapter
                titlesIndicator!!.setViewPager(imagePager!!)

                // product info tabs
                if (AppSettings.getThemeConfig(Realm.getDefaultInstance()).isProductTabsEnabled()) {
                    collection.setPadding(0, 0, 0, AppUtils.dpToPx(this, 8))
                    val tabsCallback = ProductTabsCallback(this, it, mWebView, collection)
                    // Page tabs and metaobject tabs load independently; each path sets its own
                    // flag and only the path that finishes second, seeing both flags true, calls
                    // onComplete.
                    val pagesLoaded = Ref.BooleanRef()
                    val metaobjectsLoaded = Ref.BooleanRef()
                    // Collects only the pages that AppSettings.findPage cannot find locally, so
                    // pages already in the store are not fetched again.
                    val pageIds = ArrayList<String>()
                    val tabsConfig = AppSettings.getThemeConfig(Realm.getDefaultInstance()).getProductTabs()
                    // A missing tabs config, or one with no tabs, leaves pageIds empty, and the
                    // page half is then marked done straight away below.
                    if (tabsConfig?.getTabs() != null && !tabsConfig.getTabs().isEmpty()) {
                        AppSettings.getThemeConfig(Realm.getDefaultInstance()).getProductTabs()?.getTabs()?.let { tabs ->
                            for (tab in tabs) {
                                if ("PAGEID" == tab.getType()) {
                                    // A PAGEID tab's page id is put after the fixed global-id
                                    // prefix in the literal. For example, an id of 42 becomes that
                                    // prefix followed by 42.
                                    val pageId = "gid://shopify/Page/" + tab.getData()!!.getPageId()
                                    if (AppSettings.findPage(pageId) == null) {
                                        pageIds.add(pageId)
                                    }
                                } else if ("PAGEREF_METAFIELD" == tab.getType()) {
                                    // A PAGEREF_METAFIELD tab reads the product metafield named by
                                    // namespace and key and uses its value unchanged as the page
                                    // id. The data, the namespace and the key must all be
                                    // non-null, and an empty value is skipped.
                                    val namespace = tab.getData()!!.getNamespace()!!
                                    val key = tab.getData()!!.getKey()!!
                                    val pageRef = getMetafieldValue(it, namespace, key)
                                    if (!TextUtils.isEmpty(pageRef) && AppSettings.findPage(pageRef) == null) {
                                        pageIds.add(pageRef)
                                    }
                                }
                            }
                        }
                    }
                    if (!pageIds.isEmpty()) {
                        // This four-argument ProductTabsCallback is given both flags and
                        // tabsCallback, so the page half can record that it is done and check
                        // whether the metaobject half has finished.
                        PageFetcher.fetch(pageIds, ProductTabsCallback(this, pagesLoaded, metaobjectsLoaded, tabsCallback))
                    } else {
                        // The metaobject flag is still false here, because that half is set up
                        // below, so nothing completes at this point. For example, with no page ids
                        // and no tab tags, this sets the page flag, the metaobject branch then
                        // sets its own flag, sees both true and calls onComplete once.
                        pagesLoaded.element = true
                        if (metaobjectsLoaded.element) {
                            tabsCallback.onComplete(true)
                        }
                    }
                    val metaobjectIds = ArrayList<String>()
                    // A tag counts only if it contains both "__tab" and ":". The id is the text
                    // between the first and second colons: "fit__tab:abc" gives "abc", and
                    // "x__tab:a:b" gives "a".
                    for (tag in it.getTags()) {
                        if (tag.contains("__tab") && tag.contains(":")) {
                            val metaobjectId = tag.split(":")[1]
                            if (AppSettings.findMetaobject(metaobjectId) == null) {
                                metaobjectIds.add(metaobjectId)
                            }
                        }
                    }
                    if (!metaobjectIds.isEmpty()) {
                        // All metaobject callbacks share one counter that starts at the number of
                        // queued ids (three ids start it at 3), together with both flags and
                        // tabsCallback.
                        val remaining = Ref.ObjectRef<AtomicInteger>()
                        remaining.element = AtomicInteger(metaobjectIds.size)
                        for (metaobjectId in metaobjectIds) {
                            val metaobjectCallback =
                                TabMetaobjectCallback(this, remaining, metaobjectsLoaded, pagesLoaded, tabsCallback)
                            val metaobjectQuery = b_2.c(
                                AppUtils.getQueryFields(),
                                QueryBuilder(metaobjectId, 6)
                            )
                            // Each id gets its own query through the app's graph client and is
                            // enqueued at once, so the replies can arrive in any order.
                            val metaobjectCall = BelritoApplication.instance.getGraphClient().queryGraph(metaobjectQuery)
                            metaobjectCall.enqueue(QueryCallback(metaobjectCallback, 1))
                        }
                    } else {
                        // When there are no metaobjects to fetch, onComplete runs here only if the
                        // page half has already finished, either synchronously above or because
                        // its fetch has already returned.
                        metaobjectsLoaded.element = true
                        if (pagesLoaded.element) {
                            tabsCallback.onComplete(true)
                        }
                    }
                } else {
                    setupLegacyTabs(it, mWebView, collection)
                }

                // Uses the product price, falling back to 0.0 when the price is null or not above
                // zero (for example, -1.0 becomes 0.0). onVariantSelectEvent later rebinds the
                // block with the chosen variant's price and currency.
                bindInstalment(
                    instalmentLayout!!,
                    if (it.getPrice() != null && it.getPrice() > 0.0) it.getPrice() else 0.0,
                    it.getCurrency(),
                    instalmentTitle,
                    instalmentImage
                )

                //Variants
                val skuOutOfStock = it.getVariants()

                // Any variant with a non-empty stock label sets hasStockLabel to true. The value
                // is later passed on to commonVariant.
                val variantAvailableUnitList = VariantStockInfo()
                AppSettings.getThemeConfig(Realm.getDefaultInstance()).isAvailableUnitsVisible()
                for (itemVariant in skuOutOfStock) {
                    if (itemVariant.getQuantityAvailable() != null) {
                        val availableUnits: Int =
                            itemVariant.getQuantityAvailable().toInt()
                    }
                    if (!TextUtils.isEmpty(itemVariant.getStockLabel())) {
                        variantAvailableUnitList.hasStockLabel = true
                    }
                }
                variantStock = variantAvailableUnitList

                val variantQuantityLayout =
                    findViewById<ViewGroup>(R.id.variant_quantity_layout)
                val noVariantStockLayout =
                    findViewById<ViewGroup>(R.id.no_variant_stock_layout)

                // A product without real options uses the no-variant stock layout, and every other
                // product uses the variant quantity layout. A product counts as having no real
                // options when it has a single variant whose first option has an empty name, or
                // when it has only the default variant. The same test chooses commonVariant's
                // stockLayout and hides the selector and the size chart further down.
                if (isSingleEmptyVariant(it) || AppUtils.hasDefaultVariantOnly(it)) {
                    noVariantStockLayout.visibility = View.VISIBLE
                    variantQuantityTv =
                        noVariantStockLayout.findViewById(R.id.variantQuantityTv)
                    variantQuantityIv =
                        noVariantStockLayout.findViewById(R.id.variantQuantityIv)
                } else {
                    variantQuantityLayout.visibility = View.VISIBLE
                    variantQuantityTv = variantQuantityLayout
                        .findViewById(R.id.variantQuantityTv)
                    variantQuantityIv = variantQuantityLayout
                        .findViewById(R.id.variantQuantityIv)
                }
                FontSetter.setFont(FontStyle.DEFAULT, this, variantQuantityTv, this)

                if (!TextUtils.isEmpty(it.getTitle())) {
                    productNameTv.text = it.getTitle()
                }
                // When a compare-at price exists, priceTv shows it struck through and the sale
                // price turns base_dark_pink. Otherwise priceTv is hidden and the sale price is
                // start-aligned in color_69.
                if (!TextUtils.isEmpty(it.getFormattedCompareAtPrice())) {
                    priceTv.visibility = View.VISIBLE
                    priceTv.text = it.getFormattedCompareAtPrice()
                    priceTv.paintFlags =
                        priceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    salePriceTv.setTextColor(resources.getColor(R.color.base_dark_pink))
                } else {
                    priceTv.visibility = View.GONE
                    salePriceTv.gravity = Gravity.START
                    salePriceTv.setTextColor(resources.getColor(R.color.color_69))
                }
                if (!TextUtils.isEmpty(it.getFormattedPrice())) {
                    salePriceTv.visibility = View.VISIBLE
                    salePriceTv.text =
                        it.getFormattedPrice()
                } else {
                    salePriceTv.visibility = View.GONE
                }
                favoriteView!!.setFavorite(it.isFavorite())
                commonVariant = CommonVariant(currentContext(), it)
                // The same CommonVariant instance is also stored in the inherited variantSelector
                // field. The assignments below give it the views it updates when the selection
                // changes.
                variantSelector = commonVariant
                commonVariant?.addToCartButton = addToCartTv
                commonVariant?.salePriceView = salePriceTv
                commonVariant?.priceView = priceTv
                commonVariant?.quantityView = variantQuantityTv
                commonVariant?.quantityIcon = variantQuantityIv
                commonVariant?.vendorView = vendorTv
                commonVariant?.hasStockLabel = variantStock?.hasStockLabel ?: false
                if (isSingleEmptyVariant(it) || AppUtils.hasDefaultVariantOnly(it)) {
                    commonVariant?.stockLayout = findViewById(R.id.no_variant_stock_layout)
                } else {
                    commonVariant?.stockLayout = findViewById(R.id.variant_quantity_layout)
                }

                // variant selector
                val variant = commonVariant!!
                // The selector type from the theme config is required, so a missing value throws
                // here.
                val selectorType = AppSettings.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!!
                // The BLOCK type builds its layout here: a vertical container with a divider that
                // has a 10dp bottom margin, and then one inflated row per variant type, each with
                // a label and a horizontal RecyclerView.
                if (selectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                    variant.selectorType = "type1"
                    val rootLinearLayout = LinearLayout(variant.context)
                    rootLinearLayout.orientation = LinearLayout.VERTICAL
                    rootLinearLayout.gravity = Gravity.CENTER
                    val divider = LayoutInflater.from(variant.context)
                        .inflate(BaseR.layout.layout_divider, rootLinearLayout, false)
                    variantLayout.addView(rootLinearLayout)
                    rootLinearLayout.addView(divider)
                    (divider.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                        AppUtils.dpToPx(variant.context, 10)
                    for (variantType in variant.product.getVariantTypes()) {
                        val variantTypeLayout = LayoutInflater.from(variant.context)
                            .inflate(BaseR.layout.item_variant_type_1, rootLinearLayout, false) as LinearLayout
                        val variantTypeTv = variantTypeLayout.findViewById<BelritoTextView>(BaseR.id.variantTypeTv)
                        variantTypeTv.setFont(
                            variant.context,
                            AppUtils.getTypeface(variant.context, FontStyle.LIGHT.toString())
                        )
                        variantTypeTv.text = variantType.getName()
                        val variantInfoRv = variantTypeLayout.findViewById<RecyclerView>(BaseR.id.variantInfoRv)
                        variantInfoRv.layoutManager = LinearLayoutManager(variant.context, RecyclerView.HORIZONTAL, false)
                        // Each row's binding is posted to run 200 ms later on the main looper.
                        // Because of this, variant.initSelection() below runs before any
                        // VariantTypeBinder has filled its list.
                        Handler(Looper.getMainLooper()).postDelayed(
                            VariantTypeBinder(variantInfoRv, variant, variantType, rootLinearLayout, variantTypeLayout),
                            200
                        )
                    }
                    variant.initSelection()
                } else {
                    // Any other selector type lets CommonVariant build its own selector inside
                    // variantLayout.
                    variant.createSelectorLayout(variantLayout)
                }

                plusIv?.let { plus ->
                    plus.setOnClickListener(
                        QuantityPlusClickListener(
                            this
                        )
                    )
                }
                minusIv.let { minus ->
                    (minus).setOnClickListener(
                        QuantityMinusClickListener(
                            this
                        )
                    )
                }
                // Products without real options show neither the variant selector nor the size
                // chart row.
                if (isSingleEmptyVariant(it) || AppUtils.hasDefaultVariantOnly(it)) {
                    variantLayout.visibility = View.GONE
                    val sizeChartLy =
                        findViewById<ViewGroup>(R.id.sizeChartLy)
                    sizeChartLy.visibility = View.GONE
                } else {
                    variantLayout.visibility = View.VISIBLE
                    val sizeChartLy =
                        findViewById<ViewGroup>(R.id.sizeChartLy)
                    // The size chart row appears only when the "sizechart" integration is enabled
                    // and findSizeChart returns a chart. When no chart is found, the row is hidden
                    // and its click listener removed.
                    if (AppConfig.isIntegrationEnabled("sizechart")) {
                        val sizeChart: SizeChartItem? = findSizeChart(it)
                        if (sizeChart == null) {
                            sizeChartLy.visibility = View.GONE
                            sizeChartLy.setOnClickListener(null)
                        } else {
                            // For Kiwi-Sizing
                            if (AppConfig.isKiwiSizingEnabled()) {
                                val product = it
                                val sId =
                                    AppSettings.getIntegrationSettings(Realm.getDefaultInstance()).getKiwiSizingShopId() //Kiwi-Sizing Shop Id
                                val builder = Uri.parse(SizeChartResponseHandler.serviceUrl()).buildUpon()
                                    .appendPath("size")
                                    .appendQueryParameter("shop", sId)
                                builder.appendQueryParameter("collections", toQueryValue(product.getCollections()))
                                builder.appendQueryParameter("tags", toQueryValue(product.getTags()))
                                builder.appendQueryParameter(
                                    "product",
                                    AppUtils.getNumericId(GiftCardRequest(product.getId())).toString()
                                )
                                builder.appendQueryParameter("vendor", product.getVendor())
                                builder.appendQueryParameter("type", product.getProductType())
                                builder.appendQueryParameter("source", "shopney")

                                val finalUrl = builder.build().toString()
                                // The built URL is stored on the chart item, and the request then
                                // reads it back from there.
                                sizeChart.setUrl(finalUrl)

                                // A single handler receives both the success response (wrapped in
                                // ResponseListener) and the Volley error, and it is given the row
                                // and the chart to bind.
                                val responseHandler = SizeChartResponseHandler(
                                    this, sizeChartLy, sizeChart
                                )
                                val stringRequest: Request<String> = StringRequest(
                                    Request.Method.GET,
                                    sizeChart.getUrl(),
                                    ResponseListener(responseHandler),
                                    responseHandler
                                )
                                // Volley retry policy: the first attempt has a 30 000 ms timeout,
                                // and the library's default retry count and backoff multiplier are
                                // used.
                                stringRequest.retryPolicy = DefaultRetryPolicy(
                                    30000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                )
                                // The inherited requestQueue is created on first use and reused
                                // afterwards.
                                if (requestQueue == null) {
                                    requestQueue = Volley.newRequestQueue(currentContext())
                                }
                                val queue: RequestQueue? = requestQueue
                                queue?.add<String>(stringRequest)
                            } else {
                                // Any other size chart integration binds the configured chart
                                // straight away, with no network request.
                                bindSizeChart(sizeChartLy, sizeChart)
                            }
                        }
                    } else {
                        sizeChartLy.visibility = View.GONE
                    }
                }

                // bind buttons
                val animationView = addToCartAnimation
                // The Lottie animation is only set up when the view exists in the layout.
                // AddToCartAnimationListener is given the button text view and the animation view.
                if (animationView != null) {
                    animationView.setAnimation("addtocart.json")
                    animationView.addAnimatorListener(AddToCartAnimationListener(addToCartTv, animationView))
                }

                addToCartTv.setOnClickListener(ProductActionClickListener(this, 1))

                val isFinalSaleVisible: Boolean? =
                    AppSettings.getThemeConfig(Realm.getDefaultInstance()).isFinalSaleBadgeVisible()
                // The final sale badge needs four things: the product is available for sale, the
                // theme flag is explicitly true, the product has at least one tag, and one tag is
                // exactly "finalsale". The match is case-sensitive, so "FinalSale" shows nothing.
                if (it.isAvailableForSale() && isFinalSaleVisible != null && isFinalSaleVisible && it.getTags() != null && it.getTags().size > 0) {
                    for (tag: String in it.getTags()) {
                        if ("finalsale" == tag) {
                            stockTv.visibility = View.VISIBLE
                            stockTv.setBackgroundColor(AppUtils.getThemeColor())
                            stockTv.setTextColor(AppUtils.getThemeTextColor())
                            TextViewUtil.setUpperCaseText(
                                BelritoApplication.instance.resources,
                                BaseR.string.product_badge_final_sale,
                                stockTv
                            )
                        }
                    }
                }
            }
        }
        // Registered after the product block, so it is added even when that block did not run.
        summaryLy.viewTreeObserver.addOnGlobalLayoutListener(SummaryLayoutListener(this))

        val commentNumber =
            findViewById<TextView>(R.id.comment_number)
        val ratingBarHolder =
            findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val ratingBar = findViewById<MaterialRatingBar>(R.id.rating)

        // The rating row starts hidden with a zero rating and "(0)". It is an indicator only, so
        // the user cannot change it, and the 0.1 step allows fractional stars. It stays like this
        // unless the review callback fills it in.
        ratingBarHolder.visibility = View.GONE
        ratingBar.setIsIndicator(true)
        ratingBar.isActivated = false
        ratingBar.setStepSize(0.1f)
        commentNumber.text = "(0)"
        ratingBar.rating = 0.0f
        // The review summary is requested only when the "review" integration is enabled. A random
        // UUID is written into the request-id default header of the client and also passed to
        // ProductReviewSummaryCallback. Any exception while setting up the request is swallowed,
        // which leaves the rating row hidden.
        if (AppConfig.isIntegrationEnabled("review")) {
            val reviewProductId = productId
            val reviewSummaryCallback = ReviewSummaryHandler(
                this, ratingBarHolder,
                commentNumber, ratingBar
            )
            try {
                val app = BelritoApplication.instance
                val apiClient: ApiClient = app.apiClient
                val intgrationEndpointApi = IntegrationEndpointsApi(apiClient)
                apiClient.setAccessToken(app.authToken)
                val uuid = UUID.randomUUID().toString()
                intgrationEndpointApi.apiClient.defaultHeaderMap["x-shopney-request-id"] = uuid
                intgrationEndpointApi.getReviewSummaryAsync(
                    reviewProductId,
                    ProductReviewSummaryCallback(
                        reviewProductId,
                        uuid,
                        reviewSummaryCallback
                    )
                )
            } catch (e: Exception) {
            }
        }

        // for zakeke
        customizeLy = findViewById(R.id.customizeLy)
        customizeTv = findViewById(R.id.customizeTv)
        customizeIv = findViewById(R.id.customizeIv)

        // The customize row is styled in the theme color before its visibility is decided, so it
        // looks right whenever it is shown.
        customizeTv.setFont(this, AppUtils.getTypeface(this, FontStyle.MEDIUM.toString()))
        customizeTv.setSpacing(0.075f)
        customizeTv.setTextColor(AppUtils.getThemeColor())
        customizeIv.setColorFilter(AppUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)

        val zakekeProductTag: String =
            "zakeke-product-tag"

        // The customize row is offered only when AppConfig.isZakekeEnabled() is true, the product
        // has the product tag but not the design tag, and the product is available for sale.
        // product!! is non-null here because a missing product already returned from onCreate.
        if (AppConfig.isZakekeEnabled() && product!!.getTagNames().contains(zakekeProductTag) && !product!!.getTagNames()
                .contains(
                    "zakeke-design-tag"
                ) && product!!.isAvailableForSale()
        ) {
            // Add to cart is hidden only when the integration setting is exactly the string
            // "true".
            if ("true" == AppConfig.getIntegrationSetting(
                    "zakeke",
                    "hideAddToCart"
                )
            ) {
                addToCartRootLy.setVisibility(View.GONE)
            }
            // The customize listener gets the product's numeric id as a string, worked out from
            // its global id by AppUtils.getNumericId.
            val string: String = AppUtils.getNumericId(GiftCardRequest(product!!.getId())).toString()

            customizeLy.setOnClickListener(
                CustomizeClickListener(
                    this,
                    string
                )
            )
        } else {
            // In every other case the customize row is hidden and add to cart is forced visible,
            // which undoes any earlier hiding.
            customizeLy.visibility = View.GONE
            addToCartRootLy.visibility = View.VISIBLE
        }

        // remember the product in the recently viewed list
        val app = BelritoApplication.instance
        val viewedProduct = product
        // Removing the product first and then appending it keeps the product in the list only once
        // (judged by equals) and at the end. For example, viewing B when the list is [A, B, C]
        // gives [A, C, B]. If the list is null, nothing is recorded. If any exception is thrown,
        // the list is replaced by a new one that holds only this product.
        if (viewedProduct != null) {
            try {
                val recentlyViewed = app.recentlyViewedProducts
                if (recentlyViewed != null) {
                    if (recentlyViewed.contains(viewedProduct)) {
                        app.recentlyViewedProducts.remove(viewedProduct)
                    }
                    app.recentlyViewedProducts.add(viewedProduct)
                }
            } catch (e: Exception) {
                app.recentlyViewedProducts = ArrayList()
                app.recentlyViewedProducts.add(viewedProduct)
            }
        }

        val animation = intent.getBooleanExtra("animation", false)
        // Recommended products are queried with the product's global id, and
        // RecommendedProductsHandler receives the reply through ProductRecommendationsCallback.
        // When recommendations are disabled, the whole recommended block is hidden.
        if (AppSettings.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
            val graphSchemaField =
                GiftCardRequest(product!!.getId())
            val relatedProductHandler =
                RecommendedProductsHandler(this)
            val graphCallRelated = b_2.c(
                AppUtils.getQueryFields(),
                NodeFields(
                    graphSchemaField,
                    2
                )
            )
            val graphCallNodeRelated = BelritoApplication.instance.getGraphClient().queryGraph(graphCallRelated)
            val productRecommendationsCallback =
                ProductRecommendationsCallback(
                    graphCallRelated,
                    relatedProductHandler
                )
            graphCallNodeRelated.enqueue(productRecommendationsCallback)
        } else {
            val relatedProductsContainer =
                findViewById<View>(R.id.recommendedLy)
            relatedProductsContainer.visibility = View.GONE
        }

        if (AppSettings.getGeneralSettings(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
            BelritoApplication.instance.recentlyViewedProducts
            // The size check counts the current product, which has normally just been appended.
            // The copy below leaves it out, and if nothing else remains, only the title is hidden
            // while the row itself stays visible.
            if (BelritoApplication.instance.recentlyViewedProducts.size > 0) {
                val recentlyViewedRecycler = findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                recentlyViewedRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                val recentlyViewedRecyclerTitle =
                    findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)
                FontSetter.setFont(
                    FontStyle.MEDIUM,
                    this,
                    recentlyViewedRecyclerTitle,
                    this
                )

                findViewById<View>(R.id.recentlyViewedLy).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.recentlyViewedRecycler)
                    .visibility = View.VISIBLE
                val recentlyViewedList: ArrayList<Product> =
                    ArrayList(BelritoApplication.instance.recentlyViewedProducts)
                recentlyViewedList.remove(product)
                if (recentlyViewedList.size > 0) {
                    recentlyViewedRecyclerTitle.visibility = View.VISIBLE
                } else {
                    recentlyViewedRecyclerTitle.visibility = View.GONE
                }
                // The row shows at most 20 products, taken from the front of the list, where the
                // oldest entries sit. For example, 25 other products leave the first 20.
                val maxRelatedProducts = 20
                recentlyViewedRecycler.adapter = RecommendedProductsAdapter(
                    this,
                    if (recentlyViewedList.size > maxRelatedProducts) ArrayList(
                        recentlyViewedList.subList(
                            0,
                            maxRelatedProducts
                        )
                    ) else recentlyViewedList
                )
            } else {
                val recentlyViewedLy =
                    findViewById<View>(R.id.recentlyViewedLy)
                recentlyViewedLy.visibility = View.GONE
            }
        } else {
            val recentlyViewedLy =
                findViewById<View>(R.id.recentlyViewedLy)
            recentlyViewedLy.visibility = View.GONE
        }

        if (animation) {
            // When the "animation" extra is true, the product image is loaded into animationImage
            // with no disk cache and no load animation. ImageAnimationRunnable runs 800 ms later.
            // Without the extra, the overlay image is hidden.
            val request = ImageLoader.with(this).load(product!!.getImageUrl())
            request.diskCacheStrategy = DiskCacheStrategy.NONE
            request.animate(NoAnimation.FACTORY)
            request.into(animationImage)
            // keep the pager nearly transparent while the image animates in
            imagePager?.alpha = 0.1f
            uiHandler().postDelayed(ImageAnimationRunnable(this), 800)
        } else {
            animationImage?.visibility = View.GONE
        }

        // Initialize the launcher
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.data != null) {
                val viewPager: ViewPager = imagePager!!
                // find the page view that is currently shown by the pager
                var currentView: View? = null
                // ViewPager.LayoutParams keeps a page's position in a private "position" field, so
                // the field is read through reflection. Decor views such as indicators are
                // skipped, and the loop stops at the child whose position equals currentItem. If
                // the field cannot be read, currentView stays null.
                try {
                    val currentPosition = viewPager.currentItem
                    val childCount = viewPager.childCount
                    for (index in 0 until childCount) {
                        val child = viewPager.getChildAt(index)
                        val params = child.layoutParams as ViewPager.LayoutParams
                        val positionField: Field = params.javaClass.getDeclaredField("position")
                        positionField.isAccessible = true
                        val position = positionField.get(params) as Int
                        if (!params.isDecor && currentPosition == position) {
                            currentView = child
                            break
                        }
                    }
                } catch (e: NoSuchFieldException) {
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalAccessException) {
                }
                // The current page is expected to be a RelativeLayout that contains
                // R.id.video_player. The "media_position" extra (0 if it is absent) is passed to
                // player.Y when the page's PlayerView has a player.
                val exoPlayer =
                    (currentView as RelativeLayout).findViewById<PlayerView>(R.id.video_player)
                val player =
                    exoPlayer.player as com.google.android.exoplayer2.x_2?
                player?.Y(
                    result.data!!.getLongExtra(
                        "media_position",
                        0L
                    )
                )
            }
        }

    }

    /**
     * True only when there is exactly one variant, it has at least one option, and that first
     * option's name is empty. For example, one variant whose first option has name "" gives true,
     * while two variants, or one variant with no options, give false.
     */
    private fun isSingleEmptyVariant(product: Product): Boolean {
        return product.getVariants().size == 1 && product.getVariants()[0].getOptions() != null &&
                product.getVariants()[0].getOptions().size > 0 &&
                TextUtils.isEmpty(product.getVariants()[0].getOptions()[0].getName())
    }

    /**
     * Returns null for a null product and for the single empty-variant case; the same test is
     * written inline here, but it also allows getVariants() to be null. The charts come from the
     * "sizeCharts" JSON in the integration config, read with a Gson that has a date-time
     * converter. Empty JSON, a parse failure or an empty list all give null.
     */
    private fun findSizeChart(product: Product?): SizeChartItem? {
        if (product != null && !(product.getVariants() != null && product.getVariants().size == 1 &&
                    product.getVariants()[0].getOptions() != null &&
                    product.getVariants()[0].getOptions().size > 0 &&
                    TextUtils.isEmpty(product.getVariants()[0].getOptions()[0].getName()))
        ) {
            val sizeChartsJson = AppConfig.getIntegrationConfig("sizechart", "sizeCharts")
            var sizeCharts: ArrayList<SizeChartItem>? = ArrayList()
            if (!TextUtils.isEmpty(sizeChartsJson)) {
                try {
                    val listType = SizeChartListToken().type
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.registerTypeAdapter(ConverterTypes.DATE_TIME_TYPE, DateTimeConverter())
                    sizeCharts = gsonBuilder.create().fromJson<ArrayList<SizeChartItem>>(sizeChartsJson, listType)
                } catch (e: Exception) {
                    return null
                }
                if (sizeCharts != null && sizeCharts.size != 0) {
                    // With this sizing integration, the first configured chart is used without
                    // checking any rules, because the real chart data is fetched later by URL.
                    if (AppConfig.isKiwiSizingEnabled()) {
                        return sizeCharts[0]
                    }
                    // Otherwise the first chart whose conditions match the product under its
                    // condition type wins. When no chart matches, the result is null.
                    for (sizeChart in sizeCharts) {
                        if (AppConfig.matchesProductRule(product, null, sizeChart.getConditions(), sizeChart.getConditionType())) {
                            return sizeChart
                        }
                    }
                    return null
                }
            }
        }
        return null
    }

    /**
     * The WebView and the pager's video players are paused before super.onPause(). onStop pauses
     * the players again.
     */
    override fun onPause() {
        if (webView != null) {
            webView!!.onPause()
        }
        if (imagePagerAdapter != null) {
            imagePagerAdapter!!.pausePlayers()
        }
        super.onPause()
    }

    /**
     * The WebView is resumed after super.onResume(). The analytics below run on every resume, not
     * only on first display, and only when the product was found.
     */
    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView!!.onResume()
        }
        AnalyticsUtils.getInstance()
        val product = product

        if (product != null) {
            AnalyticsTracker.getInstance()
                .trackScreen(this, AnalyticsTracker.Screen.PRODUCT_DETAIL.toString() + "/" + product.getTitle())
            val tracker = AnalyticsTracker.getInstance()
            val name: String = product.getTitle()
            val event = tracker.event
            event.setProductName(name)
            tracker.logEvent(event)

            //Facebook Tracker
            val fbTracker: AnalyticsTracker = AnalyticsTracker.getInstance()
            val productId = AppUtils.getNumericId(GiftCardRequest(product.getId())).toString()
            val productName: String = product.getTitle()
            val currency = product.getCurrency()
            val productPrice: Double? = product.getPrice()
            // When enabled, the fb_ logger records a content view with the product's numeric id
            // and currency. The logged value is the product price, or 0.0 when the price is null.
            if (fbTracker.facebookEnabled) {
                val fbParams = Bundle()
                fbParams.putString("fb_content_id", productId)
                fbParams.putString("fb_currency", currency)
                fbTracker.facebookLogger.logger.logEvent(
                    "fb_mobile_content_view",
                    productPrice ?: 0.0,
                    fbParams
                )
            }

            // A "Product Viewed" event is built with product properties and customer properties.
            // If building it throws, props becomes null and is still passed to encode and send.
            if (AppConfig.isProductViewTrackingEnabled()) {
                var props: JSONObject?
                try {
                    props = Analytics.createEvent("Product Viewed")
                    props.put(
                        "properties",
                        Analytics.toJson(ProductProperties(product))
                    )
                    props.put(
                        "customer_properties",
                        Analytics.toJson(
                            CustomerProperties()
                        )
                    )
                } catch (e: Exception) {
                    props = null
                }
                Analytics.send(Analytics.encode(props))
            }

            AnalyticsTracker.getInstance()

            if (AppConfig.isRecommendationTrackingEnabled()) {
                // A product counts as discounted when its compare-at price is present and
                // non-zero. For example, with compare-at 50.0 and price 40.0, the tracker gets
                // price 50.0 and discountedPrice 40.0. With no compare-at price, it gets price
                // 40.0 and discountedPrice null.
                val isDiscounted: Boolean =
                    product.getCompareAtPrice() != null && product.getCompareAtPrice().toDouble() != 0.0
                val productAnalytics = RecommendationTracker.getInstance()
                val trackedProductId = "" + AppUtils.getNumericId(GiftCardRequest(product.getId()))
                val price: Double =
                    if (isDiscounted) product.getCompareAtPrice() else product.getPrice()
                val salePrice: Double? =
                    if (isDiscounted) product.getPrice() else null
                val trackedCurrency = product.getCurrency()
                val params = HashMap<String, Any?>()
                params["entity"] = "products"
                params["id"] = trackedProductId
                params["variant"] = null
                params["price"] = price
                params["discountedPrice"] = salePrice
                params["currency"] = trackedCurrency
                params["supplierId"] = null
                params["path"] = null
                productAnalytics.client.track("productDetail", params)
            }
        }
    }

    /**
     * The pager's players are paused again on stop, which covers the case where the screen is
     * stopped after onPause.
     */
    override fun onStop() {
        if (imagePagerAdapter != null) {
            imagePagerAdapter!!.pausePlayers()
        }
        super.onStop()
    }

    /**
     * The WebView is destroyed and cleared, and the favorite view is released. Then g0() is called
     * on each non-null player in the adapter's players list, all before super.onDestroy().
     */
    override fun onDestroy() {
        if (webView != null) {
            webView!!.destroy()
            webView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        if (imagePagerAdapter != null) {
            if (imagePagerAdapter!!.players != null && imagePagerAdapter!!.players.size > 0) {
                for (player in imagePagerAdapter!!.players) {
                    if (player != null) {
                        player.g0()
                    }
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Moves the pager to the first media item whose URL matches the selected URL, with everything
     * after "?" ignored on both sides. For example, "a.jpg?w=100" matches a media URL of
     * "a.jpg?v=2". An empty URL, a missing adapter or no match leaves the pager where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MediaSelectedEvent) {
        if (!TextUtils.isEmpty(e.url)) {
            if (imagePagerAdapter != null) {
                val mediaList = imagePagerAdapter!!.mediaList
                val url = e.url
                var firstMatch: Int? = null
                if (mediaList != null && url != null) {
                    val urlBeforePattern =
                        url.split("?")[0]
                    for (media in mediaList) {
                        if (media.getUrl() != null) {
                            val mediaUrl =
                                media.getUrl()
                            if (urlBeforePattern == mediaUrl.split("?")[0]) {
                                firstMatch = mediaList.indexOf(media)
                                break
                            }
                        }
                    }
                }
                if (firstMatch != null) {
                    imagePager!!.setCurrentItem(firstMatch)
                }
            }
        }
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posted the event. It
     * clears the selection and shows the customize row again under the same conditions that
     * onCreate checks. It never hides the row.
     */
    @Subscribe
    fun onVariantDeselectEvent(event: VariantDeselectEvent) {
        selectedVariant = null
        val zakekeProductTag = "zakeke-product-tag"

        if (AppConfig.isZakekeEnabled() && product!!
                .getTagNames().contains(zakekeProductTag) && !product!!
                .getTagNames().contains("zakeke-design-tag") && product!!
                .isAvailableForSale()
        ) {
            customizeLy.visibility = View.VISIBLE
        }
    }

    /**
     * Rebinds the instalment block with the variant's own price and currency. An unavailable
     * variant hides the customize row. An available one shows the row again only when the product
     * itself passes the onCreate customize conditions. Like the deselect handler, this runs on the
     * posting thread.
     */
    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        val variant = event.variant
        selectedVariant = variant
        bindInstalment(
            instalmentLayout!!,
            variant.getPrice(),
            selectedVariant!!.getCurrency(),
            instalmentTitle,
            instalmentImage
        )

        val zakekeProductTag = "zakeke-product-tag"
        if (!selectedVariant!!.isAvailableForSale()) {
            customizeLy.visibility = View.GONE
        } else if (AppConfig.isZakekeEnabled() && product!!
                .getTagNames().contains(zakekeProductTag) && !product!!
                .getTagNames().contains("zakeke-design-tag") && product!!
                .isAvailableForSale()
        ) {
            customizeLy.visibility = View.VISIBLE
        }

        if (selectedVariant!!.getImageUrl() != null) {
            val imagePosition: Int? =
                BelritoApplication.instance.getVariantImagePositions().get(selectedVariant!!.getId())
        }
    }

    /**
     * Adds one unit of the product's first variant to the basket and then posts CartUpdatedEvent.
     * It assumes the product has at least one variant, and it does nothing when the product is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickAddEvent) {
        if (product != null) {
            val varId = product!!.getVariants()[0].getId()
            BelritoApplication.instance.addToBasket(varId, 1)
            EventBus.getDefault().post(CartUpdatedEvent())
        }
    }

    /**
     * Hides the page indicator dots for the rest of this screen's life. No shown code makes them
     * visible again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideIndicatorEvent) {
        titlesIndicator!!.visibility = View.GONE
    }

    /**
     * Opens the fullscreen player with the media and the current playback position. The position
     * that comes back is applied to the current page's player by the launcher callback set up in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoFullscreenEvent) {
        val intent = Intent(currentContext(), VideoFullscreenActivity::class.java)
        intent.putExtra("media", event.media)
        intent.putExtra("media_position", event.position)
        launcher.launch(intent)
    }

}
