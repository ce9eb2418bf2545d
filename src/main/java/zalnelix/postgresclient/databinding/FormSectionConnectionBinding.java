/*
 * Exposes five EditText fields of the form_section_connection layout: database, password, port,
 * server and user. Unlike the detached inflate of the other bindings here, inflate always
 * attaches: the layout is inflated straight into the given parent, and bind then searches that
 * parent. The binding's root is therefore the caller's parent view rather than a view created from
 * the layout, and it is kept as a plain View.
 */
package zalnelix.postgresclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import zalnelix.postgresclient.R;

public final class FormSectionConnectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText txtDatabase;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtPort;

  @NonNull
  public final EditText txtServer;

  @NonNull
  public final EditText txtUser;

  private FormSectionConnectionBinding(@NonNull View rootView, @NonNull EditText txtDatabase,
      @NonNull EditText txtPassword, @NonNull EditText txtPort, @NonNull EditText txtServer,
      @NonNull EditText txtUser) {
    this.rootView = rootView;
    this.txtDatabase = txtDatabase;
    this.txtPassword = txtPassword;
    this.txtPort = txtPort;
    this.txtServer = txtServer;
    this.txtUser = txtUser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSectionConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message "parent" before inflating; the annotation
    // alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent and not the inflate result; the lookups then search everything under parent.
    inflater.inflate(R.layout.form_section_connection, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSectionConnectionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in alphabetical field order: txtDatabase, txtPassword, txtPort, txtServer,
    // txtUser; if only txtPort is absent, the message names txtPort and the server and user fields
    // are not searched.
    missingId: {
      id = R.id.txtDatabase;
      EditText txtDatabase = rootView.findViewById(id);
      if (txtDatabase == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = rootView.findViewById(id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPort;
      EditText txtPort = rootView.findViewById(id);
      if (txtPort == null) {
        break missingId;
      }

      id = R.id.txtServer;
      EditText txtServer = rootView.findViewById(id);
      if (txtServer == null) {
        break missingId;
      }

      id = R.id.txtUser;
      EditText txtUser = rootView.findViewById(id);
      if (txtUser == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so any parent type is accepted and no
      // ClassCastException can arise from the root.
      return new FormSectionConnectionBinding(rootView, txtDatabase, txtPassword, txtPort, txtServer,
          txtUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
