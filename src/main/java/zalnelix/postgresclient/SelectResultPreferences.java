/*
 * Shows a dialog that edits two settings in the "preferences_result" store: the row count, set
 * with a seek bar (default 16), and whether result rows can be selected (default true). Ok saves
 * both values and passes them to ResultTabbedActivity.setPref. Cancel closes without saving.
 */
package zalnelix.postgresclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

public class SelectResultPreferences extends DialogFragment
{
	private Button btnCancel;
	private Button btnOk;
	private SeekBar seekBar;
	private SwitchCompat swSel;
	/**
	 * Follows the seek bar, and is seeded with the saved count so that Ok without moving the bar
	 * keeps it.
	 */
	private int progressChangedValue = 0;
	private TextView txtRows;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		SharedPreferences preferences;

		preferences = requireActivity().getSharedPreferences("preferences_result", Context.MODE_PRIVATE);

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.select_result_rows, container);

		seekBar = view.findViewById(R.id.seekBar);
		btnOk = view.findViewById(R.id.btnOk);
		btnCancel = view.findViewById(R.id.btnCancel);
		txtRows = view.findViewById(R.id.txt_rows);
		swSel = view.findViewById(R.id.sw_select);

		int rows = preferences.getInt("rows", 16);
		boolean bSelect = preferences.getBoolean("selectable_row", true);

		progressChangedValue =  rows;

		// The change listener is attached after this call, so this initial setProgress does not
		// overwrite progressChangedValue.
		seekBar.setProgress(rows);
		swSel.setChecked(bSelect);
		txtRows.setText(String.valueOf(progressChangedValue));

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				progressChangedValue = progress;
				txtRows.setText(String.valueOf(progressChangedValue));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("rows", progressChangedValue);
				editor.putBoolean("selectable_row", swSel.isChecked());
				// apply writes in the background. setPref gets the values directly, so it does not
				// wait for the write.
				editor.apply();

				((ResultTabbedActivity) requireActivity()).setPref(progressChangedValue, swSel.isChecked());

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
