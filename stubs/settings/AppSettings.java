// Stand-in for the crash reporter's parsed settings.
package settings;

public final class AppSettings {
  public final int settingsVersion;
  /** Seconds. */
  public final int cacheDuration;
  public final long expiresAtMillis;

  public AppSettings(int settingsVersion, int cacheDuration, long expiresAtMillis) {
    this.settingsVersion = settingsVersion;
    this.cacheDuration = cacheDuration;
    this.expiresAtMillis = expiresAtMillis;
  }
}
