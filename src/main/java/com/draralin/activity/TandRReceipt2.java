/*
 * Runs the second receipt screen of a T and R flow. The user enters a VIN, either typed or
 * scanned, plus a receipt amount, a plate number and a plate expiration date, and captures up to
 * four photos; three of those photos carry a chosen document type. Form text and the photos, held
 * as Base64 strings in stringImage1 to stringImage4, are written to SavePref in onPause and read
 * back by updateUIFromPref in onResume, so the draft outlives the screen.
 * getMainDataFromJsonObject turns a filled form with a photo into a Receipts object stored as JSON
 * under TR2. getTRCount counts that slot with four others before validation opens. Camera and
 * scanner results return through onActivityResult, and a photo lands in the slot named by
 * currentClickedCamera, so that field must be set before the camera starts.
 */
package com.draralin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.draralin.Delegates.CameraHandler2;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.TandRDelgate;
import com.draralin.R;
import com.draralin.databinding.TandrReceiptBinding;
import com.draralin.model.ReceiptImages;
import com.draralin.model.Receipts;
import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.CameraUtil;
import com.draralin.utils.DecimalDigitsInputFilter;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.TandRViewModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own TandRDelgate: the TandRViewModel built in onCreate is given this activity, and
 * onDataLoad, onLocalSave and onError are the callbacks it implements.
 */
public class TandRReceipt2 extends BaseActivity implements TandRDelgate {
    private TandrReceiptBinding binding;
    private TandRViewModel viewModel;
    private boolean isRotate;
    /**
     * In-progress form model, loaded in onCreate from the "current_t_and_r" key or created empty.
     */
    private TandRFormModal modal;
    /**
     * Last date chosen in the picker; month holds the 1-based month (the picker's 0-based value
     * plus one) and date the day of the month.
     */
    private int selectedYear;
    private int month, date;
    private String imagePath;
    private Uri photoUri;
    /**
     * Document-type dialog from showCustomDialog; kept as a field because it stays open while the
     * camera runs and onActivityResult dismisses it when a photo for slot rp, rp3 or rp4 comes
     * back.
     */
    Dialog dialog;
    /**
     * View id of the capture layout last tapped; onActivityResult switches on it to decide which
     * of the four slots receives the returned photo.
     */
    int currentClickedCamera;
    EditText ed_plate_ex_dt_picker;

    LinearLayout img_back_scanner;
    /**
     * File path handed over by CameraUtil's onCameraStart2 callback and read in onActivityResult;
     * being static, it holds the most recent path for every instance of this class.
     */
    public static String selectedPath = "";

    TextView tv_doc_type_1, tv_doc_type_2, tv_doc_type3, tvVin;

    private static final String TAG = "TandRReceipt2";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity activityTR2;
    /**
     * Free-text document type from showOtherTypeDialog; reset to "Please select" when the
     * empty-text error is dismissed.
     */
    String selectedType = "Please Select";
    /**
     * Message from the last failed check; checkFormData and the dialog handlers set it just before
     * throwError shows it.
     */
    private String errorMessage;
    SavePref pref = new SavePref();

    /**
     * Base64 text of the four photos, front slot first, then rp, rp3 and rp4; an empty string
     * means the slot has no photo, and every count, check, save and JSON build tests for that.
     */
    String stringImage1 = "", stringImage2 = "", stringImage3 = "", stringImage4 = "";
    /**
     * 0 while the form is a draft; onDataLoad sets it to 1 so the next onPause clears stored data
     * instead of saving the form.
     */
    int finishCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tandr_receipt);
        viewModel = new TandRViewModel(this, this);
        activityTR2 = this;
        // Called with this activity before any pref getter or setter runs, the first of which is
        // updateUIFromPref in onResume.
        pref.SavePref(this);
        // Restores the model saved under "current_t_and_r" if there is one, otherwise starts a
        // fresh TandRFormModal; the cancel path and onPause with finishCode 1 both set that key to
        // null.
        if (Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class) != null) {
            modal = Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        } else {
            modal = new TandRFormModal();
        }
    }


    @Override
    protected void onResume() {
        // Views are looked up, listeners attached and updateUIFromPref run on every resume, not
        // just once, so the fields are refilled from whatever onPause last saved each time the
        // screen comes back to the front.
        super.onResume();
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setText(getResources().getString(R.string.button_tandr_next));
        ((TextView) binding.includeHeader.findViewById(R.id.toolbar_heading)).setText(getResources().getString(R.string.heading_tandr_receipt));
        ((ImageView) binding.includeHeader.findViewById(R.id.img_logout)).setVisibility(View.GONE);


        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setOnClickListener(submitListener);
        // setFilters replaces any filters already on the amount field with this single
        // DecimalDigitsInputFilter.
        binding.edReceiptNumber.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        ed_plate_ex_dt_picker = findViewById(R.id.ed_plate_ex_dt_picker);
        ed_plate_ex_dt_picker.setOnClickListener(datePickerListener);

        // page_button_ is the second bottom button; it is relabelled Cancel and wired to the
        // confirm-and-wipe listener.
        page_button = findViewById(R.id.page_button_);
        page_button.setText("Cancel");
        page_button.setOnClickListener(pageButtonListener);
        tv_doc_type_1 = findViewById(R.id.tv_doc_type_1);
        tv_doc_type_2 = findViewById(R.id.tv_doc_type_2);
        tv_doc_type3 = findViewById(R.id.tv_doc_type_3);
        tvVin = findViewById(R.id.tvVin);

        // The four capture layouts share cameraLayoutListener, which tells them apart by view id.
        LinearLayout layoutUploadImageCameraFp = binding.layoutUploadImageCameraFp.findViewById(R.id.layout_upload_image_camera_fp);
        layoutUploadImageCameraFp.setOnClickListener(cameraLayoutListener);

        LinearLayout layoutUploadImageCameraRp = binding.layoutUploadImageCameraRp.findViewById(R.id.layout_upload_image_camera_rp);
        layoutUploadImageCameraRp.setOnClickListener(cameraLayoutListener);

        LinearLayout layoutUploadImageCameraRp3 = binding.layoutUploadImageCameraRp3.findViewById(R.id.layout_upload_image_camera_rp3);
        layoutUploadImageCameraRp3.setOnClickListener(cameraLayoutListener);

        LinearLayout layoutUploadImageCameraRp4 = binding.layoutUploadImageCameraRp4.findViewById(R.id.layout_upload_image_camera_rp4);
        layoutUploadImageCameraRp4.setOnClickListener(cameraLayoutListener);

        // The four preview layouts share deleteListener, which removes the photo of whichever slot
        // was tapped.
        LinearLayout layoutUploadFrontPhotoPreview = binding.layoutUploadFrontPhotoPreview.findViewById(R.id.layout_upload_front_photo_preview);
        layoutUploadFrontPhotoPreview.setOnClickListener(deleteListener);

        LinearLayout layoutUploadBackPhotoPreview = binding.layoutUploadBackPhotoPreview.findViewById(R.id.layout_upload_back_photo_preview);
        layoutUploadBackPhotoPreview.setOnClickListener(deleteListener);

        LinearLayout layoutUploadBackPhotoPreviewRp33 = binding.layoutUploadBackPhotoPreviewRp3.findViewById(R.id.layout_upload_back_photo_preview_rp3);
        layoutUploadBackPhotoPreviewRp33.setOnClickListener(deleteListener);

        LinearLayout layoutUploadBackPhotoPreviewRp44 = binding.layoutUploadBackPhotoPreviewRp4.findViewById(R.id.layout_upload_back_photo_preview_rp4);
        layoutUploadBackPhotoPreviewRp44.setOnClickListener(deleteListener);

        // Tapping a thumbnail passes the bitmap it currently shows to showImagDialog; the cast
        // relies on setImageBitmap having given the ImageView a BitmapDrawable.
        binding.uploadBackPhotoCameraShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagDialog(((BitmapDrawable) binding.uploadBackPhotoCameraShow.getDrawable()).getBitmap());
            }
        });

        binding.uploadBackPhotoCameraShowRp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagDialog(((BitmapDrawable) binding.uploadBackPhotoCameraShowRp3.getDrawable()).getBitmap());
            }
        });

        binding.uploadBackPhotoCameraShowRp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagDialog(((BitmapDrawable) binding.uploadBackPhotoCameraShowRp4.getDrawable()).getBitmap());
            }
        });

        binding.uploadFrontPhotoCameraShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagDialog(((BitmapDrawable) binding.uploadFrontPhotoCameraShow.getDrawable()).getBitmap());
            }
        });


        // Moves on to TandRReceipt3 for a further receipt. A blank VIN is allowed, but a non-blank
        // one must be exactly 17 characters before checkFormData runs; a 16-character VIN, for
        // example, shows the 17-digit error and the other fields are not checked at all.
        binding.txtAddReceipt.findViewById(R.id.txtAddReceipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tvVin.getText().toString().length() > 0) {
                    if (binding.tvVin.getText().toString().length() == 17) {
                        if (checkFormData()) {
                            startActivity(new Intent(TandRReceipt2.this, TandRReceipt3.class));
                        } else {
                            throwError(errorMessage, new DialogListener() {
                                @Override
                                public void onDialogClick(String status) {

                                }
                            });
                        }
                    } else {
                        errorMessage = "Vin number must be 17 digits only";

                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String status) {

                            }
                        });

                    }
                } else {
                    if (checkFormData()) {
                        startActivity(new Intent(TandRReceipt2.this, TandRReceipt3.class));
                    } else {
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String status) {

                            }
                        });
                    }
                }
            }
        });

        ((ImageView) binding.includeHeader.findViewById(R.id.img_back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Forces the VIN field to upper case while the user types.
        binding.edVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // setText re-enters afterTextChanged, but that second pass finds the text already
                // upper case and does nothing, so there is no loop; typing "1hg" becomes "1HG".
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    binding.edVin.setText(str);
                    // setText puts the cursor back at the start, so it is moved to the end to let
                    // typing continue where it was.
                    binding.edVin.setSelection(binding.edVin.length());
                }
            }
        });

        img_back_scanner = findViewById(R.id.li_img_scan);
        img_back_scanner.setOnClickListener(scannerListener);

        // Must follow the lookups above, because it writes to the document-type labels found
        // there.
        updateUIFromPref();
        // Tapping the VIN label opens the manual entry dialog prefilled with the current label
        // text.
        tvVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterVinDialog(tvVin.getText().toString());
            }
        });

    }

    /**
     * Shows a dialog for typing the VIN. If the label still shows the prompt text, the prompt
     * becomes a hint so the field starts empty; otherwise the current VIN is prefilled for
     * editing.
     */
    private void showEnterVinDialog(String vin) {


        EditText input;
        Dialog dialog = new Dialog(TandRReceipt2.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the OK and Cancel buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_vin_number);

        input = dialog.findViewById(R.id.et_enter_vin);
        dialog.show();
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok_);

        if (vin.equalsIgnoreCase("Enter or click icon to scan VIN")) {
            input.setHint(vin.toString());
        } else {
            input.setText(vin);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // input.length() counts the characters in the field; any count but 17 shows an
                // error and leaves the dialog open, while exactly 17 updates the label, stores the
                // VIN in the draft and closes the dialog.
                if (input.length() != 17) {
                    errorMessage = "Please enter 17 digit vin.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {

                        }
                    });
                } else {
                    binding.tvVin.setText(input.getText().toString());
                    pref.setVinNo_2(input.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Cancel: after YES in the confirmation, the draft fields are nulled, SavePref.clear() runs,
     * and the saved model and all fifteen document-type keys are set to null. The form is then
     * emptied and the dashboard is opened in place of this flow.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.tandr_dialog), "YES", "NO", new ConfirmDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    try {

                        pref.setVinNo_2(null);
                        pref.setReceiptAmt_2(null);
                        pref.setPlateNo_2(null);
                        pref.setPlateExp_2(null);
                        pref.setImage1_2(null);
                        pref.setImage2_2(null);
                        pref.setImage3_2(null);
                        pref.setImage4_2(null);
                        pref.clear();
                        Prefs.with(getApplicationContext()).save("current_t_and_r", null);

                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_1, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_2, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_3, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_12, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_22, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_32, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_13, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_23, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_33, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_14, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_24, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_34, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_15, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_25, null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_35, null);

        // onPause still runs with finishCode 0 as this screen closes and saves whatever the views
        // and strings hold, so emptying them first makes that save write blank values rather than
        // put back the draft just wiped.
        binding.tvVin.setText("");
        binding.edReceiptNumber.setText("");
        binding.edPlate.setText("");
        binding.edPlateExDtPicker.setText("");

        binding.uploadFrontPhotoCameraShow.setImageBitmap(null);
        stringImage1 = "";
        binding.uploadBackPhotoCameraShow.setImageBitmap(null);
        stringImage2 = "";
        binding.uploadBackPhotoCameraShowRp3.setImageBitmap(null);
        stringImage3 = "";
        binding.uploadBackPhotoCameraShowRp4.setImageBitmap(null);
        stringImage4 = "";

        Intent intent = new Intent(TandRReceipt2.this, DashBoardActivity.class);
        // DashBoardActivity receives "screen_" set to "1".
        intent.putExtra("screen_","1");
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so Back cannot return into the cancelled flow.
        finishAffinity();
        finish();


        } catch (Exception ignored) {}

    }

    // NO only closes the confirmation; nothing is cleared.
    @Override
    public void onNegtiveButtonClick() {

    }
});


}
};

/**
 * Opens ScannerActivity with request code 200, which onActivityResult handles; an
 * "is_camera_enable" flag that was never saved counts as on.
 */
View.OnClickListener scannerListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
            Util.moveToNextWithRequestCode(TandRReceipt2.this, ScannerActivity.class, 200);
        } else {
            throwError(getResources().getString(R.string.camera_error), false);
        }
    }
};
/**
 * Records which capture layout was tapped before anything else, since the camera result is routed
 * by that id. The front slot opens the camera at once with no document type; the other three open
 * the document-type dialog first, and the camera starts from its OK button.
 */
View.OnClickListener cameraLayoutListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        currentClickedCamera = view.getId();
        switch (view.getId()) {
            case R.id.layout_upload_image_camera_fp:
                currentClickedCamera = R.id.layout_upload_image_camera_fp;
                if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                    // CameraUtil reports the file path through onCameraStart2, and it is kept in
                    // the static selectedPath for onActivityResult to decode.
                    new CameraUtil(TandRReceipt2.this).startCamera2(new CameraHandler2() {
                        @Override
                        public void onCameraStart2(String path) {
                            selectedPath = path;
                        }
                    });
                } else {
                    throwError(getResources().getString(R.string.camera_error), false);
                }
                break;
            case R.id.layout_upload_image_camera_rp:
                currentClickedCamera = R.id.layout_upload_image_camera_rp;
                showCustomDialog(currentClickedCamera);
                break;
            case R.id.layout_upload_image_camera_rp3:
                currentClickedCamera = R.id.layout_upload_image_camera_rp3;
                showCustomDialog(currentClickedCamera);
                break;
            case R.id.layout_upload_image_camera_rp4:
                currentClickedCamera = R.id.layout_upload_image_camera_rp4;
                showCustomDialog(currentClickedCamera);
                break;
        }
    }
};


/**
 * Offers this form to TR2 first, which succeeds only if it is complete and has a photo, and then
 * counts stored receipts. With TR1 stored and this form half filled the count is 1 and validation
 * still opens; with no slot stored the user stays here with an error.
 */
View.OnClickListener submitListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Log.e(TAG, "submitListener");
        getMainDataFromJsonObject();
        if (getTRCount() > 0) {
            startActivity(new Intent(TandRReceipt2.this, TandRValidation.class));
        } else {
            errorMessage = "Please capture at least one receipt";
            throwError(errorMessage, new DialogListener() {
                @Override
                public void onDialogClick(String status) {

                }
            });
        }
    }
};


/**
 * Clears one photo slot: shows its capture layout again, hides the preview, drops the bitmap and
 * Base64 string, and for the three document slots also resets the label and erases that slot's
 * document type under DOC_TYPE_12, DOC_TYPE_22 or DOC_TYPE_32.
 */
View.OnClickListener deleteListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The front slot has no document type, so only its views and string are reset.
            case R.id.layout_upload_front_photo_preview:
                binding.layoutUploadImageCameraFp.setVisibility(View.VISIBLE);
                binding.layoutUploadFrontPhotoPreview.setVisibility(View.GONE);
                binding.uploadFrontPhotoCameraShow.setImageBitmap(null);
                stringImage1 = "";
                break;
            case R.id.layout_upload_back_photo_preview:
                binding.layoutUploadImageCameraRp.setVisibility(View.VISIBLE);
                binding.layoutUploadBackPhotoPreview.setVisibility(View.GONE);
                binding.uploadBackPhotoCameraShow.setImageBitmap(null);
                tv_doc_type_1.setText("Take photo of Document");
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_12, null);
                stringImage2 = "";
                break;
            case R.id.layout_upload_back_photo_preview_rp3:
                binding.layoutUploadImageCameraRp3.setVisibility(View.VISIBLE);
                binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.GONE);
                binding.uploadBackPhotoCameraShowRp3.setImageBitmap(null);
                tv_doc_type_2.setText("Take photo of Document");
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_22, null);
                stringImage3 = "";
                break;
            case R.id.layout_upload_back_photo_preview_rp4:
                binding.layoutUploadImageCameraRp4.setVisibility(View.VISIBLE);
                binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.GONE);
                binding.uploadBackPhotoCameraShowRp4.setImageBitmap(null);
                tv_doc_type3.setText("Take photo of Document");
                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_32, null);
                stringImage4 = "";
                break;
        }

    }
};


View.OnClickListener receiptListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (!checkFormData()) {
            throwError(errorMessage, new DialogListener() {
                @Override
                public void onDialogClick(String status) {

                }
            });
        }
    }
};

/**
 * Only the expiration field opens the picker; clicks from any other view are ignored.
 */
View.OnClickListener datePickerListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ed_plate_ex_dt_picker) {
            showDatePicker(R.id.ed_plate_ex_dt_picker);
        }
    }
};

/**
 * Builds the document-type dialog for slot rp, rp3 or rp4 and keeps it in the dialog field. OK
 * does not close it; onActivityResult closes it after the photo comes back. The parameter shadows
 * the field of the same name, and callers pass the field's value.
 */
private void showCustomDialog(int currentClickedCamera) {
    dialog = new Dialog(TandRReceipt2.this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.dialog_select_document_type);
    Spinner document_type = (Spinner) dialog.findViewById(R.id.sp_document_type);
    Log.d("Items<><>", " " + getResources().getStringArray(R.array.drop_down_documenttype));
    TextView tv_ok = (TextView) dialog.findViewById(R.id.btn_ok);
    TextView tv_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);


    // A choice is saved the moment it is picked, not on OK, under the slot's key: rp uses
    // DOC_TYPE_12, rp3 DOC_TYPE_22 and rp4 DOC_TYPE_32. Picking Other opens showOtherTypeDialog,
    // which saves the typed text under that same key instead.
    document_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The placeholder is compared ignoring case, so it is never saved as a document type.
            if (!document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                switch (currentClickedCamera) {
                    case R.id.layout_upload_image_camera_rp:
                        if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                            showOtherTypeDialog(currentClickedCamera);
                        } else {
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_12, document_type.getSelectedItem().toString());
                        }
                        break;
                    case R.id.layout_upload_image_camera_rp3:
                        if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                            showOtherTypeDialog(currentClickedCamera);
                        } else {
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_22, document_type.getSelectedItem().toString());
                        }
                        break;
                    case R.id.layout_upload_image_camera_rp4:
                        if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                            showOtherTypeDialog(currentClickedCamera);
                        } else {
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_32, document_type.getSelectedItem().toString());
                        }
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }


    });
    tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });
    tv_ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // OK is refused while the spinner still shows the placeholder; otherwise the camera
            // starts if allowed, with the path captured the same way as for the front slot.
            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                errorMessage = "Please select the document type.";
                throwError(errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String status) {

                    }
                });
            } else {
                if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                    new CameraUtil(TandRReceipt2.this).startCamera2(new CameraHandler2() {
                        @Override
                        public void onCameraStart2(String path) {
                            selectedPath = path;
                        }
                    });
                } else {
                    throwError(getResources().getString(R.string.camera_error), false);
                }
            }

        }
    });

    dialog.show();
}

/**
 * Asks for a free-text document type after Other is chosen. It is not cancelable and has only an
 * OK button, so it stays until non-empty text is entered, and that text is stored under the key
 * for the slot passed in.
 */
private void showOtherTypeDialog(int currentClickedCamera) {

    EditText input;
    Dialog dialog = new Dialog(TandRReceipt2.this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dialog_enter_other_doc_type);
    input = dialog.findViewById(R.id.rt_other_type);
    dialog.show();
    TextView tv_ok = dialog.findViewById(R.id.tv_ok_);
    tv_ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(input.getText().toString())) {
                errorMessage = "Please enter the type of document.";
                throwError(errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String status) {
                        // Dismissing the empty-text error resets selectedType, but the entry
                        // dialog itself stays open.
                        selectedType = "Please select";
                    }
                });

            } else {
                selectedType = input.getText().toString();
                switch (currentClickedCamera) {
                    case R.id.layout_upload_image_camera_rp:
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_12, selectedType);
                        break;
                    case R.id.layout_upload_image_camera_rp3:
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_22, selectedType);
                        break;
                    case R.id.layout_upload_image_camera_rp4:
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_32, selectedType);
                        break;
                }
                dialog.dismiss();
            }
        }

    });

}


/**
 * Builds a Receipts object from the four text views and fills its image list through
 * getReceiptsImages; it is called from the submit button and from every onPause while finishCode
 * is 0.
 */
private void getMainDataFromJsonObject() {
    Receipts receipts = new Receipts();
    receipts.setVinNo(binding.tvVin.getText().toString());
    receipts.setReceiptAmount(binding.edReceiptNumber.getText().toString());
    receipts.setPlateNo(binding.edPlate.getText().toString());
    receipts.setPlateExpiration(binding.edPlateExDtPicker.getText().toString());
    // Marks the receipt as type "2", matching the TR2 slot this screen writes.
    receipts.setReceiptType("2");
    receipts.setReceiptImages(getReceiptsImages(receipts));

    // Store the receipt as JSON only when the form has data and at least one image
    if (binding.edReceiptNumber.getText().toString().length() > 0 &&
            binding.edPlate.getText().toString().length() > 0 &&
            binding.edPlateExDtPicker.getText().toString().length() > 0) {
        // This list only counts the photos; the images written to JSON are the ones
        // getReceiptsImages already added to receipts.
        ArrayList<String> image = new ArrayList<>();

        if (!stringImage1.equalsIgnoreCase("")) {
            image.add(stringImage1);
        }
        if (!stringImage2.equalsIgnoreCase("")) {
            image.add(stringImage2);
        }
        if (!stringImage3.equalsIgnoreCase("")) {
            image.add(stringImage3);
        }
        if (!stringImage4.equalsIgnoreCase("")) {
            image.add(stringImage4);
        }
        // When any condition fails nothing is written, and whatever TR2 held before stays as it
        // was; the VIN is not part of the condition.
        if (image.size() >= 1) {
            Gson gson = new Gson();
            String json = gson.toJson(receipts);
            pref.setTR2(json);
            Log.e(TAG, "json11 " + json);
        }
    }
}

/**
 * Appends one ReceiptImages per non-empty photo to the list the Receipts object returns, in slot
 * order. The front photo gets an empty document type; the others read theirs from DOC_TYPE_12,
 * DOC_TYPE_22 and DOC_TYPE_32, or "" when the key is absent. With photos only in the front and rp3
 * slots, two entries are added: the front one with "" and the rp3 one with the DOC_TYPE_22 value.
 */
private ArrayList<ReceiptImages> getReceiptsImages(Receipts receipts) {
    ArrayList<ReceiptImages> receiptImages = receipts.getReceiptImages();

    ReceiptImages images = new ReceiptImages();
    if (!stringImage1.equalsIgnoreCase("")) {
        images.setReceiptImage(stringImage1);
        images.setDocumentType("");
        receiptImages.add(images);
    }

    ReceiptImages images1 = new ReceiptImages();
    if (!stringImage2.equalsIgnoreCase("")) {
        images1.setReceiptImage(stringImage2);
        images1.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_12, ""));
        receiptImages.add(images1);
    }

    ReceiptImages images2 = new ReceiptImages();
    if (!stringImage3.equalsIgnoreCase("")) {
        images2.setReceiptImage(stringImage3);
        images2.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_22, ""));
        receiptImages.add(images2);
    }

    ReceiptImages images3 = new ReceiptImages();
    if (!stringImage4.equalsIgnoreCase("")) {
        images3.setReceiptImage(stringImage4);
        images3.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_32, ""));
        receiptImages.add(images3);
    }

    return receiptImages;
}

/**
 * Opens the date picker on the expiration date already in the field, or on today when the field is
 * empty.
 */
private void showDatePicker(int resId) {
    Calendar calendar = Calendar.getInstance();
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int month = calendar.get(Calendar.MONTH);
    int year = calendar.get(Calendar.YEAR);

    try {
        // Existing value is stored as month-day-year
        if (ed_plate_ex_dt_picker.getText().toString().length() > 0) {
            // The text is split on "-" as month, day, year; "12-5-" followed by a year gives month
            // index 11 and day 5. If parsing throws partway, the parts read before the failure
            // keep their new values and the rest stay at today's.
            String[] dt = ed_plate_ex_dt_picker.getText().toString().split("-");
            if (dt.length > 0) {
                month = Integer.parseInt(dt[0]) - 1;
                day = Integer.parseInt(dt[1]);
                year = Integer.parseInt(dt[2]);
            }
        }
    } catch (Exception ignored) {

    }
    DatePickerFragmentDialog datePickerFragmentDialog = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
        public void onDateSet(DatePickerFragmentDialog datePickerFragmentDialog, int year, int month, int day) {
            // The picker's month is zero-based, so one is added for the field text; choosing the
            // fifth of December writes "12-5-" followed by the year, with no zero padding, which
            // is the form parsed back above.
            TandRReceipt2.this.month = month + 1;
            selectedYear = year;
            TandRReceipt2.this.date = day;

            // These Calendar values are only logged; the field text is built from the raw picker
            // numbers.
            Calendar calendarSelected = Calendar.getInstance();
            calendarSelected.set(Calendar.DATE, day);
            calendarSelected.set(Calendar.MONTH, month);
            calendarSelected.set(Calendar.YEAR, year);
            Log.e(TAG, "calendarSelected1OLD " + calendarSelected.getTime());
            Log.e(TAG, "calendarSelectedgetTimeInMillisOLD " + calendarSelected.getTimeInMillis());


            Calendar calendarSelectedNew = Calendar.getInstance();

            Log.e(TAG, "calendarSelected1New " + calendarSelectedNew.getTime());
            Log.e(TAG, "calendarSelectedgetTimeInMillisNew " + calendarSelectedNew.getTimeInMillis());
            ed_plate_ex_dt_picker.setText((TandRReceipt2.this).month + "-" + day + "-" + year);
        }
    }, year, month, day);

    datePickerFragmentDialog.setAccentColor(Color.parseColor("#F7801A"));
    datePickerFragmentDialog.show(getSupportFragmentManager(), "tag");
}

/**
 * Checks in a fixed order and stops at the first problem, leaving its message in errorMessage:
 * empty amount, an amount Util.parseAmount reads as 0, empty plate, empty expiration, then no
 * photo. An amount of "0" with an empty plate, for example, reports only the amount error. The VIN
 * is not checked here.
 */
private boolean checkFormData() {
    boolean flag = false;
    int count = 0;

    // Counts the slots holding a photo; one is enough to pass the last check.
    if (stringImage1.length() != 0) count++;
    if (stringImage2.length() != 0) count++;
    if (stringImage3.length() != 0) count++;
    if (stringImage4.length() != 0) count++;

    if (binding.edReceiptNumber.getText().toString().length() == 0) {
        errorMessage = "Please enter receipt amount";
    } else if (Util.parseAmount(binding.edReceiptNumber.getText().toString()) == 0) {
        errorMessage = "Please enter valid receipt amount";
    } else if (binding.edPlate.getText().toString().length() == 0) {
        errorMessage = "Please enter plate number";
    } else if (binding.edPlateExDtPicker.getText().toString().length() == 0) {
        errorMessage = "Please enter plate expiration";
    } else if (count < 1) {
        errorMessage = "Please capture at least one receipt image";
    } else {
        flag = true;
    }
    return flag;
}

@Override
public void updateToolBar() {

}

/**
 * Delegate callback for a finished upload. finishCode becomes 1 before anything else so the
 * onPause that follows clears the stored data instead of saving the form; closing the message
 * opens the dashboard and finishes this flow.
 */
@Override
public void onDataLoad() {
    finishCode = 1;
    throwError("Uploaded success", new DialogListener() {
        @Override
        public void onDialogClick(String status) {
            Intent intent = new Intent(TandRReceipt2.this, DashBoardActivity.class);
            startActivity(intent);
            finishAffinity();
            finish();
        }
    });
}

@Override
public void onLocalSave() {

}

/**
 * Delegate callback for a failure; shows the text and changes nothing else.
 */
@Override
public void onError(String failure) {
    throwError(failure, new DialogListener() {
        @Override
        public void onDialogClick(String status) {

        }
    });
}

@Override
public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    isRotate = true;
}

/**
 * Handles two request codes, 200 from the scanner and CameraUtil.CAMERA_REQUEST from the camera;
 * any other code is ignored.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
        case 200: {
            if (resultCode == Activity.RESULT_OK) {
                // A returned VIN goes through verifyScannedVin, which keeps it only at 17
                // characters or at 18 with a leading I.
                String vin = data.getStringExtra("vin");
                Log.e(TAG, "vinAAAA " + vin);
                verifyScannedVin(vin);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.e(TAG, "vinBBBBB ");
                // On cancel the scanner can ask for manual entry; the flag defaults to true, so
                // when it is absent the text prompt is shown, with the same 17-character rule as
                // the VIN dialog.
                boolean showInputDialog = data.getBooleanExtra(Util.showVinInputDialog, true);
                if (showInputDialog) {
                    showAlertWithEditText(getResources().getString(R.string.enter_vin_message), new DialogListener() {
                        @Override
                        public void onDialogClick(String text) {
                            if (text.length() != 17) {
                                errorMessage = "Please enter 17 digit vin.";
                                throwError(errorMessage, new DialogListener() {
                                    @Override
                                    public void onDialogClick(String status) {

                                    }
                                });
                            } else {
                                binding.tvVin.setText(text);
                                pref.setVinNo_2(text);
                            }
                        }
                    });
                }
            }

        }
        break;
        // Camera result. The slot is chosen by currentClickedCamera, which cameraLayoutListener
        // must have set before the camera started. The file path comes from the static
        // selectedPath filled by the camera callback. Any failure, including the unexpected-slot
        // exception below, shows a toast and leaves the slot unchanged.
        case CameraUtil.CAMERA_REQUEST: {
            if (resultCode == RESULT_OK) {
                try {
                    switch (currentClickedCamera) {
                        case R.id.layout_upload_image_camera_fp:
                            binding.uploadFrontPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage1 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
                            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
                            break;
                        case R.id.layout_upload_image_camera_rp:
                            // Closes the document-type dialog that was left open while the camera
                            // ran.
                            dialog.dismiss();
                            // The label shows the slot's saved document type; it falls back to the
                            // default text when none is saved or when the saved value is the
                            // placeholder "Please select".
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_12, "Take a photo of Document").equalsIgnoreCase("Please select"))
                                tv_doc_type_1.setText("Take a photo of Document");
                            else tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_12, "Take a photo of Document"));
                            // getBitmapCo decodes the file twice, once for the thumbnail and once
                            // for the Base64 string kept for saving.
                            binding.uploadBackPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage2 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
                            break;
                        case R.id.layout_upload_image_camera_rp3:
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_22, "Take a photo of Document").equalsIgnoreCase("Please select"))
                                tv_doc_type_2.setText("Take a photo of Document");
                            else tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_22, "Take a photo of Document"));
                            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage3 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
                            break;
                        case R.id.layout_upload_image_camera_rp4:
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_32, "Take a photo of Document").equalsIgnoreCase("Please select"))
                                tv_doc_type3.setText("Take a photo of Document");
                            else tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_32, "Take a photo of Document"));
                            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage4 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + currentClickedCamera);
                    }

                } catch (Exception ignored) {
                    Toast.makeText(this, "Unable to load the photo. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
        break;
    }
}

private void verifyScannedVin(String vin) {
    switch (vin.length()) {
        case 17:
            binding.tvVin.setText(vin.toString());
            pref.setVinNo_2(vin);
            Toast.makeText(TandRReceipt2.this, "Product scanned successfully", Toast.LENGTH_LONG).show();
            break;
        case 18:
            // Some scanners prefix the VIN with 'I'
            char char0 = vin.charAt(0);
            if (char0 == 'i' || char0 == 'I') {
                String substr = vin.substring(1);
                binding.tvVin.setText(substr.toString());
                pref.setVinNo_2(substr.toString());
                Toast.makeText(TandRReceipt2.this, "Product scanned successfully", Toast.LENGTH_LONG).show();
            } else {
                Log.e(TAG, "vinBBBBB " + vin);
            }
            break;
        default:
            Log.e(TAG, "vinCCCCC " + vin);
    }
}


/**
 * Decodes and compresses the captured file, then resizes it to the screen size in the image's own
 * orientation. So on a 1080 by 2400 screen a portrait image is passed (1080, 2400) and a
 * landscape one (2400, 1080).
 */
private Bitmap getBitmapCo(String Path) {

    Bitmap compressImage = Util.compressBitmapToBitmp(Util.decodeFile(Path));

    int width = compressImage.getWidth();
    int height = compressImage.getHeight();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenHeight = dm.heightPixels;
    int screenWidth = dm.widthPixels;

    // A square image, whose height equals its width, takes the second branch and is passed
    // (screenHeight, screenWidth).
    return (height > width ? Util.BITMAP_RESIZER(compressImage, screenWidth, screenHeight) : Util.BITMAP_RESIZER(compressImage, screenHeight, screenWidth));

}

/**
 * Refills the form from the draft that onPause saved. The four text fields are always set. Each
 * photo slot is restored only when its saved Base64 is non-empty: it switches to preview mode,
 * decodes the thumbnail and puts the string back into its stringImage field so later saves and
 * checks see it.
 */
private void updateUIFromPref() {

    binding.tvVin.setText(pref.getVinNo_2());
    binding.edReceiptNumber.setText(pref.getReceiptAmt_2());
    binding.edPlate.setText(pref.getPlateNo_2());
    binding.edPlateExDtPicker.setText(pref.getPlateExp_2());

    if (!pref.getImage1_2().equalsIgnoreCase("")) {
        binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
        binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
        binding.uploadFrontPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage1_2()));
        stringImage1 = pref.getImage1_2();
    }

    if (!pref.getImage2_2().equalsIgnoreCase("")) {
        binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
        binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
        binding.uploadBackPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage2_2()));
        stringImage2 = pref.getImage2_2();

        // Because a default text is passed, the label gets either the saved document type or that
        // default.
        if(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_12, "Take a photo of Document") != null)
            tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_12, "Take a photo of Document"));
    }

    if (!pref.getImage3_2().equalsIgnoreCase("")) {
        binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
        binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
        binding.uploadBackPhotoCameraShowRp3.setImageBitmap(Util.base64ToBitmap(pref.getImage3_2()));
        stringImage3 = pref.getImage3_2();

        if(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_22, "Take a photo of Document") != null)
            tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_22, "Take a photo of Document"));
    }

    if (!pref.getImage4_2().equalsIgnoreCase("")) {
        binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
        binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
        binding.uploadBackPhotoCameraShowRp4.setImageBitmap(Util.base64ToBitmap(pref.getImage4_2()));
        stringImage4 = pref.getImage4_2();

        if(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_32, "Take a photo of Document") != null)
            tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_32, "Take a photo of Document"));
    }

}


/**
 * With finishCode 0 the whole form, photos included, is written to the draft keys and also offered
 * to TR2 through getMainDataFromJsonObject. This keeps the form when the user leaves for the
 * camera, the scanner or another screen. With finishCode 1, which only onDataLoad sets, the stored
 * data and the saved model are cleared instead.
 */
@Override
public void onPause() {
    super.onPause();
    Log.e("====", "=====");
    if (finishCode == 0) {
        pref.setVinNo_2(binding.tvVin.getText().toString());
        pref.setReceiptAmt_2(binding.edReceiptNumber.getText().toString());
        pref.setPlateNo_2(binding.edPlate.getText().toString());
        pref.setPlateExp_2(binding.edPlateExDtPicker.getText().toString());
        pref.setImage1_2(stringImage1);
        pref.setImage2_2(stringImage2);
        pref.setImage3_2(stringImage3);
        pref.setImage4_2(stringImage4);
        getMainDataFromJsonObject();
    } else {
        pref.clear();
        Prefs.with(getApplicationContext()).save("current_t_and_r", null);
    }
}

/**
 * Counts how many of the five receipt slots TR1 to TR5 hold a receipt. Gson returns null for null
 * or empty text, and such slots are skipped; with only TR1 and TR2 stored it returns 2.
 */
private int getTRCount() {
    ArrayList<Receipts> list = new ArrayList<>();
    Gson gson = new Gson();
    Receipts trj1 = gson.fromJson(pref.getTR1(), Receipts.class);
    Receipts trj2 = gson.fromJson(pref.getTR2(), Receipts.class);
    Receipts trj3 = gson.fromJson(pref.getTR3(), Receipts.class);
    Receipts trj4 = gson.fromJson(pref.getTR4(), Receipts.class);
    Receipts trj5 = gson.fromJson(pref.getTR5(), Receipts.class);

    if (trj1 != null) list.add(trj1);
    if (trj2 != null) list.add(trj2);
    if (trj3 != null) list.add(trj3);
    if (trj4 != null) list.add(trj4);
    if (trj5 != null) list.add(trj5);

    return list.size();
}


/**
 * Shows the given bitmap in a new title-less dialog built on each call.
 */
private void showImagDialog(Bitmap imageBitmap) {
    Dialog custom_dialog = new Dialog(this);
    custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    custom_dialog.setContentView(R.layout.preview_image_custom_dialog);
    ImageView preview_image = custom_dialog.findViewById(R.id.preview_image);
    preview_image.setImageBitmap(imageBitmap);
    custom_dialog.show();
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Clears the static handle only if it still points to this instance, so a newer instance that
    // has already replaced it keeps its handle.
    if (activityTR2 == this) {
        activityTR2 = null;
    }
}

/**
 * Default back handling; onPause then saves the draft, because finishCode is still 0 unless an
 * upload finished.
 */
@Override
public void onBackPressed() {
    super.onBackPressed();
}
}
