/*
 * Handles the response of a chat list request. On failure it logs the error with the device id,
 * the tag and a visitor id, then reports false to the callback. On success it converts each Chat
 * and its messages into ChatItem and ChatMessage objects, replaces the application's chatItems
 * list, posts an UpdateEvent and reports true.
 */
package app.alerts;

import app.events.UpdateEvent;
import app.model.Customer;
import app.model.ChatItem;
import app.model.ChatMessage;
import app.shop.api.ActionCallback;
import app.shop.api.ErrorLogger;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import io.realm.Realm;

public class ChatLoadCallback implements ApiCallback {
  public final ActionCallback callback;
  public final String deviceId;
  public final String tag;

  public ChatLoadCallback(String deviceId, String tag, ActionCallback callback) {
    this.deviceId = deviceId;
    this.tag = tag;
    this.callback = callback;
  }

  @Override
  public void onFailure(ApiException e, int statusCode, Map map) {
    // The visitor id is the stored customer's email, or else the "email" preference, which
    // defaults to "".
    String visitorId = "";
    Customer address = AppSettings.findAddress(Realm.getDefaultInstance());
    if (address != null) {
      visitorId = address.getEmail();
    } else {
      visitorId =
          BelritoApplication.instance.preferences.getString("email", "");
    }
    // The item, status, type and date values are concatenated from null, so each one reads "null"
    // in the log.
    ErrorLogger.log("deviceId:" + deviceId + ", " +
                    "itemId:" + null + ", " +
                    "status:" + null + ", " +
                    "type:" + null + ", " +
                    "updateDate:" + null + ", " +
                    "visitorId:" + visitorId,
                e,
                "MarketApp",
                "/api/chats",
                tag
                );
    callback.onResult(false);
  }

  @Override
  public void onSuccess(Object result, int statusCode, Map map) {
    // A null result skips everything below, including the callback.
    List<Chat> chatList = (List<Chat>) result;
    if (chatList != null) {
      BelritoApplication application = BelritoApplication.instance;
      ArrayList<ChatItem> chatItemList = new ArrayList<>();
      for (Chat chat : chatList) {
        ChatItem chatItem = new ChatItem();
        chatItem.id = chat.a();
        chatItem.createDate = chat.f();
        if(chat.c() != null) {
          chat.c().toString();
        }
        // Each chat's message list is iterated directly and must not be null.
        List<Message> messageList = chat.b();
        ArrayList<ChatMessage> messageItemList = new ArrayList<>();
        for (Message message : messageList) {
          ChatMessage messageItem = new ChatMessage();
          // A missing date or type becomes "" rather than null, so every message carries non-null
          // strings for both.
          if(message.m() != null) {
            messageItem.createDate = message.m().toString();
          } else {
            messageItem.createDate = "";
          }
          messageItem.id = message.b();
          messageItem.chatId = message.c();
          messageItem.text = message.n();
          messageItem.senderName = message.e();
          if(message.o() != null) {
            messageItem.type = message.o().getValue();
          } else {
            messageItem.type = "";
          }
          messageItem.senderId = message.f();
          messageItem.mediaUrl = message.h();
          messageItem.productId = message.d();
          messageItem.variantId = message.g();
          messageItem.orderId = message.i();
          messageItem.collectionId = message.j();
          messageItem.link = message.k();
          messageItem.formattedText = AppUtils.format(message.l());
          messageItem.deviceId = message.a();
          messageItemList.add(messageItem);
        }
        chatItem.messages = messageItemList;
        if(chat.e() != null) {
          chat.e().getValue();
        }
        chatItem.updateDate = chat.d();
        chatItemList.add(chatItem);
      }
      // The list is assigned before the event is posted, so subscribers reacting to "update"
      // already read the new chats; the previous list is replaced, not merged.
      application.chatItems = chatItemList;
      org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateEvent("update"));
      callback.onResult(true, "");
    }
  }

  /**
   * Empty progress hooks: the byte counts passed to b and d are ignored.
   */
  @Override
  public void b(long bytesWritten, long contentLength, boolean done) {

  }

  @Override
  public void d(long bytesRead, long contentLength, boolean done) {

  }
}
