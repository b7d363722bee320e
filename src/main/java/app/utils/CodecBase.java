package app.utils;

import java.nio.ByteBuffer;

import methodcalls.CallEnvelope;

import tasks.TaskState;

/**
 * The codec that a method channel decodes calls and encodes answers with.
 */
public abstract class CodecBase {
  /**
   * Each incoming channel message is decoded into a call, and its answer goes back through
   * encodeSuccess or encodeError.
   */
  public abstract CallEnvelope decodeMethodCall(ByteBuffer message);

  public abstract ByteBuffer encodeSuccess(Object result);

  public abstract ByteBuffer encodeError(String code, String message, Object details);

  /**
   * A new task, already completed with result.
   */
  public static TaskState completedTask(Object result) {
    final TaskState task = new TaskState();
    task.trySetResult(result);
    return task;
  }
}
