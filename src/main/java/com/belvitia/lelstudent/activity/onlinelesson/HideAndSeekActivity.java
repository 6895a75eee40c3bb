/*
 * A fill-in-the-blank word game screen: it reads a QueryTemplateOut from the "moduleCode" intent
 * extra and plays its list of rounds in order. Each round shows a sentence with blanks, and up to
 * seven animated tiles carrying the round's words in shuffled order; the tiles fly to shuffled
 * target spots. The player drags tiles onto the sentence, and a drop counts only if it equals the
 * next word in answer order, which then fills the first blank. Tile and target positions are
 * measured once, on the first pre-draw pass, and reused for later rounds. mHandler drives the
 * audio progress ring by polling every 100 ms.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.online.GameFroggerMonkey;
import com.belvitia.lelstudent.entity.online.HideSeeAnim;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HideAndSeekActivity extends BaseActivity {
    @BindView(R.id.ivHideAndSeeBack)
    ImageView ivHideAndSeeBack;
    @BindView(R.id.cmtHideAndSeeTime)
    Chronometer cmtHideAndSeeTime;
    @BindView(R.id.rlHideAndSeeBg1)
    RelativeLayout rlHideAndSeeBg1;
    @BindView(R.id.rlHideAndSeeBg2)
    RelativeLayout rlHideAndSeeBg2;
    @BindView(R.id.rlHideAndSeeBg3)
    RelativeLayout rlHideAndSeeBg3;
    @BindView(R.id.rlHideAndSeeBg4)
    RelativeLayout rlHideAndSeeBg4;
    @BindView(R.id.rlHideAndSeeBg5)
    RelativeLayout rlHideAndSeeBg5;
    @BindView(R.id.rlHideAndSeeBg6)
    RelativeLayout rlHideAndSeeBg6;
    @BindView(R.id.rlHideAndSeeBg7)
    RelativeLayout rlHideAndSeeBg7;
    @BindView(R.id.lavHideAndSeeAnim1)
    LottieAnimationView lavHideAndSeeAnim1;
    @BindView(R.id.lavHideAndSeeAnim2)
    LottieAnimationView lavHideAndSeeAnim2;
    @BindView(R.id.lavHideAndSeeAnim3)
    LottieAnimationView lavHideAndSeeAnim3;
    @BindView(R.id.lavHideAndSeeAnim4)
    LottieAnimationView lavHideAndSeeAnim4;
    @BindView(R.id.lavHideAndSeeAnim5)
    LottieAnimationView lavHideAndSeeAnim5;
    @BindView(R.id.lavHideAndSeeAnim6)
    LottieAnimationView lavHideAndSeeAnim6;
    @BindView(R.id.lavHideAndSeeAnim7)
    LottieAnimationView lavHideAndSeeAnim7;
    @BindView(R.id.tvHideAndSeeLottie1)
    TextView tvHideAndSeeLottie1;
    @BindView(R.id.tvHideAndSeeLottie2)
    TextView tvHideAndSeeLottie2;
    @BindView(R.id.tvHideAndSeeLottie3)
    TextView tvHideAndSeeLottie3;
    @BindView(R.id.tvHideAndSeeLottie4)
    TextView tvHideAndSeeLottie4;
    @BindView(R.id.tvHideAndSeeLottie5)
    TextView tvHideAndSeeLottie5;
    @BindView(R.id.tvHideAndSeeLottie6)
    TextView tvHideAndSeeLottie6;
    @BindView(R.id.tvHideAndSeeLottie7)
    TextView tvHideAndSeeLottie7;
    @BindView(R.id.tvHideAndSeeText1)
    TextView tvHideAndSeeText1;
    @BindView(R.id.tvHideAndSeeText2)
    TextView tvHideAndSeeText2;
    @BindView(R.id.tvHideAndSeeText3)
    TextView tvHideAndSeeText3;
    @BindView(R.id.tvHideAndSeeText4)
    TextView tvHideAndSeeText4;
    @BindView(R.id.tvHideAndSeeText5)
    TextView tvHideAndSeeText5;
    @BindView(R.id.tvHideAndSeeText6)
    TextView tvHideAndSeeText6;
    @BindView(R.id.tvHideAndSeeText7)
    TextView tvHideAndSeeText7;
    @BindView(R.id.tvHideAndSeeText)
    TextView tvHideAndSeeText;
    @BindView(R.id.rlHideAndSeeLisenter)
    RelativeLayout rlHideAndSeeLisenter;
    @BindView(R.id.tvHideAndSeeTitle)
    TextView tvHideAndSeeTitle;
    @BindView(R.id.xcpHideAndSeePro)
    XCRoundProgressBar xcpHideAndSeePro;
    @BindView(R.id.rlTipsNext)
    RelativeLayout rlTipsNext;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.tvHideAndSeeNumber)
    TextView tvHideAndSeeNumber;

    @BindView(R.id.rlHideAndSeeBg1NotId)
    RelativeLayout rlHideAndSeeBg1NotId;
    @BindView(R.id.rlHideAndSeeBg2NotId)
    RelativeLayout rlHideAndSeeBg2NotId;
    @BindView(R.id.rlHideAndSeeBg3NotId)
    RelativeLayout rlHideAndSeeBg3NotId;
    @BindView(R.id.rlHideAndSeeBg4NotId)
    RelativeLayout rlHideAndSeeBg4NotId;
    @BindView(R.id.tvHideAndSeeBaseLineNotId)
    TextView tvHideAndSeeBaseLineNotId;
    @BindView(R.id.llHideAndSeeNotId)
    LinearLayout llHideAndSeeNotId;

    @BindView(R.id.tvGameOnLResultScore)
    TextView tvGameOnLResultScore;
    @BindView(R.id.tvGameOnLResultQuit)
    TextView tvGameOnLResultQuit;
    @BindView(R.id.tvGameOnLResultPlayAgain)
    TextView tvGameOnLResultPlayAgain;
    @BindView(R.id.llGameOnLResult)
    LinearLayout llGameOnLResult;

    @BindView(R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;
    @BindView(R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;

    /**
     * index is the current round's position in outList; indexWord counts the words of this round
     * matched so far, so it also picks the word the next drop must equal.
     */
    private int index, indexWord;
    /**
     * isTure holds whether the latest drop matched: it is cleared on each touch-down and read when
     * the drag ends. isFirst stays true until positions are measured, and while true it keeps
     * setHideAndSeekData from playing the prompt, because the start animation's end plays it.
     */
    private boolean isTure, isFirst = true;
    private Context context;
    private AudioPlayCommon playCommon;
    private AudioPlayBackground playClick;

    /**
     * The only message what used by mHandler; it marks one poll of the audio position.
     */
    private static final int PROGRESS_CIRCLE = 0;

    private QueryTemplateOut queryTemplateOut;
    private List<TemplateOutList> outList;
    private TemplateOutList out;
    /**
     * lottieAnimationList holds one HideSeeAnim per tile with its measured start position;
     * lottieAnimationListIndex is a subList view of its first entries, one per word of the current
     * round.
     */
    private List<HideSeeAnim> lottieAnimationList, lottieAnimationListIndex;
    /**
     * Window positions of the seven target text views, shuffled, so tile i flies to entry i.
     */
    private List<int[]> localTextList;
    /**
     * The current round's words in answer order; the drop handler compares against this list,
     * never the shuffled copy.
     */
    private List<GameFroggerMonkey> words;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_and_seek);
        ButterKnife.bind(this);
        context = this;
        // initData must run before setListener, because setListener registers a callback on
        // playCommon, which initData creates.
        initData();
        setListener();
        BgAudioKt.addRandomBgAudio(this);

    }

    private void initData() {
        playCommon = new AudioPlayCommon(context);
        playClick = new AudioPlayBackground(context);
        // With no extra, or with an empty list below, the method returns before the lists are
        // built and before the start animation plays, so no round is ever loaded.
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        if (queryTemplateOut == null) {
            return;
        }
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
            tvHideAndSeeTitle.setText(queryTemplateOut.getQueryTempTitle());
        }
        if (outList == null || outList.size() == 0) {
            return;
        }
        localTextList = new ArrayList<>();
        lottieAnimationList = new ArrayList<>();
        lottieAnimationListIndex = new ArrayList<>();
        words = new ArrayList<>();
        // Rounds always start at the first entry of outList.
        index = 0;
        setHideAndSeekData();
        // The star animation runs first; its completion listener in setListener starts the timer,
        // the prompt audio and the tile flights.
        if (llGameStarCommon.getVisibility() == View.GONE) {
            llGameStarCommon.setVisibility(View.VISIBLE);
        }
        lottieGameStarCommon.playAnimation();

        // The guide dialog shows only when a guide video URL is present and status is 2; its close
        // callback does nothing.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl()) && queryTemplateOut.getStaus() == 2) {
            ComDialogPlayGuide playGuide = new ComDialogPlayGuide(context, R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(), (dialog, isChoice) -> {
            });
            playGuide.show();
        }

    }

    private void setListener() {
        // index was already advanced in the drag-ended handler, so this loads the next round and
        // then flies its tiles to their targets again.
        ivNext.setOnClickListener(v -> {
            rlTipsNext.setVisibility(View.GONE);
            setHideAndSeekData();
            if (lottieAnimationListIndex == null) {
                return;
            }
            for (int i = 0; i < lottieAnimationListIndex.size(); i++) {
                HideSeeAnim hideSeeAnim = lottieAnimationListIndex.get(i);
                setMove(hideSeeAnim.getRelaMove(), i);
                setOnTouchListener(hideSeeAnim.getRelaMove(), hideSeeAnim.getTextViewMove());
            }
        });
        ivHideAndSeeBack.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });
        tvGameOnLResultQuit.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });
        // Play again hides the result panel and reloads round zero; with isFirst set back, the
        // prompt waits for the restarted star animation, whose end restarts the timer and tiles.
        tvGameOnLResultPlayAgain.setOnClickListener(v -> {
            llGameOnLResult.setVisibility(View.GONE);
            lottieGameStarCommon.playAnimation();
            llGameStarCommon.setVisibility(View.VISIBLE);
            isFirst = true;
            index = 0;
            setHideAndSeekData();
        });
        // Tapping the listen area replays the current round's prompt audio.
        rlHideAndSeeLisenter.setOnClickListener(v -> {
            if (out == null) return;
            playCommon.PlayMedia(out.getAudioUrl(), false);
        });

        // A fraction of exactly 1 marks the star animation's end: the overlay is hidden, the
        // chronometer is reset to zero and started, the prompt plays, and each tile flies to its
        // target.
        lottieGameStarCommon.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                llGameStarCommon.setVisibility(View.GONE);
                if (lottieGameStarCommon.isAnimating()) {
                    lottieGameStarCommon.cancelAnimation();
                }
                cmtHideAndSeeTime.setBase(SystemClock.elapsedRealtime());  //计时器清零
                cmtHideAndSeeTime.start();
                // out was set by setHideAndSeekData during initData, before this animation could
                // finish.
                playCommon.PlayMedia(out.getAudioUrl(), false);

                if (lottieAnimationListIndex == null) {
                    return;
                }
                for (int i = 0; i < lottieAnimationListIndex.size(); i++) {
                    HideSeeAnim hideSeeAnim = lottieAnimationListIndex.get(i);
                    setMove(hideSeeAnim.getRelaMove(), i);
                    setOnTouchListener(hideSeeAnim.getRelaMove(), hideSeeAnim.getTextViewMove());
                }
            }
        });
        // Audio callbacks start and stop the progress ring: when audio is prepared, any pending
        // poll is cleared and a fresh chain starts; on completion the ring goes back to 0.
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                xcpHideAndSeePro.setProgress(0);
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }

            @Override
            public void setPlayOnPrepared() {
                if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                    xcpHideAndSeePro.setProgress(0);
                    mHandler.removeMessages(PROGRESS_CIRCLE);
                }
                mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });
        setTextViewDragListen();
    }

    /**
     * Loads outList[index] into the sentence view and the tiles; the caller must keep index inside
     * outList.
     */
    private void setHideAndSeekData() {
        out = outList.get(index);
        if (out == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        indexWord = 0;
        // The round's answer words come from its child list, in the order the blanks must be
        // filled.
        words = out.getApiLessonHoodManBlindrChildOuts();
        String word = out.getWord();
        if (!TextUtils.isEmpty(word)) {
            String newWord = FragmentChoseUtils.ReplaceStringbyText(word);
            tvHideAndSeeText.setText(newWord);
        }
        // For example, the first of five rounds shows "1/5".
        tvHideAndSeeNumber.setText(index + 1 + "/" + outList.size());

        // The shuffle works on a copy so that words keeps answer order for the drop check.
        List<GameFroggerMonkey> wordRedom = new ArrayList<>();
        wordRedom.addAll(words);

        // Later rounds play their prompt here; the first round's prompt comes from the star
        // animation's end.
        if (!isFirst) {
            playCommon.PlayMedia(out.getAudioUrl(), false);
        }
        Collections.shuffle(wordRedom);
        GetControlCoordinates(wordRedom);
    }

    /**
     * Tile i's translation is target i minus the tile's start, with y raised a further 20 dp. For
     * example, a tile at (100, 400) with target (300, 200) at 3x density (20 dp = 60 px) moves by
     * (200, -260) over one second.
     */
    private void setMove(RelativeLayout rlMove, int index) {
        HideSeeAnim hideSeeAnim = lottieAnimationListIndex.get(index);
        int x = localTextList.get(index)[0] - hideSeeAnim.getLocation()[0];
        int y = localTextList.get(index)[1] - hideSeeAnim.getLocation()[1] - AppUtils.dpToPx(context, 20);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(rlMove, "translationX", 0, x);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rlMove, "translationY", 0, y);

        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(translationX).with(translationY);  //两个动画同时开始
        animatorSet.setDuration(1000);  //时间
        animatorSet.start();    //开始
        // The two animators are kept on the HideSeeAnim for the tile.
        hideSeeAnim.setObjectAnimatorX(translationX);
        hideSeeAnim.setObjectAnimatorY(translationY);
    }

    /**
     * The sentence view is the only drop target; the outcome of each drop is kept in isTure and
     * acted on when the drag ends.
     */
    private void setTextViewDragListen() {
        tvHideAndSeeText.setOnDragListener((view, dragEvent) -> {
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Only plain-text drags are accepted; returning false here means this view
                    // gets no further events for that drag.
                    return dragEvent.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    if (dragEvent.getX() > 0 && dragEvent.getY() > 0) {
                        String dragData = dragEvent.getClipData().getItemAt(0).getText().toString();
                        if (TextUtils.isEmpty(dragData)) {
                            isTure = false;
                            return true;
                        }
                        String text = tvHideAndSeeText.getText().toString();
                        LogUtil.e("HideAndSee", dragData);
                        // A drop is accepted only if it equals words[indexWord]; drops after every
                        // word is matched are ignored.
                        if (indexWord < words.size()) {
                            if (words.get(indexWord).getWord().equals(dragData)) {
                                isTure = true;
                                indexWord++;
                                // The matched tile's translation is reset to its start while it is
                                // still hidden from touch-down.
                                rlDrag.setTranslationX(0);
                                rlDrag.setTranslationY(0);
                                // The blank pattern is five underscores and two spaces; the first
                                // one is replaced with the word. If the sentence has no such
                                // blank, the text stays the same, but indexWord still advances.
                                text = text.replaceFirst("_____  ", "  " + dragData);
                                tvHideAndSeeText.setText(text);
                            } else {
                                isTure = false;
                            }
                        }
                    }
                    break;
                // ACTION_DRAG_ENDED reaches this view however the drag ends, so the tile's fate is
                // decided here from isTure.
                case DragEvent.ACTION_DRAG_ENDED:
                    if (isTure) {
                        rlDrag.setVisibility(View.INVISIBLE);
                        // When the last word is matched, either the next-round tip is shown (with
                        // index moved ahead for the tip's click) or, on the final round, the game
                        // ends.
                        if (indexWord == words.size()) {
                            if (index < outList.size() - 1) {
                                index++;
                                rlTipsNext.setVisibility(View.VISIBLE);
                            } else {
                                /*上传结果*/
                                if (queryTemplateOut.getStaus() == 2) {
                                    // Results are reported only when status is 2.
                                    StringTUtils.ReportReadInformation(queryTemplateOut, context);
                                }
                                playClick.PlayAudio("gamecomplete.mp3", true);
                                // The elapsed chronometer time goes to StringTUtils.setGameResult
                                // together with the score view before the result panel is shown.
                                StringTUtils.setGameResult(cmtHideAndSeeTime, tvGameOnLResultScore);
                                llGameOnLResult.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On a miss, the tile comes back into view at its flown position, with the
                        // 43 dp top padding from touch-down restored.
                        tvDrag.setPadding(0, AppUtils.dpToPx(context, 43), 0, 0);
                        rlDrag.setVisibility(View.VISIBLE);
                    }
                    return true;
                default:
                    return false;
            }
            return true;
        });
    }

    /**
     * The tile being dragged and its label, set on touch-down so the drop target can hide, move or
     * restore them.
     */
    private RelativeLayout rlDrag;
    private TextView tvDrag;
    /**
     * Time in ms of the last accepted touch-down.
     */
    private long start = 0;

    /**
     * A touch-down on a tile starts a system drag carrying the tile's word as plain text; the tile
     * is hidden while its shadow is dragged.
     */
    private void setOnTouchListener(RelativeLayout rlMove, TextView textView) {
        rlMove.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second touch-down within 50 ms of the last is consumed without starting
                    // another drag.
                    if (System.currentTimeMillis() - start < 50) {
                        return true;
                    }
                    start = System.currentTimeMillis();
                    isTure = false;
                    this.rlDrag = rlMove;
                    this.tvDrag = textView;
                    textView.setPadding(0, 0, 0, 0);
                    rlMove.setVisibility(View.INVISIBLE);
                    ClipData.Item item = new ClipData.Item(textView.getText().toString());
                    ClipData dragData = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
                    view.startDrag(dragData, myShadow, null, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing without a drag puts back the 43 dp top padding that touch-down
                    // removed.
                    textView.setPadding(0, AppUtils.dpToPx(context, 43), 0, 0);
                    break;
            }
            // Returning false from the other cases leaves those events to the view's own handling.
            return false;
        });
    }

    /**
     * Window positions are only valid after layout, so on the first call measuring waits for the
     * decor view's next pre-draw; later calls only relabel the tiles.
     */
    private void GetControlCoordinates(List<GameFroggerMonkey> wordRedom) {
        if (isFirst) {
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The tiles are measured before the targets, and both before the labels are
                    // set, because setLottieAnimationShowByWord reads lottieAnimationList. Play again
                    // measures anew, so the lists start empty.
                    isFirst = false;
                    lottieAnimationList.clear();
                    localTextList.clear();
                    /*获取LottieAnimation的坐标*/
                    getLottieAnimationIndex(rlHideAndSeeBg1, tvHideAndSeeLottie1, lavHideAndSeeAnim1);
                    getLottieAnimationIndex(rlHideAndSeeBg2, tvHideAndSeeLottie2, lavHideAndSeeAnim2);
                    getLottieAnimationIndex(rlHideAndSeeBg3, tvHideAndSeeLottie3, lavHideAndSeeAnim3);
                    getLottieAnimationIndex(rlHideAndSeeBg4, tvHideAndSeeLottie4, lavHideAndSeeAnim4);
                    getLottieAnimationIndex(rlHideAndSeeBg5, tvHideAndSeeLottie5, lavHideAndSeeAnim5);
                    getLottieAnimationIndex(rlHideAndSeeBg6, tvHideAndSeeLottie6, lavHideAndSeeAnim6);
                    getLottieAnimationIndex(rlHideAndSeeBg7, tvHideAndSeeLottie7, lavHideAndSeeAnim7);
                    /*获取textView的坐标*/
                    getLocalTextIndex(tvHideAndSeeText1);
                    getLocalTextIndex(tvHideAndSeeText2);
                    getLocalTextIndex(tvHideAndSeeText3);
                    getLocalTextIndex(tvHideAndSeeText4);
                    getLocalTextIndex(tvHideAndSeeText5);
                    getLocalTextIndex(tvHideAndSeeText6);
                    getLocalTextIndex(tvHideAndSeeText7);
                    setLottieAnimationShowByWord(wordRedom);
                    // The listener removes itself so the measurement runs once; returning false
                    // cancels this draw pass.
                    getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            setLottieAnimationShowByWord(wordRedom);
        }
    }

    /**
     * The number of tiles used is capped at the number of tiles measured. For example, nine words
     * with seven tiles use seven, and the last two shuffled words get no tile. Three words use the
     * first three tiles; tiles past wordSize are not changed here.
     */
    private void setLottieAnimationShowByWord(List<GameFroggerMonkey> wordRedom) {
        int wordSize = wordRedom.size();
        if (wordSize > lottieAnimationList.size()) {
            wordSize = lottieAnimationList.size();
        }
        lottieAnimationListIndex = lottieAnimationList.subList(0, wordSize);
        if (lottieAnimationListIndex == null) {
            return;
        }
        for (int i = 0; i < lottieAnimationListIndex.size(); i++) {
            HideSeeAnim hideSeeAnim = lottieAnimationListIndex.get(i);
            // Tile i gets shuffled word i, becomes visible and starts its Lottie animation.
            hideSeeAnim.getTextViewMove().setText(wordRedom.get(i).getWord());
            hideSeeAnim.getRelaMove().setVisibility(View.VISIBLE);
            hideSeeAnim.getLavAnim().playAnimation();
        }
    }

    /**
     * Records a tile's start position in window coordinates, the same space as the targets, so
     * setMove can subtract one from the other.
     */
    private void getLottieAnimationIndex(RelativeLayout relaMove, TextView textViewMove, LottieAnimationView lavAnim) {
        int[] position = new int[2];
        HideSeeAnim hideSeeAnim = new HideSeeAnim();
        relaMove.getLocationInWindow(position);
        hideSeeAnim.setRelaMove(relaMove);
        hideSeeAnim.setTextViewMove(textViewMove);
        hideSeeAnim.setLavAnim(lavAnim);
        hideSeeAnim.setLocation(position);
        lottieAnimationList.add(hideSeeAnim);
    }

    private void getLocalTextIndex(TextView textView) {
        int[] position = new int[2];
        textView.getLocationInWindow(position);
        localTextList.add(position);
        // The whole list is reshuffled after each add, so the tile-to-target pairing ends up
        // random.
        Collections.shuffle(localTextList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Audio, timer and polling are stopped after the default back handling.
        onDestroyUI();
    }

    /**
     * Releases the audio player, stops the chronometer and cancels any pending progress poll; both
     * exit paths call it before finishing.
     */
    private void onDestroyUI() {
        playCommon.DestroyUtils();                          //销毁播放音频工具
        cmtHideAndSeeTime.stop();
        if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
            mHandler.removeMessages(PROGRESS_CIRCLE);
        }
    }

    /**
     * Runs on the main looper so it can update the progress ring directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CIRCLE:
                    // When playback has stopped, no new message is posted, so the polling chain
                    // ends.
                    if (!playCommon.isMediaPlaying()) return;
                    int duration = playCommon.getMediaCurrentTime();
                    int total = playCommon.getMediaDurationTime();
                    // Progress is a whole percent: 3000 ms played of 12000 ms gives 25.
                    int progress = duration * 100 / total;
                    xcpHideAndSeePro.setProgress(progress);
                    // The next poll is posted 100 ms later, so the ring updates about ten times a
                    // second while audio plays.
                    mHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
                    break;
            }
        }
    };
}
