package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model.MTTableDetail;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.DatabaseHandler;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.Global;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.viewHolder.MTDetailViewHolder;

import java.util.ArrayList;

/**
 * Lists the rows of MT_TABLE. Checkbox and delete actions write to the database in a background
 * task, and the in-memory list changes only after the write reports success.
 */
public class MTDetailAdapter extends RecyclerView.Adapter<MTDetailViewHolder> {

    int IS_MATERIAL=0;

    private Context context;
    private ArrayList<MTTableDetail> mtTableDetailArrayList;

    public MTDetailAdapter(Context context, ArrayList<MTTableDetail> mtTableDetailArrayList,int isMaterial)
    {
        this.context=context;
        this.mtTableDetailArrayList=mtTableDetailArrayList;
        this.IS_MATERIAL=isMaterial;
    }

    @NonNull
    @Override
    public MTDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mtdetail_row, parent, false);
        return new MTDetailViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MTDetailViewHolder holder, final int position) {

        // Recycled holders keep the last row's check state, so the state is set on every bind.
        // Only 1 means selected; any other value shows unchecked.
        if(mtTableDetailArrayList.get(position).getIs_selected()==1)
        {
            holder.chk_ISSeleted.setChecked(true);
        }else
        {
            holder.chk_ISSeleted.setChecked(false);
        }

        holder.tv_title.setText(mtTableDetailArrayList.get(position).getTitle());

        holder.chk_ISSeleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int check_status=0;

                // By the time onClick runs, the CheckBox has already toggled, so isChecked() is
                // the new state the user asked for.
                if(((CheckBox)v).isChecked())
                {
                    check_status=1;
                }

                // The row id is passed in so the task can find and update the matching list entry
                // once the write finishes.
                new AsyncUpdateEntry(context,mtTableDetailArrayList.get(position).getId(),check_status).execute();


            }
        });

        holder.chk_ISSeleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AsyncDeleteEntry(context,mtTableDetailArrayList.get(position).getId()).execute();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mtTableDetailArrayList.size();
    }

    /**
     * The row's index in the list now, or -1 once it has left it. A position kept from a click can
     * be stale by the time a task finishes, after another row was deleted.
     */
    private int indexOfId(String id) {
        for (int i = 0; i < mtTableDetailArrayList.size(); i++) {
            if (mtTableDetailArrayList.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes one row's COLUMN_ISSELECTED by id. It returns "" on success, or the exception message
     * on failure.
     */
    private class AsyncUpdateEntry extends AsyncTask<String, Void, String>
    {
        Context context;
        SQLiteDatabase mdb;
        String id;
        int state;

        public AsyncUpdateEntry(Context context,String id,int state)
        {
            this.context=context;
            this.id = id;
            this.state=state;

            DatabaseHandler mDbHelper = new DatabaseHandler(context);
            // The database is opened in the constructor, which runs on the calling thread, before
            // execute(), and closed when doInBackground is done with it.
            mdb = mDbHelper.getWritableDatabase();


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String result="";
            ContentValues val = new ContentValues();
            val.put(Global.COLUMN_ISSELECTED, state);
            try {
                mdb.update(Global.MT_TABLE, val, Global.COLUMN_ID + "=?",
                        new String[]{id});
            }
            catch(SQLiteException e)
            {
                result=e.getMessage();
            }
            catch(Exception e)
            {
                result=e.getMessage();
            }
            mdb.close();

            return result;
        }



        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result means no exception was thrown; a null message is a failure too. On
            // failure a toast is shown, the list keeps its previous flag and the rows are bound
            // again, so the checkbox shows that flag.
            if("".equals(result))
            {
                int index = indexOfId(id);
                if(index >= 0)
                {
                    mtTableDetailArrayList.get(index).setIs_selected(state);
                }
            }
            else
            {
                Toast.makeText(context,context.getResources().getString(R.string.data_base_error_message),Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Deletes one row by id. It returns "" only when at least one row was deleted, and otherwise a
     * non-empty message.
     */
    private class AsyncDeleteEntry extends AsyncTask<String, Void, String>
    {
        Context context;
        SQLiteDatabase mdb;
        String id;

        public AsyncDeleteEntry(Context context,String id)
        {
            this.context=context;
            this.id = id;

            DatabaseHandler mDbHelper = new DatabaseHandler(context);
            mdb = mDbHelper.getWritableDatabase();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String result="";

            try {
                int deleted= mdb.delete(Global.MT_TABLE, Global.COLUMN_ID + " =?", new String[]{id});
                // If no row matched the id, that counts as a failure, so the list entry is not
                // removed.
                if(deleted <= 0)
                {
                    result="No Record Found";
                }
            }
            catch(Exception e)
            {
                if(e.getMessage() == null || e.getMessage().equals(""))
                {
                    result="error";
                }else
                {
                    result=e.getMessage();
                }

            }
            mdb.close();

            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if(result.equals(""))
            {
                // The row leaves the list only after the database delete succeeded. It is found by
                // id, since an earlier delete may have moved it. notifyDataSetChanged rebinds every
                // row, so each click listener captures its new position.
                int index = indexOfId(id);
                if(index >= 0)
                {
                    mtTableDetailArrayList.remove(index);
                }
                notifyDataSetChanged();
            }
            else
            {
                Toast.makeText(context,context.getResources().getString(R.string.data_base_error_message),Toast.LENGTH_SHORT).show();

            }
        }
    }


}
