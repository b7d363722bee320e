// Stand-in for the coroutine library's flow.
package flows;

import coroutine.ContinuationRef;

public interface DataFlow {
  Object emitFlow(ValueCollector collector, ContinuationRef continuation);
}
