/*
 * Large accessor contract whose members mix primitive boolean and long, boxed Boolean, Integer and
 * Long, and String. It also covers single links to model.Section, Record, Part, Detail and
 * Reference, and RealmLists of app.model.Product, model.Entry and model.Element. Many setters have
 * no getter with a matching name. Several boxed getters allow null where a primitive would not:
 * Boolean, Integer and Long results can be absent. Implementers must supply every method, since
 * the interface declares no defaults.
 */
package io.realm;

public interface s1_2 {
    public void t8(boolean value);
    public boolean x8();
    public void m8(boolean value);
    public boolean O5();
    public void a7(String value);
    public void r(String value);
    /**
     * g9 and k5 read and replace the same kind of list, a RealmList of app.model.Product.
     */
    public RealmList<app.model.Product> g9();
    public void k5(RealmList<app.model.Product> value);
    public model.Section t5();
    public void P3(model.Section value);
    public model.Record b8();
    public void s3(model.Record value);
    public String q();
    public Boolean p6();
    public void wc(Boolean value);
    public String D9();
    public void n1(String value);
    public model.Part v4();
    public void x2(model.Part value);
    public Integer C8();
    public void G6(String value);
    public model.Detail T6();
    public void F7(model.Detail value);
    public model.Reference j2();
    public void o7(Boolean value);
    public String j7();
    public void O7(String value);
    public void D4(Boolean value);
    public void q7(String value);
    public String R9();
    public void J4(Boolean value);
    public void X8(model.Reference value);
    public Boolean W7();
    public Boolean J6();
    public void Wb(Boolean value);
    public String J7();
    public void O3(String value);
    public Integer K5();
    public void y4(Integer value);
    public void b4(Boolean value);
    public void w4(String value);
    public Long p1();
    public void T1(String value);
    /**
     * The list types cross here: eb returns model.Entry elements while vb takes model.Element
     * elements.
     */
    public RealmList<model.Entry> eb();
    public void vb(RealmList<model.Element> value);
    public String h9();
    public void i4(String value);
    /**
     * In the same way, s9 returns model.Element elements and Kb takes model.Entry elements.
     */
    public RealmList<model.Element> s9();
    public void Kb(RealmList<model.Entry> value);
    public String Zb();
    public void w7(String value);
    public String d4();
    public String p7();
    public void Ia(Boolean value);
    public Boolean p9();
    public void J9(Integer value);
    public String A6();
    public void Ba(Boolean value);
    public Boolean s5();
    public void C7(Boolean value);
    public Boolean c8();
    public void D2(String value);
    public Boolean X7();
    public void q9(Boolean value);
    public Boolean q3();
    /**
     * Pc takes a primitive long, so it cannot store null, unlike the boxed setters around it.
     */
    public void Pc(long value);
    public Boolean rb();
    public void J1(Boolean value);
    public Boolean f2();
    public void e4(Boolean value);
    public Boolean K6();
    public Boolean x6();
    public Boolean tc();
    public void c4(Long value);
    public Integer qa();
    public String ma();
    public void V8(String value);
    public void t3(Boolean value);
    public Boolean Ta();
    public void K9(Boolean value);
    public void ua(Integer value);
    public Boolean m5();
    public void Z4(Boolean value);
    /**
     * Gc returns a primitive long, so it always yields a value.
     */
    public long Gc();
    public void gc(Boolean value);
    public void f5(Boolean value);
    public String i8();
    public Boolean dc();
    public Boolean f4();
    public Boolean g5();
    public void k6(Boolean value);
    public void s8(Boolean value);
    public void W5(Boolean value);
    public String j8();
    public Boolean u6();
    public Boolean F3();
}
