// Stand-in for io.realm.internal.Row (Realm Java) under the renamed package realmcore (a9.k_2 is the
// same thing): the row accessors the generated proxies call.
package realmcore;

import io.realm.internal.OsList;

public interface Row extends a9.k_2 {
    String getString(long columnKey);

    void setString(long columnKey, String value);

    void setNull(long columnKey);

    boolean isNullLink(long columnKey);

    long getLink(long columnKey);

    void setLink(long columnKey, long value);

    void nullifyLink(long columnKey);

    OsList getModelList(long columnKey);
}
