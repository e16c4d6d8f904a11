/*
 * Accessors for a DetailTabConfig link and a MetafieldReference list; x2_2 reaches the copy it is
 * filling through casts to this type.
 */
package io.realm;

import model.DetailTabConfig;
import model.MetafieldReference;

public interface y2_2 {
    public void A2(RealmList<MetafieldReference> tabs);
    public DetailTabConfig E();
    public RealmList<MetafieldReference> L6();
    public void od(DetailTabConfig config);
}
