/*
 * Keeps one WebSocket connection open for the logged-in student and turns server messages into
 * changes of the app-wide membership flag. onStartCommand builds the address from a base constant
 * plus the "studentGuidData" extra and starts the connection. WebSocketUtil then calls back into
 * this service through IWebSocketCallBack. Each open sends "open", and each close reconnects to
 * the same url while a user token is stored. onDestroy ends the cycle by closing the last
 * connection.
 */
package com.belvitia.lelstudent.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.event.RefreshUserInfoEvent;
import com.belvitia.lelstudent.event.WebSocketCallEvent;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.lelConsts;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService extends Service implements IWebSocketCallBack {

    private static final String TAG = "WebSocketService";

    private String url;

    private WebSocketUtil webSocketUtil;

    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e(TAG + "---onStartCommand---", "onStartCommand");
        // A null intent carries no extra to build an address from, so the current connection and
        // url stay as they are.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        String dataUrl = intent.getStringExtra("studentGuidData");
        // If the extra is missing, getStringExtra returns null and Java string concatenation
        // appends the text "null" to the base URL.
        url = lelConsts.WEBSOCKET_BASE_URL + dataUrl;
        // Each start command closes the instance held before and replaces the field with a new one.
        // onDestroy closes the one held last.
        if (webSocketUtil != null)
            webSocketUtil.close();
        webSocketUtil = WebSocketUtil.newInstance();
        webSocketUtil.setWebSocketCallBack(this);
        // The callback is set before the request so that open, message and close events reach this
        // service.
        webSocketUtil.requestNetWork(url);

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is still null if no start command ever arrived with an intent.
        if (webSocketUtil!=null)
        webSocketUtil.close();
        LogUtil.e("WebSocketServicedestroy", "Destroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtil.e(TAG + "---onOpen" + "心跳" + "---", "onOpen--webSocketRun");
        // This runs on every open, including the reopens requested from onClose, so the server
        // gets "open" after each reconnect.
        webSocketUtil.sendMessage("open");
    }

    @Override
    public void failure() {
    }

    @Override
    public void onMessage(String message) {
        LogUtil.e(TAG + "---" + "心跳信息" + "---", message);
        try {
            // Gson returns null for an empty or blank document, so both guards end the handling
            // without an exception.
            if (message.isEmpty()) return;
            WebSocketCallEvent event = new Gson().fromJson(message, WebSocketCallEvent.class);
            if (event == null) return;
            // "CZ" sets isMember to 1 and "EP" sets it to 0. Any other type, or none, is ignored.
            if ("CZ".equals(event.getType())) {
                setUserInfoOrRefuse(1);
            } else if ("EP".equals(event.getType())) {
                setUserInfoOrRefuse(0);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (WebsocketNotConnectedException e) {
            e.printStackTrace();
            // The connection is requested again to the url kept from the last start command.
            webSocketUtil.requestNetWork(url);
        }
    }

    /**
     * Writes back and posts RefreshUserInfoEvent only when the flag actually changes. For example,
     * with isMember 0, a "CZ" sets it to 1, saves it and posts once; a second "CZ" does nothing.
     * With no stored user info, the message is ignored.
     */
    private void setUserInfoOrRefuse(int isVip) {
        StudentInfo pUserInfo = MyApplication.instance.getPUserInfo();
        if (pUserInfo == null) return;
        if (pUserInfo.getIsMember() != isVip) {
            pUserInfo.setIsMember(isVip);
            MyApplication.instance.setPUserInfo(pUserInfo);
            EventBus.getDefault().post(new RefreshUserInfoEvent());
        }
    }


    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil.e("WebSocketService--onClose--", "Test" + "---close");
        // Reconnects only while a token is stored, so clearing the token at logout stops the
        // reconnect loop after the next close.
        if (!TextUtils.isEmpty(MyApplication.instance.getPUserToken()))
            webSocketUtil.requestNetWork(url);
    }

    @Override
    public void onError(Exception ex) {

    }


}
