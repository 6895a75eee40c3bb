/*
 * A single-choice listening question page. The question audio plays with a round progress ring.
 * The first choice question's options fill a grid of up to four columns, each shown as a picture
 * when its value starts with http and as text otherwise. A tap stores the letter, grades it with
 * mark against the first choice question's correct answer, and writes the grade into detail. It
 * also passes subResult != 0 to LessonControllerActivity. The shown field alone drives the
 * highlight, so review mode reuses mark to highlight either the stored wrong answer or the correct
 * one. The MediaPlayer lives from onCreate to onDestroy, while the views, the adapter and the
 * progress loop end in onDestroyView.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 四十一号模板: listen to the question audio and pick one option (text or picture) from the list;
 * the pick is graded against the first choice question's correct letter.
 */
public class QTFortyOneFragment extends BaseFragment {
    @BindView(R.id.gvOptionList)
    RecyclerView gvOptionList;
    @BindView(R.id.rlContent)
    LinearLayout rlContent;
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    Unbinder unbinder;

    private Question qt;
    private List<apiQuestion> list;
    private List<QuestionBankDetailOutList> options = new ArrayList<>();
    private OptionAdapter adapter;
    private MediaPlayer mediaPlayer;
    /**
     * The grade of the current pick: 1 right, 0 wrong, -1 not a valid option or no pick yet.
     */
    private int subResult = -1;
    /** Letter picked in this fragment; survives view re-creation. */
    private String choseds = "";
    /** Letter currently marked in the list. */
    private String shown = "";
    /**
     * Set when the page becomes visible, so the hiding branch stops audio only after the page was
     * actually shown.
     */
    private boolean hasStarted = false;

    private final Handler nHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The progress loop redraws every 100 ms while playing and ends by itself once
            // playback stops or the ring view is gone. For example, 1,500 ms of 6,000 gives 25 + 1
            // = 26. Math.max(1, ...) keeps the division safe when the duration is 0 or negative.
            if (exoProgress != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                exoProgress.setProgress(mediaPlayer.getCurrentPosition() * 100 / Math.max(1, mediaPlayer.getDuration()) + 1);
                sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
        // detail exists from creation onward, so it can be read even before any view is built.
        detail = new WorkQuestionDetail();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtfortyone_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        if (qt == null) return;
        // A fresh record is built each time the view is created, and the grade is restored below
        // from choseds.
        detail = new WorkQuestionDetail();
        list = qt.getApiChoiceQuestions();
        // options stays the empty list unless the first choice question has options. Only that
        // first entry is ever read.
        if (list != null && !list.isEmpty() && list.get(0).getQuestionBankDetailOutList() != null) {
            options = list.get(0).getQuestionBankDetailOutList();
        }

        String questionText = qt.getQuestionText();
        if (!TextUtils.isEmpty(questionText)) {
            TextView tvText = new TextView(getActivity());
            tvText.setTextColor(Color.parseColor("#333333"));
            String s = FragmentChoseUtils.ReplaceString(questionText);
            FragmentChoseUtils.setTextSizes(s, tvText, getActivity());
            tvText.setText(s);
            // Inserted at index 0 so that the question text sits above the layout's other
            // children.
            rlContent.addView(tvText, 0);
        }
        rlProgress.setVisibility(TextUtils.isEmpty(qt.getAudioUrl()) ? View.GONE : View.VISIBLE);
        rlProgress.setOnClickListener(v -> playAudio());

        adapter = new OptionAdapter();
        // The column count is the option count clamped to 1..4. Three options give 3 columns, six
        // give 4, and none give 1, because the grid needs at least one column.
        gvOptionList.setLayoutManager(new GridLayoutManager(getActivity(), Math.max(1, Math.min(4, options.size()))));
        gvOptionList.setAdapter(adapter);

        // A pick made in this fragment takes precedence over the stored wrong answer. For example,
        // choseds "B" is re-marked and re-graded after the view is re-created. Without a pick, a
        // stored wrong answer is marked and graded.
        if (!TextUtils.isEmpty(choseds)) {
            subResult = mark(choseds);
        } else if (!TextUtils.isEmpty(qt.getWrongAnswer())) {
            subResult = mark(qt.getWrongAnswer());
        }
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);
        // A wrong answer is recorded only for a wrong pick made in this fragment. Every other case
        // stores "-1", including a wrong answer restored from qt.
        detail.setWrongAnswer(subResult == 0 && !TextUtils.isEmpty(choseds) ? choseds : "-1");
        detail.setScore(-1);
        // The correct answer is copied only when the type is exactly the choice-question label.
        if ("选择题".equals(detail.getQuestionType()) && list != null && !list.isEmpty()) {
            detail.setRightAnswer(list.get(0).getCorrectAnswer());
        }

        // Autoplays on view creation only when the question asks for it. Becoming visible starts
        // playback separately.
        if (qt.isFirstAudio()) playAudio();
    }

    private void playAudio() {
        if (qt == null || TextUtils.isEmpty(qt.getAudioUrl()) || mediaPlayer == null) return;
        try {
            // Stops the old progress loop and resets the player, so a replay starts from zero.
            // Without reset, setDataSource would throw in the started or prepared state.
            nHandler.removeMessages(0);
            if (exoProgress != null) exoProgress.setProgress(0);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(qt.getAudioUrl());
            // Playback and the progress loop start only after the asynchronous preparation of the
            // URL has finished.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                nHandler.sendEmptyMessage(0);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                nHandler.removeMessages(0);
                if (exoProgress != null) exoProgress.setProgress(0);
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Errors such as a bad URL or a wrong player state are only logged, and the page
            // simply has no audio.
            e.printStackTrace();
        }
    }

    private static String letter(int position) {
        // Position 0 gives "A", 1 gives "B", so the letters match the option order.
        return String.valueOf((char) ('A' + position));
    }

    /** Marks the letter in the list and grades it: 1 right, 0 wrong, -1 not an option. */
    private int mark(String chose) {
        // The choice is normalised, so " b " becomes "B". Null becomes an empty string, which
        // highlights nothing and grades -1.
        shown = chose == null ? "" : chose.trim().toUpperCase();
        if (adapter != null) adapter.notifyDataSetChanged();
        // With 3 options only A to C are valid. "D", "AB" or "" return -1, yet they are still
        // stored in shown, where they match no row.
        if (shown.length() != 1 || shown.charAt(0) < 'A' || shown.charAt(0) - 'A' >= options.size()) return -1;
        String right = list == null || list.isEmpty() ? null : list.get(0).getCorrectAnswer();
        // Case and surrounding spaces of the correct answer are ignored. If there is no correct
        // answer, every valid pick grades 0.
        return right != null && shown.equals(right.trim().toUpperCase()) ? 1 : 0;
    }

    private void clickItemChoiced(String chose) {
        // Kept so the pick survives when the view is re-created.
        choseds = chose;
        subResult = mark(chose);
        detail.setSubResult(subResult);
        // wrongAnswer is only written for a wrong pick; a right pick leaves the detail value as it
        // was.
        if (subResult == 0) detail.setWrongAnswer(chose);
        // A right pick (1) and an invalid one (-1) both send true; only a wrong pick sends false.
        if (getActivity() instanceof LessonControllerActivity) {
            ((LessonControllerActivity) getActivity()).setIsPlayTrueAnser(subResult != 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility in the pager drives the audio. Showing the page always restarts playback,
        // while hiding it stops the audio and resets the ring, but only if the page had been
        // shown.
        if (isVisibleToUser) {
            hasStarted = true;
            playAudio();
        } else if (hasStarted) {
            hasStarted = false;
            nHandler.removeMessages(0);
            FragmentChoseUtils.stopPlay(mediaPlayer);
            if (exoProgress != null) exoProgress.setProgress(0);
        }
    }

    @Override
    public void getNewAnser(boolean isNot) {
        if (qt == null) return;
        // isNot true highlights the stored wrong answer and false highlights the correct one. The
        // returned grade is discarded, and detail, choseds and subResult stay as they are.
        mark(isNot ? qt.getWrongAnswer() : (list == null || list.isEmpty() ? null : list.get(0).getCorrectAnswer()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling the adapter makes mark skip notifyDataSetChanged while no view exists.
        adapter = null;
        // Pending progress ticks are dropped so that nothing touches the unbound ring.
        nHandler.removeCallbacksAndMessages(null);
        // The player is only stopped here, so a re-created view can reuse it. It is released in
        // onDestroy.
        FragmentChoseUtils.stopPlay(mediaPlayer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qtfortyone_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A value starting with http is loaded as a picture; any other value, null included,
            // goes to the text view.
            String value = options.get(position) == null ? null : options.get(position).getOptionValueType();
            boolean isImage = value != null && value.startsWith("http");
            holder.ivOption.setVisibility(isImage ? View.VISIBLE : View.GONE);
            holder.tvOption.setVisibility(isImage ? View.GONE : View.VISIBLE);
            if (isImage) {
                // Glide is given the application context, so the request does not depend on this
                // item view's lifecycle.
                Glide.with(holder.itemView.getContext().getApplicationContext()).load(value).fitCenter().into(holder.ivOption);
            } else {
                holder.tvOption.setText(FragmentChoseUtils.ReplaceString(value));
            }
            String itemLetter = letter(position);
            // The highlight follows shown, not choseds, which lets review mode mark a different
            // letter from the learner's pick.
            boolean selected = itemLetter.equals(shown);
            holder.itemView.setSelected(selected);
            holder.itemView.setBackgroundColor(selected ? Color.parseColor("#552CB34A") : Color.TRANSPARENT);
            // Each bind captures the row's letter, so a tap grades the letter of the position this
            // holder currently shows.
            holder.itemView.setOnClickListener(v -> clickItemChoiced(itemLetter));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivOption;
            final TextView tvOption;

            Holder(View itemView) {
                super(itemView);
                ivOption = itemView.findViewById(R.id.ivQt41Option);
                tvOption = itemView.findViewById(R.id.tvQt41Option);
            }
        }
    }
}
