// Stand-in for the embedding's accessibility message handler.
package io.flutter.view;

public final class AccessibilityMessageHandler {
  public final AccessibilityBridge bridge;

  public AccessibilityMessageHandler(AccessibilityBridge bridge) {
    this.bridge = bridge;
  }
}
