/*
 * Defines a stateless class whose no-argument constructor does nothing.
 */
package app.network;

public class EmptyMarker {
  public EmptyMarker() { }
}
