// Stand-in for the embedding's answer to one method call.
package systemchannels;

public interface MethodResult {
  void success(Object result);

  void error(String code, String message, Object details);

  void notImplemented();
}
