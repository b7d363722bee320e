/*
 * Serves as one adapter class for many unrelated roles: the constructor used picks the role,
 * stores a role number in kind and the backing object in delegate. Each role's methods cast
 * delegate to the type they expect, so a method must only be called on an instance built for that
 * role, otherwise the cast throws ClassCastException. The roles include reading and parsing a
 * cached settings file, logging profile-install results, forwarding binary messages, handling
 * accessibility, cursor and platform-view channel messages, reporting the network type, and
 * measuring child views. The only state is kind and delegate; kind also selects the branches in
 * the one-argument constructor, toString and handleMethodCall.
 */
package app.handlers;

import accessibility.AccessibilityChannel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.utils.CodecBase;

import bytes.ByteSequence;

import channelsupport.Failures;
import channelsupport.MethodChannel;

import collect.CollectorBridge;

import continuations.ResumableCall;

import coroutine.ContinuationRef;

import dart.EngineExecutor;
import dart.MessageDispatcher;

import defaults.DefaultTransform;

import diagnostics.InstallCallback;

import dialogs.DialogHost;

import filestore.FileStore;

import flows.DataFlow;
import flows.ValueCollector;

import holders.ChannelHolder;

import intrinsic.SuspendState;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.view.AccessibilityBridge;
import io.flutter.view.AccessibilityMessageHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jobs.Pipeline;

import keyaccess.KeyAccessToken;

import maps.CompactMap;

import messaging.BinaryHandler;
import messaging.BinaryMessenger;
import messaging.BinaryReply;
import messaging.JsonCodec;
import messaging.MessageHandler;
import messaging.MethodCallHandler;
import messaging.StandardCodec;

import methodcalls.CallEnvelope;

import navigation.CallHandler;

import org.json.JSONException;
import org.json.JSONObject;

import platformviews.CreationRequest;

import providers.InstanceProvider;
import providers.ValueHolder;

import queues.TaskQueue;

import recycler.BoundsCallback;
import recycler.ChildLayout;
import recycler.ChildLayoutParams;

import rendering.RendererHolder;
import rendering.RendererListener;

import reports.ReportController;
import reports.ReportUtils;

import settings.AppSettings;
import settings.SettingsTransform;

import storage.EventStore;

import systemchannels.CursorHandler;
import systemchannels.MethodResult;
import systemchannels.PlatformViewsHandler;
import systemchannels.ResizeRequest;
import systemchannels.TouchEvent;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskState;
import tasks.TaskStep;

import units.NoValue;

import work.WorkItem;

public final class MultiRoleHandler implements DataFlow, InstanceProvider, Observer<LifecycleOwner>,
    TaskStep, InstallCallback, CompletionListener, RendererListener, BoundsCallback,
    BinaryMessenger, MessageHandler, MethodCallHandler {
  /**
   * Set once by every constructor; the one-argument constructor, toString and handleMethodCall
   * branch on it.
   */
  public final int kind;
  /**
   * The single backing object for whichever role this instance plays; its runtime type depends on
   * the constructor used, and it stays null after the BinaryMessenger constructor.
   */
  public Object delegate;

  /**
   * The caller must pass a delegate whose type matches the methods it will later call, because
   * nothing checks it here.
   */
  public MultiRoleHandler(int kind, Object delegate) {
    this.kind = kind;
    this.delegate = delegate;
  }

  public MultiRoleHandler(int kind) {
    this.kind = kind;
    // Kind 17 gets a synchronized CompactMap; every other kind gets an ArrayList, which is the
    // shape snapshot expects.
    switch (kind) {
      case 17:
        delegate = Collections.synchronizedMap(new CompactMap(0));
        break;
      default:
        delegate = new ArrayList<>();
        break;
    }
  }

  public MultiRoleHandler(FileStore fileStore) {
    this.kind = 20;
    // The file is only named here, not created or read; readCachedSettings later casts delegate
    // back to File and checks that it exists.
    delegate = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
  }

  public MultiRoleHandler(EngineExecutor messenger) {
    this.kind = 28;
    CallHandler callHandler = new CallHandler(18, false);
    // The channel is stored in delegate before its handler is attached, so the instance holds the
    // channel even if attaching fails.
    final MethodChannel navigationChannel = new MethodChannel(messenger, "flutter/navigation", StandardCodec.INSTANCE, null, 15);
    this.delegate = navigationChannel;
    navigationChannel.setMethodCallHandler(callHandler);
  }

  public MultiRoleHandler(BinaryMessenger messenger) {
    this.kind = 26;
    CallEnvelope handler = new CallEnvelope(this);
    // Only the handler wrapper keeps a reference to this instance; the channel is not stored, so
    // delegate stays null for kind 26.
    new MethodChannel(messenger, "flutter/keyboard", JsonCodec.INSTANCE, null, 15).setMethodCallHandler(handler);
  }

  public MultiRoleHandler(WorkItem task) {
    this.kind = 16;
    // requireNonNull throws NullPointerException for a null task, so delegate is never null for
    // kind 16.
    this.delegate = Objects.requireNonNull(task);
  }

  /**
   * Rejects a null access token with NullPointerException before touching the bytes, then builds a
   * kind 1 instance around ByteSequence.copyOf of the input.
   */
  public static MultiRoleHandler fromBytes(byte[] serialized,
      KeyAccessToken access) {
    if (access == null) {
      throw new NullPointerException("SecretKeyAccess required");
    }
    return new MultiRoleHandler(1, ByteSequence.copyOf(serialized));
  }

  /**
   * Requires delegate to be a DefaultTransform, because both branches parse with it; a missing or
   * non-integer settings_version makes getInt throw JSONException.
   */
  public AppSettings parseSettings(final JSONObject settingsJson)
          throws JSONException {
    SettingsTransform transform;
    final int settingsVersion = settingsJson.getInt("settings_version");
    // Only version 3 selects TaskQueue; any other value, for example 2, logs "...settings version
    // 2. Using default settings values." and falls back to DefaultTransform.
    if (settingsVersion != 3) {
      transform = new DefaultTransform(16);

      final String message =
              "Could not determine SettingsJsonTransform for settings version "
                      + settingsVersion
                      + ". Using default settings values.";
      Log.e("FirebaseCrashlytics", message, null);
    } else {
      transform = new TaskQueue(16);
    }
    return transform.parse((DefaultTransform) delegate, settingsJson);
  }

  /**
   * Returns null when the file is absent or when any exception occurs, such as an unreadable file
   * or malformed JSON, so callers must treat null as no cached settings.
   */
  public JSONObject readCachedSettings() {
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
    }
    JSONObject settingsJson = null;
    FileInputStream stream = null;
    try {
      final File settingsFile = (File) delegate;
      if (settingsFile.exists()) {
        stream = new FileInputStream(settingsFile);
        // The whole file is read into one string before parsing, so a partly written file fails as
        // a whole instead of yielding partial settings.
        settingsJson = new JSONObject(ReportUtils.readFully(stream));
      } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
        Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
      }
    } catch (Exception e) {
      Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
    } finally {
      // Runs on every path, including the missing-file path where stream is still null, and closes
      // the file opened above.
      ReportUtils.closeQuietly(stream, "Error while closing settings cache file.");
    }
    return settingsJson;
  }

  /**
   * Builds a label for the result code, logs it, then records the code on the receiver held in
   * delegate.
   */
  @Override
  public void onProfileInstallResult(int resultCode,
      Serializable data) {
    String diagnosticMessage = "";
    // Codes without a case, such as 9 or 12, keep the empty message and are still logged at debug
    // level below.
    switch (resultCode) {
      case 1:
        diagnosticMessage = "RESULT_INSTALL_SUCCESS";
        break;
      case 2:
        diagnosticMessage = "RESULT_ALREADY_INSTALLED";
        break;
      case 3:
        diagnosticMessage = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 4:
        diagnosticMessage = "RESULT_NOT_WRITABLE";
        break;
      case 5:
        diagnosticMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 6:
        diagnosticMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 7:
        diagnosticMessage = "RESULT_IO_EXCEPTION";
        break;
      case 8:
        diagnosticMessage = "RESULT_PARSE_EXCEPTION";
        break;
      case 10:
        diagnosticMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 11:
        diagnosticMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
    }

    // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for those codes data
    // must be a Throwable or null; all other codes go to debug.
    switch (resultCode) {
      case 6:
      case 7:
      case 8:
        Log.e("ProfileInstaller", diagnosticMessage, (Throwable) data);
        break;
      default:
        Log.d("ProfileInstaller", diagnosticMessage);
    }

    ((ProfileInstallReceiver) delegate).setResultCode(resultCode);
  }

  @Override
  public void logCompressedProfile() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

    /**
     * Each messenger method below forwards to the MessageDispatcher in delegate; the short forms
     * pass null for the reply callback or task queue.
     */
    @Override
    public TaskQueue resolveCodec(StandardCodec messageCodec) {
        return ((MessageDispatcher) delegate).resolveCodec(messageCodec);
    }

    @Override
    public void sendBinary(String channel,
                           ByteBuffer message,
                           BinaryReply callback) {
        ((MessageDispatcher) delegate).sendBinary(channel, message, callback);
    }

    @Override
    public void sendMessage(String channel,
                            ByteBuffer message) {
        ((MessageDispatcher) delegate).sendBinary(channel, message, null);
    }

    @Override
    public void setMessageHandler(String channel,
                                  BinaryHandler handler,
                                  TaskQueue taskQueue) {
        ((MessageDispatcher) delegate).setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public void setHandler(String channel,
                           BinaryHandler handler) {
        ((MessageDispatcher) delegate).setMessageHandler(channel, handler, null);
    }

    /**
     * Intentionally keeps no state to clear.
     */
    @Override
    public void reset() {}

  /**
   * Expects a map with a "type" string and, for tooltip and announce, a "data" map; every path
   * that returns replies with null exactly once.
   */
  @Override
  public void onMessage(Object message, CallEnvelope reply) {
    final AccessibilityChannel channel = (AccessibilityChannel) this.delegate;
    // With no handler attached the message is acknowledged and ignored.
    if ((AccessibilityMessageHandler) channel.handler == null) {
      reply.reply(null);
      return;
    }
    final HashMap<String, Object> event = (HashMap<String, Object>) message;
    final String type = (String) event.get("type");
    final HashMap<String, Object> data = (HashMap<String, Object>) event.get("data");
    switch (type) {
      case "tooltip": {
        final String text = (String) data.get("message");
        if (text != null) {
          final AccessibilityMessageHandler accessibilityHandler =
              (AccessibilityMessageHandler) channel.handler;
          // From API 28 on, a tooltip sends nothing from here. Below, a window event carries it.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            break;
          }
          // Below API 28 the tooltip text is attached to a window-state-changed event for virtual
          // view 0 and sent through the bridge.
          final AccessibilityBridge bridge = accessibilityHandler.bridge;
          final AccessibilityEvent accessibilityEvent = bridge.obtainAccessibilityEvent(0,
              AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
          accessibilityEvent.getText().add(text);
          bridge.sendAccessibilityEvent(accessibilityEvent);
        }
        break;
      }
      case "announce": {
        final String text = (String) data.get("message");
        if (text != null) {
          final AccessibilityMessageHandler accessibilityHandler =
              (AccessibilityMessageHandler) channel.handler;
          // From API 36 a warning is logged, but the announcement is still made on the root view.
          if (Build.VERSION.SDK_INT >= 36) {
            Log.w("AccessibilityBridge",
                "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
          }
          accessibilityHandler.bridge.rootAccessibilityView.announceForAccessibility(text);
        }
        break;
      }
      case "tap": {
        // tap, focus and longPress differ only in the event type passed to sendAccessibilityEvent.
        final Integer nodeId = (Integer) event.get("nodeId");
        // A message without a nodeId sends no event but still gets the null reply below.
        if (nodeId != null) {
          final AccessibilityMessageHandler accessibilityHandler =
              (AccessibilityMessageHandler) channel.handler;
          accessibilityHandler.bridge.sendAccessibilityEvent(nodeId,
              AccessibilityEvent.TYPE_VIEW_CLICKED);
        }
        break;
      }
      case "focus": {
        final Integer nodeId = (Integer) event.get("nodeId");
        if (nodeId != null) {
          final AccessibilityMessageHandler accessibilityHandler =
              (AccessibilityMessageHandler) channel.handler;
          accessibilityHandler.bridge.sendAccessibilityEvent(nodeId,
              AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        break;
      }
      case "longPress": {
        final Integer nodeId = (Integer) event.get("nodeId");
        if (nodeId != null) {
          final AccessibilityMessageHandler accessibilityHandler =
              (AccessibilityMessageHandler) channel.handler;
          accessibilityHandler.bridge.sendAccessibilityEvent(nodeId,
              AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
        }
        break;
      }
      default:
        break;
    }
    // Reached for handled types, for unknown types and for entries with missing fields.
    reply.reply(null);
  }

  /**
   * Wraps the collector in a CollectorBridge and runs the Pipeline in delegate; the suspension
   * marker is passed through unchanged so the caller suspends, and any other result becomes
   * NoValue.INSTANCE, dropping the value itself.
   */
  @Override
  public Object emitFlow(ValueCollector flowCollector,
      ContinuationRef continuation) {
    final CollectorBridge suspendCollector =
        new CollectorBridge(flowCollector, 0);
    final Object result =
        ((Pipeline) delegate).emitFlow(suspendCollector, continuation);
    return result == SuspendState.COROUTINE_SUSPENDED ? result : NoValue.INSTANCE;
  }

  /**
   * Only kind 7 has a custom form: a delegate string x prints as "<x>"; other kinds use
   * Object.toString.
   */
  @Override
  public String toString() {
    switch (this.kind) {
      case 7: return "<" + (String)this.delegate + ">";
      default: return super.toString();
    }
  }

  /**
   * Builds a new EventStore on every call, using the context inside the ValueHolder delegate, the
   * store's schema version and a fixed database name; nothing is cached.
   */
  @Override
  public Object get() {
    final ValueHolder contextHolder =
        (ValueHolder) this.delegate;
    final Context appContext = (Context) contextHolder.value;
    final Integer storeVersion = EventStore.SCHEMA_VERSION;
    return new EventStore(storeVersion, appContext, "com.google.android.datatransport.events");
  }

  /**
   * Reads the capabilities of the active network and checks transports in a fixed order, so the
   * first match wins: a network with both Wi-Fi and VPN reports "wifi".
   */
  public String getNetworkType() {
      NetworkCapabilities networkCapabilities;

      final ConnectivityManager cm = (ConnectivityManager) delegate;
      final Network currentNetwork = cm.getActiveNetwork();
      networkCapabilities = cm.getNetworkCapabilities(currentNetwork);

      // Null capabilities, for example when there is no active network, return "none" without
      // trying the older API below.
      if (networkCapabilities == null) {
          return "none";
      }
      if (networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_WIFI)) {
          return "wifi";
      }
      if (networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_ETHERNET)) {
          return "ethernet";
      }
      if (networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_VPN)) {
          return "vpn";
      }
      if (networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_CELLULAR)) {
          return "mobile";
      }
      if (networkCapabilities.hasTransport(
              NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
          return "bluetooth";
      }

      // Reached only when capabilities exist but none of the five transports matched; the older
      // NetworkInfo API then decides.
      @SuppressWarnings("deprecation")
      final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

      // A missing or disconnected network reports "none".
      if (activeNetwork == null || !activeNetwork.isConnected()) {
          return "none";
      }

      // WiMAX counts as "wifi" and the DUN and HIPRI variants count as "mobile"; any other legacy
      // type falls through to "none".
      switch(activeNetwork.getType()) {
          case ConnectivityManager.TYPE_WIFI:
          case ConnectivityManager.TYPE_WIMAX:
              return "wifi";
          case ConnectivityManager.TYPE_MOBILE:
          case ConnectivityManager.TYPE_MOBILE_DUN:
          case ConnectivityManager.TYPE_MOBILE_HIPRI:
              return "mobile";
          case ConnectivityManager.TYPE_BLUETOOTH:
              return "bluetooth";
          case ConnectivityManager.TYPE_ETHERNET:
              return "ethernet";
          case ConnectivityManager.TYPE_VPN:
              return "vpn";
          default:
              break;
      }

      return "none";
  }

  /**
   * For example, a layout height of 1000 with end padding 40 gives 960.
   */
  @Override
  public int getMaxScroll() {
    final ChildLayout layout =
        (ChildLayout) this.delegate;
    return layout.height - layout.getEndPadding();
  }

    /**
     * Subtracts the decoration inset and the top margin from the child's top, e.g. top 100, inset
     * 8, margin 4 gives 88; the getClass call throws NullPointerException if delegate is null.
     */
    @Override
    public int getDecoratedTop(View child) {
        final ChildLayoutParams params =
                (ChildLayoutParams) child.getLayoutParams();
        ((ChildLayout) this.delegate).getClass();
        return child.getTop() - ((ChildLayoutParams) child.getLayoutParams()).decorInsets.top -
                params.topMargin;
    }

    /**
     * Mirrors getDecoratedTop: bottom 300, inset 8, margin 4 gives 312.
     */
    @Override
    public int getDecoratedBottom(View child) {
        final ChildLayoutParams params =
                (ChildLayoutParams) child.getLayoutParams();
        ((ChildLayout) this.delegate).getClass();
        return child.getBottom() + ((ChildLayoutParams) child.getLayoutParams()).decorInsets.bottom +
                params.bottomMargin;
    }

    @Override
    public View getChildAt(int i) {
        return ((ChildLayout) this.delegate).getChild(i);
    }

    /**
     * Answers with the delegate layout's getStartPadding value, the counterpart of the
     * getEndPadding read in getMaxScroll.
     */
    @Override
    public int getItemCount() {
        return ((ChildLayout) this.delegate).getStartPadding();
    }

    /**
     * A null owner is ignored; a non-null owner throws only when the DialogHost delegate has
     * showsDialog set.
     */
    @Override
    public void onChanged(LifecycleOwner viewLifecycleOwner) {
    if (viewLifecycleOwner != null) {
      final DialogHost fragment = (DialogHost) this.delegate;
      if (fragment.showsDialog) {
        throw new IllegalStateException(
            "Fragment " +
                fragment +
                " did not return a View from onCreateView() or this was called before onCreateView()."
        );
      }
    }
  }

  /**
   * The RendererHolder keeps only the latest renderer; clearListener sets it back to null.
   */
  @Override
  public void setRenderer(final FlutterRenderer renderer) {
      final RendererHolder holder = (RendererHolder) delegate;
      holder.renderer = renderer;
    }

    @Override
    public void clearListener() {
        final RendererHolder holder = (RendererHolder) delegate;
        holder.renderer = null;
    }

    /**
     * Both branches return an already completed task with a null result, so callers never wait on
     * this step; only a non-null AppSettings starts the controller work.
     */
    @Override
    public TaskState handleSettings(Object settingsData) {
        final TaskState result;

        final AppSettings settings = (AppSettings) settingsData;
        if (settings == null) {
            Log.w(
                    "FirebaseCrashlytics",
                    "Received null app settings at app startup. Cannot send cached reports",
                    null);
            result = CodecBase.completedTask(null);
        } else {
            Pipeline pipeline = (Pipeline) this.delegate;

            // ensureReady runs before the controller's fields are read, so dataCollection, worker
            // and completion are used only after that check.
            ReportController.ensureReady((ReportController) pipeline.controller);
            ReportController controller = (ReportController) pipeline.controller;

            // Data collection is submitted to the worker's executor first, and only then is
            // completion set.
            controller.dataCollection.submit(controller.worker.executor, null);

            controller.completion.trySetResult(null);

            result = CodecBase.completedTask(null);
        }

        return result;
    }

    /**
     * The exception is checked first, so a task that failed resumes with a failure even if it was
     * also canceled; a canceled task cancels the call and a successful one resumes with its
     * result.
     */
    @Override
    public void onTaskComplete(PendingTask task) {
        final Exception exception = task.getException();
        if (exception != null) {
            ((ResumableCall) this.delegate).resumeWith(Failures.create(exception));
            return;
        }

        // Requires the task to be a TaskState, since the canceled flag is read only on that type.
        final TaskState state = (TaskState) task;
        if (state.canceled) {
            ((ResumableCall) this.delegate).cancel(null);
        } else {
            ((ResumableCall) this.delegate).resumeWith(task.getResult());
        }
    }

    /**
     * An empty list returns the shared immutable empty list without locking; otherwise the copy is
     * made while holding the list's monitor, so writers that synchronize on the same list cannot
     * change it mid-copy.
     */
    public List snapshot() {
        if (((ArrayList) delegate).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList) delegate) {
            return new ArrayList<>((ArrayList) delegate);
        }
    }

    /**
     * Kind 25 only dereferences delegate and sends no response, kind 27 handles cursor calls, and
     * every other kind handles platform-view calls.
     */
    @Override
    public void handleMethodCall(CallEnvelope call, MethodResult response) {
    switch (this.kind) {
      case 25:
        ((TaskQueue) this.delegate).getClass();
        break;
      case 27:
          final ChannelHolder cursorChannel =
              (ChannelHolder) this.delegate;
          // With no cursor handler attached, no response is sent at all.
          if ((CursorHandler) cursorChannel.handler != null) {
            final String method = (String) call.method;
            try {
              // Only activateSystemCursor is answered; any other method name leaves the switch
              // without a response.
              switch (method) {
                case "activateSystemCursor":
                  final String cursorKind = (String) ((HashMap<String, Object>) call.arguments).get("kind");
                  try {
                    ((CursorHandler) cursorChannel.handler)
                        .activateSystemCursor(cursorKind);
                  }
                  catch (Exception e) {
                    // The break skips the success call, so exactly one response is sent per call.
                    response.error("error", "Error when setting cursors: " + e.getMessage(), null);
                    break;
                  }
                  response.success(true);
                  break;
              }
            }
            catch (Exception e2) {
              // Catches failures outside the handler call, such as a ClassCastException while
              // reading the arguments.
              response.error("error", "Unhandled error: " + e2.getMessage(), null);
            }
            break;
          }
        break;
      default:
          final ChannelHolder platformViewsChannel =
              (ChannelHolder) this.delegate;
          // As with the cursor branch, no response is sent when no platform-views handler is
          // attached.
          if ((PlatformViewsHandler) platformViewsChannel.handler != null) {
            final String method2 = (String) call.method;

            switch (method2) {
              case "synchronizeToNativeViewHierarchy":
                // For this method the arguments are a bare boolean, not a map.
                boolean synchronize = (boolean) call.arguments;
                try {
                  ((PlatformViewsHandler) platformViewsChannel.handler).controller
                      .synchronizeToNativeViewHierarchy = synchronize;
                  response.success(null);
                }
                catch (IllegalStateException e) {
                  // Each case below catches only IllegalStateException and returns its stack trace
                  // as the error detail; other exceptions propagate to the caller.
                  response.error("error", Log.getStackTraceString(e), null);
                }
                break;
              case "clearFocus":
                try {
                  ((PlatformViewsHandler) platformViewsChannel.handler).clearFocus((int) call.arguments);
                  response.success(null);
                }
                catch (IllegalStateException e2) {
                  response.error("error", Log.getStackTraceString(e2), null);
                }
                break;
              case "dispose":
                try {
                  ((PlatformViewsHandler) platformViewsChannel.handler)
                      .dispose((int) ((Map<String, Object>) call.arguments).get("id"));
                  response.success(null);
                }
                catch (IllegalStateException e3) {
                  response.error("error", Log.getStackTraceString(e3), null);
                }
                break;
              case "offset":
                try {
                  // Reads top and left as doubles from the map and passes them with the view id,
                  // top before left.
                  final double top = (double) ((Map<String, Object>) call.arguments).get("top");
                  final double left = (double) ((Map<String, Object>) call.arguments).get("left");
                  ((PlatformViewsHandler) platformViewsChannel.handler).offset(
                      (int) ((Map<String, Object>) call.arguments).get("id"),
                      top, left);
                  response.success(null);
                }
                catch (IllegalStateException e4) {
                  response.error("error", Log.getStackTraceString(e4), null);
                }
                break;
              case "setDirection":
                // The id and direction are read before the try block, so a failed cast here is not
                // turned into an error response.
                int viewId = (int) ((Map<String, Object>) call.arguments).get("id");

                int direction = (int) ((Map<String, Object>) call.arguments).get("direction");
                try {
                  ((PlatformViewsHandler) platformViewsChannel.handler)
                      .setDirection(viewId, direction);
                  response.success(null);
                }
                catch (IllegalStateException e5) {
                  response.error("error", Log.getStackTraceString(e5), null);
                }
                break;
              case "resize":
                // Packs the view id, width and height into a ResizeRequest before calling the
                // handler.
                final ResizeRequest params = new ResizeRequest(
                    (int) ((Map<String, Object>) call.arguments).get("id"),
                    ((double) ((Map<String, Object>) call.arguments).get("width")),
                    ((double) ((Map<String, Object>) call.arguments).get("height")));
                try {
                  ((PlatformViewsHandler) platformViewsChannel.handler).resize(params);
                  response.success(null);
                }
                catch (IllegalStateException e6) {
                  response.error("error", Log.getStackTraceString(e6), null);
                }
                break;
              case "touch":
                // The arguments form a list of at least 16 entries read by position; entries 1 and
                // 2 stay Numbers, 5 and 6 stay untyped, 9 and 10 are narrowed from double to
                // float, and entry 15 is read as a long.
                final TouchEvent touchEvent = new TouchEvent(
                    (int) ((List<Object>) call.arguments).get(0),
                    (Number) ((List<Object>) call.arguments).get(1),
                    (Number) ((List<Object>) call.arguments).get(2),
                    (int) ((List<Object>) call.arguments).get(3),
                    (int) ((List<Object>) call.arguments).get(4),
                    (Object) ((List<Object>) call.arguments).get(5),
                    (Object) ((List<Object>) call.arguments).get(6),
                    (int) ((List<Object>) call.arguments).get(7),
                    (int) ((List<Object>) call.arguments).get(8),
                    (float) ((double) ((List<Object>) call.arguments).get(9)),
                    (float) ((double) ((List<Object>) call.arguments).get(10)),
                    (int) ((List<Object>) call.arguments).get(11),
                    (int) ((List<Object>) call.arguments).get(12),
                    (int) ((List<Object>) call.arguments).get(13),
                    (int) ((List<Object>) call.arguments).get(14),
                    ((Number) ((List<Object>) call.arguments).get(15)).longValue());
                try {
                  ((PlatformViewsHandler) platformViewsChannel.handler).onTouch(touchEvent);
                  response.success(null);
                }
                catch (IllegalStateException e7) {
                  response.error("error", Log.getStackTraceString(e7), null);
                }
                break;
              case "create":
                // Counts as hybrid only when the key is present and true; a missing key means
                // false.
                final boolean hybrid = ((Map<String, Object>) call.arguments).containsKey("hybrid") &&
                    ((boolean) ((Map<String, Object>) call.arguments).get("hybrid"));
                ByteBuffer params2 = null;
                // ByteBuffer.wrap shares the received array; without a "params" key the creation
                // parameters are null.
                if (((Map<String, Object>) call.arguments).containsKey("params")) {
                  params2 = ByteBuffer.wrap((byte[]) ((Map<String, Object>) call.arguments).get("params"));
                }
                try {
                  if (!hybrid) {
                    final boolean hybridFallback = ((Map<String, Object>) call.arguments).containsKey("hybridFallback") &&
                        ((boolean) ((Map<String, Object>) call.arguments).get("hybridFallback"));
                    // hybridFallback selects mode 2 and its absence mode 1; the hybrid path below
                    // uses mode 0.
                    final int mode = hybridFallback ? 2 : 1;
                    // Missing top or left keys leave the position at 0.
                    double top2 = 0;
                    double left2 = 0;
                    if (((Map<String, Object>) call.arguments).containsKey("top")) {
                      top2 = (double) ((Map<String, Object>) call.arguments).get("top");
                    }
                    if (((Map<String, Object>) call.arguments).containsKey("left")) {
                      left2 = (double) ((Map<String, Object>) call.arguments).get("left");
                    }
                    final CreationRequest params3 = new CreationRequest(
                        (int) ((Map<String, Object>) call.arguments).get("id"),
                        (String) ((Map<String, Object>) call.arguments).get("viewType"),
                        top2,
                        left2,
                        ((double) ((Map<String, Object>) call.arguments).get("width")),
                        ((double) ((Map<String, Object>) call.arguments).get("height")),
                        (int) ((Map<String, Object>) call.arguments).get("direction"),
                        mode,
                        params2);
                    ((PlatformViewsHandler) platformViewsChannel.handler).create(params3);
                    response.success(null);
                    // Leaves the case after success so the hybrid path below does not run.
                    break;
                  }
                  // The hybrid path validates before creating: the direction must be 0 or 1,
                  // surface control must be disabled and the view type must be registered; each
                  // failure throws IllegalStateException, which the catch below turns into an
                  // error response.
                  final int viewId2 = (int) ((Map<String, Object>) call.arguments).get("id");
                  final String viewType = (String) (((Map<String, Object>) call.arguments))
                      .get("viewType");
                  final int direction2 = (int) ((Map<String, Object>) call.arguments).get("direction");
                  final PlatformViewsController platformViews =
                      ((PlatformViewsHandler) platformViewsChannel.handler).controller;
                  platformViews.getClass();
                  if (direction2 != 0 && direction2 != 1) {
                    throw new IllegalStateException("Trying to create a view with unknown direction value: "
                        + direction2 + "(view id: " + viewId2 + ")");
                  }
                  if (platformViews.flutterJNI.IsSurfaceControlEnabled()) {
                    throw new IllegalStateException("Trying to create a Hybrid Composition view with HC++ enabled.");
                  }
                  if (platformViews.registry.viewFactories.get(viewType) == null) {
                    throw new IllegalStateException("Trying to create a platform view of unregistered type: "
                        + viewType);
                  }
                  ((PlatformViewsHandler) platformViewsChannel.handler).create(
                      new CreationRequest(viewId2, viewType, 0, 0, 0, 0, direction2, 0, params2));
                  // On the hybrid path the position, size and mode are all sent as 0.
                  response.success(null);
                }
                catch (IllegalStateException e8) {
                  response.error("error", Log.getStackTraceString(e8), null);
                }
                break;
              default:
                // Method names without a case are answered as not implemented.
                response.notImplemented();
                break;
            }
          }
        break;
    }
  }
}
