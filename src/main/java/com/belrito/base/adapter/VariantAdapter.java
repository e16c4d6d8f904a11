/*
 * Builds the variant chooser: each variant type of variant.product becomes a row holding a
 * horizontal list of its values. The shared CommonVariant holds the choice. VariantItemAdapter
 * asks it whether a value is selected or available, and calls select on a tap. In the chooser, a
 * tap makes the outer adapter redraw everything, which rebinds each row with a fresh
 * VariantItemAdapter. A VariantItemAdapter made without an outer adapter (the detail screen)
 * registers itself in variant.valueAdapters, so all such rows are refreshed together.
 */
package com.belrito.base.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import model.ItemOption;

/**
 * The variant chooser's list: one row per variant type, each with its values in a
 * {@link VariantItemAdapter}.
 */
public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.TypeHolder> {

    public final CommonVariant variant;
    public final List<ItemOption> variantTypes;

    public VariantAdapter(CommonVariant variant) {
        this.variant = variant;
        // The types are read once here; the row count and each row's name come from this list.
        this.variantTypes = variant.product.getVariantTypes();
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_variant_type_1, parent, false);
        return new TypeHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        ItemOption type = variantTypes.get(position);
        holder.typeTv.setText(type.getName());
        // A new value adapter is made on every bind and is handed this adapter, so that a tap can
        // redraw the whole chooser.
        holder.valuesRv.setAdapter(new VariantItemAdapter(variant, type, this));
    }

    @Override
    public int getItemCount() {
        return variantTypes.size();
    }

    public static class TypeHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView typeTv;
        public final RecyclerView valuesRv;

        public TypeHolder(LinearLayout row) {
            super(row);
            typeTv = row.findViewById(R.id.variantTypeTv);
            typeTv.setFont(row.getContext(), AppUtils.getTypeface(row.getContext(), FontStyle.LIGHT.toString()));
            valuesRv = row.findViewById(R.id.variantInfoRv);
            // The horizontal layout manager is set once per holder; binding only swaps the
            // adapter.
            valuesRv.setLayoutManager(new LinearLayoutManager(row.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * The values of one variant type as blocks: the chosen one filled in the theme colour, values
     * no variant for sale has with the other choices dimmed and struck through. A tap chooses or
     * clears the value and redraws every row.
     */
    public static class VariantItemAdapter extends RecyclerView.Adapter<VariantItemAdapter.ValueHolder> {

        public final CommonVariant variant;
        public final ItemOption variantType;
        /** The chooser's list this row belongs to, or null for a row of the detail screen. */
        public final VariantAdapter variantAdapter;
        public final List<String> values;

        public VariantItemAdapter(CommonVariant variant, ItemOption variantType, VariantAdapter variantAdapter) {
            this.variant = variant;
            this.variantType = variantType;
            this.variantAdapter = variantAdapter;
            // The value list is read once, so this adapter does not follow later changes to the
            // variant's values.
            this.values = variant.values(variantType);
            // Only detail-screen rows register. Chooser rows are rebuilt on every bind, so
            // registering them would add one more entry per redraw.
            if (variantAdapter == null) {
                variant.valueAdapters.add(this);
            }
        }

        @NonNull
        @Override
        public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_value, parent, false);
            return new ValueHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
            String value = values.get(position);
            String typeName = variantType.getName();
            holder.valueTv.setText(value);
            boolean selected = variant.isSelected(typeName, value);
            boolean available = variant.isAvailable(typeName, value);
            if (selected) {
                holder.valueTv.setBackgroundResource(R.color.base_selected);
                holder.valueTv.setTextColor(holder.valueTv.getResources().getColor(R.color.dialog_background));
            } else {
                holder.valueTv.setBackgroundResource(R.drawable.variant_value_bg);
                holder.valueTv.setTextColor(holder.valueTv.getResources().getColor(R.color.color_69));
            }
            // A value is dimmed only when it is neither available nor chosen, so a chosen value
            // stays fully visible even when no variant for sale has it.
            holder.valueTv.setAlpha(available || selected ? 1.0f : 0.4f);
            int flags = holder.valueTv.getPaintFlags();
            // Holders are reused, so the strike-through bit is cleared as well as set here. A row
            // bound earlier as unavailable would keep its line unless the bit is removed with &
            // ~STRIKE_THRU_TEXT_FLAG.
            holder.valueTv.setPaintFlags(available ? flags & ~Paint.STRIKE_THRU_TEXT_FLAG : flags | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.itemView.setOnClickListener(v -> {
                variant.select(typeName, value);
                // In the chooser, the outer adapter rebinds all rows. On the detail screen, each
                // registered value adapter is passed to a_2, which is run at once.
                if (variantAdapter != null) {
                    variantAdapter.notifyDataSetChanged();
                } else {
                    for (RecyclerView.Adapter row : variant.valueAdapters) {
                        new androidx.constraintlayout.helper.widget.a_2((VariantItemAdapter) row).run();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        public static class ValueHolder extends RecyclerView.ViewHolder {
            public final BelritoTextView valueTv;

            public ValueHolder(View view) {
                super(view);
                valueTv = view.findViewById(R.id.variantValueTv);
            }
        }
    }

    /** The values the chooser offers and the ones chosen so far (CallbackDispatcher marks them available or not). */
    public final List<models.VariantValue> options = new java.util.ArrayList<>();
    public final List<models.VariantValue> selectedOptions = new java.util.ArrayList<>();
}
