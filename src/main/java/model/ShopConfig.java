/*
 * Realm-stored product-detail configuration: one DetailTabConfig link and a list of tabs. Every
 * public getter and setter goes through the io.realm.y2_2 interface methods instead of the fields,
 * so a Realm proxy that overrides those methods serves the stored data. getTabOptions,
 * getDetailTabs and getMetafieldReferences are aliases that return the same objects as getConfig
 * and getTabs.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.y2_2;

/** Product-detail info-tab configuration (table "DetailTab"): a config link and the list of tabs.
 * Callers also name it the product-detail config, the product tabs and models.ShopConfig.
 * The obfuscated accessors (E/od, L6/A2) are those of its generated proxy io.realm.x2_2. */
public class ShopConfig extends RealmObject implements y2_2 {

    public DetailTabConfig config;
    public RealmList<MetafieldReference> tabs;

    public ShopConfig() {
        // The constructor calls R6 only when this instance is a Realm proxy; plain instances skip
        // the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).R6();
        }
    }

    @Override
    public DetailTabConfig E() {
        return config;
    }

    @Override
    public void od(DetailTabConfig config) {
        this.config = config;
    }

    @Override
    public RealmList<MetafieldReference> L6() {
        return tabs;
    }

    @Override
    public void A2(RealmList<MetafieldReference> tabs) {
        this.tabs = tabs;
    }

    public DetailTabConfig getConfig() {
        // Reads through E() rather than the config field, so an overriding proxy answers with its
        // stored value.
        return E();
    }

    public void setConfig(DetailTabConfig config) {
        // Writes through od() for the same reason, so a managed object records the change.
        od(config);
    }

    public RealmList<MetafieldReference> getTabs() {
        return L6();
    }

    public void setTabs(RealmList<MetafieldReference> tabs) {
        A2(tabs);
    }

    /** The display options (same as getConfig). */
    public DetailTabConfig getTabOptions() {
        return E();
    }

    /** The tabs (same as getTabs). */
    public RealmList<MetafieldReference> getDetailTabs() {
        return L6();
    }

    /** The tabs (same as getTabs): each names the metafield or page it shows. */
    public RealmList<MetafieldReference> getMetafieldReferences() {
        return L6();
    }
}
