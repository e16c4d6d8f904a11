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

import java.util.List;

/**
 * The store pick-up locations on the address chooser; the delivery options result fills
 * locations, and the first row stands for the chosen one until the buyer taps another.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.PickUpViewHolder> {

    public final CommonChooseAdressActivity activity;
    public final WebView webView;
    public List locations;
    public int selectedIndex;

    public LocalPickUpAdapter(CommonChooseAdressActivity activity, List locations, WebView webView) {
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
        holder.nameTv.setText(String.valueOf(locations.get(position)));
        holder.checkIv.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = holder.getAdapterPosition();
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
