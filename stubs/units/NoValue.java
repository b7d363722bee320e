// Stand-in for the coroutine library's unit value.
package units;

public enum NoValue {
  INSTANCE
}
