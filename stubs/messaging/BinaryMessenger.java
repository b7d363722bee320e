// Stand-in for the embedding's binary messenger interface.
package messaging;

import java.nio.ByteBuffer;

import queues.TaskQueue;

public interface BinaryMessenger {
  TaskQueue resolveCodec(StandardCodec messageCodec);

  void sendBinary(String channel, ByteBuffer message, BinaryReply callback);

  void sendMessage(String channel, ByteBuffer message);

  void setMessageHandler(String channel, BinaryHandler handler, TaskQueue taskQueue);

  void setHandler(String channel, BinaryHandler handler);

  void reset();
}
