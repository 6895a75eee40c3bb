/*
 * Builds the JSON envelope of device fields and Des3-encoded token that requests carry, as
 * org.json, fastjson or RequestCommData. It reads the token straight from the "StudentUser" file.
 * requestBackLogShow clears that token on "-6006" and restarts at login. It also caches objects in
 * preferences as a class name plus Gson JSON, and keeps a per-install UUID. The remaining helpers
 * check and trim text, format timer seconds, and handle files. The zip helper unpacks an archive
 * next to itself and returns the first JSON file it finds.
 */
package com.belvitia.lelstudent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.RequestCommData;
import com.belvitia.lelstudent.entity.online.JurisdictionEnty;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.ZipPathInfo;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Request envelopes, the common error display, cached objects, text and file helpers. */
public class StringTUtils {

    /**
     * One shared Gson serves every conversion here; Gson instances hold no per-call state.
     */
    private static final Gson GSON = new Gson();
    /**
     * Holds the id in memory after the first getUUID call so later calls skip the preferences.
     */
    private static String uuid;

    // ---- request envelopes

    /** Device fields without a token: source, deviceUUID, deviceTerminal, deviceVersion, publishId (if any). */
    public static JSONObject OuterParameters(Context context) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("source", "ANDROID");
        o.put("deviceUUID", getUUID());
        // Brand and model joined by a space.
        o.put("deviceTerminal", Build.BRAND + " " + Build.MODEL);
        o.put("deviceVersion", Build.VERSION.RELEASE);
        // publishId is added only for builds whose BuildConfig value is non-empty.
        if (!TextUtils.isEmpty(BuildConfig.PUBLISHID)) o.put("publishId", BuildConfig.PUBLISHID);
        return o;
    }

    /** OuterParameters plus "token": the stored student token, Des3-encoded ("" when logged out). */
    public static JSONObject OuterParametersToken(Context context) throws JSONException {
        JSONObject o = OuterParameters(context);
        // Reads the same file and key that requestBackLogShow clears; a missing token reads as "".
        String token = context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE).getString("studentToken_v2", "");
        try {
            // An empty token is sent as "" without encoding; an encoder failure becomes a
            // JSONException so callers handle one exception type.
            o.put("token", TextUtils.isEmpty(token) ? "" : Des3Util.encode(token));
        } catch (Exception e) {
            throw new JSONException("token: " + e);
        }
        return o;
    }

    /** OuterParametersToken with an empty "data" object, which callers replace. */
    public static JSONObject OuterParametersTokenData(Context context) throws JSONException {
        JSONObject o = OuterParametersToken(context);
        // Added after the token, so the envelope carries every device field, the token and data.
        o.put("data", new JSONObject());
        return o;
    }

    public static com.alibaba.fastjson.JSONObject OuterParametersTokenFast(Context context) throws JSONException {
        try {
            // Converts to fastjson by round-tripping through the JSON text.
            return com.alibaba.fastjson.JSON.parseObject(OuterParametersToken(context).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token envelope as RequestCommData; callers set its data. */
    public static RequestCommData requestCommData(Context context) {
        try {
            // Gson fills RequestCommData fields by matching names in the token envelope.
            return GSON.fromJson(OuterParametersToken(context).toString(), RequestCommData.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows a request error. "-6006" (token expired) logs the student out: the stored token, student and
     * corporation are cleared and the login screen replaces the task.
     */
    public static void requestBackLogShow(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) return;
        // Only the exact text "-6006" logs out; any other message is shown as is.
        if (!"-6006".equals(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, context.getString(R.string.msg_kick_out), Toast.LENGTH_SHORT).show();
        // commit writes synchronously, so the cleared values are stored before the login screen
        // starts.
        context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE).edit().putString("studentToken_v2", "")
                .putString("studentInformation_v2", "").putString("corporationInformation", "").commit();
        Intent intent = new Intent(context, LelLoginActivity.class);
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK drops the existing
        // activities so Back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Reports a finished template (unitId -1: by module code only; else with book and unit). */
    public static void ReportReadInformation(QueryTemplateOut out, Context context) {
        // On success, the "REPORT_READ_UPDAPA" flag is set in the student file.
        ReportReadInfo.ReportReadInfoCallBack done = () -> SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", true);
        try {
            if (out.getUnitId() == -1) {
                new ReportReadInfo().ReportReadInfoUpLoad(OuterParametersToken(context), out.getModuleCode(), done);
            } else {
                new ReportReadInfo().ReportReadInfoUpLoad(OuterParametersToken(context), out.getModuleCode(), out.getBoolI(), out.getUnitId(), done);
            }
        } catch (JSONException e) {
            // If the envelope cannot be built, nothing is sent and the flag stays unset.
            e.printStackTrace();
        }
    }

    // ---- cached objects: class name and Gson JSON under the key

    public static void putCachePrf(String key, Object value, SharedPreferences preferences) {
        // Stored as "full.class.Name" + newline + JSON; null is stored as "", which getCachePrf
        // reads back as null.
        String text = value == null ? "" : value.getClass().getName() + "\n" + GSON.toJson(value);
        preferences.edit().putString(key, text).apply();
    }

    /** The object stored by putCachePrf, or null. */
    public static Object getCachePrf(String key, SharedPreferences preferences) {
        String text = preferences.getString(key, "");
        // Text without a newline, including the "" of a missing key, yields null.
        int nl = text == null ? -1 : text.indexOf('\n');
        if (nl < 0) return null;
        try {
            // The class name is everything before the first newline; Gson's compact JSON escapes
            // newlines inside strings, so the split stays correct.
            return GSON.fromJson(text.substring(nl + 1), Class.forName(text.substring(0, nl)));
        } catch (Exception e) {
            // An unknown class or JSON that does not fit it gives null rather than throwing.
            return null;
        }
    }

    // ---- device and input

    /** A random id made once per installation. */
    public static synchronized String getUUID() {
        // synchronized, so concurrent first calls cannot create two different ids.
        if (uuid != null) return uuid;
        Context c = MyApplication.instance;
        // The "lel_device" file is separate from both user and settings files, so clearing those
        // keeps the id.
        SharedPreferences p = c == null ? null : c.getSharedPreferences("lel_device", Context.MODE_PRIVATE);
        uuid = p == null ? null : p.getString("deviceUUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // Without an application instance the id is not saved, and the next process start
            // makes a new one.
            if (p != null) p.edit().putString("deviceUUID", uuid).apply();
        }
        return uuid;
    }

    /** Rows of the permission checklist: notification, camera, microphone, volume, storage. */
    public static List<JurisdictionEnty> getListData(Context context) {
        String[][] rows = {{"通知", "接收班级通知与学习提醒"}, {"相机", "扫码添加书本、加入班级"}, {"麦克风", "跟读、配音与口语测评录音"},
                {"媒体音量", "播放课程音频与视频"}, {"存储", "保存下载的课程与录音"}};
        List<JurisdictionEnty> list = new ArrayList<>();
        for (String[] row : rows) {
            JurisdictionEnty e = new JurisdictionEnty();
            e.setJsdTitle(row[0]);
            e.setJsdInttraductuon(row[1]);
            // Every row starts switched off; callers set the real state.
            e.setOpen(false);
            list.add(e);
        }
        return list;
    }

    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            // Any installed package gives true; NameNotFoundException gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 6 to 20 letters or digits. */
    public static boolean PwdFormat(String pwd) {
        // The whole string must match: "abc123" passes, while "abc12" (five characters) and "abc
        // 123" (a space) fail.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,20}");
    }

    /** Keeps the text at most max characters; cut input shows toast. */
    public static void lengthFilterUtils(Activity activity, EditText editText, int max, String toast) {
        // setFilters replaces any filters already on the EditText.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // keep is the room left once the replaced range is removed: with max 10, 8 characters
            // present and 5 typed, keep is 2, so the first 2 are kept and the toast shows.
            int keep = max - (dest.length() - (dend - dstart));
            // Returning null accepts the input unchanged.
            if (keep >= end - start) return null;
            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
            // With no room left, "" rejects the whole insertion.
            return keep <= 0 ? "" : source.subSequence(start, start + keep);
        }});
    }

    // ---- text

    public static int getCountBlank(String text) {
        int n = 0;
        // Counts only the ASCII space, not tabs or other spaces.
        if (text != null) for (int i = 0; i < text.length(); i++) if (text.charAt(i) == ' ') n++;
        return n;
    }

    /** Full-width letters and punctuation, curly quotes and odd spaces to plain ASCII, trimmed. */
    public static String replaceLetter(String text) {
        if (text == null) return "";
        StringBuilder b = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Full-width U+FF01..U+FF5E map onto ASCII U+0021..U+007E by subtracting 0xFEE0, e.g.
            // U+FF21 becomes 'A'.
            if (c >= '\uFF01' && c <= '\uFF5E') c = (char) (c - 0xFEE0);
            else if (c == '\u3000' || c == '\u00A0') c = ' ';
            else if (c == '\u2018' || c == '\u2019' || c == '\u00B4' || c == '`') c = '\'';
            else if (c == '\u201C' || c == '\u201D') c = '"';
            else if (c == '\u3002') c = '.';
            else if (c == '\u3001') c = ',';
            // Characters not listed above pass through unchanged.
            b.append(c);
        }
        // Trim comes after mapping, so ideographic spaces at either end are removed too.
        return b.toString().trim();
    }

    /** The book name without characters that a folder name cannot hold. */
    public static String replaceBookNameLetter(String bookName) {
        // Drops backslash, slash, colon, star, question mark, double quote, angle brackets, pipe
        // and all whitespace: "My Book: 1" becomes "MyBook1".
        return bookName == null ? "" : bookName.replaceAll("[\\\\/:*?\"<>|\\s]", "");
    }

    // ---- game time

    /** Stops the timer and shows its time as mm:ss. */
    public static void setGameResult(Chronometer chronometer, TextView textView) {
        textView.setText(setGameResultByMS(chronometer));
    }

    /** Stops the timer and returns its time as mm:ss. */
    public static String setGameResultByMS(Chronometer chronometer) {
        // Stopping first freezes the display; the time is measured from the chronometer's base on
        // the elapsedRealtime clock.
        chronometer.stop();
        // Whole seconds, truncated: 125.9 s gives "02:05".
        return TimeToData((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
    }

    /** Seconds as mm:ss; "" for a negative value. */
    public static String TimeToData(long seconds) {
        // Minutes are not capped at 59, so 6000 gives "100:00".
        return seconds < 0 ? "" : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String TimeToData(String seconds) {
        try {
            // "90.7" is cut to 90 and shows "01:30"; null or non-numeric text gives "".
            return TimeToData((long) Double.parseDouble(seconds.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- files

    /** Suffix to MIME type. */
    public static String[][] MIME_MapTable() {
        return new String[][]{{".3gp", "video/3gpp"}, {".apk", "application/vnd.android.package-archive"}, {".avi", "video/x-msvideo"},
                {".bmp", "image/bmp"}, {".c", "text/plain"}, {".doc", "application/msword"},
                {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}, {".gif", "image/gif"},
                {".htm", "text/html"}, {".html", "text/html"}, {".jpeg", "image/jpeg"}, {".jpg", "image/jpeg"},
                {".js", "application/x-javascript"}, {".m4a", "audio/mp4a-latm"}, {".mov", "video/quicktime"}, {".mp3", "audio/x-mpeg"},
                {".mp4", "video/mp4"}, {".mpeg", "video/mpeg"}, {".ogg", "audio/ogg"}, {".pdf", "application/pdf"}, {".png", "image/png"},
                {".ppt", "application/vnd.ms-powerpoint"}, {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {".rar", "application/x-rar-compressed"}, {".rtf", "application/rtf"}, {".txt", "text/plain"}, {".wav", "audio/x-wav"},
                {".wma", "audio/x-ms-wma"}, {".wmv", "video/x-ms-wmv"}, {".xls", "application/vnd.ms-excel"},
                {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"}, {".xml", "text/plain"},
                {".zip", "application/zip"}, {"", "*/*"}};
    }

    public static boolean fileIsExists(String path) {
        // True for folders as well as files.
        return path != null && new File(path).exists();
    }

    /** Entries of dir/name, each as dir + "/" + name + "/" + entry; empty when the folder is missing. */
    public static List<String> fileFind(String dir, String name) {
        List<String> list = new ArrayList<>();
        String base = dir + "/" + name;
        // list returns null for a missing path or a plain file, so the result is empty.
        String[] children = new File(base).list();
        if (children != null) for (String child : children) list.add(base + "/" + child);
        return list;
    }

    /** Removes what an unfinished download left at path: an empty folder or a plain file. */
    public static void fileDeleteNOComFile(String path) {
        File f = new File(path);
        String[] children = f.list();
        // A folder with contents is kept, and a missing path is left alone.
        if (f.isFile() || (children != null && children.length == 0)) f.delete();
    }

    /** Deletes the folder and everything in it. */
    public static boolean deleteDirectory(String path) {
        return deleteAll(new File(path));
    }

    private static boolean deleteAll(File f) {
        // Depth-first, because File.delete fails on a folder that is not empty; a plain file path
        // has no children and is deleted directly.
        File[] children = f.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        // Only the top-level result is returned; a child that could not be deleted makes it false.
        return f.delete();
    }

    public static boolean delFile(String path) {
        File f = new File(path);
        // False for folders and missing paths.
        return f.isFile() && f.delete();
    }

    /** Creates the folder and its parents. */
    public static boolean creatFile(String path) {
        File f = new File(path);
        // True if the folder already exists; false if a file is in the way.
        return f.isDirectory() || f.mkdirs();
    }

    /** Copies the file into the folder under its own name. */
    public static boolean copyFile(String src, String destDir) {
        File from = new File(src);
        File dir = new File(destDir);
        // False when the source is not a file or the folder cannot be made.
        if (!from.isFile() || (!dir.isDirectory() && !dir.mkdirs())) return false;
        // Overwrites a same-named file in the folder; both streams close on every path.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(new File(dir, from.getName()))) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unpacks the zip into a folder of the same name beside it and reads the first .json file in it.
     * The path is that file's folder. Null when the zip cannot be read.
     */
    public static ZipPathInfo OpenZipAndJsonGey(Context context, String zipPath) {
        File zip = new File(zipPath);
        File dir = zip;
        try {
            if (zip.isFile()) {
                String name = zip.getName();
                // "book.zip" unpacks into "book" beside it; a name without a dot, such as "data",
                // uses "data_files".
                dir = new File(zip.getParentFile(), name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name + "_files");
                // The trailing separator stops a sibling such as "book2" from passing the prefix
                // check for "book".
                String root = dir.getCanonicalPath() + File.separator;
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        File f = new File(dir, e.getName());
                        // An entry that resolves outside the folder, such as "../x", aborts
                        // unpacking and the method returns null; files already written remain.
                        if (!f.getCanonicalPath().startsWith(root)) throw new IOException("bad zip entry " + e.getName());
                        if (e.isDirectory()) {
                            f.mkdirs();
                            continue;
                        }
                        // Parent folders are made here because entries can arrive without their
                        // directory entries.
                        f.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(f)) {
                            // The zip stream reports end of data at the end of the current entry,
                            // so copy writes one entry only.
                            copy(in, out);
                        }
                    }
                }
            } else if (!zip.isDirectory()) {
                // A path that is an existing folder skips unpacking and is searched directly;
                // anything else returns null.
                return null;
            }
            File json = findJson(dir);
            ZipPathInfo info = new ZipPathInfo();
            // Path is the folder holding the JSON file, or the unpacked folder when no JSON file
            // is found, in which case the json text is "".
            info.setPath(json == null ? dir.getAbsolutePath() : json.getParent());
            info.setJson(json == null ? "" : read(json));
            return info;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File findJson(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return null;
        // Files in a folder are checked before its subfolders, so a shallower .json wins; the
        // suffix check ignores case.
        for (File f : children) if (f.isFile() && f.getName().toLowerCase(Locale.US).endsWith(".json")) return f;
        for (File f : children) {
            // "__MACOSX" folders are skipped; subfolders are searched in the order listFiles
            // returns them.
            File found = f.isDirectory() && !f.getName().startsWith("__MACOSX") ? findJson(f) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String read(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The file is decoded as UTF-8.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // 8 KB buffer; copy leaves both streams open for the caller to close.
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
    }
}
