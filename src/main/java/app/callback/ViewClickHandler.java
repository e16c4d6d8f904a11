/*
 * Click listener that holds one target object and a kind set by its constructor. On each click it
 * casts the target back to that type and runs one action, such as cancelling a dialog, going back
 * from or finishing a screen, lowering a quantity, returning a chosen currency or store, voting on
 * a review, opening a product list, adding to cart, or clearing filter selections. The constructor
 * overload chosen at creation fixes the kind, so the cast in onClick matches the object passed in.
 * A kind paired with any other target would fail with ClassCastException.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonCreateOrderActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonPolicyInfoActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import model.AppConfig;
import com.belrito.R;
import app.model.ShopLanguage;

/**
 * Click listener that runs one of several screen actions, chosen by {@link #kind}.
 */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Fixed by the constructor overload. onClick reads it to choose both the branch and the cast
     * applied to target.
     */
    public final int kind;
    /**
     * The object the click acts on. Its runtime type must match kind, or the cast in onClick
     * throws.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int which = kind;
        // Never assigned, so case 24 passes a null handle when no collection is found.
        String fallback = null;
        // Kinds 0, 1 and 4 to 28 have their own case. Kind 29 is the only one that reaches the default
        // branch, which casts target to FilterRatingTypeFragment.
        switch (which) {
            case 0: {
                WebDialog typed = (WebDialog) target;
                // cancel() is used instead of dismiss(), so any cancel listener set on the dialog
                // runs before it closes.
                typed.cancel();
                break;
            }
            case 1: {
                DeviceAuthDialog typed = (DeviceAuthDialog) target;
                DeviceAuthDialog.a_2 authRef = DeviceAuthDialog.r;
                typed.f();
                break;
            }
            case 4:
                com.google.android.exoplayer2.ui.a0_2.a((com.google.android.exoplayer2.ui.a0_2) target, view);
                break;
            case 5: {
                BlogArticleDetailActivity typed = (BlogArticleDetailActivity) target;
                int id = BlogArticleDetailActivity.id;
                typed.onBackPressed();
                break;
            }
            case 6: {
                Activity typed = (CaptureActivityPortrait) target;
                int id = CaptureActivityPortrait.id;
                typed.onBackPressed();
                break;
            }
            case 7: {
                ChooseVariantActivity typed = (ChooseVariantActivity) target;
                // parseInt throws NumberFormatException if the quantity text is empty or not a
                // number.
                int count = Integer.parseInt(typed.quantityText.getText().toString());
                // The quantity never drops below 1. For example, "3" becomes 2, and "1" stays 1.
                int next = count > 1 ? count - 1 : count;
                typed.quantityText.setText(String.valueOf(next));
                break;
            }
            case 8: {
                CommonCategoryActivity typed = (CommonCategoryActivity) target;
                int id = CommonCategoryActivity.id;
                typed.onBackPressed();
                break;
            }
            case 9: {
                CommonChooseCurrencyActivity typed = (CommonChooseCurrencyActivity) target;
                RecyclerView list = typed.recyclerView;
                // This branch runs when the selected currency differs from the current one. An
                // unchanged selection, or no list or adapter yet, takes the plain back path.
                if (list != null && list.getAdapter() != null && !((ShopifyCurrencyAdapter) typed.recyclerView.getAdapter()).selectedCurrency.code.equals(BelritoApplication.instance.getShopSettings().currency)) {
                    // The currencyCode extra carries the selectedCurrency object itself, not just
                    // its code string.
                    Intent intent = new Intent();
                    intent.putExtra("currencyCode", ((ShopifyCurrencyAdapter) typed.recyclerView.getAdapter()).selectedCurrency);
                    // -1 is Activity.RESULT_OK. It is set before onBackPressed closes the screen
                    // so the caller receives the chosen currency.
                    typed.setResult(-1, intent);
                    typed.onBackPressed();
                } else {
                    typed.onBackPressed();
                }
                break;
            }
            case 10: {
                CommonChooseLanguageAndCurrencyActivity typed = (CommonChooseLanguageAndCurrencyActivity) target;
                int id = CommonChooseLanguageAndCurrencyActivity.id;
                typed.applySelection();
                break;
            }
            case 11: {
                Activity typed = (CommonCreateOrderActivity) target;
                int id = CommonCreateOrderActivity.id;
                typed.finish();
                break;
            }
            case 12: {
                CommonFiltersActivity typed = (CommonFiltersActivity) target;
                int id = CommonFiltersActivity.id;
                typed.onBackPressed();
                break;
            }
            case 13: {
                CommonMultiStoreListActivity typed = (CommonMultiStoreListActivity) target;
                int id = CommonMultiStoreListActivity.id;
                // commit() writes synchronously and returns whether the write succeeded. Only on
                // success is RESULT_OK set and the screen finished; if the write fails, the click
                // does nothing.
                if (BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", typed.storeListAdapter.selectedStore).commit()) {
                    typed.setResult(-1);
                    typed.finish();
                }
                break;
            }
            case 14: {
                CommonOrderNoteActivity typed = (CommonOrderNoteActivity) target;
                int id = CommonOrderNoteActivity.id;
                typed.onBackPressed();
                break;
            }
            case 15: {
                Activity typed = (CommonPolicyInfoActivity) target;
                int id = CommonPolicyInfoActivity.id;
                typed.finish();
                break;
            }
            case 16: {
                ComponentActivity typed = (CommonPreviewWebViewActivity) target;
                int id = CommonPreviewWebViewActivity.id;
                // Opens a new instance of the same preview activity with "from" set to
                // "create_push_notification". Its result comes back to this activity under request
                // code 1.
                Intent intent = new Intent(typed, CommonPreviewWebViewActivity.class);
                intent.putExtra("from", "create_push_notification");
                typed.startActivityForResult(intent, 1);
                break;
            }
            case 17: {
                CommonProfileDetailActivity typed = (CommonProfileDetailActivity) target;
                int id = CommonProfileDetailActivity.id;
                typed.onBackPressed();
                break;
            }
            case 18: {
                CommonShowPhotoActivity typed = (CommonShowPhotoActivity) target;
                int id = CommonShowPhotoActivity.id;
                typed.onBackPressed();
                break;
            }
            case 19: {
                ComponentActivity typed = (ExternalVideoActivity) target;
                int id = ExternalVideoActivity.id;
                typed.onBackPressed();
                break;
            }
            case 20: {
                VideoFullscreenActivity typed = (VideoFullscreenActivity) target;
                int id = VideoFullscreenActivity.id;
                // skip ten seconds ahead
                typed.getPlayer().Y(typed.getPlayer().S() + 10000);
                break;
            }
            case 21: {
                ChatListScreen typed = (ChatListScreen) target;
                int id = ChatListScreen.id;
                typed.onBackPressed();
                break;
            }
            case 22: {
                Activity typed = (MessageScreenActivity) target;
                int id = MessageScreenActivity.id;
                typed.finish();
                // Called right after finish() so the closing screen uses the fade_in and
                // slide_out_down animations instead of the default transition.
                typed.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down);
                break;
            }
            case 23: {
                ReviewListAdapter.ReviewHolder typed = (ReviewListAdapter.ReviewHolder) target;
                ReviewListAdapter adapter = typed.owner;
                // Sends a helpful vote (true) for the review at this holder's position. It then
                // disables both vote buttons and dims them to half opacity, so these buttons
                // cannot send a second vote.
                ReviewListAdapter.voteReview(adapter, adapter.context, adapter.reviews.get(typed.reviewPosition), true);
                typed.helpfulButton.setEnabled(false);
                typed.helpfulButton.setAlpha(0.5f);
                typed.notHelpfulButton.setEnabled(false);
                typed.notHelpfulButton.setAlpha(0.5f);
                break;
            }
            case 24: {
                AllCollectionType2SubFragment typed = (AllCollectionType2SubFragment) target;
                String collectionId = typed.collectionId;
                // handle is null when collectionId is null or no stored collection matches it. The
                // product list still opens, with type TYPE1 and content type PRODUCT.
                String handle = (collectionId != null && AppSettings.getCollection(collectionId) != null) ? AppSettings.getCollection(typed.collectionId).getHandle() : fallback;
                AppUtils.openProductList(typed.getSafeContext(), "TYPE1", null, handle, null, null, com.belrito.base.util.AppConstants.ContentType.PRODUCT.toString());
                break;
            }
            case 25: {
                QuickAddToCartBottomSheetFragment typed = (QuickAddToCartBottomSheetFragment) target;
                String[] names = QuickAddToCartBottomSheetFragment.names;
                // getActivity() must be a BelritoBaseActivity, and must not be null after detach,
                // or this cast or call fails.
                AppUtils.addToCart((BelritoBaseActivity) typed.getActivity(), typed.productId, typed.variantId, null, typed.quantity, typed.properties, null, null, "QuickAddToCart");
                break;
            }
            case 26: {
                FilterCategoriesFragment typed = (FilterCategoriesFragment) target;
                int requestCode = FilterCategoriesFragment.requestCode;
                ((CommonFiltersActivity) typed.getActivity()).selectedFilters.clear();
                typed.refresh();
                break;
            }
            case 27: {
                Fragment typed = (FilterHierarchyTypeFragment) target;
                int requestCode = FilterHierarchyTypeFragment.requestCode;
                // Back is sent to the host activity, not handled in the fragment. getActivity()
                // returns null once the fragment is detached, which would make this call throw.
                typed.getActivity().onBackPressed();
                break;
            }
            case 28: {
                FilterListTypeFragment typed = (FilterListTypeFragment) target;
                // Clearing the selection does not redraw the list by itself. notifyDataSetChanged
                // rebinds every row against the emptied selection.
                typed.selectedValues.clear();
                typed.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            default: {
                // Same reset as kind 28, applied to the rating filter. The list's adapter must
                // already be set, or getAdapter() returns null and the call throws.
                FilterRatingTypeFragment typed = (FilterRatingTypeFragment) target;
                typed.selectedValues.clear();
                typed.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Each overload fixes kind by the target's static type, which keeps the cast in onClick
     * consistent with the object stored.
     */
    public ViewClickHandler(WebDialog target) { kind = 0; this.target = target; }

    public ViewClickHandler(DeviceAuthDialog target) { kind = 1; this.target = target; }

    public ViewClickHandler(com.google.android.exoplayer2.ui.a0_2 target) { kind = 4; this.target = target; }

    public ViewClickHandler(BlogArticleDetailActivity target) { kind = 5; this.target = target; }

    public ViewClickHandler(CaptureActivityPortrait target) { kind = 6; this.target = target; }

    public ViewClickHandler(ChooseVariantActivity target) { kind = 7; this.target = target; }

    public ViewClickHandler(CommonCategoryActivity target) { kind = 8; this.target = target; }

    public ViewClickHandler(CommonChooseCurrencyActivity target) { kind = 9; this.target = target; }

    public ViewClickHandler(CommonChooseLanguageAndCurrencyActivity target) { kind = 10; this.target = target; }

    public ViewClickHandler(CommonCreateOrderActivity target) { kind = 11; this.target = target; }

    public ViewClickHandler(CommonFiltersActivity target) { kind = 12; this.target = target; }

    public ViewClickHandler(CommonMultiStoreListActivity target) { kind = 13; this.target = target; }

    public ViewClickHandler(CommonOrderNoteActivity target) { kind = 14; this.target = target; }

    public ViewClickHandler(CommonPolicyInfoActivity target) { kind = 15; this.target = target; }

    public ViewClickHandler(CommonPreviewWebViewActivity target) { kind = 16; this.target = target; }

    public ViewClickHandler(CommonProfileDetailActivity target) { kind = 17; this.target = target; }

    public ViewClickHandler(CommonShowPhotoActivity target) { kind = 18; this.target = target; }

    public ViewClickHandler(ExternalVideoActivity target) { kind = 19; this.target = target; }

    public ViewClickHandler(VideoFullscreenActivity target) { kind = 20; this.target = target; }

    public ViewClickHandler(ChatListScreen target) { kind = 21; this.target = target; }

    public ViewClickHandler(MessageScreenActivity target) { kind = 22; this.target = target; }

    public ViewClickHandler(ReviewListAdapter.ReviewHolder target) { kind = 23; this.target = target; }

    public ViewClickHandler(AllCollectionType2SubFragment target) { kind = 24; this.target = target; }

    public ViewClickHandler(QuickAddToCartBottomSheetFragment target) { kind = 25; this.target = target; }

    public ViewClickHandler(FilterCategoriesFragment target) { kind = 26; this.target = target; }

    public ViewClickHandler(FilterHierarchyTypeFragment target) { kind = 27; this.target = target; }

    public ViewClickHandler(FilterListTypeFragment target) { kind = 28; this.target = target; }

    public ViewClickHandler(FilterRatingTypeFragment target) { kind = 29; this.target = target; }
}
