/*
 * Ties the item_tables layout to typed fields: an image view plus name and schema text views under
 * a RelativeLayout root. inflate produces the tree and passes it to bind, which finds each child
 * by id in a fixed order and fails fast on the first absent one, so any instance it returns
 * carries non-null widgets.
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

public final class ItemTablesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageItem;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSchema;

  private ItemTablesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ImageItem,
      @NonNull TextView txtName, @NonNull TextView txtSchema) {
    this.rootView = rootView;
    this.ImageItem = ImageItem;
    this.txtName = txtName;
    this.txtSchema = txtSchema;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; addView then
    // attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tables, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTablesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the
    // first view not found; with ImageItem present and txtName absent, the error names txtName and
    // txtSchema is never searched.
    missingId: {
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

      id = R.id.txtSchema;
      TextView txtSchema = rootView.findViewById(id);
      if (txtSchema == null) {
        break missingId;
      }

      return new ItemTablesBinding((RelativeLayout) rootView, ImageItem, txtName, txtSchema);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
