package io.realm;

/**
 * Accessor contract with two String getter and setter pairs: y/v and c/d.
 */
public interface s2_2 {
    public String y();
    public void v(String value);
    public String c();
    public void d(String value);
}
