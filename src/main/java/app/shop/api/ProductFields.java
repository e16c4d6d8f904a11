/*
 * Appends the full set of product fields to a query writer's StringBuilder: prices, descriptive
 * fields, metafields, collections, options, media, featured and gallery images, and variants. The
 * metafield identifiers are collected on every call from three settings sources: preorder JSON,
 * size chart JSON and the ShopConfig stored in the default Realm. The query therefore reflects the
 * settings at the time it is built. Collections, media, images and variants are each requested
 * with first set to 250. The same class serves both the single-product node query and product
 * recommendations in NodeFields.
 */
package app.shop.api;

import android.text.TextUtils;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.shopify.buy3.b_2.a5_2;
import com.shopify.buy3.b_2.a8_2;
import com.shopify.buy3.b_2.c8_2;
import com.shopify.buy3.b_2.d6_2;
import com.shopify.buy3.b_2.d8_2;
import com.shopify.buy3.b_2.i6_2;
import com.shopify.buy3.b_2.i8_2;
import com.shopify.buy3.b_2.l4_2;
import com.shopify.buy3.b_2.m2_2;
import com.shopify.buy3.b_2.ra_2;
import com.shopify.buy3.b_2.v4_2;
import com.shopify.buy3.b_2.x5_2;
import com.shopify.buy3.b_2.y5_2;
import app.alerts.AppSettings;
import app.alerts.ArticleListTypeToken2;
import app.alerts.ItemListTypeTokenAlt;
import converters.ConverterTypes;
import fields.VariantsField;
import images.ImageSize;
import io.realm.RealmList;
import model.AppConfig;
import model.MetafieldReference;
import model.ShopConfig;
import app.preorder.PreorderItem;
import sizechart.MetafieldNode;
import sizechart.SizeChartItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import io.realm.Realm;

public class ProductFields implements d8_2 {

  @Override
  public void a(c8_2 queryWriter) {
    // These first price blocks ask only for minVariantPrice. Blocks further down request the full
    // price ranges, with both minimum and maximum.
    queryWriter.b("priceRange");
    queryWriter.a.append('{');
    StringBuilder priceRangeBuilder = queryWriter.a;
    androidx.constraintlayout.core.state.p_2.a(priceRangeBuilder, "minVariantPrice", '{', "currencyCode", ',');
    priceRangeBuilder.append("amount").append('}');
    queryWriter.a.append('}');
    queryWriter.b("compareAtPriceRange");
    queryWriter.a.append('{');
    StringBuilder compareAtBuilder = queryWriter.a;
    androidx.constraintlayout.core.state.p_2.a(compareAtBuilder, "minVariantPrice", '{', "currencyCode", ',');
    compareAtBuilder.append("amount").append('}');
    queryWriter.a.append('}');
    queryWriter.b("descriptionHtml");
    queryWriter.b("title");
    queryWriter.b("handle");
    queryWriter.b("onlineStoreUrl");
    queryWriter.b("availableForSale");
    queryWriter.b("tags");

    // Metafield identifiers collected from preorder, size chart and shop settings
    ArrayList<v4_2> identifiers = new ArrayList<>();

    // TextUtils.isEmpty is true for both null and "", so a missing preorder setting skips parsing
    // and this source adds no identifiers.
    String preorderJson = AppConfig.getSettingJson("preorder", "preOrders");
    ArrayList<PreorderItem> preorderItems = new ArrayList<>();
    if(!TextUtils.isEmpty(preorderJson)){
      // Any exception while parsing or in the loops below is caught and dropped. Identifiers added
      // before the failure stay in the list, and the query is still built without the rest of this
      // source.
      try {
        Type listType = new ItemListTypeTokenAlt().b;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // DateTimeConverter is registered for the date-time type so that Gson can read date values
        // inside the preorder items.
        gsonBuilder.registerTypeAdapter(ConverterTypes.DATE_TIME_TYPE, new DateTimeConverter());
        Gson gson = gsonBuilder.create();
        preorderItems = gson.fromJson(preorderJson, listType);

        for (PreorderItem item : preorderItems) {
          if(item.getMetafield() != null) {
            // A preorder's own metafield counts only when its owner type is exactly "PRODUCT"
            // (case-sensitive). Rule metafields below are compared ignoring case, so "product"
            // passes for rules but not here.
            if ("PRODUCT".equals(item.getMetafield().getOwnerType())) {
              identifiers.add(new v4_2(item.getMetafield().getNamespace(), item.getMetafield().getKey()));
            }
          }
          if(item.getRules() != null && !item.getRules().isEmpty()){
            for(MetafieldNode node : item.getRules()){
              // Only rules whose type is exactly "metafield" contribute, and each one adds its
              // namespace and key as a new identifier.
              if("metafield".equals(node.getType()) && "PRODUCT".equalsIgnoreCase(node.getMetafield().getOwnerType())){
                identifiers.add(new v4_2(node.getMetafield().getNamespace(), node.getMetafield().getKey()));
              }
            }
          }
        }
      } catch (Exception ignore) {
      }
    }

    // Size chart settings come from getSettingListJson rather than getSettingJson. Only their
    // rules contribute identifiers, using the same case-insensitive PRODUCT match, and failures
    // are swallowed the same way as for preorders.
    String sizeChartJson = AppConfig.getSettingListJson("sizechart", "sizeCharts");
    ArrayList<SizeChartItem> sizeChartItems = new ArrayList<>();
    if(!TextUtils.isEmpty(sizeChartJson)){
      try {
        Type listType = new ArticleListTypeToken2().b;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ConverterTypes.DATE_TIME_TYPE, new DateTimeConverter());
        Gson gson = gsonBuilder.create();
        sizeChartItems = gson.fromJson(sizeChartJson, listType);

        for (SizeChartItem item : sizeChartItems) {
          if(item.getRules() != null && !item.getRules().isEmpty()){
            for(MetafieldNode node : item.getRules()){
              if("metafield".equals(node.getType()) && "PRODUCT".equalsIgnoreCase(node.getMetafield().getOwnerType())){
                identifiers.add(new v4_2(node.getMetafield().getNamespace(), node.getMetafield().getKey()));
              }
            }
          }
        }
      } catch (Exception ignore) {
      }
    }

    // A missing ShopConfig, or one with a null or empty reference list, adds nothing from this
    // source.
    ShopConfig shopConfig = AppSettings.from(Realm.getDefaultInstance()).getShopConfig();
    if(shopConfig != null) {
      if (shopConfig.getMetafieldReferences() != null && !shopConfig.getMetafieldReferences().isEmpty()) {
        for (MetafieldReference ref : (RealmList<MetafieldReference>) shopConfig.getMetafieldReferences()) {
          if (ref.getPrimarySource() != null) {
            // Primary and secondary sources are checked separately, so one reference can add two
            // identifiers. "METAFIELD" and "PAGEREF_METAFIELD" match in any letter case.
            if("METAFIELD".equalsIgnoreCase(ref.getPrimarySource().getSourceType()) || "PAGEREF_METAFIELD".equalsIgnoreCase(ref.getPrimarySource().getSourceType())){
              identifiers.add(new v4_2(ref.getPrimarySource().getNamespace(), ref.getPrimarySource().getKey()));
            }
          }
          if(ref.getSecondarySource() != null){
            if("METAFIELD".equalsIgnoreCase(ref.getSecondarySource().getSourceType()) || "PAGEREF_METAFIELD".equalsIgnoreCase(ref.getSecondarySource().getSourceType())){
              identifiers.add(new v4_2(ref.getSecondarySource().getNamespace(), ref.getSecondarySource().getKey()));
            }
          }
        }
      }
    }

    // Nothing removes repeated entries, so a namespace and key found in several sources is written
    // once for each occurrence.
    queryWriter.b("metafields");
    queryWriter.a.append("(identifiers:");
    queryWriter.a.append('[');
    // The separator is empty before the first identifier and a comma after it. Three identifiers
    // are therefore written with commas between them and none at the end, and an empty list yields
    // "(identifiers:[])".
    String separator = "";
    for (v4_2 identifier : identifiers) {
      queryWriter.a.append(separator);
      identifier.a(queryWriter.a);
      separator = ",";
    }
    queryWriter.a.append(']');
    queryWriter.a.append(')');
    queryWriter.a.append('{');
    // Each returned metafield carries its namespace, key, value, type and description.
    d6_2 metafieldQuery = new d6_2(queryWriter.a);
    metafieldQuery.b("namespace");
    metafieldQuery.b("key");
    metafieldQuery.b("value");
    metafieldQuery.b("type");
    metafieldQuery.b("description");
    queryWriter.a.append('}');

    queryWriter.b("collections");
    StringBuilder collectionsBuilder = queryWriter.a;
    HashSet<String> collectionsArguments = new HashSet<>();
    // first is a fixed, non-null 250, so the argument branch always runs. The text gets the count
    // 250 and then a closing parenthesis.
    Integer collectionsFirst = 250;
    int collectionsNoArguments;
    if (collectionsFirst != null) {
      if (!collectionsArguments.add("first")) {
        throw new RuntimeException("Already specified argument first");
      }
      androidx.constraintlayout.core.state.m_2.a(collectionsBuilder, '(', "first", ':');
      queryWriter.a.append(collectionsFirst);
      collectionsNoArguments = 0;
    } else {
      collectionsNoArguments = 1;
    }
    if (collectionsNoArguments == 0) {
      collectionsBuilder.append(')');
    }
    queryWriter.a.append('{');
    StringBuilder collectionEdges = queryWriter.a;
    collectionEdges.append("edges");
    collectionEdges.append('{');
    collectionEdges.append("node");
    collectionEdges.append('{');
    // Only the title of each collection is requested.
    new m2_2(collectionEdges).b("title");
    collectionEdges.append('}').append('}');
    queryWriter.a.append('}');

    queryWriter.b("options");
    new HashSet<>();
    queryWriter.a.append('{');
    // Each option brings its name and its list of values.
    a8_2 productOptionQuery = new a8_2(queryWriter.a);
    productOptionQuery.b("name");
    productOptionQuery.b("values");
    queryWriter.a.append('}');
    queryWriter.b("productType");
    queryWriter.b("vendor");
    queryWriter.b("description");
    new HashSet<>();

    // This block asks for both minVariantPrice and maxVariantPrice, each with amount and
    // currencyCode, in addition to the minimum-only block at the top.
    queryWriter.b("compareAtPriceRange");
    queryWriter.a.append('{');
    StringBuilder compareAtRangeBuilder = queryWriter.a;
    androidx.constraintlayout.core.state.p_2.a(compareAtRangeBuilder, "minVariantPrice", '{', "amount", ',');
    compareAtRangeBuilder.append("currencyCode");
    compareAtRangeBuilder.append('}');
    compareAtRangeBuilder.append(',');
    compareAtRangeBuilder.append("maxVariantPrice");
    androidx.constraintlayout.core.state.n_2.a(compareAtRangeBuilder, '{', "amount", ',', "currencyCode");
    compareAtRangeBuilder.append('}');
    queryWriter.a.append('}');

    // The same full range is requested for the regular price, here with currencyCode before amount
    // in the maximum.
    queryWriter.b("priceRange");
    queryWriter.a.append('{');
    StringBuilder priceRangeFullBuilder = queryWriter.a;
    androidx.constraintlayout.core.state.p_2.a(priceRangeFullBuilder, "minVariantPrice", '{', "amount", ',');
    priceRangeFullBuilder.append("currencyCode");
    priceRangeFullBuilder.append('}');
    priceRangeFullBuilder.append(',');
    priceRangeFullBuilder.append("maxVariantPrice");
    androidx.constraintlayout.core.state.n_2.a(priceRangeFullBuilder, '{', "currencyCode", ',', "amount");
    priceRangeFullBuilder.append('}');
    queryWriter.a.append('}');

    // Media is capped at 250 items. Each media node lists its fields separately for ExternalVideo,
    // Model3d, Video and MediaImage.
    queryWriter.b("media");
    StringBuilder mediaBuilder = queryWriter.a;
    HashSet<String> mediaArguments = new HashSet<>();
    Integer mediaFirst = 250;
    int mediaNoArguments;
    if (mediaFirst != null) {
      if (!mediaArguments.add("first")) {
        throw new RuntimeException("Already specified argument first");
      }
      androidx.constraintlayout.core.state.m_2.a(mediaBuilder, '(', "first", ':');
      queryWriter.a.append(mediaFirst);
      mediaNoArguments = 0;
    } else {
      mediaNoArguments = 1;
    }
    if (mediaNoArguments == 0) {
      mediaBuilder.append(')');
    }
    queryWriter.a.append('{');
    StringBuilder mediaEdges = queryWriter.a;
    mediaEdges.append("edges");
    mediaEdges.append('{');
    mediaEdges.append("node");
    mediaEdges.append('{');
    y5_2 mediaQuery = new y5_2(mediaEdges);
    mediaQuery.c("ExternalVideo");
    l4_2 externalVideoQuery = new l4_2(mediaEdges);
    externalVideoQuery.b("embeddedUrl");
    externalVideoQuery.b("mediaContentType");
    externalVideoQuery.b("previewImage");
    mediaEdges.append('{');
    // Every preview image in this section takes id and then calls d(), the same pattern used for
    // gallery and article images.
    a5_2 externalVideoPreview = new a5_2(mediaEdges);
    externalVideoPreview.b("id");
    externalVideoPreview.d();
    mediaEdges.append('}');
    mediaEdges.append('}');
    mediaQuery.c("Model3d");
    i6_2 model3dQuery = new i6_2(mediaEdges);
    model3dQuery.b("previewImage");
    mediaEdges.append('{');
    a5_2 model3dPreview = new a5_2(mediaEdges);
    model3dPreview.b("id");
    model3dPreview.d();
    mediaEdges.append('}');
    model3dQuery.b("sources");
    // Model3d sources bring url and format. The Video sources below also add height and width.
    androidx.constraintlayout.core.state.n_2.a(mediaEdges, '{', "url", ',', "format");
    mediaEdges.append('}');
    mediaEdges.append('}');
    mediaQuery.c("Video");
    ra_2 videoQuery = new ra_2(mediaEdges);
    videoQuery.b("previewImage");
    mediaEdges.append('{');
    a5_2 videoPreview = new a5_2(mediaEdges);
    videoPreview.b("id");
    videoPreview.d();
    mediaEdges.append('}');
    videoQuery.b("sources");
    androidx.constraintlayout.core.state.n_2.a(mediaEdges, '{', "url", ',', "height");
    androidx.constraintlayout.core.state.n_2.a(mediaEdges, ',', "width", ',', "format");
    mediaEdges.append('}');
    mediaEdges.append('}');
    mediaQuery.c("MediaImage");
    x5_2 mediaImageQuery = new x5_2(mediaEdges);
    mediaImageQuery.b("previewImage");
    mediaEdges.append('{');
    a5_2 mediaImagePreview = new a5_2(mediaEdges);
    mediaImagePreview.b("id");
    mediaImagePreview.d();
    mediaEdges.append('}');
    mediaImageQuery.b("image");
    mediaEdges.append('{');
    a5_2 mediaImageImage = new a5_2(mediaEdges);
    mediaImageImage.b("id");
    mediaImageImage.d();
    // These braces close the MediaImage image block and the blocks still open inside media. The
    // next line then closes media itself.
    mediaEdges.append('}').append('}').append('}').append('}');
    queryWriter.a.append('}');

    queryWriter.b("featuredImage");
    queryWriter.a.append('{');
    // The featured image is the only image block here built with e(ImageSize.DEFAULT) instead of
    // d().
    a5_2 featuredImageQuery = new a5_2(queryWriter.a);
    featuredImageQuery.b("id");
    featuredImageQuery.e(ImageSize.DEFAULT);
    queryWriter.a.append('}');

    // Gallery images are capped at 250, and each node takes id plus the fields added by d().
    queryWriter.b("images");
    StringBuilder imagesBuilder = queryWriter.a;
    HashSet<String> imagesArguments = new HashSet<>();
    Integer imagesFirst = 250;
    int imagesNoArguments;
    if (imagesFirst != null) {
      if (!imagesArguments.add("first")) {
        throw new RuntimeException("Already specified argument first");
      }
      androidx.constraintlayout.core.state.m_2.a(imagesBuilder, '(', "first", ':');
      queryWriter.a.append(imagesFirst);
      imagesNoArguments = 0;
    } else {
      imagesNoArguments = 1;
    }
    if (imagesNoArguments == 0) {
      imagesBuilder.append(')');
    }
    queryWriter.a.append('{');
    StringBuilder imageEdges = queryWriter.a;
    imageEdges.append("edges");
    imageEdges.append('{');
    imageEdges.append("node");
    imageEdges.append('{');
    a5_2 imageQuery = new a5_2(imageEdges);
    imageQuery.b("id");
    imageQuery.d();
    imageEdges.append('}').append('}');
    queryWriter.a.append('}');

    queryWriter.b("variants");
    StringBuilder variantsBuilder = queryWriter.a;
    HashSet<String> variantsArguments = new HashSet<>();
    Integer variantsFirst = 250;
    // Starting at 1 means the closing parenthesis is appended only when the first argument was
    // actually written.
    int variantsNoArguments = 1;
    if (variantsFirst != null) {
      if (!variantsArguments.add("first")) {
        throw new RuntimeException("Already specified argument first");
      }
      androidx.constraintlayout.core.state.m_2.a(variantsBuilder, '(', "first", ':');
      queryWriter.a.append(variantsFirst);
      variantsNoArguments = 0;
    }
    if (variantsNoArguments == 0) {
      variantsBuilder.append(')');
    }
    queryWriter.a.append('{');
    StringBuilder variantEdges = queryWriter.a;
    variantEdges.append("edges");
    variantEdges.append('{');
    // Variant fields come from the shared VariantsField instance, the same one NodeFields uses for
    // its kind 0 node query, so a change there affects both.
    VariantsField variantsField = VariantsField.INSTANCE;
    variantEdges.append("node");
    variantEdges.append('{');
    variantsField.a(new i8_2(variantEdges));
    variantEdges.append('}').append('}');
    queryWriter.a.append('}');
  }
}
