/*
 * Shows a dialog listing the .sql files in the PostgresClient folder of external storage, and when
 * a row is tapped it reads that file's query text and hands it, with the file name, to the result
 * screen before closing. File names go into column 1 of aFiles, while aTotFiles gets one empty
 * entry per file. The adapter takes its count from aTotFiles and its text from aFiles by position,
 * so the two must grow together. The adapter's own backing list is never filled.
 */
package zalnelix.postgresclient;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OpenQueryFragment extends DialogFragment {

    private Button btnCancel;
    private ListView listView;
    private List<String> aTotFiles = new ArrayList<>();
    private MatrizDinamica<String> aFiles = new MatrizDinamica<>();
    private ArrayAdapter<String> ListFiles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.open_picker, container);
	    // Row index into aFiles, advanced once for each accepted file.
	    int i = 0;

	    listView = view.findViewById(R.id.lvFiles);
	    btnCancel = view.findViewById(R.id.btnCancel);

        String dirPath = Environment.getExternalStorageDirectory() + "/PostgresClient";
        try
        {
            File dir = new File(dirPath);
            if (dir.exists())
            {
                // The filter keeps only names ending in ".sql", case-sensitively, so "report.SQL"
                // is left out.
                File[] files = dir.listFiles(new FileFilter()
                {
                    @Override
                    public boolean accept(File pathname)
                    {
                        return pathname.getName().endsWith(".sql");
                    }
                });

                for (File file : files)
                {
                    String vName = file.getName();
                    // The name goes to column 1 of row i, and aTotFiles gets a matching empty
                    // entry that only supplies the count. For example, three .sql files give rows
                    // 0 to 2 and a count of 3.
                    aFiles.set(i, 1, vName);
                    aTotFiles.add("");
                    i += 1;
                }
            }
        }
        catch (Exception e)
	    {
		    // A failure while listing shows its message and keeps any rows already added.
		    Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	    }

		ListFiles = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_list_item_checked)
		{
			@Override
			public View getView(final int position,View convertView, ViewGroup parent)
			{
				// Recycled row views are reused, and a new one is inflated only when none is
				// offered.
				if (convertView == null)
				{
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					convertView = inflater.inflate(R.layout.list_browse_files, null);
				}

				// A fresh holder is built for every row, including reused views, so the tag always
				// points at the current view's text field.
				final ViewHolder holder = new ViewHolder();

				holder.txtFile = convertView.findViewById(R.id.txtFile);

				convertView.setTag(holder);

				holder.txtFile.setText(aFiles.get(position,1));

				convertView.setClickable(true);
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Reads the tapped file's query text through FileQuery, passes it with the
						// file name to ResultTabbedActivity's static setQuery, then closes the
						// dialog.
						String sql = new FileQuery(v.getContext(), aFiles.get(position,1), "").readQuery();
						ResultTabbedActivity.setQuery(sql, aFiles.get(position,1));
						dismiss();
					}
				});

				return convertView;
			}

			class ViewHolder
			{
				TextView txtFile;
			}

			@Override
			public long getItemId(int i)
			{
				// The item id is just the position.
				return i;
			}

			@Override
			public int getCount()
			{
				// The row count comes from aTotFiles, not from the adapter's empty backing list.
				return aTotFiles.size();
			}
		};

		listView.setAdapter(ListFiles);

        // Throws if the fragment is not being shown as a dialog.
        Objects.requireNonNull(getDialog()).setTitle("Please enter query name");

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
