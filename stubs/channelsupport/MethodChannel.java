// Stand-in for the embedding's method channel: decodes calls and encodes answers with its codec.
package channelsupport;

import app.utils.CodecBase;

import messaging.BinaryMessenger;
import messaging.MethodCallHandler;

import queues.TaskQueue;

import systemchannels.MethodResult;

public class MethodChannel {
  public final int kind;
  private final BinaryMessenger messenger;
  private final String name;
  private final CodecBase codec;
  private final TaskQueue taskQueue;

  public MethodChannel(BinaryMessenger messenger, String name, CodecBase codec,
      TaskQueue taskQueue, int kind) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
    this.taskQueue = taskQueue;
    this.kind = kind;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    // Unlike Flutter's MethodChannel, this stub neither clears the handler on null nor turns a
    // handler's RuntimeException into an error reply.
    messenger.setMessageHandler(name, (message, reply) ->
        handler.handleMethodCall(codec.decodeMethodCall(message), new MethodResult() {
          @Override
          public void success(Object result) {
            reply.reply(codec.encodeSuccess(result));
          }

          @Override
          public void error(String code, String message, Object details) {
            reply.reply(codec.encodeError(code, message, details));
          }

          @Override
          public void notImplemented() {
            reply.reply(null);
          }
        }), taskQueue);
  }
}
