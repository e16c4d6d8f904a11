/*
 * Builds GraphQL text about a checkout and a stored id. Method i writes the
 * checkoutGiftCardRemoveV2 mutation for the application-wide checkout. Method k, in mode 0, writes
 * a node lookup by the stored id that selects the Checkout fields orderStatusUrl and ready. In any
 * other mode, k hands the id to the writer's e together with a fixed constant.
 */
package app.shop.api;

import com.belrito.BelritoApplication;

import graphql.CustomerWriter;
import graphql.GiftCardRequest;

public final class GiftCardRemoveMutation implements com.shopify.buy3.b_2.n8_2, com.shopify.buy3.b_2.o6_2 {

    public final int kindt;

    public final GiftCardRequest giftCardId;
    /**
     * The same id is stored whatever i is; only kindt differs.
     */
    public GiftCardRemoveMutation(GiftCardRequest giftCardId, int i) {
        this.kindt = i;
        if (i != 1) {
            this.giftCardId = giftCardId;
            return;
        }
        this.giftCardId = giftCardId;
    }

    @Override
    public void i(com.shopify.buy3.b_2.n6_2 writer) {
        GiftCardRequest appliedGiftCardId = this.giftCardId;
        // The checkout id is read at write time, so the application-wide checkout must be set
        // before i runs.
        GiftCardRequest checkoutId = BelritoApplication.instance.checkout.getId();
        writer.startField("checkoutGiftCardRemoveV2");
        writer.buffer.append("(appliedGiftCardId:");
        // The stored id goes in as appliedGiftCardId, and the current checkout's id follows as
        // checkoutId.
        CustomerWriter.writeString(writer.buffer, appliedGiftCardId.id);
        writer.buffer.append(",checkoutId:");
        CustomerWriter.writeString(writer.buffer, checkoutId.id);
        writer.buffer.append(')');
        writer.buffer.append('{');
        StringBuilder buffer = writer.buffer;
        androidx.core.view.d_2.a(buffer, androidx.core.view.b_2.a(buffer, "checkout", '{'), '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.n_2.a(buffer, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.m_2.a(buffer, ',', "message", '}');
        writer.buffer.append('}');
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 writer) {
        switch (this.kindt) {
            case 0:
                GiftCardRequest originalItem = this.giftCardId;
                // Mode 0 emits node(id:...) and then a braced selection built on the same buffer
                // by two helper writers.
                writer.startField("node");
                writer.buffer.append("(id:");
                CustomerWriter.writeString(writer.buffer, originalItem.id);
                writer.buffer.append(')');
                writer.buffer.append('{');

                StringBuilder buffer = writer.buffer;
                new com.shopify.buy3.b_2.q6_2(buffer).c("Checkout");
                // This writer shares the buffer, so the orderStatusUrl and ready fields land
                // inside the node selection.
                CustomerWriter<com.shopify.buy3.b_2.e2_2> checkoutQuery = new com.shopify.buy3.b_2.e2_2(buffer);
                checkoutQuery.startField("orderStatusUrl");
                checkoutQuery.startField("ready");
                buffer.append('}');
                writer.buffer.append('}');
                break;
            default:
                writer.e(this.giftCardId, androidx.constraintlayout.core.state.b_2.o);
        }
    }
}
