/*
 * Activities that extend this class wrap their inflated layout in optional loading overlays before
 * passing it to the framework. setContentView inflates the layout, and addContentView then stacks
 * the Lottie loading layout and the download layout on top through addFunctionView. Subclasses
 * turn each overlay on by overriding addLottieLoading or addDownloadLoading. The show, dismiss and
 * text methods look up the overlay views by id on each call, so when an overlay was never added
 * the lookups return null and the safe calls skip it.
 */
package com.belvitia.lelstudent.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.utils.Publish
import com.belvitia.lelstudent.utils.getPublish

abstract class BaseLoadingActivity : AppCompatActivity() {
    override fun setContentView(layoutResID: Int) {
        val contentView = View.inflate(this, layoutResID, null)
        super.setContentView(addContentView(contentView))
    }

    /**
     * The download layout is inflated after the Lottie layout, so it sits above it in drawing
     * order. When both flags are false, the content view is returned unchanged.
     */
    open fun addContentView(contentView: View): View {
        var target = contentView
        if (addLottieLoading()) {
            target = addFunctionView(contentView, getLottieLayoutResID())
        }
        if (addDownloadLoading()) {
            target = addFunctionView(target, getDownloadLayoutResID())
        }
        return target
    }

    open fun addDownloadLoading(): Boolean {
        return false
    }

    open fun addLottieLoading(): Boolean {
        return false
    }

    open fun getDownloadLayoutResID(): Int {
        return R.layout.dialog_spark_download
    }

    // LEP builds pick one of the animal loading animations at random
    open fun getLottieLayoutResID(): Int = when (getPublish()) {
        Publish.LEP -> arrayListOf(
            R.layout.loading_lottie_animationview_bear,
            R.layout.loading_lottie_animationview_bird,
            R.layout.loading_lottie_animationview_lion,
            R.layout.loading_lottie_animationview_monkey,
            R.layout.loading_lottie_animationview_rabbit
        ).random()
        else -> R.layout.loading_lottie_animationview
    }

    /**
     * A content view that is already a RelativeLayout is reused rather than nested. Otherwise it
     * is wrapped in a new full-size RelativeLayout. Inflating with a parent attaches the overlay
     * as the last child, so it draws above the content.
     */
    protected fun addFunctionView(contentView: View, resId: Int): RelativeLayout {
        val contentParent = if (contentView is RelativeLayout) {
            contentView
        } else {
            RelativeLayout(this).apply {
                addView(contentView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            }
        }
        LayoutInflater.from(this).inflate(resId, contentParent)
        return contentParent
    }

    @JvmOverloads
    fun showLoading(tips: String? = null) {
        // The animation is started only when it is not already running, so repeated calls do not
        // restart it from the first frame.
        lottieLoading?.apply {
            if (!isAnimating)
                playAnimation()
        }
        rlLottieLoading?.visibility = View.VISIBLE
        // Null or blank tips hide the tip view. For example, "  " hides it.
        if (!tips.isNullOrBlank()) {
            tvTips?.visibility = View.VISIBLE
            tvTips?.text = tips
        } else {
            tvTips?.visibility = View.GONE
        }
    }

    fun setLoadingText(tips: String?) {
        // Unlike showLoading, this shows the tip view even when tips is null or blank.
        tvTips?.visibility = View.VISIBLE
            tvTips?.text = tips
    }

    fun dismissLoading() {
        // This does nothing when the overlay is already hidden or missing, so a second call has no
        // effect.
        if (rlLottieLoading?.visibility == View.VISIBLE) {
            lottieLoading?.cancelAnimation()
            rlLottieLoading?.visibility = View.GONE
            tvTips?.visibility = View.GONE
        }
    }

    /**
     * Each access searches the view tree again. This property and llRllottieLoading look up the
     * same id.
     */
    val rlLottieLoading: RelativeLayout?
        get() = findViewById(R.id.llRllottie_loading)

    val lottieLoading: LottieAnimationView?
        get() = findViewById(R.id.lottie_loading)

    val llRllottieLoading: RelativeLayout?
        get() = findViewById(R.id.llRllottie_loading)

    private val tvTips: TextView?
        get() = findViewById(R.id.tvTips)

}
