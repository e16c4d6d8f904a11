/*
 * Collects and checks a product review, then sends it through the reviews API. onCreate wires
 * every field to a ReviewFocusListener that is given its title and frame (the body gets its
 * drawable). sendReview marks the bad fields, stops on a missing field or rating, and otherwise
 * builds the request. The outcome reaches ReviewCreateCallback, either from the async call or
 * directly when sending throws.
 */
package com.belrito.base.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.UUID;

import app.alerts.AlertDialogHelper;
import app.handlers.ReviewCreateCallback;
import app.handlers.ReviewFocusListener;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Writes a review of the product (extra "productId"): stars, name, e-mail, title and text. Empty or
 * wrong fields are marked until they get the focus again; the result shows a success or an error
 * dialog, and the success dialog closes the screen.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    public String productId;
    public MaterialRatingBar ratingBar;
    public EditText nameEt;
    public EditText emailEt;
    public EditText titleEt;
    public EditText bodyEt;
    public BelritoTextView nameTitleTv;
    public BelritoTextView emailTitleTv;
    public BelritoTextView titleTitleTv;
    public BelritoTextView bodyTitleTv;
    public FrameLayout nameFrame;
    public FrameLayout emailFrame;
    public FrameLayout titleFrame;
    /**
     * The body has no frame, so its border is this drawable, whose stroke turns to the error
     * color.
     */
    public GradientDrawable bodyBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        ratingBar = findViewById(R.id.create_review_rating);
        nameEt = findViewById(R.id.create_review_name_et);
        emailEt = findViewById(R.id.create_review_email_et);
        titleEt = findViewById(R.id.create_review_title_et);
        bodyEt = findViewById(R.id.create_review_body_et);
        nameTitleTv = findViewById(R.id.create_review_name_title);
        emailTitleTv = findViewById(R.id.create_review_email_title);
        titleTitleTv = findViewById(R.id.create_review_title_title);
        bodyTitleTv = findViewById(R.id.create_review_body_title);
        nameFrame = findViewById(R.id.create_review_name_frame);
        emailFrame = findViewById(R.id.create_review_email_frame);
        titleFrame = findViewById(R.id.create_review_title_frame);
        bodyBackground = new GradientDrawable();
        // Opaque white fill, with a one-unit border in the divider color.
        bodyBackground.setColor(0xFFFFFFFF);
        AppUtils.setStrokeColor(this, bodyBackground, getResources().getColor(R.color.base_divider), 1);
        bodyEt.setBackground(bodyBackground);
        nameEt.setOnFocusChangeListener(new ReviewFocusListener(this, nameTitleTv, nameFrame));
        emailEt.setOnFocusChangeListener(new ReviewFocusListener(this, emailTitleTv, emailFrame));
        titleEt.setOnFocusChangeListener(new ReviewFocusListener(this, titleTitleTv, titleFrame));
        // The body's listener gets the drawable instead of a frame, to match how the body is
        // marked.
        bodyEt.setOnFocusChangeListener(new ReviewFocusListener(this, bodyTitleTv, bodyBackground));
        findViewById(R.id.create_review_back_iv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.create_review_send_btn).setOnClickListener(v -> sendReview());
    }

    /** Checks the fields; when they are all right, sends the review. */
    public void sendReview() {
        AppUtils.hideKeyboard(this);
        // The fields give up the focus, so a marked field that is tapped again gets it back.
        findViewById(R.id.create_review_root).requestFocus();
        int error = getResources().getColor(R.color.base_dark_pink);
        // Every field is checked rather than stopping at the first bad one, so all wrong fields
        // are marked at once.
        boolean valid = true;
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            markError(nameTitleTv, nameFrame, error);
            valid = false;
        }
        // The e-mail has to match Android's address pattern; an empty field fails as well.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailEt.getText().toString().trim()).matches()) {
            markError(emailTitleTv, emailFrame, error);
            valid = false;
        }
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            markError(titleTitleTv, titleFrame, error);
            valid = false;
        }
        if (TextUtils.isEmpty(bodyEt.getText().toString().trim())) {
            // The body is marked through its title and border stroke, not through a frame like the
            // other fields.
            bodyTitleTv.setTextColor(error);
            AppUtils.setStrokeColor(this, bodyBackground, error, 1);
            valid = false;
        }
        String okTitle = getString(R.string.button_title_ok).toUpperCase();
        if (!valid) {
            new AlertDialogHelper(this).showWarningDialog(getString(R.string.write_review_fields_missing), okTitle, null, false);
            return;
        }
        // The stars are checked only once the fields pass; a rating below 1 means no star was
        // given.
        if (ratingBar.getRating() < 1) {
            new AlertDialogHelper(this).showWarningDialog(getString(R.string.write_review_rating_missing), okTitle, null, false);
            return;
        }
        CreateProductReviewRequest request = new CreateProductReviewRequest();
        request.setShopifyProductId(productId);
        // The float rating is rounded to a whole number, so 3.5 is sent as 4.
        request.setRating(Math.round(ratingBar.getRating()));
        request.setAuthorName(nameEt.getText().toString().trim());
        request.setAuthorEmail(emailEt.getText().toString().trim());
        request.setTitle(titleEt.getText().toString().trim());
        request.setBody(bodyEt.getText().toString().trim());
        ReviewCreateCallback callback = new ReviewCreateCallback(this);
        try {
            // A fresh random id is made for each send and given to both the API and its callback.
            String requestId = UUID.randomUUID().toString();
            IntegrationEndpointsApi api = CommonReviewListActivity.reviewsApi(requestId);
            api.createReviewAsync(request, new app.shop.api.ReviewCreateCallback(request, requestId, callback, productId));
        } catch (Exception e) {
            callback.onResult(false);
        }
    }

    /**
     * Marks a framed field by coloring its title and its frame's background.
     */
    private void markError(BelritoTextView titleView, FrameLayout frame, int color) {
        titleView.setTextColor(color);
        frame.setBackgroundColor(color);
    }
}
