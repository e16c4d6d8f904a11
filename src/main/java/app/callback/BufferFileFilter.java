/*
 * Filename filter that passes names StringCompare reports as starting with "buffer".
 * NonBufferFileFilter returns the opposite answer for each name.
 */
package app.callback;

import java.io.File;
import java.io.FilenameFilter;

import textutil.StringCompare;

public final class BufferFileFilter implements FilenameFilter {
    public static final BufferFileFilter INSTANCE = new BufferFileFilter();

    @Override
    public final boolean accept(File file, String filename) {
        return StringCompare.startsWith(filename, "buffer", false, 2);
    }
}
