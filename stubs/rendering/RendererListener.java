// Stand-in for the embedding's renderer listener.
package rendering;

import io.flutter.embedding.engine.renderer.j_2;

public interface RendererListener {
  void setRenderer(j_2 renderer);

  void clearListener();
}
