/*
 * Shows one book's contents as a horizontal list of top-level entries. Tapping a free entry
 * fetches its children into a dialog that slides in from the right. Tapping a free child fetches
 * its template data and hands it to OnLineIntoActivity or PracticeActivity. Both lists come from
 * the same structure query, told apart by the isInto flag and the shared lessonCode field, which
 * is set before the child query runs. Non-free entries at either level go to BookIntoLimit
 * instead. Background audio and two Lottie animations follow the resume, stop and destroy
 * lifecycle.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PracticeActivity;
import com.belvitia.lelstudent.adapter.book.PicBookAdapter;
import com.belvitia.lelstudent.adapter.book.PicBookChildAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.spark.SparkBookPojo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PicBookActivity extends BaseActivity {
    @BindView(R.id.ivPicBookBack)
    ImageView ivPicBookBack;
    @BindView(R.id.tvPicBookName)
    StrokeTextView tvPicBookName;
    @BindView(R.id.tvPicBookCopyNotice)
    TextView tvPicBookCopyNotice;
    @BindView(R.id.rvPicBookList)
    RecyclerView rvPicBookList;
    @BindView(R.id.tvPicBookDlogBg)
    TextView tvPicBookDlogBg;
    @BindView(R.id.ivPicBookDlogClose)
    ImageView ivPicBookDlogClose;
    @BindView(R.id.rvPicBookDlogList)
    RecyclerView rvPicBookDlogList;
    @BindView(R.id.rlPicBookDlog)
    RelativeLayout rlPicBookDlog;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.rlProNotId)
    RelativeLayout rlProNotId;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.ivPicBookProjectionSBtn)
    ImageView ivPicBookProjectionSBtn;
    @BindView(R.id.ivPicBookFunHelp)
    ImageView ivPicBookFunHelp;
    @BindView(R.id.lottiePicBookLeft)
    LottieAnimationView lottiePicBookLeft;
    @BindView(R.id.lottiePicBookRight)
    LottieAnimationView lottiePicBookRight;
    private Context context;
    private MyBook book;
    /**
     * Code of the last tapped top-level entry, sent with the structure query; it is empty for the
     * first, top-level query started from initData.
     */
    private String lessonCode = "";
    private lelCommonRequest commonRequest;
    /**
     * list backs the top-level adapter and childList the dialog adapter; both are cleared and
     * refilled in place, and the adapters were built over these same list objects.
     */
    private List<SparkBookPojo> list;
    private List<SparkBookPojo> childList;
    private PicBookAdapter adapter;
    private PicBookChildAdapter childAdapter;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private OnLineIntoActivity intoUtils;
    private AudioPlayBackground playBackground;
    private BookIntoLimit limit;
    /**
     * Blocks repeat child taps while a template query runs: set before getQueryData, cleared in
     * the request's UI callback, on a JSON error and in onResume.
     */
    private boolean isClickBack;
    /**
     * Set once the projection screen has been opened, so onDestroy stops and unbinds the Lelink
     * SDK only in that case.
     */
    private boolean isShowTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_book);
        // Binding must come before initData, which writes into the bound views.
        ButterKnife.bind(this);
        context=this;
        initData();
        setListener();
    }

    private void initData(){
        // With no book extra, only a toast is shown: no request is made and commonRequest and the
        // lists remain unset.
        book=(MyBook) getIntent().getSerializableExtra("PictBookData");
        // The player is created before the null check because onResume and onDestroy call it
        // without checking.
        playBackground=new AudioPlayBackground(context);
        if(book==null)
        {
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            return;
        }
        tvPicBookName.setText(""+book.getBookName());
        commonRequest=lelCommonRequest.getInstance();
        list=new ArrayList<>();
        childList=new ArrayList<>();
        getBookDataInfo(false);
        if(!TextUtils.isEmpty(book.getCopyrightNotice())){
            tvPicBookCopyNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClickBack=false;
        playBackground.PlayAudio("backgroundcent.mp3");
        lottiePicBookLeft.playAnimation();
        lottiePicBookRight.playAnimation();
    }

    private void setListener(){
        // Both animations must exist before any click handler can start them.
        ShowChlidAnimation();
        HideChlidAnimation();
        ivPicBookBack.setOnClickListener(v-> finish());
        ivPicBookDlogClose.setOnClickListener(v -> {
            // Hides the backdrop and dialog together, then plays the slide-out on the dialog.
            tvPicBookDlogBg.setVisibility(View.GONE);
            rlPicBookDlog.setVisibility(View.GONE);
            rlPicBookDlog.startAnimation(hideAnimation);
        });
        ivPicBookProjectionSBtn.setOnClickListener(v -> {
            startActivity(new Intent(context,ProjectionScreenActivity.class));
            isShowTv=true;
        });
        ivPicBookFunHelp.setOnClickListener(v -> startActivity(new Intent(context,JurisdictionActivity.class)));
        tvPicBookCopyNotice.setOnClickListener(v -> {
            if(intoUtils==null)
                intoUtils=new OnLineIntoActivity(context);
            QueryTemplateOut templateOut=new QueryTemplateOut();
            // Spaces, commas, colons and exclamation marks are stripped to build a key: a book
            // named "Go, Dog!" with id 12 gives "GoDog_copyrightnotice12", while a name made only
            // of those characters, such as " !", becomes empty and falls back to "Default".
            String bookName=book.getBookName().replaceAll(" ","")
                                              .replaceAll(",","")
                                              .replaceAll(":","")
                                              .replaceAll("!","");
            if(!TextUtils.isEmpty(bookName))
                bookName=bookName+"_copyrightnotice"+book.getBookId();
            else
                bookName="Default";
            // The notice is described as a template with code Q001, using the book id as module
            // code and the notice path and version for the download.
            templateOut.setModuleCode(String.valueOf(book.getBookId()));
            templateOut.setDownLoadPtah(book.getCopyrightNotice());
            templateOut.setVersion(book.getCopyrightNoticeVersion());
            templateOut.setQueryTempTitle(getString(R.string.banquansengming));
            templateOut.setKeyPath(bookName);
            templateOut.setTemplateCode("Q001");
            // Progress views are attached before the launch so any download can report into them.
            intoUtils.setDownloadUI(downProgressBar,tvProgress,rlProgressAll);
            // A true status re-enables child taps; a false one blocks them until onResume clears
            // the flag.
            intoUtils.IntoActivityByTemplateCode(templateOut, status -> {
                if(status)
                    isClickBack=false;
                else
                    isClickBack=true;
            });
        });
    }

    /**
     * Runs the book-structure query for book and the current lessonCode. With isInto false the
     * result replaces list and refreshes the main adapter; with isInto true it replaces childList,
     * refreshes the dialog adapter and slides the dialog in.
     */
    private void getBookDataInfo(boolean isInto){
        try {
            showLoading();
            JSONObject outerToken= StringTUtils.OuterParametersTokenData(context);
            JSONObject data=new JSONObject();
            data.put("apiUrl",book.getApiUrl());
            data.put("bookId",book.getBookId());
            data.put("lessonCode",lessonCode);
            outerToken.put("data",data);
            // The body is the outer token object with a data member holding apiUrl, bookId and
            // lessonCode; onRequsetResultUI dismisses the loading view.
            commonRequest.upLoadData(outerToken.toString(), lelConsts.QUERYBOOKSTRUCTURE, "ApiOsLessonOut",
                    new lelCommonRequestCallback<List<SparkBookPojo>>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }
                        @Override
                        public void onSuccess(List<SparkBookPojo> response) throws JSONException {
                            // A null list shows an error toast and leaves the current rows as they
                            // were.
                            if(response==null){
                                ToastUtils.showShort(context,context.getString(R.string.msg_data_error));
                                return;
                            }
                            if(isInto){
                                if(childList.size()!=0)
                                    childList.clear();
                                childList.addAll(response);
                                setChildAdapter();
                                tvPicBookDlogBg.setVisibility(View.VISIBLE);
                                rlPicBookDlog.setVisibility(View.VISIBLE);
                                rlPicBookDlog.startAnimation(showAnimation);
                            }else{
                                if(list.size()!=0)
                                    list.clear();
                                list.addAll(response);
                                setAdapter();
                            }
                        }
                        @Override
                        public void onFailures(Exception exception) {
                            StringTUtils.requestBackLogShow(context,"请求超时");
                        }

                        @Override
                        public void onError(String contentString) {
                            StringTUtils.requestBackLogShow(context,contentString);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once: the first call creates the adapter, a horizontal layout and the click handler
     * over list; later calls only pass list back through setNewData.
     */
    private void setAdapter(){
        if(adapter==null){
            adapter=new PicBookAdapter(R.layout.picbook_item,list,context);
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rvPicBookList.setLayoutManager(manager);
            rvPicBookList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SparkBookPojo templateOut=list.get(position);
                    // A free value of 0 sends the tap to BookIntoLimit with the whole book; any
                    // other value stores the entry code as lessonCode and loads its children into
                    // the dialog.
                    if(templateOut.getFree()==0){
                        if(limit==null)
                            limit=new BookIntoLimit(context);
                        limit.CheckBookLimit(book);
                    }else {
                        lessonCode=templateOut.getCode();
                        getBookDataInfo(true);
                    }
                }
            });
        }else
            adapter.setNewData(list);

    }

    /**
     * Same build-once pattern as setAdapter, for the vertical dialog list over childList.
     */
    private void setChildAdapter(){
        if(childAdapter==null){
            childAdapter=new PicBookChildAdapter(R.layout.picbookchild_item,childList,context);
            rvPicBookDlogList.setLayoutManager(new LinearLayoutManager(context));
            rvPicBookDlogList.setAdapter(childAdapter);
            childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SparkBookPojo template=childList.get(position);
                    if(template.getFree()==0){
                        if(limit==null)
                            limit=new BookIntoLimit(context);
                        limit.CheckBookLimit(book);
                    }else{
                        // Further taps are dropped until the running query finishes, so one tap
                        // opens at most one template.
                        if(isClickBack)
                            return;
                        isClickBack=true;
                        getQueryData(template);
                    }
                }
            });
        }else
            childAdapter.setNewData(childList);

    }

    /**
     * Fetches the template for a child's lesson module code and the book id. onRequsetResultUI
     * clears the loading view and isClickBack whatever the outcome, and a non-null result goes on
     * to isCompareInto.
     */
    private void getQueryData(SparkBookPojo module){
        try {
            showLoading();
            JSONObject outerToken= StringTUtils.OuterParametersToken(context);
            JSONObject data=new JSONObject();
            data.put("moduleCode",module.getLessonModuleCode());
            data.put("bookId",book.getBookId());
            outerToken.put("data",data);
            commonRequest.upLoadData(outerToken.toString(), lelConsts.GET_QUERYDATA, "templateOut",
                    new lelCommonRequestCallback<QueryTemplateOut>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                            isClickBack=false;
                        }
                        @Override
                        public void onSuccess(QueryTemplateOut response) {
                            if(response==null){
                                ToastUtils.showShort(context,getString(R.string.msg_get_data_error));
                                return;
                            }
                            isCompareInto(response,module);
                        }
                        @Override
                        public void onFailures(Exception exception) {
                            StringTUtils.requestBackLogShow(context,"请求超时");
                        }

                        @Override
                        public void onError(String contentString) {
                            StringTUtils.requestBackLogShow(context,contentString);
                        }
                    });
        } catch (JSONException e) {
            // The request was never sent, so the tap guard is released here instead of in the
            // callback.
            isClickBack=false;
            e.printStackTrace();
        }
    }

    /**
     * Fills the fetched template with key path, module code, cover, book id and book, then routes
     * it by template code.
     */
    private void isCompareInto(QueryTemplateOut templateOut,SparkBookPojo module){
        if(intoUtils==null)
            intoUtils=new OnLineIntoActivity(context);
        // Same stripping rule as the notice key, with the module code after an underscore: "Go,
        // Dog!" with module M1 gives "GoDog_M1".
        String bookName=book.getBookName().replaceAll(" ","")
                .replaceAll(",","")
                .replaceAll(":","")
                .replaceAll("!","");
        if(!TextUtils.isEmpty(bookName))
            bookName=bookName+"_"+module.getLessonModuleCode();
        else
            bookName="Default";
        templateOut.setKeyPath(bookName);
        templateOut.setModuleCode(module.getLessonModuleCode());
        templateOut.setCoverImg(module.getIcon());
        templateOut.setBoolI(book.getBookId());
        templateOut.setBook(book);
        // When the response carries no module id, the module code is used as the id.
        if(TextUtils.isEmpty(templateOut.getModuleId()))
            templateOut.setModuleId(module.getLessonModuleCode());
        // T006 templates open PracticeActivity with the template and the English title, skipping
        // the title and download setup below.
        if(templateOut.getTemplateCode().equals("T006")){
            Intent intent = new Intent(context, PracticeActivity.class);
            intent.putExtra("moduleCode", templateOut);
            intent.putExtra("title",module.getEnName());
            startActivity(intent);
            return;
        }
        templateOut.setQueryTempTitle(module.getCnName()+" "+module.getEnName());
        // Only these template codes get the progress views attached before launching.
        if(templateOut.getTemplateCode().equals("T025")||templateOut.getTemplateCode().equals("T026")
               ||templateOut.getTemplateCode().equals("T030")||templateOut.getTemplateCode().equals("T036")
               ||templateOut.getTemplateCode().equals("T013")||templateOut.getTemplateCode().equals("T050")){
            intoUtils.setDownloadUI(downProgressBar,tvProgress,rlProgressAll);
        }
        // The launch status is ignored here; the tap guard was already released when the query
        // finished.
        intoUtils.IntoActivityByTemplateCode(templateOut,status -> {

        });
    }

    private void ShowChlidAnimation(){
        // The dialog starts one full width to the right of its place (1.0 relative to itself) and
        // moves to 0 over 700 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1.0f,
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f);    //从右侧滑入
        showAnimation.setDuration(700);
    }

    private void HideChlidAnimation(){
        // Mirror of the show animation: from 0 to one full width to the right, also over 700 ms.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,1.0f,
                Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f);    //向右侧滑出

        hideAnimation.setDuration(700);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Audio and animations stop whenever the screen leaves view and restart in onResume.
        if(playBackground!=null)
            playBackground.setMediaPlayStop();
        lottiePicBookLeft.cancelAnimation();
        lottiePicBookRight.cancelAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here; onStop only stops it.
        playBackground.DeleteMediaPlayer();
        // Any download the helper started is ended along with the screen.
        if(intoUtils!=null)
            intoUtils.OnDestroyDownLoad();
        if(isShowTv) {
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
