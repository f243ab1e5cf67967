/*
 * Lists documents as checkboxes, each labelled with its document name and checked from the model's
 * flag. All rows share one caller-supplied change listener, which finds the row through the
 * checkbox tag. The adapter does not update the model on a change, so the caller keeps the flags
 * in step.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.Delegates.VehicleDelegate;
import com.draralin.R;
import com.draralin.model.getdocument.Data;

import java.util.ArrayList;

public class DocumentAdapter  extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    private Activity activity;
    private VehicleDelegate loadDelgate;
    private ArrayList<Data> data;
    CompoundButton.OnCheckedChangeListener check;


    /**
     * The raw ArrayList is stored unchecked, so it must hold Data items or binding fails with a
     * cast error.
     */
    public DocumentAdapter(Activity activity, ArrayList data,CompoundButton.OnCheckedChangeListener check) {
        this.activity = activity;
        this.data = data;
        this.check=check;
    }

    private OpenAssignmentDelgate cb;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.chkdocument);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.checkBox.setText(data.get(position).getDocument());
        // The shared listener stays attached from an earlier bind, so setChecked below can report
        // this new position when the stored flag differs from the recycled box's state.
        holder.checkBox.setTag(position);
        if(data.get(position).getCheck()){
                holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(check);

    }

    /**
     * Replaces the list without notifying; the rows redraw only after notifyDataSetChanged.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
