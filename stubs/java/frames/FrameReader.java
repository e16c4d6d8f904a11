// Stand-in for an ExoPlayer internal under its obfuscated name (not in ExoPlayer 2.19.1 by this name): only the members the merged classes call.
package frames;

public class FrameReader {
    public interface Filter {
        boolean matchesTagSignature(int tagType, int word0, int word1, int word2, int word3);
    }
}
