// Stand-in for the crash reporter's file store.
package filestore;

import android.content.Context;

import java.io.File;

public final class FileStore {
  public final File filesDir;

  public FileStore(Context context) {
    this.filesDir = context.getFilesDir();
  }
}
