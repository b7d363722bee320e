// Stand-in for the list library's layout of a parent's children.
package recycler;

import android.view.View;
import android.view.ViewGroup;

public final class ChildLayout {
  private final ViewGroup parent;
  /** Set by whoever lays it out. */
  public int height;

  public ChildLayout(ViewGroup parent) {
    this.parent = parent;
  }

  public int getStartPadding() {
    return parent.getPaddingTop();
  }

  public int getEndPadding() {
    return parent.getPaddingBottom();
  }

  public View getChild(int index) {
    return parent.getChildAt(index);
  }
}
