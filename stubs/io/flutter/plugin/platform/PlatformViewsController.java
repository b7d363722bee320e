// Stand-in for the embedding's platform views controller state.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public final class PlatformViewsController {
  public final PlatformViewRegistry registry = new PlatformViewRegistry();
  public final FlutterJNI flutterJNI = new FlutterJNI();
  public boolean synchronizeToNativeViewHierarchy;
}
