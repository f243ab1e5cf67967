/*
 * Renders expense entries in a ListView, each with a zoomable bill image decoded from Base64, a
 * name, type, amount and the date part of the bill date. Rows are recycled through a view holder
 * stored in the row's tag. The list comes only from setData, so nothing shows until it is called,
 * and the adapter does not notify the list on its own.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.felix.imagezoom.ImageZoom;

import com.draralin.Delegates.BaseDelegate;
import com.draralin.R;
import com.draralin.model.ExpenseModal;
import com.draralin.utils.Util;

import java.util.ArrayList;

public class ExpenseAdapter extends BaseAdapter {

    ArrayList<ExpenseModal> data;


    private int pos;
    Activity activity;

    BaseDelegate cb;


    public ExpenseAdapter(Activity activity) {
        this.activity = activity;
    }

    public ExpenseAdapter(Activity activity, BaseDelegate cb) {
        this.activity = activity;
        this.cb = cb;

    }

    @Override
    public int getCount() {
        // Before setData, or with a null list, the count is zero, so getView is never asked for
        // rows.
        if (this.data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpenseViewHolder holder = null;
        pos = position;
        // A new row is inflated without a parent and its views are looked up once; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ExpenseViewHolder();

            convertView = activity.getLayoutInflater().inflate(R.layout.expense_list_sub_item, null);
            holder.img_expense = (ImageZoom) convertView.findViewById(R.id.img_expense);
            holder.label_expense_name = (TextView) convertView.findViewById(R.id.label_expense_name);

            holder.label_expense_type_value = (TextView) convertView.findViewById(R.id.label_expense_type_value);
            holder.label_expense_amount_value = (TextView) convertView.findViewById(R.id.label_expense_amount_value);
            holder.label_date_value = (TextView) convertView.findViewById(R.id.label_date_value);


            convertView.setTag(holder);
        } else {

            holder = (ExpenseViewHolder) convertView.getTag();

        }
        // A null entry leaves a recycled row showing the values it held before.
        if (data.get(position) != null) {
            ExpenseModal modal = data.get(position);
            holder.img_expense.setImageBitmap(Util.base64ToBitmap(modal.getBillImage()));
            holder.label_expense_name.setText(modal.getExpenseName());
            holder.label_expense_type_value.setText(modal.getExpenseType());
            holder.label_expense_amount_value.setText(modal.getAmount());
            // Shows only the text before the first T, so for a value shaped date, T, time the time
            // part is dropped; a value with no T is shown whole.
            String str = modal.getBillDate();
            String[] strArr = str.split("T");
            if (strArr.length >= 1) {
                holder.label_date_value.setText(strArr[0]);
            } else {
                holder.label_date_value.setText(modal.getBillDate());
            }

        }

        return convertView;
    }

    public void setData(ArrayList<ExpenseModal> data) {
        this.data = data;
    }

    /**
     * Holds the row's views so binding a recycled row skips findViewById.
     */
    class ExpenseViewHolder {

        ImageZoom img_expense;
        TextView label_expense_name;
        TextView label_expense_type_value;
        TextView label_expense_amount_value;
        TextView label_date_value;

    }

}
