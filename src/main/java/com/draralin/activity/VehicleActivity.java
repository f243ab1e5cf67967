package com.draralin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralin.Delegates.CameraHandler2;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.ToggleChangeHandler;
import com.draralin.Delegates.VehicleDelegate;
import com.draralin.R;
import com.draralin.adapter.ChecklistAdapter;
import com.draralin.adapter.CustomAdapter;
import com.draralin.adapter.CustomInteriorAdapter;
import com.draralin.adapter.DocumentAdapter;
import com.draralin.enums.StopList;
import com.draralin.model.InsertVehicleModal;
import com.draralin.model.VehicleModal;
import com.draralin.model.getdocument.Data;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.CameraUtil;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.VehicleViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Vehicle inspection after the items are confirmed. A pickup hands the record to SalesActivity
 * (bill of sale, which submits it); a delivery submits it here and goes on to SignatureActivity.
 */
public class VehicleActivity extends BaseActivity implements VehicleDelegate, ToggleChangeHandler {

    public static Activity activityVehicleActivity;

    private static final String EXTERIOR = "exterior";
    private static final String INTERIOR = "interior";

    private VehicleViewModel viewModel;
    private VehicleModal vehicleModal;
    private boolean isPickupStop;
    private String isPickUp;
    private String intentString;
    private String API = "";

    private EditText et_issue_list, et_contact_name, et_contact_email;
    private ChecklistAdapter lampAdapter, extraAdapter;
    private DocumentAdapter documentAdapter;
    private CustomAdapter exteriorAdapter;
    private CustomInteriorAdapter interiorAdapter;
    private ListView list_lamp_warning, list_extra_info;

    private ArrayList<Data> documents = new ArrayList<>();
    private ArrayList<String> lampItems, extraItems, exteriorParts, interiorParts;
    private ArrayList<Boolean> lampStatus, extraStatus;

    // Photo being taken or uploaded, and the row waiting for its delete callback.
    private String selectedPath, cameraTab, pendingImage;
    private int cameraPos, deletePos;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        activityVehicleActivity = this;

        StopList stopList = (StopList) getIntent().getSerializableExtra("stoplist");
        isPickupStop = stopList != StopList.DELEIVER;
        isPickUp = isPickupStop ? "Yes" : "No";
        String process = getIntent().getStringExtra("process");
        intentString = process != null && process.equalsIgnoreCase("play/pause") ? process : "";

        String country = Prefs.with(this).getString(SharedPreferencesName.COUNTRY, "");
        if (country.equalsIgnoreCase("USA")) {
            API = "https://api.example/";
        } else if (country.equalsIgnoreCase("Canada")) {
            API = "https://api.example/Canada/";
        }
        viewModel = new VehicleViewModel(this, this, WebRequest.getSingleton(this), API);

        vehicleModal = Prefs.with(getApplicationContext()).getObject("vehicle_detail", VehicleModal.class);
        if (vehicleModal == null) {
            vehicleModal = new VehicleModal();
        }
        lampItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.lamp_warning_items)));
        extraItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.extra_info_items)));
        exteriorParts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.exterior_damage_parts)));
        interiorParts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.interior_damage_parts)));
        readAnswers();
        fitImageLists();

        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        page_button = findViewById(R.id.page_button);
        et_issue_list = findViewById(R.id.et_issue_list);
        et_contact_name = findViewById(R.id.et_contact_name);
        et_contact_email = findViewById(R.id.et_contact_email);
        list_lamp_warning = findViewById(R.id.list_lamp_warning);
        list_extra_info = findViewById(R.id.list_extra_info);

        toolbar_heading.setText(R.string.heading_vehicle);
        hideLogoutButton(img_logout);
        img_back_icon.setOnClickListener(backButtonListener);
        setpageButtonText(page_button, isPickupStop ? "Next" : "Submit");
        page_button.setOnClickListener(submitListener);
        et_contact_name.setText(vehicleModal.getName());
        et_contact_email.setText(vehicleModal.getEmail());

        lampAdapter = new ChecklistAdapter(lampItems, lampStatus, this, this, false, false, false);
        list_lamp_warning.setAdapter(lampAdapter);
        fitListHeight(list_lamp_warning);
        extraAdapter = new ChecklistAdapter(extraItems, extraStatus, this, this, true, false, false);
        list_extra_info.setAdapter(extraAdapter);
        fitListHeight(list_extra_info);

        exteriorAdapter = new CustomAdapter(this, exteriorParts, vehicleModal.getExteriorDamagedImages(), null, cameraListener, deleteListener);
        interiorAdapter = new CustomInteriorAdapter(this, interiorParts, vehicleModal.getInteriorDamagedImages(), null, cameraListener, deleteListener);
        setUpRecycler(R.id.rv_exterior_damage, exteriorAdapter, EXTERIOR);
        setUpRecycler(R.id.rv_interior_damage, interiorAdapter, INTERIOR);

        // Documents are only posted with a pickup record.
        if (isPickupStop) {
            documentAdapter = new DocumentAdapter(this, documents, documentCheckListener);
            setUpRecycler(R.id.rv_documents, documentAdapter, null);
            if (Util.checkInternetConnection(this)) {
                viewModel.getDocumentList(API);
            } else {
                throwError("You have no internet connection!", false);
            }
        } else {
            findViewById(R.id.layout_documents).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateToolBar() {

    }

    private void setUpRecycler(int id, RecyclerView.Adapter<?> adapter, String tab) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setTag(tab);
        recyclerView.setAdapter(adapter);
    }

    /** A ListView inside the ScrollView shows one row unless it is given the height of all rows. */
    private void fitListHeight(ListView listView) {
        int height = 0;
        int width = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            row.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        listView.getLayoutParams().height = height;
        listView.requestLayout();
    }

    /** One image (Base64) and one blob URL per part, null where no photo was taken. */
    private void fitImageLists() {
        if (vehicleModal.getExteriorDamagedImages().size() != exteriorParts.size()) {
            vehicleModal.setExteriorDamagedImages(new ArrayList<>(Collections.nCopies(exteriorParts.size(), (String) null)));
            vehicleModal.setExteriorDamagedBlobImages(new ArrayList<>(Collections.nCopies(exteriorParts.size(), (String) null)));
        }
        if (vehicleModal.getInteriorDamagedImages().size() != interiorParts.size()) {
            vehicleModal.setInteriorDamagedImages(new ArrayList<>(Collections.nCopies(interiorParts.size(), (String) null)));
            vehicleModal.setInteriorDamagedBlobImages(new ArrayList<>(Collections.nCopies(interiorParts.size(), (String) null)));
        }
    }

    /** Checklist answers come from the saved record, in the order of the string arrays. */
    private void readAnswers() {
        VehicleModal v = vehicleModal;
        lampStatus = new ArrayList<>(Arrays.asList(v.isToggleHeadlights(), v.isToggleTurnSignal(),
                v.isToggleBrakeLights(), v.isToggleServiceLightOff()));
        extraStatus = new ArrayList<>(Arrays.asList(v.isToggleHorn(), v.isToggleWipers(), v.isToggleRadio(),
                v.isToggleHeat(), v.isToggleAc(), v.isToggleWindows(), v.isTogglePetHair(), v.isToggleOdorPresent(),
                v.isToggleFrontFloor(), v.isToggleCarpetCondition(), v.isToggleSeatsCondtion()));
    }

    private void saveAnswers() {
        VehicleModal v = vehicleModal;
        v.setToggleHeadlights(lampStatus.get(0));
        v.setToggleTurnSignal(lampStatus.get(1));
        v.setToggleBrakeLights(lampStatus.get(2));
        v.setToggleServiceLightOff(lampStatus.get(3));
        v.setToggleHorn(extraStatus.get(0));
        v.setToggleWipers(extraStatus.get(1));
        v.setToggleRadio(extraStatus.get(2));
        v.setToggleHeat(extraStatus.get(3));
        v.setToggleAc(extraStatus.get(4));
        v.setToggleWindows(extraStatus.get(5));
        v.setTogglePetHair(extraStatus.get(6));
        v.setToggleOdorPresent(extraStatus.get(7));
        v.setToggleFrontFloor(extraStatus.get(8));
        v.setToggleCarpetCondition(extraStatus.get(9));
        v.setToggleSeatsCondtion(extraStatus.get(10));
        v.setToggleExteriorDamaged(hasImage(v.getExteriorDamagedImages()));
        v.setToggleInteriorDamaged(hasImage(v.getInteriorDamagedImages()));
        Prefs.with(getApplicationContext()).save("vehicle_detail", v);
    }

    private boolean hasImage(ArrayList<String> images) {
        for (String image : images) {
            if (image != null) return true;
        }
        return false;
    }

    /**
     * The record the view model posts. Questions this screen does not ask (stickers, plates) are
     * sent as "No", because the view model compares those three values without a null check.
     */
    private InsertVehicleModal buildInsertModal() {
        VehicleModal v = vehicleModal;
        InsertVehicleModal m = new InsertVehicleModal();
        m.setPickOrDel(isPickupStop ? "Pickup" : "Delivery");
        m.setToggleHeadLight(String.valueOf(v.isToggleHeadlights()));
        m.setToggleTurnSignal(String.valueOf(v.isToggleTurnSignal()));
        m.setToggleBrakeLight(String.valueOf(v.isToggleBrakeLights()));
        m.setToggleServiceLight(String.valueOf(v.isToggleServiceLightOff()));
        m.setToggleHorn(String.valueOf(v.isToggleHorn()));
        m.setToggleWiper(String.valueOf(v.isToggleWipers()));
        m.setToggleRadio(String.valueOf(v.isToggleRadio()));
        m.setToggleHeat(String.valueOf(v.isToggleHeat()));
        m.setToggleAC(String.valueOf(v.isToggleAc()));
        m.setToggleWindow(String.valueOf(v.isToggleWindows()));
        m.setTogglePetHair(String.valueOf(v.isTogglePetHair()));
        m.setToggleOdorpresent(String.valueOf(v.isToggleOdorPresent()));
        m.setToggleFrontFlor(String.valueOf(v.isToggleFrontFloor()));
        m.setToggleCarpet(String.valueOf(v.isToggleCarpetCondition()));
        m.setToggleSeat(String.valueOf(v.isToggleSeatsCondtion()));
        m.setDamagedExterior_present(String.valueOf(v.isToggleExteriorDamaged()));
        m.setDamagedInterior_present(String.valueOf(v.isToggleInteriorDamaged()));
        m.setSticker_State_Present("No");
        m.setHardPlate("No");
        m.setTransPlate("No");
        return m;
    }

    private HashMap<String, Boolean> answerMap(ArrayList<String> items, ArrayList<Boolean> status) {
        HashMap<String, Boolean> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            map.put(items.get(i), status.get(i));
        }
        return map;
    }

    @Override
    public void onCheckListItemChanged(int position, String name, boolean isChecked, boolean isExtraInfo, boolean isGloveBox, boolean isInteriorCabin) {
        if (isExtraInfo) {
            extraStatus.set(position, isChecked);
            extraAdapter.notifyDataSetChanged();
        } else {
            lampStatus.set(position, isChecked);
            lampAdapter.notifyDataSetChanged();
        }
        saveAnswers();
    }

    CompoundButton.OnCheckedChangeListener documentCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            documents.get((Integer) button.getTag()).setCheck(isChecked);
        }
    };

    /** Camera rows of both damage lists; the row's RecyclerView tag says which list. */
    View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cameraPos = (Integer) v.getTag();
            cameraTab = tabOf(v);
            if (Prefs.with(getApplicationContext()).getBoolean("is_camera_enable", true)) {
                new CameraUtil(VehicleActivity.this).startCamera2(new CameraHandler2() {
                    @Override
                    public void onCameraStart2(String path) {
                        selectedPath = path;
                    }
                });
            } else {
                throwError(getResources().getString(R.string.camera_error), false);
            }
        }
    };

    /** Deletes a damage photo on the server; the row is cleared when the callback arrives. */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Util.checkInternetConnection(VehicleActivity.this)) {
                throwError("You have no internet connection!", false);
                return;
            }
            deletePos = (Integer) v.getTag();
            if (EXTERIOR.equals(tabOf(v))) {
                viewModel.deleteDamagedImage(getString(R.string.typeid_exterior_damage), isPickUp,
                        vehicleModal.getExteriorDamagedBlobImages().get(deletePos));
            } else {
                viewModel.deleteDamagedImage2(getString(R.string.typeid_interior_damage), isPickUp,
                        vehicleModal.getInteriorDamagedBlobImages().get(deletePos));
            }
        }
    };

    private String tabOf(View v) {
        View parent = (View) v.getParent();
        while (!(parent instanceof RecyclerView)) {
            parent = (View) parent.getParent();
        }
        return (String) parent.getTag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityVehicleActivity == this) {
            activityVehicleActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CameraUtil.CAMERA_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = Util.compressBitmapToBitmp(Util.decodeFile(selectedPath));
        if (bitmap == null) {
            throwError(getResources().getString(R.string.camera_error), false);
            return;
        }
        if (!Util.checkInternetConnection(this)) {
            throwError("You have no internet connection!", false);
            return;
        }
        pendingImage = Util.bitMapToBase64(bitmap);
        boolean exterior = EXTERIOR.equals(cameraTab);
        String part = exterior ? exteriorParts.get(cameraPos) : interiorParts.get(cameraPos);
        startProgress();
        viewModel.uploadDamagedImage(getString(exterior ? R.string.typeid_exterior_damage : R.string.typeid_interior_damage),
                part, pendingImage, isPickUp, String.valueOf(cameraPos + 1),
                getString(exterior ? R.string.damage_type_exterior : R.string.damage_type_interior), cameraPos, cameraPos,
                vehicleModal.getExteriorDamagedBlobImages(), vehicleModal.getInteriorDamagedBlobImages(), vehicleModal, cameraTab);
    }

    @Override
    public void onImageUploaded() {
        stopProgress();
        if (EXTERIOR.equals(cameraTab)) {
            vehicleModal.getExteriorDamagedImages().set(cameraPos, pendingImage);
            exteriorAdapter.notifyItemChanged(cameraPos);
        } else {
            vehicleModal.getInteriorDamagedImages().set(cameraPos, pendingImage);
            interiorAdapter.notifyItemChanged(cameraPos);
        }
        saveAnswers();
    }

    /** Exterior photo removed (deleteDamagedImage). */
    @Override
    public void imageEntryDeleted(int typeId) {
        vehicleModal.getExteriorDamagedImages().set(deletePos, null);
        vehicleModal.getExteriorDamagedBlobImages().set(deletePos, null);
        exteriorAdapter.notifyItemChanged(deletePos);
        saveAnswers();
    }

    /** Interior photo removed (deleteDamagedImage2). */
    @Override
    public void imageImageDeleted(int typeId) {
        vehicleModal.getInteriorDamagedImages().set(deletePos, null);
        vehicleModal.getInteriorDamagedBlobImages().set(deletePos, null);
        interiorAdapter.notifyItemChanged(deletePos);
        saveAnswers();
    }

    @Override
    public void imageDeleted(int typeId) {

    }

    @Override
    public void onGetDocSuccess(ArrayList<Data> data) {
        documents = data;
        documentAdapter.setData(documents);
        documentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDocError(String msg) {
        throwError(msg, false);
    }

    @Override
    public void onError(String err) {
        stopProgress();
        throwError(err, false);
    }

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = et_contact_name.getText().toString().trim();
            String email = et_contact_email.getText().toString().trim();
            if (name.isEmpty()) {
                throwError("Please enter contact name.", false);
                return;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                throwError("Please enter a valid e-mail address.", false);
                return;
            }
            vehicleModal.setName(name);
            vehicleModal.setEmail(email);
            saveAnswers();
            InsertVehicleModal temp = buildInsertModal();
            ArrayList<String> documentIds = new ArrayList<>();
            ArrayList<String> documentNames = new ArrayList<>();
            for (Data document : documents) {
                if (document.getCheck()) {
                    documentIds.add(document.getDocumentId());
                    documentNames.add(document.getDocument());
                }
            }
            if (isPickupStop) {
                // SalesActivity reads these back and submits the record with the bill of sale.
                Prefs.with(getApplicationContext()).save("vehicle_detail_for_sale", temp);
                Prefs.with(getApplicationContext()).save("contact_name_for_sale", name);
                Prefs.with(getApplicationContext()).save("contact_email_for_sale", email);
                startActivity(new Intent(VehicleActivity.this, SalesActivity.class)
                        .putExtra("process", intentString)
                        .putStringArrayListExtra("documentid", documentIds)
                        .putStringArrayListExtra("documentName", documentNames));
            } else if (Util.checkInternetConnection(VehicleActivity.this)) {
                page_button.setEnabled(false);
                viewModel.uploadVehicleDetail(answerMap(lampItems, lampStatus), answerMap(extraItems, extraStatus),
                        email, name, et_issue_list.getText().toString().trim(), temp, page_button, documentIds, documentNames,
                        Prefs.with(getApplicationContext()).getString(SharedPreferencesName.LAT, ""),
                        Prefs.with(getApplicationContext()).getString(SharedPreferencesName.LNG, ""));
            } else {
                throwError("You have no internet connection!", false);
            }
        }
    };

    /** Delivery record accepted (the view model has sent status 13); the signature comes next. */
    @Override
    public void onRecordUploaded(String msg, boolean isVinAvaialable) {
        SavePref sp = new SavePref();
        sp.SavePref(VehicleActivity.this);
        sp.setPickupDeliveryAccept(1);
        page_button.setEnabled(true);
        throwError(msg, new DialogListener() {
            @Override
            public void onDialogClick(String value) {
                Util.moveToNextWithOutFinish(VehicleActivity.this, SignatureActivity.class, intentString);
            }
        });
    }

    @Override
    public void onRecordUploadedDelivery(String msg, boolean isVinAvaialable) {

    }

    private void startProgress() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.load_message));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    private void stopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
