/*
 * The company's qualification certificate (from the About screen): one zoomable picture.
 */
package com.belvitia.lelstudent.activity.base;

import android.os.Bundle;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.view.photoview.PhotoView;

/**
 * The picture is the bundled about_qualification mipmap; nothing is read from the intent.
 */
public class PhotoCanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_can);
        // Back icon closes the screen; PhotoView handles zooming itself.
        findViewById(R.id.ivPhotoCanBack).setOnClickListener(v -> finish());
        ((PhotoView) findViewById(R.id.pvPhotoCan)).setImageResource(R.mipmap.about_qualification);
    }
}
