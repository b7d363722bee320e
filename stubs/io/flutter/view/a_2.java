// Stand-in for the embedding's accessibility message handler.
package io.flutter.view;

public final class a_2 {
  public final k_2 a;

  public a_2(k_2 bridge) {
    this.a = bridge;
  }
}
