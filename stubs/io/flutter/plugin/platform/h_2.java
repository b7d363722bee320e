// Stand-in for the embedding's platform views controller state.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public final class h_2 {
  public final PlatformViewRegistry a = new PlatformViewRegistry();
  public final FlutterJNI d = new FlutterJNI();
  public boolean q;
}
