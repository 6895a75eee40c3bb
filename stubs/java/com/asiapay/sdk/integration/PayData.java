// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): the payment request.
package com.asiapay.sdk.integration;

import android.app.Activity;

import com.asiapay.sdk.integration.xecure3ds.spec.ConfigParameters;
import com.asiapay.sdk.integration.xecure3ds.spec.UiCustomization;

import java.util.Map;

public class PayData {
    private EnvBase.PayChannel channel;
    private EnvBase.EnvType envType;
    private EnvBase.PayGate payGate;
    private EnvBase.Currency currCode;
    private EnvBase.PayType payType;
    private EnvBase.Language lang;
    private String merchantId;
    private String amount;
    private String orderRef;
    private String payMethod;
    private String remark;
    private Activity activity;
    private ConfigParameters configParameters;
    private UiCustomization uiCustomization;
    private Map<String, String> extraData;
    private boolean showCloseButton;
    private String webViewClosePrompt;

    public EnvBase.PayChannel getChannel() { return channel; }

    public void setChannel(EnvBase.PayChannel channel) { this.channel = channel; }

    public EnvBase.EnvType getEnvType() { return envType; }

    public void setEnvType(EnvBase.EnvType envType) { this.envType = envType; }

    public EnvBase.PayGate getPayGate() { return payGate; }

    public void setPayGate(EnvBase.PayGate payGate) { this.payGate = payGate; }

    public EnvBase.Currency getCurrCode() { return currCode; }

    public void setCurrCode(EnvBase.Currency currCode) { this.currCode = currCode; }

    public EnvBase.PayType getPayType() { return payType; }

    public void setPayType(EnvBase.PayType payType) { this.payType = payType; }

    public EnvBase.Language getLang() { return lang; }

    public void setLang(EnvBase.Language lang) { this.lang = lang; }

    public String getMerchantId() { return merchantId; }

    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getOrderRef() { return orderRef; }

    public void setOrderRef(String orderRef) { this.orderRef = orderRef; }

    public String getPayMethod() { return payMethod; }

    public void setPayMethod(String payMethod) { this.payMethod = payMethod; }

    public String getRemark() { return remark; }

    public void setRemark(String remark) { this.remark = remark; }

    public Activity getActivity() { return activity; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public ConfigParameters getConfigParameters() { return configParameters; }

    public void setConfigParameters(ConfigParameters configParameters) { this.configParameters = configParameters; }

    public UiCustomization getUiCustomization() { return uiCustomization; }

    public void setUiCustomization(UiCustomization uiCustomization) { this.uiCustomization = uiCustomization; }

    public void setExtraData(Map<String, String> extraData) { this.extraData = extraData; }

    public void setShowCloseButton(boolean showCloseButton) { this.showCloseButton = showCloseButton; }

    public void setWebViewClosePrompt(String webViewClosePrompt) { this.webViewClosePrompt = webViewClosePrompt; }
}
