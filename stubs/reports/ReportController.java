// Stand-in for the crash reporter's report controller.
package reports;

import java.util.concurrent.Executors;

import queues.TaskQueue;

import tasks.TaskState;

import work.WorkItem;

public final class ReportController {
  public final WorkItem dataCollection;
  public final TaskState completion = new TaskState();
  public TaskQueue worker;

  public ReportController(WorkItem dataCollection) {
    this.dataCollection = dataCollection;
  }

  /**
   * Gives the controller its worker, a single-thread queue, the first time.
   */
  public static void ensureReady(ReportController controller) {
    if (controller.worker == null) {
      controller.worker = new TaskQueue(Executors.newSingleThreadExecutor());
    }
  }
}
