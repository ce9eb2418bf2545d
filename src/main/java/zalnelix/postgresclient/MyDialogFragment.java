/*
 * Asks for a file name in a dialog and saves the given query text under it through FileQuery. The
 * query and a suggested name arrive in the fragment arguments. onCreateView reads them, fills the
 * field, and wires a help popup to the field's right-hand icon. OK builds the final name, writes
 * the file, passes query and name to ResultTabbedActivity.setQuery and closes; Cancel only closes.
 */
package zalnelix.postgresclient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

public class MyDialogFragment extends DialogFragment {
    private TextInputEditText mEditText;
    private String cDataQuery, cNameFile;
    private Button btnOk, btnCancel;

    /**
     * The framework recreates the dialog through this constructor, with the query and name in its
     * arguments.
     */
    public MyDialogFragment() {
    }

    public MyDialogFragment(String cDataQueryPar, String cNameFilePar) {
        Bundle args = new Bundle();
        args.putString("cDataQuery", cDataQueryPar);
        args.putString("cNameFile", cNameFilePar);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_picker, container);
        cDataQuery = requireArguments().getString("cDataQuery");
        cNameFile = requireArguments().getString("cNameFile");
        mEditText = view.findViewById(R.id.txtName);
        btnOk = view.findViewById(R.id.btnOk);
        btnCancel = view.findViewById(R.id.btnCancel);

        // Only a name with non-space text is put in the field, so a blank one leaves it empty.
        if (!cNameFile.trim().equals(""))
            mEditText.setText(cNameFile);
        mEditText.requestFocus();

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom. A release counts as a tap on it when x lies within the
                // drawable's width of the right edge: for a 600 px wide field with a 48 px icon,
                // that is x of 552 or more.
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getX() >= (mEditText.getWidth() - mEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(v.getContext(), R.style.AlertDialogTheme);
                        builder.setTitle("Help");
                        builder.setMessage("Enter any file name to save query\non directory PostgresClient.");
                        builder.setPositiveButton("OKAY, GOT IT!", null);
                        builder.setCancelable(false);
                        builder.show();
                        return true;
                    }
                }
                // Returning false for other touches lets the field handle them, so typing and
                // cursor placement still work.
                return false;
            }
        });

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().setTitle("Please enter query name");

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The name is trimmed and lower-cased, and .sql is added only if the text holds it
                // nowhere, so Report becomes report.sql while a.sql.bak stays as is.
                String cFileName = mEditText.getText().toString().trim().toLowerCase();

                if (!cFileName.equals("")) {
                    if (!cFileName.contains(".sql"))
                        cFileName += ".sql";

                    FileQuery cQuery = new FileQuery(v.getContext(), cFileName, cDataQuery);
                    cQuery.writeQuery();

                    ResultTabbedActivity.setQuery(cDataQuery, cFileName);

                    MyDialogFragment.super.dismiss();
                } else {
                    // With an empty name the dialog stays open so the user can type one.
                    Toast.makeText(v.getContext(),"File Empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyDialogFragment.super.dismiss();    // Close with no changes
            }
        });
        return view;
    }

}
