/*
 * Shows a PDF whose path arrives in the launching intent, and lets the user save a copy into a
 * location chosen through a file picker. onCreate binds the views, then initData builds the page
 * adapter only when the path is set and names a non-empty file. setListener wires the back and
 * save buttons. The save button starts the picker with request code 11, and onActivityResult
 * copies the file to the returned path. onDestroy closes the adapter made in initData.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.leon.lfilepickerlibrary.LFilePicker;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;

public class OpenPdfActivity extends BaseActivity {

    /**
     * These fields are package-visible rather than private because the binding class assigns them
     * directly from the same package.
     */
    @BindView(R.id.ivOpenPDFBack)
    ImageView ivOpenPDFBack;
    @BindView(R.id.tvOpenPDFTitle)
    TextView tvOpenPDFTitle;
    @BindView(R.id.pdfOpenPage)
    PDFViewPager pdfOpenPage;
    @BindView(R.id.tvOpenPDFSave)
    TextView tvOpenPDFSave;

    private Context context;

    private PDFPagerAdapter adapter;
    private String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pdf);
        // Binding must run before initData, which sets an adapter on pdfOpenPage, and before
        // setListener, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        context = OpenPdfActivity.this;
        initData();
        setListener();

    }

    private void initData() {
        filePath = getIntent().getStringExtra("filePathOpenData");
        // A missing or empty extra shows an error and leaves adapter null, so the pager stays
        // empty.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort(context, getString(R.string.pdfloaderror));
            return;
        }
        File file = new File(filePath);
        // File.length returns 0 both for an empty file and for a path that does not exist, so this
        // one check covers both cases.
        long filelength = file.length();
        if (filelength == 0) {
            ToastUtils.showShort(context, getString(R.string.pdfloaderror));
            return;
        }
        adapter = new PDFPagerAdapter(this, filePath);
        pdfOpenPage.setAdapter(adapter);
    }

    private void setListener() {
        ivOpenPDFBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvOpenPDFSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 must match the check in onActivityResult, which reads the chosen
                // location from the "path" extra.
                new LFilePicker()
                        .withActivity(OpenPdfActivity.this)
                        .withRequestCode(11)
                        .withChooseMode(false)
                        .withMutilyMode(false)
                        .start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                String path = data.getStringExtra("path");
                // Checks the source again because initData may have returned early, in which case
                // there is nothing to copy.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                File file = new File(filePath);
                long length = file.length();
                if (length == 0) {
                    return;
                }
                // The trailing slash lets the success toast join the folder and the file name. For
                // example, "/sdcard/Download" becomes "/sdcard/Download/", and the message shows
                // "/sdcard/Download/lesson.pdf".
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                boolean isSuccess = StringTUtils.copyFile(filePath, path);
                if (isSuccess) {
                    ToastUtils.showShort(context, getString(R.string.msg_save_success) + "\n"
                            + path + file.getName());
                } else {
                    ToastUtils.showShort(context, getString(R.string.msg_error_save_failure));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when initData returned early, and this guard skips closing an adapter
        // that was never built.
        if (adapter != null) {
            adapter.close();
            adapter = null;
        }
    }
}
