/*
 * Fills navigation drawer rows from a list of NavDrawerItem. onCreateViewHolder inflates
 * nav_drawer_row, and MyViewHolder looks up its views once; onBindViewHolder then sets each row's
 * title and image. The constructor keeps the caller's list reference rather than copying it, so
 * delete changes that same list.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    List<NavDrawerItem> data = Collections.emptyList();
    SharedPreferences prefs;
    private LayoutInflater inflater;
    private Context context;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes the entry from the shared list and tells the RecyclerView that only this one row
     * went, so the list passed to the constructor must support remove.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NavDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        // The image is picked by the row's position in the array returned by getImg(), not by
        // anything stored on the item itself; 0 is the fallback id when that index holds no
        // resource.
        holder.image.setImageResource(current.getImg().getResourceId(position, 0));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;
        View view_line;
        ConstraintLayout constraintLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.nav_title);
            image = (ImageView) itemView.findViewById(R.id.nav_img);
            view_line = itemView.findViewById(R.id.nav_view);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.nav_const);

        }
    }
}
