/*
 * Steps through a list of advertisement images one at a time, loading each with Glide into the
 * same ImageView. The button moves to the next image and closes the dialog after the last one,
 * then tells the optional listener. Tapping the image opens its link in WebActivity. When mainShow
 * is true, a limit toggle is shown; while it is selected, each button press stores the current
 * date, formatted by TimeUtils, under AdvertisementLimit in shared storage.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.entity.Advertisement
import com.belvitia.lelstudent.utils.TimeUtils
import com.belvitia.lelstudent.utils.imageUtils.CommSharedUtil
import com.belvitia.lelstudent.utils.spark.WindowUtil

class LepAdvertisementDialog :BasisDialog,View.OnClickListener{
    /**
     * Index of the image on screen. It starts at 0 and only grows, up to advertisements.size - 1.
     */
    var position = 0
    val activity: Activity
    val mainShow: Boolean
    val advertisements: ArrayList<Advertisement>
    val listener: AdvertisementListener?

    constructor(activity: Activity, mainShow: Boolean, advertisements: ArrayList<Advertisement>, listener: AdvertisementListener? = null): super(activity){
        this.activity=activity
        this.mainShow=mainShow
        this.advertisements=advertisements
        this.listener=listener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_lep_advertisement_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setBackgroundDrawableResource(R.color.transparent)
        val params = window!!.attributes
        params.width = WindowUtil.getRealWindowWidth(context)
        params.height = WindowUtil.getRealWindowHeight(context)
        // Loads advertisements[0] on first creation, so the list must hold at least one entry or
        // this indexing throws.
        showImage()
        findViewById<TextView>(R.id.tvAdvertisementBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAdvertisementImg).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAdvertisementLimit).setOnClickListener(this)


        if(mainShow){
            findViewById<RelativeLayout>(R.id.rlAdvertisementLimit).visibility=View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.rlAdvertisementLimit).visibility=View.GONE
        }

    }
    var isSelectNotShow=false
    override fun onClick(v: View) {
        when(v.id){
            R.id.tvAdvertisementBtn->{
                // With three ads, the first two presses move position from 0 to 1 and from 1 to 2,
                // and the third press closes. dismiss runs before closeListener.
                if (position == advertisements.size-1){
                    dismiss()
                    listener?.closeListener()
                }else{
                    position++
                    showImage()
                }
                // Runs after either branch, so the date is also saved on the closing press if the
                // toggle is selected.
                if(isSelectNotShow) {
                    CommSharedUtil.getInstance(activity)
                        .putString("AdvertisementLimit", TimeUtils.getYMdTime(System.currentTimeMillis()))
                }
            }
            R.id.tvAdvertisementLimit -> {
                if(findViewById<TextView>(R.id.tvAdvertisementLimit).isSelected){
                    isSelectNotShow=false
                    findViewById<TextView>(R.id.tvAdvertisementLimit).isSelected=false
                }else{
                    isSelectNotShow=true
                    findViewById<TextView>(R.id.tvAdvertisementLimit).isSelected=true
                }
            }
            R.id.ivAdvertisementImg ->{
                // An ad without a link ignores the tap. Otherwise WebActivity opens and the dialog
                // stays open behind it.
                if(advertisements[position]?.linkUrl.isNullOrEmpty()){
                    return
                }
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("url",advertisements[position]?.linkUrl)
                activity.startActivity(intent)
            }
        }
    }
    fun showImage(){
        Glide.with(activity)
            .load(advertisements[position]?.coverUrl)
            .into(findViewById<ImageView>(R.id.ivAdvertisementImg))
    }
    interface AdvertisementListener {
        fun closeListener()
    }
}
