// Stand-in for the embedding's accessibility channel.
package accessibility;

public final class AccessibilityChannel {
  /** Null until a handler is attached. */
  public Object handler;
}
