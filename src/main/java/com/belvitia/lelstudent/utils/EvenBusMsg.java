package com.belvitia.lelstudent.utils;

/** EventBus message that the login state changed; login is true after logging in. */
public class EvenBusMsg {
    private boolean login;

    public EvenBusMsg() {
    }

    public EvenBusMsg(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
