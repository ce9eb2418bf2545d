/*
 * Shared base for the ResultTabbedActivity tests. Once per class it rebuilds the shop database on
 * the test server, and it makes every AsyncTask run inline during each test. open() saves a
 * connection row, starts MainActivity, taps that row, and builds ResultTabbedActivity from the
 * intent the launcher fired. The remaining helpers find tab contents by position or id, run SQL
 * from the editor tab, and drive the search view.
 */
package zalnelix.postgresclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What the tests of ResultTabbedActivity share: the shop database on the local server, and
 * opening the tabs from the launcher through a saved connection.
 */
public abstract class TabsTest {
    ActivityController<ResultTabbedActivity> controller;
    ResultTabbedActivity activity;

    @BeforeClass
    public static void createShop() throws Exception {
        // WITH (FORCE) drops a database even while sessions are connected to it. Extra is dropped
        // too, because a test creates it and could leave it behind if that test fails.
        Pg.exec("postgres", "DROP DATABASE IF EXISTS shop WITH (FORCE)", "DROP DATABASE IF EXISTS extra WITH (FORCE)", "CREATE DATABASE shop");
        // Items gets 40 rows with id g, name 'item g', active when g is even, and price g * 1.5;
        // for g = 3 that is 'item 3', false, 4.5.
        Pg.exec("shop", "CREATE TABLE items (id int, name text, active bool, price float8)",
                "INSERT INTO items SELECT g, 'item ' || g, g % 2 = 0, g * 1.5 FROM generate_series(1, 40) g",
                "CREATE TABLE notes (body text)");
    }

    @Before
    public void runTasksInline() {
        // Runnable::run runs each AsyncTask on the calling thread, so its result is ready by the
        // following Ui.idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetTasks() {
        // Clears the executor override so it does not carry over into later tests.
        ShadowPausedAsyncTask.reset();
    }

    /** Connects from the launcher to a saved connection whose database is database. */
    void open(String database) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric gives each test fresh app data, so this is the only saved row, and child 0
        // below is that row.
        MainActivityTest.saveConnection("local", Pg.HOST, Pg.PORT, Pg.PASSWORD, database);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Ui.tap(list, list.getChildAt(0));
        // The intent that tapping the row started is used to build the tabbed activity.
        controller = Robolectric.buildActivity(ResultTabbedActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        Ui.idle();
    }

    ListView databases() {
        // Databases is the first ListView inside the pager and tables the second. This relies on
        // both pages being present in the view tree.
        return Ui.all(activity.findViewById(R.id.view_pager), ListView.class).get(0);
    }

    ListView tables() {
        return Ui.all(activity.findViewById(R.id.view_pager), ListView.class).get(1);
    }

    int tab() {
        return ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition();
    }

    void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        Ui.idle();
    }

    EditText editor() {
        return activity.findViewById(R.id.txtQuery);
    }

    TableLayout grid() {
        return activity.findViewById(R.id.tlGridTable);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of each cell of a row of the result grid, the row number first. */
    String cells(int row) {
        TableRow tableRow = (TableRow) grid().getChildAt(row);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tableRow.getChildCount(); i++) {
            View cell = tableRow.getChildAt(i);
            // Boolean values show as checkboxes, which are read as true or false.
            text.append(i > 0 ? "|" : "").append(cell instanceof CheckBox ? String.valueOf(((CheckBox) cell).isChecked())
                    : ((TextView) cell).getText());
        }
        return text.toString();
    }

    void run(String sql) {
        selectTab(2);
        editor().setText(sql);
        activity.findViewById(R.id.fab).performClick();
        Ui.idle();
    }

    SearchView search() {
        // The options menu is rebuilt and the looper run, so the search item belongs to the
        // current tab before it is looked up.
        activity.invalidateOptionsMenu();
        Ui.idle();
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();
    }

    void filterAndClose(ListView list, String query, int expected, int all) {
        SearchView searchView = search();
        searchView.setQuery(query, false);
        Ui.waitFor(() -> list.getAdapter().getCount() == expected);
        // The close button is found by its platform id name. Clicking it clears the query, after
        // which the full list must be back.
        searchView.findViewById(activity.getResources().getIdentifier("android:id/search_close_btn", null, null)).performClick();
        Ui.idle();
        assertEquals(all, list.getAdapter().getCount());
    }

}
