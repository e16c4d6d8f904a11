/*
 * A Runnable that checks the variant's values for one variant type. If there are none, it removes
 * that type's layout from the root. Otherwise it attaches the layout when it is detached and gives
 * the RecyclerView a new VariantItemAdapter for that type.
 */
package variants;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.CommonVariant;
import com.belrito.base.adapter.VariantAdapter;

import model.ItemOption;

/**
 * Binds one variant type's values to its row of the selector; a type without values has its row
 * taken out.
 */
public final class VariantTypeBinder implements Runnable {
    public final RecyclerView variantInfoRv;
    public final CommonVariant variant;
    public final ItemOption variantType;
    public final LinearLayout rootLayout;
    public final LinearLayout variantTypeLayout;

    public VariantTypeBinder(RecyclerView variantInfoRv, CommonVariant variant, ItemOption variantType,
                             LinearLayout rootLayout, LinearLayout variantTypeLayout) {
        this.variantInfoRv = variantInfoRv;
        this.variant = variant;
        this.variantType = variantType;
        this.rootLayout = rootLayout;
        this.variantTypeLayout = variantTypeLayout;
    }

    @Override
    public void run() {
        if (variant.values(variantType).isEmpty()) {
            rootLayout.removeView(variantTypeLayout);
            return;
        }
        // addView throws when the child already has a parent, so the layout is added only while
        // detached; running the binder again keeps one copy.
        if (variantTypeLayout.getParent() == null) {
            rootLayout.addView(variantTypeLayout);
        }
        // The adapter is rebuilt on every run, so the list shows the values as they are at that
        // moment.
        variantInfoRv.setAdapter(new VariantAdapter.VariantItemAdapter(variant, variantType, null));
    }
}
