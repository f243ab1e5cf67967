/*
 * Lists user comments, one row per comment with the commenter's name and the comment text. getView
 * inflates a row once, keeps its two text views in a holder stored as the row's tag, and refills
 * them on reuse. Data arrives through the list constructor or setData; the other constructors
 * leave it null, so the list shows no rows until setData is called.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.Delegates.ViewItemDelgate;
import com.draralin.R;
import com.draralin.model.UserComment;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<UserComment> data;
    ViewItemDelgate cb;

    public CommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public CommentAdapter(Activity activity, ViewItemDelgate cb) {
        this.activity = activity;
        this.cb=cb;
    }

    public CommentAdapter(Activity activity, ArrayList<UserComment> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise the row count is the list size.
        return (data != null && data.size() > 0) ? data.size() : 0;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommentHolder holder;
        View rowView = view;
        // A new row is inflated only when the list has no recycled view to hand back.
        if (rowView == null) {
            holder = new CommentHolder();

            rowView = activity.getLayoutInflater().inflate(R.layout.item_comment, null);

            holder.comment_name = (TextView) rowView.findViewById(R.id.comment_name);
            holder.comment_descp = (TextView) rowView.findViewById(R.id.comment_descp);

            rowView.setTag(holder);
        } else {
            holder = (CommentHolder) rowView.getTag();
        }
        // Without data a recycled row keeps its old name and text.
        if (data != null) {
            holder.comment_name.setText(data.get(position).getUserName());
            holder.comment_descp.setText(data.get(position).getComment_Description());
        }
        return rowView;
    }
    View.OnClickListener driverListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((OpenAssignmentDelgate)cb).loadDiver();
        }
    };
    /**
     * The given list is stored as is and read on each bind.
     */
    public void setData(ArrayList<UserComment> data) {
        this.data = data;

    }
    class CommentHolder {
        TextView comment_name, comment_descp;
    }
}
