/*
 * Holds typed references into the list_browse_files layout: three text views under a
 * RelativeLayout root. Inflation and binding are split, so a caller can either inflate a fresh
 * tree or bind a view tree that already exists; both routes end in the same id lookups.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class ListBrowseFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtDtFile;

  @NonNull
  public final TextView txtFile;

  @NonNull
  public final TextView txtLen;

  private ListBrowseFilesBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtDtFile,
      @NonNull TextView txtFile, @NonNull TextView txtLen) {
    this.rootView = rootView;
    this.txtDtFile = txtDtFile;
    this.txtFile = txtFile;
    this.txtLen = txtLen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBrowseFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBrowseFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_browse_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a RelativeLayout, since the constructor call casts it; a tree
   * rooted in another layout type ends in a ClassCastException even when all three ids are found.
   */
  @NonNull
  public static ListBrowseFilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtDtFile;
      TextView txtDtFile = rootView.findViewById(id);
      if (txtDtFile == null) {
        break missingId;
      }

      id = R.id.txtFile;
      TextView txtFile = rootView.findViewById(id);
      if (txtFile == null) {
        break missingId;
      }

      id = R.id.txtLen;
      TextView txtLen = rootView.findViewById(id);
      if (txtLen == null) {
        break missingId;
      }

      return new ListBrowseFilesBinding((RelativeLayout) rootView, txtDtFile, txtFile, txtLen);
    }
    // Here id always holds the value set just before the failed lookup, and the exception text is
    // the fixed prefix followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
