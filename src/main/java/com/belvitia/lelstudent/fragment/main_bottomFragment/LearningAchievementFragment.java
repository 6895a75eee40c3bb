/*
 * Learning achievement page of the home pager: this week's study counters from QUERYMYSTUDYINFO
 * ("studyData": words, readers, videos, audio, speaking count and score, topics, challenges), with
 * pull-to-refresh. Logged out, only a hint shows.
 */
package com.belvitia.lelstudent.fragment.main_bottomFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.fragment.spark.BasisFragment;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

/**
 * 成就分析
 */
public class LearningAchievementFragment extends BasisFragment {

    /** studyData fields, shown in the views of the same index. */
    private static final String[] KEYS = {"wordsCount", "readersCount", "videosCount", "audioCount",
            "spokenCount", "spokenScore", "topicCount", "challengeCount"};
    /**
     * Parallel to KEYS: showStudy reads VALUES at each KEYS index, so the two arrays must keep the
     * same length and order, and a longer KEYS would throw.
     */
    private static final int[] VALUES = {R.id.tvAchieveWords, R.id.tvAchieveReaders, R.id.tvAchieveVideos, R.id.tvAchieveAudio,
            R.id.tvAchieveSpoken, R.id.tvAchieveSpokenScore, R.id.tvAchieveTopics, R.id.tvAchieveChallenges};

    private SwipeRefreshLayout srfAchieve;

    public LearningAchievementFragment() {
    }

    @Override
    public void getParameter(Bundle bundle) {
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learning_achievement, container, false);
    }

    @Override
    public void setFragment() {
        // Runs after onCreateView, since requireView throws without a view.
        srfAchieve = requireView().findViewById(R.id.srfAchieve);
        srfAchieve.setOnRefreshListener(this::getAchievement);
        getAchievement();
    }

    @Override
    public void onClick(View v, int position) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView check skips loading when the hint arrives before the view exists, because
        // getAchievement calls requireView.
        if (isVisibleToUser && getView() != null) getAchievement();
    }

    private void getAchievement() {
        boolean loggedIn = !TextUtils.isEmpty(MyApplication.instance.getPUserToken());
        // The tip shows exactly when there is no token.
        requireView().findViewById(R.id.tvAchieveTip).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (!loggedIn) {
            // Logged out, every counter is reset to 0 and no request is sent.
            showStudy(null);
            srfAchieve.setRefreshing(false);
            return;
        }
        // A new request is created on each call, so each refresh and each visibility change can
        // start one.
        RequestUtilsKt.createRequest(this).startRequest(lelConsts.QUERYMYSTUDYINFO, "studyData", new lelCommonRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject study) {
                // The response can arrive after the view is gone; showStudy would then throw in
                // requireView.
                if (getView() != null) showStudy(study);
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(mContext, msg);
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(mContext, "请求超时");
            }

            @Override
            public void onRequsetResultUI() {
                // Stops the pull-to-refresh spinner, kept apart from onSuccess and onError.
                srfAchieve.setRefreshing(false);
            }
        });
    }

    /** Missing counters show as 0. */
    private void showStudy(JSONObject study) {
        // Each view is looked up again on every call rather than kept in a field.
        for (int i = 0; i < KEYS.length; i++) {
            // getString gives null for a missing key, and null or empty shows 0. Example:
            // {"wordsCount": 12} shows 12 for words and 0 in the other seven views.
            String value = study == null ? null : study.getString(KEYS[i]);
            ((TextView) requireView().findViewById(VALUES[i])).setText(TextUtils.isEmpty(value) ? "0" : value);
        }
    }
}
