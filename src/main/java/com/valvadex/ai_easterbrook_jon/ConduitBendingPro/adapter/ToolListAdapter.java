/*
 * Shows a fixed-layout tool catalogue from a list of ToolListActivity.ToolModel, where the row
 * index decides everything. Eleven hard-coded positions are section headers or blank spacers, and
 * every other position shows the model at that same index as a name and a picture. Tapping a
 * picture opens the model's url in whatever app handles ACTION_VIEW. Header slots still count as
 * list positions, so the list needs an entry at every index for the lookups to line up, though the
 * entries at header slots are never read.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.ToolListActivity;

import java.util.ArrayList;

public class ToolListAdapter extends RecyclerView.Adapter<ToolListAdapter.ToolListAdapterViewHolder> {

    Context context;
    ArrayList<ToolListActivity.ToolModel> toolModels;

    public ToolListAdapter(Context c, ArrayList<ToolListActivity.ToolModel> list){
        context = c;
        toolModels = list;
    }

    @NonNull
    @Override
    public ToolListAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolListAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tool_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ToolListAdapterViewHolder holder, final int position) {
        if(position != RecyclerView.NO_POSITION){
            // Position 21 is also a header slot, but its whole row is collapsed, so it takes no
            // space while still counting toward getItemCount.
            if(position == 21){
                holder.itemView.setVisibility(View.GONE);
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // Header and spacer slots hide the tool layout and show the header text instead. Only
            // 0, 6, 14 and 20 get a title, so 1, 5, 7, 13, 15, 19 and 21 show an empty header as a
            // gap.
            if(position == 0 || position == 1 || position == 5 ||
                    position == 6 || position == 7 || position == 13 || position == 14 || position == 15 || position
                    == 19|| position == 20 || position == 21){
                holder.constraintLayout.setVisibility(View.GONE);
                holder.header.setVisibility(View.VISIBLE);
                switch(position){
                    case 0:
                        holder.header.setText("Benders");
                        break;
                    case 6:
                        holder.header.setText("Hand tools");
                        break;
                    case 14:
                        holder.header.setText("Power tools");
                        break;
                    case 20:
                        holder.header.setText("Drill attachments");
                        break;
                    default:
                        holder.header.setText("");
                        break;
                }
            }else{
                holder.constraintLayout.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.GONE);
                // The model is read at the raw adapter position, so list indexes must match the
                // positions tested above.
                ToolListActivity.ToolModel toolModel  = toolModels.get(position);
                holder.textView1dv4.setText(toolModel.name);
                holder.imageButton.setImageDrawable(ContextCompat.getDrawable(context, toolModel.drawable));
            }
        }
        // Repeats the header test from above: header rows get no click listener, so tapping their
        // hidden image does nothing.
        if(position == 0 || position == 1 || position == 5 ||
                position == 6 || position == 7 || position == 13 || position == 14 || position == 15 || position
                == 19|| position == 20 || position == 21){
            holder.imageButton.setOnClickListener(null);
        }else{
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time rather than using the one captured
                    // at bind, and a holder no longer in the adapter is ignored.
                    int position = holder.getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION) {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(toolModels.get(position).url));
                        // Starting the activity only when one resolves the intent avoids the
                        // exception startActivity throws when no app can open the link.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return toolModels == null ? 0 : toolModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled holder is only
        // ever rebound to the same position.
        return position;
    }

    public class ToolListAdapterViewHolder extends RecyclerView.ViewHolder{
        TextView textView1dv4;
        AppCompatImageView imageButton;
        ConstraintLayout constraintLayout;
        TextView header;
        public ToolListAdapterViewHolder(View itemView) {
            super(itemView);
            textView1dv4 = itemView.findViewById(R.id.textView1dv4);
            imageButton = itemView.findViewById(R.id.imageButton);
            header = itemView.findViewById(R.id.header);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
        }
    }

}
