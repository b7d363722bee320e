// Stand-in for the embedding's method call handler.
package messaging;

import methodcalls.CallEnvelope;

import systemchannels.MethodResult;

public interface MethodCallHandler {
  void handleMethodCall(CallEnvelope call, MethodResult response);
}
