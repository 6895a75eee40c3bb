/*
 * Drives one card of a flip game, which shows either its back image (bgUrl) or a face chosen by
 * the card's type: text, image or an audio play button. The constructor binds the child views and
 * creates the audio player. setData must come before showPlayAudioCard, play and setTextSize,
 * because they read type and content. For audio cards, play starts the media, and a main-looper
 * Handler polls the player to fill the round progress. recycle unbinds the views and drops the
 * player, which also stops any pending polling.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.game.NewFlipCardItem;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class FlipAudioViewHelper {

    View view;

    Context context;
    Unbinder unbinder;
    NewFlipCardItem data;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    String bgUrl;
    int type;

    /**
     * These are matched against data.getType(). Any value other than 0 or 2 falls into the audio
     * branch of showPlayAudioCard.
     */
    final int WordType_Word = 0;
    final int WordType_Audio = 1;
    final int WordType_Img = 2;
    @BindView(R.id.rlPlay)
    RelativeLayout rlPlay;
    @BindView(R.id.progress)
    RoundPro roundProgress;
    @BindView(R.id.tv)
    TextView tv;
    String content;
    @BindView(R.id.ivImg)
    ImageView ivImg;

    public FlipAudioViewHelper(View view, String bgUrl, Context context) {
        this.view = view;
        this.context = context;
        // Binding has to happen before ivBg is used on the next lines.
        unbinder = ButterKnife.bind(this, view);
        this.bgUrl = bgUrl;
        Glide.with(context).load(bgUrl).error(R.mipmap.flip_closetwo).into(ivBg);
        common = new AudioPlayCommon(context);
    }

    public void setData(NewFlipCardItem data) {
        this.data = data;
        type = data.getType();
        content = data.getContent();
    }

    public View getView() {
        return view;
    }

    /**
     * This stays 0 until setTextSize is called.
     */
    int fontsize;

    public void showPlayAudioCard() {

        view.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.VISIBLE);
        //默认不支持发音的图片背景
        Glide.with(context).load(R.mipmap.fliptextbg).into(ivBg);
        if (type == WordType_Word) {
            tv.setTextSize(fontsize);
            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
            ivImg.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
        } else if (type == WordType_Img) {
            ivImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(content).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg);
            tv.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
        } else {
            rlPlay.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            ivImg.setVisibility(View.GONE);
        }
    }


    /**
     * Turning the card face-down also stops any audio that is playing.
     */
    public void showBgCard() {
        view.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.VISIBLE);
        Glide.with(context).load(bgUrl).error(R.mipmap.flip_closetwo).into(ivBg);
        tv.setVisibility(View.GONE);
        ivImg.setVisibility(View.GONE);
        rlPlay.setVisibility(View.GONE);
        common.setMediaPlayStopAnyWay();
    }

    /**
     * gone stops playback and then hides the views. hide alone leaves the audio running.
     */
    public void gone() {
        common.setMediaPlayStopAnyWay();
        hide();
    }

    public void hide() {
        // The root becomes INVISIBLE, so it keeps its layout space, while its children become
        // GONE.
        view.setVisibility(View.INVISIBLE);
        ivBg.setVisibility(View.GONE);
        rlPlay.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);
        ivImg.setVisibility(View.GONE);
    }


    /**
     * This does nothing unless the card is an audio card, and it plays the card's content rather
     * than audioUrl. Progress restarts at 0. Polling starts once the media is prepared, and
     * completion sets the progress to 100.
     */
    public void play(String audioUrl, boolean isJustView) {
        if (type != WordType_Audio) return;
        roundProgress.setProgress(0);
        common.PlayMedia(content, isJustView);
        common.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                roundProgress.setProgress(100);
            }

            @Override
            public void setPlayOnPrepared() {
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });
    }

    public void recycle() {
        unbinder.unbind();
        common.DestroyUtils();
        common = null;
    }

    AudioPlayCommon common;
    private int PROGRESS_CIRCLE = 0x0001;
    private int progre = 0;
    private Handler nHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE) {
                // After recycle, common is null, so a message still queued ends here.
                if (common == null) return;
                if (common.isMediaPlaying()) {
                    int cur = common.getMediaCurrentTime();
                    int total = common.getMediaDurationTime();
                    // For example, 1500 ms played of 3000 gives 50, then 51 after adding 1. The
                    // poll repeats after 1 ms only while media is playing, so it stops by itself
                    // once playback ends.
                    progre = cur * 100 / total;
                    progre = progre + 1;
                    roundProgress.setProgress(progre);
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1);
                }
            }
        }
    };


    /**
     * Reads content, so setData must come first. Content longer than 16 characters forces size 13:
     * for example, a 20-character word gets 13, while a 10-character word gets the size passed in.
     */
    public void setTextSize(int fontsize) {
        if (content.length() > 16) {
            this.fontsize = 13;
        } else {
            this.fontsize = fontsize;
        }
    }
}
