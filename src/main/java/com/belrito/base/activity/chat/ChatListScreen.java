/*
 * Lists the visitor's conversations, which are held in the application's chatItems, through
 * ChatListAdapter. loadChats runs when the screen is created and again after the new-message
 * screen returns RESULT_OK. The screen stays registered with the default EventBus from onCreate to
 * onDestroy and redraws the list on each UpdateEvent. loadChats shows a progress view until its
 * task calls back, then shows the empty view if the adapter has no rows. Tapping a row calls
 * openChat with the row's position, which ChatScreen then uses as an index into chatItems.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback.ViewClickHandler;
import app.events.UpdateEvent;
import app.task.ReviewUpdateTask;

/**
 * The visitor's conversations with the shop, loaded from the backend; a conversation opens its
 * messages, "new message" writes to the shop and the list is loaded again once it is sent.
 */
public class ChatListScreen extends BelritoBaseActivity {

    public static int id;
    /**
     * Request code for MessageScreenActivity; onActivityResult matches on it, so only a successful
     * send from that screen reloads the list.
     */
    public static final int REQUEST_NEW_MESSAGE = 31;

    public ChatListAdapter adapter;
    public View progressView;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        progressView = findViewById(R.id.chat_list_progress);
        emptyView = findViewById(R.id.chat_list_empty);
        findViewById(R.id.chat_list_back).setOnClickListener(new ViewClickHandler(this));
        findViewById(R.id.chat_list_new).setOnClickListener(v ->
                startActivityForResult(new Intent(this, MessageScreenActivity.class), REQUEST_NEW_MESSAGE));
        adapter = new ChatListAdapter(this);
        RecyclerView list = findViewById(R.id.chat_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Registration comes after the adapter is assigned, because onEvent calls
        // notifyDataSetChanged on it; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        loadChats();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows read chatItems directly, so they are redrawn on every return to this screen,
        // for example after coming back from a conversation.
        adapter.notifyDataSetChanged();
    }

    /** Loads the conversations; the list shows them once ChatLoadCallback has stored them. */
    public void loadChats() {
        progressView.setVisibility(View.VISIBLE);
        // The task is invoked with run() on the calling thread, and its callback moves the view
        // updates onto the UI thread. The success flag and the extras are ignored: the empty view
        // depends only on the adapter's row count when the callback fires.
        new ReviewUpdateTask(BelritoApplication.instance.authToken, (success, extras) -> runOnUiThread(() -> {
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        })).run();
    }

    /** ChatLoadCallback has stored the conversations: the list shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Opens the messages of the conversation at this position of the list. */
    public void openChat(int position) {
        Intent intent = new Intent(this, ChatScreen.class);
        // The extra is the row's position, not a conversation id; ChatScreen treats it as an index
        // into chatItems and rejects it if it is out of range.
        intent.putExtra("threadId", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_MESSAGE && resultCode == RESULT_OK) {
            loadChats();
        }
    }
}
