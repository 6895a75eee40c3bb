/*
 * Sends the token parameters to the class-list endpoint and asks for the "list" field as
 * List<ClassInfo>. Every branch handled here ends in one onClassList call: the list on success, or
 * null after an error, a failure, or a body that could not be built.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;

import com.belvitia.lelstudent.entity.classbean.ClassInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;

import org.json.JSONException;

import java.util.List;

/** Loads the classes the student has joined. */
public class GetClassListCommon {

    public interface OnClassListBack {
        /** list is null when the request failed. */
        void onClassList(List<ClassInfo> list);
    }

    private final Context context;

    public GetClassListCommon(Context context) {
        this.context = context;
    }

    public void getClassList(lelCommonRequest request, OnClassListBack back) {
        try {
            String body = StringTUtils.OuterParametersToken(context).toString();
            request.upLoadData(body, lelConsts.GET_CLASSLIST, "list", new lelCommonRequestCallback<List<ClassInfo>>() {
                @Override
                public void onSuccess(List<ClassInfo> list) {
                    // The value may be null even on code 0, so a null list does not always mean
                    // the request failed.
                    back.onClassList(list);
                }

                @Override
                public void onError(String msg) {
                    // Shows the server's msg, or the bare code for token expiry, before reporting
                    // null.
                    StringTUtils.requestBackLogShow(context, msg);
                    back.onClassList(null);
                }

                @Override
                public void onFailures(Exception e) {
                    // Every transport failure shows the same timeout text, whatever the exception
                    // was.
                    StringTUtils.requestBackLogShow(context, "请求超时");
                    back.onClassList(null);
                }

                // Left empty because each branch above has already told the listener.
                @Override
                public void onRequsetResultUI() {
                }
            });
        } catch (JSONException e) {
            // Building the token body failed, so no request is sent and the caller still gets its
            // null.
            back.onClassList(null);
        }
    }
}
