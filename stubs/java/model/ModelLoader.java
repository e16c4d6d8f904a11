// Stand-in for a Glide loading internal under an invented name (not in Glide 4.12.0 by this name): only the members the merged classes call.
package model;

/** Turns a model of type A into data of type T; the merged classes only hold and return it. */
public interface ModelLoader<A, T> {
}
