/*
 * Shows one conversation from the application's chatItems, chosen by the "threadId" index extra,
 * and sends new text to it. The send button's activated state follows whether the trimmed input is
 * non-empty. A click with text runs a ReviewUpdateTask, and sendMessage builds the backend
 * Message, clears the input and sends the message asynchronously with ChatMessageListener handling
 * both answers. MessageAdapter is bound to the conversation's own message list. Image rows load
 * their bitmap with Glide and open CommonShowPhotoActivity on tap; text rows of type DISCOUNT open
 * the discount dialog.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.model.ChatItem;
import app.model.ChatMessage;
import app.model.Customer;
import app.task.ReviewUpdateTask;

import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;

import java.util.List;
import java.util.UUID;
import io.realm.Realm;

/**
 * The messages of one conversation (extra "threadId": its index in the application's chatItems).
 * A message written here is sent to the backend and listed once the backend has it. Images open
 * full screen; a discount message shows the discount dialog.
 */
public class ChatScreen extends BelritoBaseActivity {

    public static int $r8$clinit;

    /**
     * Index into chatItems, read from the extra with a default of 0; onCreate checks it and
     * sendMessage reuses it.
     */
    public int threadId;
    public MessageAdapter messageAdapter;
    public RecyclerView messageList;
    public EditText messageInput;
    public View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        threadId = getIntent().getIntExtra("threadId", 0);
        List<?> chats = BelritoApplication.instance.chatItems;
        // Guards the get and the cast below. A null list, or an index outside 0..size-1 (for
        // example 3 in a list of 3), goes to the not-found handling and the rest of the setup is
        // skipped.
        if (chats == null || threadId < 0 || threadId >= chats.size()) {
            AppUtils.handleNotFound(this);
            return;
        }
        findViewById(R.id.chat_back).setOnClickListener(v -> onBackPressed());
        messageList = findViewById(R.id.chat_messages);
        messageInput = findViewById(R.id.chat_input);
        sendButton = findViewById(R.id.chat_send);
        // The adapter receives the conversation's messages list object itself, so after a notify
        // it shows whatever has been added to that list.
        messageAdapter = new MessageAdapter(this, ((ChatItem) chats.get(threadId)).messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the end of the list, where the latest messages are, in view
        // at the bottom.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input made only of spaces leaves the button inactive; the click
                // listener still fires, so it repeats the check itself.
                sendButton.setActivated(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(v -> {
            String text = messageInput.getText().toString().trim();
            // Empty or whitespace-only text is never sent, and what is sent is the trimmed text.
            if (!TextUtils.isEmpty(text)) new ReviewUpdateTask(this, text).run();
        });
    }

    /** Sends the text to this conversation; ChatMessageListener lists it once the backend has it. */
    public void sendMessage(String text) {
        // Reads chatItems again with the stored index; onCreate checked that index against the
        // list as it was at that time.
        ChatItem chat = (ChatItem) BelritoApplication.instance.chatItems.get(threadId);
        Message body = new Message();
        body.setChatId(chat.id);
        body.setText(text);
        body.setType(Message.TypeEnum.TEXT);
        body.setDeviceId(AppUtils.getDeviceId());
        // The sender is the stored user's email if there is one, otherwise the "email" preference,
        // falling back to the device id when that preference is absent.
        Customer customer = AppSettings.getCurrentUser(Realm.getDefaultInstance());
        body.setSenderId(customer != null ? customer.getEmail() : BelritoApplication.instance.preferences.getString("email", AppUtils.getDeviceId()));
        // The input is cleared before the request is made, whatever the request's outcome.
        messageInput.setText("");
        messageList.post(new androidx.constraintlayout.helper.widget.a_2(this));
        try {
            ChatEndpointsApi api = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
            // A new random UUID is put into the map api.a.b under the request-id header name, and
            // the auth token is passed to api.a.l, both before the asynchronous send.
            api.a.b.put("x-shopney-request-id", UUID.randomUUID().toString());
            api.a.l(BelritoApplication.instance.authToken);
            api.sendMessageAsync(body, new ChatMessageListener(this));
        } catch (Exception e) {
            showSendError();
        }
    }

    public void showSendError() {
        // Posted to the UI thread because ChatMessageListener calls this from the API callback.
        runOnUiThread(() -> new AlertDialogHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok).toUpperCase(), null, false));
    }

    /** The messages of the conversation: text rows and image rows. */
    public static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ChatScreen this$0;
        public final List<ChatMessage> messages;

        public MessageAdapter(ChatScreen screen, List<ChatMessage> messages) {
            this.this$0 = screen;
            this.messages = messages;
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessage message = messages.get(position);
            // View type 1 (image row) is chosen only when the type is "IMAGE" and a media URL is
            // present. Every other message, including an IMAGE message with no URL, becomes a type
            // 0 text row.
            return "IMAGE".equals(message.type) && !TextUtils.isEmpty(message.mediaUrl) ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new ImageViewHolder(this, inflater.inflate(R.layout.item_chat_image, parent, false));
            }
            return new TextViewHolder(this, inflater.inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // The holder's class, fixed by getItemViewType, decides which bind runs.
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).bind(message);
            } else {
                ((TextViewHolder) holder).bind(message);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public static class TextViewHolder extends RecyclerView.ViewHolder {
            public final MessageAdapter adapter;
            public final TextView senderView;
            public final TextView textView;

            public TextViewHolder(MessageAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                senderView = itemView.findViewById(R.id.message_sender);
                textView = itemView.findViewById(R.id.message_text);
            }

            public void bind(ChatMessage message) {
                senderView.setText(message.senderName != null ? message.senderName : "");
                textView.setText(message.text != null ? message.text : "");
                if ("DISCOUNT".equals(message.type)) {
                    // The listener is set or cleared on every bind because holders are reused;
                    // without the clearing branch, a recycled row that last showed a DISCOUNT
                    // message would keep opening the dialog.
                    itemView.setOnClickListener(v -> new AlertDialogHelper(adapter.this$0).showDiscountDialog());
                } else {
                    itemView.setOnClickListener(null);
                }
            }
        }

        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            public final MessageAdapter adapter;
            public final TextView senderView;
            public final ImageView imageView;
            /**
             * The message bound most recently; the Glide callback compares against it so that a
             * late bitmap meant for an earlier message is dropped.
             */
            private ChatMessage boundMessage;

            public ImageViewHolder(MessageAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                senderView = itemView.findViewById(R.id.message_sender);
                imageView = itemView.findViewById(R.id.message_image);
            }

            public void bind(ChatMessage message) {
                senderView.setText(message.senderName != null ? message.senderName : "");
                // Cleared first, so a reused holder does not show the previous message's image
                // while the new one loads.
                imageView.setImageDrawable(null);
                boundMessage = message;
                Glide.with(adapter.this$0).asBitmap().load(message.mediaUrl).into(new s0.g_2() {
                    @Override
                    public void a(Object resource, r0.c_2 transition) {
                        // For example, a holder is bound to message A, then reused for message B
                        // before A's bitmap arrives. A's callback sees that boundMessage is B and
                        // returns without doing anything.
                        if (boundMessage != message) return;
                        new ReviewUpdateTask(ImageViewHolder.this, (android.graphics.Bitmap) resource).run();
                    }
                });
                // The listener captures this bind's message and passes its URL, with "chat" as the
                // "from" extra, to the photo screen.
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(adapter.this$0, CommonShowPhotoActivity.class);
                    intent.putExtra("url", message.mediaUrl);
                    intent.putExtra("from", "chat");
                    adapter.this$0.startActivity(intent);
                });
            }
        }
    }
}
