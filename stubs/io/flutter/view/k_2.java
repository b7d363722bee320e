// Stand-in for the embedding's accessibility bridge over its root view.
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class k_2 {
  public final View a;

  public k_2(View rootView) {
    this.a = rootView;
  }

  public AccessibilityEvent c(int virtualViewId, int eventType) {
    final AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
    event.setPackageName(a.getContext().getPackageName());
    event.setSource(a, virtualViewId);
    return event;
  }

  public void f(int virtualViewId, int eventType) {
    g(c(virtualViewId, eventType));
  }

  public void g(AccessibilityEvent event) {
    a.getParent().requestSendAccessibilityEvent(a, event);
  }
}
