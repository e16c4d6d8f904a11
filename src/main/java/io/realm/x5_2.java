/*
 * Accessors for an Integer count and for title, subtitle and url strings.
 */
package io.realm;

public interface x5_2 {
    public Integer a();
    public void bb(Integer count);
    public void e(String title);
    public String f();
    public String g();
    public void h(String subtitle);
    public void w(String url);
    public String x();
}
