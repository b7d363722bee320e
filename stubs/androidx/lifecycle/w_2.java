// Stand-in for the lifecycle library's observer.
package androidx.lifecycle;

public interface w_2 {
  void w(Object value);
}
