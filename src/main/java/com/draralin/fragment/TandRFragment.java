/*
 * Captures one check (a photo, a dollar amount and a check number) into a draft form object that
 * is kept in preferences under the key "current_t_and_r", so the draft outlives this screen. When
 * the activity is created, the draft is loaded or newly made, the buttons and fields are wired up,
 * and the stored values are shown; onPause writes the typed values back. The camera button starts
 * a capture and stores the output path in a static field, which onActivityResult later decodes,
 * scales to the display, shows, and keeps in the draft as Base64. Submit validates, stamps token,
 * device, driver and location, saves, and opens the receipt screen; cancel wipes the draft and the
 * document-type entries, then returns to the dashboard.
 */
package com.draralin.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.draralin.Delegates.CameraHandler2;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.TandRDelgate;
import com.draralin.R;
import com.draralin.DraraLinApp;
import com.draralin.activity.DashBoardActivity;
import com.draralin.activity.TandRReceipt;
import com.draralin.databinding.TandrCheckBinding;
import com.draralin.model.UserModal;
import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.CameraUtil;
import com.draralin.utils.DecimalDigitsInputFilterDollor;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.TandRViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Also acts as the delegate handed to its view model, whose save outcomes arrive through
 * onDataLoad, onLocalSave and onError.
 */
public class TandRFragment extends BaseFragment implements TandRDelgate {
    private Uri file;
    private TandrCheckBinding binding;
    private static final String TAG = "TandRFragment";
    private boolean isRotate;
    private Uri photoUri;
    private ImageView img_back_icon;
    /**
     * Written by the camera callback when a capture starts and read back in onActivityResult;
     * being static, it is shared by every instance of this fragment.
     */
    public static String selectedOutputPath = "";
    private TandRViewModel viewModel;
    private int currentClickedCamera;
    private String imagePath;
    private TextView page_button;
    SavePref pref = new SavePref();
    private String errorMessage;

    /**
     * The draft being edited; it is replaced by a new empty one after a save callback is
     * dismissed, so listeners must read it at click time rather than capture it.
     */
    private TandRFormModal modal;
    /**
     * Cached instance used by newInstance; onDestroy resets it to null.
     */
    private static TandRFragment fragment;

    /**
     * Creates the fragment once and then keeps handing back that same instance until it is
     * destroyed, so callers never get a fresh fragment with empty fields while it is alive. The
     * arguments bundle is always empty.
     */
    public static TandRFragment newInstance() {

        if (fragment != null) {
            return fragment;
        } else {
            fragment = new TandRFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tandr_check, container, false);
        binding = DataBindingUtil.inflate(inflater, R.layout.tandr_check, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing this fragment lets the view model report back through the delegate methods
        // below.
        viewModel = new TandRViewModel(getActivity(), this);
        pref.SavePref(getActivity());

        // A stored draft wins over a new one, so an unfinished check survives leaving and
        // reopening the screen; the object is read from preferences twice, once to test and once
        // to keep.
        if (Prefs.with(getActivity().getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class) != null) {
            modal = Prefs.with(getActivity().getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        } else {
            modal = new TandRFormModal();
        }
        ((TextView) binding.rlLay.findViewById(R.id.cancel_button)).setText("Cancel");


        ((TextView) binding.rlLay.findViewById(R.id.cancel_button)).setOnClickListener(pageButtonListener);
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setText(getActivity().getString(R.string.button_tandr_check));
        ((TextView) binding.includeHeader.findViewById(R.id.toolbar_heading)).setText(getActivity().getString(R.string.heading_tandr_check));
        ((ImageView) binding.includeHeader.findViewById(R.id.img_logout)).setVisibility(View.GONE);
        ((TextView) binding.includeButton.findViewById(R.id.page_button)).setOnClickListener(submitListener);

        ((ImageView) binding.imgCheck.findViewById(R.id.imgCheck)).setOnClickListener(cameraListener);
        ((ImageView) binding.uploadFrontPhotoCameraDelete.findViewById(R.id.upload_front_photo_camera_delete)).setOnClickListener(deleteListener);
        ((ImageView) binding.includeHeader.findViewById(R.id.img_back_icon)).setVisibility(View.GONE);

        // Tapping the shown photo opens a larger preview of the bitmap currently in the image
        // view; the cast expects that drawable to be a BitmapDrawable, as set by setImageBitmap
        // elsewhere here.
        binding.loadimagex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagDialog(((BitmapDrawable) binding.loadimagex.getDrawable()).getBitmap());

            }
        });

        binding.edCheckAmountx.setFilters(new InputFilter[]{new DecimalDigitsInputFilterDollor(12, 2)});
        // Keeps a leading "$" in front of the entered amount
        binding.edCheckAmountx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = binding.edCheckAmountx.getText().toString();
                // Typing "5" into an empty field gives "5", which becomes "$5"; setText fires this
                // method again, but "$5" already contains "$", so the loop stops there. The cursor
                // is then moved to the end so typing continues after the digits.
                if (text.length() > 0 && (!text.contains("$"))) {
                    text = "$" + text;
                    binding.edCheckAmountx.setText(text);
                    binding.edCheckAmountx.setSelection(binding.edCheckAmountx.length());
                    if (text.length() == 1) {
                        binding.edCheckAmountx.setText("");
                        binding.edCheckAmountx.setSelection(binding.edCheckAmountx.length());
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Must run after modal is assigned above, since it reads every field from it.
        updateUIFromPref();
    }

    private void showImagDialog(Bitmap bitmap) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.preview_image_custom_dialog);
        ((ImageView) dialog.findViewById(R.id.preview_image)).setImageBitmap(bitmap);
        dialog.show();
    }

    /**
     * Fills the screen from the draft; the amount is kept without "$", so it is prefixed here, and
     * the photo is only shown when the Base64 text is non-empty and decodes to a bitmap, else the
     * camera button stays visible. getCheckAmount, getCheckNo and getCheckImage are used without
     * null checks.
     */
    private void updateUIFromPref() {
        if (modal != null) {
            if (modal.getCheckAmount().length() > 0) {
                binding.edCheckAmountx.setText("$" + modal.getCheckAmount());
            } else {
                binding.edCheckAmountx.setText("");
            }
            binding.edCheckNumberx.setText(modal.getCheckNo());
            if (!modal.getCheckImage().equalsIgnoreCase("") && Util.base64ToBitmap(modal.getCheckImage()) != null) {
                binding.loadimagex.setImageBitmap(Util.base64ToBitmap(modal.getCheckImage()));
                binding.loadimagex.setVisibility(View.VISIBLE);
                binding.imgCheck.setVisibility(View.GONE);
                binding.uploadFrontPhotoCameraDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is cleared unless the user confirms with YES; NO just closes the dialog.
            confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.tandr_dialog), "YES", "NO", new ConfirmDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            try {
                                modal.setCheckImage("");
                                modal.setCheckAmount("");
                                modal.setCheckNo("");
                                binding.edCheckAmountx.setText("");
                                binding.loadimagex.setImageBitmap(null);
                                binding.edCheckNumberx.setText("");
                                binding.loadimagex.setImageBitmap(null);
                                // Removes the stored draft so the next open of this screen starts
                                // empty.
                                Prefs.with(getContext()).save("current_t_and_r", null);

                                // Clears all fifteen DOC_TYPE entries, set in groups of three,
                                // along with the check draft.
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_1, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_2, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_3, null);

                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_12, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_22, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_32, null);

                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_13, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_23, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_33, null);

                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_14, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_24, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_34, null);

                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_15, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_25, null);
                                Prefs.with(getContext()).save(SharedPreferencesName.DOC_TYPE_35, null);

                                // Empties the SavePref store that was bound to the activity in
                                // onActivityCreated.
                                pref.clear();
                                // Finishes this activity while opening the dashboard; if any step
                                // above throws, the catch discards it and the remaining steps,
                                // including this move, are skipped.
                                Util.moveToNextWithFinish(getActivity(), DashBoardActivity.class,"");
                            } catch (Exception ex) {
                            }

                        }

                        @Override
                        public void onNegtiveButtonClick() {

                        }
                    }
            );
        }
    };

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checkFormData()) {
                // Double quotes are removed from the token before it is put in the draft.
                modal.setToken(Util.TOKEN.replace("\"", ""));
                modal.setCameraType(Util.getDeviceName());
                // Driver name and location are only filled when user data is stored; otherwise
                // those draft fields keep their earlier values.
                if (Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class) != null) {
                    UserModal usermodal = Prefs.with(getActivity()).getObject(SharedPreferencesName.USERDATA, UserModal.class);
                    modal.setDriverName(usermodal.getUserName());
                    modal.setLatInfo(String.valueOf(DraraLinApp.lat));
                    modal.setLongInfo(String.valueOf(DraraLinApp.lng));
                }
                // The completed draft is saved before leaving, so it is in preferences when the
                // receipt screen opens.
                Prefs.with(getActivity().getApplicationContext()).save("current_t_and_r", modal);
                // This activity is not finished, so going back from the receipt returns to this
                // form with its values.
                Util.moveToNextWithOutFinish(getActivity(), TandRReceipt.class,"");
            } else {
                // errorMessage holds the text set by the checkFormData call just made.
                throwError(getActivity(), errorMessage, new DialogListener() {
                    @Override
                    public void onDialogClick(String click) {

                    }
                });
            }
        }
    };


    /**
     * Checks in a fixed order and stops at the first failure, leaving its message in errorMessage:
     * photo, then amount present, then amount above zero, then check number. With a photo and "$0"
     * typed, the stripped text "0" is non-empty, so the second check decides and, if it parses to
     * zero, "Please enter valid check amount" is set. Returns true only when all pass.
     */
    private boolean checkFormData() {
        boolean isvalid = false;

        if (!modal.getCheckImage().equalsIgnoreCase("")) {
            // The "$" added by the text watcher is removed first, so a field holding only "$"
            // counts as empty.
            if (binding.edCheckAmountx.getText().toString().replace("$", "").length() == 0 && binding.edCheckAmountx.getText().toString().replace("$", "").length() <= 0) {
                errorMessage = "Please enter check amount";
            } else if (!(Util.parseAmount(binding.edCheckAmountx.getText().toString().replace("$", "")) > 0)) {
                errorMessage = "Please enter valid check amount";
            } else if (binding.edCheckNumberx.getText().toString().length() == 0) {
                errorMessage = "Please enter check number";
            } else {
                isvalid = true;
            }
        } else {
            errorMessage = "Please capture front of check";
        }
        return isvalid;
    }

    View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Records which camera button was tapped; only the check photo button uses this
            // listener.
            if (view.getId() == R.id.imgCheck) {
                currentClickedCamera = R.id.imgCheck;
                Log.e(TAG, "bbbb");
            }
            // The camera is allowed unless the "is_camera_enable" flag has been saved as false.
            if (Prefs.with(getActivity()).getBoolean("is_camera_enable", true)) {
                Log.e(TAG, "AAAA");
                CameraUtil cameraHandler = new CameraUtil(getActivity());
                cameraHandler.startCamera2(new CameraHandler2() {
                    @Override
                    public void onCameraStart2(String path) {
                        Log.e(TAG, "ccccc");
                        // The path is kept before the camera result comes back, because
                        // onActivityResult has only this field to find the captured file.
                        selectedOutputPath=path;
                    }
                });
            } else {
                throwError(getActivity(), getResources().getString(R.string.camera_error), null);
            }

        }
    };

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Undoes a capture: the photo is hidden, the camera button shown again, and the image
            // removed from the draft, so checkFormData fails until a new photo is taken.
            if (view.getId() == R.id.upload_front_photo_camera_delete) {
                binding.loadimagex.setImageBitmap(null);
                binding.loadimagex.setVisibility(View.GONE);
                binding.imgCheck.setVisibility(View.VISIBLE);
                binding.uploadFrontPhotoCameraDelete.setVisibility(View.GONE);
                modal.setCheckImage("");
            }
        }
    };

    /**
     * Builds a file path under the public Pictures directory in a "CameraDemo" folder, creating
     * the folder when absent and returning null if that fails. The name uses the current local
     * time, e.g. IMG_20240101_093000.jpg, so two calls in the same second give the same name.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraDemo");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("CameraDemo", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Set on any configuration change; nothing in this class reads it.
        isRotate = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "Inside on Result");
        // Result of the camera capture started from cameraListener
        if (requestCode == CameraUtil.CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e(TAG, "999999999 " + selectedOutputPath);
                // A file that cannot be decoded ends handling here, leaving the screen and draft
                // as they were.
                Bitmap bitmap = Util.decodeFile(selectedOutputPath);
                if (bitmap == null) {
                    return;
                }
                Bitmap bItmap = Util.compressBitmapToBitmp(bitmap);
                int width = bItmap.getWidth();
                int height = bItmap.getHeight();
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int deviceHeight = metrics.heightPixels;
                int devicewidth = metrics.widthPixels;
                // The longer side of the photo is matched to the longer side of the display. On a
                // 1080x2340 display, a 3000x4000 portrait photo is passed with (1080, 2340), and a
                // 4000x3000 landscape one with (2340, 1080).
                if (height > width) {
                    bItmap = Util.BITMAP_RESIZER(bItmap, devicewidth, deviceHeight);
                } else {
                    bItmap = Util.BITMAP_RESIZER(bItmap, deviceHeight, devicewidth);
                }
                binding.loadimagex.setImageBitmap(bItmap);
                binding.loadimagex.setVisibility(View.VISIBLE);
                binding.imgCheck.setVisibility(View.GONE);
                binding.uploadFrontPhotoCameraDelete.setVisibility(View.VISIBLE);
                // The image is kept in the draft as Base64; it reaches preferences only when
                // onPause or submit saves the draft.
                modal.setCheckImage(Util.bitMapToBase64(bItmap));

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.e(TAG, "111111111AAAAAAAAAA " + selectedOutputPath);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("====", "=====");
        if (modal != null) {
            // Copies typed values into the draft before saving, so they come back when the screen
            // returns; "$12.50" is stored as "12.50" and updateUIFromPref adds the "$" again.
            modal.setCheckNo(binding.edCheckNumberx.getText().toString());
            modal.setCheckAmount(binding.edCheckAmountx.getText().toString().replace("$", ""));
            Prefs.with(getActivity().getApplicationContext()).save("current_t_and_r", modal);
        }
    }

    @Override
    public void onDataLoad() {
        // The stored draft is kept until the user dismisses this message; only then is it removed
        // and replaced by an empty one.
        throwError(getActivity(), "T&R Check is saved", new DialogListener() {
            @Override
            public void onDialogClick(String click) {
                clearFormFields();
                Prefs.with(getActivity().getApplicationContext()).save("current_t_and_r", null);
                modal = new TandRFormModal();
            }
        });
    }

    @Override
    public void onLocalSave() {
        // Same reset as onDataLoad, reached when the check was kept in the local cache.
        throwError(getActivity(), "T&R Check is saved in local cache", new DialogListener() {
            @Override
            public void onDialogClick(String click) {
                clearFormFields();
                Prefs.with(getActivity().getApplicationContext()).save("current_t_and_r", null);
                modal = new TandRFormModal();
            }
        });
    }

    @Override
    public void onError(String errormessage) {
        // Only shows the message; the draft and the screen stay as they are.
        throwError(getActivity(), errormessage, new DialogListener() {
            @Override
            public void onDialogClick(String click) {

            }
        });
    }

    private void clearFormFields() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cached instance only when it is this one, so a newer instance cached by
        // newInstance is kept.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    protected void updateUI(View view) {

    }
}
