// Stand-in for the embedding's navigation channel handler: it accepts every call.
package navigation;

import messaging.MethodCallHandler;

import methodcalls.CallEnvelope;

import systemchannels.MethodResult;

public final class CallHandler implements MethodCallHandler {
  public final int kind;

  public CallHandler(int kind, Object delegate) {
    this.kind = kind;
  }

  @Override
  public void handleMethodCall(CallEnvelope call, MethodResult response) {
    response.success(null);
  }
}
