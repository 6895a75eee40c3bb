/*
 * These tests drive the shared lelCommonRequest against the test server in Host.server() and check
 * how each call reports back: the result picked out by key, error or transport failure followed by
 * the result-UI callback, a rejected token sending the user to login, and an upload read back by
 * download. Callbacks arrive asynchronously, so each test collects them in maps or in the events
 * list and waits with Host.await before asserting. Rec turns every callback into an event string,
 * so the tests can check the order of callbacks by position in that list.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.BackImageUrl;
import com.belvitia.lelstudent.entity.main.BannerInfo;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.request.lelRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The network rules every job rests on, against the backend stand-in. */
@RunWith(Host.Runner.class)
public class NetworkTest {
    /**
     * getInstance returns one shared requester, so these tests go through the same object the app
     * uses.
     */
    private final lelCommonRequest request = lelCommonRequest.getInstance();
    /**
     * Callbacks may run off the test thread while Host.await reads this list, so it is a
     * thread-safe list. JUnit makes a new instance per test, so it starts empty each time.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Records each callback; used as new Rec<Type>(...) {} so that the type argument is written, as the app's callers do. */
    private abstract class Rec<T> extends lelCommonRequestCallback<T> {
        private final String name;
        private final Map<String, Object> results;

        Rec(String name, Map<String, Object> results) {
            this.name = name;
            this.results = results;
        }

        @Override
        public void onSuccess(T t) {
            // Results are keyed by the recorder's name, so one map gathers several requests and
            // its size counts how many have succeeded.
            results.put(name, t);
            events.add(name + " success");
        }

        @Override
        public void onError(String msg) {
            events.add(name + " error " + msg);
        }

        @Override
        public void onFailures(Exception e) {
            events.add(name + " failure");
        }

        @Override
        public void onRequsetResultUI() {
            events.add(name + " ui");
        }
    }

    @Test
    public void resultIsUnpackedByKeyAsTextOrObjects() throws Exception {
        // Every key below is read from this one body. The asserts on common show the whole
        // envelope carries code 0 with this body under result.
        Host.server().replace("api/SHAPES", "{\"returnUrl\":\"http://page/x\",\"list\":[{\"advType\":7}]}");
        Map<String, Object> got = new ConcurrentHashMap<>();
        String json = StringTUtils.OuterParameters(MyApplication.instance).toString();
        // An empty key hands back the whole result as text. A field name such as returnUrl hands
        // back that field alone. With list, the items are parsed into the callback's declared
        // element type.
        request.upLoadData(json, "api/SHAPES", "", new Rec<String>("whole", got) {});
        request.upLoadData(json, "api/SHAPES", "returnUrl", new Rec<String>("url", got) {});
        // This callback is not a Rec, so it adds no event and only fills got.
        request.upLoadData(json, "api/SHAPES", "list", new lelCommonRequestCallback<List<BannerInfo>>() {
            @Override
            public void onSuccess(List<BannerInfo> list) {
                got.put("list", list);
            }
        });
        request.upLoadData(json, "api/SHAPES", new Rec<com.alibaba.fastjson.JSONObject>("common", got) {}, "Common");
        // Four names (whole, url, list, common) means all four requests succeeded.
        assertTrue(Host.await(() -> got.size() == 4));

        assertEquals("http://page/x", new JSONObject((String) got.get("whole")).getString("returnUrl"));
        assertEquals("http://page/x", got.get("url"));
        assertEquals(7, ((List<BannerInfo>) got.get("list")).get(0).getAdvType());
        com.alibaba.fastjson.JSONObject common = (com.alibaba.fastjson.JSONObject) got.get("common");
        assertEquals(0, common.getIntValue("code"));
        assertEquals("http://page/x", common.getJSONObject("result").getString("returnUrl"));
    }

    @Test
    public void errorCodesAndTransportFailuresComeBeforeTheResultUi() throws Exception {
        String json = StringTUtils.OuterParameters(MyApplication.instance).toString();
        request.upLoadData(json, "api/NOT_SERVED", "", new Rec<String>("coded", new ConcurrentHashMap<>()) {});
        // Nothing listens on port 1, so this request fails in transport and reaches onFailures
        // instead of onError.
        request.upLoadData(json, "http://127.0.0.1:1/api/LOGIN", "", new Rec<String>("down", new ConcurrentHashMap<>()) {});
        int[] code = new int[1];
        request.startRequest("api/NOT_SERVED", "", new lelRequestCallback<String>() {
            @Override
            public void onError(int c, String msg) {
                code[0] = c;
            }
        });
        // Four events are two per request: coded error then coded ui, and down failure then down
        // ui.
        assertTrue(Host.await(() -> events.size() == 4 && code[0] != 0));

        // The +1 requires the ui callback to come right after the error for the same request, with
        // nothing in between.
        assertEquals(events.indexOf("coded error the stand-in has no data for api/NOT_SERVED") + 1, events.indexOf("coded ui"));
        assertEquals(events.indexOf("down failure") + 1, events.indexOf("down ui"));
        assertEquals(-1, code[0]);
    }

    @Test
    public void aTokenTheServerDidNotIssueEndsTheLogin() throws Exception {
        Context app = MyApplication.instance;
        // commit writes synchronously, so the made-up token is stored before the request reads it.
        app.getSharedPreferences("StudentUser", Context.MODE_PRIVATE).edit().putString("studentToken_v2", "made-up").commit();
        request.startRequest(lelConsts.GET_UPLOADLEARN, "", new Rec<String>("learn", new ConcurrentHashMap<>()) {});
        assertTrue(Host.await(() -> events.contains("learn ui")));
        // The server's refusal arrives as onError with -6006 as its message, and it is the first
        // event.
        assertEquals("learn error -6006", events.get(0));

        // Handling -6006 clears the stored token and starts the login screen, which the next two
        // asserts check.
        StringTUtils.requestBackLogShow(app, "-6006");
        assertEquals("", MyApplication.instance.getPUserToken());
        assertEquals(LelLoginActivity.class.getName(), new Host().nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUploadedFileDownloadsBackWithProgress() throws Exception {
        new Host().login("13800138000", "123456");
        File voice = File.createTempFile("voice", ".mp3");
        byte[] bytes = new byte[40000];
        // The cast wraps every 256, so the 40000 bytes vary and a truncated or shifted copy would
        // not compare equal.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(voice.toPath(), bytes);
        Map<String, Object> got = new ConcurrentHashMap<>();
        request.upLoadInfo(lelConsts.UPLOAD_VOICE_PATH, voice.getPath(), new Rec<List<BackImageUrl>>("upload", got) {});
        assertTrue(Host.await(() -> got.containsKey("upload")));
        String webPath = ((List<BackImageUrl>) got.get("upload")).get(0).getWebPath();

        File dir = Files.createTempDirectory("down").toFile();
        OnDownloadListener listener = new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                got.put("file", file);
            }

            @Override
            public void onDownloading(int progress) {
                got.put("progress", progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                got.put("failed", e);
            }
        };
        request.download(webPath, dir.getPath(), "copy.mp3", listener);
        // Both downloads share one listener. Only the missing path should reach onDownloadFailed
        // and leave no none.mp3 behind.
        request.download(webPath + ".missing", dir.getPath(), "none.mp3", listener);
        assertTrue(Host.await(() -> got.containsKey("file") && got.containsKey("failed")));

        assertArrayEquals(bytes, Files.readAllBytes(((File) got.get("file")).toPath()));
        // The last progress stored is 100, the final report of the finished download.
        assertEquals(100, got.get("progress"));
        assertTrue(!new File(dir, "none.mp3").exists());
    }
}
