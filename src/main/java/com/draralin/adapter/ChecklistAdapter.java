/*
 * Shows a yes/no toggle row for each checklist item, taking the label from checklistItems and the
 * checked button from status at the same index. It is built either from the two lists plus three
 * section flags, or from a HashMap whose keys and values are copied into the two lists, with the
 * flags left false. The buttons do not change status themselves: a click sends the position, item
 * name, chosen value and the flags to the ToggleChangeHandler, so the owner must update status and
 * refresh the list.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralin.Delegates.ToggleChangeHandler;
import com.draralin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChecklistAdapter extends BaseAdapter {

    /**
     * Runs parallel to checklistItems and must be at least as long, since getView reads it by row
     * position.
     */
    private ArrayList<Boolean> status;
    /**
     * These flags are passed unchanged to every change callback so the handler can tell which
     * checklist section the row belongs to.
     */
    private boolean isAccessiory, isGloveBox, isInteriorCabin;

    public ChecklistAdapter(List<String> checklistItems, ArrayList<Boolean> status, Activity context, ToggleChangeHandler changeHandler, boolean isAccessiory, boolean isGloveBox, boolean isInteriorCabin) {
        this.checklistItems = checklistItems;
        this.context = context;
        this.changeHandler = changeHandler;
        this.status = status;
        this.isAccessiory = isAccessiory;
        this.isGloveBox = isGloveBox;
        this.isInteriorCabin = isInteriorCabin;

    }

    List<String> checklistItems;
    HashMap<String, Boolean> checklistRecord;
    Activity context;
    ToggleChangeHandler changeHandler;

    public ChecklistAdapter(HashMap<String, Boolean> checklistRecord, Activity context, ToggleChangeHandler changeHandler) {
        // keySet and values of the same HashMap iterate in matching order, so index i pairs each
        // item with its own value; that order follows hashing, not insertion.
        this.checklistItems = checklistRecord != null ? new ArrayList<>(checklistRecord.keySet()) : null;
        this.status = checklistRecord != null ? new ArrayList<>(checklistRecord.values()) : null;
        this.context = context;
        this.changeHandler = changeHandler;
        this.checklistRecord = checklistRecord;
    }


    @Override
    public int getCount() {
        // With no items, as when the HashMap constructor gets null, the list shows no rows.
        if (checklistItems != null) return checklistItems.size();
        else return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChecklistViewHolder holder;
        if (view == null) {


            view = context.getLayoutInflater().inflate(R.layout.accessories_sub_item, null);
            holder = new ChecklistViewHolder();
            holder.tv_item = (TextView) view.findViewById(R.id.tv_item);
            holder.toggle = (RadioGroup) view.findViewById(R.id.toggle);
            holder.no = (RadioButton) view.findViewById(R.id.no);
            holder.yes = (RadioButton) view.findViewById(R.id.yes);
            holder.layout_checklistitem = (RelativeLayout) view.findViewById(R.id.layout_checklistitem);

            view.setTag(holder);
        } else {
            holder = (ChecklistViewHolder) view.getTag();
        }

        holder.tv_item.setText(checklistItems.get(i));

        // These two items use condition wording, so "yes" reads "Rip/Stain" and "no" reads "Good";
        // any other item uses the padded Yes and No labels.
        if (checklistItems.get(i).equalsIgnoreCase("Carpet Condition") || checklistItems.get(i).equalsIgnoreCase("Seats Condition")) {
            holder.yes.setText("Rip/Stain");
            holder.no.setText("Good");
        } else {
            holder.yes.setText(" Yes ");
            holder.no.setText("  No  ");
        }


        // A false status checks "no" and true checks "yes"; it is set on every bind because
        // recycled rows keep the previous row's choice.
        if (!status.get(i))
            holder.toggle.check(R.id.no);
        else holder.toggle.check(R.id.yes);
        holder.no.setSelected(status.get(i));

        holder.no.setOnClickListener(noListener);
        // Each button carries its item name and position in its tag so the shared listeners know
        // which row was tapped.
        holder.no.setTag(new CheckListItemWithPosition(checklistItems.get(i), i));
        holder.yes.setOnClickListener(yesListener);
        holder.yes.setTag(new CheckListItemWithPosition(checklistItems.get(i), i));

        return view;
    }

    /**
     * Tapping "no" reports false for the row; the yes listener below reports true.
     */
    View.OnClickListener noListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckListItemWithPosition cp = (CheckListItemWithPosition) view.getTag();
            changeHandler.onCheckListItemChanged(cp.getPos(), cp.getKey(), false, isAccessiory, isGloveBox, isInteriorCabin);
        }
    };
    View.OnClickListener yesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckListItemWithPosition cp = (CheckListItemWithPosition) view.getTag();
            changeHandler.onCheckListItemChanged(cp.getPos(), cp.getKey(), true, isAccessiory, isGloveBox, isInteriorCabin);
        }
    };


    class ChecklistViewHolder {
        TextView tv_item;
        RadioButton yes, no;
        RadioGroup toggle;
        RelativeLayout layout_checklistitem;

    }

    /**
     * Pairs an item name with its row position for use as a button tag.
     */
    class CheckListItemWithPosition {
        private String key;
        private int pos;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public CheckListItemWithPosition(String key, int pos) {
            this.key = key;
            this.pos = pos;
        }
    }
}
