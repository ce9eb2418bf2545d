package zalnelix.postgresclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's jobs: add, connect and delete connections, Contribute and About.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recyclerView);
    }

    private Cursor savedRows() {
        DataBase db = new DataBase(new DbConnection(RuntimeEnvironment.getApplication()));
        db.open();
        return db.get().rawQuery("select f_name, f_server, f_port, f_user, f_passw, f_db, f_ssl from tbl_connections", null);
    }

    private ConnectionFormActivity openForm() {
        launch();
        main.findViewById(R.id.fab).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectionFormActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(ConnectionFormActivity.class, form).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void formSavesConnectionAndListShowsIt() {
        ConnectionFormActivity form = openForm();
        type(form, R.id.txtName, "local");
        type(form, R.id.txtServer, "127.0.0.1");
        type(form, R.id.txtPort, "5433");
        type(form, R.id.txtUser, "admin");
        type(form, R.id.txtPassword, "secret");
        type(form, R.id.txtDatabase, "shop");
        Ui.all(form.getWindow().getDecorView(), SwitchCompat.class).get(0).performClick();
        form.findViewById(R.id.btnOk).performClick();

        assertTrue(form.isFinishing());
        Cursor rows = savedRows();
        assertTrue(rows.moveToFirst());
        String[] saved = new String[7];
        for (int i = 0; i < 7; i++)
            saved[i] = rows.getString(i);
        assertEquals("local|127.0.0.1|5433|admin|secret|shop|1", String.join("|", saved));

        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        Ui.idle();
        assertEquals("local", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void formRefusesBlankNameAndHelpsWithIt() {
        ConnectionFormActivity form = openForm();
        type(form, R.id.txtName, "  ");
        form.findViewById(R.id.btnOk).performClick();

        assertEquals("Name Empty", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, savedRows().getCount());

        form.findViewById(R.id.btnHelpName).performClick();
        assertTrue(Ui.dialogText().contains(form.getString(R.string.msg_help_name)));

        form.findViewById(R.id.btnCancel).performClick();
        assertTrue(form.isFinishing());
        ConnectionFormActivity other = openForm();
        other.findViewById(android.R.id.home).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void tapConnectsAndOpensResultTabsWhenStorageIsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityTest.saveConnection("local", Pg.HOST, Pg.PORT, Pg.PASSWORD);
        launch();

        Ui.tap(list, list.getChildAt(0));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultTabbedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(RecyclerView_Fragment.lstDB.contains("postgres"));
    }

    @Test
    public void emptyPasswordAsksForItAndMissingPermissionIsRequested() {
        MainActivityTest.saveConnection("local", Pg.HOST, Pg.PORT, "");
        launch();

        Ui.tap(list, list.getChildAt(0));
        assertTrue(Ui.dialogText().contains("Authentication"));
        Ui.all(Ui.latestDialog().getWindow().getDecorView(), EditText.class).get(0).setText(Pg.PASSWORD);
        Ui.clickInDialog("Ok");

        assertEquals(500, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(main).getNextStartedActivity().getComponent());
        assertTrue(RecyclerView_Fragment.lstDB.contains("postgres"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        MainActivityTest.saveConnection("local", Pg.HOST, Pg.PORT, "wrong-password");
        launch();

        Ui.tap(list, list.getChildAt(0));

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("password authentication failed"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void longPressSelectsRowsAndDeleteRemovesThem() {
        MainActivityTest.saveConnection("a", "h", "1", "x");
        MainActivityTest.saveConnection("b", "h", "2", "x");
        MainActivityTest.saveConnection("c", "h", "3", "x");
        launch();

        Ui.longPress(list, list.getChildAt(0));
        Ui.longPress(list, list.getChildAt(2));
        ActionBarContextView mode = Ui.all(main.getWindow().getDecorView(), ActionBarContextView.class).get(0);
        assertEquals("2 selected", mode.getTitle().toString());

        Ui.withText(mode, "Delete").performClick();
        Ui.idle();

        assertEquals(1, list.getAdapter().getItemCount());
        Cursor rows = savedRows();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("b", rows.getString(0));
        assertFalse(mode.isShown());
    }

    @Test
    public void contributeLeadsToAboutAndItsContribution() {
        launch();
        shadowOf(main).clickMenuItem(R.id.action_contribute);
        Ui.idle();
        assertTrue(Ui.dialogText().contains(main.getString(R.string.msg_contribution1)));
        assertTrue(Ui.dialogText().contains(main.getString(R.string.msg_contribution2)));
        Ui.clickInDialog("Ok");
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertFalse(Ui.latestDialog().isShowing());

        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, about).setup();
        AboutActivity activity = controller.get();
        Ui.withText(activity.getWindow().getDecorView(), "Back end");
        Ui.withText(activity.getWindow().getDecorView(), "Version 1.0");
        activity.findViewById(R.id.btnContribute).performClick();
        Ui.idle();
        // The dialog comes back, texts and all, when the screen is recreated.
        controller.recreate();
        Ui.idle();
        assertTrue(Ui.dialogText().contains(activity.getString(R.string.msg_pay1)));
        assertTrue(Ui.dialogText().contains(activity.getString(R.string.msg_pay2)));
        Ui.clickInDialog("Ok");
        assertFalse(Ui.latestDialog().isShowing());
    }

    @Test
    public void contributeCancelOnlyCloses() {
        launch();
        shadowOf(main).clickMenuItem(R.id.action_contribute);
        Ui.idle();
        Ui.clickInDialog("Cancel");
        assertFalse(Ui.latestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
