/*
 * Inflates or wraps the item_databases layout, a RelativeLayout root holding an ImageView named
 * ImageItem and two TextViews named txtName and txtTotRegs. inflate creates the tree detached,
 * adds it to a parent only when asked, and passes it to bind. bind looks up the three children by
 * ID and throws a NullPointerException naming the first one missing.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class ItemDatabasesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capitalized ID as written, so callers use binding.ImageItem.
   */
  @NonNull
  public final ImageView ImageItem;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTotRegs;

  private ItemDatabasesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ImageItem,
      @NonNull TextView txtName, @NonNull TextView txtTotRegs) {
    this.rootView = rootView;
    this.ImageItem = ImageItem;
    this.txtName = txtName;
    this.txtTotRegs = txtTotRegs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatabasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatabasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout parameters
    // without adding it; adding is left to addView or to the caller.
    View root = inflater.inflate(R.layout.item_databases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatabasesBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // ImageItem is searched first, then txtName, then txtTotRegs; if both text views are absent,
      // only txtName is named in the message.
      id = R.id.ImageItem;
      ImageView ImageItem = rootView.findViewById(id);
      if (ImageItem == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTotRegs;
      TextView txtTotRegs = rootView.findViewById(id);
      if (txtTotRegs == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ItemDatabasesBinding((RelativeLayout) rootView, ImageItem, txtName, txtTotRegs);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
