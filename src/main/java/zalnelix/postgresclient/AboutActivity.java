package zalnelix.postgresclient;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the app's name and version, and a button to the contribution texts.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtVersion = findViewById(R.id.txtVersion);
        try {
            txtVersion.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText("");
        }

        Button btnContribute = findViewById(R.id.btnContribute);
        btnContribute.setOnClickListener(v -> new DialogPayFragment(getString(R.string.msg_pay1), getString(R.string.msg_pay2))
                .show(getSupportFragmentManager(), "dialog"));
    }
}
