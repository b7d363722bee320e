// Stand-in for the list library's bounds callback.
package recycler;

import android.view.View;

public interface BoundsCallback {
  int getMaxScroll();

  int getDecoratedTop(View child);

  int getDecoratedBottom(View child);

  View getChildAt(int index);

  int getItemCount();
}
