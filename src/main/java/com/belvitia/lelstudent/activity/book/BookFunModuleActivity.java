/*
 * Home of a book organised by modules instead of units (NewBookFun.haveUnit == -1): all modules in
 * one horizontal list over a panning background. A module opens like in OpwChildActivity: child
 * lists (types 1/2/5/6), downloaded click-to-read / picture books (3/4) or a template (others).
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBFChildInfo;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.belvitia.lelstudent.entity.book.UnitModulesChild;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.downutil.DownloadCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate puts the modules of every unit into one list for the adapter, and a click goes to
 * onModule. Server calls use the shared lelCommonRequest tagged with requestTag, so BaseActivity's
 * onDestroy cancels them. Downloads run through DownloadCommon (click-to-read and picture books)
 * or OnLineIntoActivity (templates). Both are cancelled by the close icon and by onDestroy.
 */
public class BookFunModuleActivity extends BaseActivity {
    @BindView(R.id.ivGuideBook) ImageView ivGuideBook;
    @BindView(R.id.ivGuideExit) ImageView ivGuideExit;
    @BindView(R.id.rlGuideBook) RelativeLayout rlGuideBook;
    @BindView(R.id.lottie_airplane) LottieAnimationView lottieAirplane;
    @BindView(R.id.lottie_roller_coaster) LottieAnimationView lottieRollerCoaster;
    @BindView(R.id.bookfun_back) ImageView bookfunBack;
    @BindView(R.id.tvBookName) TextView tvBookName;
    @BindView(R.id.bookTypleName) ImageView bookTypleName;
    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.rlDate) RelativeLayout rlDate;
    @BindView(R.id.bookDetailEnter) ImageView bookDetailEnter;
    @BindView(R.id.moduleRecyclerview) RecyclerView moduleRecyclerview;
    @BindView(R.id.rlBookFunction) RelativeLayout rlBookFunction;
    @BindView(R.id.guideView) RelativeLayout guideView;
    @BindView(R.id.horBg) ImageView horBg;
    @BindView(R.id.hSvBg) HorizontalScrollView hSvBg;
    @BindView(R.id.horSv) HorizontalScrollView horSv;
    @BindView(R.id.ivEarth) ImageView ivEarth;
    @BindView(R.id.lottieHulk) LottieAnimationView lottieHulk;
    @BindView(R.id.ivBookFunModBgImg) ImageView ivBookFunModBgImg;
    @BindView(R.id.rlShowFaillingAn) RelativeLayout rlShowFaillingAn;
    @BindView(R.id.tvTips) TextView tvTips;
    @BindView(R.id.downProgressBar) ProgressBar downProgressBar;
    @BindView(R.id.ivCloseDown) ImageView ivCloseDown;
    @BindView(R.id.rlProgressAll) RelativeLayout rlProgressAll;
    @BindView(R.id.tvProgress) TextView tvProgress;
    @BindView(R.id.ivBookFunProjectionSBtn) ImageView ivBookFunProjectionSBtn;
    @BindView(R.id.ivBookFunProjectionSHelp) ImageView ivBookFunProjectionSHelp;

    /**
     * Both fun and book stay null when the "BookFunOrNewData" extra is missing; onCreate then
     * stops after a toast.
     */
    private NewBookFun fun;
    private MyBook book;
    /**
     * Filled once in onCreate and handed to the adapter, so a clicked position indexes the same
     * item here.
     */
    private final List<UnitModulesChild> modules = new ArrayList<>();
    private ModuleAdapter adapter;
    private lelCommonRequest request;
    private OnLineIntoActivity intoUtils;
    private BookIntoLimit limit;
    /**
     * Replaced by each new download, so cancelling reaches the most recent one.
     */
    private DownloadCommon common;
    /**
     * Set once the projection screen has been opened. Only then does onDestroy stop Lelink
     * playback and unbind the SDK.
     */
    private boolean isShowTv;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_fun_module);
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Binding must come before setListener, which sets listeners on the bound views.
        ButterKnife.bind(this);
        request = lelCommonRequest.getInstance();
        // Listeners are set before the book check, so Back still works when the data is missing.
        setListener();
        fun = (NewBookFun) getIntent().getSerializableExtra("BookFunOrNewData");
        book = fun == null ? null : fun.getBook();
        if (book == null) {
            ToastUtils.showShort(this, getString(R.string.msg_get_data_error));
            return;
        }
        // An empty publisher URL falls back to the logo; it is later sent as the lesson logo.
        if (TextUtils.isEmpty(book.getPublisherUrl())) book.setPublisherUrl(fun.getLogo());
        tvBookName.setText(book.getBookName());
        Glide.with(this).load(fun.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(bookTypleName);
        rlDate.setVisibility(TextUtils.isEmpty(book.getValidDate()) ? View.GONE : View.VISIBLE);
        tvDate.setText(book.getValidDate());
        // setTheme reads book, so it runs only after the null check.
        setTheme();
        // Units with 3 and 2 modules give 5 cards in unit order. A null unit module list adds
        // nothing.
        if (fun.getUnitModules() != null) {
            for (UnitModules unit : fun.getUnitModules()) if (unit.getModules() != null) modules.addAll(unit.getModules());
        }
        adapter = new ModuleAdapter(book);
        moduleRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        moduleRecyclerview.setNestedScrollingEnabled(false);
        moduleRecyclerview.setAdapter(adapter);
        adapter.setNewData(modules);
        adapter.setOnItemClickListener((a, view, position) -> onModule(modules.get(position), position));
        // The guide appears until closeGuide stores BOOK_FUN_MODULE_GUIDE as true; the first visit
        // shows it.
        rlGuideBook.setVisibility(SharedPrefUtils.getInstance(this).getBoolean("BOOK_FUN_MODULE_GUIDE", false) ? View.GONE : View.VISIBLE);
        setLatestBook();
    }

    private void setListener() {
        bookfunBack.setOnClickListener(v -> finish());
        // The exit icon and a tap on the overlay both close the guide and remember it.
        View.OnClickListener closeGuide = v -> {
            rlGuideBook.setVisibility(View.GONE);
            SharedPrefUtils.getInstance(this).putBoolean("BOOK_FUN_MODULE_GUIDE", true);
        };
        ivGuideExit.setOnClickListener(closeGuide);
        guideView.setOnClickListener(closeGuide);
        bookDetailEnter.setOnClickListener(v -> {
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("bookId", String.valueOf(book.getBookId()));
            startActivity(intent);
        });
        ivBookFunProjectionSBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, ProjectionScreenActivity.class));
            isShowTv = true;
        });
        ivBookFunProjectionSHelp.setOnClickListener(v -> startActivity(new Intent(this, JurisdictionActivity.class)));
        // Cancels both download paths and hides the panel; whichever is idle is null or has
        // nothing to stop.
        ivCloseDown.setOnClickListener(v -> {
            if (common != null) common.CancaleTask();
            if (intoUtils != null) intoUtils.OnDestroyDownLoad();
            rlProgressAll.setVisibility(View.GONE);
        });
        // the background pans by the same fraction as the module list
        horSv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            // range is how far the module list can scroll and bgRange how far the background can.
            // With range 1000, bgRange 400 and x 250, the background moves to 400*250/1000 = 100.
            // The multiplication comes before the integer division, so no fraction is lost early.
            int range = horSv.getChildAt(0).getWidth() - horSv.getWidth();
            int bgRange = hSvBg.getChildAt(0).getWidth() - hSvBg.getWidth();
            // Skipped when either view cannot scroll, which also avoids dividing by zero.
            if (range > 0 && bgRange > 0) hSvBg.scrollTo(bgRange * x / range, 0);
        });
    }

    private void setTheme() {
        Glide.with(this).load(book.getBookBackgroundUrl()).placeholder(R.mipmap.book_main_function1).into(horBg);
        // Theme 1 plays two Lottie scenes, 3 shows the earth, 4 plays the Hulk scene, 5 and 6 show
        // a fixed picture. Any other theme shows only the background image.
        switch (book.getThemType()) {
            case 1:
                playLottie(lottieAirplane, "airplane_bg/data.json");
                playLottie(lottieRollerCoaster, "roller_coaster/data.json");
                break;
            case 3:
                ivEarth.setVisibility(View.VISIBLE);
                break;
            case 4:
                playLottie(lottieHulk, "HulkMan/HulkMan.json");
                break;
            case 5:
            case 6:
                ivBookFunModBgImg.setVisibility(View.VISIBLE);
                ivBookFunModBgImg.setImageResource(book.getThemType() == 5 ? R.mipmap.book_main_function5 : R.mipmap.book_main_function6);
                break;
        }
    }

    private void playLottie(LottieAnimationView view, String asset) {
        view.setVisibility(View.VISIBLE);
        // A file that fails to load hides its view instead of leaving an empty area.
        view.setFailureListener(e -> view.setVisibility(View.GONE));
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.setAnimation(asset);
        view.playAnimation();
    }

    /** Locked modules (free 0) go to the unlock/buy prompt. */
    private void onModule(UnitModulesChild item, int position) {
        if (item == null) return;
        // free 0 means locked: BookIntoLimit checks the book, and no module opens.
        if (item.getFree() == 0) {
            if (limit == null) limit = new BookIntoLimit(this);
            limit.CheckBookLimit(book);
            return;
        }
        // Types 1, 2, 5 and 6 fetch a child list, 3 and 4 open a downloaded package, and every
        // other type loads a template.
        switch (item.getModuleTypeId()) {
            case 1:
            case 2:
            case 5:
            case 6:
                getModuleChildren(item);
                break;
            case 3:
            case 4:
                openLocal(item, position);
                break;
            default:
                getTemplate(item);
        }
    }

    private void getModuleChildren(UnitModulesChild item) {
        try {
            JSONObject json = StringTUtils.OuterParametersTokenData(this);
            JSONObject data = new JSONObject();
            data.put("moduleId", item.getModuleId());
            // Page 1 with a page size of 999 asks for the whole child list in one request.
            data.put("pageCount", 999);
            data.put("pageNum", 1);
            json.put("data", data);
            // The overlay is dismissed in onRequsetResultUI.
            showLoading();
            // The tag is set on the shared request object before sending, so
            // cancelAllTag(requestTag) in onDestroy reaches this call.
            request.setTag(requestTag);
            request.upLoadData(json.toString(), lelConsts.GETMODULESCILD, "", new lelCommonRequestCallback<NewBFChildInfo>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(NewBFChildInfo info) {
                    // A null info, page or data list shows the error toast, and nothing opens.
                    List<TemplateOutList> list = info == null || info.getPageOut() == null ? null : info.getPageOut().getData();
                    if (list == null) {
                        ToastUtils.showShort(BookFunModuleActivity.this, getString(R.string.msg_get_data_error));
                        return;
                    }
                    // The type comes from the server's answer, not from the clicked item. Type 5
                    // opens the lesson controller with intoType 2, whatever the list holds.
                    if (info.getModuleTypeId() == 5) {
                        LessonIntoData intoData = new LessonIntoData();
                        intoData.setIntoTyple(2);
                        intoData.setContentId(item.getContentId());
                        intoData.setBookName(book.getBookName());
                        intoData.setBookLogo(book.getPublisherUrl());
                        intoData.setBookId(book.getBookId());
                        intoData.setModeCode(item.getModuleCode());
                        intoData.setTemplateCode(item.getTemplateCode());
                        startActivity(new Intent(BookFunModuleActivity.this, LessonControllerActivity.class).putExtra("LESSONCONTROLLERDATA", intoData));
                        return;
                    }
                    // 1 maps to ear training, 2 to teacher video and 6 to teacher word. Any other
                    // type returned here gets the unsupported toast.
                    Class<?> target = info.getModuleTypeId() == 1 ? EarTrain3Activity.class
                            : info.getModuleTypeId() == 2 ? TeacherVideo3Activity.class
                            : info.getModuleTypeId() == 6 ? TeacherWord3Activity.class : null;
                    if (target == null) {
                        ToastUtils.showShort(BookFunModuleActivity.this, getString(R.string.opw_child_model_unsupported));
                        return;
                    }
                    // "moduleCode" is the extra that BaseUploadActivity reads as a
                    // QueryTemplateOut for its book, module code and template code.
                    QueryTemplateOut out = new QueryTemplateOut();
                    out.setList(list);
                    out.setBook(book);
                    out.setModuleCode(item.getModuleCode());
                    out.setTemplateCode(item.getTemplateCode());
                    out.setStaus(-1);
                    out.setCoverImg(item.getCoverUrlTwo());
                    out.setModuleId(String.valueOf(item.getModuleId()));
                    out.setQueryTempTitle(item.getCnName() + " " + item.getEnName());
                    startActivity(new Intent(BookFunModuleActivity.this, target).putExtra("moduleCode", out));
                }

                @Override
                public void onFailures(Exception e) {
                    // Transport failures show a fixed timeout message; onError shows the server's
                    // text.
                    StringTUtils.requestBackLogShow(BookFunModuleActivity.this, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(BookFunModuleActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getTemplate(UnitModulesChild item) {
        try {
            // The request body names the lesson module code and the book id; the reply is read
            // from its "templateOut" field.
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            data.put("moduleCode", item.getLessonModuleCode());
            data.put("bookId", book.getBookId());
            json.put("data", data);
            showLoading();
            request.setTag(requestTag);
            request.upLoadData(json.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(QueryTemplateOut data) {
                    if (data == null) {
                        ToastUtils.showShort(BookFunModuleActivity.this, getString(R.string.msg_get_data_error));
                        return;
                    }
                    // Removes spaces, commas, colons and exclamation marks: "Fun English: Book 1!"
                    // becomes "FunEnglishBook1".
                    String name = book.getBookName() == null ? "" : book.getBookName().replaceAll("[ ,:!]", "");
                    // An empty name gives "Default". Template T030 uses the lesson module code
                    // alone. Otherwise the key is name_code, e.g. "FunEnglishBook1_M01".
                    data.setKeyPath(TextUtils.isEmpty(name) ? "Default" : "T030".equals(item.getTemplateCode()) ? item.getLessonModuleCode() : name + "_" + item.getLessonModuleCode());
                    data.setStaus(-1);
                    // Falls back to the item's own module code when the lesson module code is
                    // empty.
                    data.setModuleCode(TextUtils.isEmpty(item.getLessonModuleCode()) ? item.getModuleCode() : item.getLessonModuleCode());
                    data.setTemplateCode(item.getTemplateCode());
                    data.setBoolI(book.getBookId());
                    data.setBook(book);
                    data.setVersion(item.getVersion());
                    data.setUnitId(item.getUnitId());
                    data.setQueryTempTitle(item.getCnName() + " " + item.getEnName());
                    data.setCoverImg(item.getCoverUrlTwo());
                    // T025 and T026 are refused after all fields are set, and no screen opens.
                    if ("T025".equals(data.getTemplateCode()) || "T026".equals(data.getTemplateCode())) {
                        ToastUtils.showShort(BookFunModuleActivity.this, getString(R.string.opw_child_model_unsupported));
                        return;
                    }
                    // Created once and reused; setDownloadUI points its progress at this screen's
                    // panel.
                    if (intoUtils == null) intoUtils = new OnLineIntoActivity(BookFunModuleActivity.this);
                    intoUtils.setDownloadUI(downProgressBar, tvProgress, rlProgressAll);
                    intoUtils.IntoActivityByTemplateCode(data, ok -> {
                    });
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(BookFunModuleActivity.this, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(BookFunModuleActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Folder of a downloaded module: LELstudentUnit/<bookName>/<enName><unitName>&<version>. */
    private static String zipName(UnitModulesChild item) {
        // enName "Song", unitName "Unit1" and version 3 give "SongUnit1&3"; a null part appears as
        // "null".
        return item.getEnName() + item.getUnitName() + "&" + item.getVersion();
    }

    private String bookDir() {
        return lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + book.getBookName();
    }

    private void openLocal(UnitModulesChild item, int position) {
        // An existing folder means the package is downloaded and unpacked, so it opens without the
        // network. The adapter makes the same check for its mark.
        if (new File(bookDir(), zipName(item)).isDirectory()) {
            openReader(item);
        } else if (TextUtils.isEmpty(item.getZipUrl())) {
            ToastUtils.showShort(this, getString(R.string.msg_error_download_url));
        } else {
            // The download starts only when the dialog is confirmed.
            new CommomDialogText(this, R.style.Dialog_Fullscreen, getString(R.string.msg_confirm_to_download), (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) download(item, position);
            }).show();
        }
    }

    /** Downloads the zip beside its folder and unpacks it there (DownloadCommon), then opens it. */
    private void download(UnitModulesChild item, int position) {
        // tvTips shares its id with the loading overlay's tip, which hides it; shown again here
        tvTips.setText(item.getCnName() + " " + item.getEnName());
        tvTips.setVisibility(View.VISIBLE);
        // Progress is reset before the panel shows, so a previous download's percentage is not
        // displayed.
        setDownProgress(0);
        rlProgressAll.setVisibility(View.VISIBLE);
        common = new DownloadCommon();
        // The folder path is the destination; DownloadCommon reports back on the listener below.
        common.DownLoadAndDecZip(new File(bookDir(), zipName(item)).getPath(), item.getZipUrl(), new DownloadCommon.OnFileDownListener() {
            @Override
            public void OnParentDownSuccessListener(String path) {
                // position was captured at the click. Rebinding that card removes its "not
                // downloaded" mark before the reader opens.
                rlProgressAll.setVisibility(View.GONE);
                adapter.notifyItemChanged(position);
                openReader(item);
            }

            @Override
            public void OnErrorDownListener(String mession) {
                rlProgressAll.setVisibility(View.GONE);
                ToastUtils.showShort(BookFunModuleActivity.this, getString(R.string.msg_error_download));
            }

            @Override
            public void OnParentDownBeginListener() {
            }

            @Override
            public void OnParentDownFileProgressListener(int pross) {
                setDownProgress(pross);
            }
        });
    }

    private void setDownProgress(int progress) {
        downProgressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    private void openReader(UnitModulesChild item) {
        Intent intent;
        // Type 3 opens ReadDeilFunActivity with a ReadDetailData; type 4 opens PicDetailActivity.
        if (item.getModuleTypeId() == 3) {
            ReadDetailData data = new ReadDetailData();
            data.setBook(book);
            data.setModuleCode(item.getModuleCode());
            data.setTemplateCode(item.getTemplateCode());
            data.setModuleId(item.getModuleId() + "");
            intent = new Intent(this, ReadDeilFunActivity.class).putExtra("ReadDetailData", data);
        } else {
            intent = new Intent(this, PicDetailActivity.class);
        }
        // Both readers get the package path relative to LELstudentUnit, e.g. "MyBook/SongUnit1&3".
        intent.putExtra("zipFileName", book.getBookName() + "/" + zipName(item));
        startActivity(intent);
    }

    /** Tells the server this is the latest book read (only when logged in). */
    private void setLatestBook() {
        // An empty stored token means no login, and nothing is sent.
        if (TextUtils.isEmpty(getSharedPreferences("StudentUser", 0).getString("studentToken_v2", ""))) return;
        try {
            JSONObject json = StringTUtils.OuterParametersTokenData(this);
            JSONObject data = new JSONObject();
            data.put("bookId", book.getBookId() + "");
            json.put("data", data);
            // This call passes requestTag as an argument instead of through setTag. Only onError
            // reacts; a success or failure is ignored.
            request.upLoadData(json.toString(), lelConsts.UPDATE_LATES_READBOOK, "", requestTag, new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                }

                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailures(Exception e) {
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(BookFunModuleActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first and cancels the tagged requests, then the downloads are stopped.
        super.onDestroy();
        if (common != null) common.CancaleTask();
        if (intoUtils != null) intoUtils.OnDestroyDownLoad();
        if (isShowTv) {
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }
    }

    /** Module card: cover, name, lock when not free, "not downloaded" mark for types 3/4. */
    private static class ModuleAdapter extends BaseQuickAdapter<UnitModulesChild, BaseViewHolder> {
        /**
         * Needed to build the book folder for the download check.
         */
        private final MyBook book;

        ModuleAdapter(MyBook book) {
            super(R.layout.item_book_fun_module);
            this.book = book;
        }

        @Override
        protected void convert(BaseViewHolder helper, UnitModulesChild item) {
            Glide.with(mContext).load(item.getCoverUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.ivBookFunModItemCover));
            // The Chinese name is preferred; the English name is used when it is empty.
            helper.setText(R.id.tvBookFunModItemName, TextUtils.isEmpty(item.getCnName()) ? item.getEnName() : item.getCnName());
            // Same free 0 rule as onModule.
            helper.setVisible(R.id.ivBookFunModItemLock, item.getFree() == 0);
            boolean local = item.getModuleTypeId() == 3 || item.getModuleTypeId() == 4;
            // The disk is checked on every bind, so notifyItemChanged after a download clears the
            // mark.
            helper.setVisible(R.id.rlBookFunModItemNoDown, local
                    && !new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + book.getBookName(), zipName(item)).isDirectory());
        }
    }
}
