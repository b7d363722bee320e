// Stand-in for the crash reporter's settings transform.
package settings;

import defaults.DefaultTransform;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
  AppSettings parse(DefaultTransform clock, JSONObject json) throws JSONException;
}
