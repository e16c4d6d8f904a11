/*
 * Writes translations of type "product" into the captured Product (title, description, option
 * names and selected option values) and forwards it; the callback always receives true and the
 * product.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.Product;
import model.ItemOption;
import app.model.Variant;
import app.model.VariantOption;
import app.shop.api.ResultCallback;
import app.translation.LineItemChange;

public class ParsedProductCallback implements ResultCallback {

    public final ResultCallback callback;
    public final Product product;
    public final ArrayList textList;

    public ParsedProductCallback(ArrayList textList, Product product, ResultCallback callback) {
        this.textList = textList;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... output) {
        if(success) {
            // On success output[0] must be a JSONObject.
            JSONObject postResult = (JSONObject) output[0];
            ArrayList<LineItemChange> changeList = WeglotTranslationHelper.applyTranslationResponse(postResult, this.textList);
            Product product = this.product;
            // index is not read here. subIndex picks the option or the variant, and nestedIndex
            // picks the selected option within that variant.
            for(LineItemChange change : changeList) {
                if(change.type.equals("product")){
                    // For example, keyVariantInfo with subIndex 1 and nestedIndex 0 sets the value
                    // of the first selected option of the second variant; an index out of range
                    // throws from get.
                    if(change.key.equals("keyName")) {
                        //change title
                        product.setTitle(change.text);
                    } else if(change.key.equals("keyDesc")) {
                        //change desc
                        product.setDescription(change.text);
                    } else if(change.key.equals("keyVariantType")) {
                        //change variant type
                        ((ItemOption) product.getOptions().get(change.subIndex)).setName(change.text);
                    } else if(change.key.equals("keyVariantInfo")) {
                        //change variant info
                        ((VariantOption) ((Variant) product.getVariants().get(change.subIndex)).getSelectedOptions().get(change.nestedIndex)).setValue(change.text);
                    }
                }
            }
            this.callback.onResult(true, this.product);
        } else {
            this.callback.onResult(true, this.product);
        }
    }
}
