// Stand-in for the embedding's handler of binary messages on one channel.
package messaging;

import java.nio.ByteBuffer;

public interface BinaryHandler {
  void onMessage(ByteBuffer message, BinaryReply reply);
}
