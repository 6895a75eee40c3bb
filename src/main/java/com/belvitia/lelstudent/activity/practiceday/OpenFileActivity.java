/*
 * Shows a downloaded class file in the app (extras "filePathOpenData" path, "ContentType"): images
 * in an ImageView, plain text in a scrolling TextView; anything else (or no path) says it cannot
 * be opened.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class OpenFileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_file);
        findViewById(R.id.ivOpenFileBack).setOnClickListener(v -> finish());
        ImageView ivImage = findViewById(R.id.ivOpenFileImage);
        TextView tvText = findViewById(R.id.tvOpenFileText);
        String path = getIntent().getStringExtra("filePathOpenData");
        // A null or empty path yields no File, and a missing file reports length 0, so the single
        // check below covers no path, no file and an empty file alike.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || file.length() == 0) {
            ToastUtils.showShort(this, getString(R.string.msg_error_open_file));
            return;
        }
        ((TextView) findViewById(R.id.tvOpenFileTitle)).setText(file.getName());
        // Lower-casing with Locale.ROOT makes "NOTES.TXT" match the extension pattern just like
        // "notes.txt", whatever the device locale is.
        String name = file.getName().toLowerCase(Locale.ROOT);
        try {
            // The extension must be the last part of the name: "a.html" is read as text, while
            // "a.html.bak" falls through to the image attempt.
            if (name.matches(".*\\.(txt|xml|htm|html|c|js|lrc|csv)$")) {
                tvText.setText(read(file));
                tvText.setVisibility(View.VISIBLE);
                return;
            }
            // Every other name is tried as an image; decodeFile gives null for bytes it cannot
            // decode, which leads to the error toast after the try block.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                ivImage.setImageBitmap(bitmap);
                ivImage.setVisibility(View.VISIBLE);
                return;
            }
        } catch (Exception e) {
            // A failure while reading or decoding is only logged, and control reaches the same
            // toast as an undecodable file.
            e.printStackTrace();
        }
        ToastUtils.showShort(this, getString(R.string.msg_error_open_file));
    }

    /**
     * Buffers the whole file in memory and decodes it as UTF-8 only at the end, so a multi-byte
     * character split across two 8192-byte chunks still comes out whole.
     */
    private static String read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, and only the n bytes actually read are copied each
            // time.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
