/*
 * Drives the MultiRoleHandler roles tied to channels under Robolectric, so real Android views and
 * system services are available. Each role is built from a kind number and a collaborator.
 * Method-call roles get a CallEnvelope from call() with map() arguments and report into the shared
 * Answers recorder, so assertions read the answers in arrival order. The navigation and keyboard
 * roles are registered on an EngineExecutor by their constructors and reached only through
 * sendBinary with encoded bytes, whose replies are decoded back.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accessibility.AccessibilityChannel;

import android.app.Application;
import android.content.Context;
import android.view.PointerIcon;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import dart.EngineExecutor;
import dart.MessageDispatcher;

import holders.ChannelHolder;

import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.view.AccessibilityBridge;
import io.flutter.view.AccessibilityMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import messaging.BinaryMessenger;
import messaging.StandardCodec;

import methodcalls.CallEnvelope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import queues.TaskQueue;

import systemchannels.CursorHandler;
import systemchannels.MethodResult;
import systemchannels.PlatformViewsHandler;

/** The roles that answer channel messages. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRolesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * JUnit builds a new instance for each test, so answers from one test never show up in another.
   */
  private final Answers answers = new Answers();

  /** Records each answer: the success value, "error: " and the message, or "notImplemented". */
  private static final class Answers implements MethodResult {
    final List<Object> got = new ArrayList<>();

    @Override
    public void success(Object result) {
      got.add(result);
    }

    @Override
    public void error(String code, String message, Object details) {
      got.add("error: " + message);
    }

    @Override
    public void notImplemented() {
      got.add("notImplemented");
    }

    /**
     * Casts the newest answer to String, so call it only after an error or notImplemented answer.
     * After a success such as true it throws ClassCastException, and on an empty list it throws
     * IndexOutOfBoundsException.
     */
    String last() {
      return (String) got.get(got.size() - 1);
    }
  }

  private static CallEnvelope call(String method, Object arguments) {
    final CallEnvelope call = new CallEnvelope(null);
    call.method = method;
    call.arguments = arguments;
    return call;
  }

  /**
   * Reads alternating keys and values, so map("id", 1, "width", 10.0) gives {id=1, width=10.0}. An
   * odd count throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException,
   * and a repeated key keeps its last value. The map is mutable, and the error test edits one
   * between calls.
   */
  private static Map<String, Object> map(Object... entries) {
    final Map<String, Object> map = new HashMap<>();
    for (int i = 0; i < entries.length; i += 2) {
      map.put((String) entries[i], entries[i + 1]);
    }
    return map;
  }

  @Test
  public void binaryMessengerForwardsToTheDispatcher() {
    final MultiRoleHandler messenger = new MultiRoleHandler(5, new MessageDispatcher());
    final List<ByteBuffer> replies = new ArrayList<>();
    final ByteBuffer ping = ByteBuffer.wrap(new byte[] {7});
    // This handler appends the message it received, not a reply, so the queued sendMessage below
    // puts the first ping into replies.
    messenger.setMessageHandler("queued", (message, reply) -> replies.add(message),
        messenger.resolveCodec(StandardCodec.INSTANCE));
    messenger.sendMessage("queued", ping);
    messenger.setHandler("echo", (message, reply) -> reply.reply(message));
    messenger.sendBinary("echo", ping, replies::add);
    assertEquals(List.of(ping, ping), replies);
    messenger.setHandler("echo", null);
    // Once the echo handler is removed, a send gets a null reply, like the never-registered
    // channel next, giving two trailing nulls.
    messenger.sendBinary("echo", ping, replies::add);
    messenger.sendBinary("none", ping, replies::add);
    assertEquals(Arrays.asList(ping, ping, null, null), replies);
    messenger.reset();
  }

  @Test
  public void accessibilityMessagesSendEventsAndReplyOnceWithNull() {
    // Android views send accessibility events only while the accessibility manager is enabled;
    // without this the sent list would stay empty.
    shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
        .setEnabled(true);
    final List<AccessibilityEvent> sent = new ArrayList<>();
    // The root view's events bubble to its parent through requestSendAccessibilityEvent, and this
    // override captures each one instead of passing it on.
    final FrameLayout parent = new FrameLayout(app) {
      @Override
      public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        sent.add(event);
        return true;
      }
    };
    final View root = new View(app);
    parent.addView(root);
    final AccessibilityChannel channel = new AccessibilityChannel();
    final MultiRoleHandler handler = new MultiRoleHandler(6, channel);
    final CallEnvelope reply = new CallEnvelope(answers);

    // With no handler on the channel, the message is still answered once with null, but no event
    // is sent.
    handler.onMessage(map("type", "tap", "nodeId", 5), reply);
    assertEquals(Collections.singletonList(null), answers.got);
    assertTrue(sent.isEmpty());

    channel.handler = new AccessibilityMessageHandler(new AccessibilityBridge(root));
    handler.onMessage(map("type", "tap", "nodeId", 5), reply);
    handler.onMessage(map("type", "focus", "nodeId", 5), reply);
    handler.onMessage(map("type", "longPress", "nodeId", 5), reply);
    handler.onMessage(map("type", "announce", "data", map("message", "Saved")), reply);
    handler.onMessage(map("type", "tooltip", "data", map("message", "Hint")), reply);
    // There are six null answers: one from before the handler was attached and one for each of the
    // five messages since. Tooltip produced no event, so tap, focus, longPress and announce give
    // the four events in that order.
    assertEquals(Arrays.asList(null, null, null, null, null, null), answers.got);
    assertEquals(4, sent.size());
    assertEquals(AccessibilityEvent.TYPE_VIEW_CLICKED, sent.get(0).getEventType());
    assertEquals(AccessibilityEvent.TYPE_VIEW_FOCUSED, sent.get(1).getEventType());
    assertEquals(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED, sent.get(2).getEventType());
    assertEquals(app.getPackageName(), sent.get(0).getPackageName());
    assertEquals(AccessibilityEvent.TYPE_ANNOUNCEMENT, sent.get(3).getEventType());
    assertEquals("Saved", sent.get(3).getText().get(0).toString());
  }

  @Test
  public void cursorChannelActivatesSystemCursors() {
    final View view = new View(app);
    final ChannelHolder holder = new ChannelHolder();
    holder.handler = new CursorHandler(view);
    final MultiRoleHandler cursor = new MultiRoleHandler(27, holder);
    cursor.handleMethodCall(call("activateSystemCursor", map("kind", "click")), answers);
    assertEquals(List.of(true), answers.got);
    assertEquals(PointerIcon.getSystemIcon(app, PointerIcon.TYPE_HAND), view.getPointerIcon());
  }

  @Test
  public void cursorChannelAnswersErrorsOrNothing() {
    final ChannelHolder holder = new ChannelHolder();
    holder.handler = new CursorHandler(new View(app));
    final MultiRoleHandler cursor = new MultiRoleHandler(27, holder);
    cursor.handleMethodCall(call("activateSystemCursor", map("kind", "spin")), answers);
    assertEquals("error: Error when setting cursors: Unknown cursor kind: spin", answers.last());
    cursor.handleMethodCall(call("activateSystemCursor", "click"), answers);
    // Arguments that are a bare string instead of a map end in the generic error prefix rather
    // than the cursor error.
    assertTrue(answers.last().startsWith("error: Unhandled error: "));
    holder.handler = null;
    cursor.handleMethodCall(call("activateSystemCursor", map("kind", "click")), answers);
    new MultiRoleHandler(25, new TaskQueue(0)).handleMethodCall(call("any", null), answers);
    // Only the two errors were recorded. With the holder's handler cleared, and for the kind-25
    // role, calls get no answer at all.
    assertEquals(2, answers.got.size());
  }

  private final PlatformViewsController controller = new PlatformViewsController();

  /**
   * Only the webview type is registered, so any other viewType makes create fail as unregistered.
   */
  private MultiRoleHandler platformViews() {
    controller.registry.viewFactories.put("webview", new Object());
    final ChannelHolder holder = new ChannelHolder();
    holder.handler = new PlatformViewsHandler(controller);
    return new MultiRoleHandler(0, holder);
  }

  @Test
  public void platformViewsChannelHandlesEveryMethod() {
    final MultiRoleHandler views = platformViews();
    views.handleMethodCall(call("create", map("id", 1, "viewType", "webview", "width", 100.0,
        "height", 50.0, "direction", 0, "params", new byte[] {1})), answers);
    views.handleMethodCall(call("create",
        map("id", 3, "viewType", "webview", "direction", 0, "hybrid", true)), answers);
    views.handleMethodCall(call("resize", map("id", 1, "width", 10.0, "height", 20.0)), answers);
    views.handleMethodCall(call("offset", map("id", 1, "top", 1.0, "left", 2.0)), answers);
    views.handleMethodCall(call("setDirection", map("id", 1, "direction", 1)), answers);
    views.handleMethodCall(call("clearFocus", 1), answers);
    views.handleMethodCall(call("touch", Arrays.asList(1, 10, 20L, 0, 1, null, null, 0, 0, 1.0,
        1.0, 0, 0, 0, 0, 7)), answers);
    views.handleMethodCall(call("synchronizeToNativeViewHierarchy", true), answers);
    views.handleMethodCall(call("dispose", map("id", 1)), answers);
    // Nine nulls, one for each call from the first create through dispose. The hybrid create
    // without width and height also succeeds.
    assertEquals(Collections.nCopies(9, null), answers.got);
    assertTrue(controller.synchronizeToNativeViewHierarchy);
    views.handleMethodCall(call("clearFocus", 1), answers);
    assertTrue(answers.last().contains("No platform view with id: 1"));
  }

  @Test
  public void platformViewsChannelAnswersErrors() {
    final MultiRoleHandler views = platformViews();
    final Map<String, Object> hybrid =
        map("id", 3, "viewType", "webview", "direction", 0, "hybrid", true);
    views.handleMethodCall(call("create", hybrid), answers);
    views.handleMethodCall(call("create", hybrid), answers);
    assertTrue(answers.last().contains("already created platform view, view id: 3"));
    views.handleMethodCall(call("create", map("id", 4, "viewType", "map", "width", 1.0,
        "height", 1.0, "direction", 0)), answers);
    assertTrue(answers.last().contains("unregistered type: map"));
    // The hybrid map is edited in place, so each later create sees the changed viewType and
    // direction.
    hybrid.put("viewType", "map");
    views.handleMethodCall(call("create", hybrid), answers);
    assertTrue(answers.last().contains("unregistered type: map"));
    controller.flutterJNI.surfaceControlEnabled = true;
    // viewType is still unregistered here, yet the answer is the HC++ error. So with
    // surfaceControlEnabled on, that check comes before the type check for hybrid creates.
    views.handleMethodCall(call("create", hybrid), answers);
    assertTrue(answers.last().contains("with HC++ enabled"));
    hybrid.put("direction", 2);
    // Both earlier errors would still apply here, so the direction check comes before them. The
    // message names the bad value and the view id.
    views.handleMethodCall(call("create", hybrid), answers);
    assertTrue(answers.last().contains("unknown direction value: 2(view id: 3)"));
    // An Integer where a Double is read is not turned into an error answer; the ClassCastException
    // escapes handleMethodCall.
    assertThrows(ClassCastException.class, () -> views.handleMethodCall(
        call("offset", map("id", 3, "top", 1, "left", 2.0)), answers));
    views.handleMethodCall(call("rotate", null), answers);
    assertEquals("notImplemented", answers.last());
  }

  @Test
  public void navigationChannelAcceptsEveryCall() throws Exception {
    final EngineExecutor engine = new EngineExecutor();
    // The constructor registers the navigation channel on the engine; the handler object itself is
    // not kept.
    new MultiRoleHandler(engine);
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(new ArrayList<>(Arrays.asList("pushRoute", "/home")));
    }
    final List<ByteBuffer> replies = new ArrayList<>();
    engine.sendBinary("flutter/navigation", ByteBuffer.wrap(bytes.toByteArray()), replies::add);
    final ByteBuffer reply = replies.get(0);
    // Reads only the bytes from the reply's position to its limit, so a buffer over a larger array
    // still decodes.
    try (ObjectInputStream in = new ObjectInputStream(
        new ByteArrayInputStream(reply.array(), reply.position(), reply.remaining()))) {
      assertEquals(Collections.singletonList(null), in.readObject());
    }
  }

  @Test
  public void keyboardChannelAnswersTheKeyboardState() {
    final EngineExecutor engine = new EngineExecutor();
    // The cast selects the BinaryMessenger overload, which registers the keyboard channel and
    // leaves delegate null.
    final MultiRoleHandler keyboard = new MultiRoleHandler((BinaryMessenger) engine);
    assertNull(keyboard.delegate);
    final List<ByteBuffer> replies = new ArrayList<>();
    engine.sendBinary("flutter/keyboard", ByteBuffer.wrap(
        "{\"method\":\"getKeyboardState\",\"args\":null}".getBytes(StandardCharsets.UTF_8)),
        replies::add);
    assertNotNull(replies.get(0));
    assertEquals("[{}]", StandardCharsets.UTF_8.decode(replies.get(0)).toString());
  }
}
