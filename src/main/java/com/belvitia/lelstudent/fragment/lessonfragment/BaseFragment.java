package com.belvitia.lelstudent.fragment.lessonfragment;

import androidx.fragment.app.Fragment;

import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;

/**
 * One practice question page: detail holds the learner's answer record that the host reads at
 * submit time; getNewAnser shows the learner's answer (true) or the correct one (false) in review.
 */
public abstract class BaseFragment extends Fragment {

    public WorkQuestionDetail detail;

    public abstract void getNewAnser(boolean currentAnswerFlag);
}
