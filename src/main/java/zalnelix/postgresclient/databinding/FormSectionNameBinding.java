/*
 * Inflates the form_section_name layout directly into a caller-supplied parent and binds an
 * ActionImageView named btnHelpName and an EditText named txtName found under that parent. The
 * parent serves as the binding root, and bind throws naming the first of the two IDs it cannot
 * find.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.ActionImageView;
import zalnelix.postgresclient.R;

public final class FormSectionNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionImageView btnHelpName;

  @NonNull
  public final EditText txtName;

  private FormSectionNameBinding(@NonNull View rootView,
      @NonNull ActionImageView btnHelpName, @NonNull EditText txtName) {
    this.rootView = rootView;
    this.btnHelpName = btnHelpName;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSectionNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the views to parent, so bind searches parent
    // for them.
    inflater.inflate(R.layout.form_section_name, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSectionNameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // btnHelpName is checked first; if it is absent, txtName is never searched and only
      // btnHelpName is named in the message.
      id = R.id.btnHelpName;
      ActionImageView btnHelpName = rootView.findViewById(id);
      if (btnHelpName == null) {
        break missingId;
      }

      id = R.id.txtName;
      EditText txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      return new FormSectionNameBinding(rootView, btnHelpName, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
