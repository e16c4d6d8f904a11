package app.crypto;

/**
 * This class is used to hold a byte array pair together.
 */

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;
    /**
     * Both arrays are stored as given, without copying, so the pair shares them with the caller.
     */
    public ByteArrayPair(byte[] first, byte[] second){
        this.first = first;
        this.second = second;
    }
}
