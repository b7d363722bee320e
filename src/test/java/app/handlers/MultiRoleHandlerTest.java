/*
 * Checks, under Robolectric, the MultiRoleHandler roles that answer no channel. Each test builds a
 * role from a kind number and a collaborator, or from a typed collaborator alone. It then checks a
 * returned value, the collaborator's state, or what the role logged, read back through ShadowLog.
 * The network tests install capabilities and legacy network info through Robolectric's
 * connectivity shadows, and the settings test pins the clock by overriding DefaultTransform.
 */
package app.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.utils.CodecBase;

import bytes.ByteSequence;

import continuations.ResumableCall;

import coroutine.ContinuationRef;

import defaults.DefaultTransform;

import dialogs.DialogHost;

import filestore.FileStore;

import intrinsic.SuspendState;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import jobs.Pipeline;

import keyaccess.KeyAccessToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import providers.ValueHolder;

import recycler.ChildLayout;
import recycler.ChildLayoutParams;

import rendering.RendererHolder;

import reports.ReportController;

import settings.AppSettings;

import storage.EventStore;

import tasks.TaskState;

import units.NoValue;

import work.WorkItem;

/** The roles that answer no channel; those that do are in ChannelRolesTest. */
@RunWith(RobolectricTestRunner.class)
public class MultiRoleHandlerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void keyBytesAreCopiedOnlyWithAnAccessToken() {
    final byte[] key = {1, 2, 3};
    final MultiRoleHandler handler = MultiRoleHandler.fromBytes(key, new KeyAccessToken());
    // Changing the caller's array after fromBytes leaves the stored bytes as they were, so the
    // bytes are copied at construction.
    key[0] = 9;
    assertArrayEquals(new byte[] {1, 2, 3}, ((ByteSequence) handler.delegate).toByteArray());
    // A null access token is refused with a NullPointerException carrying this message.
    final NullPointerException e =
        assertThrows(NullPointerException.class, () -> MultiRoleHandler.fromBytes(key, null));
    assertEquals("SecretKeyAccess required", e.getMessage());
  }

  @Test
  public void settingsVersion3IsParsedAndOthersGetDefaults() throws JSONException {
    // The clock is pinned at 1000 ms so the expiry time is exact.
    final MultiRoleHandler handler = new MultiRoleHandler(2, new DefaultTransform(16) {
      @Override
      public long currentTimeMillis() {
        return 1000;
      }
    });
    final AppSettings v3 =
        handler.parseSettings(new JSONObject("{\"settings_version\":3,\"cache_duration\":60}"));
    assertEquals(3, v3.settingsVersion);
    // Expiry is the current time plus cache_duration in seconds: 1000 + 60 × 1000 = 61000 ms.
    assertEquals(61000, v3.expiresAtMillis);
    final AppSettings v4 =
        handler.parseSettings(new JSONObject("{\"settings_version\":4,\"cache_duration\":60}"));
    // A version other than 3 is not parsed. The defaults of version 0 and a 3600 s cache come
    // back, and an error naming the version is logged.
    assertEquals(0, v4.settingsVersion);
    assertEquals(3600, v4.cacheDuration);
    final LogItem logged = ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0);
    assertEquals(Log.ERROR, logged.type);
    assertTrue(logged.msg.contains("settings version 4"));
    // An object without settings_version throws JSONException instead of falling back to defaults.
    assertThrows(JSONException.class, () -> handler.parseSettings(new JSONObject()));
  }

  @Test
  public void cachedSettingsAreReadFromFilesElseNull() throws Exception {
    final MultiRoleHandler handler = new MultiRoleHandler(new FileStore(app));
    // No settings file exists yet, so the answer is null.
    assertNull(handler.readCachedSettings());
    final File file = new File(app.getFilesDir(), "com.crashlytics.settings.json");
    Files.writeString(file.toPath(), "{\"settings_version\":3}");
    assertEquals(3, handler.readCachedSettings().getInt("settings_version"));
    // Content that is not JSON also gives null, and the failure is logged.
    Files.writeString(file.toPath(), "not json");
    assertNull(handler.readCachedSettings());
    final List<LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
    assertEquals("Failed to fetch cached settings", logs.get(logs.size() - 1).msg);
  }

  @Test
  public void profileInstallResultsAreLoggedAndHandedToTheReceiver() {
    final ProfileInstallReceiver receiver = new ProfileInstallReceiver();
    // getResultCode and setResultCode work only while a pending result is set, so one is installed
    // first.
    receiver.setPendingResult(
        new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
    final MultiRoleHandler handler = new MultiRoleHandler(4, receiver);
    final IOException failure = new IOException("disk");
    handler.onProfileInstallResult(1, null);
    assertEquals(1, receiver.getResultCode());
    handler.onProfileInstallResult(7, failure);
    assertEquals(7, receiver.getResultCode());
    handler.onProfileInstallResult(9, null);
    assertEquals(9, receiver.getResultCode());
    handler.logCompressedProfile();
    // Entries in call order: code 1 as a debug success, code 7 as an error carrying the exception,
    // code 9 as a debug entry with an empty message, then the compressed-profile diagnostic.
    final List<LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
    assertLog(logs.get(0), Log.DEBUG, "RESULT_INSTALL_SUCCESS");
    assertLog(logs.get(1), Log.ERROR, "RESULT_IO_EXCEPTION");
    assertSame(failure, logs.get(1).throwable);
    assertLog(logs.get(2), Log.DEBUG, "");
    assertLog(logs.get(3), Log.DEBUG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  private static void assertLog(LogItem item, int type, String message) {
    assertEquals(type, item.type);
    assertEquals(message, item.msg);
  }

  @Test
  public void flowCollectsUpstreamAndPassesASuspensionThrough() {
    final List<Object> seen = new ArrayList<>();
    final ContinuationRef continuation = new ContinuationRef() {};
    final MultiRoleHandler flow = new MultiRoleHandler(7, new Pipeline(null, "a", "b"));
    // The collector returns the Boolean from add, not a suspension marker, so both values are
    // collected and the result is NoValue.
    assertSame(NoValue.INSTANCE, flow.emitFlow((value, c) -> seen.add(value), continuation));
    assertEquals(List.of("a", "b"), seen);
    seen.clear();
    // A collector that returns COROUTINE_SUSPENDED after the first value makes emitFlow return
    // that marker at once, before b is collected.
    assertSame(SuspendState.COROUTINE_SUSPENDED, flow.emitFlow((value, c) -> {
      seen.add(value);
      return SuspendState.COROUTINE_SUSPENDED;
    }, continuation));
    assertEquals(List.of("a"), seen);
  }

  @Test
  public void labelledValuePrintsInAngleBrackets() {
    // Kind 7 with a String argument prints it between angle brackets.
    assertEquals("<abc>", new MultiRoleHandler(7, "abc").toString());
  }

  @Test
  public void providerBuildsANewEventStoreOnEachCall() {
    final MultiRoleHandler provider = new MultiRoleHandler(9, new ValueHolder(app));
    final EventStore store = (EventStore) provider.get();
    // Two calls return different stores, so get() does not hand back a cached one.
    assertNotSame(store, provider.get());
    assertEquals("com.google.android.datatransport.events", store.getDatabaseName());
    assertEquals(1, store.getReadableDatabase().getVersion());
  }

  @Test
  public void networkTypeFollowsTheOrderOfTransports() {
    // Wi-Fi wins over cellular, VPN and ethernet, ethernet wins over bluetooth, and VPN wins over
    // cellular; cellular alone is mobile.
    assertEquals("wifi", networkType(NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_ETHERNET));
    assertEquals("ethernet", networkType(NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_BLUETOOTH));
    assertEquals("vpn", networkType(NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_VPN));
    assertEquals("mobile", networkType(NetworkCapabilities.TRANSPORT_CELLULAR));
    assertEquals("bluetooth", networkType(NetworkCapabilities.TRANSPORT_BLUETOOTH));
  }

  @Test
  public void networkTypeFallsBackToTheLegacyTypeOrNone() {
    final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    final ShadowConnectivityManager shadow = shadowOf(cm);
    shadow.setNetworkCapabilities(cm.getActiveNetwork(), null);
    // With the active network's capabilities set to null, the answer is none.
    assertEquals("none", new MultiRoleHandler(10, cm).getNetworkType());
    shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIMAX, 0, true, NetworkInfo.State.CONNECTED));
    // networkType() with no transports installs empty capabilities, so the legacy NetworkInfo
    // decides; a connected WIMAX network counts as wifi.
    assertEquals("wifi", networkType());
    shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.DISCONNECTED));
    // A disconnected network gives none even though its legacy type is Wi-Fi.
    assertEquals("none", networkType());
  }

  /**
   * Installs capabilities holding exactly the given transports on the active network, then asks a
   * fresh kind-10 role for the type.
   */
  private String networkType(int... transports) {
    final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    final NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    for (int transport : transports) {
      shadowOf(capabilities).addTransportType(transport);
    }
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    return new MultiRoleHandler(10, cm).getNetworkType();
  }

  @Test
  public void listBoundsComeFromTheLayoutAndDecoratedChild() {
    final FrameLayout parent = new FrameLayout(app);
    parent.setPadding(0, 8, 0, 24);
    final View child = new View(app);
    parent.addView(child);
    final ChildLayoutParams params = new ChildLayoutParams(10, 50);
    params.topMargin = 2;
    params.bottomMargin = 3;
    params.decorInsets.set(0, 4, 0, 5);
    child.setLayoutParams(params);
    child.layout(0, 100, 10, 150);
    final ChildLayout layout = new ChildLayout(parent);
    layout.height = 1000;
    final MultiRoleHandler bounds = new MultiRoleHandler(11, layout);
    // A layout height of 1000 with a parent padding of 8 at the top and 24 at the bottom gives
    // 976.
    assertEquals(976, bounds.getMaxScroll());
    // The decorated top subtracts the top margin and the decor inset from the child's top: 100 - 2
    // - 4 = 94.
    assertEquals(94, bounds.getDecoratedTop(child));
    // The decorated bottom adds them to the child's bottom: 150 + 3 + 5 = 158.
    assertEquals(158, bounds.getDecoratedBottom(child));
    assertSame(child, bounds.getChildAt(0));
    assertEquals(8, bounds.getItemCount());
  }

  @Test
  public void dialogObserverThrowsOnlyForAnOwnerOfADialogWithoutView() {
    final DialogHost fragment = new DialogHost();
    final MultiRoleHandler observer = new MultiRoleHandler(12, fragment);
    final LifecycleOwner owner = () -> null;
    // A non-null owner does not throw while the fragment shows no dialog.
    observer.onChanged(owner);
    fragment.showsDialog = true;
    // A null owner does not throw even when a dialog is shown.
    observer.onChanged(null);
    // With a dialog shown and a non-null owner, the fragment's missing view makes the observer
    // throw.
    final IllegalStateException e =
        assertThrows(IllegalStateException.class, () -> observer.onChanged(owner));
    assertTrue(e.getMessage().contains("did not return a View from onCreateView()"));
  }

  @Test
  public void rendererIsSetAndCleared() {
    final RendererHolder holder = new RendererHolder();
    final MultiRoleHandler listener = new MultiRoleHandler(13, holder);
    final FlutterRenderer renderer = new FlutterRenderer();
    listener.setRenderer(renderer);
    assertSame(renderer, holder.renderer);
    // clearListener removes the renderer from the holder again.
    listener.clearListener();
    assertNull(holder.renderer);
  }

  @Test
  public void settingsAtStartUpSendCachedReportsOnTheWorker() throws InterruptedException {
    // The latch lets the test wait for the send on the worker, and sender records which thread ran
    // it.
    final CountDownLatch sent = new CountDownLatch(1);
    final Thread[] sender = new Thread[1];
    final ReportController controller = new ReportController(new WorkItem(input -> {
      sender[0] = Thread.currentThread();
      sent.countDown();
    }));
    final TaskState task =
        new MultiRoleHandler(14, new Pipeline(controller)).handleSettings(new AppSettings(3, 1, 0));
    // The task and the controller's completion are both complete on return, while the cached
    // reports go out on another thread.
    assertTrue(task.complete);
    assertTrue(controller.completion.complete);
    assertTrue(sent.await(5, TimeUnit.SECONDS));
    assertNotSame(Thread.currentThread(), sender[0]);
  }

  @Test
  public void nullSettingsCompleteTheTaskAndSendNothing() {
    final ReportController controller = new ReportController(new WorkItem(input -> { }));
    // Null settings still complete the task, but no worker is created and the controller's
    // completion stays open.
    final TaskState task = new MultiRoleHandler(14, new Pipeline(controller)).handleSettings(null);
    assertTrue(task.complete);
    assertNull(controller.worker);
    assertFalse(controller.completion.complete);
  }

  @Test
  public void taskCompletionResumesWithResultFailureOrCancel() throws Exception {
    final ResumableCall done = new ResumableCall();
    // A successful task resumes the call with its result.
    new MultiRoleHandler(15, done).onTaskComplete(CodecBase.completedTask("value"));
    assertEquals("value", done.get());

    final TaskState failed = new TaskState();
    failed.exception = new IOException("lost");
    failed.canceled = true;
    final ResumableCall failing = new ResumableCall();
    new MultiRoleHandler(15, failing).onTaskComplete(failed);
    // The task has both an exception and the canceled flag, and the exception wins: the call fails
    // with that same exception as its cause.
    assertSame(failed.exception,
        assertThrows(ExecutionException.class, failing::get).getCause());

    final TaskState canceled = new TaskState();
    canceled.canceled = true;
    final ResumableCall canceling = new ResumableCall();
    // Canceled without an exception, the call ends cancelled.
    new MultiRoleHandler(15, canceling).onTaskComplete(canceled);
    assertTrue(canceling.isCancelled());
  }

  @Test
  public void listenerSnapshotIsACopy() {
    final MultiRoleHandler listeners = new MultiRoleHandler(16);
    // With no listeners, the snapshot is the shared empty list itself.
    assertSame(Collections.emptyList(), listeners.snapshot());
    final List<Object> list = (List<Object>) listeners.delegate;
    list.add("a");
    final List<?> snapshot = listeners.snapshot();
    // Adding after the snapshot leaves the snapshot unchanged, so it is a copy.
    list.add("b");
    assertEquals(List.of("a"), snapshot);
  }

  @Test
  public void kind17HoldsASynchronizedMap() {
    final Map<Object, Object> map = (Map<Object, Object>) new MultiRoleHandler(17).delegate;
    // The synchronized map's class is private, so it is compared with the class of a fresh
    // Collections.synchronizedMap.
    assertSame(Collections.synchronizedMap(new HashMap<>()).getClass(), map.getClass());
    map.put("k", 1);
    assertEquals(1, map.get("k"));
  }

  @Test
  public void workItemHolderRejectsANullTask() {
    final WorkItem task = new WorkItem(input -> { });
    assertSame(task, new MultiRoleHandler(task).delegate);
    // The cast selects the WorkItem overload, which rejects null with a NullPointerException.
    assertThrows(NullPointerException.class, () -> new MultiRoleHandler((WorkItem) null));
  }
}
