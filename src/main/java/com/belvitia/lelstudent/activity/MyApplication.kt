/*
 * The application object holds state shared across the whole process: properties backed by
 * preferences, a map of share results, a lazily built Room database and a static instance.
 * attachBaseContext saves the system language and installs MultiDex before onCreate runs. onCreate
 * stores the static instance and configures AutoSize. Push, analytics and crash reporting start
 * only when initThrid is called from elsewhere. onConfigurationChanged saves the system language
 * again.
 */
package com.belvitia.lelstudent.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDex
import androidx.room.Room
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.api.JPushInterface
import com.belvitia.lelstudent.db.AppDatabase
import com.belvitia.lelstudent.db.MIGRATION_1_2
import com.belvitia.lelstudent.entity.lesson.PartEva
import com.belvitia.lelstudent.entity.login.StudentInfo
import com.belvitia.lelstudent.utils.LogUtil
import com.belvitia.lelstudent.utils.ObjectPreference
import com.belvitia.lelstudent.utils.Preference
import com.belvitia.lelstudent.utils.language.MultiLanguageUtil
import com.tencent.bugly.crashreport.CrashReport
import java.text.SimpleDateFormat
import java.util.Locale
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog

class MyApplication : Application() {
    /**
     * Each property reads and writes a preference under its key through a delegate, and returns
     * the given default when no value is stored. The default for pPetStartTime is taken once, when
     * the application object is constructed.
     */
    var pUserToken: String by Preference(this, "studentToken_v2", "")
    var pAreaTip: String by Preference(this, "AREA_TIP", "CN")
    var pUserInfo: StudentInfo? by ObjectPreference(this, "studentInformation_v2")
    var pPartEva: PartEva? by ObjectPreference(this, "testPartEvaData")
    var pHasReadPrivacy: Boolean by Preference(this, "HasReadPrivacy", false)
    var pPetStartTime: Long by Preference(this, "PetStartTime", System.currentTimeMillis())
    var pHyphenateWordsDoNotShowAgain: Boolean by Preference(this, "HyphenateWordsDoNotShowAgainA", false)
    var pPlayRecord: Int by Preference(this, "playRecord", 0)

    var firstInto = true

    /** The last share result ("成功"/"失败") per module code. */
    val shareActions = HashMap<String?, String>()

    fun setShareAction(moduleCode: String?, result: String) {
        shareActions[moduleCode] = result
    }

    // Room数据库
    val dbInstance by lazy {
        Room.databaseBuilder(this, AppDatabase::class.java, "database-name.db")
            .addMigrations(MIGRATION_1_2).allowMainThreadQueries().build()
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication

        /**
         * The companion already generates getInstance() as the getter for instance, so this
         * function is exposed to Java as instanceOf() to avoid a signature clash.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The system language is read from the base context it arrives with.
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(base)
        MultiDex.install(this) //分包
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Logs the wall-clock time as HH:mm:ss, for example 09:05:07.
        LogUtil.e("MyApplication", "渲染时间1：" + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis()))

        initAutoSize()

        firstInto = true
    }

    /**
     * onCreate does not call this method, so these SDKs stay uninitialised until some caller
     * invokes it.
     */
    fun initThrid() {
        JPushInterface.init(this)
        JPushInterface.setDebugMode(false)
        JAnalyticsInterface.init(this)
        JAnalyticsInterface.setDebugMode(false)

        LogUtil.e(
            "MyApplication",
            "渲染时间3：" + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis())
        )
        // The last argument turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    fun initAutoSize() {
        AutoSize.initCompatMultiProcess(this)
        // The listener only logs the target's class name before and after each adaptation.
        AutoSizeConfig.getInstance().onAdaptListener = object : onAdaptListener {
            override fun onAdaptBefore(target: Any, activity: Activity?) {
                AutoSizeLog.d(
                    String.format(
                        Locale.ENGLISH,
                        "%s onAdaptBefore!",
                        target.javaClass.name
                    )
                )
            }

            override fun onAdaptAfter(target: Any, activity: Activity?) {
                AutoSizeLog.d(
                    String.format(
                        Locale.ENGLISH,
                        "%s onAdaptAfter!",
                        target.javaClass.name
                    )
                )
            }
        }
        customAdaptForExternal()
    }

    fun customAdaptForExternal() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Saving again after a configuration change keeps the stored system language in line with
        // a device locale change.
        MultiLanguageUtil.getInstance()
            .saveSystemCurrentLanguage(applicationContext)
    }

}
