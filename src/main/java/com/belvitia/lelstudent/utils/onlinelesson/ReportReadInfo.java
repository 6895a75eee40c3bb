/*
 * Sends reading-progress reports to the server through the shared request singleton. The caller
 * supplies a base JSON object, and each overload puts its own "data" object (module code alone, or
 * with book and unit) into it before posting to its endpoint. The callback fires only on success;
 * failures are logged or ignored.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.lelConsts;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportReadInfo {

    /**
     * This is the shared singleton, obtained once when the object is constructed.
     */
    private lelCommonRequest request;

    public ReportReadInfo(){
        request = lelCommonRequest.getInstance();
    }

    /**
     * @throws JSONException
     */
    public void ReportReadInfoUpLoad(JSONObject jsonObject, String moduleCode, ReportReadInfoCallBack readInfoCallBack) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("moduleCode",moduleCode);
        // The caller's object is modified in place, and any existing "data" key is replaced.
        jsonObject.put("data",json);
        request.upLoadData(jsonObject.toString(), lelConsts.GET_REPORTREAD, new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String onSuccessJson) throws JSONException {
                // The callback fires only on success; failures and errors below are logged only,
                // and the caller is never told.
                readInfoCallBack.onSuccess();
            }

            @Override
            public void onFailures(Exception e) {
                LogUtil.i("ReportReadInfoUpLoad","onFailures");
            }

            @Override
            public void onError(String Error) {
                LogUtil.i("ReportReadInfoUpLoad","onError");
            }
        });

    }


    /**
     * @throws JSONException
     */
    public void ReportReadInfoUpLoad(JSONObject jsonObject, String moduleCode, long bookId, int unitId, ReportReadInfoCallBack readInfoCallBack) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("bookId",bookId);
        json.put("moduleCode",moduleCode);
        json.put("unitId",unitId);
        // The same in-place "data" replacement applies here, with book and unit ids added to the
        // module code.
        jsonObject.put("data",json);
        request.upLoadData(jsonObject.toString(), lelConsts.GET_REPORTREADBOOK, new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(String onSuccessJson) throws JSONException {
                readInfoCallBack.onSuccess();
            }

            @Override
            public void onFailures(Exception e) {

            }

            @Override
            public void onError(String Error) {

            }
        });
    }


    /**
     * onSuccess 接口回调
     */
    public interface ReportReadInfoCallBack{
        /**
         * No response data is passed on; only completion is signalled.
         */
        void onSuccess();
    }
}
