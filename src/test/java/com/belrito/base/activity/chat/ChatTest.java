/*
 * Robolectric tests drive the app through AppRun from the main screen into the conversation list,
 * write a new message to the shop, and check that it reaches both the list and the application's
 * stored chatItems. One test runs as a guest, known only by a fresh random ANDROID_ID after
 * logout. The other signs in, counts the conversations, sends, then opens the new conversation and
 * replies in it. Every wait goes through app.runUntil with a timeout in milliseconds, and the
 * assertTrue around it fails when the condition is not met in time.
 */
package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainActivity;

import app.model.ChatItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** The conversations from the menu, a new message to the shop, and a reply in its conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Runs after each test so the messages sent here do not carry over into the next test's server
     * state.
     */
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** Taps the side menu's messages entry. */
    private static ChatListScreen openChats(AppRun app, Theme1MainActivity main) {
        // Every menu entry is checked, and only MenuItem instances of type SHOPNEY_MESSAGE are
        // clicked. The loop does not stop at a match. If no entry matches, nothing opens and the
        // wait below fails after 5 seconds.
        for (int i = 0; i < main.menuItems.size(); i++) {
            if (main.menuItems.get(i) instanceof app.model.MenuItem
                    && "SHOPNEY_MESSAGE".equals(((app.model.MenuItem) main.menuItems.get(i)).getType())) {
                // No row view is passed, and the position doubles as the item id.
                main.menuListView.performItemClick(null, i, i);
            }
        }
        assertTrue(app.runUntil(() -> app.current instanceof ChatListScreen, 5000));
        return (ChatListScreen) app.current;
    }

    @Test
    public void aGuestsMessageIsListedInItsOwnConversation() {
        // A guest is known to the backend by its device (the session's).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "guest-" + UUID.randomUUID());
        // Logging out after reaching the main screen makes the list load as the guest tied to the
        // random device id.
        AppRun app = AppRun.toMainScreen();
        AppUtils.logoutCustomer();
        ChatListScreen list = openChats(app, (Theme1MainActivity) app.current);
        // A fresh device id has no conversations, so once loading ends the empty view must be the
        // one shown.
        assertTrue(app.runUntil(() -> list.progressView.getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        list.findViewById(R.id.chat_list_new).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof MessageScreenActivity, 5000));
        MessageScreenActivity writer = (MessageScreenActivity) app.current;
        writer.messageInput.setText("Is the linen shirt lined?");
        // The action view sends the typed text as a new conversation.
        writer.actionView.performClick();
        // The count reads the stored conversations at once; the list's own answer reaches the screen a post later.
        assertTrue(app.runUntil(() -> app.current == list && list.adapter.getItemCount() == 1 && list.progressView.getVisibility() == View.GONE, 10000));
        // With one row in the list, the empty view must be hidden again.
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // The guest's only conversation sits at index 0, and its first message is the text just
        // sent.
        assertEquals("Is the linen shirt lined?", ((ChatItem) BelritoApplication.instance.chatItems.get(0)).messages.get(0).text);
    }

    @Test
    public void messageIsSentAndReadBackInItsConversation() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        // The conversations are the signed-in customer's.
        app.open(new Intent(main, CommonLoginActivity.class));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        // Both conditions are needed: a stored customer id and the login screen closing.
        assertTrue(app.runUntil(() -> AppUtils.getCustomerId() != null && login.isFinishing(), 15000));
        // openChats taps the main screen's side menu, so the current screen is pointed back at the
        // main activity.
        app.current = main;
        ChatListScreen list = openChats(app, main);
        assertTrue(app.runUntil(() -> list.progressView.getVisibility() == View.GONE, 10000));
        // The count is taken after loading ends, so the later before + 1 compares two fully loaded
        // lists.
        int before = list.adapter.getItemCount();

        // The random suffix keeps the text unique, so the search below finds this run's
        // conversation among any older ones.
        String text = "Do you ship to Austria? " + UUID.randomUUID();
        list.findViewById(R.id.chat_list_new).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof MessageScreenActivity, 5000));
        MessageScreenActivity writer = (MessageScreenActivity) app.current;
        writer.messageInput.setText(text);
        writer.actionView.performClick();
        assertTrue(app.runUntil(writer::isFinishing, 10000));
        // The writer must close with RESULT_OK for the list to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        // The result goes back to the list that asked for it (AppRun hands it on, as the system does): it loads once more.
        assertTrue(app.runUntil(() -> app.current == list && list.adapter.getItemCount() == before + 1
                && list.progressView.getVisibility() == View.GONE, 10000));

        // The loop keeps the last conversation whose first message equals the text.
        int position = -1;
        for (int i = 0; i < BelritoApplication.instance.chatItems.size(); i++) {
            if (text.equals(((ChatItem) BelritoApplication.instance.chatItems.get(i)).messages.get(0).text)) {
                position = i;
            }
        }
        RecyclerView rows = list.findViewById(R.id.chat_list);
        // The RecyclerView binds rows only for positions it has laid out, so it is given an
        // explicit 1080×1920 size.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.scrollToPosition(position);
        // The second layout binds the row scrolled to. Without it,
        // findViewHolderForAdapterPosition would have no holder for that position.
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof ChatScreen, 5000));
        ChatScreen chat = (ChatScreen) app.current;
        // The opened conversation starts with the message sent from the writer.
        assertEquals(text, chat.messageAdapter.messages.get(0).text);
        chat.messageInput.setText("And to Switzerland?");
        chat.sendButton.performClick();
        // Two messages means the original plus the reply.
        assertTrue(app.runUntil(() -> chat.messageAdapter.getItemCount() == 2, 10000));
        assertEquals("And to Switzerland?", chat.messageAdapter.messages.get(1).text);
    }
}
