package com.belvitia.lelstudent.fragment.opwlesson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.fragmentAdapter;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTTestOneFragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTTestTwoFragment;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.QTTestZeroFragment;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.view.NoScrollViewPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide before a test ("parttest_type" from the caller): welcome clip, listening check, microphone
 * check, one page each; after the last page the warm-up countdown opens with the same type.
 */
public class GuideLessonActivity extends BaseActivity {
    private NoScrollViewPage nvpGuideLessonContain;
    private int typeTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_lesson);
        typeTest = getIntent().getIntExtra("parttest_type", 0);
        nvpGuideLessonContain = findViewById(R.id.nvpGuideLessonContain);
        findViewById(R.id.ivGuideLessonBack).setOnClickListener(v -> finish());
        // The microphone page records, so the guide starts only with recording permission.
        new GetCheckPermission(info -> {
            if (info.getSuccess()) initView();
        }).checkPermission(this, true, "android.permission.RECORD_AUDIO");
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new QTTestZeroFragment());
        fragments.add(new QTTestOneFragment());
        fragments.add(new QTTestTwoFragment());
        nvpGuideLessonContain.setNoScroll(true);
        nvpGuideLessonContain.setAdapter(new fragmentAdapter<>(getSupportFragmentManager(), fragments, new ArrayList<>()));
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /** Next guide page; after the last one, the warm-up countdown. */
    public void changeGuidNextPage() {
        if (isFinishing()) return;
        int next = nvpGuideLessonContain.getCurrentItem() + 1;
        if (nvpGuideLessonContain.getAdapter() != null && next < nvpGuideLessonContain.getAdapter().getCount()) {
            nvpGuideLessonContain.setCurrentItem(next, true);
            return;
        }
        dismissLoading();
        Intent intent = new Intent(this, WarmupOverActivity.class);
        intent.putExtra("parttest_type", typeTest);
        startActivity(intent);
        finish();
    }

    /** Shows (with a tip) or hides the loading animation, e.g. while a recording is assessed. */
    public void isPlayAnimation(boolean isShow, String tips) {
        if (isShow) showLoading(TextUtils.isEmpty(tips) ? null : tips);
        else dismissLoading();
    }
}
