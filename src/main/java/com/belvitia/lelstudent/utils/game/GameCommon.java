/*
 * Each server call follows the same path. body wraps the named fields in the token envelope from
 * StringTUtils. post shows the optional loading overlay and passes the JSON to the shared request
 * object. The inner Callback hides that overlay when the request ends and turns a transport
 * failure into a timeout toast; the caller's own callback receives the parsed answer or the error
 * message. Sharing needs no network: CreatSchoolInformation fills the card,
 * showInformationToWechart draws that card under a screenshot, and share saves or sends the result
 * and closes the panel. Context and request are the only state, both set once in the constructor.
 */
package com.belvitia.lelstudent.utils.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.game.ShowSchoolInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared end-of-game work of the word games: upload the play time (the answer holds this and the
 * best record), show the top list with the player's place, fetch the school shown on the result
 * card, put that school footer into the card, and share the card (1 WeChat chat, 2 WeChat
 * moments, 3 save to the photo album).
 */
public class GameCommon {

    /** Game time upload: data {gameType, corporationGuid, useTime (s)} → GameBallCompInfo. */
    public static final String UPLOAD_GAMEINFO = "api/UPLOAD_GAMEINFO";
    /** Top list: data {gameType, corporationGuid} → GameRank (school list, or region when the guid is ""). */
    public static final String GET_GAMERANK = "api/GET_GAMERANK";
    /** School of the card: data {corporationGuid} → ShowSchoolInfo. */
    public static final String GET_CORPORATIONINFO = "api/GET_CORPORATIONINFO";

    /**
     * Receives the answer of getCorporationInformationSchool; the error method gets the message
     * passed to Callback.onError.
     */
    public interface GetSchoolInfoCallBack {
        void schoolInfoResult(ShowSchoolInfo schoolInfo);

        void schoolInfoErrorResult(String errCode);
    }

    /**
     * Receives the answer of UploadInformation; the error method gets the message passed to
     * Callback.onError.
     */
    public interface UploadInfoCallBack {
        void UploadResult(GameBallCompInfo info);

        void UploadErrorResult(String errCode);
    }

    /** The top list answer: the player's place and the leading records. */
    public static class GameRank {
        /**
         * Null, zero or negative is shown as "-" by getGameRank.
         */
        public Integer ranking;
        /**
         * A null list is shown as an empty list, not as an error.
         */
        public List<GameBallCompInfo.Record> list;
    }

    /**
     * Used for toasts, resource strings and the rank list's layout manager.
     */
    private final Context context;
    /**
     * Carries every post; this class never talks to the network itself.
     */
    private final lelCommonRequest request;

    public GameCommon(Context context, lelCommonRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * useTime goes into data as a number, the other fields as strings, and a null guid becomes "".
     * The overlay stays visible until Callback.onRequsetResultUI hides it.
     */
    public void UploadInformation(String type, RelativeLayout loadingBg, LottieAnimationView loading, String guid,
                                  int useTime, UploadInfoCallBack callBack) {
        // If the envelope cannot be built, post reports it through onFailures as a timeout toast,
        // and neither UploadResult nor UploadErrorResult runs.
        post(body(new String[]{"gameType", type, "corporationGuid", guid}, useTime), UPLOAD_GAMEINFO, loadingBg, loading,
                new Callback<GameBallCompInfo>(loadingBg, loading) {
                    @Override
                    public void onSuccess(GameBallCompInfo info) {
                        callBack.UploadResult(info);
                    }

                    @Override
                    public void onError(String msg) {
                        callBack.UploadErrorResult(msg);
                    }
                });
    }

    public void getCorporationInformationSchool(RelativeLayout loadingBg, LottieAnimationView loading, String guid,
                                                GetSchoolInfoCallBack callBack) {
        // Same flow as the upload but without useTime; a null guid is sent as "".
        post(body(new String[]{"corporationGuid", guid}, null), GET_CORPORATIONINFO, loadingBg, loading,
                new Callback<ShowSchoolInfo>(loadingBg, loading) {
                    @Override
                    public void onSuccess(ShowSchoolInfo info) {
                        callBack.schoolInfoResult(info);
                    }

                    @Override
                    public void onError(String msg) {
                        callBack.schoolInfoErrorResult(msg);
                    }
                });
    }

    /** Fills the player's place into rankView and the top list into rankList. */
    public void getGameRank(String type, String guid, TextView rankView, RecyclerView rankList) {
        // No overlay is passed, so the rank fetch runs silently in the background.
        post(body(new String[]{"gameType", type, "corporationGuid", guid}, null), GET_GAMERANK, null, null,
                new Callback<GameRank>(null, null) {
                    @Override
                    public void onSuccess(GameRank rank) {
                        // A null answer leaves both views exactly as they were.
                        if (rank == null) return;
                        // Example: ranking 3 shows "3", while null, 0 or -1 all show "-".
                        rankView.setText(rank.ranking == null || rank.ranking <= 0 ? "-" : String.valueOf(rank.ranking));
                        // An existing layout manager is kept, so only the first answer installs
                        // one.
                        if (rankList.getLayoutManager() == null) rankList.setLayoutManager(new LinearLayoutManager(context));
                        // Each answer installs a new adapter, replacing the previous list as a
                        // whole.
                        rankList.setAdapter(new RankAdapter(rank.list == null ? new ArrayList<>() : rank.list));
                    }

                    @Override
                    public void onError(String msg) {
                        StringTUtils.requestBackLogShow(context, msg);
                    }
                });
    }

    /** The card footer used when the learner belongs to no school. */
    public ShowSchoolInfo CreatSchoolInfomation() {
        // Every contact field is "", so CreatSchoolInformation adds no phone or address line for
        // this footer.
        ShowSchoolInfo info = new ShowSchoolInfo();
        info.setCorporationGuid("");
        info.setCorporationName("FingerABC");
        info.setAddress("");
        info.setCity("");
        info.setPhone("");
        info.setCorpCorn("");
        info.setCorpCornSmall("");
        info.setWxCard("");
        info.setWxCardSmall("");
        return info;
    }

    /** Puts the school footer (logo, invitation, contacts, WeChat code) into the card and opens the share panel. */
    public void CreatSchoolInformation(Activity activity, ShowSchoolInfo info, String playName, LinearLayout card,
                                       RelativeLayout sharePanel) {
        // Clearing first means calling this again replaces the footer instead of stacking a second
        // one.
        card.removeAllViews();
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // 56 dp in pixels, used for both square images; at density 2.0 this is 112 px.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        ImageView logo = new ImageView(activity);
        // The bundled icon shows while loading and stays there if the load fails.
        Glide.with(activity).load(info.getCorpCorn()).placeholder(R.mipmap.vicon).error(R.mipmap.vicon).into(logo);
        card.addView(logo, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(activity);
        text.setTextColor(Color.parseColor("#333333"));
        // The text is the player name (or nothing), the prefix string, the school name between two
        // "#" signs, then the suffix string.
        StringBuilder lines = new StringBuilder((TextUtils.isEmpty(playName) ? "" : playName)
                + activity.getString(R.string.practice_share_prefix) + "#" + info.getCorporationName() + "#"
                + activity.getString(R.string.practice_share_suffix));
        // An empty phone or address adds no line, so the footer has one to three lines of text.
        if (!TextUtils.isEmpty(info.getPhone())) lines.append('\n').append(info.getPhone());
        if (!TextUtils.isEmpty(info.getAddress())) lines.append('\n').append(info.getAddress());
        text.setText(lines);
        // size / 4 is 14 dp on each side of the text.
        text.setPadding(size / 4, 0, size / 4, 0);
        // Width 0 with weight 1 lets the text take all space left between the two fixed squares.
        card.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView code = new ImageView(activity);
        Glide.with(activity).load(info.getWxCard()).placeholder(R.mipmap.finegepict).error(R.mipmap.finegepict).into(code);
        card.addView(code, new LinearLayout.LayoutParams(size, size));
        // The share panel is shown only after the footer is complete.
        sharePanel.setVisibility(View.VISIBLE);
    }

    /** Shares the screenshot with the card (if any) drawn below it. */
    public void showInformationToWechart(int mode, LinearLayout card, Bitmap bitmap, View sharePanel) {
        // The card is drawn only when it has children and a screenshot exists; otherwise the
        // bitmap goes on unchanged, and a null bitmap then gets the error toast in share.
        share(mode, card == null || card.getChildCount() == 0 || bitmap == null ? bitmap : withCard(bitmap, card), sharePanel);
    }

    /** Shares a finished picture. */
    public void showInformationToWecharts(Activity activity, int mode, Bitmap bitmap, View sharePanel) {
        // Sends the bitmap as given, with no card added.
        share(mode, bitmap, sharePanel);
    }

    /**
     * Mode 3 saves to the album; any other value goes to WeChat, 1 to a chat and every other value
     * to moments.
     */
    private void share(int mode, Bitmap bitmap, View sharePanel) {
        // On a missing or recycled picture the panel stays open, so the user can try again.
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtils.showShort(context, context.getString(R.string.msg_error_share));
            return;
        }
        if (mode == 3) {
            // insertImage returns the new item's URI as text, or null when saving fails; the title
            // only needs to differ between saves.
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "share_" + System.currentTimeMillis(), null);
            ToastUtils.showShort(context, context.getString(url == null ? R.string.msg_error_save_failure : R.string.msg_save_success));
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            // Without WeChat installed, nothing is sent and the panel stays open.
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShort(context, context.getString(R.string.msg_uninstall_wechat));
                return;
            }
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
            // The thumbnail is the JPEG of at most 150 px a side made by ImgTransUtil.
            message.thumbData = ImgTransUtil.compressBitmapToByte(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time gives each request its own transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // Any mode other than 1 reaches here only when it is not 3, and it goes to moments.
            req.scene = mode == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
        // The panel closes once a save is tried or a request is sent, whether the save worked or
        // not.
        if (sharePanel != null) sharePanel.setVisibility(View.GONE);
    }

    /** The screenshot with the card laid out at its width and drawn underneath. */
    private static Bitmap withCard(Bitmap shot, LinearLayout card) {
        // EXACTLY pins the card to the screenshot's width, and UNSPECIFIED lets it take its
        // natural height; layout is then needed because the card may not be on screen.
        card.measure(View.MeasureSpec.makeMeasureSpec(shot.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        // Example: a 1080 by 1920 shot with a 200 px card gives a 1080 by 2120 picture.
        Bitmap result = Bitmap.createBitmap(shot.getWidth(), shot.getHeight() + card.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill shows through wherever the shot or the card is transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(shot, 0, 0, null);
        // Moving the origin down lets the card draw from its own (0, 0) just below the shot.
        canvas.translate(0, shot.getHeight());
        card.draw(canvas);
        return result;
    }

    /** Token envelope with data {name: value ...} (and useTime when given). */
    private JSONObject body(String[] pairs, Integer useTime) {
        // pairs alternates name and value, and an unpaired last name is skipped. Example:
        // {"corporationGuid", null} gives data {"corporationGuid": ""}. Any exception returns
        // null, which post treats as a failure.
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i + 1 < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
            if (useTime != null) data.put("useTime", useTime);
            // The envelope comes from StringTUtils, and the fields go under its "data" key.
            JSONObject body = StringTUtils.OuterParametersToken(context);
            body.put("data", data);
            return body;
        } catch (Exception e) {
            return null;
        }
    }

    private <T> void post(JSONObject body, String url, RelativeLayout loadingBg, LottieAnimationView loading,
                          lelCommonRequestCallback<T> callback) {
        // With no body nothing is sent, and the callbacks run in the same order as for a finished
        // request: failure toast first, then hiding the overlay.
        if (body == null) {
            callback.onFailures(new IllegalStateException("request body"));
            callback.onRequsetResultUI();
            return;
        }
        // Either overlay view may be null, as in getGameRank; each is touched only when present.
        if (loadingBg != null) loadingBg.setVisibility(View.VISIBLE);
        if (loading != null) loading.playAnimation();
        // The request reports back to callback; Callback hides the overlay there.
        request.upLoadData(body.toString(), url, "", callback);
    }

    /** Hides the loading overlay when done; a transport failure is shown as a timeout. */
    private abstract class Callback<T> extends lelCommonRequestCallback<T> {
        /**
         * Both views may be null; onRequsetResultUI checks each one.
         */
        private final RelativeLayout loadingBg;
        private final LottieAnimationView loading;

        Callback(RelativeLayout loadingBg, LottieAnimationView loading) {
            this.loadingBg = loadingBg;
            this.loading = loading;
        }

        @Override
        public void onFailures(Exception e) {
            // Every transport failure is reported as a timeout, whatever the exception was.
            ToastUtils.showShort(context, context.getString(R.string.msg_connection_timeout));
        }

        @Override
        public void onRequsetResultUI() {
            // This undoes what post did before sending.
            if (loadingBg != null) loadingBg.setVisibility(View.GONE);
            if (loading != null) loading.cancelAnimation();
        }
    }

    /**
     * Shows each record on one plain TextView row built in code.
     */
    private static class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<GameBallCompInfo.Record> records;

        RankAdapter(List<GameBallCompInfo.Record> records) {
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTextColor(Color.parseColor("#333333"));
            // 4 dp of padding on every side.
            int pad = (int) (4 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Example row: position 0 with name "Ann" shows "1.  Ann    " followed by the time
            // from StringTUtils.TimeToData. A null name or time is passed on as "".
            GameBallCompInfo.Record record = records.get(position);
            ((TextView) holder.itemView).setText((position + 1) + ".  " + (record.getStudentName() == null ? "" : record.getStudentName())
                    + "    " + StringTUtils.TimeToData(record.getUseTime() == null ? "" : record.getUseTime()));
        }

        @Override
        public int getItemCount() {
            // Equals the list given at construction; getGameRank never passes null here.
            return records.size();
        }
    }
}
