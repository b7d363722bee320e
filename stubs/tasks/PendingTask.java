// Stand-in for the task library's task.
package tasks;

public interface PendingTask {
  Exception getException();

  Object getResult();
}
