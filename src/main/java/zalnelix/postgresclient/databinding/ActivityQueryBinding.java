/*
 * Inflates or wraps the activity_query layout and exposes its CoordinatorLayout root, bottom
 * navigation bar, file-name text view and query EditText as final fields. Both inflate overloads
 * end in bind, which looks each child up by ID, so a returned instance holds every view or none is
 * returned at all. The public container field and the private root are the same CoordinatorLayout
 * object.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import zalnelix.postgresclient.R;

public final class ActivityQueryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final BottomNavigationView navigationBar;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final EditText txtQuery;

  private ActivityQueryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull BottomNavigationView navigationBar,
      @NonNull TextView txtFileName, @NonNull EditText txtQuery) {
    this.rootView = rootView;
    this.container = container;
    this.navigationBar = navigationBar;
    this.txtFileName = txtFileName;
    this.txtQuery = txtQuery;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters for the
    // new root; adding the root is left to addView below, and only when the caller asks.
    View root = inflater.inflate(R.layout.activity_query, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException at addView, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a CoordinatorLayout: the cast is the first statement, so a root of
   * another type throws ClassCastException before any child lookup can report a missing view.
   */
  @NonNull
  public static ActivityQueryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    CoordinatorLayout container = (CoordinatorLayout) rootView;

    // Example: if navigationBar is found but txtFileName is not, the block exits holding
    // R.id.txtFileName and txtQuery is never searched.
    int id;
    missingId: {
      id = R.id.navigationBar;
      BottomNavigationView navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = rootView.findViewById(id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtQuery;
      EditText txtQuery = rootView.findViewById(id);
      if (txtQuery == null) {
        break missingId;
      }

      return new ActivityQueryBinding((CoordinatorLayout) rootView, container, navigationBar,
          txtFileName, txtQuery);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
