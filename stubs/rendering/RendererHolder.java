// Stand-in for the embedding's holder of its renderer.
package rendering;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class RendererHolder {
  public FlutterRenderer renderer;
}
