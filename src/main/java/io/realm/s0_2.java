/*
 * Runnable that keeps a file, a v0_2 config and a flag. When run, it hands h.d and the file to
 * t0_2.a if the file is set, then does further work only when the deleteRealmFiles flag was true.
 */
package io.realm;

import java.io.File;
import java.util.Objects;

public class s0_2 implements Runnable {

    public final File a;
    public final v0_2 h;
    public final boolean i;

    public s0_2(File file, v0_2 realmConfig, boolean deleteRealmFiles, String objectId) {
        this.a = file;
        this.h = realmConfig;
        this.i = deleteRealmFiles;
    }

    @Override
    public void run() {
        File file = this.a;
        // A null file skips this first call.
        if (file != null) {
            t0_2.a(h.d, file);
        }
        if (i) {
            Objects.requireNonNull(h);
            Objects.requireNonNull(a9.h_2.a(false));
            t0_2.a(null, new File((String) null));
        }
    }
}
