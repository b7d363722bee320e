// Stand-in for the task library's completable task.
package tasks;

public class TaskState implements PendingTask {
  public boolean complete;
  public boolean canceled;
  public Exception exception;
  private Object result;

  @Override
  public Exception getException() {
    return exception;
  }

  @Override
  public Object getResult() {
    return result;
  }

  public boolean trySetResult(Object value) {
    // A canceled but incomplete state still takes a result; the task library counts canceled tasks
    // as complete.
    if (complete) {
      return false;
    }
    result = value;
    complete = true;
    return true;
  }
}
