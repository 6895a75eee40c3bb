/*
 * Sends the app's JSON POSTs, query GETs, multipart uploads and file downloads through one OkHttp
 * client. Callers stage parameters and a tag on the shared instance, then call a request method,
 * which takes and clears the tag (startRequest also takes the parameters). For answers, unpack
 * checks code, picks the whole response, result, or one field of result by key, and converts it to
 * the type argument found on the callback's class; all of this happens on the network thread.
 * deliver then runs the outcome on the main thread, followed by onRequsetResultUI. Calls cancelled
 * through cancelAllTag deliver nothing.
 */
package com.belvitia.lelstudent.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client (one shared instance). Bodies are the JSON envelopes that StringTUtils builds;
 * answers are {code, msg, result}. Relative URLs are joined to lelConsts.serverUrl(). Builder state
 * (pending parameters and tag) lives on the instance and is taken by the next request.
 */
public class lelCommonRequest {

    private static final String TAG = "lelCommonRequest";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static lelCommonRequest instance;

    /**
     * The same timeouts apply to every request and to downloads: 15 s to connect, 60 s to read or
     * write.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Insertion order is kept, so data fields appear in the order they were added; adding the same
     * name twice keeps the last value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * Consumed by takeTag, so it applies to one request only.
     */
    private String tag;

    /**
     * Created lazily, with synchronized guarding against two threads creating it at once.
     */
    public static synchronized lelCommonRequest getInstance() {
        if (instance == null) instance = new lelCommonRequest();
        return instance;
    }

    public synchronized String getTag() {
        return tag;
    }

    /** Tag for the next request; cancelAllTag(tag) drops its answer. */
    public synchronized void setTag(String tag) {
        this.tag = tag;
    }

    public synchronized lelCommonRequest addParameter(String name, Object value) {
        params.put(name, value);
        return this;
    }

    /** Name/value pairs: name1, value1, name2, value2 ... */
    public synchronized lelCommonRequest addParameters(Object... nameValuePairs) {
        // Steps in pairs and ignores a trailing unpaired name; for example, five arguments give
        // two pairs and the fifth is dropped.
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) params.put(String.valueOf(nameValuePairs[i]), nameValuePairs[i + 1]);
        return this;
    }

    /** Posts the token envelope with data = the pending parameters, which are cleared here with the tag. */
    public <T> void startRequest(String url, String key, lelCommonRequestCallback<T> callback) {
        Map<String, Object> data;
        String callTag;
        // The snapshot and clear happen under the lock, so parameters staged later by another
        // thread go to the next request.
        synchronized (this) {
            callTag = takeTag();
            data = new LinkedHashMap<>(params);
            params.clear();
        }
        try {
            // The data field of the token envelope is replaced with the Gson JSON of the staged
            // parameters.
            JSONObject body = StringTUtils.OuterParametersToken(appContext());
            body.put("data", new JSONObject(gson.toJson(data)));
            post(body.toString(), url, key, callTag, callback);
        } catch (Exception e) {
            // A failure while building the body is still reported through the callback on the main
            // thread.
            deliver(callback, () -> callback.onFailures(e));
        }
    }

    public <T> void upLoadData(String json, String url, String key, lelCommonRequestCallback<T> callback) {
        post(json, url, key, takeTag(), callback);
    }

    public <T> void upLoadData(String json, String url, lelCommonRequestCallback<T> callback) {
        post(json, url, "", takeTag(), callback);
    }

    /** The callback gets the whole response (key "Common"). */
    public void upLoadData(String json, String url, lelCommonRequestCallback<com.alibaba.fastjson.JSONObject> callback, String key) {
        post(json, url, key, takeTag(), callback);
    }

    /**
     * Any staged tag is discarded so it cannot attach to a later request; the explicit tag is used
     * instead.
     */
    public <T> void upLoadData(String json, String url, String key, String tag, lelCommonRequestCallback<T> callback) {
        takeTag();
        post(json, url, key, tag, callback);
    }

    public <T> void upLoadData(String json, String url, String key, Context context, lelCommonRequestCallback<T> callback) {
        post(json, url, key, takeTag(), callback);
    }

    /** GET with the envelope's top-level fields as query parameters (objects as JSON text). */
    public <T> void upLoadDataGet(String json, String url, Context context, lelCommonRequestCallback<T> callback) {
        String callTag = takeTag();
        try {
            // An invalid URL, or JSON that is not an object, throws and is reported as onFailures.
            HttpUrl.Builder b = HttpUrl.get(resolve(url)).newBuilder();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                // Strings are written unquoted and objects or arrays as JSON text, while JSON
                // nulls are skipped; {"a":1,"b":{"c":2},"d":null} becomes ?a=1&b={"c":2}.
                if (!v.isJsonNull()) b.addQueryParameter(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            enqueue(new Request.Builder().url(b.build()).tag(callTag).get().build(), "", callback);
        } catch (Exception e) {
            deliver(callback, () -> callback.onFailures(e));
        }
    }

    /** Multipart upload: form field "token" (Des3) and one "file" part per path; result is the file list. */
    public <T> void upLoadInfo(String url, String path, lelCommonRequestCallback<T> callback) {
        upLoadInfo(url, Collections.singletonList(path), callback);
    }

    public <T> void upLoadInfo(String url, List<String> paths, lelCommonRequestCallback<T> callback) {
        String callTag = takeTag();
        try {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", StringTUtils.OuterParametersToken(appContext()).optString("token"));
            for (String p : paths) {
                File f = new File(p);
                // The file is read when the request is sent, so a missing file fails then, through
                // onFailure.
                b.addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            }
            // An empty key hands the whole result field to the callback.
            enqueue(new Request.Builder().url(resolve(url)).tag(callTag).post(b.build()).build(), "", callback);
        } catch (Exception e) {
            deliver(callback, () -> callback.onFailures(e));
        }
    }

    /** Saves url to dir/fileName (through a .tmp file, so a partial download never looks complete). */
    public void download(String url, String dir, String fileName, OnDownloadListener listener) {
        String callTag = takeTag();
        Request request;
        try {
            request = new Request.Builder().url(resolve(url)).tag(callTag).get().build();
        } catch (Exception e) {
            // Failing to build the request, for example with a bad URL, reports a failure without
            // creating a call.
            main.post(() -> listener.onDownloadFailed(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by tag stays silent.
                if (!call.isCanceled()) main.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, fileName);
                File tmp = new File(dir, fileName + ".tmp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    File parent = file.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
                    // contentLength is -1 when unknown; percent then stays -1 and no progress is
                    // reported.
                    long total = body.contentLength(), done = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // done*100 is computed in long arithmetic; 5,000 of 20,000 bytes gives
                            // 25. A value is posted only when the percent changes, so there are at
                            // most 101 progress posts.
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (percent >= 0 && percent != last) {
                                last = percent;
                                main.post(() -> listener.onDownloading(percent));
                            }
                        }
                    }
                    // An existing target is deleted first so the rename can take its place; a
                    // failed delete or rename reports a failure.
                    if (file.exists() && !file.delete() || !tmp.renameTo(file)) throw new IOException("cannot write " + file);
                    if (!call.isCanceled()) main.post(() -> listener.onDownloadSuccess(file));
                } catch (Exception e) {
                    // Removes the partial .tmp so only complete files carry the real name.
                    tmp.delete();
                    if (!call.isCanceled()) main.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }

    /** Cancels the queued and running calls with this tag; their callbacks are not called. */
    public void cancelAllTag(String tag) {
        if (tag == null) return;
        // Queued and running calls are both checked. Cancelled calls still reach their OkHttp
        // callbacks with isCanceled true, and those callbacks then drop the result.
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    private synchronized String takeTag() {
        // Returns the tag and clears it, so each staged tag tags exactly one request.
        String t = tag;
        tag = null;
        return t;
    }

    private static Context appContext() {
        Context c = MyApplication.instance;
        // Throws before the application exists; callers catch this and report it as onFailures.
        if (c == null) throw new IllegalStateException("MyApplication not created");
        return c;
    }

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        // A leading slash is dropped before joining; for example, "/api/x" becomes serverUrl() +
        // "api/x".
        return lelConsts.serverUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    private <T> void post(String json, String url, String key, String callTag, lelCommonRequestCallback<T> callback) {
        try {
            enqueue(new Request.Builder().url(resolve(url)).tag(callTag).post(RequestBody.create(JSON_TYPE, json)).build(), key, callback);
        } catch (Exception e) {
            deliver(callback, () -> callback.onFailures(e));
        }
    }

    private <T> void enqueue(Request request, String key, lelCommonRequestCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) deliver(callback, () -> callback.onFailures(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Runnable result;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    // The body is read and unpacked on the OkHttp thread, so the main thread only
                    // runs the prepared outcome.
                    result = unpack(body.string(), key, callback);
                } catch (Exception e) {
                    // A non-2xx status, an empty body, a parse error or a conversion error all end
                    // in onFailures.
                    result = () -> callback.onFailures(e);
                }
                if (!call.isCanceled()) deliver(callback, result);
            }
        });
    }

    /** Reads {code, msg, result} off the main thread and returns what the callback gets. */
    @SuppressWarnings("unchecked")
    private <T> Runnable unpack(String text, String key, lelCommonRequestCallback<T> callback) throws Exception {
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        JsonElement codeEl = root.get("code");
        // A missing or null code counts as -1 and so takes the error path.
        int code = codeEl == null || codeEl.isJsonNull() ? -1 : codeEl.getAsInt();
        if (code != 0) {
            JsonElement msgEl = root.get("msg");
            String msg = msgEl == null || msgEl.isJsonNull() ? "" : msgEl.getAsString();
            // A lelRequestCallback gets the raw code and msg.
            if (callback instanceof lelRequestCallback) {
                return () -> ((lelRequestCallback<T>) callback).onError(code, msg);
            }
            // Other callbacks get the message text, except for codes -6006 and -2 or an empty msg,
            // which show the number instead; for example, code 5 with msg "" shows "5".
            String shown = code == -6006 || code == -2 || msg.isEmpty() ? String.valueOf(code) : msg;
            return () -> callback.onError(shown);
        }
        JsonElement el;
        // Key "Common" returns the whole response; an empty or null key returns result; any other
        // key reads that field of result, which is null when result is not an object.
        if ("Common".equals(key)) {
            el = root;
        } else {
            JsonElement result = root.get("result");
            if (key == null || key.isEmpty()) el = result;
            else el = result != null && result.isJsonObject() ? result.getAsJsonObject().get(key) : null;
        }
        T value = (T) convert(el, resultType(callback));
        return () -> {
            try {
                // An exception from onSuccess is logged rather than thrown, and onRequsetResultUI
                // still runs.
                callback.onSuccess(value);
            } catch (Exception e) {
                Log.e(TAG, "onSuccess failed", e);
            }
        };
    }

    private Object convert(JsonElement el, Type type) throws Exception {
        Class<?> raw = TypeToken.get(type).getRawType();
        // An absent or null value becomes "" for String callbacks and null for every other type.
        if (el == null || el.isJsonNull()) return raw == String.class ? "" : null;
        // For String, a primitive is returned unquoted, and an object or array as its JSON text.
        if (raw == String.class) return el.isJsonPrimitive() ? el.getAsString() : el.toString();
        if (com.alibaba.fastjson.JSON.class.isAssignableFrom(raw)) return com.alibaba.fastjson.JSON.parse(el.toString());
        if (raw == JSONObject.class) return new JSONObject(el.toString());
        if (raw == org.json.JSONArray.class) return new org.json.JSONArray(el.toString());
        // Any other type goes to Gson with its full generic type; when the type is Object, Gson
        // gives maps, lists and doubles.
        return gson.fromJson(el, type);
    }

    /** T as written in the callback's class (e.g. object : lelCommonRequestCallback<List<MyBook>>()). */
    private static Type resultType(Object callback) {
        // Walks up the superclasses to the parameterized lelCommonRequestCallback, which is why an
        // anonymous subclass with a concrete type argument is needed.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && lelCommonRequestCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) sup).getRawType())) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                // A type argument that is itself a type variable, as in a generic subclass, falls
                // back to Object.
                return arg instanceof TypeVariable ? Object.class : arg;
            }
        }
        return Object.class;
    }

    /** On the main thread: the outcome, then onRequsetResultUI. */
    private void deliver(lelCommonRequestCallback<?> callback, Runnable outcome) {
        // onRequsetResultUI runs after the outcome whether the outcome returns or throws.
        main.post(() -> {
            try {
                outcome.run();
            } finally {
                callback.onRequsetResultUI();
            }
        });
    }
}
