/*
 * Binds the item_row layout to typed fields: inflate builds the view tree and hands its root to
 * bind, which looks up the divider and the three text views by id and wraps them, with the
 * RelativeLayout root, in one holder of final fields. Callers reach the widgets through the public
 * fields and the tree through getRoot. A lookup that finds nothing stops binding and throws, so a
 * returned instance holds every view.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPort;

  @NonNull
  public final TextView txtServer;

  private ItemRowBinding(@NonNull RelativeLayout rootView, @NonNull View divider2,
      @NonNull TextView txtName, @NonNull TextView txtPort, @NonNull TextView txtServer) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.txtName = txtName;
    this.txtPort = txtPort;
    this.txtServer = txtServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, which adds the root by hand when asked.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPort;
      TextView txtPort = rootView.findViewById(id);
      if (txtPort == null) {
        break missingId;
      }

      id = R.id.txtServer;
      TextView txtServer = rootView.findViewById(id);
      if (txtServer == null) {
        break missingId;
      }

      return new ItemRowBinding((RelativeLayout) rootView, divider2, txtName, txtPort, txtServer);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into the package:id/entry form, so a missing txtPort is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
