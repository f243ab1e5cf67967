/*
 * Lists pickup items in one of two layouts chosen at construction: a pickup layout with name, VIN,
 * plate, an optional exception reason and a found checkbox, or a plain layout with name, quantity
 * and status. data keeps the full list while filteredResult is what the ListView shows; setData
 * and the data constructor point both at the same list, and ItemFilter replaces filteredResult
 * with VIN matches. In pickup mode, row taps and checkbox changes go to cb, which must be a
 * PickupItemsDelegate.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.PickupItemsDelegate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.model.PickUpItemDetailModal;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailAdapter extends BaseAdapter implements Filterable {

    String headerTxt = "";

    /**
     * Full list that filtering searches; filteredResult is either this same list or a filtered
     * copy.
     */
    ArrayList<PickUpItemDetailModal> data;
    List<PickUpItemDetailModal> filteredResult;

    /**
     * Fixed per adapter, so every row in one adapter uses the same layout and holder fields.
     */
    private boolean isPickupItemScreen;

    /**
     * One filter instance per adapter, returned from getFilter.
     */
    private ItemFilter mFilter = new ItemFilter();


    Activity activity;

    BaseDelegate cb;

    /**
     * Leaves both lists null until setData and selects the plain layout.
     */
    public ItemDetailAdapter(Activity activity, BaseDelegate cb) {
        this.activity = activity;
        this.cb = cb;


    }

    public ItemDetailAdapter(Activity activity, BaseDelegate cb, boolean isPickupItemScreen) {
        this.activity = activity;
        this.cb = cb;
        this.isPickupItemScreen = isPickupItemScreen;
    }

    /**
     * Shows data unfiltered in the plain layout; filteredResult starts as the same list object.
     */
    public ItemDetailAdapter(Activity activity, ArrayList<PickUpItemDetailModal> data) {
        this.activity = activity;
        this.data = data;
        this.filteredResult = data;

    }

    @Override
    public int getCount() {
        // This stays zero until the data constructor, setData or a filter result supplies a
        // non-empty list.
        if (this.filteredResult != null && this.filteredResult.size() > 0) {
            return filteredResult.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions index filteredResult, so after filtering they refer to the matches, not the
        // full list.
        return filteredResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemDetailHolder holder = null;
        // A row is inflated once for the current mode and keeps its holder in its tag; in pickup
        // mode qty_value and status_value stay null, and in plain mode the pickup fields stay
        // null.
        if (convertView == null) {
            holder = new ItemDetailHolder();

            if (isPickupItemScreen) {
                convertView = activity.getLayoutInflater().inflate(R.layout.pickup_item_detail, null);
                holder.layout_root = (RelativeLayout) convertView.findViewById(R.id.layout_root);
                holder.item_value = (TextView) convertView.findViewById(R.id.item_value);
                holder.label_vin = (TextView) convertView.findViewById(R.id.label_vin);
                holder.label_plate = (TextView) convertView.findViewById(R.id.label_plate);
                holder.cbk_item = (CheckBox) convertView.findViewById(R.id.cbk_item);
                holder.label_exception = (TextView) convertView.findViewById(R.id.label_exception);
            } else {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_detail, null);
                holder.item_value = (TextView) convertView.findViewById(R.id.item_value);
                holder.qty_value = (TextView) convertView.findViewById(R.id.qty_value);
                holder.status_value = (TextView) convertView.findViewById(R.id.status_value);
            }
            convertView.setTag(holder);
        } else {

            holder = (ItemDetailHolder) convertView.getTag();

        }
        if (filteredResult != null && filteredResult.size() > 0) {

            if (isPickupItemScreen) {
                // headerTxt holds the name of the row bound most recently. itemListener takes the
                // tapped row's name for DraraLinApp.headerText.
                headerTxt = filteredResult.get(position).getItemName();
                holder.layout_root.setOnClickListener(itemListener);
                holder.item_value.setText(filteredResult.get(position).getItemName());
                holder.label_vin.setText("VIN" + " :" + filteredResult.get(position).getItemVinNumber());
                holder.label_plate.setText("PLATE" + " :" + filteredResult.get(position).getItemPlateNumber());

                if (filteredResult.get(position).getExceptionReason() != null) {
                    holder.label_exception.setText("Exception" + " :" + filteredResult.get(position).getExceptionReason());
                    holder.label_exception.setVisibility(View.VISIBLE);
                } else {
                    holder.label_exception.setVisibility(View.GONE);
                }
                // The tag is an index into filteredResult (the delegate maps it with getItem). It is
                // set before the check state, so a recycled row reports for the item it now shows.
                holder.cbk_item.setTag(position);
                // The listener is attached before setChecked, so binding a row whose box changes
                // state calls onChecked with that position and its stored isFound value.
                holder.cbk_item.setOnCheckedChangeListener(checkListener);
                holder.cbk_item.setChecked(filteredResult.get(position).isFound());
            } else {
                holder.item_value.setText(filteredResult.get(position).getItemName());
                holder.qty_value.setText(filteredResult.get(position).getItemQuantity());
                holder.status_value.setText(filteredResult.get(position).getItemStatus());
            }


        }
        return convertView;
    }

    View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // In pickup mode, cb must implement PickupItemsDelegate. The list's item click records
            // the tapped row before onItemClick opens the exception screen. headerText is assigned
            // only after onItemClick returns.
            if (isPickupItemScreen) {
                // The row's parent is taken as the ListView; getPositionForView maps the row back
                // to its list position, and performItemClick runs the ListView's own item-click
                // listener.
                ListView list = (ListView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, getItemId(position));
                ((PickupItemsDelegate) cb).onItemClick();
                // getItemAtPosition goes through this adapter's getItem, so the name comes from
                // filteredResult.
                DraraLinApp.headerText = ((PickUpItemDetailModal) list.getItemAtPosition(position)).getItemName();
            }

        }
    };
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Integer tag = (Integer) buttonView.getTag();
            ((PickupItemsDelegate) cb).onChecked(tag, isChecked);
        }
    };

    /**
     * Clears any filter, since both lists become the given one; the rows refresh only after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<PickUpItemDetailModal> data) {
        this.data = data;
        this.filteredResult = data;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    class ItemDetailHolder {
        TextView item_value;
        TextView label_vin;
        TextView label_plate;
        TextView label_exception;
        CheckBox cbk_item;
        RelativeLayout layout_root;
        TextView qty_value;
        TextView status_value;

    }

    class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Filter runs this on a worker thread and searches the full list, not the current
            // filtered one, so each new constraint starts from all items.
            List<PickUpItemDetailModal> locationData = ItemDetailAdapter.this.data;

            List<PickUpItemDetailModal> nlocationData = new ArrayList<>();
            FilterResults result = new FilterResults();

            for (int i = 0; i < locationData.size(); i++) {
                // Matching is a case-insensitive substring test on the VIN only: the constraint ab
                // matches a VIN of 1AB2, and an empty constraint matches every item.
                if (locationData.get(i).getItemVinNumber().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    nlocationData.add(locationData.get(i));
                }
            }

            result.values = nlocationData;
            result.count = nlocationData.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and swaps in the matches; an empty result makes getCount
            // return 0.
            filteredResult = (ArrayList<PickUpItemDetailModal>) results.values;
            int len = results.count;

            // Without this the ListView keeps showing the rows from before the filter.
            notifyDataSetChanged();
        }
    }


}
