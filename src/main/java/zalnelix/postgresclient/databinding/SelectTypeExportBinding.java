/*
 * Gives typed access to the select_type_export layout: OK and cancel buttons, locale and name
 * labels, and CSV and XLS radio buttons under a LinearLayout root. inflate builds the tree and
 * hands it to bind, which looks up the six children by id in turn and throws on the first one
 * missing, so a returned binding has every field set. editName is the root itself rather than a
 * child.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class SelectTypeExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final TextView lblLocale;

  @NonNull
  public final TextView lblName;

  /**
   * The two radio buttons are only referenced here; nothing in this holder reads or links their
   * checked state.
   */
  @NonNull
  public final RadioButton optCSV;

  @NonNull
  public final RadioButton optXLS;

  private SelectTypeExportBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout editName, @NonNull TextView lblLocale,
      @NonNull TextView lblName, @NonNull RadioButton optCSV, @NonNull RadioButton optXLS) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editName = editName;
    this.lblLocale = lblLocale;
    this.lblName = lblName;
    this.optCSV = optCSV;
    this.optXLS = optXLS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while declining to attach lets the inflater apply the parent's layout
    // params; attachment, if requested, is done by addView.
    View root = inflater.inflate(R.layout.select_type_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTypeExportBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so on a break it holds the failed lookup; if optCSV is absent, the
    // error names optCSV and optXLS is never searched.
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

      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.lbl_locale;
      TextView lblLocale = rootView.findViewById(id);
      if (lblLocale == null) {
        break missingId;
      }

      id = R.id.lbl_name;
      TextView lblName = rootView.findViewById(id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.optCSV;
      RadioButton optCSV = rootView.findViewById(id);
      if (optCSV == null) {
        break missingId;
      }

      id = R.id.optXLS;
      RadioButton optXLS = rootView.findViewById(id);
      if (optXLS == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; editName receives the same object.
      return new SelectTypeExportBinding((LinearLayout) rootView, btnCancel, btnOk, editName,
          lblLocale, lblName, optCSV, optXLS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
