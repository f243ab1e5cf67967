package com.draralin.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.draralin.R;
import com.draralin.activity.BaseActivity;
import com.draralin.model.Expense;
import com.draralin.sharedpreferences.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The expense form (layout expense_form) of the four expense screens: name, amount, type, date
 * and the bill, either a camera photo (base64 + file path) or a document copied to a local file.
 */
public class ExpenseForm {

    public static final int DOCUMENT_REQUEST = 1;

    private final Activity activity;
    private final EditText ed_expense_name, ed_expense_amount;
    private final Spinner spinner_expense_type;
    private final TextView tv_expense_date, tv_document_name;
    private final ImageView img_expense_bill;
    private final String[] types;
    private String cameraPath;

    public String imagePath = "", base64 = "", docPath = "", docName = "";
    public Uri docUri;

    public ExpenseForm(Activity activity, View view) {
        this.activity = activity;
        ed_expense_name = view.findViewById(R.id.ed_expense_name);
        ed_expense_amount = view.findViewById(R.id.ed_expense_amount);
        spinner_expense_type = view.findViewById(R.id.spinner_expense_type);
        tv_expense_date = view.findViewById(R.id.tv_expense_date);
        tv_document_name = view.findViewById(R.id.tv_document_name);
        img_expense_bill = view.findViewById(R.id.img_expense_bill);
        types = activity.getResources().getStringArray(R.array.expense_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_expense_type.setAdapter(adapter);
        tv_expense_date.setOnClickListener(v -> showDatePicker());
        view.findViewById(R.id.img_expense_camera).setOnClickListener(v -> startCamera());
        view.findViewById(R.id.tv_upload_document).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, DOCUMENT_REQUEST);
        });
    }

    public String name() { return ed_expense_name.getText().toString().trim(); }

    public String amount() { return ed_expense_amount.getText().toString().trim(); }

    public String type() { return spinner_expense_type.getSelectedItem().toString(); }

    public String date() { return tv_expense_date.getText().toString(); }

    public boolean isPhoto() { return !base64.isEmpty(); }

    /** The first missing field's message, or null when the form is complete. */
    public String check() {
        int msg = 0;
        if (name().isEmpty()) msg = R.string.expense_enter_name;
        else if (amount().isEmpty()) msg = R.string.expense_enter_amount;
        else if (spinner_expense_type.getSelectedItemPosition() == 0) msg = R.string.expense_select_type;
        else if (date().isEmpty()) msg = R.string.expense_select_date;
        else if (base64.isEmpty() && docPath.isEmpty()) msg = R.string.expense_add_bill;
        return msg == 0 ? null : activity.getString(msg);
    }

    public void clear() {
        ed_expense_name.setText("");
        ed_expense_amount.setText("");
        spinner_expense_type.setSelection(0);
        tv_expense_date.setText("");
        setPhoto("", null);
        setDocument("", "", null);
    }

    /** Shows a stored expense; a photo is read back from its file. */
    public void fill(Expense expense) {
        ed_expense_name.setText(expense.getExpenseDescription());
        ed_expense_amount.setText(expense.getExpenseAmount());
        spinner_expense_type.setSelection(Math.max(0, Arrays.asList(types).indexOf(expense.getExpenseType())));
        tv_expense_date.setText(expense.getExpenseDate());
        if ("1".equals(expense.getExpenseImageType())) {
            loadPhoto(expense.getExpenseImageBitmap());
        } else {
            String uri = expense.getExpenseDocUriPath();
            setDocument(expense.getExpenseDocPath(), expense.getExpenseDocName(), uri == null ? null : Uri.parse(uri));
        }
    }

    /** Handles the camera (233) and document (1) results; returns false for other requests. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CameraUtil.CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) loadPhoto(cameraPath);
        } else if (requestCode == DOCUMENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) copyDocument(data.getData());
        } else {
            return false;
        }
        return true;
    }

    private void startCamera() {
        if (Prefs.with(activity).getBoolean("is_camera_enable", true)) {
            new CameraUtil(activity).startCamera2(path -> cameraPath = path);
        } else {
            ((BaseActivity) activity).throwError(activity.getString(R.string.camera_error), false);
        }
    }

    private void loadPhoto(String path) {
        Bitmap bitmap = path == null ? null : Util.compressBitmapToBitmp(Util.decodeFile(path));
        if (bitmap != null) {
            setDocument("", "", null);
            setPhoto(path, bitmap);
        }
    }

    private void setPhoto(String path, Bitmap bitmap) {
        imagePath = path;
        base64 = bitmap == null ? "" : Util.bitMapToBase64(bitmap);
        img_expense_bill.setImageBitmap(bitmap);
        img_expense_bill.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    private void setDocument(String path, String name, Uri uri) {
        docPath = path == null ? "" : path;
        docName = name == null ? "" : name;
        docUri = uri;
        tv_document_name.setText(docName);
        tv_document_name.setVisibility(docPath.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The view models read documents from a file path, so the picked content is copied first. */
    private void copyDocument(Uri uri) {
        String name = "document";
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                String display = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                display = display == null ? "" : new File(display).getName();
                if (!display.isEmpty() && !display.equals(".") && !display.equals("..")) name = display;
            }
        }
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            ((BaseActivity) activity).throwError(activity.getString(R.string.expense_document_error), false);
            return;
        }
        setPhoto("", null);
        setDocument(file.getAbsolutePath(), name, uri);
    }

    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        String[] parts = date().split("-");
        if (parts.length == 3) {
            cal.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        new DatePickerDialog(activity, (view, year, month, day) ->
                tv_expense_date.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A suffix that keeps blob names of separate bills apart. */
    public static String counter() {
        return String.valueOf(System.currentTimeMillis());
    }
}
