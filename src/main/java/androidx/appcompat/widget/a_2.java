/*
 * A Runnable that carries one target object and a kind number, both set by whichever constructor
 * was used. run switches on kind, casts target back to the type that constructor took and calls
 * one step on it. The pairing of kind and target type is fixed in each constructor, so the casts
 * in run hold only while both fields keep being set together.
 */
package androidx.appcompat.widget;

import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import app.alerts.AlertDialogHelper;
import app.handlers.ReviewCreateCallback;
import app.shop.api.ProductLoader;

/**
 * The app's merged Runnable (not an AndroidX class): the constructor used picks what it does.
 * Kind 0 runs the start-up again (the retry of the no-connection dialog at start).
 * Kind 1 tells the login screen that the login was refused.
 * Kind 2: a review vote failed; the error is shown and the rows are bound again, so the vote
 * buttons of the review open up again. Kind 3: the new review was sent and its dialog closed; the
 * write-review screen closes and the review list shows the review.
 * Kind 4: a message was added to the chat screen, which scrolls to it.
 * Kind 5: the edit-profile phone field takes the focus back after a country pick.
 * Kind 6: after a refused checkout e-mail, the shipping form's e-mail field takes the focus back.
 */
public final class a_2 implements Runnable {
    /**
     * Selects the branch in run; it is always 0 to 6, because each constructor writes a constant.
     */
    public final int kind;
    /**
     * The object run acts on. Its runtime type has to match kind, or the cast in run throws
     * ClassCastException.
     */
    public final Object target;

    public a_2(ProductLoader loader) {
        this.kind = 0;
        this.target = loader;
    }

    public a_2(CommonLoginActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public a_2(ReviewListAdapter adapter) {
        this.kind = 2;
        this.target = adapter;
    }

    public a_2(ReviewCreateCallback callback) {
        this.kind = 3;
        this.target = callback;
    }

    @Override
    public void run() {
        // The order of the cases does not matter. Kind 0 has no case of its own and reaches
        // default, which starts the loader.
        switch (this.kind) {
            case 1:
                ((CommonLoginActivity) this.target).onLoginFailed();
                return;
            case 2: {
                ReviewListAdapter adapter = (ReviewListAdapter) target;
                // Both texts come from the adapter's context resources, and the button title is
                // upper-cased before the dialog shows.
                new AlertDialogHelper(adapter.context).showWarningDialog(adapter.context.getString(R.string.ann_error_has_occured),
                        adapter.context.getString(R.string.button_title_ok).toUpperCase(), null, false);
                adapter.notifyDataSetChanged();
                return;
            }
            case 3:
                ((ReviewCreateCallback) target).activity.finish();
                return;
            case 5: {
                // After a country pick the phone field takes the focus back, its cursor at the end.
                com.belrito.base.fragment.CommonEditProfileFragment fragment = (com.belrito.base.fragment.CommonEditProfileFragment) target;
                // The fragment can be detached by the time this runs. Without an activity there is
                // no keyboard to show, so the step stops before touching the field.
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.phoneEditText.requestFocus();
                fragment.phoneEditText.setSelection(fragment.phoneEditText.getText().length());
                // The keyboard is raised through the fragment's activity, which the check above
                // has proved non-null.
                com.belrito.base.util.AppUtils.showKeyboard(fragment.getActivity());
                return;
            }
            case 4: {
                com.belrito.base.activity.chat.ChatScreen screen = (com.belrito.base.activity.chat.ChatScreen) target;
                // Scrolls to the last adapter position: with 12 messages that is position 11.
                screen.messageList.scrollToPosition(screen.messageAdapter.getItemCount() - 1);
                return;
            }
            case 6:
                ((com.belrito.base.fragment.CommonShippingFragment.ShippingCallback) target).outer.emailInput.requestFocus();
                return;
            // Every kind without a case of its own, which in practice means kind 0, restarts the
            // product loader.
            default:
                ((ProductLoader) this.target).start();
        }
    }

    public a_2(com.belrito.base.fragment.CommonEditProfileFragment fragment) {
        this.kind = 5;
        this.target = fragment;
    }

    /**
     * The chat screen gets kind 4 even though its constructor follows the kind 5 one; the number
     * stored, not the order here, picks the case.
     */
    public a_2(com.belrito.base.activity.chat.ChatScreen screen) {
        this.kind = 4;
        this.target = screen;
    }

    public a_2(com.belrito.base.fragment.CommonShippingFragment.ShippingCallback callback) {
        this.kind = 6;
        this.target = callback;
    }
}
