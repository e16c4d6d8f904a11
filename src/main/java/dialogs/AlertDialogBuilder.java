/*
 * Groups dialog callback types; the private constructor keeps the holder from being instantiated.
 */
package dialogs;

import java.io.File;

/**
 * Dialog helpers that hand a file back to their caller.
 */
public final class AlertDialogBuilder {

    private AlertDialogBuilder() {
    }

    /** Hears the file that a dialog (e.g. a picker or an export) has produced. */
    public interface FileListener {
        /**
         * Called with the produced file.
         */
        void onFileReady(File file);
    }
}
