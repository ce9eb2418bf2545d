package zalnelix.postgresclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does on the screen, for the tests: taps, long presses, and finding what is shown.
 */
final class Ui {

    /** Runs what the main looper has due, a frame's layout included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A finger down and up on the middle of child, dispatched through parent. */
    static void tap(ViewGroup parent, View child) {
        touch(parent, child, MotionEvent.ACTION_DOWN);
        touch(parent, child, MotionEvent.ACTION_UP);
        idle();
    }

    static void longPress(ViewGroup parent, View child) {
        touch(parent, child, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(parent, child, MotionEvent.ACTION_UP);
        idle();
    }

    private static void touch(ViewGroup parent, View child, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
        parent.dispatchTouchEvent(event);
        event.recycle();
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** The shown TextView (or Button) whose text is exactly text. */
    static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class))
            if (view.getText().toString().equals(text))
                return view;
        throw new AssertionError("No view shows " + text);
    }

    /** All the text that the latest dialog shows, one string. */
    static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (TextView view : all(latestDialog().getWindow().getDecorView(), TextView.class))
            text.append(view.getText()).append('\n');
        return text.toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits, running the main looper, until done holds (a filter or a task on another thread). */
    static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Timed out");
            idle();
            SystemClock.sleep(10);
        }
        idle();
    }

    /** Picks the item titled title in the popup menu shown last. */
    static void clickInPopup(String title) {
        View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView menu = all(content, android.widget.ListView.class).get(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                idle();
                return;
            }
        throw new AssertionError("No menu item " + title);
    }

    static void clickInDialog(String button) {
        withText(latestDialog().getWindow().getDecorView(), button).performClick();
        idle();
    }
}
