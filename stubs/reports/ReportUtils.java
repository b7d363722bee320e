// Stand-in for the crash reporter's stream helpers.
package reports;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ReportUtils {
  private ReportUtils() {}

  public static String readFully(InputStream stream) throws IOException {
    return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
  }

  public static void closeQuietly(Closeable closeable, String message) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      Log.e("FirebaseCrashlytics", message, e);
    }
  }
}
