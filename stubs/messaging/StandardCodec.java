// Stand-in for the embedding's binary codec: calls and answers are lists in Java object streams.
package messaging;

import app.utils.CodecBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import methodcalls.CallEnvelope;

/**
 * Uses Java serialization with no envelope byte, so answers differ only by list length; the real
 * codec writes its own binary format, prefixing 0 or 1.
 */
public final class StandardCodec extends CodecBase {
  public static final StandardCodec INSTANCE = new StandardCodec();

  @Override
  public CallEnvelope decodeMethodCall(ByteBuffer message) {
    final byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
      final List<?> list = (List<?>) in.readObject();
      final CallEnvelope call = new CallEnvelope(null);
      call.method = list.get(0);
      call.arguments = list.get(1);
      return call;
    } catch (IOException | ClassNotFoundException e) {
      throw new IllegalArgumentException("Method call corrupted", e);
    }
  }

  @Override
  public ByteBuffer encodeSuccess(Object result) {
    return encode(result);
  }

  @Override
  public ByteBuffer encodeError(String code, String message, Object details) {
    return encode(code, message, details);
  }

  private static ByteBuffer encode(Object... values) {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(new ArrayList<>(Arrays.asList(values)));
    } catch (IOException e) {
      throw new IllegalArgumentException("Value cannot be encoded", e);
    }
    return ByteBuffer.wrap(bytes.toByteArray());
  }
}
