/*
 * Shows the templates of one category as an image grid and opens the word card screen for the
 * template tapped. onCreate binds the views, then initData reads categoryId from the launching
 * intent and requests the template list; a successful result fills the grid adapter. A grid tap
 * requests that template's words, stores the template id in the DailyMark preferences and starts
 * WordCardActivity with the words and the same categoryId. objectContent is shared by both
 * requests and rebuilt before each one.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.WordGridViewAdapter;
import com.belvitia.lelstudent.entity.lesson.TemplateOut;
import com.belvitia.lelstudent.entity.lesson.WordOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:单词卡
 */


public class WordSortActivity extends BaseActivity {

    @BindView(R.id.radio_exit)
    ImageView radioExit;
    @BindView(R.id.radio_image_gridview)
    MyGridView radioImageGridview;

    /**
     * Created on the first result and reused afterwards, so later results replace its data instead
     * of building a new adapter.
     */
    private WordGridViewAdapter radioGridViewAdapter;
    List<TemplateOut> templateOuts;//科目列表
    List<WordOut> wordOutsList = new ArrayList<>();//单词列表
    private lelCommonRequest commonRequest;
    /**
     * Set from the intent extra of the same name; sent with the template request and passed on to
     * WordCardActivity.
     */
    String categoryId; //单题选择科目
    JSONObject objectContent;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        // Opened before any request so the word request's success handler can write to it.
        sharedPreferences = getSharedPreferences("DailyMark", MODE_PRIVATE);
        // Binding must follow setContentView and come before initData, since the template result
        // is put into radioImageGridview.
        ButterKnife.bind(this);
        commonRequest = lelCommonRequest.getInstance();
        initData();
        setClick();
    }

    private void initData() {
        Intent intent = getIntent();
        templateOuts = new ArrayList<>();
        categoryId = intent.getStringExtra("categoryId");
        reqWordSort();
    }

    //单词选项
    private void reqWordSort() {
        JSONObject objectData = new JSONObject();
        try {
            // A JSONException here is only printed, and the request still goes out with whatever
            // objectData holds.
            objectData.put("categoryId", categoryId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        try {
            // The token envelope from OuterParametersTokenData gets the request body under "data";
            // the word request below builds its envelope with OuterParametersToken instead.
            objectContent = StringTUtils.OuterParametersTokenData(getApplicationContext());
            objectContent.put("data", objectData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading indicator shown here is dismissed in onRequsetResultUI; the error and
        // failure callbacks do nothing.
        showLoading();
        commonRequest.upLoadData(objectContent.toString(), lelConsts.GET_TEMPLATE_ON_CATEGORY, "TemplateOutList", getApplicationContext(), new lelCommonRequestCallback<List<TemplateOut>>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(List<TemplateOut> o) throws JSONException {
                setAdapter(o);

            }

            @Override
            public void onError(String url) {

            }

            @Override
            public void onFailures(Exception e) {

            }
        });
    }

    private void setAdapter(List<TemplateOut> o) {
        if (radioGridViewAdapter == null) {
            radioGridViewAdapter = new WordGridViewAdapter(o, getApplicationContext());
            radioImageGridview.setAdapter(radioGridViewAdapter);
        } else {
            radioGridViewAdapter.setData(o);
            radioGridViewAdapter.notifyDataSetChanged();
        }
        //点击事件
        radioGridViewAdapter.setHomeGridItemOnClickListener(position -> {
            if (o != null) {
                // The template id is captured by the inner callback and only saved once its words
                // arrive.
                String templateId = o.get(position).getTemplateId();//单词主题Id

                JSONObject objectData = new JSONObject();

                try {
                    objectData.put("tempelateId", templateId);
                    LogUtil.e("objectData---", "" + objectData.toString());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                try {
                    objectContent = StringTUtils.OuterParametersToken(this);
                    objectContent.put("data", objectData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commonRequest.upLoadData(objectContent.toString(), lelConsts.GET_WORDS_ON_TEMPLATE, "wordOutList", new lelCommonRequestCallback<List<WordOut>>() {
                    @Override
                    public void onRequsetResultUI() {
                        LogUtil.e("STATE", "1");
                    }

                    @Override
                    public void onSuccess(List<WordOut> o) throws JSONException {
                        // Saves the tapped template under "WordMarkTempleId" in DailyMark before
                        // the word card screen starts.
                        StringTUtils.putCachePrf("WordMarkTempleId", templateId, sharedPreferences);
                        // This o is the word list and shadows the template list passed to
                        // setAdapter.
                        wordOutsList = o;
                        Intent intentRadio = new Intent(WordSortActivity.this, WordCardActivity.class);
                        // The list goes into the intent as a Serializable extra, so its runtime
                        // type and the WordOut items must be serializable.
                        intentRadio.putExtra("wordOutLists", (Serializable) wordOutsList);
                        intentRadio.putExtra("categoryId", categoryId);
                        intentRadio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentRadio);
                    }

                    @Override
                    public void onFailures(Exception e) {
                        LogUtil.e("STATE", "2");
                    }

                    @Override
                    public void onError(String url) {
                        LogUtil.e("STATE", "3");
                    }
                });
            }
        });
    }

    private void setClick() {
        // The exit icon only finishes this activity.
        radioExit.setOnClickListener(view -> finish());
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

}
