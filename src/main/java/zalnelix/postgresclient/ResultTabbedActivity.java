/*
 * Runs a PostgreSQL client screen with four tabs: databases, tables, a SQL editor and a paged
 * result grid. Fragments, listeners and AsyncTasks share state only through the activity's static
 * fields, such as the selected database, the list matrices, the widgets and the open result cursor
 * rs. Choosing a database runs ProcTables to fill the table list, a table action writes a query
 * into the editor, and the floating button runs ProcQuery. ProcQuery sorts statements by their
 * leading keyword; for a SELECT it keeps a scrollable cursor that fieldTable draws one page at a
 * time, and the paging and export tasks then move that same cursor.
 */
package zalnelix.postgresclient;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

import javax.xml.transform.Result;

import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Every field below is static, so the fragments, the nested tasks and any instance of this
 * activity share one set of state. onCreate resets the positions and table lists, and the pager
 * keeps all four tabs alive so the static widget fields stay filled.
 */
@SuppressWarnings("deprecation")
public class ResultTabbedActivity extends AppCompatActivity {

    /**
     * Tab order matches SectionsPagerAdapter: 0 is databases, 1 tables, 2 the query editor and 3
     * results. Listeners and tasks switch views by these indexes.
     */
    private static TabLayout tabs;
    /**
     * Rows of the database list as the adapter sees them: column 1 holds the name and column 2 the
     * table count text that ProcTables writes. While a search filter is active, this holds only
     * the matching rows.
     */
    public static MatrizDinamica<String> aDB = new MatrizDinamica<>();
    /**
     * Full database list. CarregaDB makes it the same object as aDB, and the filter and
     * FindIndexDB restore aDB from it after a search.
     */
    public static MatrizDinamica<String> aDBOrigem = new MatrizDinamica<>();
    /**
     * Database names shared with RecyclerView_Fragment. CarregaDB copies them into aDB, and
     * ProcQuery clears and refills the list from pg_database after a database statement.
     */
    private static List<String> lstDB;
    private static ListView lsvDataBase;
    /**
     * Index in aDB of the highlighted database, or -1 when none is known. ProcTables stores the
     * table count in this row.
     */
    private static int nPosInitDB = - 1;
    /**
     * Name of the selected database, appended to the server URL for every connection. An empty
     * value makes the run button refuse every statement except CREATE, DROP and ALTER DATABASE.
     */
    private static String cDataBase = "";
    /**
     * Table chosen last in the tables tab. FindIndexTable highlights the row with this name when
     * the tab is shown again.
     */
    private static String cTable = "";
    private static ListView lvTables;
    /**
     * Table list rows: column 1 is the table name and column 2 the schema. The search filter
     * narrows it in the same way as aDB.
     */
    private static MatrizDinamica<String>aTables = new MatrizDinamica<>();
    /**
     * Full table list from the last ProcTables run, used to undo a search filter.
     */
    private static MatrizDinamica<String>aTablesOrigem = new MatrizDinamica<>();
    private static ArrayAdapter<String> ListTables;
    private static ArrayAdapter<String> ListDB;
    /**
     * Index of the highlighted table row, or -1 for none. It is cleared whenever another database
     * is loaded.
     */
    private static int nPosInitTable = - 1;
    /**
     * Column count of the last SELECT. fieldTable draws columns 1 to this value and the export
     * tasks write the same columns; zero makes an export report Data Empty.
     */
    private static int columnCount = 0;
    private static TextView txtQuery;
    private static TextView txtFileName;
    private static TextView txtRows;
    private static TextView txtPage;
    private static ImageButton btnFirst;
    private static ImageButton btnPrev;
    private static ImageButton btnNext;
    private static ImageButton btnLast;
    /**
     * Current page, counted from 1 once a SELECT is shown, and 0 while a query is running.
     */
    private static int nPage = 0;
    /**
     * Page count of the last SELECT, at least 1 whenever a result is shown.
     */
    private static int nTotPages = 0;
    /**
     * Row count of the last SELECT, read by moving the cursor to its last row.
     */
    private static int nTotRows = 0;
    /**
     * Same cursor as rs after a SELECT. The exports read it, and its connection is closed when a
     * newer SELECT arrives or the activity is destroyed.
     */
    private static ResultSet resultexport;
    /**
     * Scrollable cursor of the last SELECT. Paging depends on its position: fieldTable leaves it
     * on the last drawn row, or after the last row when the result ran out.
     */
    private static ResultSet rs;
    private static Toolbar toolbar;
    /**
     * Request code passed with the OpenQueryActivity intent.
     */
    private static int RESULT_FILES = 500;
    private static TableLayout tableLayout;
    /**
     * Header row of column names built by ProcQuery. Each paging task adds it back after clearing
     * the grid.
     */
    private static TableRow rowCab;
    private static AppBarLayout form_actionbar;
    /**
     * Rows per page, read from preferences with 16 as the default and changed by setPref.
     */
    private static int nMaxRows;
    /**
     * When true, a tapped result row changes colour. The value is read at tap time, so a change
     * applies at once.
     */
    private static boolean lSelRow;
    /**
     * Start and end colours of the text flash after a value is copied.
     */
    private static Integer colorFrom;
    private static Integer colorTo;
    private static ClipboardManager clipboard;
    /**
     * Length of that flash in milliseconds.
     */
    private static final int nTimeCopy = 1000;
    /**
     * Export folder. Before Android 11 it is relative to the external storage root; from Android
     * 11 on it is relative to the Documents collection.
     */
    private String cDirProj = "/PostgresClient/Export/";

    /**
     * Puts a query and its file name into the editor tab. txtQuery and txtFileName exist only
     * after Fragment3 has built its view.
     */
    public static void setQuery(String qry, String fName){
        txtQuery.setText(qry);
        txtFileName.setText(fName);
    }
    /**
     * Starts an export of the current result: 1 writes an XLS workbook, 2 a CSV file, and any
     * other value does nothing.
     */
    public void setExport(int n){
        if(n == 1) {
            new ProcExportXLS(ResultTabbedActivity.this).execute();
        }
        else if(n == 2) {
            new ProcExportCSV(ResultTabbedActivity.this).execute();
        }
    }
    /**
     * Applies new result preferences. lSelRow takes effect on the next tap, while a new page size
     * re-runs the editor's query on the results tab so the grid is redrawn with it. An unchanged
     * size runs nothing, and neither value is written to SharedPreferences here.
     */
    public void setPref(int nRows, boolean lSelectRow){

        try{

            // Leading comment lines are skipped, as the run button does.
            String cQry = txtQuery.getText().toString().replaceFirst("^(--.*(\n|$))*", "");

            lSelRow = lSelectRow;
            // Example: if rows change from 16 to 32 while a database is selected and a query is
            // present, the results tab is selected and the query runs again.
            if(nMaxRows != nRows){
                nMaxRows = nRows;
                if(!cQry.equals("") && !cDataBase.equals("")){
                    Objects.requireNonNull(tabs.getTabAt(3)).select();
                    new ResultTabbedActivity.ProcQuery(ResultTabbedActivity.this,cDataBase,cQry).execute();
                }
                else{
                    if(cDataBase.equals(""))
                        Toast.makeText(ResultTabbedActivity.this, "Database not selected", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(ResultTabbedActivity.this, "Query Empty", Toast.LENGTH_LONG).show();
                }

            }

        }
        catch (Exception e){
            Toast.makeText(ResultTabbedActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Reads the server data prepared by RecyclerView_Fragment, loads the saved page size and row
     * selection, wires the pager, tabs and run button, and finally fills the database list. The
     * static positions and table lists are reset because they outlive any earlier instance of this
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_tabbed);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_query);
        cDataBase = RecyclerView_Fragment.cDataBase;
        lstDB = RecyclerView_Fragment.lstDB;
        nPosInitDB = -1;
        nPosInitTable = -1;
        aTables = new MatrizDinamica<>();
        aTablesOrigem = new MatrizDinamica<>();
        form_actionbar = findViewById(R.id.form_actionbar);
        // The preferences file holds rows (default 16) and selectable_row (default true).
        SharedPreferences preferences= getSharedPreferences("preferences_result", Context.MODE_PRIVATE);
        nMaxRows = preferences.getInt("rows", 16);
        lSelRow = preferences.getBoolean("selectable_row", true);

        final SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The limit equals the page count of 4, so every fragment is created and kept. The static
        // widgets they assign, such as txtQuery and tableLayout, are then available whichever tab
        // is showing.
        mViewPager.setOffscreenPageLimit(mSectionsPagerAdapter.getCount());
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The copy-flash colours are resolved once and kept in static fields, where the copy
        // handlers in fieldTable read them.
        colorFrom = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark);
        colorTo = ContextCompat.getColor(getApplicationContext(), R.color.colorWhite);
        final FloatingActionButton fab = findViewById(R.id.fab);
        // Hidden until the query tab is selected; the tab listener shows it only there.
        fab.setVisibility(View.INVISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    // cQry keeps the full text, and cText becomes the text after the leading
                    // comment lines.
                    String cQry = txtQuery.getText().toString();
                    String cText = txtQuery.getText().toString();
                    String[] lins = txtQuery.getText().toString().split("\n");
                    int r = 0;
                    // Skip the leading comment lines before running the query
                    for (String lin : lins) {
                        // r counts characters up to the end of the current line, newline included.
                        // Example: for "-- a" followed by a newline and "SELECT 1", the first line
                        // gives r = 5 and cText = "SELECT 1"; the second line is not a comment, so
                        // the loop stops. Text made only of comment lines ends as an empty string
                        // and shows Query Empty.
                        r += lin.length() + 1;
                        if (!lin.startsWith("--"))
                            break;
                        cText = (r < cQry.length()) ? cQry.substring(r) : "";
                    }

                    if (!cText.equals("")) {

                        // Without a selected database, only CREATE, DROP or ALTER DATABASE may
                        // run. The check uppercases the text but needs the keyword at the very
                        // start, so a statement with leading spaces fails it.
                        if (cDataBase.equals("") && !cText.toUpperCase().startsWith("CREATE DATABASE") && !cText.toUpperCase().startsWith("DROP DATABASE") && !cText.toUpperCase().startsWith("ALTER DATABASE")) {
                            Toast.makeText(ResultTabbedActivity.this, "Database not selected", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The results tab is shown before the task starts, so its spinner row is
                        // visible while the statement runs.
                        Objects.requireNonNull(tabs.getTabAt(3)).select();
                        new ResultTabbedActivity.ProcQuery(view.getContext(), cDataBase, cText).execute();

                    } else
                        Toast.makeText(ResultTabbedActivity.this, "Query Empty", Toast.LENGTH_LONG).show();

                }
                catch (Exception e){
                    Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        });

        tabs = findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(mViewPager);
        // Each tab refreshes its own state. The two list tabs find the selected item again and
        // expand the app bar, the query tab shows the run button, and the results tab collapses
        // the app bar to give the grid more room. Exceptions thrown here are ignored.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                try {

                    if (tab.getPosition() == 0) {
                        FindIndexDB();
                        fab.setVisibility(View.INVISIBLE);
                        form_actionbar.setExpanded(true,true);
                    }
                    else if (tab.getPosition() == 1) {
                        FindIndexTable();
                        fab.setVisibility(View.INVISIBLE);
                        form_actionbar.setExpanded(true,true);
                    }
                    else if (tab.getPosition() == 2) {fab.setVisibility(View.VISIBLE);form_actionbar.setExpanded(true,true);}
                    else if (tab.getPosition() == 3) {fab.setVisibility(View.INVISIBLE);form_actionbar.setExpanded(false,true);}
                }
                catch (Exception ignored) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving any tab hides the soft keyboard, which the query editor may have opened.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tabs.getApplicationWindowToken(),0);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // Builds aDB from lstDB and marks the database that was selected when the screen opened.
        CarregaDB();

    }

    /**
     * Maps the four pager positions to Fragment1 to Fragment4 and their titles. getCount must stay
     * at 4, because other code selects tabs 0 to 3 by index.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    // Each fragment gets its 1-based section number as an argument.
                    return Fragment1.newInstance(position + 1);
                case 1:
                    return Fragment2.newInstance(position + 1);
                case 2:
                    return Fragment3.newInstance(position + 1);
                case 3:
                    return Fragment4.newInstance(position + 1);
                default:
                    return null;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles come from string resources, uppercased with the device locale.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.tab_text_1).toUpperCase(l);
                case 1:
                    return getString(R.string.tab_text_2).toUpperCase(l);
                case 2:
                    return getString(R.string.tab_text_3).toUpperCase(l);
                case 3:
                    return getString(R.string.tab_text_4).toUpperCase(l);
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return 4;
        }

    }

    /**
     * Databases tab. Its adapter reads the static aDB directly, and tapping a row selects that
     * database and loads its tables.
     */
    public static class Fragment1 extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Server name, read once when the fragment is constructed and shown as the toolbar title.
         */
        private final String cNameServer = RecyclerView_Fragment.cNameServer;
        public Fragment1() {
        }

        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate(savedInstanceState);
            // Lets the fragment take part in the options menu; the activity's onPrepareOptionsMenu
            // chooses the items by the selected tab.
            setHasOptionsMenu(true);
        }

        public static Fragment1 newInstance(int sectionNumber) {

            Fragment1 fragment = new Fragment1();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            @SuppressLint("InflateParams") final View rootView = inflater.inflate(R.layout.listview_databases, container,false);
            lsvDataBase = rootView.findViewById(R.id.list_db);
            // The toolbar shows the server as its title and the selected database as its subtitle.
            toolbar.setTitle(cNameServer);
            toolbar.setSubtitle(cDataBase);
            // The adapter holds no items of its own: getCount and getView read aDB. Replacing aDB
            // and calling notifyDataSetChanged or setAdapter is therefore enough to redraw the
            // list.
            ListDB = new ArrayAdapter<String>(rootView.getContext(),android.R.layout.simple_list_item_checked) {

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @SuppressLint({"SetTextI18n", "Recycle"})
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // A recycled row view is reused, and a new one is inflated only when none is
                    // given.
                    View view = convertView;

                    if (view == null) {

                        LayoutInflater mInflater = LayoutInflater.from(rootView.getContext());
                        view = mInflater.inflate(R.layout.item_databases, null);

                    }

                    @SuppressLint({"ViewHolder", "CutPasteId"}) ViewHolder holder = new ViewHolder();
                    holder.txtName = view.findViewById(R.id.txtName);
                    holder.txtTotRegs = view.findViewById(R.id.txtTotRegs);
                    holder.ImageItem = view.findViewById(R.id.ImageItem);

                    view.setTag(holder);

                    holder.txtName.setText( aDB.get(position,1) );
                    holder.txtTotRegs.setText( aDB.get(position,2) );
                    holder.ImageItem.setImageResource(R.drawable.ic_action_db);

                    // Item ids equal positions (see getItemId), so this compares the row with the
                    // highlighted index.
                    if( this.getItemId(position) == nPosInitDB ){
                        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorAccent));
                    }
                    else {
                        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_layout));
                    }

                    view.setClickable(true);
                    view.setFocusable(true);

                    // Tapping a row makes it the current database: the subtitle and highlight
                    // change, the table highlight is cleared, ProcTables loads its tables and the
                    // tables tab is selected. position refers to aDB as currently shown, which may
                    // be a filtered list.
                    view.setOnClickListener(v-> {

                        cDataBase = aDB.get(position, 1);
                        toolbar.setSubtitle(cDataBase);
                        nPosInitDB = position;
                        this.notifyDataSetChanged();
                        nPosInitTable = -1;
                        new ProcTables(rootView.getContext(),cDataBase).execute();
                        Objects.requireNonNull(tabs.getTabAt(1)).select();

                    });
                    return view;

                }
                class ViewHolder {

                    TextView txtName;
                    TextView txtTotRegs;
                    ImageView ImageItem;

                }
                @Override
                public long getItemId(int position) {
                    return position;
                }
                @Override
                public int getCount() {
                    return aDB.size();
                }

                // Filter for the search box. performFiltering keeps rows whose name contains the
                // search text, ignoring case, and packs them with their count text into rows 0 to
                // y-1. Example: with names sales, stock and test, the text SA gives one row,
                // sales, at row 0. An empty or null text returns the full list, and publishResults
                // swaps the result into aDB and redraws.
                @Override
                public Filter getFilter() {
                    return new Filter() {
                        @SuppressWarnings("unchecked")
                        @Override
                        protected void publishResults(CharSequence constraint, FilterResults results) {

                            aDB = (MatrizDinamica<String>) results.values;
                            notifyDataSetChanged();

                        }
                        @Override
                        protected FilterResults performFiltering(CharSequence constraint) {

                            FilterResults result = new FilterResults();
                            MatrizDinamica<String> fArray = new MatrizDinamica<>();
                            // Starting from aDBOrigem means each keystroke filters the full list,
                            // not the previous result.
                            aDB = aDBOrigem;

                            if (constraint != null && constraint.length() != 0) {

                                String NameDB;
                                String cTotTables;
                                int y = 0;

                                for (int i = 0; i < aDB.size(); i++) {

                                    NameDB = aDB.get(i,1);
                                    cTotTables = aDB.get(i,2);

                                    // Rows with an empty name are dropped even if they would
                                    // match.
                                    if (!NameDB.equals("") && NameDB.toLowerCase().contains(constraint.toString().toLowerCase()) ) {
                                        fArray.set(y,1,NameDB);
                                        fArray.set(y,2,cTotTables);
                                        y++;
                                    }

                                }
                                result.values = fArray;
                                result.count = fArray.size();

                            } else {
                                result.values = aDB;
                                result.count = aDB.size();
                            }
                            return result;
                        }
                    };
                }

            };

            lsvDataBase.setAdapter(ListDB);
            // Loads the tables of the database that was selected when the screen opened.
            new ProcTables(rootView.getContext(),cDataBase).execute();
            return rootView;
        }

    }

    /**
     * Tables tab. It reuses the database list layout with item_tables rows; tapping a table opens
     * a popup of query templates and a count action.
     */
    public static class Fragment2 extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public Fragment2() {
        }

        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        public static Fragment2 newInstance(int sectionNumber) {

            Fragment2 fragment = new Fragment2();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            @SuppressLint("InflateParams") final View rootView = inflater.inflate(R.layout.listview_databases, container,false);
            lvTables = rootView.findViewById(R.id.list_db);

            ListTables = new ArrayAdapter<String>(rootView.getContext(),android.R.layout.simple_list_item_checked) {

                @SuppressLint("SetTextI18n")
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public View getView(final int position, View convertView, ViewGroup parent) {

                    View view = convertView;

                    if (view == null) {

                        LayoutInflater mInflater = LayoutInflater.from(rootView.getContext());
                        view = mInflater.inflate(R.layout.item_tables, null);

                    }
                    ViewHolder holder = new ViewHolder();
                    holder.txtSchema = view.findViewById(R.id.txtSchema);
                    holder.txtName = view.findViewById(R.id.txtName);
                    holder.ImageItem = view.findViewById(R.id.ImageItem);

                    view.setTag(holder);

                    // Column 2 of aTables is the schema and column 1 the table name.
                    holder.txtSchema.setText( aTables.get(position,2) );
                    holder.txtName.setText( aTables.get(position,1) );
                    holder.ImageItem.setImageResource(R.drawable.ic_action_table);

                    if(this.getItemId(position) == nPosInitTable){
                        view.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color.colorAccent));
                    }
                    else {
                        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_layout));
                    }

                    view.setClickable(true);
                    view.setFocusable(true);

                    view.setOnClickListener(v -> {

                        // A one-element array, so the menu listener can set the template text; a
                        // local variable captured by a lambda must stay effectively final.
                        final String[] cQryTable = {""};
                        // Editor text at the moment the row was tapped, used below to decide
                        // whether to ask before overwriting it.
                        final String cQryOld = txtQuery.getText().toString();
                        cTable = aTables.get(position,1);
                        String cSchema = aTables.get(position,2);
                        ContextThemeWrapper wrapper = new ContextThemeWrapper(v.getContext(), R.style.PopupMenu);
                        PopupMenu popup = new PopupMenu(wrapper, v);

                        // Force the popup menu to show its icons
                        try {

                            // Looks for the popup's private field named mPopup and calls
                            // setForceShowIcon(true) on the object it holds. If the lookup throws,
                            // the exception is only printed and the menu still opens.
                            Field[] fields = popup.getClass().getDeclaredFields();

                            for (Field field : fields) {

                                if ("mPopup".equals(field.getName())) {

                                    field.setAccessible(true);
                                    Object menuPopupHelper = field.get(popup);
                                    Class<?> classPopupHelper = Class.forName(Objects.requireNonNull(menuPopupHelper).getClass().getName());
                                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                                    setForceIcons.invoke(menuPopupHelper, true);
                                    break;

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        popup.getMenuInflater().inflate(R.menu.menu_click_table, popup.getMenu());
                        popup.setOnMenuItemClickListener(item -> {

                            // Each action builds a template with the table name in double quotes,
                            // preceded by the schema. The INSERT and UPDATE templates keep
                            // placeholders such as Field1 and ? for the user to edit.
                            int id = item.getItemId();

                            // The structure query lists column name, type, maximum length and
                            // nullability from information_schema.columns for this schema and
                            // table.
                            if (id == R.id.action_structure)
                                cQryTable[0] = "SELECT column_name, data_type, \ncharacter_maximum_length, is_nullable \nFROM information_schema.columns \nWHERE table_name = '" + cTable + "' \nAND table_schema = '" + cSchema + "'";
                            if (id == R.id.action_select)
                                cQryTable[0] = "SELECT * \nFROM " + cSchema + ".\"" + cTable + "\" \nLIMIT 50";
                            if (id == R.id.action_insert)
                                cQryTable[0] = "INSERT INTO " + cSchema + ".\"" + cTable + "\" \n(Field1, Field2) \nVALUES (?, ?)";
                            if (id == R.id.action_update)
                                cQryTable[0] = "UPDATE " + cSchema + ".\"" + cTable + "\" \nSET Field1 = ? \nWHERE Field2 = ''";
                            if (id == R.id.action_delete)
                                cQryTable[0] = "DELETE FROM " + cSchema + ".\"" + cTable + "\" \nWHERE Field1 = ''";
                            if (id == R.id.action_drop)
                                cQryTable[0] = "DROP TABLE " + cSchema + ".\"" + cTable + "\"";
                            // Count runs at once in ProcCount and leaves the editor and highlight
                            // as they were.
                            if (id == R.id.action_count) {

                                String cTable = aTables.get(position,1);
                                String cSchema1 = aTables.get(position,2);
                                new ProcCount(getContext(),cDataBase,cSchema1,cTable).execute();
                                return true;

                            }

                            // A non-empty editor needs confirmation before the template replaces
                            // its text. Choosing No keeps both the text and the old highlight,
                            // while Yes highlights the table, fills the editor and switches to the
                            // query tab.
                            if (!cQryOld.equals("")) {

                                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getContext(),R.style.AlertDialogTheme);
                                alert.setTitle("Attention");
                                alert.setMessage("The Query will be lost, do you want to continue?");
                                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @SuppressLint("NotifyDataSetChanged")
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        nPosInitTable = position;
                                        cTable = aTables.get(position,1);
                                        notifyDataSetChanged();
                                        txtQuery.setText(cQryTable[0]);
                                        Objects.requireNonNull(tabs.getTabAt(2)).select();

                                    }
                                });
                                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.setCancelable(false);
                                alert.show();

                            } else {
                                // With an empty editor, the template is applied at once, with the
                                // same steps as the Yes button.
                                nPosInitTable = position;
                                this.notifyDataSetChanged();
                                txtQuery.setText(cQryTable[0]);
                                Objects.requireNonNull(tabs.getTabAt(2)).select();
                            }
                            return true;

                        });
                        popup.show();

                    });
                    return view;

                }
                class ViewHolder {

                    TextView txtName;
                    TextView txtSchema;
                    ImageView ImageItem;

                }
                @Override
                public long getItemId(int position) {
                    return position;
                }
                @Override
                public int getCount() {
                    return aTables.size();
                }

                @Override
                public Filter getFilter() {
                    return new Filter() {
                        @SuppressWarnings("unchecked")
                        @Override
                        protected void publishResults(CharSequence constraint, FilterResults results) {

                            aTables = (MatrizDinamica<String>) results.values;
                            notifyDataSetChanged();

                        }
                        @Override
                        protected FilterResults performFiltering(CharSequence constraint) {

                            FilterResults result = new FilterResults();
                            MatrizDinamica<String> fArray = new MatrizDinamica<>();
                            aTables = aTablesOrigem;

                            if (constraint != null && constraint.length() != 0) {

                                String cName;
                                String cSchema;
                                int y = 0;

                                for (int i = 0; i < aTables.size(); i++) {

                                    cName = aTables.get(i,1);
                                    cSchema = aTables.get(i,2);

                                    if (!cName.equals("") && cName.toLowerCase().contains(constraint.toString().toLowerCase()) ) {
                                        fArray.set(y, 1, cName);
                                        fArray.set(y, 2, cSchema);
                                        y++;
                                    }

                                }
                                result.values = fArray;
                                result.count = fArray.size();

                            } else {
                                result.values = aTables;
                                result.count = aTables.size();
                            }
                            return result;
                        }
                    };
                }

            };
            lvTables.setAdapter(ListTables);
            return rootView;

        }

    }

    /**
     * Query editor tab. It sets the static txtQuery and txtFileName and wires up highlighting and
     * the template bar.
     */
    public static class Fragment3 extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public Fragment3() {
        }

        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        public static Fragment3 newInstance(int sectionNumber) {

            Fragment3 fragment = new Fragment3();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            @SuppressLint("InflateParams") final View rootView = inflater.inflate(R.layout.activity_query, container,false);
            txtQuery = rootView.findViewById(R.id.txtQuery);
            txtFileName = rootView.findViewById(R.id.txtFileName);

            // Every edit restyles the whole text through StyleTextQuery. An exception there only
            // shows a toast, so typing continues.
            txtQuery.addTextChangedListener(new TextWatcher(){

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        StyleTextQuery(s);
                    }
                    catch(Exception e){
                        Toast.makeText(Fragment3.this.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            });
            BottomNavigationView menuNavigation = rootView.findViewById(R.id.navigationBar);

            // Each bottom bar item writes a sample statement through TypesQuerys, and a non-empty
            // editor asks for confirmation first. Returning true keeps the tapped item marked as
            // selected.
            menuNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    if (!txtQuery.getText().toString().equals(""))
                    {

                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(Fragment3.this.requireContext(),R.style.AlertDialogTheme);
                        alert.setTitle("Attention");
                        alert.setMessage("The Query will be lost, do you want to continue?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @SuppressLint("NotifyDataSetChanged")
                            public void onClick(DialogInterface dialog, int whichButton) {
                                TypesQuerys(item);
                            }
                        });

                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    }
                    else
                        TypesQuerys(item);

                    return true;

                }
            });
            return rootView;

        }

    }

    /**
     * Results tab. It sets the static grid, labels and paging buttons. The buttons start disabled
     * until ProcQuery has a SELECT with more than one page, and each press starts the matching
     * paging task.
     */
    public static class Fragment4 extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        public Fragment4() {
        }

        @Override
        public void onCreate( Bundle savedInstanceState ) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        public static Fragment4 newInstance(int sectionNumber) {

            Fragment4 fragment = new Fragment4();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            @SuppressLint("InflateParams") final View root = inflater.inflate(R.layout.activity_result, container,false);
            txtRows = root.findViewById(R.id.txtRows);
            txtPage = root.findViewById(R.id.txtPage);
            tableLayout = root.findViewById(R.id.tlGridTable);
            btnPrev = root.findViewById(R.id.btnPrev);
            btnNext = root.findViewById(R.id.btnNext);
            btnFirst = root.findViewById(R.id.btnFirst);
            btnLast = root.findViewById(R.id.btnLast);
            btnPrev.setEnabled(false);
            btnNext.setEnabled(false);
            btnFirst.setEnabled(false);
            btnLast.setEnabled(false);

            btnFirst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    new ProcFirst(root.getContext()).execute();

                }

            });

            btnPrev.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    new ProcPrev(root.getContext()).execute();

                }

            });

            btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    new ProcNext(root.getContext()).execute();

                }

            });

            btnLast.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    new ProcLast(root.getContext()).execute();

                }

            });

            return root;

        }

    }

    /**
     * Rebuilds aDB from lstDB with an empty count column and records the index of cDataBase.
     * aDBOrigem becomes the same object, so no filter is active afterwards. If the name is not in
     * the list, nPosInitDB keeps its previous value.
     */
    private static void CarregaDB(){

        aDB = new MatrizDinamica<>();

        for (int i = 0; i < lstDB.size(); i++) {

            aDB.set(i, 1, lstDB.get(i));
            aDB.set(i, 2, "");
            if (lstDB.get(i).equals(cDataBase))
                nPosInitDB = i;

        }
        aDBOrigem = aDB;

    }
    private static void FindIndexDB(){

        // Any search filter is dropped before the current database is looked up. Resetting the
        // adapter redraws the rows from the restored list before scrolling.
        aDB = aDBOrigem;
        lsvDataBase.setAdapter(ListDB);

        // If the name appears more than once, the last match wins; with no match, nPosInitDB is
        // left as it was.
        if (aDB != null)
            for(int i = 0; i < aDB.size(); i++) {
                if (aDB.get(i, 1).equals(cDataBase)) {
                    nPosInitDB = i;
                    lsvDataBase.setSelection(nPosInitDB);
                    lsvDataBase.smoothScrollToPosition(nPosInitDB);
                }
            }

    }
    /**
     * Same steps as FindIndexDB, for the tables tab: the filter is dropped, the list is redrawn,
     * and the row named cTable is highlighted and scrolled to. Only the name is compared, so when
     * two schemas hold the same name the later row is chosen.
     */
    private static void FindIndexTable(){

        aTables = aTablesOrigem;
        lvTables.setAdapter(ListTables);

        if (aTables != null)
            for(int i = 0; i < aTables.size(); i++) {
                if (aTables.get(i, 1).equals(cTable)) {
                    nPosInitTable = i;
                    lvTables.setSelection(nPosInitTable);
                    lvTables.smoothScrollToPosition(nPosInitTable);
                }
            }

    }
    // Highlights string literals, SQL keywords and comment lines in the query editor
    private static void StyleTextQuery( Editable s ){

        // Newlines become spaces, so every separator, newline included, is a single character. The
        // running offset r then stays equal to the position in the Editable.
        String text = txtQuery.getText().toString().replace("\n", " ");
        String[] command = {"SELECT","UPDATE","DELETE","INSERT","FROM","SET","WHERE","AND","OR","ORDER","GROUP",
            "BY","CASE","WHEN","THEN","ELSE","END","AS","LEFT","RIGHT","JOIN","INNER","LIMIT","HAVING","BETWEEN","ON",
            "CREATE","DATABASE","ENCODING","TABLESPACE","OWNER","TEMPLATE",
            "TABLE","DROP","ALTER" };
        // Splits on single characters such as space, dot and parentheses. Each token starts at r,
        // and r moves past the token and one separator. Example: SELECT a.b FROM t gives SELECT at
        // 0 to 6 and FROM at 11 to 15, and both get the keyword colour.
        String[] palavras = text.split("[. ! ? ( ) [ ] \n]");
        int r = 0;

        // All text starts white; later spans on the same ranges set the highlight colours.
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, txtQuery.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        for(String palavra : palavras) {

            // A token quoted at both ends is a string literal and a token starting with -- begins
            // a comment. Otherwise, a token equal to a listed keyword, ignoring case, gets the
            // keyword colour.
            if (palavra.startsWith("'") && palavra.endsWith("'"))
                s.setSpan(new ForegroundColorSpan(Color.RED), r, r + palavra.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else if (palavra.startsWith("--"))
                s.setSpan(new ForegroundColorSpan(Color.rgb(107, 142, 35)), r, r + palavra.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else {
                for (String i : command) {
                    if (palavra.toUpperCase().equals(i)) {
                        s.setSpan(new ForegroundColorSpan(Color.CYAN), r, r + palavra.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }
            }
            r += palavra.length() + 1;

        }

        // Second pass over whole lines. The first pass colours only the -- token of a comment,
        // because the words after it are separate tokens, so here each line starting with -- is
        // coloured to its end. Example: in -- get all, the words get and all are coloured too.
        r = 0;
        String[] linhas = txtQuery.getText().toString().split("\n");
        for (String lin : linhas) {
            if (lin.startsWith("--"))
                s.setSpan(new ForegroundColorSpan(Color.rgb(107, 142, 35)), r, r + lin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            r += lin.length()+1;
        }

    }
    /**
     * Writes the sample statement for the tapped bottom bar item. An id with no sample leaves the
     * editor unchanged.
     */
    private static void TypesQuerys(MenuItem item){

        if (item.getItemId() == R.id.action_select)
            txtQuery.setText("SELECT *\nFROM table\nWHERE field1 = ''");
        else if (item.getItemId() == R.id.action_insert)
            txtQuery.setText("INSERT INTO table (field1, field2)\nVALUES (?, ?)");
        else if (item.getItemId() == R.id.action_update)
            txtQuery.setText("UPDATE table\nSET field1 = ?\nWHERE field3 = field4");
        else if (item.getItemId() == R.id.action_delete)
            txtQuery.setText("DELETE FROM table\nWHERE field1 = ''");

    }

    /**
     * Rebuilds the menu for the selected tab each time it is prepared. The two list tabs get a
     * search box, the query tab gets menu_query and the results tab gets menu_result.
     */
    @SuppressLint("AlwaysShowAction")
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        int pos = tabs.getSelectedTabPosition();
        menu.clear();

        if (pos == 0) {

            inflater.inflate(R.menu.menu_search, menu);
            MenuItem searchItem = menu.findItem(R.id.app_bar_search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke filters the database list, and the filter always starts from
                    // the full list.
                    ListDB.getFilter().filter(newText);
                    return false;
                }

            });
            // The close button is found by its framework id name, search_close_btn. Pressing it
            // collapses the search view and resets aDB to the full list, which setAdapter redraws.
            ImageView searchViewClose= searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
            searchViewClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    searchView.onActionViewCollapsed();
                    aDB = aDBOrigem;
                    lsvDataBase.setAdapter(ListDB);

                }

            });

        }
        else if (pos == 1) {

            inflater.inflate(R.menu.menu_search, menu);
            MenuItem searchItem = menu.findItem(R.id.app_bar_search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Same search behaviour for the table list.
                    ListTables.getFilter().filter(newText);
                    return false;
                }

            });
            ImageView searchViewClose= searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
            searchViewClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    searchView.onActionViewCollapsed();
                    aTables = aTablesOrigem;
                    lvTables.setAdapter(ListTables);

                }

            });

        }
        else if(pos == 2)
            inflater.inflate(R.menu.menu_query, menu);
        else if(pos == 3)
            inflater.inflate(R.menu.menu_result, menu);

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onBackPressed(){

        // Back from the tables, editor or results tab returns to the databases tab; only from that
        // tab does Back leave the activity.
        int pos = tabs.getSelectedTabPosition();
        if (pos != 0)
            Objects.requireNonNull(tabs.getTabAt(0)).select();
        else
            super.onBackPressed();

    }
    @Override
    public void onDestroy(){

        super.onDestroy();
        try {

            // rs is the static cursor of the last SELECT, kept open with its connection for
            // paging and export until this point.
            if (resultexport != null && !resultexport.isClosed())
                resultexport.getStatement().getConnection().close();
            if (rs != null)
                rs.close();

        }catch (SQLException e) {e.printStackTrace();}
        finish();

    }
    /**
     * Handles menu actions. Dialog fragments share the tag dialog, and an earlier one is removed
     * before a new one is shown, so only one is attached.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_export){

            FragmentManager fm = this.getSupportFragmentManager();
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(prev).commit();
            }
            SelectTypeExport newFragment = new SelectTypeExport();
            newFragment.setCancelable(false);
            newFragment.show(fm, "dialog");

        }
        else if (id == R.id.action_pref){

            FragmentManager fm = this.getSupportFragmentManager();
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(prev).commit();
            }
            SelectResultPreferences newFragment = new SelectResultPreferences();
            newFragment.setCancelable(false);
            newFragment.show(fm, "dialog");

        }
        else if (id == R.id.app_query_newfile){

            try{

                // New file clears the editor and resets the file name label to new_file.sql.
                txtQuery.setText("");
                txtFileName.setText("new_file.sql");

            }
            catch(Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
        else if (id == R.id.app_query_savefile){

            try{

                // Save needs some non-blank text. The dialog gets the text as typed and the
                // trimmed file name.
                if(!txtQuery.getText().toString().trim().equals("")) {

                    FragmentManager fm = this.getSupportFragmentManager();
                    Fragment prev = fm.findFragmentByTag("dialog");
                    if (prev != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(prev).commit();
                    }

                    MyDialogFragment newFragment = new MyDialogFragment(txtQuery.getText().toString(), txtFileName.getText().toString().trim());
                    newFragment.setCancelable(false);
                    newFragment.show(fm, "dialog");

                }
                else
                    Toast.makeText(getApplicationContext(), "Query Empty", Toast.LENGTH_LONG).show();

            }
            catch(Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
        else if (id == R.id.app_query_openfile){

            try{

                // Open starts OpenQueryActivity with RESULT_FILES as its request code.
                Intent it = new Intent(this, OpenQueryActivity.class);
                startActivityForResult(it,RESULT_FILES);

            }
            catch(Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Draws one page of the grid, starting at the row after the cursor's position and stopping
     * after nMaxRows rows or at the end of the result. The cursor is left on the last drawn row,
     * so calling this again draws the next page; if the result runs out, the cursor is left after
     * the last row. Example with 16 rows per page: starting before row 1, it draws rows 1 to 16
     * and stops on row 16, and ProcNext then draws rows 17 to 32.
     */
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    static void fieldTable( Context form, ResultSet resultset) throws SQLException {

        ResultSetMetaData rsMetaData = resultset.getMetaData();
        // nRow counts drawn rows. The check after each row stops the loop before another next()
        // would move the cursor past the page.
        int nRow = 1;

        while(resultset.next()) {

            TableRow trLinha = new TableRow(form);
            trLinha.setId(nRow);
            // A tap flips the row's selected state. The colour changes only while lSelRow is true,
            // so with it off, rows look unchanged.
            trLinha.setOnClickListener(view-> {

                try{

                    view.setSelected(!view.isSelected());

                    if(lSelRow){

                        if (view.isSelected())
                            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
                        else
                            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_background));

                    }

                }
                catch (Exception e){
                    Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            });
            TextView txtNrow = new TextView(form);
            txtNrow.setTextColor(Color.parseColor("#FFFEFEFF"));
            // The first cell is the cursor's 1-based row number, so numbering continues across
            // pages.
            txtNrow.setText(String.valueOf( resultset.getRow() ));
            txtNrow.setPadding(15,15,15,15);
            GradientDrawable shapeNrow = new GradientDrawable();
            shapeNrow.setColor(Color.parseColor("#FF484849"));
            shapeNrow.setStroke(2,Color.parseColor("#FF000000"),5.0F,6.0F);
            txtNrow.setBackground(shapeNrow);
            trLinha.addView(txtNrow);

            for(int i = 1; i <= columnCount; i++) {

                // The PostgreSQL type name picks the widget: bool becomes a disabled checkbox (SQL
                // NULL reads as false, so it shows unchecked), integer and float types a
                // right-aligned number, and every other type plain text.
                String strType = rsMetaData.getColumnTypeName(i);

                if( strType.equals("bool") ){

                    boolean lValu = resultset.getBoolean(i);
                    CheckBox chkValu = new CheckBox(form);
                    chkValu.setPadding(15,15,15,15);
                    chkValu.setChecked(lValu);
                    chkValu.setEnabled(false);
                    ShapeDrawable shapeChkValu = new ShapeDrawable(new RectShape());
                    shapeChkValu.getPaint().setStyle(Paint.Style.STROKE);
                    shapeChkValu.getPaint().setColor(Color.GRAY);
                    chkValu.setBackground(shapeChkValu);
                    trLinha.addView(chkValu);

                }
                else if(strType.matches("int[248]|float[48]") || strType.contains("double")){

                    // Integer types are read with getLong, so every digit stays, and the float
                    // types with getDouble; SQL NULL shows as 0. The pattern keeps up to four
                    // decimals, drops trailing zeros and always uses a dot: 3.14159 gives 3.1416
                    // and 42.0 gives 42. Other types, such as interval or point, go to getString.
                    final DecimalFormat fmt = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
                    String cVlr = strType.startsWith("int") ? fmt.format(resultset.getLong(i)) : fmt.format(resultset.getDouble(i));
                    TextView txtValu = new TextView(form);
                    txtValu.setGravity(Gravity.END);
                    txtValu.setTextColor(Color.parseColor("#FFFEFEFF"));
                    txtValu.setText(cVlr);
                    txtValu.setPadding(15,15,15,15);
                    // A long press copies the shown text and fades its colour from colorFrom to
                    // colorTo over nTimeCopy milliseconds; ArgbEvaluator blends each colour
                    // channel. Returning false leaves the event unconsumed.
                    txtValu.setOnLongClickListener(view-> {

                        ClipData clip = ClipData.newPlainText( "Result", cVlr );
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(form, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                        ObjectAnimator colorAnim = ObjectAnimator.ofInt(txtValu, "textColor", colorFrom, colorTo);
                        colorAnim.setEvaluator(new ArgbEvaluator());
                        colorAnim.setDuration(nTimeCopy);
                        colorAnim.start();
                        return false;

                    });
                    ShapeDrawable shapeTxtValu = new ShapeDrawable(new RectShape());
                    shapeTxtValu.getPaint().setStyle(Paint.Style.STROKE);
                    shapeTxtValu.getPaint().setColor(Color.GRAY);
                    txtValu.setBackground(shapeTxtValu);
                    trLinha.addView(txtValu);

                }
                else {

                    // getString gives the server's text form of the value.
                    String cVlr = resultset.getString(i);
                    TextView txtValu = new TextView(form);
                    txtValu.setTextColor(Color.parseColor("#FFFEFEFF"));
                    txtValu.setText(cVlr);
                    txtValu.setPadding(15,15,15,15);
                    txtValu.setOnLongClickListener(view-> {

                        ClipData clip = ClipData.newPlainText( "Result", cVlr );
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(form, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                        ObjectAnimator colorAnim = ObjectAnimator.ofInt(txtValu, "textColor", colorFrom, colorTo);
                        colorAnim.setEvaluator(new ArgbEvaluator());
                        colorAnim.setDuration(nTimeCopy);
                        colorAnim.start();
                        return false;

                    });
                    ShapeDrawable shapeTxtValu = new ShapeDrawable(new RectShape());
                    shapeTxtValu.getPaint().setStyle(Paint.Style.STROKE);
                    shapeTxtValu.getPaint().setColor(Color.GRAY);
                    txtValu.setBackground(shapeTxtValu);
                    trLinha.addView(txtValu);

                }

            }

            tableLayout.addView(trLinha);
            if(nRow >= nMaxRows)
                break;
            else
                nRow++;

        }

    }

    /**
     * Counts the rows and columns of one table. The spinner shows on the UI thread and both
     * queries run in the background on a new connection. The results are read, shown in a dialog
     * and closed back on the UI thread. doInBackground returns null, and errors travel in
     * mException.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcCount extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private String cDataBase = "";
        private String cSchema = "";
        private String cTable = "";
        private String cUrl = RecyclerView_Fragment.cUrl;
        private Properties oParamConn = RecyclerView_Fragment.oParamConn;
        private Statement st;
        private ResultSet rsRows;
        private ResultSet rsColumns;
        private Context context;
        private Exception mException;
        private int rowsProc = 0;
        private int columnsProc = 0;

        public ProcCount(final Context context, final String _cDataBase, final String _cSchema, final String _cTable) {

            this.context = context;
            cDataBase = _cDataBase;
            cSchema = _cSchema;
            cTable = _cTable;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Running Count...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            try{

                // Each count opens its own connection, using the server URL plus the database
                // name.
                Connection dbconn = DriverManager.getConnection(cUrl + "/" + cDataBase, oParamConn);
                // Doubling any embedded quote keeps each name a single quoted identifier: my"t
                // becomes "my""t".
                String cQry = "SELECT COUNT(*) FROM \"" + cSchema.replace("\"", "\"\"") + "\".\"" + cTable.replace("\"", "\"\"") + "\" ";
                st = dbconn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                rsRows= st.executeQuery( cQry );

                // Schema and table are bound as parameters of the column count query.
                cQry = "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = ? AND table_name     = ? ";
                PreparedStatement pst = dbconn.prepareStatement(cQry, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                pst.setString(1, cSchema);
                pst.setString(2, cTable);
                // st now refers to the second statement; onPostExecute closes it and then the
                // shared connection.
                st = pst;
                rsColumns= pst.executeQuery();


            }
            catch (Exception ex) {
                mException = ex;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Result result) {

            try{

                // An error from the background step is shown here, because the toast needs the UI
                // thread.
                if(mException!=null) {

                    Toast.makeText(context, mException.getMessage(), Toast.LENGTH_SHORT).show();

                    if(progressBar.isShowing())
                        progressBar.dismiss();

                    return;
                }

                // Each count query returns one row, and the loop reads its value.
                while (rsRows.next())
                    rowsProc = rsRows.getInt(1);

                while (rsColumns.next())
                    columnsProc = rsColumns.getInt(1);


                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context,R.style.AlertDialogTheme);
                alert.setTitle("Count");
                alert.setMessage(rowsProc + " row(s) \n" + columnsProc + " column(s)");
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                alert.setCancelable(false);
                alert.show();
                rsRows.close();
                rsColumns.close();
                st.close();
                // Closing the connection releases the first statement too.
                st.getConnection().close();

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

        super.onProgressUpdate(values);

        }

    }

    /**
     * Jumps to the last page. All work happens on the UI thread in onPreExecute and onPostExecute,
     * and doInBackground does nothing, so the spinner row shows only until the page is drawn.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcLast extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private Context context;

        public ProcLast(final Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Updating...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();
                // The grid is emptied and shows a spinner row until the page is drawn.
                tableLayout.removeAllViews();
                ProgressBar pb = new ProgressBar(context);
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                TableRow trRow = new TableRow(context);
                trRow.setHorizontalGravity(Gravity.CENTER);
                trRow.setPadding(0,50,0,0);
                trRow.addView(pb);
                tableLayout.addView(trRow);

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            return null;

        }

        @Override
        protected void onPostExecute(Result result) {

            try{

                nPage = nTotPages;
                String cNum = "Page " + nPage + "/" + nTotPages;
                txtPage.setText( cNum );
                // Moves the cursor to the row before the last page. Example: 3 pages of 16 rows
                // gives absolute(32), and fieldTable draws from row 33. With one page, absolute(0)
                // puts the cursor before the first row.
                rs.absolute(( nTotPages * nMaxRows ) - nMaxRows );
                tableLayout.removeAllViews();
                tableLayout.addView(rowCab);
                // On the last page, only the backward buttons stay enabled.
                btnNext.setEnabled(false);
                btnLast.setEnabled(false);
                btnPrev.setEnabled(true);
                btnFirst.setEnabled(true);
                fieldTable(context, rs);

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

    /**
     * Next page. No repositioning is needed, because fieldTable left the cursor on the last row of
     * the current page.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcNext extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private Context context;

        public ProcNext(final Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Updating...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();
                tableLayout.removeAllViews();
                ProgressBar pb = new ProgressBar(context);
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                TableRow trRow = new TableRow(context);
                trRow.setHorizontalGravity(Gravity.CENTER);
                trRow.setPadding(0,50,0,0);
                trRow.addView(pb);
                tableLayout.addView(trRow);

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            return null;
        }

        @Override
        protected void onPostExecute(Result result) {

            try{

                nPage++;
                String cNum = "Page " + nPage + "/" + nTotPages;
                txtPage.setText( cNum );
                btnPrev.setEnabled(true);
                btnFirst.setEnabled(true);
                // Reaching the last page disables the forward buttons.
                if( nPage == nTotPages ){
                    btnNext.setEnabled(false);
                    btnLast.setEnabled(false);
                }
                tableLayout.removeAllViews();
                tableLayout.addView(rowCab);
                fieldTable(context, rs);

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

    /**
     * Previous page. The target row is worked out in onPreExecute from the grid still on screen,
     * before it is cleared, and kept in nGoto.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcPrev extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private int nGoto;
        private Context context;

        public ProcPrev(final Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Updating...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();
                // childCount is the header plus the rows on screen, so nMaxRows + childCount - 1
                // spans the shown page and the one before it. Example with 16 per page: on page 3
                // the cursor is at 48 with 17 children, so nGoto = 48 - 32 = 16 and rows 17 to 32
                // are drawn. On a short last page the cursor is after the last row and getRow
                // gives 0, so nTotRows is used instead: with 40 rows and 8 shown, 40 - 24 = 16.
                int row = rs.getRow();
                if( row == 0 ){
                    row = nTotRows;
                    nGoto = row - (nMaxRows + tableLayout.getChildCount()-1);
                }
                else{
                    nGoto = row - (nMaxRows + tableLayout.getChildCount()-1);
                }
                tableLayout.removeAllViews();
                ProgressBar pb = new ProgressBar(context);
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                TableRow trRow = new TableRow(context);
                trRow.setHorizontalGravity(Gravity.CENTER);
                trRow.setPadding(0,50,0,0);
                trRow.addView(pb);
                tableLayout.addView(trRow);

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            return null;

        }

        @Override
        protected void onPostExecute(Result result) {

            try{

                nPage--;
                String cNum = "Page " + nPage + "/" + nTotPages;
                txtPage.setText( cNum );
                tableLayout.removeAllViews();
                tableLayout.addView(rowCab);
                // From page 2, nGoto is 0, and absolute(0) puts the cursor before the first row,
                // so page 1 starts at row 1.
                rs.absolute(nGoto);
                btnNext.setEnabled(true);
                btnLast.setEnabled(true);
                if( nPage == 1 ){
                    btnPrev.setEnabled(false);
                    btnFirst.setEnabled(false);
                }
                fieldTable(context, rs);

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

    /**
     * First page: rewinds the cursor before row 1 and redraws. The forward buttons are enabled
     * only when there is more than one page.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcFirst extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private Context context;

        public ProcFirst(final Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Updating Page");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();
                tableLayout.removeAllViews();
                ProgressBar pb = new ProgressBar(context);
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                TableRow trRow = new TableRow(context);
                trRow.setHorizontalGravity(Gravity.CENTER);
                trRow.setPadding(0,50,0,0);
                trRow.addView(pb);
                tableLayout.addView(trRow);

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            return null;

        }

        @Override
        protected void onPostExecute(Result result) {

            try{

                nPage = 1;
                String cNum = "Page " + nPage + "/" + nTotPages;
                txtPage.setText( cNum );
                rs.beforeFirst();
                tableLayout.removeAllViews();
                tableLayout.addView(rowCab);
                btnPrev.setEnabled(false);
                btnFirst.setEnabled(false);
                if( nTotPages > 1 ) {
                    btnNext.setEnabled(true);
                    btnLast.setEnabled(true);
                }
                fieldTable(context, rs);

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

    /**
     * Loads the base tables of one database, leaving out the pg_catalog and information_schema
     * schemas and sorting by schema, then name. The query runs in the background on a new
     * connection. The UI thread then rebuilds aTables, stores the count on the selected database
     * row, redraws both lists and closes the cursor, statement and connection.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcTables extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private String cDataBase = "";
        private String cUrl = RecyclerView_Fragment.cUrl;
        private Properties oParamConn = RecyclerView_Fragment.oParamConn;
        private Statement st;
        private ResultSet resultset;
        private Context context;
        private Exception mException;

        public ProcTables(final Context context, final String _cDataBase) {

            this.context = context;
            cDataBase = _cDataBase;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Updating Tables...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            try{

                Connection dbconn = DriverManager.getConnection(cUrl + "/" + cDataBase, oParamConn);
                // A scrollable cursor is needed because onPostExecute jumps to the last row to
                // count and then rewinds.
                st = dbconn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                resultset = st.executeQuery("SELECT table_name, table_schema \nFROM information_schema.tables \nWHERE table_schema NOT IN ('pg_catalog', 'information_schema') \nAND table_type = 'BASE TABLE'\nORDER BY table_schema, table_name");

            }
            catch (Exception ex) {
                mException = ex;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Result result) {

            try{

                // On a connection or query error, the table list keeps its previous content.
                if(mException!=null) {

                    Toast.makeText(context, mException.getMessage(), Toast.LENGTH_SHORT).show();

                    if(progressBar.isShowing())
                        progressBar.dismiss();

                    return;
                }

                int y = 0;
                resultset.last();
                // On the last row, getRow is the number of rows; for an empty result, last() finds
                // no row and this gives 0.
                int nTotTables = resultset.getRow();
                aTables = new MatrizDinamica<>();

                if(nTotTables > 0) {

                    resultset.beforeFirst();

                    while (resultset.next()) {

                        String cTable = resultset.getString(1);
                        String cSchema = resultset.getString(2);

                        // Rows with an empty table name are skipped, so they count in nTotTables
                        // but are not listed.
                        if (!cTable.equals("")) {

                            aTables.set(y, 1, cTable);
                            aTables.set(y, 2, cSchema);
                            y++;

                        }

                    }

                }

                // Example: 12 rows, with database row 3 highlighted, set that row's second column
                // to 12 Tables.
                if(nPosInitDB >= 0)
                    aDB.set(nPosInitDB,2, nTotTables + " Tables");

                // aTablesOrigem becomes the same object, so no filter is active. setAdapter on
                // both lists redraws the new count and the tables.
                aTablesOrigem = aTables;
                lsvDataBase.setAdapter(ListDB);
                lvTables.setAdapter(ListTables);
                resultset.close();
                st.close();
                st.getConnection().close();

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

    /**
     * Runs the editor's statement. onPreExecute clears the grid, resets paging and shows a
     * spinner. doInBackground picks a branch by the statement's leading keyword and records it in
     * one of four flags, and onPostExecute draws the outcome for that flag on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ProcQuery extends AsyncTask<Integer, String, Result>{

        private ProgressDialog progressBar;
        private String cSql = "";
        private String cDataBase = "";
        private String cUrl = RecyclerView_Fragment.cUrl;
        private Properties oParamConn = RecyclerView_Fragment.oParamConn;
        private Statement st;
        private Context context;
        private Exception mException;
        /**
         * Spinner row inside the grid, hidden when the task fails.
         */
        private ProgressBar pb;
        private int rowsProc = 0;
        private boolean lSelect = false;
        private boolean lUpdate = false;
        private boolean lCreateDB = false;
        private boolean lCreateTb = false;

        public ProcQuery(final Context context, final String _cDataBase, final String cSql) {

            this.context = context;
            this.cSql = cSql;
            this.cDataBase = _cDataBase;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Executing Query...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();
                tableLayout.removeAllViews();
                nTotPages = 0;
                nPage = 0;
                btnFirst.setEnabled(false);
                btnPrev.setEnabled(false);
                btnNext.setEnabled(false);
                btnLast.setEnabled(false);
                txtPage.setText("");
                txtRows.setText("");
                pb = new ProgressBar(context);
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
                TableRow trRow = new TableRow(context);
                trRow.setHorizontalGravity(Gravity.CENTER);
                trRow.setPadding(0,30,0,0);
                trRow.addView(pb);
                tableLayout.addView(trRow);
                tableLayout.setShrinkAllColumns(false);
                tableLayout.setStretchAllColumns(true);

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            try{

                Connection dbconn = DriverManager.getConnection(cUrl + "/" + cDataBase, oParamConn);

                // Matching ignores case but looks only at the first characters. Example: select 1
                // counts as a SELECT, but a statement starting with WITH or with a space sets no
                // flag, is never sent and ends as Syntax query error.
                if (cSql.toUpperCase().startsWith("SELECT")){

                    lSelect = true;
                    // Scrollable and read-only so paging and export can move the cursor freely. rs
                    // and resultexport point at the same cursor, which stays open with its
                    // connection after this task, until the next SELECT replaces it.
                    st = dbconn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    rs= st.executeQuery( cSql );
                    // The new SELECT has already succeeded here, and only then is the previous
                    // result's connection closed. If executeQuery throws, rs and resultexport keep
                    // the previous result.
                    if (resultexport != null && !resultexport.isClosed())
                        resultexport.getStatement().getConnection().close();
                    resultexport = rs;

                }
                else if (cSql.toUpperCase().startsWith("UPDATE") || cSql.toUpperCase().startsWith("DELETE") || cSql.toUpperCase().startsWith("INSERT")) {

                    lUpdate = true;
                    st = dbconn.createStatement();
                    // executeUpdate returns the affected row count, which the result message
                    // shows.
                    rowsProc = st.executeUpdate(cSql);

                }
                else if (cSql.toUpperCase().startsWith("CREATE DATABASE") || cSql.toUpperCase().startsWith("DROP DATABASE") || cSql.toUpperCase().startsWith("ALTER DATABASE")) {

                    lCreateDB = true;
                    st = dbconn.createStatement();
                    // Database and table statements use execute, whose return value is not needed.
                    st.execute(cSql);

                }
                else if (cSql.toUpperCase().startsWith("CREATE TABLE") || cSql.toUpperCase().startsWith("DROP TABLE") || cSql.toUpperCase().startsWith("ALTER TABLE")) {

                    lCreateTb = true;
                    st = dbconn.createStatement();
                    st.execute(cSql);

                }

                // Only a SELECT keeps its connection, for the cursor.
                if (!lSelect)
                    dbconn.close();

            }
            catch (Exception ex) {
                mException = ex;
            }

            return null;
        }

        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Result result) {

            try{

                // A failed statement leaves the grid with only the spinner row, and that row is
                // hidden here.
                if(mException!=null) {

                    pb.setVisibility(View.GONE);
                    Toast.makeText(context, mException.getMessage(), Toast.LENGTH_SHORT).show();

                    if(progressBar.isShowing())
                        progressBar.dismiss();

                    // A statement that failed keeps no cursor, so its connection is closed.
                    if (st != null)
                        st.getConnection().close();

                    return;
                }

                // Removes the spinner row.
                tableLayout.removeAllViews();

                if( lSelect ) {

                    ResultSetMetaData rsMetaData = rs.getMetaData();
                    // columnCount must be set before fieldTable, which reads it.
                    columnCount = rsMetaData.getColumnCount();
                    tableLayout.setShrinkAllColumns(false);
                    tableLayout.setStretchAllColumns(true);
                    // last() followed by getRow gives the total row count. beforeFirst later
                    // rewinds the cursor, so the first page starts at row 1.
                    rs.last();
                    nTotRows = rs.getRow();

                    if (columnCount > 0) {

                        // The header starts with a blank cell above the row-number column, then
                        // one bold cell per column name.
                        rowCab = new TableRow(context);
                        TextView lblColumns = new TextView(context);
                        lblColumns.setText(" ");
                        lblColumns.setTextColor(Color.parseColor("#FFFEFEFF"));
                        lblColumns.setTypeface(null, Typeface.BOLD);
                        lblColumns.setPadding(15, 15, 15, 15);
                        GradientDrawable shape = new GradientDrawable();
                        shape.setColor(Color.parseColor("#FF484849"));
                        shape.setStroke(2, Color.parseColor("#FF000000"), 5.0F, 6.0F);
                        lblColumns.setBackground(shape);
                        rowCab.addView(lblColumns);

                        for (int i = 1; i <= columnCount; i++) {

                            lblColumns = new TextView(context);
                            lblColumns.setText(rsMetaData.getColumnName(i));
                            lblColumns.setTextColor(Color.parseColor("#FFFEFEFF"));
                            lblColumns.setTypeface(null, Typeface.BOLD);
                            lblColumns.setPadding(15, 15, 15, 15);
                            shape.setColor(Color.parseColor("#FF484849"));
                            shape.setStroke(2, Color.parseColor("#FF000000"), 5.0F, 6.0F);
                            lblColumns.setBackground(shape);
                            rowCab.addView(lblColumns);

                        }

                        tableLayout.addView(rowCab);
                        rs.beforeFirst();
                        fieldTable(context, rs);
                        String cTotReg = nTotRows + " rows";
                        txtRows.setText(cTotReg);

                    }

                    // nPage goes from 0 to 1.
                    nPage++;
                    // Page count is the integer quotient, plus one page for any remainder, and one
                    // page for an empty result. Example with 16 per page: 40 rows give a quotient
                    // of 2 and an exact value of 2.5, so 3 pages; 32 rows give 2 pages; 0 rows
                    // give 1 page.
                    float nDec = nTotRows / nMaxRows;
                    float nDecReg = (float) nTotRows / (float) nMaxRows;
                    nTotPages = (int) nDec;

                    if (nDecReg > nDec || nTotPages == 0)
                        nTotPages++;

                    String cNum = "Page " + nPage + "/" + nTotPages;
                    txtPage.setText(cNum);
                    btnFirst.setEnabled(false);
                    btnPrev.setEnabled(false);

                    // With one page, the forward buttons stay disabled from onPreExecute.
                    if (nTotPages > 1) {
                        btnNext.setEnabled(true);
                        btnLast.setEnabled(true);
                    }

                }

                // UPDATE, DELETE and INSERT show the affected row count and clear the paging
                // controls.
                if(lUpdate){

                    TableRow trIns = new TableRow(context);
                    TextView lblIns = new TextView(context);
                    String cTxtSql = rowsProc + " rows processed!";
                    lblIns.setTextColor(Color.parseColor("#FFFEFEFF"));
                    lblIns.setText(cTxtSql);
                    lblIns.setPadding(15, 15, 15, 15);
                    ShapeDrawable shapeIns = new ShapeDrawable(new RectShape());
                    shapeIns.getPaint().setStyle(Paint.Style.STROKE);
                    shapeIns.getPaint().setColor(Color.GRAY);
                    lblIns.setBackground(shapeIns);
                    trIns.addView(lblIns);
                    tableLayout.addView(trIns);
                    btnNext.setEnabled(false);
                    btnLast.setEnabled(false);
                    btnFirst.setEnabled(false);
                    btnPrev.setEnabled(false);
                    txtPage.setText("");
                    txtRows.setText("");

                }

                // After a database statement, the database list is reloaded from pg_database,
                // leaving out templates and sorted by name, and CarregaDB rebuilds aDB from it.
                if(lCreateDB){

                    TableRow trDB = new TableRow(context);
                    TextView lblDB = new TextView(context);
                    String cTxtMsg = "Query returned successfully";
                    lblDB.setTextColor(Color.parseColor("#FFFEFEFF"));
                    lblDB.setText(cTxtMsg);
                    lblDB.setPadding(15, 15, 15, 15);
                    ShapeDrawable shapeDB = new ShapeDrawable(new RectShape());
                    shapeDB.getPaint().setStyle(Paint.Style.STROKE);
                    shapeDB.getPaint().setColor(Color.GRAY);
                    lblDB.setBackground(shapeDB);
                    trDB.addView(lblDB);
                    tableLayout.addView(trDB);
                    btnNext.setEnabled(false);
                    btnLast.setEnabled(false);
                    btnFirst.setEnabled(false);
                    btnPrev.setEnabled(false);
                    txtPage.setText("");
                    txtRows.setText("");

                    // This reload opens its own connection, which is closed after the names are
                    // read.
                    Connection dbconn = DriverManager.getConnection(cUrl + "/" + cDataBase, oParamConn);
                    cSql = "SELECT datname FROM pg_database WHERE datistemplate = false ORDER BY datname;";
                    lstDB.clear();

                    st = dbconn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    rs= st.executeQuery( cSql );
                    while (rs.next())
                        lstDB.add(rs.getString(1));
                    dbconn.close();

                    CarregaDB();

                }

                // After a table statement, the table highlight is cleared and ProcTables reloads
                // the current database's tables.
                if(lCreateTb){

                    TableRow trTb = new TableRow(context);
                    TextView lblTb = new TextView(context);
                    String cTxtMsg = "Query returned successfully";
                    lblTb.setTextColor(Color.parseColor("#FFFEFEFF"));
                    lblTb.setText(cTxtMsg);
                    lblTb.setPadding(15, 15, 15, 15);
                    ShapeDrawable shapeTb = new ShapeDrawable(new RectShape());
                    shapeTb.getPaint().setStyle(Paint.Style.STROKE);
                    shapeTb.getPaint().setColor(Color.GRAY);
                    lblTb.setBackground(shapeTb);
                    trTb.addView(lblTb);
                    tableLayout.addView(trTb);
                    btnNext.setEnabled(false);
                    btnLast.setEnabled(false);
                    btnFirst.setEnabled(false);
                    btnPrev.setEnabled(false);
                    txtPage.setText("");
                    txtRows.setText("");

                    nPosInitTable = -1;
                    new ProcTables(context, cDataBase).execute();

                }

                // No branch ran, so nothing was sent to the server; the grid and a toast report
                // it.
                if( !lSelect && !lUpdate && !lCreateDB && !lCreateTb ) {

                    TableRow trSql = new TableRow(context);
                    TextView lblSql = new TextView(context);
                    String cTxtSql = "Syntax query error";
                    lblSql.setTextColor(Color.parseColor("#FFFEFEFF"));
                    lblSql.setText(cTxtSql);
                    lblSql.setPadding(15, 15, 15, 15);
                    ShapeDrawable shapelbl = new ShapeDrawable(new RectShape());
                    shapelbl.getPaint().setStyle(Paint.Style.STROKE);
                    shapelbl.getPaint().setColor(Color.GRAY);
                    lblSql.setBackground(shapelbl);
                    trSql.addView(lblSql);
                    tableLayout.addView(trSql);
                    btnNext.setEnabled(false);
                    btnLast.setEnabled(false);
                    btnFirst.setEnabled(false);
                    btnPrev.setEnabled(false);
                    txtPage.setText("");
                    txtRows.setText("");
                    Toast.makeText(context, cTxtSql, Toast.LENGTH_SHORT).show();

                }

                if(progressBar.isShowing())
                    progressBar.dismiss();

            }
            catch (Exception ex){
                // Any error while drawing is shown and the dialog is dismissed, so it does not
                // stay on screen.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                if(progressBar.isShowing())
                    progressBar.dismiss();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

    /**
     * Writes the whole last SELECT to a semicolon-separated file: a header line of column names,
     * then one line per row from getString. It is an inner class so it can read cDirProj and start
     * the share chooser. Before Android 11 the file goes under the external storage root; from
     * Android 11 on it is inserted through MediaStore into Documents.
     */
    @SuppressLint("StaticFieldLeak")
    public class ProcExportCSV extends AsyncTask<Integer, String, Result> {

        private ProgressDialog progressBar;
        private Context context;
        private Exception mException;
        private String cMsgError = "";
        private File file;
        private Uri uriFile;

        public ProcExportCSV(final Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(context);
                progressBar.setMessage("Creating File CSV...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected Result doInBackground(Integer... integers) {

            try {

                // Needs a SELECT with at least one column and an open cursor; otherwise the task
                // ends with the Data Empty message.
                if (columnCount > 0 && !rs.isClosed()) {

                    // The current time goes into the file name, as result_ followed by the date
                    // and time joined by dashes.
                    long dateTime = System.currentTimeMillis();
                    Date now = new Date(dateTime);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.getDefault());
                    ResultSetMetaData rsMetaData = rs.getMetaData();
                    // The cursor goes back to the last row paging drew once the whole result is written.
                    int nRowPage = resultexport.getRow();
                    String cFileExport = Environment.getExternalStorageDirectory() + cDirProj;
                    StringBuilder cRow = new StringBuilder();
                    String cTypeCol;

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

                        ContentValues contentValues = new ContentValues();
                        // From Android 11, the file is created as a MediaStore entry in Documents
                        // plus cDirProj, and uriFile is kept for sharing.
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "result_" + dateFormat.format(now) + ".csv");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "text/csv");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + cDirProj);
                        uriFile = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);
                        // requireNonNull turns a failed insert or open into an exception, which
                        // onPostExecute reports.
                        OutputStream fos = context.getContentResolver().openOutputStream(Objects.requireNonNull(uriFile));

                        // The header line joins the names with semicolons. Example: columns id and
                        // name give id;name.
                        for (int i = 1; i <= columnCount; i++) {

                            cTypeCol = rsMetaData.getColumnName(i);
                            if(i > 1){
                                cRow.append(";");
                                cRow.append(cTypeCol);
                            }
                            else
                                cRow.append(cTypeCol);

                        }

                        Objects.requireNonNull(fos).write(cRow.toString().getBytes());
                        Objects.requireNonNull(fos).write("\n".getBytes());
                        // This rewinds the same cursor that paging uses. The whole result is
                        // written, not just the page on screen, then nRowPage is restored.
                        resultexport.beforeFirst();

                        while (resultexport.next()) {

                            cRow = new StringBuilder();
                            for (int i = 1; i <= columnCount; i++) {

                                // StringBuilder appends a SQL NULL from getString as the text
                                // null.
                                cTypeCol = resultexport.getString(i);
                                if(i > 1){
                                    cRow.append(";");
                                    cRow.append(cTypeCol);
                                }
                                else
                                    cRow.append(cTypeCol);

                            }
                            Objects.requireNonNull(fos).write(cRow.toString().getBytes());
                            Objects.requireNonNull(fos).write("\n".getBytes());

                        }

                        fos.close();

                    } else {

                        // Before Android 11, the folder is created if missing; if that fails, the
                        // task stops with Error create directory.
                        File oDir = new File(cFileExport);
                        if (!oDir.exists()) {
                            if (!oDir.mkdirs()) {
                                cMsgError = "Error create directory";
                                return null;
                            }
                        }

                        file = new File(cFileExport, "result_" + dateFormat.format(now) + ".csv");

                        for (int i = 1; i <= columnCount; i++) {

                            cTypeCol = rsMetaData.getColumnName(i);
                            if(i > 1){
                                cRow.append(";");
                                cRow.append(cTypeCol);
                            }
                            else
                                cRow.append(cTypeCol);

                        }

                        FileWriter fw = new FileWriter(file);
                        BufferedWriter bw = new BufferedWriter(fw);

                        bw.write(cRow + "\n");
                        resultexport.beforeFirst();

                        while (resultexport.next()) {

                            cRow = new StringBuilder();
                            for (int i = 1; i <= columnCount; i++) {

                                cTypeCol = resultexport.getString(i);
                                if(i > 1){
                                    cRow.append(";");
                                    cRow.append(cTypeCol);
                                }
                                else
                                    cRow.append(cTypeCol);

                            }
                            bw.write(cRow + "\n");

                        }
                        bw.close();

                    }
                    // If paging had left the cursor after the last row, getRow gave 0 and
                    // absolute(0) puts the cursor before the first row. ProcPrev treats 0 as the
                    // end either way, and the forward buttons are already off on that page.
                    resultexport.absolute(nRowPage);

                }
                else
                    cMsgError = "Data Empty";

            }
            catch (Exception ex) {
                mException = ex;
            }

            return null;
        }

        /**
         * Reports, in order, a background exception, then a message such as Data Empty, and
         * otherwise success with an offer to share.
         */
        @Override
        protected void onPostExecute(Result result) {

            if(mException!=null) {

                Toast.makeText(context, mException.getMessage(), Toast.LENGTH_SHORT).show();

                if(progressBar.isShowing())
                    progressBar.dismiss();

                return;
            }

            if (!cMsgError.equals("")) {
                Toast.makeText(context, cMsgError, Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(context, "File CSV created", Toast.LENGTH_LONG).show();
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context,R.style.AlertDialogTheme);
                alert.setTitle("Attention");
                alert.setMessage("Do you want to share the file?");
                alert.setPositiveButton("Yes", ( dialog, whichButton ) -> {

                    // Replaces the VM policy with one that has no checks, so the file Uri built
                    // for older versions can be passed in the share intent.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    Uri fileUri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                        fileUri = uriFile;
                    else
                        fileUri = Uri.fromFile(file);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // The CSV is shared as text/plain, with the file's Uri as the stream.
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(share, "Share"));

                });

                alert.setNegativeButton("No", ( dialog, whichButton ) -> dialog.dismiss());
                alert.setCancelable(false);
                alert.show();

            }

            if(progressBar.isShowing())
                progressBar.dismiss();

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }


    /**
     * Writes the whole last SELECT to a jxl workbook with one sheet, Result1. Row 0 holds the
     * column names in the header format, each result row follows, and every cell is a text label
     * from getString. File location and sharing work as in ProcExportCSV.
     */
    @SuppressLint("StaticFieldLeak")
    public class ProcExportXLS extends AsyncTask<Integer, String, Result> {

        private ProgressDialog progressBar;
        private Context context;
        private Exception mException;
        private String cMsgError = "";
        private File file;
        private Uri uriFile;

        public ProcExportXLS(final Context context) {

            this.context = context;

        }

        @Override
        protected void onPreExecute() {

            try {

                super.onPreExecute();
                progressBar = new ProgressDialog(ResultTabbedActivity.this);
                progressBar.setMessage("Creating File XLS...");
                progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressBar.setProgress(0);
                progressBar.setCancelable(false);
                progressBar.show();

            }
            catch (Exception ex){
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @SuppressLint("InlinedApi")
        @Override
        protected Result doInBackground(Integer... integers) {

            try {

                if (columnCount > 0 && !rs.isClosed()) {

                    long dateTime = System.currentTimeMillis();
                    Date now = new Date(dateTime);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.getDefault());
                    ResultSetMetaData rsMetaData = rs.getMetaData();
                    // The cursor goes back to the last row paging drew once the whole result is written.
                    int nRowPage = resultexport.getRow();
                    String cFileExport = Environment.getExternalStorageDirectory() + cDirProj;
                    String cTypeCol;
                    WritableWorkbook excel;
                    OutputStream fos = null;
                    // Header format: bold Arial 12 in white on a dark grey background.
                    WritableFont f = new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD, false,
                            UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
                    WritableCellFormat cf = new WritableCellFormat();
                    cf.setBackground(Colour.GRAY_80);
                    cf.setFont(f);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "result_" + dateFormat.format(now) + ".xls");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.ms-excel");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + cDirProj);
                        uriFile = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);
                        fos = context.getContentResolver().openOutputStream(Objects.requireNonNull(uriFile));
                        // From Android 11 the workbook writes to the MediaStore stream; on earlier
                        // versions, jxl writes straight to the file.
                        excel = Workbook.createWorkbook(fos);

                    } else {

                        File oDir = new File(cFileExport);
                        if (!oDir.exists()) {
                            if (!oDir.mkdirs()) {
                                cMsgError = "Error create directory";
                                return null;
                            }
                        }
                        file = new File(cFileExport, "result_" + dateFormat.format(now) + ".xls");
                        excel = Workbook.createWorkbook(file);

                    }

                    // The sheet is created at index 0 and fetched back so cells can be added.
                    excel.createSheet("Result1", 0);
                    WritableSheet excelSheet = excel.getSheet(0);

                    for (int i = 1; i <= columnCount; i++) {
                        cTypeCol = rsMetaData.getColumnName(i);
                        // jxl cells are zero-based (column, row), so JDBC column i goes to column
                        // i-1, and data rows start at 1, under the header.
                        Label label = new Label((i-1), 0, cTypeCol);
                        label.setCellFormat(cf);
                        excelSheet.addCell(label);
                    }
                    resultexport.beforeFirst();

                    int row = 1;
                    while (resultexport.next()) {
                        for (int i = 1; i <= columnCount; i++) {
                            cTypeCol = resultexport.getString(i);
                            Label label = new Label((i-1), row, cTypeCol);
                            excelSheet.addCell(label);
                        }
                        row++;
                    }
                    resultexport.absolute(nRowPage);

                    // Nothing reaches the file until write(), and close() then releases it. A
                    // stream given to the workbook stays open, so it is closed here.
                    excel.write();
                    excel.close();
                    if (fos != null)
                        fos.close();

                }
                else
                    cMsgError = "Data Empty";

            }
            catch (Exception ex) {
                mException = ex;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Result result) {

            if(mException!=null) {

                Toast.makeText(context, mException.getMessage(), Toast.LENGTH_SHORT).show();

                if(progressBar.isShowing())
                    progressBar.dismiss();

                return;
            }

            if (!cMsgError.equals("")) {
                Toast.makeText(context, cMsgError, Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(context, "File XLS created", Toast.LENGTH_LONG).show();
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context,R.style.AlertDialogTheme);
                alert.setTitle("Attention");
                alert.setMessage("Do you want to share the file?");
                alert.setPositiveButton("Yes", (dialog, whichButton) -> {

                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    Uri fileUri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                        fileUri = uriFile;
                    else
                        fileUri = Uri.fromFile(file);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // Shared with the Excel MIME type that was used when the file was created.
                    share.setType("application/vnd.ms-excel");
                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(share, "Share"));

                });

                alert.setNegativeButton("No", ( dialog, whichButton ) -> dialog.dismiss());
                alert.setCancelable(false);
                alert.show();

            }

            if(progressBar.isShowing())
                progressBar.dismiss();

        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

        }

    }

}
