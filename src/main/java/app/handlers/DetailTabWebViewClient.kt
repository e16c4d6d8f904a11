/*
 * Decides, for each link tapped in a product detail tab's WebView, whether the page loads in place
 * or the app takes over. With in-app links enabled, URL patterns are tested in a fixed order (cart
 * add, products, collections, blogs, login, register, cart, then anything else), and every URL is
 * consumed. With them disabled, contentType alone chooses between an external viewer and loading
 * in place. Products and collections missing from Realm are fetched remotely while the activity's
 * progress layout shows.
 */
package app.handlers

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.alerts.AppSettings
import app.shop.api.ProductLoader as AppBootstrap
import app.shop.api.ShopifyApi
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.util.AppUtils
import io.realm.Realm

public class DetailTabWebViewClient(
    @JvmField val activity: DetailTabDescriptionActivity,
    @JvmField val contentType: String
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The `!!` throws if the integration record has no value for this flag; a default Realm
        // instance is obtained on each call.
        val inAppLinksEnabled: Boolean = AppSettings.getIntegration(Realm.getDefaultInstance()).inAppLinksEnabled!!
        var handled = true
        if (inAppLinksEnabled) {
            val url = request!!.url.toString()
            // This test must come before the "/cart" test below, which also matches these URLs;
            // returning true here drops the request and opens nothing.
            if (url.contains("/cart/add")) {
                return true
            }
            // The handle is the last path segment, e.g. ".../products/blue-shirt" gives
            // "blue-shirt"; an empty handle still consumes the URL without any action.
            if (AppUtils.containsPathSegment(request.url, "products")) {
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val product = AppSettings.getProductByHandle(Realm.getDefaultInstance(), handle)
                    if (product == null) {
                        activity.progressLayout.visibility = View.VISIBLE
                        // The product is not stored locally, so it is fetched by handle; the
                        // callback gets 0 here and 1 in the collection branch.
                        AppBootstrap.getProductByHandle(handle, DetailTabCallback(activity, handle, 0))
                    } else {
                        activity.openProductDetail(product)
                    }
                }
                return true
            }
            if (AppUtils.containsPathSegment(request.url, "collections")) {
                val handle = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val category = AppSettings.getCategoryByHandle(Realm.getDefaultInstance(), handle)
                    if (category == null) {
                        activity.progressLayout.visibility = View.VISIBLE
                        ShopifyApi.fetchProductsByTag(handle, DetailTabCallback(activity, handle, 1))
                    } else {
                        val categoryId = category.categoryID
                        val intent = Intent(activity, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", categoryId)
                        activity.startActivity(intent)
                    }
                }
                return true
            }
            if (request.url.toString().contains("/blogs")) {
                AppUtils.openBlogLink(request.url, activity, false)
                return true
            }
            // Results return to the activity under request code 600 for login and 500 for the
            // register branch below.
            if (request.url.toString().contains("/account/login")) {
                val intent = Intent(activity.getmContext(), CommonLoginActivity::class.java)
                intent.putExtra("from", "loyalty")
                activity.startActivityForResult(intent, 600)
                return true
            }
            if (request.url.toString().contains("/account/register")) {
                val intent = Intent(activity.getmContext(), CommonSignUpActivity::class.java)
                intent.putExtra("from", "loyalty")
                activity.startActivityForResult(intent, 500)
                return true
            }
            if (request.url.toString().contains("/cart")) {
                val context = activity.getmContext()
                androidx.appcompat.widget.b_2.a(context, AppUtils.getActivityClass("basket", false))
                return true
            }
            // Any other URL is sent to whatever app accepts an ACTION_VIEW intent; a failure such
            // as no matching app is swallowed, and the URL is still consumed.
            val externalUrl = request.url
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = externalUrl
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
            return true
        }
        // With in-app links off, a contentType of "url" returns false so the WebView navigates
        // itself; any other contentType opens the link externally and returns true.
        if ("url" != contentType) {
            val externalUrl = request!!.url
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = externalUrl
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
        } else {
            handled = false
        }
        return handled
    }
}
