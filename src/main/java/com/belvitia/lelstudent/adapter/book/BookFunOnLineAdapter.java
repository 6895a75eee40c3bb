/*
 * Lists a book's units as rows, each holding a horizontal list of sub-items, and opens the
 * matching screen when a sub-item is tapped. convert binds each unit row and puts a click listener
 * on its nested BFOLChildAdapter. A tap on an item without a zip URL goes to getQueryData, which
 * fetches template data from the server and picks an activity by template code. A tap on an item
 * with a zip URL goes to clickCheckListener, which either opens the unpacked content or asks to
 * download and unpack it. The fields common, limit and zipName are shared across taps, and
 * deletDownload cancels whatever download common currently holds.
 */
package com.belvitia.lelstudent.adapter.book;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.book.PicDetailActivity;
import com.belvitia.lelstudent.activity.book.ReadDeilFunActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ChimneyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.GameSubmarineActivity;
import com.belvitia.lelstudent.activity.onlinelesson.KaraokeActivity;
import com.belvitia.lelstudent.activity.onlinelesson.ListenChoiceActivity;
import com.belvitia.lelstudent.activity.onlinelesson.SeeandDoActivity;
import com.belvitia.lelstudent.activity.onlinelesson.StoryDubbingActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeachPoint2Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherPaintActivity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity;
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWord3Activity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.ReadDetailData;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChildList;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.downutil.DownLoadListener;
import com.belvitia.lelstudent.utils.downutil.DownloadCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are NewBookFunOLChild units. context is the hosting BookFunOnLineActivity, used both as a
 * Context and for its loading, progress, dialog and VIP-limit methods.
 */
public class BookFunOnLineAdapter extends BaseQuickAdapter<NewBookFunOLChild, BaseViewHolder>{
    BookFunOnLineActivity context;
    private RecyclerView rvBFOLList;
    private NewBookFunOnLine funOnLine;
    private lelCommonRequest request;
    /**
     * Root folder for unpacked downloads. Each item's content lives at
     * decZipToFile/bookName/zipName, and clickCheckListener looks for that exact path to decide
     * between opening and downloading.
     */
    private final String decZipToFile;
    private MyBook book;
    private String bookName;
    /**
     * Holds the last tapped child view; it is set only on taps that reach clickCheckListener.
     */
    View clickView;
    /**
     * Downloader of the most recently confirmed download. It is replaced on each confirm, so
     * deletDownload can only cancel the latest one.
     */
    private DownloadCommon common;
    /**
     * Created on the first tap of a non-free item and reused for later taps.
     */
    private BookIntoLimit limit;
    /**
     * Rebuilt on each tap from the item's English name, unit name and version. A new version
     * therefore gives a new folder name that does not match an older download.
     */
    private String zipName;

    public BookFunOnLineAdapter(int layoutResId, @Nullable List<NewBookFunOLChild> data, BookFunOnLineActivity  context,MyBook book,NewBookFunOnLine funOnLine) {
        super(layoutResId, data);
        this.context=context;
        this.funOnLine=funOnLine;
        request=lelCommonRequest.getInstance();
        // Built once per adapter; the book name and zip name are appended per item later.
        decZipToFile = lelConsts.BOOKDOWNLOAD_PATH +"LELstudentUnit";
        this.book=book;
        // Cached for building paths and key paths. book must be non-null here, or this call
        // throws.
        bookName=book.getBookName();
    }
    @Override
    protected void convert(BaseViewHolder helper, NewBookFunOLChild item) {
        // A null item returns early, so the recycled row keeps whatever it last showed.
        if(item==null){
            return;
        }
        // An empty English name falls back to the fixed "Unit  " label. An empty Chinese name
        // clears the text so no stale name shows.
        if(!TextUtils.isEmpty(item.getEnName())){
            helper.setText(R.id.tvbfolitemUnit,item.getEnName());
        }else {
            helper.setText(R.id.tvbfolitemUnit,"Unit  ");
        }
        if(!TextUtils.isEmpty(item.getCnName())){
            helper.setText(R.id.tvbfolitemName,item.getCnName());
        }else{
            helper.setText(R.id.tvbfolitemName,"");
        }
        // Only units with a child list get a nested adapter. A null list leaves the nested
        // RecyclerView as it was.
        if(item.getChildsList()!=null){
            List<NewBookFunOLChildList> childsList = item.getChildsList();
            rvBFOLList = (RecyclerView) helper.getView(R.id.rvbfolitemList);
            // A new child adapter is built on every bind, and it receives the book name.
            BFOLChildAdapter adapter=new BFOLChildAdapter(R.layout.bfolitem_item,childsList,context,bookName);
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvBFOLList.setLayoutManager(manager);
            if (rvBFOLList.getItemDecorationCount() == 0)
            rvBFOLList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every child except the first gets a left offset of dp_m_8, so the space
                    // appears only between items.
                    int item = parent.getChildPosition(view);
                    if (item != 0) {
                        outRect.left = (int) context.getResources().getDimension(R.dimen.dp_m_8);
                    }
                }
            });
            rvBFOLList.setAdapter(adapter);
            // position indexes the nested list, so it reads the tapped child straight from item's
            // child list.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                NewBookFunOLChildList chList = (NewBookFunOLChildList) item.getChildsList().get(position);
                if(chList==null){
                    ToastUtils.showShort(context,context.getString(R.string.msg_data_error));
                    return;
                }

                // Items with free == 0 run the book limit check and open nothing.
                if(chList.getFree()==0){
                    if(limit==null){
                        limit=new BookIntoLimit(context);
                    }
                    limit.CheckBookLimit(book);
                    return;
                }

                // An item without a zip URL has no download: its data is fetched from the server
                // instead.
                if(TextUtils.isEmpty(chList.getZipUrl())){
                    this.getQueryData(chList);
                    return;
                }
                // 通过事件传递View进去
                clickView=view;
                // 通过控件问题点击事件传递过去
                clickCheckListener(chList,(RecyclerView) helper.getView(R.id.rvbfolitemList),position,adapter);

            });
        }
    }
    // 获取单元下的点
    private void getQueryData(NewBookFunOLChildList chList) {
        // The loading indicator is shown before the request and dismissed in onRequsetResultUI. A
        // JSONException while building the body is only printed.
        try {
            context.showLoading();
            // The body starts from the common token parameters, and the module code is nested
            // under "data".
            JSONObject object = StringTUtils.OuterParametersToken(context);
            JSONObject obj = new JSONObject();
            obj.put("moduleCode",chList.getModuleCode());
            object.put("data",obj);
            request.upLoadData(object.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    context.dismissLoading();

                }

                @Override
                public void onSuccess(QueryTemplateOut out) throws JSONException {
                   // A null result shows a data-error toast and opens nothing.
                   if(out==null){
                       ToastUtils.showShort(context,context.getString(R.string.msg_data_error));
                       return;
                   }
                   String keyPath;
                   // keyPath is bookName_moduleCode; for example, book "Book1" and module "M5"
                   // give "Book1_M5". Without a book name, every module shares "Default".
                   if (!TextUtils.isEmpty(bookName)) {
                       keyPath = bookName + "_" + chList.getModuleCode();
                   }else {
                       keyPath = "Default";
                   }
                    out.setKeyPath(keyPath);
                    out.setModuleCode(chList.getModuleCode());
                    // The status is set to -1, and the module code fills both the code and the id
                    // before the whole object is passed on.
                    out.setStaus(-1);
                    out.setBook(book);
                    out.setModuleId(chList.getModuleCode());
                    // The title is the Chinese name, a space, then the English name.
                    out.setQueryTempTitle(chList.getCnName()+" "+chList.getEnName());
                    Intent intent = null;
                    // Each template code picks one target activity, and a code not listed leaves
                    // intent null so the tap does nothing. T008, T011 and T012 all open
                    // KaraokeActivity and differ only in the moduleCodeIsAudio flag.
                    switch (chList.getTemplateCode()) {
                        case "T001":
                            intent = new Intent(context, TeachPoint2Activity.class);
                            break;
                        case "T002":
                            intent = new Intent(context, TeacherVideo3Activity.class);
                            break;
                        case "T003":
                            intent = new Intent(context, EarTrain3Activity.class);
                            break;
                        case "T004":
                            intent = new Intent(context, TeacherWord3Activity.class);
                            break;
                        case "T005":
                            intent = new Intent(context, TeacherPaintActivity.class);
                            break;
                        case "T006":
                           // T006 is handled on its own. It needs the question list and returns
                           // silently when that list is null. It then starts
                           // LessonControllerActivity with a LessonIntoData instead of the fetched
                           // object.
                           if(out.getList()==null){
                               return;
                           }
                           List<String> strList=new ArrayList<>();
                           for(TemplateOutList list:out.getList()){
                               strList.add(list.getQuestionNum());
                           }
                            LessonIntoData intoData = new LessonIntoData();
                            // Entry type 3 is set, and the question numbers are added in the order
                            // the server listed them.
                            intoData.setIntoTyple(3);
                            intoData.setQuestionNums(strList);
                            intoData.setBookName(book.getBookName());
                            intoData.setBookLogo(book.getPublisherUrl());
                            intoData.setBookId(book.getBookId());
                            intoData.setModeCode(chList.getModuleCode());
                            intoData.setTemplateCode(chList.getTemplateCode());
                            Intent intent1=new Intent(context,LessonControllerActivity.class);
                            intent1.putExtra("LESSONCONTROLLERDATA",intoData);
                            context.startActivity(intent1);
                           return;
                        case "T007":
                            intent = new Intent(context, StoryDubbingActivity.class);
                            break;
                        case "T008":
                            intent = new Intent(context,KaraokeActivity.class);
                            intent.putExtra("moduleCodeIsAudio",false);
                            break;
                        case "T009":
                            intent = new Intent(context, SeeandDoActivity.class);
                            break;
                        case "T010":
                            intent = new Intent(context, ListenChoiceActivity.class);
                            break;
                        case "T011":
                            intent = new Intent(context, KaraokeActivity.class);
                            intent.putExtra("moduleCodeIsAudio",true);
                            break;
                        case "T012":
                            intent = new Intent(context, KaraokeActivity.class);
                            intent.putExtra("moduleCodeIsAudio",true);
                            break;
                        case "T048":
                            intent = new Intent(context, GameSubmarineActivity.class);
                            break;
                        case "T049":
                            intent = new Intent(context, ChimneyActivity.class);
                            break;

                    }

                    if(intent==null){
                        return;
                    }
                    // Every other template receives the filled-in QueryTemplateOut under the
                    // "moduleCode" extra.
                    intent.putExtra("moduleCode",out);
                    context.startActivity(intent);

                }

                @Override
                public void onFailures(Exception e) {
                    // Transport failures show a fixed timeout message, while server errors show
                    // the server's own text.
                    StringTUtils.requestBackLogShow(context,"请求超时");
                }

                @Override
                public void onError(String stringCN) {
                    StringTUtils.requestBackLogShow(context,stringCN);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens downloaded content for a zip-based item, or offers to download it. Content counts as
     * present only when the list from StringTUtils.fileFind contains the exact path
     * decZipToFile/bookName/zipName.
     */
    private void clickCheckListener(NewBookFunOLChildList chList, RecyclerView rvBFOLList, int position, BFOLChildAdapter adapter) {
        // For example, English name "Song", unit name "U1" and version 3 give "SongU1&3".
        zipName = chList.getEnName().toString()+chList.getUnitName()+"&"+chList.getVersion();
        List<String> filterStringArrayList = StringTUtils.fileFind(decZipToFile, bookName);
        String zipUrl=chList.getZipUrl();
        // convert only calls this with a non-empty zip URL, so this check repeats its test.
        if(!TextUtils.isEmpty(chList.getZipUrl())){

            // This is the tapped child's download icon, looked up by its position in the nested
            // list. It is hidden once the content is on disk.
            ImageView imageView = (ImageView) adapter.getViewByPosition(rvBFOLList, position, R.id.ivBFOLChildDownload);
            if (filterStringArrayList.contains(decZipToFile + "/" + bookName+ "/" + zipName)) {
                if(imageView.getVisibility()==View.VISIBLE){
                    imageView.setVisibility(View.INVISIBLE);
                }
                Intent intent=null;
                // Only T013 and T014 have a screen for local content. T013 also receives a
                // ReadDetailData built from the book and the module code.
                if(chList.getTemplateCode().equals("T013")){
                    Intent intentT = new Intent(context, ReadDeilFunActivity.class);
                    ReadDetailData detailData = new ReadDetailData();
                    detailData.setBook(book);
                    detailData.setModuleId(chList.getModuleCode());
                    detailData.setModuleCode(chList.getModuleCode());
                    detailData.setTemplateCode(chList.getTemplateCode());
                    intent = new Intent(context, ReadDeilFunActivity.class);
                    intent.putExtra("ReadDetailData", detailData);
                }else if (chList.getTemplateCode().equals("T014")){
                    intent = new Intent(context,PicDetailActivity.class);
                }
                // 其他模板没有对应的界面
                if(intent==null){
                    return;
                }
                // The path is given relative to decZipToFile, as bookName/zipName.
                intent.putExtra("zipFileName", bookName + "/" + zipName);
                context.startActivity(intent);
            }else {
                // Nothing downloads until the user confirms; cancelling only dismisses the dialog.
                CommomDialogText dialog = new CommomDialogText(context, R.style.Dialog_Fullscreen,  mContext.getString(R.string.msg_confirm_to_download), (dialog1, confirm) -> {
                    if (confirm) {
                        dialog1.dismiss();
                        // A new DownloadCommon replaces the field each time. It unpacks into the
                        // same path that the presence check looks for, so the next tap opens the
                        // content.
                        common = new DownloadCommon();
                        common.DownLoadAndDecZip(decZipToFile+ "/" + bookName+ "/" + zipName, zipUrl, new DownLoadListener() {
                            @Override
                            public void currentDownloadProgress(final int progress, long speed) {
                                ((Activity) mContext).runOnUiThread(() -> {
                                    // Under the VIP limit, progress of 42 or more cancels the
                                    // download and shows the host's dialog. Below 42, or without
                                    // the limit, progress is passed on to the host.
                                    if(context.getVipLimit()){
                                        if(progress>=42){
                                            context.playOrCancleDialog(true);
                                            ((Activity) mContext).runOnUiThread(()->{
                                            common.setOnCancelled();
                                            });
                                        }else{
                                            context.setDownProgress(progress);
                                        }
                                    }else{
                                        context.setDownProgress(progress);
                                    }

                                });
                                // At 100, the folder's existence decides the outcome: if it exists
                                // the download icon is hidden, otherwise a failure toast shows.
                                // The final setDownProgress(100) call is made outside
                                // runOnUiThread.
                                if (progress == 100) {
                                    File file=new File(decZipToFile,bookName+ "/" + zipName);
                                    ((Activity) mContext).runOnUiThread(()->{
                                        if(file.exists()){
                                            if(imageView.getVisibility()==View.VISIBLE){
                                                imageView.setVisibility(View.INVISIBLE);
                                            }
                                        }else {
                                            ToastUtils.showShort(context,"下载失败!");
                                        }
                                    });

                                    context.setDownProgress(100);
                                }
                            }
                            @Override
                            public void downloadProgressOnError(Throwable throwable) {
                                // 下载失败
                                ((Activity) mContext).runOnUiThread(()->{
                                    context.setDownProgress(100);
                                    ToastUtils.showShort(context,"下载失败!");
                                });
                            }

                            @Override
                            public void downloadProgressOnCompleted() {
                                // 下载完成
                            }
                        });

                    } else {

                        dialog1.dismiss();
                    }
                });
                dialog.show();
            }
        }

    }

    /**
     * Shows a two-button dialog. Type 1 offers to buy, opening BookDetailActivity for this book
     * and finishing the host. Any other type offers to unlock through verification and then opens
     * SweepAddActivity. Cancel only dismisses the dialog.
     */
    private void ShowDiog(String s, int type) {
        CommomDialogText dialog = new CommomDialogText(context, R.style.dialog, s, (dialog1, confirm) -> {
            dialog1.dismiss();
            if (confirm) {
                if(type==1){
                    // 前往续费
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // The book id is passed as a string extra.
                    intent.putExtra("bookId",""+funOnLine.getBook().getBookId());
                    context.startActivity(intent);
                    context.finish();
                }else {
                    VerificationDialogKt.startVerification(context, () -> {
                        Intent intent = new Intent(context, SweepAddActivity.class);
                        context.startActivity(intent);
                    });
                }
            }
        });
        if(type==1){
            dialog.setPositiveButton(context.getString(R.string.to_buy));
        }else {
            dialog.setPositiveButton(context.getString(R.string.to_unlock));
        }
        dialog.setNegativeButton(context.getString(R.string.cancel));
        dialog.show();
    }

    /**
     * Cancels the latest download, then closes the host's dialog and sets its progress to 100. It
     * does nothing before the first confirmed download.
     */
    public void deletDownload() {
        if(common!=null){
            common.CancaleTask();
            context.playOrCancleDialog(false);
            context.setDownProgress(100);

        }
    }
}
