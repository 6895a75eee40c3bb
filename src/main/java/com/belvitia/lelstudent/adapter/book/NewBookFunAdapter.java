/*
 * Binds each unit of a book's function page as one row: a themed header picked from the book's
 * theme type, and a horizontal nested list of module cards built with NewBFChildAdapter. Taps on a
 * card are routed by its module type id to one of three paths. One fetches the module's children
 * from the server and then launches a lesson activity. One queries a template and hands it to
 * OnLineIntoActivity. One opens zipped content that is stored locally, after a confirmed download
 * and unpack through DownloadCommon if it is missing. The host activity supplies the loading
 * spinner and the download progress dialog. The last tapped view and the last download task are
 * kept in fields so deletDownload can cancel what the zip path started.
 */
package com.belvitia.lelstudent.adapter.book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.book.BookFunNewActivity;
import com.belvitia.lelstudent.activity.book.PicDetailActivity;
import com.belvitia.lelstudent.activity.book.ReadDeilFunActivity;
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.activity.stucenter.PicGayFollowActivity;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBFChildInfo;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.book.UnitModules;
import com.belvitia.lelstudent.entity.book.UnitModulesChild;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.entity.studycenter.ApiPicBookOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.downutil.DownloadCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list entry is one UnitModules, meaning one unit with its title and module children; the
 * book-level data and theme come from the constructor rather than from the items.
 */
public class NewBookFunAdapter extends BaseQuickAdapter<UnitModules, BaseViewHolder> {
    /**
     * Host activity, typed concretely because this class calls its spinner, progress-dialog and
     * finish methods, and also uses it as the Android context for intents and resources.
     */
    BookFunNewActivity context;
    private NewBookFun fun;
    /**
     * Book whose units are shown; its theme type drives every row's styling, and its name and id
     * go into requests, download paths and launched screens.
     */
    private MyBook nbook;
    private lelCommonRequest commonRequest;
    private OnLineIntoActivity intoUtils;
    /**
     * Raised while a card tap is being dispatched so a second tap arriving inside the same handler
     * is ignored.
     */
    private boolean isClick;
    /**
     * decZipToFile is the download root folder and persists between taps; clickCheckListener
     * switches its last segment between the Unit and Pic folders for each request. zipName is the
     * per-module archive name built there.
     */
    private String zipName, decZipToFile;
    /**
     * Download task from the most recent confirmed download; it stays null until one starts, which
     * is what deletDownload checks.
     */
    private DownloadCommon common;
    /**
     * View whose tap started the current zip flow; it is disabled during a download and its id
     * decides the picture-book screen.
     */
    View clickView;
    /**
     * Created lazily on the first tap of a non-free card and reused afterwards.
     */
    private BookIntoLimit limit;

    public NewBookFunAdapter(int layoutResId, List<UnitModules> data, BookFunNewActivity context, MyBook nbook, NewBookFun fun, OnLineIntoActivity intoUtils) {
        super(layoutResId, data);
        this.context = context;
        this.fun = fun;
        this.nbook = nbook;
        this.intoUtils = intoUtils;
        commonRequest = lelCommonRequest.getInstance();
        // Starts in the Unit folder; type-12 picture books later switch it to the Pic folder in
        // place.
        decZipToFile = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit";
    }


    @Override
    protected void convert(BaseViewHolder helper, UnitModules item) {
        // A null entry leaves the recycled row exactly as it was last bound.
        if (item == null) return;
        // Theme types map to a frame image, a unit badge image, a title colour and a top margin
        // for the title. Several types share a branch; for example type 25 falls into the
        // 16/17/25/32 group. Any type not listed gets the pink default at the end.
        if (nbook.getThemType() == 1) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_yellow, R.mipmap.newbookfunitemunit24, "#ff6f06", (int) context.getResources().getDimension(R.dimen.dp_9));
        } else if (nbook.getThemType() == 7) {
            setThemeShow(helper, R.mipmap.newbookfunotheritemkuangs, R.mipmap.newbookfunotheritemunits, "#713d28", 0);
        } else if (nbook.getThemType() == 9) {
            setThemeShow(helper, R.mipmap.newbookfunotheritemkuang,
                    R.mipmap.newbookfunotheritemunit, "#723d95", (int) context.getResources().getDimension(R.dimen.dp_5));
        } else if (nbook.getThemType() == 10) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_yellow, R.mipmap.newbookfunitemunitss,
                    "#ffffff", (int) context.getResources().getDimension(R.dimen.dp_4));
        } else if (nbook.getThemType() == 11) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_lightyellow, R.mipmap.newbookfunitemunitsss,
                    "#ffffff", (int) context.getResources().getDimension(R.dimen.dp_6));
            // Only theme 11 shows the butterfly decoration.
            helper.setVisible(R.id.ivNewBookFunItemHuDie, true);
        } else if (nbook.getThemType() == 16 || nbook.getThemType() == 17 || nbook.getThemType() == 25 || nbook.getThemType() == 32) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_16,
                    R.mipmap.newbookfunitemunit16, "#a27e4e", (int) context.getResources().getDimension(R.dimen.dp_3));
        } else if (nbook.getThemType() == 18) {
            setThemeShow(helper, R.mipmap.newbookfunitemkuang_18,
                    R.mipmap.newbookfunitemunit18, "#a27e4e", (int) context.getResources().getDimension(R.dimen.dp_6));
        } else if (nbook.getThemType() == 19 || nbook.getThemType() == 20) {
            setThemeShow(helper, R.mipmap.newbookfunitemkuang_19,
                    R.mipmap.newbookfunitemunit19, "#a27e4e", (int) context.getResources().getDimension(R.dimen.dp_2));
        } else if (nbook.getThemType() == 24 || nbook.getThemType() == 26 || nbook.getThemType() == 27 ||
                nbook.getThemType() == 28 || nbook.getThemType() == 29 || nbook.getThemType() == 30 ||
                nbook.getThemType() == 31 || nbook.getThemType() == 52) {
            setThemeShow(helper, R.mipmap.newbookfunitemkuang_24,
                    R.mipmap.newbookfunitemunit24, "#ff6f06", (int) context.getResources().getDimension(R.dimen.dp_9));
        } else if (nbook.getThemType() == 33) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_yellow, R.mipmap.newbookfunitemunit19,
                    "#713d28", (int) context.getResources().getDimension(R.dimen.dp_2));
        } else if (nbook.getThemType() == 34) {
            setThemeShow(helper, R.drawable.rectangle_st_3ab4e8_20, R.mipmap.newbookfunitemunit34,
                    "#ffffff", (int) context.getResources().getDimension(R.dimen.dp_2));
        } else if (nbook.getThemType() == 42) {
            setThemeShow(helper, R.drawable.rectangle_st_84e7f9_20, R.mipmap.newbookfunitemunit42,
                    "#a27e4e", (int) context.getResources().getDimension(R.dimen.dp_2));
        } else if (nbook.getThemType() == 43 || nbook.getThemType() == 44 || nbook.getThemType() == 45 ||
                nbook.getThemType() == 46 || nbook.getThemType() == 47 || nbook.getThemType() == 48) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_lightyellow, R.mipmap.newbookfunitemunit18,
                    "#ffffff", (int) context.getResources().getDimension(R.dimen.dp_6));
        } else if (nbook.getThemType() == 49 || nbook.getThemType() == 51 || nbook.getThemType() == 58) {
            setThemeShow(helper, R.drawable.rectangle_st_ffd366_20, R.drawable.rectangle_sost_ffd366_25,
                    "#525252", (int) context.getResources().getDimension(R.dimen.dp_9));
        } else if (nbook.getThemType() == 50) {
            setThemeShow(helper, R.drawable.rectangle_st_49a338_20, R.drawable.rectangle_sost_49a338_25,
                    "#7caa1b", (int) context.getResources().getDimension(R.dimen.dp_9));
        } else if (nbook.getThemType() == 54) {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_54, R.drawable.rectangle_sost_f3eabd_25,
                    "#ff6f06", (int) context.getResources().getDimension(R.dimen.dp_9));
        } else if (nbook.getThemType() == 59) {
            setThemeShow(helper, R.drawable.rectangle_st_ffed53_25,
                    R.mipmap.newbookfunitemunit59, "#ffffff", (int) context.getResources().getDimension(R.dimen.dp_6));
        } else {
            setThemeShow(helper, R.drawable.newbookfunitemkuang_pink, R.mipmap.newbookfunitemunit,
                    "#ffffff", (int) context.getResources().getDimension(R.dimen.dp_4));
        }

        if (TextUtils.isEmpty(item.getFirstTitle())) {
            helper.setText(R.id.tvNewBookFunItemUnit, "");
        } else {
            // Long titles are shrunk to size 12. For example "Unit 1 Hello" has 12 characters, so
            // it gets the smaller text.
            TextView view = (TextView) helper.getView(R.id.tvNewBookFunItemUnit);
            if (view.getTag(R.id.tvNewBookFunItemUnit) == null) view.setTag(R.id.tvNewBookFunItemUnit, view.getTextSize());
            if (item.getFirstTitle().length() > 9) {
                view.setTextSize(12);
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) view.getTag(R.id.tvNewBookFunItemUnit));
            }
            helper.setText(R.id.tvNewBookFunItemUnit, item.getFirstTitle());
        }

        List<UnitModulesChild> moduleChildList = item.getModules();
        // Without modules only the header is bound and no nested adapter or listeners are
        // attached.
        if (moduleChildList == null) return;
        RecyclerView rvNewBookFunItem = helper.getView(R.id.rvNewBookFunItem);
        // A fresh child adapter is built on every bind, so the click listeners below always
        // capture this row's module list.
        NewBFChildAdapter adapter = new NewBFChildAdapter(R.layout.newbookfunchlid_item, moduleChildList, context, nbook.getBookName());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNewBookFunItem.setLayoutManager(manager);
        // Every card except the first gets a left offset of dp_38, which spaces the cards along
        // the horizontal row.
        if (rvNewBookFunItem.getItemDecorationCount() == 0) rvNewBookFunItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);//获取要显示的item的position
                if (childPosition != 0) {
                    outRect.left = (int) context.getResources().getDimension(R.dimen.dp_38);//item的左边外填充
                }
            }
        });
        rvNewBookFunItem.setAdapter(adapter);

        // Routes card taps by module type. Types 1, 2, 5 and 6 fetch module children from the
        // server. Types 3 and 4 open zipped content that is stored locally. Every other type goes
        // through the template query. A card with free 0 only runs the book limit check.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (isClick) return;
            // The position is taken against the same list handed to the child adapter, so the two
            // indexes agree.
            UnitModulesChild childItem = moduleChildList.get(position);
            if (childItem.getFree() == 0) {
                adapter.getOnItemChildClickListener().onItemChildClick(adapter1, view, position);
                return;
            }
            isClick = true;
            if (childItem.getModuleTypeId() == 1 || childItem.getModuleTypeId() == 2 || childItem.getModuleTypeId() == 5 || childItem.getModuleTypeId() == 6) {
                GetModuleTypeChildInfo(childItem);
            } else if (childItem.getModuleTypeId() == 3 || childItem.getModuleTypeId() == 4) {
                clickView = view;
                clickCheckListener(childItem, rvNewBookFunItem, position, adapter);
            } else {
                GetModuleTypeChildNewInfo(childItem, position, adapter);
            }
            isClick = false;
        });

        // Child-view taps inside a card. A non-free card, where free is 0, runs the book limit
        // check and opens nothing; type 12 enters the zip flow with the tapped child view as
        // clickView.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            UnitModulesChild childItem = moduleChildList.get(position);
            if (childItem.getFree() == 0) {
                if (limit == null) limit = new BookIntoLimit(context);
                limit.CheckBookLimit(nbook);
                return;
            }
            if (childItem.getModuleTypeId() == 12) {
                clickView = view;
                clickCheckListener(childItem, rvNewBookFunItem, position, adapter);
            }
        });
    }

    /**
     * @param childItem 进入详情
     */
    public void GetModuleTypeChildInfo(UnitModulesChild childItem) {
        try {
            // Builds the token-bearing request envelope and places the query parameters under
            // "data".
            JSONObject jsonData = StringTUtils.OuterParametersTokenData(context);
            JSONObject data = new JSONObject();
            data.put("moduleId", childItem.getModuleId());
            // Asks for page 1 with a page size of 999, so the whole child list arrives in one
            // response.
            data.put("pageCount", 999);
            data.put("pageNum", 1);
            jsonData.put("data", data);
            // The spinner shown here is hidden in onRequsetResultUI.
            context.playOrCancleAninaton(true);
            commonRequest.upLoadData(jsonData.toString(), lelConsts.GETMODULESCILD, "", new lelCommonRequestCallback<NewBFChildInfo>() {
                @Override
                public void onRequsetResultUI() {
                    context.playOrCancleAninaton(false);
                }

                @Override
                public void onSuccess(NewBFChildInfo info) throws JSONException {
                    // A null response, or one without a page of data, ends silently with no
                    // activity launched.
                    if (info == null) return;
                    List<TemplateOutList> list = info.getPageOut().getData();
                    if (list == null) return;
                    QueryTemplateOut out = new QueryTemplateOut();
                    out.setList(list);
                    out.setBook(nbook);
                    out.setUnitName(childItem.getUnitName());
                    out.setModuleCode(childItem.getLessonModuleCode());
                    out.setModuleCode(childItem.getModuleCode());
                    out.setTemplateCode(childItem.getTemplateCode());
                    out.setUnitName(childItem.getUnitName());
                    out.setStaus(-1);
                    out.setCoverImg(childItem.getCoverUrlTwo());
                    out.setModuleId("" + childItem.getModuleId());
                    out.setQueryTempTitle(childItem.getCnName() + " " + childItem.getEnName());
                    Intent intent = null;
                    // The destination is chosen from the module type in the response, not from the
                    // tapped item.
                    if (info.getModuleTypeId() == 1) {
                        intent = new Intent(context, EarTrain3Activity.class);
                    } else if (info.getModuleTypeId() == 2) {
                        intent = new Intent(context, TeacherVideo3Activity.class);
                    } else if (info.getModuleTypeId() == 6) {
                        intent = new Intent(context, TeacherWord3Activity.class);
                    } else if (info.getModuleTypeId() == 5) {
                        // Type 5 goes to the lesson controller with its own payload and returns
                        // early, so it never receives the shared "moduleCode" extra.
                        LessonIntoData data = new LessonIntoData();
                        data.setIntoTyple(2);
                        data.setContentId(childItem.getContentId());
                        data.setBookName(nbook.getBookName());
                        data.setBookLogo(nbook.getPublisherUrl());
                        data.setBookId(nbook.getBookId());
                        data.setModeCode(childItem.getModuleCode());
                        data.setTemplateCode(childItem.getTemplateCode());
                        Intent intent1 = new Intent(context, LessonControllerActivity.class);
                        intent1.putExtra("LESSONCONTROLLERDATA", data);
                        context.startActivity(intent1);
                        return;
                    }
                    // Ear-training, video and word screens all receive the same QueryTemplateOut
                    // under "moduleCode".
                    intent.putExtra("moduleCode", out);
                    context.startActivity(intent);
                }

                @Override
                public void onFailures(Exception e) {
                    // Transport failures show a fixed timeout message; server-side errors in
                    // onError show the message the server returned.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(context, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Module 子项
     */
    private void GetModuleTypeChildNewInfo(UnitModulesChild childItem, int position, NewBFChildAdapter adapter) {
        try {
            // Uses a different envelope builder than GetModuleTypeChildInfo and queries by the
            // lesson module code together with the book id.
            JSONObject jsonData = StringTUtils.OuterParametersToken(context);
            JSONObject data = new JSONObject();
            data.put("moduleCode", childItem.getLessonModuleCode());
            data.put("bookId", nbook.getBookId());
            jsonData.put("data", data);
            context.playOrCancleAninaton(true);
            commonRequest.upLoadData(jsonData.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    context.playOrCancleAninaton(false);
                }

                @Override
                public void onSuccess(QueryTemplateOut out) throws JSONException {
                    if (out == null) {
                        ToastUtils.showShort(context, context.getString(R.string.msg_data_error));
                    } else {
                        String _bookName = StringTUtils.replaceBookNameLetter(nbook.getBookName());
                        // The key path is the transformed book name joined to the lesson module
                        // code. For example, a transformed name "X" and code "M01" give "X_M01",
                        // while an empty name gives "Default". Template T030 with a non-empty name
                        // uses just "M01". This assumes the response always carries a template
                        // code.
                        String _moduleCode = !TextUtils.isEmpty(_bookName) ? _bookName + "_" + childItem.getLessonModuleCode() : "Default";
                        if (!TextUtils.isEmpty(_bookName) && out.getTemplateCode().equals("T030")) {
                            _moduleCode = childItem.getLessonModuleCode();
                        }
                        out.setKeyPath(_moduleCode);
                        out.setModuleCode(childItem.getLessonModuleCode());
                        out.setStaus(-1);
                        out.setBoolI(nbook.getBookId());
                        out.setBook(nbook);
                        out.setUnitName(childItem.getUnitName());
                        out.setUnitId(childItem.getUnitId());
                        out.setVersion(childItem.getVersion());
                        out.setQueryTempTitle(childItem.getCnName() + " " + childItem.getEnName());
                        out.setCoverImg(childItem.getCoverUrlTwo());
                        // T025 and T026 are rejected with a toast after the fields have been
                        // filled in, so nothing is launched for them.
                        if (out.getTemplateCode().equals("T025") || out.getTemplateCode().equals("T026")) {
                            ToastUtils.showShort(context, context.getString(R.string.opw_child_model_unsupported));
                            return;
                        }
                        // Launching is delegated to the template router. When it reports failure
                        // for T030, T044 or T036, the card is re-set at its position so the nested
                        // adapter redraws it.
                        intoUtils.IntoActivityByTemplateCode(out, success -> {
                            //进入失败且为 T030/T044/T036 时刷新该项
                            if (!success) {
                                if (out.getTemplateCode().equals("T030") || out.getTemplateCode().equals("T044") ||
                                        out.getTemplateCode().equals("T036")) {
                                    adapter.setData(position, childItem);
                                }
                            }
                        });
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
        }
    }


    /**
     * @param childItem 阅读逻辑
     */
    private void clickCheckListener(UnitModulesChild childItem, RecyclerView rvNewBookFunItem, int position, NewBFChildAdapter adapter) {
        //先下载解压文件，在进行阅读
        decZipToFile = decZipToFile.replace("LELstudentPic", "LELstudentUnit");
        // Archive name is the English name, then the unit name, then "&" and the version. For
        // example "Hello", "Unit1" and version 3 give "HelloUnit1&3".
        zipName = childItem.getEnName() + childItem.getUnitName() + "&" + childItem.getVersion();
        // Type 12 picture books live under the Pic folder and everything else under the Unit
        // folder. Because decZipToFile is a field, each call resets it to the folder this item
        // needs.
        if (childItem.getModuleTypeId() == 12) {
            decZipToFile = decZipToFile.replace("LELstudentUnit", "LELstudentPic");
        } else {
            decZipToFile = decZipToFile.replace("LELstudentPic", "LELstudentUnit");
        }

        // The expected unpack location is root/bookName/zipName. Whether it exists is decided by
        // exact string membership in the listing from fileFind, so both must be built the same
        // way.
        String decZipFileName = decZipToFile + "/" + nbook.getBookName() + "/" + zipName;
        List<String> fileUtil = StringTUtils.fileFind(decZipToFile, nbook.getBookName());
        String zipUrl = childItem.getZipUrl();
        // Without a download URL only an error toast is shown, even if the content is already
        // unpacked.
        if (TextUtils.isEmpty(childItem.getZipUrl())) {
            ToastUtils.showShort(context, context.getString(R.string.msg_error_download_url));
        } else {
            // The "not downloaded" overlay on this card is hidden once the content is found and
            // shown again if a download fails.
            RelativeLayout noDown = (RelativeLayout) adapter.getViewByPosition(rvNewBookFunItem, position, R.id.rlNewBFChildItemNoDown);
            if (fileUtil.contains(decZipFileName)) {
                //存在，则直接去播放
                if (noDown.getVisibility() == View.VISIBLE) noDown.setVisibility(View.INVISIBLE);
                Intent intent = null;
                if (childItem.getModuleTypeId() == 3) {
                    //阅读
                    intent = new Intent(context, ReadDeilFunActivity.class);
                    ReadDetailData readData = new ReadDetailData();
                    readData.setBook(nbook);
                    readData.setModuleCode(childItem.getModuleCode());
                    readData.setTemplateCode(childItem.getTemplateCode());
                    readData.setModuleId(childItem.getModuleId() + "");
                    intent.putExtra("ReadDetailData", readData);
                } else if (childItem.getModuleTypeId() == 4) {
                    //新的绘风绘本
                    intent = new Intent(context, PicDetailActivity.class);
                } else if (childItem.getModuleTypeId() == 12) {
                    ApiPicBookOut book = new ApiPicBookOut();
                    book.setBid(childItem.getPicBookId());
                    book.setPicBookImgUrl(childItem.getCoverUrl());
                    // The readers open LELstudentPic/<picBookName>/<version>: the folder unpacked above.
                    book.setVersion(zipName);
                    book.setPicBookName(nbook.getBookName());
                    // For picture books the tapped child view decides the screen: the follow icon
                    // opens the follow-reading screen with type "PONUN", and any other view opens
                    // the reading screen with "READ".
                    if (clickView.getId() == R.id.ivPicFllow) {
                        intent = new Intent(context, PicGayFollowActivity.class);
                        intent.putExtra("type", "PONUN");
                    } else {
                        intent = new Intent(context, PicGayDetailActivity.class);
                        intent.putExtra("type", "READ");
                    }
                    intent.putExtra("ApiPicBook", book);
                }
                // Every reading screen gets the archive path relative to the download root.
                intent.putExtra("zipFileName", nbook.getBookName() + "/" + zipName);
                context.startActivity(intent);
            } else {
                //不存在，先去下载
                CommomDialogText dialog = new CommomDialogText(context, R.style.Dialog_Fullscreen,
                        context.getString(R.string.msg_confirm_to_download), (dialog_, confirm) -> {
                    // The dialog is dismissed on both answers; only a confirmation starts the
                    // download.
                    dialog_.dismiss();
                    if (!confirm) return;
                    common = new DownloadCommon();
                    // The archive is downloaded and unpacked to decZipFileName. A successful
                    // download does not open anything, so the next tap finds the files and goes to
                    // the reading screen.
                    common.DownLoadAndDecZip(decZipFileName, zipUrl, new DownloadCommon.downloadCallback() {
                        @Override
                        public void onPrepPreExecute() {
                            // Shows the progress dialog and disables the tapped view so the same
                            // download cannot be started twice.
                            context.playOrCancleDialog(true);
                            context.setDownProgress(100);
                            clickView.setClickable(false);
                        }

                        @Override
                        public void onProgressUpdate(int progress) {
                            context.setDownProgress(progress);
                        }

                        @Override
                        public void onProgressUpdateError() {
                            // On failure the overlay, the tapped view's clickability and the
                            // dialog are all restored, and an error toast is shown.
                            if (noDown.getVisibility() == View.INVISIBLE) noDown.setVisibility(View.VISIBLE);
                            clickView.setClickable(true);
                            context.playOrCancleDialog(false);
                            context.setDownProgress(100);
                            ToastUtils.showShort(context, context.getString(R.string.msg_error_download));
                        }

                        @Override
                        public void onPostExecute() {
                            context.playOrCancleDialog(false);
                            context.setDownProgress(100);
                            clickView.setClickable(true);
                            if (noDown.getVisibility() == View.VISIBLE) noDown.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onErrorMsg(String msg) {

                        }
                    });
                });
                dialog.show();
            }
        }
    }


    /**
     * Confirmation dialog for a locked book. Type 1 offers purchase, which opens the book detail
     * screen for fun's book and closes the host activity. Any other type offers unlocking, which
     * opens the scan-to-add screen after verification passes.
     */
    private void ShowDiog(String content, int type) {
        CommomDialogText dialog = new CommomDialogText(context, R.style.dialog,
                content, (dialog_, confirm) -> {
            dialog_.dismiss();
            if (!confirm) return;
            if (type == 1) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("bookId", fun.getBook().getBookId() + "");
                context.startActivity(intent);
                context.finish();
            } else {
                VerificationDialogKt.startVerification(context, () -> {
                    Intent intent1 = new Intent(context, SweepAddActivity.class);
                    context.startActivity(intent1);
                });

            }
        });
        // The positive button label follows the same type split as the confirm action above.
        if (type == 1) {
            dialog.setPositiveButton(context.getString(R.string.to_buy));
        } else {
            dialog.setPositiveButton(context.getString(R.string.to_unlock));
        }
        dialog.setNegativeButton(context.getString(R.string.cancel));
        dialog.show();
    }


    /**
     * Cancels the last started download and restores the tapped view, the progress value and the
     * dialog. Nothing happens if no download was ever started in this adapter.
     */
    public void deletDownload() {
        if (common != null) {
            clickView.setClickable(true);
            common.CancaleTask();
            context.setDownProgress(100);
            context.playOrCancleDialog(false);
        }
    }


    /**
     * Applies one theme to a row: first is the frame image, second is the unit badge image,
     * textColor is a "#rrggbb" string for the title, and margins is the title's top margin in
     * pixels.
     */
    private void setThemeShow(BaseViewHolder viewHolder, int first, int second, String textColor, int margins) {
        TextView view = (TextView) viewHolder.getView(R.id.tvNewBookFunItemUnit);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        viewHolder.setImageResource(R.id.ivNewBookFunItem, first);
        viewHolder.setImageResource(R.id.ivNewBookFunItemImg, second);
        view.setTextColor(Color.parseColor(textColor));
        // Edits the title's existing layout params in place, keeping every side except the top at
        // 0.
        params.setMargins(0, margins, 0, 0);
    }
}
