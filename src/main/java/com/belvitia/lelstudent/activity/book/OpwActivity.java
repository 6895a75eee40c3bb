/*
 * Shows the unit list of one book on a themed screen and lets the learner open a unit, start
 * screen casting or open a help page. initData reads the book from the launching Intent, picks the
 * theme's guide video, decorations, tip image and background, reports the book to the server as
 * the latest one read, and fills a horizontal list. For most themes a guide video plays first;
 * completeGuid then releases it, starts background music and plays the cloud exit animation.
 * Scrolling the content pans the wider background in proportion. Lifecycle callbacks pause, resume
 * and release the video, Lottie animation and falling-item views.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.adapter.book.OpwBookAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.belvitia.lelstudent.event.ClosePetYlEvent;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.fallinganimal.CherryView;
import com.belvitia.lelstudent.utils.fallinganimal.TreeView;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.ObservableScrollView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout views below are bound by ButterKnife.bind in onCreate, so none of them may be touched
 * before that call.
 */
public class OpwActivity extends BaseActivity {

    @BindView(R.id.ivOpwBookBack)
    ImageView ivOpwBookBack;
    @BindView(R.id.ivOpwLanghua)
    ImageView ivOpwLanghua;
    @BindView(R.id.ivOpwDongHua)
    ImageView ivOpwDongHua;
    @BindView(R.id.ivOpwBookTips)
    ImageView ivOpwBookTips;
    @BindView(R.id.ivOpwBookLog)
    ImageView ivOpwBookLog;
    @BindView(R.id.tvOpwBookName)
    TextView tvOpwBookName;
    @BindView(R.id.rvOpwBookList)
    RecyclerView rvOpwBookList;
    @BindView(R.id.ivOpwBookGuidYun1)
    ImageView ivOpwBookGuidYun1;
    @BindView(R.id.ivOpwBookGuidYun2)
    ImageView ivOpwBookGuidYun2;
    @BindView(R.id.ivOpwBookTipsLin)
    ImageView ivOpwBookTipsLin;
    @BindView(R.id.vvOpwGuid)
    VideoView vvOpwGuid;
    @BindView(R.id.llOpwBookRVGuid)
    LinearLayout llOpwBookRVGuid;
    @BindView(R.id.llOpwBookRVGuidSec)
    RelativeLayout llOpwBookRVGuidSec;
    @BindView(R.id.ivOpwSecondBookTipsNotId)
    ImageView ivOpwSecondBookTipsNotId;
    @BindView(R.id.rl_show_failling_an)
    RelativeLayout rlShowFaillingAn;
    @BindView(R.id.ivOpwBookProjectionSBtn)
    ImageView ivOpwBookProjectionSBtn;
    @BindView(R.id.lottitOpwAnim1)
    LottieAnimationView lottitOpwAnim1;
    @BindView(R.id.tvOpwClick)
    TextView tvOpwClick;
    @BindView(R.id.ivOpwBg)
    ImageView ivOpwBg;
    @BindView(R.id.obsOpwContent)
    ObservableScrollView obsOpwContent;
    @BindView(R.id.OpwSvBg)
    HorizontalScrollView OpwSvBg;
    @BindView(R.id.ivOpwBookHelp)
    ImageView ivOpwBookHelp;

    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including the click
     * and request callbacks.
     */
    private Context context;
    private lelCommonRequest commonRequest;
    /**
     * Screen data taken from the "BookFunOrNewData" Intent extra; the book, the logo and the unit
     * list all come from it.
     */
    private NewBookFun fun;
    private MyBook book;
    private OpwBookAdapter opwAdapter;
    /**
     * Exit animations for the two guide cloud images, created in setAnimation.
     */
    private TranslateAnimation translateAnim1, translateAnim2;  //补间动画
    private LottieAnimationView lottieView;
    private String bookName;
    private TreeView treeView;
    private CherryView cherryView;
    /**
     * Written by both setGuidLoad and setThemeNewFun from the book's theme; both read the same
     * value, so their order does not matter.
     */
    private int themeType;      //主题类型
    //屏幕的宽、高
    private int heigth;
    /**
     * Screen width in pixels, filled in setThemeNewFun and read by the scroll listener to work out
     * how far the background can pan.
     */
    private int width;
    /**
     * Background image width after it is scaled to the screen height; the pan range is this minus
     * the screen width.
     */
    private int widthSvBg;      //背景的宽度

    //是否打开过投屏页面
    private boolean isShowTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opw);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        // initData must run after binding because it writes to the bound views, and it registers
        // the scroll listener that setListener does not.
        initData();
        setListener();
    }

    private void initData() {
        // If either this extra or its book is missing, a toast is shown and the rest of setup is
        // skipped, leaving the list empty.
        fun = (NewBookFun) getIntent().getSerializableExtra("BookFunOrNewData");
        if (fun == null) {
            ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
            return;
        }
        book = fun.getBook();
        if (book == null) {
            ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
            return;
        }

        commonRequest = lelCommonRequest.getInstance();
        // Theme 55 has no guide video: its music starts at once and the video and clouds are
        // hidden, while every other theme plays the guide video and starts the music only in
        // completeGuid.
        if (book.getThemType() != 55) {
            //非55主题：拆分图片地址并加载引导视频
            book.setIpUrls(Arrays.asList(book.getIpUrl().split(",")));
            book.setIpUrl(GetBookCommon.setBookGif(book.getIpUrl()));
            book.setIpIconUrl(GetBookCommon.setBookGif(book.getIpIconUrl()));
            setGuidLoad();
        } else {
            BgAudioKt.addBgAudio(this, "bookinnerphonics_bg.mp3");      //设置背景音乐
            vvOpwGuid.setVisibility(View.GONE);
            ivOpwBookGuidYun1.setVisibility(View.GONE);
            ivOpwBookGuidYun2.setVisibility(View.GONE);
        }

        //上传最近读取唯一书籍
        setLatestBook();

        //各个主题处理：动画、引导布局位置、左边提示图片、背景
        setThemeNewFun();

        Glide.with(context).load(fun.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivOpwBookLog);
        // If the book has no publisher URL, the function logo is used in its place, so it is
        // filled before the book is passed on to a unit page.
        if (TextUtils.isEmpty(book.getPublisherUrl())) {
            book.setPublisherUrl(fun.getLogo());
        }
        bookName = book.getBookName();
        if (!TextUtils.isEmpty(bookName))
            tvOpwBookName.setText(bookName);

        List<UnitModules> list = fun.getUnitModules();
        // A null unit list leaves the adapter uncreated; an empty list still builds the adapter
        // with no items.
        if (list != null) {
            setAdapter(list);
            LogUtil.e("BookFunNewActivity_TAG", "渲染时间5：" + System.currentTimeMillis());

        }
    }

    private void setListener() {
        // Releases the video and Lottie animation before finishing, so playback stops before the
        // activity is torn down.
        ivOpwBookBack.setOnClickListener(view -> {
            onDestoryAllMedia();
            finish();
        });
        vvOpwGuid.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // When playback ends the guide is closed the same way as the skip button; a
                // playback error closes the whole screen instead.
                switch (playState) {
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        completeGuid();
                        break;
                    case VideoView.STATE_ERROR:
                        //播放失败时关闭页面
                        finish();
                        break;
                }
            }
        });
        // The skip text runs the same path as the end of the video.
        tvOpwClick.setOnClickListener(v -> completeGuid());
        //投屏
        ivOpwBookProjectionSBtn.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProjectionScreenActivity.class);
            startActivity(intent);
            // Marks casting as used so onDestroy knows it must shut the casting SDK down.
            isShowTv = true;
        });
        //帮助
        ivOpwBookHelp.setOnClickListener(v -> startActivity(new Intent(context, JurisdictionActivity.class)));
    }

    /**
     * 完成引导视频
     */
    private void completeGuid() {
        // Runs only while the video is visible, and this block hides it, so release, music and
        // animations happen once even if the skip button and the video end both arrive; the skip
        // text is hidden in every case.
        if (vvOpwGuid.getVisibility() == View.VISIBLE) {
            vvOpwGuid.release();
            vvOpwGuid.setVisibility(View.GONE);
            BgAudioKt.addBgAudio(this, "bookinnerphonics_bg.mp3");      //设置背景音乐

            setAnimation();

            lottitOpwAnim1.setVisibility(View.VISIBLE);
            lottitOpwAnim1.playAnimation();
        }
        tvOpwClick.setVisibility(View.GONE);
    }

    /**
     * 引导图片移出动画
     */
    private void setAnimation() {
        translateAnim1 = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.left_out);
        // Each cloud gets its own animation; only the first one's listener hides both clouds, so
        // both vanish when the left one ends.
        ivOpwBookGuidYun1.setAnimation(translateAnim1);
        translateAnim2 = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.right_out);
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
     * 初始化动画
     *
     * @param data          动画文件
     * @param images        图片资源目录
     * @param lottitOpwAnim 动画控件
     */
    private void initLottie(String data, String images, LottieAnimationView lottitOpwAnim) {
        try {
            // Keeps the view in a field as well, so the last view set up here stays reachable.
            lottieView = lottitOpwAnim;
            lottieView.loop(true);
            lottieView.setAnimation(data);
            lottieView.setImageAssetsFolder(images);
            lottieView.playAnimation();
            lottieView.setVisibility(View.VISIBLE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setAdapter(List<UnitModules> itemList) {
        // The list is set up only on the first call; later calls only swap the data through
        // setNewData.
        if (opwAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvOpwBookList.setLayoutManager(linearLayoutManager);
            rvOpwBookList.setHasFixedSize(true);
            rvOpwBookList.setNestedScrollingEnabled(false);
            // The adapter gets the theme type so each item can be drawn for the current theme.
            opwAdapter = new OpwBookAdapter(R.layout.opwbook_item, itemList, book.getThemType());
            rvOpwBookList.setAdapter(opwAdapter);
            opwAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The item is looked up in the list given on the first call; a null entry ignores
                // the tap, otherwise the unit and the whole book are passed to OpwChildActivity.
                final UnitModules opwModules = itemList.get(position);
                if (opwModules == null) {
                    return;
                }
                Intent intent = new Intent(context, OpwChildActivity.class);
                intent.putExtra("OpwChildData", opwModules);
                intent.putExtra("OpwChildDataBook", (Serializable) book);
                startActivity(intent);
            });
        } else {
            opwAdapter.setNewData(itemList);
        }
    }

    /**
     * 首页初始化时引导视频加载
     */
    private void setGuidLoad() {
        String movieUrl;
        StandardVideoController controller = new StandardVideoController(this);
        // The URL points at a raw resource inside this package by its resource id; themes 38 to 41
        // replace it with their own id, and every other theme keeps this one.
        movieUrl = "android.resource://" + getPackageName() + "/" + R.raw.opw_guide;
        themeType = book.getThemType();
        if (themeType == 38) {
            movieUrl = "android.resource://" + getPackageName() + "/" + R.raw.opw_guide_38;
        } else if (themeType == 39) {
            movieUrl = "android.resource://" + getPackageName() + "/" + R.raw.opw_guide_39;
        } else if (themeType == 40) {
            movieUrl = "android.resource://" + getPackageName() + "/" + R.raw.opw_guide_40;
        } else if (themeType == 41) {
            movieUrl = "android.resource://" + getPackageName() + "/" + R.raw.opw_guide_41;
        }
        vvOpwGuid.setVideoController(controller);
        vvOpwGuid.setScreenScaleType(11);
        vvOpwGuid.setUrl(movieUrl);
        vvOpwGuid.start();
    }

    private void setThemeNewFun() {
        themeType = book.getThemType();
        // Default background for theme 18 and for any theme value not listed below; only the
        // listed themes change it.
        int AboutBg = R.mipmap.opw_bg1;
        if (themeType == 18) {
            ivOpwLanghua.setVisibility(View.VISIBLE);
            setTips(R.mipmap.opw_chuan, 18);
            initLottie("seagulls/data.json", "seagulls/images", lottitOpwAnim1);
        } else if (themeType == 38) {
            AboutBg = R.mipmap.opw_bg21;
            setTips(R.mipmap.opw_tuolaji, 38);
            playAnima(38);
        } else if (themeType == 39) {
           AboutBg = R.mipmap.opw_bg31;
            setTips(R.mipmap.opw_qiche, 39);
            playAnima(39);
        } else if (themeType == 40) {
            AboutBg = R.mipmap.opw_bg41;
            setTips(R.mipmap.opw_huochetou, 40);
            initLottie("dandelion/dandeliondata.json", "dandelion/images", lottitOpwAnim1);
        } else if (themeType == 41) {
            AboutBg = R.mipmap.opw_bg51;
            setTips(R.mipmap.opw_feiji, 41);
            initLottie("callball/balloon.json", "callball/images", lottitOpwAnim1);
        } else if (themeType == 55) {
            AboutBg = R.drawable.opw_bg2;
            setTips(R.drawable.opw_train, 55);
        }
        // The main image is always loaded as a GIF from book.getIpUrl(); for theme 55 the view is
        // hidden by setTips but still loaded.
        Glide.with(context).load(book.getIpUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivOpwDongHua);
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;         //宽
            heigth = dm.heightPixels;       //高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With only bounds decoded, outWidth and outHeight are filled without allocating the
            // bitmap, which is all the ratio needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), AboutBg, options);
            float bgRatio = (float) options.outWidth / options.outHeight;

            ViewGroup.LayoutParams layoutParams = ivOpwBg.getLayoutParams();
            // The background is scaled to the full screen height while keeping its ratio; a
            // 2000x750 image on a 1080 pixel tall screen gives a ratio of 2.667 and a width of
            // 2880.
            layoutParams.width = (int) (heigth * bgRatio);
            layoutParams.height = heigth;
            ivOpwBg.setLayoutParams(layoutParams);

            ivOpwBg.setImageResource(AboutBg);

            widthSvBg = (int) (heigth * bgRatio);

            //内容滚动时按比例带动背景滚动
            obsOpwContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                // The content's scroll range is its child width minus the visible width, and the
                // background moves by the same fraction of its own extra width; with a 3000 pixel
                // child in a 1000 pixel view, scrollX 500 gives 0.25, and a 2880 pixel background
                // on a 1080 pixel screen then scrolls to 450.
                int measuredWidth = scrollView.getChildAt(0).getMeasuredWidth() - scrollView.getWidth();
                float currentPositionxy = (float) scrollView.getScrollX() / measuredWidth;
                int i = (int) ((widthSvBg - width) * currentPositionxy);
                OpwSvBg.scrollTo(i, 0);
            });

        }
    }

    private void setTips(int tips, int themeType) {
        ivOpwBookTips.setImageResource(tips);
        // These layout param objects are changed in place; for themes 38 to 41 no setLayoutParams
        // call follows, so they take effect on the first layout pass that follows onCreate.
        RelativeLayout.LayoutParams bottomMargin = (RelativeLayout.LayoutParams) llOpwBookRVGuid.getLayoutParams();
        LinearLayout.LayoutParams leftMargin = (LinearLayout.LayoutParams) ivOpwBookTipsLin.getLayoutParams();
        RelativeLayout.LayoutParams listMargin = (RelativeLayout.LayoutParams) rvOpwBookList.getLayoutParams();
        // Themes 38 to 41 drop the guide layout's bottom margin and shift the tip image left by a
        // theme-specific amount; theme 18 only gets its image.
        if (themeType == 38) {
            bottomMargin.bottomMargin = 0;
            leftMargin.bottomMargin = (int) getResources().getDimension(R.dimen.dp_75);
            leftMargin.leftMargin = (int) getResources().getDimension(R.dimen.dp_m_23);
        } else if (themeType == 39) {
            bottomMargin.bottomMargin = 0;
            leftMargin.leftMargin = (int) getResources().getDimension(R.dimen.dp_m_20);
        } else if (themeType == 40) {
            bottomMargin.bottomMargin = 0;
            leftMargin.leftMargin = (int) getResources().getDimension(R.dimen.dp_m_3);
        } else if (themeType == 41) {
            bottomMargin.bottomMargin = 0;
            leftMargin.leftMargin = (int) getResources().getDimension(R.dimen.dp_m_27);
        } else if (themeType == 55) {
            // Theme 55 shows the second guide layout instead of the first, hides the skip text and
            // the animated image, and moves the list left.
            llOpwBookRVGuidSec.setVisibility(View.VISIBLE);
            llOpwBookRVGuid.setVisibility(View.INVISIBLE);
            tvOpwClick.setVisibility(View.GONE);
            ivOpwDongHua.setVisibility(View.GONE);
            listMargin.leftMargin = (int) getResources().getDimension(R.dimen.dp_m_20);
            rvOpwBookList.setLayoutParams(listMargin);
        }
    }

    /**
     * 上传最近读取唯一书籍
     */
    private void setLatestBook() {
        //先判空，为空就退出，不为空继续走流程
        if (TextUtils.isEmpty(getSharedPreferences("StudentUser", 0).getString("studentToken_v2", "")))
            return;

        try {
            // The id is turned into a string and sent as {"bookId": ...} under the "data" key of
            // the common parameters from StringTUtils.
            String bookId = book.getBookId() + "";
            JSONObject paramsDatas = new JSONObject();
            paramsDatas.put("bookId", bookId);
            JSONObject parmas = StringTUtils.OuterParametersTokenData(context);
            parmas.put("data", paramsDatas);
            // The loading indicator shown here is dismissed in onRequsetResultUI, and a successful
            // reply is not used.
            showLoading();
            commonRequest.upLoadData(parmas.toString(), lelConsts.UPDATE_LATES_READBOOK, "", new lelCommonRequestCallback<String>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onError(String errorMsg) {
                    StringTUtils.requestBackLogShow(context, errorMsg);
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onSuccess(String result) throws JSONException {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*下落动画*/
    private void playAnima(int themeType) {
        // The container is shown for both 38 and 39, but only these two values add a falling view;
        // each view is kept in a field so onStop can destroy it.
        rlShowFaillingAn.setVisibility(View.VISIBLE);
        if (themeType == 38) {
            treeView = new TreeView(context);
            rlShowFaillingAn.addView(treeView);
        } else if (themeType == 39) {
            cherryView = new CherryView(context, R.mipmap.yinghua);
            rlShowFaillingAn.addView(cherryView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Media is released after the default back handling has begun finishing the activity.
        onDestoryAllMedia();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this screen, the unit page, casting and help alike, uses the same
        // slide transition.
        overridePendingTransition(R.anim.right_in, R.anim.left_in);
    }

    /**
     * 销毁引导视频和动画
     */
    private void onDestoryAllMedia() {
        // The visibility check stands for whether the video is still alive: completeGuid hides it
        // right after release, so it is never released twice.
        if (vvOpwGuid.getVisibility() == View.VISIBLE) {
            vvOpwGuid.release();
            vvOpwGuid.setVisibility(View.GONE);
        }
        if (lottitOpwAnim1.isAnimating()) {
            lottitOpwAnim1.cancelAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the guide only if it has not yet finished or been skipped.
        if (vvOpwGuid.getVisibility() == View.VISIBLE) {
            vvOpwGuid.resume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (treeView != null || cherryView != null) {
            if (treeView != null) {
                rlShowFaillingAn.removeView(treeView);
            }
            if (cherryView != null) {
                rlShowFaillingAn.removeView(cherryView);
            }
            playAnima(themeType);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (vvOpwGuid.getVisibility() == View.VISIBLE){
            vvOpwGuid.pause();
        }
        // The falling views are destroyed on every stop, and onRestart creates them again.
        if (treeView != null) {
            treeView.destory();
        }
        if (cherryView != null) {
            cherryView.destory();
        }
    }

    /**
     * Any ClosePetYlEvent posted while this screen exists closes it on the main thread;
     * registration lasts from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePetSignupSucEvent(ClosePetYlEvent closePetSignUpSucEvent) {
        finish();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        onDestoryAllMedia();
        // Only when casting was opened from here is the casting SDK told to stop playing and then
        // unbind.
        if (isShowTv){
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }
    }
}
