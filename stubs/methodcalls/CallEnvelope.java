// Stand-in for the embedding's method call, in three roles: a call, a reply and the keyboard's handler.
package methodcalls;

import java.util.HashMap;

import messaging.MethodCallHandler;

import systemchannels.MethodResult;

public final class CallEnvelope implements MethodCallHandler {
  private final Object delegate;
  public Object method;
  public Object arguments;

  public CallEnvelope(Object delegate) {
    this.delegate = delegate;
  }

  /**
   * As a reply, delegate is the MethodResult that gets the value.
   */
  public void reply(Object value) {
    ((MethodResult) delegate).success(value);
  }

  /**
   * As the keyboard channel's handler: the keyboard state, no key pressed.
   */
  @Override
  public void handleMethodCall(CallEnvelope call, MethodResult response) {
    response.success(new HashMap<>());
  }
}
