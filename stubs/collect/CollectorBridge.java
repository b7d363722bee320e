// Stand-in for the coroutine library's collector that hands each value on.
package collect;

import coroutine.ContinuationRef;

import flows.ValueCollector;

public final class CollectorBridge implements ValueCollector {
  public final int kind;
  private final ValueCollector downstream;

  public CollectorBridge(ValueCollector downstream, int kind) {
    this.downstream = downstream;
    this.kind = kind;
  }

  @Override
  public Object emit(Object value, ContinuationRef continuation) {
    return downstream.emit(value, continuation);
  }
}
