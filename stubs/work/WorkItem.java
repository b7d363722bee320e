// Stand-in for a unit of background work.
package work;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class WorkItem {
  private final Consumer<Object> work;

  public WorkItem(Consumer<Object> work) {
    this.work = work;
  }

  public void submit(Executor executor, Object input) {
    executor.execute(() -> work.accept(input));
  }
}
