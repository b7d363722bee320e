// Stand-in for the coroutine library's flow collector.
package flows;

import coroutine.ContinuationRef;

public interface ValueCollector {
  /**
   * Returns SuspendState.COROUTINE_SUSPENDED when it suspends.
   */
  Object emit(Object value, ContinuationRef continuation);
}
