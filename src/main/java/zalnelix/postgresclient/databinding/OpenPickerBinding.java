/*
 * Gives typed access to the open_picker layout: a LinearLayout root holding a cancel button, a
 * label and a ListView of files. bind finds the three children by id, one after another, and
 * throws naming the first one it cannot find; inflate builds the tree and delegates to bind. The
 * editName field points at the root itself rather than at a child.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class OpenPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Same object as the root returned by getRoot, not a separate view.
   */
  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final ListView lvFiles;

  private OpenPickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout editName, @NonNull TextView lblName, @NonNull ListView lvFiles) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.editName = editName;
    this.lblName = lblName;
    this.lvFiles = lvFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // No id lookup and so no null check here: editName is the root cast to LinearLayout, which
      // means it can never trigger the missing-view error.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.lbl_name;
      TextView lblName = rootView.findViewById(id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lvFiles;
      ListView lvFiles = rootView.findViewById(id);
      if (lvFiles == null) {
        break missingId;
      }

      return new OpenPickerBinding((LinearLayout) rootView, btnCancel, editName, lblName, lvFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
