// Stand-in for the embedding's platform view registry.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
  /** View factories by view type. */
  public final Map<String, Object> viewFactories = new HashMap<>();
}
