/*
 * Connections are opened on one scheduler thread: the first requestNetWork connects at once, each
 * later one waits RECONNECT_DELAY_MS. Each connect makes a new client current before it closes the
 * previous one, so the old client's events, including its own close, fail the this == client check
 * and never reach callBack. The closed flag, set by close(), stops new calls, pending connects and
 * any connect already running.
 */
package com.belvitia.lelstudent.service;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One push-socket connection (Java-WebSocket). requestNetWork connects, or reconnects after a pause so
 * a server that is down is not hammered; events of replaced connections are dropped; close() ends it
 * for good.
 */
public class WebSocketUtil {
    /**
     * The pause before every connect after a client exists, so a second requestNetWork runs
     * connect 5000 ms later.
     */
    private static final long RECONNECT_DELAY_MS = 5000;

    /**
     * One daemon thread: connects run one at a time in call order, and the thread does not keep
     * the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WebSocketUtil");
        t.setDaemon(true);
        return t;
    });
    private IWebSocketCallBack callBack;
    /**
     * Volatile because connect writes it on the scheduler thread, while the socket's thread and
     * callers of sendMessage and close read it.
     */
    private volatile WebSocketClient client;
    private volatile boolean closed;

    public static WebSocketUtil newInstance() {
        return new WebSocketUtil();
    }

    public void setWebSocketCallBack(IWebSocketCallBack callBack) {
        this.callBack = callBack;
    }

    public void requestNetWork(String url) {
        if (closed) return;
        try {
            // The delay depends only on whether a client was ever made. After a bad URI, client
            // stays null, so the next call connects again with no delay.
            executor.schedule(() -> connect(url), client == null ? 0 : RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException ignored) {
            // closed meanwhile
        }
    }

    private void connect(String url) {
        if (closed) return;
        // Kept so the previous connection can be closed only after the new one is current.
        WebSocketClient old = client;
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // No client is created, so client keeps its earlier value.
            if (callBack != null) callBack.failure();
            return;
        }
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                // Only the current client forwards events. A replaced client's late onOpen or
                // onMessage is dropped here.
                if (this == client && callBack != null) callBack.onOpen(handshakedata);
            }

            @Override
            public void onMessage(String message) {
                if (this == client && callBack != null) callBack.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (this == client && callBack != null) callBack.onClose(code, reason, remote);
            }

            @Override
            public void onError(Exception ex) {
                if (this == client && callBack != null) callBack.onError(ex);
            }
        };
        // Closed after client points to the new socket, so this socket's onClose is filtered out
        // above.
        if (old != null) old.close();
        client.connect();
    }

    /** Throws WebsocketNotConnectedException when the socket is not open. */
    public void sendMessage(String message) {
        WebSocketClient c = client;
        if (c != null) c.send(message);
    }

    public void close() {
        closed = true;
        // Cancels a connect that is still waiting out its delay. A connect that has already
        // started is stopped by its own closed check.
        executor.shutdownNow();
        WebSocketClient c = client;
        if (c != null) c.close();
    }
}
