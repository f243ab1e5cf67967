/*
 * Records a pickup or delivery exception for the current item: a quantity of 0 or 1, a reason from
 * a fixed list and a comment, plus an optional edited photo. The stoplist extra decides the labels
 * and the tag used for photo uploads. onResume rebuilds the reason list and restores any draft
 * stored in Prefs under the current item's id. The DONE button validates the fields and sends them
 * through PickUpItemExceptionViewModel, whose delegate callbacks show dialogs. After a confirmed
 * add, the draft is cleared and the chosen reason is returned to the caller with RESULT_OK.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.draralin.Delegates.CameraHandler2;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.PickUpItemExceptionDelegate;
import com.draralin.R;
import com.draralin.enums.StopList;
import com.draralin.model.PickupExceptionModal;
import com.draralin.photoeditor.PhotoEditorActivity;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.utils.CameraUtil;
import com.draralin.utils.Util;
import com.draralin.viewmodel.PickUpItemExceptionViewModel;
import com.draralin.viewmodel.PickUpItemViewModel;

import java.io.ByteArrayOutputStream;

public class PickUpItemException extends BaseActivity implements PickUpItemExceptionDelegate {
    private Uri photoURI;

    PickUpItemExceptionViewModel viewModel;

    private boolean isRotate;

    /**
     * Quantity shown in ed_cnt; changed by increment, decrement and draft restore.
     */
    int cnt;
    TextView label_qty_picked,textViewHeaderName;
    private MaterialSpinner spinner;
    private String[] ar;

    private String imagePath;

    private EditText ed_cnt;

    private EditText ed_exception;

    private StopList stopList;
    private PickupExceptionModal modal;

    private String exceptionReason;
    /**
     * Static reference to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity activityPickUpItemException;
    /**
     * Path of the photo taken with the camera, set by the CameraHandler2 callback and read when
     * the camera result arrives.
     */
    public static String selectedPath = "";

    private Bitmap bitmapToUpload = null;

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // cnt changes through increment and decrement, or is restored from a saved draft. Only
            // 0 or 1 is accepted; increment has no upper bound, so larger values are rejected here.
            if (cnt == 0 || cnt == 1) {
                // Index 0 is "None", so a real reason must be picked; choosing "Other" gives index
                // 3 and sends ar[3].
                if (spinner.getSelectedIndex() > 0) {
                    if (ed_exception.getText().toString().length() > 0) {
                        modal = new PickupExceptionModal();
                        modal.setCnt(cnt);
                        modal.setExceptionReason(ar[spinner.getSelectedIndex()]);
                        modal.setExceptionComment(ed_exception.getText().toString());
                        // Offline, nothing is sent and only a message is shown.
                        if (Util.checkInternetConnection(PickUpItemException.this)) {
                            viewModel.addException(cnt, ar[spinner.getSelectedIndex()], ed_exception.getText().toString());
                        } else {
                            throwError("You have no internet connection!", false);
                        }
                    } else {
                        throwError("Please add comment for exception", false);
                    }
                } else {
                    throwError("Please select the reason of exception", false);
                }
            } else {
                throwError("Quantity of pickedup items should always be less than 2", false);

            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_item_exception);

        activityPickUpItemException = PickUpItemException.this;

        cnt = 0;
        viewModel = new PickUpItemExceptionViewModel(this, this);
        stopList = (StopList) getIntent().getSerializableExtra("stoplist");
        img_back_icon = (ImageView) findViewById(R.id.img_back_icon);
        img_logout = (ImageView) findViewById(R.id.img_logout);
        page_button = (TextView) findViewById(R.id.page_button);
        label_qty_picked = (TextView) findViewById(R.id.label_qty_picked);
        toolbar_heading = (TextView) findViewById(R.id.toolbar_heading);
        textViewHeaderName = (TextView) findViewById(R.id.labael_item);

        ed_cnt = (EditText) findViewById(R.id.ed_cnt);
        ed_exception = (EditText) findViewById(R.id.ed_exception);

        replaceLogutButton(img_logout, R.drawable.camera);
        setpageButtonText(page_button, "DONE");
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera opens unless the is_camera_enable preference is false; a missing
                // preference counts as enabled.
                if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                    CameraUtil cameraUtil = new CameraUtil(PickUpItemException.this);
                    cameraUtil.startCamera2(new CameraHandler2() {
                        @Override
                        public void onCameraStart2(String path) {
                            selectedPath=path;
                        }
                    });
                } else {
                    throwError(getResources().getString(R.string.camera_error), false);
                }
            }
        });
        page_button.setOnClickListener(pageButtonListener);
        img_back_icon.setOnClickListener(backButtonListener);
        exceptionReason = "None";

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reason list is recreated on each resume; its order must match the spinner items,
        // since selected indexes are used to look reasons up.
        ar = new String[]{"None", "Service Declined", "Unable to perform Service", "Other"};
        exceptionReason = "";

        if (stopList == StopList.PICKUP) {
            label_qty_picked.setText("Quantity Picked Up");
            toolbar_heading.setText("Pickup Exception");
        } else {
            label_qty_picked.setText("Quantity Delivered");
            toolbar_heading.setText("Delivery Exception");
        }
        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        // The index read before setItems is applied again afterwards, keeping the user's choice
        // across resumes.
        int selectedIndex = spinner.getSelectedIndex();
        spinner.setItems(ar);
        spinner.setSelectedIndex(selectedIndex);

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
            }
        });
        // Restore a previously saved, unsent exception for the current item
        modal = Prefs.with(this).getObject(PickUpItemViewModel.getRes().getCurrentPickedUpItem().getItemId(), PickupExceptionModal.class);
        // If no draft is found for this item id, the views keep their current values.
        if (modal != null) {
            updateViewFromPref();
        }
    }



    private void updateViewFromPref() {
        // The draft's reason is matched to ar by exact string, so an unmatched reason leaves the
        // spinner as it was; any exception here is caught and logged with an empty tag and
        // message, leaving views partly restored.
        try {
            cnt = modal.getCnt();
            ed_cnt.setText(String.valueOf(cnt));
            ed_exception.setText(modal.getExceptionComment());
            for (int i = 0; i < ar.length; i++) {
                if (ar[i].equals(modal.getExceptionReason())) {
                    spinner.setSelectedIndex(i);
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("", "");
        }
    }

    public void increment(View v) {
        ed_cnt.setText(String.valueOf(++cnt));
    }

    public void decrement(View v) {
        // Stops at 0, so cnt never goes negative through this button.
        if (cnt > 0) {
            ed_cnt.setText(String.valueOf(--cnt));
        }
    }


    @Override
    public void updateToolBar() {
    }

    @Override
    public void onImageUploaded(String message) {

        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String action) {

            }
        });
    }

    @Override
    public void onAddException() {
        throwError("Exception added", new DialogListener() {
            @Override
            public void onDialogClick(String action) {
                // Only after the user dismisses the dialog is the draft removed by saving null
                // under the item id; then the selected reason is returned as the exception extra
                // and the screen closes.
                Prefs.with(PickUpItemException.this).save(PickUpItemViewModel.getRes().getCurrentPickedUpItem().getItemId(), null);
                setResult(RESULT_OK, new Intent().putExtra("exception", ar[spinner.getSelectedIndex()]));
                finish();
            }
        });

    }

    @Override
    public void onError(String error) {

        // A null error falls back to the generic error_message string.
        throwError(error != null ? error : getResources().getString(R.string.error_message), false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points to this instance, so destroying an older instance does
        // not wipe a newer one's reference.
        if (activityPickUpItemException == this) {
            activityPickUpItemException = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isRotate = true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two steps: the camera result opens PhotoEditorActivity with selectedPath under request
        // code 234, and the editor's result is handled below.
        if (requestCode == CameraUtil.CAMERA_REQUEST && resultCode == RESULT_OK) {
            Intent intent = new Intent(PickUpItemException.this, PhotoEditorActivity.class);
            intent.putExtra("selectedImagePath", selectedPath);
            startActivityForResult(intent, 234);
        }
        if ((requestCode == 234) && resultCode == RESULT_OK) {

            String savedPath = data.getStringExtra("imagePath");
            Log.e("PickUpItemException", "imagePathAA " + savedPath);
            // The edited image is loaded from the returned imagePath, compressed as JPEG at
            // quality 100 and Base64-encoded with DEFAULT flags, which insert line breaks.
            Bitmap bitmap = Util.bitmapShow(savedPath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();

            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

            if (Util.checkInternetConnection(this)) {
                // PICKUP uploads under Pickup-Exception; any other stopList value, including null,
                // uses Delivery-Exception.
                if (stopList == StopList.PICKUP) {
                    viewModel.uploadExceptionImage(encodedImage, "Pickup-Exception");
                } else {
                    viewModel.uploadExceptionImage(encodedImage, "Delivery-Exception");
                }
            } else {
                throwError("You have no internet connection!", false);

            }


        }


    }


}
