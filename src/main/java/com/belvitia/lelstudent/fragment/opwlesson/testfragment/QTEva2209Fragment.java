/*
 * Runs a matching exercise in which the student drags a line from a text label to a hotspot on a
 * picture, and each pairing is recorded as an answer. Setup builds the labels in two rows and
 * loads the picture with Glide. It scales the picture to fit, lays empty hotspot boxes over it,
 * and then measures every label and hotspot relative to rl2209Bg. An inner drawing view covering
 * that background turns touches into lines: a press must land on a label, and a release either
 * hits a hotspot or ends on open picture space. Each finished line updates resultList and rebuilds
 * the answer list on detail through GetMatchResult.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.DragDraw;
import com.belvitia.lelstudent.entity.lesson.HostPost;
import com.belvitia.lelstudent.entity.lesson.PartVo;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.entity.online.TvInfo;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class QTEva2209Fragment extends BasisQTFragment<QTDrag> {

    private Unbinder unbinder;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;
    @BindView(R.id.rl2209audio)
    RelativeLayout rl2209audio;
    @BindView(R.id.ll2209Top)
    LinearLayout ll2209Top;
    @BindView(R.id.ll2209Bottom)
    LinearLayout ll2209Bottom;
    @BindView(R.id.iv2209PicImg)
    ImageView iv2209PicImg;
    @BindView(R.id.rl2209PicBg)
    RelativeLayout rl2209PicBg;
    @BindView(R.id.rl2209Bg)
    RelativeLayout rl2209Bg;

    private ContrallLessonActivity context;
    private Question qt;
    /**
     * -1 when nothing is linked, 0 when at least one line ends outside every hotspot, 1 when every
     * line ends on a hotspot; GetMatchResult sets it.
     */
    private int subResult = -1;
    private PartVo partVo;
    private String audioUrl;//当前环节音频文档地址
    private List<TvInfo> textList;//文本列表
    private List<HostPost> textHostList;//文本热点信息列表
    private List<HostPost> imageHostList;//图片热点信息列表

    /**
     * A second index of -1 marks a line released inside the picture but on no hotspot. Pressing a
     * label removes entries with that text index, and hitting a hotspot removes entries with that
     * hotspot index, before the new pair is added.
     */
    private List<int[]> resultList; //结果列表 前者：文本  后者：图片
    /**
     * Each float[4] holds startX, startY, endX, endY in MyDrawView coordinates; onDraw redraws
     * every entry.
     */
    private List<float[]> list;//所有连线内容
    /**
     * Displayed pixel size of the scaled picture, set by initContentImg and used for the overlay
     * layout and the picture bounds.
     */
    private int imgWR;
    private int imgHR;
    /**
     * Applied to hotspot geometry, which is given in the bitmap's own pixels.
     */
    private double opt;//缩放比例
    /**
     * Replaced by a new int[4] on every press: [0] is the text index, [1] the hotspot index or -1,
     * [2] and [3] the line's end point. This same array object is appended to resultList.
     */
    private int[] dext;//记录并转化点的信息


    private MyDrawView mDrawView;
    /**
     * Line endpoints in MyDrawView coordinates; during a drag the end follows the finger, and
     * after a hit both points are snapped to label and hotspot anchors.
     */
    private float startX = 0, startY = 0, endX = 0, endY = 0;
    /**
     * True only after a press lands on a label; it gates move and up handling and the drawing of
     * the live line.
     */
    private boolean isDrawingStart = false;
    private boolean hasStarted = false;
    /**
     * Left, right, top, bottom of the scaled picture relative to rl2209Bg, filled by getLocations.
     */
    private float[] imgBgLocation;//图片背景RL的位置信息
    /**
     * Overlay sized to the scaled picture and centred in rl2209PicBg, so hotspot margins are
     * measured from the picture's top-left corner.
     */
    private RelativeLayout imgEquRl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ContrallLessonActivity. If the "FragmentData" argument is absent, qt
        // stays null and initData only shows an error.
        context = (ContrallLessonActivity) getActivity();
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qteva2209_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData runs after binding because it uses the bound views.
        initData();
        hasStarted = true;
        setListener();
        return view;
    }

    private void setListener() {
    }

    private void initData() {
        if (qt == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        partVo = qt.getPartVo();
        if (partVo == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        /*----------音频--------*/
        if (!TextUtils.isEmpty(qt.getAudioUrl())) {
            audioUrl = qt.getAudioUrl();
            // A play limit other than -1 switches the progress bar to mode 1; autoplay happens
            // only when the question flags its first audio.
            if (qt.getPlayLimit() != -1) {//播放次数
                rpb_audio.setMode(1);
            }
            rpb_audio.setVisibility(View.VISIBLE);
            if (qt.isFirstAudio()) {
                rpb_audio.playMedia(audioUrl, false);
            }
        }
        textHostList = partVo.getTextList();
        imageHostList = partVo.getHotspotList();
        // Both hotspot lists must exist and be equal in length; otherwise no draw view is added
        // and no touch handling happens.
        if (textHostList == null || imageHostList == null || imageHostList.size() != textHostList.size()) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        /*-----------文本内容及热点获取--------*/
        textList = new ArrayList<>();
        list = new ArrayList<>();
        resultList = new ArrayList<>();
        // The draw view sits in rl2209Bg, so its touch coordinates share the origin that
        // getLocations subtracts.
        mDrawView = new MyDrawView(context);
        rl2209Bg.addView(mDrawView);
        // Labels are created before the image loads because getLocations, called from the Glide
        // callback, reads textList.
        getTextList();//文本添加

        /*-------图片内容展示与热点生成----------*/
        setImageAndClick();

    }

    /*---------根据几何信息设置图片内容并生成热点-----------*/
    private void setImageAndClick() {
        // Without an image URL no hotspots are built and getLocations never runs, so imgBgLocation
        // stays unset.
        if (TextUtils.isEmpty(qt.getImageUrl())) {
            return;
        }
            // Loading is asynchronous; the overlay and hotspots are built in the callback, once
            // the bitmap's size is known.
            Glide.with(context).load(qt.getImageUrl())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource == null) {
                                ToastUtils.showShort(context, getString(R.string.msg_data_error));
                                return;
                            }
                            iv2209PicImg.setImageBitmap(resource);
                            opt = initContentImg(resource);//初始化图片内容和初始化比例
                            imgEquRl = new RelativeLayout(context);
                            RelativeLayout.LayoutParams _rlpm = new RelativeLayout.LayoutParams(imgWR, imgHR);
                            _rlpm.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            _rlpm.addRule(RelativeLayout.CENTER_VERTICAL);
                            imgEquRl.setLayoutParams(_rlpm);
                            rl2209PicBg.addView(imgEquRl);
                            for (int i = 0; i < imageHostList.size(); i++) {
                                HostPost post = imageHostList.get(i);
                                // Hotspot x and y are centres in bitmap pixels. For example, with
                                // opt 0.5, x=200 and width=80, the centre becomes 100 and the
                                // width 40, so the left margin is 80 and the box spans 80..120.
                                int x = (int) (opt * post.getX());
                                int w = (int) (opt * post.getWidth());
                                int y = (int) (opt * post.getY());
                                int h = (int) (opt * post.getHigh());
                                RelativeLayout childRl = new RelativeLayout(context);
                                RelativeLayout.LayoutParams rlpm = new RelativeLayout.LayoutParams(w, h);
                                rlpm.setMargins(x - (w / 2), y - (h / 2), 0, 0);
                                childRl.setLayoutParams(rlpm);
                                imgEquRl.addView(childRl);
                                // Stores left, right, top, bottom relative to imgEquRl.
                                // getLocations later shifts this array in place into rl2209Bg
                                // coordinates, so each stored array must be offset once.
                                post.setImgLocation(new Float[]{(float)(x - (w / 2)), (float)(x + (w / 2)), (float)(y - (h / 2)), (float)(y + (h / 2))});
                            }
                            // Measured after the next layout pass, once the overlay has its
                            // centred place.
                            imgEquRl.post(() -> getLocations());//获取所有位置信息
                        }
                    });
    }


    /*-------初始化图片内容-----------*/
    private double initContentImg(Bitmap bgBitmap) {
        // Fits the bitmap inside iv2209PicImg with the smaller of the two ratios. For example, a
        // 600x400 view and a 1200x600 bitmap give 0.5 and 0.667, so opt is 0.5 and the picture
        // shows at 600x300. An unmeasured view has size 0, which gives opt 0.
        int bitmapWidth = bgBitmap.getWidth();
        int bitmapHeight = bgBitmap.getHeight();
        int bgHeight = iv2209PicImg.getWidth();
        int bgWidth = iv2209PicImg.getHeight();
        double opt_w = bgHeight / (double) bitmapWidth;
        double opt_h = bgWidth / (double) bitmapHeight;
        double opt = Math.min(opt_w, opt_h);//获取最小动态缩放比
        imgWR = (int) (bitmapWidth * opt);
        imgHR = (int) (bitmapHeight * opt);
        return opt;
    }

    /*--------获取图片区域、图片热点及文本的位置-------*/
    private void getLocations() {
        int[] bgLocation = new int[2];
        // Every position below is a screen position minus this origin, which puts it in
        // rl2209Bg's, and so MyDrawView's, coordinates.
        rl2209Bg.getLocationOnScreen(bgLocation);
        if (imgEquRl == null) {
            return;
        }
        imgBgLocation = new float[4];
        int[] lctiom = new int[2];
        imgEquRl.getLocationOnScreen(lctiom);
        imgBgLocation[0] = lctiom[0] - bgLocation[0];//左
        imgBgLocation[1] = lctiom[0] + imgWR - bgLocation[0];//右
        imgBgLocation[2] = lctiom[1] - bgLocation[1];//上
        imgBgLocation[3] = lctiom[1] + imgHR - bgLocation[1];//下
        /*-------图片热点的几何数据获取---------*/
        for (int i = 0; i < imageHostList.size(); i++) {
            HostPost post = imageHostList.get(i);
            Float[] imgLocation = post.getImgLocation();
            if (imgLocation != null) {
                // Adds the overlay's offset inside rl2209Bg to the overlay-relative hotspot
                // bounds.
                imgLocation[0] = imgLocation[0] + lctiom[0] - bgLocation[0];
                imgLocation[1] = imgLocation[1] + lctiom[0] - bgLocation[0];
                imgLocation[2] = imgLocation[2] + lctiom[1] - bgLocation[1];
                imgLocation[3] = imgLocation[3] + lctiom[1] - bgLocation[1];
                post.setImgLocation(imgLocation);
            }
        }

        /*-----------文本的几何数据获取------------*/
        for (int i = 0; i < textList.size(); i++) {
            TvInfo tvInfo = textList.get(i);
            if (tvInfo != null) {
                int[] _location = new int[2];
                tvInfo.getTvContent().getLocationOnScreen(_location);
                int sizeW = tvInfo.getTvContent().getWidth();
                int sizeH = tvInfo.getTvContent().getHeight();
                float[] floats = new float[4];
                // Label bounds are stored as left, right, top, bottom in the same order used for
                // hotspots and the picture.
                floats[0] = _location[0] - bgLocation[0];
                floats[1] = _location[0] + sizeW - bgLocation[0];
                floats[2] = _location[1] - bgLocation[1];
                floats[3] = _location[1] + sizeH - bgLocation[1];
                tvInfo.setTextLocation(floats);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hasStarted) {
                // Replays the audio when the page becomes visible and stops it when hidden, but
                // only once hasStarted is true.
                if (TextUtils.isEmpty(audioUrl)) {
                    return;
                }
                rpb_audio.playMedia(audioUrl, false);
            }
        } else {
            if (hasStarted) {
                rpb_audio.stopAndReset();
            }
        }
    }

    // 判断开始位置
    public void isTrueStartLocation() {
        // Hit-tests the press against the label bounds. On a hit, the line anchor is the label's
        // horizontal centre at its top edge when isTop is true, or its bottom edge otherwise. For
        // example, bounds 40..140 by 300..330 give x 90 and y 300 or 330. Labels are unmeasured
        // until the picture has loaded and are skipped. With no hit, isDrawingStart stays false
        // from ACTION_DOWN, so the drag is ignored.
        dext = new int[4];
        for (int i = 0; i < textList.size(); i++) {
            //获取其中任意一个位置信息
            float[] _location = textList.get(i).getTextLocation();
            if (_location == null) {
                continue;
            }
            if (startX <= _location[1] && startX >= _location[0]) {
                if (startY <= _location[3] && startY >= _location[2]) {
                    //x,y都正确
                    float eTx = _location[0] + (_location[1] - _location[0]) / 2;//获取左右中间点
                    float eTy = textList.get(i).isTop() ? _location[2] : _location[3];//获取上下两点中较近的一个
                    // setStartData also drops any stored line touching this anchor, so relinking a
                    // label replaces its old line.
                    mDrawView.setStartData(eTx, eTy, true);
                    dext[0] = i;
                    //--------移除已有的选择内容-------
                    for (int j = 0; j < resultList.size(); j++) {
                        int[] ints = resultList.get(j);
                        if (ints[0] == dext[0]) {
                            resultList.remove(j);
                        }
                    }
                    return;
                }
            }
        }
    }


    public void isTrueEndLocation() {
        // A release outside the picture resets the points and adds no entry. Because the press
        // already removed the label's old line and result entry, this leaves that label unlinked,
        // and the answers are rebuilt without it.
        if (!(endX <= imgBgLocation[1] && endX >= imgBgLocation[0]) || !(endY >= imgBgLocation[2] && endY <= imgBgLocation[3])) {//检测是否在图片区域内
            mDrawView.setEndData(0, 0, false);
            GetMatchResult(0, 0);
            return;
        }
        boolean isTrueLocation = false;
        for (int i = 0; i < imageHostList.size(); i++) {
            //获取其中任意一个图片位置信息
            Float[] _location = imageHostList.get(i).getImgLocation();
            if (_location == null) {
                continue;
            }
            // The hotspot centre is the snap point for the line end.
            float eTx = _location[0] + (_location[1] - _location[0]) / 2;//获取左右中间点
            float eTy = _location[2] + (_location[3] - _location[2]) / 2;//获取上下中间点
            if (endX <= _location[1] && endX >= _location[0]) {
                if (endY <= _location[3] && endY >= _location[2]) {
                    //x,y都正确
                    mDrawView.setEndData(eTx, eTy, true);
                    dext[1] = i;
                    //--------移除已有的选择内容-------
                    for (int j = 0; j < resultList.size(); j++) {
                        int[] ints = resultList.get(j);
                        if (ints[1] == dext[1]) {
                            resultList.remove(j);
                        }
                    }
                    resultList.add(dext);
                    GetMatchResult(eTx, eTy);
                    mDrawView.invalidate();
                    isDrawingStart = false;
                    isTrueLocation = true;
                    break;
                }
            }
        }
        // Inside the picture but on no hotspot, the line is kept at the release point and recorded
        // with hotspot index -1.
        if (!isTrueLocation) {
            mDrawView.setEndData(endX, endY, true);
            dext[1] = -1;
            resultList.add(dext);
            GetMatchResult(endX, endY);
        }
    }

    //----------每次连线时需要计算所有题目答案信息------------
    private void GetMatchResult(float x, float y) {
        // Rebuilds the answer list of the single QTDrag from scratch, with one DragDraw per
        // resultList entry, each with the end point of its own line (the latest one is x and y).
        // For example, three entries with one -1 give count_result 3 and count_null 1, so
        // subResult becomes 0.
        ArrayList<DragDraw> answerList = detail.getQtList().get(0).getAnswerList();
        if (answerList.size() != 0) {
            answerList.clear();
        }
        dext[2] = (int) x;
        dext[3] = (int) y;
        int count_result = 0;
        int count_null = 0;
        for (int i = 0; i < resultList.size(); i++) {
            LogUtil.e("EVA2209", "连线:" + resultList.get(i)[0] + "  ---  " + resultList.get(i)[1]);
            count_result++;
            DragDraw dragResult = new DragDraw();
            int[] ints = resultList.get(i);
            dragResult.setX(ints[2]);
            dragResult.setY(ints[3]);
            LogUtil.e("EVA2209", "中心点:" + ints[2] + "  ---  " + ints[3]);
            HostPost hostPost = textHostList.get(ints[0]);
            dragResult.setOptionPid(hostPost.getPId());
            if (ints[1] == -1) {
                count_null++;
            } else {
                HostPost post = imageHostList.get(ints[1]);
                dragResult.setQuestionPid(post.getPId());
            }
            answerList.add(dragResult);
        }
        if (count_result > 0) {
            if (count_null > 0) {
                subResult = 0;
            } else {
                subResult = 1;
            }
        } else {
            subResult = -1;
        }
        detail.getQtList().get(0).setSubResult(subResult);
    }


    private void getTextList() {
        // Margins shrink as labels grow in number: up to 6 use dp_50, up to 10 use dp_35, up to 14
        // use dp_15, and more use dp_8.
        for (int i = 0; i < textHostList.size(); i++) {
            final HostPost post = textHostList.get(i);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setMaxWidth((int) (getResources().getDimension(R.dimen.dp_100)));
            textView.setPadding(0, (int) (getResources().getDimension(R.dimen.dp_3)), 0, (int) (getResources().getDimension(R.dimen.dp_3)));
            int margin = 0;
            if (textHostList.size() <= 6) {
                margin = (int) (getResources().getDimension(R.dimen.dp_50));
            } else if (textHostList.size() <= 10) {
                margin = (int) (getResources().getDimension(R.dimen.dp_35));
            } else if (textHostList.size() <= 14) {
                margin = (int) (getResources().getDimension(R.dimen.dp_15));
            } else {
                margin = (int) (getResources().getDimension(R.dimen.dp_8));
            }
            layoutParams.setMargins(margin, 0, margin, 0);

            textView.setLayoutParams(layoutParams);
            textView.setText(post.getText() + "");
            textView.setTextColor(Color.parseColor("#323232"));
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));

            TvInfo tvInfo = new TvInfo();
            tvInfo.setTvContent(textView);

            // The first (n+1)/2 labels go to the top row. For example, n=5 puts 3 on top and 2
            // below; bottom-row labels get isTop true so their lines start from the top edge.
            if (i < (textHostList.size() + 1) / 2) {
                ll2209Top.addView(textView);
                tvInfo.setTop(false);
            } else {
                ll2209Bottom.addView(textView);
                tvInfo.setTop(true);
            }

            textList.add(tvInfo);
        }
    }


    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void getParameter(Bundle bundle) {
    }

    /**
     * The layout is inflated directly in onCreateView instead.
     */
    @Override
    public int setLayoutId() {
        return 0;
    }


    @Override
    public void initQTDetail(ArrayList<QTDrag> qtList) {
        // Registers exactly one QTDrag carrying the question number; GetMatchResult writes all
        // answers into this entry at index 0.
        detail.setQuestionType(qt.getQuestionType());
        QTDrag drag = new QTDrag();
        drag.setQuestionNum(qt.getQuestionNum());
        qtList.add(drag);
    }


    @Override
    public void setFragment() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }


    /*----自定义绘图-------*/
    private class MyDrawView extends View {
        Paint paint = new Paint(Paint.DITHER_FLAG);

        public MyDrawView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#ff6f0e"));
            paint.setStrokeCap(Paint.Cap.SQUARE);//设置笔刷样式
            paint.setStrokeWidth(5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Committed lines are drawn first; the live line from start to finger is drawn only
            // while a drag that began on a label is active.
            for (int i = 0; i < list.size(); i++) {
                float[] f = list.get(i);
                canvas.drawLine(f[0], f[1], f[2], f[3], paint);
            }
            if (!isDrawingStart) {
                return;
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN always resets and hit-tests. MOVE and UP return false when the press
            // missed every label. Returning true from DOWN keeps the rest of the gesture coming to
            // this view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isDrawingStart) {
                        return false;
                    }
                    endX = event.getX();
                    endY = event.getY();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDrawingStart) {
                        return false;
                    }
                    isTrueEndLocation();
                    break;
                case MotionEvent.ACTION_DOWN:
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTrueStartLocation();
                    break;
            }
            return true;
        }

        /**
         * 设置开始坐标
         *
         * @param x
         * @param y
         * @param isDrawingStart
         */
        public void setStartData(float x, float y, boolean isDrawingStart) {
            startX = x;
            startY = y;
            for (int i = 0; i < list.size(); i++) {
                if ((list.get(i)[0] == startX && list.get(i)[1] == startY)
                        || (list.get(i)[2] == startX && list.get(i)[3] == startY)) {
                    list.remove(i);
                }
            }
            QTEva2209Fragment.this.isDrawingStart = isDrawingStart;
        }

        /**
         * 设置结束后绘制对应数据
         *
         * @param x              中心点X位置
         * @param y              中心点Y位置
         * @param isDrawingEnd   是否绘制结束绘制
         */
        public void setEndData(float x, float y, boolean isDrawingEnd) {
            if (isDrawingEnd) {
                endX = x;
                endY = y;
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i)[0] == endX && list.get(i)[1] == endY)
                            || (list.get(i)[2] == endX && list.get(i)[3] == endY)) {
                        list.remove(i);
                    }
                }
                float[] floats = new float[4];
                floats[0] = startX;
                floats[1] = startY;
                floats[2] = endX;
                floats[3] = endY;
                list.add(floats);
            } else {
                endY = 0;
                endX = 0;
                startX = 0;
                startY = 0;
                invalidate();
            }
        }
    }

}
