/*
 * Fills a list with one row per assigned load. setData hands in the list, getCount reports its
 * size, and getView inflates or recycles a row, then writes the load's number, pickup and delivery
 * addresses, start stamp and vehicle text into it. Rows are recycled through a holder kept in each
 * view's tag, so the child views are looked up only when a row is first inflated. The car icon is
 * hidden for open loads and tinted green or red otherwise, chosen by comparing the parsed status
 * id with ids held in string resources.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralin.Delegates.BaseDelegate;
import com.draralin.R;
import com.draralin.model.AssigedLoadData;

import java.util.ArrayList;

public class LoadAdaper extends BaseAdapter {

    Activity activity;
    /**
     * Stays null until setData is called, and getCount then reports zero, so the list has no rows
     * to draw.
     */
    ArrayList<AssigedLoadData> data;
    BaseDelegate cb;
    private int pos;

    public LoadAdaper(Activity activity) {
        this.activity = activity;
    }

    public LoadAdaper(Activity activity, BaseDelegate baseDelegate) {
        this.activity = activity;
        this.cb = baseDelegate;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows; otherwise each load is one row, so three loads
        // give three rows.
        if (data != null && data.size() > 0) {
            return data.size();
        } else
            return 0;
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
        pos = i;
        LoadViewHolder viewHolder;
        // A null view means there is no row to recycle, so the layout is inflated and its children
        // are cached in a holder. Otherwise the holder saved in the tag is reused, and every field
        // must be set again below.
        if (view == null) {
            viewHolder = new LoadViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.load_item, null);
            viewHolder.img_car = (ImageView) view.findViewById(R.id.img_car);
            viewHolder.label_assignment_id = (TextView) view.findViewById(R.id.label_assignment_id);
            viewHolder.label_pickup_value = (TextView) view.findViewById(R.id.label_pickup_value);
            viewHolder.label_deleiver_value = (TextView) view.findViewById(R.id.label_deleiver_value);
            viewHolder.label_start_value = (TextView) view.findViewById(R.id.label_start_value);
            viewHolder.label_vehicle = (TextView) view.findViewById(R.id.label_vehicle);
            viewHolder.root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LoadViewHolder) view.getTag();
        }
        // Only non-null entries are written into the row.
        if (data.get(i) != null) {
            AssigedLoadData assigedLoadData = data.get(i);
            viewHolder.label_assignment_id.setText("Load #" + assigedLoadData.getAssignmentId());
            viewHolder.label_pickup_value.setText(assigedLoadData.getPickUpAddress());
            viewHolder.label_deleiver_value.setText(assigedLoadData.getDeleiveryAddress());
            viewHolder.label_start_value.setText(assigedLoadData.getStartTimeStatmp());
            viewHolder.label_vehicle.setText(assigedLoadData.getVehicleDetail());
            // Both the load's status id and the resource string must parse as integers, or this
            // throws NumberFormatException. Comparing them as ints means text such as "05" and "5"
            // still match.
            if (Integer.parseInt(assigedLoadData.getStatusId()) == Integer.parseInt(activity.getResources().getString(R.string.assignment_open))) {
                viewHolder.img_car.setVisibility(View.GONE);
            } else {
                // Any status that is neither open nor accepted gets the red tint. The tint and
                // visibility are set on every bind because a recycled row keeps the previous
                // filter.
                int color = Integer.parseInt(assigedLoadData.getStatusId()) == Integer.parseInt(activity.getResources().getString(R.string.assignment_accepted))?
                        Color.argb(255, 34, 150, 34)/*green*/: Color.argb(255, 235, 75, 75);/*red*/
                viewHolder.img_car.setVisibility(View.VISIBLE);
                viewHolder.img_car.setColorFilter(color);
            }
        }
        return view;
    }

    /**
     * Only stores the reference and does not notify the list, so the caller must trigger a refresh
     * for the new rows to appear.
     */
    public void setData(ArrayList<AssigedLoadData> data) {
        this.data = data;
    }

    //========================================================================
    // View Holder
    //========================================================================
    class LoadViewHolder {
        TextView label_vehicle, label_start_value, label_deleiver_value, label_pickup_value, label_assignment_id;
        ImageView img_car;
        LinearLayout root_layout;
    }
}
