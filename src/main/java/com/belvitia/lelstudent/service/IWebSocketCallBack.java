package com.belvitia.lelstudent.service;

import org.java_websocket.handshake.ServerHandshake;

/** Events of the push socket, called on the socket's own thread. failure(): the address could not be used. */
public interface IWebSocketCallBack {
    void onOpen(ServerHandshake handshakedata);

    void failure();

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
