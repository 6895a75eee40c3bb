/*
 * Opens a tapped book in the screen that matches its apiUrl. getBookDetail first runs the
 * permission prompt. common then either starts a screen directly for apiUrl 3, 4, 6 and 9, or
 * posts the book id and encoded token to a details endpoint and hands the parsed NewBookFun or
 * NewBookFunOnLine to the caller's OnGetBookInfoCallBack. That object is meant to come back into
 * IntoCompleteActivity, whose apiUrl branches must match the ones in common. setBookGif is a
 * separate static helper that picks one gif URL from a comma-separated list.
 */
package com.belvitia.lelstudent.utils.book;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.book.BookFunLevelActivity;
import com.belvitia.lelstudent.activity.book.BookFunModuleActivity;
import com.belvitia.lelstudent.activity.book.BookFunNewActivity;
import com.belvitia.lelstudent.activity.book.BookFunOnLineActivity;
import com.belvitia.lelstudent.activity.book.DisneyActivity;
import com.belvitia.lelstudent.activity.book.GreenmanBookActivity;
import com.belvitia.lelstudent.activity.book.OpwActivity;
import com.belvitia.lelstudent.activity.book.PhonicsMonsterActivity;
import com.belvitia.lelstudent.activity.book.PicBookActivity;
import com.belvitia.lelstudent.activity.spark.SparkEnterActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFun;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.request.OnPermissionListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.Des3Util;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍进入页面中获取数据使用的信息
 */
public class GetBookCommon {
    /**
     * 点击书籍的时候动作方法
     */
    public void getBookDetail(MyBook myBook, Context context, lelCommonRequest request, OnGetBookInfoCallBack
            onGetBookInfoCallBack) {
        // context must be an AppCompatActivity, or this cast throws before any callback fires.
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
        String[] permisions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA"};
        ExtKt.isShowDialog(appCompatActivity, permisions, appCompatActivity.getString(R.string.permissiontip1),
                new OnPermissionListener() {
                    @Override
                    public void onPermissionApply(Boolean isgrant) {
                        // When the listener reports true, the four permissions are checked through
                        // GetCheckPermission, and the book loads only if that check succeeds; a
                        // failed check just reports getCompelete. When it reports false, the book
                        // loads without that check.
                        if (isgrant) {
                            GetCheckPermission checkPermission = new GetCheckPermission();
                            checkPermission.setListener(permissionInfo -> {
                                if (permissionInfo.getSuccess()) {
                                    common(myBook, context, request, onGetBookInfoCallBack);
                                } else {
                                    onGetBookInfoCallBack.getCompelete();
                                }
                            });
                            checkPermission.checkPermission(appCompatActivity, false, permisions);
                        } else {
                            common(myBook, context, request, onGetBookInfoCallBack);
                        }
                    }
                });
    }

    /**
     * Each direct-launch branch and the catch block report getCompelete themselves. For network
     * loads it is sent from onRequsetResultUI, and getCompeletSuccess follows only a non-null
     * parse result.
     */
    private void common(MyBook myBook, Context context, lelCommonRequest request, OnGetBookInfoCallBack onGetBookInfoCallBack) {
        try {
            long bookId = myBook.getBookId();
            String token = context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE).getString(
                    "studentToken_v2", "");

            // An empty token is left as "" and sent that way, so a logged-out user still reaches
            // the request.
            if (!TextUtils.isEmpty(token)) {
                token = Des3Util.encode(token);
            }
            String url = "";
            // The anonymous callback below cannot capture token, because token is reassigned
            // above, so this effectively final copy carries the encoded value into it.
            String finalToken1 = token;
            // apiUrl 3, 4, 6 and 9 need no network call: each opens its screen with the book, or
            // for 3 with a NewBookFunOnLine built locally, and returns. Values 4 and 6 pass the
            // book as Serializable and 9 as Parcelable, so MyBook must implement the matching
            // interface. A failed cast lands in the catch below.
            if (myBook.getApiUrl() == 3) {
                NewBookFunOnLine newBookFunOnLine = new NewBookFunOnLine();
                newBookFunOnLine.setSellType(myBook.getSellType());
                newBookFunOnLine.setBook(myBook);
                if (!TextUtils.isEmpty(token)) {
                    newBookFunOnLine.setToken(token);
                }
                Intent intent = new Intent(context, GreenmanBookActivity.class);
                intent.putExtra("BookFunOrNewOnLineData", newBookFunOnLine);
                context.startActivity(intent);
                onGetBookInfoCallBack.getCompelete();
                return;
            } else if (myBook.getApiUrl() == 4) {
                Intent intent = new Intent(context, SparkEnterActivity.class);
                intent.putExtra("SparkBookData", (Serializable) myBook);
                context.startActivity(intent);
                onGetBookInfoCallBack.getCompelete();
                return;
            } else if (myBook.getApiUrl() == 6) {
                Intent intent = new Intent(context, PicBookActivity.class);
                intent.putExtra("PictBookData", (Serializable) myBook);
                context.startActivity(intent);
                onGetBookInfoCallBack.getCompelete();
                return;
            } else if (myBook.getApiUrl() == 9) {
                Intent intent = new Intent(context, BookFunLevelActivity.class);
                intent.putExtra("LevelBookData", (Parcelable) myBook);
                context.startActivity(intent);
                onGetBookInfoCallBack.getCompelete();
                return;
            }

            // Both network branches share this body; only the endpoint and the parsed result type
            // differ.
            JSONObject jsonObject = StringTUtils.OuterParametersTokenData(context);
            JSONObject data = new JSONObject();
            data.put("bookId", bookId);
            data.put("token", token);
            data.put("device", "phone");
            jsonObject.put("data", data);
            // apiUrl 0, 5 and 8 are parsed as NewBookFun, which is what IntoCompleteActivity casts
            // to for those same values.
            if ((myBook.getApiUrl() == 0) || (myBook.getApiUrl() == 5) || (myBook.getApiUrl() == 8)) {
                url = lelConsts.GET_BOOK_DETAILS;
                request.upLoadData(jsonObject.toString(), url, "", new lelCommonRequestCallback<NewBookFun>() {
                    @Override
                    public void onSuccess(NewBookFun newBookFun) throws JSONException {
                        // A null result only shows a toast. getCompeletSuccess is not called, so
                        // no screen opens.
                        if (newBookFun == null) {
                            ToastUtils.showShort(context, context.getString(R.string.msg_data_error));//获取不到单元数据
                        } else {
                            newBookFun.setBook(myBook);
                            onGetBookInfoCallBack.getCompeletSuccess(newBookFun);
                        }
                    }

                    @Override
                    public void onFailures(Exception e) {
                        // Timeouts and server errors are shown through requestBackLogShow and
                        // never reach getCompeletSuccess.
                        StringTUtils.requestBackLogShow(context, "请求超时");
                    }


                    @Override
                    public void onError(String errorResult) {
                        StringTUtils.requestBackLogShow(context, errorResult);
                    }

                    @Override
                    public void onRequsetResultUI() {
                        // Completion is reported here, not in onSuccess or in the failure
                        // handlers.
                        onGetBookInfoCallBack.getCompelete();
                    }
                });
            } else {
                // apiUrl 2 and 7 share GET_BOOK_UNIT; IntoCompleteActivity later chooses a
                // different screen for each.
                if (myBook.getApiUrl() == 1) {
                    url = lelConsts.GET_BOOK_DETAILSNEW;
                } else if (myBook.getApiUrl() == 2) {
                    url = lelConsts.GET_BOOK_UNIT;
                } else if (myBook.getApiUrl() == 7) {
                    url = lelConsts.GET_BOOK_UNIT;
                }
                request.upLoadData(jsonObject.toString(), url, "", new lelCommonRequestCallback<NewBookFunOnLine>() {
                    @Override
                    public void onSuccess(NewBookFunOnLine newBookFunOnLine) throws JSONException {
                        if (newBookFunOnLine == null) {
                            ToastUtils.showShort(context, context.getString(R.string.msg_data_error));//获取不到单元数据
                        } else {
                            newBookFunOnLine.setBook(myBook);
                            // The token is attached to the result only when one exists, the same
                            // as in the apiUrl 3 branch.
                            if (!TextUtils.isEmpty(finalToken1)) {
                                newBookFunOnLine.setToken(finalToken1);
                            }
                            onGetBookInfoCallBack.getCompeletSuccess(newBookFunOnLine);
                        }
                    }

                    @Override
                    public void onFailures(Exception e) {
                        StringTUtils.requestBackLogShow(context, "请求超时");
                    }

                    @Override
                    public void onError(String errorResult) {
                        StringTUtils.requestBackLogShow(context, errorResult);
                    }

                    @Override
                    public void onRequsetResultUI() {
                        onGetBookInfoCallBack.getCompelete();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown above, including a failed cast or a JSON error, still ends the
            // loading state through getCompelete.
            e.printStackTrace();
            onGetBookInfoCallBack.getCompelete();
        }
    }


    /**
     * Contract between common and its caller: getCompelete marks the end of a load attempt.
     * getCompeletSuccess carries a NewBookFun for apiUrl 0, 5 and 8, or a NewBookFunOnLine for 1,
     * 2 and 7.
     */
    public interface OnGetBookInfoCallBack {
        void getCompelete();

        void getCompeletSuccess(Object object);
    }


    /**
     * 设置书籍元素中gif 动画资源
     */
    public static String setBookGif(String gifsUrls) {
        // Null, empty or single-URL input is returned unchanged. For "a.gif,b.gif", nextInt(2)
        // yields 0 or 1, so either URL comes back with equal chance. A trailing comma, as in
        // "a.gif,", splits to one element, so "a.gif" is always returned.
        if (!TextUtils.isEmpty(gifsUrls) && gifsUrls.contains(",")) {//多个gif时随机取一个
            String[] gifs = gifsUrls.split(",");
            if (gifs != null) {
                Random random = new Random();
                int currentTime = random.nextInt(gifs.length);
                // nextInt already returns a value below gifs.length, so the modulo leaves the
                // index unchanged.
                gifsUrls = gifs[currentTime % gifs.length];
            }
        }
        return gifsUrls;
    }

    /**
     * 跳到对应的书籍 目录页面，再到 每个目录
     */
    public void IntoCompleteActivity(Context context, MyBook myBook, Object object) {
        // A null context returns without opening anything; myBook must be non-null.
        if(context == null){
            return;
        }
        // object must be the result that common delivered for the same apiUrl. Each branch casts
        // it to NewBookFun or NewBookFunOnLine, and a mismatch throws ClassCastException.
        if (myBook.getApiUrl() == 0) {//典型书籍
            NewBookFun newBookFun = (NewBookFun) object;
            Intent intent;
            // haveUnit -1 selects the module screen; any other value opens the unit screen.
            if (newBookFun.getHaveUnit() == -1) {//模块
                intent = new Intent(context, BookFunModuleActivity.class);
            } else {
                intent = new Intent(context, BookFunNewActivity.class);
            }
            // sellType is copied from myBook onto the data before it goes into the Intent, so the
            // opened screen receives it.
            newBookFun.setSellType(myBook.getSellType());
            intent.putExtra("BookFunOrNewData", newBookFun);
            context.startActivity(intent);
        } else if ((myBook.getApiUrl() == 5) || (myBook.getApiUrl() == 8)) {
            NewBookFun newBookFun = (NewBookFun) object;
            Intent intent = new Intent(context, OpwActivity.class);
            newBookFun.setSellType(myBook.getSellType());
            intent.putExtra("BookFunOrNewData", newBookFun);
            context.startActivity(intent);
        } else {
            NewBookFunOnLine newBookFunOnLine = (NewBookFunOnLine) object;
            Intent intent = null;
            // 2 and 7 share an endpoint in common but open different screens here.
            if (myBook.getApiUrl() == 1) {
                intent = new Intent(context, BookFunOnLineActivity.class);
            } else if (myBook.getApiUrl() == 2) {
                intent = new Intent(context, PhonicsMonsterActivity.class);
            } else if (myBook.getApiUrl() == 7) {
                intent = new Intent(context, DisneyActivity.class);
            }
            newBookFunOnLine.setSellType(myBook.getSellType());
            intent.putExtra("BookFunOrNewOnLineData", newBookFunOnLine);
            context.startActivity(intent);
        }
    }
}
