// Stand-in for the engine's executor, a message dispatcher that is also a binary messenger.
package dart;

import java.nio.ByteBuffer;

import messaging.BinaryHandler;
import messaging.BinaryMessenger;

public class EngineExecutor extends MessageDispatcher implements BinaryMessenger {
  @Override
  public void sendMessage(String channel, ByteBuffer message) {
    sendBinary(channel, message, null);
  }

  @Override
  public void setHandler(String channel, BinaryHandler handler) {
    setMessageHandler(channel, handler, null);
  }

  @Override
  public void reset() {}
}
