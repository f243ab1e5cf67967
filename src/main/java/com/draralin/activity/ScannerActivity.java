/*
 * Runs a camera code scanner and returns the first decoded text to the caller as "vin" with
 * RESULT_OK. A handler ticks once a second and, when no code is decoded in time, returns
 * RESULT_CANCELED with the showVinInputDialog flag set to true; the back button returns the same
 * result with the flag false. The tick count and the handler are reset in onResume, so every
 * resume starts a new timeout.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.draralin.R;
import com.draralin.utils.Util;

public class ScannerActivity extends AppCompatActivity {

    private CodeScanner mCodeScanner;
    private Handler handler;
    /**
     * The delay between ticks in milliseconds, and the number of ticks since the last resume.
     */
    private int SPLASH_DELAY_TIME = 1000, SPLASH_COUNT = 0;
    private int scanTime=15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Stops the timeout first, so it cannot replace this result with a
                        // cancellation.
                        handler.removeCallbacks(backThread);
                        setResult(Activity.RESULT_OK, getIntent().putExtra("vin", result.getText()));
                        ScannerActivity.this.finish();
                    }
                });
            }
        });
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the view starts the camera preview again.
                mCodeScanner.startPreview();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
        SPLASH_COUNT=0;
        handler = new Handler();
        // The first tick comes one second after resume.
        handler.postDelayed(backThread, SPLASH_DELAY_TIME);
    }

    @Override
    public void onPause() {
        // The camera is released on pause and restarted in onResume.
        mCodeScanner.releaseResources();
        super.onPause();
         handler.removeCallbacks(backThread);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCodeScanner.releaseResources();
        handler.removeCallbacks(backThread);
    }
    // Gives up scanning after scanTime ticks and asks for the VIN to be entered by hand
    Runnable backThread = new Runnable() {
        @Override
        public void run() {
            // Because of the post-increment, runs at 1 to 15 seconds see the counts 0 to 14 and
            // reschedule, and the run at 16 seconds sees 15 and gives up.
            if(SPLASH_COUNT++<scanTime) {
                handler.postDelayed(backThread, SPLASH_DELAY_TIME);
            }else{
                handler.removeCallbacks(backThread);
               setResult(Activity.RESULT_CANCELED, new Intent().putExtra(Util.showVinInputDialog,true));
               finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // A false flag tells the caller not to open the manual VIN dialog.
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra(Util.showVinInputDialog,false));
        finish();
    }

}
