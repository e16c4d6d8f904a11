/*
 * Bundles the whole initial data the app reads at start: app settings, the loosely typed extras
 * map, menus, shop and theme config and social media. Parts have letter getters and get-prefixed
 * ones; d() and getMenu() return the same menu list.
 */
package io.swagger.client.model;

import java.util.List;
import java.util.Map;

/**
 * Backend DTO: the initial data of the start: app settings, integration extras, menus, shop, theme and social media.
 */
public class InitialDataConfigDto {
    private ApplicationConfigInitialDataDto appConfig;
    /**
     * Values are untyped Objects; readers must check types before casting.
     */
    private Map<String, Object> extras;
    private List<MenuDtoV2> menu;
    private ShopConfigDTO shopConfig;
    private ThemeConfigDTO themeConfig;
    private SocialMediaDto socialMedia;

    public ApplicationConfigInitialDataDto a() {
        return appConfig;
    }

    public Map<String, Object> c() {
        return extras;
    }

    public List<MenuDtoV2> d() {
        return menu;
    }

    public List<MenuDtoV2> getMenu() {
        return menu;
    }

    public ShopConfigDTO f() {
        return shopConfig;
    }

    public ThemeConfigDTO g() {
        return themeConfig;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }
}
