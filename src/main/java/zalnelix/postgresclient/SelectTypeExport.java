/*
 * Shows a dialog for picking the export format, with XLS checked by default. Ok sends code 1 for
 * XLS or 2 for CSV to ResultTabbedActivity.setExport. On Android 11 and later the label shows the
 * Documents export path.
 */
package zalnelix.postgresclient;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class SelectTypeExport extends DialogFragment
{
	private RadioButton optXLS;
	private RadioButton optCSV;
	private Button btnCancel;
	private Button btnOk;

	private TextView lbl_locale;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.select_type_export, container);

		optXLS = view.findViewById(R.id.optXLS);
		optCSV = view.findViewById(R.id.optCSV);
		btnOk = view.findViewById(R.id.btnOk);
		btnCancel = view.findViewById(R.id.btnCancel);
		lbl_locale = view.findViewById(R.id.lbl_locale);

		optXLS.setChecked(true);

		// On older versions the label keeps the text from the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			lbl_locale.setText("/Documents/PostgresClient/Export");
		}

		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Stays 0 if neither option is checked.
				int nType = 0;

				if (optXLS.isChecked())
				{
					nType = 1;
				}
				else if (optCSV.isChecked())
				{
					nType = 2;
				}

				((ResultTabbedActivity) getActivity()).setExport(nType);

				dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});

		return view;
	}
}
