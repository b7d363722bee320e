// Stand-in for the crash reporter's clock and its default settings transform.
package defaults;

import org.json.JSONObject;

import settings.AppSettings;
import settings.SettingsTransform;

public class DefaultTransform implements SettingsTransform {
  public final int kind;

  public DefaultTransform(int kind) {
    this.kind = kind;
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Ignores the JSON: version 0, cached for an hour.
   */
  @Override
  public AppSettings parse(DefaultTransform clock, JSONObject json) {
    return new AppSettings(0, 3600, clock.currentTimeMillis() + 3600 * 1000L);
  }
}
