/*
 * Looks up a checklist row's checkbox, title and delete icon once when the holder is made, so
 * binding can reuse the fields instead of searching the row each time.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;

/**
 * Holds the views of one mtdetail_row.
 */
public class MTDetailViewHolder extends RecyclerView.ViewHolder {
    public CheckBox chk_ISSeleted;
    public TextView tv_title;
    public ImageView iv_delete;

    public MTDetailViewHolder(View itemView) {
        super(itemView);
        chk_ISSeleted = (CheckBox) itemView.findViewById(R.id.chk_ISSeleted);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
    }
}
