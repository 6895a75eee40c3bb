package com.belvitia.lelstudent.activity.onlinelesson;

import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineShareUtils;

/**
 * WeChat share of a recording: onBindSuccess once the message is handed to WeChat, onBindError when it
 * could not be. As an OnLineShareCallBack it plugs into OnLineShareUtils.ShareInfomation.
 */
public interface BindWechatListener extends OnLineShareUtils.OnLineShareCallBack {
    void onBindSuccess();

    void onBindError();

    @Override
    default void onSuccess(ShareInfoBack backJson) {
        onBindSuccess();
    }

    @Override
    default void onError(String error) {
        onBindError();
    }
}
