/*
 * Shows a picture book as swipeable pages synchronized to one narration audio file and its
 * subtitles, and lets the learner record each page's text for pronunciation scoring. Setup reads a
 * QueryTemplateOut extra and unpacks its zip into a folder plus JSON, building one PBDetailInfo
 * per page. If a subtitle file exists, it is parsed off the main thread to give each page its
 * start and end times and text; after that, setPlayData builds the pager. Selecting a page calls
 * setPageDataplayAudio, which seeks the shared player to that page, while MHandler messages poll
 * playback, time the recording and skip untimed pages. Recording mode reuses the same pager,
 * sharing position, indexCurrent, isFirstPlay and isRecord, and reports results through
 * UploadUtil.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.VideoView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.WordCardActivity;
import com.belvitia.lelstudent.demo.DemoActivity;
import com.belvitia.lelstudent.entity.lep.PBDetailChild;
import com.belvitia.lelstudent.entity.online.PBDetail;
import com.belvitia.lelstudent.entity.online.PBDetailInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.entity.online.ZipPathInfo;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.Utils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.course.TouchImageView;
import com.belvitia.lelstudent.view.linelrc_view.Lrc;
import com.belvitia.lelstudent.view.linelrc_view.SRTReader;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.belvitia.lelstudent.view.subtitle.runtime.AppTaskExecutor;
import com.belvitia.lelstudent.view.subtitle.widget.SimpleSubtitleView;
import com.belvitia.lelstudent.view.video_view.IjkVideoView;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;
import com.youth.banner.transformer.StackTransformer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PicbookDetailActivity extends BaseActivity {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so none of them may be
     * used before that call.
     */
    @BindView(R.id.llPicBDRecordBtn)
    LinearLayout llPicBDRecordBtn;
    @BindView(R.id.ivPicBDBtnHelp)
    ImageView ivPicBDBtnHelp;
    @BindView(R.id.ivPicBDBtnsLrc)
    ImageView ivPicBDBtnsLrc;
    @BindView(R.id.ivPicBDBtnScal)
    ImageView ivPicBDBtnScal;
    @BindView(R.id.rlPicBDHelpBg)
    LinearLayout rlPicBDHelpBg;
    @BindView(R.id.llPicBDFirstBtns)
    LinearLayout llPicBDFirstBtns;
    @BindView(R.id.vvPicBDPlay)
    IjkVideoView vvPicBDPlay;
    @BindView(R.id.ssvPicBDetailLrc)
    SimpleSubtitleView ssvPicBDetailLrc;
    @BindView(R.id.vpPicBDetail)
    NoScrollViewPage vpPicBDetail;
    @BindView(R.id.ivPlayAudioBtn)
    ImageView ivPlayAudioBtn;
    @BindView(R.id.tvPicBDetailNumb)
    TextView tvPicBDetailNumb;
    @BindView(R.id.stvPicBDPlayAudio)
    StrokeTextView stvPicBDPlayAudio;
    @BindView(R.id.stvPicBDRecord)
    StrokeTextView stvPicBDRecord;
    @BindView(R.id.stvPicBDPlayRecord)
    StrokeTextView stvPicBDPlayRecord;
    @BindView(R.id.ivPicBDBtnRec)
    ImageView ivPicBDBtnRec;
    @BindView(R.id.ivPicBDeatalBack)
    ImageView ivPicBDeatalBack;
    @BindView(R.id.ivPicBDRBtnLrc)
    ImageView ivPicBDRBtnLrc;
    @BindView(R.id.ivPicBDHelpKnow)
    ImageView ivPicBDHelpKnow;
    @BindView(R.id.rlPicBDRecodingbg)
    RelativeLayout rlPicBDRecodingbg;
    @BindView(R.id.rpPicBDRecordingBtn)
    RoundPro rpPicBDRecordingBtn;
    @BindView(R.id.vlvPicBDline1)
    VoiceLineView vlvPicBDline1;
    @BindView(R.id.vlvPicBDline2)
    VoiceLineView vlvPicBDline2;
    @BindView(R.id.tvPicBDRecodingContent)
    TextView tvPicBDRecodingContent;
    @BindView(R.id.rlPicBDResult)
    RelativeLayout rlPicBDResult;
    @BindView(R.id.xcpPicBDRescomp)
    XCRoundProgressBar xcpPicBDRescomp;
    @BindView(R.id.xcpPicBDResfluent)
    XCRoundProgressBar xcpPicBDResfluent;
    @BindView(R.id.xcpPicBDResprecise)
    XCRoundProgressBar xcpPicBDResprecise;
    @BindView(R.id.stvPicBDResScore)
    StrokeTextView stvPicBDResScore;
    @BindView(R.id.tvPicBDResScoreTip)
    TextView tvPicBDResScoreTip;
    /**
     * Intent extra "moduleCode" that supplies the zip path, key path, book and module/template
     * codes used for paths and uploads.
     */
    private QueryTemplateOut queryTemplateOut;
    private PBDetail pbDetail;
    /**
     * One entry per page in JSON order. Later, each entry holds its inflated view, start and end
     * time, transcript and recording path. The pager reads this list directly, so its size is the
     * page count.
     */
    private List<PBDetailInfo> list;
    private ZipPathInfo info;
    /**
     * Folder the zip was unpacked into; image, subtitle and audio names are joined under it with
     * "/".
     */
    private String filePath;
    private MHandler mHandler;
    private PbdetailPager pagerAdapter;
    /**
     * When true, the next setPageDataplayAudio reloads the narration file instead of seeking, and
     * the STATE_PREPARED branch does the first seek and clears the flag.
     */
    private boolean isFirstPlay = true;
    /**
     * What codes for MHandler: PROGRESS_LIST polls playback, START_RECORD_TIME ticks the recording
     * timer, DELAY_TIME advances past an untimed page.
     */
    private static final int PROGRESS_LIST = 0;
    private static final int START_RECORD_TIME = 1;
    private static final int DELAY_TIME = 2;
    /**
     * Recording mode. Playback then stops at the end of a page instead of advancing, and timeTotal
     * is recomputed on each page change.
     */
    private boolean isRecord;
    /**
     * Transcript of the current page. It is the reference text for evaluation and the text shown
     * while recording; when empty, recording is refused.
     */
    private String wordEng = "";
    /**
     * True while the current page image is zoomed to 2x and paging is locked.
     */
    private boolean scal = false;
    private TAIOralEvaluationParam paramZL;
    private TAIOralEvaluation oral;
    private Context context;
    /**
     * Milliseconds elapsed in the current recording, advanced by 100 on each timer tick.
     */
    private int recordPro;
    /**
     * Length in milliseconds of the current page's audio segment (end minus start). Recording is
     * allowed this long plus 4000.
     */
    private int timeTotal;
    /**
     * True while the player holds the learner's own recording rather than the narration, so
     * STATE_PREPARED must not seek to page times.
     */
    private boolean isPlayRcordAudio;
    /**
     * Current page index shared by the pager callback, the handler steps and the evaluation
     * callbacks, which also use it to name recording files.
     */
    private int position;
    private String localPath;
    /**
     * Set when destruction cuts a recording short. Evaluation callbacks then skip UI updates,
     * scoring and uploads.
     */
    private boolean isFocueRecord;
    /**
     * Page that was showing before recording mode began; it is restored on leaving that mode.
     */
    private int indexCurrent = 0;
    private AudioPlayBackground playBgMusic;
    /**
     * Set when DemoActivity is opened from the record button, so onResume restarts the narration
     * exactly once.
     */
    private boolean isRecordBack = false;
    private UploadUtil uploadUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picbook_detail);
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only after returning from DemoActivity, which paused playback. The flag is
        // cleared so ordinary resumes never restart audio.
        if (isRecordBack && !vvPicBDPlay.isPlaying()) {
            vvPicBDPlay.resume();
            ssvPicBDetailLrc.resume();
        }
        isRecordBack = false;
    }

    private void setListener() {
        LogUtil.e("Thread", "Thread:" + Thread.currentThread().getName());
        // Swiping starts enabled; setImageScal locks it while a page is zoomed.
        vpPicBDetail.setNoScroll(false);
        vpPicBDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Fires both for swipes and for setCurrentItem calls made by auto-advance and mode
                // changes, so every page switch runs through setPageDataplayAudio.
                position = i;
                LogUtil.e("vvPicBDPlay_count", "次数vp:" + position);
                // In recording mode each page change reloads the file, so STATE_PREPARED seeks to
                // the new page and sets its timeTotal.
                if (isRecord) {
                    isFirstPlay = true;
                }
                setPageDataplayAudio();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        vvPicBDPlay.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_ERROR:
                        ToastUtils.showShort(context, getString(R.string.msg_error_download_edio));
                        break;
                    case VideoView.STATE_PLAYING: // 播放中 --
                        ivPlayAudioBtn.setSelected(true);
                        break;
                    case VideoView.STATE_PREPARED:  // 准备就绪
                        // The learner's recording plays from its own start, so no page seek
                        // happens here.
                        if (isPlayRcordAudio) {
                            return;
                        }
                        // After setUrl the file starts at 0. This first preparation therefore
                        // loads subtitles, starts the end-of-page polling and seeks to the current
                        // page's start.
                        if (isFirstPlay) {
                            ivPlayAudioBtn.setSelected(true);
                            ssvPicBDetailLrc.setSubtitlePath(filePath + "/" + pbDetail.getLrcName());
                            isFirstPlay = false;
                            mHandler.sendEmptyMessage(PROGRESS_LIST);
                            long startTime = list.get(position).getStartTime();
                            vvPicBDPlay.seekTo(startTime);
                            // For example, a page from 12000 to 18500 gives timeTotal 6500.
                            timeTotal = (int) (list.get(position).getEndTime() - list.get(position).getStartTime());
                        }
                        break;
                    case VideoView.STATE_PAUSED:
                        ivPlayAudioBtn.setSelected(false);
                        break;
                }
            }
        });
    }

    private void initData() {

        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // A missing extra ends setup here with a toast; list, mHandler and uploadUtil then stay
        // unset.
        if (queryTemplateOut == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        uploadUtil = UploadUtilKt.createUploadUtil(this);
        list = new ArrayList<>();
        mHandler = new MHandler(this);
        // Recordings are saved under the download root plus the key path, or under a demoBook
        // folder when the key path is empty.
        if (TextUtils.isEmpty(queryTemplateOut.getKeyPath())) {
            localPath = lelConsts.BOOKDOWNLOAD_PATH + "LELStudentUnit" + "/demoBook/";
        } else {
            localPath = lelConsts.BOOKDOWNLOAD_PATH + "LELStudentUnit" + queryTemplateOut.getKeyPath();
        }
        // Plays the success and failure sounds after scoring.
        playBgMusic = new AudioPlayBackground(context);

        setDataDetail();
        // Long transcripts scroll inside the recording panel.
        tvPicBDRecodingContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void setDataDetail() {


        // Unpacks the download into a folder and returns its path and JSON text. A null result
        // deletes the downloaded file and closes the screen.
        info = StringTUtils.OpenZipAndJsonGey(context, queryTemplateOut.getDownLoadPtah());
        if (info == null) {
            File file = new File(queryTemplateOut.getDownLoadPtah());
            file.delete();
            finish();
            return;
        }
        if (TextUtils.isEmpty(info.getJson())) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        filePath = info.getPath();
        // The JSON is parsed into PBDetail with fastjson. A null result or a missing showLists
        // leaves the screen without pages and shows a toast.
        pbDetail = JSONObject.parseObject(info.getJson(), PBDetail.class);
        if (pbDetail == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        if (pbDetail.getShowLists() == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        list.addAll(pbDetail.getShowLists());
        PBDetailInfo pBDetailInfo;
        for (int i = 0; i < list.size(); i++) {
            pBDetailInfo = list.get(i);

            if (pBDetailInfo == null) {
                continue;
            }
            // Image names become absolute paths under the unpacked folder.
            pBDetailInfo.setImgName(filePath + "/" + pBDetailInfo.getImgName());
            // Comma list of 1-based subtitle numbers for this page. For example, "3,4,5" becomes
            // ["3","4","5"] and "7" becomes ["7"].
            String lyrPositions = pBDetailInfo.getLyrPositions();
            if (TextUtils.isEmpty(lyrPositions)) {
                continue;
            }
            List<String> strings = new ArrayList<>();
            if (lyrPositions.contains(",")) {
                // Arrays.asList gives a fixed-size list; the single-value case fills a fresh
                // ArrayList instead.
                strings = Arrays.asList(lyrPositions.split(","));
            } else {
                strings.add(lyrPositions);
            }
            list.get(i).setOrderList(strings);
        }
        // Without a subtitle file no timings or transcripts are derived, so the lyric and record
        // buttons are hidden and the pages are built at once.
        if (TextUtils.isEmpty(pbDetail.getLrcName())) {
            ivPicBDBtnsLrc.setVisibility(View.GONE);
            ivPicBDBtnRec.setVisibility(View.GONE);
            ssvPicBDetailLrc.setVisibility(View.GONE);
            setPlayData();
        } else {
            getLrcInfo();
        }

    }

    private void getLrcInfo() {
        File file = new File(filePath + "/" + pbDetail.getLrcName());
        // Both subtitle toggles start selected only when the subtitle file has content.
        if (file.length() != 0) {
            ivPicBDBtnsLrc.setSelected(true);
            ivPicBDRBtnLrc.setSelected(true);
        }
        // The SRT file is parsed on a disk executor, then the code hops back to the main thread to
        // fill list and build the pager. This guarantees setPlayData runs on the main thread after
        // every timing is set.
        AppTaskExecutor.deskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<Lrc> subtitles = SRTReader.read(file);
                AppTaskExecutor.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {

                        // If the parse yields null, setPlayData is never reached and no pages are
                        // built.
                        if (subtitles == null) {
                            return;
                        }
                        PBDetailInfo pBDetailInfo;
                        for (int j = 0; j < list.size(); j++) {
                            pBDetailInfo = list.get(j);
                            if (pBDetailInfo == null) {
                                continue;
                            }
                            StringBuilder transcript = new StringBuilder();

                            List<String> orders = pBDetailInfo.getOrderList();
                            if (orders == null) {
                                continue;
                            }
                            // A page spans its first to its last listed subtitle: the first number
                            // gives the start and the last gives the end, while a single number
                            // gives both. For example, ["3","4","5"] takes its start from subtitle
                            // 3, its end from subtitle 5, and joins the texts of 3, 4 and 5, each
                            // followed by a newline.
                            for (int i = 0; i < orders.size(); i++) {
                                if (TextUtils.isEmpty(orders.get(i))) {
                                    continue;
                                }
                                int p = Integer.parseInt(orders.get(i));
                                // Numbers beyond the subtitle count are skipped.
                                if (p > subtitles.size()) {
                                    continue;
                                }

                                if (orders.size() == 1) {
                                    pBDetailInfo.setStartTime(subtitles.get(p - 1).getTime());
                                    pBDetailInfo.setEndTime(subtitles.get(p - 1).getEndtime());
                                } else if (i == 0) {
                                    pBDetailInfo.setStartTime(subtitles.get(p - 1).getTime());
                                } else if (i == orders.size() - 1) {
                                    pBDetailInfo.setEndTime(subtitles.get(p - 1).getEndtime());
                                }
                                transcript.append(subtitles.get(p - 1).getText() + "\n");
                            }
                            // This transcript becomes wordEng when the page is shown and is the
                            // reference text for scoring.
                            pBDetailInfo.setWords(transcript.toString());
                            // For books with seniorFlag 1, each recordList entry's recordPosition
                            // becomes a StoryChildList with start, end, English text and the
                            // narration file as its original voice. The record button passes this
                            // list to DemoActivity.
                            if (pbDetail.getSeniorFlag() == 1) {
                                if (pBDetailInfo.getRecordList() == null || pBDetailInfo.getRecordList().size() == 0) {
                                    continue;
                                }
                                List<StoryChildList> lrcChild = new ArrayList<>();
                                for (int j1 = 0; j1 < pBDetailInfo.getRecordList().size(); j1++) {
                                    String recordPosition = ((PBDetailChild) pBDetailInfo.getRecordList().get(j1)).getRecordPosition();
                                    if (TextUtils.isEmpty(recordPosition)) {
                                        continue;
                                    }
                                    StoryChildList lrcChild1 = new StoryChildList();
                                    lrcChild1.setOriginVoiceUrl(filePath + "/" + pbDetail.getVoiceName());
                                    // For multiple numbers such as "2,3", the start comes from
                                    // subtitle 2, the end from subtitle 3, and the texts are
                                    // joined with spaces. Times are cast to int.
                                    if (recordPosition.contains(",")) {
                                        List<String> strings = Arrays.asList(recordPosition.split(","));
                                        StringBuilder transcript1 = new StringBuilder();
                                        int p2;
                                        for (int i1 = 0; i1 < strings.size(); i1++) {
                                            if (TextUtils.isEmpty(strings.get(i1))) {
                                                continue;
                                            }
                                            p2 = Integer.parseInt(strings.get(i1));
                                            if (p2 > subtitles.size()) {
                                                continue;
                                            }
                                            if (i1 == 0) {
                                                lrcChild1.setStartSecond((int) subtitles.get(p2 - 1).getTime());
                                            } else if (i1 == strings.size() - 1) {
                                                lrcChild1.setEndSecond((int) subtitles.get(p2 - 1).getEndtime());
                                            }
                                            transcript1.append(subtitles.get(p2 - 1).getText() + " ");
                                        }
                                        lrcChild1.setEnName(transcript1.toString());
                                    } else {
                                        // A single number is bounds-checked before use, and its
                                        // subtitle supplies start, end and text.
                                        int p2 = Integer.parseInt(recordPosition);
                                        if (p2 > subtitles.size()) {
                                            continue;
                                        }
                                        lrcChild1.setStartSecond((int) subtitles.get(p2 - 1).getTime());
                                        lrcChild1.setEndSecond((int) subtitles.get(p2 - 1).getEndtime());
                                        lrcChild1.setEnName(subtitles.get(p2 - 1).getText());
                                    }
                                    lrcChild.add(lrcChild1);
                                }
                                pBDetailInfo.setChildLists(lrcChild);
                            }
                        }
                        // The pager is built only now, after every page has its timing.
                        setPlayData();
                    }
                });
            }
        });

    }

    private void setPlayData() {
        // Each page view is inflated once and stored on its PBDetailInfo. The adapter adds and
        // removes these same views, and setImageScal zooms the one held in list.
        for (int i = 0; i < list.size(); i++) {
            View inflate = getLayoutInflater().inflate(R.layout.pbditem_photo, null);
            TouchImageView ivpbditem = inflate.findViewById(R.id.ivpbditem);
            // Touch zoom stays off until the zoom button enables it.
            ivpbditem.setEnabled(false);
            Uri uri = Uri.parse(list.get(i).getImgName());
            if (uri != null) {
                ivpbditem.setImageURI(uri);
            }
            list.get(i).setView(inflate);
        }
        // Page 0 is started by a direct call, because selecting the already-current item raises no
        // page-change event.
        position = 0;

        pagerAdapter = new PbdetailPager();
        vpPicBDetail.setAdapter(pagerAdapter);
        vpPicBDetail.setPageTransformer(true, new StackTransformer());
        vpPicBDetail.setCurrentItem(position);
        setPageDataplayAudio();
    }

    private void setPageDataplayAudio() {
        // Any page change switches the player back to narration.
        isPlayRcordAudio = false;
        // The counter is 1-based, for example "1 / 12".
        tvPicBDetailNumb.setText((position + 1) + " / " + list.size());
        wordEng = list.get(position).getWords();
        // Without a narration file the play button is hidden and nothing plays.
        if (TextUtils.isEmpty(pbDetail.getVoiceName())) {
            ivPlayAudioBtn.setVisibility(View.INVISIBLE);
            return;
        }
        // A zoomed state is toggled off on page change, which also unlocks paging.
        if (scal) {
            setImageScal();
        }
        // Pending polling and delay ticks from the previous page are dropped so they cannot act on
        // the new one.
        if (mHandler.hasMessages(PROGRESS_LIST)) {
            mHandler.removeMessages(PROGRESS_LIST);
        }
        if (mHandler.hasMessages(DELAY_TIME)) {
            mHandler.removeMessages(DELAY_TIME);
        }

        // First play releases the player, binds the subtitles and loads the whole file; the seek
        // happens later in STATE_PREPARED. Otherwise the loaded file is simply sought to this
        // page.
        if (isFirstPlay) {
            vvPicBDPlay.release();
            ssvPicBDetailLrc.bindToMediaPlayer(vvPicBDPlay, false);
            vvPicBDPlay.setUrl("file://" + filePath + "/" + pbDetail.getVoiceName());
            vvPicBDPlay.start();
        } else {
            long startTime = list.get(position).getStartTime();
            // A start time of -1 is treated as untimed. Narration pauses, subtitles hide, and
            // after 2500 ms DELAY_TIME moves on through setDelayPlay.
            if (startTime == -1) {
                mHandler.sendEmptyMessageDelayed(DELAY_TIME, 2500);
                if (vvPicBDPlay.isPlaying()) {
                    vvPicBDPlay.pause();
                    ssvPicBDetailLrc.setVisibility(View.GONE);
                }
                return;
            }
            // Shows subtitles again after an untimed page hid them, but only while the toggle is
            // on.
            if (ivPicBDRBtnLrc.isSelected() && ssvPicBDetailLrc.getVisibility() == View.GONE) {
                ssvPicBDetailLrc.setVisibility(View.VISIBLE);
            }
            vvPicBDPlay.resume();
            vvPicBDPlay.seekTo(startTime);
            ssvPicBDetailLrc.resume();
            // In recording mode the segment length is refreshed for the new page; it sets both the
            // recording timer and the voice-detection window.
            if (isRecord) {
                timeTotal = (int) (list.get(position).getEndTime() - list.get(position).getStartTime());
            }
            // Starts the 50 ms polling that detects the end of this page.
            mHandler.sendEmptyMessage(PROGRESS_LIST);
        }
    }

    @OnClick({R.id.ivPicBDBtnHelp, R.id.ivPicBDHelpKnow, R.id.ivPicBDRBtnLrc, R.id.ivPicBDBtnsLrc, R.id.ivPicBDBtnScal, R.id.ivPicBDBtnRec,
            R.id.ivPicBDeatalBack, R.id.ivPlayAudioBtn, R.id.stvPicBDPlayAudio, R.id.stvPicBDRecord, R.id.stvPicBDPlayRecord,
            R.id.rpPicBDRecordingBtn, R.id.rlPicBDResult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // In recording mode, back leaves recording mode instead of closing the screen.
            case R.id.ivPicBDeatalBack:
                if (llPicBDRecordBtn.getVisibility() == View.VISIBLE) {
                    isRecord = false;
                    ChangeRecordUi();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.ivPicBDBtnHelp:
                rlPicBDHelpBg.setVisibility(View.VISIBLE);
                break;
            case R.id.ivPicBDHelpKnow:
                rlPicBDHelpBg.setVisibility(View.GONE);
                break;
            // The two lyric buttons share one state and are always set together.
            case R.id.ivPicBDBtnsLrc:
            case R.id.ivPicBDRBtnLrc:
                if (ivPicBDRBtnLrc.isSelected()) {
                    ivPicBDBtnsLrc.setSelected(false);
                    ivPicBDRBtnLrc.setSelected(false);
                    ssvPicBDetailLrc.setVisibility(View.GONE);
                } else {
                    ivPicBDBtnsLrc.setSelected(true);
                    ivPicBDRBtnLrc.setSelected(true);
                    ssvPicBDetailLrc.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivPicBDBtnScal:
                setImageScal();
                break;
            case R.id.ivPicBDBtnRec:
                // Senior books with child lines open DemoActivity, passing the page's list and the
                // key "keyPath_position". Narration is paused, and isRecordBack lets onResume
                // restart it.
                // After the last page auto-advance leaves position at list.size(), past every page.
                if (pbDetail.getSeniorFlag() == 1 && position < list.size() && list.get(position) != null
                        && list.get(position).getChildLists() != null) {
                    if (vvPicBDPlay.isPlaying()) {
                        vvPicBDPlay.pause();
                        ssvPicBDetailLrc.pause();
                    }
                    List<StoryChildList> storyChildLists = list.get(position).getChildLists();
                    Intent intent = new Intent(context, DemoActivity.class);
                    intent.putExtra("storyChildLists", (Serializable) storyChildLists);
                    intent.putExtra("PICKeyPath", queryTemplateOut.getKeyPath() + "_" + position);
                    startActivity(intent);
                    isRecordBack = true;
                    return;
                }

                // Plain recording mode needs subtitles, because the page transcripts come from
                // them.
                if (TextUtils.isEmpty(pbDetail.getLrcName())) {
                    ToastUtils.showShort(context, getString(R.string.norecordcpntent));
                    return;
                }
                isRecord = true;
                // Zoom is cleared before switching to recording mode.
                if (scal) {
                    setImageScal();
                }
                ChangeRecordUi();
                break;
            case R.id.rlPicBDResult:
                rlPicBDResult.setVisibility(View.GONE);
                break;
            case R.id.ivPlayAudioBtn:
                if (vvPicBDPlay.isPlaying()) {
                    vvPicBDPlay.pause();
                    ssvPicBDetailLrc.pause();
                } else {
                    vvPicBDPlay.resume();
                    ssvPicBDetailLrc.resume();
                }
                break;
            case R.id.stvPicBDPlayAudio:
                // Replays the current page. If the player is stopped, isFirstPlay forces a full
                // reload.
                if (rlPicBDResult.getVisibility() == View.VISIBLE) {
                    rlPicBDResult.setVisibility(View.GONE);
                }
                if (!vvPicBDPlay.isPlaying() || isPlayRcordAudio) {
                    isFirstPlay = true;
                }
                setPageDataplayAudio();
                break;
            case R.id.stvPicBDRecord:
                // Narration is paused before recording starts.
                if (vvPicBDPlay.isPlaying()) {
                    vvPicBDPlay.pause();
                }
                playRecord();
                break;
            case R.id.stvPicBDPlayRecord:
                if (rlPicBDResult.getVisibility() == View.VISIBLE) {
                    rlPicBDResult.setVisibility(View.GONE);
                }
                // Plays the learner's saved recording for this page. The path is set only after an
                // evaluation returned a result, and isPlayRcordAudio keeps STATE_PREPARED from
                // seeking.
                if (TextUtils.isEmpty(list.get(position).getRecordLoaclPath())) {
                    ToastUtils.showShort(context, getString(R.string.msg_no_recorded_audio));
                    return;
                }
                isPlayRcordAudio = true;
                if (vvPicBDPlay != null) {
                    vvPicBDPlay.release();
                }
                vvPicBDPlay.setUrl("file://" + list.get(position).getRecordLoaclPath());
                vvPicBDPlay.start();
                break;
            // Tapping the progress ring ends the recording before the timer runs out.
            case R.id.rpPicBDRecordingBtn:
                stopRecordFocus();
                break;
        }
    }

    private void setImageScal() {
        View inflate = null;
        // Auto-advance can leave position equal to list.size() after the last page, in which case
        // the last page's view is used.
        if (list.size() == position) {
            inflate = list.get(position - 1).getView();
        } else if (position <= list.size() - 1) {
            inflate = list.get(position).getView();
        }
        if (inflate == null) {
            return;
        }
        TouchImageView ivpbditem = inflate.findViewById(R.id.ivpbditem);
        if (ivpbditem == null) {
            return;
        }
        // Zooming out sets 1x, disables the image and unlocks paging. Zooming in sets 2x, enables
        // the image for panning and locks paging so drags move the image.
        if (scal) {
            ivPicBDBtnScal.setImageResource(R.drawable.pbdetail_fangda);
            vpPicBDetail.setNoScroll(false);
            ivpbditem.setZoom(1f);
            ivpbditem.setEnabled(false);
            scal = false;
        } else {
            ivPicBDBtnScal.setImageResource(R.drawable.pbdetail_suoxiao);
            ivpbditem.setZoom(2f);
            ivpbditem.setEnabled(true);
            vpPicBDetail.setNoScroll(true);
            scal = true;
        }
    }

    private void ChangeRecordUi() {

        // Entering recording mode saves the current page in indexCurrent and restarts from page 0.
        // Leaving hides the recording panels and returns to the saved page.
        if (isRecord) {
            llPicBDFirstBtns.setVisibility(View.GONE);
            llPicBDRecordBtn.setVisibility(View.VISIBLE);
            indexCurrent = this.position;
            position = 0;
        } else {
            llPicBDRecordBtn.setVisibility(View.GONE);
            llPicBDFirstBtns.setVisibility(View.VISIBLE);
            showRecording(false);
            showRecordingResult(false);
            position = indexCurrent;
        }
        // Forces a reload. When the target is already current no page change fires, so
        // setPageDataplayAudio is called directly; otherwise setCurrentItem triggers it through
        // onPageSelected.
        isFirstPlay = true;
        if (vpPicBDetail.getCurrentItem() == position) {
            setPageDataplayAudio();
        } else {
            vpPicBDetail.setCurrentItem(position);
        }
    }

    private void setProgressPlayAudio() {
        // Runs every 50 ms through PROGRESS_LIST until the position reaches the page's end time,
        // for example 18500. Reading mode then advances a page. Past the last page, it releases
        // the player and sets isFirstPlay so the next play reloads; otherwise it pauses and lets
        // onPageSelected resume at the next page. Recording mode just pauses.
        if (vvPicBDPlay.getCurrentPosition() >= list.get(position).getEndTime()) {
            mHandler.removeMessages(PROGRESS_LIST);
            if (!isRecord) {
                if (++position > list.size() - 1) {
                    isFirstPlay = true;
                    vvPicBDPlay.release();
                } else {
                    vvPicBDPlay.pause();
                    ssvPicBDetailLrc.pause();
                    vpPicBDetail.setCurrentItem(position);
                }
            } else {
                vvPicBDPlay.pause();
            }
        } else {
            mHandler.sendEmptyMessageDelayed(PROGRESS_LIST, 50);
        }
    }

    private void setProgresRecord() {
        // Runs every 100 ms. The ring shows elapsed time over timeTotal plus 4000. For example,
        // with timeTotal 6000 the limit is 10000, and at recordPro 2500 the ring shows 25. At the
        // limit the recording stops; playRecord resets recordPro before the next session.
        rpPicBDRecordingBtn.setProgress(recordPro * 100 / (timeTotal + 4000));
        if (recordPro < timeTotal + 4000) {
            mHandler.sendEmptyMessageDelayed(START_RECORD_TIME, 100);
        } else {
            mHandler.removeMessages(START_RECORD_TIME);
            stopRecordFocus();
            recordPro = 0;
        }
        recordPro += 100;
    }

    private void setDelayPlay() {
        // After the 2.5 s pause on an untimed page, advances the same way as the end of a timed
        // page.
        if (++position > list.size() - 1) {
            isFirstPlay = true;
            vvPicBDPlay.release();
        } else {
            vpPicBDetail.setCurrentItem(position);
        }
    }

    private void playRecord() {
        // Pages without a transcript cannot be recorded.
        if (TextUtils.isEmpty(wordEng)) {
            ToastUtils.showShort(context, getString(R.string.norecordcontnet));
            return;
        }
        if (rlPicBDResult.getVisibility() == View.VISIBLE) {
            rlPicBDResult.setVisibility(View.GONE);
        }
        // One evaluation engine is kept for the activity and created on the first recording.
        if (oral == null) {
            oral = new TAIOralEvaluation();
        }
        recordPro = 0;
        LogUtil.e("智聆评测内容", wordEng);
        // Each new session clears the forced-stop flag.
        isFocueRecord = false;
        setParamsZL();
        oral.startRecordAndEvaluation(paramZL, new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError result) {
                // The start callback can arrive off the main thread, so UI work is posted with
                // runOnUiThread. On success it shows the recording panel, removes this page's
                // earlier recording file and starts the timer.
                if (result.code != 0) {
                    ToastUtils.showShort(context, getString(R.string.msg_testing_again));
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Skips the update if the recording was force-stopped in the meantime.
                        if (isFocueRecord) {
                            return;
                        }
                        if (result.code == 0) {
                            LogUtil.e("智聆评测", "开始评测中");
                            showRecording(true);
                            String filePath1 = localPath + "/recordPtah/" + position + "_ise.mp3";
                            Utils.deleteDir(new File(filePath1));
                            mHandler.sendEmptyMessage(START_RECORD_TIME);
                        } else {
                            showRecording(false);
                        }
                    }
                });
            }
        });

        oral.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEndOfSpeech(boolean isMeetEndOfSpeech) {
            }

            @Override
            public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error) {
                // Each audio chunk is written to "position_ise.mp3" under recordPtah, using
                // position as read when the chunk arrives.
                WordCardActivity.writeFileToSDCard(data.audio, localPath + "/recordPtah/", position + "_ise.mp3", true, false);
                LogUtil.e("智聆评测", "语音评测结果" + data.audio + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the final chunk (bEnd) updates the UI. It dismisses the loading
                        // dialog shown by stopRecordFocus; an error plays the failure sound, and a
                        // result saves the path, shows the score and uploads type 2 with the
                        // score.
                        if (data.bEnd) {
                            dismissLoading();
                            if (isFocueRecord) {
                                return;
                            }

                            if (error.code != 0) {
                                showRecording(false);
                                playBgMusic.PlayAudio("gameflipfail.mp3", true);
                                return;
                            }

                            if (data.bEnd && result != null) {

                                list.get(position).setRecordLoaclPath(localPath + "/recordPtah/" + position + "_ise.mp3");
                                if (!isFocueRecord) {
                                    setStarShow(result);
                                    // The book id falls back to 0 when no book is attached.
                                    uploadUtil.upLoad(2, queryTemplateOut.getBook() != null ? queryTemplateOut.getBook().getBookId() : 0, queryTemplateOut.getModuleCode(), queryTemplateOut.getTemplateCode(), new Double(result.suggestedScore), null, null);
                                }

                                LogUtil.e("TeacherWordActivity", "语音评测分数" + result.suggestedScore);
                            }
                        }
                    }
                });
            }

            @Override
            public void onVolumeChanged(int volume) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reported volume is scaled by 10 for both wave lines.
                        vlvPicBDline1.setVolume(volume * 10);
                        vlvPicBDline2.setVolume(volume * 10);
                    }
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error) {
                // 不使用此回调
            }
        });
    }

    private void setStarShow(TAIOralEvaluationRet result) {
        // The score is truncated to int. Fluency and completion are scaled by 100 to match
        // accuracy, for example 0.85 becomes 85, and negative values are clamped to 0.
        stvPicBDResScore.setText((int) result.suggestedScore + "");
        xcpPicBDResprecise.setProgress((int) result.pronAccuracy > 0 ? (int) result.pronAccuracy : 0);
        xcpPicBDResfluent.setProgress((int) (result.pronFluency * 100) > 0 ? (int) (result.pronFluency * 100) : 0);
        xcpPicBDRescomp.setProgress((int) (result.pronCompletion * 100) > 0 ? (int) (result.pronCompletion * 100) : 0);
        // Below 60 shows "Try Again", 60 up to 80 shows "Good Job", and 80 or more shows
        // "Excellent". For example, 72.4 gives "Good Job" and the happy sound.
        if (result.suggestedScore < 30) {
            tvPicBDResScoreTip.setText("Try Again");
        } else if (result.suggestedScore < 60) {
            tvPicBDResScoreTip.setText("Try Again");
        } else if (result.suggestedScore < 80) {
            tvPicBDResScoreTip.setText("Good Job");
        } else {
            tvPicBDResScoreTip.setText("Excellent");
        }
        showRecordingResult(true);
        if (result.suggestedScore < 60) {
            playBgMusic.PlayAudio("gameflipfail.mp3", true);
        } else if (result.suggestedScore < 80) {
            playBgMusic.PlayAudio("fanHappyGood.mp3", true);
        } else {
            playBgMusic.PlayAudio("gameflipsuccess.mp3", true);
        }
    }

    /**
     * Hiding the panel also cancels pending timer ticks, so the ring stops.
     */
    private void showRecording(boolean show) {
        if (show) {
            rlPicBDRecodingbg.setVisibility(View.VISIBLE);
            tvPicBDRecodingContent.setText(wordEng);
        } else {
            rlPicBDRecodingbg.setVisibility(View.GONE);
            if (mHandler.hasMessages(START_RECORD_TIME)) {
                mHandler.removeMessages(START_RECORD_TIME);
            }
        }
    }

    private void showRecordingResult(boolean show) {
        if (show) {
            rlPicBDResult.setVisibility(View.VISIBLE);
        } else {
            rlPicBDResult.setVisibility(View.GONE);
        }
    }

    private void destoryMediaOrPlay() {
        // Acts only while the recording timer is pending. It sets isFocueRecord first, so
        // stopRecordFocus shows no loading dialog and the late callbacks discard their results.
        if (mHandler != null && mHandler.hasMessages(START_RECORD_TIME)) {
            mHandler.removeMessages(START_RECORD_TIME);
            isFocueRecord = true;
            showRecordingResult(false);
            stopRecordFocus();
        }

    }

    private void stopRecordFocus() {
        // The loading dialog stays up until the final bEnd callback dismisses it. The engine is
        // stopped only if it is still recording, and its result arrives through onEvaluationData.
        if (!isFocueRecord) {
            showLoading(getString(R.string.sentence_assessment) + "...");
        }
        showRecording(false);
        if (oral != null && oral.isRecording()) {
            oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(TAIError error) {
                    LogUtil.e("ACTION_UP", "结束语音评测 -- stopRecordAndEvaluation");
                }
            });
        }
    }

    private void setParamsZL() {

        // Parameters are rebuilt for every recording, with a fresh random sessionId each time.
        paramZL = new TAIOralEvaluationParam();
        paramZL.context = context;
        // 在这里设置参数，请设置为您的参数值
        paramZL.sessionId = UUID.randomUUID().toString();// 您账号,做回调用户标识.非密要求,简化可以用序列号
        paramZL.appId = "YOUR_APP_ID";
        paramZL.soeAppId = "default";

        paramZL.secretId = "YOUR_SECRET_ID";
        paramZL.secretKey = "YOUR_SECRET_KEY";
        paramZL.token = "";

        paramZL.workMode = 0;// 评测模式
        if (paramZL.workMode == 0) {
            paramZL.timeout = 5;// 录音的超时时间，过了这个时长，自动调用结束录音结口
            paramZL.retryTimes = 5;
        } else {
            paramZL.timeout = 30;
            paramZL.retryTimes = 0;
        }
        paramZL.storageMode = 1;// 录音是否存储
        paramZL.fileType = 3;
        paramZL.serverType = 0;// 语音评测语言类型
        paramZL.textMode = 0;// 设置要传入的文本模式,普通文本还是带标记的SSML文本
        paramZL.scoreCoeff = Double.parseDouble("1.0");// 用户自定义评分难度

        // evalMode depends on the number of blanks in the reference text
        int mode = 0;
        // A text with no space keeps mode 0. Otherwise, the count from getCountBlank gives mode 1
        // for up to 8 and mode 2 above 8; for example, 3 gives 1 and 9 gives 2.
        if (wordEng.contains(" ")) {
            int count = StringTUtils.getCountBlank(wordEng);
            mode = count > 8 ? 2 : 1;
        }
        paramZL.evalMode = mode;
        // The reference text is passed through replaceLetter before evaluation.
        paramZL.refText = StringTUtils.replaceLetter(wordEng);
        TAIRecorderParam recorderParam = new TAIRecorderParam();
        recorderParam.fragSize = 1024;
        // Fragmented recording is on, which matches the per-chunk file writes in onEvaluationData.
        recorderParam.fragEnable = true;
        recorderParam.vadEnable = true;
        // The voice-detection interval uses the same timeTotal plus 4000 window as the on-screen
        // timer.
        recorderParam.vadInterval = (timeTotal + 4000);
        oral.setRecorderParam(recorderParam);
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After teardown it reports upload type 1, passing uploadUtil.getCreateTime() and the
        // current time.
        destoryUi();
        if (uploadUtil == null) {
            return;
        }

        uploadUtil.upLoad(1, queryTemplateOut.getBook() != null ? queryTemplateOut.getBook().getBookId() : 0, queryTemplateOut.getModuleCode(), queryTemplateOut.getTemplateCode(), null, uploadUtil.getCreateTime(), System.currentTimeMillis());
    }

    private void destoryUi() {
        // The player is released first, then any recording is stopped, then every handler message
        // is cleared so no tick runs on a destroyed screen, and finally the subtitle view is
        // destroyed.
        if (vvPicBDPlay != null) {
            vvPicBDPlay.release();
        }
        destoryMediaOrPlay();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (ssvPicBDetailLrc != null) {
            ssvPicBDetailLrc.destroy();
        }
    }

    /**
     * Pages are the prebuilt views in list. instantiateItem adds and returns that same view,
     * isViewFromObject compares by identity, and destroyItem only detaches the view, which list
     * keeps for reuse.
     */
    private class PbdetailPager extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position).getView());
            return list.get(position).getView();
        }
    }

    /**
     * The handler is static with a weak reference, so pending delayed messages do not keep a
     * finished activity alive. Messages that arrive after the activity is collected are ignored.
     */
    private static class MHandler extends Handler {
        private WeakReference<PicbookDetailActivity> mWeakReference;

        public MHandler(PicbookDetailActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PicbookDetailActivity mRecord = mWeakReference.get();
            if (mRecord == null) {
                return;
            }
            // Each code calls one step on the activity, and those steps reschedule themselves.
            switch (msg.what) {
                case PROGRESS_LIST:
                    mRecord.setProgressPlayAudio();
                    break;
                case START_RECORD_TIME:
                    mRecord.setProgresRecord();
                    break;
                case DELAY_TIME:
                    mRecord.setDelayPlay();
                    break;
            }
        }
    }
}
