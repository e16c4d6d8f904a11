package app.alerts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView

import androidx.fragment.app.Fragment

import app.shop.api.ProductLoader as AppBootstrap
import app.shop.api.ShopifyApi

import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.util.AppUtils

import app.model.Product
import io.realm.Realm

/**
 * Navigation helpers used by the loyalty UI: handle-based link resolution
 * (local cache first, then the API) and the Activities the loyalty flows launch
 * (category, product detail, login/sign-up).
 */
object LoyaltyNavigator {

    /**
     * Opens a category by [handle]: prefers the locally cached category, else
     * resolves it via the API. [url], [failList] and [view] are handed to the
     * callback that handles the API result.
     */
    @JvmStatic
    fun openCategoryByHandle(
        activity: Activity,
        handle: String,
        url: String,
        failList: ArrayList<String>,
        view: WebView?,
        finishActivity: Boolean
    ) {
        // A cached category opens at once; only a cache miss shows a progress dialog and goes to
        // the network.
        val category = SessionStore.findCategoryByHandle(Realm.getDefaultInstance(), handle)
        if (category == null) {
            val dialog = AppUtils.createProgressDialog(activity)
            dialog.show()
            // Mode 1 tells the shared callback this lookup was a category; the product path passes
            // 0.
            ShopifyApi.fetchProductsByTag(
                handle,
                LinkResolveCallback(activity, dialog, handle, finishActivity, failList, url, view, 1)
            )
        } else {
            ActivityLauncher.openCategory(activity, category.getCategoryID())
            // Finish only after the launch, so the caller closes behind the new screen.
            if (finishActivity) {
                activity.finish()
            }
        }
    }

    /**
     * Opens a product by [handle]: prefers the locally cached product, else
     * resolves it via the API. [url], [failList] and [view] are handed to the
     * callback that handles the API result.
     */
    @JvmStatic
    fun openProductByHandle(
        activity: Activity,
        handle: String,
        url: String,
        failList: ArrayList<String>,
        view: WebView?,
        finishActivity: Boolean
    ) {
        // Same cache-first order as categories, but looked up by product handle.
        val product = SessionStore.findProductByHandle(Realm.getDefaultInstance(), handle)
        if (product == null) {
            val dialog = AppUtils.createProgressDialog(activity)
            dialog.show()
            // The dialog shown above is handed to the callback, which owns dismissing it when the
            // result arrives.
            AppBootstrap.getProductByHandle(
                handle,
                LinkResolveCallback(activity, dialog, handle, finishActivity, failList, url, view, 0)
            )
        } else {
            ActivityLauncher.openProductDetail(activity, product)
            if (finishActivity) {
                activity.finish()
            }
        }
    }

    /** Opens the login screen for a result (request code 600). */
    @JvmStatic
    fun openLoginForResult(activity: Activity) {
        // Login and sign-up both tag the intent with "from" = "loyalty" so the target screen can
        // tell where it was opened from.
        val intent = Intent(activity, CommonLoginActivity::class.java)
        intent.putExtra("from", "loyalty")
        // Callers match 600 in onActivityResult to detect the login result; sign-up uses 500.
        activity.startActivityForResult(intent, 600)
    }

    /** Opens the login screen from a fragment for a result (request code 600). */
    @JvmStatic
    fun openLoginFromFragment(fragment: Fragment) {
        val intent = Intent(fragment.context, CommonLoginActivity::class.java)
        intent.putExtra("from", "loyalty")
        // Started from the fragment so the result is delivered to the fragment rather than its
        // Activity.
        fragment.startActivityForResult(intent, 600)
    }

    /** Opens sign-up for a result (request code 500). */
    @JvmStatic
    fun openSignUpForResult(activity: Activity) {
        val intent = Intent(activity, CommonSignUpActivity::class.java)
        intent.putExtra("from", "loyalty")
        activity.startActivityForResult(intent, 500)
    }

    /** Opens sign-up from a fragment for a result (request code 500). */
    @JvmStatic
    fun openSignUpFromFragment(fragment: Fragment) {
        val intent = Intent(fragment.context, CommonSignUpActivity::class.java)
        intent.putExtra("from", "loyalty")
        fragment.startActivityForResult(intent, 500)
    }

    /** The Activities the loyalty flows launch. */
    object ActivityLauncher {

        @JvmStatic
        fun openCategory(context: Context, categoryId: String) {
            val intent = Intent(context, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }

        /** Resolves the product-detail Activity class and launches it with the product id. */
        @JvmStatic
        fun openProductDetail(context: Context, product: Product) {
            // The product-detail class is looked up at runtime under the "productDetail" key
            // instead of being named here.
            val target = AppUtils.getActivityClass("productDetail", true)
            val intent = Intent(context, target)
            intent.putExtra("productId", product.getProductId())
            context.startActivity(intent)
        }
    }
}
