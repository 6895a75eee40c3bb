/*
 * Shows a customer-service dialog with three selectable tabs: a list of online customers and two
 * contact panels whose texts change depending on which tab is chosen. onCreate inflates the
 * layout, looks up the views, and wires each tab row to resetBtn. resetBtn is the single switch
 * that sets selection state and panel visibility. Tapping an entry in the online list is passed to
 * the caller's OnChoiceListener together with this dialog.
 */
package com.belvitia.lelstudent.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.CustomerAdapter;
import com.belvitia.lelstudent.entity.main.Customer;
import com.belvitia.lelstudent.utils.PublishUtilKt;

import java.util.List;

public class CustomerDialog extends BasisDialog {
    private LinearLayout llCustomerDiaOnLin;
    private TextView tvCustomerDiaOnLin;
    private TextView tvCustomerDiaOnLinEn;
    private LinearLayout llCustomerDiaHk;
    private TextView tvCustomerDiaHk;
    private TextView tvCustomerDiaHkEn;
    private LinearLayout llCustomerDiaMO;
    private TextView tvCustomerDiaMO;
    private TextView tvCustomerDiaMOEn;
    private CustomerAdapter adapter;
    /**
     * Holds this dialog so the anonymous item-click listener in setAdapter can pass it on, because
     * inside that anonymous class this refers to the listener instead.
     */
    private CustomerDialog dialog = this;
    private RecyclerView rvCustomerDiaList;
    /**
     * Customer entries from the caller. They are handed to a fresh adapter each time tab 0 is
     * shown, and the positions reported to the listener index into this list.
     */
    private List<Customer> list;
    private Activity activity;
    private OnChoiceListener listener;
    private TextView tvCustomerTipS;
    private String tipHtml;
    private LinearLayout llCustomerDiaOnLinBg;
    private LinearLayout llCustomerDiaHKMOBg;
    private TextView tvCustomerDiaHKMO1;
    private TextView tvCustomerDiaHKMO2;
    private TextView tvCustomerDiaHKMO3;

    public CustomerDialog(Activity context, int themeResId, List<Customer> list, OnChoiceListener listener) {
        super(context, themeResId);
        this.list = list;
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initFindView, because findViewById only resolves ids in
        // the inflated layout. setListener comes after initFindView because it uses the rows found
        // there.
        setContentView(R.layout.costomer_layout);
        initFindView();
        setListener();
    }

    private void setListener() {
        // Each row maps to a tab index in resetBtn: 0 for the online row, 1 for llCustomerDiaHk
        // and 2 for llCustomerDiaMO.
        llCustomerDiaOnLin.setOnClickListener(v -> resetBtn(0));
        llCustomerDiaHk.setOnClickListener(v -> resetBtn(1));
        llCustomerDiaMO.setOnClickListener(v -> resetBtn(2));
    }

    private void initFindView() {
        llCustomerDiaOnLin = findViewById(R.id.llCustomerDiaOnLin);
        tvCustomerDiaOnLin = findViewById(R.id.tvCustomerDiaOnLin);
        tvCustomerDiaOnLinEn = findViewById(R.id.tvCustomerDiaOnLinEn);
        llCustomerDiaHk = findViewById(R.id.llCustomerDiaHk);
        tvCustomerDiaHk = findViewById(R.id.tvCustomerDiaHk);
        tvCustomerDiaHkEn = findViewById(R.id.tvCustomerDiaHkEn);
        llCustomerDiaMO = findViewById(R.id.llCustomerDiaMO);
        tvCustomerDiaMO = findViewById(R.id.tvCustomerDiaMO);
        tvCustomerDiaMOEn = findViewById(R.id.tvCustomerDiaMOEn);
        llCustomerDiaOnLinBg = findViewById(R.id.llCustomerDiaOnLinBg);
        llCustomerDiaHKMOBg = findViewById(R.id.llCustomerDiaHKMOBg);
        tvCustomerDiaHKMO1 = findViewById(R.id.tvCustomerDiaHKMO1);
        tvCustomerDiaHKMO2 = findViewById(R.id.tvCustomerDiaHKMO2);
        tvCustomerDiaHKMO3 = findViewById(R.id.tvCustomerDiaHKMO3);
        rvCustomerDiaList = findViewById(R.id.rvCustomerDiaList);
        tvCustomerTipS = findViewById(R.id.tvCustomerTipS);
        // tipHtml must be built before resetBtn(0) below, which renders it. Only the second string
        // sits inside the font tag, so Html.fromHtml colours that part #323232 and leaves the
        // first string in the view's own colour.
        tipHtml = activity.getString(R.string.zaixianfuwushijian) + " <font color='#323232'>" + activity.getString(R.string.shangwuxiawu) + "</font>";
        // Starts on tab 0, so the list and tip are filled before the dialog appears, even when the
        // other rows are hidden just after.
        resetBtn(0);
        /*非LEP不显示香港和澳门客服项*/
        if (!PublishUtilKt.publishIsLEP()) {
            llCustomerDiaHk.setVisibility(View.GONE);
            llCustomerDiaMO.setVisibility(View.GONE);
        }
    }

    /*香港/澳门客服信息*/
    private void setCustomerByHKMO(boolean isHK) {
        // When isHK is true, the first two fields take the hk-prefixed strings, otherwise the
        // mo-prefixed ones. The third field gets the same string in both cases.
        if (isHK) {
            tvCustomerDiaHKMO1.setText(activity.getString(R.string.hkdianhua));
            tvCustomerDiaHKMO2.setText(activity.getString(R.string.hkyoujian));
        } else {
            tvCustomerDiaHKMO1.setText(activity.getString(R.string.modianhua));
            tvCustomerDiaHKMO2.setText(activity.getString(R.string.moyoujian));
        }
        tvCustomerDiaHKMO3.setText(activity.getString(R.string.hkbangongshijian));
    }


    /*设置在线客服列表*/
    private void setAdapter() {
        // A new adapter is built and attached each time tab 0 is chosen, replacing the previous
        // one, and always gets the same list.
        adapter = new CustomerAdapter(R.layout.customer_item);
        rvCustomerDiaList.setLayoutManager(new LinearLayoutManager(activity));
        rvCustomerDiaList.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes this dialog and the tapped position. Nothing here dismisses the dialog,
                // so any closing is left to the listener.
                listener.onChoiceClick(dialog, position);
            }
        });
    }

    /**
     * Clears selection on all six tab texts, then selects both texts of the chosen tab and shows
     * either the online panel or the shared contact panel. A pos outside 0 to 2 leaves every tab
     * deselected and the panels unchanged. For example, resetBtn(2) selects tvCustomerDiaMO and
     * tvCustomerDiaMOEn, calls setCustomerByHKMO(false), hides llCustomerDiaOnLinBg and shows
     * llCustomerDiaHKMOBg.
     */
    private void resetBtn(int pos) {
        tvCustomerDiaOnLin.setSelected(false);
        tvCustomerDiaOnLinEn.setSelected(false);
        tvCustomerDiaHk.setSelected(false);
        tvCustomerDiaHkEn.setSelected(false);
        tvCustomerDiaMO.setSelected(false);
        tvCustomerDiaMOEn.setSelected(false);
        if (pos == 0) {
            if (tvCustomerDiaOnLin.isSelected()) return;
            tvCustomerDiaOnLin.setSelected(true);
            tvCustomerDiaOnLinEn.setSelected(true);
            setAdapter();
            tvCustomerTipS.setText(Html.fromHtml(tipHtml));
            llCustomerDiaOnLinBg.setVisibility(View.VISIBLE);
            llCustomerDiaHKMOBg.setVisibility(View.GONE);
        } else if (pos == 1) {
            if (tvCustomerDiaHk.isSelected()) return;
            tvCustomerDiaHk.setSelected(true);
            tvCustomerDiaHkEn.setSelected(true);
            setCustomerByHKMO(true);
            llCustomerDiaOnLinBg.setVisibility(View.GONE);
            llCustomerDiaHKMOBg.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
            if (tvCustomerDiaMO.isSelected()) return;
            tvCustomerDiaMO.setSelected(true);
            tvCustomerDiaMOEn.setSelected(true);
            setCustomerByHKMO(false);
            llCustomerDiaOnLinBg.setVisibility(View.GONE);
            llCustomerDiaHKMOBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the dialog and the clicked index into the list given to the constructor.
     */
    public interface OnChoiceListener {
        void onChoiceClick(Dialog dialog, int position);
    }

}
