/*
 * Routes a tapped banner to a screen chosen by its advType, and the fragment version simply passes
 * the banner on to the activity version. Types 1/8/9 and 4 open a page directly, and type 2 opens
 * the scanner only after a verification dialog. Type 5 checks login and runtime permissions before
 * offering a test choice. Type 6 first asks the server for an address and opens it only on
 * success.
 */
package com.belvitia.lelstudent.entity.main

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.SweepAddActivity
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.book.BookDetailActivity
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getPermission
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.view.dialog.MainTestDialog
import com.belvitia.lelstudent.view.dialog.VerificationDialog
import com.belvitia.lelstudent.view.dialog.startVerification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The meaning of advHrefUrl depends on the type: a page URL for 1/8/9, a marker string for 2, a
 * book id for 4 and a request parameter for 6. Any other advType, including 3 and 7, does nothing.
 */
fun AppCompatActivity.clickBanner(pojo: BannerInfo){
    //1/8/9: 链接跳转	2: 扫描二维码	4: 书籍详情	5: 跳转到打分测试/课前练	6: 第三方网址(先接口再进页面)
    when (pojo.advType) {
        1, 8, 9 ->{
            with(Intent(this, WebActivity::class.java)) {
                putExtra("url", pojo.advHrefUrl)
                startActivity(this)
            }
        }
        // Only the exact value "addBook" triggers anything. The scanner is started only from
        // onPass, so it opens only after verification passes.
        2 -> {
            //扫描二维码需要验证，验证完成才能进二维码界面
            if(TextUtils.equals("addBook",pojo.advHrefUrl)){
                startVerification(this, object : VerificationDialog.PassListener {
                    override fun onPass() {
                        val intent = Intent(this@clickBanner, SweepAddActivity::class.java)
                        this@clickBanner.startActivity(intent)
                    }
                })
            }
        }
        4 ->{
            // An empty id skips navigation instead of opening a detail page with no book, and the
            // id is passed on as the raw string.
            if (pojo.advHrefUrl.isNotEmpty()) {
                val intent = Intent(this, BookDetailActivity::class.java)
                intent.putExtra("bookId", pojo.advHrefUrl)
                startActivity(intent)
            }
        }
        5 ->{
            intoTestOpwOrPe()
        }
        6 ->{
            intoWeb(pojo)
        }
    }
}

/**
 * Both fragment and activity taps therefore take the same path.
 */
fun BasisFragment.clickBanner(pojo: BannerInfo){
   this.mActivity.clickBanner(pojo)
}

private fun  AppCompatActivity.intoTestOpwOrPe(){
    // When checkAndToLogin returns false, nothing further runs here.
    if (checkAndToLogin(this)) {
        // Dispatchers.Main keeps the permission request and the dialog on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            //如果没有权限则申请
            val permissionInfo = getPermission(
                this@intoTestOpwOrPe, arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
            // When success is false, no dialog is shown and the tap ends here.
            if (permissionInfo.success) {
                //有权限才开始弹窗
                MainTestDialog(
                    this@intoTestOpwOrPe,
                    R.style.dialog,
                    MainTestDialog.OnCloseListener { mainTestDialog, testType ->
                        mainTestDialog.dismiss()
                        val intent = Intent(
                            this@intoTestOpwOrPe,
                            OpwRecordActivity::class.java
                        )
                        // A true testType maps to parttest_type 1 and false maps to 2. For
                        // example, choosing the true option opens OpwRecordActivity with extra 1.
                        if (testType) {
                            intent.putExtra(
                                "parttest_type",
                                1
                            )
                        } else {
                            intent.putExtra(
                                "parttest_type",
                                2
                            )
                        }
                        startActivity(intent)
                    }).show()
            }
        }


    }
}

private fun  AppCompatActivity.intoWeb(b: BannerInfo){
    // The banner's advHrefUrl is sent as a parameter to GETOPENWEBSITE along with the "returnUrl"
    // key, and the String callback receives the address to open.
    createRequest(this@intoWeb)
        .addParameters("advHrefUrl", b.advHrefUrl)
        .startRequest(lelConsts.GETOPENWEBSITE, "returnUrl", object : lelCommonRequestCallback<String>() {
            override fun onRequsetResultUI() {}
            // Any exception from startActivity is printed and swallowed, so a failed launch does
            // not propagate.
            override fun onSuccess(returnUrl: String) {
                try {
                    val intent = Intent(this@intoWeb, WebActivity::class.java)
                    intent.putExtra("url", returnUrl)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Errors and failures are ignored, so the user gets no feedback when the address
            // cannot be fetched.
            override fun onError(msg: String) {}
            override fun onFailures(e: Exception) {}
        })
}
