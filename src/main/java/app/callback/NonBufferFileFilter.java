/*
 * Filename filter that passes every name StringCompare does not report as starting with "buffer".
 * It is the exact complement of BufferFileFilter.
 */
package app.callback;

import java.io.File;
import java.io.FilenameFilter;

import textutil.StringCompare;

public final class NonBufferFileFilter implements FilenameFilter {
    public static final NonBufferFileFilter INSTANCE = new NonBufferFileFilter();

    @Override
    public final boolean accept(File file, String filename) {
        return !StringCompare.startsWith(filename, "buffer", false, 2);
    }
}
