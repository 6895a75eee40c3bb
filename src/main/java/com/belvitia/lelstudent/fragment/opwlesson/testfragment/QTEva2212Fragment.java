/*
 * Runs one coloring question: it reads the question passed in the arguments, sets up optional
 * audio, lists the palette colors in a RecyclerView, then loads the question image with Glide and
 * lays clickable hotspot rectangles over it. Tapping a palette entry stores it in textPost, and
 * tapping a hotspot paints it with that color and rebuilds the answer list on the first entry of
 * detail. rlList and the hotspot list share indices, so the overlay views must be added in hotspot
 * order. initContentImg must run before the overlay is built because it sets imgWR and imgHR.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.DragDraw;
import com.belvitia.lelstudent.entity.lesson.HostPost;
import com.belvitia.lelstudent.entity.lesson.PartVo;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class QTEva2212Fragment extends BasisQTFragment<QTDrag> {

    private ContrallLessonActivity context;
    private Unbinder unbinder;

    private Question qt;

    @BindView(R.id.iv2212PicImg)
    ImageView iv2212PicImg;

    @BindView(R.id.rl2212PicBg)
    RelativeLayout rl2212PicBg;

    @BindView(R.id.rl2212PicScal)
    RelativeLayout rl2212PicScal;

    @BindView(R.id.rv2212PicList)
    RecyclerView rv2212PicList;

    private PartVo partVo;
    /**
     * Gates the audio replay and stop in setUserVisibleHint; set once the view has been built.
     */
    private boolean hasStarted = false;

    /* 缩放后图片的宽和高 */
    private int imgWR;
    /**
     * Together with imgWR, the fitted image size in pixels, set by initContentImg and used as the
     * size of the hotspot overlay.
     */
    private int imgHR;
    @BindView(R.id.rl2212audio)
    RelativeLayout rl2212audio;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;
    private String audioUrl;
    /**
     * Overlay views in the same order as partVo's hotspot list, so index i of each list refers to
     * the same hotspot.
     */
    private List<RelativeLayout> rlList;
    private ColorAdapter adapter;
    /**
     * The palette entry picked last; it stays null until a color is tapped, and while it is null
     * hotspot taps only show a toast.
     */
    private HostPost textPost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ((ContrallLessonActivity) getActivity());
        if (getArguments() != null) {
            // If the key is absent or the arguments are null, qt stays null and initData shows an
            // error instead of building the view.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qteva2212_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        hasStarted = true;
        setListener();
        return view;
    }

    private void initData() {
        if (qt == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        //获取题目详情
        partVo = qt.getPartVo();
        rlList = new ArrayList<>();
        //设置音频相关属性
        if (!TextUtils.isEmpty(qt.getAudioUrl())) {
            audioUrl = qt.getAudioUrl();
            //如果试题播放时间限制不为-1，就是限制时间
            if (qt.getPlayLimit() != -1) {
                rpb_audio.setMode(1);
            }
            rl2212audio.setVisibility(View.VISIBLE);
            if (qt.isFirstAudio()) {
                rpb_audio.playMedia(audioUrl, false);
            }

        }

        // This check comes after the audio setup, so audio still works when the part data is
        // missing.
        if (partVo == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        //设置颜色选择器
        if (partVo.getTextList() != null) {
            setAdapter(partVo.getTextList());
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
        }
        // Runs even when the palette list is null; the hotspots are still drawn, but they can't be
        // colored until a color is chosen. Posted, so that it runs after the page's first layout:
        // the hotspots are sized from the laid-out picture view.
        iv2212PicImg.post(this::setImageAndClick);

    }

    /*
     * 显示图片，为每个热点区域设置点击事件
     * */
    private void setImageAndClick() {
        if (TextUtils.isEmpty(qt.getImageUrl())) {
            return;
        }
        // Hotspot x and y are center points in the pixels of the original image, scaled below to
        // the fitted image.
        final List<HostPost> leftList = partVo.getHotspotList();
        if (leftList == null) {
            return;
        }
        Glide.with(context)
                .load(qt.getImageUrl())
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
                        iv2212PicImg.setImageBitmap(resource);
                        // Must run before the LayoutParams below, because it sets imgWR and imgHR.
                        double scale = initContentImg(resource);
                        final RelativeLayout rl_content = new RelativeLayout(context);
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(imgWR, imgHR);
                        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
                        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rl_content.setLayoutParams(lp2);
                        // The overlay is inserted at index 0 of the background layout, centered
                        // and sized to the fitted image, so hotspot offsets are measured from the
                        // image's top-left corner.
                        rl2212PicBg.addView(rl_content, 0);

                        for (int i = 0; i < leftList.size(); i++) {
                            final HostPost post = leftList.get(i);
                            int x1 = (int) (post.getX() * scale);
                            int width = (int) (post.getWidth() * scale);
                            int y1 = (int) (post.getY() * scale);
                            int high = (int) (post.getHigh() * scale);
                            final RelativeLayout rl = new RelativeLayout(context);
                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, high);
                            // Turns the center point into a top-left margin, e.g. x=200 and
                            // width=100 at scale 0.5 give x1=100 and width=50, so the left margin
                            // is 75.
                            lp1.setMargins(x1 - (width / 2), y1 - (high / 2), 0, 0);
                            rl.setLayoutParams(lp1);

                            rlList.add(rl);
                            rl_content.addView(rl);
                            // The listener compares view identity against rlList, so each tap
                            // knows which hotspot was hit.
                            rl.setOnClickListener(view -> setClickListener(rl, leftList));
                        }
                    }
                });
    }

    /*
     * 为点击的区域涂上所选颜色并记录答案：
     * 找到该区域，得分置1；否则得分置-1
     * */
    private void setClickListener(RelativeLayout rl, List<HostPost> leftList) {
        try {
            if (textPost == null) {
                ToastUtils.showShort(context, getString(R.string.colortolow));
                return;
            }
            // Counts the overlay views identical to the tapped one; after a normal tap it is 1.
            int isClick = 0;
            for (int i = 0; i < leftList.size(); i++) {
                RelativeLayout r1_temp = rlList.get(i);
                if (r1_temp == rl) {
                    r1_temp.setBackgroundColor(Color.parseColor(textPost.getText()));
                    isClick++;
                    // Stores the palette entry's PId on the hotspot, so tapping again with another
                    // color replaces the earlier choice.
                    leftList.get(i).setAnswerPid(textPost.getPId());
                }
            }
            if (isClick == 0) {
                // Index 0 is the single QTDrag that initQTDetail adds.
                detail.getQtList().get(0).setSubResult(-1);
            } else {
                detail.getQtList().get(0).setSubResult(1);
            }
            // The answer list is rebuilt from scratch on every tap from all hotspots that have an
            // answer, so it always matches the current coloring and never holds duplicates.
            ArrayList<DragDraw> answerList = detail.getQtList().get(0).getAnswerList();
            if (answerList.size() != 0) {
                answerList.clear();
            }
            for (int i = 0; i < leftList.size(); i++) {
                HostPost post = leftList.get(i);
                if (post == null || TextUtils.isEmpty(post.getAnswerPid())) {
                    continue;
                }
                DragDraw dragDraw = new DragDraw();
                dragDraw.setQuestionPid(post.getPId());
                dragDraw.setOptionPid(post.getAnswerPid());
                answerList.add(dragDraw);
            }
        } catch (Exception e) {
            ToastUtils.showShort(context, getString(R.string.colorerror));
        }
    }

    //动态调整宽高
    private double initContentImg(Bitmap resource) {
        int imgOW = resource.getWidth();
        int imgOH = resource.getHeight();
        int imgW = iv2212PicImg.getWidth();
        int imgH = iv2212PicImg.getHeight();
        double scalW = imgW * 1.0 / imgOW;
        double scalH = imgH * 1.0 / imgOH;
        double scal = scalW;
        if (scalW > scalH)
            scal = scalH;
        imgWR = (int) (scal * imgOW);
        imgHR = (int) (scal * imgOH);
        return scal;
    }

    @Override
    public void initQTDetail(ArrayList<QTDrag> qtList) {
        detail.setQuestionType(qt.getQuestionType());
        QTDrag qtDrag = new QTDrag();
        qtDrag.setQuestionNum(qt.getQuestionNum());
        qtList.add(qtDrag);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!hasStarted)
                return;
            if (TextUtils.isEmpty(audioUrl)) {
                return;
            }
            rpb_audio.playMedia(audioUrl, false);
        } else if (hasStarted) {
            rpb_audio.stopAndReset();
        }
    }

    @Override
    public int setLayoutId() {
        // Returns 0 because the layout is inflated directly in onCreateView.
        return 0;
    }

    @Override
    public void getParameter(Bundle bundle) {

    }

    @Override
    public void setFragment() {

    }

    @Override
    public void onClick(View item, int postion) {

    }

    /**
     * On the first call it creates and attaches the adapter; later calls, made from the item-click
     * handler, only pass the same list to setNewData so the selection sizes are redrawn.
     */
    private void setAdapter(List<HostPost> list) {
        if (adapter == null) {
            adapter = new ColorAdapter(R.layout.color_item, list);
            rv2212PicList.setLayoutManager(new LinearLayoutManager(context));
            rv2212PicList.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                textPost = list.get(position);
                // Clears every flag before setting the tapped one, so only one entry ever shows as
                // selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setClicked(false);
                }
                textPost.setClicked(true);
                setAdapter(list);
            });
        } else {
            adapter.setNewData(list);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    private void setListener() {

    }

    private class ColorAdapter extends BaseQuickAdapter<HostPost, BaseViewHolder> {

        public ColorAdapter(int layoutResId, @Nullable List<HostPost> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HostPost post) {
            if (post == null) {
                return;
            }
            //获取颜色view
            TextView tvColorItemClick = helper.getView(R.id.tvColorItemClick);
            GradientDrawable drawable = (GradientDrawable) tvColorItemClick.getBackground();
            drawable.setColor(Color.parseColor(post.getText()));
            tvColorItemClick.setBackground(drawable);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) tvColorItemClick.getLayoutParams();
            //如果被选择，就要变大
            if (post.isClicked()) {
                params.width = (int) getResources().getDimension(R.dimen.dp_35);
                params.height = (int) getResources().getDimension(R.dimen.dp_35);
            } else {
                params.width = (int) getResources().getDimension(R.dimen.dp_30);
                params.height = (int) getResources().getDimension(R.dimen.dp_30);
            }
            tvColorItemClick.setLayoutParams(params);
        }
    }
}
