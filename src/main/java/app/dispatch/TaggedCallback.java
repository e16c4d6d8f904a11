/*
 * Routes callbacks from many unrelated listener interfaces through one class. Each constructor
 * stores a fixed tag number and two captured values, and the handler methods cast those values
 * back to the types that constructor took. Handlers shared by several uses switch on the tag and
 * treat the last use in the default branch, so a tag reaching a branch it was not built for fails
 * on a cast. The three fields are final and set once, which binds an instance to a single use for
 * its lifetime. Several handlers hand work to an activity's UI thread or the main looper, while
 * others build query text into a builder, wrap share photos as JSON, or store a downloaded file on
 * a worker.
 */
package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.alerts.CategoryResolveListener;
import app.alerts.AlertDialogHelper;
import app.alerts.ProductResolveListener;
import app.alerts.ProductsResultListener;
import app.callback.AppSettings;
import app.callback.AttachmentStore;
import app.callback.MappingUtils;
import app.callback.RequestCodes;
import app.callbacks2.FragmentMessageTask;
import app.callbacks2.FragmentResultTask;
import app.callbacks2.ShippingErrorRunnable;
import fragmenttasks.FragmentTask;
import app.handlers.CallbackRunnable;
import app.handlers.CustomizeBackTask;
import app.handlers.ResultRunnable;
import app.shop.api.ActionCallback;
import app.shop.api.ProductLoader;

import assets.AssetEntry;
import assets.AssetLoader;

import com.facebook.FacebookException;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_;
import com.facebook.share.model.SharePhoto;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.AnalyticsUtils;

import dialogs.AlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pages.PageTask;

import graphql.CustomerWriter;
import graphql.GiftCardRequest;

import requests.RequestQueue;

import com.belrito.R;

import crash.CrashGuard;

import sdk.OrderController;
import sdk.ResultDispatcher;
import sdk.SdkCore;

import sync.SyncGuard;

import transport.TransportTarget;

import upload.UploadTask;

/**
 * One callback object for many unrelated listeners; {@link #tag} selects the behaviour
 * and {@link #first} / {@link #second} hold the captured values.
 */
public final class TaggedCallback implements ServiceClient.CompletionListener, app.alerts.CompletionListener, AlertDialogBuilder.FileListener, MappingUtils.Mapper, ActivityResultCallback, SyncGuard.Section, RequestQueue.Callback, ProductsResultListener, CategoryResolveListener, ProductResolveListener, ActionCallback, com.shopify.buy3.b_2.o6_2 {
   /**
    * Selects which captured pair a handler expects; it is set once per constructor and read by the
    * switches in onResolved, onResult(boolean, Object[]), i and onFailed.
    */
   public final int tag;
   /**
    * First captured value, typed only as Object; each handler casts it back to the type its
    * constructor took, so a mismatched tag throws ClassCastException.
    */
   public final Object first;
   /**
    * Second captured value, cast the same way; it is stored as given, so it can be null where the
    * argument was, as with the optional selection of tag 23.
    */
   public final Object second;

   /**
    * Tag 29: a ProductLoader and a string, read by the default branch of onResolved, which is
    * reached directly or through onComplete.
    */
   public TaggedCallback(ProductLoader first, String second) {
      this.tag = 29;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 2: captures a token login handler together with its login request.
    */
   public TaggedCallback(GetTokenLoginMethodHandler first, LoginClient.Request second) {
      this.tag = 2;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 3: the activity-result delegate and the holder of its launcher, read by onActivityResult.
    */
   public TaggedCallback(LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate first,
         LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_ second) {
      this.tag = 3;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 16: the search activity and the downstream results listener that onResult(List, ...)
    * forwards to.
    */
   public TaggedCallback(CommonSearchFilterActivity first, ProductsResultListener second) {
      this.tag = 16;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 18: the products callback and the product list shown when onResolved reports success.
    */
   public TaggedCallback(CustomizeProductDetailActivity.ProductsCallback first, ArrayList second) {
      this.tag = 18;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 17: the detail activity and a category listener that onResolved hands to the activity's
    * UI thread.
    */
   public TaggedCallback(CustomizeProductDetailActivity first, CategoryResolveListener second) {
      this.tag = 17;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 19: a recommended-product row holder and its dialog, both passed to a ResultRunnable by
    * onFailed.
    */
   public TaggedCallback(RecommendedProductsAdapter.RecommendedProductHolder first, AlertDialog second) {
      this.tag = 19;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 20: a page fragment and the content string posted to its activity's UI thread by
    * onResult(boolean, Object[]).
    */
   public TaggedCallback(CommonPageFragment first, String second) {
      this.tag = 20;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 21: a review fragment and the message shown on success by onResult(boolean, Object[]).
    */
   public TaggedCallback(CommonReviewFragment first, String second) {
      this.tag = 21;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 22: a shipping fragment together with a places client.
    */
   public TaggedCallback(CommonShippingFragment first, PlacesClient second) {
      this.tag = 22;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 23: a shipping fragment and an optional selection; in onResult(boolean, Object[]) a null
    * selection means refresh, otherwise the selection is applied.
    */
   public TaggedCallback(CommonShippingFragment first, String second) {
      this.tag = 23;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 24: a shipping fragment and an argument array, handled by the default branch of
    * onResult(boolean, Object[]).
    */
   public TaggedCallback(CommonShippingFragment first, Object[] second) {
      this.tag = 24;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 25: a suggestion row holder and its dialog, handled by the default branch of onFailed.
    */
   public TaggedCallback(SearchRecentAndPopularFragments.SuggestionsAdapter.SuggestionHolder first, AlertDialog second) {
      this.tag = 25;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 0: app settings and an app id, both read by activateApp.
    */
   public TaggedCallback(AppSettings first, String second) {
      this.tag = 0;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 5: an upload task and a transport target, both read by execute.
    */
   public TaggedCallback(UploadTask first, TransportTarget second) {
      this.tag = 5;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 28: the string comes first in the signature but is stored in second, which matches the
    * default branch of i, where it is read as the access token.
    */
   public TaggedCallback(String second, com.shopify.buy3.b_2.n5_2 first) {
      this.tag = 28;
      this.second = second;
      this.first = first;
   }

   /**
    * Tag 26: same argument order as tag 28; the string becomes second and the customer input
    * becomes first, as case 26 of i expects.
    */
   public TaggedCallback(String second, com.shopify.buy3.b_2.v3_2 first) {
      this.tag = 26;
      this.second = second;
      this.first = first;
   }

   /**
    * Tag 4: the call id given to each attachment and the list that map appends attachments to.
    */
   public TaggedCallback(UUID first, ArrayList second) {
      this.tag = 4;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 27: the checkout request whose id is written into the query, and the payment input read
    * by case 27 of i.
    */
   public TaggedCallback(GiftCardRequest first, com.shopify.buy3.b_2.w2_2 second) {
      this.tag = 27;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 1: the asset worker and the entry that onFileReady stores on it.
    */
   public TaggedCallback(AssetLoader.Worker first, AssetEntry second) {
      this.tag = 1;
      this.first = first;
      this.second = second;
   }

   /**
    * Tag 5: returns what the task's store loads for the captured target; nothing is kept here, so
    * each call asks the store again.
    */
   @Override
   public Object execute() {
      UploadTask task = (UploadTask)this.first;
      TransportTarget target = (TransportTarget)this.second;
      return task.store.loadPending(target);
   }

   /**
    * Tag 16: records an analytics search event, then forwards the results. The total passed on is
    * the list size, or zero for a null list, so a list of 12 products forwards 12 whatever total
    * arrived; query and status pass through unchanged.
    */
   @Override
   public void onResult(List products, String query, Integer total, Boolean status) {
      CommonSearchFilterActivity activity = (CommonSearchFilterActivity)this.first;
      ProductsResultListener listener = (ProductsResultListener)this.second;
      // The event uses the activity's own searchQuery field, not the query parameter.
      AnalyticsUtils.getInstance().trackSearch(activity.searchQuery, products != null ? products.size() : 0);
      int count;
      if (products != null) {
         count = products.size();
      } else {
         count = 0;
      }

      listener.onResult(products, query, count, status);
   }

   /** The currency rate loaded at start-up (tag 29): handled like a resolved lookup. */
   @Override
   public void onComplete(boolean success) {
      // Delegates so that completion and resolution share one switch, with success mapped directly
      // to the resolved flag.
      onResolved(success);
   }

   /**
    * Tag 17 hands the flag and listener to the UI thread, tag 18 shows products or an error
    * dialog, and any other tag is treated as the ProductLoader pair of tag 29.
    */
   @Override
   public void onResolved(boolean resolved) {
      switch (this.tag) {
         case 17: {
            CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity)this.first;
            CategoryResolveListener listener = (CategoryResolveListener)this.second;
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise.
            activity.runOnUiThread(new ResultRunnable(activity, resolved, listener));
            return;
         }
         case 18: {
            CustomizeProductDetailActivity.ProductsCallback callback = (CustomizeProductDetailActivity.ProductsCallback)this.first;
            ArrayList products = (ArrayList)this.second;
            // On success the captured list goes to the outer activity's showProducts; on failure a
            // warning dialog with the generic error text and the OK title is shown, with
            // CustomizeBackTask as its action.
            if (resolved) {
               CustomizeProductDetailActivity activity = callback.outer;
               activity.showProducts(products, 0);
            } else {
               Activity activity = callback.outer;
               AlertDialogHelper dialog = new AlertDialogHelper(activity);
               String message = activity.getString(R.string.ann_error_has_occured);
               String buttonTitle = callback.outer.getString(R.string.button_title_ok);
               CustomizeProductDetailActivity outerActivity = callback.outer;
               dialog.showWarningDialog(message, buttonTitle, new CustomizeBackTask(outerActivity, 0), false);
            }
            return;
         }
         default: {
            ProductLoader bootstrap = (ProductLoader)this.first;
            String value = (String)this.second;
            (new Handler(Looper.getMainLooper())).post(new ResultRunnable(bootstrap, resolved, value));
            return;
         }
      }
   }

   /**
    * Tag 0: enables auto events for the captured app id only when both the settings flag and the
    * controller setting are on, and a null settings object counts as off. Each guarded section is
    * skipped while CrashGuard blocks its class, and a throwable is handed to CrashGuard against
    * that class instead of propagating.
    */
   public void activateApp() {
      AppSettings settings = (AppSettings)this.first;
      String appId = (String)this.second;
      if (!CrashGuard.isBlocked(AutoEventsManager.class)) {
         try {
            boolean enabled = false;
            boolean settingEnabled;
            if (settings != null && settings.enabled) {
               settingEnabled = true;
            } else {
               settingEnabled = false;
            }

            SdkCore sdkCore = SdkCore.INSTANCE;
            OrderController controller = OrderController.INSTANCE;
            // A controller failure is handled in this inner block, so enabled stays false and the
            // outer block still finishes without enabling.
            if (!CrashGuard.isBlocked(OrderController.class)) {
               try {
                  controller.initialize();
                  enabled = OrderController.setting.isEnabled();
               } catch (Throwable error) {
                  CrashGuard.handle(error, OrderController.class);
               }
            }

            // Example: settings.enabled true with the controller reporting false leaves auto
            // events untouched; both must be true.
            if (settingEnabled && enabled) {
               AutoEventsManager.INSTANCE.enable(appId);
            }
         } catch (Throwable error) {
            CrashGuard.handle(error, AutoEventsManager.class);
         }
      }

   }

   /**
    * Tag 20 posts page content, 21 reports a review outcome, 23 refreshes or applies a shipping
    * selection, and any other tag is handled as the tag 24 pair, forwarding success, the captured
    * arguments and the results to the UI thread.
    */
   @Override
   public void onResult(final boolean success, final Object[] results) {
      switch (this.tag) {
         case 20: {
            CommonPageFragment fragment = (CommonPageFragment)this.first;
            String content = (String)this.second;
            fragment.getActivity().runOnUiThread(new PageTask(fragment, content));
            return;
         }
         case 21: {
            CommonReviewFragment fragment = (CommonReviewFragment)this.first;
            String message = (String)this.second;
            if (fragment.getActivity() != null) {
               // The FragmentTask with code 1 is posted first in both outcomes, so it runs on the
               // UI thread ahead of the message or error task.
               fragment.getActivity().runOnUiThread(new FragmentTask(fragment, 1));
            }
            if (success) {
               if (fragment.getActivity() != null) {
                  fragment.getActivity().runOnUiThread(new FragmentMessageTask(fragment, message, 1));
               }
            } else if (fragment.getActivity() != null) {
               fragment.getActivity().runOnUiThread(new FragmentResultTask(fragment, results, 3));
            }
            return;
         }
         case 23: {
            CommonShippingFragment fragment = (CommonShippingFragment)this.first;
            String selection = (String)this.second;
            // On success refresh or applySelection runs on the calling thread; only the failure
            // path goes through runOnUiThread, and only while the fragment has an activity.
            if (success) {
               if (selection == null) {
                  fragment.refresh();
               } else {
                  fragment.applySelection(selection);
               }
            } else if (fragment.getActivity() != null) {
               fragment.getActivity().runOnUiThread(new ShippingErrorRunnable(fragment, results, 1));
            }
            return;
         }
         default: {
            CommonShippingFragment fragment = (CommonShippingFragment)this.first;
            Object[] arguments = (Object[])this.second;
            fragment.getActivity().runOnUiThread(new CallbackRunnable(fragment, success, arguments, results));
            return;
         }
      }
   }

   /**
    * Appends one mutation to the query's StringBuilder by tag: 26 customerUpdate, 27
    * checkoutCompleteWithCreditCardV2, and any other tag is treated as the tag 28 pair writing
    * customerAddressCreate. Each case passes the name to query.b, then appends an argument list in
    * parentheses and a selection set in braces, so the order of appends is the output order.
    */
   @Override
   public void i(com.shopify.buy3.b_2.n6_2 query) {
      switch (this.tag) {
         case 26: {
            String accessToken = (String)this.second;
            com.shopify.buy3.b_2.v3_2 customerInput = (com.shopify.buy3.b_2.v3_2)this.first;
            query.b("customerUpdate");
            query.a.append("(customerAccessToken:");
            // toString on a null token throws NullPointerException, so the captured string must be
            // set.
            CustomerWriter.appendQuoted(query.a, accessToken.toString());
            query.a.append(",customer:");
            StringBuilder builder = query.a;
            builder.append('{');
            // hasField picks the separator: the first defined field gets none and each later one a
            // comma. Example: with only lastName and email defined, the object is
            // {lastName:<quoted>,email:<quoted>}. A defined field with a null value is written as
            // the literal null; an undefined field is left out.
            boolean hasField = false;
            if (customerInput.a.defined) {
               builder.append("");
               builder.append("firstName:");
               Object firstName = customerInput.a.value;
               if (firstName != null) {
                  CustomerWriter.appendQuoted(builder, (String)firstName);
               } else {
                  builder.append("null");
               }

               hasField = true;
            }

            if (customerInput.h.defined) {
               String separator;
               if (hasField) {
                  separator = ",";
               } else {
                  separator = "";
               }

               builder.append(separator);
               builder.append("lastName:");
               Object lastName = customerInput.h.value;
               if (lastName != null) {
                  CustomerWriter.appendQuoted(builder, (String)lastName);
               } else {
                  builder.append("null");
               }

               hasField = true;
            }

            if (customerInput.i.defined) {
               String separator;
               if (hasField) {
                  separator = ",";
               } else {
                  separator = "";
               }

               builder.append(separator);
               builder.append("email:");
               Object email = customerInput.i.value;
               if (email != null) {
                  CustomerWriter.appendQuoted(builder, (String)email);
               } else {
                  builder.append("null");
               }

               hasField = true;
            }

            if (customerInput.j.defined) {
               String separator;
               if (hasField) {
                  separator = ",";
               } else {
                  separator = "";
               }

               builder.append(separator);
               builder.append("phone:");
               Object phone = customerInput.j.value;
               if (phone != null) {
                  CustomerWriter.appendQuoted(builder, (String)phone);
               } else {
                  builder.append("null");
               }

               hasField = true;
            }

            if (customerInput.k.defined) {
               String separator;
               if (hasField) {
                  separator = ",";
               } else {
                  separator = "";
               }

               builder.append(separator);
               builder.append("password:");
               Object password = customerInput.k.value;
               if (password != null) {
                  CustomerWriter.appendQuoted(builder, (String)password);
               } else {
                  builder.append("null");
               }

               hasField = true;
            }

            // acceptsMarketing is the last field, so hasField is not updated after it, and its
            // value is appended unquoted.
            if (customerInput.l.defined) {
               String separator;
               if (hasField) {
                  separator = ",";
               } else {
                  separator = "";
               }

               builder.append(separator);
               builder.append("acceptsMarketing:");
               Object acceptsMarketing = customerInput.l.value;
               if (acceptsMarketing != null) {
                  builder.append(acceptsMarketing);
               } else {
                  builder.append("null");
               }
            }

            builder.append('}');
            query.a.append(')');
            // Selection set: customerUserErrors{message,code,field}, then
            // customer{id,firstName,lastName,phone,email}, closed by the outer brace.
            query.a.append('{');
            StringBuilder fields = query.a;
            fields.append("customerUserErrors");
            fields.append('{');
            fields.append("message").append(',');
            fields.append("code").append(',');
            fields.append("field").append('}');
            fields.append(',');
            fields.append("customer");
            fields.append('{');
            fields.append("id").append(',');
            fields.append("firstName").append(',');
            fields.append("lastName").append(',');
            fields.append("phone").append(',');
            fields.append("email");
            fields.append('}');
            query.a.append('}');
            return;
         }
         case 27: {
            GiftCardRequest checkout = (GiftCardRequest)this.first;
            com.shopify.buy3.b_2.w2_2 payment = (com.shopify.buy3.b_2.w2_2)this.second;
            query.b("checkoutCompleteWithCreditCardV2");
            query.a.append("(checkoutId:");
            CustomerWriter.appendQuoted(query.a, checkout.id);
            // paymentAmount, idempotencyKey, billingAddress and vaultId are always written in this
            // order, so only the optional test field needs a defined check.
            query.a.append(",payment:");
            StringBuilder builder = query.a;
            builder.append('{');
            builder.append("");
            builder.append("paymentAmount:");
            // Nested amount object: the amount goes through FieldAppender with the trailing comma
            // and currencyCode key, and the currency code is appended with toString, unquoted.
            com.shopify.buy3.b_2.k6_2 amount = payment.a;
            builder.append('{');
            builder.append("");
            builder.append("amount:");
            outline.FieldAppender.appendQuotedThen(amount.a, builder, ",", "currencyCode:");
            builder.append(amount.h.toString());
            builder.append('}');
            builder.append(",");
            builder.append("idempotencyKey:");
            outline.FieldAppender.appendQuotedThen(payment.h, builder, ",", "billingAddress:");
            payment.i.a(builder);
            builder.append(",");
            builder.append("vaultId:");
            CustomerWriter.appendQuoted(builder, payment.j.toString());
            // test always follows vaultId, so its comma is unconditional; it is written unquoted,
            // and a defined null becomes null.
            if (payment.k.defined) {
               builder.append(",");
               builder.append("test:");
               Object test = payment.k.value;
               if (test != null) {
                  builder.append(test);
               } else {
                  builder.append("null");
               }
            }

            builder.append('}');
            query.a.append(')');
            query.a.append('{');
            // Selection set: payment, checkout and checkoutUserErrors{code,field,message}. The
            // payment and checkout field lists are written through helper objects constructed over
            // this same builder, between the braces appended here.
            StringBuilder fields = query.a;
            fields.append("payment");
            fields.append('{');
            com.shopify.buy3.b_2.l7_2 paymentQuery = new com.shopify.buy3.b_2.l7_2(fields);
            paymentQuery.b("ready");
            paymentQuery.b("errorMessage");
            fields.append('}');
            fields.append(',');
            fields.append("checkout");
            fields.append('{');
            com.shopify.buy3.b_2.e2_2 checkoutQuery = new com.shopify.buy3.b_2.e2_2(fields);
            checkoutQuery.b("ready");
            checkoutQuery.b("createdAt");
            checkoutQuery.b("completedAt");
            fields.append('}');
            fields.append(',');
            fields.append("checkoutUserErrors");
            fields.append('{');
            fields.append("code").append(',');
            fields.append("field").append(',');
            fields.append("message");
            fields.append('}');
            query.a.append('}');
            return;
         }
         // Tag 28: the address input's a method is called with the builder between the address key
         // and the closing parenthesis, and the selection asks for the created address fields,
         // then customerUserErrors{code,field,message}.
         default: {
            String accessToken = (String)this.second;
            com.shopify.buy3.b_2.n5_2 addressInput = (com.shopify.buy3.b_2.n5_2)this.first;
            query.b("customerAddressCreate");
            query.a.append("(customerAccessToken:");
            CustomerWriter.appendQuoted(query.a, accessToken.toString());
            query.a.append(",address:");
            addressInput.a(query.a);
            query.a.append(')');
            query.a.append('{');
            StringBuilder fields = query.a;
            fields.append("customerAddress");
            fields.append('{');
            com.shopify.buy3.b_2.o5_2 addressQuery = new com.shopify.buy3.b_2.o5_2(fields);
            addressQuery.d();
            addressQuery.b("formattedArea");
            addressQuery.b("company");
            addressQuery.b("address1");
            addressQuery.b("address2");
            addressQuery.b("province");
            addressQuery.b("countryCodeV2");
            addressQuery.b("city");
            addressQuery.b("country");
            addressQuery.b("firstName");
            addressQuery.b("lastName");
            addressQuery.b("name");
            addressQuery.b("phone");
            addressQuery.b("zip");
            fields.append('}');
            fields.append(',');
            fields.append("customerUserErrors");
            fields.append('{');
            fields.append("code").append(',');
            fields.append("field").append(',');
            fields.append("message").append('}');
            query.a.append('}');
            return;
         }
      }
   }

   /**
    * Tag 19 and, through the default branch, tag 25 both post a ResultRunnable with the holder,
    * its dialog and the flag to the hosting activity's UI thread; that host must be a
    * BelritoBaseActivity or the cast fails.
    */
   @Override
   public void onFailed(boolean result) {
      switch (this.tag) {
         case 19: {
            RecommendedProductsAdapter.RecommendedProductHolder holder = (RecommendedProductsAdapter.RecommendedProductHolder)this.first;
            AlertDialog dialog = (AlertDialog)this.second;
            ((BelritoBaseActivity)holder.outer.context).runOnUiThread(new ResultRunnable(holder, dialog, result));
            return;
         }
         default: {
            SearchRecentAndPopularFragments.SuggestionsAdapter.SuggestionHolder holder = (SearchRecentAndPopularFragments.SuggestionsAdapter.SuggestionHolder)this.first;
            AlertDialog dialog = (AlertDialog)this.second;
            ((BelritoBaseActivity)holder.parent.outer.getHostContext()).runOnUiThread(new ResultRunnable(holder, dialog, result));
            return;
         }
      }
   }

   /**
    * Tag 1: sets the entry and file on the worker before running its onReady callback, so the
    * callback can read both; with no callback the file is only recorded. It runs on the thread
    * that delivered the file.
    */
   @Override
   public void onFileReady(final File file) {
      AssetLoader.Worker slave = (AssetLoader.Worker)this.first;
      AssetEntry entry = (AssetEntry)this.second;
      slave.entry = entry;
      slave.file = file;
      Runnable callback = slave.onReady;
      if (callback != null) {
         callback.run();
      }

   }

   /**
    * Tag 4: turns one share photo into a JSON object holding the attachment url and records the
    * attachment under the captured call id. A bitmap takes precedence over a uri; with neither,
    * nothing is recorded and null is returned. user_generated is added only when the photo's j
    * flag is set.
    */
   @Override
   public JSONObject map(final SharePhoto photo) {
      UUID callId = (UUID)this.first;
      ArrayList attachments = (ArrayList)this.second;
      Bitmap bitmap = photo.h;
      Uri uri = photo.i;
      AttachmentStore.Attachment attachment;
      if (bitmap != null) {
         AttachmentStore store = AttachmentStore.INSTANCE;
         attachment = new AttachmentStore.Attachment(callId, bitmap, (Uri)null);
      } else if (uri != null) {
         AttachmentStore store = AttachmentStore.INSTANCE;
         attachment = new AttachmentStore.Attachment(callId, (Bitmap)null, uri);
      } else {
         attachment = null;
      }

      JSONObject object;
      if (attachment != null) {
         // The attachment is added before the JSON is built, so it stays in the list even if put
         // throws.
         attachments.add(attachment);
         object = new JSONObject();

         try {
            object.put("url", attachment.url);
            if (photo.j) {
               object.put("user_generated", true);
            }
         } catch (JSONException error) {
            // JSONException is checked and map declares none, so it is rethrown wrapped in the
            // unchecked FacebookException.
            throw new FacebookException("Unable to attach images", error);
         }
      } else {
         object = null;
      }

      return object;
   }

   /**
    * Tag 3: the result arrives as a Pair of result code and Intent and goes to the delegate's
    * dispatcher under the login request code; afterwards the launcher is unregistered and cleared,
    * so the holder no longer refers to it.
    */
   @Override
   public void onActivityResult(final Object result) {
      LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate delegate = (LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate)this.first;
      final LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_ launcherHolder = (LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_)this.second;
      Pair pair = (Pair)result;
      ResultDispatcher dispatcher = delegate.b;
      int requestCode = RequestCodes.Offset.Login.toRequestCode();
      Object resultCode = pair.first;
      // pair.first must be a Number or the cast fails; a null Intent passes through unchanged.
      dispatcher.dispatch(requestCode, ((Number)resultCode).intValue(), (Intent)pair.second);
      ActivityResultLauncher<Intent> launcher = launcherHolder.a;
      // The launcher is null once cleared, and unregister is skipped then; the field is set to
      // null either way.
      if (launcher != null) {
         launcher.unregister();
      }

      launcherHolder.a = null;
   }
}
