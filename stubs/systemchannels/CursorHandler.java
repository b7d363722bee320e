// Stand-in for the embedding's mouse cursor handler.
package systemchannels;

import android.view.PointerIcon;
import android.view.View;

public final class CursorHandler {
  private final View view;

  public CursorHandler(View view) {
    this.view = view;
  }

  public void activateSystemCursor(String kind) {
    final int type;
    switch (kind) {
      case "basic":
        type = PointerIcon.TYPE_ARROW;
        break;
      case "click":
        type = PointerIcon.TYPE_HAND;
        break;
      case "text":
        type = PointerIcon.TYPE_TEXT;
        break;
      case "forbidden":
        type = PointerIcon.TYPE_NO_DROP;
        break;
      case "grab":
        type = PointerIcon.TYPE_GRAB;
        break;
      case "grabbing":
        type = PointerIcon.TYPE_GRABBING;
        break;
      case "none":
        type = PointerIcon.TYPE_NULL;
        break;
      // Throws on any other kind; the real plugin maps many more kinds and falls back to the
      // arrow.
      default:
        throw new IllegalArgumentException("Unknown cursor kind: " + kind);
    }
    view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type));
  }
}
