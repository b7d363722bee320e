/*
 * Sends a pushRoute call to the navigation channel that the constructor registers on an
 * EngineExecutor. It also parses version-3 settings with the kind-2 role and reads the network
 * type with the kind-10 role from Robolectric's ConnectivityManager. Each result is printed, with
 * no assertion.
 */
package app.handlers;

import android.net.ConnectivityManager;

import dart.EngineExecutor;

import defaults.DefaultTransform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppSettings;

/** Plays the host's part for three roles and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class MultiRoleHandlerExample {
  @Test
  public void run() throws Exception {
    final EngineExecutor engine = new EngineExecutor();
    new MultiRoleHandler(engine);
    final ByteArrayOutputStream call = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(call)) {
      out.writeObject(new ArrayList<>(Arrays.asList("pushRoute", "/home")));
    }
    // The callback cannot throw checked exceptions, so a decode failure is rethrown wrapped in
    // IllegalStateException, which fails the run.
    engine.sendBinary("flutter/navigation", ByteBuffer.wrap(call.toByteArray()), reply -> {
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(reply.array()))) {
        System.out.println("navigation pushRoute answered " + in.readObject());
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });

    // cache_duration is in seconds, so 7200 prints as cached for 7200 s, two hours.
    final AppSettings settings = new MultiRoleHandler(2, new DefaultTransform(16))
        .parseSettings(new JSONObject("{\"settings_version\": 3, \"cache_duration\": 7200}"));
    System.out.println("settings version " + settings.settingsVersion + ", cached for "
        + settings.cacheDuration + " s");

    final ConnectivityManager connectivity =
        RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    System.out.println("network type " + new MultiRoleHandler(10, connectivity).getNetworkType());
  }
}
