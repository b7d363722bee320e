// Stand-in for the coroutine library's suspension marker.
package intrinsic;

public enum SuspendState {
  COROUTINE_SUSPENDED
}
