package com.belvitia.lelstudent.utils.main;

/**
 * EventBus message about logging in: type 0 = WeChat authorised (loginMsg holds the code),
 * 1 = logged in after registration / binding, 2 = unbinding the ClickAndLearn pen was confirmed.
 */
public class EventLogin {
    private int msgLoginType;
    private String loginMsg;

    public EventLogin() {
    }

    public EventLogin(int msgLoginType) {
        this.msgLoginType = msgLoginType;
    }

    public int getMsgLoginType() {
        return msgLoginType;
    }

    public void setMsgLoginType(int msgLoginType) {
        this.msgLoginType = msgLoginType;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }
}
