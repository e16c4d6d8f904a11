// Stand-in for a Shopify Mobile Buy SDK internal under its obfuscated name (r8.e_2): the card
// vault session of a credit card payment, which the review step passes on
// (MultiTaskCallback -> CommonReviewFragment.submitAddress). No card vault is rebuilt.
package r8;

/** A card vault session: the vault id a credit card payment is completed with. */
public class e_2 {
    public final String id;

    public e_2(String id) {
        this.id = id;
    }
}
