/*
 * Reports one study session to the server: the session fields and the stored student token, after
 * Des3Util.encode, go into a "data" object inside the outer parameters from
 * StringTUtils.OuterParameters and are sent to lelConsts.GET_UPLOADLEARN. Every callback body is
 * empty, so nothing is done with the response.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;

import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传自主时间 方法类
 */
public class UploadLearn {
    private Context context;
    private lelCommonRequest request;

    /**
     * request may be null; UplaodInfo then falls back to lelCommonRequest.getInstance() and keeps
     * it in the field for later calls. context must be non-null, because it supplies the token and
     * the outer parameters.
     */
    public UploadLearn(lelCommonRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    public void UplaodInfo(long bookId, String moduleCode, String studyEndTime, String studyStartTime, int studyType, String templateCode, int audioScore) {
        if (request == null) {
            request = lelCommonRequest.getInstance();
        }
        try {
            // A missing token reads as "", and that value is still encoded and sent.
            String token = context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE).getString(
                    "studentToken_v2", "");
            JSONObject jsonObject = StringTUtils.OuterParameters(context);
            JSONObject data = new JSONObject();
            data.put("bookId", bookId);
            data.put("moduleCode", moduleCode);
            data.put("studyEndTime", studyEndTime);
            data.put("studyStartTime", studyStartTime);
            data.put("studyType", studyType);
            data.put("templateCode", templateCode);
            data.put("audioScore", audioScore);
            String token_s = Des3Util.encode(token);
            data.put("token", token_s);
            jsonObject.put("data", data);
            request.upLoadData(jsonObject.toString(), lelConsts.GET_UPLOADLEARN, new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(String bean) throws JSONException {

                }

                @Override
                public void onFailures(Exception e) {

                }

                @Override
                public void onRequsetResultUI() {

                }

                @Override
                public void onError(String errorResult) {
                }
            });
        } catch (JSONException e) {
            // A JSON or request setup failure is only logged, and the caller gets no signal.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
