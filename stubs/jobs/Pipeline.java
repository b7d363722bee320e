// Stand-in for a coroutine flow pipeline that emits its values in order.
package jobs;

import coroutine.ContinuationRef;

import flows.ValueCollector;

import intrinsic.SuspendState;

import units.NoValue;

public final class Pipeline {
  public final Object controller;
  private final Object[] values;

  public Pipeline(Object controller, Object... values) {
    this.controller = controller;
    this.values = values;
  }

  /**
   * Stops at the first emit that suspends and returns its marker.
   */
  public Object emitFlow(ValueCollector collector, ContinuationRef continuation) {
    for (Object value : values) {
      if (collector.emit(value, continuation) == SuspendState.COROUTINE_SUSPENDED) {
        return SuspendState.COROUTINE_SUSPENDED;
      }
    }
    return NoValue.INSTANCE;
  }
}
