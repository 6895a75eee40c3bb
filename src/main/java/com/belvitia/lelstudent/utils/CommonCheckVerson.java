/*
 * Asks the server whether a newer app version exists and either shows an update dialog or hands
 * the result to a caller. GetVersion limits automatic checks to once per day by comparing today's
 * date string with the one stored under "UPDATAVERSION". checkUpdata posts device and app details
 * and reads a VersionInfo from the reply. A non-forced result records today's date. Any failure
 * clears the stored date, so the next GetVersion call asks again.
 */
package com.belvitia.lelstudent.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.imageUtils.CommSharedUtil;
import com.belvitia.lelstudent.view.dialog.CommomDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCheckVerson {

    private Context context;

    private String timess;

    private lelCommonRequest request;


    public CommonCheckVerson(Context context) {
        this.context = context;
        request = lelCommonRequest.getInstance();
    }

    /**
     * A request is made when no date is stored or the stored day differs from today; when they
     * match, nothing happens for the rest of that day.
     */
    public void GetVersion() {
        timess = TimeUtils.getYMdTime(System.currentTimeMillis());
        String kk = CommSharedUtil.getInstance(context.getApplicationContext()).getString("UPDATAVERSION");
        if (TextUtils.isEmpty(kk)) {
            checkUpdata(false, null);
            return;
        }
        if (!kk.equals(timess)) {
            checkUpdata(false, null);
        }
    }


    /**
     * With isMyCent true, the result goes only to callBack, which must then be non-null because
     * each branch calls it without a check. With false, a dialog is shown and callBack is not
     * used.
     */
    public void checkUpdata(final boolean isMyCent, final OnVersionCallBack callBack) {
        try {
            JSONObject jsb = new JSONObject();
            String web = Build.BRAND;
            String tew = Build.MODEL;
            jsb.put("source", "ANDROID");
            jsb.put("deviceUUID", StringTUtils.getUUID());
            // Brand and model are joined with one space into a single terminal description.
            jsb.put("deviceTerminal", web + " " + tew);
            jsb.put("deviceVersion", android.os.Build.VERSION.RELEASE);
            JSONObject service = new JSONObject();
            service.put("appType", 3);
            service.put("language", AppUtils.getSysTemLalanguage(context));
            service.put("area", SharedPrefStuUtils.getInstance(context).getString("AREA_TIP"));
            service.put("appVersion", APKVersionCodeUtils.getVerName(context));
            jsb.put("data", service);
            // publishId is sent only when the build defines a non-empty value.
            if (!TextUtils.isEmpty(BuildConfig.PUBLISHID)) {
                jsb.put("publishId", BuildConfig.PUBLISHID);
            }
            request.upLoadData(jsb.toString(), lelConsts.UPDATA_VERSION, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(String source) throws JSONException {
                    // A reply that is not a JSON object throws JSONException here, before Gson
                    // runs.
                    JSONObject object = new JSONObject(source);
                    VersionInfo info = new Gson().fromJson(object.toString(), VersionInfo.class);
                    if (info != null) {
                        // A forced update (forcedUpdate == 1) leaves the date unrecorded, so every
                        // later GetVersion call checks again and the dialog keeps reappearing.
                        if (info.getForcedUpdate() != 1) {
                            CommSharedUtil.getInstance(context.getApplicationContext()).putString("UPDATAVERSION", TimeUtils.getYMdTime(System.currentTimeMillis()));
                        }
                        if (isMyCent) {
                            callBack.onVersionSuccess(info);
                            return;
                        }
                        ShowDelog(info);

                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Clearing the date, rather than leaving it, makes the next GetVersion call
                    // retry instead of waiting until the next day.
                    CommSharedUtil.getInstance(context.getApplicationContext()).putString("UPDATAVERSION", "");
                    StringTUtils.requestBackLogShow(context, "请求超时");
                    if (isMyCent) {
                        callBack.onVersionError();
                    }
                }

                @Override
                public void onError(String errorCode) {
                    CommSharedUtil.getInstance(context.getApplicationContext()).putString("UPDATAVERSION", "");
                    // Error code "-2" skips the message shown to the user, but the caller is still
                    // told of the error.
                    if (errorCode.equals("-2")) {
                        if (isMyCent) {
                            callBack.onVersionError();
                        }
                        return;
                    }
                    StringTUtils.requestBackLogShow(context, errorCode);
                    if (isMyCent) {
                        callBack.onVersionError();
                    }
                }

                @Override
                public void onRequsetResultUI() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable update dialog. Confirm opens info's link in a browser, or a fixed
     * fallback address when the link is empty. For a forced update, confirm leaves the dialog
     * open, while the other button dismisses it in every case.
     */
    private void ShowDelog(final VersionInfo info) {

        CommomDialog dialog = new CommomDialog(context, R.style.dialog, info, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (info.getForcedUpdate() != 1) {
                        dialog.dismiss();
                    }
                    Uri url = null;
                    if (!TextUtils.isEmpty(info.getLinkUrl())) {
                        url = Uri.parse(info.getLinkUrl());
                    } else {
                        url = Uri.parse("https://www.app.example/");
                    }
                    if (url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        context.startActivity(intent);
                    }

                } else {
                    dialog.dismiss();
                }
            }
        });
        if (context == null) return;
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Receives the check result only when checkUpdata is called with isMyCent true.
     */
    public interface OnVersionCallBack {
        void onVersionSuccess(VersionInfo info);

        void onVersionError();

    }


}
