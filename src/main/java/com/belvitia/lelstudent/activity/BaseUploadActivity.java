package com.belvitia.lelstudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitia.lelstudent.entity.book.ModuleInfo;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.UploadLearn;

/**
 * Learning screen that times its session and reports it: onCreate reads the "moduleCode"
 * (QueryTemplateOut) or "moduleInfo" (ModuleInfo) extra before the subclass sets up, and
 * onDestroy sends a type 1 learning record with the start and end times.
 */
public abstract class BaseUploadActivity extends BaseActivity {

    public QueryTemplateOut queryTemplateOut;
    public ModuleInfo queryDataOut;
    public MyBook book;
    public String modeCode;
    public String templateCode;
    public lelCommonRequest request;
    /** Download hint views, bound by subclasses' ViewBindings. */
    public RelativeLayout rlProgress, rlProNotId;

    private String learnStar;
    private UploadLearn uploadLearn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = lelCommonRequest.getInstance();
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        queryDataOut = (ModuleInfo) getIntent().getSerializableExtra("moduleInfo");
        if (queryTemplateOut != null) {
            book = queryTemplateOut.getBook();
            modeCode = queryTemplateOut.getModuleCode();
            templateCode = queryTemplateOut.getTemplateCode();
        } else if (queryDataOut != null) {
            book = queryDataOut.getBook();
            modeCode = queryDataOut.getPageOut().getModuleCode();
            templateCode = queryDataOut.getPageOut().getTemplateCode();
        }
        learnStar = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Type 1 reports the session times with score 0; other types (2 evaluation, 4 listening ...)
     * report the score without times.
     */
    public void UpLoadLearnByTyple(int uploadTyple, int score) {
        if (uploadLearn == null) {
            uploadLearn = new UploadLearn(lelCommonRequest.getInstance(), getApplicationContext());
        }
        long bookId = book == null ? 0L : book.getBookId();
        if (uploadTyple == 1) {
            uploadLearn.UplaodInfo(bookId, modeCode, String.valueOf(System.currentTimeMillis()), learnStar, 1, templateCode, 0);
        } else {
            uploadLearn.UplaodInfo(bookId, modeCode, "", "", uploadTyple, templateCode, score);
        }
    }

    /**
     * Download panel: type 0 shows it, 1 shows progress percent, 2 hides and resets it.
     */
    public void DownLoadShowTyple(RelativeLayout rlProgressAll, ImageView ivCloseDown, TextView tvProgress,
                                  ProgressBar downProgressBar, int progress, int type) {
        if (rlProgressAll == null) return;
        switch (type) {
            case 0:
                rlProgressAll.setVisibility(View.VISIBLE);
                if (ivCloseDown != null) ivCloseDown.setVisibility(View.GONE);
                break;
            case 1:
                if (tvProgress != null) tvProgress.setText(progress + "%");
                if (downProgressBar != null) downProgressBar.setProgress(progress);
                break;
            case 2:
                rlProgressAll.setVisibility(View.GONE);
                if (tvProgress != null) tvProgress.setText("0%");
                if (downProgressBar != null) downProgressBar.setProgress(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpLoadLearnByTyple(1, 0);
    }
}
