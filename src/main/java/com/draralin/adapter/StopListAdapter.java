/*
 * Shows a single row with the current load's pickup and delivery addresses, read from
 * LoadViewModel on each bind. The row's check marks are driven by the status id in
 * DraraLinApp.status. Taps on the pickup and delivery areas are passed to the MapDelgate given at
 * construction, through onPickUpClick and onDeliverClick. The row is recycled through a holder
 * kept in the view's tag.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralin.Delegates.MapDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.model.AssigedLoadData;
import com.draralin.viewmodel.LoadViewModel;

public class StopListAdapter extends BaseAdapter {

    private Activity activity;
    private MapDelgate cb;

    public StopListAdapter(Activity activity, MapDelgate mapDelgate) {
        this.activity = activity;
        this.cb = mapDelgate;
    }

    @Override
    public int getCount() {
        // Always exactly one row, whether or not a current load exists. With no load the row still
        // gets its click listeners, but its texts and marks are left as they are.
        return 1;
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
        StopViewHolder viewHolder;
        // Child views are looked up only on first inflate. A recycled view returns its holder from
        // the tag.
        if (view == null) {
            viewHolder = new StopViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.stop_list_item, null);
            viewHolder.layout_pickup = (RelativeLayout) view.findViewById(R.id.layout_pickup);
            viewHolder.layout_deleivery = (RelativeLayout) view.findViewById(R.id.layout_deleivery);
            viewHolder.pick_value = (TextView) view.findViewById(R.id.pick_value);
            viewHolder.stop_value = (TextView) view.findViewById(R.id.stop_value);
            viewHolder.img_pickup_check = (ImageView) view.findViewById(R.id.img_pickup_check);
            viewHolder.img_stop_check = (ImageView) view.findViewById(R.id.img_stop_check);
            view.setTag(viewHolder);
        } else {
            viewHolder = (StopViewHolder) view.getTag();
        }
        // Read fresh on every bind, so after the current load changes, a refresh of the list is
        // enough to show the new addresses.
        AssigedLoadData data = LoadViewModel.getRes().getCurrentAssignedLoad();
        if (data != null) {
            viewHolder.pick_value.setText(data.getPickUpAddress());
            viewHolder.stop_value.setText(data.getDeleiveryAddress());
            // pickup is checked once the load has reached any of these statuses
            if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 10 ||
                    Integer.parseInt(DraraLinApp.status.getStatusId()) == 11 ||
                    Integer.parseInt(DraraLinApp.status.getStatusId()) == 4 ||
                    Integer.parseInt(DraraLinApp.status.getStatusId()) == 5 ||
                    Integer.parseInt(DraraLinApp.status.getStatusId()) == 7) {
                viewHolder.img_pickup_check.setVisibility(View.VISIBLE);
            } else
                viewHolder.img_pickup_check.setVisibility(View.GONE);

            // The check marks follow DraraLinApp.status, not the load read above. Status 11 is
            // also in the pickup set, so at 11 both marks show. The status id must parse as an
            // integer, or the bind throws.
            if (Integer.parseInt(DraraLinApp.status.getStatusId()) == 11)
                viewHolder.img_stop_check.setVisibility(View.VISIBLE);
            else
                viewHolder.img_stop_check.setVisibility(View.GONE);
        }
        // The same two listener objects are attached on every bind. They carry no row state, since
        // there is one row and the callbacks take no position.
        viewHolder.layout_pickup.setOnClickListener(layoutListener_pickup);
        viewHolder.layout_deleivery.setOnClickListener(layoutListener_delivery);
        return view;
    }

    /**
     * Field initializers run when the adapter is constructed, before any getView call, so both
     * listeners exist by the time the row binds. cb is the delegate passed to the constructor.
     */
    View.OnClickListener layoutListener_pickup = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cb.onPickUpClick();
        }
    };
    /**
     * Forwards taps on the delivery area to the delegate's onDeliverClick.
     */
    View.OnClickListener layoutListener_delivery = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cb.onDeliverClick();
        }
    };

    //========================================================================
    // View Holder
    //========================================================================
    class StopViewHolder {
        /**
         * stop_value shows the delivery address. img_stop_check is shown only for status 11.
         */
        TextView stop_value, pick_value;
        RelativeLayout layout_pickup;
        RelativeLayout layout_deleivery;
        ImageView img_pickup_check, img_stop_check;

    }
}
