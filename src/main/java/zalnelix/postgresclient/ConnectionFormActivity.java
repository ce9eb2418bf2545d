package zalnelix.postgresclient;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import zalnelix.postgresclient.databinding.FormActionbarBinding;
import zalnelix.postgresclient.databinding.FormButtonsBinding;
import zalnelix.postgresclient.databinding.FormSectionConnectionBinding;
import zalnelix.postgresclient.databinding.FormSectionNameBinding;

/**
 * The form that saves a new connection into tbl_connections.
 */
public class ConnectionFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_form);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout formRoot = findViewById(R.id.form_root);
        LinearLayout sections = findViewById(R.id.form_sections);

        FormActionbarBinding actionbar = FormActionbarBinding.inflate(inflater, formRoot, false);
        formRoot.addView(actionbar.getRoot(), 0);
        actionbar.formActionbarTitle.setText(R.string.title_new_connection);
        actionbar.home.setOnClickListener(v -> finish());

        FormSectionNameBinding name = FormSectionNameBinding.inflate(inflater, sections);
        FormSectionConnectionBinding connection = FormSectionConnectionBinding.inflate(inflater, sections);
        SwitchCompat swSsl = new SwitchCompat(this);
        swSsl.setText(R.string.lbl_ssl);
        sections.addView(swSsl);
        FormButtonsBinding buttons = FormButtonsBinding.inflate(inflater, sections, true);

        name.btnHelpName.setOnClickListener(v -> new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setTitle("Help")
                .setMessage(R.string.msg_help_name)
                .setPositiveButton("OKAY, GOT IT!", null)
                .show());

        buttons.btnCancel.setOnClickListener(v -> finish());
        buttons.btnOk.setOnClickListener(v -> {
            String cName = name.txtName.getText().toString().trim();
            if (cName.isEmpty()) {
                Toast.makeText(this, "Name Empty", Toast.LENGTH_LONG).show();
                return;
            }
            ContentValues values = new ContentValues();
            values.put("f_name", cName);
            values.put("f_server", connection.txtServer.getText().toString().trim());
            values.put("f_port", connection.txtPort.getText().toString().trim());
            values.put("f_user", connection.txtUser.getText().toString().trim());
            values.put("f_passw", connection.txtPassword.getText().toString());
            values.put("f_db", connection.txtDatabase.getText().toString().trim());
            values.put("f_ssl", swSsl.isChecked() ? "1" : "0");
            DataBase DB = new DataBase(new DbConnection(this));
            DB.open();
            DB.get().insert("tbl_connections", null, values);
            DB.close();
            setResult(RESULT_OK);
            finish();
        });
    }
}
