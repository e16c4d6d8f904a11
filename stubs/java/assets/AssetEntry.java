// Stand-in for a Glide loading internal under an invented name (not in Glide 4.12.0 by this name): only the members the merged classes call.
package assets;

public class AssetEntry {
}
