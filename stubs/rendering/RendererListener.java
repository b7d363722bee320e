// Stand-in for the embedding's renderer listener.
package rendering;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public interface RendererListener {
  void setRenderer(FlutterRenderer renderer);

  void clearListener();
}
