/*
 * Builds or wraps the activity_result layout and exposes a RelativeLayout root, four image
 * buttons, a footer, horizontal and vertical scroll views, a table layout and two text views as
 * final fields. inflate creates the tree, adds it to a parent only on request, and hands it to
 * bind. bind resolves the ten children by ID in a fixed order and either returns a fully populated
 * binding or throws a NullPointerException naming the first ID it could not find. The container
 * field is the root itself, not a child found by ID.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFirst;

  @NonNull
  public final ImageButton btnLast;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final HorizontalScrollView horizontalView;

  @NonNull
  public final ScrollView layout;

  @NonNull
  public final TableLayout tlGridTable;

  @NonNull
  public final TextView txtPage;

  @NonNull
  public final TextView txtRows;

  private ActivityResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnFirst,
      @NonNull ImageButton btnLast, @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev,
      @NonNull RelativeLayout container, @NonNull RelativeLayout footer,
      @NonNull HorizontalScrollView horizontalView, @NonNull ScrollView layout,
      @NonNull TableLayout tlGridTable, @NonNull TextView txtPage, @NonNull TextView txtRows) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnLast = btnLast;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.container = container;
    this.footer = footer;
    this.horizontalView = horizontalView;
    this.layout = layout;
    this.tlGridTable = tlGridTable;
    this.txtPage = txtPage;
    this.txtRows = txtRows;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even with a non-null parent; the parent only supplies layout
    // parameters, and the explicit addView below attaches it so the view is not added twice.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup overwrites id before searching, so at a break it still names the view just
    // tried; e.g. with the four buttons present and footer absent, the message names footer and
    // the six later lookups are skipped.
    missingId: {
      id = R.id.btnFirst;
      ImageButton btnFirst = rootView.findViewById(id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btnLast;
      ImageButton btnLast = rootView.findViewById(id);
      if (btnLast == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = rootView.findViewById(id);
      if (btnPrev == null) {
        break missingId;
      }

      // container is the root cast rather than a lookup, so it needs no ID. The cast comes after
      // the four button lookups, so a root that is not a RelativeLayout throws ClassCastException
      // only once all buttons were found, and a missing button is reported first.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.footer;
      RelativeLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.horizontalView;
      // findViewById returns a generic type, so a view under this ID that is not a
      // HorizontalScrollView throws ClassCastException on assignment instead of being reported
      // missing.
      HorizontalScrollView horizontalView = rootView.findViewById(id);
      if (horizontalView == null) {
        break missingId;
      }

      id = R.id.layout;
      ScrollView layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tlGridTable;
      TableLayout tlGridTable = rootView.findViewById(id);
      if (tlGridTable == null) {
        break missingId;
      }

      id = R.id.txtPage;
      TextView txtPage = rootView.findViewById(id);
      if (txtPage == null) {
        break missingId;
      }

      id = R.id.txtRows;
      TextView txtRows = rootView.findViewById(id);
      if (txtRows == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object already stored as
      // container.
      return new ActivityResultBinding((RelativeLayout) rootView, btnFirst, btnLast, btnNext,
          btnPrev, container, footer, horizontalView, layout, tlGridTable, txtPage, txtRows);
    }
    // The resource name is resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
