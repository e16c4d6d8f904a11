/*
 * String accessors: two getters, c and m, and two setters, d and o.
 */
package io.realm;

public interface x4_2 {
    public String c();
    public void d(String value);
    public String m();
    public void o(String value);
}
