// Stand-in for the embedding's accessibility bridge over its root view.
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityBridge {
  public final View rootAccessibilityView;

  public AccessibilityBridge(View rootView) {
    this.rootAccessibilityView = rootView;
  }

  public AccessibilityEvent obtainAccessibilityEvent(int virtualViewId, int eventType) {
    final AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
    event.setPackageName(rootAccessibilityView.getContext().getPackageName());
    event.setSource(rootAccessibilityView, virtualViewId);
    return event;
  }

  /**
   * Sends even when accessibility is off; the real bridge returns early when the accessibility
   * manager is disabled.
   */
  public void sendAccessibilityEvent(int virtualViewId, int eventType) {
    sendAccessibilityEvent(obtainAccessibilityEvent(virtualViewId, eventType));
  }

  public void sendAccessibilityEvent(AccessibilityEvent event) {
    rootAccessibilityView.getParent().requestSendAccessibilityEvent(rootAccessibilityView, event);
  }
}
