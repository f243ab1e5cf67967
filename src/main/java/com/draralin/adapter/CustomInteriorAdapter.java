/*
 * Shows one row per interior part name, each with either a camera area or a preview of a captured
 * image, and opens dialogs for a full-size preview and a capture hint. dataList and dynamicImages
 * are read at the same position, so dynamicImages must be empty or hold at least as many entries
 * as dataList, with null meaning no image yet. Camera and delete taps go to listeners supplied by
 * the caller, which find the row through the view's tag. The adapter itself never changes the
 * lists.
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

public class CustomInteriorAdapter extends RecyclerView.Adapter<CustomInteriorAdapter.MyViewHolder> {

	/**
	 * Part names shown as row labels; its size is the item count.
	 */
	ArrayList<String> dataList;
	ArrayList<Boolean> dynamicImagesCapture;
	Context context;

	/**
	 * Base64-encoded images indexed like dataList; a null entry marks a part that has no image
	 * yet.
	 */
	ArrayList<String> dynamicImages;
	/**
	 * Shared by every row, so the row is known only from the position tag set in onBindViewHolder.
	 */
	View.OnClickListener cameraLayoutListener, deleteListener;
	ClickLisenter refreshData;
	View.OnClickListener clickListener;

	public CustomInteriorAdapter(Context context, ArrayList<String> dataList,
								 ArrayList<String> dynamicImages, ArrayList<Boolean> dynamicImagesCapture,
								 View.OnClickListener cameraLayoutListener, View.OnClickListener deleteListener) {
		this.context = context;
		this.dataList = dataList;
		this.dynamicImages = dynamicImages;
		this.dynamicImagesCapture =dynamicImagesCapture;
		this.cameraLayoutListener=cameraLayoutListener;
		this.deleteListener = deleteListener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_interior_capture_image, parent, false);

		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// The tags are reset on each bind because holders are recycled; a stale tag would send the
		// camera or delete listener to the wrong part.
		holder.layout_damaged_part.setTag(position);
		holder.damaged_part_camera_delete.setTag(position);
		holder.layout_damaged_part_preview.setTag(position);
		holder.name.setText(dataList.get(position));

		// With an empty image list the visibility is left untouched, so a row keeps whatever the
		// layout or an earlier bind set. A non-empty list is indexed by position: a null at index
		// 2 shows the camera area for the third part.
		if(dynamicImages.size()!=0){
			if (dynamicImages.get(position) != null) {
				holder.damaged_part_camera_preview.setImageBitmap(Util.base64ToBitmap(dynamicImages.get(position)));
				holder.layout_damaged_part.setVisibility(View.GONE);
				holder.layout_damaged_part_preview.setVisibility(View.VISIBLE);
			} else {
				holder.layout_damaged_part.setVisibility(View.VISIBLE);
				holder.layout_damaged_part_preview.setVisibility(View.GONE);
			}
		}

		holder.layout_damaged_part.setOnClickListener(cameraLayoutListener);

		// The full-size dialog reuses the bitmap already decoded into the preview rather than
		// decoding the Base64 string again.
		holder.damaged_part_camera_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dynamicImages.get(position) != null) {
					showImagDialog(((BitmapDrawable) holder.damaged_part_camera_preview.getDrawable()).getBitmap());
				}
			}
		});
		holder.damaged_part_camera_delete.setOnClickListener(deleteListener);

		// The hint names the row's part: a row labelled Dashboard shows "Take a picture of the
		// Dashboard".
		holder.lo_damaged_part_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = "Take a picture of the " + dataList.get(position);
				showInfoWindow("", message);
			}
		});
	}

	/**
	 * The dialog is not cancelable, so back and outside taps are ignored and only the ok button
	 * dismisses it.
	 */
	private void showInfoWindow(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(message);

		builder.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int whichButton) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * Looks up the row's views once per inflated layout so each bind avoids repeated findViewById
	 * calls.
	 */
	class  MyViewHolder extends RecyclerView.ViewHolder {
		TextView name, age;
		LinearLayout layout_damaged_part, lo_damaged_part_i, layout_damaged_part_pic, layout_damaged_part_preview;
		private ImageView damaged_part_camera, damaged_part_camera_preview, damaged_part_camera_delete;

		public MyViewHolder(View view) {
			super(view);
			name = view.findViewById(R.id.label_interior_damaged_part);
			layout_damaged_part = (LinearLayout) view.findViewById(R.id.layout_interior_damaged_part);
			lo_damaged_part_i = (LinearLayout) view.findViewById(R.id.lo_interior_damaged_part_i);
			damaged_part_camera = (ImageView) view.findViewById(R.id.interior_damaged_part_camera);
			damaged_part_camera_preview= (ImageView) view.findViewById(R.id.interior_damaged_part_camera_show);
			damaged_part_camera_delete= (ImageView) view.findViewById(R.id.interior_damaged_part_camera_delete);
			layout_damaged_part_pic = (LinearLayout) view.findViewById(R.id.layout_interior_damaged_part_pic);
			layout_damaged_part_preview = (LinearLayout) view.findViewById(R.id.layout_interior_damaged_part_preview);
		}
	}

	/**
	 * Unlike showInfoWindow, this dialog stays cancelable and has no title bar, so the image fills
	 * the custom layout.
	 */
	public void showImagDialog(Bitmap bitmap) {

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.preview_image_custom_dialog);
		ImageView preview_image = dialog.findViewById(R.id.preview_image);
		preview_image.setImageBitmap(bitmap);
		dialog.show();
	}

}
