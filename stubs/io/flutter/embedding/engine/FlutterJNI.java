// Stand-in for the engine's native bridge.
package io.flutter.embedding.engine;

public final class FlutterJNI {
  public boolean surfaceControlEnabled;

  public boolean IsSurfaceControlEnabled() {
    return surfaceControlEnabled;
  }
}
