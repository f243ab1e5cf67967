/*
 * Drives a RecyclerView of photo slots, one per name in dataList, each showing either a camera
 * prompt or a preview of a captured photo. dynamicImages holds a Base64 string per slot at the
 * same index, with null for a slot without a photo; binding decodes it through Util.base64ToBitmap
 * and switches between the two layouts. Camera and delete clicks go to listeners supplied by the
 * owner, which find the slot from the position stored as the view's tag. Tapping a preview opens
 * it in a dialog, and the info icon shows a hint naming the part.
 */
package com.draralin.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralin.R;
import com.draralin.listener.ClickLisenter;
import com.draralin.utils.Util;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    Context context;
    ArrayList<String> dataList;
    /**
     * Parallel to dataList; an empty list means no photos yet, so binding leaves the layouts'
     * visibility untouched.
     */
    ArrayList<String> dynamicImages;
    ArrayList<Boolean> dynamicImagesCapture;
    View.OnClickListener cameraLayoutListener;
    View.OnClickListener deleteListener;
    ClickLisenter refreshData;


    public CustomAdapter(Context context, ArrayList<String> dataList, ArrayList<String> dynamicImages, ArrayList<Boolean> dynamicImagesCapture, View.OnClickListener cameraLayoutListener, View.OnClickListener deleteListener) {
        this.context = context;
        this.dataList = dataList;
        this.dynamicImages = dynamicImages;
        this.dynamicImagesCapture = dynamicImagesCapture;
        this.cameraLayoutListener = cameraLayoutListener;
        this.deleteListener = deleteListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView age;
        LinearLayout layout_damaged_part, lo_damaged_part_i;
        LinearLayout layout_damaged_part_pic, layout_damaged_part_preview;
        private ImageView damaged_part_camera, damaged_part_camera_preview, damaged_part_camera_delete;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.label_damaged_part);
            layout_damaged_part = (LinearLayout) view.findViewById(R.id.layout_damaged_part);
            lo_damaged_part_i = (LinearLayout) view.findViewById(R.id.lo_damaged_part_i);
            damaged_part_camera = (ImageView) view.findViewById(R.id.damaged_part_camera);
            damaged_part_camera_preview = (ImageView) view.findViewById(R.id.damaged_part_camera_show);
            damaged_part_camera_delete = (ImageView) view.findViewById(R.id.damaged_part_camera_delete);
            layout_damaged_part_pic = (LinearLayout) view.findViewById(R.id.layout_damaged_part_pic);
            layout_damaged_part_preview = (LinearLayout) view.findViewById(R.id.layout_damaged_part_preview);
        }
    }

    @Override
    public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_capture_image_view, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomAdapter.MyViewHolder viewHolder, final int position) {
        // The shared camera and delete listeners read these tags to learn which slot was tapped.
        viewHolder.layout_damaged_part.setTag(position);
        viewHolder.damaged_part_camera_delete.setTag(position);
        viewHolder.layout_damaged_part_preview.setTag(position);

        viewHolder.name.setText(dataList.get(position));
        // When not empty, dynamicImages must be at least as long as dataList, since it is read by
        // the same position.
        if (dynamicImages.size() != 0) {
            if (dynamicImages.get(position) != null) {
                // The stored Base64 string is decoded to a bitmap for the preview, and the camera
                // prompt is hidden in its place.
                viewHolder.damaged_part_camera_preview.setImageBitmap(Util.base64ToBitmap(dynamicImages.get(position)));
                viewHolder.layout_damaged_part.setVisibility(View.GONE);
                viewHolder.layout_damaged_part_preview.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_damaged_part.setVisibility(View.VISIBLE);
                viewHolder.layout_damaged_part_preview.setVisibility(View.GONE);
            }
        }

        viewHolder.layout_damaged_part.setOnClickListener(cameraLayoutListener);
        // The null check reads dynamicImages at click time, so a slot whose photo was removed
        // opens no dialog; the bitmap is taken from the preview's drawable, which setImageBitmap
        // made a BitmapDrawable, so no second decode is needed.
        viewHolder.damaged_part_camera_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dynamicImages.get(position) != null) {
                    Bitmap bitmap = ((BitmapDrawable) viewHolder.damaged_part_camera_preview.getDrawable()).getBitmap();
                    showImagDialog(bitmap);
                }
            }
        });
        viewHolder.damaged_part_camera_delete.setOnClickListener(deleteListener);
        viewHolder.lo_damaged_part_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a slot named "Front Bumper" the hint reads "Take a picture of the Front
                // Bumper".
                String message = "Take a picture of the " + dataList.get(position);
                showInfoWindow("", message);
            }
        });

    }

    /**
     * The dialog cannot be cancelled, so only its "ok" button closes it.
     */
    private void showInfoWindow(final String title, final String message) {
        new AlertDialog.Builder(context).setCancelable(false).setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    @Override
    public int getItemCount() {
        // The slot count follows dataList alone; dynamicImages is not consulted.
        return dataList.size();
    }

    /**
     * Opens a dialog without a title bar showing the bitmap inside the preview_image view.
     */
    public void showImagDialog(Bitmap bitmap) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.preview_image);
        imageView.setImageBitmap(bitmap);
        dialog.show();

    }
}
