/*
 * Plays an ear-training list of audio tracks with a spinning disc, a swinging needle, scrolling
 * lyrics and picture prompts tied to words in the lyrics. initData reads the track list from
 * intent extras, builds the player, animators and lyric folder path, then calls getMusicLrcInfo.
 * That method finds the current track's lyric file on disk or downloads it, then calls
 * playMusicInfo to start the audio. AudioPlayUtils callbacks then drive the screen: prepare loads
 * lyrics into ManyLyricsView, play/pause syncs the button, animators and lyric timers, progress
 * moves the seek bar, and completion advances the shared position field. onCreate must run
 * initData before setLisenter, because the listeners are registered on the utils object that
 * initData creates.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.online.EarTranAdapter;
import com.belvitia.lelstudent.entity.book.ModuleInfo;
import com.belvitia.lelstudent.entity.online.LyrcInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.imageUtils.GlideCircleTransform;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.view.lrcview.LyricsReader;
import com.belvitia.lelstudent.view.lrcview.model.LyricsLineInfo;
import com.belvitia.lelstudent.view.lrcview.widget.ManyLyricsView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * @FileName:EaringTrainLRCActivity.java
 */
public class EaringTrainLRCActivity extends BaseUploadActivity {


    /**
     * Message codes for mHandler: INIT_LYRC steps through the mTimeList/mWords line schedule,
     * UPDATE_LYRC counts time within the current line in 100 ms ticks, and PLAY_IMG reschedules
     * itself.
     */
    private static final int INIT_LYRC = 1;
    private static final int UPDATE_LYRC = 2;
    private static final int PLAY_IMG = 3;

    @BindView(R.id.ivEarTrainBack)
    ImageView ivEarTrainBack;//返回
    @BindView(R.id.tvEarTrainTitle)
    TextView tvEarTrainTitle;//题目
    @BindView(R.id.viewNotId)
    View viewNotId;//上半部分占位图
    @BindView(R.id.llEarTrainTitleNotId)
    LinearLayout llEarTrainTitleNotId;//题目线性布局
    @BindView(R.id.rlEarTrainContentNotId)
    RelativeLayout rlEarTrainContentNotId;//题目内容
    @BindView(R.id.rlPlayContrallNotId)
    RelativeLayout rlPlayContrallNotId;//播放控制
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;//进度条
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.rveartrainList)
    RecyclerView rveartrainList;
    @BindView(R.id.tveartrainNoData)
    TextView tveartrainNoData;


    /**
     * These four views make up the download overlay that getMusicLrcInfo passes to
     * DownLoadShowTyple.
     */
    @BindView(R.id.down_progress_bar_fixed)
    ProgressBar downProgressBar;
    @BindView(R.id.tv_progress_fixed)
    TextView tvProgress;
    @BindView(R.id.iv_close_down_fixed)
    ImageView ivCloseDown;
    @BindView(R.id.rl_progress_all_fixed)
    RelativeLayout rlProgressAll;


    private AudioPlayUtils utils;//播放工具类
    private Context context;
    private List<TemplateOutList> outList;
    private SimpleDateFormat format;
    private ObjectAnimator mDiskAnimator;//cd
    private ObjectAnimator mNeedleAnimator;//指针
    private EarTranAdapter adapter;//听音频适配器
    private boolean isPlaying;//是否播放
    private boolean isStart;//播放
    /**
     * Index into outList of the track now selected; set by list clicks and the completion
     * callback, and read by the lyric focus callback to pick its picture list.
     */
    private int position;//当前选择
    private String modeCode;//准备上报已读的模块编号
    private String keyPath;//文件夹
    private lelCommonRequest request;
    /**
     * Local folder for lyric files, built in initData; getMusicLrcInfo looks here for cached files
     * and downloads into it.
     */
    private String decZipToFile;

    private boolean isDownload;//是否下载

    private LrcHandle lrcHandle;
    private String lrcStr;
    /**
     * Null while the current track has no usable lyric file; the prepare callback loads lyrics
     * only when it is non-null and non-empty.
     */
    private File lrcFile;
    /**
     * Parallel to mWords: entry n is the delay for line n, read by INIT_LYRC at index lyrcLine.
     */
    private List<Integer> mTimeList;
    private List<String> mWords;
    /**
     * Next line index for INIT_LYRC; reset to 0 each time a track is prepared.
     */
    private int lyrcLine = 0;
    private LyricsReader lyricsReader;
    private String lyrcText;
    /**
     * Milliseconds already spent in the current lyric line, advanced by UPDATE_LYRC and used to
     * compute the remaining delay after a resume.
     */
    private int currentIndex = 0;
    private Integer lyrcTime = 0;
    private boolean showImg = false;

    /**
     * Set to true when playback starts or resumes, so the next INIT_LYRC re-enters the interrupted
     * line instead of moving to the next one.
     */
    private boolean isStopRepLay;//是否重新播放歌词

    @BindView(R.id.ivPicGlyPlayNodls)
    ImageView ivPicGlyPlayNodls;
    @BindView(R.id.ivPicGlyPlayCd)
    ImageView ivPicGlyPlayCd;
    @BindView(R.id.rlPicGlyPlayNodls)
    RelativeLayout rlPicGlyPlayNodls;


    @BindView(R.id.tvEarTrainLrc)
    ManyLyricsView tvEarTrainLrc;



    @BindView(R.id.tvPlay)
    TextView tvPlay;//高亮的单词
    @BindView(R.id.tvMagic)
    ImageView tvMagic;//显示
    /**
     * Gets one entry per parsed lyric line each time the prepare callback loads a lyric file.
     */
    private List<LyrcInfo> lyrcInfoList;//存放歌词集合


    @BindView(R.id.tipEarTrainLrc)
    TextView tipEarTrainLrc;

    @BindView(R.id.ivPicGlyPlayOrPause)
    ImageView ivPicGlyPlayOrPause;//播放

    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;//是否在下载提示显示
    @BindView(R.id.lavLong)
    LottieAnimationView lavLong;
    @BindView(R.id.rlProNotId)
    RelativeLayout rlProNotId;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // ButterKnife.bind has to come before initData, because initData already writes to
        // tvEarTrainTitle and ivPicGlyPlayCd.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earing_trainlrc);
        ButterKnife.bind(this);
        this.context = this;
        initData();
        if(utils==null){
            finish();
            return;
        }
        initView();
        setLisenter();
    }

    private void initView() {
        lyrcInfoList = new ArrayList<>();
        tvEarTrainLrc.setSize((int) context.getResources().getDimension(R.dimen.dp_10),
                (int) context.getResources().getDimension(R.dimen.dp_10));
        // Highlight and normal paint both get the same colour pair, so the focused word is shown
        // through tvPlay rather than through the lyric view's colours.
        tvEarTrainLrc.setPaintHLColor(new int[]{context.getResources().
                getColor(R.color.tv_tthre), context.getResources().
                getColor(R.color.tv_tthre)}, false);
        tvEarTrainLrc.setPaintColor(new int[]{context.getResources().
                getColor(R.color.tv_tthre), context.getResources().
                getColor(R.color.tv_tthre)}, false);
        tvEarTrainLrc.setOnLrcListener(new ManyLyricsView.OnLrcListener() {

            @Override
            public void onLrcPlayClicked(int time) {
            }

            // Text of the last focused line; the callback body runs only when the focused text
            // changes, and old is updated on every call.
            String old = "";

            /**
             * 当前焦点的歌词方法
             * @param text 焦点所在行歌词
             * @param info 焦点所在行信息
             */
            @Override
            public void playFocusLrc(String text, LyricsLineInfo info) {
                if(!old.equals(text)){
                    // Both views are hidden first, so a picture from the previous line does not
                    // stay visible when no word in the new line matches.
                    tvMagic.setVisibility(View.INVISIBLE);
                    tvPlay.setVisibility(View.INVISIBLE);
                    lrcStr = text;
                    showImg = true;
                    tvPlay.setVisibility(View.VISIBLE);
                    tvPlay.setText(text);
                    LogUtil.e("setOnLrcListener",text+info);
                    // This local value shadows the field of the same name and holds the player's
                    // current position, not the handler's counter.
                    int currentIndex = utils.getCurrent();//获取当前播放时间
                    // The loop looks for the picture window that holds the current time: the first
                    // picture whose start is at or after now, with the previous picture's start
                    // before now. For starts 2000, 5000 and 9000 and a time of 6000, index 2 is
                    // picked. Past the last start, no picture matches.
                    for (int i = 0; i < outList.get(position).getLessonMagicImageChildOutList().size(); i++) {//遍历图片时间
                        int showTime = (int) outList.get(position).getLessonMagicImageChildOutList().get(i).getStartSecond(); //图片播放时间
                        if(i>0){//假设不是第一个
                            if(currentIndex <=showTime) {//当前时间小于图片时间

                                //当前时间大于上一张图片开始时间
                                if( currentIndex > outList.get(position).getLessonMagicImageChildOutList().get(i - 1).getStartSecond()) {
                                    String words = outList.get(position).getLessonMagicImageChildOutList().get(i).getWord();//可图片所代表的音频内容
                                    // The picture is shown only if its word appears in the focused
                                    // line; otherwise the loop goes on to later pictures.
                                    if (!TextUtils.isEmpty(words) && lrcStr.contains(words)) {//歌曲行包括此词
                                        LogUtil.e("PLAY_IMG:" + i,words+"图片"+outList.get(position).getLessonMagicImageChildOutList().get(i).getStartSecond());
                                        Glide.with(context).load(outList.get(position).getLessonMagicImageChildOutList().get(i).getImgUrl()).into(tvMagic);
                                        tvMagic.setVisibility(View.VISIBLE);

                                        Glide.with(context).load(outList.get(position).getLessonMagicImageChildOutList().get(i).getImgUrl()).into(tvMagic);
                                        tvMagic.setVisibility(View.VISIBLE);
                                        //歌词和单词
                                        int index = lrcStr.indexOf(words);

                                        SpannableString spanString = new SpannableString(lrcStr);

                                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#2f322c")), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff302c")), index, index + words.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#2f322c")), index + words.length(), lrcStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvPlay.setText(spanString);
                                        LogUtil.e("playFocusLrc", "后行开始突出单词");
                                        // Stops at the first matching picture, so only one picture
                                        // and one word are highlighted per line.
                                        break;
                                    }
                                }
                            }
                        }else {
                            // The first picture has no earlier start to compare with, so only the
                            // upper bound is checked.
                            if(currentIndex <=showTime) {//当前时间小于图片时间
                                {
                                    String words = outList.get(position).getLessonMagicImageChildOutList().get(i).getWord();//可图片所代表的音频内容
                                    if (!TextUtils.isEmpty(words) && lrcStr.contains(words)) {//歌曲行包括此词
                                        LogUtil.e("PLAY_IMG:" + i,words+"图片"+outList.get(position).getLessonMagicImageChildOutList().get(i).getStartSecond());
                                        Glide.with(context).load(outList.get(position).getLessonMagicImageChildOutList().get(i).getImgUrl()).into(tvMagic);
                                        tvMagic.setVisibility(View.VISIBLE);


                                        //歌词和单词
                                        int index = lrcStr.indexOf(words);

                                        SpannableString spanString = new SpannableString(lrcStr);

                                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#2f322c")), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff302c")), index, index + words.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#2f322c")), index + words.length(), lrcStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tvPlay.setText(spanString);
                                        LogUtil.e("playFocusLrc", "第一行开始突出单词");
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }
                old = text;
            }

        });
    }


    /**
     * Builds a copy of text with every occurrence of each word coloured red, matching
     * case-sensitively (ignoreCase is false) at every start index, so overlapping matches each get
     * their own span. For example, "abab" with word "ab" gets spans at 0 and 2. Null or empty text
     * returns an empty string.
     */
    private CharSequence changeText(String text, List<String> words) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        String textStr = text;
        for (String word : words) {
            for (int i = 0; i < textStr.length(); i++) {
                if (textStr.regionMatches(false, i, word, 0, word.length())) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff302c")), i, i + word.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return style;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Either extra can start the screen; when both are present, templateOut wins.
        QueryTemplateOut templateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        ModuleInfo moduleInfo = (ModuleInfo) getIntent().getSerializableExtra("moduleInfo");
        // With neither extra, the method returns before outList, utils and the animators are
        // created.
        if(templateOut==null&&moduleInfo==null)return;
        if(templateOut!=null) {
            outList = templateOut.getList();
            modeCode = templateOut.getModuleCode();
            tvEarTrainTitle.setText(templateOut.getQueryTempTitle());
            keyPath = templateOut.getKeyPath();//文件夹
            // The read report is sent only when getStaus() returns 2.
            if (templateOut.getStaus() == 2) {
                StringTUtils.ReportReadInformation(templateOut, context);
            }

                // The cover is cropped to a circle for the disc view, with the playcd image shown
                // while loading and on error.
                Glide.with(context).load(templateOut.getCoverImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.playcd)
                        .error(R.mipmap.playcd)
                        .transform(new GlideCircleTransform(context))
                        .into(ivPicGlyPlayCd);

        }else if(moduleInfo!=null){
            outList = moduleInfo.getPageOut().getData();
        }
        if(outList==null)return;
        request = lelCommonRequest.getInstance();
        decZipToFile = lelConsts.ONLINELESSON_FILE(context)+ keyPath+ File.separator + "EarTrain";
        setData();
        mTimeList = new ArrayList<>();
        mWords = new ArrayList<>();
        lrcHandle = new LrcHandle();

        // Formats values passed to new Date as minutes and seconds, treating them as milliseconds:
        // 83000 becomes 01:23.
        format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        mDiskAnimator = getDiscObjectAnimator(ivPicGlyPlayCd);
        mNeedleAnimator = getNeedleAnimator(rlPicGlyPlayNodls);
        // The player gets the whole list and later plays tracks by index through
        // PlayAudio(position).
        utils = new AudioPlayUtils(context,outList);
        isStart = false;
        position = 0;
        // Starts from the first track; lyric lookup runs first and then starts playback.
        getMusicLrcInfo();
    }

    /**
     * Sends the read report for modeCode with the outer token, and on success sets
     * REPORT_READ_UPDAPA in shared preferences; a JSONException while building the request is only
     * printed.
     */
    private void ReportReadInformation() {
        try {
            ReportReadInfo reportReadInfo = new ReportReadInfo();
            reportReadInfo.ReportReadInfoUpLoad(StringTUtils.OuterParametersToken(context), modeCode,
                    () -> SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 各种监听
     */
    private void setLisenter() {
        ivEarTrainBack.setOnClickListener(v -> {
            // Releases the player and clears the handler before finishing, the same as
            // onBackPressed.
            onDestroyUI();
            finish();
        });

        //自动播放下一首
        utils.setOnAudioPlayCompletion(() -> {
            // Playback wraps around: with 3 tracks, position 2 goes to 0 and the others move to
            // the next index.
            if(position==outList.size()-1){
                position = 0;
            }else{
                position++;
            }
            getMusicLrcInfo();
            LogUtil.e("EarTrain","下标："+position);
        });
        utils.setOnAudioPlayPlaying((total, play) -> {
            // The seek bar's range is reset on every progress callback, so it follows each track's
            // length.
            musicSeekBar.setMax(total);
            musicSeekBar.setProgress(play);
            String sriTotal = format.format(new Date(total));
            String sriCurrent = format.format(new Date(play));
            tvCurrentTime.setText(sriCurrent);
            tvTotalTime.setText(sriTotal);
        });
        //状态同步
        utils.setOnAudioPlayPlayorPasue(play -> {
            // When playback starts, the disc resumes and isStopRepLay makes the lyric timer
            // re-enter the current line. When it pauses, the pending INIT_LYRC and UPDATE_LYRC
            // messages are removed, so the schedule stops where it was.
            isPlaying = play;
            if(isPlaying){
                ivPicGlyPlayOrPause.setImageResource(R.mipmap.playbtn_pause);
                playDiscAnimator();
                isStopRepLay = true;
                if(lrcFile==null)return;
            }else{
                if(mHandler.hasMessages(INIT_LYRC)){
                    mHandler.removeMessages(INIT_LYRC);
                }
                if(mHandler.hasMessages(UPDATE_LYRC)){
                    mHandler.removeMessages(UPDATE_LYRC);
                }
                ivPicGlyPlayOrPause.setImageResource(R.mipmap.playbtn_play);
                pauseDiscAnimatior();
            }
        });
        //正在准备播放
        utils.setOnAudioPlayPrepare(()->{
            // Fires once a track is ready. It enables the play/pause button through isStart, marks
            // the list row, starts the animations, and then loads lyrics only when a non-empty
            // lrcFile exists.
            isPlaying=true;
            if(!isStart){
                isStart=true;
            }
            ChangePlayUi(position);
            playDiscAnimator();
            ivPicGlyPlayOrPause.setImageResource(R.mipmap.playbtn_pause);
            if(lrcFile==null)return;
            if(lrcFile.length()==0)return;
            lyrcLine = 0;
            //传入歌词文件本地地址
            LyricsReader lyricsReader = new LyricsReader();
            try {
                lyricsReader.loadLrc(lrcFile);
                lyricsReader.getLrcLineInfos();
                tvEarTrainLrc.initLrcData();
                tvEarTrainLrc.setLyricsReader(lyricsReader);
                tvEarTrainLrc.play(1);
                // Copies each parsed line's times and text into lyrcInfoList.
                if(tvEarTrainLrc.getLrcLineInfos()!=null){
                    for (int i = 0; i < tvEarTrainLrc.getLrcLineInfos().size(); i++) {
                       LyrcInfo lyrcInfo = new LyrcInfo();
                        lyrcInfo.setEndTime(tvEarTrainLrc.getLrcLineInfos().get(i).getStartTime());
                        lyrcInfo.setEndTime(tvEarTrainLrc.getLrcLineInfos().get(i).getEndTime());
                        lyrcInfo.setLyrcText(tvEarTrainLrc.getLrcLineInfos().get(i).getLineLyrics());
                        lyrcInfoList.add(lyrcInfo);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                tvEarTrainLrc.setVisibility(View.INVISIBLE);
                tipEarTrainLrc.setVisibility(View.VISIBLE);
            }
        });

        utils.setBufferingUpdateListener(currentBufferPercent -> LogUtil.e("EarTrain", "音乐加载进度：" + currentBufferPercent));
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the audio and the lyrics. The setProgress calls from the
                // progress callback also reach onProgressChanged, but with fromUser false, so they
                // do not feed back into the player.
                if (fromUser) {
                    utils.setProgressTo(progress);
                    LogUtil.e("EarTrain","音乐歌词进度："+progress);
                    tvEarTrainLrc.play(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        ivPicGlyPlayOrPause.setOnClickListener(O->{
            // Taps are ignored until the first track has been prepared.
            if(isStart)utils.PlayOrPause();
        });

        lavLong.setOnClickListener(view -> {
            lavLong.playAnimation();
        });
    }

    /**
     * 更新音频列表ui
     * @param position
     */
    private void ChangePlayUi(int position) {
        // Marks exactly one item as playing, then refreshes the adapter and scrolls to that row.
        for (int i = 0; i <outList.size() ; i++) {
            outList.get(i).setPlayEarTrain(i==position?true:false);
        }
        setData();
        rveartrainList.scrollToPosition(position);
    }

    /**
     * 初始化听音数据
     */
    private void setData(){
        // The adapter is created only once; later calls hand it the same list again through
        // setNewData.
        if(adapter==null){
            adapter = new EarTranAdapter(R.layout.eartrain_item, outList,context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rveartrainList.setLayoutManager(linearLayoutManager);
            rveartrainList.setAdapter(adapter);
        }else{
            adapter.setNewData(outList);
        }
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A row click selects that track and runs the lyric lookup again, which then starts
            // playback.
            this.position = position;
            getMusicLrcInfo();
        });
    }

    /**
     * 获取歌词
     */
    private void getMusicLrcInfo() {
        // Guards against an index outside the list.
        if(position>outList.size()-1)return;
        TemplateOutList outBean = outList.get(position);
        // Removes lyric timing left over from the previous track.
        if(mHandler.hasMessages(INIT_LYRC))mHandler.removeMessages(INIT_LYRC);
        // Cleared first so the prepare callback never loads the previous track's lyrics when the
        // new track has none or its download fails.
        lrcFile = null;
        // An empty lyric URL or a bare "/" means the track has no lyrics, so only the audio plays
        // and the no-content tip is set.
        if(TextUtils.isEmpty(outBean.getLyricUrl())|| TextUtils.equals(outBean.getLyricUrl(),"/")){
            tipEarTrainLrc.setText(getString(R.string.earing_training_no_contetn));
            tipEarTrainLrc.setVisibility(View.VISIBLE);
            tvEarTrainLrc.setVisibility(View.INVISIBLE);
            playMusicInfo();
        }else{
            String lrcUrl = outBean.getLyricUrl();
            // The file name is the last path segment, so ".../lrc/song.lrc" is stored as
            // decZipToFile/song.lrc.
            String lrcName = lrcUrl.substring(lrcUrl.lastIndexOf("/")+1,lrcUrl.length());
            String lrcFilePath = decZipToFile+ "/"+lrcName;
            // A cached file is reused without downloading it again.
            if(StringTUtils.fileIsExists(lrcFilePath)){
                lrcFile = new File(lrcFilePath);
                tipEarTrainLrc.setVisibility(View.INVISIBLE);
                tvEarTrainLrc.setVisibility(View.VISIBLE);
                playMusicInfo();
            }else{
                tipEarTrainLrc.setText(getString(R.string.earing_training_lyric_loading));
                // The overlay is shown with state 0; the callbacks later pass 1 while downloading
                // and 2 on success or failure.
                DownLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,0);

                // Saves the download under decZipToFile as lrcName, so the next visit finds it
                // through fileIsExists.
                request.download(outBean.getLyricUrl(), decZipToFile, lrcName, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        DownLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,2);
                        isDownload = false;
                        if(position>outList.size()-1||outList.get(position)!=outBean)return;
                        lrcFile = file;
                        tipEarTrainLrc.setVisibility(View.INVISIBLE);
                        tvEarTrainLrc.setVisibility(View.VISIBLE);
                        playMusicInfo();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        isDownload = true;
                        DownLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,1);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // A partial file is deleted so a later lookup does not treat it as cached;
                        // the audio still plays without lyrics.
                        isDownload = false;
                        if(position>outList.size()-1||outList.get(position)!=outBean)return;
                        tipEarTrainLrc.setText("歌词加载失败");
                        File file = new File(lrcFilePath);
                        if(file.exists()&&file.isFile()){
                            file.delete();
                        }
                        DownLoadShowTyple(rlProgressAll,ivCloseDown,tvProgress,downProgressBar,0,2);
                        playMusicInfo();
                    }
                });
            }
        }
    }


    /**
     * 播放当前音频还有歌词
     */
    private void playMusicInfo(){
        // lrcFile must be set before this call, because lyric loading happens in the prepare
        // callback that this call leads to.
        utils.PlayAudio(position);
        ChangePlayUi(position);
        if(lrcFile==null)return;
        if(lrcFile.length()==0){

        }
    }


    /**
     * 播放动画
     */
    private void playDiscAnimator() {
        // Resuming keeps the disc's current angle instead of starting again from 0.
        if(mDiskAnimator.isPaused()) {
            mDiskAnimator.resume();
        }else {
            mDiskAnimator.start();
        }
        mNeedleAnimator.start();
    }
    /**
     * 暂停动画
     */
    private void pauseDiscAnimatior() {
        mDiskAnimator.pause();
        // Reversing swings the needle back from 35 to 0 degrees.
        mNeedleAnimator.reverse();
    }

    /**
     * cd动画
     */
    private ObjectAnimator getDiscObjectAnimator(ImageView iv) {
        // One full linear turn every 20000 ms, repeating without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, View.ROTATION, 0F, 360.0F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     *指针浮动
     */
    private ObjectAnimator getNeedleAnimator(RelativeLayout nodlsRl) {
        // Resets the layout to rest, so the 500 ms swing from 0 to 35 degrees starts from a known
        // angle.
        nodlsRl.setRotation(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(nodlsRl, View.ROTATION, 0f, 35f);
        animator.setDuration(500);
        return animator;
    }

    @Override
    public void onBackPressed() {
        onDestroyUI();
        super.onBackPressed();
    }

    private void onDestroyUI() {
        utils.DeleteClass();
        // A null token removes every pending message and callback of the handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        if(utils!=null)utils.DeleteClass();
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity, so
     * all lyric timing runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_LYRC:
                    // Each step takes line lyrcLine, schedules the next step after that line's
                    // time, and restarts the UPDATE_LYRC counter. After a resume it steps back one
                    // line and waits only the rest of the line: for a 3000 ms line paused at 1200,
                    // the delay is 1800. At the end of the list it stops.
                    if (lyrcLine < mTimeList.size()) {
                        if(isStopRepLay){
                            lyrcLine--;
                            if(lyrcLine<0)return;
                        }
                        lyrcText = mWords.get(lyrcLine).trim(); //去空格
                        lyrcTime = mTimeList.get(lyrcLine);
                        if (isStopRepLay) {
                            isStopRepLay = false;
                            mHandler.sendEmptyMessageDelayed(INIT_LYRC, (long) (lyrcTime - currentIndex));
                            LogUtil.e("EaringTrainingActivity_TAG", "当前时间：" + currentIndex + "---- 总时间：" + String.valueOf(lyrcTime));
                        } else {
                            currentIndex = 0;
                            mHandler.sendEmptyMessageDelayed(INIT_LYRC, (long) (lyrcTime));
                        }
                        lyrcLine++;
                        if (mHandler.hasMessages(UPDATE_LYRC))mHandler.removeMessages(UPDATE_LYRC);
                        mHandler.sendEmptyMessage(UPDATE_LYRC);
                    } else {
                        mHandler.removeMessages(INIT_LYRC);
                    }
                    break;
                case UPDATE_LYRC:
                    // Adds 100 ms per tick until the line time is reached: a 3000 ms line takes 30
                    // ticks, after which the counter goes back to 0.
                    if (currentIndex < lyrcTime) {
                        currentIndex += 100;
                        mHandler.sendEmptyMessageDelayed(UPDATE_LYRC, 100);
                    } else {
                        currentIndex = 0;
                        mHandler.removeMessages(UPDATE_LYRC);
                    }
                    break;
                // Once posted, this reschedules itself every 1 ms until onDestroyUI or onDestroy
                // clears the handler.
                case PLAY_IMG:
                    for (int i = 0; i <outList.get(position).getLessonMagicImageChildOutList().size() ; i++) {
                        outList.get(position).getLessonMagicImageChildOutList().get(i).getStartSecond();
                        utils.getCurrent();
                    }
                    mHandler.sendEmptyMessageDelayed(PLAY_IMG,1);
                    break;
            }
        }
    };


}
