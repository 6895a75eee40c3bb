package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.book.GradeFunAdapter;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;

import java.util.List;

/**
 * Result of a practice: the number right out of all, and one numbered circle per question
 * (red = wrong). "Submit" gives (dialog, true), "back" (dialog, false).
 */
public class ComDialogGrade extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isCommit);
    }

    private final List<WorkQuestionDetail> answers;
    private final OnCloseListener listener;

    public ComDialogGrade(Context context, int themeResId, List<WorkQuestionDetail> answers, OnCloseListener listener) {
        super(context, themeResId);
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade_list);
        setCancelable(false);
        int right = 0;
        for (WorkQuestionDetail detail : answers) if (detail.getSubResult() == 1) right++;
        ((TextView) findViewById(R.id.tvGradeDialogScore)).setText(right + " / " + answers.size());
        RecyclerView rv = findViewById(R.id.rvGradeDialogList);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 6));
        rv.setAdapter(new GradeFunAdapter(R.layout.item_grade_fun, answers));
        findViewById(R.id.tvGradeDialogBack).setOnClickListener(this);
        findViewById(R.id.tvGradeDialogSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(this, v.getId() == R.id.tvGradeDialogSubmit);
    }
}
