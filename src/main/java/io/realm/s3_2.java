package io.realm;

/**
 * The same six signatures that r3_2 overrides for id (a/b), config (E/V) and categoryKey (G7/m1).
 */
public interface s3_2 {
    public String a();
    public void b(String value);
    public RealmList<model.RealmMap> E();
    public void V(RealmList<model.RealmMap> value);
    public String G7();
    public void m1(String value);
}
