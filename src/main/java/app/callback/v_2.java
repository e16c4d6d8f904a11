/*
 * Describes a size-limited file cache in one directory. a_2 holds the byte and file-count limits.
 * e_2 pairs a file with its modification time and sorts files oldest first, so the oldest can be
 * removed first when trimming. The flag d marks a pending trim; it is guarded by the lock e, and
 * the condition f is used to wait for a trim to finish.
 */
package app.callback;

import java.io.File;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A file cache in one directory that is trimmed, oldest files first, when it grows past its limits.
 */
public final class v_2 {
    /** The size limits. */
    public final a_2 b;
    /** The cache directory. */
    public final File c;
    /** Whether a trim is pending. */
    public boolean d;
    /** Guards the trim state. */
    public final ReentrantLock e = new ReentrantLock();
    /** Signalled when a trim has finished. */
    public final Condition f = e.newCondition();

    /**
     * Only stores the directory and limits; nothing on disk is read or created here.
     */
    public v_2(File directory, a_2 limits) {
        this.c = directory;
        this.b = limits;
    }

    /** The size limits of the cache. */
    public static final class a_2 {
        public final int byteCount;
        public final int fileCount;

        public a_2(int byteCount, int fileCount) {
            this.byteCount = byteCount;
            this.fileCount = fileCount;
        }
    }

    /** A cache file with its modification time; older files come first. */
    public static final class e_2 implements Comparable<e_2> {
        public final File a;
        public final long h;

        public e_2(File file) {
            this.a = file;
            // The modification time is read once, so an entry keeps its sort position even if the
            // file changes later. File.lastModified gives 0 for a missing file, which sorts it
            // first.
            this.h = file.lastModified();
        }

        @Override
        public int compareTo(e_2 other) {
            // Older files first; for example, times 100 and 200 give -1, so the file from time 100
            // comes first.
            if (h != other.h) {
                return h < other.h ? -1 : 1;
            }
            // Equal times fall back to the path comparison, so two different files never compare
            // as equal.
            return a.compareTo(other.a);
        }

        @Override
        public boolean equals(Object other) {
            // Equal exactly when compareTo gives 0, that is, the same time and the same path,
            // which keeps equals consistent with the ordering.
            return other instanceof e_2 && compareTo((e_2) other) == 0;
        }

        @Override
        public int hashCode() {
            // Taking the time modulo Integer.MAX_VALUE before the cast keeps large millisecond
            // values from wrapping unpredictably; equal entries still get equal hashes.
            return a.hashCode() * 37 + (int) (h % Integer.MAX_VALUE);
        }
    }
}
