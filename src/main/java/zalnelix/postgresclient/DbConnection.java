package zalnelix.postgresclient;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * The app's SQLite database of saved connections; res/raw/create_connections creates
 * tbl_connections.
 */
public class DbConnection extends DbManager {
    private static final String DB_NAME = "postgresclient.db";
    private static final int DB_VERSION = 1;

    public DbConnection(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            byFile(R.raw.create_connections, db);
        } catch (IOException e) {
            throw new SQLException("Cannot read the database script", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
