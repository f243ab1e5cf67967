/*
 * A test screen that captures a camera photo and reports the device's Bluetooth state. Tapping the
 * button on API 23 or later either asks for the CAMERA permission or opens the camera. When
 * permission is granted, onRequestPermissionsResult opens the camera as well. The photo comes back
 * in onActivityResult under CAMERA_REQUEST and is shown in imageView. At creation the Bluetooth
 * adapter and, when enabled, its paired devices are appended to textview1.
 */
package com.draralin.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draralin.R;

import java.util.Set;

public class Test extends AppCompatActivity {
    Button capture;
    private ImageView imageView;
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int REQUEST_ENABLE_BT = 1;
    TextView textview1;
    BluetoothAdapter btAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        textview1 = findViewById(R.id.textView1);
        capture = (Button) findViewById(R.id.buttom);
        imageView = (ImageView) findViewById(R.id.imageView);

        capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below API 23 the tap does nothing, since both branches sit inside this version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {

                        // The answer arrives in onRequestPermissionsResult under
                        // MY_CAMERA_PERMISSION_CODE.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);

                    } else {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    }
                }
            }
        });
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Appends the adapter's string form, or "null" on a device without Bluetooth.
        textview1.append("\nAdapter: "+ btAdapter);
        CheckBluetoothState();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void compressImageMethod(String filePath) {

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        int maxBitmapWidth = 512;
        int updatedWidth = maxBitmapWidth;
        // Scales to a 512-pixel width, keeping the aspect ratio. A 1024x768 image gives 0.5 and a
        // height of 384.
        double percentage = 1.0 * maxBitmapWidth / bitmap.getWidth();
        int updatedHeight = (int) (bitmap.getHeight() * percentage);


        Bitmap.createScaledBitmap(bitmap, updatedWidth, updatedHeight, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the CAMERA_REQUEST result is handled, so the Bluetooth enable request's result
        // changes nothing here.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The "data" extra of ACTION_IMAGE_CAPTURE holds a small thumbnail bitmap, not a
            // full-size image.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            imageView.setImageBitmap(photo);


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void CheckBluetoothState(){
        // A null default adapter means the device has no Bluetooth, and nothing more is checked.
        if(btAdapter==null){
            textview1.append("\nBluetooth NOT supported. Aborting.");
            return;
        } else {
            if (btAdapter.isEnabled()) {
                textview1.append("\nBluetooth is enabled...");

                // Listing paired devices
                textview1.append("\nPaired Devices are:");
                // Only already bonded devices are listed; no discovery is started.
                Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    textview1.append("\n  Device: " + device.getName() + ", " + device);
                }
            } else {
                //Prompt user to turn on Bluetooth
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Asks the system to turn Bluetooth on; paired devices are not listed until the
                // screen is created again.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }


}
