package com.draralin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.R;
import com.draralin.model.DriverModal;

import java.util.ArrayList;

/**
 * Lists the drivers by name. Tapping one closes the dialog and passes that driver to
 * onDriverSelected. Names keep the list order, so a row position is the index in data.
 */
public class DriverDialog extends Dialog {
    private Activity activity;
    private OpenAssignmentDelgate cb;
    private ArrayList<DriverModal> data;

    public DriverDialog(Activity activity, ArrayList<DriverModal> drivers, OpenAssignmentDelgate cb) {
        super(activity);
        this.activity = activity;
        this.data = drivers;
        this.cb = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_dialog);
        ListView list_drivers = (ListView) findViewById(R.id.list_driver);
        TextView label_driver = (TextView) findViewById(R.id.label_driver);
        ArrayList<String> names = new ArrayList<>();
        for (DriverModal driver : data) {
            names.add(driver.getDriverName());
        }
        label_driver.setText("Drivers (" + names.size() + ")");
        list_drivers.setAdapter(new ArrayAdapter<String>(activity, R.layout.list_item_text, names));
        list_drivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                cb.onDriverSelected(data.get(position));
            }
        });
    }
}
