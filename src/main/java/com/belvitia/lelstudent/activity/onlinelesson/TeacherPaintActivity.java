/*
 * Doodle board ("moduleCode" QueryTemplateOut; template T005 or the home doodle game): the child
 * picks one of up to 12 pictures of the template, draws over it with the finger (pen, eraser,
 * clear), can record a voice note about it, and saves the drawing or shares it to WeChat.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.entity.practice.VoiceRecorder;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameCommon;
import com.belvitia.lelstudent.utils.game.ImgTransUtil;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.paintduck.MyDrawing;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity gets queryTemplateOut and request from its superclasses, since neither is declared
 * here. It keeps one current picture index into pictures and one drawing layer, which showPicture
 * clears on every picture change. The recording and playback progress ticks share one main-thread
 * handler.
 */
public class TeacherPaintActivity extends BaseUploadActivity {

    /** Bound by TeacherPaintActivity_ViewBinding. */
    ImageView ivIEBack, ivBackPic, ivPreview, ivSave, ivEraser, ivDelete, ivPicOne, ivPicTwo, ivPicThree, ivPicFour,
            ivPicFive, ivPicSix, ivPicSeven, ivPicEight, ivPicNine, ivPicTen, ivPicElen, ivPicTwele, ivDrawImgBg,
            ivDrawImgTransp, ivPreviewPaint, ivPaintNext, ivRecord;
    RelativeLayout rlContent, rlDrawbleShow, rlCommonShowWechartBg, rlStell, rlPlayContent;
    MyDrawing handwrite;
    LottieAnimationView lavLong;
    ProgressBar proBar;
    SeekBar seekbar;
    TextView tvTexcherPaintTitle, tvGameCommonShowWC, tvPageNum;
    RoundPro rpProgressPlayRecord;
    LinearLayout llCommonShowshareFriend, llCommonShowshareAll, llCommonShowshareFb, llCommonShowSaveAll;
    View shade1, shade2;

    /** Longest voice note, in ms. */
    private static final int RECORD_MAX = 60_000;
    /**
     * Bound to the main looper, so both ticks run on the UI thread and can update views directly;
     * onDestroy drops every pending callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filtered copy of the template list, holding at most 12 items, each with a non-empty picture
     * URL; position i here is the picture shown in slot i.
     */
    private final List<TemplateOutList> pictures = new ArrayList<>();
    private final VoiceRecorder recorder = new VoiceRecorder();
    private GameCommon common;
    private MediaPlayer player;
    /**
     * Index into pictures of the picture being drawn on; it also goes into the voice file name.
     */
    private int pictureIndex;
    private boolean erasing;
    /**
     * Wall-clock start of the current recording in ms, read by recordTick.
     */
    private long recordStart;
    /**
     * Stays null until a recording stops successfully; until then startPlay does nothing.
     */
    private String recordPath;
    /** The drawing as last previewed; it is what is shared. */
    private Bitmap paintBitmap;

    /**
     * Every 100 ms it shows the elapsed time capped at RECORD_MAX and ends the recording at the
     * cap. For example, 61,234 ms elapsed shows 60,000 and calls stopRecord, which also removes
     * this tick.
     */
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            int elapsed = (int) (System.currentTimeMillis() - recordStart);
            proBar.setProgress(Math.min(elapsed, RECORD_MAX));
            if (elapsed >= RECORD_MAX) stopRecord();
            else handler.postDelayed(this, 100);
        }
    };

    /**
     * Rescheduling stops by itself once the player is released or no longer playing.
     */
    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) return;
            // Progress as a percentage. Math.max(1, …) keeps a duration of 0 or -1 from dividing
            // by zero. For example, 15,000 ms into a 60,000 ms note gives 15000*100/60000 = 25.
            rpProgressPlayRecord.setProgress(player.getCurrentPosition() * 100 / Math.max(1, player.getDuration()));
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_paint);
        // Binding must come before setListener, which dereferences the bound views.
        ButterKnife.bind(this);
        common = new GameCommon(this, request);
        // Listeners are wired before the data check, so every button is set up even when the early
        // return below leaves no picture shown.
        setListener();
        // With no template, or an empty list, only a toast appears; the title and thumbnails keep
        // their layout defaults.
        if (queryTemplateOut == null || queryTemplateOut.getList() == null || queryTemplateOut.getList().isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.msg_data_error));
            return;
        }
        tvTexcherPaintTitle.setText(queryTemplateOut.getQueryTempTitle());
        ImageView[] slots = {ivPicOne, ivPicTwo, ivPicThree, ivPicFour, ivPicFive, ivPicSix, ivPicSeven, ivPicEight,
                ivPicNine, ivPicTen, ivPicElen, ivPicTwele};
        // Skips items with no picture URL and stops adding after 12, so slot order can differ from
        // list order. For example, in a 15-item list where item 2 has no URL, pictures holds items
        // 0, 1 and 3 to 12.
        for (TemplateOutList item : queryTemplateOut.getList()) {
            if (pictures.size() < slots.length && !TextUtils.isEmpty(pictureOf(item))) pictures.add(item);
        }
        for (int i = 0; i < slots.length; i++) {
            // Copied into a final local so each thumbnail's listener keeps its own slot index.
            final int index = i;
            if (i < pictures.size()) {
                Glide.with(this).load(pictureOf(pictures.get(i))).into(slots[i]);
                // Tapping a thumbnail opens that picture and closes the picker panel.
                slots[i].setOnClickListener(v -> {
                    showPicture(index);
                    showPanel(false);
                });
            } else {
                // Slots with no picture are removed from layout.
                slots[i].setVisibility(View.GONE);
            }
        }
        // Shows the first picture at once; if every item lacked a URL, nothing is shown.
        if (!pictures.isEmpty()) showPicture(0);
    }

    private static String pictureOf(TemplateOutList item) {
        // Prefers imgUrl and falls back to bgImg; it can return empty, which the filter above
        // rejects.
        return !TextUtils.isEmpty(item.getImgUrl()) ? item.getImgUrl() : item.getBgImg();
    }

    /** Puts picture index under the drawing layer (its outline image, if any, above it) on a clean layer. */
    private void showPicture(int index) {
        // index must lie within pictures. Callers pass 0, a visible slot index, or a value reduced
        // modulo the size.
        pictureIndex = index;
        TemplateOutList item = pictures.get(index);
        // One-based label, e.g. index 2 of 5 pictures shows "3/5".
        tvPageNum.setText((index + 1) + "/" + pictures.size());
        Glide.with(this).load(pictureOf(item)).into(ivDrawImgBg);
        // imageUrl is a separate field from imgUrl; when it is empty the overlay image is hidden
        // rather than left showing the previous picture's overlay.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            ivDrawImgTransp.setVisibility(View.GONE);
        } else {
            ivDrawImgTransp.setVisibility(View.VISIBLE);
            Glide.with(this).load(item.getImageUrl()).into(ivDrawImgTransp);
        }
        // Same call as the delete button, made on every picture change.
        handwrite.clear(false);
        handwrite.setVisibility(View.VISIBLE);
    }

    private void showPanel(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // The picture panel and both shades always change visibility together, and tapping either
        // shade closes the panel.
        rlStell.setVisibility(visibility);
        shade1.setVisibility(visibility);
        shade2.setVisibility(visibility);
    }

    private void setListener() {
        handwrite.setMode(MyDrawing.Mode.DRAW);
        ivIEBack.setOnClickListener(v -> finish());
        ivBackPic.setOnClickListener(v -> showPanel(rlStell.getVisibility() != View.VISIBLE));
        shade1.setOnClickListener(v -> showPanel(false));
        shade2.setOnClickListener(v -> showPanel(false));
        ivPaintNext.setOnClickListener(v -> {
            // Wraps around, e.g. index 11 of 12 goes to (11+1)%12 = 0. The empty check avoids a
            // modulo by zero.
            if (!pictures.isEmpty()) showPicture((pictureIndex + 1) % pictures.size());
        });
        ivEraser.setOnClickListener(v -> {
            // A single flag toggles between eraser and pen; the icon's selected state mirrors it.
            erasing = !erasing;
            ivEraser.setSelected(erasing);
            handwrite.setMode(erasing ? MyDrawing.Mode.ERASER : MyDrawing.Mode.DRAW);
        });
        ivDelete.setOnClickListener(v -> handwrite.clear(false));
        // The bar fades the picture under the drawing, from blank paper (0) to the full picture (100).
        seekbar.setMax(100);
        // Set before the listener exists, so the background keeps its default full opacity at
        // start.
        seekbar.setProgress(100);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // E.g. progress 40 gives alpha 0.4.
                ivDrawImgBg.setAlpha(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        lavLong.setOnClickListener(v -> lavLong.playAnimation());
        // Captures rlDrawbleShow afresh on every tap, independent of paintBitmap, and passes the
        // same code 3 as llCommonShowSaveAll.
        ivSave.setOnClickListener(v -> common.showInformationToWecharts(this, 3, ImgTransUtil.getViewBitmap(rlDrawbleShow), null));
        ivPreview.setOnClickListener(v -> {
            // Snapshot of rlDrawbleShow used by every share button; strokes drawn after the
            // preview are not included until preview is pressed again.
            paintBitmap = ImgTransUtil.getViewBitmap(rlDrawbleShow);
            ivPreviewPaint.setImageBitmap(paintBitmap);
            rlCommonShowWechartBg.setVisibility(View.VISIBLE);
        });
        tvGameCommonShowWC.setOnClickListener(v -> {
            // Closing the share overlay ends any recording and playback first.
            stopRecord();
            stopPlay();
            rlCommonShowWechartBg.setVisibility(View.GONE);
        });
        llCommonShowshareFb.setVisibility(View.GONE);
        llCommonShowshareFriend.setOnClickListener(v -> common.showInformationToWecharts(this, 1, paintBitmap, rlCommonShowWechartBg));
        llCommonShowshareAll.setOnClickListener(v -> common.showInformationToWecharts(this, 2, paintBitmap, rlCommonShowWechartBg));
        llCommonShowSaveAll.setOnClickListener(v -> common.showInformationToWecharts(this, 3, paintBitmap, rlCommonShowWechartBg));
        // The bar counts milliseconds, matching recordTick's progress values.
        proBar.setMax(RECORD_MAX);
        // Playback controls stay hidden until stopRecord stores a recording.
        rlPlayContent.setVisibility(View.GONE);
        ivRecord.setOnClickListener(v -> {
            if (recorder.isRecording()) stopRecord();
            else startRecord();
        });
        rpProgressPlayRecord.setOnClickListener(v -> {
            // player is non-null only while a note plays, because stopPlay nulls it, including on
            // completion. So a tap here stops playback when there is a player and starts it
            // otherwise.
            if (player != null) stopPlay();
            else startPlay();
        });
    }

    private void startRecord() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Asks for the microphone with request code 1; this tap does not start recording.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // Any playing note is stopped before recording starts.
        stopPlay();
        // The name comes from the picture index, e.g. "paint_2" for the third picture.
        recorder.isCustomNamingFile(true, "paint_" + pictureIndex);
        try {
            recorder.startRecording(this);
        } catch (IOException e) {
            // On failure, recordStart and the tick are never set, so the button stays unselected.
            ToastUtils.showShort(this, getString(R.string.msg_error_record_no_authority));
            return;
        }
        recordStart = System.currentTimeMillis();
        ivRecord.setSelected(true);
        proBar.setProgress(0);
        // post runs the first tick immediately, which resets the bar.
        handler.post(recordTick);
    }

    private void stopRecord() {
        // Tick and button are reset even when nothing is recording, so onPause and the overlay
        // close can call this at any time.
        handler.removeCallbacks(recordTick);
        ivRecord.setSelected(false);
        if (!recorder.isRecording()) return;
        // On a permission failure recordPath is left as it was, so an earlier recording stays
        // playable.
        if (recorder.stopRecodings() == VoiceRecorder.NO_PERMISSION) {
            ToastUtils.showShort(this, getString(R.string.msg_error_record_no_authority));
            return;
        }
        recordPath = recorder.getVoiceFilePath();
        rlPlayContent.setVisibility(View.VISIBLE);
    }

    private void startPlay() {
        if (recordPath == null) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(recordPath);
            // Completion goes through stopPlay, which releases the player and resets the ring.
            player.setOnCompletionListener(mp -> stopPlay());
            // Synchronous prepare of a local file before start.
            player.prepare();
            player.start();
            handler.post(playTick);
        } catch (IOException e) {
            // Releases the partly set up player and clears the field.
            stopPlay();
        }
    }

    private void stopPlay() {
        // The tick is removed first, so it cannot run against a released player.
        handler.removeCallbacks(playTick);
        rpProgressPlayRecord.setProgress(0);
        if (player == null) return;
        player.release();
        player = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording and playback both end whenever the screen leaves the foreground.
        stopRecord();
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // Clears any tick still queued before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
