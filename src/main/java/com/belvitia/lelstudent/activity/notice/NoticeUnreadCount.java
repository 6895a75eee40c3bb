/*
 * Unread notices of my centre. MyCenterFragment asks for them (GetUnReadMsgCountEvent) and the main screen that
 * hosts it hands itself here: the notices with a read state that MsgPageActivity offers (class, school and
 * school-system, for the student's cached school) are read page by page and their unread ones counted. The count
 * is shown in my centre's noticeCount and kept as "PreNoticeAmount" / "NoticeAmount".
 */
package com.belvitia.lelstudent.activity.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOut;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.google.gson.Gson;

import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeUnreadCount {

    /** noticeRange of the class, school and school-system lists (ClassMsg, SchoolMsg, SysMsg). */
    private static final int[] RANGES = {2, 1, 3};

    private NoticeUnreadCount() {
    }

    /** Counts the logged-in student's unread notices and shows the count in my centre. */
    public static void show(Fragment myCentre) {
        Context context = myCentre.getActivity();
        if (context == null || TextUtils.isEmpty(MyApplication.Companion.getInstance().getPUserToken())) return;
        CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", context.getSharedPreferences("StudentUser", Context.MODE_PRIVATE));
        String guid = corporation == null ? null : corporation.getCorporationGuid();
        if (TextUtils.isEmpty(guid)) {
            shown(myCentre, context, 0);
            return;
        }
        int[] total = {0}, pending = {RANGES.length};
        for (int range : RANGES) {
            count(context, guid, range, 1, 0, unread -> {
                total[0] += unread;
                if (--pending[0] == 0) shown(myCentre, context, total[0]);
            });
        }
    }

    /** Unread notices of the range from this page on (10 a page, as the lists load them), added to counted. */
    private static void count(Context context, String corporationGuid, int range, int page, int counted, IntConsumer done) {
        try {
            JSONObject json = StringTUtils.OuterParametersToken(context);
            JSONObject data = new JSONObject();
            // SysMsg asks for the school-system notices without the school.
            if (range != 3) data.put("corporationGuid", corporationGuid);
            data.put("pageNum", page);
            data.put("noticeRange", range);
            json.put("data", data);
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_NEWNOTICELIST_SCHOOL, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                private boolean answered;

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                    if (response == null || response.getJSONObject("result") == null) return;
                    NoticeForSchOutList list = new Gson().fromJson(response.getJSONObject("result").toJSONString(), NoticeForSchOutList.class);
                    List<NoticeForSchOut> notices = list.getNoticeForSchOutList();
                    if (notices == null) return;
                    int unread = counted;
                    for (NoticeForSchOut notice : notices) {
                        if (notice.getIsRead() == null || notice.getIsRead() == 0) unread++;
                    }
                    answered = true;
                    if (notices.size() == 10) count(context, corporationGuid, range, page + 1, unread, done);
                    else done.accept(unread);
                }

                @Override
                public void onError(String msg) {
                }

                @Override
                public void onFailures(Exception e) {
                }

                @Override
                public void onRequsetResultUI() {
                    // An error or an unreadable answer counts what was counted so far.
                    if (!answered) done.accept(counted);
                }
            }, "Common");
        } catch (JSONException e) {
            done.accept(counted);
        }
    }

    private static void shown(Fragment myCentre, Context context, int count) {
        context.getSharedPreferences("PreNoticeAmount", Context.MODE_PRIVATE).edit().putInt("NoticeAmount", count).apply();
        View view = myCentre.getView();
        if (view == null) return;
        TextView noticeCount = view.findViewById(R.id.noticeCount);
        noticeCount.setText(String.valueOf(count));
        noticeCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
