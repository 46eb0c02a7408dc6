/*
 * Keeps a tool list in the same table as other lists, tagged with Global.TOOL_ID in COLUMN_ISM,
 * and also links a fixed set of buttons to web pages. onCreate adds the banner and the toolbar,
 * then Initialization opens the database handle, attaches an adapter over an empty list and starts
 * AsyncSelectItems. BindData attaches a click handler to each of fourteen views, and each handler
 * hands a hard-coded address to OpenUrl. The add menu item opens a title dialog whose answer
 * starts AsyncNewEntry. A successful insert starts AsyncSelectItems again, so the list always
 * comes from the table.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter.MTDetailAdapter;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter.ToolListAdapter;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.interfaces.Dialog.TitleDialogInterface;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model.MTTableDetail;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.DatabaseHandler;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.Global;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.GlobalMethod;

import java.util.ArrayList;

public class ToolListActivity extends AppCompatActivity implements TitleDialogInterface{
    Toolbar mToolbar;
    /**
     * Set when the instance is created, so it can be used in the anonymous listeners and the tasks
     * without qualifying the outer class.
     */
    Context context = ToolListActivity.this;
    ToolListAdapter toolListAdapter;
    /**
     * The one list instance the adapter shows. AsyncSelectItems clears and refills it on the main
     * thread.
     */
    ArrayList<MTTableDetail> mtTableDetailArrayList;
    RecyclerView recyclerView;
    MTDetailAdapter mtDetailAdapter;
    /**
     * Assigned in Initialization and closed in onDestroy; the insert and select tasks both go
     * through it.
     */
    SQLiteDatabase mdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_list);
        // The banner is added here, before the toolbar is bound and before any data is loaded.
        GlobalMethod.AddingAdmobBanner(context);
        setToolbar();
        Initialization();
        // BindData uses only views from the layout set above. It does not depend on the database
        // handle or the adapter.
        BindData();
    }

    /**
     * Builds a view intent for the address and starts it only if resolveActivity finds an app that
     * can handle it. With no such app, the tap does nothing and shows no message, and
     * startActivity is never called with an intent that can't be served.
     */
    public void OpenUrl(String url){
        // Uri.parse does not check the string, so a malformed address just produces an intent that
        // may not resolve.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        if(browserIntent.resolveActivity(getPackageManager())!=null){
            startActivity(browserIntent);
        }

    }

    /**
     * Each handler is an anonymous listener whose only work is one OpenUrl call. If the layout
     * lacks one of these ids, findViewById returns null and onCreate fails on that line.
     */
    private void BindData() {
        // The conduit1 to conduit3 views each open their own fixed page. Changing a link means
        // editing the string in that handler.
        findViewById(R.id.conduit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B0026TDBKO/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B0026TDBKO&linkId=b7d99fd98e171822c57f9699e0b0c45e");
            }
        });
        findViewById(R.id.conduit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as conduit1, with a different fixed address.
                OpenUrl("https://www.amazon.com/gp/product/B0026TDBJA/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B0026TDBJA&linkId=0124915038f7ffc9aab2dc536071e703");
            }
        });
        findViewById(R.id.conduit3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last of the conduit group. Each view in a group gets its own listener instance.
                OpenUrl("https://www.amazon.com/gp/product/B002JH0WDW/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B002JH0WDW&linkId=9f62fea6b6334ac753c040925aa4c8f4");
            }
        });


        // The hand1 to hand5 views follow the same one-view, one-address pattern.
        findViewById(R.id.hand1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B000CER0T8/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B000CER0T8&linkId=d9bc089ae8db3f53d3e984b10f7cf8a9");
            }
        });


        // The address is built fresh on each tap, because OpenUrl parses it every time.
        findViewById(R.id.hand2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B0015SBILG/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B0015SBILG&linkId=dd18400412c527b051434cceea414b19");
            }
        });

        // As with the other buttons, nothing is shown if no app can open the link.
        findViewById(R.id.hand3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B0051QIIDO/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B0051QIIDO&linkId=35c520c606b0804fbbdc68f42176a603");
            }
        });


        // The string literal is the only place this address exists, so a typo here breaks only
        // this button.
        findViewById(R.id.hand4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B001QTVWE2/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B001QTVWE2&linkId=bf7e72ae2b867bc774567e07a13db501");
            }
        });

        // Last of the hand group.
        findViewById(R.id.hand5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B00002PV66/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B00002PV66&linkId=20cd5f204e95ebb677206920b47d9fb1");
            }
        });


        // The power1 to power3 views follow the same pattern, each bound to its own address.
        findViewById(R.id.power1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B00VMH8KT8/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B00VMH8KT8&linkId=3fc6eb5aa02b132bcf29d12a0e1450be");
            }
        });

        // Nothing is cached between taps, because each tap goes through OpenUrl again.
        findViewById(R.id.power2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B00KWGCQWC/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B00KWGCQWC&linkId=7c9af3991383e0a6e2041c955d62cd55");
            }
        });

        // Last of the power group.
        findViewById(R.id.power3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B00NOL9BNE/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B00NOL9BNE&linkId=b82ec43562564e9ed83ac7b9071fc4e5");
            }
        });

        // The drill1 to drill3 views finish the fourteen bound buttons, with the same one-view,
        // one-address pattern.
        findViewById(R.id.drill1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B0171X0S0A/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B0171X0S0A&linkId=225a60c820f63e661bf95449fcafca90");
            }
        });

        // Same handling as drill1, with its own fixed address.
        findViewById(R.id.drill2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B001HWB5OA/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B001HWB5OA&linkId=7404823cc1f75980b4660f87260c8a14");
            }
        });

        // Final binding. Views in the layout that are not listed here get no click handler from
        // this method.
        findViewById(R.id.drill3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrl("https://www.amazon.com/gp/product/B001HWCYTA/ref=as_li_tl?ie=UTF8&tag=YOUR_ASSOCIATE_TAG&camp=1789&creative=9325&linkCode=as2&creativeASIN=B001HWCYTA&linkId=b88b48541e69d5efb0feb4a514a5fbbc");
            }
        });
    }
    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Blanks the built-in title so that only the toolbar_title TextView shows the heading.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Safe to dereference, because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.tool_list_title));

    }

    private void Initialization() {
        // A single writable handle is opened once, shared by the insert and select tasks, and
        // closed in onDestroy.
        mdb = new DatabaseHandler(context).getWritableDatabase();
        mtTableDetailArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The adapter starts over an empty list. The saved rows are added by AsyncSelectItems,
        // started below.
        mtDetailAdapter = new MTDetailAdapter(context,mtTableDetailArrayList,Global.TOOL_ID);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mtDetailAdapter);
        // Started last, after the adapter is attached, so the reload always has a RecyclerView to
        // replace the adapter on.
        new AsyncSelectItems().execute();
    }

    @Override
    protected void onDestroy() {
        // Closes the handle that both background tasks share.
        mdb.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The addoptionmenu resource supplies the add_menu item handled below.
        getMenuInflater().inflate(R.menu.addoptionmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow set in setToolbar acts exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add_menu:
                // This activity is the dialog's callback, and the typed title returns through
                // TitleDialogInterfaceResponse.
                GlobalMethod.TitleDialog(context,this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void TitleDialogInterfaceResponse(String value) {
        // Each answer starts a separate insert task followed by its own reload.
        new AsyncNewEntry(value).execute();
    }
    /**
     * Inserts one tool row whose title was given to the constructor. execute is called with no
     * arguments, so the varargs are unused.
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
            // An empty string means the row was stored. Otherwise onPostExecute shows a database
            // error.
            String errormsg = "";
            ContentValues cv = new ContentValues();

            // Only the title and the category tag are written. The category is what makes the row
            // appear in this screen's query.
            cv.put(Global.COLUMN_TITLE,title);
            cv.put(Global.COLUMN_ISM,Global.TOOL_ID);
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
     * Reads every row tagged with Global.TOOL_ID. It swaps them into the shown list only when the
     * read finishes without an exception.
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
                Cursor cusor = mdb.rawQuery("SELECT * FROM " + Global.MT_TABLE + " WHERE " + Global.COLUMN_ISM + " = " + Global.TOOL_ID, null);
                GlobalMethod.Loge("tool detail ",""+cusor.getCount());
                // The guard keeps the do-while from reading a row that isn't there. With no rows,
                // the task still succeeds and the shown list ends up empty.
                if (cusor.getCount() > 0) {
                    cusor.moveToFirst();
                    do {
                        MTTableDetail mtTableDetail = new MTTableDetail();
                        // A missing column makes getColumnIndex return -1. The following read then
                        // throws, and that becomes an error result.
                        String id = cusor.getString(cusor.getColumnIndex(Global.COLUMN_ID));
                        String title = cusor.getString(cusor.getColumnIndex(Global.COLUMN_TITLE));
                        // COLUMN_ISSELECTED is read as an int and passed to the model unchanged.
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
                // An empty or missing message would look like success to onPostExecute, which only
                // compares against "". Mapping it to "error" keeps the failure Toast.
                if(errormsg == null || errormsg.equals("")){
                    errormsg = "error";
                }
            }
            return errormsg;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result can't be null here, since doInBackground maps a null message to "error".
            if(result.equals("")){
                // The shown list is replaced here in one step, and a fresh adapter is created and
                // attached on every reload, so the field always refers to the adapter the
                // RecyclerView is showing.
                mtTableDetailArrayList.clear();
                mtTableDetailArrayList.addAll(rows);
                mtDetailAdapter = new MTDetailAdapter(context,mtTableDetailArrayList,Global.TOOL_ID);
                recyclerView.setAdapter(mtDetailAdapter);
                mtDetailAdapter.notifyDataSetChanged();
            }
            else {
                // On failure the previous rows stay on screen, and only the error Toast is shown.
                Toast.makeText(context,getResources().getString(R.string.data_base_error_message),Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * A plain holder pairing a drawable resource id, a name and a web address. It has no
     * constructor, so its fields stay 0 and null until they are assigned.
     */
    public class ToolModel{
        public int drawable;
        public String name;
        public String url;
    }
}
