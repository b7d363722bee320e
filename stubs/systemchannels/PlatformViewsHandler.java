// Stand-in for the embedding's platform views controller: it keeps the created views by id and draws nothing.
package systemchannels;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.HashMap;
import java.util.Map;

import platformviews.CreationRequest;

public final class PlatformViewsHandler {
  public final PlatformViewsController controller;
  private final Map<Integer, CreationRequest> views = new HashMap<>();

  public PlatformViewsHandler(PlatformViewsController controller) {
    this.controller = controller;
  }

  /**
   * Checks only the type and the id; the real controller also throws on an unknown direction value
   * and then builds the view.
   */
  public void create(CreationRequest request) {
    if (controller.registry.viewFactories.get(request.viewType) == null) {
      throw new IllegalStateException("Trying to create a platform view of unregistered type: "
          + request.viewType);
    }
    if (views.containsKey(request.viewId)) {
      throw new IllegalStateException("Trying to create an already created platform view, view id: "
          + request.viewId);
    }
    views.put(request.viewId, request);
  }

  public void dispose(int viewId) {
    views.remove(viewId);
  }

  public void clearFocus(int viewId) {
    held(viewId);
  }

  public void offset(int viewId, double top, double left) {
    held(viewId);
  }

  public void setDirection(int viewId, int direction) {
    held(viewId);
  }

  public void resize(ResizeRequest request) {
    held(request.viewId);
  }

  public void onTouch(TouchEvent event) {
    held(event.viewId);
  }

  private void held(int viewId) {
    if (!views.containsKey(viewId)) {
      throw new IllegalStateException("No platform view with id: " + viewId);
    }
  }
}
