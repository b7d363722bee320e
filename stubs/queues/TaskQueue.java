// Stand-in for a task queue, which also carries the crash reporter's version-3 settings transform.
package queues;

import defaults.DefaultTransform;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettings;
import settings.SettingsTransform;

public class TaskQueue implements SettingsTransform {
  public final int kind;
  public final Executor executor;

  public TaskQueue(int kind) {
    this.kind = kind;
    this.executor = null;
  }

  public TaskQueue(Executor executor) {
    this.kind = 0;
    this.executor = executor;
  }

  /**
   * Ignores any expires_at key, unlike the crash reporter, which uses it before falling back to
   * now plus cache_duration.
   */
  @Override
  public AppSettings parse(DefaultTransform clock, JSONObject json) throws JSONException {
    final int cacheDuration = json.optInt("cache_duration", 3600);
    return new AppSettings(json.getInt("settings_version"), cacheDuration,
        clock.currentTimeMillis() + cacheDuration * 1000L);
  }
}
