// Stand-in for the embedding's handler of decoded messages.
package messaging;

import methodcalls.CallEnvelope;

public interface MessageHandler {
  void onMessage(Object message, CallEnvelope reply);
}
