/*
 * Inflates or wraps the form_actionbar layout, whose FrameLayout root contains a background frame,
 * a logo image, a title text view and an image carrying the framework ID android.R.id.home.
 * inflate creates the tree detached, adds it to a parent only on request, and passes it to bind.
 * bind fails with a NullPointerException naming the first of the four IDs it cannot find, so a
 * returned binding holds all four views.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class FormActionbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout formActionbarBackground;

  @NonNull
  public final ImageView formActionbarLogo;

  @NonNull
  public final TextView formActionbarTitle;

  @NonNull
  public final ImageView home;

  private FormActionbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout formActionbarBackground, @NonNull ImageView formActionbarLogo,
      @NonNull TextView formActionbarTitle, @NonNull ImageView home) {
    this.rootView = rootView;
    this.formActionbarBackground = formActionbarBackground;
    this.formActionbarLogo = formActionbarLogo;
    this.formActionbarTitle = formActionbarTitle;
    this.home = home;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters here; attaching happens through
    // addView, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.form_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormActionbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findViewById also matches the view it is called on, so form_actionbar_background could be
      // the root itself; the code does not require it to be a child.
      id = R.id.form_actionbar_background;
      FrameLayout formActionbarBackground = rootView.findViewById(id);
      if (formActionbarBackground == null) {
        break missingId;
      }

      id = R.id.form_actionbar_logo;
      ImageView formActionbarLogo = rootView.findViewById(id);
      if (formActionbarLogo == null) {
        break missingId;
      }

      id = R.id.form_actionbar_title;
      TextView formActionbarTitle = rootView.findViewById(id);
      if (formActionbarTitle == null) {
        break missingId;
      }

      // home uses the framework's android.R.id namespace rather than the app's R, so the layout
      // must give this view @android:id/home, and a failure message would name it under the
      // android package.
      id = android.R.id.home;
      ImageView home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all four lookups succeed; a root of
      // another type throws ClassCastException at this point rather than earlier.
      return new FormActionbarBinding((FrameLayout) rootView, formActionbarBackground,
          formActionbarLogo, formActionbarTitle, home);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
