package zalnelix.postgresclient;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the open SQLite database of a DbManager.
 */
public class DataBase {
    private final DbManager manager;
    private SQLiteDatabase db;

    public DataBase(DbManager manager) {
        this.manager = manager;
    }

    public void open() {
        db = manager.getWritableDatabase();
    }

    public SQLiteDatabase get() {
        return db;
    }

    public void close() {
        manager.close();
    }
}
