/*
 * Collects one vehicle receipt, stored as receipt type "3": a VIN (typed or scanned), a receipt
 * amount, a plate number, a plate expiry date and up to four photos, three of which carry a
 * document type. The draft lives in two places, the views plus the stringImageN fields on screen
 * and the SavePref/Prefs storage, which onPause writes and onResume reads back through
 * updateUIFromPref, so it survives leaving for the camera, the scanner or the next screen. A tap
 * on a photo slot goes through cameraLayoutListener, and for three slots a document-type dialog,
 * to the camera, and onActivityResult fills the slot named by currentClickedCamera from the file
 * at selectedPath. The add-receipt button validates with checkFormData and opens TandRReceipt4,
 * Cancel wipes the stored draft and returns to the dashboard, and onDataLoad sets finishCode so
 * that onPause clears the draft instead of saving it.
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
 * Implements TandRDelgate: onDataLoad and onError are the callbacks that end or report on the
 * flow, while onLocalSave and updateToolBar are left empty.
 */
public class TandRReceipt3 extends BaseActivity implements TandRDelgate {
    /**
     * View id of the upload slot tapped last. cameraLayoutListener sets it and onActivityResult
     * reads it to pick which preview and which stringImageN the camera result fills, so it must be
     * set before the camera starts.
     */
    int currentClickedCamera;
    /**
     * Static so that the path reported by the CameraUtil callback can still be read when the
     * camera result comes back; onActivityResult decodes the file at this path.
     */
    public static String selectedPath = "";
    private Uri photoUri;
    private TandRViewModel viewModel;
    private TandrReceiptBinding binding;
    EditText ed_plate_ex_dt_picker;
    /**
     * Static handle to the live instance. onDestroy clears it only if it still points to that
     * instance, so a newer instance keeps its value.
     */
    public static Activity activityTR3;
    private String imagePath;
    /**
     * Message for the next throwError call. checkFormData leaves its reason here whenever it
     * returns false, so callers read it right after the check.
     */
    private String errorMessage;
    private boolean isRotate;
    private int selectedYear, month, date;
    /**
     * Document-type dialog built by showCustomDialog. onActivityResult dismisses it for the three
     * typed slots, which relies on showCustomDialog having run for that slot first;
     * cameraLayoutListener always opens it for those slots.
     */
    Dialog dialog;
    /**
     * Holds the free-text document type from showOtherTypeDialog, or the placeholder after an
     * empty entry.
     */
    String selectedType = "Please Select";
    /**
     * Draft storage for this receipt's fields and images; it is bound to the activity in onCreate
     * before onResume reads from it.
     */
    SavePref pref = new SavePref();
    /**
     * Base64 strings of the four photos, front slot first. An empty string means the slot has no
     * photo, which is the test used by checkFormData, getReceiptsImages, getMainDataFromJsonObject
     * and onPause.
     */
    String stringImage1 = "";
    String stringImage2 = "";
    String stringImage3 = "";
    String stringImage4 = "";
    TextView tv_doc_type_1, tv_doc_type_2, tv_doc_type3, tvVin;
    LinearLayout img_back_scanner;
    private TandRFormModal modal;
    /**
     * Stays 0 while the user is editing, so onPause saves the draft; onDataLoad sets it to 1 so
     * that the next onPause clears the stored draft instead.
     */
    int finishCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tandr_receipt);
        // initialize view model with argument and activity
        viewModel = new TandRViewModel(TandRReceipt3.this, this);
        activityTR3 = TandRReceipt3.this;
        // Binds SavePref to this activity before any of its getters or setters run, including the
        // ones in updateUIFromPref called from onResume.
        pref.SavePref(TandRReceipt3.this);
        // Reuses the form object saved under current_t_and_r when one exists and otherwise starts
        // an empty one. Cancel and the finished path in onPause both set that key to null.
        if (Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class) != null) {
            modal = Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        } else {
            modal = new TandRFormModal();
        }
    }

    @Override
    protected void onResume() {
        // Listeners and field values are set here rather than in onCreate, so they are bound again
        // on each resume. The closing updateUIFromPref reloads the draft that onPause saved.
        super.onResume();
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setText(getResources().getString(R.string.button_tandr_next));
        ((TextView) binding.includeHeader.findViewById(R.id.toolbar_heading)).setText(getResources().getString(R.string.heading_tandr_receipt));
        (binding.includeHeader.findViewById(R.id.img_logout)).setVisibility(View.GONE);
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setOnClickListener(submitListener);
        // Input in the receipt amount field goes through DecimalDigitsInputFilter built with 9 and
        // 2. checkFormData separately rejects any amount that Util.parseAmount reads as zero.
        DecimalDigitsInputFilter digitsInputFilter = new DecimalDigitsInputFilter(9, 2);
        binding.edReceiptNumber.setFilters(new InputFilter[]{digitsInputFilter});
        // The secondary button is relabelled Cancel and wired to pageButtonListener, which
        // discards the whole draft.
        page_button = findViewById(R.id.page_button_);
        page_button.setText("Cancel");
        page_button.setOnClickListener(pageButtonListener);
        tv_doc_type_1 = findViewById(R.id.tv_doc_type_1);
        tv_doc_type_2 = findViewById(R.id.tv_doc_type_2);
        tv_doc_type3 = findViewById(R.id.tv_doc_type_3);
        tvVin = findViewById(R.id.tvVin);
        ed_plate_ex_dt_picker = (EditText) findViewById(R.id.ed_plate_ex_dt_picker);
        ed_plate_ex_dt_picker.setOnClickListener(datePickerListener);
        ((LinearLayout) binding.layoutUploadImageCameraFp.findViewById(R.id.layout_upload_image_camera_fp)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp.findViewById(R.id.layout_upload_image_camera_rp)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp3.findViewById(R.id.layout_upload_image_camera_rp3)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp4.findViewById(R.id.layout_upload_image_camera_rp4)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadFrontPhotoPreview.findViewById(R.id.layout_upload_front_photo_preview)).setOnClickListener(deleteListener);
        ((LinearLayout) binding.layoutUploadBackPhotoPreview.findViewById(R.id.layout_upload_back_photo_preview)).setOnClickListener(deleteListener);
        ((LinearLayout) binding.layoutUploadBackPhotoPreviewRp3.findViewById(R.id.layout_upload_back_photo_preview_rp3)).setOnClickListener(deleteListener);
        ((LinearLayout) binding.layoutUploadBackPhotoPreviewRp4.findViewById(R.id.layout_upload_back_photo_preview_rp4)).setOnClickListener(deleteListener);
        // Tapping a thumbnail opens it larger. The cast expects the ImageView to hold a
        // BitmapDrawable, which setImageBitmap gives it.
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
        ((TextView) binding.txtAddReceipt.findViewById(R.id.txtAddReceipt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty VIN is allowed here. A non-empty one must be exactly 17 characters, so
                // a 16-character VIN stops at this check with its own message before the other
                // fields are checked.
                if (binding.tvVin.getText().toString().length() > 0) {
                    if (binding.tvVin.getText().toString().length() == 17) {
                        // The next screen opens only when checkFormData passes; otherwise the
                        // message it left in errorMessage is shown.
                        if (checkFormData()) {
                            startActivity(new Intent(TandRReceipt3.this, TandRReceipt4.class));
                        } else {
                            throwError(errorMessage, new DialogListener() {
                                @Override
                                public void onDialogClick(String value) {
                                }
                            });
                        }
                    } else {
                        errorMessage = "Vin number must be 17 digits only";
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String value) {
                            }
                        });
                    }

                } else {
                    if (checkFormData()) {
                        startActivity(new Intent(TandRReceipt3.this, TandRReceipt4.class));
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.edVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                String value = str.toString();
                // setText triggers afterTextChanged again, but that second pass finds the text
                // already upper case and stops, so typing 1hg ends as 1HG. The cursor is moved to
                // the end because setText resets it.
                if (!value.equals(value.toUpperCase())) {
                    value = value.toUpperCase();
                    binding.edVin.setText(value);
                    binding.edVin.setSelection(binding.edVin.length());
                }
            }
        });

        img_back_scanner = findViewById(R.id.li_img_scan);
        img_back_scanner.setOnClickListener(scannerListener);
        // Runs after the listeners are wired, so the restored VIN, amounts and photos show on
        // screen. Camera and scanner results arrive before onResume, so this reload also runs
        // right after them.
        updateUIFromPref();
        // Tapping the VIN label opens the manual entry dialog filled with the label's current
        // text.
        tvVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterVinDialog(tvVin.getText().toString());
            }
        });
    }

    /**
     * screenTitle is the VIN label's current text. If it equals the placeholder prompt it becomes
     * the input's hint; otherwise the existing VIN is filled in for editing.
     */
    private void showEnterVinDialog(String screenTitle) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false); // disable on touch outside
        dialog.setContentView(R.layout.dialog_enter_vin_number);
        EditText input = dialog.findViewById(R.id.et_enter_vin);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok_);
        if (screenTitle.equalsIgnoreCase("Enter or click icon to scan VIN")) {
            input.setHint(screenTitle.toString());
        } else {
            input.setText(screenTitle);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any length other than 17 shows an error and leaves the dialog open. A valid VIN
                // is written to both the label and pref, so it survives the reload in onResume.
                if (input.length() != 17) {
                    errorMessage = "Please enter 17 digit vin.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {
                        }
                    });
                } else {
                    binding.tvVin.setText(input.getText().toString());
                    pref.setVinNo_3(input.getText().toString());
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
     * Asks for a typed slot's document type before the camera opens. Choosing a type in the
     * spinner saves it at once under that slot's key (DOC_TYPE_13, 23 or 33), while Other opens
     * showOtherTypeDialog to store free text instead. OK then only checks that the spinner has
     * left the placeholder before starting the camera. The dialog is kept in the field so that
     * onActivityResult can dismiss it.
     */
    private void showCustomDialog(final int currentClickedCamera) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_document_type);
        Spinner document_type = dialog.findViewById(R.id.sp_document_type);

        Log.d("Items<><>", " " + getResources().getStringArray(R.array.drop_down_documenttype));
        TextView dialogButton = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        document_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder saves nothing. The front-slot case does nothing because
                // that slot has no document type.
                if (!document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    switch (currentClickedCamera) {
                        case R.id.layout_upload_image_camera_fp:
                            break;
                        case R.id.layout_upload_image_camera_rp:
                            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(currentClickedCamera);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_13, document_type.getSelectedItem().toString());

                            }
                            break;
                        case R.id.layout_upload_image_camera_rp3:
                            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(currentClickedCamera);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_23, document_type.getSelectedItem().toString());

                            }
                            break;
                        case R.id.layout_upload_image_camera_rp4:
                            if (document_type.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(currentClickedCamera);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_33, document_type.getSelectedItem().toString());

                            }
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the placeholder is rejected, since the selection listener has already
                // stored the type. On success the dialog stays open until onActivityResult
                // dismisses it.
                if (document_type.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    errorMessage = "Please select the document type.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {
                        }
                    });
                } else {
                    // Camera use depends on the is_camera_enable preference, which counts as on
                    // when it has never been set.
                    if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil cameraUtil = new CameraUtil(TandRReceipt3.this);
                        cameraUtil.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String path) {
                                // Stores the path statically for onActivityResult, which decodes
                                // it for the slot named in currentClickedCamera.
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
     * Collects a free-text document type for a slot whose spinner choice was Other. Touching
     * outside does not dismiss it, only the OK handler is wired, and it stays open while the input
     * is empty. A non-empty entry is saved under the key of the slot passed in.
     */
    private void showOtherTypeDialog(int currentClickedCamera) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false); // disable on touch outside
        dialog.setContentView(R.layout.dialog_enter_other_doc_type);
        EditText input = dialog.findViewById(R.id.rt_other_type);
        dialog.show();
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok_);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input.getText().toString())) {
                    // Empty input sets selectedType back to the placeholder, both now and again
                    // when the error message is dismissed.
                    selectedType = "Please select";
                    errorMessage = "Please enter the type of document.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String value) {
                            selectedType = "Please select";
                        }
                    });
                } else {
                    selectedType = input.getText().toString();
                    switch (currentClickedCamera) {
                        case R.id.layout_upload_image_camera_fp:
                            break;
                        case R.id.layout_upload_image_camera_rp:
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_13, selectedType);
                            break;
                        case R.id.layout_upload_image_camera_rp3:
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_23, selectedType);
                            break;
                        case R.id.layout_upload_image_camera_rp4:
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_33, selectedType);
                            break;
                    }
                    dialog.dismiss();

                }
            }
        });

    }

    /**
     * Cancel asks for confirmation, then wipes this receipt's saved fields and images, the
     * current_t_and_r form and the document-type keys for every suffix listed, not only this
     * screen's three, before returning to the dashboard with screen_ set to 1.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog(getResources().getString(R.string.confirmation_title),
                    getResources().getString(R.string.tandr_dialog),
                    "YES", "NO", new ConfirmDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            // Any exception during the wipe is caught with no message, and the
                            // navigation after it does not happen.
                            try {
                                pref.setVinNo_3(null);
                                pref.setReceiptAmt_3(null);
                                pref.setPlateNo_3(null);
                                pref.setPlateExp_3(null);
                                pref.setImage1_3(null);
                                pref.setImage2_3(null);
                                pref.setImage3_3(null);
                                pref.setImage4_3(null);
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
                                // The views and stringImageN are blanked before leaving because
                                // onPause still runs with finishCode 0 and writes the on-screen
                                // values back into pref. Blanking them first means it stores empty
                                // values.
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
                                // finishAffinity also finishes the activities below this one in
                                // the task, so pressing back on the dashboard does not return to
                                // this form.
                                Intent intent = new Intent(TandRReceipt3.this, DashBoardActivity.class);
                                intent.putExtra("screen_", "1");
                                startActivity(intent);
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
     * Request code 200 routes the scanner's answer to the VIN branch at the top of
     * onActivityResult.
     */
    View.OnClickListener scannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                Util.moveToNextWithRequestCode(TandRReceipt3.this, ScannerActivity.class, 200);
            } else {
                throwError(getResources().getString(R.string.camera_error), false);
            }
        }
    };

    /**
     * The front slot goes straight to the camera and has no document type. The other three first
     * open showCustomDialog, whose OK button starts the camera. Both paths set
     * currentClickedCamera before the camera opens, which onActivityResult depends on.
     */
    View.OnClickListener cameraLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentClickedCamera = v.getId();
            switch (v.getId()) {
                case R.id.layout_upload_image_camera_fp:
                    currentClickedCamera = R.id.layout_upload_image_camera_fp;
                    if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                        CameraUtil cameraUtil = new CameraUtil(TandRReceipt3.this);
                        cameraUtil.startCamera2(new CameraHandler2() {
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
     * The header button opens TandRValidation without running checkFormData.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("TandRReceipt3", "submitListener");
            startActivity(new Intent(TandRReceipt3.this, TandRValidation.class));
        }
    };
    /**
     * Undoes one slot: the capture layout shows again and the preview and base64 string are
     * dropped. For typed slots the label is also reset and that slot's document-type key is
     * cleared, so the stored draft loses the photo at the next onPause.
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
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_13, null);
                    stringImage2 = "";
                    break;
                case R.id.layout_upload_back_photo_preview_rp3:
                    binding.layoutUploadImageCameraRp3.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp3.setImageBitmap(null);
                    tv_doc_type_2.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_23, null);
                    stringImage3 = "";
                    break;
                case R.id.layout_upload_back_photo_preview_rp4:
                    binding.layoutUploadImageCameraRp4.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp4.setImageBitmap(null);
                    tv_doc_type3.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_33, null);
                    stringImage4 = "";
                    break;
            }
        }
    };
    /**
     * Runs checkFormData and shows its message on failure; on success it does nothing further.
     */
    View.OnClickListener receiptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkFormData()) {
                throwError(errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String value) {
                    }
                });
                return;
            }
        }
    };
    View.OnClickListener datePickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ed_plate_ex_dt_picker)
                showDatePicker(R.id.ed_plate_ex_dt_picker);
        }
    };

    /**
     * Opens the picker on the date already in the field, or on today if the field is empty or
     * cannot be read.
     */
    private void showDatePicker(final int datePickerId) {


        Calendar calendar = Calendar.getInstance();
        int dayPicker = calendar.get(Calendar.DAY_OF_MONTH);
        int monthPicker = calendar.get(Calendar.MONTH);
        int yearPicker = calendar.get(Calendar.YEAR);
        try {
            if (ed_plate_ex_dt_picker.getText().toString().length() > 0) {
                String expDate = ed_plate_ex_dt_picker.getText().toString();
                // Reads the field as month-day-year, the format that onDateSet writes, so text
                // starting 3-15- gives monthPicker 2 and dayPicker 15. Any parse failure is caught
                // and leaves today's values in place.
                String str[] = expDate.split("-");
                if (str.length > 0) {
                    monthPicker = Integer.parseInt(str[0]) - 1;           //Month is passed 1 less
                    dayPicker = Integer.parseInt(str[1]);
                    yearPicker = Integer.parseInt(str[2]);
                }
            }
        } catch (Exception e) {
        }

        DatePickerFragmentDialog datePickerDialog = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth) {

                // The picker counts months from 0, so 1 is added before writing. The text has no
                // zero padding: month index 0 and day 7 become 1-7- followed by the year.
                month = monthOfYear + 1;
                selectedYear = year;
                date = dayOfMonth;

                // calendarOld and calendarNew are only logged; nothing compares them or limits
                // which date can be chosen.
                Calendar calendarOld = Calendar.getInstance();
                calendarOld.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendarOld.set(Calendar.MONTH, monthOfYear);
                calendarOld.set(Calendar.YEAR, year);
                Log.e("TandRReceipt3", "calendarSelected1OLD " + calendarOld.getTime());
                Log.e("TandRReceipt3", "calendarSelectedgetTimeInMillisOLD " + calendarOld.getTimeInMillis());
                Calendar calendarNew = Calendar.getInstance();
                Log.e("TandRReceipt3", "calendarSelected1New " + calendarNew.getTime());
                Log.e("TandRReceipt3", "calendarSelectedgetTimeInMillisNew " + calendarNew.getTimeInMillis());

                ed_plate_ex_dt_picker.setText(month + "-" + dayOfMonth + "-" + year);
            }
        }, yearPicker, monthPicker, dayPicker);

        datePickerDialog.setAccentColor(Color.parseColor("#F7801A"));
        datePickerDialog.show(getSupportFragmentManager(), "tag");
    }

    /**
     * Checks run in a fixed order and the first failure sets errorMessage: amount present, amount
     * not read as zero by Util.parseAmount, plate present, expiry present, then at least one photo
     * in any of the four slots. The VIN is not checked here because callers handle it. For
     * example, with the amount and plate filled but the expiry empty, the expiry message wins even
     * though there are no photos.
     */
    private boolean checkFormData() {
        int count = 0;
        if (stringImage1.length() != 0) {
            count = count + 1;
        }
        if (stringImage2.length() != 0) {
            count = count + 1;
        }
        if (stringImage3.length() != 0) {
            count = count + 1;
        }
        if (stringImage4.length() != 0) {
            count = count + 1;
        }
        boolean proceed = false;
        if (binding.edReceiptNumber.getText().toString().length() == 0)
            errorMessage = "Please enter receipt amount";
        else if (Util.parseAmount(binding.edReceiptNumber.getText().toString()) == 0) {
            errorMessage = "Please enter valid receipt amount";
        } else if (binding.edPlate.getText().toString().length() == 0)
            errorMessage = "Please enter plate number";
        else if (binding.edPlateExDtPicker.getText().toString().length() == 0)
            errorMessage = "Please enter plate expiration";
        else if (count < 1)
            errorMessage = "Please capture at least one receipt image";
        else {
            proceed = true;
        }
        return proceed;
    }

    @Override
    public void onLocalSave() {

    }

    /**
     * Success callback. finishCode 1 makes the onPause caused by leaving clear the stored draft
     * instead of saving it, and the dashboard opens only after the user dismisses the message.
     */
    @Override
    public void onDataLoad() {
        finishCode = 1;
        throwError("Uploaded success", new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                Intent intent = new Intent(TandRReceipt3.this, DashBoardActivity.class);
                startActivity(intent);
                finishAffinity();
                finish();
            }
        });
    }

    /**
     * Shows the delegate's error text with a dialog that takes no action when dismissed.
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
    public void updateToolBar() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records that a configuration change reached this instance; the activity is kept rather
        // than recreated for that change.
        isRotate = true;
    }

    /**
     * Scanner results (request 200) are handled whatever their result code. Every other request is
     * ignored unless the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                String vinNumber = data.getStringExtra("vin");
                Log.e("TandRReceipt3", "vinAAAA " + vinNumber);
                verifyScannedVin(vinNumber);
            } else if (resultCode == 0) {
                Log.e("TandRReceipt3", "vinBBBBB ");
                if (data.getBooleanExtra(Util.showVinInputDialog, true)) {
                    showAlertWithEditText(
                            getResources().getString(R.string.enter_vin_message),
                            new DialogListener() {
                                @Override
                                public void onDialogClick(String value) {
                                    // Applies the same 17-character rule as the VIN dialog. The
                                    // VIN also goes to pref because onResume, which follows this
                                    // result, reloads the label from pref.
                                    if (value.length() != 17) {
                                        errorMessage = "Please enter 17 digit vin.";
                                        throwError(errorMessage, new DialogListener() {
                                            @Override
                                            public void onDialogClick(String value) {
                                            }
                                        });
                                    } else {
                                        binding.tvVin.setText(value);
                                        pref.setVinNo_3(value);
                                    }
                                }
                            }
                    );
                }

            }
            // Returning here keeps scanner results away from the RESULT_OK check and the camera
            // switch below.
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request 233 is handled as the camera result. The file at selectedPath is decoded
            // twice per slot, once for the preview and once for the base64 string kept in
            // stringImageN. Any exception, including the one for an unknown slot, is logged and
            // reported with a toast.
            case CameraUtil.CAMERA_REQUEST:
                try {
                    switch (currentClickedCamera) {
                        case R.id.layout_upload_image_camera_fp:
                            binding.uploadFrontPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage1 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
                            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
                            break;
                        case R.id.layout_upload_image_camera_rp:
                            // Closes the document-type dialog opened for this slot. The type was
                            // saved earlier, so the label reads it back; it shows the default text
                            // when the key is unset or holds the placeholder.
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_13, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                                tv_doc_type_1.setText("Take a photo of Document");
                            } else {
                                tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_13, "Take a photo of Document"));
                            }

                            binding.uploadBackPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage2 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
                            break;
                        case R.id.layout_upload_image_camera_rp3:
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_23, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                                tv_doc_type_2.setText("Take a photo of Document");
                            } else {
                                tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_23, "Take a photo of Document"));
                            }
                            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage3 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
                            break;
                        case R.id.layout_upload_image_camera_rp4:
                            dialog.dismiss();
                            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_33, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                                tv_doc_type3.setText("Take a photo of Document");
                            } else {
                                tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_33, "Take a photo of Document"));
                            }
                            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(getBitmapCo(selectedPath));
                            stringImage4 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
                            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + currentClickedCamera);
                    }
                } catch (final Exception e) {
                    Log.e("TandRReceipt3", "capture failed", e);
                    Toast.makeText(this, "Unable to load the photo. Please try again.", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void verifyScannedVin(String vinNumber) {
        int len = vinNumber.length();
        if (len == 17) {
            binding.tvVin.setText(vinNumber.toString());
            pref.setVinNo_3(vinNumber.toString());
            Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
        } else if (len == 18) {
            char c = vinNumber.charAt(0);
            if (c == 'i' || c == 'I') {
                String vinNumberSub = vinNumber.substring(1);
                binding.tvVin.setText(vinNumberSub.toString());
                pref.setVinNo_3(vinNumberSub.toString());
                Toast.makeText(this, "Product scanned successfully", Toast.LENGTH_LONG).show();
            } else {
                Log.e("TandRReceipt3", "vinBBBBB " + vinNumber);
            }
        } else {
            Log.e("TandRReceipt3", "vinCCCCC " + vinNumber);
        }


    }

    /**
     * Decodes and compresses the file, then passes the screen size, oriented to match the photo,
     * to Util.BITMAP_RESIZER. On a 1080 by 1920 display, a photo 3000 wide and 4000 high gets
     * (1080, 1920), and a photo 4000 wide and 3000 high gets (1920, 1080).
     */
    private Bitmap getBitmapCo(String path) {
        Bitmap bitmap = Util.compressBitmapToBitmp(Util.decodeFile(path));
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height_ = displayMetrics.heightPixels;
        int width_ = displayMetrics.widthPixels;
        // portrait photos use the screen size as is, landscape ones with swapped dimensions
        if (bitmapHeight > bitmapWidth)
            return Util.BITMAP_RESIZER(bitmap, width_, height_);
        else
            return Util.BITMAP_RESIZER(bitmap, height_, width_);
    }

    /**
     * Copies the saved draft into the views. A slot with a non-empty stored image switches to its
     * preview, has its base64 decoded for the thumbnail and kept in stringImageN, and gets its
     * label from the slot's document-type key. An empty stored image leaves the slot alone, which
     * keeps a photo that onActivityResult set just before onResume.
     */
    private void updateUIFromPref() {
        binding.tvVin.setText(pref.getVinNo_3());
        binding.edReceiptNumber.setText(pref.getReceiptAmt_3());
        binding.edPlate.setText(pref.getPlateNo_3());
        binding.edPlateExDtPicker.setText(pref.getPlateExp_3());


        if (!pref.getImage1_3().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadFrontPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage1_3()));
            stringImage1 = pref.getImage1_3();
        }
        if (!pref.getImage2_3().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage2_3()));
            stringImage2 = pref.getImage2_3();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_13, "Take a photo of Document") != null) {
                tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_13, "Take a photo of Document"));
            }
        }
        if (!pref.getImage3_3().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(Util.base64ToBitmap(pref.getImage3_3()));
            stringImage3 = pref.getImage3_3();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_23, "Take a photo of Document") != null) {
                tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_23, "Take a photo of Document"));
            }
        }
        if (!pref.getImage4_3().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(Util.base64ToBitmap(pref.getImage4_3()));
            stringImage4 = pref.getImage4_3();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_33, "Take a photo of Document") != null) {
                tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_33, "Take a photo of Document"));
            }
        }
    }

    /**
     * Saving here rather than on submit keeps the draft while the camera, scanner, dialogs
     * launched as activities or the next screen are in front, since each of them pauses this
     * activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("====", "=====");
        if (finishCode==0) {
            pref.setVinNo_3(binding.tvVin.getText().toString());
            pref.setReceiptAmt_3(binding.edReceiptNumber.getText().toString());
            pref.setPlateNo_3(binding.edPlate.getText().toString());
            pref.setPlateExp_3(binding.edPlateExDtPicker.getText().toString());
            pref.setImage1_3(stringImage1);
            pref.setImage2_3(stringImage2);
            pref.setImage3_3(stringImage3);
            pref.setImage4_3(stringImage4);
            // Also refreshes the serialized receipt stored by setTR3, when the form is complete
            // enough for that.
            getMainDataFromJsonObject();
        }else{
            // After a successful upload, the draft and the current form are dropped instead of
            // saved.
            pref.clear();
            Prefs.with(getApplicationContext()).save("current_t_and_r", null);
        }


    }

    /**
     * Builds a Receipts record of type 3 from the views and photos and stores its Gson JSON
     * through setTR3. It does so only when the amount, plate and expiry are non-empty and at least
     * one photo exists; otherwise the previously stored JSON stays as it was. The list al serves
     * only to count the photos.
     */
    private void getMainDataFromJsonObject() {

        Receipts receipt3 = new Receipts();
        receipt3.setVinNo(binding.tvVin.getText().toString());
        receipt3.setReceiptAmount(binding.edReceiptNumber.getText().toString());
        receipt3.setPlateNo(binding.edPlate.getText().toString());
        receipt3.setPlateExpiration(binding.edPlateExDtPicker.getText().toString());
        ArrayList<ReceiptImages> receiptImages = getReceiptsImages(receipt3);
        receipt3.setReceiptImages(receiptImages);
        receipt3.setReceiptType("3");

        if (binding.edReceiptNumber.getText().toString().length() > 0
                && binding.edPlate.getText().toString().length() > 0
                && binding.edPlateExDtPicker.getText().toString().length() > 0
        ) {
            ArrayList<String> al = new ArrayList<String>();
            if (!stringImage1.equalsIgnoreCase(""))
                al.add(stringImage1);
            if (!stringImage2.equalsIgnoreCase(""))
                al.add(stringImage2);
            if (!stringImage3.equalsIgnoreCase(""))
                al.add(stringImage3);
            if (!stringImage4.equalsIgnoreCase(""))
                al.add(stringImage4);
            if (al.size() >= 1) {
                Gson gson = new Gson();
                String json = gson.toJson(receipt3);
                pref.setTR3(json);
                Log.e("TandRReceipt3", "json11 " + json);
            }
        }
    }

    /**
     * Appends one ReceiptImages per non-empty photo, in slot order front then the three typed
     * slots, to the list the receipt already holds, and returns that same list. The front photo
     * gets an empty document type; the others read their slot's key, which gives empty text if
     * unset. Photos in only the front and third slots give two entries, the second typed from
     * DOC_TYPE_23.
     */
    private ArrayList<ReceiptImages> getReceiptsImages(Receipts receipt1) {
        ArrayList<ReceiptImages> receiptImages = receipt1.getReceiptImages();
        ReceiptImages r1 = new ReceiptImages();
        if (!stringImage1.equalsIgnoreCase("")) {
            r1.setReceiptImage(stringImage1);
            r1.setDocumentType("");
            receiptImages.add(r1);
        }
        ReceiptImages r2 = new ReceiptImages();
        if (!stringImage2.equalsIgnoreCase("")) {
            r2.setReceiptImage(stringImage2);
            r2.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_13, ""));
            receiptImages.add(r2);
        }
        ReceiptImages r3 = new ReceiptImages();
        if (!stringImage3.equalsIgnoreCase("")) {
            r3.setReceiptImage(stringImage3);
            r3.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_23, ""));
            receiptImages.add(r3);
        }
        ReceiptImages r4 = new ReceiptImages();
        if (!stringImage4.equalsIgnoreCase("")) {
            r4.setReceiptImage(stringImage4);
            r4.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_33, ""));
            receiptImages.add(r4);
        }

        return receiptImages;
    }


    /**
     * Shows the bitmap in a dialog without a title. Cancelable is left at its default, so back or
     * a touch outside closes it.
     */
    private void showImagDialog(Bitmap bitmap) {
        final Dialog dialog = new Dialog(TandRReceipt3.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ImageView image = (ImageView) dialog.findViewById(R.id.preview_image);
        image.setImageBitmap(bitmap);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityTR3 == this) {
            activityTR3 = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
