/*
 * Hands the result of background work back to one of twenty-three screen or loader reactions,
 * picked by an integer kind fixed when the runnable is built. Each secondary constructor has its
 * own parameter signature and maps to one kind constant, so the types the caller passes decide the
 * branch, and run() casts target and payload back to those types. Branches refresh adapters and
 * views, show warning dialogs, open product detail screens, write Realm or preferences, or move
 * the startup loader on to its next load. The success flag picks the path, and the payload is
 * often an Array whose first element carries the data or an error message.
 */
package app.handlers

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.AlertDialogHelper
import app.alerts.AppSettings
import app.alerts.CartMapper
import app.alerts.CategoryResolveListener
import app.alerts.DelayedDismissClickListener
import app.alerts.ItemSaveRunnable
import app.alerts.MainThreadItemCallback
import app.alerts.ParsedItemsCallback
import app.alerts.WeglotTranslationHelper
import app.callbacks2.PickupFragment
import app.model.Customer as Address
import app.model.AppConfig
import app.model.ShowcaseModel
import app.model.ShowcaseItemModel
import app.model.NotificationItem
import app.model.PickupLocation
import app.model.Product
import app.model.ContentItem
import graphql.GiftCardRequest
import com.belrito.R
import app.shop.api.ActionCallback
import app.shop.api.ProductLoader as AppBootstrap
import app.shop.api.ErrorLogger
import app.shop.api.ResponseHandler
import app.shop.api.ShopifyApi
import app.shop.api.ShowcaseLoadRunnable
import app.translation.LineItemChange
import com.google.gson.Gson
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonForgotPasswordActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments
import com.belrito.base.model.AnalyticsEvent
import com.belrito.base.util.AnalyticsTracker
import com.belrito.base.util.AppUtils
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import com.belrito.theme1.adapter.Theme1ItemListAdapter
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.ApiException
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.MultiStoreDto
import io.swagger.client.model.ProductReview
import io.swagger.client.model.SocialMediaDto
import java.util.Locale

/**
 * Runnable that hands an asynchronous result back to the screen or helper
 * selected by [kind]; [target] and [payload] are the values captured by the caller.
 */
class ResultRunnable private constructor(
    val kind: Int,
    val target: Any?,
    val success: Boolean,
    val payload: Any?,
) : Runnable {

    /**
     * Branches on kind and casts target and payload to the types the matching constructor
     * accepted. Because the primary constructor is private, each kind can only arrive with the
     * types its secondary constructor declares, so the casts here match. Nothing in run() catches
     * exceptions except inside USER_18 and USER_20.
     */
    override fun run() {
        when (kind) {
            USER -> {
                // Checkout id string and flag go straight to the basket screen, which does the
                // loading itself.
                val act = target as CommonBasketActivity
                val extra = payload
                val ok = success
                act.loadCheckout(extra as String?, ok)
            }
            USER_1 -> {
                val act = target as CommonBasketActivity
                val extra = payload
                val ok = success
                // The line item list, which may be null, goes to the basket screen together with
                // the flag.
                act.loadLineItems(extra as ArrayList<*>?, ok)
            }
            USER_2 -> {
                val act = target as CommonBasketActivity
                val ok = success
                val result = payload as Array<Any?>?
                act.loadingLayout?.visibility = View.GONE
                if (ok) {
                    // When the application holds no checkout, an id is ensured and loaded with
                    // false. Otherwise the existing checkout is only redrawn, through reloadItems
                    // and then updateViews.
                    if (!BelritoApplication.instance.hasCheckout()) {
                        if (TextUtils.isEmpty(BelritoApplication.instance.checkoutId)) {
                            // A new id is created only when the stored one is empty, so an
                            // existing id is reused instead of replaced.
                            BelritoApplication.instance.checkoutId = BelritoApplication.instance.createCheckoutId()
                        }
                        val aid = BelritoApplication.instance.checkoutId
                        act.loadCheckout(aid, false)
                    } else {
                        act.reloadItems()
                        act.updateViews()
                    }
                } else {
                    // The failure is logged and tracked before any dialog, whether or not a
                    // message is shown afterwards.
                    ErrorLogger.log("", "", "WARNING", "checkout null reCreateCheckout", null)
                    AppUtils.trackEvent("reCreateCheckout")
                    // A dialog appears only when result holds a first element. That element must
                    // be a HashMap with a Boolean under "error", and the alert is shown only when
                    // that Boolean is false.
                    if (result != null && result.size > 0) {
                        if (!((result[0] as HashMap<*, *>)["error"] as Boolean)) {
                            val res = result[0] as HashMap<*, *>
                            val aph = AlertDialogHelper(act)
                            val title = act.getString(R.string.alert_title_warning)
                                    .uppercase(Locale.getDefault())
                            val msgRaw = res["message"]
                            // A missing "message" falls back to the generic error string. A
                            // present one must be a String.
                            val msg = if (msgRaw != null) msgRaw as String
                            else act.getString(R.string.ann_error_has_occured)
                            aph.showAlert(
                                    R.drawable.warning_icon,
                                    title,
                                    msg,
                                    act.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                                    null, false
                            )
                        }
                    }
                }
            }
            // USER_3: the payload's first element is the List of PickupLocation offered for the
            // address screen. The stored pickup id is checked against it, or the first location is
            // chosen, before the whole list is handed to the adapter.
            USER_3 -> {
                val act = target as CommonChooseAdressActivity
                val ok = success
                val result = payload as Array<Any?>?
                if (ok) {
                    if (result != null && result.size > 0) {
                        if (!TextUtils.isEmpty(AppUtils.getSelectedPickupId())) {
                            // Linear search of the offered locations for the stored pickup id. It
                            // stops at the first match.
                            val it = (result[0] as List<*>).iterator()
                            var found = false
                            while (true) {
                                if (!it.hasNext()) break
                                val pl = it.next() as PickupLocation
                                if (pl.id == AppUtils.getSelectedPickupId()) {
                                    found = true
                                    break
                                }
                            }
                            // The stored pickup point is no longer offered: fall back to the first one.
                            if (!found) {
                                // Clearing first means an empty list leaves no selection, since
                                // firstOrNull yields null and nothing is set. For example, stored
                                // id "B" with locations [A, C] is not found, so A becomes the
                                // selection.
                                AppUtils.clearSelectedPickup()
                                (result[0] as List<*>).firstOrNull()?.let { AppUtils.setSelectedPickup(it as PickupLocation) }
                                // The recycler and its adapter are checked for null here and
                                // below, so a screen without a built list is skipped instead of
                                // failing.
                                if (act.pickupRecycler != null && act.pickupRecycler.adapter != null) {
                                    act.pickupRecycler.adapter!!.notifyDataSetChanged()
                                }
                            }
                        } else if ((result[0] as List<*>).isNotEmpty()) {
                            // No stored id and a non-empty list: the first location becomes the
                            // default selection.
                            AppUtils.setSelectedPickup((result[0] as List<*>)[0] as PickupLocation)
                            if (act.pickupRecycler != null && act.pickupRecycler.adapter != null) {
                                act.pickupRecycler.adapter!!.notifyDataSetChanged()
                            }
                        }
                        if (act.pickupRecycler != null && act.pickupRecycler.adapter != null) {
                            // The adapter must be a LocalPickUpAdapter. It receives the full list
                            // even when the selection did not change.
                            val adap = act.pickupRecycler.adapter as LocalPickUpAdapter
                            adap.locations = result[0] as List<PickupLocation>
                            adap.notifyDataSetChanged()
                        }
                    }
                }
            }
            // USER_4: reacts to an address deletion started from an address adapter row. Success
            // records analytics and reloads the list. Failure restores the controls and shows an
            // error.
            USER_4 -> {
                val holder = target as CommonChooseAdressActivity.AddressAdapter
                val ok = success
                val result = payload as Array<Any?>?
                if (ok && result != null) {
                    var giftCardMsg = ""
                    // The current address is read from the default Realm. Its token, when present,
                    // feeds the numeric id used for customer tracking.
                    val address: Address? = AppSettings.getCurrentAddress(Realm.getDefaultInstance())
                    if (address != null && !TextUtils.isEmpty(address.token)) {
                        val giftCardRequest = GiftCardRequest(address.token)
                        // The numeric id is turned into a string. An empty result means the
                        // customer-level tracking below is skipped.
                        giftCardMsg = AppUtils.getNumericId(giftCardRequest).toString()
                    }
                    val tracker = AnalyticsTracker.getInstance()
                    val mEvent = tracker.event
                    // The generic event is sent on every success. Its type is ADDRESS_DELETED, its
                    // source is CHECKOUT and it carries no data.
                    mEvent.type = AnalyticsEvent.EventType.ADDRESS_DELETED.toString()
                    mEvent.source = AnalyticsEvent.EventSource.CHECKOUT.toString()
                    mEvent.platform = "ANDROID"
                    mEvent.data = null
                    tracker.send(mEvent)
                    if (!TextUtils.isEmpty(giftCardMsg)) {
                        tracker.trackCustomer(giftCardMsg,
                                AnalyticsEvent.EventType.ADDRESS_DELETED.toString())
                    }
                    // Reloading through the outer activity refreshes the list without the deleted
                    // entry.
                    holder.outer.reloadAddresses()
                } else {
                    // On failure the add button is re-enabled and the progress overlay hidden, so
                    // the user can retry.
                    holder.outer.addAddressButton.isEnabled = true
                    holder.outer.progressLayout.visibility = View.GONE
                    val aph = AlertDialogHelper(holder.outer)
                    // Any non-null first element is shown through toString(), not cast, so a
                    // non-String error object still produces text. A null or empty payload uses
                    // the generic message.
                    val msgRaw: Any = if (result != null && result.size > 0 && result[0] != null)
                        result[0]!!
                    else
                        holder.outer.getString(R.string.ann_error_has_occured)
                    val msg = msgRaw.toString()
                    aph.showWarningDialog(
                            msg,
                            holder.outer.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                            null, false
                    )
                }
            }
            // USER_5: password reset outcome. Success shows a custom thank-you dialog. Failure
            // shows the first payload element as a warning.
            USER_5 -> {
                val act = target as CommonForgotPasswordActivity
                val ok = success
                val result = payload as Array<Any?>?
                if (ok) {
                    val aph = AlertDialogHelper(act)
                    val helperImpl = androidx.constraintlayout.helper.widget.a_2(act)
                    val title = BelritoApplication.instance.resources.getString(
                            R.string.application_alert_message_thank_you)
                            .uppercase(Locale.getDefault())
                    val msg = BelritoApplication.instance.resources.getString(
                            R.string.reset_password_alert_message_success)
                    // The helper's builder is replaced with one built from the thank-you title,
                    // the success message and the order success icon. The remaining arguments are
                    // passed as null and -1.
                    aph.builder = BelritoAlertDialogBuilder(
                            act, title, msg, null, null,
                            R.drawable.order_success_icon, -1
                    )
                    // The dialog is shown first. After that it is styled, and its positive button
                    // is coloured, labelled, given a listener and made visible, in that order.
                    aph.builder.show()
                    AlertDialogHelper.styleDialog(aph.builder, aph.context)
                    AlertDialogHelper.styleGreenButton(
                            aph.context, aph.builder.getPositiveButton())
                    aph.builder.getPositiveButton().setText(
                            BelritoApplication.instance.resources.getString(R.string.button_title_ok)
                                    .uppercase(Locale.getDefault()))
                    // The positive button's click goes to a DelayedDismissClickListener built from
                    // the helper, helperImpl and 13.
                    aph.builder.getPositiveButton().setOnClickListener(
                            DelayedDismissClickListener(aph, helperImpl, 13)
                    )
                    aph.builder.getPositiveButton().setVisibility(View.VISIBLE)
                } else {
                    val aph = AlertDialogHelper(act)
                    // On failure the first element must be a String or null. An empty or null
                    // array falls back to the generic error text.
                    val msg = if (result != null && result.size > 0) result[0] as String?
                    else act.getString(R.string.ann_error_has_occured)
                    aph.showWarningDialog(
                            msg,
                            act.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                            null, false
                    )
                }
            }
            // USER_6: here target holds the result array and payload holds the activity, the
            // reverse of most kinds, matching the constructor whose first parameter is the success
            // flag.
            USER_6 -> {
                val results = target as Array<Any?>?
                val ok = success
                val act = payload as CommonMultiStoreListActivity
                // Only a success with a non-empty array updates the store list. A failure leaves
                // the screen unchanged.
                if (ok) {
                    if (results != null && results.size != 0) {
                        val adap: CommonMultiStoreListAdapter = act.storeListAdapter
                        // The first element must be a List of MultiStoreDto. It replaces the
                        // adapter's stores before a full redraw.
                        adap.stores = results[0] as List<MultiStoreDto>
                        adap.notifyDataSetChanged()
                    }
                }
            }
            // USER_7: saving an order note. Success closes the screen with RESULT_OK. Failure
            // shows the error.
            USER_7 -> {
                val act = target as CommonOrderNoteActivity
                val ok = success
                val result = payload as Array<Any?>?
                act.loadingLayout.visibility = View.GONE
                if (ok) {
                    act.setResult(Activity.RESULT_OK)
                    act.finish()
                    // The exit animation depends on the "transation" extra, spelled as in the
                    // code. "slide_in_top" uses fade_in with slide_out_down. Any other value,
                    // including a missing extra, uses slide_in_left with slide_out_right. The
                    // override is called after finish() so it applies to this closing.
                    val trans = act.intent.getStringExtra("transation")
                    if ("slide_in_top" == trans) {
                        act.overridePendingTransition(
                                R.anim.fade_in, R.anim.slide_out_down)
                    } else {
                        act.overridePendingTransition(
                                R.anim.slide_in_left, R.anim.slide_out_right)
                    }
                } else {
                    // A null or empty payload falls back to the generic error. Otherwise the first
                    // element must be a String.
                    val msg = if (result != null && result.size > 0 && result[0] != null) result[0] as String
                    else act.getString(R.string.ann_error_has_occured)
                    val aph = AlertDialogHelper(act)
                    aph.showWarningDialog(
                            msg,
                            act.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                            null, false
                    )
                }
            }
            // USER_8: one of several parallel requests for the customize screen. The activity's
            // pendingRequestCount counts the outstanding ones.
            USER_8 -> {
                val act = target as CustomizeProductDetailActivity
                val ok = success
                val mCustomizeListener = payload as CategoryResolveListener
                if (ok) {
                    // Each success takes one off the count, and the listener hears true only when
                    // the count drops below 1. For example, a count of 3 needs three successes
                    // before it reaches 0 and resolves.
                    act.pendingRequestCount--
                    if (act.pendingRequestCount < 1) {
                        mCustomizeListener.onResolved(true)
                    }
                } else {
                    // A failure resolves false at once and leaves the counter untouched, so later
                    // successes still decrement it.
                    mCustomizeListener.onResolved(false)
                }
            }
            // USER_9: a recommended product was tapped, and the dialog shown during loading is
            // closed in either outcome.
            USER_9 -> {
                val holder = target as RecommendedProductsAdapter.RecommendedProductHolder
                val dialog = payload as AlertDialog
                val ok = success
                dialog.dismiss()
                if (ok) {
                    // The detail screen class is looked up by the "productDetail" key. It receives
                    // a one-element id list built from the product at the holder's current adapter
                    // position.
                    val intent = Intent(
                            holder.outer.context,
                            AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra(
                            "productIdList",
                            arrayOf<String?>(
                                    holder.outer.products[holder.adapterPosition].id
                            ))
                    holder.outer.context.startActivity(intent)
                }
            }
            // USER_10: the success flag picks which counter goes up. true adds one like, false
            // adds one dislike, and both are Long values on the review object.
            USER_10 -> {
                val adap = target as ReviewListAdapter
                val ok = success
                val pReview = payload as ProductReview
                if (ok) {
                    pReview.setLikeCount(pReview.getLikeCount() + 1L)
                } else {
                    pReview.setDislikeCount(pReview.getDislikeCount() + 1L)
                }
                // The whole list is redrawn instead of the single row.
                adap.notifyDataSetChanged()
            }
            // USER_11: a page of notifications. The payload is [current page as Int, RealmList of
            // NotificationItem, hasMore as Boolean], and all three are read on success.
            USER_11 -> {
                val frag = target as CommonNotificationFragment
                val ok = success
                val dataArray = payload as Array<Any?>?
                if (ok) {
                    // The first load builds the adapter, layout manager and recycler binding once,
                    // then clears isFirstLoad so later pages append instead of rebuilding.
                    if (frag.isFirstLoad) {
                        frag.notificationAdapter = NotificationAdapter(
                                frag.requireContext(),
                                dataArray!![1] as RealmList<NotificationItem>?,
                                false
                        )
                        frag.notificationRecycler.layoutManager =
                                LinearLayoutManager(frag.requireContext())
                        frag.notificationRecycler.adapter = frag.notificationAdapter
                        frag.isFirstLoad = false
                    } else {
                        val adap = frag.notificationAdapter
                        if (adap != null) {
                            val itemsAdded = dataArray!![1] as RealmList<NotificationItem>?
                            if (itemsAdded != null) {
                                // New items are appended to the adapter's existing list. A null
                                // items list on the adapter skips the append.
                                adap.items?.addAll(itemsAdded)
                            }
                            // A full refresh redraws everything. Otherwise only the appended range
                            // is announced, starting at size minus added. For example, 20 old plus
                            // 10 new gives size 30, so insertion starts at 20 with a count of 10.
                            if (adap.isFullRefresh) {
                                adap.notifyDataSetChanged()
                            } else if (itemsAdded != null) {
                                val items = adap.items
                                if (items != null) {
                                    adap.notifyItemRangeInserted(
                                            items.size - itemsAdded.size,
                                            itemsAdded.size)
                                }
                            }
                        }
                    }
                    // Paging state is updated only on success, so a failure leaves isLoading and
                    // the page number unchanged.
                    frag.currentPage = dataArray!![0] as Int
                    frag.isLoading = false
                    frag.hasMore = dataArray[2] as Boolean
                }
            }
            // USER_12: the shipping email was accepted by the server. The callback object reaches
            // the shipping fragment through outer.
            USER_12 -> {
                val innerObj = target as CommonShippingFragment.ShippingCallback
                val ok = success
                val result = payload as Array<Any?>?
                if (ok) {
                    // The typed email is stored in the shared preferences under "email" with
                    // apply(), so the write does not block. Then the fragment marks it saved and
                    // reloads the shipping web view.
                    val email = java.lang.String.valueOf(innerObj.outer.emailInput.text)
                    BelritoApplication.instance.preferences.edit().putString("email", email)
                            .apply()
                    innerObj.outer.emailSaved = true
                    innerObj.outer.shippingWebView.reload()
                } else {
                    // On failure the dialog uses the fragment's safeContext(). Its button listener
                    // is built from the callback object.
                    val aph = AlertDialogHelper(
                            innerObj.outer.safeContext())
                    val msg = if (result != null && result.size > 0) result[0] as String?
                    else innerObj.outer.getString(R.string.ann_error_has_occured)
                    aph.showWarningDialog(
                            msg,
                            innerObj.outer.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                            androidx.appcompat.widget.a_2(innerObj),
                            false
                    )
                }
            }
            // USER_13: the same pickup selection logic as USER_3, working on the owner's recycler
            // of the pickup fragment.
            USER_13 -> {
                val act = target as PickupFragment
                val ok = success
                val result = payload as Array<Any?>?
                if (ok) {
                    if (result != null && result.size > 0) {
                        if (!TextUtils.isEmpty(AppUtils.getSelectedPickupId())) {
                            val it = (result[0] as List<*>).iterator()
                            var found = false
                            while (true) {
                                if (!it.hasNext()) break
                                val pl = it.next() as PickupLocation
                                if (pl.id == AppUtils.getSelectedPickupId()) {
                                    found = true
                                    break
                                }
                            }
                            // The stored pickup point is no longer offered: fall back to the first one.
                            if (!found) {
                                // Clearing before the firstOrNull fallback means an empty list
                                // leaves nothing selected.
                                AppUtils.clearSelectedPickup()
                                (result[0] as List<*>).firstOrNull()?.let { AppUtils.setSelectedPickup(it as PickupLocation) }
                                // Unlike USER_3, the recycler and adapter are not null-checked
                                // here. The owner's pickup recycler must already have an adapter,
                                // or the !! throws.
                                act.owner.pickupRecycler.adapter!!.notifyDataSetChanged()
                            }
                        } else if ((result[0] as List<*>).isNotEmpty()) {
                            AppUtils.setSelectedPickup((result[0] as List<*>)[0] as PickupLocation)
                            act.owner.pickupRecycler.adapter!!.notifyDataSetChanged()
                        }
                        // The adapter must be a LocalPickUpAdapter. It receives the full location
                        // list and redraws.
                        val adap = act.owner.pickupRecycler.adapter as LocalPickUpAdapter
                        adap.locations = result[0] as List<PickupLocation>
                        adap.notifyDataSetChanged()
                    }
                }
            }
            // USER_14: the payload's first element is the loyalty content. It is wrapped by
            // buildHtml and loaded into the fragment's web view.
            USER_14 -> {
                val frag = target as LoyaltyLionFragment
                val ok = success
                val info = payload as Array<Any?>?
                if (ok) {
                    val html = AppUtils.buildHtml(
                            frag.safeContext(), info!![0] as String?)
                    frag.webView.loadDataWithBaseURL(
                            "https://" + AppSettings.getShop(
                                    Realm.getDefaultInstance()).domain,
                            html,
                            "text/html; charset=utf-8",
                            "UTF-8",
                            null
                    )
                }
            }
            // USER_15: a search result was tapped. The loading dialog is dismissed in either
            // outcome.
            USER_15 -> {
                val holder = target as SearchRecentAndPopularFragments.ProductListAdapter.ProductHolder
                val dialog = payload as AlertDialog
                val ok = success
                dialog.dismiss()
                if (ok) {
                    // The detail screen gets the single id both as "productId" and as a
                    // one-element "productIdList", with position 0. The holder's item value must
                    // be a Product.
                    val intent = Intent(
                            holder.parent.outer.safeContext(),
                            AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra(
                            "productId",
                            (holder.item.value as Product).id)
                    intent.putExtra(
                            "productIdList",
                            arrayOf<String?>(
                                    (holder.item.value as Product).id))
                    intent.putExtra("position", 0)
                    holder.parent.outer.safeContext().startActivity(intent)
                }
            }
            // USER_16: the payload string is passed on as the id for loadCustomer.
            USER_16 -> {
                val ok = success
                val productId = payload as String?
                val cb = target as ActionCallback
                if (ok) {
                    // On success the customer load continues with the same callback, so cb reports
                    // only after that load finishes.
                    ShopifyApi.loadCustomer(productId, cb)
                } else {
                    // On failure the callback hears false directly, with no further request.
                    cb.onResult(false)
                }
            }
            // USER_17: a failed config load records the payload string through
            // AppConfig.recordFailure. The loader then enters the app in both outcomes.
            USER_17 -> {
                val bs = target as AppBootstrap
                val ok = success
                val configStr = payload as String?
                if (!ok) {
                    AppConfig.recordFailure(configStr)
                }
                bs.enterApp()
            }
            // USER_18: saves a showcase with its new item list to Realm, then resolves the
            // listener.
            USER_18 -> {
                val temp = target as HashMap<*, *>?
                val ok = success
                val mCustomizeListener = payload as CategoryResolveListener
                if (ok) {
                    try {
                        val realm = Realm.getDefaultInstance()
                        // Any transaction already open on this Realm is committed first, so the
                        // beginTransaction below starts a fresh one.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction()
                        }
                        realm.beginTransaction()
                        // Only the map's first entry is used; its key is the showcase and its
                        // value the new item list.
                        val entry = temp!!.entries.iterator().next()
                        val lineItem = entry.key as ShowcaseModel
                        lineItem.setItems(entry.value as RealmList<ShowcaseItemModel>?)
                        // copyToRealmOrUpdate inserts the showcase or overwrites the stored one
                        // with the same primary key.
                        realm.copyToRealmOrUpdate(lineItem)
                        realm.commitTransaction()
                    } catch (ignored: Exception) {
                    }
                    // Any exception inside the try is swallowed, including an empty or null map.
                    // The listener still hears true.
                    mCustomizeListener.onResolved(true)
                } else {
                    mCustomizeListener.onResolved(false)
                }
            }
            // USER_19: review sort options for the startup loader. The payload is [the option
            // list] on success and [ApiException, Int] on the final failure.
            USER_19 -> {
                val bs = target as AppBootstrap
                val ok = success
                val params = payload as Array<Any?>?
                if (ok) {
                    // The options are kept on the application instance and saved as JSON under
                    // "reviewSortJson", using the loader's Gson.
                    BelritoApplication.instance.reviewSortOptions = params!![0] as ArrayList<*>?
                    val gson: Gson = bs.createGson()
                    bs.prefs.edit()
                            .putString("reviewSortJson", gson.toJson(
                                    params[0] as ArrayList<*>?)).apply()
                    // Removing "reviewSort" from pendingLoads marks this load as done before the
                    // loader is told the showcase step finished.
                    if (bs.pendingLoads.contains("reviewSort")) {
                        bs.pendingLoads.remove("reviewSort")
                    }
                    bs.postShowcaseFinished()
                } else if (bs.shouldRetry("reviewSort")) {
                    bs.fetchReviewSort()
                } else {
                    // Once retries are used up, the exception and code go to a
                    // ShowcaseLoadRunnable with 2. It is posted to the main looper.
                    val action: Runnable = ShowcaseLoadRunnable(
                            bs,
                            params!![0] as ApiException?,
                            params[1] as Int,
                            2)
                    Handler(
                            Looper.getMainLooper()).post(action)
                }
            }
            // USER_20: initial data config for the startup loader. Success stores the menu and
            // either processes social media accounts or goes straight to currencies. Failure
            // reports an error.
            USER_20 -> {
                val result = payload as InitialDataConfigDto?
                val localCallback = target as AppBootstrap.InitCallback
                val ok = success
                if (ok) {
                    // These log lines record milliseconds since the loader's startTime, under the
                    // "initialTime" tag.
                    Log.i("initialTime", "menuFinished " + (System.currentTimeMillis() - localCallback.loader.startTime))
                    BelritoApplication.instance.menu = result!!.menu
                    Log.i("initialTime", "categoryFinished " + (System.currentTimeMillis() - localCallback.loader.startTime))
                    if (result.socialMedia != null) {
                        val mSocialMedia: SocialMediaDto = result.socialMedia
                        // The social media content is saved as a ContentItem with id 1. Each
                        // account slot is filled only when its platform is non-null and not
                        // "APPLE_BUSINESS".
                        val mRequest = ContentItem()
                        mRequest.id = 1
                        if (mSocialMedia.firstAccount != null
                                && mSocialMedia.firstAccount.platform != null
                                && !mSocialMedia.firstAccount.platform.toString().equals("APPLE_BUSINESS")) {
                            // Accounts are mapped with slot numbers 1 and 2, matching first and
                            // second.
                            mRequest.firstAccount = CartMapper.toRealmModel(
                                    mSocialMedia.firstAccount, 1)
                        }
                        if (mSocialMedia.secondAccount != null
                                && mSocialMedia.secondAccount.platform != null
                                && !mSocialMedia.secondAccount.platform.toString().equals("APPLE_BUSINESS")) {
                            mRequest.secondAccount = CartMapper.toRealmModel(
                                    mSocialMedia.secondAccount, 2)
                        }
                        Realm.getDefaultInstance()
                        // Every path below reports to the loader through this adapter, including
                        // the catch block.
                        val callbackImpl = ResultCallbackAdapter(localCallback)
                        try {
                            // When translation is enabled, the collected texts go to LangShop's
                            // endpoint or to Weglot's URL, depending on which AppConfig flag is
                            // set, with LangShop checked first.
                            if (WeglotTranslationHelper.isEnabled()) {
                                val mainThreadListener =
                                        MainThreadItemCallback(
                                                callbackImpl, mRequest)
                                if (AppConfig.isLangShopEnabled()) {
                                    val itemRequest: ArrayList<LineItemChange> =
                                            WeglotTranslationHelper.collectTexts(
                                                    mRequest)
                                    WeglotTranslationHelper.translateWithLangShop(
                                            "https://api.langshop.app/translate",
                                            itemRequest,
                                            ResponseHandler(
                                                    itemRequest, mRequest,
                                                    mainThreadListener))
                                } else if (AppConfig.isWeglotEnabled()) {
                                    val itemRequest: ArrayList<LineItemChange> =
                                            WeglotTranslationHelper.collectTexts(
                                                    mRequest)
                                    WeglotTranslationHelper.translateWithWeglot(
                                            WeglotTranslationHelper.getWeglotUrl(),
                                            itemRequest,
                                            ParsedItemsCallback(
                                                    itemRequest, mRequest,
                                                    mainThreadListener))
                                } else {
                                    // Translation is enabled but neither service is configured, so
                                    // the listener is told false without sending any request.
                                    mainThreadListener.onResult(false)
                                }
                            } else {
                                // Without translation the item is saved through ItemSaveRunnable,
                                // posted with Handler(). That constructor needs a Looper on the
                                // current thread.
                                Handler().post(
                                        ItemSaveRunnable(
                                                mRequest, callbackImpl))
                            }
                        } catch (e: Exception) {
                            // Any exception in this block reports false with an empty array, so
                            // the loader still gets an answer.
                            callbackImpl.onResult(false, arrayOfNulls<Any>(0))
                            e.printStackTrace()
                        }
                    } else {
                        Log.i("initialTime", "beforeCurrency " + (System.currentTimeMillis() - localCallback.loader.startTime))
                        // With no social media the loader skips straight to loading currencies.
                        AppBootstrap.loadCurrencies(localCallback.loader)
                    }
                } else {
                    // On failure a plain Exception with code 0 goes to notifyError for the loader.
                    AppBootstrap.notifyError(
                            localCallback.loader,
                            Exception(), 0)
                }
            }
            // USER_21: related products for the theme product detail screen. The payload's first
            // element must be a RealmList of Product.
            USER_21 -> {
                val act = target as Theme1ProductDetailActivity
                val ok = success
                val result = payload as Array<Any?>?
                if (ok) {
                    val relatedProducts = result!![0] as RealmList<Product>
                    // A non-empty list shows the section and hides its spinner. An empty list or a
                    // failure hides the whole recommendedLy container.
                    if (relatedProducts.size != 0) {
                        act.recommendedTitle.visibility = View.VISIBLE
                        act.recommendedRecycler.visibility = View.VISIBLE
                        act.recommendedProgress.visibility = View.GONE
                        val productsList: MutableList<Product> = ArrayList()
                        productsList.addAll(relatedProducts)
                        val adap: RecommendedProductsAdapter = act.relatedAdapter
                        // Only the products already in the adapter, from before this append, are
                        // checked against Realm. One missing product sets hasUnsavedProducts and
                        // stops the loop.
                        for (prdct in adap.products) {
                            if (AppSettings.findProduct(
                                            Realm.getDefaultInstance(), prdct.id) == null) {
                                adap.hasUnsavedProducts = true
                                break
                            }
                        }
                        // New products are appended after any existing ones, not in place of them.
                        adap.products.addAll(productsList)
                        adap.notifyDataSetChanged()
                    } else {
                        act.findViewById<View>(R.id.recommendedLy)
                                .visibility = View.GONE
                    }
                } else {
                    act.findViewById<View>(R.id.recommendedLy)
                            .visibility = View.GONE
                }
            }
            else -> {
                // USER_22 and any other unlisted kind land here. The target must be an item list
                // holder and the payload a dialog.
                val holder = target as Theme1ItemListAdapter.ItemListHolder
                val dialog = payload as AlertDialog
                val ok = success
                dialog.dismiss()
                if (ok) {
                    // The click is tracked with the list title before the detail screen opens with
                    // "productId" and position 0.
                    AnalyticsTracker.getInstance().trackProductClick(
                            holder.outer.listTitle, holder.product)
                    val intent = Intent(
                            holder.outer.context,
                            AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra("productId", holder.product.id)
                    intent.putExtra("position", 0)
                    holder.outer.context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Kind values 0 to 22, one per constructor. Only USER_22 has no explicit branch and relies on
     * else.
     */
    companion object {
        const val USER = 0
        const val USER_1 = 1
        const val USER_2 = 2
        const val USER_3 = 3
        const val USER_4 = 4
        const val USER_5 = 5
        const val USER_6 = 6
        const val USER_7 = 7
        const val USER_8 = 8
        const val USER_9 = 9
        const val USER_10 = 10
        const val USER_11 = 11
        const val USER_12 = 12
        const val USER_13 = 13
        const val USER_14 = 14
        const val USER_15 = 15
        const val USER_16 = 16
        const val USER_17 = 17
        const val USER_18 = 18
        const val USER_19 = 19
        const val USER_20 = 20
        const val USER_21 = 21
        const val USER_22 = 22
    }

    /**
     * This and the next constructor differ only in payload type, String? or ArrayList<*>?, so a
     * caller passing a bare null literal must give it a type to pick one.
     */
    constructor(target: CommonBasketActivity, payload: String?, success: Boolean) : this(
            USER, target, success, payload)

    constructor(target: CommonBasketActivity, payload: ArrayList<*>?, success: Boolean) : this(
            USER_1, target, success, payload)

    /**
     * Putting success before payload separates this kind from the two basket constructors above.
     */
    constructor(target: CommonBasketActivity, success: Boolean, payload: Array<Any?>?) : this(
            USER_2, target, success, payload)

    constructor(target: CommonChooseAdressActivity, success: Boolean, payload: Array<Any?>?) : this(
            USER_3, target, success, payload)

    constructor(target: CommonChooseAdressActivity.AddressAdapter, success: Boolean, payload: Array<Any?>?) : this(
            USER_4, target, success, payload)

    constructor(target: CommonForgotPasswordActivity, success: Boolean, payload: Array<Any?>?) : this(
            USER_5, target, success, payload)

    /**
     * The parameter order (success, array, activity) stores the array in target and the activity
     * in payload, which is why USER_6 reads them the other way round.
     */
    constructor(success: Boolean, target: Array<Any?>?, payload: CommonMultiStoreListActivity) : this(
            USER_6, target, success, payload)

    constructor(target: CommonOrderNoteActivity, success: Boolean, payload: Array<Any?>?) : this(
            USER_7, target, success, payload)

    /**
     * Both this and the USER_18 constructor below take a CategoryResolveListener. They are told
     * apart by the first parameter being the activity or the success flag.
     */
    constructor(target: CustomizeProductDetailActivity, success: Boolean, payload: CategoryResolveListener) : this(
            USER_8, target, success, payload)

    /**
     * Builds a USER_18 runnable. The map's first entry is a showcase key with its RealmList of
     * items.
     */
    constructor(success: Boolean, target: HashMap<*, *>?, payload: CategoryResolveListener) : this(
            USER_18, target, success, payload)

    /**
     * Dialog before success distinguishes the product tap constructors, USER_9, USER_15 and
     * USER_22, from the array-payload ones.
     */
    constructor(target: RecommendedProductsAdapter.RecommendedProductHolder, payload: AlertDialog, success: Boolean) : this(
            USER_9, target, success, payload)

    constructor(target: ReviewListAdapter, success: Boolean, payload: ProductReview) : this(
            USER_10, target, success, payload)

    constructor(success: Boolean, target: CommonNotificationFragment, payload: Array<Any?>?) : this(
            USER_11, target, success, payload)

    constructor(target: CommonShippingFragment.ShippingCallback, success: Boolean, payload: Array<Any?>?) : this(
            USER_12, target, success, payload)

    constructor(target: PickupFragment, success: Boolean, payload: Array<Any?>?) : this(
            USER_13, target, success, payload)

    constructor(target: LoyaltyLionFragment, success: Boolean, payload: Array<Any?>?) : this(
            USER_14, target, success, payload)

    constructor(target: SearchRecentAndPopularFragments.ProductListAdapter.ProductHolder, payload: AlertDialog, success: Boolean) : this(
            USER_15, target, success, payload)

    /**
     * The callback comes last here, and run() reads it back from target.
     */
    constructor(success: Boolean, payload: String?, target: ActionCallback) : this(
            USER_16, target, success, payload)

    /**
     * This and the next constructor share AppBootstrap and success. Only the payload type, String?
     * or Array, selects USER_17 or USER_19.
     */
    constructor(target: AppBootstrap, success: Boolean, payload: String?) : this(
            USER_17, target, success, payload)

    constructor(target: AppBootstrap, success: Boolean, payload: Array<Any?>?) : this(
            USER_19, target, success, payload)

    constructor(target: AppBootstrap.InitCallback, success: Boolean, payload: InitialDataConfigDto?) : this(
            USER_20, target, success, payload)

    constructor(target: Theme1ProductDetailActivity, success: Boolean, payload: Array<Any?>?) : this(
            USER_21, target, success, payload)

    /**
     * USER_22 is the kind that the else branch of run() handles.
     */
    constructor(target: Theme1ItemListAdapter.ItemListHolder, payload: AlertDialog, success: Boolean) : this(
            USER_22, target, success, payload)
}
