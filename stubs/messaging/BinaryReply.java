// Stand-in for the embedding's reply to a binary message.
package messaging;

import java.nio.ByteBuffer;

public interface BinaryReply {
  void reply(ByteBuffer reply);
}
