/*
 * Runs a receipt-entry screen for one form: a VIN typed into a dialog or returned by
 * ScannerActivity, a receipt amount, a plate number, a plate expiration date and up to four
 * photos. Photos are taken with CameraUtil. The chosen file path arrives in the static
 * selectedPath, and onActivityResult uses currentClickedCamera to decide which slot gets the
 * picture. Each photo is scaled, shown and kept as base64 in stringImage1 to stringImage4, and the
 * three document slots also store a document type in Prefs. Every onPause writes the draft to
 * SavePref and every onResume reads it back, so the draft survives trips to the camera, the
 * scanner or the next screen. Cancel wipes all of it and returns to the dashboard.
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
 * Implements the TandRDelgate callbacks. The activity is handed to the TandRViewModel built in
 * onCreate.
 */
public class TandRReceipt5 extends BaseActivity implements TandRDelgate {
    private TandrReceiptBinding binding;
    private TandRViewModel viewModel;
    private TandRFormModal modal;
    /**
     * Holds the message most recently chosen for an error dialog. checkFormData and the dialog
     * handlers set it just before calling throwError.
     */
    private String errorMessage;
    private String imagePath;
    private Uri photoUri;
    private boolean isRotate;
    /**
     * Filled by the date picker callback. month is stored 1-based, as it is displayed, not 0-based
     * as the picker reports it.
     */
    private int selectedYear, month, date;
    /**
     * The document-type dialog from showCustomDialog. It is left open while the camera runs, and
     * onActivityResult dismisses it through this field once a document-slot photo comes back.
     */
    Dialog dialog;
    LinearLayout img_back_scanner;
    EditText ed_plate_ex_dt_picker;
    TextView tv_doc_type_1, tv_doc_type_2, tv_doc_type3, tvVin;
    /**
     * View id of the camera slot tapped last. onActivityResult switches on it to route the
     * returned photo, so it must still hold that slot's id when the camera result arrives.
     */
    int currentClickedCamera;
    /**
     * Text typed for an "Other" document type, or the placeholder after an empty entry.
     */
    String selectedType = "Please Select";
    private static final String TAG = "TandRReceipt5";
    /**
     * Static file path of the photo being captured. The CameraHandler2 callback sets it before the
     * camera result returns, and getBitmapCo reads it in onActivityResult.
     */
    public static String selectedPath = "";
    /**
     * Draft store for this screen's values, bound to the activity in onCreate. Every getter and
     * setter used here carries the _5 suffix.
     */
    SavePref pref = new SavePref();
    /**
     * Base64 photo for the front slot. The empty string means no photo; checkFormData counts the
     * four fields and getReceiptsImages reads them in order 1 to 4.
     */
    String stringImage1 = "";
    /**
     * Base64 photo for the first document slot. Its type is kept under DOC_TYPE_15.
     */
    String stringImage2 = "";
    /**
     * Base64 photo for the second document slot. Its type is kept under DOC_TYPE_25.
     */
    String stringImage3 = "";
    /**
     * Base64 photo for the third document slot. Its type is kept under DOC_TYPE_35.
     */
    String stringImage4 = "";
    /**
     * Switches onPause between saving the draft (0) and clearing it (1). Only onDataLoad sets it
     * to 1.
     */
    int finishCode = 0;
    /**
     * Static reference to the live instance. onCreate sets it, and onDestroy clears it only while
     * it still points at this instance.
     */
    public static Activity activityTR5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is bound first, because every later lookup goes through binding.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tandr_receipt);
        viewModel = new TandRViewModel(this, this);
        activityTR5=this;
        pref.SavePref(TandRReceipt5.this);
        // A null result means no form is stored, as after Cancel or after an onPause that ran with
        // finishCode 1, since both write null to this key.
        if (Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class) != null) {
            this.modal = Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        } else {
            this.modal = new TandRFormModal();
        }
    }

    @Override
    protected void onResume() {
        // All listeners and view lookups run here rather than in onCreate, so they are applied
        // again on every resume. onActivityResult runs before onResume, so a photo just captured
        // is already in its stringImage field when updateUIFromPref runs at the end.
        super.onResume();
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setText(getResources().getString(R.string.button_tandr_next));
        ((TextView) binding.includeHeader.findViewById(R.id.toolbar_heading)).setText(getResources().getString(R.string.heading_tandr_receipt));
        ((ImageView) binding.includeHeader.findViewById(R.id.img_logout)).setVisibility(View.GONE);
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setOnClickListener(this.submitListener);
        // setFilters replaces any filters set on the amount field, so DecimalDigitsInputFilter(9,
        // 2) becomes its only input filter.
        binding.edReceiptNumber.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        ed_plate_ex_dt_picker = findViewById(R.id.ed_plate_ex_dt_picker);
        ed_plate_ex_dt_picker.setOnClickListener(this.datePickerListener);
        // The secondary button is relabelled Cancel and opens the reset confirmation in
        // pageButtonListener.
        page_button = findViewById(R.id.page_button_);
        page_button.setText("Cancel");
        page_button.setOnClickListener(this.pageButtonListener);
        tv_doc_type_1 = findViewById(R.id.tv_doc_type_1);
        tv_doc_type_2 = findViewById(R.id.tv_doc_type_2);
        tv_doc_type3 = findViewById(R.id.tv_doc_type_3);
        tvVin = findViewById(R.id.tvVin);
        ((LinearLayout) binding.layoutUploadImageCameraFp.findViewById(R.id.layout_upload_image_camera_fp)).setOnClickListener(this.cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp.findViewById(R.id.layout_upload_image_camera_rp)).setOnClickListener(this.cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp3.findViewById(R.id.layout_upload_image_camera_rp3)).setOnClickListener(this.cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp4.findViewById(R.id.layout_upload_image_camera_rp4)).setOnClickListener(this.cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadFrontPhotoPreview.findViewById(R.id.layout_upload_front_photo_preview)).setOnClickListener(this.deleteListener);
        ((LinearLayout) binding.layoutUploadBackPhotoPreview.findViewById(R.id.layout_upload_back_photo_preview)).setOnClickListener(this.deleteListener);
        ((LinearLayout) binding.layoutUploadBackPhotoPreviewRp3.findViewById(R.id.layout_upload_back_photo_preview_rp3)).setOnClickListener(this.deleteListener);
        ((LinearLayout) binding.layoutUploadBackPhotoPreviewRp4.findViewById(R.id.layout_upload_back_photo_preview_rp4)).setOnClickListener(this.deleteListener);
        ((TextView) binding.txtAddReceipt.findViewById(R.id.txtAddReceipt)).setVisibility(View.GONE);
        // Tapping a preview opens it large. The cast works because setImageBitmap gives the
        // ImageView a BitmapDrawable.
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
        ((ImageView) binding.includeHeader.findViewById(R.id.img_back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Keeps the VIN edit field in upper case as the user types.
        binding.edVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int
                    before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Text is rewritten only when it holds lowercase letters. setText fires
                // afterTextChanged again, but then the text already equals its upper-case form, so
                // it stops after one extra pass; for example, "abc" becomes "ABC" and the second
                // call changes nothing.
                if (!temp.equals(temp.toUpperCase())) {
                    String cap = temp.toUpperCase();
                    binding.edVin.setText(cap);
                    binding.edVin.setSelection(binding.edVin.length()); // keep the cursor at the end after replacing the text
                }
            }
        });
        // The scan icon opens ScannerActivity with request code 200, which onActivityResult
        // handles.
        img_back_scanner = findViewById(R.id.li_img_scan);
        img_back_scanner.setOnClickListener(this.scannerListener);

        // Runs after the tv_doc_type lookups above, because updateUIFromPref writes the stored
        // document types into those views.
        updateUIFromPref();

        // Tapping the VIN text opens the entry dialog, seeded with the VIN currently shown.
        tvVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnterVinDialog(tvVin.getText().toString());
            }
        });


    }

    /**
     * Shows a non-cancelable VIN dialog. OK writes the text to tvVin and the draft only when it is
     * exactly 17 characters long; otherwise an error is shown and the dialog stays open. Cancel
     * closes it and changes nothing.
     */
    private void showEnterVinDialog(String oldText) {
        Dialog dialog = new Dialog(TandRReceipt5.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_vin_number);
        EditText input = dialog.findViewById(R.id.et_enter_vin);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView ok = dialog.findViewById(R.id.tv_ok_);
        // The prompt text is shown as a hint instead of being filled in, so the user does not have
        // to delete it. A real VIN is filled in so it can be edited.
        if (oldText.equalsIgnoreCase("Enter or click icon to scan VIN"))
            input.setHint(oldText.toString());
        else input.setText(oldText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so any 17 characters are accepted.
                if (input.length() != 17) {
                    errorMessage = "Please enter 17 digit vin.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String vin) {
                        }
                    });
                } else {
                    binding.tvVin.setText(input.getText().toString());
                    pref.setVinNo_5(input.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for the type of the document in a slot before its photo is taken. documentType is the
     * slot's view id. Each spinner change is saved to that slot's DOC_TYPE key at once, so OK only
     * has to start the camera. The dialog stays open during capture and is closed in
     * onActivityResult.
     */
    private void showCustomDialog(int documentType) {
        dialog = new Dialog(TandRReceipt5.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_document_type);
        Spinner document_type = dialog.findViewById(R.id.sp_document_type);
        Log.d("Items<><>", " " + getResources().getStringArray(R.array.drop_down_documenttype));
        TextView okButton = dialog.findViewById(R.id.btn_ok);
        TextView cancelButton = dialog.findViewById(R.id.btn_cancel);
        document_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder entry is skipped, so it is never saved as a type.
                if (!document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    switch (documentType) {
                        case R.id.layout_upload_image_camera_rp:
                            // "Other" asks for free text in showOtherTypeDialog and saves that
                            // instead of the spinner value.
                            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(documentType);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_15, document_type.getSelectedItem().toString());
                            }
                            break;
                        case R.id.layout_upload_image_camera_rp3:
                            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(documentType);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_25, document_type.getSelectedItem().toString());
                            }
                            break;
                        case R.id.layout_upload_image_camera_rp4:
                            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(documentType);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_35, document_type.getSelectedItem().toString());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is checked again here because the listener above saves nothing while
                // the placeholder is selected.
                if (document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    errorMessage = "Please select the document type.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String text) {
                        }
                    });
                } else {
                    // The camera counts as enabled when the flag has never been stored, since the
                    // default is true.
                    if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil cUtil = new CameraUtil(TandRReceipt5.this);
                        cUtil.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String path) {
                                // The path is kept in the static field so onActivityResult can
                                // load the file once the capture finishes.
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
     * Shows a non-cancelable dialog whose only button is OK. It closes only once some text is
     * entered, and that text is stored as the document type for the slot given by documentType.
     */
    private void showOtherTypeDialog(int documentType) {
        Dialog dialog = new Dialog(TandRReceipt5.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_other_doc_type);
        EditText input = dialog.findViewById(R.id.rt_other_type);
        dialog.show();
        TextView ok = dialog.findViewById(R.id.tv_ok_);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input resets selectedType to the placeholder and shows an error, leaving
                // the dialog open for another try.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    selectedType = "Please select";
                    errorMessage = "Please enter the type of document.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String vin) {
                            selectedType = "Please select";
                        }
                    });
                } else {
                    selectedType = input.getText().toString();
                    switch (documentType) {
                        case R.id.layout_upload_image_camera_rp:
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_15, selectedType);
                            break;
                        case R.id.layout_upload_image_camera_rp3:
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_25, selectedType);
                            break;
                        case R.id.layout_upload_image_camera_rp4:
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_35, selectedType);
                            break;
                    }
                    dialog.dismiss();
                }
            }
        });


    }


    /**
     * After a YES, discards the whole form: the SavePref draft values, the stored form object, and
     * every DOC_TYPE key from DOC_TYPE_1 to DOC_TYPE_35, not only the three this screen writes. It
     * then clears the views and opens the dashboard with the "screen_" extra set to "1".
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.tandr_dialog), "YES", "NO", new ConfirmDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    try {
                        pref.setVinNo_5(null);
                        pref.setReceiptAmt_5(null);
                        pref.setPlateNo_5(null);
                        pref.setPlateExp_5(null);
                        pref.setImage1_5(null);
                        pref.setImage2_5(null);
                        pref.setImage3_5(null);
                        pref.setImage4_5(null);
                        // clear() runs after the individual setters set each value to null.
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

                        // The views must be emptied here because onPause still runs with
                        // finishCode 0 as the dashboard comes forward, and it writes the view
                        // contents back into pref. With empty fields it stores empty strings and
                        // skips the JSON in getMainDataFromJsonObject.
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
                        Intent intent = new Intent(TandRReceipt5.this, DashBoardActivity.class);
                        intent.putExtra("screen_", "1");
                        startActivity(intent);
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, so Back from the dashboard does not return to
                        // the form.
                        finishAffinity();
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNegtiveButtonClick() {
                }
            });

        }
    };

    /**
     * Opens the scanner only when the camera flag allows it; otherwise it shows the camera error.
     */
    View.OnClickListener scannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                Util.moveToNextWithRequestCode(TandRReceipt5.this, ScannerActivity.class, 200);
            } else {
                throwError(getResources().getString(R.string.camera_error), false);
            }
        }
    };

    /**
     * The front slot opens the camera directly. Each document slot first opens the type dialog,
     * which starts the camera from its OK button.
     */
    View.OnClickListener cameraLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is stored before the switch, so currentClickedCamera holds the tapped view's
            // id even for a view not listed in the cases.
            currentClickedCamera = v.getId();
            switch (v.getId()) {
                case R.id.layout_upload_image_camera_fp:
                    currentClickedCamera = R.id.layout_upload_image_camera_fp;
                    if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil cUtil = new CameraUtil(TandRReceipt5.this);
                        cUtil.startCamera2(new CameraHandler2() {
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
     * Opens TandRValidation without checking the form here. As that screen comes forward, this
     * activity's onPause writes the current values to SavePref.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "submitListener");
            startActivity(new Intent(TandRReceipt5.this, TandRValidation.class));
        }

    };
    /**
     * Returns a slot to its camera button, removes its image and sets its stringImage field to the
     * empty string, so the slot counts as empty in checkFormData and getReceiptsImages. Document
     * slots also reset their label and store null under their DOC_TYPE key; the front slot has no
     * type.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_15, null);
                    stringImage2 = "";
                    break;

                case R.id.layout_upload_back_photo_preview_rp3:
                    binding.layoutUploadImageCameraRp3.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp3.setImageBitmap(null);
                    tv_doc_type_2.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_25, null);
                    stringImage3 = "";
                    break;

                case R.id.layout_upload_back_photo_preview_rp4:
                    binding.layoutUploadImageCameraRp4.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp4.setImageBitmap(null);
                    tv_doc_type3.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_35, null);
                    stringImage4 = "";
                    break;
            }
        }
    };

    /**
     * Checks the VIN edit field first: an empty VIN skips the VIN check, while a non-empty one
     * must be exactly 17 characters. The remaining checks come from checkFormData. Only failures
     * are reported, and a valid form shows nothing here.
     */
    View.OnClickListener receiptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (binding.edVin.getText().toString().length() > 0) {
                if (binding.edVin.getText().toString().length() == 17) {
                    if (!checkFormData()) {
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String text) {

                            }
                        });
                    }
                } else {
                    errorMessage = "Vin number must be 17 digits only";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String text) {

                        }
                    });
                }
            } else {
                if (!checkFormData()) {
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String text) {

                        }
                    });
                }
            }


        }
    };


    /**
     * Only the plate-expiration field opens the date picker.
     */
    View.OnClickListener datePickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ed_plate_ex_dt_picker:
                    showDatePicker(R.id.ed_plate_ex_dt_picker);
                    break;
            }

        }
    };


    /**
     * Builds a Receipts record of type "5" from the views and photos. The record is serialized
     * with Gson into pref.setTR5 only when the amount, plate and expiration are non-empty and at
     * least one photo exists. In any other case nothing is written, and any JSON already stored
     * stays as it was.
     */
    private void getMainDataFromJsonObject() {
        Receipts receiptsObject = new Receipts();

        receiptsObject.setVinNo(binding.tvVin.getText().toString());
        receiptsObject.setReceiptAmount(binding.edReceiptNumber.getText().toString());
        receiptsObject.setPlateNo(binding.edPlate.getText().toString());
        receiptsObject.setPlateExpiration(binding.edPlateExDtPicker.getText().toString());
        // Photo entries are added to the list the new Receipts object returns from
        // getReceiptImages.
        receiptsObject.setReceiptImages(getReceiptsImages(receiptsObject));
        receiptsObject.setReceiptType("5");

        if (binding.edReceiptNumber.getText().toString().length() > 0 &&
                binding.edPlate.getText().toString().length() > 0 &&
                binding.edPlateExDtPicker.getText().toString().length() > 0) {
            // The list only counts the filled slots; for example, slots 2 and 4 filled gives a
            // size of 2, which passes the check below.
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
            if (image.size() >= 1) {
                Gson gson = new Gson();
                String json = gson.toJson(receiptsObject);
                pref.setTR5(json);
                Log.e(TAG, "json11 " + json);
            }

        }

    }


    /**
     * Appends one ReceiptImages entry for each filled slot to the list taken from the given
     * Receipts, in slot order 1 to 4, and returns that list. The front photo gets an empty
     * document type. Each document photo gets its stored type, or the empty string when none is
     * stored. For example, with only slots 1 and 3 filled, the list gets two entries: the front
     * photo, then the slot 3 photo typed from DOC_TYPE_25.
     */
    private ArrayList<ReceiptImages> getReceiptsImages(Receipts returnVehicleByDocVin) {
        ArrayList<ReceiptImages> listImages = returnVehicleByDocVin.getReceiptImages();
        ReceiptImages object = new ReceiptImages();
        if (!stringImage1.equalsIgnoreCase("")) {
            object.setReceiptImage(stringImage1);
            object.setDocumentType("");
            listImages.add(object);
        }
        ReceiptImages object2 = new ReceiptImages();
        if (!stringImage2.equalsIgnoreCase("")) {
            object2.setReceiptImage(stringImage2);
            object2.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_15, ""));
            listImages.add(object2);
        }
        ReceiptImages object3 = new ReceiptImages();
        if (!stringImage3.equalsIgnoreCase("")) {
            object3.setReceiptImage(stringImage3);
            object3.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_25, ""));
            listImages.add(object3);
        }
        ReceiptImages object4 = new ReceiptImages();
        if (!stringImage4.equalsIgnoreCase("")) {
            object4.setReceiptImage(stringImage4);
            object4.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_35, ""));
            listImages.add(object4);
        }

        return listImages;
    }

    /**
     * Opens the date picker for the plate expiration field and writes the chosen date into it. The
     * picker opens on today's date unless the field already holds a month-day-year value.
     */
    private void showDatePicker(int type) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        EditText temp = null;

        temp = ed_plate_ex_dt_picker;

        // Open the picker on the date already entered (MM-dd-yyyy), if any
        try {
            // The first part is the 1-based month and the picker wants 0-based, so a first part of
            // 12 gives mMonth 11.
            if (temp.getText().toString().length() > 0) {
                String strDate = temp.getText().toString();
                String[] dateSplit = strDate.split("-");
                // split returns at least one element for non-empty text, so a value without two
                // dashes throws at the index access, and the catch below keeps whatever was parsed
                // before the failure.
                if (dateSplit.length > 0) {
                    mMonth = Integer.parseInt(dateSplit[0]) - 1;
                    mDay = Integer.parseInt(dateSplit[1]);
                    mYear = Integer.parseInt(dateSplit[2]);
                }
            }
        } catch (Exception e) {
        }
        DatePickerFragmentDialog dialog = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
                                                                                   @Override
                                                                                   public void onDateSet(DatePickerFragmentDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                                                                                       // The picker reports a 0-based month, so 1 is added
                                                                                       // before storing and displaying it.
                                                                                       month = monthOfYear + 1;
                                                                                       selectedYear = year;
                                                                                       date = dayOfMonth;
                                                                                       EditText temp = null;

                                                                                       temp = ed_plate_ex_dt_picker;
                                                                                       final Calendar calendarSelected1 = Calendar.getInstance();
                                                                                       calendarSelected1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                                       calendarSelected1.set(Calendar.MONTH, monthOfYear);
                                                                                       calendarSelected1.set(Calendar.YEAR, year);

                                                                                       Log.e(TAG, "calendarSelected1OLD " + calendarSelected1.getTime());
                                                                                       Log.e(TAG, "calendarSelectedgetTimeInMillisOLD " + calendarSelected1.getTimeInMillis());

                                                                                       Calendar cal = Calendar.getInstance();

                                                                                       Log.e(TAG, "calendarSelected1New " + cal.getTime());
                                                                                       Log.e(TAG, "calendarSelectedgetTimeInMillisNew " + cal.getTimeInMillis());
                                                                                       // Written as month-day-year without zero padding,
                                                                                       // the same dash-separated order the parser above
                                                                                       // reads back.
                                                                                       temp.setText(month + "-" + dayOfMonth + "-" + year);


                                                                                   }
                                                                               }, mYear, mMonth, mDay
        );

        // Fixed accent colour for the picker, parsed from a hex string.
        int color = Color.parseColor("#F7801A");
        dialog.setAccentColor(color);
        dialog.show(getSupportFragmentManager(), "tag");
    }


    /**
     * Validates the amount, plate, expiration and photo count, returning true only when all pass.
     * The VIN is not checked here.
     */
    private boolean checkFormData() {
        boolean valid = false;
        int imageLength = 0;
        if (stringImage1.length() != 0) {
            imageLength += 1;
        }
        if (stringImage2.length() != 0) {
            imageLength += 1;
        }
        if (stringImage3.length() != 0) {
            imageLength += 1;
        }
        if (stringImage4.length() != 0) {
            imageLength += 1;
        }
        // Checks run in this order, and only the first failure's message is kept in errorMessage.
        // A non-numeric amount such as "." counts as zero. An amount that parses to zero, such
        // as "0.00", is rejected.
        if (binding.edReceiptNumber.getText().toString().length() == 0) {
            errorMessage = "Please enter receipt amount";
        } else if ((Util.parseAmount(binding.edReceiptNumber.getText().toString())) == 0) {
            errorMessage = "Please enter valid receipt amount";
        } else if (binding.edPlate.getText().toString().length() == 0) {
            errorMessage = "Please enter plate number";
        } else if (binding.edPlateExDtPicker.getText().toString().length() == 0) {
            errorMessage = "Please enter plate expiration";
        } else if (imageLength < 1) {
            errorMessage = "Please capture at least one receipt image";
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Reached on success. finishCode becomes 1 so that the onPause triggered by opening the
     * dashboard clears the draft instead of saving it again.
     */
    @Override
    public void onDataLoad() {
        finishCode = 1;

        throwError("Uploaded success", new DialogListener() {
            @Override
            public void onDialogClick(String text) {
                Intent intent = new Intent(TandRReceipt5.this, DashBoardActivity.class);
                startActivity(intent);
                finishAffinity();
                finish();
            }
        });
    }


    /**
     * Shows the message from the delegate in an error dialog; dismissing it does nothing more.
     */
    @Override
    public void onError(String message) {
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String text) {

            }
        });
    }

    @Override
    public void updateToolBar() {

    }

    @Override
    public void onLocalSave() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records that a configuration change reached this instance.
        isRotate = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two results are handled here: request code 200 from the scanner, and
        // CameraUtil.CAMERA_REQUEST from a photo capture.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // The scanner sends the VIN back in the "vin" extra, and verifyScannedVin decides
                // whether to accept it.
                String vin = data.getStringExtra("vin");
                Log.e(TAG, "vinAAAA " + vin);
                verifyScannedVin(vin);
            } else if (resultCode == RESULT_CANCELED) {
                Log.e(TAG, "vinBBBBB ");
                // On a cancelled scan, the dialog for typing the VIN by hand opens unless the
                // scanner returned a false flag.
                if (data.getBooleanExtra(Util.showVinInputDialog, true)) {
                    showAlertWithEditText(getResources().getString(R.string.enter_vin_message), new DialogListener() {
                        @Override
                        public void onDialogClick(String vin) {
                            // The same exactly-17-character rule used in showEnterVinDialog
                            // applies here.
                            if (vin.length() != 17) {
                                errorMessage = "Please enter 17 digit vin.";
                                throwError(errorMessage, new DialogListener() {
                                    @Override
                                    public void onDialogClick(String vin) {
                                    }
                                });
                            } else {
                                binding.tvVin.setText(vin);
                                pref.setVinNo_5(vin);
                            }
                        }
                    });
                }
            }
        } else if (requestCode == CameraUtil.CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                switch (currentClickedCamera) {
                    case R.id.layout_upload_image_camera_fp:
                        // getBitmapCo decodes and scales the file at selectedPath separately for
                        // the preview and for the base64 string.
                        binding.uploadFrontPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage1 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
                        binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
                        break;
                    case R.id.layout_upload_image_camera_rp:
                        // Closes the type dialog that showCustomDialog left open during the
                        // capture.
                        dialog.dismiss();
                        // The placeholder is never shown as a label. An unset type shows the
                        // default text.
                        if(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_15,"Take a photo of Document").equalsIgnoreCase("Please select")){
                            tv_doc_type_1.setText("Take a photo of Document");
                        }else {
                            tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_15, "Take a photo of Document"));
                        }
                        // The slot swaps its camera button for the preview, and stringImage2 now
                        // counts as a captured photo.
                        binding.uploadBackPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage2 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
                        binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
                        break;
                    case R.id.layout_upload_image_camera_rp3:
                        dialog.dismiss();
                        if(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_25,"Take a photo of Document").equalsIgnoreCase("Please select")){
                            tv_doc_type_2.setText("Take a photo of Document");
                        }else {
                            tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_25, "Take a photo of Document"));
                        }
                        binding.uploadBackPhotoCameraShowRp3.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage3 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
                        binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
                        break;
                    case R.id.layout_upload_image_camera_rp4:
                        dialog.dismiss();
                        if(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_35,"Take a photo of Document").equalsIgnoreCase("Please select")){
                            tv_doc_type3.setText("Take a photo of Document");
                        }else {
                            tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_35, "Take a photo of Document"));
                        }
                        binding.uploadBackPhotoCameraShowRp4.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage4 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
                        binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
                        break;
                    // An id outside the four slots throws, and the catch below reports it in an
                    // error dialog.
                    default:
                        // The message includes the unknown id.
                        throw new IllegalStateException("Unexpected value: " + currentClickedCamera);
                }
            } catch (Exception e) {
                // Any failure while loading or encoding the photo ends here, and the slot is left
                // as far as the switch had got.
                Log.e(TAG, "Captured photo could not be loaded", e);
                errorMessage = "Unable to load the captured photo. Please try again.";
                throwError(errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String text) {
                    }
                });
            }

        }
    }

    /**
     * Accepts a scanned VIN of exactly 17 characters, or 18 characters when the first is an 'i' or
     * 'I', which is dropped. Any other result is only logged and the shown VIN stays as it was.
     * For example, "IABCDEFGHJKLMNPRST" (18 characters) becomes "ABCDEFGHJKLMNPRST".
     */
    private void verifyScannedVin(String vin) {
        switch (vin.length()) {
            case 17:
                binding.tvVin.setText(vin);
                pref.setVinNo_5(vin);
                Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
                break;
            case 18:
                // Some scanners prefix the VIN with an 'I'
                char c = vin.charAt(0);
                if (c == 'i' || c == 'I') {
                    vin = vin.substring(1);
                    binding.tvVin.setText(vin);
                    pref.setVinNo_5(vin.toString());
                    Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
                } else {
                    Log.e(TAG, "vinBBBBB " + vin);
                }
                break;

            default:
                Log.e(TAG, "vinCCCCC " + vin);

        }
    }

    /**
     * Loads the photo at path, compresses it with Util.compressBitmapToBitmp, then resizes it to
     * the screen size oriented to match the image. A portrait image, taller than wide, is passed
     * the screen width then height; a landscape or square image gets them swapped. For example, on
     * a 1080×2340 screen a portrait photo gets (1080, 2340) and a landscape one (2340, 1080).
     */
    private Bitmap getBitmapCo(String path) {
        Bitmap bitmap = Util.compressBitmapToBitmp(Util.decodeFile(path));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        return height > width ? Util.BITMAP_RESIZER(bitmap, screenWidth, screenHeight) : Util.BITMAP_RESIZER(bitmap, screenHeight, screenWidth);
    }

    /**
     * Copies the saved draft into the views. The four text fields are always overwritten. A photo
     * slot is restored only when its saved image is non-empty, so a slot filled by
     * onActivityResult just before this call keeps its new photo.
     */
    private void updateUIFromPref() {
        binding.tvVin.setText(pref.getVinNo_5());
        binding.edReceiptNumber.setText(pref.getReceiptAmt_5());
        binding.edPlate.setText(pref.getPlateNo_5());
        binding.edPlateExDtPicker.setText(pref.getPlateExp_5());

        // The image getters must return non-null strings, because their results are compared
        // directly.
        if (!pref.getImage1_5().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadFrontPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage1_5()));
            stringImage1 = pref.getImage1_5();
        }

        if (!pref.getImage2_5().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage2_5()));
            stringImage2 = pref.getImage2_5();

            // A document slot's label shows its stored type, or the default text when no type is
            // stored.
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_15, "Take a photo of Document") != null) {
                tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_15, "Take a photo of Document"));
            }
        }

        if (!pref.getImage3_5().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(Util.base64ToBitmap(pref.getImage3_5()));
            stringImage3 = pref.getImage3_5();

            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_25, "Take a photo of Document") != null) {
                tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_25, "Take a photo of Document"));
            }
        }
        if (!pref.getImage4_5().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(Util.base64ToBitmap(pref.getImage4_5()));
            stringImage4 = pref.getImage4_5();

            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_35, "Take a photo of Document") != null) {
                tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_35, "Take a photo of Document"));
            }


        }

    }

    @Override
    public void onPause() {
        // Runs every time the screen leaves the foreground, including camera, scanner and
        // validation launches. This is what keeps the draft across those trips.
        super.onPause();
        Log.e("====", "=====");
        if (finishCode == 0) {
            // With finishCode 0, the views and photos are written to SavePref and the receipt JSON
            // is rebuilt when complete. After onDataLoad, the draft and the stored form object are
            // cleared instead.
            pref.setVinNo_5(binding.tvVin.getText().toString());
            pref.setReceiptAmt_5(binding.edReceiptNumber.getText().toString());
            pref.setPlateNo_5(binding.edPlate.getText().toString());
            pref.setPlateExp_5(binding.edPlateExDtPicker.getText().toString());
            pref.setImage1_5(stringImage1);
            pref.setImage2_5(stringImage2);
            pref.setImage3_5(stringImage3);
            pref.setImage4_5(stringImage4);
            getMainDataFromJsonObject();
        } else {
            pref.clear();
            Prefs.with(getApplicationContext()).save("current_t_and_r", null);
        }
    }

    /**
     * Shows a bitmap large in a plain, untitled dialog, which closes by the usual back or outside
     * tap.
     */
    private void showImagDialog(Bitmap bitmap) {
        Dialog dialog = new Dialog(TandRReceipt5.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ImageView imageView = dialog.findViewById(R.id.preview_image);
        imageView.setImageBitmap(bitmap);
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points here, so a newer instance that
        // has already replaced it is not removed.
        if (activityTR5 == this) {
            activityTR5 = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves through the default back handling. onPause still saves the draft as the activity
        // leaves.
        super.onBackPressed();
    }


}
