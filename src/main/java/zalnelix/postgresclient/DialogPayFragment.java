/*
 * Shows a dialog with two caller-given lines of text and one OK button that closes it. The texts
 * travel in the fragment arguments under the keys cText1 and cText2. That lets the view be rebuilt
 * from them after the framework recreates the fragment through the empty constructor.
 */
package zalnelix.postgresclient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class DialogPayFragment extends DialogFragment {
    private String cText1, cText2;

    /**
     * The framework recreates the dialog through this constructor, with the texts in its arguments.
     */
    public DialogPayFragment() {
    }

    public DialogPayFragment(String cTextPar1, String cTextPar2) {
        Bundle args = new Bundle();
        args.putString("cText1", cTextPar1);
        args.putString("cText2", cTextPar2);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_dialog, container);
        // requireArguments throws if no arguments were set, and a missing key gives null, which
        // setText shows as empty text.
        cText1 = requireArguments().getString("cText1");
        cText2 = requireArguments().getString("cText2");
        Button btnOk = view.findViewById(R.id.btnOk);
        TextView info1 = view.findViewById(R.id.lbl_info1);
        TextView info2 = view.findViewById(R.id.lbl_info2);

        info1.setText(cText1);
        info2.setText(cText2);

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogPayFragment.super.dismiss();    // Close with no changes
            }
        });
        return view;
    }

}
