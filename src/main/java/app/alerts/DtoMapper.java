/*
 * Converts the backend's start-up swagger DTOs into the app's own models: the authenticate request
 * body, menu trees, the theme, shop-wide settings and the extras map. Every method is static and
 * stands alone; mapShopSettings writes into a shop that the caller supplies, while the others
 * return new objects. Nullable Boolean flags are read with Boolean.TRUE.equals, so a null flag
 * counts as false throughout.
 */
package app.alerts;

import app.model.KeyValue;
import app.model.MenuItem;
import app.model.ShopModel;
import app.model.ThemeModel;

import com.belrito.BelritoApplication;

import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.ImageDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.ArrayList;
import java.util.Map;

/**
 * Maps the backend's start-up DTOs to the models the app stores.
 */
public final class DtoMapper {

    private DtoMapper() {
    }

    /** The body of the authenticate request of this app on this device, for the chosen store of a multi-store app. */
    public static AuthenticateDto createAuthenticateDto(String appKey, AuthenticateDto.EnvironmentEnum environment, String deviceId) {
        AuthenticateDto dto = new AuthenticateDto();
        dto.setAppKey(appKey);
        dto.setEnvironment(environment);
        dto.setDeviceId(deviceId);
        // The platform is always sent as ANDROID, whatever the environment.
        dto.setPlatform("ANDROID");
        // Reads the selected store from the application's preferences; when none is saved, the
        // default is empty, and an empty value is sent as a null store id.
        String store = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "");
        dto.setStoreId(store.isEmpty() ? null : store);
        return dto;
    }

    /** A showcase image is stored as its URL. */
    public static String mapImage(ImageDto image) {
        return image.e();
    }

    /** A menu entry with its children; the type is kept as the backend names it. */
    public static MenuItem mapMenu(MenuDtoV2 dto) {
        MenuItem menu = new MenuItem();
        menu.setId(dto.getId());
        menu.setTitle(dto.getTitle());
        // When y() answers null, the menu type stays null instead of failing.
        menu.setType(dto.y() != null ? dto.y().getValue() : null);
        menu.setTargetValue(dto.getTargetId());
        menu.setLink(dto.getLink());
        menu.setIconUrl(dto.getImageUrl());
        menu.textColor = dto.getTextColor();
        menu.selectedColor = dto.getSelectedTextColor();
        menu.alignment = dto.getAlignment();
        // A null iconTinted counts as false.
        menu.iconTinted = Boolean.TRUE.equals(dto.getIconTinted());
        menu.layoutType = dto.getLayoutType();
        // Children are mapped recursively in their given order, so the whole subtree is copied; a
        // null child list leaves children as the new item holds it.
        if (dto.getChildren() != null) {
            for (MenuDtoV2 child : dto.getChildren()) {
                menu.children.add(mapMenu(child));
            }
        }
        return menu;
    }

    /** The theme of the app; appId names the app the theme belongs to. */
    public static ThemeModel mapTheme(ThemeConfigDTO dto, String appId) {
        ThemeModel theme = new ThemeModel();
        theme.setThemeName(dto.L());
        // The menu type (LEFT_MENU or TAB_MENU) picks the main screen (AppUtils.getActivityClass).
        theme.homeLayout = dto.t() != null ? dto.t().getValue() : null;
        // When absent, variantSelectorType is left as the new model holds it.
        if (dto.getVariantSelectorType() != null) {
            theme.variantSelectorType = dto.getVariantSelectorType().getValue();
        }
        // Each of these flags is false when the DTO leaves it null.
        theme.setRecommendedProductsEnabled(Boolean.TRUE.equals(dto.getRecommendedProductsEnabled()));
        theme.setProductTabsEnabled(Boolean.TRUE.equals(dto.getProductTabsEnabled()));
        theme.setProductTabs(dto.getProductTabs());
        theme.setFinalSaleBadgeVisible(Boolean.TRUE.equals(dto.getFinalSaleBadgeVisible()));
        return theme;
    }

    /** The shop settings that come with the theme: font, button colours and the "go to basket" dialog. */
    public static void mapShopSettings(ShopModel shop, ThemeConfigDTO dto) {
        shop.setFontFamily(dto.getFontFamily());
        shop.setPrimaryButtonColor(dto.getPrimaryButtonColor());
        shop.setPrimaryButtonTextColor(dto.getPrimaryButtonTextColor());
        shop.setSecondaryButtonColor(dto.getSecondaryButtonColor());
        shop.setSecondaryButtonTextColor(dto.getSecondaryButtonTextColor());
        // A null instant-cart flag turns the "go to basket" dialog off.
        shop.setInstantCartEnabled(Boolean.TRUE.equals(dto.getInstantCartEnabled()));
    }

    /** The extras of the initial data as key/value pairs; values that are not text are kept as their text form. */
    public static ArrayList<KeyValue> mapExtras(Map<String, Object> extras) {
        ArrayList<KeyValue> list = new ArrayList<>();
        // A null map gives an empty list; otherwise entries follow the map's own iteration order.
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                KeyValue keyValue = new KeyValue();
                keyValue.setKey(entry.getKey());
                // Example: a value of 3 is stored as "3" and true as "true"; a null value stays
                // null, not "null".
                keyValue.setValue(entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                list.add(keyValue);
            }
        }
        return list;
    }
}
