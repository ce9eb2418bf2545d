package zalnelix.postgresclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import jxl.Sheet;
import jxl.Workbook;
import mediastore.MediaStoreProvider;

/**
 * Query files and the export of a result, through the MediaStore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest extends TabsTest {

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private Dialog save(String text, String name) {
        selectTab(2);
        editor().setText(text);
        shadowOf(activity).clickMenuItem(R.id.app_query_savefile);
        Ui.idle();
        Dialog dialog = Ui.latestDialog();
        Ui.all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(name);
        Ui.clickInDialog("Ok");
        return dialog;
    }

    private OpenQueryActivity openFiles() {
        shadowOf(activity).clickMenuItem(R.id.app_query_openfile);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(OpenQueryActivity.class, intent).setup().get();
    }

    @Test
    public void saveNewAndOpenQueryFiles() {
        open("shop");
        save("SELECT * FROM items", " Report ");
        assertEquals("Query saved", ShadowToast.getTextOfLatestToast());
        assertEquals("report.sql", text(R.id.txtFileName));
        save("SELECT 1", "report.sql");
        assertEquals("Query written", ShadowToast.getTextOfLatestToast());
        save("SELECT 2", "other");

        shadowOf(activity).clickMenuItem(R.id.app_query_newfile);
        assertEquals("", editor().getText().toString());
        assertEquals("new_file.sql", text(R.id.txtFileName));

        OpenQueryActivity files = openFiles();
        ListView list = files.findViewById(R.id.lvFiles);
        assertEquals(2, list.getAdapter().getCount());
        View report = (View) Ui.withText(list, "report.sql").getParent();
        assertEquals("8 B", ((TextView) report.findViewById(R.id.txtLen)).getText().toString());
        assertTrue(((TextView) report.findViewById(R.id.txtDtFile)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));

        SearchView search = (SearchView) shadowOf(files).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();
        search.setQuery("OTH", false);
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);

        ((View) Ui.withText(list, "other.sql").getParent()).performClick();
        assertTrue(files.isFinishing());
        assertEquals("SELECT 2", editor().getText().toString());
        assertEquals("other.sql", text(R.id.txtFileName));

        ((View) Ui.withText(openFiles().findViewById(R.id.lvFiles), "report.sql").getParent()).performClick();
        assertEquals("SELECT 1", editor().getText().toString());

        // A file deleted since is gone from the listing.
        assertTrue(new File(activity.getFilesDir(), "media/Documents/PostgresClient/other.sql").delete());
        assertEquals(1, ((ListView) openFiles().findViewById(R.id.lvFiles)).getAdapter().getCount());
    }

    @Test
    public void saveRefusesBlankNameAndHelps() {
        open("shop");
        Dialog dialog = save("SELECT 1", "  ");
        assertEquals("File Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The dialog comes back when the screen is recreated.
        controller.recreate();
        activity = controller.get();
        Ui.idle();
        EditText name = Ui.all(Ui.latestDialog().getWindow().getDecorView(), EditText.class).get(0);
        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, name.getRight() - 1, name.getHeight() / 2f, 0));
        Ui.idle();
        assertTrue(Ui.dialogText().contains("Enter any file name to save query"));
    }

    /** Runs the export of the given type, answers Yes to sharing, and reads the shared file. */
    private InputStream export(String type) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_export);
        Ui.idle();
        Ui.withText(Ui.latestDialog().getWindow().getDecorView(), type).performClick();
        Ui.clickInDialog("Ok");
        assertEquals("File " + type + " created", ShadowToast.getTextOfLatestToast());
        Ui.clickInDialog("Yes");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);

        Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{"Documents/PostgresClient/Export/"}, null);
        boolean listed = false;
        while (cursor.moveToNext())
            listed |= cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                    .matches("result_\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\." + type.toLowerCase());
        assertTrue(listed);
        return activity.getContentResolver().openInputStream(file);
    }

    @Test
    public void exportWritesWholeResultAsXlsAndCsv() throws Exception {
        open("shop");
        run("SELECT * FROM items ORDER BY id");

        Sheet sheet = Workbook.getWorkbook(export("XLS")).getSheet(0);
        assertEquals(41, sheet.getRows());
        assertEquals("id|name|active|price", row(sheet, 0));
        assertEquals("1|item 1|f|1.5", row(sheet, 1));
        assertEquals("40|item 40|t|60", row(sheet, 40));
        // Paging goes on from the page on screen.
        activity.findViewById(R.id.btnNext).performClick();
        Ui.idle();
        assertEquals("Page 2/3", text(R.id.txtPage));
        assertTrue(cells(1).startsWith("17|17|"));
        assertTrue(cells(16).startsWith("32|32|"));

        List<String> csv = new BufferedReader(new InputStreamReader(export("CSV"))).lines().collect(Collectors.toList());
        assertEquals(41, csv.size());
        assertEquals("id;name;active;price", csv.get(0));
        assertEquals("1;item 1;f;1.5", csv.get(1));
        assertEquals("40;item 40;t;60", csv.get(40));
        activity.findViewById(R.id.btnNext).performClick();
        Ui.idle();
        assertTrue(cells(1).startsWith("33|33|"));
    }

    private static String row(Sheet sheet, int row) {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < sheet.getColumns(); column++)
            text.append(column > 0 ? "|" : "").append(sheet.getCell(column, row).getContents());
        return text.toString();
    }

    @Test
    public void exportWithoutOpenResultTellsDataEmpty() {
        open("shop");
        run("SELECT 1");
        controller.pause().stop().destroy();
        open("shop");

        shadowOf(activity).clickMenuItem(R.id.action_export);
        Ui.idle();
        Ui.clickInDialog("Ok");
        assertEquals("Data Empty", ShadowToast.getTextOfLatestToast());
    }
}
