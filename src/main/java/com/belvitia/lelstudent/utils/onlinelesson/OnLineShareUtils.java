/*
 * Uploads a learner's recorded media, registers it with the server to get a share code, then
 * either sends a share link with a thumbnail to WeChat or copies the link to the clipboard.
 * ShowVideoService uploads one video and passes the first returned path to getShowInformation,
 * which posts the scores and gets back a "shareCode". ShowMediaService uploads several files,
 * writes the returned paths into the ShareMedia entries by position and posts them, reading back a
 * "shareId". Both ShareInfomation overloads build the link with getInfoUrl. The WeChat overload
 * caches its first thumbnail in showBitmap and reuses it for every later share made through the
 * same instance.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.BackImageUrl;
import com.belvitia.lelstudent.entity.RequestCommData;
import com.belvitia.lelstudent.entity.ShareMedia;
import com.belvitia.lelstudent.entity.ShareMediaInfo;
import com.belvitia.lelstudent.entity.online.ShareInfoBack;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import com.belvitia.lelstudent.entity.online.shareInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.ImgTransUtil;
import com.belvitia.lelstudent.utils.lelConsts;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds a Context and the shared request singleton; results come back through
 * OnLineShareCallBack.
 */
public class OnLineShareUtils {

    private Context context;
    private lelCommonRequest request;
    private byte[] thumbData;
    /**
     * Once set, this bitmap takes priority over any resource or remote thumbnail in later WeChat
     * shares from this instance.
     */
    private Bitmap showBitmap;

    public OnLineShareUtils(Context context){
        this.context = context;
        request = lelCommonRequest.getInstance();
    }

    /**
     * 用户上传视频
     *
     */
    public void ShowVideoService(ShareInfoData shareInfo,int type, OnLineShareCallBack shareCallBack){
        // Only one path is uploaded, and only the first returned entry is used afterward.
        List<String> stringList = new ArrayList<>(1);
        stringList.add(shareInfo.getVideoPath());
        request.upLoadInfo(lelConsts.UPLOAD_STORYDUBBSHOW, stringList, new lelCommonRequestCallback<List<BackImageUrl>>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(List<BackImageUrl> onSuccessJson) throws JSONException {
                // An empty or null upload result counts as an error, and no registration request
                // is sent.
                if (onSuccessJson ==null||onSuccessJson.size() == 0){
                    shareCallBack.onError("数据异常，请稍后重试！");
                }else {
                    BackImageUrl backImageUrl = onSuccessJson.get(0);
                    getShowInformation(backImageUrl,shareInfo,type,shareCallBack);
                }
            }

            @Override
            public void onFailures(Exception e) {
                // Timeouts and upload errors are each shown through requestBackLogShow and
                // reported once to the caller.
                StringTUtils.requestBackLogShow(context,"请求超时");
                shareCallBack.onError("请求超时");
            }

            @Override
            public void onError(String Error) {
                StringTUtils.requestBackLogShow(context,"文件上传失败！");
                shareCallBack.onError("文件上传失败！");
            }
        });
    }


    public void ShowMediaService(List<String> stringList, ShareMediaInfo shareMediaInfo, OnLineShareCallBack shareCallBack){
        request.upLoadInfo(lelConsts.UPLOAD_STORYDUBBSHOW, stringList, new lelCommonRequestCallback<List<BackImageUrl>>() {
            @Override
            public void onRequsetResultUI() {

            }

            @Override
            public void onSuccess(List<BackImageUrl> onSuccessJson) throws JSONException {
                if (onSuccessJson ==null||onSuccessJson.size() == 0){
                    shareCallBack.onError("数据异常，请稍后重试！");
                }else {
                    // All returned paths go on to registration together.
                    getShowMeidaInformation(onSuccessJson,shareMediaInfo,shareCallBack);

                }
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(context,"请求超时");
                shareCallBack.onError("请求超时");
            }

            @Override
            public void onError(String Error) {
                StringTUtils.requestBackLogShow(context,"文件上传失败！");
                shareCallBack.onError("文件上传失败！");
            }
        });
    }

    /**
     * 分享媒体各个页面
     * @param onSuccessJson
     * @param shareMediaInfo
     * @param shareCallBack
     */
    private void getShowMeidaInformation(List<BackImageUrl> onSuccessJson,ShareMediaInfo shareMediaInfo, OnLineShareCallBack shareCallBack) {
        String Json = null;
        RequestCommData requestCommData = StringTUtils.requestCommData(context);
        // A null media list aborts with a toast and an error before any indexing.
        List<ShareMedia> shareMediaList = shareMediaInfo.getList();
        if (shareMediaList == null){
            ToastUtils.showShort(context,"数据异常，请稍后重试！");
            shareCallBack.onError("数据异常，请稍后重试！");
            return;
        }
        // The upload result is matched to the media list by position, so stringList must be
        // uploaded in the list's order; a result shorter than the list makes get(i) throw
        // IndexOutOfBoundsException.
        for (int i = 0;i < shareMediaList.size(); i++){
            BackImageUrl backImageUrl = onSuccessJson.get(i);
            shareMediaList.get(i).setMyAudioUrl(backImageUrl.getWebPath());
            shareMediaList.get(i).setAudioUrl(backImageUrl.getWebPath());
        }
        // The whole ShareMediaInfo, now holding the uploaded paths, becomes the data payload that
        // Gson serializes.
        requestCommData.setData(shareMediaInfo);
        Json = new Gson().toJson(requestCommData);

        request.upLoadData(Json, lelConsts.SHARESTUDENTMEDIA, "", new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                // Whenever the request layer fires this hook, the caller receives onError with an
                // empty message.
                shareCallBack.onError("");
            }

            @Override
            public void onSuccess(String onSuccessJson) throws JSONException {
                JSONObject jsonObject = new JSONObject(onSuccessJson);
                // A missing "shareId" key makes getString throw JSONException; an empty value
                // produces no callback at all.
                String shareCode = jsonObject.getString("shareId");
                if (!TextUtils.isEmpty(shareCode)){
                    ShareInfoBack info = new ShareInfoBack();
                    info.setCode(shareCode);
                    shareCallBack.onSuccess(info);
                }
            }

            @Override
            public void onFailures(Exception e) {
                shareCallBack.onError("请求超时");
                StringTUtils.requestBackLogShow(context,"请求超时");
            }

            @Override
            public void onError(String Error) {
                shareCallBack.onError(Error);
                StringTUtils.requestBackLogShow(context,Error);

            }
        });

    }


    /**
     * 获得视频或者头像等信息
     */

    private void getShowInformation(BackImageUrl backImageUrl,ShareInfoData shareInfo,int type,OnLineShareCallBack shareCallBack) {
        String Json = null;
        try {
            // The token parameters form the outer object, and the score fields go under its "data"
            // key.
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("accuracy",shareInfo.getPrecise());
            jsonObject1.put("fluency",shareInfo.getFluent());
            jsonObject1.put("integrity",shareInfo.getComp());
            jsonObject1.put("moduleCode",shareInfo.getModuleCode());
            jsonObject1.put("storyType",shareInfo.getMode());
            jsonObject1.put("bookName",shareInfo.getBookName());
            jsonObject1.put("bookId",shareInfo.getBookId());
            // The type is passed through from ShowVideoService unchanged.
            jsonObject1.put("type",type);//类型
            jsonObject1.put("webPath",backImageUrl.getWebPath());
            jsonObject.put("data",jsonObject1);
            Json = jsonObject.toString();

            request.upLoadData(Json, lelConsts.UPLOADVIDEOINFO, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    shareCallBack.onError("");
                }

                @Override
                public void onSuccess(String onSuccessJson) throws JSONException {
                    JSONObject jsonObject = new JSONObject(onSuccessJson);
                    // This response uses the key "shareCode", unlike the media registration's
                    // "shareId".
                    String shareCode = jsonObject.getString("shareCode");
                    if (!TextUtils.isEmpty(shareCode)){
                        ShareInfoBack info = new ShareInfoBack();
                        info.setCode(shareCode);
                        // The uploaded web path is returned so that ShareInfomation can build the
                        // thumbnail URL from it.
                        info.setMediaPath(backImageUrl.getWebPath());
                        info.setBookName(shareInfo.getBookName());
                        shareCallBack.onSuccess(info);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Here, timeouts and errors are only logged; the caller's callback is not
                    // invoked.
                    StringTUtils.requestBackLogShow(context,"请求超时");
                }

                @Override
                public void onError(String Error) {
                    StringTUtils.requestBackLogShow(context,Error);

                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the caller gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * 直接分享到微信
     */
    public void ShareInfomation(final boolean isFriend, final ShareInfoBack shareInfo, String userName, final IWXAPI api, String title, int type, final OnLineShareCallBack callBack){
        // The link and descriptions are built first; the WeChat message is sent only after a
        // thumbnail is available.
        final shareInfo info = getInfoUrl(shareInfo,userName,title,type);
        String showPath;
        // Query parameters on the media URL ask the server for a 50×50 image, or for a 50×50 jpg
        // frame taken from a video.
        if (shareInfo.isPicture()){
            showPath =  shareInfo.getMediaPath()+ "?x-oss-process=image/resize,w_50,h_50";
        }else {
            showPath =  shareInfo.getMediaPath() + "?x-oss-process=video/snapshot,t_5000,f_jpg,w_50,h_50,m_fast";
        }
        info.setFriend(isFriend);
        // Thumbnail sources are tried in order: the cached bitmap, a drawable resource id (when
        // not -1), then the remote URL.
        if (showBitmap!=null){
            callBack.onSuccess(null);
            info.setBitmap(showBitmap);
            sharePicture(info,api);
        }else if (shareInfo.getResImage()!=-1){
            Glide.with(context)
                    .load(Integer.valueOf(shareInfo.getResImage()))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            callBack.onError("");
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // onSuccess(null) fires as soon as loading ends, before the share is
                            // sent and even if the bitmap is null.
                            callBack.onSuccess(null);
                            if (bitmap != null){
                                showBitmap = bitmap;
                                info.setBitmap(showBitmap);
                                sharePicture(info,api);
                            }
                        }
                    });
        }else {
            Glide.with(context)
                    .load(showPath)
                    .asBitmap()
                    .centerCrop()
                    .override(50,50)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            callBack.onError("");
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            callBack.onSuccess(null);
                            if (bitmap != null){
                                showBitmap = bitmap;
                                info.setBitmap(showBitmap);
                                sharePicture(info,api);
                            }
                        }
                    });
        }


    }

    /**
     * 复制默认连接
     */
    public void ShareInfomation(ShareInfoBack shareInfo, String userName, String title, int type){
        // The clipboard receives the full share URL, which getInfoUrl stores in the shareCode
        // field.
        shareInfo info = getInfoUrl(shareInfo,userName,title,type);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData;
        clipData = ClipData.newPlainText("text",info.getShareCode());
        // The success toast appears even when no clipboard service is returned.
        if (cmb!= null)
        cmb.setPrimaryClip(clipData);//这里就是要复制到粘贴板里面去的内容
        ToastUtils.showShort(context,context.getString(R.string.copylinksuccess));

    }

    private shareInfo getInfoUrl(ShareInfoBack shareInfo, String userName, String title, int type) {
        // With a null result, the callers fail later when they read from it or from shareInfo.
        if (shareInfo == null) return null;

        shareInfo share = new shareInfo();
        String url = "";
        share.setTitle(title);
        // This is the default description; types 1 and 7 overwrite it below.
        share.setDescription(userName+ context.getString(R.string.forbook) +"《"+shareInfo.getBookName()+"》完成了"+title);
        // The type selects the base page. For example, type 2 with code "ab" gives KALAOKESHARE +
        // "?shareCode=ab", then "&" and the common parameters. Types outside 1–10 leave the base
        // empty, so the link becomes just "&" plus the parameters.
        if (type == 1){ //故事评测
            url = lelConsts.STORYDUBBSHARE + "?shareCode=" + shareInfo.getCode();
            share.setDescription(userName+ context.getString(R.string.forbook) +"《"+shareInfo.getBookName()+"》完成了故事配音评测");
        }else if (type == 2){ // K歌评测
            url = lelConsts.KALAOKESHARE + "?shareCode=" + shareInfo.getCode();
        }else if (type == 3){
            url = lelConsts.SEEANDDOSHARE + "?shareCode=" + shareInfo.getCode();
        }else if (type == 4 ){
            url = lelConsts.KALAOKESHAREAU + "?shareCode=" + shareInfo.getCode();
        }else if (type == 5 ){
            url = lelConsts.TEACHERWORD + "?shareCode=" + shareInfo.getCode();
        }else if (type == 6){

            url = lelConsts.READWORD + "?shareCode=" + shareInfo.getCode();
        }else if (type == 7){
            url = lelConsts.LEARNSHARE + "?shareCode=" + shareInfo.getCode();
            share.setDescription(userName+"小朋友经过努力学习，再进一步！");
        }else if (type == 8) {
            url =  lelConsts.MESSYVIDEOSHARE + "?shareCode=" + shareInfo.getCode();
        }else if (type == 9) {
            url =  lelConsts.MESSYSHARE + "?shareCode=" + shareInfo.getCode();
        }else if (type == 10) {
            url =  lelConsts.SENTENCESHARE + "?shareCode=" + shareInfo.getCode();
        }

        // The common HTML parameters are appended to every link, whichever branch ran.
        url +="&"+lelConsts.HtmlComParam(context);
        share.setShareCode(url);
        return share;
    }
    /**
     * 分享图片
     *
     */
    public void sharePicture(shareInfo info, IWXAPI iwxapi){
        // Without WeChat installed, a toast is shown and nothing is sent.
        try{if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showShort(context,"您的设备未安装微信客户端");
            return;
        }

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = info.getShareCode();
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            if (info.isFriend()){
                // A chat share uses the plain title, while a timeline share uses the longer
                // description as its title.
                wxMediaMessage.title = info.getTitle();//分享给好友显示每个标题
            }else {
                wxMediaMessage.title = info.getDescription();//分享到朋友圈显示的标题
            }
            wxMediaMessage.description = info.getDescription();//分享二级标题
            // The bitmap is compressed into the thumbData bytes that the message carries.
            wxMediaMessage.thumbData = ImgTransUtil.compressBitmapToByte(info.getBitmap());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, so each request gets
            // its own id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            if (info.isFriend()){
                req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到会话
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;// 分享到朋友圈
            }

            iwxapi.sendReq(req);
        }catch (RuntimeException e){
            // Any RuntimeException raised while building or sending ends up here, and the user
            // sees a toast instead of a crash.
            ToastUtils.showShort(context,"分享过于频繁，请退出后再分享！");
            e.printStackTrace();
        }

    }

    /**
     * Both flows end with onSuccess carrying a code, or onError with a message that may be empty;
     * the thumbnail path calls onSuccess(null).
     */
    public interface OnLineShareCallBack{
        void onSuccess(ShareInfoBack backJson);

        void onError(String Error);
    }

    /** The book reader's form of OnLineShareCallBack. */
    public interface OnLineShareInfoCallBack extends OnLineShareCallBack {
        void onSuccess();

        void outOfSync(int code);

        default void onSuccess(ShareInfoBack backJson) { onSuccess(); }

        default void onError(String Error) { outOfSync(-1); }
    }

    /** The karaoke preview's form of OnLineShareCallBack. */
    public interface OnATPShareResultListener extends OnLineShareCallBack {
        void OnSuccess();

        void OnFail(String errorMsg);

        default void onSuccess(ShareInfoBack backJson) { OnSuccess(); }

        default void onError(String Error) { OnFail(Error); }
    }

    /** The See-and-Do preview's form of OnLineShareCallBack. */
    public interface OnLineShareUtilsCallBack extends OnLineShareCallBack {
        void onSuccess();

        void onCanel();

        void onError();

        default void onSuccess(ShareInfoBack backJson) { onSuccess(); }

        default void onError(String Error) { onError(); }
    }




}
