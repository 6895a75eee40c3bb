/*
 * Checks WeChat login and WeChat Pay results by building each callback activity with an intent
 * holding a serialized SDK response, through fromWeChat, and checking toasts, the user token, the
 * intents started and which activities finish. Each callback class is tried in both packages that
 * declare it, and both must act alike. Login answers must leave the user token empty, because the
 * backend refuses the code or the answer is cancelled or null. Pay answers are routed by the tag
 * in extData: success opens the success page, and the user-cancel code opens nothing.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.book.PayDetailActivity;
import com.belvitia.lelstudent.activity.book.PaySuccessfulActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.wxapi.WXEntryActivity;
import com.belvitia.lelstudent.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * SH-22 WeChat login and SH-23 WeChat Pay result. No WeChat app is installed here: the app falls back to its notice, and
 * the test hands the callback screens the intents that WeChat would send back (the served opensdk reads them).
 */
@RunWith(Host.Runner.class)
public class WeChatTest {
    private final Host host = new Host();
    /**
     * The shared application instance, whose user token shows whether a login went through.
     */
    private final MyApplication app = MyApplication.instance;

    @Test
    public void weChatsCodeGoesToTheLoginScreenWhichShowsTheBackendsRefusal() throws Exception {
        host.launch(LelLoginActivity.class);
        ((CheckBox) host.current.findViewById(R.id.cbAgree)).setChecked(true);
        assertTrue(host.tap("loginWechat"));
        assertEquals(app.getString(R.string.msg_uninstall_wechat), ShadowToast.getTextOfLatestToast());

        for (Class<? extends Activity> entry : new Class[]{WXEntryActivity.class, com.melvivik.lelstudent.wxapi.WXEntryActivity.class}) {
            // Toasts are reset on each pass, so the wait below sees this callback's toast and not
            // one left from the last pass or the notice.
            ShadowToast.reset();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "code-from-wechat";
            Activity callback = fromWeChat(entry, resp);
            assertTrue(callback.isFinishing());
            assertTrue(Host.await(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("WeChat sign-in is not available: the code cannot be checked", ShadowToast.getTextOfLatestToast());
            assertTrue(app.getPUserToken().isEmpty());
        }
    }

    @Test
    public void cancelledOrEmptyWeChatAnswersOnlyCloseTheCallback() throws Exception {
        host.launch(LelLoginActivity.class);
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        fromWeChat(WXEntryActivity.class, cancelled);
        assertEquals(app.getString(R.string.wxcancle), ShadowToast.getTextOfLatestToast());

        for (Class<? extends Activity> entry : new Class[]{WXEntryActivity.class, com.melvivik.lelstudent.wxapi.WXEntryActivity.class}) {
            Activity callback = Robolectric.buildActivity(entry, new Intent(app, entry)).setup().get();
            ((IWXAPIEventHandler) callback).onResp(null);
            assertTrue(callback.isFinishing());
        }
        Host.settle();
        assertTrue(app.getPUserToken().isEmpty());
    }

    @Test
    public void aPaidOrderOpensTheSuccessPageByItsTag() throws Exception {
        Activity payDetail = Robolectric.buildActivity(PayDetailActivity.class, new Intent(app, PayDetailActivity.class)
                .putExtra("url", lelConsts.HTMLWEB_BUSYINFO + "?orderId=order-1").putExtra("fromActivity", "MyOrderListActivity"))
                .setup().get();
        // Discards the intent the pay detail page starts while loading, so the next intent read is
        // the callback's.
        host.nextStarted();
        for (Class<? extends Activity> entry : new Class[]{WXPayEntryActivity.class, com.melvivik.lelstudent.wxapi.WXPayEntryActivity.class}) {
            // errCode 0 is the SDK's success code; the FromLibraryFragmentPay tag adds the
            // FromLibraryFragment flag to the success page's intent.
            Activity callback = fromWeChat(entry, paid("FromLibraryFragmentPay", 0));
            Intent next = host.nextStarted();
            assertEquals(PaySuccessfulActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("FromLibraryFragment", false));
            assertTrue(callback.isFinishing());

            // -2 is the SDK's user-cancel code: the callback finishes and starts nothing.
            assertTrue(fromWeChat(entry, paid("RechargePay", -2)).isFinishing());
            assertNull(host.nextStarted());
            fromWeChat(entry, paid("RechargePay", 0));
            assertEquals(PaySuccessfulActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        }
        assertFalse(payDetail.isFinishing());
        // The MyOrderListActivity tag passes the tag on as FROM and also finishes the pay detail
        // page opened above, which stayed open through the other tags.
        fromWeChat(WXPayEntryActivity.class, paid("MyOrderListActivity", 0));
        Intent next = host.nextStarted();
        assertEquals(PaySuccessfulActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MyOrderListActivity", next.getStringExtra("FROM"));
        assertTrue(payDetail.isFinishing());
    }

    /**
     * Builds a pay response whose extData carries the routing tag; the fixed prepayId is not
     * varied between calls.
     */
    private static PayResp paid(String tag, int errCode) {
        PayResp resp = new PayResp();
        resp.extData = tag;
        resp.errCode = errCode;
        resp.prepayId = "prepay-1";
        return resp;
    }

    /** Starts the callback screen with the intent WeChat sends back with an answer (as the opensdk checks it). */
    private Activity fromWeChat(Class<? extends Activity> entry, BaseResp resp) throws Exception {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", wechat = "com.tencent.mm";
        int sdkVersion = 0x28000000;
        // The byte array stored under _mmessage_checksum is produced from the same content,
        // version and package placed in the intent below, so any change to one of those values
        // must be made in both places.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.b")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdkVersion, wechat);
        Intent intent = new Intent(app, entry).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", resp.getType());
        Activity callback = Robolectric.buildActivity(entry, intent).setup().get();
        Host.idle();
        return callback;
    }
}
