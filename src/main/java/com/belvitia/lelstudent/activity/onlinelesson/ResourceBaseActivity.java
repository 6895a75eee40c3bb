/*
 * Shows a horizontally scrolling list of a lesson package's items, fetched from the server by the
 * package code passed in the intent. A wider background image behind the list pans in step with
 * it. A tap on a locked, non-free item runs the book limit check. A tap on an item with template
 * code T013–T015 goes straight to OnLineIntoActivity with that item's views, and any other tap
 * first queries the module's template data and then hands it on. The isClick flag blocks further
 * taps until a request fails, the limit check returns, or the activity resumes, and deletDownload
 * cancels package downloads on back, close and destroy.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.ResourceBAdapter;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChildList;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.entity.online.OsLessonOut;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.ObservableScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceBaseActivity extends BaseActivity {
    /**
     * The children of the first unit in the server response. onSuccess sets it; the adapter and
     * the item click handler read it by position.
     */
    private List<NewBookFunOLChildList> olChilds;
    @BindView(R.id.ivResourcebaseBack)
    ImageView ivResourcebaseBack;
    @BindView(R.id.tvResourcebaseName)
    TextView tvResourcebaseName;
    @BindView(R.id.rvResourcebaseList)
    RecyclerView rvResourcebaseList;
    @BindView(R.id.ivResourcebaseBg)
    ImageView ivResourcebaseBg;
    @BindView(R.id.resourcebaseSvBg)
    HorizontalScrollView resourcebaseSvBg;
    @BindView(R.id.resourcebaseContent)
    ObservableScrollView resourcebaseContent;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    private ResourceBAdapter adapter;
    /**
     * Tap guard. It is set when an item tap is accepted and cleared in onResume, after a limit
     * check, and when a template query fails or returns nothing.
     */
    private boolean isClick;
    private Context context;
    private BookIntoLimit limit;
    private OsLessonOut out;
    /**
     * Screen width in pixels, used together with widthSvBg to turn the list's scroll position into
     * a background offset.
     */
    private int width;
    private int heigth;
    /**
     * Width of the background image after it is scaled to the screen height, as computed in
     * initScreen.
     */
    private int widthSvBg;
    /**
     * Cache key made from "ResourceB" plus the package code; a code of "P01", for example, gives
     * "ResourceBP01". It goes to the adapter and to every template result.
     */
    private String keyPath;
    private String decZipToFile;
    private lelCommonRequest request;
    /**
     * The last item view handed to a download. deletDownload makes it clickable again.
     */
    private View clickView;
    private OnLineIntoActivity intoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the views bound before initScreen, because initScreen resizes
        // ivResourcebaseBg.
        setContentView(R.layout.activity_resource_base);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        context = this;
        initScreen();
        initData();
        setListener();
    }


    private void initData() {
        out = (OsLessonOut) getIntent().getSerializableExtra("ResourceBaseData");
        // With an empty package code nothing is requested, and intoUtils, request and keyPath stay
        // null. deletDownload then does nothing, because it checks intoUtils.
        if (TextUtils.isEmpty(out.getCode())) return;
        intoUtils = new OnLineIntoActivity(context);
        keyPath = "ResourceB"+out.getCode();
        // Folder under the book download path that receives the unpacked item packages.
        decZipToFile = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit";
        request = lelCommonRequest.getInstance();
        getResourceBaseLessons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a launched item screen makes the list tappable again.
        isClick = false;
    }

    private void setListener() {
        ivResourcebaseBack.setOnClickListener(v -> {
            deletDownload();
            finish();
        });
        // Parallax: the list's scroll fraction is applied to the background's overflow. For
        // example, content 3000 px wide in a 1000 px view gives scrollw 2000, and scrollX 500
        // gives rwd 0.25. A 2400 px background on a 1080 px screen gives svw 1320, so the
        // background scrolls to 330.
        resourcebaseContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            int scrollw = scrollView.getChildAt(0).getMeasuredWidth() - scrollView.getWidth();
            // No panning when the list overflows by 500 px or less, which also avoids dividing by
            // zero when it does not overflow at all.
            if (scrollw <= 500) return;
            float rwd = (float) scrollView.getScrollX() / (float) scrollw;
            int svw = widthSvBg - width;
            int vx = (int) (svw * rwd);
            resourcebaseSvBg.scrollTo(vx, 0);
        });
        ivCloseDown.setOnClickListener(v -> deletDownload());
    }


    private void getResourceBaseLessons() {
        try {
            showLoading();
            JSONObject obj = StringTUtils.OuterParametersToken(context);
            JSONObject object = new JSONObject();
            SharedPreferences sharedPreferences = context.getSharedPreferences("StudentUser", MODE_PRIVATE);
            // The stored token is encoded only when it is non-empty; otherwise an empty string is
            // sent as the token.
            String token = sharedPreferences.getString("studentToken_v2", "");
            if (!TextUtils.isEmpty(token)) token = Des3Util.encode(token);
            object.put("token", token);
            object.put("pcode",out.getCode());
            obj.put("data", object);
            request.upLoadData(obj.toString(), lelConsts.GET_RESOURCEBASE, "", new lelCommonRequestCallback<NewBookFunOnLine>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(NewBookFunOnLine newBookFunOnLine) throws JSONException {
                    // A null response is ignored without any message. An empty unit list or a
                    // missing child list shows a data-error toast and leaves the list unset.
                    if (newBookFunOnLine == null) return;
                    List<NewBookFunOLChild> unitList = newBookFunOnLine.getUnitList();
                    if (unitList == null || unitList.size() ==0) {
                        ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        return;
                    }
                    // Only the first unit's children are shown; any further units are ignored.
                    NewBookFunOLChild funOnLine=unitList.get(0);
                    if (funOnLine==null)return;
                    olChilds = funOnLine.getChildsList();
                    if (olChilds==null){
                        ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        return;
                    }
                    setAdapter();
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
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the adapter, layout manager, spacing and click handling. Later calls
     * only replace the data.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new ResourceBAdapter(R.layout.newbookfunchlid_item, olChilds, context, keyPath);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvResourcebaseList.setLayoutManager(layoutManager);
            rvResourcebaseList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every item except the first gets a dp_38 left offset, so the spacing appears
                    // only between items and not before the first one.
                    int itemPosition = parent.getChildPosition(view);
                    if (itemPosition != 0) {
                        outRect.left = (int) context.getResources().getDimension(R.dimen.dp_38);
                    }
                }
            });
            rvResourcebaseList.setAdapter(adapter);
            adapter.setOnItemChildClickListener((adapter2, view, position) -> {
                // Ignores taps while an earlier tap is still pending.
                if (isClick) return;
                NewBookFunOLChildList childItem = olChilds.get(position);
                if (childItem == null) return;
                isClick = true;
                // On the lock overlay, only items with free == 0 run the book limit check, and the
                // tap guard is released straight away.
                if (view.getId() == R.id.rlNewBFChildItemLock) {//LOCK
                    if (childItem.getFree() == 0) {
                        if (limit == null) {
                            limit = new BookIntoLimit(context);
                        }
                        limit.CheckBookLimit(out.getBook());
                        isClick = false;
                    }
                } else {
                    // These template codes skip the template query and pass the item's own views
                    // straight to OnLineIntoActivity.
                    if (childItem.getTemplateCode().equals("T013") || childItem.getTemplateCode().equals("T014") || childItem.getTemplateCode().equals("T015")) {
                        clickView = view;
                        // The item's not-downloaded overlay, looked up through the adapter at the
                        // tapped position.
                        RelativeLayout relativeLayout = (RelativeLayout) adapter.getViewByPosition(rvResourcebaseList, position, R.id.rlNewBFChildItemNoDown);
                        if (childItem.getTemplateCode().equals("T025")||childItem.getTemplateCode().equals("T026")){
                            intoUtils.setDownloadUI(downProgressBar,tvProgress,rlProgressAll);
                        }
                        intoUtils.IntoActivityByBookFunOLCode(decZipToFile, childItem, keyPath, relativeLayout, clickView, out.getBook(), out.getCode());
                    } else {
                        GetModuleTypeChildNewInfo(childItem);
                    }
                }
            });
        } else {
            adapter.setNewData(olChilds);
        }
    }


    /**
     * Asks the server for the template data of the item's module within this book. On success it
     * fills in the local fields and launches the item through OnLineIntoActivity.
     */
    private void GetModuleTypeChildNewInfo(NewBookFunOLChildList childItem) {
        try {
            showLoading();
            JSONObject obj = StringTUtils.OuterParametersToken(context);
            JSONObject object = new JSONObject();
            object.put("moduleCode", childItem.getModuleCode());
            object.put("bookId", out.getBook().getBookId());
            obj.put("data", object);
            request.upLoadData(obj.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(QueryTemplateOut templateOut) throws JSONException {
                    // With no template data the tap guard is released so the user can try again.
                    if (templateOut == null) {
                        isClick = false;
                        ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        return;
                    }
                    templateOut.setKeyPath(keyPath);
                    templateOut.setModuleCode(childItem.getModuleCode());
                    // Falls back to the module code when the server returns no module id.
                    if (TextUtils.isEmpty(templateOut.getModuleId())) templateOut.setModuleId(childItem.getModuleCode());
                    templateOut.setBook(out.getBook());
                    templateOut.setStaus(-1);
                    // The title joins the item's two names with a single space.
                    templateOut.setQueryTempTitle(childItem.getCnName() + " " + childItem.getEnName());
                    if (childItem.getTemplateCode().equals("T025")||childItem.getTemplateCode().equals("T026")){
                        intoUtils.setDownloadUI(downProgressBar,tvProgress,rlProgressAll);
                    }
                    // The completion callback is empty, so isClick stays set until onResume.
                    intoUtils.IntoActivityByTemplateCode(templateOut, out -> {

                    });
                }

                @Override
                public void onFailures(Exception e) {
                    isClick = false;
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    isClick = false;
                    StringTUtils.requestBackLogShow(context, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the background image to the screen height while keeping its aspect ratio.
     * inJustDecodeBounds reads only the image's size, without decoding the pixels. For example, a
     * 2000×1000 image on a screen 1080 px high gives whf 2.0 and a width of 2160.
     */
    private void initScreen(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;// 手机屏幕的宽
        heigth = outMetrics.heightPixels;// 手机屏幕的高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.book_main_function4, options);
        float whf = (float) options.outWidth/options.outHeight;
        ViewGroup.LayoutParams params = ivResourcebaseBg.getLayoutParams();
        params.width = (int) (heigth * whf);
        params.height = heigth;
        ivResourcebaseBg.setLayoutParams(params);
        ivResourcebaseBg.setImageResource(R.mipmap.book_main_function4);
        widthSvBg = (int) (heigth * whf);
    }

    /**
     * The progress value is shown inverted, so 30 shows as 70%. This also makes the overlay
     * visible.
     */
    public  void setDownProgress(int progress){
        rlProgressAll.setVisibility(View.VISIBLE);
        downProgressBar.setProgress(100 - progress);
        tvProgress.setText((100 - progress)+"%");
    }

    public void playOrCancleDialog(boolean boo) {
        if (boo)  rlProgressAll.setVisibility(View.VISIBLE);
        else rlProgressAll.setVisibility(View.GONE);
    }

    /**
     * Does nothing until initData has created intoUtils, that is, when the package code was empty.
     */
    public void deletDownload() {
        if (intoUtils != null) {
            // intoUtils runs the items' package downloads: any running one is cancelled, the tapped
            // item (if any) becomes clickable again and the progress overlay is hidden.
            if (clickView != null) clickView.setClickable(true);
            intoUtils.OnDestroyDownLoad();
            // Resetting the progress makes the overlay visible at 100%, so it has to be hidden
            // afterwards.
            setDownProgress(0);
            playOrCancleDialog(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also cancels any running download and resets the progress overlay.
        deletDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (intoUtils != null) {
            deletDownload();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

}
