package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitia.lelstudent.entity.lesson.question.QTDetail;
import com.belvitia.lelstudent.entity.lesson.question.QTInterface;
import com.belvitia.lelstudent.fragment.spark.BasisFragment;

import java.util.ArrayList;

/**
 * One test page. detail holds the page's answer entries (read by the host at submit time); the
 * subclass adds them in initQTDetail, which runs once, after its onCreate has read the question
 * and before the view can be tapped.
 */
public abstract class BasisQTFragment<T extends QTInterface> extends BasisFragment {

    public QTDetail<T> detail = new QTDetail<>();
    private boolean detailReady;

    public abstract void initQTDetail(ArrayList<T> qtList);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!detailReady) {
            detailReady = true;
            initQTDetail(detail.getQtList());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v, int viewId) {
    }
}
