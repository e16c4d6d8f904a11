/*
 * An immutable holder of one scan's text, where null contents mean nothing was read.
 */
package app.scanner;

/** One barcode read: the scanned text, or null when the scan was cancelled. */
public final class ScanResult {
    public final String contents;

    public ScanResult(String contents) {
        this.contents = contents;
    }
}
