/*
 * Lists saved PostgreSQL connections from the local table tbl_connections. A tap opens a JDBC
 * connection to the chosen server in an AsyncTask, loads the non-template database names into
 * lstDB, and starts the result screen. A long press toggles multi-select under a toolbar action
 * mode, and deleteRows removes the selected rows from both the list and the table. The chosen row
 * index, URL, connection properties, server name and database list are kept in public static
 * fields for other classes to read. A row with no saved password asks for one before connecting.
 */
package zalnelix.postgresclient;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.Result;

public class RecyclerView_Fragment extends Fragment {
    private static RecyclerView recyclerView;
    private static RecyclerView_Adapter adapter;
    /**
     * Replaced on each connect attempt, and holds user, password and, when enabled, SSL settings.
     */
    public static Properties oParamConn=new Properties();
    public static String cUrl = "";
    public static String cNameServer = "";
    public static String cDataBase;
    /**
     * Cleared and refilled after each successful connect.
     */
    public static List<String> lstDB = new ArrayList<>();
    private static View view;
    private ActionMode mActionMode;
    public static ArrayList<Item_Model> item_models;
    /**
     * Index of the last tapped row, or -1 before any tap. The password dialog and ProcNext read it
     * later, including from the background thread.
     */
    public static int nPosSel=-1;
    private Statement st;
    private ResultSet rs;
    private Connection conn;
    private DataBase DB;
    private String cSql = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,Bundle savedInstanceState)
    {
	    StrictMode.ThreadPolicy loPolicy;

	    // permitAll turns off StrictMode checks on this thread. onPostExecute runs on the main
	    // thread and queries the server there, so this keeps that network call from triggering
	    // StrictMode penalties.
	    loPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	    StrictMode.setThreadPolicy(loPolicy);

        view = inflater.inflate(R.layout.recycler_view_fragment, container, false);

	    try
	    {
		    // The connections database must be open before populateRecyclerView queries it. Any
		    // failure shows a toast and still returns the view.
		    DB = new DataBase(new DbConnection(view.getContext()));
		    DB.open();

		    populateRecyclerView();
		    implementRecyclerViewClickListeners();
	    }
	    catch (Exception e)
	    {
		    Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	    }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The connections database opened in onCreateView is closed with the view.
        DB.close();
    }

    void populateRecyclerView() {
        recyclerView = view.findViewById(R.id.recyclerView);

	    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        item_models = new ArrayList<>();

        // The limit is bound as the string "50", so at most 50 connections are shown, sorted by
        // name.
        Cursor cursor = DB.get().rawQuery("select * from tbl_connections order by f_name limit ?", new String[] {"50"});

        while (cursor.moveToNext())
        {
            // Create a new Item_Model object
            Item_Model item_model = new Item_Model(
                    cursor.getString(cursor.getColumnIndex("f_name")),
                    cursor.getString(cursor.getColumnIndex("f_server")),
                    cursor.getString(cursor.getColumnIndex("f_port")),
		            cursor.getString(cursor.getColumnIndex("f_user")),
		            cursor.getString(cursor.getColumnIndex("f_passw")),
                    cursor.getString(cursor.getColumnIndex("f_db")),
		            cursor.getString(cursor.getColumnIndex("f_ssl")));

	        item_models.add(item_model);
        }

        cursor.close();

        // A new adapter is built on each call, and it shares the item_models list that deleteRows
        // later edits.
        adapter = new RecyclerView_Adapter(getActivity(),item_models);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void implementRecyclerViewClickListeners() {
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),recyclerView, new RecyclerClick_Listener() {
            @Override
            public void onClick(View view, final int position) {
	            // Stored before any dialog opens, because the Ok handler and ProcNext both look
	            // the row up again through nPosSel.
	            nPosSel = position;

	            try
		        {
			        // With no saved password, the user is prompted first. Otherwise the connection
			        // starts at once.
			        if (item_models.get(nPosSel).getPassword().isEmpty())
			        {
				        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext(), R.style.AlertDialogTheme);
				        builder.setTitle("Authentication");
				        builder.setMessage("Password");

				        // Set up the input
				        final EditText input = new EditText(view.getContext());
				        // Specify the type of input expected; this, for example, sets the input as a password, and will mask the text
				        input.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
				        builder.setView( input );

				        // Set up the buttons
				        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				        {
					        @Override
					        public void onClick(DialogInterface dialog, int which)
					        {
						        Item_Model item_models1;
						        Context vContext = view.getContext();

						        item_models1 = item_models.get(nPosSel);

						        // The entered password is set only on the in-memory model. Nothing
						        // here writes it to tbl_connections.
						        item_models1.setPassword(input.getText().toString());

						        item_models.set(nPosSel, item_models1);

								ProcNext oProc = new ProcNext(vContext);
								oProc.execute();
					        }
				        });

				        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				        {
					        @Override
					        public void onClick(DialogInterface dialog, int which)
					        {
						        dialog.dismiss();
					        }
				        });

			            // Not cancelable, so only Ok or Cancel closes the prompt.
			            builder.setCancelable(false);
				        builder.show();
			        }
			        else {
				        ProcNext oProc = new ProcNext(view.getContext());
				        oProc.execute();
			        }
		        }
		        catch (Exception e) {
			        Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		        }

            }

            @Override
            public void onLongClick(View view, int position) {
                onListItemSelect(position);
            }
        }));
    }

    /**
     * Toggles the row and then syncs the action mode. It starts one on the first selection and
     * finishes it when the last selection is cleared. The title shows the count, e.g. "2
     * selected".
     */
    private void onListItemSelect(int position) {
        adapter.toggleSelection(position);//Toggle the selection

        boolean hasCheckedItems = adapter.getSelectedCount() > 0;//Check if any items are already selected or not
        if (hasCheckedItems && mActionMode == null)
            // there are some selected items, start the actionMode
            mActionMode = ((AppCompatActivity) requireActivity())
                    .startSupportActionMode(new
                            Toolbar_ActionMode_Callback(getActivity(), adapter, item_models,0));
        else if (!hasCheckedItems && mActionMode != null)
            // there no selected items, finish the actionMode
            mActionMode.finish();

        if (mActionMode != null)
            //set action mode title on item selection
            mActionMode.setTitle(String.valueOf(adapter
                    .getSelectedCount()) + " selected");
    }
    //Set action mode null after use
    public void setNullToActionMode () {
        // Clearing the reference lets a later long press start a new action mode, since
        // onListItemSelect starts one only while mActionMode is null.
        if (mActionMode != null)
            mActionMode = null;
    }

    //Delete selected rows
    public void deleteRows() {
        try
        {
            SparseBooleanArray selected = adapter
                    .getSelectedIds();//Get selected ids

            //Loop all selected ids
            for (int i = (selected.size() - 1); i >= 0; i--) {
                if (selected.valueAt(i)) {
                    //If current id is selected remove the item via key
	                Item_Model selecteditem = item_models.get(selected.keyAt(i));
	                // The table row is deleted by name before the list entry is removed by
	                // position.
	                delete(selecteditem.getName());
	                item_models.remove(selected.keyAt(i));
	                adapter.notifyDataSetChanged();
                }
            }

            mActionMode.finish();//Finish action mode after use
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void delete (String iName)
    {
	    // An empty name deletes nothing.
	    if (!iName.isEmpty())
	    {
		    // Deletes every table row with this f_name, so saved connections that share a name are
		    // all removed.
		    DB.get().delete("tbl_connections", "f_name==?", new String[]{iName});
	    }
    }

	/**
	 * Connects to the selected server in the background and then, on the main thread, reads the
	 * database list and starts the result screen. The Result type carries nothing: doInBackground
	 * returns null on every path, and the outcome travels through conn and mException.
	 */
	public class ProcNext extends AsyncTask<Integer, String, Result>
	{
		private Context context;
		private Exception mException;
		private ProgressDialog progressBar;
		private Intent it;

		public ProcNext(Context context)
		{
			this.context = context;
		}

		@Override
		protected void onPreExecute()
		{
			try
			{
				super.onPreExecute();

				// A spinner that cannot be cancelled stays up until onPostExecute dismisses it.
				progressBar = new ProgressDialog(context);

				progressBar.setMessage("Connecting to Server...");
				progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressBar.setCancelable(false);
				progressBar.setProgress(0);

				progressBar.show();
			}
			catch (Exception e)
			{
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Result doInBackground(Integer... strings)
		{
			String cNameServer;
			String cServer;
			String cPort;
			String cUser;
			String cPassw;
			String cSSLMode;
			String cDb;

			// Reads the selected row by nPosSel on the background thread.
			cNameServer = item_models.get(nPosSel).getName();
			cServer = item_models.get(nPosSel).getServer();
			cPort = item_models.get(nPosSel).getPort();
			cUser = item_models.get(nPosSel).getUsername();
			cPassw = item_models.get(nPosSel).getPassword();
			cSSLMode = item_models.get(nPosSel).getSSL();
			cDb = item_models.get(nPosSel).getDatabase();

			// An empty database name falls back to "postgres".
			if (cDb.isEmpty())
			{
				cDb = "postgres";
			}

			try
			{
				String sDriver = "org.postgresql.Driver";

				Class.forName(sDriver);

				cUrl = "jdbc:postgresql://" + cServer.trim() + ":" + cPort.trim();

				RecyclerView_Fragment.cNameServer = cNameServer;

				oParamConn = new Properties();

				String cDSN = cUrl + "/" + cDb;

				oParamConn.setProperty("user",cUser.trim());
				oParamConn.setProperty("password",cPassw.trim());

				// Only the flag value "1" turns on SSL with sslmode require. Any other value
				// leaves the driver defaults.
				if (cSSLMode.equals("1"))
				{
					oParamConn.setProperty("ssl", "true");
					oParamConn.setProperty("sslmode", "require");
				}

				// A 5-second login timeout, set globally on DriverManager.
				DriverManager.setLoginTimeout(5);
				conn = DriverManager.getConnection(cDSN, oParamConn);
			}
			catch (ClassNotFoundException | SQLException ex)
			{
				// Kept for onPostExecute, which shows the message on the main thread.
				mException = ex;
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Result result)
		{
			if (mException != null)
			{
				Toast.makeText(context, mException.getMessage(), Toast.LENGTH_SHORT).show();

				progressBar.dismiss();

				return;
			}

			try
			{
				// Reached when no exception was recorded but there is still no connection.
				if (conn == null)
				{
					Toast.makeText(context, "Failed to connect", Toast.LENGTH_LONG).show();

					return;
				}
				else
				{
					Intent it;

					// Takes the saved database name, which may be empty, unlike cDb in
					// doInBackground, which fell back to "postgres".
					cDataBase = item_models.get(nPosSel).getDatabase();

					// Lists only databases that are not templates, sorted by name.
					cSql = "SELECT datname FROM pg_database WHERE datistemplate = false ORDER BY datname;";

					// Clearing first keeps repeated connects from piling up names.
					lstDB.clear();
					st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rs = st.executeQuery(cSql);

					while (rs.next())
					{
						String valor = rs.getString(1);

						lstDB.add(valor);
					}
					// Only the list was needed; the result screen connects again with cUrl and
					// oParamConn.
					conn.close();

					// The result screen is started only when storage write permission is held.
					// Otherwise permission is requested with request code 500, and nothing more
					// starts from here.
					boolean bPermit = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

					if (bPermit)
					{
						it = new Intent(getContext(), ResultTabbedActivity.class);

						startActivity(it);
					}
					else
					{
						ActivityCompat.requestPermissions(RecyclerView_Fragment.this.requireActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
					}
				}
			}
			catch (Exception e)
			{
				// Any failure while listing databases shows its message and dismisses the spinner.
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
				e.printStackTrace();
				progressBar.dismiss();

				return;
			}

			progressBar.dismiss();
		}

		@Override
		protected void onProgressUpdate(String... progress)
		{
			super.onProgressUpdate(progress);
		}
	}
}
