/*
 * Lists stores as radio rows and keeps the single selection as a store id in selectedStore,
 * starting from the activity's preferredStore. A tap stores the tapped store's id, enables the
 * activity's confirm button and rebinds every row. Binding checks only the row whose id equals
 * selectedStore, which makes the separate radio buttons behave as one group.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonMultiStoreListActivity;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.model.MultiStoreDto;

/**
 * The stores of a multi-store app, one radio row each; a tap makes that store the selected one
 * (its id) and lets the screen confirm it.
 */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<CommonMultiStoreListAdapter.StoreHolder> {
    public final CommonMultiStoreListActivity activity;
    public List<MultiStoreDto> stores = new ArrayList<>();
    /**
     * Compared with equals during binding, so a store whose id is null is never shown as checked,
     * and a null selection checks no row.
     */
    public String selectedStore;

    public CommonMultiStoreListAdapter(CommonMultiStoreListActivity activity) {
        this.activity = activity;
        this.selectedStore = activity.preferredStore();
    }

    public class StoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RadioButton storeButton;

        public StoreHolder(@NonNull View itemView) {
            super(itemView);
            storeButton = itemView.findViewById(R.id.multi_store_item_rb);
            storeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap that arrives while the row has no adapter position, for example during a data
            // change, is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedStore = stores.get(position).getId();
            activity.confirmButton.setEnabled(true);
            // A full rebind is needed because the rows share no RadioGroup, so the previously
            // checked row only unchecks when it is bound again.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        MultiStoreDto store = stores.get(position);
        holder.storeButton.setText(store.getName());
        holder.storeButton.setChecked(store.getId() != null && store.getId().equals(selectedStore));
    }

    @Override
    public int getItemCount() {
        // A null stores list counts as empty rather than failing.
        return stores == null ? 0 : stores.size();
    }
}
