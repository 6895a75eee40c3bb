/*
 * Shows the function page for one book: a themed, side-scrolling background with optional Lottie
 * animations, falling decorations or a first-run guide video, plus a horizontal list of unit
 * modules and an optional advert card. The book data arrives as a serialized NewBookFun in the
 * launching Intent. onCreate fills the screen from that data, tells the server this is the latest
 * book read, wires the listeners and then asks for camera, audio and storage permissions. When the
 * content view scrolls, the background and grass layers scroll in proportion to it, using the
 * widths measured in initScreen. Later, EventBus messages can refresh the list after login or
 * close the page, and onDestroy releases the downloads, decorations, projection and guide video.
 */
package com.belvitia.lelstudent.activity.book;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.adapter.book.NewBookFunAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.book.OrderId;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.belvitia.lelstudent.event.ClosePetYlEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.EvenBusMsg;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.fallinganimal.SnowView;
import com.belvitia.lelstudent.utils.fallinganimal.TreeView;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BookFunNewActivity extends BaseActivity{
    @BindView(R.id.ivNewBookFunBg)
    ImageView ivNewBookFunBg;
    @BindView(R.id.ivNewBookFunBgImg)
    ImageView ivNewBookFunBgImg;
    @BindView(R.id.ivNewBookFunLog)
    ImageView ivNewBookFunLog;
    @BindView(R.id.tvNewBookFunName)
    TextView tvNewBookFunName;
    @BindView(R.id.rvNewBookFunList)
    RecyclerView rvNewBookFunList;
    @BindView(R.id.tvNewBookFunClick)
    TextView tvNewBookFunClick;
    @BindView(R.id.rlBookFunNewAdvert)
    RelativeLayout rlBookFunNewAdvert;
    @BindView(R.id.tvBookFunNewAdvTitle)
    TextView tvBookFunNewAdvTitle;
    @BindView(R.id.ivBookFunNewAdvBg)
    ImageView ivBookFunNewAdvBg;
    @BindView(R.id.rlBookFunNewVideoBg)
    RelativeLayout rlBookFunNewVideoBg;
    @BindView(R.id.plvBookFunNewVideo)
    VideoView plvBookFunNewVideo;
    @BindView(R.id.ivBookFunNewVideoClose)
    ImageView ivBookFunNewVideoClose;
    @BindView(R.id.vvNewBookFunGuid)
    VideoView vvNewBookFunGuid;
    @BindView(R.id.tvBookFunNewKuang)
    TextView tvBookFunNewKuang;
    @BindView(R.id.tvBookFunNewAdvBuy)
    TextView tvBookFunNewAdvBuy;
    @BindView(R.id.ivOpwBookGuidYun1)
    ImageView ivOpwBookGuidYun1;
    @BindView(R.id.ivOpwBookGuidYun2)
    ImageView ivOpwBookGuidYun2;
    @BindView(R.id.ivNewBookFunEarth)
    ImageView ivNewBookFunEarth;
    @BindView(R.id.ivNewBookFunHelp)
    ImageView ivNewBookFunHelp;
    @BindView(R.id.NewBookFunSvBg)
    HorizontalScrollView NewBookFunSvBg;
    @BindView(R.id.NewBookFunContent)
    ObservableScrollView NewBookFunContent;
    @BindView(R.id.NewBookFunGrassSvBg)
    HorizontalScrollView NewBookFunGrassSvBg;
    @BindView(R.id.ivNewBookFunGrassBg)
    ImageView ivNewBookFunGrassBg;
    @BindView(R.id.rlShowFaillingAn)
    RelativeLayout rlShowFaillingAn;

    //=======动画================
    @BindView(R.id.lottieNewBookFunHulk)
    LottieAnimationView lottieNewBookFunHulk;
    @BindView(R.id.lottieNewBookFunairplane)
    LottieAnimationView lottieNewBookFunairplane;
    @BindView(R.id.lottieNewBookFuncoaster)
    LottieAnimationView lottieNewBookFuncoaster;
    @BindView(R.id.lottieNewBookFunDubble)
    LottieAnimationView lottieNewBookFunDubble;
    @BindView(R.id.lottieNewBookFunLamp)
    LottieAnimationView lottieNewBookFunLamp;
    @BindView(R.id.lottieNewBookFunWindmill)
    LottieAnimationView lottieNewBookFunWindmill;
    @BindView(R.id.lottieNewBookFunDandelion)
    LottieAnimationView lottieNewBookFunDandelion;
    @BindView(R.id.lottieNewBookFunseagulls)
    LottieAnimationView lottieNewBookFunseagulls;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvBookFunLevAdvVideo)
    TextView tvBookFunLevAdvVideo;
    @BindView(R.id.ivNewBookProjectionSBtn)
    ImageView ivNewBookProjectionSBtn;
    @BindView(R.id.ivNewBookFunBack)
    ImageView ivNewBookFunBack;

    /**
     * Created on the first setAdapter call; later calls only swap its data.
     */
    private NewBookFunAdapter funAdapter;
    /**
     * Set once the projection screen has been opened, so onDestroy knows to stop playback and
     * unbind the projection SDK.
     */
    private boolean isShowTv;
    /**
     * Book payload from the Intent, replaced by a fresh copy when a login message triggers a
     * reload.
     */
    private NewBookFun fun;
    /**
     * Request envelope for the latest-book call; stays null if the token is empty or building the
     * JSON fails.
     */
    private JSONObject object;
    /**
     * The activity itself, kept for listeners and callbacks that need a Context.
     */
    private BookFunNewActivity context;
    private lelCommonRequest commonRequest;
    private MyBook book;
    private String bookName;
    /**
     * Screen size in pixels, filled in by initScreen; both stay 0 for themes 5 and 6, which return
     * before initScreen is called.
     */
    private int width, heigth;
    /**
     * Holds only the most recently started Lottie view, so onStop and onResume pause and resume
     * just that one animation.
     */
    private LottieAnimationView lottieView;
    /**
     * Theme code from the book; it picks the background and decorations and decides whether the
     * grass layer scrolls.
     */
    private int themeType;
    private String videoUrl;
    /**
     * Created once in setVideoInfo and used only when the advert has a video URL, the same
     * condition that guards its use.
     */
    private HttpProxyCacheServer cacheServer;
    private String unitId;
    /**
     * Request code for the app-settings screen; onActivityResult uses it to ask for permissions
     * again.
     */
    private static final int SETTING_CODE = 0x01;
    /**
     * Redirect type for the advert buy button: 1 orders, 2 opens book detail, 3 opens a web page;
     * defaults to 1.
     */
    private int recType = 1;
    private TranslateAnimation translateAnim1;
    private TranslateAnimation translateAnim2;
    private SnowView snowView;
    private TreeView treeView;
    /**
     * Scaled width of the main background and of the grass strip, used by the scroll listener to
     * spread the parallax across the content's scroll range.
     */
    private int widthSvBg;
    private int widthSvBgGress;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_fun_new);
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        LogUtil.e("BookFunNewActivity_TAG","渲染时间1："+ System.currentTimeMillis());
        initData();
        setListener();
        getMustPermission();
    }

    /**
     * If the Intent lacks the payload or its book, the method returns early: no request is sent,
     * no theme is drawn and the list stays empty. The listeners are still attached afterwards.
     */
    private void initData() {
        fun = (NewBookFun) getIntent().getSerializableExtra("BookFunOrNewData");
        if (fun == null) return;
        book = fun.getBook();
        if (book == null) return;

        // Must be assigned before setLatestBook, which sends its request through it.
        commonRequest = lelCommonRequest.getInstance();
        setLatestBook();
        setThemeNewFun(book);

        Glide.with(context).load(fun.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivNewBookFunLog);
        // When the book has no publisher URL, the logo is used in its place.
        if (TextUtils.isEmpty(book.getPublisherUrl())) book.setPublisherUrl(fun.getLogo());
        bookName = book.getBookName();
        if (!TextUtils.isEmpty(bookName))
            tvNewBookFunName.setText(bookName);

        // The advert card appears only when the unit and its id are both present; otherwise it is
        // hidden and the video, redirect and unit fields keep their defaults.
        if (fun.getAdvertisingUnit() != null && fun.getAdvertisingUnit().getUnitId() != null) {
            rlBookFunNewAdvert.setVisibility(View.VISIBLE);
            tvBookFunNewAdvTitle.setText(fun.getAdvertisingUnit().getFirstTitle());
            Glide.with(mContext).load(fun.getAdvertisingUnit().getUnitIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBookFunNewAdvBg);
            videoUrl = fun.getAdvertisingUnit().getVideoUrl();
            recType = fun.getAdvertisingUnit().getRedirectType();
            // The video player and cache proxy are prepared only when a URL exists, which is also
            // the only case in which the watch-video button can use cacheServer.
            if (!TextUtils.isEmpty(videoUrl)) {
                setVideoInfo();
                tvBookFunLevAdvVideo.setVisibility(View.VISIBLE);
            } else
                tvBookFunLevAdvVideo.setVisibility(View.GONE);
            unitId = fun.getAdvertisingUnit().getUnitId();
        } else
            rlBookFunNewAdvert.setVisibility(View.GONE);

        initView();
    }

    private void initView() {
        // A null module list leaves the adapter untouched. On a reload after login this means the
        // old list stays on screen.
        List<UnitModules> modules = fun.getUnitModules();
        if (modules != null) {
            setAdapter(modules);
            LogUtil.e("BookFunNewActivity_TAG","渲染时间5："+ System.currentTimeMillis());
        }
    }

    private void setListener() {
        // Parallax: the content's scroll fraction is applied to the background's extra width.
        // Example: child width 3000 and view width 1080 give xd = 1920; at scrollX 960 the
        // fraction is 0.5, so with widthSvBg 4000 and width 1080 the background scrolls to (2920 ×
        // 0.5) = 1460.
        NewBookFunContent.setScrollViewListener((scrollView, x, y, oldX, oldY) -> {
            float xd = scrollView.getChildAt(0).getMeasuredWidth() - scrollView.getWidth();
            // When the content can scroll 550 px or less, the background layers stay still. For
            // themes 5 and 6 both widths are 0, so the offset would be 0 anyway.
            if (xd > 550) {
                NewBookFunSvBg.scrollTo((int) (((widthSvBg - width) * ((float) scrollView.getScrollX() / xd))), 0);
                if (themeType == 9) {
                    float bJ = (widthSvBgGress - width) * (((float) scrollView.getScrollX()) / xd);
                    NewBookFunGrassSvBg.scrollTo((int) bJ, 0);
                }
            }
        });
        ivNewBookFunBack.setOnClickListener(v -> onBackPressed());
        // Opening the projection screen marks isShowTv, so the projection session is stopped when
        // this page is destroyed.
        ivNewBookProjectionSBtn.setOnClickListener(view -> {
            startActivity(new Intent(context,ProjectionScreenActivity.class));
            isShowTv = true;
        });
        ivNewBookFunHelp.setOnClickListener(v -> {
            startActivity(new Intent(context,JurisdictionActivity.class));
        });
        // The guide video either ends the page on a playback error or, once it finishes, plays the
        // cloud transition through completeGuid.
        vvNewBookFunGuid.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_ERROR :
                        finish();
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        completeGuid();
                        break;
                }
            }
        });
        // The skip text lets the user end the guide early; completeGuid ignores the video part if
        // the guide is already hidden.
        tvNewBookFunClick.setOnClickListener(v -> {
            completeGuid();
        });
        tvBookFunLevAdvVideo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(videoUrl)) {
                // The player gets the cache server's proxy URL rather than the raw URL, so
                // playback goes through the local video cache.
                String proxyUrl = cacheServer.getProxyUrl(videoUrl);
                plvBookFunNewVideo.setUrl(proxyUrl);
                plvBookFunNewVideo.start();
                rlBookFunNewVideoBg.setVisibility(View.VISIBLE);
            } else
                ToastUtils.showShort(mContext,getString(R.string.zanwushipin));
        });
        // Any redirect type other than 1, 2 or 3 makes the buy button do nothing.
        tvBookFunNewAdvBuy.setOnClickListener(v -> {
            if (recType == 1)
                getOrderId();
            else if (recType == 2) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("bookId", String.valueOf(book.getBookId()));
                startActivity(intent);
            } else if (recType == 3) {
                // Type 3 needs a redirect URL; if it is empty, a data-error toast is shown and
                // nothing is opened.
                if (TextUtils.isEmpty(fun.getAdvertisingUnit().getRedirectUrl()))
                    ToastUtils.showShort(context,getString(R.string.msg_data_error));
                else {
                    Intent in = new Intent(context, WebActivity.class);
                    in.putExtra("url", fun.getAdvertisingUnit().getRedirectUrl());
                    startActivity(in);
                }
            }
        });
        // Releasing the player before hiding the overlay stops the audio along with the picture.
        ivBookFunNewVideoClose.setOnClickListener(v -> {
            plvBookFunNewVideo.release();
            rlBookFunNewVideoBg.setVisibility(View.GONE);
        });
    }

    /**
     * On the first call this builds the horizontal layout, the spacing and the adapter. On later
     * calls the list is swapped through setNewData; the book, fun and OnLineIntoActivity passed at
     * construction are not passed again.
     */
    private void setAdapter(List<UnitModules> list) {
        if (funAdapter == null) {
            // The download helper is given the progress bar, percentage text and container, so
            // module downloads can show progress on this page.
            OnLineIntoActivity intoActivity = new OnLineIntoActivity(context);
            intoActivity.setDownloadUI(downProgressBar, tvProgress, rlProgressAll);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvNewBookFunList.setLayoutManager(layoutManager);
            rvNewBookFunList.setHasFixedSize(true);
            rvNewBookFunList.setNestedScrollingEnabled(false);
            rvNewBookFunList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The first item sits flush; every later item gets a dp_25 left gap, so a list
                    // of three items has two gaps.
                    if (parent.getChildPosition(view) != 0) {
                        outRect.left = (int) context.getResources().getDimension(R.dimen.dp_25);
                    }
                }
            });
            funAdapter = new NewBookFunAdapter(R.layout.newbookfun_item, list, context, book, fun,intoActivity);
            rvNewBookFunList.setAdapter(funAdapter);
        } else {
            funAdapter.setNewData(list);
        }
    }

    /**
     * Scales the background to fill the screen height while keeping the image's aspect ratio.
     * Decoding with inJustDecodeBounds reads only outWidth and outHeight and allocates no pixels.
     * Example: a 2000×750 image on a screen 1080 px high gives a ratio of 2.667 and a width of
     * 2880.
     */
    private void initScreen(int resource) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        heigth = outMetrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int bh = heigth;
        BitmapFactory.decodeResource(this.getResources(), resource, options);
        float bgwidth = options.outWidth;
        float bgHeight = options.outHeight;
        float i = bgwidth / bgHeight;

        ViewGroup.LayoutParams layoutParams = ivNewBookFunBg.getLayoutParams();
        layoutParams.width = (int) (bh * i);
        layoutParams.height = heigth;
        ivNewBookFunBg.setLayoutParams(layoutParams);
        ivNewBookFunBg.setImageResource(resource);
        // This width feeds the parallax formula in the scroll listener; if it is smaller than the
        // screen width, the scroll offset comes out negative.
        widthSvBg = (int) (bh * i);

        // Only theme 9 has the grass layer; its width is also derived from the screen height and
        // the strip's own ratio, while its height wraps the content.
        if (themeType == 9) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            int resourceGrass = R.mipmap.newbookfunotherbglianzi;
            BitmapFactory.decodeResource(this.getResources(), resourceGrass, options2);
            float grassW = options2.outWidth;
            float grassH = options2.outHeight;
            float grassI = grassW / grassH;
            ViewGroup.LayoutParams layoutParamsGrass = ivNewBookFunGrassBg.getLayoutParams();
            layoutParamsGrass.width = (int) (bh * grassI);
            layoutParamsGrass.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivNewBookFunGrassBg.setLayoutParams(layoutParamsGrass);
            ivNewBookFunGrassBg.setImageResource(resourceGrass);
            widthSvBgGress = (int) (bh * grassI);
        }
    }

    /**
     * Public hooks that show or hide the shared Lottie loading overlay from BaseActivity.
     */
    public void playOrCancleAninaton(boolean isPlay) {
        if (isPlay)
            showLoading();
        else
            dismissLoading();
    }

    /**
     * The value passed in is inverted before display: passing 30 sets the bar to 70 and shows
     * "70%".
     */
    public void setDownProgress(int progress) {
        downProgressBar.setProgress(100 - progress);
        tvProgress.setText((100 - progress) + "%");
    }

    /**
     * Shows or hides the whole download-progress container that the adapter's download helper was
     * given.
     */
    public void playOrCancleDialog(boolean isShow) {
        if (isShow) {
            rlProgressAll.setVisibility(View.VISIBLE);
        } else {
            rlProgressAll.setVisibility(View.GONE);
        }
    }

    /**
     * Maps themeType to a background resource and any decorations, then sizes the background
     * through initScreen. Any code not listed, such as 8 or 12, falls to the final else and gets
     * the airplane and coaster animations on the default background, the same as theme 1.
     */
    private void setThemeNewFun(MyBook book) {
        int resource = R.mipmap.book_main_function1;
        themeType = book.getThemType();
        if (themeType == 1) {
            resource = R.mipmap.book_main_function1;
            initLottie("airplane_bg/data.json", lottieNewBookFunairplane);
            initLottie("roller_coaster/data.json", lottieNewBookFuncoaster);
        } else if (themeType == 2) {
            resource = R.mipmap.book_main_function2;
        } else if (themeType == 3) {
            ivNewBookFunEarth.setVisibility(View.VISIBLE);
            resource = R.mipmap.book_main_function3;
        } else if (themeType == 4) {
            resource = R.mipmap.book_main_function4;
            initLottie("HulkMan/HulkMan.json", lottieNewBookFunHulk);
        } else if (themeType == 5) {
            ivNewBookFunBgImg.setVisibility(View.VISIBLE);
            ivNewBookFunBgImg.setImageResource(R.mipmap.book_main_function5);
            playAnmation(true);
            return;
        } else if (themeType == 6) {
            ivNewBookFunBgImg.setVisibility(View.VISIBLE);
            ivNewBookFunBgImg.setImageResource(R.mipmap.book_main_function6);
            playAnmation(false);
            return;
        } else if (themeType == 7) {
            resource = R.mipmap.newbookfunothers;
            initLottie("bubble/bubbledata.json", lottieNewBookFunDubble);
            initLottie("windmill/windmilldata.json", lottieNewBookFunWindmill);
        } else if (themeType == 9) {
            resource = R.mipmap.newbookfunotherbg;
            NewBookFunGrassSvBg.setVisibility(View.VISIBLE);
            initLottie("lamp/lampdata.json", lottieNewBookFunLamp);
        } else if (themeType == 10) {
            resource = R.mipmap.newbookfunotherbgss;
        } else if (themeType == 11) {
            resource = R.mipmap.newbookfunotherbg11;
        } else if (themeType == 16) {
            resource = R.mipmap.newbookfunotherbg16;
        } else if (themeType == 17) {
            resource = R.mipmap.newbookfunotherbg17;
        } else if (themeType == 19) {
            resource = R.mipmap.newbookfunotherbg19;
        } else if (themeType == 20) {
            resource = R.mipmap.newbookfunotherbg20;
        } else if (themeType == 24) {
            resource = R.mipmap.newbookfunotherbg24;
            playAnmation(false);
        } else if (themeType == 25) {
            resource = R.mipmap.newbookfunotherbg25;
            initLottie("bubble/bubbledatas.json", lottieNewBookFunDubble);
        } else if (themeType == 26) {
            resource = R.mipmap.newbookfunotherbg26;
        } else if (themeType == 27) {
            resource = R.mipmap.newbookfunotherbg27;
        } else if (themeType == 28) {
            resource = R.mipmap.newbookfunotherbg28;
        } else if (themeType == 29) {
            resource = R.mipmap.newbookfunotherbg29;
        } else if (themeType == 30) {
            resource = R.mipmap.newbookfunotherbg30;
        } else if (themeType == 31) {
            resource = R.mipmap.newbookfunotherbg31;
        } else if (themeType == 32) {
            // Themes 32–34 and 43–48 also start the guide video, which must be finished or skipped
            // before the clouds part.
            resource = R.mipmap.newbookfunotherbg32;
            setGuidLoad();
        } else if (themeType == 33) {
            resource = R.mipmap.newbookfunotherbg33;
            setGuidLoad();
        } else if (themeType == 34) {
            resource = R.mipmap.newbookfunotherbg34;
            setGuidLoad();
        } else if (themeType == 42) {
            resource = R.mipmap.newbookfunotherbg42;
        } else if (themeType == 43) {
            resource = R.mipmap.newbookfunotherbg43;
            setGuidLoad();
        } else if (themeType == 44) {
            resource = R.mipmap.newbookfunotherbg44;
            setGuidLoad();
        } else if (themeType == 45) {
            resource = R.mipmap.newbookfunotherbg45;
            setGuidLoad();
        } else if (themeType == 46) {
            resource = R.mipmap.newbookfunotherbg46;
            setGuidLoad();
        } else if (themeType == 47) {
            resource = R.mipmap.newbookfunotherbg47;
            setGuidLoad();
        } else if (themeType == 48) {
            resource = R.mipmap.newbookfunotherbg48;
            setGuidLoad();
        } else if (themeType == 49) {
            resource = R.drawable.newbookfunotherbg49;
        } else if (themeType == 50) {
            resource = R.drawable.newbookfunotherbg50;
        } else if (themeType == 51) {
            resource = R.drawable.newbookfunotherbg51;
        } else if (themeType == 52) {
            resource = R.drawable.newbookfunotherbg52;
        } else if (themeType == 54) {
            resource = R.drawable.newbookfunotherbg54;
            playAnmation(false);
        } else if (themeType == 58) {
            resource = R.drawable.newbookfunotherbg58;
        } else if (themeType == 59) {
            resource = R.drawable.newbookfunotherbg59;
        } else {
            initLottie("airplane_bg/data.json", lottieNewBookFunairplane);
            initLottie("roller_coaster/data.json", lottieNewBookFuncoaster);
        }

        initScreen(resource);
    }

    /**
     * Adds a falling-decoration view on top of the page: snow when isLattice is true, trees
     * otherwise. Each view created here is kept in a field so onDestroy can call its destory
     * method.
     */
    private void playAnmation(boolean isLattice) {
        rlShowFaillingAn.setVisibility(View.VISIBLE);
        if (isLattice) {
            snowView = new SnowView(context);
            rlShowFaillingAn.addView(snowView);
        } else {
            treeView = new TreeView(context);
            rlShowFaillingAn.addView(treeView);
        }
    }

    /**
     * Loops and plays the named asset animation on the given view and records that view as
     * lottieView. If any of these calls throws IllegalArgumentException, the trace is printed and
     * the view keeps its layout visibility.
     */
    private void initLottie(String json, LottieAnimationView lottileView) {
        try {
            lottieView = lottileView;
            lottieView.loop(true);
            lottieView.setAnimation(json);
            lottieView.playAnimation();
            lottieView.setVisibility(View.VISIBLE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Themes without Lottie leave lottieView null, so both lifecycle hooks return at once.
        if (lottieView == null) return;
        lottieView.cancelAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lottieView == null) return;
        lottieView.playAnimation();
    }


    /**
     * Tells the server which book was opened most recently. Without a stored student token nothing
     * is sent and no loading overlay is shown. The success result is ignored; failures and errors
     * are shown through requestBackLogShow.
     */
    private void setLatestBook() {
        String token = getSharedPreferences("StudentUser", 0).getString("studentToken_v2", "");
        if (TextUtils.isEmpty(token)) return;
        try {
            String bookId = book.getBookId() + "";
            JSONObject obj = new JSONObject();
            obj.put("bookId", bookId);
            // The shared parameters come from StringTUtils, and the book id is nested under
            // "data".
            this.object = StringTUtils.OuterParametersTokenData(context);
            this.object.put("data", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        commonRequest.upLoadData(this.object.toString(), lelConsts.UPDATE_LATES_READBOOK, "", requestTag, new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) throws JSONException {
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(context, "请求超时");
            }

            @Override
            public void onError(String error) {
                StringTUtils.requestBackLogShow(context, error);
            }
        });
    }

    /**
     * Any ClosePetYlEvent closes this page; the handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePetSignupSucEvent(ClosePetYlEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's downloads are cleaned up first, then the falling views, so their resources
        // go before the activity does.
        if (funAdapter != null) {
            funAdapter.deletDownload();
        }
        if (snowView != null) {
            snowView.destory();
        }
        if (treeView != null) {
            treeView.destory();
        }
        EventBus.getDefault().unregister(this);
        // Stops and unbinds the projection SDK only if the projection screen was opened from here.
        if (isShowTv) {
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }
        // The guide video is released only if still visible; completeGuid has already released and
        // hidden it otherwise.
        if (vvNewBookFunGuid.getVisibility() == View.VISIBLE)
            vvNewBookFunGuid.release();
        plvBookFunNewVideo.release();
    }

    /**
     * On a login message the book detail is fetched again, fun is replaced and initView refreshes
     * the list through setNewData. No threadMode is given, so EventBus delivers this on the
     * posting thread.
     */
    @Subscribe
    public void onReceiveMsg(EvenBusMsg msg) {
        if (msg.isLogin()) {
            showLoading();
            GetBookCommon common = new GetBookCommon();
            common.getBookDetail(book,context,lelCommonRequest.getInstance(),new GetBookCommon.OnGetBookInfoCallBack() {
                @Override
                public void getCompelete() {
                    dismissLoading();
                }

                @Override
                public void getCompeletSuccess(Object data) {
                    NewBookFun newBookFun = (NewBookFun) data;
                    fun = newBookFun;
                    initView();
                }
            });
        }
    }

    /**
     * Asks for camera, audio and both storage permissions together. If any are denied or need a
     * rationale, the tips dialog leads the user to the app settings.
     */
    private void getMustPermission() {
        PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted(String... permission) {

                        //有多个权限成功
                        StringBuilder sb = new StringBuilder();
                        for (String per : permission) {
                            // Keeps only the text after the last dot, so
                            // "android.permission.CAMERA" becomes "CAMERA " in the builder.
                            sb.append(per.substring(per.lastIndexOf(".") + 1) + " ");
                        }
                    }

                    @Override
                    public void onPermissionGranted() {
                        //允许的权限为空
                    }

                    @Override
                    public void onPermissionDenied(String... permission) {
                        //有些权限被拒绝，需要在设置中打开
                        StringBuilder sb = new StringBuilder();
                        for (String per : permission) {
                            sb.append(per.substring(per.lastIndexOf(".") + 1) + " ");
                        }
                        showTipsDialog();
                    }

                    @Override
                    public void onRationalShow(String... permission) {
                        //有些权限被拒绝，提示用户该App需要该权限
                        StringBuilder sb = new StringBuilder();
                        for (String per : permission) {
                            sb.append(per.substring(per.lastIndexOf(".") + 1) + " ");
                        }
                        showTipsDialog();
                    }
                });
    }

    private void showTipsDialog() {
        // AutoSizeCompat re-applies the screen adaptation density before the dialog is built, so
        // the dialog uses the same sizing as the rest of the page.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(), isBaseOnWidth());
        // The dialog can't be dismissed by tapping outside: cancel closes the page, and OK opens
        // the app's settings. Coming back from settings triggers another permission request, so
        // the loop ends only when the permissions are granted or the user cancels.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> finish())
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * Shows the guide video and skip text, then plays a raw resource from this app's package
     * through a URI built from the package name; themes 32–34 get a different resource from the
     * other guide themes.
     */
    private void setGuidLoad() {
        vvNewBookFunGuid.setVisibility(View.VISIBLE);
        tvNewBookFunClick.setVisibility(View.VISIBLE);
        StandardVideoController myController = new StandardVideoController(this);

        // Guide video from raw resources, chosen by theme
        String androidRaw = "android.resource://" + getPackageName() + "/" + R.raw.new_book_guide;
        if (themeType == 32 || themeType == 33 || themeType == 34)
            androidRaw = "android.resource://" + getPackageName() + "/" + R.raw.new_book_guide_32;
        themeType = book.getThemType();
        vvNewBookFunGuid.setVideoController(myController);
        vvNewBookFunGuid.setScreenScaleType(11);
        vvNewBookFunGuid.setUrl(androidRaw);
        vvNewBookFunGuid.start();
    }

    @Override
    public void onBackPressed() {
        if (rlBookFunNewVideoBg.getVisibility() == View.VISIBLE) {
            rlBookFunNewVideoBg.setVisibility(View.GONE);
            plvBookFunNewVideo.release();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs for both a skip tap and playback completion. The release, hide and cloud animation
     * happen only while the guide is visible, so the clouds play at most once.
     */
    private void completeGuid() {
        if (vvNewBookFunGuid.getVisibility() == View.VISIBLE) {
            vvNewBookFunGuid.release();
            vvNewBookFunGuid.setVisibility(View.GONE);
            setAnimation();
        }
        tvNewBookFunClick.setVisibility(View.GONE);
    }

    /**
     * Two clouds slide out using the left_out and right_out animations. The listener is attached
     * only to the first animation, so both clouds are hidden when that one ends.
     */
    private void setAnimation() {
        ivOpwBookGuidYun1.setVisibility(View.VISIBLE);
        ivOpwBookGuidYun2.setVisibility(View.VISIBLE);

        //加载动画
        translateAnim1 = (TranslateAnimation) AnimationUtils.loadAnimation(this,R.anim.left_out);
        ivOpwBookGuidYun1.setAnimation(translateAnim1);
        translateAnim2 = (TranslateAnimation) AnimationUtils.loadAnimation(this,R.anim.right_out);
        ivOpwBookGuidYun2.setAnimation(translateAnim2);
        translateAnim1.start();
        translateAnim2.start();
        translateAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivOpwBookGuidYun1.setVisibility(View.GONE);
                ivOpwBookGuidYun2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs its setup once: after cacheServer is set, later calls return at once, so the listener
     * and controller are never added twice.
     */
    private void setVideoInfo() {
        if (null != cacheServer) return;
        cacheServer = ProxyVideoCacheManager.getProxy(mContext);
        ShandardVideoContralls controller = new ShandardVideoContralls(this);
        // The controller combines a prepare view and an error view for the advert player.
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        controller.addControlComponent(prepareView);
        ErrorView errorView = new ErrorView(this);
        controller.addControlComponent(errorView);
        plvBookFunNewVideo.addOnStateChangeListener(mOnStateChangeListener);
        plvBookFunNewVideo.setVideoController(controller);
    }

    /**
     * Created when the activity is constructed, so it already exists when setVideoInfo registers
     * it. On completion the advert player is released and its overlay hidden, the same steps as
     * the close button.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            //监听VideoView播放状态
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                plvBookFunNewVideo.release();
                rlBookFunNewVideoBg.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            //监听VideoView播放器状态
        }
    };

    /**
     * Asks the server for an order on this book's advert unit. On success with a non-null order it
     * opens the pay page, with a URL built from the user token, the shared HTML parameters and the
     * order id.
     */
    private void getOrderId() {
        showLoading();
        try {
            JSONObject dataObject = StringTUtils.OuterParametersTokenData(mContext);
            JSONObject object = new JSONObject();
            object.put("bookId", book.getBookId());
            object.put("unitId",unitId);
            // requestSource 1 marks where the order request came from.
            object.put("requestSource",1);//下单请求来源
            dataObject.put("data", object);
            lelCommonRequest.getInstance().upLoadData(dataObject.toString(), lelConsts.GET_BOOK_ORDERID, "out", new lelCommonRequestCallback<OrderId>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(OrderId orderId) throws Exception {
                    if (orderId != null) {
                        String htmlUrl;
                        String UsrisToken = MyApplication.instance.getPUserToken();
                        // A missing user token becomes an empty string, so the URL still carries a
                        // "token=" parameter.
                        if (TextUtils.isEmpty(UsrisToken)) UsrisToken = "";
                        else Des3Util.encode(UsrisToken).replace(" ", "");

                        htmlUrl = lelConsts.HTMLWEB_BUSYINFO + "?token=" + UsrisToken + "&" + lelConsts.HtmlComParam(mContext) + "&orderId=" + orderId.getOrderId();

                        Intent intent = new Intent(mContext, PayDetailActivity.class);
                        intent.putExtra("url", htmlUrl);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(mContext, error);
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the request is never sent; the loading overlay shown
            // above is then not dismissed here.
            e.printStackTrace();
        }
    }

    private void startAppSettings() {
        // Opens the system details page for this app's package, with SETTING_CODE as the request
        // code.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a return from the settings screen re-requests permissions, which shows the tips
        // dialog again if they are still denied.
        if (requestCode == SETTING_CODE) {
            getMustPermission();
        }
    }
}
