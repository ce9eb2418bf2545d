package zalnelix.postgresclient;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p>Use SQLiteOpenHelper to manage database creation and version management.</p>
 */

public abstract class DbManager extends SQLiteOpenHelper {

    protected Context context;

    /**
     * The cursor factory is null, so default cursors are used; the context is kept for opening raw
     * resources in byFile.
     */
    public DbManager(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    /**
     * This method will be called first time database is created. It will be possible to create
     * the database structure here> E.g. CREATE TABLE my_table...
     * */
    @Override
    public abstract void onCreate(SQLiteDatabase db);

    /**
     * This method is called when the current version nr is newer than previous version.
     * It is responsible for migrating the database structure.
     */
    @Override
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Runs every ';'-terminated statement of a raw resource script.
     */
    protected void byFile(int scriptResID, SQLiteDatabase db) throws IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(scriptResID)));
        while ((line = reader.readLine()) != null) {
            // Lines are trimmed and joined with a newline between them; blank lines are skipped.
            line = line.trim();
            if (line.length() > 0) {
                builder.append(line).append('\n');
                // A statement runs only once a line ends with ';', so any text after the last ';'
                // is never executed.
                if (line.endsWith(";")) {
                    db.execSQL(builder.toString());
                    // Empty the buffer so the next statement starts fresh.
                    builder.delete(0, builder.length());
                }
            }
        }
        reader.close();
    }

}
