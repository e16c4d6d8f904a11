/*
 * Accessor contract with eighteen getters and eighteen setters over String and Boolean values,
 * plus one model.LinkedEntry link. Names do not pair up in order, so each getter's setter must be
 * found by type and role. For example, u0, Z9 and W take Strings, but none of them sits next to a
 * String getter.
 */
package io.realm;

public interface r5_2 {
    public String a();
    public void b(String value);
    public String c();
    public void d(String value);
    public String g();
    public void h(String value);
    public String m();
    public void o(String value);
    public void u0(String value);
    public String S0();
    public void V7(String value);
    public void Z9(String value);
    public String Sb();
    public Boolean ib();
    public String Wc();
    public void r4(String value);
    /**
     * D and C are the only members typed with model.LinkedEntry: D sets the link and C returns it.
     */
    public void D(model.LinkedEntry value);
    public String b0();
    public String Q1();
    public void E1(String value);
    public String b7();
    public void I8(String value);
    public model.LinkedEntry C();
    public Boolean ld();
    public Boolean y7();
    public Boolean h5();
    public void X4(Boolean value);
    public void u2(Boolean value);
    public void db(Boolean value);
    public void z3(Boolean value);
    public Boolean s7();
    public void A4(Boolean value);
    public void W(String value);
    public Boolean O1();
    public String l6();
    public void Xb(Boolean value);
}
