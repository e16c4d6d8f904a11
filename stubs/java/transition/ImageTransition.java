// Stand-in for a Glide internal under an invented name (not in Glide 4.12.0 by this name): only the members the merged classes call.
package transition;

public interface ImageTransition {
}
