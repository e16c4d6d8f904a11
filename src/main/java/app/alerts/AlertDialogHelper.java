/*
 * Builds and shows the app's modal alerts. Each show method creates a BelritoAlertDialogBuilder
 * with a title, message and icon, shows it, and then sets fonts, button labels, colours and click
 * listeners on its views. Styling runs after show because styleDialog may look up the negative
 * button in the shown dialog. Button colours come from the shop settings in the default Realm,
 * with fixed hex fallbacks when none are stored. showInstantCartDialog and showRatingDialog build
 * their own dialogs and leave the builder field untouched.
 */
package app.alerts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import java.util.Objects;

import app.handlers.ImageLoader;
import app.handlers.TextViewUtil;

import app.model.ShopModel;

import imaging.ImageRequestManager;
import imaging.ImageRequests;

import com.belrito.R;
import ui.FontSetter;
import io.realm.Realm;

public class AlertDialogHelper {

    /**
     * Used to build every dialog and to resolve dp sizes and drawables; showNoInternetDialog and
     * both warning methods return without showing anything when it is null.
     */
    public Context context;
    /**
     * Replaced by each builder-based show method, so after a second call it refers only to the
     * newest dialog. Listeners receive this helper and DismissClickListener reaches the dialog
     * through this field.
     */
    public BelritoAlertDialogBuilder builder;


    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Applies the medium typeface to the title and buttons and the light typeface to the message,
     * but only when the default Realm holds a shop, shop settings and a font family.
     */
    public static void styleDialog(BelritoAlertDialogBuilder alertDialogFragment, Context context) {
        // Without stored shop settings or a font family, the dialog keeps the builder's default
        // fonts.
        if(AppSettings.getShop(Realm.getDefaultInstance()) == null || AppSettings.getShopSettings(Realm.getDefaultInstance()) == null || AppSettings.getShopSettings(Realm.getDefaultInstance()).getFontFamily() == null) {
            return;
        }
        // Any exception, such as a missing button view, stops the remaining font changes and is
        // only logged. Fonts already set stay applied.
        try {
            alertDialogFragment.titleText.setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
            alertDialogFragment.messageText.setFont(context, AppUtils.getTypeface(context, FontStyle.LIGHT.toString()));
            alertDialogFragment.getPositiveButton().setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
            alertDialogFragment.getCancelButton().setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));
            // When the builder has not set the negative button, it is taken from the shown
            // dialog's view by id. This is why styling has to come after show.
            if(alertDialogFragment.negativeButton == null && alertDialogFragment.dialog != null) {
                alertDialogFragment.negativeButton = alertDialogFragment.dialog.findViewById(R.id.negButton);
            }
            alertDialogFragment.negativeButton.setFont(context, AppUtils.getTypeface(context, FontStyle.MEDIUM.toString()));

        } catch (Exception e) {
            Log.i("sad", "");
        }

    }

    /**
     * Colours the view with the secondary button colours, or with the fixed red and white
     * fallbacks when no shop settings are stored. The rounded background is tinted with that
     * colour and set as the view's background.
     */
    public static void styleRedButton(Context context, TextView textView) {
        ShopModel shopSettings = AppSettings.getShopSettings(Realm.getDefaultInstance());
        String colorCode = shopSettings != null ? shopSettings.getSecondaryButtonColor() : "#F74962";
        String textColor = shopSettings != null ? shopSettings.getSecondaryButtonTextColor() : "#FFFFFF";

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so stored
        // colours must be in a form it accepts, like the "#RRGGBB" fallbacks.
        textView.setTextColor(Color.parseColor(textColor));
        Drawable normal = context.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(normal, Color.parseColor(colorCode));
        textView.setBackgroundDrawable(normal);
    }

    /**
     * Same steps as styleRedButton, but using the primary button colours and a green fallback.
     */
    public static void styleGreenButton(Context context, TextView textView) {
        ShopModel shopSettings = AppSettings.getShopSettings(Realm.getDefaultInstance());
        String colorCode = shopSettings != null ? shopSettings.getPrimaryButtonColor() : "#29D093";
        String textColor = shopSettings != null ? shopSettings.getPrimaryButtonTextColor() : "#FFFFFF";

        textView.setTextColor(Color.parseColor(textColor));
        Drawable normal = context.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(normal, Color.parseColor(colorCode));
        textView.setBackgroundDrawable(normal);

    }

    public void showRatingDialog() {
        // This local builder shadows the field, so a rating dialog never replaces the helper's
        // current alert dialog.
        RatingDialog.Builder builder =
                new RatingDialog.Builder(context);
        // A threshold of 3 and an empty listener are handed to RatingDialog. Both colours use the
        // app theme colour.
        builder.threshold = 3;
        builder.primaryColor = AppUtils.getThemeColor();
        builder.secondaryColor = AppUtils.getThemeColor();
        builder.listener = new RatingDialog.Builder.RatingListener() {
        };

        new RatingDialog(context, builder).show();

    }

    /**
     * Shows a single-button dialog with a fixed discount title, message and icon. The button is
     * relabelled to the go-shopping string and styled green.
     */
    public void showDiscountDialog() {
        builder =
                new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_title_discount),
                        BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_message_discount), null,
                        null, R.drawable.discount_icon, -1);
        builder.show();

        styleDialog(builder, context);

        builder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.cart_button_title_go_shopping));
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DialogDismissClickListener2(this, 1));
        builder.getPositiveButton().setVisibility(View.VISIBLE);

    }

    /**
     * title is upper-cased before use, so it must be non-null. A null buttonTitle falls back to
     * the OK string.
     */
    public void showAlert(int iconId, String title, String message, String buttonTitle, @Nullable final Runnable onDismiss, boolean showCancel) {
        builder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null,
                null, iconId, -1);
        builder.show();
        styleDialog(builder, context);

        if (buttonTitle == null) {
            buttonTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok);
        }

        builder.getPositiveButton().setText(buttonTitle.toUpperCase());
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onDismiss, 8));
        builder.getPositiveButton().setVisibility(View.VISIBLE);

        // With showCancel, the button row is stretched to full width with 8 dp side margins, then
        // a red CANCEL button is shown next to the positive one.
        if(showCancel) {
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

            this.builder.buttonContainer.setLayoutParams(layoutparams);

            builder.getCancelButton().setVisibility(View.VISIBLE);
            TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, builder.getCancelButton());
            styleRedButton(context, builder.getCancelButton());
            builder.getCancelButton().setOnClickListener(new DialogDismissClickListener(this, 1));
        }
    }

    /**
     * Same flow as showAlert, but with the fixed error icon, its own listener code and a different
     * cancel listener class.
     */
    public void showErrorDialog(String title, String message, String buttonTitle, @Nullable final Runnable onDismiss, boolean showCancel) {
        builder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null,
                null, R.drawable.dialog_error_icon, -1);
        builder.show();
        styleDialog(builder, context);

        if (buttonTitle == null) {
            buttonTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok);
        }

        builder.getPositiveButton().setText(buttonTitle.toUpperCase());
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onDismiss, 7));
        builder.getPositiveButton().setVisibility(View.VISIBLE);

        if(showCancel) {
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

            this.builder.buttonContainer.setLayoutParams(layoutparams);

            builder.getCancelButton().setVisibility(View.VISIBLE);
            TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, builder.getCancelButton());
            styleRedButton(context, builder.getCancelButton());
            builder.getCancelButton().setOnClickListener(new DismissDelayClickListener(this, 3));
        }
    }

    /**
     * Returns at once when instant cart is off or no shop settings are stored.
     */
    public void showInstantCartDialog() {
        // Unlike the builder-based alerts, this dialog inflates its own layout and keeps the
        // dialog in a local variable.
        ShopModel shopSettings = AppSettings.getShopSettings(Realm.getDefaultInstance());
        if (shopSettings == null || !shopSettings.isInstantCartEnabled()) {
            return;
        }

        // The same style resource is used both as the theme wrapper and as the window animation
        // style.
        int style = R.style.DialogTheme;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, style));

        builder.setView(R.layout.layout_instant_cart);

        final AlertDialog dialog = builder.create();
        // The window or its attributes can be null, so the animation is set only when both exist.
        if (dialog.getWindow() != null
                && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = style;
        }
        // Not cancelable, so back presses and outside touches are ignored; only the two buttons
        // close it.
        dialog.setCancelable(false);

        // A transparent window background lets the inflated layout draw its own shape.
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog installs its content view only when it is created, so the views below are
        // looked up after show; before that, findViewById would return null.
        dialog.show();

        ImageView giftImageView = dialog.findViewById(R.id.giftDialogIv);
        BelritoTextView goToCartBtn = dialog.findViewById(R.id.goToCartBtn);
        BelritoTextView contentTv = dialog.findViewById(R.id.contentTv);
        BelritoTextView titleTv = dialog.findViewById(R.id.titleTv);
        BelritoTextView continueBtn = dialog.findViewById(R.id.continueBtn);

        FontSetter.setFont(FontStyle.DEFAULT, context, goToCartBtn, context);
        FontSetter.setFont(FontStyle.DEFAULT, context, continueBtn, context);
        FontSetter.setFont(FontStyle.DEFAULT, context, contentTv, context);
        FontSetter.setFont(FontStyle.MEDIUM, context, titleTv, context);

        // The view with id alpha is hidden every time this dialog opens.
        dialog.findViewById(R.id.alpha).setVisibility(View.GONE);

        ImageRequestManager options = ImageRequests.forContext(context);
        ImageLoader.loadImage(R.drawable.instant_cart_icon, options, giftImageView);
        styleGreenButton(context, goToCartBtn);
        styleRedButton(context, continueBtn);
        // Dismisses first, then starts the activity class that AppUtils resolves for the "basket"
        // key.
        goToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Throws ClassCastException if context is not a BelritoBaseActivity.
                Objects.requireNonNull((BelritoBaseActivity) context);
                Class basketClass = AppUtils.getActivityClass("basket", false);
                Intent intent = new Intent(context, basketClass);
                context.startActivity(intent);
            }
        });

        // Continue only closes the dialog and leaves the cart untouched.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void showNoInternetDialog(@Nullable final Runnable onTryAgain, boolean showCancel, @Nullable final Runnable onCancel) {
        if(context == null) {
            return;
        }
        // The title and message are fixed strings; only the button behaviour depends on the
        // arguments.
        builder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.connection_error).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content), null,
                null, R.drawable.no_internet_icon, -1);
        builder.show();
        styleDialog(builder, context);

        // If the positive button is missing, the dialog stays shown with its default buttons and
        // no try-again action.
        if(builder.getPositiveButton() == null) {
            return;
        }
        TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(),
                R.string.application_alert_button_title_try_again, builder.getPositiveButton());
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onTryAgain, 2));
        builder.getPositiveButton().setVisibility(View.VISIBLE);

        // The button row gets full width and 8 dp margins even when the cancel button ends up
        // hidden.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

        builder.buttonContainer.setLayoutParams(layoutparams);

        // The cancel button is styled and labelled before its visibility is decided, so it is
        // ready if shown.
        styleRedButton(context, builder.getCancelButton());
        TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(),
                R.string.button_title_cancel, builder.getCancelButton());

        if(!showCancel) {
            builder.getCancelButton().setVisibility(View.GONE);
        } else {
            // The cancel button gets a null runnable, so it only dismisses; onCancel is not passed
            // to it.
            builder.getCancelButton().setOnClickListener(new DelayedDismissClickListener(this, null, 3));
            builder.getCancelButton().setVisibility(View.VISIBLE);

        }

    }

    public void showOrderSuccessDialog(@Nullable final Runnable onDismiss) {
        builder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_order_succes), null,
                null, R.drawable.order_success_icon, -1);
        builder.show();
        styleDialog(builder, context);
        TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_ok, builder.getPositiveButton());
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onDismiss, 11));
        builder.getPositiveButton().setVisibility(View.VISIBLE);
        // The checkout id is cleared as soon as the dialog is shown, not when it is dismissed.
        AppUtils.setCheckoutId(null);
    }

    public void showOutOfStockDialog(@Nullable final Runnable onDismiss) {
        builder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_title).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_content), null,
                null, R.drawable.stockalert, -1);
        builder.show();
        styleDialog(builder, context);
        // setAllCaps upper-cases the label at display time, while the other methods call
        // toUpperCase on the string.
        builder.getPositiveButton().setAllCaps(true);

        builder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_button));
        // This dialog's only button is styled with the red secondary colours rather than green.
        styleRedButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setVisibility(View.VISIBLE);
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onDismiss, 4));
    }

    /**
     * yesTitle, noTitle and title are all upper-cased, so none may be null. The cancel button is
     * always shown here.
     */
    public void showQuestionDialog(String title, String message, @Nullable final Runnable onYesClick, String yesTitle, String noTitle) {
        builder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null,
                null, R.drawable.question_icon, -1);
        builder.show();
        styleDialog(builder, context);

        builder.getPositiveButton().setText(yesTitle.toUpperCase());
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onYesClick, 1));
        builder.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

        builder.buttonContainer.setLayoutParams(layoutparams);
        builder.getCancelButton().setVisibility(View.VISIBLE);
        builder.getCancelButton().setText(noTitle.toUpperCase());
        styleRedButton(context, builder.getCancelButton());
        builder.getCancelButton().setOnClickListener(new DismissDelayClickListener(this, 1));
    }

    public void showWarningDialog(String text, String positiveTitle, @Nullable final Runnable onPositiveTask, final boolean showCancel) {

        if(context == null) {
            return;
        }

        builder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), text, null,
                null, R.drawable.warning_icon, -1);
        builder.show();
        styleDialog(builder, context);

        // The default label is upper-cased here and again on the next use, which has no further
        // effect. A caller-supplied title is upper-cased only by the later call.
        if (positiveTitle == null) {
            positiveTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok);
            positiveTitle = positiveTitle.toUpperCase();
        }

        // The button null checks let the dialog stay open without crashing when the builder lacks
        // a view.
        if(builder.getPositiveButton() != null) {
            builder.getPositiveButton().setText(positiveTitle.toUpperCase());
            styleGreenButton(context, builder.getPositiveButton());
            builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onPositiveTask, 0));
            builder.getPositiveButton().setVisibility(View.VISIBLE);
        }

        if (showCancel && builder.getCancelButton() != null) {
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

            builder.buttonContainer.setLayoutParams(layoutparams);
            builder.getCancelButton().setVisibility(View.VISIBLE);
            TextViewUtil.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, builder.getCancelButton());
            styleRedButton(context, builder.getCancelButton());
            // Cancel gets the plain dismiss listener, so onPositiveTask runs only from the
            // positive button.
            builder.getCancelButton().setOnClickListener(new DialogDismissClickListener(this, 0));
        }

    }

    /**
     * Like showWarningDialog, but the cancel button has a caller-supplied label and its own
     * onCancel callback. There are no null checks on the buttons, and cancelTitle must be non-null
     * when showCancel is true.
     */
    public void showWarningDialogWithOptions(String text, String positiveTitle, @Nullable final Runnable onPositiveTask, final boolean showCancel, String cancelTitle, @Nullable final Runnable onCancel) {

        if(context == null) {
            return;
        }

        builder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(), text, null,
                null, R.drawable.warning_icon, -1);
        builder.show();
        styleDialog(builder, context);

        if (positiveTitle == null) {
            positiveTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok);
            positiveTitle = positiveTitle.toUpperCase();
        }

        builder.getPositiveButton().setText(positiveTitle.toUpperCase());
        styleGreenButton(context, builder.getPositiveButton());
        builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(this, onPositiveTask, 5));
        builder.getPositiveButton().setVisibility(View.VISIBLE);

        if (showCancel) {
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);

            builder.buttonContainer.setLayoutParams(layoutparams);
            builder.getCancelButton().setVisibility(View.VISIBLE);
            builder.getCancelButton().setText(cancelTitle.toUpperCase());
            styleRedButton(context, builder.getCancelButton());
            builder.getCancelButton().setOnClickListener(new DelayedDismissClickListener(this, onCancel, 6));
        }

    }
}
