/*
 * Shows one book's units in a horizontal list laid over a wide background picture that scrolls
 * slower than the content, in parallax. The book data arrives as a NewBookFunOnLine in the
 * starting intent. onCreate binds views, fills the title, logo, theme background and list, wires
 * the buttons, asks for camera and storage permissions, and tells the server this book was read
 * last. An EventBus message reloads the book detail and refreshes the list, while the adapter is
 * given this activity, which offers public methods for download progress. onDestroy cancels
 * downloads, unregisters from EventBus and, if the casting screen was opened, stops
 * LelinkSourceSDK playback.
 */
package com.belvitia.lelstudent.activity.book;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.adapter.book.BookFunOnLineAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.EvenBusMsg;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BookFunOnLineActivity extends BaseActivity {
    @BindView(R.id.ivbFLBg)
    ImageView ivbFLBg;//背景图片
    @BindView(R.id.bFLSvBg)
    HorizontalScrollView bFLSvBg;
    @BindView(R.id.rvbFLList)
    RecyclerView rvbFLList;
    @BindView(R.id.bFLContent)
    ObservableScrollView bFLContent;
    @BindView(R.id.ivbFLBack)
    ImageView ivbFLBack;//返回按钮
    @BindView(R.id.tvbFLName)
    TextView tvbFLName;//Book名称
    @BindView(R.id.ivBFLLog)
    ImageView ivBFLLog;//出版社头像
    @BindView(R.id.lottieBFLDandelion)
    LottieAnimationView lottieBFLDandelion;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.ivbFLProjectionSBtn)
    ImageView ivbFLProjectionSBtn;
    @BindView(R.id.ivbFLProjectionHelp)
    ImageView ivbFLProjectionHelp;

    /**
     * Screen height in pixels, set only in initScreen. It becomes the background image's height.
     */
    private int heigth;//屏幕的高
    /**
     * Screen width in pixels, set only in initScreen. The parallax step subtracts it from
     * widthSvBg.
     */
    private int width;//屏幕的宽
    /**
     * Scaled width of the background picture. It stays 0 when no theme background is chosen,
     * because initScreen then never runs.
     */
    private int widthSvBg;//背景SV的宽

    private Context context;
    private BookFunOnLineAdapter adapter;
    private List<NewBookFunOLChild> childList;
    private MyBook book;
    private NewBookFunOnLine funOnLine;
    private lelCommonRequest commonRequest;
    /**
     * Request body for setLatestBook: the outer token parameters with the book id placed under
     * "data".
     */
    private JSONObject object;
    /**
     * Set once the casting screen has been opened. Only then does onDestroy stop playback and
     * unbind the casting SDK.
     */
    private boolean isShowTv;
    /**
     * Request code for the app settings screen, checked in onActivityResult to re-ask for
     * permissions.
     */
    private static final int SETTING_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_fun_on_line);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be bound before initData, which writes to them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Without the unregister, EventBus would
        // keep this destroyed activity reachable.
        EventBus.getDefault().register(this);
        // Must be set before initData, because Glide.with and the adapter use it.
        context = this;
        initData();
        setListener();
        getMustPermission();
        setLatestBook();
    }

    private void setLatestBook() {
        // The request helper is fetched even when the method returns early.
        commonRequest = lelCommonRequest.getInstance();
        // Without a book or a saved token the method returns silently and nothing is reported.
        if (book == null) {
            return;
        }
        SharedPreferences sPStudentUser = getSharedPreferences("StudentUser", MODE_PRIVATE);
        String studentToken = sPStudentUser.getString("studentToken_v2", "");
        if (TextUtils.isEmpty(studentToken)) {
            return;
        }
        try {
            String bookId = book.getBookId() + "";
            JSONObject bookDATA = new JSONObject();
            bookDATA.put("bookId", bookId);
            // Starts from the shared token parameters built from the context, then adds the book
            // id under "data".
            object = StringTUtils.OuterParametersTokenData(context);
            object.put("data", bookDATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading view shown here is dismissed by onRequsetResultUI, which the callback has
        // for every outcome.
        showLoading();
        commonRequest.upLoadData(object.toString(), lelConsts.UPDATE_LATES_READBOOK, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(context,"请求超时");
            }

            @Override
            public void onError(String backLog) {
                StringTUtils.requestBackLogShow(context,backLog);
            }

            // The server's reply is ignored. Only failures and errors show a message.
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject object) throws JSONException {
            }
        }, "Common");
    }

    private void initData() {
        // Reads the serialized book data put into the intent under this key. If it is absent, the
        // screen keeps its layout defaults.
        NewBookFunOnLine mfunOnline = (NewBookFunOnLine)getIntent().getSerializableExtra("BookFunOrNewOnLineData");
        funOnLine = mfunOnline;
        if(funOnLine == null){
            return;
        }
        book = funOnLine.getBook();
        if (book == null) {
            return;
        }
        if(!TextUtils.isEmpty(book.getBookName())){
            tvbFLName.setText(book.getBookName());
        }
        // The publisher logo comes from the outer object's URL and is cached on disk, both
        // original and transformed.
        Glide.with(context).load(funOnLine.getPublisherUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBFLLog);
        // Copies the publisher URL into the book when the book lacks one, so the book handed to
        // the adapter carries it.
        if(TextUtils.isEmpty(book.getPublisherUrl())){
            book.setPublisherUrl(funOnLine.getPublisherUrl());
        }
        // Runs before the unit list check, so the themed background still appears for a book with
        // no units.
        setThemeByID();

        childList = funOnLine.getUnitList();
        if(childList == null){
            return;
        }
        setAdapter();
    }

    /**
     * 根据主题Id选择设置主题
     */
    private void setThemeByID() {

        // Only theme type 8 has a background and animation. Any other type leaves bfBgId at -1, so
        // initScreen is skipped.
        int bfBgId = -1;
        if(book.getThemType() == 8){
            bfBgId = R.mipmap.newbookfunonlinebg;
            initHulkLottie("dandelion/dandeliondata.json",lottieBFLDandelion);
        }

        if(bfBgId != -1){
            initScreen(bfBgId);
        }
    }

    private void setListener(){
        bFLContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            View view = scrollView.getChildAt(0);
            // d is how far the content can scroll horizontally: child width minus visible width.
            int d = view.getMeasuredWidth() - scrollView.getWidth();// 视图的最大偏移量
            //背景的滑动距离 = (背景宽 - 屏幕宽) * 内容的滑动比例
            int sx = (int) ((widthSvBg-width) *((float) scrollView.getScrollX() / d));
            bFLSvBg.scrollTo(sx, 0);
        });

        //返回按钮
        ivbFLBack.setOnClickListener((View view) -> {
            finish();
        });
        //取消下载
        ivCloseDown.setOnClickListener((View view) -> {
            // Cancelling is handed to the adapter, which owns the downloads.
            adapter.deletDownload();
        });
        //使用投屏按钮
        ivbFLProjectionSBtn.setOnClickListener((View view) -> {
            startActivity(new Intent(context,ProjectionScreenActivity.class));
            // Recorded so that onDestroy knows casting may be active.
            isShowTv = true;

        });
        //投屏帮助按钮
        ivbFLProjectionHelp.setOnClickListener((View view) -> {
            startActivity(new Intent(context, JurisdictionActivity.class));
        });

    }

    /**
     * 给RV设置适配器
     */
    private void setAdapter() {
        // The layout manager and adapter are built only on the first call. Later calls, such as
        // after an EventBus reload, only swap the data.
        if (adapter == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setSmoothScrollbarEnabled(true);
            llm.setAutoMeasureEnabled(true);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvbFLList.setLayoutManager(llm);

            // Passes this activity, plus the book and the outer data, to the adapter along with
            // the unit list.
            adapter = new BookFunOnLineAdapter(R.layout.bfol_item, childList, (BookFunOnLineActivity) context,book,funOnLine);

            rvbFLList.setAdapter(adapter);

            // Item changes are declared not to resize the RecyclerView, and nested scrolling is
            // turned off so the outer ObservableScrollView drives the scrolling.
            rvbFLList.setHasFixedSize(true);
            rvbFLList.setNestedScrollingEnabled(false);
        } else {
            adapter.setNewData(childList);
        }
    }
    /**
     * 修改背景图片为适应的尺寸图片
     */
    private void initScreen(int id) {
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        heigth = metrics.heightPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the size of the resource, without loading its pixels, to get the aspect
        // ratio cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), id, options);
        float imgWidth = options.outWidth;
        float imgHeight = options.outHeight;
        float mimg = imgWidth / imgHeight;

        ViewGroup.LayoutParams params = ivbFLBg.getLayoutParams();
        // The image is scaled to screen height, keeping its ratio. Example: a 4000×1000 picture on
        // a 1080 px tall screen gets width 1080 × 4 = 4320.
        params.width = (int) ((float) heigth * mimg);
        params.height = heigth;
        ivbFLBg.setLayoutParams(params);
        ivbFLBg.setImageResource(id);
        //用于滚动
        widthSvBg = (int) ((float) heigth * mimg);
    }

    /**
     * 更新当前下载进度
     * @param downLoadPercent
     */
    /** A book that is not unlocked (a trial) may only preview part of a download. */
    public boolean getVipLimit() {
        return book == null || !book.getUnlocked();
    }

    public void setDownProgress(int downLoadPercent) {
        // Shows the complement of the value passed in. An argument of 30 displays 70% and sets the
        // bar to 70.
        downProgressBar.setProgress(100 - downLoadPercent);
        tvProgress.setText(100 - downLoadPercent + "%");
    }

    /**
     * Shows or removes the whole progress group, including the bar, label and cancel button. GONE
     * also frees its layout space.
     */
    public void playOrCancleDialog(boolean isShow){
        if(isShow){
            rlProgressAll.setVisibility(View.VISIBLE);
        }else{
            rlProgressAll.setVisibility(View.GONE);
        }
    }

    /**
     * 播放移动的lottie动画
     * @param path
     * @param lottie
     */
    private void initHulkLottie(String path, LottieAnimationView lottie) {
        // The animation repeats forever from the given asset path until the view is gone.
        lottie.loop(true);
        lottie.setAnimation(path);
        lottie.playAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download still running so it does not outlive the screen. The adapter exists
        // only if the unit list was present.
        if(adapter != null){
            adapter.deletDownload();
        }
        EventBus.getDefault().unregister(this);
        if(isShowTv){
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }

    }

    /**
     * Any EvenBusMsg, whatever its content, reloads the current book's detail from the server.
     */
    @Subscribe
    public void onReceiveMsg(EvenBusMsg evenBusMsg) {
        showLoading();
        GetBookCommon commonMethod = new GetBookCommon();
        commonMethod.getBookDetail(book,context,lelCommonRequest.getInstance(),new GetBookCommon.OnGetBookInfoCallBack() {

            @Override
            public void getCompelete() {
                dismissLoading();
            }

            @Override
            public void getCompeletSuccess(Object object) {
                // Replaces the outer data with the reload result. If the new unit list is null,
                // the list keeps showing the old units.
                funOnLine = (NewBookFunOnLine)object;
                childList = funOnLine.getUnitList();
                if(childList == null){
                    return;
                }
                setAdapter();
            }
        });

    }

    /**
     * 授权
     */
    private void getMustPermission() {
        // Camera and storage permissions. Denial leads to a dialog that either opens settings or
        // closes this screen.
        String[] permission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionUtil.getInstance()
                .request(this, permission, new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionGranted(String... permissions) {
                        StringBuilder msg = new StringBuilder();
                        for (String s : permissions) {
                            // Keeps only the text after the last dot for the log, so
                            // "android.permission.CAMERA" becomes "CAMERA".
                            msg.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                        }
                        LogUtil.e("MustPermission++++", " onPermissionGranted ==" + msg.toString());
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {
                        StringBuilder msg = new StringBuilder();
                        for (String s : permissions) {
                            msg.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                        }
                        LogUtil.e("MustPermission++++", " onPermissionDenied ==" + msg.toString());
                        showTipsDialog();
                    }

                    @Override
                    public void onRationalShow(String... permissions) {
                        StringBuilder msg = new StringBuilder();
                        for (String s : permissions) {
                            msg.append(s.substring(s.lastIndexOf(".") + 1) + " ");
                        }
                        LogUtil.e("MustPermission++++", " onRationalShow ==" + msg.toString());
                        // A rationale request is handled like a denial and shows the same dialog.
                        showTipsDialog();
                    }
                });
    }

    private void showTipsDialog() {
        // Resets the screen density adaptation before building the dialog, using the sizes this
        // activity reports.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(), isBaseOnWidth());
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> finish())
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.cancel();
            startAppSettings();
        }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SETTING_CODE) {
            // On return from settings the permissions are asked again, so the dialog keeps
            // returning until they are granted or the user cancels.
            getMustPermission();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
