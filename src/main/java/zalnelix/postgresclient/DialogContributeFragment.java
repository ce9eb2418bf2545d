/*
 * Shows a dialog with two contribution messages from string resources and an OK and a Cancel
 * button. The layout is inflated in onCreateView and wired up in onViewCreated, which runs after
 * it. OK opens AboutActivity and then closes the dialog, while Cancel only closes it.
 */
package zalnelix.postgresclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class DialogContributeFragment extends DialogFragment {
    /**
     * Takes no arguments, so a plain new instance is all the dialog needs.
     */
    public static DialogContributeFragment newInstance() {
        return new DialogContributeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribution, container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btnOk = view.findViewById(R.id.btnOk);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        TextView info1 = view.findViewById(R.id.lbl_info1);
        TextView info2 = view.findViewById(R.id.lbl_info2);

        info1.setText(getString(R.string.msg_contribution1));
        info2.setText(getString(R.string.msg_contribution2));

        // AboutActivity is started first, and only then is the dialog dismissed.
        btnOk.setOnClickListener(v -> {
            Intent intent = new Intent(view.getContext(), AboutActivity.class);
            startActivity(intent);
            super.dismiss();
        });

        btnCancel.setOnClickListener(cancel -> {
            super.dismiss();    // Close with no changes
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
