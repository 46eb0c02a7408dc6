/*
 * Keeps a list of material entries in a table shared with other lists, where each row is tagged
 * with Global.MATERIAL_ID in COLUMN_ISM and only those rows are read back. onCreate builds the
 * toolbar, opens the database handle and attaches an adapter over an empty list, then
 * AsyncSelectItems fills that list. The add menu item opens a title dialog. Its answer arrives in
 * TitleDialogInterfaceResponse, which starts AsyncNewEntry, and a successful insert starts
 * AsyncSelectItems again so the list is reread from the table. Both tasks use the mdb field, which
 * stays open until onDestroy.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter.MTDetailAdapter;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.interfaces.Dialog.TitleDialogInterface;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model.MTTableDetail;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.App;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.DatabaseHandler;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.Global;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

import java.util.ArrayList;

public class MaterialListActivity extends AppCompatActivity implements TitleDialogInterface{
    Toolbar mToolbar;
    /**
     * Set when the instance is created, so it is usable in every callback below for toasts, the
     * adapter and the dialog.
     */
    Context context = MaterialListActivity.this;
    /**
     * The same list instance stays in use for the life of the screen; reloads clear and refill it
     * rather than assigning a new list.
     */
    ArrayList<MTTableDetail> mtTableDetailArrayList;
    RecyclerView recyclerView;
    MTDetailAdapter mtDetailAdapter;
    /**
     * Null until Initialization runs in onCreate; both background tasks read and write through
     * this one handle.
     */
    SQLiteDatabase mdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list);
        App.LoadAdmob();
        setToolbar();
        Initialization();
    }
    private void setToolbar() {
        // The banner is added before the toolbar is bound, using the context field.
        GlobalMethod.AddingAdmobBanner(context);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so that only the toolbar_title TextView shows the heading.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with a
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.material_list_title));

    }
    private void Initialization() {
        // One writable handle is opened here, shared by the insert and select tasks, and closed in
        // onDestroy.
        mdb = new DatabaseHandler(this).getWritableDatabase();
        mtTableDetailArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The adapter is given the same category constant that the insert and select tasks use for
        // COLUMN_ISM.
        mtDetailAdapter = new MTDetailAdapter(context,mtTableDetailArrayList,Global.MATERIAL_ID);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mtDetailAdapter);
        // Started only after the RecyclerView has its layout manager and adapter, so onPostExecute
        // always has a view to attach the refreshed adapter to.
        new AsyncSelectItems().execute();

    }
    @Override
    protected void onDestroy() {
        // Closes the handle shared by both tasks before the activity is torn down.
        mdb.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The addoptionmenu resource supplies the add_menu item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.addoptionmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in setToolbar behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add_menu:
                // This activity is passed as the callback, so the typed title comes back through
                // TitleDialogInterfaceResponse.
                GlobalMethod.TitleDialog(context,this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void TitleDialogInterfaceResponse(String value) {
        // Each dialog answer starts its own task, so two quick answers make two inserts and two
        // reloads.
        new AsyncNewEntry(value).execute();
    }
    /**
     * Stores one material row and reports the result to the user. The title comes from the
     * constructor, so execute is called with no arguments and the varargs are ignored.
     */
    private class AsyncNewEntry  extends AsyncTask<String, Void, String> {
        MTTableDetail mtTableDetail = new MTTableDetail();
        String  title =  "";

        public AsyncNewEntry (String title) {
            this.title = title;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mtTableDetail.setTitle(title);
        }
        @Override
        protected String doInBackground(String... strings) {
            // An empty string signals success. A failed insert or a caught exception signals
            // failure.
            String errormsg = "";
            ContentValues cv = new ContentValues();

            // Only the title and the category tag are given, so every other column of the row is
            // left for the table to fill.
            cv.put(Global.COLUMN_TITLE,title);
            cv.put(Global.COLUMN_ISM,Global.MATERIAL_ID);
            try {
                // insert reports most failures by returning -1 instead of throwing.
                if (mdb.insert(Global.MT_TABLE, null, cv) == -1) {
                    errormsg = "error";
                }
            } catch (SQLiteException e) {
                errormsg = e.getMessage();
            } catch (Exception e) {
                errormsg = e.getMessage();
            }
            return errormsg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An exception's message may be null, which also counts as an error.
            if("".equals(result)){
                // The list keeps its rows until AsyncSelectItems replaces them on the main thread.
                new AsyncSelectItems().execute();
                Toast.makeText(context,getResources().getString(R.string.item_inserted_sucessfully),Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context,getResources().getString(R.string.data_base_error_message),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rereads every row tagged with Global.MATERIAL_ID and, on success, shows them in place of the
     * current list.
     */
    private class AsyncSelectItems  extends AsyncTask<String, Void, String> {
        // Rows are read into this list off the main thread. onPostExecute moves them into the
        // list the adapter shows.
        ArrayList<MTTableDetail> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            String errormsg = "";
            try {
                // The category constant is joined straight into the SQL text, and no selection
                // arguments are passed.
                Cursor cusor = mdb.rawQuery("SELECT * FROM " + Global.MT_TABLE + " WHERE " + Global.COLUMN_ISM + " = " + Global.MATERIAL_ID, null);
                GlobalMethod.Loge("Mt detail ",""+cusor.getCount());
                // The check keeps the do-while from reading a row that isn't there. With zero
                // rows, rows stays empty, the task still succeeds, and the shown list is cleared.
                if (cusor.getCount() > 0) {
                    cusor.moveToFirst();
                    do {
                        MTTableDetail mtTableDetail = new MTTableDetail();
                        // getColumnIndex gives -1 for a missing column. The read then throws, and
                        // the catch below turns that into an error result.
                        String id = cusor.getString(cusor.getColumnIndex(Global.COLUMN_ID));
                        String title = cusor.getString(cusor.getColumnIndex(Global.COLUMN_TITLE));
                        int is_selected = cusor.getInt(cusor.getColumnIndex(Global.COLUMN_ISSELECTED));

                        mtTableDetail.setTitle(title);
                        mtTableDetail.setId(id);
                        mtTableDetail.setIs_selected(is_selected);
                        rows.add(mtTableDetail);
                    }while (cusor.moveToNext());
                }
                cusor.close();
            }catch (Exception e){
                errormsg = e.getMessage();
                // onPostExecute treats an empty string as success. An exception with an empty or
                // missing message is therefore turned into "error" so it is still reported as a
                // failure.
                if(errormsg == null || errormsg.equals("")){
                    errormsg = "error";
                }
            }
            return errormsg;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result is never null here, because doInBackground replaces a null message with
            // "error".
            if(result.equals("")){
                // The shown list is replaced here in one step, on the main thread.
                mtTableDetailArrayList.clear();
                mtTableDetailArrayList.addAll(rows);
                // A new adapter is built over the refilled list and attached on every reload.
                mtDetailAdapter = new MTDetailAdapter(context,mtTableDetailArrayList,Global.MATERIAL_ID);
                recyclerView.setAdapter(mtDetailAdapter);
                mtDetailAdapter.notifyDataSetChanged();
            }
            else {
                // On failure the shown list keeps its previous rows.
                Toast.makeText(context,getResources().getString(R.string.data_base_error_message),Toast.LENGTH_SHORT).show();
            }

        }
    }
}
