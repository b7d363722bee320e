// Stand-in for the collection library's compact map.
package maps;

import java.util.HashMap;

public final class CompactMap extends HashMap<Object, Object> {
  public CompactMap(int capacity) {
    super(capacity);
  }
}
