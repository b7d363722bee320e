// Stand-in for the embedding's JSON codec: UTF-8 JSON through org.json.
package messaging;

import app.utils.CodecBase;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import methodcalls.CallEnvelope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCodec extends CodecBase {
  public static final JsonCodec INSTANCE = new JsonCodec();

  @Override
  public CallEnvelope decodeMethodCall(ByteBuffer message) {
    final byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try {
      final JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
      final CallEnvelope call = new CallEnvelope(null);
      call.method = json.getString("method");
      final Object arguments = json.opt("args");
      call.arguments = arguments == JSONObject.NULL ? null : arguments;
      return call;
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  @Override
  public ByteBuffer encodeSuccess(Object result) {
    return encode(new JSONArray().put(JSONObject.wrap(result)));
  }

  @Override
  public ByteBuffer encodeError(String code, String message, Object details) {
    return encode(new JSONArray().put(JSONObject.wrap(code)).put(JSONObject.wrap(message))
        .put(JSONObject.wrap(details)));
  }

  private static ByteBuffer encode(JSONArray json) {
    return ByteBuffer.wrap(json.toString().getBytes(StandardCharsets.UTF_8));
  }
}
