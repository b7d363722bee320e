// Stand-in for the embedding's renderer.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {}
