/*
 * Collects one vehicle receipt: a VIN, a receipt amount, a plate number, a plate expiry date and
 * up to four photos. The draft is kept in SavePref whenever the screen pauses, and
 * updateUIFromPref restores it on every resume. For photos, cameraLayoutListener records the
 * tapped slot in currentClickedCamera. Each of the three document slots first passes through
 * showCustomDialog, which stores a document type in Prefs. CameraUtil then reports the file path
 * into selectedPath, and onActivityResult decodes that file into the matching preview and base64
 * field. Submitting runs checkFormData, serializes the form into TR1 through
 * getMainDataFromJsonObject, and opens TandRValidation only when getTRCount finds a stored
 * receipt.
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
 * Implements the TandRDelgate callbacks onDataLoad, onLocalSave and onError, which the
 * TandRViewModel built in onCreate receives this instance for; onDataLoad and onLocalSave both
 * switch finishCode to 1 before leaving.
 */
public class TandRReceipt extends BaseActivity implements TandRDelgate {

    private static final String TAG = "TandRReceipt";
    private TandrReceiptBinding binding;
    private TandRViewModel      viewModel;
    /**
     * View id of the capture layout tapped last. onActivityResult reads it to decide which of the
     * four slots receives the returned photo, so it must be set before the camera is started.
     */
    int      currentClickedCamera;
    /**
     * Path of the file the camera writes to, set by the CameraHandler2 callback before capture
     * returns. It is static, so every instance of this activity shares it, and onActivityResult
     * decodes the photo from it.
     */
    public static String selectedPath="";

    private boolean isRotate;
    private String  imagePath;
    private Uri     photoUri;
    /**
     * Holds the text of the latest validation failure. checkFormData and the VIN checks set it,
     * and callers then pass it to throwError, so it is only meaningful right after one of those
     * checks has run.
     */
    private String  errorMessage;
    String selectedType = "Please Select";
    /**
     * Free text typed in showOtherTypeDialog; it is saved as the document type of the slot that
     * opened that dialog.
     */
    String inputOther = "Please select";
    /**
     * Static handle to the live instance, so other screens can reach it; onDestroy clears it only
     * while it still points at this instance.
     */
    public static Activity activityTR1;
    /**
     * Backing store for the draft form. It is bound to a context in onCreate, before onResume
     * reads any of its getters.
     */
    SavePref pref = new SavePref();
    /**
     * Base64 text of each slot's photo, where an empty string means no photo. Slot 1 is the front
     * photo; slots 2 to 4 are document photos whose types live under DOC_TYPE_1, DOC_TYPE_2 and
     * DOC_TYPE_3.
     */
    String stringImage1 = "";
    String stringImage2 = "";
    String stringImage3 = "";
    String stringImage4 = "";
    /**
     * The document type dialog last built by showCustomDialog. onActivityResult dismisses it for
     * the three document slots, so those slots depend on showCustomDialog having run first.
     */
    Dialog dialog;
    private int date;
    /**
     * Last picked date from the date picker, with the month kept 1-based (the picker reports it
     * 0-based).
     */
    private int month;
    private int selectedYear;
    private TandRFormModal modal;
    TextView tvVin;

    TextView tv_doc_type_1;
    TextView tv_doc_type_2;
    TextView tv_doc_type3;
    EditText ed_plate_ex_dt_picker;
    LinearLayout img_back_scanner;
    /**
     * 0 while the form is in progress, which makes onPause save the draft. 1 after onDataLoad or
     * onLocalSave, which makes onPause wipe the draft instead.
     */
    int finishCode=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything else here, because every later step and onResume
        // reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.tandr_receipt);
        viewModel = new TandRViewModel(this, this);
        activityTR1 = this;
        // Binds SavePref to this activity so that its getters work in onResume and
        // updateUIFromPref.
        pref.SavePref(this);
        // Reuses a stored TandRFormModal under "current_t_and_r" when one is present; otherwise
        // the form starts from a fresh modal.
        if (Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class) != null) {
            modal = Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        } else {
            modal = new TandRFormModal();
        }
    }

    @Override
    protected void onResume() {
        // All view lookups and listeners are wired here rather than in onCreate, so they are
        // redone on each resume. The draft that onPause last wrote is then pushed back into the
        // views by updateUIFromPref.
        super.onResume();
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setText(getResources().getString(R.string.button_tandr_check));
        ((TextView) binding.includeHeader.findViewById(R.id.toolbar_heading)).setText(getResources().getString(R.string.heading_tandr_receipt));
        ((ImageView) binding.includeHeader.findViewById(R.id.img_logout)).setVisibility(View.GONE);

        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setOnClickListener(submitListener);
        // The secondary page button is relabelled Cancel and leads to the discard confirmation in
        // pageButtonListener.
        page_button     = findViewById(R.id.page_button_);
        img_back_scanner     = findViewById(R.id.li_img_scan);
        page_button.setText("Cancel");

        // The receipt amount field takes its input through DecimalDigitsInputFilter, built with
        // the arguments 9 and 2.
        binding.edReceiptNumber.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        page_button.setOnClickListener(pageButtonListener);
        // The three labels that show each document slot's chosen type; updateUIFromPref and
        // onActivityResult write into them, so they must be found before either runs.
        tv_doc_type_1     = findViewById(R.id.tv_doc_type_1);
        tv_doc_type_2     = findViewById(R.id.tv_doc_type_2);
        tv_doc_type3     = findViewById(R.id.tv_doc_type_3);
        tvVin     = findViewById(R.id.tvVin);

        ed_plate_ex_dt_picker = findViewById(R.id.ed_plate_ex_dt_picker);
        // The expiry field opens a picker on tap instead of being typed into directly.
        ed_plate_ex_dt_picker.setOnClickListener(datePickerListener);


        //********** Front image capture button
        ((LinearLayout) binding.layoutUploadImageCameraFp.findViewById(R.id.layout_upload_image_camera_fp)).setOnClickListener(cameraLayoutListener);

        //********** Document image capture buttons
        ((LinearLayout) binding.layoutUploadImageCameraRp.findViewById(R.id.layout_upload_image_camera_rp)).setOnClickListener(cameraLayoutListener);

        ((LinearLayout) binding.layoutUploadImageCameraRp3.findViewById(R.id.layout_upload_image_camera_rp3)).setOnClickListener(cameraLayoutListener);
        ((LinearLayout) binding.layoutUploadImageCameraRp4.findViewById(R.id.layout_upload_image_camera_rp4)).setOnClickListener(cameraLayoutListener);

        //********** Image previews: tapping a preview layout removes the image
        ((LinearLayout) binding.layoutUploadFrontPhotoPreview.findViewById(R.id.layout_upload_front_photo_preview)).setOnClickListener(deleteListener);

        ((LinearLayout) binding.layoutUploadBackPhotoPreview.findViewById(R.id.layout_upload_back_photo_preview)).setOnClickListener(deleteListener);

        ((LinearLayout) binding.layoutUploadBackPhotoPreviewRp3.findViewById(R.id.layout_upload_back_photo_preview_rp3)).setOnClickListener(deleteListener);

        ((LinearLayout) binding.layoutUploadBackPhotoPreviewRp4.findViewById(R.id.layout_upload_back_photo_preview_rp4)).setOnClickListener(deleteListener);


        // Tapping a preview shows its bitmap enlarged. The cast assumes the image view holds a
        // BitmapDrawable, which setImageBitmap in onActivityResult and updateUIFromPref provides.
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
            public void onClick(View v) {
                // An empty VIN skips the length rule, but a non-empty one must be exactly 17
                // characters before the form is checked. This path saves nothing itself; leaving
                // for TandRReceipt2 triggers onPause with finishCode 0, and that writes the draft
                // and TR1.
                if (binding.tvVin.getText().toString().length() > 0) {
                    if (binding.tvVin.getText().toString().length() == 17) {
                        if (checkFormData()) {
                            Intent intent = new Intent(TandRReceipt.this, TandRReceipt2.class);
                            startActivity(intent);
                        } else {
                            throwError(errorMessage, new DialogListener() {
                                @Override
                                public void onDialogClick(String status) {
                                    //Nothing to do here
                                }
                            });
                        }
                    } else {
                        // Reached for any non-empty VIN whose length is not 17, for example 16 or
                        // 18 characters.
                        errorMessage = "Vin number must be 17 digits only";
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String status) {
                                //Nothing to do here
                            }
                        });
                    }
                } else {
                    // With no VIN at all, only the receipt fields and photos are required before
                    // moving on.
                    if (checkFormData()) {
                        Intent intent = new Intent(TandRReceipt.this, TandRReceipt2.class);
                        startActivity(intent);
                    } else {
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String status) {
                                //Nothing to do here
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

        // Forces the VIN entry field to upper case as the user types.
        binding.edVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ss = editable.toString();
                // The setText below fires this watcher again, but the text is then already upper
                // case, so the comparison stops the loop after one extra pass; setSelection puts
                // the cursor back at the end.
                if (!ss.equals(ss.toUpperCase())) {
                    ss = ss.toUpperCase();
                    binding.edVin.setText(ss);
                    binding.edVin.setSelection(binding.edVin.length());
                }
            }
        });

        // The scan area launches ScannerActivity, and its result returns through onActivityResult
        // with request code 200.
        img_back_scanner.setOnClickListener(scannerListener);
        // Must run after the findViewById calls above, because it writes the three document type
        // labels.
        updateUIFromPref();
        tvVin.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the VIN editor prefilled with whatever the VIN text view currently shows.
                showEnterVinDialog(tvVin.getText().toString());
            }
        } );
    }

    /**
     * Manual VIN entry in a dialog that cannot be cancelled by the back key or an outside tap. OK
     * accepts only exactly 17 characters, and writes them to both the VIN view and SavePref at
     * once so the value survives even without a later onPause save. Any other length shows an
     * error and leaves the dialog open, so only Cancel or a valid VIN closes it.
     */
    private void showEnterVinDialog(String vinData) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_vin_number);
        EditText et_enter_vin = (EditText) dialog.findViewById(R.id.et_enter_vin);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok_ = (TextView) dialog.findViewById(R.id.tv_ok_);
        // When the view still shows its placeholder prompt, that prompt becomes the hint, so the
        // field opens empty instead of prefilled with the prompt text.
        if (vinData.equalsIgnoreCase("Enter or click icon to scan VIN")){
            et_enter_vin.setHint(vinData.toString());
        }else{
            et_enter_vin.setText(vinData);
        }




        tv_ok_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts characters: 16 or 18 characters are rejected here, and 17 characters of
                // any kind pass.
                if (et_enter_vin.length() != 17){
                    errorMessage = "Please enter 17 digit vin.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {


                        }
                    });
                }
                else{
                    binding.tvVin.setText(et_enter_vin.getText().toString());
                    pref.setVinNo(et_enter_vin.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Discards the whole draft after confirmation. It nulls every SavePref field and then clears
     * SavePref. It then nulls "current_t_and_r" and all fifteen DOC_TYPE keys in Prefs, blanks the
     * views and image strings, and returns to the dashboard.
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.tandr_dialog), "YES", "NO", new ConfirmDialogListener() {
                @Override
                public void onPositiveButtonClick() {

                    // An exception anywhere in this sequence skips every remaining step, including
                    // the navigation, and nothing is shown to the user.
                    try {
                        pref.setVinNo(null);
                        pref.setReceiptAmt(null);
                        pref.setPlateNo(null);
                        pref.setPlateExp(null);
                        pref.setImage1(null);
                        pref.setImage2(null);
                        pref.setImage3(null);
                        pref.setImage4(null);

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


                        // finishCode is still 0 here, so the onPause that follows writes these
                        // emptied views and image strings back into SavePref.
                        // getMainDataFromJsonObject then stores no TR1, because the amount is now
                        // empty.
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


                        // screen_ "1" is passed to DashBoardActivity. finishAffinity closes the
                        // activities of this task below this one as well, so back does not return
                        // into the form.
                        Intent Tandrintent = new Intent(TandRReceipt.this, DashBoardActivity.class);
                        Tandrintent.putExtra("screen_", "1");
                        startActivity(Tandrintent);
                        finishAffinity();
                        finish();
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onNegtiveButtonClick() {
                    //Nothing to do here
                }
            });
        }
    };
    /**
     * Same VIN rule as the add-receipt button. After checkFormData passes, the current form is
     * serialized into TR1, and TandRValidation opens only if getTRCount then finds at least one
     * stored receipt among TR1 to TR5.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e(TAG, "submitListener");
            if (binding.tvVin.getText().toString().length() > 0) {
                if (binding.tvVin.getText().toString().length() == 17) {
                    if (checkFormData()) {
                        // Must come before getTRCount so that the receipt just entered is counted;
                        // for example, a valid form with one photo writes TR1, and the count
                        // becomes 1.
                        getMainDataFromJsonObject();
                        if (getTRCount() > 0) {
                            startActivity(new Intent(TandRReceipt.this, TandRValidation.class));
                        } else {
                            // Reached when validation passed but TR1 to TR5 are all still empty or
                            // absent.
                            errorMessage = "Please add at least one receipt";
                            throwError(errorMessage, new DialogListener() {
                                @Override
                                public void onDialogClick(String status) {
                                    //Nothing to do here
                                }
                            });
                        }
                    } else {
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String status) {
                                //Nothing to do here
                            }
                        });
                    }
                } else {
                    errorMessage = "Vin number must be 17 digits only";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {
                            //Nothing to do here
                        }
                    });
                }
            } else {
                // Empty VIN branch: identical flow, without the length check.
                if (checkFormData()) {
                    getMainDataFromJsonObject();
                    if (getTRCount() > 0) {
                        startActivity(new Intent(TandRReceipt.this, TandRValidation.class));
                    } else {
                        errorMessage = "Please add at least one receipt";
                        throwError(errorMessage, new DialogListener() {
                            @Override
                            public void onDialogClick(String status) {
                                //Nothing to do here
                            }
                        });
                    }
                } else {
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {
                            //Nothing to do here
                        }
                    });
                }
            }
        }
    };
    /**
     * Undoes one photo slot, chosen by the tapped preview layout's id. It shows the capture layout
     * again, hides the preview, drops the bitmap and empties the base64 string, so checkFormData
     * and getReceiptsImages no longer see that photo.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_upload_front_photo_preview: {
                    binding.layoutUploadImageCameraFp.setVisibility(View.VISIBLE);
                    binding.layoutUploadFrontPhotoPreview.setVisibility(View.GONE);
                    binding.uploadFrontPhotoCameraShow.setImageBitmap(null);
                    stringImage1 = "";
                    break;
                }
                // The document slots also reset their label and null their DOC_TYPE key, so a
                // later photo in the same slot does not carry the old type into getReceiptsImages.
                case R.id.layout_upload_back_photo_preview: {
                    binding.layoutUploadImageCameraRp.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreview.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShow.setImageBitmap(null);
                    stringImage2 = "";
                    tv_doc_type_1.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_1, null);

                    break;
                }
                case R.id.layout_upload_back_photo_preview_rp3: {
                    binding.layoutUploadImageCameraRp3.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp3.setImageBitmap(null);
                    tv_doc_type_2.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_2, null);
                    stringImage3 = "";
                    break;
                }
                case R.id.layout_upload_back_photo_preview_rp4: {
                    binding.layoutUploadImageCameraRp4.setVisibility(View.VISIBLE);
                    binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.GONE);
                    binding.uploadBackPhotoCameraShowRp4.setImageBitmap(null);
                    tv_doc_type3.setText("Take photo of Document");
                    Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_3, null);
                    stringImage4 = "";
                    break;
                }
            }
        }
    };
    /**
     * Runs checkFormData and shows its message when it fails; it does nothing when the form
     * passes.
     */
    View.OnClickListener receiptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkFormData()) {
                throwError(errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String status) {
                        //Nothing to do here
                    }
                });
            }
        }
    };
    View.OnClickListener datePickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the expiry field's id is handled; a tap on any other view does nothing.
            switch (v.getId()) {
                case R.id.ed_plate_ex_dt_picker: {
                    showDatePicker(R.id.ed_plate_ex_dt_picker);
                    break;
                }
            }
        }
    };
    /**
     * The front photo slot starts the camera directly. The three document slots first open
     * showCustomDialog, where OK starts the camera. The camera is used only while the
     * "is_camera_enable" preference, true by default, allows it; otherwise the camera error is
     * shown.
     */
    View.OnClickListener cameraLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is recorded before the switch, so onActivityResult knows the slot even though
            // capture finishes in another activity.
            currentClickedCamera = v.getId();

            switch (v.getId()) {
                case R.id.layout_upload_image_camera_rp: {
                    currentClickedCamera = R.id.layout_upload_image_camera_rp;

                    showCustomDialog(currentClickedCamera);
                    break;
                }
                case R.id.layout_upload_image_camera_fp: {
                    currentClickedCamera = R.id.layout_upload_image_camera_fp;

                    if(Prefs.with(getApplicationContext()).getBoolean("is_camera_enable",true)){
                        CameraUtil cameraUtil = new CameraUtil(TandRReceipt.this);
                        // The callback stores the target file path in the static selectedPath,
                        // which onActivityResult decodes once the camera returns RESULT_OK.
                        cameraUtil.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String path) {
                                selectedPath = path;
                            }
                        });
                    }
                    else
                    {
                        throwError(getResources().getString(R.string.camera_error), false);
                    }
                    break;
                }
                case R.id.layout_upload_image_camera_rp3: {
                    currentClickedCamera = R.id.layout_upload_image_camera_rp3;
                     showCustomDialog(currentClickedCamera);
                    break;
                }
                case R.id.layout_upload_image_camera_rp4: {
                    currentClickedCamera = R.id.layout_upload_image_camera_rp4;
                   showCustomDialog(currentClickedCamera);
                    break;
                }
            }
        }
    };

    /**
     * Parses TR1 to TR5 from SavePref with Gson and counts the non-null results. Gson returns null
     * for a null or empty string, so an unused slot is not counted; for example, with TR1 and TR3
     * stored the result is 2. Text that is not valid JSON for Receipts makes Gson throw, and the
     * exception reaches the caller.
     */
    private int getTRCount() {
        ArrayList<Receipts> listRe = new ArrayList<>();
        Gson gson = new Gson();
        Receipts jsonobje1 = gson.fromJson(pref.getTR1(), Receipts.class);
        Receipts jsonobje2 = gson.fromJson(pref.getTR2(), Receipts.class);
        Receipts jsonobje3 = gson.fromJson(pref.getTR3(), Receipts.class);
        Receipts jsonobje4 = gson.fromJson(pref.getTR4(), Receipts.class);
        Receipts jsonobje5 = gson.fromJson(pref.getTR5(), Receipts.class);


        if (jsonobje1 != null) {
            listRe.add(jsonobje1);
        }
        if (jsonobje2 != null) {
            listRe.add(jsonobje2);
        }
        if (jsonobje3 != null) {
            listRe.add(jsonobje3);
        }

        if (jsonobje4 != null) {
            listRe.add(jsonobje4);
        }
        if (jsonobje5 != null) {
            listRe.add(jsonobje5);
        }


        return listRe.size();
    }


    /**
     * Builds a Receipts of type "1" from the current fields and photos. It writes it as JSON into
     * TR1 only when amount, plate and expiry are all non-empty and at least one photo exists;
     * otherwise TR1 keeps its previous value. It is called from submit and from every onPause with
     * finishCode 0.
     */
    private void getMainDataFromJsonObject() {
        Receipts receipts = new Receipts();
        receipts.setVinNo(binding.tvVin.getText().toString());
        receipts.setReceiptAmount(binding.edReceiptNumber.getText().toString());
        receipts.setPlateNo(binding.edPlate.getText().toString());
        receipts.setPlateExpiration(binding.edPlateExDtPicker.getText().toString());
        // The image list is built even when the receipt ends up unsaved; getReceiptsImages appends
        // into the list that the new Receipts already holds.
        receipts.setReceiptImages(getReceiptsImages(receipts));
        receipts.setReceiptType("1");
        // Saved only when all fields are filled and at least one image exists
        if(binding.edReceiptNumber.getText().toString().length()>0)
        if(binding.edPlate.getText().toString().length()>0)
        if(binding.edPlateExDtPicker.getText().toString().length()>0){

            // Counts only the photo slots that are filled; it is used just for the at-least-one
            // check below.
            ArrayList<String> list = new ArrayList<String>();
            if (!stringImage1.equalsIgnoreCase("")){
                list.add(stringImage1);
            }
            if (!stringImage2.equalsIgnoreCase("")) {
                list.add(stringImage2);
            }
            if (!stringImage3.equalsIgnoreCase("")){
                list.add(stringImage3);
            }
            if (!stringImage4.equalsIgnoreCase("")){
                list.add(stringImage4);
            }
            // For example, a form with only the front photo and all three text fields filled gives
            // a list size of 1, so TR1 is overwritten.
            if (list.size()>=1){
                Gson gson = new Gson();
                String json = gson.toJson(receipts);
                pref.setTR1(json);
                Log.e(TAG, "json11 " + json);
            }

        }

    }
    /**
     * Appends one ReceiptImages per filled slot, in the order front, then documents 1 to 3. The
     * front photo gets an empty document type. Each document photo takes its type from DOC_TYPE_1,
     * DOC_TYPE_2 or DOC_TYPE_3, with "" when no type is stored. For example, with slots 1 and 3
     * filled, the list gains two entries: the front photo with "" and the slot 3 photo with
     * DOC_TYPE_2.
     */
    private ArrayList<ReceiptImages> getReceiptsImages(Receipts receiptsObj) {
        ArrayList<ReceiptImages> listImage = receiptsObj.getReceiptImages();
        ReceiptImages receiptimage = new ReceiptImages();

        if (!stringImage1.equalsIgnoreCase("")) {
            receiptimage.setReceiptImage(stringImage1);
            receiptimage.setDocumentType("");
            listImage.add(receiptimage);
        }
        ReceiptImages receiptimage2 = new ReceiptImages();
        if (!stringImage2.equalsIgnoreCase("")) {
            receiptimage2.setReceiptImage(stringImage2);
            receiptimage2.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_1,""));
            listImage.add(receiptimage2);
        }
        ReceiptImages receiptimage3 = new ReceiptImages();
        if (!stringImage3.equalsIgnoreCase("")) {
            receiptimage3.setReceiptImage(stringImage3);
            receiptimage3.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_2,""));
            listImage.add(receiptimage3);
        }
        ReceiptImages receiptimage4 = new ReceiptImages();
        if (!stringImage4.equalsIgnoreCase("")) {
            receiptimage4.setReceiptImage(stringImage4);
            receiptimage4.setDocumentType(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_3,""));
            listImage.add(receiptimage4);
        }
        return listImage;
    }

    /**
     * Opens the date picker at today's date, unless the expiry field already holds text. Such text
     * is read in the month-day-year format, joined by "-", that onDateSet writes, and the 1-based
     * month is turned into the picker's 0-based month.
     */
    private void showDatePicker(int id) {

        Calendar cal = Calendar.getInstance();
        int mDay = cal.get(Calendar.DAY_OF_MONTH);
        int mMonth = cal.get(Calendar.MONTH);
        int mYear = cal.get(Calendar.YEAR);

        // If any part fails to parse, the values set before the failure are kept and the rest stay
        // at today. For example, text whose month part is 3 moves the picker to month index 2 even
        // if the day part is unreadable.
        try {
            if (ed_plate_ex_dt_picker.getText().toString().length()>0) {
                String[] split = ed_plate_ex_dt_picker.getText().toString().split("-");
                if (split.length > 0) {
                    mMonth = Integer.parseInt(split[0])-1;
                    mDay = Integer.parseInt(split[1]);
                    mYear = Integer.parseInt(split[2]);
                }
            }
        }catch (Exception ex){}

        // The chosen date goes into the field as month-day-year joined by "-", without zero
        // padding. The two Calendar objects below only feed log lines and do not affect the stored
        // text.
        DatePickerFragmentDialog dialog = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth) {
                month = monthOfYear + 1;
                selectedYear = year;
                date = dayOfMonth;
                Calendar calendarSelected = Calendar.getInstance();
                calendarSelected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendarSelected.set(Calendar.MONTH, monthOfYear);
                calendarSelected.set(Calendar.YEAR, year);

                Log.e(TAG, "calendarSelected1OLD " + calendarSelected.getTime());
                Log.e(TAG, "calendarSelectedgetTimeInMillisOLD " + calendarSelected.getTimeInMillis());

                Calendar calendar = Calendar.getInstance();
                Log.e(TAG, "calendarSelected1New " + calendar.getTime());
                Log.e(TAG, "calendarSelectedgetTimeInMillisNew " + calendar.getTimeInMillis());

                ed_plate_ex_dt_picker.setText(month + "-" + dayOfMonth +"-"+ year);

            }
        }, mYear, mMonth, mDay);
        // Sets the picker's accent colour and shows it as a fragment under the tag "tag".
        dialog.setAccentColor(Color.parseColor("#F7801A"));
        dialog.show(getSupportFragmentManager(), "tag");
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, which it stores in
     * errorMessage. The order is: amount present, amount not turned into 0 by Util.parseAmount,
     * plate present, expiry present, then at least one photo. Any of the four slots counts as a
     * photo, the front slot included.
     */
    private boolean checkFormData() {
        boolean validation;
        // Number of filled photo slots, 0 to 4.
        int temp = 0;
        if (stringImage1.length()!=0)
            temp++;
        if (stringImage2.length()!=0)
            temp++;
        if (stringImage3.length()!=0)
            temp++;
        if (stringImage4.length()!=0)
            temp++;


        if (binding.edReceiptNumber.getText().toString().length() == 0) {
            validation = false;
            errorMessage = "Please enter receipt amount";
        } else if (binding.edReceiptNumber.getText().toString().length() == 0) {
            validation = false;
            errorMessage = "Please enter receipt amount";
        } else if (Util.parseAmount(binding.edReceiptNumber.getText().toString()) == 0) {
            validation = false;
            errorMessage = "Please enter valid receipt amount";
        } else if (binding.edPlate.getText().toString().length() == 0) {
            validation = false;
            errorMessage = "Please enter plate number";
        } else if (binding.edPlateExDtPicker.getText().toString().length() == 0) {
            validation = false;
            errorMessage = "Please enter plate expiration";
        } else if (temp < 1) {
            validation = false;
            errorMessage = "Please capture at least one receipt image";
        } else
            validation = true;
        return validation;
    }

    /**
     * Sets finishCode to 1 first, so the onPause caused by leaving clears the draft instead of
     * saving it. The dashboard opens only after the user dismisses the success message.
     */
    @Override
    public void onDataLoad() {
        finishCode=1;
        throwError("Uploaded success", new DialogListener() {
            @Override
            public void onDialogClick(String status) {
                Intent intent = new Intent(TandRReceipt.this, DashBoardActivity.class);
                startActivity(intent);
                finishAffinity();
                finish();

            }
        });
    }

    /**
     * Same wipe-on-pause effect as onDataLoad, but it goes straight to the dashboard without any
     * message.
     */
    @Override
    public void onLocalSave() {
        finishCode=1;
        startActivity(new Intent(this, DashBoardActivity.class));
        finishAffinity();
        finish();
    }

    /**
     * Shows the message reported through TandRDelgate; the form and draft stay as they are.
     */
    @Override
    public void onError(String message) {
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String status) {
                //Nothing to do here
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isRotate = true;
    }


    /**
     * Request code 200 comes from scannerListener, and CameraUtil.CAMERA_REQUEST from either
     * camera path. Both scanner branches read extras from data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == 200)
        {
            if(resultCode == RESULT_OK){
                // On success, the scanner's "vin" extra is checked for length by verifyScannedVin
                // before anything is shown.
                String vin = data.getStringExtra("vin");
                Log.e(TAG, "vinAAAA "+vin);
                verifyScannedVin(vin);
            }
            else
            if (resultCode == RESULT_CANCELED){
                Log.e(TAG, "vinBBBBB ");
                // On cancel, the scanner decides through the Util.showVinInputDialog extra whether
                // to offer manual entry; when the extra is absent, the prompt is shown. The typed
                // text must be exactly 17 characters, and a valid value goes to both the view and
                // SavePref.
                boolean showVinDialog = data.getBooleanExtra(Util.showVinInputDialog,true);
                if(showVinDialog){
                    showAlertWithEditText(getResources().getString(R.string.enter_vin_message), new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {
                            if(status.length() != 17){
                                errorMessage = "Please enter 17 digit vin.";
                                throwError(errorMessage, new DialogListener() {
                                    @Override
                                    public void onDialogClick(String status) {
                                        //Nothing to do here
                                    }
                                });
                            }else{
                                binding.tvVin.setText(status);
                                pref.setVinNo(status);
                            }
                        }
                    });
                }
            }
        }
        else
        if(requestCode == CameraUtil.CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
              try {
                // currentClickedCamera, set by cameraLayoutListener, decides which of the four
                // slots receives the new image. The default branch throws before any view changes,
                // and the catch below shows a toast, so an unknown id leaves every slot untouched.
                // getBitmapCo runs twice per slot: once for the preview and once for the base64
                // string kept for saving.
                switch (currentClickedCamera) {
                    case R.id.layout_upload_image_camera_fp: {
                        binding.uploadFrontPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage1 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
                        binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
                        break;
                    }
                    case R.id.layout_upload_image_camera_rp: {
                        // Closes the document type dialog, which has stayed open during capture;
                        // this is why the three document slots need showCustomDialog to have set
                        // the dialog field.
                        dialog.dismiss();

                        // The stored type becomes the slot label. When nothing is stored, or the
                        // stored value is the "Please select" placeholder, the label shows the
                        // default prompt instead.
                        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_1, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                            tv_doc_type_1.setText("Take a photo of Document");
                        }else{
                            tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_1, "Take a photo of Document"));
                        }
                        binding.uploadBackPhotoCameraShow.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage2 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
                        binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
                        break;
                    }


                    case R.id.layout_upload_image_camera_rp3: {
                        dialog.dismiss();
                        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_2, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                            tv_doc_type_2.setText("Take a photo of Document");
                        }else{
                            tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_2, "Take a photo of Document"));
                        }

                        binding.uploadBackPhotoCameraShowRp3.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage3 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
                        binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
                        break;
                    }
                    case R.id.layout_upload_image_camera_rp4: {
                        dialog.dismiss();
                        if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_3, "Take a photo of Document").equalsIgnoreCase("Please select")) {
                            tv_doc_type3.setText("Take a photo of Document");
                        }else{
                            tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_3, "Take a photo of Document"));
                        }

                        binding.uploadBackPhotoCameraShowRp4.setImageBitmap(getBitmapCo(selectedPath));
                        stringImage4 = Util.bitMapToBase64(getBitmapCo(selectedPath));
                        binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
                        binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unexpected value: " + currentClickedCamera);
                }

            } catch (Exception ex){
                Toast.makeText(this, "Unable to load the photo. Please try again.", Toast.LENGTH_LONG).show();
            }
            }
        }
    }

    /**
     * Builds the document type dialog for one slot and assigns it to the dialog field, replacing
     * any earlier one. Each spinner choice other than the placeholder is saved at once under the
     * slot's DOC_TYPE key, so it is already stored before the photo is taken. OK starts the
     * camera, but leaves the dialog open for onActivityResult to dismiss.
     */
    private void showCustomDialog(int clickedid) {
         dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_document_type);

        Spinner document_type_ = (Spinner) dialog.findViewById(R.id.sp_document_type);
        Log.d("Items<><>", " " + getResources().getStringArray(R.array.drop_down_documenttype));
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);

        document_type_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder entry saves nothing, so the slot's key keeps whatever it held
                // before.
                if (!document_type_.getSelectedItem().toString().equalsIgnoreCase("Please select")) {
                    switch (clickedid) {
                        case R.id.layout_upload_image_camera_rp: {
                            // "Other" opens a text dialog in place of saving the word itself; the
                            // typed text is stored under the same key.
                            if (document_type_.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(clickedid);
                            } else {

                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_1, document_type_.getSelectedItem().toString());
                            }
                            break;
                        }
                        case R.id.layout_upload_image_camera_rp3: {
                            if (document_type_.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(clickedid);
                            } else {

                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_2, document_type_.getSelectedItem().toString());
                            }
                            break;
                        }
                        case R.id.layout_upload_image_camera_rp4: {
                            if (document_type_.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                showOtherTypeDialog(clickedid);
                            } else {
                                Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_3, document_type_.getSelectedItem().toString());
                            }
                            break;
                        }
                    }
                }
                Log.d("Values<><> ", " " + document_type_.getSelectedItem().toString() + " " + clickedid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A placeholder choice blocks the camera with an error and keeps this dialog open.
                if (document_type_.getSelectedItem().toString().toString().equalsIgnoreCase("Please select")) {
                    errorMessage = "Please select the document type.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {


                        }
                    });
                }
                else
                {
                    if(Prefs.with(getApplicationContext()).getBoolean("is_camera_enable",true)){
                        CameraUtil cameraUtil = new CameraUtil(TandRReceipt.this);
                        cameraUtil.startCamera2(new CameraHandler2() {
                            @Override
                            public void onCameraStart2(String path) {
                                selectedPath = path;
                            }
                        });
                    }
                    else
                    {
                        throwError(getResources().getString(R.string.camera_error), false);
                    }
                }
            }
        });
        // Cancel only closes the dialog; a type already saved by the spinner stays in Prefs.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for a free-text document type in a dialog that the back key and outside taps cannot
     * close. Empty text shows an error and keeps the dialog open. Otherwise the text is saved
     * under the DOC_TYPE key of the slot given by clicked_id. The local dialog variable hides the
     * field of the same name, so this dialog never replaces the one that onActivityResult
     * dismisses.
     */
    private void showOtherTypeDialog(int clicked_id) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enter_other_doc_type);
        EditText edt_type_other = (EditText) dialog.findViewById(R.id.rt_other_type);
        dialog.show();
        TextView tv_ok_ = (TextView) dialog.findViewById(R.id.tv_ok_);

        tv_ok_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edt_type_other.getText().toString())) {
                    errorMessage = "Please enter the type of document.";
                    throwError(errorMessage, new DialogListener() {
                        @Override
                        public void onDialogClick(String status) {
                            selectedType = "Please select";

                        }
                    });
                } else {
                    inputOther = edt_type_other.getText().toString();
                    switch (clicked_id) {
                        case R.id.layout_upload_image_camera_rp: {
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_1, inputOther);
                            break;
                        }
                        case R.id.layout_upload_image_camera_rp3: {
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_2, inputOther);
                            break;
                        }
                        case R.id.layout_upload_image_camera_rp4: {
                            Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_3, inputOther);
                            break;
                        }
                    }
                    dialog.dismiss();
                }

            }
        });


    }

    // Accepts a 17-character VIN, or an 18-character one with a leading 'I'
    private void verifyScannedVin(String barCodeScanData) {
        // Any length other than 17 or 18, and an 18-character value without a leading I, is only
        // logged. The VIN view and SavePref stay unchanged, and the user sees no message.
        switch (barCodeScanData.length()){
            case 17 : {
                Log.d("Scannerd VIN<><><><>", " " + barCodeScanData.toString() + "<>");
                binding.tvVin.setText(barCodeScanData.toString());
                pref.setVinNo(barCodeScanData);
                Log.d("Scannerd VIN<><><><>", " "+"ad"+binding.tvVin.getText() + "<>");
                Toast.makeText(this, "Product scanned successfully.", Toast.LENGTH_LONG).show();
                break;
            }
            case 18 : {
                // Either case of the letter is accepted; for example, "I" followed by 17
                // characters becomes those 17 characters.
                if (barCodeScanData.charAt(0) == 'i' || barCodeScanData.charAt(0) == 'I'){
                    String vinAfterI = barCodeScanData.substring(1);
                    binding.tvVin.setText(vinAfterI);
                    pref.setVinNo(vinAfterI);
                    Log.d("Scannerd VIN<><><><>", " " + barCodeScanData.toString() + "<>");
                    Toast.makeText(this, "Product scanned successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Log.e(TAG, "vinBBBBB "+barCodeScanData);
                }
                break;
            }
            default : {
                Log.e(TAG, "vinCCCCC "+barCodeScanData);
                break;
            }

        }

    }
    /**
     * Decodes the file through Util.decodeFile, compresses it with Util.compressBitmapToBitmp, and
     * resizes it against the screen size in pixels. A taller-than-wide image passes the screen
     * width and height in that order, and any other image passes them swapped. For example, a
     * 3000x4000 photo on a 1080x2340 screen gets (1080, 2340).
     */
    private Bitmap getBitmapCo(String path) {
        Bitmap bitmap = Util.compressBitmapToBitmp(Util.decodeFile(path));
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height_ = displayMetrics.heightPixels;
        int width_ = displayMetrics.widthPixels;


        // Square images take the else branch and are treated like landscape ones.
        if (h > w) {
            bitmap = Util.BITMAP_RESIZER(bitmap, width_, height_);
        } else {
            bitmap = Util.BITMAP_RESIZER(bitmap, height_, width_);
        }
        return bitmap;
    }

    /**
     * Refills the text fields from SavePref. Each stored non-empty image then swaps its capture
     * layout for a preview built from the base64 text, and its stringImage field is reloaded so
     * that validation and saving see the photo again. Document slots also get their label from
     * DOC_TYPE_1 to DOC_TYPE_3, with the default prompt when no type is stored.
     */
    private void updateUIFromPref() {
        binding.tvVin.setText(pref.getVinNo());
        binding.edReceiptNumber.setText(pref.getReceiptAmt());
        binding.edPlate.setText(pref.getPlateNo());
        binding.edPlateExDtPicker.setText(pref.getPlateExp());
        if (!pref.getImage1().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraFp.setVisibility(View.GONE);
            binding.layoutUploadFrontPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadFrontPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage1()));
            stringImage1 = pref.getImage1();
        }
        if (!pref.getImage2().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreview.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShow.setImageBitmap(Util.base64ToBitmap(pref.getImage2()));
            stringImage2 = pref.getImage2();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_1, "Take a photo of Document") != null) {
                tv_doc_type_1.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_1, "Take a photo of Document"));
            }
        }
        if (!pref.getImage3().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp3.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp3.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp3.setImageBitmap(Util.base64ToBitmap(pref.getImage3()));
            stringImage3 = pref.getImage3();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_2, "Take a photo of Document") != null) {
                tv_doc_type_2.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_2, "Take a photo of Document"));
            }
        }
        if (!pref.getImage4().equalsIgnoreCase("")) {
            binding.layoutUploadImageCameraRp4.setVisibility(View.GONE);
            binding.layoutUploadBackPhotoPreviewRp4.setVisibility(View.VISIBLE);
            binding.uploadBackPhotoCameraShowRp4.setImageBitmap(Util.base64ToBitmap(pref.getImage4()));
            stringImage4 = pref.getImage4();
            if (Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_3, "Take a photo of Document") != null) {
                tv_doc_type3.setText(Prefs.with(getApplicationContext()).getString(SharedPreferencesName.DOC_TYPE_3, "Take a photo of Document"));
            }
        }


    }


    /**
     * Opens ScannerActivity for a result with request code 200, matched in onActivityResult; it is
     * blocked with the camera error while "is_camera_enable" is false.
     */
    View.OnClickListener scannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(Prefs.with(getApplicationContext()).getBoolean("is_camera_enable",true)){
                Util.moveToNextWithRequestCode(TandRReceipt.this,ScannerActivity.class,200);
            }
            else
            {
                throwError(getResources().getString(R.string.camera_error), false);
            }

        }
    };

    /**
     * Runs whenever the screen is left, including for the camera, the scanner, TandRReceipt2 and
     * TandRValidation. While finishCode is 0, every field and image string is copied into SavePref
     * and TR1 is refreshed when the form qualifies. Once finishCode is 1, SavePref is cleared and
     * "current_t_and_r" is nulled, so the next visit starts empty.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.e("====","=====");
        if(finishCode==0){
            pref.setVinNo(binding.tvVin.getText().toString());
            pref.setReceiptAmt(binding.edReceiptNumber.getText().toString());
            pref.setPlateNo(binding.edPlate.getText().toString());
            pref.setPlateExp(binding.edPlateExDtPicker.getText().toString());
            pref.setImage1(stringImage1);
            pref.setImage2(stringImage2);
            pref.setImage3(stringImage3);
            pref.setImage4(stringImage4);

            // Keeps TR1 in step with the fields just saved, under the same
            // all-fields-and-one-photo rule as submit.
            getMainDataFromJsonObject();
        }else {
            pref.clear();
            Prefs.with(getApplicationContext()).save("current_t_and_r", null);
        }
    }

    /**
     * Shows the given bitmap in an untitled dialog. It keeps the platform's default cancelable
     * behaviour, so back or an outside tap closes it.
     */
    private void showImagDialog(Bitmap bitmap) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ImageView iv1 = (ImageView)dialog.findViewById(R.id.preview_image);
        iv1.setImageBitmap(bitmap);
        dialog.show();

    }

    /**
     * Left empty; the toolbar heading and the hidden logout icon are set in onResume instead.
     */
    @Override
    public void updateToolBar() {

    }

    /**
     * Clears the static handle only while it still points here, so a newer instance is not cleared
     * when an older one is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityTR1 == this) {
            activityTR1 = null;
        }
    }

    /**
     * Plain back navigation; the onPause that follows saves the draft while finishCode is 0.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
