/*
 * Binds the application's chatItems to rows, reading the list again through chats() on every call;
 * chats() turns a null list into an empty one. Each row shows the last message's sender and text
 * and the conversation's date, with fallbacks for missing values. The holder sends taps to
 * ChatListScreen.openChat with the row's position. A long press posts a ReviewUpdateTask built
 * from the holder and the view, and onLongClick copies the row's displayed text to the clipboard.
 */
package com.belrito.base.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.ChatListScreen;

import app.model.ChatItem;
import app.model.ChatMessage;
import app.task.ReviewUpdateTask;

import java.util.List;

/**
 * The conversations stored on the application (chatItems): each shows its last message; a tap
 * opens it, a long press copies the last message.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    public final ChatListScreen activity;

    public ChatListAdapter(ChatListScreen activity) {
        this.activity = activity;
    }

    public List<?> chats() {
        List<?> items = BelritoApplication.instance.chatItems;
        // The empty list keeps getItemCount at 0 before any conversations are stored, instead of
        // failing on null.
        return items == null ? java.util.Collections.emptyList() : items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatItem chat = (ChatItem) chats().get(position);
        // The last message is the final element of the list; a null or empty list gives no last
        // message.
        ChatMessage last = chat.messages == null || chat.messages.isEmpty() ? null : chat.messages.get(chat.messages.size() - 1);
        // The title falls back to the chat_title string when there is no last message or its
        // sender is null.
        holder.titleView.setText(last != null && last.senderName != null ? last.senderName : activity.getString(R.string.chat_title));
        holder.lastView.setText(last != null && last.text != null ? last.text : "");
        // The update date is shown when present; otherwise the create date is shown.
        holder.dateView.setText(chat.updateDate != null ? chat.updateDate : chat.createDate);
    }

    @Override
    public int getItemCount() {
        return chats().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static int $r8$clinit;
        public final ChatListAdapter owner;
        public final TextView titleView;
        public final TextView lastView;
        public final TextView dateView;

        public ViewHolder(ChatListAdapter owner, View itemView) {
            super(itemView);
            this.owner = owner;
            titleView = itemView.findViewById(R.id.chat_item_title);
            lastView = itemView.findViewById(R.id.chat_item_last);
            dateView = itemView.findViewById(R.id.chat_item_date);
            itemView.setOnClickListener(this);
            // Returning true consumes the long press so no tap follows, and the work is posted to
            // the view's queue rather than done inline.
            itemView.setOnLongClickListener(v -> {
                v.post(new ReviewUpdateTask(this, v));
                return true;
            });
        }

        @Override
        public void onClick(View v) {
            // A holder whose row is being removed or re-laid out reports NO_POSITION; the tap is
            // ignored in that case rather than opening a wrong index.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) owner.activity.openChat(getAdapterPosition());
        }

        /** Copies the conversation's last message. */
        public void onLongClick(View view) {
            // Copies what the row currently displays; empty text, as with a conversation that has
            // no last message, copies nothing and shows no toast.
            CharSequence text = lastView.getText();
            if (text.length() == 0) return;
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
            Toast.makeText(view.getContext(), R.string.chat_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
