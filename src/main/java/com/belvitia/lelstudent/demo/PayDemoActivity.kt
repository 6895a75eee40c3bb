/*
 * Starts sandbox PayDollar payments through the PaySDK library from five buttons, each bound to a
 * method that builds a PayData request for one payment method or channel. Each flow uses the
 * single shared paySDK instance in the same order: assign requestData, call process(), then
 * register a PaymentResponse handler whose callbacks mostly just log the outcome. The "OCTOPUS"
 * flow is different: its success callback opens a URI taken from the result with request code
 * 10000, and onActivityResult shows a toast when that request comes back with RESULT_OK. Every
 * order reference is built from the current time when the button is tapped.
 */
package com.belvitia.lelstudent.demo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.asiapay.sdk.PaySDK
import com.asiapay.sdk.integration.Data
import com.asiapay.sdk.integration.EnvBase
import com.asiapay.sdk.integration.PayData
import com.asiapay.sdk.integration.PayResult
import com.asiapay.sdk.integration.PaymentResponse
import com.asiapay.sdk.integration.xecure3ds.spec.ConfigParameters
import com.asiapay.sdk.integration.xecure3ds.spec.Factory
import com.asiapay.sdk.integration.xecure3ds.spec.ToolbarCustomization
import com.asiapay.sdk.integration.xecure3ds.spec.UiCustomization
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Overrides the layout, setup and click hooks declared by BasisActivity; the click hook receives
 * the tapped view's id as vid.
 */
class PayDemoActivity : BasisActivity() {

    /**
     * Created once in setActivity and reused by every payment flow, so each tap assigns a new
     * requestData and registers a new response handler on the same object.
     */
    private var paySDK: PaySDK? = null

    override fun setlayoutResID(): Int {
        return R.layout.activity_pay_demo
    }

    /**
     * Must run before any button is tapped: most payment methods dereference paySDK with !!, which
     * throws NullPointerException while it is still null.
     */
    override fun setActivity() {
        paySDK = PaySDK(this);
        findViewById<Button>(R.id.button2).setOnClickListener(this)
        findViewById<Button>(R.id.button3).setOnClickListener(this)
        findViewById<Button>(R.id.button4).setOnClickListener(this)
        findViewById<Button>(R.id.button5).setOnClickListener(this)
        findViewById<Button>(R.id.button6).setOnClickListener(this)
    }

    /**
     * button2 runs "ALIPAYHKAPP", button3 "OCTOPUS", button4 "WECHATAPP", button5 "ALIPAYAPP" and
     * button6 the WEBVIEW channel with "ALL"; any other id falls through the when and does
     * nothing.
     */
    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.button2 -> PayDollerAliHK()
            R.id.button3 -> PayDollerCotopus()
            R.id.button4 -> PayDollerWeChart()
            R.id.button5 -> PayDollerAliCH()
            R.id.button6 -> PayDollerWebView()
        }
    }


    /**
     * Direct-channel sandbox request for "ALIPAYAPP", charging 0.01 HKD with English text.
     */
    private fun PayDollerAliCH() {
        val data = PayData().apply {//Data Parameter for Pay
            channel = EnvBase.PayChannel.DIRECT
            envType = EnvBase.EnvType.SANDBOX
            payGate = EnvBase.PayGate.PAYDOLLAR
            currCode = EnvBase.Currency.HKD
            payType = EnvBase.PayType.NORMAL_PAYMENT
            lang = EnvBase.Language.ENGLISH
            amount = "0.01"
            payMethod = "ALIPAYAPP"
            merchantId = "YOUR_MERCHANT_ID"
            orderRef = getOrderRef()
            remark = "test remark"
            activity = this@PayDemoActivity
        }
        // The request is assigned before process() is called, and the response handler is
        // registered only after process() has returned.
        paySDK!!.requestData = (data)

        paySDK!!.process() //Process Pay

        // The try covers only the handler registration, so an exception thrown by process() above
        // propagates instead of being logged here.
        try {
            paySDK!!.responseHandler(object : PaymentResponse() {
                override fun getResponse(payResult: PayResult) { //Handle Payment Response
                    LogUtil.e("paymeData Success", "payResult: " + payResult.successMsg)
                }

                override fun onError(data: Data) { //Handle Payment Error Response
                    LogUtil.e("paymeData Error", "Error:" + data.message + data.error)
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e("paymeData Error", e.message)
        }
    }

    /**
     * Uses the WEBVIEW channel with payMethod "ALL" and, unlike the DIRECT flows, attaches 3-D
     * Secure configuration and UI customization built through the SDK's Factory.
     */
    private fun PayDollerWebView() {
        val data = PayData().apply {//Data Parameter for Pay
            channel = EnvBase.PayChannel.WEBVIEW
            merchantId = "YOUR_MERCHANT_ID"
            envType = EnvBase.EnvType.SANDBOX
            amount = "0.1"
            payGate = EnvBase.PayGate.PAYDOLLAR
            currCode = EnvBase.Currency.HKD
            payType = EnvBase.PayType.NORMAL_PAYMENT
            orderRef = getOrderRef()
            lang = EnvBase.Language.ENGLISH
            payMethod = "ALL"
            remark = "Test payDoller"

            // Extra key/value pairs go to the request through setExtraData; here a single entry,
            // "redirect" mapped to "40".
            val extraData: HashMap<String, String> =
                HashMap<String, String>().apply { //Optional add extra information in map.
                    put("redirect", "40")
                }
            setExtraData(extraData)
        }

        // set the 3Ds config parameters
        val factory: Factory = com.asiapay.sdk.integration.xecure3ds.Factory()
        // The factory methods return nullable types, and configParams is stored on the request
        // whether or not it is null.
        val configParams: ConfigParameters? = factory.newConfigParameters()

        // set the UiCustomization parameters
        val uiCustomization: UiCustomization? = factory.newUiCustomization()

        // set the Toolbar Customization
        val toolbarCustomization: ToolbarCustomization? = factory.newToolbarCustomization()

        //customize the toolbar UI
        if (toolbarCustomization != null) {
            // Styling runs only when the factory returned a toolbar object; uiCustomization is
            // then dereferenced with !!, so it must also be non-null in that case.
            toolbarCustomization.setHeaderText("Payment")
            toolbarCustomization.setBackgroundColor("#ffffff")
            toolbarCustomization.setTextColor("#323232")
            toolbarCustomization.setButtonText("Close")

            //assign the toolbarCustomization
            uiCustomization!!.setToolbarCustomization(toolbarCustomization)
        }

        data.configParameters = (configParams)
        data.uiCustomization = (uiCustomization)

        // The activity is set here after the apply block, whereas the DIRECT flows set it inside
        // theirs; either way it is on the request before requestData is assigned.
        data.activity = (this@PayDemoActivity)

        paySDK!!.requestData = (data)

        paySDK!!.process() //Process Pay

        try {
            paySDK!!.responseHandler(object : PaymentResponse() {
                override fun getResponse(payResult: PayResult) { //Handle Payment Response
                    LogUtil.e("paymeData Success", "payResult: " + payResult.successMsg)
                }

                override fun onError(data: Data) { //Handle Payment Error Response
                    LogUtil.e("paymeData Error", "Error:" + data.message + data.error)
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e("paymeData Error", e.message)
        }
    }

    private fun PayDollerYinLian() {
        val data = PayData().apply { //Data Parameter for Pay
            channel = EnvBase.PayChannel.DIRECT
            envType = EnvBase.EnvType.SANDBOX
            payGate = EnvBase.PayGate.PAYDOLLAR
            currCode = EnvBase.Currency.HKD
            payType = EnvBase.PayType.NORMAL_PAYMENT
            lang = EnvBase.Language.ENGLISH
            amount = "0.01"
            payMethod = "CHINAPAY"
            merchantId = "YOUR_MERCHANT_ID"
            orderRef = getOrderRef()
            remark = "test remark"
            activity = this@PayDemoActivity
        }
        paySDK!!.requestData = (data)

        paySDK!!.process() //Process Pay

        try {
            paySDK!!.responseHandler(object : PaymentResponse() {
                override fun getResponse(payResult: PayResult) { //Handle Payment Response
                    LogUtil.e("paymeData Success", "payResult: " + payResult.successMsg)
                }

                override fun onError(data: Data) { //Handle Payment Error Response
                    LogUtil.e("paymeData Error", "Error:" + data.message + data.error)
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e("paymeData Error", e.message)
        }
    }

    private fun PayDollerAliHK() {
        val data = PayData().apply { //Data Parameter for Pay
            channel = EnvBase.PayChannel.DIRECT
            envType = EnvBase.EnvType.SANDBOX
            payGate = EnvBase.PayGate.PAYDOLLAR
            currCode = EnvBase.Currency.HKD
            payType = EnvBase.PayType.NORMAL_PAYMENT
            lang = EnvBase.Language.ENGLISH
            amount = "0.01"
            payMethod = "ALIPAYHKAPP"
            merchantId = "YOUR_MERCHANT_ID"
            orderRef = getOrderRef()
            remark = "test remark"
            activity = this@PayDemoActivity
        }
        // Safe calls here mean that if paySDK is null, nothing is processed or registered; only
        // the PayData is built.
        paySDK?.requestData = (data)
        paySDK?.process() //Process Pay

        try {
            paySDK?.responseHandler(object : PaymentResponse() {
                override fun getResponse(payResult: PayResult) { //Handle Payment Response
                    // Logs the string form of the whole payResult rather than only successMsg as
                    // the other logging flows do.
                    LogUtil.e("paymeData Success", "payResult: " + payResult)
                }

                override fun onError(data: Data) { //Handle Payment Error Response
                    LogUtil.e("paymeData Error", "Error:" + data.message + data.error)
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e("paymeData Error", e.message)
        }

    }

    /**
     * Direct "OCTOPUS" request in Traditional Chinese; its success path launches another activity
     * instead of only logging.
     */
    private fun PayDollerCotopus() {
        val data = PayData().apply { //Data Parameter for Pay
            channel = EnvBase.PayChannel.DIRECT
            envType = EnvBase.EnvType.SANDBOX
            payGate = EnvBase.PayGate.PAYDOLLAR
            currCode = EnvBase.Currency.HKD
            payType = EnvBase.PayType.NORMAL_PAYMENT
            lang = EnvBase.Language.CHINESE_TRADITIONAL
            amount = "0.01"
            payMethod = "OCTOPUS"
            merchantId = "YOUR_MERCHANT_ID"
            orderRef = getOrderRef()
            remark = "test remark"
            activity = this@PayDemoActivity
        }
        paySDK!!.requestData = (data)
        paySDK!!.process() //Process Pay

        try {
            paySDK!!.responseHandler(object : PaymentResponse() {
                override fun getResponse(payResult: PayResult) { //Handle Payment Response
                    // On success the result's errMsg is parsed as a URI and opened with
                    // ACTION_VIEW, so this flow depends on that field holding a URI.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payResult.errMsg))
                    // Request code 10000 must stay equal to the value checked in onActivityResult,
                    // or the completion toast is never shown.
                    startActivityForResult(intent, 10000)
                }

                override fun onError(data: Data) { //Handle Payment Error Response
                    LogUtil.e("paymeData Error", "Error:" + data.message + data.error)
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e("paymeData Error", e.message)
        }
    }

    /**
     * Direct "WECHATAPP" request for 0.01 HKD, built with the same enum settings as the other
     * DIRECT flows in a different property order.
     */
    private fun PayDollerWeChart() {
        val data = PayData().apply { //Data Parameter for Pay
            channel = EnvBase.PayChannel.DIRECT
            envType = EnvBase.EnvType.SANDBOX
            amount = "0.01"
            payGate = EnvBase.PayGate.PAYDOLLAR
            currCode = EnvBase.Currency.HKD
            payType = EnvBase.PayType.NORMAL_PAYMENT
            activity = this@PayDemoActivity
            orderRef = getOrderRef()
            payMethod = "WECHATAPP"
            lang = EnvBase.Language.ENGLISH
            merchantId = "YOUR_MERCHANT_ID"
            remark = "additional remark"
        }
        paySDK!!.requestData = (data)

        paySDK!!.process() //Process Pay

        try {
            paySDK!!.responseHandler(object : PaymentResponse() {
                override fun getResponse(payResult: PayResult) { //Handle Payment Response
                    // Logs successMsg and errMsg together, joined by " - ", so either field's
                    // content appears in one line.
                    LogUtil.e(
                        "paymeData Success",
                        "payResult: " + payResult.successMsg + " - " + payResult.errMsg
                    )
                }

                override fun onError(data: Data) { //Handle Payment Error Response
                    LogUtil.e("paymeData Error", "Error:" + data.message + data.error)
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e("paymeData Error", e.message)
        }
    }

    /**
     * Returns 14 digits: two for day, two for month, four for year, then two each for hour, minute
     * and second, in the device's default time zone; two taps within the same second therefore
     * yield the same order reference.
     */
    private fun getOrderRef(): String {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        val sdf = SimpleDateFormat("ddMMyyyyHHmmss")
        return sdf.format(Date())
    }

    /**
     * The superclass is called first so any base handling of results still runs before the check
     * below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the request code launched by the "OCTOPUS" success callback together with
        // RESULT_OK; cancelled or other results show no message.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            ToastUtils.showShort(mContext, "CotopusPay Transaction Completed.")
        }
    }
}
