/*
 * Shows a four-page swipeable guide that ends by opening the main screen. The page views are
 * inflated once into views and given to an inner PagerAdapter that adds and removes those same
 * instances, so a page keeps its image once loaded. Selecting a page loads its image, moves the
 * indicator dot and, on the last page, swaps the skip link for the enter button. Either button
 * leads to toNextPage.
 */
package com.belvitia.lelstudent.activity.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.ButterKnife

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.BaseActivity
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.utils.getMainActivityIntent
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.view.ResizableImageView

import kotlinx.android.synthetic.main.activity_welcom.*

class WelcomActivity : BaseActivity() {
    // Must match the four indicator views and the four image cases below; raising it alone gives
    // extra pages with no dot that repeat the fourth image.
    val pageSize: Int = 4
    val views by lazy {
        mutableListOf<View>()
    }
    // Screens taller than 16:9 use the slim guide images
    private val slab by lazy {
        // Divides height by width: 2340x1080 gives about 2.17, above 16/9 (about 1.78), so the
        // slim images are used; 1280x800 gives 1.6, so the fat ones are used.
        1f * WindowUtil.getRealWindowHeight(mContext) / WindowUtil.getRealWindowWidth(mContext) > 16 / 9f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcom)
        ButterKnife.bind(this)
        setIntView()
        setListener()
    }

    private fun setListener() {
        tvSkip.setOnClickListener { toNextPage() }
        vpShowImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                loadImage(position)
                getIndext(position)
                // Only the final page shows the enter button. The visibility check means the skip
                // link is restored only when leaving that page, and other page changes leave both
                // views alone.
                if (position == pageSize - 1) {
                    tvSkip.visibility = View.GONE
                    tvWelcomeInto.visibility = View.VISIBLE
                } else {
                    if(tvWelcomeInto.visibility == View.VISIBLE){
                        tvWelcomeInto.visibility = View.GONE
                        tvSkip.visibility = View.VISIBLE
                    }
                }
            }
        })
        tvWelcomeInto.setOnClickListener { toNextPage() }
    }

    // Both buttons end the guide the same way and mark the privacy notice as read; finish keeps
    // back navigation from returning to the guide.
    private fun toNextPage() {
        startActivity(getMainActivityIntent(mContext))
        MyApplication.getInstance().setPHasReadPrivacy(true)
        finish()
    }

    private fun setIntView() {
        // Each page is inflated with no parent and kept for the life of the activity, because the
        // adapter attaches and detaches these same views.
        repeat(pageSize) {
            val indviews = View.inflate(mContext, R.layout.item_welcome_photo, null)
            views.add(indviews)
        }
        vpShowImage.adapter = WelcomePager()
        // No page change has happened yet, so page 0 is loaded and its dot is marked directly.
        loadImage(0)
        vpShowImage.currentItem = 0
        getIndext(0)
    }

    // Images load only when a page is first shown or selected. Positions 3 and above fall to the
    // else case and get the fourth image.
    private fun loadImage(position: Int) {
        views[position].findViewById<ResizableImageView>(R.id.photos).setImageResource(
            when (position) {
                0 -> {
                    if (slab) R.drawable.guid1 else R.drawable.guid1fat
                }
                1 -> {
                    if (slab) R.drawable.guid2 else R.drawable.guid2fat
                }
                2 -> {
                    if (slab) R.drawable.guid3 else R.drawable.guid3fat
                }
                else -> {
                    if (slab) R.drawable.guid4 else R.drawable.guid4fat
                }
            }
        )
    }

    // Clears all four dots, then selects one; an index outside 0 to 3 leaves none selected.
    private fun getIndext(index: Int) {
        page0.isSelected = false
        page1.isSelected = false
        page2.isSelected = false
        page3.isSelected = false
        when (index) {
            0 -> page0.isSelected = true
            1 -> page1.isSelected = true
            2 -> page2.isSelected = true
            3 -> page3.isSelected = true
        }
    }

    private inner class WelcomePager : PagerAdapter() {
        /**
         * The page key returned by instantiateItem is the View itself, so an equality check is
         * enough.
         */
        override fun isViewFromObject(p0: View, p1: Any): Boolean = p0 == p1

        override fun getCount(): Int = views.size

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }
    }
}
