/*
 * Shows the modules of one lesson unit as a horizontal list over a parallax background, and opens
 * the module the user taps. setData reads the OsLeesonChild extra and requests the unit's child
 * list; the response fills the adapter. A tap requests that module's template data, which
 * isCompareInto enriches with unit and book details before OnLineIntoActivity picks the next
 * screen by template code. The shared-preference flag REPORT_READ_UPDAPA is cleared in onCreate
 * and checked in onResume; when it is set, onResume marks the tapped item as status 1 and sets the
 * next item to status 2. Camera and storage permissions are requested at start, and a denial leads
 * to a dialog that can open the app settings and loops back on return.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.QueryUnitDataAdapter;
import com.belvitia.lelstudent.entity.online.OsLeesonChild;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.UnitChildsOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryUnitDataActivity extends BaseActivity {
    @BindView(R.id.hSvBg)
    HorizontalScrollView hSvBg;
    @BindView(R.id.rvWordfun)
    RecyclerView rvWordfun;
    @BindView(R.id.horSv)
    ObservableScrollView horSv;
    @BindView(R.id.ivWFBack)
    ImageView ivWFBack;
    @BindView(R.id.tvWFName)
    TextView tvWFName;
    @BindView(R.id.horBg)
    ImageView horBg;
    @BindView(R.id.down_progressbar)
    ProgressBar downProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    /**
     * The same object as this, kept for the request callbacks, utilities and toasts.
     */
    private Context context;
    private lelCommonRequest commonRequest;
    /**
     * Stays null when the intent lacks the OsLessonToData extra. In that case setData returns
     * early, so commonRequest and intoUtils are never created and no list is loaded.
     */
    private OsLeesonChild osLeesonChild;
    private OnLineIntoActivity intoUtils;
    /**
     * Stays null until the first successful unit request. onResume indexes into it whenever the
     * report flag is set.
     */
    private List<UnitChildsOut> unitChildsOut;
    private QueryUnitDataAdapter adapter;
    /**
     * Screen size in pixels, filled by initScreen. width feeds the parallax offset and heigth
     * sizes the background image.
     */
    private int width, heigth;
    /**
     * Position of the last item that passed the double-tap guard. onResume uses it to know which
     * item to mark done.
     */
    private int index;
    /**
     * Double-tap guard. It is set on a tap and cleared by the module request's result callback, by
     * a blocked status-3 tap, or by onResume.
     */
    private boolean isClick;
    /**
     * Request code for the app-settings screen, matched in onActivityResult.
     */
    private static final int SETTING_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_unit_data);
        ButterKnife.bind(this);
        context=this;
        // Clears any stale flag first, so the first onResume does not mark an item as done.
        SharedPrefStuUtils.getInstance(this).putBoolean("REPORT_READ_UPDAPA",false);
        // initScreen must run before setListener, because the scroll listener reads widthSvBg,
        // which initScreen computes.
        initScreen();
        setData();
        setListener();
        getMustPermission();
    }

    private void setData() {
        osLeesonChild = (OsLeesonChild) getIntent().getSerializableExtra("OsLessonToData");
        // Without the lesson extra nothing is requested and the title stays unset.
        if (osLeesonChild==null){return;}
        commonRequest=lelCommonRequest.getInstance();
        intoUtils=new OnLineIntoActivity(context);
        getQueryUnitDataInfo();
        // The title is the Chinese name, two spaces, then the English name. If the Chinese name is
        // empty the title is blank, even when an English name exists.
        if (!TextUtils.isEmpty(osLeesonChild.getCnName())){
            tvWFName.setText(osLeesonChild.getCnName() + "  " + osLeesonChild.getEnName());
        }else {
            tvWFName.setText("  ");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables taps after returning from a module screen.
        isClick=false;
        if (SharedPrefStuUtils.getInstance(context).getBoolean("REPORT_READ_UPDAPA",false)){
            //当前任务完成且存在下一个学习，改变ui
            SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA",false);
            // Consumes the flag so the update happens once, and raises REPORTBOOK_READ_UPDAPA,
            // which no code in this class reads.
            SharedPrefStuUtils.getInstance(context).putBoolean("REPORTBOOK_READ_UPDAPA",true);
            // Example with five items and index 2: item 2 becomes status 1 and item 3 becomes
            // status 2. With index 4 (the last item), only item 4 changes.
            unitChildsOut.get(index).setStatus(1);
            if (index<unitChildsOut.size()-1){
                unitChildsOut.get(index+1).setStatus(2);
            }
            // The list entries are updated even when no adapter exists yet; only the refresh is
            // skipped.
            if (adapter==null){return;}
            adapter.setNewData(unitChildsOut);
        }
    }


    /**
     * Sends the outer token parameters plus a data object that carries the stored student token
     * and this unit's code.
     */
    private void getQueryUnitDataInfo() {
        try {
           showLoading();
            JSONObject myParams = StringTUtils.OuterParametersToken(context);
            JSONObject jsonParams = new JSONObject();
            SharedPreferences sp = context.getSharedPreferences("StudentUser",MODE_PRIVATE);
            String token = sp.getString("studentToken_v2", "");
            // A non-empty token is encoded with Des3Util before it is sent. An empty token is sent
            // as the empty string.
            if (!TextUtils.isEmpty(token)){
                String desToken= Des3Util.encode(token);
                jsonParams.put("token",desToken);
            }else jsonParams.put("token",token);
            jsonParams.put("unitCode",osLeesonChild.getCode());
            myParams.put("data", jsonParams);
            commonRequest.upLoadData(myParams.toString(), lelConsts.GET_QUERYUNITDATA, "unitChildsOut", new lelCommonRequestCallback<List<UnitChildsOut>>() {
                @Override
                public void onRequsetResultUI() {
                   dismissLoading();
                }
                @Override
                public void onSuccess(List<UnitChildsOut> unitOut) throws JSONException {
                    // A null list leaves both the list and the adapter unchanged.
                    if (unitOut == null) {
                        return;
                    }
                    unitChildsOut=unitOut;
                    setAdapter();
                }
                @Override
                public void onFailures(Exception e) {
                    // A failure shows the fixed text "请求超时" through requestBackLogShow, while
                    // onError shows the server's own message.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (JSONException e) {
            // Errors while building the parameters are only printed.
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The first call builds a horizontal LinearLayoutManager and the adapter. Later calls only
     * swap the data in.
     */
    private void setAdapter() {
        if (adapter==null){
            LinearLayoutManager layoutManager=new LinearLayoutManager(this);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvWordfun.setLayoutManager(layoutManager);
            adapter=new QueryUnitDataAdapter(R.layout.queryunitdata_item,unitChildsOut,context);
            rvWordfun.setAdapter(adapter);
            rvWordfun.setHasFixedSize(true);
            rvWordfun.setNestedScrollingEnabled(false);
        }else {
            adapter.setNewData(unitChildsOut);
        }
        // The click listener is set again on every call. Because it reads the unitChildsOut field
        // at tap time, it always indexes the current list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps while a module request is still pending.
                if (isClick){return;}
                isClick=true;
                UnitChildsOut childsOut = unitChildsOut.get(position);
                index=position;
                // Status-3 items are refused with the complete-before tip, and the guard is
                // released so another item can be tapped.
                if (childsOut.getStatus()==3){
                    ToastUtils.showShort(context,getString(R.string.query_unit_tip_complete_before));
                    isClick=false;
                    return;
                }
                if (childsOut!=null){
                    getQueryData(childsOut);
                }else {
                    isClick=false;
                    ToastUtils.showShort(context,getString(R.string.msg_data_error));
                }
            }
        });
    }
    /**
     * The parameter hides the list field of the same name, so inside this method and its callbacks
     * unitChildsOut is the single tapped item.
     */
    private void getQueryData(UnitChildsOut unitChildsOut) {
        try {
            showLoading();
            JSONObject myParams = StringTUtils.OuterParametersToken(context);
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("moduleCode",unitChildsOut.getLessonModuleCode());
            // Needs osLeesonChild.getMyBook() to be non-null, because its book id is sent along
            // with the module code.
            jsonParams.put("bookId",osLeesonChild.getMyBook().getBookId());
            myParams.put("data", jsonParams);
            commonRequest.upLoadData(myParams.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    // Releases the tap guard when the request returns.
                    isClick=false;
                    dismissLoading();
                }
                @Override
                public void onSuccess(QueryTemplateOut qdata) throws JSONException {
                    if (qdata!=null){
                        isCompareInto(qdata,unitChildsOut);
                    }else {ToastUtils.showShort(context,getString(R.string.msg_data_error));}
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
            // Only JSONException is caught here, unlike the unit request, which also catches any
            // Exception.
            e.printStackTrace();
        }
    }

    private void setListener() {
        ivWFBack.setOnClickListener(view->{finish();});
        // scroll the background in proportion to the foreground scroll position
        horSv.setScrollViewListener((scrollView, x, y, oldX, oldY) -> {
            // Maps the foreground scroll fraction onto the background's extra width. Example:
            // content 3000 wide in a 1000-wide view gives a max of 2000, so scrollX 500 gives a
            // fraction of 0.25. With a 2400-wide background on a 1080 screen, the background
            // scrolls to (2400-1080)*0.25 = 330.
            int maxScrollOffautset=scrollView.getChildAt(0).getMeasuredWidth()-scrollView.getWidth();
            float realScrollx=(float)scrollView.getScrollX()/maxScrollOffautset;
            float moveXf=(widthSvBg-width)*realScrollx;
            int moveX=(int)moveXf;
            hSvBg.scrollTo(moveX,0);
        });
    }

    /**
     * Width in pixels of the background image once it is scaled to the screen height, set by
     * initScreen.
     */
    private int widthSvBg;
    private void initScreen() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width=outMetrics.widthPixels;
        heigth=outMetrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image's dimensions into options; no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.wordfunbg, options);
        // Aspect ratio of the background image. For example, a 2000x1000 image gives 2.0, so on a
        // 1080-pixel-tall screen the background is 2160 wide.
        float bitmapW =(float) options.outWidth/ (float)options.outHeight;
        ViewGroup.LayoutParams params= horBg.getLayoutParams();
        params.width=(int)(heigth*bitmapW);
        params.height=heigth;
        horBg.setLayoutParams(params);
        widthSvBg=(int)(heigth*bitmapW);
    }

    /**
     * Fills in the template data before navigation. The key path is the INTODATA extra joined to
     * the module code with an underscore (type "A" and code "M1" give "A_M1"), or "Default" when
     * the extra is empty.
     */
    private void isCompareInto(@NonNull QueryTemplateOut qdata,@NonNull UnitChildsOut unitChildsOut) {
        String type=getIntent().getStringExtra("INTODATA");
        if (!TextUtils.isEmpty(type)){
            qdata.setKeyPath(type+"_"+unitChildsOut.getLessonModuleCode());
        }else {
            qdata.setKeyPath("Default");
        }
        qdata.setModuleCode(unitChildsOut.getLessonModuleCode());
        qdata.setStaus(unitChildsOut.getStatus());
        qdata.setBook(osLeesonChild.getMyBook());
        String name=unitChildsOut.getCnName()+ "   "+unitChildsOut.getEnName();
        qdata.setQueryTempTitle(name);
        // The module id falls back to the module code only when the server left it empty.
        if (TextUtils.isEmpty(qdata.getModuleId())){
            qdata.setModuleId(unitChildsOut.getLessonModuleCode());
        }
        // getTemplateCode() must be non-null here. These four template codes get the download
        // progress views attached before navigation starts.
        if (qdata.getTemplateCode().equals("T025")||qdata.getTemplateCode().equals("T026")||
               qdata.getTemplateCode().equals("T030")||qdata.getTemplateCode().equals("T013") ){
            intoUtils.setDownloadUI(downProgressBar,tvProgress,rlProgressAll);
        }
        // The result callback is empty, so nothing here reacts to the navigation outcome.
        intoUtils.IntoActivityByTemplateCode(qdata,result -> {});
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * Requests CAMERA and READ_EXTERNAL_STORAGE. Grants are only logged, while a denial or a
     * rationale request shows the settings dialog.
     */
    private void getMustPermission() {
        PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {}
                    @Override
                    public void onPermissionGranted(String... permissions) {
                        StringBuilder builder = new StringBuilder();
                        for (String p : permissions) {
                            // Logs the short permission name after the last dot, so
                            // "android.permission.CAMERA" becomes "CAMERA".
                            builder.append(p.substring(p.lastIndexOf(".") + 1) + " ");
                        }
                        LogUtil.e("MustPermission++++"," onPermissionGranted =="+ builder.toString());
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {
                        StringBuilder builder = new StringBuilder();
                        for (String p : permissions) {
                            builder.append(p.substring(p.lastIndexOf(".") + 1) + " ");
                        }
                        LogUtil.e("MustPermission++++"," onPermissionDenied =="+ builder.toString());
                        showTipsDialog();
                    }

                    @Override
                    public void onRationalShow(String... permissions) {
                        StringBuilder builder = new StringBuilder();
                        for (String p : permissions) {
                            builder.append(p.substring(p.lastIndexOf(".") + 1) + " ");
                        }
                        LogUtil.e("MustPermission++++"," onRationalShow =="+ builder.toString());
                        showTipsDialog();
                    }
                });
    }
    /**
     * 提示对话框
     */
    private void showTipsDialog() {
        // Re-applies AutoSize density conversion to the resources before the dialog is built.
        AutoSizeCompat.autoConvertDensity(getResources(),getSizeInDp(),isBaseOnWidth());
        // The dialog cannot be cancelled by tapping outside it, so the user must either leave the
        // screen or open settings.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> finish())
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.cancel();
                    // Opens the app settings. onActivityResult then asks for the permissions
                    // again, so the dialog returns while they stay denied.
                    startAppSettings();
                })
                .show();

    }

    /**
     * 开启应用的设置
     */

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Started for a result so the return from settings arrives in onActivityResult with
        // SETTING_CODE.
        startActivityForResult(intent,SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permissions are re-requested for any result code, because they are re-checked rather
        // than read from the result.
        if (requestCode==SETTING_CODE){
            getMustPermission();
        }
    }
}
