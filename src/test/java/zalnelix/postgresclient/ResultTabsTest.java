/*
 * Runs ResultTabbedActivity against the shop database that TabsTest builds, reaching it through
 * open() and moving across tabs 0 to 3 (databases, tables, query editor, result grid) with the
 * shared helpers. Because TabsTest runs every AsyncTask inline, a click followed by Ui.idle has
 * finished its database work before the asserts run. Pg.openConnections is read before and after
 * some actions to show which steps leave a JDBC connection open. Paging checks depend on items
 * holding 40 rows and on the default page of 16 rows.
 */
package zalnelix.postgresclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * ResultTabbedActivity against the local server, reached from the launcher: databases, tables,
 * query editor, results, other statements, result preferences and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTabsTest extends TabsTest {

    @Test
    public void databasesTabHighlightsSavedOneFiltersAndLoadsTables() {
        open("shop");
        View shop = (View) Ui.withText(databases(), "shop").getParent();
        // The saved connection's database is the one marked with the accent colour.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), ((ColorDrawable) shop.getBackground()).getColor());
        int all = databases().getAdapter().getCount();
        // There are at least two databases: shop and the server's postgres.
        assertTrue(all >= 2);

        // "SHO" matches only shop, so matching ignores case.
        filterAndClose(databases(), "SHO", 1, all);

        ((View) Ui.withText(databases(), "postgres").getParent()).performClick();
        Ui.idle();
        assertEquals("postgres", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
        // Tapping a database switches to the tables tab and loads that database's tables. Postgres
        // has none here, so the list is empty.
        assertEquals(1, tab());
        assertEquals(0, tables().getAdapter().getCount());
        ((View) Ui.withText(databases(), "shop").getParent()).performClick();
        Ui.idle();
        // The shop row now shows its table count: 2, for items and notes.
        Ui.withText(databases(), "2 Tables");
        assertEquals(2, tables().getAdapter().getCount());
    }

    @Test
    public void tablesTabListsSearchesAndPutsTemplatesInEditor() throws Exception {
        open("shop");
        selectTab(1);
        Ui.withText(tables(), "items");
        Ui.withText(tables(), "public");
        // Of items and notes, only notes matches "not".
        filterAndClose(tables(), "not", 1, 2);

        // A search left open is dropped on coming back, and a tap acts on the row it shows.
        search().setQuery("not", false);
        Ui.waitFor(() -> tables().getAdapter().getCount() == 1);
        // Leaving the tab and coming back drops the open search, so items shows again.
        selectTab(2);
        selectTab(1);
        Ui.withText(tables(), "items");
        ((View) Ui.withText(tables(), "notes").getParent()).performClick();
        // Select puts a LIMIT 50 template in the editor and moves to tab 2.
        Ui.clickInPopup("Select");
        assertEquals("SELECT * \nFROM public.\"notes\" \nLIMIT 50", editor().getText().toString());
        assertEquals(2, tab());

        selectTab(1);
        ((View) Ui.withText(tables(), "notes").getParent()).performClick();
        Ui.clickInPopup("Drop");
        // Drop asks first, because the editor already holds the Select text it would replace.
        assertTrue(Ui.dialogText().contains("The Query will be lost"));
        Ui.clickInDialog("No");
        assertTrue(editor().getText().toString().contains("notes"));
        ((View) Ui.withText(tables(), "notes").getParent()).performClick();
        Ui.clickInPopup("Drop");
        Ui.clickInDialog("Yes");
        assertEquals("DROP TABLE public.\"notes\"", editor().getText().toString());

        selectTab(1);
        // The count taken before Count, compared with the count after it, shows that Count closes
        // the connection it opens.
        int connections = Pg.openConnections();
        ((View) Ui.withText(tables(), "items").getParent()).performClick();
        Ui.clickInPopup("Count");
        // 40 rows and the 4 columns of items.
        assertTrue(Ui.dialogText().contains("40 row(s) \n4 column(s)"));
        assertEquals(connections, Pg.openConnections());
    }

    @Test
    public void editorColoursAndBottomBarTemplates() {
        open("shop");
        selectTab(2);
        editor().setText("select name\n-- a note\nwhere name = 'x'");
        Spanned text = editor().getText();
        // In "select name\n-- a note\nwhere name = 'x'", index 0 is in the keyword select (cyan),
        // 14 is inside the comment (olive), 35 is the opening quote of 'x' (red), and 8 is inside
        // the column name (white).
        assertEquals(android.graphics.Color.CYAN, colourAt(text, 0));
        assertEquals(android.graphics.Color.rgb(107, 142, 35), colourAt(text, 14));
        assertEquals(android.graphics.Color.RED, colourAt(text, 35));
        assertEquals(android.graphics.Color.WHITE, colourAt(text, 8));

        BottomNavigationView bar = activity.findViewById(R.id.navigationBar);
        bar.setSelectedItemId(R.id.action_insert);
        Ui.idle();
        // The editor is not empty, so Insert asks before replacing the text. Yes puts the template
        // in.
        Ui.clickInDialog("Yes");
        assertEquals("INSERT INTO table (field1, field2)\nVALUES (?, ?)", editor().getText().toString());
        // With the editor cleared, the Delete template goes in without a dialog.
        editor().setText("");
        bar.setSelectedItemId(R.id.action_delete);
        assertEquals("DELETE FROM table\nWHERE field1 = ''", editor().getText().toString());
    }

    private static int colourAt(Spanned text, int index) {
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        // Several spans can cover one character. The last one returned is the colour taken.
        return spans[spans.length - 1].getForegroundColor();
    }

    @Test
    public void runSkipsLeadingCommentsAndTellsWhatIsMissing() {
        // An empty database name gives a connection with no database selected.
        open("");
        run("-- only\n-- comments");
        assertEquals("Query Empty", ShadowToast.getTextOfLatestToast());
        run("-- first\nSELECT 1");
        // The leading comment is skipped, and the statement after it still needs a database.
        assertEquals("Database not selected", ShadowToast.getTextOfLatestToast());

        ((View) Ui.withText(databases(), "shop").getParent()).performClick();
        Ui.idle();
        run("-- one\n-- two\nSELECT count(*) AS n FROM items");
        // The header's first cell, above the row numbers, is blank. Row 1 is numbered 1 and holds
        // the count, 40.
        assertEquals(" |n", cells(0));
        assertEquals("1|40", cells(1));
    }

    @Test
    public void selectPagesThroughResult() {
        open("shop");
        run("SELECT * FROM items ORDER BY id");
        assertEquals(3, tab());
        assertEquals(" |id|name|active|price", cells(0));
        // Row 1 holds item 1, which is odd, so active is false and the price is 1 * 1.5. Row 2 is
        // even, so active is true and the price 3.0 shows as 3.
        assertEquals("1|1|item 1|false|1.5", cells(1));
        assertEquals("2|2|item 2|true|3", cells(2));
        // 17 children: one header row plus a page of 16 rows.
        assertEquals(17, grid().getChildCount());
        assertEquals("40 rows", text(R.id.txtRows));
        // 40 rows / 16 per page = 2.5, so 3 pages.
        assertEquals("Page 1/3", text(R.id.txtPage));
        assertPaging(false, true);

        activity.findViewById(R.id.btnNext).performClick();
        Ui.idle();
        assertEquals("Page 2/3", text(R.id.txtPage));
        assertTrue(cells(1).startsWith("17|17|"));
        assertPaging(true, true);

        activity.findViewById(R.id.btnLast).performClick();
        Ui.idle();
        assertEquals("Page 3/3", text(R.id.txtPage));
        // The last page holds rows 33 to 40: 8 rows plus the header.
        assertEquals(9, grid().getChildCount());
        assertTrue(cells(1).startsWith("33|33|"));
        assertTrue(cells(8).startsWith("40|40|"));
        assertPaging(true, false);

        activity.findViewById(R.id.btnPrev).performClick();
        Ui.idle();
        assertEquals("Page 2/3", text(R.id.txtPage));
        assertTrue(cells(1).startsWith("17|17|"));
        // Page 2's sixteenth row, at grid index 16, is row 32.
        assertTrue(cells(16).startsWith("32|32|"));

        activity.findViewById(R.id.btnPrev).performClick();
        Ui.idle();
        assertTrue(cells(1).startsWith("1|1|"));
        assertPaging(false, true);

        activity.findViewById(R.id.btnLast).performClick();
        Ui.idle();
        activity.findViewById(R.id.btnFirst).performClick();
        Ui.idle();
        assertEquals("Page 1/3", text(R.id.txtPage));
        assertTrue(cells(1).startsWith("1|1|"));
        assertPaging(false, true);

        // Reloading the tables leaves the result's row count to paging.
        selectTab(0);
        ((View) Ui.withText(databases(), "shop").getParent()).performClick();
        Ui.idle();
        selectTab(3);
        activity.findViewById(R.id.btnLast).performClick();
        Ui.idle();
        activity.findViewById(R.id.btnPrev).performClick();
        Ui.idle();
        assertTrue(cells(1).startsWith("17|17|"));

        // 9007199254740993 is 2^53 + 1, which a double cannot hold, so the exact text shows the
        // int8 is not read through floating point. The interval and the point show as the server's
        // text.
        run("SELECT 9007199254740993::int8 AS big, interval '1 day' AS span, point(1, 2) AS spot");
        assertEquals("1|9007199254740993|1 day|(1,2)", cells(1));
    }

    @Test
    public void pageCountRoundsUpOnlyForPartialPages() {
        open("shop");
        // 32 rows fill exactly 2 pages of 16, while 33 rows need a third. An empty result still
        // shows page 1/1.
        run("SELECT id FROM items WHERE id <= 32");
        assertEquals("Page 1/2", text(R.id.txtPage));
        run("SELECT id FROM items WHERE id <= 33");
        assertEquals("Page 1/3", text(R.id.txtPage));
        run("SELECT id FROM items WHERE id > 100");
        assertEquals("Page 1/1", text(R.id.txtPage));
        assertEquals("0 rows", text(R.id.txtRows));
        assertPaging(false, false);
    }

    private void assertPaging(boolean back, boolean forward) {
        assertEquals(back, activity.findViewById(R.id.btnFirst).isEnabled());
        assertEquals(back, activity.findViewById(R.id.btnPrev).isEnabled());
        assertEquals(forward, activity.findViewById(R.id.btnNext).isEnabled());
        assertEquals(forward, activity.findViewById(R.id.btnLast).isEnabled());
    }

    @Test
    public void rowsToggleHighlightAndCellsCopy() {
        open("shop");
        run("SELECT name, price FROM items ORDER BY id LIMIT 3");
        TableRow row = (TableRow) grid().getChildAt(1);
        row.performClick();
        // A tap highlights the row with the primary colour. A second tap restores the background
        // colour.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), ((ColorDrawable) row.getBackground()).getColor());
        row.performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.color_background), ((ColorDrawable) row.getBackground()).getColor());

        // Child 0 is the row number, 1 the name and 2 the price, so this copies item 1's price,
        // 1.5.
        row.getChildAt(2).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherStatementsReportAndRefreshLists() throws Exception {
        open("shop");
        int connections = Pg.openConnections();
        run("INSERT INTO notes VALUES ('a'), ('b')");
        // INSERT reports its row count in the grid's first cell.
        assertEquals("2 rows processed!", cells(0));

        run("CREATE TABLE extra_table (id int)");
        assertEquals("Query returned successfully", cells(0));
        selectTab(1);
        // CREATE TABLE refreshes the tables list, and the DROP below brings it back to 2.
        Ui.withText(tables(), "extra_table");
        run("DROP TABLE extra_table");
        selectTab(1);
        assertEquals(2, tables().getAdapter().getCount());
        // Running these statements leaves no more connections open than before.
        assertEquals(connections, Pg.openConnections());

        run("CREATE DATABASE extra");
        assertEquals("Query returned successfully", cells(0));
        selectTab(0);
        Ui.withText(databases(), "extra");
        run("DROP DATABASE extra");
        selectTab(0);
        assertTrue(Ui.all(databases(), TextView.class).stream().noneMatch(v -> v.getText().toString().equals("extra")));

        run("VACUUM");
        // VACUUM is reported as a syntax error.
        assertEquals("Syntax query error", ShadowToast.getTextOfLatestToast());
        run("SELECT * FROM missing_table");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"missing_table\" does not exist"));
        // Only the last SELECT keeps a connection open, for its cursor.
        run("SELECT * FROM notes");
        run("SELECT * FROM notes");
        // Running a second SELECT leaves only one connection open, the one behind its cursor, so
        // the first SELECT's connection has been closed.
        assertEquals(1, Pg.openConnections());
        // Shop is built once for the whole class, so the inserted notes rows are removed to keep
        // the later tests' counts right.
        Pg.exec("shop", "DELETE FROM notes");
    }

    @Test
    public void preferencesKeepPageSizeAndRunQueryAgain() {
        open("shop");
        run("SELECT * FROM items");
        shadowOf(activity).clickMenuItem(R.id.action_pref);
        Ui.idle();
        View dialog = Ui.latestDialog().getWindow().getDecorView();
        // The first seek bar sets the page size to 10.
        Ui.all(dialog, SeekBar.class).get(0).setProgress(10);
        // Tapping the label turns selectable rows off; it starts on, given the default read below.
        Ui.withText(dialog, "Selectable rows").performClick();
        Ui.clickInDialog("Ok");

        assertEquals(10, activity.getSharedPreferences("preferences_result", Context.MODE_PRIVATE).getInt("rows", 0));
        assertFalse(activity.getSharedPreferences("preferences_result", Context.MODE_PRIVATE).getBoolean("selectable_row", true));
        // The query runs again with 10 rows a page: 40 / 10 gives 4 pages, and the grid shows 10
        // rows plus the header.
        assertEquals("Page 1/4", text(R.id.txtPage));
        assertEquals(11, grid().getChildCount());
    }

    @Test
    public void backReturnsToDatabasesThenLeaves() {
        open("shop");
        // From tabs 1, 2 and 3, Back returns to tab 0 without closing the activity.
        for (int position = 1; position <= 3; position++) {
            selectTab(position);
            activity.onBackPressed();
            assertEquals(0, tab());
        }
        assertFalse(activity.isFinishing());
        // Back on tab 0 finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
