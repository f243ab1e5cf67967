/*
 * Shows image thumbnails with descriptions in a RecyclerView, loading each remote photo through
 * Glide, and provides a touch listener that turns taps and long presses on rows into callbacks.
 * The adapter and RecyclerTouchListener work independently: a caller attaches the listener to the
 * RecyclerView and receives the touched child view and its position. Descriptions are white over a
 * loaded photo and black when an entry has no photo.
 */
package com.draralin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draralin.R;
import com.draralin.model.ImageModal;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    private Activity mContext;
    private ArrayList<ImageModal> data;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView desc;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            desc = (TextView) view.findViewById(R.id.desc);
        }
    }


    public GalleryAdapter(Activity mContext, ArrayList<ImageModal> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_thumbnail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Glide loads asynchronously into the recycled ImageView and clears any earlier request on
        // that view, so a scrolled-away row does not receive a late image.
        ImageModal modal = data.get(position);
        holder.desc.setText(data.get(position).getImageDescription());
        if (modal.getPhoto() != null) {
            // A fixed query string is appended to each photo URL. thumbnail(0.5f) first shows a
            // half-size version, and DiskCacheStrategy.ALL caches both the source and the resized
            // image on disk.
            Glide.with(mContext).load(modal.getPhoto()+"?sv=2019-02-02&ss=b&srt=sco&sp=rwdlac&se=2030-03-02T03:03:04Z&st=2020-03-01T19:03:04Z&spr=https&sig=YOUR_SAS_SIGNATURE")
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
            holder.desc.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.desc.setTextColor(mContext.getResources().getColor(R.color.bg_black));
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView.
     */
    public void setData(ArrayList<ImageModal> data) {
        this.data = data;
    }

    /**
     * Receives the touched row view and its position from RecyclerTouchListener.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Watches touches on the RecyclerView without consuming them, so row views still get their own
     * events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private GalleryAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final GalleryAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true makes gestureDetector.onTouchEvent report a completed
            // tap on the up event, which onInterceptTouchEvent turns into onClick. Long presses
            // arrive through the detector's own callback instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event goes to the detector so it can track down, move and up; onClick fires
            // only when the detector reports a single tap and a row lies under the touch point.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never intercepts, so the RecyclerView never routes events to
            // onTouchEvent below.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }
}
