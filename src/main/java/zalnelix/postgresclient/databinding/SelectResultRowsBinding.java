/*
 * Gives typed access to the select_result_rows layout: OK and cancel buttons, two labels, a
 * SeekBar, a SwitchCompat and a rows text view under a LinearLayout root. inflate builds the tree
 * and delegates to bind, which searches for the seven children by id, stops at the first absent
 * one and reports it, and otherwise wraps them all in one holder of final fields. editName is not
 * looked up but is the root itself.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class SelectResultRowsBinding implements ViewBinding {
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
  public final TextView lblRows;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SwitchCompat swSelect;

  @NonNull
  public final TextView txtRows;

  private SelectResultRowsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout editName, @NonNull TextView lblName,
      @NonNull TextView lblRows, @NonNull SeekBar seekBar, @NonNull SwitchCompat swSelect,
      @NonNull TextView txtRows) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editName = editName;
    this.lblName = lblName;
    this.lblRows = lblRows;
    this.seekBar = seekBar;
    this.swSelect = swSelect;
    this.txtRows = txtRows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectResultRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectResultRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout params only; adding the root to it happens in the
    // next step and only when attachToParent is true.
    View root = inflater.inflate(R.layout.select_result_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectResultRowsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null jumps past the return with id still naming that
    // view, so later views are never searched.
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

      // The root doubles as editName; because this needs no lookup, the missing-view error can
      // never name it.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.lbl_name;
      TextView lblName = rootView.findViewById(id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lbl_rows;
      TextView lblRows = rootView.findViewById(id);
      if (lblRows == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sw_select;
      SwitchCompat swSelect = rootView.findViewById(id);
      if (swSelect == null) {
        break missingId;
      }

      id = R.id.txt_rows;
      TextView txtRows = rootView.findViewById(id);
      if (txtRows == null) {
        break missingId;
      }

      return new SelectResultRowsBinding((LinearLayout) rootView, btnCancel, btnOk, editName,
          lblName, lblRows, seekBar, swSelect, txtRows);
    }
    // getResourceName gives the full package-qualified name, such as id/sw_select when the switch
    // is absent, and the exception puts it after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
