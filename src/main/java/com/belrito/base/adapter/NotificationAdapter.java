/*
 * Binds a RealmList of notifications to rows with title, message and date. Read items get a normal
 * title on white, and unread ones get a bold title on color_27. A row tap calls markRead, which
 * does nothing for read items. Otherwise it sends the read request through
 * NotificationEndpointsApi on the application's shared ApiClient, then sets the item's flag and
 * rebinds only that row. It does this without waiting for the request's result.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.UUID;

import app.model.NotificationItem;
import app.shop.api.NotificationReadCallback;
import app.shop.api.ProductLoader;
import io.realm.RealmList;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * The notifications list; unread ones stand out (bold title on a tinted row). Tapping an unread
 * notification marks it read on the backend and in the list.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public final Context context;
    public RealmList<NotificationItem> items;
    /** Whether appended pages redraw the whole list instead of announcing the inserted range. */
    public boolean isFullRefresh;

    public NotificationAdapter(Context context, RealmList<NotificationItem> items, boolean isFullRefresh) {
        this.context = context;
        this.items = items;
        this.isFullRefresh = isFullRefresh;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        final NotificationItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.messageText.setText(item.getMessage());
        holder.dateText.setText(item.getDate());
        holder.titleText.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.itemView.setBackgroundColor(item.isRead() ? Color.WHITE : context.getResources().getColor(R.color.color_27));
        // The position is taken when the row is tapped, not when it is bound, so rows inserted
        // above it since binding do not shift which row is refreshed.
        holder.itemView.setOnClickListener(v -> markRead(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /** Marks an unread notification read on the backend (PUT /api/notification/read/{id}) and in the list. */
    public void markRead(NotificationItem item, int position) {
        if (item.isRead()) {
            return;
        }
        BelritoApplication app = BelritoApplication.instance;
        ApiClient apiClient = app.apiClient;
        NotificationEndpointsApi notificationApi = new NotificationEndpointsApi(apiClient);
        apiClient.l(app.authToken);
        // A fresh UUID per call is set as the request-id header and also handed to
        // NotificationReadCallback with the notification id.
        String requestId = UUID.randomUUID().toString();
        notificationApi.a.b.put("x-shopney-request-id", requestId);
        try {
            // An ApiException from sending is swallowed, and the notification is marked read
            // locally either way.
            notificationApi.d(item.getId(), new NotificationReadCallback((ProductLoader) null, item.getId(), requestId));
        } catch (ApiException ignored) {
        }
        // The local flag and the single-row redraw happen at once, so the row turns plain before
        // the backend answers.
        item.setRead(true);
        notifyItemChanged(position);
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView messageText;
        public final TextView dateText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.notificationTitle);
            messageText = itemView.findViewById(R.id.notificationMessage);
            dateText = itemView.findViewById(R.id.notificationDate);
        }
    }
}
