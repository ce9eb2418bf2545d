/*
 * Inflates or wraps the activity_result_tabbed layout: a CoordinatorLayout root holding a floating
 * action button, an app bar, a tab layout, a toolbar and a view pager, each exposed as a final
 * field. Either inflate overload produces the tree and passes it to bind, which resolves the five
 * children by ID in a fixed order and throws on the first one absent. coordinatorLayout and the
 * private root refer to the same view.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import zalnelix.postgresclient.R;

public final class ActivityResultTabbedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AppBarLayout formActionbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityResultTabbedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab,
      @NonNull AppBarLayout formActionbar, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fab = fab;
    this.formActionbar = formActionbar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultTabbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultTabbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent contributes only layout parameters; the conditional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_result_tabbed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout: the cast runs before any lookup, so a root of another
   * type throws ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public static ActivityResultTabbedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    int id;
    // Lookups run fab, form_actionbar, tabLayout, toolbar, view_pager; with fab present and
    // form_actionbar absent, id holds R.id.form_actionbar at the break and the last three are not
    // searched.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.form_actionbar;
      // The assignment casts findViewById's generic result, so a view under form_actionbar that is
      // not an AppBarLayout throws ClassCastException here instead of being reported missing.
      AppBarLayout formActionbar = rootView.findViewById(id);
      if (formActionbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice, once cast for the private root field and once as the public
      // coordinatorLayout field.
      return new ActivityResultTabbedBinding((CoordinatorLayout) rootView, coordinatorLayout, fab,
          formActionbar, tabLayout, toolbar, viewPager);
    }
    // The thrown message carries the full resource name of the first missing ID, not the numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
