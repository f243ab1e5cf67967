/*
 * Runs one receipt form of a multi-step flow, kept as receipt type "4": a 17-character VIN, a
 * receipt amount, a plate number, a plate expiration date, and up to four photos (a front photo
 * plus three document photos, each tagged with a document type). onResume wires every listener and
 * then refills the form from the SavePref draft fields ending in _4 and the DOC_TYPE_14/24/34
 * prefs. onPause writes the form back to those same fields. When the amount, plate, expiry and at
 * least one photo are present, onPause also stores the form as Receipts JSON through setTR4. A
 * photo request records the tapped slot's view id in currentClickedCamera before the camera
 * starts, and onActivityResult uses that id to decide which preview and base64 string receive the
 * picture. VIN scanning uses request code 200, and cancelling from the second button clears the
 * whole draft and returns to the dashboard.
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
 * Receives TandRDelgate callbacks, because onCreate passes this activity to TandRViewModel as both
 * constructor arguments; onDataLoad and onError are the callbacks with visible effects here.
 */
public class TandRReceipt4 extends BaseActivity implements TandRDelgate {
    private TandRFormModal modal ;
    private static final String TAG = "TandRReceipt3";
    private TandrReceiptBinding binding;
    private Uri photoUri;
    private String imagePath;
    private TandRViewModel viewModel;
    private boolean isRotate;
    /**
     * A single message slot shared by all validation paths: checkFormData and the dialog handlers
     * write into it just before passing it to throwError. checkFormData does not clear it on
     * success.
     */
    private String errorMessage;
    private int date;
    private int month;
    private int selectedYear;
    /**
     * The view id of the photo slot tapped last. It must be set before the camera starts, because
     * onActivityResult switches on it to route the picture to the matching preview, base64 field
     * and type label.
     */
    int currentClickedCamera;
    /**
     * Holds the document-type dialog from showCustomDialog. It stays open while the camera runs,
     * and onActivityResult dismisses it through this field after a document photo arrives.
     */
    Dialog dialog;
    LinearLayout img_back_scanner;
    /**
     * The file path reported by CameraUtil through onCameraStart2, which getBitmapCo decodes after
     * the camera returns. Because it is static, every instance of this class shares one value.
     */
    public static String selectedPath = "";
    String selectedType = "Please Select";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at that instance.
     */
    public static Activity activityTR4;
    EditText ed_plate_ex_dt_picker;
    SavePref pref = new SavePref();
    /**
     * Base64 photos for the four slots, in the order front, then document slots 2, 3 and 4, which
     * pair with DOC_TYPE_14, _24 and _34. An empty string means the slot has no photo, and every
     * check in the class tests for that empty value.
     */
    String stringImage1 = "", stringImage2 = "", stringImage3 = "", stringImage4 = "";
    /**
     * Stays 0 while the form is being edited. onDataLoad sets it to 1, which makes onPause clear
     * the stored draft instead of saving it.
     */
    int finishCode = 0;
    TextView tv_doc_type_1,tvVin, tv_doc_type_2,tv_doc_type3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created first because everything below and in onResume reaches views
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.tandr_receipt);
        // Both constructor arguments are this activity, so the view model can use it as a context
        // and as the TandRDelgate that receives onDataLoad and onError.
        viewModel = new TandRViewModel(this, this);
        activityTR4 = this;
        pref.SavePref(this);

        // Reads the stored model under "current_t_and_r" and falls back to a fresh TandRFormModal
        // when nothing is stored; the key is read twice, once for the null test and once for the
        // value.
        if(Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class)!=null) {
            modal = Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        }
        else {
            modal = new TandRFormModal();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setText(getResources().getString(R.string.button_tandr_next));
        ((TextView) binding.includeHeader.findViewById(R.id.toolbar_heading)).setText(getResources().getString(R.string.heading_tandr_receipt));
        ((ImageView)binding.includeHeader.findViewById(R.id.img_logout)).setVisibility(View.GONE);
        // The main page button only opens TandRValidation through submitListener; it runs no form
        // checks on this screen.
        TextView tvSwipe = ((TextView) binding.includeButton.findViewById(R.id.page_button));
        tvSwipe.setOnClickListener(submitListener);
        // The receipt amount field gets a DecimalDigitsInputFilter built with 9 and 2;
        // checkFormData separately rejects an amount that parses to zero.
        binding.edReceiptNumber.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9,2)});
        ed_plate_ex_dt_picker = findViewById(R.id.ed_plate_ex_dt_picker);
        ed_plate_ex_dt_picker.setOnClickListener(datePickerListener);
        // The second footer button is relabelled Cancel and opens the discard confirmation in
        // pageButtonListener.
        page_button = findViewById(R.id.page_button_);
        page_button.setText("Cancel");
        page_button.setOnClickListener(pageButtonListener);
        tv_doc_type_1 = findViewById(R.id.tv_doc_type_1);
        tv_doc_type_2 = findViewById(R.id.tv_doc_type_2);
        tv_doc_type3 = findViewById(R.id.tv_doc_type_3);
        tvVin = findViewById(R.id.tvVin);

        ((LinearLayout)binding.layoutUploadImageCameraFp.findViewById(R.id.layout_upload_image_camera_fp)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout)binding.layoutUploadImageCameraRp.findViewById(R.id.layout_upload_image_camera_rp)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout)binding.layoutUploadImageCameraRp3.findViewById(R.id.layout_upload_image_camera_rp3)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout)binding.layoutUploadImageCameraRp4.findViewById(R.id.layout_upload_image_camera_rp4)).setOnClickListener(cameraLayoutListener);

        ((LinearLayout)binding.layoutUploadFrontPhotoPreview.findViewById(R.id.layout_upload_front_photo_preview)).setOnClickListener(deleteListener);
        ((LinearLayout)binding.layoutUploadBackPhotoPreview.findViewById(R.id.layout_upload_back_photo_preview)).setOnClickListener(deleteListener);
        ((LinearLayout)binding.layoutUploadBackPhotoPreviewRp3.findViewById(R.id.layout_upload_back_photo_preview_rp3)).setOnClickListener(deleteListener);
        ((LinearLayout)binding.layoutUploadBackPhotoPreviewRp4.findViewById(R.id.layout_upload_back_photo_preview_rp4)).setOnClickListener(deleteListener);

        // Tapping any of the four previews shows its current bitmap enlarged through
        // showImagDialog; each listener reads the drawable that the camera result or
        // updateUIFromPref placed in the view.
        binding.uploadBackPhotoCameraShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable drawable = (BitmapDrawable) binding.uploadBackPhotoCameraShow.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                showImagDialog(bitmap);
            }
        });
        binding.uploadBackPhotoCameraShowRp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable drawable = (BitmapDrawable) binding.uploadBackPhotoCameraShowRp3.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                showImagDialog(bitmap);
            }
        });
        binding.uploadBackPhotoCameraShowRp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable drawable = (BitmapDrawable) binding.uploadBackPhotoCameraShowRp4.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                showImagDialog(bitmap);
            }
        });
        binding.uploadFrontPhotoCameraShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable drawable = (BitmapDrawable) binding.uploadFrontPhotoCameraShow.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                showImagDialog(bitmap);
            }
        });
        ((TextView) binding.txtAddReceipt.findViewById(R.id.txtAddReceipt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editable VIN field is checked only when it is non-empty, and then it must be
                // exactly 17 characters: an empty field goes straight to checkFormData, while 16
                // characters show the 17-digit error without running checkFormData.
                if (binding.edVin.getText().toString().length()>0){
                    if (binding.edVin.getText().toString().length() == 17){
                        // On success the next receipt screen opens on top without finishing this
                        // one. Its onPause then saves the draft as usual.
                        if (checkFormData()) {
                            startActivity(new Intent(TandRReceipt4.this, TandRReceipt5.class));
                        } else {
                            throwError(errorMessage, new DialogListener() {
                                @Override
                                public void onDialogClick(String value) {

                                }
                            });

                        }
                    }else{
                        errorMessage = "Vin number must be 17 digits only";
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String value) {

                            }
                        });
                    }
                }else {
                    if (checkFormData()) {
                        startActivity(new Intent(TandRReceipt4.this, TandRReceipt5.class));
                    } else {
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String value) {

                            }
                        });

                    }
                }



            }
        });
        ((ImageView) binding.includeHeader.findViewById(R.id.img_back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Forces the typed VIN to upper case as the user types.
        binding.edVin.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // The rewrite happens only when the text differs from its upper-case form. setText
                // triggers afterTextChanged again, and on that second pass the text already
                // matches, so the watcher stops instead of looping.
                if (!text.equals(text.toUpperCase())) {
                    // String not in caps
                    String capitalizedText = text.toUpperCase(); // Capitalize
                    // Set text again and set cursor
                    binding.edVin.setText(capitalizedText);
                    // setText resets the cursor, so it is moved to the end to let typing continue
                    // after the last character.
                    binding.edVin.setSelection(binding.edVin.length());
                }
            }
        });
        // The scan area opens the VIN scanner, whose result comes back to onActivityResult under
        // request code 200.
        img_back_scanner = findViewById(R.id.li_img_scan);
        img_back_scanner.setOnClickListener(scannerListener);

        // This must run after the tv_doc_type views are looked up above, because it writes the
        // stored document types into those labels.
        updateUIFromPref();
        // Tapping the VIN label opens the manual entry dialog, prefilled with the label's current
        // text.
        tvVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterVinDialog(tvVin.getText().toString());
            }
        });
    }
    /**
     * Shows a non-cancelable dialog for typing a VIN. The dialog closes only through Cancel, or
     * through OK with exactly 17 characters, which also updates the label and the stored draft
     * VIN.
     */
    private void showEnterVinDialog(String existingVin) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_vin_number);

        EditText et = dialog.findViewById(R.id.et_enter_vin);

        // The buttons are wired after show(), which works because clicks can only arrive later on
        // the main thread.
        dialog.show();


        TextView btnCancel = dialog.findViewById(R.id.tv_cancel);
        TextView btnOk = dialog.findViewById(R.id.tv_ok_);
        // While the label still shows the scan prompt, that prompt becomes the hint rather than
        // editable text, so the user starts with an empty field.
        if(existingVin.equalsIgnoreCase("Enter or click icon to scan VIN")) {
            et.setHint(existingVin.toString());
        }else{
            et.setText(existingVin);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the character count is checked, so any 17 characters are accepted; on any
                // other length the error shows and the dialog stays open.
                if(et.length()!=17) {
                    errorMessage= "Please enter 17 digit vin.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {

                        }
                    });
                }else {
                    binding.tvVin.setText(et.getText().toString());
                    pref.setVinNo_4(et.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for a document type before a document photo is taken. The chosen type is saved as soon
     * as the spinner selection changes, and OK starts the camera only when a real type is
     * selected. The dialog is left open for onActivityResult to dismiss.
     */
    private void showCustomDialog(int currentClickedCamera) {
        // Stored in the field rather than a local so onActivityResult can dismiss it once the
        // photo arrives.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_document_type);


        Spinner document_type = dialog.findViewById(R.id.sp_document_type);
        Log.d("Items<><>", " " + getResources().getStringArray(R.array.drop_down_documenttype));
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        // A Spinner reports its initial selection too, so a "Please select" entry can also be
        // saved for the slot; onActivityResult maps that stored value back to the default label.
        document_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // selectedType changes only for a real choice, so a later return to "Please
                // select" leaves the previous choice in it.
                if (!document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    selectedType = document_type.getSelectedItem().toString();
                }
                // Only the three document slots appear here because the front photo starts the
                // camera without this dialog.
                switch (currentClickedCamera) {
                    case R.id.layout_upload_image_camera_rp: {
                        if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                            showOtherTypeDialog(currentClickedCamera);
                        } else {
                            Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_14, document_type.getSelectedItem().toString());
                        }
                    }
                    break;

                    case R.id.layout_upload_image_camera_rp3: {
                        if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                            showOtherTypeDialog(currentClickedCamera);
                        } else {
                            Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_24, document_type.getSelectedItem().toString());
                        }
                    }
                    break;

                    case R.id.layout_upload_image_camera_rp4: {
                        if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                            showOtherTypeDialog(currentClickedCamera);
                        } else {
                            Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_34, document_type.getSelectedItem().toString());
                        }
                    }
                    break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // OK re-checks the spinner rather than selectedType, so the camera opens only while a real
        // type is currently shown.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    errorMessage = "Please select the document type.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {

                        }
                    });
                } else {

                    // The camera flag defaults to true when it was never stored; when it is false,
                    // an error is shown instead of the camera.
                    if (Prefs.with(TandRReceipt4.this.getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil util = new CameraUtil(TandRReceipt4.this);
                        // CameraUtil reports the capture file path through this callback, and
                        // getBitmapCo later reads that static path when the camera result arrives.
                        util.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String selectedPath) {
                                TandRReceipt4.selectedPath = selectedPath;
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
     * Collects a free-text document type when "Other" is picked. The dialog is non-cancelable and
     * only OK is wired, so a non-empty entry is the only way to close it.
     */
    private void showOtherTypeDialog(int currentClickedCamera) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_other_doc_type);
        EditText et = dialog.findViewById(R.id.rt_other_type);
        dialog.show();
        TextView btnOk = dialog.findViewById(R.id.tv_ok_);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry resets selectedType to "Please select" and keeps the dialog open
                // behind the error.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    selectedType = "Please select";
                    errorMessage = "Please enter the type of document.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {
                            selectedType = "Please select";
                        }
                    });
                } else {
                    selectedType = et.getText().toString();

                    // The typed text replaces the "Other" entry in the slot's pref key, so it
                    // becomes the label and the documentType sent with that photo.
                    switch (currentClickedCamera) {
                        case R.id.layout_upload_image_camera_rp: {
                            Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_14, selectedType);
                        }
                        break;

                        case R.id.layout_upload_image_camera_rp3: {
                            Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_24, selectedType);
                        }
                        break;

                        case R.id.layout_upload_image_camera_rp4: {
                            Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_34, selectedType);
                        }
                        break;
                    }
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * After a YES confirmation, erases the whole draft and returns to the dashboard; NO does
     * nothing.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.tandr_dialog), "YES", "NO", new ConfirmDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    try {
                        // Discard everything entered for this receipt and go back to the dashboard
                        pref.setVinNo_4(null);
                        pref.setReceiptAmt_4(null);
                        pref.setPlateNo_4(null);
                        pref.setPlateExp_4(null);
                        pref.setImage1_4(null);
                        pref.setImage2_4(null);
                        pref.setImage3_4(null);
                        pref.setImage4_4(null);
                        pref.clear();
                        // The stored form model and every DOC_TYPE key are reset, fifteen keys in
                        // all, covering more than this screen's three slots.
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
                        // The views and image strings are emptied because onPause still runs with
                        // finishCode 0 and writes them back. Clearing them first makes that write
                        // store empty values, and getMainDataFromJsonObject then skips the JSON
                        // save.
                        binding.tvVin.setText("");
                        binding.edVin.setText("");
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
                        // The dashboard is opened with extra "screen_" set to "1"; any exception
                        // in this block is swallowed, which leaves the screen open.
                        Intent intent = new Intent(TandRReceipt4.this, DashBoardActivity.class);
                        intent.putExtra("screen_", "1");
                        startActivity(intent);
                        // finishAffinity closes this task's activities below this one, including
                        // earlier steps of the flow.
                        finishAffinity();
                        finish();
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onNegtiveButtonClick() {

                }
            });
        }
    };

    /**
     * Opens ScannerActivity with request code 200 when the camera flag allows it, otherwise shows
     * the camera error.
     */
    View.OnClickListener scannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Prefs.with(TandRReceipt4.this.getApplicationContext()).getBoolean("is_camera_enable", true)) {
                // Request code 200 is the value onActivityResult tests to tell a scanner result
                // from a camera result.
                Util.moveToNextWithRequestCode(TandRReceipt4.this, ScannerActivity.class, 200);
            } else {
                throwError(getResources().getString(R.string.camera_error), false);
            }
        }
    };

    /**
     * Routes a tap on a capture area: the front slot starts the camera directly with no document
     * type, and each document slot first opens the type dialog.
     */
    View.OnClickListener cameraLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Set before the switch so every branch, and the later camera result, sees the tapped
            // slot.
            currentClickedCamera = view.getId();
            switch (view.getId()) {
                case R.id.layout_upload_image_camera_fp: {
                    currentClickedCamera = R.id.layout_upload_image_camera_fp;

                    if (Prefs.with(TandRReceipt4.this.getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil util = new CameraUtil(TandRReceipt4.this);
                        util.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String selectedPath) {
                                TandRReceipt4.selectedPath = selectedPath;
                            }
                        });
                    } else {
                        throwError(getResources().getString(R.string.camera_error), false);
                    }

                }

                break;
                case R.id.layout_upload_image_camera_rp: {
                    currentClickedCamera = R.id.layout_upload_image_camera_rp;
                    showCustomDialog(currentClickedCamera);

                }
                break;
                case R.id.layout_upload_image_camera_rp3: {
                    currentClickedCamera = R.id.layout_upload_image_camera_rp3;
                    showCustomDialog(currentClickedCamera);


                }
                break;
                case R.id.layout_upload_image_camera_rp4: {
                    currentClickedCamera = R.id.layout_upload_image_camera_rp4;
                    showCustomDialog(currentClickedCamera);


                }
                break;
            }
        }
    };
    /**
     * Opens the validation screen without checking this form.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.e(TAG, "submitListener");
            startActivity(new Intent(TandRReceipt4.this, TandRValidation.class));
        }
    };

    /**
     * Removes one slot's photo: it shows the capture area again, hides the preview, clears the
     * bitmap and base64 string, and for document slots resets the label and clears that slot's
     * type key.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The front slot has no type label or type key, so only the image state is reset.
                case R.id.layout_upload_front_photo_preview: {
                    binding.layoutUploadImageCameraFp.setVisibility(View.VISIBLE);
                    binding.layoutUploadFrontPhotoPreview.setVisibility(View.GONE);
                    binding.uploadFrontPhotoCameraShow.setImageBitmap(null);
                    stringImage1 = "";
                }
                break;
                case R.id.layout_upload_back_photo_preview: {
                    binding.layoutUploadImageCameraRp.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreview.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShow.setImageBitmap(null);
                    tv_doc_type_1.setText("Take photo of Document");
                    Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_14, null);
                    stringImage2 = "";
                }
                break;
                case R.id.layout_upload_back_photo_preview_rp3: {
                    binding.layoutUploadImageCameraRp3.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp3.setImageBitmap(null);
                    tv_doc_type_2.setText("Take photo of Document");
                    Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_24, null);
                    stringImage3 = "";
                }
                break;
                case R.id.layout_upload_back_photo_preview_rp4: {
                    binding.layoutUploadImageCameraRp4.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp4.setImageBitmap(null);
                    tv_doc_type3.setText("Take photo of Document");
                    Prefs.with(TandRReceipt4.this.getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_34, null);
                    stringImage4 = "";
                }
                break;

            }
        }
    };
    View.OnClickListener receiptListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!checkFormData()) {
                throwError(errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String value) {

                    }
                });
            }
        }
    };
    /**
     * Only the plate expiration field is handled; any other view id does nothing.
     */
    View.OnClickListener datePickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ed_plate_ex_dt_picker:
                    showDatePicker(R.id.ed_plate_ex_dt_picker);
                    break;
            }
        }
    };

    /**
     * Builds a type "4" Receipts from the current views and image strings, and stores it as JSON
     * through setTR4. The save happens only when amount, plate and expiration are all non-empty
     * and at least one photo exists; the VIN is not required.
     */
    private void getMainDataFromJsonObject() {

        Receipts r = new Receipts();
        r.setVinNo(binding.tvVin.getText().toString());
        r.setReceiptAmount(binding.edReceiptNumber.getText().toString());
        r.setPlateNo(binding.edPlate.getText().toString());
        r.setPlateExpiration(binding.edPlateExDtPicker.getText().toString());
        // getReceiptsImages adds entries to the list returned by the new Receipts object, so each
        // call starts from that object's own list.
        r.setReceiptImages(getReceiptsImages(r));
        r.setReceiptType("4");
        // If any of the three fields is empty, nothing is written and the previously stored TR4
        // JSON stays as it was.
        if(binding.edReceiptNumber.getText().toString().length()>0&&binding.edPlate.getText().toString().length()>0&&binding.edPlateExDtPicker.getText().toString().length()>0) {
            ArrayList<String> imgList = new ArrayList<>();
            if (!stringImage1.equalsIgnoreCase("")) {
                imgList.add(stringImage1);
            }
            if (!stringImage2.equalsIgnoreCase("")) {
                imgList.add(stringImage2);
            }
            if (!stringImage3.equalsIgnoreCase("")) {
                imgList.add(stringImage3);
            }
            if (!stringImage4.equalsIgnoreCase("")) {
                imgList.add(stringImage4);
            }
            // imgList is used only for counting: with every image string empty its size is 0, and
            // the JSON is not saved even when the text fields are filled.
            if(imgList.size()>=1) {
                Gson gson = new Gson();
                String json = gson.toJson(r);
                pref.setTR4(json);
                Log.e(TAG, "json11 " + json);
            }
        }
    }

    /**
     * Turns the non-empty image strings into ReceiptImages entries in slot order: front, then
     * slots 2, 3 and 4. Example: with only slots 1 and 3 filled, the list gets two entries, the
     * front photo with an empty type and slot 3 with the DOC_TYPE_24 value.
     */
    private ArrayList<ReceiptImages> getReceiptsImages(Receipts r) {

        ArrayList<ReceiptImages> imageList = r.getReceiptImages();
        ReceiptImages b1 = new ReceiptImages();
        // The front photo always carries an empty document type, because no type dialog is shown
        // for it.
        if (!stringImage1.equalsIgnoreCase("")) {
            b1.setReceiptImage(stringImage1);
            b1.setDocumentType("");
            imageList.add(b1);
        }
        // Document types come from prefs with an empty default, so a slot whose key was cleared
        // gets an empty type.
        ReceiptImages b2 = new ReceiptImages();
        if (!stringImage2.equalsIgnoreCase("")) {
            b2.setReceiptImage(stringImage2);
            b2.setDocumentType(Prefs.with(TandRReceipt4.this.getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_14, ""));
            imageList.add(b2);
        }
        ReceiptImages b3 = new ReceiptImages();
        if (!stringImage3.equalsIgnoreCase("")) {
            b3.setReceiptImage(stringImage3);
            b3.setDocumentType(Prefs.with(TandRReceipt4.this.getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_24, ""));
            imageList.add(b3);
        }
        ReceiptImages b4 = new ReceiptImages();
        if (!stringImage4.equalsIgnoreCase("")) {
            b4.setReceiptImage(stringImage4);
            b4.setDocumentType(Prefs.with(TandRReceipt4.this.getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_34, ""));
            imageList.add(b4);
        }

        return imageList;
    }

    /**
     * Opens the date picker, starting from the date already in the field when it can be parsed,
     * otherwise from today. The chosen date is written back as month-day-year without zero
     * padding.
     */
    private void showDatePicker(int id) {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        try {
            // The field text is split on "-" as month-day-year, the same layout onDateSet writes
            // below.
            if (ed_plate_ex_dt_picker.getText().toString().length() > 0) {
                String[] dateArray = ed_plate_ex_dt_picker.getText().toString().split("-");
                if (dateArray.length > 0) {
                    // The stored month is 1-based but Calendar months are 0-based, so 3 becomes 2.
                    // A text with fewer than three parts throws inside the catch; anything parsed
                    // before the failure is kept, such as a changed month with today's day.
                    month = Integer.parseInt(dateArray[0]) - 1;
                    date = Integer.parseInt(dateArray[1]);
                    year = Integer.parseInt(dateArray[2]);
                }
            }

        } catch (Exception ex) {

        }
        DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker also gives a 0-based month, so 0 is stored and shown as 1. The two
                // Calendar objects below are built only for logging.
                TandRReceipt4.this.month = (monthOfYear + 1);
                TandRReceipt4.this.selectedYear = year;
                TandRReceipt4.this.date = (dayOfMonth);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.YEAR, year);
                Log.e(TAG, "calendarSelected1OLD " + calendar.getTime());
                Log.e(TAG, "calendarSelectedgetTimeInMillisOLD " + calendar.getTimeInMillis());
                Calendar calendar1 = Calendar.getInstance();
                Log.e(TAG, "calendarSelected1New " + calendar1.getTime());
                Log.e(TAG, "calendarSelectedgetTimeInMillisNew " + calendar1.getTimeInMillis());
                // Writes month-day-year with no padding: month index 0, day 5 in year Y becomes
                // "1-5-Y", which showDatePicker can parse back.
                ed_plate_ex_dt_picker.setText("" + TandRReceipt4.this.month + "-" + (dayOfMonth) + "-" + year);
            }
        }, year, month, date);
        datePickerDialog.setAccentColor(Color.parseColor("#F7801A"));
        datePickerDialog.show(getSupportFragmentManager(), "tag");
    }

    /**
     * Validates the form in a fixed order and returns true only when every check passes. The first
     * failing check sets errorMessage and stops the chain, and at least one of the four photos is
     * required.
     */
    private boolean checkFormData() {

        boolean isValid = false;
        int counter = 0;
        if (stringImage1.length() != 0) {
            counter++;
        }
        if (stringImage2.length() != 0) {
            counter++;
        }
        if (stringImage3.length() != 0) {
            counter++;
        }
        if (stringImage4.length() != 0) {
            counter++;
        }
        // An empty amount gets its own message; otherwise an amount that Util.parseAmount turns
        // into 0 gets the "valid amount" message.
        if (binding.edReceiptNumber.getText().toString().length() == 0) {
            errorMessage = "Please enter receipt amount";
        } else if (Util.parseAmount(binding.edReceiptNumber.getText().toString()) == 0) {
            errorMessage = "Please enter valid receipt amount";
        } else if (binding.edPlate.getText().toString().length() == 0) {
            errorMessage = "Please enter plate number";
        } else if (binding.edPlateExDtPicker.getText().toString().length() == 0) {
            errorMessage = "Please enter plate expiration";
        } else if (counter<1) {
            errorMessage = "Please capture at least one receipt image";
        } else {
            isValid = true;
        }
        // On success errorMessage is left as it was, so callers must use it only after a false
        // result.
        return isValid;
    }

    @Override
    public void onLocalSave() {

    }

    /**
     * Called through TandRDelgate after a successful upload.
     */
    @Override
    public void onDataLoad() {
        // Set before the dialog so the onPause caused by leaving this screen clears the draft
        // instead of saving it back.
        finishCode = 1;
        throwError("Uploaded success", new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                Intent i = new Intent(TandRReceipt4.this, DashBoardActivity.class);
                startActivity(i);
                finishAffinity();
                finish();
            }
        });
    }

    @Override
    public void updateToolBar() {

    }

    /**
     * Shows any error from the view model; the dialog's click does nothing else.
     */
    @Override
    public void onError(String message) {
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String value) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isRotate = true;
    }


    /**
     * Handles two result sources: request code 200 from the VIN scanner and
     * CameraUtil.CAMERA_REQUEST from the camera. A camera result other than RESULT_OK changes
     * nothing and leaves the type dialog showing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // A scanned VIN goes through verifyScannedVin, which accepts it or only logs it
                // depending on its length.
                String vin = data.getStringExtra("vin");
                Log.e(TAG, "vinAAAA " + vin);
                verifyScannedVin(vin);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.e(TAG, "vinBBBBB ");
                // A cancelled scan opens a manual VIN prompt unless the scanner set
                // Util.showVinInputDialog to false; the extra defaults to true.
                boolean showDialog = data.getBooleanExtra(Util.showVinInputDialog,true);
                if(showDialog) {
                    showAlertWithEditText(getResources().getString(R.string.enter_vin_message), new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {
                            // The same 17-character rule as the VIN dialog applies, and a valid
                            // value goes to both the label and the draft pref.
                            if (value.length() != 17) {
                                errorMessage = "Please enter 17 digit vin.";
                                throwError(errorMessage, new DialogListener() {
                                    @Override
                                    public void onDialogClick(String value) {

                                    }
                                });
                            } else {
                                binding.tvVin.setText(value);
                                pref.setVinNo_4(value);
                            }
                        }
                    });
                }
            }
        } else if (requestCode == CameraUtil.CAMERA_REQUEST) {
            // The photo goes to whichever slot currentClickedCamera names. getBitmapCo is called
            // twice per slot, so the file is decoded and resized once for the preview and again
            // for the base64 string.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    switch (currentClickedCamera) {

                        case R.id.layout_upload_image_camera_fp: {
                            // The front slot stores its photo in stringImage1, and its capture
                            // area gives way to the preview.
                            binding.uploadFrontPhotoCameraShow.setImageBitmap(getBitmapCo());
                            stringImage1 = Util.bitMapToBase64(getBitmapCo());
                            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
                            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
                        }
                        break;

                        case R.id.layout_upload_image_camera_rp: {
                            // The type dialog from showCustomDialog is still on screen during
                            // capture and is closed here.
                            dialog.dismiss();
                            // The label shows the slot's stored type, or the default text when the
                            // key is missing or holds "Please select".
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_14, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                                tv_doc_type_1.setText("Take a photo of Document");
                            } else {
                                tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_14, "Take a photo of Document"));
                            }

                            // Slot 2 stores its photo in stringImage2, which getReceiptsImages
                            // pairs with DOC_TYPE_14.
                            binding.uploadBackPhotoCameraShow.setImageBitmap(getBitmapCo());
                            stringImage2 = Util.bitMapToBase64(getBitmapCo());
                            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
                        }

                        break;

                        case R.id.layout_upload_image_camera_rp3: {
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_24, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                                tv_doc_type_2.setText("Take a photo of Document");
                            } else {
                                tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_24, "Take a photo of Document"));
                            }

                            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(getBitmapCo());
                            stringImage3 = Util.bitMapToBase64(getBitmapCo());
                            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
                        }
                        break;

                        case R.id.layout_upload_image_camera_rp4: {
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_34, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                                tv_doc_type3.setText("Take a photo of Document");
                            } else {
                                tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_34, "Take a photo of Document"));
                            }

                            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(getBitmapCo());
                            stringImage4 = Util.bitMapToBase64(getBitmapCo());
                            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
                        }

                        break;

                        default:
                            // An unknown slot id throws into the catch below, which shows a
                            // toast; the slots and the stored images stay unchanged.
                            throw new IllegalStateException("Unexpected value: " + currentClickedCamera);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "photo result failed", ex);
                    Toast.makeText(this, "Unable to load the photo. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Accepts a scanned VIN of exactly 17 characters, or 18 characters starting with 'i' or 'I',
     * where that first character is dropped: "I" plus 17 characters stores the 17. Any other
     * length is only logged, and the user sees no message.
     */
    private void verifyScannedVin(String vin) {
        switch (vin.length()) {
            case 17: {
                binding.tvVin.setText(vin);
                pref.setVinNo_4(vin);
                Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
            }
            break;
            // An 18-character value with any other first character is only logged.
            case 18: {
                char val = vin.charAt(0);
                if (val == 'i' || val == 'I') {
                    String vin1 = vin.substring(1);
                    binding.tvVin.setText(vin1);
                    pref.setVinNo_4(vin1.toString());
                    Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
                } else Log.e(TAG, "vinBBBBB " + vin);
            }
            break;
            default:
                Log.e(TAG, "vinCCCCC " + vin);
                break;

        }
    }

    /**
     * Loads the captured photo from selectedPath, compresses it, and resizes it against the
     * current display's pixel size, ordered by the photo's orientation.
     */
    private Bitmap getBitmapCo() {
        Bitmap c = Util.compressBitmapToBitmp(Util.decodeFile(selectedPath));
        // The first branch is taken when the image is taller than it is wide. For example,
        // 3000x4000 passes screen width then height, while 4000x3000 passes them in the other order.
        int bitmapWidth = c.getWidth(), bitmapHeight = c.getHeight();
        // The metrics are read from the current display each time, so a rotated screen swaps the
        // width and height values passed on.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        if (bitmapHeight > bitmapWidth) {
            return Util.BITMAP_RESIZER(c, screenWidth, screenHeight);
        } else {
            return Util.BITMAP_RESIZER(c, screenHeight, screenWidth);
        }

    }

    /**
     * Refills the form from the SavePref draft. Each photo slot is restored only when its stored
     * base64 string is non-empty, and restoring it shows the preview, reloads the string field
     * and, for slots 2 to 4, sets the type label.
     */
    private void updateUIFromPref(){
        binding.tvVin.setText(pref.getVinNo_4());
        binding.edReceiptNumber.setText(pref.getReceiptAmt_4());
        binding.edPlate.setText(pref.getPlateNo_4());
        binding.edPlateExDtPicker.setText(pref.getPlateExp_4());
        // Restoring the image string matters as well as the bitmap, because checkFormData, onPause
        // and the JSON builder read only stringImage1 to stringImage4.
        if (!pref.getImage1_4().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadFrontPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage1_4()));
            stringImage1 = pref.getImage1_4();

        }
        if (!pref.getImage2_4().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage2_4()));
            stringImage2 = pref.getImage2_4();
            // The label takes the slot's stored type, or "Take a photo of Document" when the key
            // is absent.
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_14, "Take a photo of Document") != null) {
                tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_14, "Take a photo of Document"));
            }

        }
        if (!pref.getImage3_4().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(Util.base64ToBitmap(pref.getImage3_4()));
            stringImage3 = pref.getImage3_4();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_24, "Take a photo of Document") != null) {
                tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_24, "Take a photo of Document"));
            }

        }
        if (!pref.getImage4_4().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(Util.base64ToBitmap(pref.getImage4_4()));
            stringImage4 = pref.getImage4_4();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_34, "Take a photo of Document") != null) {
                tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_34, "Take a photo of Document"));
            }

        }
    }

    /**
     * Saves the draft on every pause while finishCode is 0, so leaving for the camera, the scanner
     * or another screen keeps the form. After a successful upload it clears the draft instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("====", "=====");
        // The fields are written from the current views and strings, so values emptied by the
        // cancel flow are written as empty strings.
        if (finishCode == 0) {
            pref.setVinNo_4(binding.tvVin.getText().toString());
            pref.setReceiptAmt_4(binding.edReceiptNumber.getText().toString());
            pref.setPlateNo_4(binding.edPlate.getText().toString());
            pref.setPlateExp_4(binding.edPlateExDtPicker.getText().toString());
            pref.setImage1_4(stringImage1);
            pref.setImage2_4(stringImage2);
            pref.setImage3_4(stringImage3);
            pref.setImage4_4(stringImage4);
            // Runs after the field writes and tries to store the receipt JSON under its own
            // conditions.
            getMainDataFromJsonObject();
        } else {
            // After an upload the SavePref draft and the stored form model are removed, so the
            // next visit starts empty.
            pref.clear();
            Prefs.with(getApplicationContext()).save("current_t_and_r", null);
        }
    }
    /**
     * Shows a bitmap in a titleless dialog; no close button is wired here, so it closes through
     * the default Dialog cancel handling.
     */
    private void showImagDialog(Bitmap imgeBitmap)
    {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ImageView imageView = (ImageView)dialog.findViewById(R.id.preview_image);
        imageView.setImageBitmap(imgeBitmap);
        dialog.show();


    }

    /**
     * Clears the static handle after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only if it still points at this instance, so a newer instance that
        // already replaced it keeps its reference.
        if (activityTR4 == this) {
            activityTR4 = null;
        }
    }

    /**
     * Back uses the default behaviour; the form is kept because onPause saves it while finishCode
     * is 0.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
