/*
 * Picture-book task page ("PictureBookTypeWorkTitle"): after listening, the child reads the page
 * text aloud; a score of 60 or more passes the page, which is kept in the book's saved progress
 * (StudentUser prefs, key BOOKDOWNLOAD_PATH + "LELstudentPic/" + bookName: the pages of the book in
 * pager order, the closing page last) and lets the reader swipe on.
 */
package com.belvitia.lelstudent.fragment.picfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.utils.OralHelper;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationRet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Extends the play page, so the picture, text and page audio come from the parent. This class adds
 * the record button and score line, and it turns on pager scrolling once the page is passed.
 */
public class PicWorkTitleFragment extends PicVoicePlayFragment {

    /**
     * The score is truncated to an int before it is compared, so 59.9 becomes 59 and fails.
     */
    private static final int PASS_SCORE = 60;
    /**
     * A Gson type token for List<PicGlyInfo>. It is needed because the list's element type is
     * erased at runtime, and it is used both for the saved progress and for the book's JSON.
     */
    private static final Type PAGES = new TypeToken<List<PicGlyInfo>>() {
    }.getType();
    /**
     * Created lazily on the first recording and reused for later ones.
     */
    private OralHelper oralHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super must run first, because it inflates the layout and assigns info and the view
        // fields used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ivPicRecord.setVisibility(View.VISIBLE);
        tvPicScore.setVisibility(View.VISIBLE);
        ivPicRecord.setImageResource(R.mipmap.readword_record_star);
        ivPicRecord.setOnClickListener(v -> record());
        // When the view is rebuilt, the passed state is restored from saved progress. Setting
        // hasPass also lets setUserVisibleHint turn swiping back on.
        if (info != null && isPassed()) {
            info.setHasPass(true);
            tvPicScore.setText(R.string.pic_work_title_passed);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops any running recording; returning to a page already passed turns
        // pager scrolling back on.
        if (!isVisibleToUser) stopRecord();
        else if (info != null && info.isHasPass() && pager != null) pager.setScrollble(true);
    }

    private void record() {
        if (info == null) return;
        // A tap while recording acts as stop, so the same button toggles recording on and off.
        if (oralHelper != null && oralHelper.isRecording()) {
            stopRecord();
            return;
        }
        String text = pageText();
        // A page with no text cannot be scored, so it passes at once.
        if (text.isEmpty()) {
            pass();
            return;
        }
        // Stops the page audio so it is not playing while the child speaks.
        stop();
        if (oralHelper == null) oralHelper = new OralHelper(requireContext());
        // The listener is set again on each recording and replaces the previous one.
        oralHelper.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
                // Only the final chunk (bEnd) is shown. A nonzero error code passes null, which
                // makes showResult show the retry toast.
                if (!data.bEnd || getActivity() == null) return;
                getActivity().runOnUiThread(() -> showResult(error.code == 0 ? ret : null));
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
            }

            @Override
            public void onEndOfSpeech(boolean isSpeak) {
                // When the end of speech is detected, recording stops on its own.
                stopRecord();
            }

            @Override
            public void onVolumeChanged(int volume) {
            }
        });
        // The second argument is never below 1000; for example, a page with timeTotal 0 gets 1000.
        // The start callback swaps in the recording icon on success, or shows the retry toast on
        // failure.
        oralHelper.startRecordAndEvaluation(oralHelper.setParamsZL(text, Math.max(1000, info.getTimeTotal()), false), error -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                if (error.code == 0) {
                    ivPicRecord.setImageResource(R.mipmap.teaword_record_star_un);
                    tvPicScore.setText(R.string.pic_work_title_recording);
                } else {
                    ToastUtils.showShort(requireContext(), getString(R.string.read_deil_vertical_test_renew));
                }
            });
        });
    }

    private void stopRecord() {
        // The stop callback is empty; the result still arrives through onEvaluationData.
        if (oralHelper != null && oralHelper.isRecording()) oralHelper.stopRecordAndEvaluation(error -> {
        });
    }

    private void showResult(TAIOralEvaluationRet ret) {
        // The result can arrive after the view is gone, and then nothing is touched.
        if (getView() == null) return;
        // Restores the idle record icon whatever the outcome.
        ivPicRecord.setImageResource(R.mipmap.readword_record_star);
        if (ret == null) {
            ToastUtils.showShort(requireContext(), getString(R.string.read_deil_vertical_test_renew));
            return;
        }
        int score = (int) ret.suggestedScore;
        tvPicScore.setText(String.valueOf(score));
        // On a pass, the number stays shown next to the now-passed page.
        if (score >= PASS_SCORE) pass();
        else ToastUtils.showShort(requireContext(), getString(R.string.read_deil_vertical_test_renew));
    }

    private void pass() {
        // Marks the page passed in memory, saves it, and then lets the reader swipe on.
        info.setHasPass(true);
        savePass();
        if (pager != null) pager.setScrollble(true);
    }

    /**
     * Keyed by book name only, so two books with the same name share one progress entry.
     */
    private String progressKey() {
        return lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/" + info.getBookName();
    }

    private boolean isPassed() {
        // The page index is the position in the saved list; a missing entry or an index out of
        // range counts as not passed.
        List<PicGlyInfo> saved = new Gson().fromJson(SharedPrefStuUtils.getInstance(requireContext()).getString(progressKey()), PAGES);
        return saved != null && info.getPage() < saved.size() && saved.get(info.getPage()).isHasPass();
    }

    /** Marks this page passed in the saved progress, rebuilt from the book's page list when missing or out of date. */
    private void savePass() {
        SharedPrefStuUtils prefs = SharedPrefStuUtils.getInstance(requireContext());
        Gson gson = new Gson();
        List<PicGlyInfo> pages = bookPages();
        // With no readable book JSON, or a page index past its end, nothing is saved, but the
        // in-memory pass from pass() still applies.
        if (pages == null || info.getPage() >= pages.size()) return;
        List<PicGlyInfo> saved = gson.fromJson(prefs.getString(progressKey()), PAGES);
        // Saved flags are copied only when the sizes match. For example, with 8 pages plus the
        // closing page, a saved list of 9 keeps its flags, while a saved list of 7 is dropped and
        // only this page is marked.
        if (saved != null && saved.size() == pages.size()) {
            for (int i = 0; i < pages.size(); i++) pages.get(i).setHasPass(saved.get(i).isHasPass());
        }
        pages.get(info.getPage()).setHasPass(true);
        prefs.putString(progressKey(), gson.toJson(pages));
    }

    /** The pages of the book's JSON (first .json file of the page folder) plus the closing page, as the reader shows them. */
    private List<PicGlyInfo> bookPages() {
        // listFiles returns null when the path is not a readable directory.
        File[] files = new File(info.getFilePath() == null ? "" : info.getFilePath()).listFiles();
        if (files == null) return null;
        for (File file : files) {
            // The name only has to contain ".json". The first match in listFiles order is used,
            // and that order is not specified.
            if (!file.getName().contains(".json")) continue;
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                List<PicGlyInfo> pages = new Gson().fromJson(reader, PAGES);
                if (pages == null) return null;
                // The closing page is appended so that indices and size match the reader's pager
                // list.
                PicGlyInfo last = new PicGlyInfo();
                last.setVcState("PicDetailLast");
                pages.add(last);
                return pages;
            } catch (Exception e) {
                // A read or parse error gives up at once without trying other files.
                return null;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // Stops recording before the parent stops the audio and the view goes.
        stopRecord();
        super.onDestroyView();
    }
}
