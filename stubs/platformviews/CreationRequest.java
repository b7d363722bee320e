// Stand-in for the embedding's platform view creation request.
package platformviews;

import java.nio.ByteBuffer;

public final class CreationRequest {
  public final int viewId;
  public final String viewType;
  public final double top;
  public final double left;
  public final double width;
  public final double height;
  public final int direction;
  public final int mode;
  public final ByteBuffer params;

  public CreationRequest(int viewId, String viewType, double top, double left, double width,
      double height, int direction, int mode, ByteBuffer params) {
    this.viewId = viewId;
    this.viewType = viewType;
    this.top = top;
    this.left = left;
    this.width = width;
    this.height = height;
    this.direction = direction;
    this.mode = mode;
    this.params = params;
  }
}
