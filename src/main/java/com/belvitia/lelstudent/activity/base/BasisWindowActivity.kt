/*
 * Base activity that sets a theme, keeps a placeholder view above every content view, and styles
 * the system bars through ImmersionBar. onCreate applies the theme before super.onCreate, creates
 * the placeholder, then runs the orientation-dependent bar setup. Subclasses may later call the
 * setStatusBar… helpers, each of which changes the placeholder's visibility along with the bar
 * style. The activity registers itself as the bar listener, so every bar change re-applies
 * ImmersionBar at once and again 300 ms later.
 */
package com.belvitia.lelstudent.activity.base

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.BarProperties
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnBarListener
import com.belvitia.lelstudent.R

abstract class BasisWindowActivity : AppCompatActivity(), OnBarListener {

    /**
     * Placeholder handed to ImmersionBar as the status bar view. It is created in onCreate, so
     * setContentView and the setters must run after that or the lateinit access throws.
     */
    lateinit var status_bar_view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // 引入样式
        setTheme()
        // Created before initImmersionBar and before any setContentView call, both of which read
        // it.
        status_bar_view = View(this)
        super.onCreate(savedInstanceState)
        initImmersionBar()
    }

    /**
     * 初始化样式主题
     */
    open fun setTheme() {
        setTheme(R.style.stylePortrait)
    }

    /**
     * 通过颜色设置状态栏为浅色模式
     */
    open fun setStatusBarLight( color: Int = R.color.white) {
        // The placeholder is shown so the coloured bar area sits above the content; color is a
        // colour resource id, white by default.
        status_bar_view.visibility = View.VISIBLE
        ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(true).init()
    }

    /**
     * 通过颜色设置状态栏为深色模式
     */
    open fun setStatusBarDark( color: Int) {
        status_bar_view.visibility = View.VISIBLE
        ImmersionBar.with(this).statusBarColor(color).statusBarDarkFont(false).init()
    }

    /**
     * 通过颜色Hex设置状态栏为浅色模式
     */
    open fun setStatusBarLight( colorHex: String) {
        status_bar_view.visibility = View.VISIBLE
        ImmersionBar.with(this).statusBarColor(colorHex).statusBarDarkFont(true).init()
    }

    /**
     * 通过颜色Hex设置状态栏为深色模式
     */
    open fun setStatusBarDark( colorHex: String) {
        status_bar_view.visibility = View.VISIBLE
        ImmersionBar.with(this).statusBarColor(colorHex).statusBarDarkFont(false).init()
    }

    /**
     * 设置透明状态栏
     */
    open fun setStatusBarTransparent() {
        // The placeholder is hidden so the content can extend under the transparent bar.
        status_bar_view.visibility = View.GONE
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    /**
     * 设置透明导航栏
     */
    open fun setNavigationBarTransparent() {
        // Unlike the status bar setters, this leaves the placeholder's visibility as it is.
        ImmersionBar.with(this).transparentNavigationBar().init()
    }

    /**
     * 设置全屏
     */
    open fun setFullScreen() {
        // FLAG_HIDE_BAR hides both the status and navigation bars.
        status_bar_view.visibility = View.GONE
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }


    /**
     * 初始化设置
     */
    open fun initImmersionBar() {
        // Shared base for both orientations: placeholder registered and both bars transparent. The
        // branch below adds to it, and a single init applies it all.
        val config = ImmersionBar.with(this).statusBarView(status_bar_view).transparentStatusBar()
            .transparentNavigationBar()
        val orientation = resources.configuration.orientation
        // 浅色状态栏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait keeps the placeholder, hides only the navigation bar and gives a white
            // status bar with dark icons.
            status_bar_view.visibility = View.VISIBLE
            config.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
        }else{
            // Landscape drops the placeholder and hides both bars, giving a full-screen layout.
            status_bar_view.visibility = View.GONE
            config.hideBar(BarHide.FLAG_HIDE_BAR)
        }
        // Registering this activity makes onBarChange run whenever the bars change.
        config.setOnBarListener(this)
            .init()

    }

    /**
     * Stacks the placeholder above the given view. Height 0 with weight 1 makes the content fill
     * whatever height the placeholder leaves.
     */
    override fun setContentView(contentView: View) {
        val linearLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(status_bar_view)
            addView(
                contentView,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            )
        }
        super.setContentView(linearLayout)
    }

    /**
     * Re-applies the current ImmersionBar settings at once and again 300 ms later on the main
     * looper.
     */
    override fun onBarChange(barProperties: BarProperties) {
        ImmersionBar.with(this).init()
        Handler(mainLooper).postDelayed(object : Runnable {
            override fun run() {
                // The qualified this is needed because a plain this inside the anonymous Runnable
                // is the Runnable itself.
                ImmersionBar.with(this@BasisWindowActivity).init()
            }
        }, 300)
    }


}
