/*
 * Lists the pick-up locations handed in by the address chooser and marks with a check image the
 * one whose id equals AppUtils.getSelectedPickupId. A tap saves the location through
 * AppUtils.setSelectedPickup and rebinds all rows, so the check moves to it. The selection is held
 * in AppUtils, not in the adapter, so binding always reads the current shared choice.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppUtils;

import java.util.List;

import app.model.PickupLocation;

/**
 * The store pick-up locations on the address chooser; the delivery options result fills
 * locations, and a tap makes a location the chosen one.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.PickUpViewHolder> {

    public final CommonChooseAdressActivity activity;
    public final WebView webView;
    /**
     * May be null or replaced from outside; getItemCount treats null as no rows.
     */
    public List<PickupLocation> locations;

    public LocalPickUpAdapter(CommonChooseAdressActivity activity, List<PickupLocation> locations, WebView webView) {
        this.activity = activity;
        this.locations = locations;
        this.webView = webView;
    }

    @NonNull
    @Override
    public PickUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_up_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickUpViewHolder holder, int position) {
        PickupLocation location = locations.get(position);
        // The row text is the location's toString.
        holder.nameTv.setText(location.toString());
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned; a location
        // with a null id is never checked.
        holder.checkIv.setVisibility(location.id != null && location.id.equals(AppUtils.getSelectedPickupId()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            AppUtils.setSelectedPickup(location);
            // Every row is rebound so the old check disappears and the new one appears.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return locations == null ? 0 : locations.size();
    }

    public static class PickUpViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final ImageView checkIv;

        public PickUpViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.pickUpNameTv);
            checkIv = itemView.findViewById(R.id.pickUpCheckIv);
        }
    }
}
