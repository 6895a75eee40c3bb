/*
 * Shows a payment success screen that counts down five seconds on the main thread and then leaves
 * for another screen. A main-looper Handler re-posts one message each second, updates the
 * countdown label and moves on when the count reaches zero. Tapping the label moves on at once.
 * The string extra "FROM" decides whether the next screen is the order list, after three EventBus
 * events are posted, or the main activity intent. Back presses are ignored.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.event.ClosePetYlEvent;
import com.belvitia.lelstudent.event.LibShowEvent;
import com.belvitia.lelstudent.event.RefreshBookEvent;
import com.belvitia.lelstudent.event.RefreshPetYlEvent;
import com.belvitia.lelstudent.utils.PublishUtilKt;

import org.greenrobot.eventbus.EventBus;

/**
 * description:
 *支付成功界面
 */
public class PaySuccessfulActivity extends BaseActivity {
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.ivOne)
    ImageView ivOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private Context context;
    /**
     * The message code that the countdown handler reacts to; other codes are ignored.
     */
    private int PAY_CACULATE = 1;
    /**
     * Seconds left on the countdown; it goes down by one with each handled message.
     */
    private int time = 5;
    /**
     * Value of the "FROM" extra; a non-empty value sends the user to the order list.
     */
    private String fromActivity;
    private boolean fromLibraryFragment;
    /**
     * Label prefix for the countdown, chosen in initView before the first message is sent.
     */
    private String tipStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        context = this;

        initView();

        setListener();

    }

    private void setListener() {
        // Lets the user skip the countdown; nextIntoActivity removes the pending tick so the
        // handler cannot navigate a second time.
        tvTime.setOnClickListener(v -> nextIntoActivity());
    }

    /**
     * The empty body swallows the back key, so this screen can only be left through
     * nextIntoActivity.
     */
    @Override
    public void onBackPressed() {
    }

    private Handler nHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PAY_CACULATE){
                // With time at 5, the first message shows "5s" and later ones show 4, 3, 2 and 1 a
                // second apart; the message that finds 0 navigates instead and posts no further
                // message.
                if (time > 0){
                    tvTime.setText(tipStr + "（" + time + "s）");
                }else {
                    nextIntoActivity();
                    return;
                }
                time--;
                nHandler.sendEmptyMessageDelayed(PAY_CACULATE,1000);
            }
        }
    };

    /**
     * 进入订单界面或主界面
     */
    private void nextIntoActivity() {
        // Stops the countdown so a tap made before zero does not lead to a second navigation.
        if (nHandler.hasMessages(PAY_CACULATE)){
            nHandler.removeMessages(PAY_CACULATE);
        }
        Intent intent;
        if (!TextUtils.isEmpty(fromActivity)){
            EventBus.getDefault().post(new ClosePetYlEvent());
            EventBus.getDefault().post(new RefreshPetYlEvent());
            EventBus.getDefault().post(new RefreshBookEvent());
            intent = new Intent(PaySuccessfulActivity.this, MyOrderListActivity.class);
        }else {
            intent = PublishUtilKt.getMainActivityIntent(mContext);
            if (fromLibraryFragment){
                // Passes 2 as "JumpFragment" to the main activity intent when the payment started
                // from the library fragment.
                intent.putExtra("JumpFragment", 2);
            }
        }
        startActivity(intent);
        // Posted after startActivity and only when publishIsLEP returns true.
        if (PublishUtilKt.publishIsLEP()) {
            EventBus.getDefault().post(new LibShowEvent());
        }

        finish();
    }

    private void initView() {
        tipStr = getString(R.string.pay_success_see_book_paid);
        fromActivity = getIntent().getStringExtra("FROM");
        if (!TextUtils.isEmpty(fromActivity)){
            // The order-list label replaces the default label; the first tick then adds the
            // seconds to it.
            tipStr = getString(R.string.pay_success_see_order);
            tvTime.setText(tipStr);
        }
        fromLibraryFragment = getIntent().getBooleanExtra("FromLibraryFragment", false);
        // Sent with no delay, so the first countdown text appears at once; it must come after
        // tipStr is set because the handler reads it.
        nHandler.sendEmptyMessage(PAY_CACULATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler cannot touch views or start an activity after the
        // screen is destroyed.
        nHandler.removeCallbacksAndMessages(null);
    }

}
