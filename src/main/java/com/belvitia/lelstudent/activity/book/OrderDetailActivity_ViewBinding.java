/*
 * Binds the view fields of OrderDetailActivity to views looked up by id in a layout, and clears
 * them again later. A constructor assigns each field by finding its view under a root view and
 * checking its type, and unbind sets every one of those fields back to null. The activity must
 * already have inflated its layout before binding, and unbind may run only once per binding
 * object. Between those two calls, the activity's view fields point at live views.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.ShadowContainer;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever keeps this object can release the views through
 * the single unbind call.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity so unbind can reach its fields. A null value here means unbind has
     * already run.
     */
    private OrderDetailActivity target;

    /**
     * Uses the window's decor view as the search root. setContentView must have been called first,
     * or the lookups below find nothing and throw.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is rooted at source. A missing id or a view of another class makes
     * ButterKnife throw an IllegalStateException whose message includes the quoted field
     * description. The fields are assigned in order, so a failure part way leaves the earlier
     * fields set and the later ones untouched.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Each call finds the view by id and casts it to the given class. Changing a field's
        // declared type therefore means changing the class argument here as well.
        target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
        target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
        target.tvOrderImg = Utils.findRequiredViewAsType(source, R.id.tvOrderImg, "field 'tvOrderImg'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
        // The layout element with this id must be a TagFlowLayout or a subclass of it, or the type
        // check fails at bind time.
        target.keyWordTips = Utils.findRequiredViewAsType(source, R.id.keyWordTips, "field 'keyWordTips'", TagFlowLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tvPriceInfo, "field 'tvPriceInfo'", TextView.class);
        target.tvTimeLess = Utils.findRequiredViewAsType(source, R.id.tvTimeLess, "field 'tvTimeLess'", TextView.class);
        target.rlContentMid = Utils.findRequiredViewAsType(source, R.id.rlContentMid, "field 'rlContentMid'", RelativeLayout.class);
        // ShadowContainer is a class of this app, and the same type check applies to it and to
        // scOrderDetail and scOrderAddree below.
        target.scOrder = Utils.findRequiredViewAsType(source, R.id.scOrder, "field 'scOrder'", ShadowContainer.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.tvCopyOrderNum = Utils.findRequiredViewAsType(source, R.id.tvCopyOrderNum, "field 'tvCopyOrderNum'", TextView.class);
        target.tvCreateT = Utils.findRequiredViewAsType(source, R.id.tvCreateT, "field 'tvCreateT'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tvOrderStatu, "field 'tvOrderStatu'", TextView.class);
        target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tvPayChannel, "field 'tvPayChannel'", TextView.class);
        target.tvPriceRect = Utils.findRequiredViewAsType(source, R.id.tvPriceRect, "field 'tvPriceRect'", TextView.class);
        target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
        target.tvPayInto = Utils.findRequiredViewAsType(source, R.id.tvPayInto, "field 'tvPayInto'", TextView.class);
        target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tvCancelOrder, "field 'tvCancelOrder'", TextView.class);
        target.rlUnPay = Utils.findRequiredViewAsType(source, R.id.rlUnPay, "field 'rlUnPay'", RelativeLayout.class);
        target.scOrderDetail = Utils.findRequiredViewAsType(source, R.id.scOrderDetail, "field 'scOrderDetail'", ShadowContainer.class);
        target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tvLogistics, "field 'tvLogistics'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.scOrderAddree = Utils.findRequiredViewAsType(source, R.id.scOrderAddree, "field 'scOrderAddree'", ShadowContainer.class);
        target.rlUnPayAddress = Utils.findRequiredViewAsType(source, R.id.rlUnPayAddress, "field 'rlUnPayAddress'", RelativeLayout.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.addRl = Utils.findRequiredViewAsType(source, R.id.addRl, "field 'addRl'", RelativeLayout.class);
        target.rlDetailDefault = Utils.findRequiredViewAsType(source, R.id.rlDetailDefault, "field 'rlDetailDefault'", RelativeLayout.class);
        target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
        // Only the RecyclerView itself is bound here. Its adapter and layout manager are not set
        // by this class.
        target.rvLogistics = Utils.findRequiredViewAsType(source, R.id.rvLogistics, "field 'rvLogistics'", RecyclerView.class);
        target.rlLog = Utils.findRequiredViewAsType(source, R.id.rlLog, "field 'rlLog'", RelativeLayout.class);
        target.tvShowMore = Utils.findRequiredViewAsType(source, R.id.tvShowMore, "field 'tvShowMore'", TextView.class);
        target.tvShipNum = Utils.findRequiredViewAsType(source, R.id.tvShipNum, "field 'tvShipNum'", TextView.class);
        target.tvCopyShipNum = Utils.findRequiredViewAsType(source, R.id.tvCopyShipNum, "field 'tvCopyShipNum'", TextView.class);
        target.tvPayPriceToTAL = Utils.findRequiredViewAsType(source, R.id.tvPayPriceToTAL, "field 'tvPayPriceToTAL'", TextView.class);
        target.tvPayPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tvPayPriceDiscount, "field 'tvPayPriceDiscount'", TextView.class);
        // The last lookup in the sequence. A view added to the activity needs both a line here and
        // a matching null assignment in unbind.
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
    }

    /**
     * Releases the activity's references to its views, so it no longer holds them after this call.
     */
    @Override
    public void unbind() {
        // Copies the field into a local before clearing it, so the nulling below still has the
        // activity to work on.
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws, which flags a double unbind instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are nulled, so this object stops holding the activity whatever
        // happens in the lines below.
        this.target = null;

        // After this point, any code in the activity that reads these fields gets null and must
        // check for it.
        target.previewModifyHead = null;
        target.templateName = null;
        target.rlHead = null;
        target.tvOrderImg = null;
        target.tvBookName = null;
        target.keyWordTips = null;
        target.tvPrice = null;
        target.tvPriceInfo = null;
        target.tvTimeLess = null;
        target.rlContentMid = null;
        target.scOrder = null;
        target.tvOrderNum = null;
        target.tvCopyOrderNum = null;
        target.tvCreateT = null;
        target.tvPayTime = null;
        target.tvOrderStatu = null;
        target.tvPayChannel = null;
        target.tvPriceRect = null;
        target.tvSkuName = null;
        target.tvPayInto = null;
        target.tvCancelOrder = null;
        target.rlUnPay = null;
        target.scOrderDetail = null;
        target.tvLogistics = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvTel = null;
        target.tvAddress = null;
        target.scOrderAddree = null;
        target.rlUnPayAddress = null;
        target.rlAddress = null;
        target.ivAdd = null;
        target.addRl = null;
        target.rlDetailDefault = null;
        target.tvSendTime = null;
        target.rvLogistics = null;
        target.rlLog = null;
        target.tvShowMore = null;
        target.tvShipNum = null;
        target.tvCopyShipNum = null;
        target.tvPayPriceToTAL = null;
        target.tvPayPriceDiscount = null;
        // The last field cleared, matching the last lookup in the constructor, so every bound
        // field is released.
        target.tvUnitPrice = null;
    }
}
