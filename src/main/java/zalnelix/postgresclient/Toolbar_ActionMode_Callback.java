package zalnelix.postgresclient;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;

/**
 * The action mode of the connection list: its delete item removes the selected rows, and closing
 * it clears the selection. The rows themselves are removed by the fragment's deleteRows.
 */
public class Toolbar_ActionMode_Callback implements ActionMode.Callback {
    private final Context context;
    private final RecyclerView_Adapter recyclerView_adapter;
    /**
     * Index of the RecyclerView_Fragment among the activity's fragments.
     */
    private final int nFragment;

    public Toolbar_ActionMode_Callback(Context context, RecyclerView_Adapter recyclerView_adapter,
                                       ArrayList<Item_Model> item_models, int nFragment) {
        this.context = context;
        this.recyclerView_adapter = recyclerView_adapter;
        this.nFragment = nFragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            getFragment().deleteRows();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        recyclerView_adapter.removeSelection();
        getFragment().setNullToActionMode();
    }

    private RecyclerView_Fragment getFragment() {
        return (RecyclerView_Fragment) ((AppCompatActivity) context).getSupportFragmentManager()
                .getFragments().get(nFragment);
    }
}
