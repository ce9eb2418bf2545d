/*
 * Seeds the app's saved-connection table directly through DataBase, then starts MainActivity under
 * Robolectric to check that the launcher list shows those rows sorted by name, along with the
 * action-bar title. TabsTest.open also calls saveConnection to make the row it taps.
 */
package zalnelix.postgresclient;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void saveConnection(String name, String server, String port, String password) {
        saveConnection(name, server, port, password, "");
    }

    /**
     * The four-argument form stores "" as f_db, so that connection has no database set.
     */
    static void saveConnection(String name, String server, String port, String password, String database) {
        DataBase db = new DataBase(new DbConnection(RuntimeEnvironment.getApplication()));
        db.open();
        ContentValues values = new ContentValues();
        values.put("f_name", name);
        values.put("f_server", server);
        values.put("f_port", port);
        // The user is always the test server's user, so any connection opened from this row
        // reaches the server the tests run against.
        values.put("f_user", Pg.USER);
        values.put("f_passw", password);
        values.put("f_db", database);
        values.put("f_ssl", "0");
        db.get().insert("tbl_connections", null, values);
        // Closes the SQLite handle right away, so the activity started afterwards opens the
        // database itself.
        db.get().close();
    }

    @Test
    public void launcherListsSavedConnectionsByName() {
        // The rows are inserted in reverse order, so the checks below that "alpha" comes first
        // show sorting, not insertion order.
        saveConnection("zeta", "db.example", "5433", "x");
        saveConnection("alpha", "127.0.0.1", "5432", "x");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("alpha", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) list.getChildAt(0).findViewById(R.id.txtServer)).getText().toString());
        assertEquals("5432", ((TextView) list.getChildAt(0).findViewById(R.id.txtPort)).getText().toString());
        assertEquals("zeta", ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Back end", activity.getSupportActionBar().getTitle().toString());
    }
}
