/*
 * Language picker with four options that saves the choice and restarts the app's main screen. Two
 * codings are in use. The stored language type is 0 system, 1 English, 2 Simplified Chinese, 3
 * Traditional Chinese. The row position passed to setLanguage is 0 system, 1 Simplified, 2
 * Traditional, 3 English. setData maps the stored type to a row on start, each tap highlights a
 * row and records its stored type, and Complete saves that type.
 */
package com.belvitia.lelstudent.activity.base

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.language.MultiLanguageUtil

/**
 * 设置语言
 */
class LanguageActivity : BasisActivity() {

    //选中的语言
    private var selectedLanguage = 0

    override fun setActivity() {
        //设置浅色状态栏
        setStatusBarLight(R.color.ml_main_color1)
        //设置数据
        setData()
    }

    /**
     * 设置数据
     */
    private fun setData() {
        //设置为选中状态
        selectedLanguage = MultiLanguageUtil.getInstance().getLanguageType(mContext)
        // Example: stored type 3 (Traditional Chinese) highlights row 2. An unknown stored value
        // highlights row 1, Simplified Chinese, while selectedLanguage keeps the unknown value.
        when (selectedLanguage) {
            1 -> //English
                setLanguage(3)

            3 -> //繁体中文
                setLanguage(2)

            0 -> //跟随系统
                setLanguage(0)

            2 -> //简体中文
                setLanguage(1)

            else -> setLanguage(1)
        }
    }

    /**
     * 绑定控件点击事件
     *
     * @param v
     * @param vid
     */
    override fun onClick(v: View, vid: Int) {
        // Each language branch sets a row and a stored type as a pair; the pairs must match the
        // mapping in setData.
        when (vid) {
            R.id.ivLanguageBack -> finish()  //返回
            R.id.tvLanguageAuto -> {  //跟随系统
                setLanguage(0)
                selectedLanguage = 0
            }

            R.id.tvLanguageZh -> {  //简体中文
                setLanguage(1)
                selectedLanguage = 2
            }

            R.id.tvLanguageCt -> { //繁体中文
                setLanguage(2)
                selectedLanguage = 3
            }

            R.id.tvLanguageEn -> { //English
                setLanguage(3)
                selectedLanguage = 1
            }

            R.id.tvLanguageComplete -> {
                // selectedLanguage starts as the current setting, so completing without a tap keeps it.
                MultiLanguageUtil.getInstance().updateLanguage(this, selectedLanguage)
                // Clear-task plus new-task flags drop the current back stack, so the main screen
                // starts afresh after the language update.
                val intent = mContext.getMainActivityIntent()
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * 设置语言
     *
     * @param position 选中的语言(0：跟随系统 1：简体中文 2：繁体中文 3：English)
     */
    private fun setLanguage(position: Int = 0) {
        // Exactly one row is selected for positions 0 to 3; any other value clears all four.
        findViewById<TextView>(R.id.tvLanguageAuto).isSelected = (position == 0)
        findViewById<TextView>(R.id.tvLanguageZh).isSelected = (position == 1)
        findViewById<TextView>(R.id.tvLanguageCt).isSelected = (position == 2)
        findViewById<TextView>(R.id.tvLanguageEn).isSelected = (position == 3)
    }

    /**
     * Activity视图
     * @return
     */
    override fun setlayoutResID(): Int {
        return R.layout.activity_language
    }
}
