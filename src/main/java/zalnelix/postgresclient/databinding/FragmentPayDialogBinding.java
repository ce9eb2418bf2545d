/*
 * Inflates or wraps the fragment_pay_dialog layout, a LinearLayout root with one OK button and two
 * info text views, and also exposes the root as editName. The flow matches
 * FragmentContributionBinding without a Cancel button, so bind checks three IDs in order: btnOk,
 * lbl_info1, lbl_info2.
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

import zalnelix.postgresclient.R;

public final class FragmentPayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final TextView lblInfo1;

  @NonNull
  public final TextView lblInfo2;

  private FragmentPayDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull LinearLayout editName, @NonNull TextView lblInfo1, @NonNull TextView lblInfo2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.editName = editName;
    this.lblInfo1 = lblInfo1;
    this.lblInfo2 = lblInfo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added by addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With btnOk present and lbl_info1 absent, the block exits with id equal to R.id.lbl_info1 and
    // lbl_info2 is never searched.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // The root cast comes after the btnOk lookup, so a missing OK button is reported before a
      // root of the wrong type throws ClassCastException.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.lbl_info1;
      TextView lblInfo1 = rootView.findViewById(id);
      if (lblInfo1 == null) {
        break missingId;
      }

      id = R.id.lbl_info2;
      TextView lblInfo2 = rootView.findViewById(id);
      if (lblInfo2 == null) {
        break missingId;
      }

      // editName and the private root field hold the same LinearLayout.
      return new FragmentPayDialogBinding((LinearLayout) rootView, btnOk, editName, lblInfo1,
          lblInfo2);
    }
    // The resource name is looked up only on this failure path, to make the exception text
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
