// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this
// name): the ID3 decoder, of which the merged classes only name the frame predicate.
package e4;

public class a_2 {
    /** Decides whether an ID3 frame (by major version and the four id bytes) is decoded. */
    public interface a_3 {
        boolean a(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
