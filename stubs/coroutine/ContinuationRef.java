// Stand-in for the coroutine library's continuation.
package coroutine;

public interface ContinuationRef {}
