/*
 * Word topics of a book's word cards (extra "ContentId", the word series): a grid of templates as
 * in WordSortActivity. Tapping one stores its id as "BookMarkTempleId" in the "BookMark" preferences,
 * which BookWordCardActivity reads on resume, and returns to the cards.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.os.Bundle;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.WordGridViewAdapter;
import com.belvitia.lelstudent.entity.lesson.TemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookWordSortActivity extends BaseActivity {

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        findViewById(R.id.radio_exit).setOnClickListener(v -> finish());
        MyGridView grid = findViewById(R.id.radio_image_gridview);
        // One list is shared by the adapter and the click listener. onSuccess refills it in place,
        // so a clicked position always indexes the template shown in that grid cell.
        List<TemplateOut> templates = new ArrayList<>();
        WordGridViewAdapter adapter = new WordGridViewAdapter(templates, this);
        grid.setAdapter(adapter);
        adapter.setHomeGridItemOnClickListener(position -> {
            // Preferences mode 0 is Context.MODE_PRIVATE; BookWordCardActivity picks up the stored
            // template id when it resumes.
            StringTUtils.putCachePrf("BookMarkTempleId", templates.get(position).getTemplateId(), getSharedPreferences("BookMark", 0));
            finish();
        });
        try {
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            // The word series id is sent as a string, and a missing extra sends "-1".
            data.put("categoryId", String.valueOf(getIntent().getIntExtra("ContentId", -1)));
            json.put("data", data);
            showLoading();
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_TEMPLATE_ON_CATEGORY, "TemplateOutList", requestTag, new lelCommonRequestCallback<List<TemplateOut>>() {
                @Override
                public void onSuccess(List<TemplateOut> list) {
                    // Cleared before refilling, so a null result empties the grid instead of
                    // keeping old templates.
                    templates.clear();
                    if (list != null) templates.addAll(list);
                    // The adapter gets the same list back and then redraws.
                    adapter.setData(templates);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(BookWordSortActivity.this, msg);
                }

                @Override
                public void onFailures(Exception e) {
                    // A network failure shows a fixed message instead of the exception.
                    StringTUtils.requestBackLogShow(BookWordSortActivity.this, "请求超时");
                }

                @Override
                public void onRequsetResultUI() {
                    // The loading view is dismissed whichever way the request ends.
                    dismissLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
