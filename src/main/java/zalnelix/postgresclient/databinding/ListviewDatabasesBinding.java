/*
 * Binds the listview_databases layout, whose CoordinatorLayout root must contain a ListView with
 * id list_db. inflate creates the tree and bind resolves the single child, throwing with its
 * resource name if it is absent, so listDb is non-null on every instance.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class ListviewDatabasesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView listDb;

  private ListviewDatabasesBinding(@NonNull CoordinatorLayout rootView, @NonNull ListView listDb) {
    this.rootView = rootView;
    this.listDb = listDb;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewDatabasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewDatabasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, is given to the inflater for layout params only; when
    // attachToParent is true the root is added to it afterwards.
    View root = inflater.inflate(R.layout.listview_databases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewDatabasesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_db;
      ListView listDb = rootView.findViewById(id);
      if (listDb == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; getRoot returns that same
      // object.
      return new ListviewDatabasesBinding((CoordinatorLayout) rootView, listDb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
