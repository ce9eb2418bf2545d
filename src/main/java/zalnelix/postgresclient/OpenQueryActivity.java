/*
 * Lists the query files in the PostgresClient folder, lets the user narrow the list by name from a
 * search box, and opens the chosen file. ReadFiles fills two static grids, aFiles for what is
 * shown and aFilesOrigem for the full listing, with name, date and size in columns 1 to 3 of each
 * row. The adapter draws rows from aFiles, and its filter builds a new grid from aFilesOrigem and
 * swaps it into aFiles; the search close button puts the full listing back. Tapping a row reads
 * that file with FileQuery, hands text and name to ResultTabbedActivity.setQuery and closes the
 * activity.
 */
package zalnelix.postgresclient;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class OpenQueryActivity extends AppCompatActivity {
    /**
     * Static, so the grids outlive this activity instance and are shared by the adapter, its
     * filter and the search close button.
     */
    public static MatrizDinamica<String> aFiles = new MatrizDinamica<>();
    public static MatrizDinamica<String> aFilesOrigem = new MatrizDinamica<>();
    private ArrayAdapter<String> ListFiles;
    private ListView listView;
    private String cDirProj = "/PostgresClient/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_query);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // An empty builder gives a VM policy with no checks, which replaces any VM policy set
        // before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        listView = findViewById(R.id.lvFiles);
        listView.setTextFilterEnabled(true);
        // The listing is read before the adapter is made, since getCount and getView read aFiles
        // directly rather than the adapter's own item list.
        ReadFiles();
        ListFiles = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_checked) {
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_browse_files, null);
                }
                // Views are reused, but the holder is rebuilt and its views looked up again on
                // every call.
                ViewHolder holder = new ViewHolder();
                holder.txtFile = convertView.findViewById(R.id.txtFile);
                holder.txtDtFile = convertView.findViewById(R.id.txtDtFile);
                holder.txtLen = convertView.findViewById(R.id.txtLen);

                convertView.setTag(holder);
                // Columns 1, 2 and 3 of the row at this position hold name, date and size.
                holder.txtFile.setText(aFiles.get(position,1));
                holder.txtDtFile.setText(aFiles.get(position,2));
                holder.txtLen.setText(aFiles.get(position,3));

                convertView.setClickable(true);
                convertView.setFocusable(true);
                convertView.setOnClickListener((view) -> {
                    // The listener is set anew on each bind, so it uses the position the view
                    // shows now.
                    FileQuery cQueryFile = new FileQuery(view.getContext(), aFiles.get(position, 1), "");
                    ResultTabbedActivity.setQuery(cQueryFile.readQuery(), aFiles.get(position, 1));
                    finish();   // close this Activity
                });

                return convertView;
            }

            class ViewHolder {
                TextView txtFile;
                TextView txtDtFile;
                TextView txtLen;
            }

            public long getItemId(int position) {
                return position;
            }

            public int getCount() {
                // The count comes from the static grid, so the list follows whichever grid the
                // filter or the close button last put there.
                return aFiles.size();
            }

            public Filter getFilter() {
                Filter nFilter = new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults filterResults = new FilterResults();

                        // Every search starts from the full listing, not from the previous result.
                        // It is read into a local, so the list on screen changes only in
                        // publishResults, on the UI thread.
                        MatrizDinamica<String> aFiles = aFilesOrigem;
                        // An empty search yields the full listing itself, not a copy.
                        if (constraint == null || constraint.length() == 0) {
                            filterResults.values = aFiles;
                            filterResults.count = aFiles.size();
                        }
                        else {

                            MatrizDinamica<String> tmp = new MatrizDinamica<>();
                            int y = 0;
                            for (int i = 0; i < aFiles.size(); i++) {
                                String cName = aFiles.get(i, 1);

                                // Case-insensitive substring match on the name. Matching rows are
                                // renumbered from 0 and keep their date and size.
                                if ((!cName.equals(""))) {
                                    // Rows with an empty name never match. For the search ord, the
                                    // names Orders.sql and x.sql give one row, Orders.sql at row
                                    // 0.
                                    if (cName.toLowerCase().contains(constraint.toString().toLowerCase())) {

                                        tmp.set(y, 1, cName);
                                        tmp.set(y, 2, aFiles.get(i, 2));
                                        tmp.set(y, 3, aFiles.get(i, 3));
                                        y += 1;
                                    }
                                }
                            }

                            filterResults.values = tmp;
                            filterResults.count = tmp.size();
                        }
                        return filterResults;

                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                        // This assigns the activity's static aFiles, not the local of
                        // performFiltering, and notifyDataSetChanged makes the list redraw from
                        // it.
                        aFiles = (MatrizDinamica<String>) results.values;
                        notifyDataSetChanged();

                    }
                };
                return nFilter;
            }

        };

        listView.setAdapter(ListFiles);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.app_bar_search);
        SearchView searchView = (SearchView) menuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard by dropping focus, because the list is
                // already filtered while typing.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change of text runs the filter again from the full listing.
                ListFiles.getFilter().filter(newText);
                return false;
            }
        });
        // The close button is looked up by the framework id of the SearchView's own close icon,
        // which has no app resource id.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = searchView.findViewById(id);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View n) {
                searchView.onActionViewCollapsed();
                // Puts the full listing back in place of the filtered grid and sets the adapter
                // again so the list redraws from it.
                aFiles = aFilesOrigem;
                listView.setAdapter(ListFiles);
            }
        });

        return super.onCreateOptionsMenu(menu);

    }

    private void ReadFiles(){
        // The listing is rebuilt from empty, so no row of an earlier one stays.
        aFiles = new MatrizDinamica<>();
        // Both names point to the same grid until a search swaps aFiles, so the unfiltered listing
        // needs no copy.
        aFilesOrigem = aFiles;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                Uri collection = MediaStore.Files.getContentUri("external");
                String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=?";
                String[] selectionArgs = { Environment.DIRECTORY_DOCUMENTS + cDirProj };
                // Unlike the older branch, this one takes every entry in the folder, not only
                // names ending in .sql.
                Cursor cursor = getContentResolver().query(collection, null, selection, selectionArgs, null);
                if (Objects.requireNonNull(cursor).getCount() == 0) {
                    Toast.makeText(getBaseContext(), "No file found in \"" + Environment.DIRECTORY_DOCUMENTS + cDirProj, Toast.LENGTH_LONG).show();
                }
                else {
                    // Rows are numbered from 0 in cursor order, without gaps, which getView and
                    // the filter rely on.
                    int y = 0;
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        long lastModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                        long length = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                        // The date pattern is month/day/year followed by 24-hour hours and
                        // minutes.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
                        String strLength;

                        // Sizes use whole binary units, rounded down: 1,572,864 bytes shows as 1
                        // MB, 2,048 as 2 KB and 500 as 500 B.
                        if (length >= 1024 * 1024)
                            strLength = String.valueOf(length / (1024 * 1024)) + " MB";
                        else if (length >= 1024)
                            strLength = String.valueOf(length / 1024) + " KB";
                        else
                            strLength = String.valueOf(length) + " B";

                        aFiles.set(y, 1, name);
                        // DATE_MODIFIED is in seconds, so it is scaled to milliseconds for the
                        // formatter.
                        aFiles.set(y, 2, sdf.format(lastModified * 1000L));
                        aFiles.set(y, 3, strLength);
                        y++;
                    }
                    aFilesOrigem = aFiles;
                }
                cursor.close();
            }
            else {
                File destino = new File(Environment.getExternalStorageDirectory()+ cDirProj);
                if (destino.exists()) {
                    // Only files whose names end in .sql are listed. listFiles gives null if the
                    // folder cannot be read, and requireNonNull turns that into an exception
                    // handled at the end.
                    File[] arquivos = destino.listFiles(f -> f.getName().endsWith(".sql"));
                    for (int i = 0; i < Objects.requireNonNull(arquivos).length; i++) {
                        String nome = arquivos[i].getName();

                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                        String strLength;
                        long length = arquivos[i].length();
                        if (length >= 1024 * 1024)
                            strLength = String.valueOf(length / (1024 * 1024)) + " MB";
                        else if (length >= 1024)
                            strLength = String.valueOf(length / 1024) + " KB";
                        else
                            strLength = String.valueOf(length) + " B";

                        // The array index is used as the row number, so rows again run from 0
                        // without gaps.
                        aFiles.set(i, 1, nome);
                        aFiles.set(i, 2, sdf.format(arquivos[i].lastModified()));
                        aFiles.set(i, 3, strLength);
                    }
                    aFilesOrigem = aFiles;
                }
            }
        } catch (Exception ex) {
            // Any failure while reading shows its message and leaves whatever rows were filled
            // before it.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
