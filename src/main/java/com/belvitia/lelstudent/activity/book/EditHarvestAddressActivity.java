/*
 * Shows a form for one delivery address and sends it to the server as an add, update or delete
 * request, then finishes with a result code. onCreate reads mark, position and an AddressInfo from
 * the intent and fills the form from that address. If mark isn't 2 or no address arrived, it falls
 * back to add mode with an empty address. Province, city and area live in addressInfo and change
 * only through the area dialog. Name, phone and detail are read from their EditTexts only when
 * saving. save validates the fields in a fixed order before request posts them, and only a
 * successful reply sets the result and closes the screen.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.book.AddressInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.ShadowContainer;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import org.json.JSONObject;

/**
 * Adds (mark 1) or edits (mark 2) a delivery address. Results for MyHarvestAddressActivity:
 * 0 updated, 1 deleted (with "position"), 2 added; each with a data intent.
 */
public class EditHarvestAddressActivity extends BaseActivity {
    @BindView(R.id.backPreview)
    ImageView backPreview;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.rlName)
    RelativeLayout rlName;
    /**
     * This id is taken from the com.lihang library's R class, while every other binding here uses
     * the app's R.
     */
    @BindView(com.lihang.R.id.line1)
    TextView line1;
    @BindView(R.id.rlTel)
    RelativeLayout rlTel;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.tvChoiceArea)
    TextView tvChoiceArea;
    @BindView(R.id.rlArea)
    RelativeLayout rlArea;
    @BindView(R.id.line3)
    TextView line3;
    @BindView(R.id.llAdress)
    LinearLayout llAdress;
    @BindView(R.id.rlAllAdress)
    RelativeLayout rlAllAdress;
    @BindView(R.id.scOrder)
    ShadowContainer scOrder;
    @BindView(R.id.rlSetDeft)
    RelativeLayout rlSetDeft;
    @BindView(R.id.scDeft)
    ShadowContainer scDeft;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etDetailAds)
    EditText etDetailAds;
    @BindView(R.id.ivChoice)
    ImageView ivChoice;
    @BindView(R.id.tvError)
    TextView tvError;

    /**
     * After onCreate this holds only 1 or 2, because any other value from the intent is replaced
     * by 1.
     */
    private int mark;
    /**
     * Echoed back unchanged in every result intent. It is -1 when the caller sent no position.
     */
    private int position;
    /**
     * Not null after onCreate. It supplies addressId for update and delete and holds the area
     * parts edited by choiceArea.
     */
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_harvest_address);
        ButterKnife.bind(this);
        mark = getIntent().getIntExtra("mark", 1);
        position = getIntent().getIntExtra("position", -1);
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("AddressInfo");
        // Edit mode needs an existing address. For example, mark 2 with no AddressInfo extra is
        // treated as an add: delete stays hidden and save posts to the add URL.
        if (mark != 2 || addressInfo == null) {
            mark = 1;
            addressInfo = new AddressInfo();
        }
        templateName.setText(mark == 1 ? "新增收货地址" : "编辑收货地址");
        rlDelete.setVisibility(mark == 2 ? View.VISIBLE : View.GONE);
        etName.setText(addressInfo.getReceiverName());
        etTel.setText(addressInfo.getReceiverPhone());
        etDetailAds.setText(addressInfo.getDetailAddress());
        showArea();
        // Status 1 starts the default box checked, and any other value starts it unchecked.
        setDefault(addressInfo.getStatus() == 1);
        tvError.setVisibility(View.GONE);

        backPreview.setOnClickListener(v -> finish());
        rlArea.setOnClickListener(v -> choiceArea());
        // ivChoice's selected state is the only place the default flag lives, and save reads it
        // from there.
        rlSetDeft.setOnClickListener(v -> setDefault(!ivChoice.isSelected()));
        tvSave.setOnClickListener(v -> save());
        // The dialog is always dismissed first, and delete runs only when confirmed is true.
        rlDelete.setOnClickListener(v -> new CommomDialogText(this, R.style.dialog, "确定删除该地址吗？", (dialog, confirmed) -> {
            dialog.dismiss();
            if (confirmed) delete();
        }).show());
    }

    private void setDefault(boolean on) {
        ivChoice.setSelected(on);
        ivChoice.setImageResource(on ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    private void showArea() {
        // Missing parts become empty strings before joining. For example, when all three are null
        // the joined two spaces trim to empty, and the prompt text is shown instead.
        String area = TextUtils.join(" ", new String[]{nz(addressInfo.getProvince()), nz(addressInfo.getCity()), nz(addressInfo.getArea())}).trim();
        tvChoiceArea.setText(area.isEmpty() ? "请选择所在地区" : area);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Province, city and district typed in one dialog. */
    private void choiceArea() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText[] fields = new EditText[3];
        String[] hints = {"省", "市", "区"};
        String[] values = {addressInfo.getProvince(), addressInfo.getCity(), addressInfo.getArea()};
        for (int i = 0; i < 3; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(hints[i]);
            fields[i].setText(values[i]);
            box.addView(fields[i]);
        }
        new AlertDialog.Builder(this).setView(box).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    addressInfo.setProvince(fields[0].getText().toString().trim());
                    addressInfo.setCity(fields[1].getText().toString().trim());
                    addressInfo.setArea(fields[2].getText().toString().trim());
                    showArea();
                }).show();
    }

    private void showError(String msg) {
        tvError.setText(msg);
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in the order name, phone, area, detail, and only the first failure is shown.
     * For example, an empty name together with a bad phone reports only the name.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String detail = etDetailAds.getText().toString().trim();
        if (name.isEmpty()) {
            showError("请填写收货人姓名");
            return;
        }
        // The whole trimmed text must be 7 to 15 ASCII digits. "0123456789" passes, while a
        // leading "+" or an inner space fails.
        if (!tel.matches("\\d{7,15}")) {
            showError("请填写正确的手机号码");
            return;
        }
        // Only province and city are required. An empty or null district is sent as an empty
        // string.
        if (TextUtils.isEmpty(addressInfo.getProvince()) || TextUtils.isEmpty(addressInfo.getCity())) {
            showError("请选择所在地区");
            return;
        }
        if (detail.isEmpty()) {
            showError("请填写详细地址");
            return;
        }
        tvError.setVisibility(View.GONE);
        try {
            JSONObject data = new JSONObject();
            // Only an update carries addressId.
            if (mark == 2) data.put("addressId", addressInfo.getAddressId());
            data.put("receiverName", name);
            data.put("receiverPhone", tel);
            data.put("province", addressInfo.getProvince());
            data.put("city", addressInfo.getCity());
            data.put("area", nz(addressInfo.getArea()));
            data.put("detailAddress", detail);
            // Sends 1 when the default box is selected, else 0, matching how onCreate reads
            // status.
            data.put("status", ivChoice.isSelected() ? 1 : 0);
            // mark selects both the endpoint and the result code in one step.
            request(data, mark == 1 ? lelConsts.ADD_MY_HARVESTADDRESS : lelConsts.UPDATE_MY_HARVESTADDRESS, mark == 1 ? 2 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delete() {
        try {
            JSONObject data = new JSONObject();
            data.put("addressId", addressInfo.getAddressId());
            request(data, lelConsts.DELETE_MY_HARVESTADDRESS, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts data under "data" inside the object from StringTUtils.OuterParametersToken, shows the
     * loading overlay and posts the JSON text. requestTag is an inherited field.
     */
    private void request(JSONObject data, String url, int resultCode) throws Exception {
        JSONObject object = StringTUtils.OuterParametersToken(this);
        object.put("data", data);
        showLoading();
        lelCommonRequest.getInstance().upLoadData(object.toString(), url, "", requestTag, new lelCommonRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The result is set only on success. On an error or failure a message is shown and
                // the form stays open with its input.
                setResult(resultCode, new Intent().putExtra("position", position));
                finish();
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(EditHarvestAddressActivity.this, msg);
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(EditHarvestAddressActivity.this, "请求超时");
            }

            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }
        });
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
