package zalnelix.postgresclient;

import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mediastore.MediaStoreProvider;

/**
 * The app's start under Robolectric (README): launches MainActivity, the launcher, and prints what
 * its screen shows. Not part of the test run. The MediaStore stand-in is registered as the
 * provider of "media", as Android has it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        if (list.getChildCount() == 0)
            System.out.println("(no saved connections)");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(text(list, i, R.id.txtName) + "  " + text(list, i, R.id.txtServer) + ":" + text(list, i, R.id.txtPort));
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
