/*
 * Accessor contract for a model with eight string getters and setters, two Date pairs, a Boolean,
 * an ItemOption and a list of Item. The method names are short codes, so only the setter parameter
 * names, such as slug or createdAt, hint at what each one holds.
 */
package io.realm;

import java.util.Date;

import model.Item;
import model.ItemOption;

public interface y1_2 {
    public ItemOption C();
    public void D(ItemOption settings);
    public void F(String slug);
    public String G();
    public String I();
    public String K2();
    public void P(RealmList<Item> items);
    public void P4(String header);
    public String Q();
    public void R(String description);
    public RealmList<Item> S();
    public String a();
    public void a0(String name);
    public void b(String imageUrl);
    public String c();
    public void d(String author);
    public Date i();
    public Date j();
    public void k(Date createdAt);
    public void l(Date updatedAt);
    public void n(Boolean isActive);
    public Boolean p();
    public String q();
    public void r(String title);
    public String s();
    public void t(String kind);
}
