/*
 * Appends one of three selections built around a GiftCardRequest's id, chosen by kind. Kind 0
 * reads the node with that id using the shared VariantsField instance. Kind 1 reads the node using
 * ProductFields. Any other kind asks productRecommendations for that id as a product id and fills
 * each entry through ProductFields.a, so recommendations carry the same product fields as a single
 * product.
 */
package app.shop.api;

import com.shopify.buy3.b_2.c8_2;
import com.shopify.buy3.b_2.m8_2;
import com.shopify.buy3.b_2.n8_2;
import com.shopify.buy3.b_2.q6_2;
import graphql.GiftCardRequest;
import graphql.CustomerWriter;

public final class NodeFields implements n8_2 {
    public final int kind;
    public final GiftCardRequest target;

    @Override
    public final void k(m8_2 builder) {
        switch (this.kind) {
            case 0: {
                GiftCardRequest giftCardRequest = this.target;
                builder.b("node");
                builder.a.append("(id:");
                // Only target.id is read. A null target throws here, after the opening text has
                // already been appended to the buffer.
                CustomerWriter.appendQuoted(builder.a, giftCardRequest.id);
                builder.a.append(')');
                builder.a.append('{');
                new q6_2(builder.a).d(fields.VariantsField.INSTANCE);
                builder.a.append('}');
                return;
            }
            case 1: {
                GiftCardRequest giftCardRequest = this.target;
                builder.b("node");
                builder.a.append("(id:");
                CustomerWriter.appendQuoted(builder.a, giftCardRequest.id);
                builder.a.append(')');
                builder.a.append('{');
                new q6_2(builder.a).e(new ProductFields());
                builder.a.append('}');
                return;
            }
            default: {
                GiftCardRequest target1 = this.target;
                ProductFields productFields = new ProductFields();
                builder.b("productRecommendations");
                builder.a.append("(productId:");
                CustomerWriter.appendQuoted(builder.a, target1.id);
                builder.a.append(')');
                builder.a.append('{');
                productFields.a(new c8_2(builder.a));
                builder.a.append('}');
                return;
            }
        }

    }

  /**
   * Any kind other than 0 or 1 selects the recommendations query.
   */
  public NodeFields(GiftCardRequest target, int kind){
    if(kind == 1){
      this.target = target;
      this.kind = 1;
    } else {
      this.target = target;
      this.kind = kind;
    }
  }
}
