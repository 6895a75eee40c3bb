package com.belvitia.lelstudent.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvitia.lelstudent.entity.lesson.Question;

import java.util.List;

/**
 * Question pages: page i is fragments[i], which gets questions[i] as the "FragmentData" argument.
 * Pages are told when they become visible (setUserVisibleHint), which starts their audio.
 */
public class fragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;
    private final List<Question> questions;

    public fragmentAdapter(FragmentManager fm, List<T> fragments, List<Question> questions) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.questions = questions;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        T fragment = fragments.get(position);
        if (!fragment.isAdded() && position < questions.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("FragmentData", questions.get(position));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
