// Stand-in for the dependency library's holder of one value.
package providers;

public final class ValueHolder {
  public final Object value;

  public ValueHolder(Object value) {
    this.value = value;
  }
}
