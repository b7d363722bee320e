// Stand-in for the transport library's event store database.
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventStore extends SQLiteOpenHelper {
  public static final Integer SCHEMA_VERSION = 1;

  public EventStore(Integer schemaVersion, Context context, String name) {
    super(context, name, null, schemaVersion);
  }

  /**
   * Empty here; the real schema manager creates and migrates its tables.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {}

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
