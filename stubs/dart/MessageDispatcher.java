// Stand-in for the engine's message dispatcher: one handler per channel, run on the caller's thread.
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import messaging.BinaryHandler;
import messaging.BinaryReply;
import messaging.StandardCodec;

import queues.TaskQueue;

public class MessageDispatcher {
  private final Map<String, BinaryHandler> handlers = new HashMap<>();

  public TaskQueue resolveCodec(StandardCodec messageCodec) {
    return new TaskQueue(0);
  }

  /**
   * Messages go to the handler set here on the calling thread, else the reply gets null; the real
   * engine forwards them to Dart.
   */
  public void sendBinary(String channel, ByteBuffer message, BinaryReply callback) {
    final BinaryReply reply = callback != null ? callback : answer -> { };
    final BinaryHandler handler = handlers.get(channel);
    if (handler == null) {
      reply.reply(null);
    } else {
      handler.onMessage(message, reply);
    }
  }

  public void setMessageHandler(String channel, BinaryHandler handler, TaskQueue taskQueue) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }
}
