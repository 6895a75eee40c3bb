/*
 * Hosts a course web page in a WebView and routes page actions to native screens. initView reads
 * the saved student token, encodes it with Des3Util, strips the spaces, builds the page URL with
 * it and the common parameters, loads the page and exposes MJavascriptInterface as
 * "JsCallAndroid". The page is rebuilt only when the "isUpdateClassMsg" preference flag is true:
 * onCreateView and the add-class button set the flag, and onResume consumes it. Visibility changes
 * pause and resume the WebView, and a swipe reloads it only when the page is scrolled to the top.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.book.LelAddClassActivity;
import com.belvitia.lelstudent.activity.notice.SingleClassMsg;
import com.belvitia.lelstudent.activity.practiceday.ClassInfoDetailActivity;
import com.belvitia.lelstudent.entity.classbean.ClassInfo;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.MyWebChromeClient;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import org.json.JSONObject;

/**
 * 应用course连接页面
 *
 */
public class ClassFragment extends Fragment {
    private String urlStr;
    /**
     * Null when no saved token exists; string concatenation then puts the text "null" into the
     * URL.
     */
    private String token;
    private JSONObject object;
    private Context context;
    private lelCommonRequest commonRequest;
    Unbinder unbinder;
    @BindView(R.id.tvAddClass)
    TextView tvAddClass;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.reLoad)
    ImageView reLoad;
    @BindView(R.id.rlReload)
    RelativeLayout rlReload;
    @BindView(com.asiapay.sdk.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.reWV)
    SwipeRefreshLayout reWV;
    @BindView(R.id.enterTIC)
    TextView enterTIC;
    private CorporationInfo corporationInfo;
    private SharedPreferences preferences;
    private CommomDialogText dialogText;
    private String tokenStr;

    private String mUserID;
    private String mUserSig;

    public ClassFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null checks cover visibility calls that arrive before the views are bound or after
        // they are unbound.
        if (isVisibleToUser) {
            try {
                if (webView != null)
                    webView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (webView != null)
                    webView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replaces the saved fragments entry with null, so child fragments are not restored from
        // this bundle when the fragment is recreated.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // Each new view sets the flag, so the next onResume builds and loads the page.
        SharedPrefUtils.getInstance(context).putBoolean("isUpdateClassMsg", true);

        return view;
    }

    /**
     * 初始化web
     */
    private void initView() {
        // Reads the cached corporation info from the "StudentUser" preferences, the same file the
        // token comes from.
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", preferences = getActivity().getSharedPreferences("StudentUser", Context.MODE_PRIVATE));
        preferences = getActivity().getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        tokenStr = preferences.getString("studentToken_v2", "");

        try {
            if (TextUtils.isEmpty(tokenStr)) {
                token = "";
            } else {
                token = Des3Util.encode(tokenStr);
                // Spaces are removed from the encoded token before it is placed in the query
                // string.
                token = token.replaceAll(" ", "");
            }

            urlStr = lelConsts.HTMLWEB_CLASS + "?token=" + token + "&"+lelConsts.HtmlComParam(context);
            //加载web界面
            AppUtils.setWebViewAtr(webView, urlStr, rlReload, progressBar);
            webView.setWebChromeClient(new MyWebChromeClient(progressBar, mFrameLayout, webView, getActivity()));
            /**
             * JS调用Android代码
             */
            MJavascriptInterface m = new MJavascriptInterface(context);
            // Page script reaches the inner class through the name JsCallAndroid, and only methods
            // marked @JavascriptInterface are callable.
            webView.addJavascriptInterface(m, "JsCallAndroid");

        } catch (Exception e) {
            // Any failure while building or loading the page is only logged, and the WebView keeps
            // its previous state.
            e.printStackTrace();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefUtils.getInstance(getActivity()).putBoolean("isMyCenter", false);
        // The flag is cleared before loading, so later resumes do not reload the page until
        // something sets it again.
        if (SharedPrefUtils.getInstance(context).getBoolean("isUpdateClassMsg", true)) {
            SharedPrefUtils.getInstance(context).putBoolean("isUpdateClassMsg", false);
            initView();
        }
        // Runs on every resume, replacing the listeners that were set before.
        setListener();

    }

    private void setListener() {
        // Returning true while the WebView is scrolled down makes the swipe gesture scroll the
        // page instead of starting a refresh.
        reWV.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
        reWV.setOnRefreshListener(() -> {
            webView.reload();
            // The refresh indicator is turned off at once, not when the reload finishes.
            reWV.setRefreshing(false);
        });
//web刷新
        reLoad.setOnClickListener(v -> {
            rlReload.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            // Rebuilds the URL from the currently saved token rather than only reloading the old
            // page.
            initView();
        });
        //跳转班级申请
        tvAddClass.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), LelAddClassActivity.class);
            // Sets the flag so that coming back from LelAddClassActivity rebuilds the page.
            SharedPrefUtils.getInstance(context).putBoolean("isUpdateClassMsg", true);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    /**
     * WebView calls these methods from page JavaScript on a background thread rather than the main
     * thread.
     */
    private class MJavascriptInterface {
        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 进入班级公告
         *
         * @param thisClassInfo
         */
        @JavascriptInterface
        public void getThisClassAnnouncement(String thisClassInfo) {
            // An empty string is ignored; otherwise the JSON is parsed into ClassInfo and passed
            // to SingleClassMsg as the "classInfo" extra.
            if (TextUtils.isEmpty(thisClassInfo)) {
                return;
            }
            ClassInfo classInfo = new Gson().fromJson(thisClassInfo, ClassInfo.class);
            Intent intent = new Intent(getActivity(), SingleClassMsg.class);
            intent.putExtra("classInfo", classInfo);
            startActivity(intent);
        }

        /**
         * 进入直播列表
         *
         * @param str
         */
        @JavascriptInterface
        public void jionClasslistLive(String str) {
            if (TextUtils.isEmpty(str)) {
                return;
            }

        }

        /**
         * 进入班级详情
         *
         * @param url
         */
        @JavascriptInterface
        public void enterClassInfo(String url) {
            // The URL from the page is passed unchanged to ClassInfoDetailActivity as "openurl".
            Intent intent = new Intent(getActivity(), ClassInfoDetailActivity.class);
            intent.putExtra("openurl", url);
            startActivity(intent);
        }

    }


}
