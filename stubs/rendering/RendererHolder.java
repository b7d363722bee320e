// Stand-in for the embedding's holder of its renderer.
package rendering;

import io.flutter.embedding.engine.renderer.j_2;

public final class RendererHolder {
  public j_2 renderer;
}
