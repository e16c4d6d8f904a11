/*
 * Accessor contract of getter and setter pairs sharing a type: one long pair (Y0/Wa), two Date
 * pairs (i/l, j/k) and six String pairs.
 */
package io.realm;

import java.util.Date;

public interface r4_2 {
    public long Y0();
    public void Wa(long value);
    public String N();
    public void m4(String value);
    public Date i();
    public void l(Date value);
    public String c();
    public void d(String value);
    public String Q();
    public void R(String value);
    public String I();
    public void L(String value);
    public String N7();
    public void a0(String value);
    public Date j();
    public void k(Date value);
    public String s();
    public void t(String value);
}
