/*
 * Click-to-read book (one two-page spread at a time): tapping a region plays its audio with its
 * lyric; tools for pen/eraser, zoom, spotlight, speed, repeat and subtitles. Follow-reading of
 * half pages is ReadDeilVerticalActivity.
 */
package com.belvitia.lelstudent.activity.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ReadWordActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachVideosActivity;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.DataInfo;
import com.belvitia.lelstudent.entity.book.DataInfoBitmap;
import com.belvitia.lelstudent.entity.book.ReViewInfo;
import com.belvitia.lelstudent.entity.online.VideoInfo;
import com.belvitia.lelstudent.entity.online.ZipPathInfo;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.LrcView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.paintduck.MyDrawing;
import com.belvitia.lelstudent.view.photoview.PhotoView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity state flows one way: onCreate loads the unpacked book and its page list, showPage
 * builds the tap regions for one spread, onRegion and play drive the single VideoView used as an
 * audio player, and the player's state listener feeds back into the progress ring, lyric highlight
 * and region marks through tick and endVoice. pages holds at least one spread once onCreate
 * returns normally, which the page buttons and showPage rely on.
 */
public class ReadDeilFunActivity extends BaseActivity {
    @BindView(R.id.vvV) VideoView vvV;
    @BindView(R.id.iv_unit_back) ImageView ivUnitBack;
    @BindView(R.id.ivGuide) RelativeLayout ivGuide;
    @BindView(R.id.exoProgress) RoundPro exoProgress;
    @BindView(R.id.ivPlayContent) ImageView ivPlayContent;
    @BindView(R.id.ivPlay) RelativeLayout ivPlay;
    @BindView(R.id.iv_click_light) RelativeLayout ivClickLight;
    @BindView(R.id.ivTypeText) RelativeLayout ivTypeText;
    @BindView(R.id.llRight) RelativeLayout llRight;
    @BindView(R.id.install) RelativeLayout install;
    @BindView(R.id.ivSpeef) RelativeLayout ivSpeef;
    @BindView(R.id.llLeft) LinearLayout llLeft;
    @BindView(R.id.ivImageRead) ImageView ivImageRead;
    @BindView(R.id.page_fragment) FrameLayout pageFragment;
    @BindView(R.id.handwrite) MyDrawing handwrite;
    @BindView(R.id.rl_clickpage) RelativeLayout rlClickpage;
    @BindView(R.id.photo_view) PhotoView photoView;
    @BindView(R.id.rlMiddle) RelativeLayout rlMiddle;
    @BindView(R.id.showLead) ImageView showLead;
    @BindView(R.id.iv_unit_next) ImageView ivUnitNext;
    @BindView(R.id.iv_unit_preview) ImageView ivUnitPreview;
    @BindView(R.id.iv_unit_white) ImageView ivUnitWhite;
    @BindView(R.id.iv_unit_eraser) ImageView ivUnitEraser;
    @BindView(R.id.iv_unit_delete) ImageView ivUnitDelete;
    @BindView(R.id.iv_unit_recordfile) ImageView ivUnitRecordfile;
    @BindView(R.id.iv_magnifier) ImageView ivMagnifier;
    @BindView(R.id.iv_scale) ImageView ivScale;
    @BindView(R.id.ivSpotLight) ImageView ivSpotLight;
    @BindView(R.id.ivMaskView) ImageView ivMaskView;
    @BindView(R.id.topInstall) LinearLayout topInstall;
    @BindView(R.id.tv_lyric) RelativeLayout tvLyric;
    @BindView(R.id.lrcView) LrcView lrcView;
    @BindView(R.id.rlAllContent) RelativeLayout rlAllContent;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.speedSeekbar) SeekBar speedSeekbar;
    @BindView(R.id.tvSpeedOne) TextView tvSpeedOne;
    @BindView(R.id.tvSpeedTwo) TextView tvSpeedTwo;
    @BindView(R.id.tvSpeedThree) TextView tvSpeedThree;
    @BindView(R.id.tvSpeedFour) TextView tvSpeedFour;
    @BindView(R.id.tvSpeedFive) TextView tvSpeedFive;
    @BindView(R.id.tvReRead) TextView tvReRead;
    @BindView(R.id.repeatBtn) ImageView repeatBtn;
    @BindView(R.id.topSpeedSetting) RelativeLayout topSpeedSetting;
    @BindView(R.id.rlSpeedBg) RelativeLayout rlSpeedBg;
    @BindView(R.id.rl_all) RelativeLayout rlAll;
    @BindView(R.id.rlSkipVer) RelativeLayout rlSkipVer;

    /**
     * The seek bar's positions 0 to 4 index this table, and position 2 is normal speed, which is
     * why the bar starts there.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f};
    /**
     * Main-looper handler that runs tick; its callbacks are removed when playback ends and when
     * the activity is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReadDetailData detailData;
    private String zipFileName, zipPath;
    private List<DataInfo> pages;
    /**
     * Index into pages of the spread on screen.
     */
    private int page;
    /**
     * Last voice passed to play; the play and re-read buttons start it again.
     */
    private DataInfo.Voice voice;
    /**
     * Tap region of the voice now playing, kept so its mark can be cleared when another region is
     * tapped or playback ends.
     */
    private View playingRegion;
    /**
     * secondBg records which background a type "7" region has swapped in and is reset on each page
     * change.
     */
    private boolean showRegions = true, zoomMode, repeat, secondBg;
    /**
     * dragX and dragY hold the offset between the mask view and the finger while it is dragged.
     */
    private float speed = 1f, dragX, dragY;
    private UploadLearn uploadLearn;

    /** Lyric highlight and progress ring follow the playing audio. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Runs every 100 ms while playing. Example: a duration of 4000 ms and a position of
            // 1000 ms give a ring at 25, and a 40-character lyric is highlighted up to character
            // 10.
            long d = vvV.getDuration(), p = vvV.getCurrentPosition();
            if (d > 0) {
                exoProgress.setProgress((int) (p * 100 / d));
                String text = lrcView.getText();
                // Voices of type "8" keep their lyric text but get no highlight.
                if (text != null && voice != null && !"8".equals(voice.getType()))
                    lrcView.updateSpanPosition(0, text.length(), (int) Math.min(text.length(), text.length() * p / d));
            }
            // The loop stops itself once playback stops; the STATE_PLAYING callback starts it
            // again.
            if (vvV.isPlaying()) handler.postDelayed(this, 100);
        }
    };

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_deil_fun);
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        ButterKnife.bind(this);
        detailData = (ReadDetailData) getIntent().getSerializableExtra("ReadDetailData");
        zipFileName = getIntent().getStringExtra("zipFileName");
        // A missing file name skips opening, and an unreadable book or JSON without a page array
        // ends the screen just below.
        ZipPathInfo info = TextUtils.isEmpty(zipFileName) ? null : openBook(this, zipFileName);
        pages = info == null ? null : parsePages(info.getJson());
        if (pages == null || pages.isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_get_data_error));
            finish();
            return;
        }
        // zipPath is the folder that every image, audio, lyric and video path below is built from.
        zipPath = info.getPath();
        uploadLearn = new UploadLearn(null, this);
        if (detailData != null && detailData.getBook() != null) tvName.setText(detailData.getBook().getBookName());
        // The guide overlay shows until it has been tapped once; that flag is stored in shared
        // preferences.
        ivGuide.setVisibility(SharedPrefUtils.getInstance(this).getBoolean("READ_DEIL_FUN_GUIDE", false) ? View.GONE : View.VISIBLE);
        // The pen starts off, so the drawing layer is hidden and disabled and taps reach the page
        // regions.
        setPen(false, MyDrawing.Mode.DRAW);
        // The page can't be panned or pinched until zoom mode is turned on.
        photoView.setEnabled(false);
        setListener();
        // Posted so the first spread is laid out after the PhotoView has a size; showPage scales
        // by that width and height, and at size zero every region would be zero-sized.
        photoView.post(() -> showPage(0));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        ivUnitBack.setOnClickListener(v -> finish());
        ivGuide.setOnClickListener(v -> {
            ivGuide.setVisibility(View.GONE);
            SharedPrefUtils.getInstance(this).putBoolean("READ_DEIL_FUN_GUIDE", true);
        });
        ivUnitNext.setOnClickListener(v -> {
            if (page < pages.size() - 1) showPage(page + 1);
        });
        ivUnitPreview.setOnClickListener(v -> {
            if (page > 0) showPage(page - 1);
        });
        ivPlay.setOnClickListener(v -> {
            // Paused playback resumes where it stopped; in any other state the last voice restarts
            // from the beginning.
            if (vvV.isPlaying()) vvV.pause();
            else if (vvV.getCurrentPlayState() == VideoView.STATE_PAUSED) vvV.resume();
            else if (voice != null) play(voice);
        });
        tvReRead.setOnClickListener(v -> {
            if (voice != null) play(voice);
        });
        // This only takes effect when a clip completes: the completion callback then replays
        // instead of ending.
        repeatBtn.setOnClickListener(v -> repeatBtn.setSelected(repeat = !repeat));
        ivClickLight.setOnClickListener(v -> {
            showRegions = !showRegions;
            // Every region is re-marked with the new visibility, then the playing mark is
            // restored, since it shows whether or not regions are visible.
            for (int i = 0; i < rlClickpage.getChildCount(); i++) markRegion(rlClickpage.getChildAt(i), false);
            if (playingRegion != null && vvV.isPlaying()) markRegion(playingRegion, true);
        });
        ivTypeText.setOnClickListener(v -> tvLyric.setVisibility(tvLyric.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        install.setOnClickListener(v -> topInstall.setVisibility(topInstall.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        ivSpeef.setOnClickListener(v -> rlSpeedBg.setVisibility(View.VISIBLE));
        rlSpeedBg.setOnClickListener(v -> rlSpeedBg.setVisibility(View.GONE));
        topSpeedSetting.setOnClickListener(v -> { });
        speedSeekbar.setMax(SPEEDS.length - 1);
        speedSeekbar.setProgress(2);
        speedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: tapping the fourth speed label sets position 3 and speed 1.25.
                speed = SPEEDS[progress];
                // While idle there is no clip to set; the PREPARED callback applies the stored
                // speed to the next clip.
                if (vvV.getCurrentPlayState() != VideoView.STATE_IDLE) vvV.setSpeed(speed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextView[] speedTexts = {tvSpeedOne, tvSpeedTwo, tvSpeedThree, tvSpeedFour, tvSpeedFive};
        for (int i = 0; i < speedTexts.length; i++) {
            final int index = i;
            // The labels only move the bar; the bar's listener then sets the speed.
            speedTexts[i].setOnClickListener(v -> speedSeekbar.setProgress(index));
        }
        // Tapping the active tool turns the layer off; tapping the other tool switches mode with
        // the layer kept on.
        ivUnitWhite.setOnClickListener(v -> setPen(!ivUnitWhite.isSelected(), MyDrawing.Mode.DRAW));
        ivUnitEraser.setOnClickListener(v -> setPen(!ivUnitEraser.isSelected(), MyDrawing.Mode.ERASER));
        ivUnitDelete.setOnClickListener(v -> handwrite.clear(false));
        ivMagnifier.setOnClickListener(v -> setZoomMode(!zoomMode));
        ivScale.setOnClickListener(v -> {
            // Works as a toggle: at zoom 1 or less it enters zoom mode at twice the size,
            // otherwise it leaves zoom mode, which resets the zoom to 1.
            setZoomMode(photoView.getCurrentZoom() <= 1f);
            if (zoomMode) photoView.setZoom(2f);
        });
        ivSpotLight.setOnClickListener(v -> {
            ivMaskView.setVisibility(ivMaskView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            ivSpotLight.setSelected(ivMaskView.getVisibility() == View.VISIBLE);
        });
        // the spotlight mask is moved with a finger
        ivMaskView.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The offset is taken at touch-down so the mask keeps its place relative to the
                // finger instead of jumping under it.
                dragX = v.getX() - e.getRawX();
                dragY = v.getY() - e.getRawY();
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                v.setX(e.getRawX() + dragX);
                v.setY(e.getRawY() + dragY);
            }
            // Returning true keeps the gesture, so the later move events arrive here.
            return true;
        });
        rlSkipVer.setOnClickListener(v -> openVertical());
        ivUnitRecordfile.setOnClickListener(v -> openReadWord());
        vvV.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_PREPARED:
                        vvV.setSpeed(speed);
                        break;
                    case VideoView.STATE_PLAYING:
                        ivPlayContent.setImageResource(R.mipmap.play_ori_on);
                        // Removing before posting keeps a single tick loop when play resumes after
                        // a pause.
                        handler.removeCallbacks(tick);
                        handler.post(tick);
                        break;
                    case VideoView.STATE_PAUSED:
                        ivPlayContent.setImageResource(R.mipmap.play_ori_off);
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        if (repeat) vvV.replay(true);
                        else endVoice();
                        break;
                    case VideoView.STATE_ERROR:
                        ToastUtils.showShort(ReadDeilFunActivity.this, getString(R.string.msg_error_no_resource_file));
                        // An error clears the marks and the progress the same way a normal
                        // completion does.
                        endVoice();
                        break;
                }
            }
        });
    }

    /** Shows spread index with one tappable region per voice rect. */
    private void showPage(int index) {
        // The previous spread's audio, ink and zoom are stopped before the new page replaces its
        // regions.
        stopVoice();
        page = index;
        secondBg = false;
        handwrite.clear(false);
        setZoomMode(false);
        rlClickpage.removeAllViews();
        DataInfo info = pages.get(page);
        ivUnitPreview.setVisibility(page > 0 ? View.VISIBLE : View.INVISIBLE);
        ivUnitNext.setVisibility(page < pages.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // If the background fails to decode, the old regions are already gone and the spread is
        // left with no tap regions.
        Bitmap bitmap = decode(info.getBgName());
        if (bitmap == null) {
            ToastUtils.showShort(this, getString(R.string.msg_error_get_local_img));
            return;
        }
        photoView.setImageBitmap(bitmap);
        if (info.getVoices() == null) return;
        // rects are "{x,y,w,h}" in points: ×4 pixels on "2x" images, ×6 otherwise, then fit-centre scaled
        float fit = Math.min(photoView.getWidth() / (float) bitmap.getWidth(), photoView.getHeight() / (float) bitmap.getHeight());
        float x0 = (photoView.getWidth() - bitmap.getWidth() * fit) / 2, y0 = (photoView.getHeight() - bitmap.getHeight() * fit) / 2;
        String bg = info.getBgName();
        float f = fit * (!bg.contains("3x") && bg.contains("2x") ? 4 : 6);
        for (DataInfo.Voice v : info.getVoices()) {
            // A null rect, or one with fewer than four numbers, gets no region; a number that
            // fails to parse drops only that one region.
            String[] r = v.getRect() == null ? new String[0] : v.getRect().replace("{", "").replace("}", "").split(",");
            if (r.length < 4) continue;
            try {
                View region = new View(this);
                region.setLayoutParams(new RelativeLayout.LayoutParams((int) (Float.parseFloat(r[2].trim()) * f), (int) (Float.parseFloat(r[3].trim()) * f)));
                region.setX(x0 + Float.parseFloat(r[0].trim()) * f);
                region.setY(y0 + Float.parseFloat(r[1].trim()) * f);
                markRegion(region, false);
                // Each listener captures its own voice, so a region always plays the voice it was
                // built from.
                region.setOnClickListener(view -> onRegion(view, v));
                rlClickpage.addView(region);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /** Type "6" opens the video, "7" swaps to the second background and plays, others play. */
    private void onRegion(View region, DataInfo.Voice v) {
        // The old region is unmarked before the new one becomes the playing one.
        if (playingRegion != null) markRegion(playingRegion, false);
        playingRegion = region;
        // Each tap reports study progress when the book details came with the intent.
        if (detailData != null && detailData.getBook() != null)
            uploadLearn.UplaodInfo(detailData.getBook().getBookId(), detailData.getModuleCode(), "", "", 4, detailData.getTemplateCode(), 0);
        if ("6".equals(v.getType())) {
            // The audio stops because the region's file is a video, which opens in its own screen.
            stopVoice();
            Intent intent = new Intent(this, TeachVideosActivity.class);
            intent.putExtra("VideoPlayInfo", new VideoInfo(zipPath + "/" + v.getVoiceName()));
            startActivity(intent);
            return;
        }
        if ("7".equals(v.getType())) {
            DataInfo info = pages.get(page);
            // Each type "7" tap flips between the two backgrounds; if the chosen one does not
            // decode, the image stays as it was.
            Bitmap bitmap = decode((secondBg = !secondBg) ? info.getSecondBgName() : info.getBgName());
            if (bitmap != null) photoView.setImageBitmap(bitmap);
        }
        play(v);
    }

    private void play(DataInfo.Voice v) {
        voice = v;
        // A voice with no lyric file gets an empty lyric.
        lrcView.setText(readLyric(TextUtils.isEmpty(v.getLyr()) ? null : zipPath + "/" + v.getLyr()));
        if (playingRegion != null) markRegion(playingRegion, true);
        // Releasing first drops any clip still loaded before the new file is set; the
        // STATE_PLAYING callback then starts tick.
        vvV.release();
        vvV.setUrl("file://" + zipPath + "/" + v.getVoiceName());
        vvV.start();
    }

    private void stopVoice() {
        // Unlike endVoice, which follows completion or error, this also releases the player; it
        // runs before page changes and before leaving for another screen.
        vvV.release();
        endVoice();
    }

    private void endVoice() {
        handler.removeCallbacks(tick);
        exoProgress.setProgress(0);
        ivPlayContent.setImageResource(R.mipmap.play_ori_off);
        if (playingRegion != null) markRegion(playingRegion, false);
    }

    private void markRegion(View region, boolean playing) {
        // A playing region is always marked; other regions show a ring only while regions are
        // visible, and 0 clears the background.
        region.setBackgroundResource(playing ? R.drawable.click_playing : showRegions ? R.drawable.click_ring : 0);
    }

    private void setPen(boolean on, MyDrawing.Mode mode) {
        // When on is false the layer is hidden and disabled whatever mode is given; at most one
        // tool button is selected.
        handwrite.setMode(mode);
        handwrite.setEnabled(on);
        handwrite.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        ivUnitWhite.setSelected(on && mode == MyDrawing.Mode.DRAW);
        ivUnitEraser.setSelected(on && mode == MyDrawing.Mode.ERASER);
    }

    /** In zoom mode the page pans and pinches; the tap regions come back at normal size. */
    private void setZoomMode(boolean on) {
        zoomMode = on;
        // Regions are hidden while zoomed because their positions were computed for zoom 1;
        // leaving zoom mode resets the zoom so they line up again.
        if (!on) photoView.setZoom(1f);
        photoView.setEnabled(on);
        rlClickpage.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
        ivMagnifier.setSelected(on);
    }

    private Bitmap decode(String name) {
        // Images are read from the unpacked book folder; an empty name gives null, as does a file
        // that BitmapFactory cannot decode.
        return TextUtils.isEmpty(name) ? null : BitmapFactory.decodeFile(zipPath + "/" + name);
    }

    /** Follow-reading by half page: even entries are left halves, odd entries right halves. */
    private void openVertical() {
        stopVoice();
        // Example: three spreads give six entries, with spread k at 2k and 2k + 1, both built from
        // its first background.
        ArrayList<DataInfoBitmap> halves = new ArrayList<>();
        for (DataInfo info : pages) {
            halves.add(new DataInfoBitmap(info, zipPath + "/" + info.getBgName(), true));
            halves.add(new DataInfoBitmap(info, zipPath + "/" + info.getBgName(), false));
        }
        Intent intent = new Intent(this, ReadDeilVerticalActivity.class);
        intent.putExtra("path", zipPath);
        intent.putExtra("dataInfoS", halves);
        intent.putExtra("ReadDetailVerDataChild", detailData);
        intent.putExtra("zipFileNameData", zipFileName);
        startActivity(intent);
    }

    /** Word follow-reading of the spread on screen: its voices with review text; takes kept per spread under recordPaths. */
    private void openReadWord() {
        stopVoice();
        DataInfo info = pages.get(page);
        ArrayList<ReViewInfo> words = new ArrayList<>();
        // A spread without voices gives an empty list, and only voices with review text become
        // words.
        for (DataInfo.Voice v : info.getVoices() == null ? new ArrayList<DataInfo.Voice>() : info.getVoices()) {
            if (!TextUtils.isEmpty(v.getReview())) words.add(new ReViewInfo(v.getReview(), zipPath + "/" + v.getVoiceName(), info.getBgName(), null, false, -1));
        }
        Intent intent = new Intent(this, ReadWordActivity.class);
        intent.putExtra("recoedLocalPath", lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + zipFileName + "/recordPaths/" + info.getBgName().split("@")[0]);
        intent.putExtra("reViewList", words);
        intent.putExtra("ReadDetailDataChild", detailData);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pauses rather than releases, so the play button can resume the clip on return.
        if (vvV != null && vvV.isPlaying()) vvV.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token clears every pending tick.
        handler.removeCallbacksAndMessages(null);
        if (vvV != null) vvV.release();
    }

    /** Unpacked module folder "bookName/zipName" under the unit download root, with its page JSON. */
    static ZipPathInfo openBook(Context context, String zipFileName) {
        // zipFileName is a path under the unit download root; the returned info carries the folder
        // path and its JSON text.
        return StringTUtils.OpenZipAndJsonGey(context, lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + zipFileName);
    }

    /** The page list: the JSON array itself or the first array inside the JSON object. */
    static List<DataInfo> parsePages(String json) {
        // Empty JSON gives null, which onCreate treats the same as a read failure.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JsonElement el = JsonParser.parseString(json);
            if (el.isJsonObject()) {
                // Example: {"code":0,"data":[...]} yields the "data" array. The first array in the
                // object's entry order wins, and an object with no array field gives null.
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        el = e.getValue();
                        break;
                    }
                }
            }
            return el.isJsonArray() ? new Gson().fromJson(el, new TypeToken<List<DataInfo>>() {
            }.getType()) : null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Lyric text without its [mm:ss.xx] time tags, lines joined by spaces; "" when unreadable. */
    static String readLyric(String path) {
        if (path == null || !new File(path).isFile()) return "";
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Every bracketed tag is dropped, not only time tags. Example: "[00:01.20]Hello"
                // and "[00:02.50]world" give "Hello world", and lines left empty are skipped.
                line = line.replaceAll("\\[[^\\]]*\\]", "").trim();
                if (!line.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(line);
            }
        } catch (Exception e) {
            // A read error keeps the lines already read.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
