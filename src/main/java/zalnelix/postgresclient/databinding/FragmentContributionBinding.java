/*
 * Inflates or wraps the fragment_contribution layout, a LinearLayout root with OK and Cancel
 * buttons and two info text views. inflate creates the tree detached, adds it to a parent only on
 * request, and passes it to bind, which returns a binding only when all four children are found by
 * ID. The editName field is not looked up: it is the root itself.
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

public final class FragmentContributionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final TextView lblInfo1;

  @NonNull
  public final TextView lblInfo2;

  private FragmentContributionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull LinearLayout editName, @NonNull TextView lblInfo1,
      @NonNull TextView lblInfo2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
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
  public static FragmentContributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens at most once, through the conditional
    // addView below.
    View root = inflater.inflate(R.layout.fragment_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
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

      // editName is the root cast to LinearLayout and sits between the button and label lookups,
      // so a root of another type throws ClassCastException only after both buttons were found,
      // while a missing button is reported first.
      LinearLayout editName = (LinearLayout) rootView;

      // If lbl_info1 is absent, id holds R.id.lbl_info1 when the block exits and lbl_info2 is not
      // searched.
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

      // The root is passed twice, cast for the private root field and again through editName, both
      // the same object.
      return new FragmentContributionBinding((LinearLayout) rootView, btnCancel, btnOk, editName,
          lblInfo1, lblInfo2);
    }
    // The message carries the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
