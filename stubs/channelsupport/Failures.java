// Stand-in for a coroutine result that holds a failure.
package channelsupport;

public final class Failures {
  public final Throwable exception;

  private Failures(Throwable exception) {
    this.exception = exception;
  }

  public static Failures create(Throwable exception) {
    return new Failures(exception);
  }
}
