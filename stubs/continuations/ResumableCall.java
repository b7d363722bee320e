// Stand-in for a suspended coroutine call that a task resumes.
package continuations;

import channelsupport.Failures;

import coroutine.ContinuationRef;

import java.util.concurrent.CompletableFuture;

public final class ResumableCall extends CompletableFuture<Object> implements ContinuationRef {
  public void resumeWith(Object result) {
    if (result instanceof Failures) {
      completeExceptionally(((Failures) result).exception);
    } else {
      complete(result);
    }
  }

  public void cancel(Throwable cause) {
    cancel(false);
  }
}
