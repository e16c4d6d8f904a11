/*
 * Receives the backend's answer to a message sent from ChatScreen. A failure calls the screen's
 * showSendError. A success copies the returned Message field by field into an app ChatMessage,
 * then posts a ReviewUpdateTask built from this listener and that message to the main looper. The
 * listener keeps the screen so that both paths can reach it.
 */
package com.belrito.base.activity.chat;

import android.os.Handler;
import android.os.Looper;

import app.model.ChatMessage;
import app.task.ReviewUpdateTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

import java.util.List;
import java.util.Map;

/**
 * The backend's answer to a message sent from the chat screen: the stored message is added to the
 * conversation on the main thread, a failure shows the error.
 */
public class ChatMessageListener implements ApiCallback<Message> {
    public final ChatScreen chatScreen;

    public ChatMessageListener(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        chatScreen.showSendError();
    }

    @Override
    public void onSuccess(Message result, int statusCode, Map<String, List<String>> responseHeaders) {
        ChatMessage message = new ChatMessage();
        message.id = result.b();
        message.chatId = result.c();
        // A null date or type is stored as an empty string; every other field is copied exactly as
        // returned, nulls included.
        message.createDate = result.m() != null ? result.m().toString() : "";
        message.text = result.n();
        message.senderName = result.e();
        message.senderId = result.f();
        message.type = result.o() != null ? result.o().getValue() : "";
        message.mediaUrl = result.h();
        message.productId = result.d();
        message.variantId = result.g();
        message.orderId = result.i();
        message.collectionId = result.j();
        message.link = result.k();
        message.formattedText = com.belrito.base.util.AppUtils.format(result.l());
        message.deviceId = result.a();
        // Posting to the main looper's Handler puts the task on the UI thread, whichever thread
        // delivered this callback.
        new Handler(Looper.getMainLooper()).post(new ReviewUpdateTask(this, message));
    }
}
