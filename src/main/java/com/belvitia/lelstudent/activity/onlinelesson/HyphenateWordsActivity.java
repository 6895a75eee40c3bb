/*
 * Runs a word-search spelling game. For each set, a grid of letters is fetched, the player drags
 * along a row or column, and the spelled string is checked against the set's target words.
 * GetModuleTypeChildNewInfo loads all sets, and its onSuccess resets to set 0 and calls initData,
 * which flattens the grid into words and copies the targets into lsWordOuts. DrawView passes
 * touches to isTureStartLocation, setMachData and isTureEndLocation, which share the start and end
 * coordinates, starLocation and showChoiceWords. Found words are removed and drawn as lasting
 * lines; once a set is empty, dismissing the answer panel advances indexHy or, after the last set,
 * shows the timed summary.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.adapter.online.HyLSWordsAdapter;
import com.belvitia.lelstudent.adapter.online.HyWordsAdapter;
import com.belvitia.lelstudent.adapter.online.HyWordsAnserAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.LSWordOut;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.entity.online.WordsOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.view.dialog.HyphenateWordsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词拼写
 */
public class HyphenateWordsActivity extends BaseActivity {

    @BindView(R.id.ivHyphenateWordBack)
    ImageView ivHyphenateWordBack;
    @BindView(R.id.tvHyphenateWordTitle)
    TextView tvHyphenateWordTitle;
    @BindView(R.id.tvHWNumber)
    TextView tvHWNumber;
    @BindView(R.id.tvHWordsChoiced)
    TextView tvHWordsChoiced;
    @BindView(R.id.rvHWords)
    RecyclerView rvHWords;
    @BindView(R.id.rvHWordsOsList)
    RecyclerView rvHWordsOsList;
    @BindView(R.id.tvHWordsOsShowAnser)
    TextView tvHWordsOsShowAnser;
    @BindView(R.id.ivHWordsOsShowAnImg)
    ImageView ivHWordsOsShowAnImg;
    @BindView(R.id.rlHWordsOsShowAnswer)
    RelativeLayout rlHWordsOsShowAnswer;
    @BindView(R.id.llDrwaLinBg)
    RelativeLayout llDrwaLinBg;
    @BindView(R.id.cmtTime)
    Chronometer cmtTime;
    @BindView(R.id.tvHWLSShowAnswerTotalTime)
    TextView tvHWLSShowAnswerTotalTime;
    @BindView(R.id.rvHWLSShowAnswerAll)
    RecyclerView rvHWLSShowAnswerAll;
    @BindView(R.id.tvHWLSShowPlayAgain)
    TextView tvHWLSShowPlayAgain;
    @BindView(R.id.tvHWLSQuit)
    TextView tvHWLSQuit;
    @BindView(R.id.rlHWLSShowAnswerAll)
    RelativeLayout rlHWLSShowAnswerAll;
    @BindView(R.id.tvHWordsOsShowAnswerbg)
    TextView tvHWordsOsShowAnswerbg;
    @BindView(R.id.tvHWLSShowAnswerAllBg)
    TextView tvHWLSShowAnswerAllBg;
    @BindView(R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;
    @BindView(R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;
    @BindView(R.id.iv_hint)
    ImageView iv_hint;


    /**
     * Read from the "moduleCode" intent extra; it supplies the module code, book, title and
     * status, and receives the fetched sets.
     */
    private QueryTemplateOut queryTemplateOut;//详情页模块
    private DrawView drawView;
    /**
     * Saved lines, each {startX, startY, endX, endY} in DrawView coordinates; onDraw repaints all
     * of them and initData clears them for each new set.
     */
    private List<float[]> list;

    private List< TemplateOutList > outList;//记录每一套数据拟每一套中每个字(词)拼写实体集
    private TemplateOutList out;
    /**
     * Position of the current set in outList; tvHWNumber shows it one-based, e.g. "2/5" for index
     * 1 of five sets.
     */
    private int indexHy;
    /**
     * Grid cells flattened row by row, so cell (row, col) sits at row*num + col; each keeps its
     * {row, col} and, once measured, its bounds.
     */
    private List< WordsOut > words;
    /**
     * Copy of the current set's target words; found words are removed from it, leaving the set's
     * own list whole for the final summary.
     */
    private List< LSWordOut > lsWordOuts;
    private HyWordsAdapter wordsAdapter;
    private HyLSWordsAdapter lsWordsAdapter;//拼词单词显示适配器，选中一个就会删除一个
    private HyWordsAnserAdapter anserAdapter;//最后的答案显示
    /**
     * Also serves as the grid's span count and as the row stride in setMachData's index math.
     */
    private int num = 0;//记录单词显示的列数（单词拼写中每一行的单词数是一样的）
    private float startX = 0, startY = 0, endX = 0, endY = 0;//画线坐标-xy
    /**
     * Centre of the last cell the drag snapped to; setEndData uses it as the saved line's end.
     */
    private float endXEdit, endYEdit;//画线坐标-xy
    /**
     * Set only when ACTION_DOWN lands on a cell; while false, move and up events are ignored and
     * no live line is drawn.
     */
    private boolean isDrawingStart = false;//判断是否开始画线了
    private boolean isFirstGetXY;//避免重复获取位置
    /**
     * {row, col} of the cell where the current drag began.
     */
    private int[] starLocation;//开始单词的位置
    private String showChoiceWords;//记录选择的字母
    private boolean isCompare ;//比较是开始的还是结束的是否一致，一致才可以继续，这是为了让用户查看正确词

    private AudioPlayCommon playCommon;//播放音频管理类
    private AudioPlayBackground playBackground;
    private MyBook book;
    private lelCommonRequest commonRequest;
    private Typeface typeface;

    private Context context;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyphenate_words);
        // Binding must come before initView and setListener, which both use the bound views.
        ButterKnife.bind(this);
        context = this;
        initView();
        setListener();
        BgAudioKt.addRandomBgAudio(this);
    }

    private void setListener() {
        ivHyphenateWordBack.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });
        // Tapping the answer overlay always hides it; only when isCompare marks the set as
        // finished does it also move to the next set or, on the last one, show every set's words
        // with the total time and play the completion sound.
        tvHWordsOsShowAnswerbg.setOnClickListener(v -> {
            if (isCompare){
                if (indexHy == outList.size() - 1) {
                    StringTUtils.setGameResult(cmtTime,tvHWLSShowAnswerTotalTime);
                    setAnserAdapter();
                    tvHWLSShowAnswerAllBg.setVisibility(View.VISIBLE);
                    rlHWLSShowAnswerAll.setVisibility(View.VISIBLE);
                    playBackground.PlayAudio("gamecomplete.mp3",true);
                } else {
                    indexHy++;
                    initData();
                }
                // Cleared so a later tap on the overlay does not advance again.
                isCompare = false;
            }
            rlHWordsOsShowAnswer.setVisibility(View.GONE);
            tvHWordsOsShowAnswerbg.setVisibility(View.GONE);
        });
        // Play again re-fetches the sets; onSuccess hides the results panel and restarts from set
        // 0.
        tvHWLSShowPlayAgain.setOnClickListener(v -> {
            GetModuleTypeChildNewInfo();
        });
        tvHWLSQuit.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });
        // The chronometer starts only when the intro star animation reaches its end, so the intro
        // is not counted in the game time.
        lottieGameStarCommon.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                lottieGameStarCommon.cancelAnimation();
                llGameStarCommon.setVisibility(View.GONE);
                //启动计时器开始计时
                cmtTime.setBase(SystemClock.elapsedRealtime());
                cmtTime.start();
            }
        });
        iv_hint.setOnClickListener(v -> {
            HyphenateWordsDialog dialog = new HyphenateWordsDialog(mActivity);
            dialog.show();
        });

    }

    private void initView() {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AvantGardeLT-Demi.ttf");
        tvHWordsChoiced.setTypeface(typeface);

        // Created once; initData re-adds this same view to llDrwaLinBg for every set.
        drawView = new DrawView(context);
        llGameStarCommon.setVisibility(View.GONE);
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // Without the intent extra or its book this returns early, so no request is sent and the
        // lists and audio players are not created.
        if (queryTemplateOut == null)return;
        book = queryTemplateOut.getBook();
        if (queryTemplateOut.getBook() == null) return;
        commonRequest = lelCommonRequest.getInstance();
        tvHyphenateWordTitle.setText(queryTemplateOut.getQueryTempTitle());
        GetModuleTypeChildNewInfo();
        list = new ArrayList<>();
        lsWordOuts = new ArrayList<>();
        playCommon = new AudioPlayCommon(context);
        playBackground = new AudioPlayBackground(context);
        words = new ArrayList<>();
    }

    private void initData() {
        // Rebuilds the round for outList[indexHy]: flattens the grid, refreshes both adapters,
        // clears the choice text and drawn lines, and updates the counter.
        out = outList.get(indexHy);
        List< List<String > > wordArr = out.getWordArr();
        List< LSWordOut > wordOutList = out.getApiLessonSlidingWordOutList();
        if (lsWordOuts.size() != 0) lsWordOuts.clear();
        // Copied rather than shared, so removing found words leaves out's own list intact.
        lsWordOuts.addAll(wordOutList);
        if (lsWordOuts == null)return;

        if (words.size() !=0) words.clear();
        // Makes getWordsLocation measure the new grid on the next touch.
        isFirstGetXY = true ;
        for (int i = 0; i < wordArr.size(); i++) {
            List<String> strings = wordArr.get(i);
            for (int j = 0; j < strings.size(); j++) {
                WordsOut wordsOut = new WordsOut();
                int[] a = {i,j};
                wordsOut.setWordsList(a);
                wordsOut.setWords(strings.get(j));
                words.add(wordsOut);
            }
            // num ends as the size of the last row; the index math assumes every row has that
            // size.
            num = strings.size();
        }

        setWordsAdapter();
        setLsWordAdapter();
        tvHWordsChoiced.setText("");
        // Lines and coordinates from the previous set are dropped before the new grid is shown.
        if (list.size() != 0){
            list.clear();
            endY = endX =startY = startX = 0;
            drawView.invalidate();
        }
        // Removing first keeps DrawView from being added to the container twice.
        llDrwaLinBg.removeAllViews();
        llDrwaLinBg.addView(drawView);
        tvHWNumber.setText((indexHy+1)+"/"+ outList.size());
    }

    private void setWordsAdapter() {
        // A later set keeps the layout manager but takes its own row length as the span count.
        if (wordsAdapter == null) {
            wordsAdapter = new HyWordsAdapter(R.layout.hywords_item, words, typeface);
            GridLayoutManager manager = new GridLayoutManager(context, num);
            rvHWords.setLayoutManager(manager);
            rvHWords.setAdapter(wordsAdapter);
        } else {
            ((GridLayoutManager) rvHWords.getLayoutManager()).setSpanCount(num);
            wordsAdapter.setNewData(words);
        }
    }

    private void setLsWordAdapter() {
        if (lsWordsAdapter == null) {
            lsWordsAdapter
                    = new HyLSWordsAdapter(R.layout.lshywords_item, lsWordOuts,context,typeface);
            rvHWordsOsList.setLayoutManager(new LinearLayoutManager(context));
            rvHWordsOsList.setAdapter(lsWordsAdapter);
        } else {
            lsWordsAdapter.setNewData(lsWordOuts);
        }
        // Tapping a target word plays its audio; the listener is set again on every call.
        lsWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            LSWordOut lsWordOut = lsWordOuts.get(position);
            if (lsWordOut == null) return;
            playCommon.PlayMedia(lsWordOut.getAudioUrl(),false);
        });
    }
    /**
     * Called on ACTION_DOWN: finds the cell containing (startX, startY) using its bounds {left,
     * right, top, bottom}. It snaps the line start to that cell's centre through setStartData,
     * which sets isDrawingStart, and records the cell's text and {row, col}. If no cell is hit,
     * isDrawingStart stays false and the drag is ignored.
     */
    private void isTureStartLocation(){
        getWordsLocation();
        for (int i = 0; i < words.size(); i++) {
            float[] wordsLocation = words.get(i).getWordsLocation();
            // Example: bounds {40, 100, 0, 60} contain a touch at (70, 30), and the start becomes
            // the centre (70, 30).
            if (startX <= wordsLocation[1] && startX >= wordsLocation[0] &&
                    startY <= wordsLocation[3] && startY >= wordsLocation[2]) {
                // 以单词中心作为画线起点
                float bX = wordsLocation[0] + (wordsLocation[1] - wordsLocation[0]) / 2;
                float bY = wordsLocation[2] + (wordsLocation[3] - wordsLocation[2]) / 2;
                showChoiceWords = words.get(i).getWords();
                tvHWordsChoiced.setText(showChoiceWords);
                drawView.setStartData(bX,bY);
                starLocation = words.get(i).getWordsList();
            }
        }
    }

    /**
     * Called on ACTION_UP: compares the spelled string with each target's first title. The first
     * match is removed through the adapter, its line is kept via setEndData(true), its audio
     * plays, and the answer panel shows its image and title. The emptiness check relies on the
     * adapter removing from lsWordOuts itself, since both were given the same list.
     */
    private void isTureEndLocation(){
        for (int i = 0; i < lsWordOuts.size(); i++) {
            LSWordOut lsWordOut = lsWordOuts.get(i);
            LogUtil.e("Hyph","FirstTitle:"+lsWordOut.getFirstTitle()+"----- showChoiceWords:"+showChoiceWords);
            if (lsWordOut.getFirstTitle().equals(showChoiceWords)) {//点选的正确则往后走
                if (lsWordsAdapter == null) return;
                lsWordsAdapter.remove(i);
                drawView.setEndData(true);
                playCommon.PlayMedia(lsWordOut.getAudioUrl(),false);
                if (lsWordOuts.size() == 0) {
                    //当listdata为0时表示该词或句已经学习完毕了,当lsWordOut数据为0时，动态添加的数据后的结果也是0
                    isCompare = true;
                }
                // lsWordOut was read before the removal, so its image and title are still at hand.
                Glide.with(context).load(lsWordOut.getImgFirstUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.hydy_zhanweitu)
                        .into(ivHWordsOsShowAnImg);
                tvHWordsOsShowAnser.setText(lsWordOut.getFirstTitle());
                rlHWordsOsShowAnswer.setVisibility(View.VISIBLE);
                tvHWordsOsShowAnswerbg.setVisibility(View.VISIBLE);
                return;
            }
        }
        // No match: the choice is cleared, the live line resets to 0, 0 and the drag ends without
        // a saved line.
        tvHWordsChoiced.setText("");
        drawView.setEndData(false);
        isDrawingStart = false;
    }

    private void setAnserAdapter() {
        // Builds the end-of-game summary from every set's full target list, three per row; status
        // 2 first reports reading information.
        if (queryTemplateOut.getStaus() == 2){
            StringTUtils.ReportReadInformation(queryTemplateOut,context);
        }

        List<LSWordOut> list = new ArrayList<>();
        for (int i = 0; i < outList.size(); i++) {
            TemplateOutList templateOutList = outList.get(i);
            list.addAll(templateOutList.getApiLessonSlidingWordOutList());
        }
        if (anserAdapter == null) {
            anserAdapter = new HyWordsAnserAdapter(R.layout.hywordsanser_item,list,context);
            rvHWLSShowAnswerAll.setLayoutManager(new GridLayoutManager(context, 3));
            rvHWLSShowAnswerAll.setAdapter(anserAdapter);
        } else {
            anserAdapter.setNewData(list);
        }
    }

    /**
     * 获取单词的坐标位置，保存到每个单词实体中，注意数组中每项的坐标信息
     **/
    private void getWordsLocation() {
        // Measures once per set. Each cell's window position minus rvHWords's gives {left, right,
        // top, bottom} relative to the grid's top-left, which is the frame the touch coordinates
        // are compared in. Example: grid at (20, 300) with a 60x60 cell at (140, 360) gives {120,
        // 180, 60, 120}.
        if (isFirstGetXY) {
            isFirstGetXY = false;
            int[] rvL = new int[2];
            rvHWords.getLocationInWindow(rvL);
            if (wordsAdapter == null)return;
            for (int i = 0; i < words.size(); i++) {
                TextView itemTv = (TextView) wordsAdapter.getViewByPosition(rvHWords, i, R.id.tvHYWordsItem);
                int[] itemL = new int[2];
                itemTv.getLocationInWindow(itemL);
                int w = itemTv.getWidth();
                int h = itemTv.getHeight();
                float[] a = {itemL[0] - rvL[0], itemL[0] + w - rvL[0], itemL[1] - rvL[1],
                        itemL[1] + h - rvL[1]};
                words.get(i).setWordsLocation(a);
            }
            LogUtil.e("HyphenateWordsActivity_TAG", "RV位置：" + rvL[0] + "++++" + rvL[1]);
            LogUtil.e("HyphenateWordsActivity_TAG", "点击位置：" + startX + "++++" + startY);
        }
    }
    /**
     * 获取该模块数据，公用接口
     */
    private void GetModuleTypeChildNewInfo() {
        // Puts the module code and book id inside the token-bearing outer parameters and posts
        // them to GET_QUERYEXER; onRequsetResultUI dismisses the loading indicator.
        try {
            JSONObject outparameters = StringTUtils.OuterParametersToken(context);
            // 创建内层参数对象
            JSONObject data = new JSONObject();
            data.put("moduleCode", queryTemplateOut.getModuleCode());
            data.put("bookId", book.getBookId());
            outparameters.put("data", data);
            showLoading();
            commonRequest.upLoadData(outparameters.toString(), lelConsts.GET_QUERYEXER, "", new lelCommonRequestCallback<List<TemplateOutList>>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<TemplateOutList> list) throws JSONException {
                    // A null result only shows a toast and an empty list returns silently; in both
                    // cases the current round is left unchanged.
                    if (list == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
                        return;
                    }
                    queryTemplateOut.setList(list);
                    outList = list;
                    if (outList == null || outList.size() == 0) return;

                    // The intro dialog is skipped when the do-not-show flag is set; otherwise the
                    // star animation, and so the timer, waits until the dialog is dismissed.
                    if (MyApplication.instance.getPHyphenateWordsDoNotShowAgain()){
                        lottieGameStarCommon.playAnimation();
                        llGameStarCommon.setVisibility(View.VISIBLE);
                    }else {
                        HyphenateWordsDialog dialog = new HyphenateWordsDialog(mActivity);
                        dialog.setOnDismissListener(dialog1 -> {
                            lottieGameStarCommon.playAnimation();
                            llGameStarCommon.setVisibility(View.VISIBLE);
                        });
                        dialog.show();
                    }
                    rlHWLSShowAnswerAll.setVisibility(View.GONE);
                    tvHWLSShowAnswerAllBg.setVisibility(View.GONE);
                    // Every successful load restarts at the first set.
                    indexHy = 0;
                    initData();
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context,error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**画线类*/
    private class DrawView extends View {
        /**
         * Overlay that receives the touches and paints every saved line plus the live one in its
         * own coordinates.
         */
        private Paint paint;
        public DrawView(Context context) {
            super(context);
            initDataDraw();
        }
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Saved lines are painted first and stay on screen for the whole set.
            for (int i = 0; i < list.size(); i++) {
                float[] eAs = list.get(i);
                canvas.drawLine(eAs[0],eAs[1],eAs[2],eAs[3],paint);
                LogUtil.e("HyphenateWordsActivity_TAG","记录的位置："+eAs[0]+"++++"+eAs[1]
                        +"++++"+ eAs[2]+"++++"+eAs[3]);
            }

            // The live line is drawn only between a drag that started on a cell and its release.
            if (!isDrawingStart) return;
            canvas.drawLine(startX, startY, endX, endY, paint);

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN picks the start cell, MOVE snaps the end and rebuilds the choice, and UP checks
            // it; returning false while no drag is active leaves the event unconsumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTureStartLocation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isDrawingStart) return false;
                    endX = event.getX();
                    endY = event.getY();
                    setMachData();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDrawingStart) return false;
                    isTureEndLocation();
                    break;
            }
            return true;
        }

        /**
         * 数据的初始化
         */
        private void initDataDraw(){
            paint = new Paint(Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.parseColor("#4d97d054"));
            // Round caps and a wide stroke make each line a rounded band over the cells it
            // crosses.
            paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_20));
        }
        /**
         * 准备画线数据
         *
         * @param x
         * @param y
         */
        public void setStartData(float x, float y) {
            // The centre of the start cell, not the raw touch point, becomes the line's start.
            startX = x;
            startY = y;
            endXEdit = x;
            endYEdit = y;
            isDrawingStart = true;
        }

        /**
         * On a match the saved end is the last snapped centre (endXEdit, endYEdit), not the raw
         * finger point; otherwise all coordinates reset to 0 so no live line remains.
         */
        public void setEndData(boolean isTure) {
            if (isTure){
                endX = endXEdit;
                endY = endYEdit;
                float[] a = new float[]{startX, startY, endX, endY};
                list.add(a);
            }else {
                endY = endX = startX = startY = 0;
            }
            invalidate();
        }
    }
    /**
     * Called on ACTION_MOVE: finds the cell under (endX, endY). If that cell shares a row or
     * column with starLocation, it snaps the end to the cell's centre and rebuilds showChoiceWords
     * by walking from the start cell to it. If not, the choice is emptied and the line shrinks to
     * the start point; a finger outside every cell changes nothing.
     */
    private void setMachData(){
        for (int i = 0; i < words.size(); i++) {
            float[] wordsLocation = words.get(i).getWordsLocation();
            if (endX <= wordsLocation[1] && endX >= wordsLocation[0] &&
                    endY <= wordsLocation[3] && endY >= wordsLocation[2]) {
                int[] endLocation = words.get(i).getWordsList();
                int a = starLocation[0] - endLocation[0];
                int b = starLocation[1] - endLocation[1];
                // a is the row difference and b the column difference; one of them must be 0 for a
                // straight row or column.
                if (a == 0 || b == 0){
                    float bX = wordsLocation[0] + (wordsLocation[1] - wordsLocation[0]) / 2;
                    float bY = wordsLocation[2] + (wordsLocation[3] - wordsLocation[2]) / 2;
                    if (endXEdit == bX && endYEdit == bY){//避免坐标重复获取，在下面导致画线断裂;
                        return; //用于完全得切换坐标
                    }
                    showChoiceWords = "";
                    endX = bX; endY = bY;
                    WordsOut wordsOut = null;
                    // Vertical walk: with num 5, start {1,2} and end {3,2}, a is -2 and j = 0..2
                    // reads indices 7, 12, 17 from top to bottom; a positive a walks upward
                    // instead.
                    if (a != 0) {//垂直
                        for (int j = 0; j < Math.abs(a) + 1; j++) {
                            if (a < 0){
                                wordsOut = words.get((starLocation[0]+j)*num + starLocation[1]);
                                LogUtil.e("HyphenateWordsActivity——TAG","向下滑："+"前-"+j*num+"后-"+starLocation[1]);
                            }else {
                                wordsOut = words.get((starLocation[0]-j)*num + starLocation[1]);
                            }
                            showChoiceWords = showChoiceWords + wordsOut.getWords();
                        }
                    }
                    // Horizontal walk: with num 5, start {0,4} and end {0,1}, b is 3 and indices
                    // 4, 3, 2, 1 are read, so a right-to-left drag spells the letters in that
                    // order.
                    if (b != 0){//水平
                        for (int j = 0; j < Math.abs(b) + 1; j++) {
                            if (b < 0){
                                wordsOut = words.get(starLocation[0]*num + starLocation[1]+j);
                            }else {
                                wordsOut = words.get(starLocation[0]*num + starLocation[1]-j);
                            }
                            showChoiceWords = showChoiceWords + wordsOut.getWords();
                        }
                    }
                    // Remembered so further moves within this cell return early and setEndData can
                    // save this end.
                    endXEdit = endX;
                    endYEdit = endY;
                    // Start and end in the same cell skip both loops, so this returns before
                    // redrawing, with showChoiceWords empty.
                    if (wordsOut == null)return;
                    tvHWordsChoiced.setText(showChoiceWords);
                }else {
                    // Diagonal: no word is chosen and the live line collapses to the start point.
                    showChoiceWords = "";
                    endX = startX;
                    endY = startY;
                    // Forgotten, so moving back to the last chosen cell chooses it again.
                    endXEdit = endYEdit = Float.NaN;
                }
                drawView.invalidate();
                return;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Releases audio and stops the timer, as the back icon and quit button also do.
        super.onBackPressed();
        onDestroyUI();
    }

    private void onDestroyUI(){
        // Shared teardown for the back icon, the quit button and onBackPressed: releases the word
        // and background players and stops the chronometer.
        if (playCommon != null) playCommon.DestroyUtils();
        if (playBackground != null) playBackground.DeleteMediaPlayer();
        cmtTime.stop();
    }
}
