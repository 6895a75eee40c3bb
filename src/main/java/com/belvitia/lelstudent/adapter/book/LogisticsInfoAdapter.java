/*
 * Shows a shipment's tracking steps as a timeline. The row at position 0 is highlighted, and phone
 * numbers in each step's text become tappable links that open the dialer. convert extracts numbers
 * through AppUtils into shared fields, and setTextContent then reads phoneList to build the spans,
 * so the two must run in that order for each row.
 */
package com.belvitia.lelstudent.adapter.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.LogisticsOuts;
import com.belvitia.lelstudent.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsOuts, BaseViewHolder> {
    /**
     * Scratch lists reassigned for each row during convert and setTextContent.
     */
    private List<Integer> phoneIndexList;
    private List<String> phoneList;
    private List<String> telList;
    private List<Integer> telIndexList;

    private String contentStr = "";
    private GradientDrawable gradientDrawable;
    private Context context;
    public LogisticsInfoAdapter(Context context, int layoutResId, @Nullable List<LogisticsOuts> data) {
        super(layoutResId, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, LogisticsOuts item) {
        View view = helper.getView(R.id.vShortLine);
        TextView tvMD = (TextView) helper.getView(R.id.tvMD);
        TextView tvStatu = (TextView) helper.getView(R.id.tvStatu);
        ImageView ivIco = (ImageView) helper.getView(R.id.ivIco);
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        // Only non-empty step text is scanned for numbers; empty text clears tvContent.
        if(!TextUtils.isEmpty(item.getContext())){
            phoneList = new ArrayList<>();// 手机号集合
            telList = new ArrayList<>();// 座机集合;
            contentStr=item.getContext();
            phoneList=AppUtils.checkCellphone(contentStr);
            telList=AppUtils.checkTelephone(contentStr);
            setTextContent(tvContent,contentStr);
        }else{
            tvContent.setText("");
        }
        // The icon background must be a GradientDrawable, so its fill colour can change per row;
        // any other drawable makes this cast throw.
        gradientDrawable = (GradientDrawable) ivIco.getBackground();
        helper.setText(R.id.tvMD,""+item.getMonthDay())
                .setText(R.id.tvStatu,""+item.getStatus())
                .setText(R.id.tvHM,""+item.getHourMinute());
        // Position 0 gets a waveTop dot, a transparent connector line and textOne text. Every
        // other row uses textTwo for the line, the dot and the text.
        if(helper.getAdapterPosition() == 0){
            view.setBackgroundColor(Color.TRANSPARENT);
            gradientDrawable.setColor(mContext.getResources().getColor(R.color.waveTop));
            tvMD.setTextColor(mContext.getResources().getColor(R.color.textOne));
            tvStatu.setTextColor(mContext.getResources().getColor(R.color.textOne));
        }else{
            view.setBackgroundColor(mContext.getResources().getColor(R.color.textTwo));
            gradientDrawable.setColor(mContext.getResources().getColor(R.color.textTwo));
            tvMD.setTextColor(mContext.getResources().getColor(R.color.textTwo));
            tvStatu.setTextColor(mContext.getResources().getColor(R.color.textTwo));
        }

    }

    /**
     * Each number in phoneList becomes a ClickableSpan over 11 characters from its first
     * occurrence; for example, a number found at index 5 spans 5 to 16. A number that appears
     * twice is linked only at its first occurrence.
     */
    private void setTextContent(TextView view,String contentStr) {
        phoneIndexList = new ArrayList<>();// 手机号在字符串出现的位置
        telList = new ArrayList<>();// 座机集合;

        // 电话高亮显示
        SpannableStringBuilder spStr = new SpannableStringBuilder(contentStr);
        for(int i=0;i<phoneList.size();i++){
            phoneIndexList.add(contentStr.indexOf(phoneList.get(i)));
            // The row's own number, so the click handler dials it and not the last bound row's.
            String phone = phoneList.get(i);
            ClickableSpan clickPhoneSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 这里实现点击打开拨号盘
                    callPhone(phone);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link text is coloured waveTop and has no underline.
                    ds.setColor(mContext.getResources().getColor(R.color.waveTop));
                    ds.setUnderlineText(false);
                }
            };
            spStr.setSpan(clickPhoneSpan,contentStr.indexOf(phoneList.get(i)),contentStr.indexOf(phoneList.get(i))+11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //点击后不改变背景颜色
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spStr);
        // LinkMovementMethod is required for the spans to receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
     * failure to start it is caught and shown as a toast.
     */
    public void callPhone(String num) {
        try{
            // 跳转到拨号的界面，同时传递电话号码
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+num));
            context.startActivity(dialIntent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.msg_error_cant_call), Toast.LENGTH_SHORT).show();
        }
    }


}
