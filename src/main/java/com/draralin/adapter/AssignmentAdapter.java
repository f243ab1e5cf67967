/*
 * Feeds a list widget with one row per assignment, showing its assignment id, pick-up address,
 * delivery address and driver name. getView inflates a row once, keeps its text views in a holder
 * stored as the row's tag, and on reuse refills them from the data list. The driver name is hidden
 * when the user stored in shared preferences is a driver. Tapping the driver name calls loadDiver
 * on the OpenAssignmentDelgate, if one was passed in.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralin.Delegates.LoadDelgate;
import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.R;
import com.draralin.model.OpenAssignmentdata;
import com.draralin.model.UserModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;

import java.util.ArrayList;

public class AssignmentAdapter extends BaseAdapter {
    /**
     * Only the OpenAssignmentDelgate constructor sets this; with the other constructors it stays
     * null, which is why the click listener checks it.
     */
    private OpenAssignmentDelgate cb;
    private LoadDelgate loadDelgate;
    private Activity activity;
    private ArrayList<OpenAssignmentdata> data;

    public AssignmentAdapter(Activity activity, OpenAssignmentDelgate cb) {
        this.activity = activity;
        this.cb = cb;
    }

    public AssignmentAdapter(Activity activity, LoadDelgate loadDelgate) {
        this.activity = activity;
        this.loadDelgate = loadDelgate;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; a list of 3 assignments gives 3.
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Every position returns null here and 0 from getItemId, so callers must read rows from
        // the data list itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * The raw list is read back as OpenAssignmentdata in getView, so it must hold only that type.
     */
    public AssignmentAdapter(Activity activity, ArrayList data) {
        this.activity = activity;
        this.data = data;
    }

    public View getView(int position, View view, ViewGroup parent) {

        OpenAssignMentHolder holder;
        View rowView = view;
        // The user record is read on each bind and its user type decides the driver name's
        // visibility below.
        UserModal user = Prefs.with(activity).getObject(SharedPreferencesName.USERDATA, UserModal.class);
        if (rowView == null) {
            holder = new OpenAssignMentHolder();

            rowView = activity.getLayoutInflater().inflate(R.layout.assignment_item, null);

            holder.assignment_value = (TextView) rowView.findViewById(R.id.assignment_value);
            holder.pick_value = (TextView) rowView.findViewById(R.id.pick_value);
            holder.stop_value = (TextView) rowView.findViewById(R.id.stop_value);
            holder.start_value = (TextView) rowView.findViewById(R.id.start_value);
            holder.label_driver_name = (TextView) rowView.findViewById(R.id.label_driver_name);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            rowView.setTag(holder);
        } else {
            holder = (OpenAssignMentHolder) rowView.getTag();
        }
        // With no data a recycled row keeps the text it showed before.
        if (data != null) {
            holder.pick_value.setText(data.get(position).getPickUpAddress());
            holder.stop_value.setText(data.get(position).getDeleiveryAddress());
            holder.label_driver_name.setText(data.get(position).getDriverName());
            holder.assignment_value.setText(data.get(position).getAssignmentId());

            holder.label_driver_name.setOnClickListener(driverListener);
            // Quote marks are stripped before the case-insensitive match, so a stored "\"driver\""
            // still counts; both branches set visibility because a recycled row may carry the
            // other state.
            if (user.getUserType().replace("\"","").equalsIgnoreCase("Driver")) {
                holder.label_driver_name.setVisibility(View.GONE);
            }else holder.label_driver_name.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    /**
     * One listener is shared by all rows and does nothing when no OpenAssignmentDelgate was given.
     */
    View.OnClickListener driverListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cb != null) cb.loadDiver();
        }
    };
    /**
     * The list reference is stored as given, so later changes by the caller show up in the rows.
     */
    public void setData(ArrayList<OpenAssignmentdata> data) {
        this.data = data;

    }
    class OpenAssignMentHolder {
        TextView assignment_value, pick_value, stop_value, start_value, label_driver_name;
    }
}
