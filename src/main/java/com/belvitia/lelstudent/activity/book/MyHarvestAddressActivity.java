/*
 * Lists the user's delivery addresses and sends adding or editing to EditHarvestAddressActivity.
 * When no "orderId" extra is given the list comes from the "addressInfoList" extra; otherwise it
 * is fetched from the server, and tapping a row changes that order's address and returns the
 * chosen address. Results from the edit screen either fetch the list again or remove one entry by
 * position. The addressInfoList field is shared by the adapter, the request callbacks and
 * onActivityResult, and it is cleared and refilled in place instead of being replaced.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.book.AddressInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.ShadowContainer;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyHarvestAddressActivity extends BaseActivity {
    @BindView(R.id.backPreview)
    ImageView backPreview;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.addRl)
    RelativeLayout addRl;
    @BindView(R.id.scOrder)
    ShadowContainer scOrder;
    private Context context;
    private lelCommonRequest commonRequest;
    private JSONObject object;
    private List<AddressInfo> addressInfoList;
    private AddressAdapter adapter;
    private String orderId;
    /**
     * REQUEST_DOO is the request code for the edit screen; RESP_UPDATE_ORDER is the result code
     * returned after an order's address changes.
     */
    private int REQUEST_DOO = 0;
    private int RESP_UPDATE_ORDER = 1;
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_harvest_address);
        ButterKnife.bind(this);
        context = this;
        initView();
        setClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setClick() {
        backPreview.setOnClickListener((View v) -> {
            finish();
        });
        addRl.setOnClickListener((View v) -> {
            dooHarvestAddress(1, null, -1);
        });

    }

    /**
     * mark 1 opens the edit screen to add (null address, position -1); mark 2 opens it to edit,
     * and the position is sent back with a delete result.
     */
    private void dooHarvestAddress(int mark, AddressInfo addressInfo, int position) {
        Intent tempIntent = new Intent(context, EditHarvestAddressActivity.class);
        tempIntent.putExtra("mark", mark);//1：add 2：edit
        tempIntent.putExtra("AddressInfo", addressInfo);
        tempIntent.putExtra("position", position);
        startActivityForResult(tempIntent, REQUEST_DOO);
    }


    private void initView() {
        commonRequest = lelCommonRequest.getInstance();
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            // The extra is cast unchecked to a list of AddressInfo; when it is null no adapter is
            // set and the list stays empty.
            addressInfoList = (List<AddressInfo>) getIntent().getExtras().get("addressInfoList");
            if (addressInfoList != null) {//不为空时页面设置
                setAdapter();
            }
        } else {//需要请求
            getHarvestAddress();
        }
    }

    private void setAdapter() {
        // A new adapter and new listeners are created on every call, including after each fetch in
        // getHarvestAddress.
        adapter = new AddressAdapter(R.layout.address_item, addressInfoList);
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A row tap only updates an order when an orderId was passed in; in the extras-only
            // case taps do nothing.
            if (!TextUtils.isEmpty(orderId)) {//点击更新地址
                updateOrderAddress(position);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // Child clicks come only from tvEdit, which convert registers, and open the
                    // edit screen for that row.
                    dooHarvestAddress(2, addressInfoList.get(position), position);
                }
        );
    }

    private void updateOrderAddress(int position) {
        // Kept in a field so onSuccess can return the chosen address.
        addressInfo = addressInfoList.get(position);
        showLoading();
        try {
            // The body is the token-bearing outer object with "data" holding the selected
            // addressId and this orderId.
            object = StringTUtils.OuterParametersToken(MyHarvestAddressActivity.this);
            JSONObject dataObject = new JSONObject();
            dataObject.put("addressId", addressInfoList.get(position).getAddressId());
            dataObject.put("orderId", orderId);
            object.put("data", dataObject);
            commonRequest.upLoadData(object.toString(), lelConsts.UPDATE_ORDER_ADDRESS, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String response) {
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", addressInfo);
                    // The caller receives result code 1 with the selected address under
                    // "addressInfo".
                    setResult(RESP_UPDATE_ORDER, intent);//返回更新后的地址
                    finish();
                }

                @Override
                public void onFailures(Exception exception) {
                    StringTUtils.requestBackLogShow(MyHarvestAddressActivity.this, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(MyHarvestAddressActivity.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes from the edit screen: 0 update, 1 delete, 2 add. All of them need non-null
        // data, which keeps a plain back press (RESULT_CANCELED, also 0, with no data) from
        // counting as an update.
        if (requestCode == REQUEST_DOO && resultCode == 0 && data != null) {//update
            getHarvestAddress();
        } else if (requestCode == REQUEST_DOO && resultCode == 1 && data != null) {//delete
            int position = data.getIntExtra("position", -1);
            // Removes the entry at the position that was given to the edit screen, then hands the
            // same list back to the adapter.
            addressInfoList.remove(position);
            adapter.setNewData(addressInfoList);
        } else if (requestCode == REQUEST_DOO && resultCode == 2 && data != null) {//add
            getHarvestAddress();
        }


    }

    private void getHarvestAddress() {
        showLoading();
        try {
            object = StringTUtils.OuterParametersToken(MyHarvestAddressActivity.this);
            JSONObject dataObject = new JSONObject();
            // Asks once for page 1 with pageCount 999; no further pages are requested.
            dataObject.put("pageCount", 999);
            dataObject.put("pageNum", 1);
            object.put("data", dataObject);
            commonRequest.upLoadData(object.toString(), lelConsts.GET_MY_HARVESTADDRESS, "list", new lelCommonRequestCallback<List<AddressInfo>>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<AddressInfo> data) {
                    if (addressInfoList == null) {
                        addressInfoList = new ArrayList<>();
                    }
                    // The existing list object is cleared and refilled rather than replaced, so
                    // any adapter still holding it sees the new entries.
                    if (addressInfoList.size() != 0) {
                        addressInfoList.clear();
                    }
                    addressInfoList.addAll(data);
                    setAdapter();
                }

                @Override
                public void onFailures(Exception exception) {
                    StringTUtils.requestBackLogShow(MyHarvestAddressActivity.this, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(MyHarvestAddressActivity.this, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private class AddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {


        public AddressAdapter(int layoutResId, List<AddressInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressInfo item) {
            if (item != null) {
                //默认/编辑bt
                helper.addOnClickListener(R.id.tvEdit);
                if (!TextUtils.isEmpty(item.getReceiverPhone())) {
                    // Spaces are inserted after the 3rd and 7th digit: "13812345678" becomes "138
                    // 12345678" and then "138 1234 5678".
                    StringBuilder builder = new StringBuilder(item.getReceiverPhone());
                    builder.insert(3, " ");
                    builder.insert(8, " ");
                    helper.setText(R.id.tvTel, builder.toString());
                }
                TextView tvDefault = helper.getView(R.id.tvDefault);
                // Province, city, area and detail address are joined with no separator.
                helper.setText(R.id.tvName, item.getReceiverName()).setText(R.id.tvAddress, item.getProvince()+item.getCity()+item.getArea() + item.getDetailAddress());
                // Status 1 shows the default label; any other value hides it.
                if (item.getStatus() == 1) {
                    tvDefault.setVisibility(View.VISIBLE);
                } else {
                    tvDefault.setVisibility(View.GONE);

                }
            }
        }
    }
}
