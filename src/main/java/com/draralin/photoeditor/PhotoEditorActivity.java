package com.draralin.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.draralin.R;
import com.draralin.activity.BaseActivity;
import com.draralin.utils.Util;

/**
 * Shows the photo at "selectedImagePath" for the user to accept. Done returns RESULT_OK with the
 * photo's path in "imagePath"; back returns RESULT_CANCELED.
 */
public class PhotoEditorActivity extends BaseActivity {

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        imagePath = getIntent().getStringExtra("selectedImagePath");
        ((ImageView) findViewById(R.id.photo_editor_image)).setImageBitmap(Util.bitmapShow(imagePath));
        setResult(RESULT_CANCELED);
        ((Button) findViewById(R.id.photo_editor_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("imagePath", imagePath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void updateToolBar() {
    }
}
