// Stand-in for the list library's child layout params.
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public final class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
  public final Rect decorInsets = new Rect();

  public ChildLayoutParams(int width, int height) {
    super(width, height);
  }
}
