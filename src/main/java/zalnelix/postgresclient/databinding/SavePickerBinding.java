/*
 * Gives typed access to the save_picker layout, which holds cancel and OK buttons, a label and a
 * Material text input under a LinearLayout root. inflate builds the tree and passes it to bind;
 * bind resolves the four children by id in a fixed order and builds the holder only when all are
 * found. editName is the root itself, so the binding exposes the same LinearLayout through two
 * references.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import zalnelix.postgresclient.R;

public final class SavePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextInputEditText txtName;

  private SavePickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout editName, @NonNull TextView lblName,
      @NonNull TextInputEditText txtName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editName = editName;
    this.lblName = lblName;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.save_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePickerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so breaking out of this block carries the failed id to
    // the error below; with btnCancel and btnOk present but lbl_name absent, the message names
    // lbl_name and txtName is not searched.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // Taken from the root by cast, so it needs no null check and can never be the view named in
      // the error.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.lbl_name;
      TextView lblName = rootView.findViewById(id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputEditText txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      return new SavePickerBinding((LinearLayout) rootView, btnCancel, btnOk, editName, lblName,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
