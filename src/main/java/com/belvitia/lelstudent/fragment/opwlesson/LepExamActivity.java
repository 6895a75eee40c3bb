package com.belvitia.lelstudent.fragment.opwlesson;

import android.content.Intent;
import android.os.Bundle;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;

/**
 * LEP placement test entry (no extras): the start button runs the guide, warm-up and adaptive
 * placement evaluation, i.e. the test flow with "parttest_type" 3.
 */
public class LepExamActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lep_exam);
        findViewById(R.id.ivLepExamBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvLepExamStart).setOnClickListener(v -> {
            Intent intent = new Intent(this, GuideLessonActivity.class);
            intent.putExtra("parttest_type", 3);
            startActivity(intent);
            finish();
        });
    }
}
