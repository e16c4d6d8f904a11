/*
 * Composes one message to the shop for the conversation given in the "conversationId" extra,
 * attaching the "metadata" extra. The send view's listener is a SendMessageAction built on this
 * activity. sendMessage builds the backend Message and sends it asynchronously. Both outcomes are
 * moved to the UI thread: a failure runs DispatchRunnable with the status code, and a success runs
 * a_2 with this activity. The close view uses the shared ViewClickHandler.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.callback.ViewClickHandler;
import app.dispatch2.DispatchRunnable;
import app.model.Customer;

import chat.SendMessageAction;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import io.realm.Realm;

/**
 * Writes a message to the shop: a new conversation, or the one of the extra "conversationId". Opened
 * from a product (extra "productId"), the message is about that product. Once sent the screen
 * closes with RESULT_OK; an error shows the not-found handling or a "try again" dialog.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    public static int id;

    public String conversationId;
    public String productId;
    public String messageMetadata;
    public EditText messageInput;
    public View actionView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        conversationId = getIntent().getStringExtra("conversationId");
        productId = getIntent().getStringExtra("productId");
        messageMetadata = getIntent().getStringExtra("metadata");
        messageInput = findViewById(R.id.message_input);
        actionView = findViewById(R.id.message_send);
        loadingView = findViewById(R.id.message_loading);
        // The send view starts activated and stays that way, unlike the chat screen, where it
        // follows the input.
        actionView.setActivated(true);
        actionView.setOnClickListener(new SendMessageAction(this));
        findViewById(R.id.message_close).setOnClickListener(new ViewClickHandler(this));
    }

    /** Sends the message; the answer closes the screen or shows the error on the main thread. */
    public void sendMessage(String conversationId, String text, String metadata) {
        Message body = new Message();
        // conversationId is null when the extra was missing, and it is passed on as it is.
        body.setChatId(conversationId);
        body.setText(text);
        body.setMetadata(metadata);
        body.setDeviceId(AppUtils.getDeviceId());
        Customer customer = AppSettings.getCurrentUser(Realm.getDefaultInstance());
        // Same sender rule as the chat screen: the stored user's email, else the "email"
        // preference, else the device id.
        body.setSenderId(customer != null ? customer.getEmail() : BelritoApplication.instance.preferences.getString("email", AppUtils.getDeviceId()));
        // With a product id the message carries that id and type PRODUCT; without one it is plain
        // TEXT.
        if (productId != null) {
            body.setProductId(productId);
            body.setType(Message.TypeEnum.PRODUCT);
        } else {
            body.setType(Message.TypeEnum.TEXT);
        }
        try {
            ChatEndpointsApi api = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
            api.a.b.put("x-shopney-request-id", UUID.randomUUID().toString());
            api.a.l(BelritoApplication.instance.authToken);
            api.sendMessageAsync(body, new ApiCallback<Message>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    // The failed answer's status code goes to DispatchRunnable on the UI thread;
                    // an ApiException thrown below takes the same path with its own code.
                    runOnUiThread(new DispatchRunnable(MessageScreenActivity.this, statusCode));
                }

                @Override
                public void onSuccess(Message result, int statusCode, Map<String, List<String>> headers) {
                    // Moved to the UI thread because this callback may arrive on another thread.
                    runOnUiThread(new androidx.constraintlayout.helper.widget.a_2(MessageScreenActivity.this));
                }
            });
        } catch (ApiException e) {
            runOnUiThread(new DispatchRunnable(this, e.getCode()));
        }
    }
}
