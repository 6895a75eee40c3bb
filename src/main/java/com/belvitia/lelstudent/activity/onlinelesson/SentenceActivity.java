/*
 * Sentence reading: the sentences of the "moduleCode" extra (QueryTemplateOut, one per item word
 * with its audioUrl) are read one by one: listen, record, and get the oral-evaluation score with
 * accuracy, fluency and completion, the words coloured by their own accuracy. The order list jumps
 * to a sentence; submit shows the average score, the time spent and every scored sentence, and the
 * recordings can be shared (SHARESTUDENTMEDIA, share page type 10).
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.adapter.online.SentSubmitAdapter;
import com.belvitia.lelstudent.entity.ShareMedia;
import com.belvitia.lelstudent.entity.ShareMediaInfo;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.CacheBean;
import com.belvitia.lelstudent.utils.OralHelper;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.game.WordAudio;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SentenceActivity extends BaseActivity {

    /** Bound by SentenceActivity_ViewBinding. */
    ImageView ivSentBack, ivSentLast, ivSentNext, ivSentRecord, ivStopRecord, ivSentHelpClose;
    TextView tvSentTitle, tvSentHelp, tvSentNumber, tvSentContent, tvSentResScoreTip, tvSentResContent, tvSentSubmit,
            tvSentRecodingContent, tvSentTryAgain, tvSentShare, tvSentClose, tvSentAverageScore, tvSentDuration, tvGameCommonShowWC;
    Chronometer ctSentTime;
    StrokeTextView stvSentResScore;
    XCRoundProgressBar xcpSentResprecise, xcpSentResfluent, xcpSentRescomp;
    RelativeLayout rlSentResult, rlSentPlayAudio, rlSentPlayRecord, rlSentOrder, rlSentRecodingTipImg, rlSentRecodingbg, rlSentSubmit,
            rlSentHelpContent, rlCommonShowWechartBg;
    RoundPro rpSentPlayAudio, rpSentPlayRecord, rpStenRecordingBtn;
    RecyclerView rvSentOrder, rvSentSubmitList;
    VoiceLineView vlvStenline1, vlvStenline2;
    LinearLayout llCommonShowshareFriend, llCommonShowshareAll, llCommonShowshareFb, llCommonShowSaveAll;

    /** Share page type of sentences (lelConsts.SENTENCESHARE). */
    private static final int SHARE_TYPE = 10;
    /**
     * The recording progress bar and its time limit advance in 100 ms steps.
     */
    private static final int RECORD_TICK_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QueryTemplateOut queryTemplateOut;
    private List<TemplateOutList> outList;
    /**
     * Index of the shown sentence in outList; show always keeps it inside the list.
     */
    private int position;
    /**
     * One player for the model audio and one for the student's recording, each tied to its own
     * progress view.
     */
    private WordAudio sentenceAudio, recordAudio;
    private OralHelper oralHelper;
    /** Set when a recording is cancelled (page change, replay), so its late result is dropped. */
    private boolean recordCancelled;
    /**
     * recordLimit is the take's time limit in ms, and recordElapsed the time counted so far by
     * recordTick.
     */
    private int recordLimit, recordElapsed;
    private UploadLearn uploadLearn;
    private OnLineShareUtils shareUtils;
    /**
     * Upload result for the current scores. Null means the next share uploads again.
     */
    private ShareInfoBack shareInfoBack;
    private IWXAPI api;
    private OrderAdapter orderAdapter;
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            recordElapsed += RECORD_TICK_MS;
            // Percent of the limit used, capped at 100; Math.max(1, ...) keeps a zero limit from
            // dividing by zero. Example: a 6000 ms limit with 1500 ms elapsed gives 25.
            rpStenRecordingBtn.setProgress(Math.min(100, recordElapsed * 100 / Math.max(1, recordLimit)));
            // At the limit the take is ended through stopRecord, which still scores it.
            if (recordElapsed < recordLimit) handler.postDelayed(this, RECORD_TICK_MS);
            else stopRecord();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence);
        ButterKnife.bind(this);
        sentenceAudio = new WordAudio(this, rpSentPlayAudio);
        recordAudio = new WordAudio(this, rpSentPlayRecord);
        uploadLearn = new UploadLearn(null, this);
        setListeners();
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        outList = new ArrayList<>();
        // Items that are null or have no word are dropped, so a position here is a position in
        // outList, not in the extra's list.
        if (queryTemplateOut != null && queryTemplateOut.getList() != null) {
            for (TemplateOutList item : queryTemplateOut.getList()) if (item != null && !TextUtils.isEmpty(item.getWord())) outList.add(item);
        }
        // With nothing to read, the activity closes at once.
        if (outList.isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_get_data_error));
            finish();
            return;
        }
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) tvSentTitle.setText(queryTemplateOut.getQueryTempTitle());
        rvSentOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        orderAdapter = new OrderAdapter();
        rvSentOrder.setAdapter(orderAdapter);
        rvSentSubmitList.setLayoutManager(new LinearLayoutManager(this));
        // The chronometer times the whole session, and submit reads its base for the time spent.
        ctSentTime.setBase(SystemClock.elapsedRealtime());
        ctSentTime.start();
        show(0);
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void setListeners() {
        ivSentBack.setOnClickListener(v -> finish());
        tvSentClose.setOnClickListener(v -> finish());
        ivSentLast.setOnClickListener(v -> show(position - 1));
        ivSentNext.setOnClickListener(v -> show(position + 1));
        tvSentHelp.setOnClickListener(v -> rlSentHelpContent.setVisibility(View.VISIBLE));
        ivSentHelpClose.setOnClickListener(v -> rlSentHelpContent.setVisibility(View.GONE));
        // The number label toggles the order list.
        tvSentNumber.setOnClickListener(v -> rlSentOrder.setVisibility(rlSentOrder.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        rlSentResult.setOnClickListener(v -> rlSentResult.setVisibility(View.GONE));
        // Playing the model audio cancels any take and stops the recording player, so only one
        // sound plays at a time.
        rlSentPlayAudio.setOnClickListener(v -> {
            cancelRecord();
            recordAudio.stop();
            sentenceAudio.play(outList.get(position).getAudioUrl(), false);
        });
        rlSentPlayRecord.setOnClickListener(v -> {
            cancelRecord();
            sentenceAudio.stop();
            // Plays this sentence's last take; show offers the button only when that file exists.
            recordAudio.play(outList.get(position).getRecordLoaclPath(), true);
        });
        ivSentRecord.setOnClickListener(v -> record());
        ivStopRecord.setOnClickListener(v -> stopRecord());
        tvSentSubmit.setOnClickListener(v -> submit());
        // Try again clears every score and recording path, though the files themselves are kept.
        // It also drops the upload result and restarts the timer from the first sentence.
        tvSentTryAgain.setOnClickListener(v -> {
            for (TemplateOutList item : outList) {
                item.setResult(null);
                item.setRecordLoaclPath(null);
            }
            shareInfoBack = null;
            rlSentSubmit.setVisibility(View.GONE);
            ctSentTime.setBase(SystemClock.elapsedRealtime());
            ctSentTime.start();
            show(0);
        });
        tvSentShare.setOnClickListener(v -> share());
        tvGameCommonShowWC.setOnClickListener(v -> rlCommonShowWechartBg.setVisibility(View.GONE));
        // The save option is hidden in this share panel.
        llCommonShowSaveAll.setVisibility(View.GONE);
        llCommonShowshareFriend.setOnClickListener(v -> shareToWechat(true));
        llCommonShowshareAll.setOnClickListener(v -> shareToWechat(false));
        llCommonShowshareFb.setOnClickListener(v -> {
            rlCommonShowWechartBg.setVisibility(View.GONE);
            // share opens this panel only once shareInfoBack is set, so the cached upload result
            // is passed on here.
            shareUtils.ShareInfomation(shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), getString(R.string.read_deil_vertical_share_title), SHARE_TYPE);
        });
    }

    /** Shows sentence i (kept inside the list) with its last result, if any. */
    private void show(int i) {
        if (outList.isEmpty()) return;
        // Changing sentence ends any take and drops its result, and stops both players.
        cancelRecord();
        sentenceAudio.stop();
        recordAudio.stop();
        // Clamps to the list. Example: with 5 sentences, show(5) stays at index 4 and show(-1) at
        // index 0.
        position = Math.max(0, Math.min(outList.size() - 1, i));
        TemplateOutList item = outList.get(position);
        tvSentNumber.setText((position + 1) + "/" + outList.size());
        FragmentChoseUtils.setTextSizes(item.getWord(), tvSentContent, this);
        tvSentContent.setText(item.getWord());
        ivSentLast.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        ivSentNext.setVisibility(position < outList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Recording playback is offered only if the stored path still names a file on disk.
        rlSentPlayRecord.setVisibility(hasRecord(item) ? View.VISIBLE : View.INVISIBLE);
        if (item.getResult() != null) showResult(item);
        else rlSentResult.setVisibility(View.GONE);
        // Rebinds the order list so the highlight follows the current sentence and new scores
        // appear.
        orderAdapter.notifyDataSetChanged();
    }

    private static boolean hasRecord(TemplateOutList item) {
        // Needs both a stored path and an existing file, so a null path is never passed to File.
        return item.getRecordLoaclPath() != null && new File(item.getRecordLoaclPath()).isFile();
    }

    private String recordDir() {
        return lelConsts.ONLINELESSON_FILE(this) + "sentence/";
    }

    private void record() {
        // A second press while a take is running is ignored.
        if (oralHelper != null && oralHelper.isRecording()) return;
        sentenceAudio.stop();
        recordAudio.stop();
        TemplateOutList item = outList.get(position);
        String text = item.getWord();
        // The position and the current time give each take a new file name, so a new take never
        // writes into the previous take's file.
        String fileName = "sentence_" + position + "_" + System.currentTimeMillis() + ".mp3";
        // Example: a count of 5 from getTextCount gives 4000 + 2000 = 6000 ms; the evaluation
        // below gets only the 400-per-count part.
        recordLimit = 4000 + 400 * FragmentChoseUtils.getTextCount(text);
        recordCancelled = false;
        if (oralHelper == null) oralHelper = new OralHelper(this);
        // The listener is replaced on each take. Its item and fileName are those of this take,
        // even if the page changes meanwhile.
        oralHelper.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
                // Every chunk that carries audio is written to this take's file. Only the chunk
                // marked as the end goes on to scoring.
                if (data.audio != null) WordCardActivity.writeFileToSDCard(data.audio, recordDir(), fileName, true, false);
                if (!data.bEnd) return;
                // SDK callbacks move to the UI thread before any view is touched.
                runOnUiThread(() -> {
                    showRecording(false);
                    dismissLoading();
                    // The recording view and the loading are cleared before this check, so a
                    // cancelled take leaves no overlay behind even though its result is dropped.
                    if (recordCancelled) return;
                    if (error.code != 0 || ret == null) {
                        ToastUtils.showShort(SentenceActivity.this, getString(R.string.read_deil_vertical_test_renew));
                        return;
                    }
                    item.setResult(ret);
                    // This sentence's earlier take file is deleted before the item points at the
                    // new file.
                    if (hasRecord(item)) Utils.deleteDir(new File(item.getRecordLoaclPath()));
                    item.setRecordLoaclPath(recordDir() + fileName);
                    // A new score makes the cached upload out of date.
                    shareInfoBack = null;
                    // Progress is uploaded only when there is a book, with the score cast to an
                    // int.
                    if (queryTemplateOut.getBook() != null) {
                        uploadLearn.UplaodInfo(queryTemplateOut.getBook().getBookId(), queryTemplateOut.getModuleCode(), "", "", 2,
                                queryTemplateOut.getTemplateCode(), (int) ret.suggestedScore);
                    }
                    // Redraws only if this item is still the shown sentence; otherwise its score
                    // appears when the user returns to it.
                    if (outList.get(position) == item) show(position);
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error) {
            }

            @Override
            public void onEndOfSpeech(boolean isSpeak) {
                // When the SDK reports the end of speech, the take is ended early and still
                // scored.
                runOnUiThread(() -> stopRecord());
            }

            @Override
            public void onVolumeChanged(int volume) {
                runOnUiThread(() -> {
                    // The volume is scaled by 8 for both line views.
                    vlvStenline1.setVolume(volume * 8);
                    vlvStenline2.setVolume(volume * 8);
                });
            }
        });
        // Example with a count of 5: recordLimit is 6000, so setParamsZL receives 2000.
        oralHelper.startRecordAndEvaluation(oralHelper.setParamsZL(text, recordLimit - 4000, false), error -> runOnUiThread(() -> {
            // The start callback may arrive after a cancel; in that case the recording view is not
            // shown.
            if (recordCancelled) return;
            if (error.code != 0) {
                ToastUtils.showShort(this, getString(R.string.read_deil_vertical_test_renew));
                return;
            }
            // Removes any file already at this take's path, then shows the recording view with the
            // sentence.
            Utils.deleteDir(new File(recordDir() + fileName));
            tvSentRecodingContent.setText(text);
            showRecording(true);
        }));
    }

    private void showRecording(boolean recording) {
        // Any running tick chain is dropped first so only one chain counts. Hiding the view also
        // leaves the bar at 0.
        handler.removeCallbacks(recordTick);
        rlSentRecodingbg.setVisibility(recording ? View.VISIBLE : View.GONE);
        rpStenRecordingBtn.setProgress(0);
        if (!recording) return;
        // The limit is counted from the moment the recording view appears.
        recordElapsed = 0;
        handler.postDelayed(recordTick, RECORD_TICK_MS);
    }

    /** Ends the recording; its result is still scored. */
    private void stopRecord() {
        handler.removeCallbacks(recordTick);
        // With no take running, only the tick is stopped.
        if (oralHelper == null || !oralHelper.isRecording()) return;
        rlSentRecodingbg.setVisibility(View.GONE);
        // The loading stays until the end data reaches onEvaluationData; here it is dismissed only
        // when stopping fails.
        showLoading();
        oralHelper.stopRecordAndEvaluation(error -> runOnUiThread(() -> {
            if (error.code != 0) dismissLoading();
        }));
    }

    /** Ends the recording and drops its result. */
    private void cancelRecord() {
        // Set before stopping, so the result the stop still delivers is dropped. record clears the
        // flag for the next take.
        recordCancelled = true;
        showRecording(false);
        if (oralHelper != null && oralHelper.isRecording()) oralHelper.stopRecordAndEvaluation(error -> {
        });
    }

    private void showResult(TAIOralEvaluationRet ret, TextView content, String sentence) {
        SpannableString text = new SpannableString(sentence);
        String lower = sentence.toLowerCase();
        // from moves past each matched word, so words are matched in order and repeated words
        // colour successive occurrences. Example: "go to go" with the words go, to, go colours
        // characters 0–1, 3–4 and 6–7.
        int from = 0;
        for (TAIOralEvaluationWord word : ret.words) {
            // Both sides are lowercased, so the matching ignores case.
            int start = word.word == null ? -1 : lower.indexOf(word.word.toLowerCase(), from);
            // A word without text, or not found after from, is skipped and leaves its characters
            // in the default colour.
            if (start < 0) continue;
            from = start + word.word.length();
            // Accuracy below 60 takes the first colour, 60 to 79 the second, and 80 and up the
            // third.
            String color = word.pronAccuracy < 60 ? "#eb0c16" : word.pronAccuracy < 80 ? "#2fc102" : "#31362b";
            text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + word.word.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        content.setText(text);
    }

    private void showResult(TemplateOutList item) {
        TAIOralEvaluationRet ret = item.getResult();
        // The score is truncated to an int, so 89.7 shows as 89.
        int score = (int) ret.suggestedScore;
        stvSentResScore.setText(String.valueOf(score));
        stvSentResScore.setStrokeText(String.valueOf(score));
        // 90 and up gives the excellent tip, 60 to 89 the good tip, and below 60 the try tip.
        tvSentResScoreTip.setText(score >= 90 ? R.string.sentence_score_excellent : score >= 60 ? R.string.sentence_score_good : R.string.sentence_score_try);
        showResult(ret, tvSentResContent, item.getWord());
        // Accuracy is used as it is, while fluency and completion are scaled by 100. Math.max(0,
        // ...) keeps negative values off the bars.
        xcpSentResprecise.setProgress(Math.max(0, (int) ret.pronAccuracy));
        xcpSentResfluent.setProgress(Math.max(0, (int) (ret.pronFluency * 100)));
        xcpSentRescomp.setProgress(Math.max(0, (int) (ret.pronCompletion * 100)));
        rlSentResult.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the scored items in sentence order; both the submit list and the upload use it.
     */
    private List<TemplateOutList> scored() {
        List<TemplateOutList> scored = new ArrayList<>();
        for (TemplateOutList item : outList) if (item.getResult() != null) scored.add(item);
        return scored;
    }

    private void submit() {
        List<TemplateOutList> scored = scored();
        // Submit needs at least one score, which also keeps the average below from dividing by
        // zero.
        if (scored.isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_error_share_no_record));
            return;
        }
        cancelRecord();
        sentenceAudio.stop();
        recordAudio.stop();
        ctSentTime.stop();
        int total = 0;
        // Averages the truncated scores with integer division. Example: 85, 90 and 92 give 267 / 3
        // = 89.
        for (TemplateOutList item : scored) total += (int) item.getResult().suggestedScore;
        tvSentAverageScore.setText(String.valueOf(total / scored.size()));
        // Seconds since the timer base, which try again resets.
        tvSentDuration.setText(StringTUtils.TimeToData((SystemClock.elapsedRealtime() - ctSentTime.getBase()) / 1000));
        rvSentSubmitList.setAdapter(new SentSubmitAdapter(R.layout.item_sent_submit, scored));
        rlSentSubmit.setVisibility(View.VISIBLE);
    }

    /** Uploads the scored recordings once (again after a new take) and opens the share choices. */
    private void share() {
        if (shareUtils == null) shareUtils = new OnLineShareUtils(this);
        if (api == null) api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Reuses the last upload until a new take or try again clears it.
        if (shareInfoBack != null) {
            rlCommonShowWechartBg.setVisibility(View.VISIBLE);
            return;
        }
        ShareMediaInfo info = new ShareMediaInfo();
        if (queryTemplateOut.getBook() != null) info.setBookId(queryTemplateOut.getBook().getBookId());
        info.setModuleId(queryTemplateOut.getModuleId());
        info.setModuleType(queryTemplateOut.getTemplateCode());
        info.setModuleCode(queryTemplateOut.getModuleCode());
        List<ShareMedia> medias = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (TemplateOutList item : scored()) {
            // Scored items without a file on disk are left out. medias and paths are filled
            // together, so the same index refers to the same sentence in both.
            if (!hasRecord(item)) continue;
            ShareMedia media = new ShareMedia();
            media.setSocre((int) item.getResult().suggestedScore);
            media.setEnName(item.getWord());
            media.setChName(item.getCnName());
            media.setModuleType(queryTemplateOut.getTemplateCode());
            medias.add(media);
            paths.add(item.getRecordLoaclPath());
        }
        // With no file to upload, nothing is sent.
        if (medias.isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_error_share_no_record));
            return;
        }
        info.setList(medias);
        showLoading(getString(R.string.msg_share_uploading));
        shareUtils.ShowMediaService(paths, info, new OnLineShareUtils.OnLineShareCallBack() {
            @Override
            public void onSuccess(ShareInfoBack back) {
                dismissLoading();
                if (queryTemplateOut.getBook() != null) {
                    // The book cover and name are added to the upload result for the share page.
                    back.setMediaPath(queryTemplateOut.getBook().getBookCoverUrl());
                    back.setBookName(queryTemplateOut.getBook().getBookName());
                }
                back.setPicture(true);
                // Cached, so the next share opens the panel at once.
                shareInfoBack = back;
                rlCommonShowWechartBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.showShort(SentenceActivity.this, getString(R.string.msg_error_share));
            }
        });
    }

    private void shareToWechat(boolean isFriend) {
        rlCommonShowWechartBg.setVisibility(View.GONE);
        // Uses the cached upload result; the panel offering this option is shown only after that
        // result is set.
        shareUtils.ShareInfomation(isFriend, shareInfoBack, CacheBean.shareName(mApplication.getPUserInfo()), api,
                getString(R.string.read_deil_vertical_share_title), SHARE_TYPE, new OnLineShareUtils.OnLineShareCallBack() {
                    @Override
                    public void onSuccess(ShareInfoBack back) {
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showShort(SentenceActivity.this, getString(R.string.msg_error_share));
                    }
                });
    }

    /** The sentence numbers; a scored one shows its score, the current one is highlighted. */
    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            // 44 dp cells converted to pixels.
            int size = (int) (44 * parent.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            TextView cell = (TextView) holder.itemView;
            TAIOralEvaluationRet ret = outList.get(i).getResult();
            // A scored sentence shows its number above its score.
            cell.setText(ret == null ? String.valueOf(i + 1) : (i + 1) + "\n" + (int) ret.suggestedScore);
            cell.setTextColor(Color.parseColor(i == position ? "#eb0c16" : "#333333"));
            cell.setOnClickListener(v -> {
                rlSentOrder.setVisibility(View.GONE);
                // The adapter position is read at click time rather than using the bound i.
                show(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return outList.size();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the record tick, then ends any take, stops the timer and releases both players.
        handler.removeCallbacksAndMessages(null);
        cancelRecord();
        ctSentTime.stop();
        sentenceAudio.release();
        recordAudio.release();
        super.onDestroy();
    }
}
