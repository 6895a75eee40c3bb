/*
 * Shows coupons on four ViewPager pages, each a CouponFragment, with a row of four tab labels kept
 * in step with the pager. The three arrays line up by index: tab i, fragment i and typeStyles
 * entry i all belong to page i, and the pager adapter receives fragments and typeStyles together.
 * Tapping a tab moves the pager and reloads that page's coupons. Page changes, whether from a tap
 * or a swipe, restyle the tabs through onPageSelected.
 */
package com.belvitia.lelstudent.activity.lep.coupon

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.utils.main.requestCustomer
import com.belvitia.lelstudent.view.pageradapter.CouponFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_coupon.*

 open class CouponActivity : BasisActivity() {

     private val allFragment = CouponFragment()
     private val unUseFragment = CouponFragment()
     private val usedFragment = CouponFragment()
     private val expiredFragment = CouponFragment()

     // The order here fixes the index each tab maps to in onClick and onPageSelected.
     private val arrayBtn : Array<TextView> by lazy {
         arrayOf(
                 tvCouponAll,
                 tvCouponUnUser,
                 tvCouponUsed,
                 tvCouponExpired
         )
     }

     private val fragments : Array<CouponFragment> by lazy {
         arrayOf(
                 allFragment,
                 unUseFragment,
                 usedFragment,
                 expiredFragment
         )
     }

     // One value per page, in the same order as fragments, passed unchanged to
     // CouponFragmentPagerAdapter.
     private val typeStyles : ArrayList<Int> by lazy {
         arrayListOf(
                 -1,
                 0,
                 1,
                 9
         )
     }

     override fun setActivity() {
         setStatusBarLight(R.color.ml_main_color3)
         setListener()
         setViewPager()
     }

     override fun setlayoutResID(): Int {
         return R.layout.activity_coupon
     }

     override fun onClick(v: View, vid: Int) {
         when(vid){
             R.id.tvCouponAll ,
             R.id.tvCouponUnUser,
             R.id.tvCouponUsed,
             R.id.tvCouponExpired -> {
                 // Setting currentItem to a different page fires onPageSelected, which styles the
                 // tapped tab. Tapping the tab of the current page fires nothing, so that tab
                 // keeps its style while its list is reloaded.
                 for ((index,value) in arrayBtn.withIndex()) {
                     if(v == value){
                         vpCouponList.currentItem = index
                         refreshBookList()
                     }else{
                         changeBtnUi(value,false)
                     }
                 }
             }
             R.id.ivCouponCustomer -> requestCustomer(mActivity,"5,1")
             R.id.ivCouponBack -> finish()
         }
     }

     private fun setViewPager(){
         vpCouponList.adapter = CouponFragmentPagerAdapter(supportFragmentManager, fragments,typeStyles)

         // A limit equal to the page count keeps all four fragments alive, so switching tabs does
         // not recreate them.
         vpCouponList.offscreenPageLimit = fragments.size

         vpCouponList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
             override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

             override fun onPageSelected(position: Int) {
                 for ((index,value) in arrayBtn.withIndex()) {
                     if(position == index){
                         changeBtnUi(value,true)
                     }else{
                         changeBtnUi(value,false)
                     }
                 }
             }

             override fun onPageScrollStateChanged(state: Int) {}
         })

         // Page 0 is already current, so no page-selected event fires here; the first tab is
         // styled by hand instead.
         vpCouponList.currentItem = 0
         changeBtnUi(arrayBtn[0],true)
     }

     fun refreshBookList(){
         val fragment = fragments[vpCouponList.currentItem]
         fragment.getCouponList()
     }

    private fun setListener(){
        ivCouponCustomer.setOnClickListener(this)
        ivCouponBack.setOnClickListener(this)
        for (button in arrayBtn) {
            button.setOnClickListener(this)
        }
    }

    // A selected tab gets the selected state and bold text at dp_15. The others lose the selected
    // state and get normal text at dp_13. The size is read in pixels and set with COMPLEX_UNIT_PX,
    // so it is not scaled for density a second time.
    private fun changeBtnUi(button: TextView, isChoice : Boolean = false){
        if(isChoice){
            button.isSelected = isChoice
            button.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    button.resources.getDimensionPixelSize(R.dimen.dp_15).toFloat()
            )
            button.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            button.isSelected = false
            button.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    button.resources.getDimensionPixelSize(R.dimen.dp_13).toFloat()
            )
            button.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

     override fun addLottieLoading() = true
 }
