/*
 * Shows a book's lessons as a horizontal list over a wide background picture that scrolls in
 * proportion to the content. It plays background audio while the screen is visible and opens the
 * resource, teaching-video, screen-projection and help screens. onCreate sizes the background from
 * the screen height, reads the NewBookFunOnLine extra, requests the lesson list and installs
 * listeners, and the request's success callback creates or refreshes the adapter. onResume
 * restarts the audio, fetches the lessons again when a shared flag is set, and clears the guard
 * that stops a double tap from opening two resource screens. onDestroy releases the video player
 * and, if the projection screen was opened, shuts down the Lelink SDK.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videoplayer.player.VideoView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ResourceBaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachVideosActivity;
import com.belvitia.lelstudent.adapter.online.OsLessonAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.entity.online.OsLessonOut;
import com.belvitia.lelstudent.entity.online.OsLessonOutTotal;
import com.belvitia.lelstudent.entity.online.VideoInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.belvitia.lelstudent.view.StrokeTextView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GreenmanBookActivity extends BaseActivity {

    /**
     * Turns a remote video URL into a caching proxy URL. It is assigned only after the first
     * lesson request, so it stays null when the intent carried no book data.
     */
    private HttpProxyCacheServer cacheServer;
    @BindView(R.id.weekWordSvBg)
    HorizontalScrollView weekWordSvBg;
    @BindView(R.id.ivweekWordBg)
    ImageView ivweekWordBg;
    @BindView(R.id.rvweekWordList)
    RecyclerView rvweekWordList;
    @BindView(R.id.weekWordContent)
    ObservableScrollView weekWordContent;
    @BindView(R.id.ivweekWordBack)
    ImageView ivweekWordBack;
    @BindView(R.id.tvWeekWordName)
    TextView tvWeekWordName;
    @BindView(R.id.ivWeekWordListMore)
    ImageView ivWeekWordListMore;
    @BindView(R.id.plvTeachVedio)
    VideoView plvTeachVedio;
    @BindView(R.id.tvClose)
    StrokeTextView tvClose;
    @BindView(R.id.rlPlayVideoGuidBg)
    RelativeLayout rlPlayVideoGuidBg;
    @BindView(R.id.ivweekWordSBtn)
    ImageView ivweekWordSBtn;
    @BindView(R.id.ivweekWordSHelp)
    ImageView ivweekWordSHelp;

    private Context context;
    private lelCommonRequest request;
    /**
     * Intent payload. Its token and its book's lesson code feed every lesson request.
     */
    private NewBookFunOnLine funOnLine;
    private OsLessonAdapter adapter;
    /**
     * Screen width in pixels; the scroll listener subtracts it from widthSvBg to get how far the
     * background can move.
     */
    private int width;
    private int heigth;
    /**
     * Width the background image gets when scaled to the full screen height, computed in
     * initScreen.
     */
    private int widthSvBg;
    /**
     * Set when a resource item is opened and cleared in onResume, so repeated taps before the new
     * screen appears start it only once.
     */
    private boolean isClick;
    private AudioPlayCommon common;
    private MyBook book;
    /**
     * Set once the projection screen is opened. onDestroy shuts the Lelink SDK down only when it
     * is true.
     */
    private boolean isShowTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_week_word);
        ButterKnife.bind(this);

        context = GreenmanBookActivity.this;

        // initScreen must follow ButterKnife.bind because it resizes a bound view. It must also
        // precede setListener's first scroll event, which reads widthSvBg.
        initScreen();
        intData();
        setListener();
    }

    private void intData() {

        request = lelCommonRequest.getInstance();
        // request and common are created before the payload null check, so onResume and onPause
        // still work when no book data arrived.
        common = new AudioPlayCommon(context);

        Intent intent = getIntent();
        funOnLine = (NewBookFunOnLine) intent.getSerializableExtra("BookFunOrNewOnLineData");

        // Cleared on every entry, before the null check below, so the reset happens even without a
        // payload.
        SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", false);

        if (funOnLine == null) {
            return;
        }

        book = funOnLine.getBook();

        if(book !=null){
            tvWeekWordName.setText(book.getBookName());
        }

        // Falls back to the payload's publisher URL only when the book has none. The same book
        // object is later handed to the adapter and to the resource screen.
        if(book != null && TextUtils.isEmpty(book.getPublisherUrl())){
            book.setPublisherUrl(funOnLine.getPublisherUrl());
        }

        // 获取此课本资源
        getQueryLessons();

        cacheServer = ProxyVideoCacheManager.getProxy(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables resource taps once the user is back on this screen.
        isClick = false;
        // Restarts the background track each time the screen becomes visible. onPause stops it.
        common.PlayMedia("onlineclassbg.mp3", true);
        boolean isReport = SharedPrefStuUtils.getInstance(context).getBoolean("REPORTBOOK_READ_UPDAPA", false);
        // The flag is cleared before the refetch, so one setting of it causes exactly one refresh.
        if(isReport){
            SharedPrefStuUtils.getInstance(context).putBoolean("REPORTBOOK_READ_UPDAPA", false);
            getQueryLessons();
        }

        // The adapter exists only after a successful lesson request that returned a list.
        if(adapter !=null){
            adapter.reSeumClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        common.setMediaPlayStop();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * Wraps a data object in the token envelope from StringTUtils and posts it to
     * GET_QUERYLESSONS. pageNum 1 with pageCount 999 asks for all lessons in one page.
     * onRequsetResultUI dismisses the loading view shown here.
     */
    private void getQueryLessons() {

        try {
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject data = new JSONObject();
            data.put("token", funOnLine.getToken());
            data.put("dataType", 1);
            // funOnLine and its book must be non-null here. Any exception while building or
            // sending the request is printed, and the loading view dismissed, by the catches below.
            data.put("lessonCode", funOnLine.getBook().getLessonCode());
            data.put("pageNum", 1);
            data.put("pageCount", 999);
            jsonObject.put("data", data);
            request.upLoadData(jsonObject.toString(), lelConsts.GET_QUERYLESSONS, "", new lelCommonRequestCallback<OsLessonOutTotal>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(OsLessonOutTotal osLessonOutTotal) throws JSONException {
                    if (osLessonOutTotal == null) {
                        return;
                    }

                    List<OsLessonOut> osLessonOut = osLessonOutTotal.getApiOsLessonOut();

                    // Copies the total's sellType onto every lesson so each item carries it. A
                    // null list leaves the adapter's current contents as they are.
                    if(osLessonOut !=null){
                        for (OsLessonOut onLine: osLessonOut){
                            onLine.setSellType(osLessonOutTotal.getSellType());
                        }

                        setAdapter(osLessonOut);
                    }

                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }

    }

    /**
     * The first call creates the horizontal layout manager and the adapter, and later calls only
     * swap in the new list. The click listener is replaced each time so that the list it captures
     * is the newest one, which keeps its position lookups in step with what the adapter shows.
     */
    private void setAdapter(List<OsLessonOut> osLessonOut) {
        if(adapter == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvweekWordList.setLayoutManager(layoutManager);
            rvweekWordList.setNestedScrollingEnabled(false);
            rvweekWordList.setHasFixedSize(true);
            adapter = new OsLessonAdapter(R.layout.oslessonout_item,
                    osLessonOut, context, book);
            rvweekWordList.setAdapter(adapter);
        }else {
            adapter.setNewData(osLessonOut);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OsLessonOut out = osLessonOut.get(position);
                out.setBook(book);
                if(out == null){
                    return;
                }
                switch (view.getId()) {

                    case R.id.rlOLItemWeekResourcr: {
                        // Once a resource screen is starting, further taps are ignored until
                        // onResume clears the guard.
                        if (isClick) {
                            return;
                        }
                        isClick = true;
                        Intent intent = new Intent(context, ResourceBaseActivity.class);
                        intent.putExtra("ResourceBaseData", out);
                        // The cast needs the MyBook instance to be Serializable at runtime, or
                        // putExtra cannot accept it as a Serializable extra.
                        intent.putExtra("ResourceBookBaseData", (Serializable) book);
                        startActivity(intent);
                    }
                    break;

                    case R.id.ivOLItemInductor: {
                        // Hands the lesson's week video URL to TeachVideosActivity rather than to
                        // this screen's own player.
                        Intent intent = new Intent(context, TeachVideosActivity.class);
                        intent.putExtra("VideoPlayInfo", new VideoInfo(out.getWeekVideoUrl()));
                        startActivity(intent);
                    }

                    default:
                        break;
                }

            }
        });

    }

    private void setListener() {

        ivweekWordBack.setOnClickListener(v -> finish());

        weekWordContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {

            // This is how far the content can scroll beyond its own width. When it is 500 px or
            // less, the background stays where it is.
            int measuredWidth = weekWordContent.getChildAt(0).getMeasuredWidth() - weekWordContent.getWidth();
            if (measuredWidth > 500) {

                // Maps the content's scroll position proportionally onto the background's extra
                // width. For example, with a content overflow of 2000, a background width of 3000,
                // a screen width of 1000 and scrollX 500, the result is (3000-1000)*500/2000 =
                // 500, so the background scrolls 500 px.
                int i = (int) ((widthSvBg - width) * weekWordContent.getScrollX() / (float) measuredWidth);
                weekWordSvBg.scrollTo(i, 0);
            }
        });

        tvClose.setOnClickListener(v -> setStopWeekVedioPlay());
        ivweekWordSBtn.setOnClickListener(v -> {
            startActivity(new Intent(context, ProjectionScreenActivity.class));
            // Records that projection may be active so that onDestroy stops and unbinds the SDK.
            isShowTv = true;
        });
        ivweekWordSHelp.setOnClickListener(v -> {
            startActivity(new Intent(context, JurisdictionActivity.class));
        });

    }

    private void initScreen() {

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕信息
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        heigth = outMetrics.heightPixels;

        // With inJustDecodeBounds set, decodeResource reads only the image size into outWidth and
        // outHeight and does not load the pixels.
        final BitmapFactory.Options params = new BitmapFactory.Options();
        params.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(),
                R.mipmap.book_main_function4, params);

        // Width-to-height ratio of the image. For example, a 2400x1080 image gives about 2.22, so
        // on a screen 1080 px high the background becomes about 2400 px wide.
        float scaling = (float) params.outWidth / (float) params.outHeight;

        ViewGroup.LayoutParams layoutWeekBg = ivweekWordBg.getLayoutParams();

        layoutWeekBg.width = (int) (heigth * scaling);
        layoutWeekBg.height = heigth;
        //加载图片
        ivweekWordBg.setLayoutParams(layoutWeekBg);
        ivweekWordBg.setImageResource(R.mipmap.book_main_function4);

        widthSvBg = (int) (heigth * scaling);

    }

    /**
     * Plays the video through the cache proxy and shows the overlay. setStopWeekVedioPlay treats
     * that overlay's visibility as the sign that playback is active.
     */
    private void setStartWeekVedioPlay(String weekVideoUrl) {

        String proxyUrl = cacheServer.getProxyUrl(weekVideoUrl);
        plvTeachVedio.setUrl(proxyUrl);
        plvTeachVedio.start();

        rlPlayVideoGuidBg.setVisibility(View.VISIBLE);
    }

    private void setStopWeekVedioPlay() {

        // Because visibility is the playing marker, calling this when nothing is playing, as
        // onDestroy may, does nothing.
        if (rlPlayVideoGuidBg.getVisibility() == View.VISIBLE) {
            rlPlayVideoGuidBg.setVisibility(View.GONE);
            plvTeachVedio.release();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setStopWeekVedioPlay();
        if(isShowTv){
            // Stops any running projection before the SDK is unbound.
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }
    }

}
