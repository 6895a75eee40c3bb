/*
 * Shows the modules of one book unit as a horizontal list over a wide background image that pans
 * in step with the list's scroll. A tapped module takes one of three paths, chosen by its module
 * type id. One path fetches the module's children and opens a player screen. Another fetches
 * template data and hands it to OnLineIntoActivity. The third looks for an already unpacked zip
 * and, after the user confirms, downloads and unpacks it. Download progress is drawn in one shared
 * overlay, and a rotating image animator is paused, resumed and cancelled with the activity
 * lifecycle.
 */
package com.belvitia.lelstudent.activity.book;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.adapter.book.OpwChildAdapter;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBFChildInfo;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.belvitia.lelstudent.entity.book.UnitModulesChild;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.downutil.DownloadCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpwChildActivity extends BaseActivity {
    @BindView(R.id.ivOpwChildBg)
    ImageView ivOpwChildBg;
    @BindView(R.id.ivOpwChildBoll)
    ImageView ivOpwChildBoll;
    @BindView(R.id.OpwChildSvBg)
    HorizontalScrollView OpwChildSvBg;
    @BindView(R.id.rvOpwChildBookList)
    RecyclerView rvOpwChildBookList;
    @BindView(R.id.obsOpwChildContent)
    ObservableScrollView obsOpwChildContent;
    @BindView(R.id.ivOpwChildBookBack)
    ImageView ivOpwChildBookBack;
    @BindView(R.id.tvOpwChildBookName)
    TextView tvOpwChildBookName;
    @BindView(R.id.ivOpwChildBookLog)
    ImageView ivOpwChildBookLog;
    @BindView(R.id.progressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;

    Context context;
    private MyBook book;
    /**
     * Unit passed in the "OpwChildData" extra; without it initData returns at once and no request
     * object, adapter or zip folder is set up.
     */
    private UnitModules unitModule;
    /**
     * Same list instance the adapter shows, so a click position indexes straight into it.
     */
    private List<UnitModulesChild> modules;
    private lelCommonRequest commonRequest;
    private OpwChildAdapter childAdapter;
    private OnLineIntoActivity intoUtils;
    private BookIntoLimit limit;
    private DownloadCommon commonDownload;
    /**
     * Root folder for unpacked module zips; clickCheckListener switches its last segment between
     * the Unit and Pic forms, and the change persists to later clicks.
     */
    private String decZipToFile;
    /**
     * Screen width and height in pixels, read once in setMoveScrollView.
     */
    private int width;
    private ObjectAnimator mDiskAnimator;
    private int heigth;
    /**
     * Width the background image gets when scaled to screen height; the parallax scroll range is
     * this minus the screen width.
     */
    private int widthSvBg;
    private boolean isClick;
    View  clickView;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opw_child);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        context = this;
        initData();
        setlistener();
    }

    private void initData() {
        unitModule = (UnitModules) getIntent().getSerializableExtra("OpwChildData");
        book = (MyBook) getIntent().getSerializableExtra("OpwChildDataBook");
        // Returning here leaves commonRequest null, so no module request can be made from this
        // screen.
        if (unitModule == null) {
            return;
        }
        // Background sizing and the rotating animator depend on the book's theme type, so they run
        // only when a book was passed.
        if (book != null) {
            setMoveScrollView();
        }
        modules = unitModule.getModules();
        // A unit without modules shows an error toast and builds no list.
        if (modules == null) {
            ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
            return;
        }
        commonRequest = lelCommonRequest.getInstance();
        if (book != null) {
            Glide.with(context).load(book.getPublisherUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivOpwChildBookLog);
        }
        tvOpwChildBookName.setText(unitModule.getFirstTitle() + "");
        setAdapter();
        // Set after the adapter exists but before any click can reach clickCheckListener, which
        // reads it.
        decZipToFile = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit";
    }

    private void setlistener() {
        ivOpwChildBookBack.setOnClickListener(v -> OpwChildActivity.this.finish());
    }

    private void setAdapter() {
        // The first call builds the layout manager, adapter and both listeners; later calls only
        // hand the adapter the current list.
        if (childAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(OpwChildActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvOpwChildBookList.setLayoutManager(manager);
            manager.setAutoMeasureEnabled(true);
            rvOpwChildBookList.setHasFixedSize(true);
            rvOpwChildBookList.setNestedScrollingEnabled(false);
            childAdapter = new OpwChildAdapter(R.layout.opwchild_item, modules, context,book);
            rvOpwChildBookList.setAdapter(childAdapter);
            // Routing by module type id: 1, 2, 5 and 6 fetch child lists, 3 and 4 use a downloaded
            // zip, and any other id queries template data. For example, id 4 goes to
            // clickCheckListener. A module with free 0 only runs the book access check.
            childAdapter.setOnItemClickListener((adapter, view, position) -> {
                UnitModulesChild childItem = modules.get(position);
                if (childItem == null) {
                    return;
                }
                if (childItem.getFree() == 0) {
                    childAdapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
                    return;
                }
                if(isClick){
                    return;
                }
                isClick=true;
               if (childItem.getModuleTypeId()==1||childItem.getModuleTypeId()==2||childItem.getModuleTypeId()==5||childItem.getModuleTypeId()==6){
                    GetModuleTypeChildInfo(childItem);
               }else {
                   if (childItem.getModuleTypeId()==3||childItem.getModuleTypeId()==4){
                       clickView=view;
                       clickCheckListener(childItem,rvOpwChildBookList,position,childAdapter);
                   }else {
                       GetModuleTypeChildNewInfo(childItem,position,childAdapter);
                   }
               }
                isClick=false;
            });
            // The child-view listener runs the book access check only for modules whose free flag
            // is 0, creating the checker on first use.
            childAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                UnitModulesChild unit=modules.get(position);
                if (unit.getFree()==0){
                    if (limit==null){
                        limit=new BookIntoLimit(context);
                    }
                    limit.CheckBookLimit(book);
                }
            });
        } else {
            childAdapter.setNewData(modules);
        }

    }

    /**
     * Posts the module code and book id to GET_QUERYDATA and parses the reply under "templateOut".
     * It then fills the returned object with book and module details and lets OnLineIntoActivity
     * choose the screen by template code. Needs a non-null book.
     */
    private void  GetModuleTypeChildNewInfo(UnitModulesChild childItem, int position, OpwChildAdapter adapter ){
        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject parmsData = new JSONObject();
            parmsData.put("moduleCode", childItem.getLessonModuleCode());
            parmsData.put("bookId", book.getBookId());
            jsonObject.put("data", parmsData);
            // Loading is shown before the request; onRequsetResultUI hides it again.
            showLoading();
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(QueryTemplateOut data) throws JSONException {
                    if (data == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
                        return;
                    }

                        // Builds the key path from the book name with spaces, commas, colons and
                        // exclamation marks removed, plus "_" and the lesson module code. For
                        // example, "My Book: One!" with code M1 gives "MyBookOne_M1". Template
                        // T030 uses the bare module code, and a name left empty gives "Default".
                        String bookName = book.getBookName().replaceAll(" ", "").replaceAll(",", "").replaceAll(":", "").replaceAll("!", "");
                        if (!TextUtils.isEmpty(bookName)) {
                            bookName = bookName + "_" + childItem.getLessonModuleCode();
                            if (data.getTemplateCode().equals("T030")){
                                bookName = childItem.getLessonModuleCode();
                            }
                        } else {
                            bookName = "Default";
                        }
                        data.setKeyPath(bookName);
                        data.setStaus(-1);
                        // Prefers the lesson module code and falls back to the plain module code
                        // when it is empty.
                        if(!TextUtils.isEmpty(childItem.getLessonModuleCode())){
                            data.setModuleCode(childItem.getLessonModuleCode());
                        }else {
                            data.setModuleCode(childItem.getModuleCode());
                        }
                        data.setTemplateCode(childItem.getTemplateCode());
                        data.setBoolI(book.getBookId());
                        data.setBook(book);
                        data.setVersion(childItem.getVersion());
                        data.setUnitId(childItem.getUnitId());
                        data.setQueryTempTitle(childItem.getCnName() + " " + childItem.getEnName());
                        data.setCoverImg(childItem.getCoverUrlTwo());
                        // Checked after the overwrite, so the item's template code decides. T025
                        // and T026 stop here with a toast before anything is launched.
                        if (data.getTemplateCode().equals("T025") || data.getTemplateCode().equals("T026")) {
                            ToastUtils.showShort(context, getString(R.string.opw_child_model_unsupported));
                            return;
                        }
                        if (intoUtils == null) {
                            intoUtils = new OnLineIntoActivity(context);
                        }
                        // Gives the helper this screen's progress views so its downloads show in
                        // the same overlay.
                        intoUtils.setDownloadUI(downProgressBar, tvProgress, rlProgressAll);
                        // When the callback reports false for a T030 template, the clicked list
                        // item is refreshed in place.
                        intoUtils.IntoActivityByTemplateCode(data, isT029Intom -> {
                            if(!isT029Intom){
                                if (data.getTemplateCode().equals("T030")) {
                                    adapter.setData(position,childItem);
                                }
                            }
                        });

                }

                @Override
                public void onFailures(Exception e) {
                    // Exceptions show a fixed message, while server errors show the server's own
                    // text.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the children of the module id as one page (page 1 of size 999). It wraps them in a
     * QueryTemplateOut and opens a screen picked by the module type id in the response.
     */
    public void GetModuleTypeChildInfo(UnitModulesChild childItem) {
        try {
            JSONObject jsonObject = StringTUtils.OuterParametersTokenData(context);
            JSONObject parmsData = new JSONObject();
            parmsData.put("moduleId", childItem.getModuleId());
            parmsData.put("pageCount", 999);
            parmsData.put("pageNum", 1);
            jsonObject.put("data", parmsData);
            showLoading();
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GETMODULESCILD, "", new lelCommonRequestCallback<NewBFChildInfo>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(NewBFChildInfo data) throws JSONException {
                    if (data == null) {
                        return;
                    }
                    // This local list shadows the modules field; it holds the server's child
                    // entries, not the unit's modules.
                    List<TemplateOutList> modules = data.getPageOut().getData();
                    if (modules != null) {
                        QueryTemplateOut out = new QueryTemplateOut();
                        out.setList(modules);
                        out.setBook(book);
                        out.setModuleCode(childItem.getLessonModuleCode());
                        out.setModuleCode(childItem.getModuleCode());
                        out.setTemplateCode(childItem.getTemplateCode());
                        out.setStaus(-1);
                        out.setCoverImg(childItem.getCoverUrlTwo());
                        out.setModuleId(String.valueOf(childItem.getModuleId()));
                        out.setQueryTempTitle(childItem.getCnName() + " " + childItem.getEnName());
                        Intent intent = null;
                        // Types 1, 2 and 6 open the ear-training, teacher-video and teacher-word
                        // screens, each receiving the wrapped list in the "moduleCode" extra.
                        if (data.getModuleTypeId() == 1) {
                            intent = new Intent(context, EarTrain3Activity.class);
                        } else if (data.getModuleTypeId() == 2) {
                            intent = new Intent(context, TeacherVideo3Activity.class);
                        } else if (data.getModuleTypeId() == 6) {
                            intent = new Intent(context, TeacherWord3Activity.class);
                        } else if (data.getModuleTypeId() == 5) {
                            // Type 5 opens LessonControllerActivity with its own LessonIntoData
                            // and returns before the shared extra is added.
                            LessonIntoData intoData = new LessonIntoData();
                            intoData.setIntoTyple(2);
                            intoData.setContentId(childItem.getContentId());
                            intoData.setBookName(book.getBookName());
                            intoData.setBookLogo(book.getPublisherUrl());
                            intoData.setBookId(book.getBookId());
                            intoData.setModeCode(childItem.getModuleCode());
                            intoData.setTemplateCode(childItem.getTemplateCode());
                            Intent intent1 = new Intent(context, LessonControllerActivity.class);
                            intent1.putExtra("LESSONCONTROLLERDATA", intoData);
                            context.startActivity(intent1);
                            return;
                        }
                        intent.putExtra("moduleCode", out);
                        context.startActivity(intent);

                    }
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
        }
    }

    /**
     * Works out where the module's zip would be unpacked. If StringTUtils.fileFind lists that path
     * under the book folder, the reader opens directly; otherwise a confirm dialog starts the
     * download and unpack into that path.
     */
    private void clickCheckListener(UnitModulesChild childItem, RecyclerView recyclerView, int position, OpwChildAdapter adapter) {
        decZipToFile = decZipToFile.replace("LELstudentPic", "LELstudentUnit");
        // Zip folder name is English name + unit name + "&" + version. For example, "Story",
        // "Unit1" and version 3 give "StoryUnit1&3".
        String zipFileName = childItem.getEnName().toString() + childItem.getUnitName() + "&" + childItem.getVersion();
        // Type 12 stores under the Pic folder and all others under Unit; both branches rewrite the
        // shared field, so a previous click's choice never carries over.
        if (childItem.getModuleTypeId() == 12){
            decZipToFile = decZipToFile.replace("LELstudentUnit", "LELstudentPic");
        }else {
            decZipToFile = decZipToFile.replace("LELstudentPic", "LELstudentUnit");
        }
        // fileFind's results are matched against this exact string, so the folder layout and the
        // name format must stay in sync.
        String path = decZipToFile + "/" + book.getBookName() + "/" + zipFileName;
        final List<String> mNameList = StringTUtils.fileFind(decZipToFile, book.getBookName());
        String url = childItem.getZipUrl();
        // An empty zip URL stops here with a toast, even if the content is already unpacked.
        if (TextUtils.isEmpty(childItem.getZipUrl())) {
            ToastUtils.showShort(context, getString(R.string.msg_error_download_url));
        } else {
            if (mNameList.contains(path)) {
                Intent intent = null;
                // Type 3 opens ReadDeilFunActivity with a ReadDetailData and type 4 opens
                // PicDetailActivity. Both also get the folder path relative to the root in
                // "zipFileName".
                if (childItem.getModuleTypeId() == 3) {
                    intent = new Intent(context, ReadDeilFunActivity.class);
                    ReadDetailData data = new ReadDetailData();
                    data.setBook(book);
                    data.setModuleCode(childItem.getModuleCode());
                    data.setTemplateCode(childItem.getTemplateCode());
                    data.setModuleId(childItem.getModuleId()+"");
                    intent.putExtra("ReadDetailData",data);
                } else if (childItem.getModuleTypeId() == 4) {
                    intent = new Intent(context, PicDetailActivity.class);
                }
                intent.putExtra("zipFileName", book.getBookName() + "/" + zipFileName);
                context.startActivity(intent);
            } else {
                CommomDialogText dialog = new CommomDialogText(context, R.style.Dialog_Fullscreen, getString(R.string.msg_confirm_to_download), (dialog1, isPositive) -> {
                    dialog1.dismiss();
                    if (isPositive) {
                        // One downloader is created on first use and kept for later downloads on
                        // this screen.
                        if (commonDownload == null) {
                            commonDownload = new DownloadCommon();
                        }
                        commonDownload.DownLoadAndDecZip(path, url, new DownloadCommon.OnFileDownListener() {
                            @Override
                            public void OnParentDownSuccessListener(String path) {
                                playOrCancleDialog(false);
                            }

                            @Override
                            public void OnErrorDownListener(String mession) {
                                playOrCancleDialog(false);
                                ToastUtils.showShort(context, mession);
                            }

                            @Override
                            public void OnParentDownBeginListener() {
                                playOrCancleDialog(true);
                            }

                            @Override
                            public void OnParentDownFileProgressListener(int pross) {
                                setDownProgress(pross);
                            }
                        });
                    }

                });
                dialog.show();
            }
        }
    }

    /**
     * Mode 1 shows a buy button that opens BookDetailActivity for this book's id, passed as a
     * string, and closes this screen. Any other mode shows an unlock button that runs the
     * verification flow and then opens SweepAddActivity.
     */
    private void ShowDiog(String content, int cancleOrSupplement) {
        final CommomDialogText dialog = new CommomDialogText(context, R.style.dialog,
                content, (dialog1, confirm) -> {
            dialog1.dismiss();
            if (cancleOrSupplement == 1) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("bookId", "" + book.getBookId()); //书籍id
                context.startActivity(intent);
                finish();
            } else {
                VerificationDialogKt.startVerification(mActivity,()->{
                    Intent intent = new Intent(context, SweepAddActivity.class);
                    context.startActivity(intent);
                });
            }
        });
        if (cancleOrSupplement == 1) {
            dialog.setPositiveButton(getString(R.string.to_buy));
        } else {
            dialog.setPositiveButton(getString(R.string.to_unlock));
        }
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.show();
    }
    /**
     * Shows 100 minus the reported value; for example, a report of 30 sets the bar to 70 and the
     * text to "70%".
     */
    final void setDownProgress(int progress) {
        downProgressBar.setProgress(100 - progress);
        tvProgress.setText((100 - progress) + "%");
    }
    /**
     * Shows or hides the whole download overlay; called with true when a download begins and false
     * on success or error.
     */
    final void playOrCancleDialog(boolean isShow) {
        if (isShow) {
            rlProgressAll.setVisibility(View.VISIBLE);
        } else {
            rlProgressAll.setVisibility(View.GONE);
        }
    }

    private void setMoveScrollView() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        heigth = dm.heightPixels;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Bounds-only decoding gives the image's size without loading its pixels, which is all the
        // aspect ratio needs.
        op.inJustDecodeBounds = true;//设置inJustDecodeBounds为true后，decodeFile并不分配空间，但是可计算出原始图片的长度和宽度。
        BitmapFactory.decodeResource(getResources(), R.mipmap.opw_bg2, op);
        float bi = (float) op.outWidth / (float) op.outHeight;
        ViewGroup.LayoutParams layoutParams = ivOpwChildBg.getLayoutParams();
        // The image is scaled to screen height with its aspect ratio kept. For example, a
        // 3000x1000 image on a 1080-pixel-tall screen becomes 3240 pixels wide.
        layoutParams.width = (int) (((float) heigth) * bi);
        layoutParams.height = heigth;
        ivOpwChildBg.setLayoutParams(layoutParams);
        ivOpwChildBg.setImageResource(R.mipmap.opw_bg2);
        widthSvBg = (int) (((float) heigth) * bi);

        // Scrolls the background by the same fraction as the content. For example, with widthSvBg
        // 3240 and screen width 1920 the range is 1320; content overflow 2000 at scrollX 500 is
        // 0.25, so the background moves to 330.
        obsOpwChildContent.setScrollViewListener((v, l, oldl, t, oldt) -> {
            float total = widthSvBg - width;
            float h = v.getChildAt(0).getMeasuredWidth() - v.getWidth();
            float scaleX = (float) v.getScrollX() / (float) h;
            scaleX = total * scaleX;
            OpwChildSvBg.scrollTo((int) scaleX, 0);

        });
        // Theme 55 hides the rotating image and leaves the animator null, so the lifecycle methods
        // skip it.
        if (book.getThemType() != 55) {
            // One full turn every 15 seconds at constant speed, repeating without end.
            mDiskAnimator = ObjectAnimator.ofFloat(ivOpwChildBoll, View.ROTATION, 0f, 360f);
            mDiskAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mDiskAnimator.setDuration(15 * 1000);
            mDiskAnimator.setInterpolator(new LinearInterpolator());
            mDiskAnimator.start();
        } else {
            ivOpwChildBoll.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mDiskAnimator == null) {
            return;
        }
        // Restarts the rotation paused in onStop.
        mDiskAnimator.resume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (mDiskAnimator != null && mDiskAnimator.isRunning()) {
            mDiskAnimator.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the animator, then has the adapter cancel the item animators it holds.
        if (mDiskAnimator != null) {
            mDiskAnimator.cancel();
            mDiskAnimator = null;
        }
        if(childAdapter!=null){
            childAdapter.cancelObjectAnimators();
        }
    }


}
