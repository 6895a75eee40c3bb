/*
 * Plays a lesson's list of audio tracks with a seek bar, elapsed and total time, and an optional
 * scrolling lyric view that can be swapped with the book cover. initData reads the lesson from
 * queryTemplateOut or queryDataOut, builds the shared lists of EarSectionBean entries and restores
 * the last played index. Selecting an item in the list or popup, or finishing a track, updates
 * position and calls getMusicLrcInfo. That method finds or downloads the lyric file and then calls
 * playMusicInfo to start AudioPlayUtils. Player callbacks registered in setListener drive the seek
 * bar, the play/pause thumb and the lyric highlight.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.online.EarTrain3Adapter;
import com.belvitia.lelstudent.adapter.online.EarTrain3SelectAdapter;
import com.belvitia.lelstudent.entity.book.EarSectionBean;
import com.belvitia.lelstudent.entity.online.EarTrain3SelectPojo;
import com.belvitia.lelstudent.entity.online.PlayRecordPojo;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayUtils;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.view.linelrc_view.Lrc;
import com.belvitia.lelstudent.view.linelrc_view.LrcHelper;
import com.belvitia.lelstudent.view.linelrc_view.LrcView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EarTrain3Activity extends BaseUploadActivity {

    @BindView(R.id.ivEarTrain3Back)
    ImageView ivEarTrain3Back;
    @BindView(R.id.tvEarTrain3BookName)
    TextView tvEarTrain3BookName;
    @BindView(R.id.tvEarTrain3BookUnit)
    TextView tvEarTrain3BookUnit;
    @BindView(R.id.ivEarTrainLogClick)
    ImageView ivEarTrainLogClick;
    @BindView(R.id.tvEarTrain3Title)
    TextView tvEarTrain3Title;
    @BindView(R.id.mlvEarTrain3Lrc)
    LrcView mlvEarTrain3Lrc;
    @BindView(R.id.sbEarTrainSeekBar)
    SeekBar sbEarTrainSeekBar;
    @BindView(R.id.tvEarTrain3Lrc)
    TextView tvEarTrain3Lrc;
    @BindView(R.id.rlEarTrain3bg1)
    RelativeLayout rlEarTrain3bg1;
    @BindView(R.id.rlEarTrainAllNotId)
    RelativeLayout rlEarTrainAllNotId;
    @BindView(R.id.rvEartrain3List)
    RecyclerView rvEartrain3List;
    @BindView(R.id.ivEarTrain3BookBg)
    ImageView ivEarTrain3BookBg;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.tvEarTrain3Curr)
    TextView tvEarTrain3Curr;
    @BindView(R.id.tvEarTrain3Total)
    TextView tvEarTrain3Total;

    @Override
    public float getSizeInDp() { return 365f;}

    private Context context;
    private EarTrain3Adapter adapter3;
    private boolean isStart, isPlaying;
    private int position;
    private long clickStartTime;
    private AudioPlayUtils utils;
    private SimpleDateFormat format;
    private List<TemplateOutList> outList;
    private List<EarSectionBean> lists;
    private String keyPath, decZipToFile;
    private lelCommonRequest request;
    private File lrcFile;
    private boolean isDownload;
    private boolean isShowLrc = false;
    private boolean isHaveLessTitle; //是否有课次标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ear_train3);
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
        // Posted so the widths are measured after layout. Example: a window width of 1000.5 px
        // after subtracting dp_3 is cast to 1000 before the integer math, so the first background
        // becomes 1000 * 3 / 5 = 600 px wide, but only when the outer container is wider than
        // that.
        rlEarTrain3bg1.post(() -> {
            float screenWidth = WindowUtil.getWindowWidth(mActivity) - ExtKt.px(mContext, R.dimen.dp_3);
            if (rlEarTrainAllNotId.getWidth() > screenWidth) {
                ViewGroup.LayoutParams layoutParams1 = rlEarTrain3bg1.getLayoutParams();
                layoutParams1.width = (int) screenWidth * 3 / 5;
                rlEarTrain3bg1.setLayoutParams(layoutParams1);
            }
        });
    }

    /**
     * Read by playMusicInfo, where true makes one call skip playback; nothing shown here sets it.
     */
    private boolean isFirstInto;

    private void initData(){
        // When true, the lesson is grouped into titled entries picked from a popup; otherwise
        // every entry is one flat track.
        isHaveLessTitle = getIntent().getBooleanExtra("EarTrain3TitleData",false);
        String title = "";
        String coverUrl = "";
        String eName="";
        // With neither source present, title, cover and the player are never set up, and utils
        // stays null.
        if(queryTemplateOut == null && queryDataOut ==null){
            return;
        }
       if(queryTemplateOut != null){
           outList = queryTemplateOut.getList();
           keyPath = queryTemplateOut.getKeyPath();
           // A status of 2 makes the lesson report its read information once on entry.
           if(queryTemplateOut.getStaus() ==2){
               StringTUtils.ReportReadInformation(queryTemplateOut,context);
           }
           title = queryTemplateOut.getQueryTempTitle();
           if (!TextUtils.isEmpty(queryTemplateOut.getUnitName())) {
               tvEarTrain3BookUnit.setText(queryTemplateOut.getUnitName());
           }
           if (queryTemplateOut.getBook() != null) {
               // Prefers the ear-training cover and name and falls back to the book's own cover
               // and name when those are empty.
               coverUrl =  TextUtils.isEmpty(queryTemplateOut.getBook().getEarCoverUrl())?
                       queryTemplateOut.getBook().getBookCoverUrl():
                       queryTemplateOut.getBook().getEarCoverUrl();
               eName =TextUtils.isEmpty(queryTemplateOut.getBook().getEarBookName())?
                       queryTemplateOut.getBook().getBookName():
                       queryTemplateOut.getBook().getEarBookName();
               String ipIconUrl = queryTemplateOut.getBook().getIpIconUrl();
               if (!TextUtils.isEmpty(ipIconUrl)) {
                   // GIF URLs are loaded as animated GIFs so the icon animates; any other URL
                   // loads as a static image.
                   if (ipIconUrl.contains(".gif") | ipIconUrl.contains(".GIF")) {
                       Glide.with(context).load(ipIconUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivEarTrainLogClick);
                   } else {
                       Glide.with(context).load(ipIconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivEarTrainLogClick);
                   }
               }
           }
           outList = queryTemplateOut.getList();
       }else if(queryDataOut!=null){
           outList = queryDataOut.getPageOut().getData();
           // keyPath names the local cache folder, so lessons with different module ids keep their
           // lyric files apart.
           keyPath = queryDataOut.getModuleId()+"";
           title =  getString(R.string.main_menu_audio);
           if(queryDataOut.getBook()!=null){
               coverUrl =  TextUtils.isEmpty(queryDataOut.getBook().getEarCoverUrl())?
                       queryDataOut.getBook().getBookCoverUrl():
                       queryDataOut.getBook().getEarCoverUrl();
               eName =TextUtils.isEmpty(queryDataOut.getBook().getEarBookName())?
                       queryDataOut.getBook().getBookName():
                       queryDataOut.getBook().getEarBookName();
           }
       }

        Glide.with(context).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.zhanweitu_book).
                error(R.mipmap.zhanweitu_book).
                into(ivEarTrain3BookBg);
        tvEarTrain3BookName.setText(eName);
        tvEarTrain3Title.setText(title);

        // Without a list, the player, adapter and popup are never created; setListener then
        // registers only the back, popup and lyric-toggle handlers.
        if (outList == null) {
            return;
        }
        request = lelCommonRequest.getInstance();
        // Formats millisecond times as minutes and seconds; UTC stops the local offset from
        // shifting them. Example: 125000 ms formats as "02:05".
        format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        //本地缓存目录文件
        decZipToFile = lelConsts.ONLINELESSON_FILE(context) + keyPath + File.separator + "EarTrain3";
        utils = new AudioPlayUtils(context, null);
        lists = new ArrayList<>();

        setAdapter();
        initPopupWindow();
        if (isHaveLessTitle) {
            rl_select.setVisibility(View.VISIBLE);
            List<EarTrain3SelectPojo> data = new ArrayList<>();
            // One popup row per lesson entry, labelled with its English name; setSelect(0) then
            // fills the track list from the first entry's children.
            for (int i = 0; i < outList.size(); i++) {
                TemplateOutList templateOutList = outList.get(i);
                data.add(new EarTrain3SelectPojo(templateOutList.getEnName(), false));
            }
            selectAdapter.setNewData(data);

            setSelect(0);
        } else {
            rl_select.setVisibility(View.GONE);
            for (int i = 0; i < outList.size(); i++) {
               TemplateOutList templateOutList = outList.get(i);
                if (templateOutList != null) {
                   StoryChildList childList = new StoryChildList();
                    childList.setCnName(templateOutList.getCnName());
                    childList.setEnName(templateOutList.getEnName());
                    childList.setAudioUrl(templateOutList.getAudioUrl());
                    childList.setLyricUrl(templateOutList.getLyricUrl());
                    // Order is 1-based and comes from the index in outList, so a null entry leaves
                    // a gap: entries 0, null, 2 get orders 1 and 3.
                    childList.setOrder(i + 1);
                   EarSectionBean sectionBean = new EarSectionBean(childList);
                    lists.add(sectionBean);
                }
            }
            adapter3.notifyDataSetChanged();
        }

        position = 0;
        // Restores the saved index only while it still fits the rebuilt list; otherwise playback
        // starts at the first item.
        int recordIndex = getPlayRecord();
        if(recordIndex < lists.size()){
            position = recordIndex;
        }
        getMusicLrcInfo();
    }

    PopupWindow popupWindow;
    RecyclerView rv_select;
    EarTrain3SelectAdapter selectAdapter;

    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.popup_ear_train3, null);
        rv_select = view.findViewById(R.id.rv_select);
        ExtKt.setVerticalManager(rv_select, mActivity, false, true, true);
        // Each row carries its index in the R.id.position tag, which is passed to setSelect.
        selectAdapter = new EarTrain3SelectAdapter((v) -> {
            setSelect((Integer) v.getTag(R.id.position));
        }, R.layout.item_ear_train3_select);
        rv_select.setAdapter(selectAdapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }


    /**
     * Choosing the entry that is already selected only closes the popup. A null entry or one with
     * no children leaves the current track list unchanged.
     */
    private void setSelect(int pos) {
        if (selectAdapter.getSelectIndex() == pos) {
            popupWindow.dismiss();
            return;
        }
        TemplateOutList bean = outList.get(pos);
        if (bean == null) return;
        tv_select.setText(bean.getEnName());

        List<StoryChildList> dic = bean.getChildList();
        if (dic == null || dic.size() ==0 ) return;
        // lists is the same object the adapter holds, so clearing and refilling it here and then
        // notifying redraws the list.
        lists.clear();

        for (int i = 0; i < dic.size(); i++) {
           StoryChildList sectionListEntity = dic.get(i);
            if (sectionListEntity != null) {
               EarSectionBean sectionBean = new EarSectionBean(sectionListEntity);
                // Play and selection flags are reset so no highlight carries over from an earlier
                // selection.
                sectionBean.t.setPlay(false);
                sectionBean.t.setChoiced(false);
                lists.add(sectionBean);
            }
        }
        adapter3.notifyDataSetChanged();
        selectAdapter.clickTag(pos);
        popupWindow.dismiss();
        sbEarTrainSeekBar.setThumb(getResources().getDrawable(R.mipmap.moer_bofang));
        // Stops the current track and clears isStart, so a short tap on the seek bar does not
        // toggle play until the next track is prepared.
        utils.setMediaPlayStop();
        isStart = false;
    }

    private void setAdapter() {
        adapter3 = new EarTrain3Adapter(R.layout.eartrain3_item, R.layout.eartrain3title_item, lists, context);
        rvEartrain3List.setLayoutManager(new LinearLayoutManager(context));
        rvEartrain3List.setAdapter(adapter3);
        // Header rows are not playable, so clicks on them are ignored; any other click makes that
        // row the current track.
        adapter3.setOnItemClickListener((adapter, view, position1) -> {
            if (lists.get(position1).isHeader) {
                return;
            }
            this.position = position1;
            getMusicLrcInfo();
        });
    }

    private void setListener() {
        ivEarTrain3Back.setOnClickListener(v -> {
            onDestroyUI();
            EarTrain3Activity.this.finish();
        });
        rl_select.setOnClickListener((v) -> {
            popupWindow.showAsDropDown(v);
        });
        // Toggles between the cover image and the lyric view; while lyrics are hidden the playing
        // callback skips updating them.
        tvEarTrain3Lrc.setOnClickListener(v -> {
            if (isShowLrc) {
                tvEarTrain3Lrc.setText(getString(R.string.lyric));
                ivEarTrain3BookBg.setVisibility(View.VISIBLE);
                mlvEarTrain3Lrc.setVisibility(View.GONE);
                isShowLrc = false;
            } else {
                tvEarTrain3Lrc.setText(getString(R.string.cover));
                ivEarTrain3BookBg.setVisibility(View.GONE);
                mlvEarTrain3Lrc.setVisibility(View.VISIBLE);
                isShowLrc = true;
            }
        });

        // utils is null when initData returned early, so no player callbacks can be registered.
        if (utils == null) {
            return;
        }
        // When a track finishes, the next one starts; after the last item it wraps to index 0 and
        // scrolls back to the top.
        utils.setOnAudioPlayCompletion(() -> {
            // 自动切换到下一个
            if (position == lists.size() - 1) {
                position = 0;
                rvEartrain3List.scrollToPosition(0);
            } else {
                position++;
            }
            isStart = false;
            getMusicLrcInfo();
        });

        // Called repeatedly during playback; the seek bar range and both time labels use the
        // player's millisecond values.
        utils.setOnAudioPlayPlaying((duration, currentTime) -> {
            sbEarTrainSeekBar.setMax(duration);
            sbEarTrainSeekBar.setProgress(currentTime);
            String total = format.format(new Date(duration));
            String curr = format.format(new Date(currentTime));
            tvEarTrain3Curr.setText(curr);
            tvEarTrain3Total.setText(total);
            if (isShowLrc) {
                mlvEarTrain3Lrc.updateTime(utils.getCurrent());
            }
        });

        utils.setOnAudioPlayPlayorPasue(isPlaying -> {
            this.isPlaying = isPlaying;
            if (isPlaying) {
                sbEarTrainSeekBar.setThumb(getResources().getDrawable(R.mipmap.moer_zanting));
                if (lrcFile == null) {
                    return;
                }
            } else {
                sbEarTrainSeekBar.setThumb(getResources().getDrawable(R.mipmap.moer_bofang));
            }
        });

        // Fires once a track is ready: isStart enables tap-to-toggle, the row is highlighted and a
        // learning upload is made with arguments 4 and 0.
        utils.setOnAudioPlayPrepare(() -> {
            if (!isStart) {
                isStart = true;
            }
            ChangePlayUi(position);
            sbEarTrainSeekBar.setThumb(getResources().getDrawable(R.mipmap.moer_zanting));
            UpLoadLearnByTyple(4, 0);
        });

        utils.setBufferingUpdateListener(percent -> {
        });

        // Dragging the lyric indicator line seeks the player to the time of the chosen lyric line.
        mlvEarTrain3Lrc.setOnPlayIndicatorLineListener((time, content) -> utils.setProgressTo((int) time));

        // A short tap on the seek bar acts as play/pause, while a drag seeks. Example: touch at t
        // and release at t+80 ms toggles play if isStart is set; during a drag, changes before
        // t+300 ms are ignored and later ones seek.
        sbEarTrainSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if ((System.currentTimeMillis() - clickStartTime) < 300) {
                        return;
                    }
                    utils.setProgressTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                clickStartTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (((System.currentTimeMillis() - clickStartTime) < 100) && isStart) {
                    utils.PlayOrPause();
                }
            }
        });
    }

    /**
     * Records the index first, so reopening the screen resumes here even if the lyric download is
     * still pending.
     */
    private void getMusicLrcInfo() {
        if(lists==null || lists.size() == 0 )return;
        if(position > lists.size() - 1)return;
        savePlayRecord(position);
        // Header rows are skipped by moving forward; if the last row is a header, the next call
        // fails the bounds check and nothing plays.
        if (lists.get(position).isHeader) {
            position = position + 1;
            getMusicLrcInfo();
        } else {
            StoryChildList bean = lists.get(position).t;
            // Cleared first so playMusicInfo does not load the previous track's lyrics when this
            // one has none.
            lrcFile = null;
            // An empty URL or a bare "/" means the track has no lyrics, so the toggle is hidden
            // and the audio plays at once.
            if (TextUtils.isEmpty(bean.getLyricUrl()) || TextUtils.equals(bean.getLyricUrl(), "/")) {
                tvEarTrain3Lrc.setVisibility(View.GONE);
                playMusicInfo();
            } else {
                String lrcUrl = bean.getLyricUrl();
                // The cache file takes the URL's last path segment as its name. Example:
                // ".../lyrics/song.lrc" is stored as decZipToFile + "/song.lrc".
                String lrcPostfix = lrcUrl.substring(lrcUrl.lastIndexOf("/") + 1);
                String lrcPath = decZipToFile + "/" + lrcPostfix;
                if (StringTUtils.fileIsExists(lrcPath)) {
                    lrcFile = new File(lrcPath);
                    playMusicInfo();
                } else {
                    // The last argument is 0 before the download, 1 while it runs and 2 once it
                    // succeeds or fails.
                    DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 0);
                    request.download(bean.getLyricUrl(), decZipToFile, lrcPostfix, new OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                            isDownload = false;
                            // Checks that the finished download still belongs to the current
                            // track; if the user moved on, the old result neither sets lrcFile nor
                            // restarts playback.
                            if (position > lists.size() - 1 || lists.get(position).t != bean) return;
                            lrcFile = file;
                            playMusicInfo();
                        }

                        @Override
                        public void onDownloading(int progress) {
                            isDownload = true;
                            DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 1);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            isDownload = false;
                            // The file is deleted after a failure so it is not taken as a cached
                            // lyric next time; the track then plays without lyrics.
                            File file = new File(lrcPath);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                            DownLoadShowTyple(rlProgressAll, ivCloseDown, tvProgress, downProgressBar, 0, 2);
                            if (position > lists.size() - 1 || lists.get(position).t != bean) return;
                            playMusicInfo();
                        }
                    });
                }
            }
        }
    }

    /**
     * Reads the index saved under modeCode and returns 0 when there is no record.
     */
    private int getPlayRecord() {
        PlayRecordPojo playRecordPojo = mApplication.getDbInstance().playRecordDao().find(modeCode);
        if(playRecordPojo == null) return 0;
        return playRecordPojo.getPlayIndex();
    }

    /**
     * Stores the index under modeCode each time a track is chosen.
     */
    private void savePlayRecord(int position) {
        mApplication.getDbInstance().playRecordDao().insert(new PlayRecordPojo(modeCode,position));
    }

    private void playMusicInfo() {
        if(isFirstInto ){
            isFirstInto = false;
            return;
        }
        // Starts the audio and the row highlight before reading lyrics, so playback goes ahead
        // even when the lyric file is missing or empty.
        StoryChildList bean = lists.get(position).t;
        utils.PlayAudio(bean);
        ChangePlayUi(position);
        if (lrcFile == null) {
            return;
        }
        if (lrcFile.length() == 0) {
            return;
        }
        List<Lrc> lrcs;
        // A path containing ".txt" in either case sets the parser's boolean flag to true; any
        // other file parses with false.
        if (lrcFile.getAbsolutePath().contains(".txt") | lrcFile.getAbsolutePath().contains(".TXT")) {
            lrcs = LrcHelper.parseLrcFromFile(lrcFile,true);
        } else {
            lrcs = LrcHelper.parseLrcFromFile(lrcFile, false);
        }
        mlvEarTrain3Lrc.setLrcData(lrcs);
    }

    /**
     * Marks only pos as playing and clears the flag on every other entry whose t is not null. The
     * view scrolls only when pos is beyond 5, so rows near the top stay where they are.
     */
    private void ChangePlayUi(int pos) {
        for (int i = 0; i < lists.size(); i++) {
            if (i == pos) {
                lists.get(pos).t.setPlay(true);
            } else if (lists.get(i).t != null) {
                lists.get(i).t.setPlay(false);
            }
        }
        adapter3.setNewData(lists);
        if (pos > 5) {
            rvEartrain3List.scrollToPosition(pos);
        }
    }

    @Override
    public void onBackPressed() {
        // While a lyric download is in progress, back presses are ignored; isDownload goes true on
        // progress and false on success or failure.
        if (isDownload) {
            return;
        }
        super.onBackPressed();
        onDestroyUI();
    }

    /**
     * Player release is shared by the back button, the system back and onDestroy; the null check
     * covers screens where initData returned before creating utils.
     */
    private void onDestroyUI() {
        if (utils != null) {
            utils.DeleteClass();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyUI();
    }
}
