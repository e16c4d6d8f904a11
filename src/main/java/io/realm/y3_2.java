/*
 * Accessor contract for a large product-like model: strings, Dates, numbers, a Price link and
 * RealmLists of Attribute, Image, Item, ItemOption, Media, Product, Variant, Video and String.
 * Methods are named by short codes and sorted alphabetically, so getters and setters of one field
 * are not next to each other. Only the setter parameter names hint at each field, and some lists
 * have two getters and two setters whose pairing the names do not show.
 */
package io.realm;

import com.belrito.base.model.Media;

import java.util.Date;

import model.Attribute;
import model.Image;
import model.Item;
import model.ItemOption;
import model.Price;
import app.model.Product;
import app.model.Variant;
import model.Video;

public interface y3_2 {
    public void A0(RealmList<Attribute> attributes);
    public void B6(String brand);
    public RealmList<Media> B9();
    /**
     * The quantity setter takes an Integer, and xc is the only Integer getter.
     */
    public void Bc(Integer quantity);
    public void E4(String color);
    public void G3(String sku);
    public void G4(String size);
    public void H0(String material);
    public String H2();
    public void H6(String category);
    public void H9(RealmList<Variant> variants);
    public String I4();
    public String J();
    public void L(String currency);
    public void L3(String description);
    public String L4();
    public void M(String name);
    public void M1(String slug);
    public String N();
    public void N0(Price price);
    /**
     * N2, U, n2 and yc take a primitive boolean, as the getters Ua, X, u8 and w8 return one, while
     * cb, l9 and n take Boolean, like Rb, oa and p, and so can hold null.
     */
    public void N2(boolean isFeatured);
    public void O(RealmList<ItemOption> options);
    /**
     * Weight and sale price are set as Double, and t2 and y9 are the two Double getters.
     */
    public void Oa(Double weight);
    public void P(RealmList<String> tags);
    public void Qb(String seller);
    public void R0(String barcode);
    public Boolean Rb();
    /**
     * S and g3 are the two getters of string lists, while three setters (P, jb and the tags
     * parameter) take one.
     */
    public RealmList<String> S();
    public void Sa(String thumbnail);
    public String Sc();
    public void U(boolean isAvailable);
    public boolean Ua();
    public void V3(String seoTitle);
    public boolean X();
    public RealmList<Image> X3();
    public RealmList<ItemOption> Y();
    public void Ya(RealmList<Image> images);
    public void Z0(RealmList<Item> reviews);
    public String Z7();
    public String a();
    public void a1(RealmList<Product> related);
    public RealmList<Variant> a5();
    public String ab();
    public void b(String uuid);
    public String b3();
    public void ba(String seoDescription);
    public String c0();
    public void cb(Boolean inStock);
    public RealmList<Attribute> d1();
    public void e(String imageUrl);
    public String f();
    public RealmList<String> g3();
    public Date i();
    public Date j();
    public void j0(RealmList<ItemOption> variantOptions);
    public void jb(RealmList<String> keywords);
    public String jd();
    public void k(Date createdAt);
    public String k0();
    public void k2(String colorName);
    public void l(Date updatedAt);
    public void l2(String sizeName);
    public void l9(Boolean onSale);
    public String m();
    /**
     * Video lists have two getters, m6 and ya, and two setters, y6 and z8.
     */
    public RealmList<Video> m6();
    public void n(Boolean published);
    public Price n0();
    public void n2(boolean isDiscounted);
    public void o(String link);
    public RealmList<Product> o0();
    public Boolean oa();
    public Boolean p();
    public void p8(String badge);
    public String q1();
    public void q6(RealmList<Media> media);
    public String r0();
    public String r5();
    public String s();
    public RealmList<ItemOption> s0();
    public void t(String headline);
    public Double t2();
    public boolean u8();
    public RealmList<Item> v0();
    public void v1(String vendor);
    public String w0();
    public boolean w8();
    public void wa(Double salePrice);
    public String x9();
    public String xa();
    public Integer xc();
    public void y6(RealmList<Video> videoList);
    public Double y9();
    public RealmList<Video> ya();
    public void yc(boolean isTaxable);
    public String z6();
    public void z8(RealmList<Video> videoItems);
}
