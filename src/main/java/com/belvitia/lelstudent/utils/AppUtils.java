package com.belvitia.lelstudent.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitia.lelstudent.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Web view set-up, app language code, clipboard, units, small text and image helpers. */
public class AppUtils {

    public static void setWebViewAtr(WebView webView, String url, RelativeLayout rlReload, ProgressBar progressBar) {
        setWebView(webView, url, rlReload, progressBar, null, true);
    }

    /** callerLoads: the caller loads the page itself (e.g. with postUrl), so only the set-up is done. */
    public static void setWebViewAtr(WebView webView, String url, RelativeLayout rlReload, ProgressBar progressBar, boolean callerLoads) {
        setWebView(webView, url, rlReload, progressBar, null, !callerLoads);
    }

    public static void setWebViewAtr(WebView webView, String url, RelativeLayout rlReload, ProgressBar progressBar, Context context) {
        setWebView(webView, url, rlReload, progressBar, null, true);
    }

    public static void setWebViewAtr(Context context, WebView webView, String url, RelativeLayout rlReload, ProgressBar progressBar) {
        setWebView(webView, url, rlReload, progressBar, null, true);
    }

    /** As the others; the page's title is also shown in titleView once it has loaded. */
    public static void setWebViewAtr(WebView webView, String url, RelativeLayout rlReload, ProgressBar progressBar, Context context, TextView titleView) {
        setWebView(webView, url, rlReload, progressBar, titleView, true);
    }

    /**
     * Script, storage and zoom-to-fit settings; http(s) links stay in the view, other schemes (tel:,
     * mailto:, app links) go to the system. A failed main page hides the view and shows rlReload.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void setWebView(WebView webView, String url, RelativeLayout rlReload, ProgressBar progressBar, TextView titleView, boolean load) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link == null || link.startsWith("http://") || link.startsWith("https://")) return false;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e("AppUtils", "no app for " + link);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (titleView != null && !TextUtils.isEmpty(view.getTitle()) && !link.contains(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame() && rlReload != null) {
                    rlReload.setVisibility(View.VISIBLE);
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (load && !TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    /**
     * The language the app shows, as the server and pages name it: "en" for English, "ct" for
     * traditional Chinese (Hong Kong, Macau, Taiwan or Hant script), "zh" for simplified Chinese.
     */
    public static String getSysTemLalanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (!"zh".equals(locale.getLanguage())) return "en";
        String country = locale.getCountry();
        if ("Hant".equals(locale.getScript()) || "HK".equals(country) || "MO".equals(country) || "TW".equals(country)) {
            return "ct";
        }
        return "zh";
    }

    /** Copies the text and says so. */
    public static void copyStr(String text, Context context) {
        copyToClipboard(context, text);
    }

    public static void copyToClipboard(Context context, String text) {
        if (context == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort(context, context.getString(R.string.copy_success));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A duration in ms as "mm:ss" (or "H:mm:ss" from one hour); a negative one as "00:00". */
    public static String getGapTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The left or right half of a bitmap (e.g. one page of a two-page scan). */
    public static Bitmap imageHalfCrop(Bitmap bitmap, boolean isLeft) {
        if (bitmap == null) return null;
        int half = bitmap.getWidth() / 2;
        return Bitmap.createBitmap(bitmap, isLeft ? 0 : half, 0, bitmap.getWidth() - half, bitmap.getHeight());
    }

    /**
     * True when a result holds nothing to show: empty, "null", not a JSON object, or an object whose
     * entries are all null or empty arrays (e.g. {"QuestionOutList":[]}).
     */
    public static boolean isResultEmpty(String result) {
        if (result == null || result.trim().isEmpty() || "null".equals(result.trim())) return true;
        try {
            JSONObject object = new JSONObject(result);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                Object value = object.opt(keys.next());
                if (value == null || value == JSONObject.NULL) continue;
                if (value instanceof JSONArray && ((JSONArray) value).length() == 0) continue;
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /** Mobile numbers (11 digits starting 1, or 8-digit Hong Kong / Macau numbers with +852/+853) in the text. */
    public static List<String> checkCellphone(String text) {
        return find(text, "(?<!\\d)(1[3-9]\\d{9}|\\+85[23][ -]?\\d{8})(?!\\d)");
    }

    /** Landline and service numbers (0xx(x)-xxxxxxx(x), 400/800 numbers) in the text. */
    public static List<String> checkTelephone(String text) {
        return find(text, "(?<!\\d)(0\\d{2,3}-?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})(?!\\d)");
    }

    private static List<String> find(String text, String regex) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            if (!list.contains(matcher.group())) list.add(matcher.group());
        }
        return list;
    }

    /** Lower-case hex MD5 of the UTF-8 text ("" for null). */
    public static String md5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
