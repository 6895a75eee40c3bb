/*
 * Introduces a level test for the level carried in the StageResult extra and lets the user start
 * it, skip to the main screen or go back. Starting requests storage, audio and camera permissions
 * through GetCheckPermission and opens LepExamActivity only when the callback reports success. The
 * activity registers with EventBus in setActivity, unregisters in onDestroy and closes itself when
 * a ClosePetYlEvent is posted.
 */
package com.belvitia.lelstudent.activity.base

import android.content.Intent
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.StageResult
import com.belvitia.lelstudent.event.ClosePetYlEvent
import com.belvitia.lelstudent.fragment.opwlesson.LepExamActivity
import com.belvitia.lelstudent.utils.PermissionInfo
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission
import com.belvitia.lelstudent.utils.getMainActivityIntent
import kotlinx.android.synthetic.main.activity_stage_page.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StagePageActivity: BasisActivity() {
    override fun setlayoutResID(): Int {
        return R.layout.activity_stage_page
    }
    /**
     * Assigned only when the extra is present; setData reads it, so setData must run after the
     * assignment below.
     */
    lateinit var st: StageResult
    override fun setActivity() {
        setStatusBarLight(R.color.ml_main_color1)
        EventBus.getDefault().register(this)
        val stageResult = intent.getParcelableExtra("StagePageData") as StageResult?
        if (stageResult==null){
            // Without the extra, listeners and text are never set, so the buttons do nothing;
            // EventBus is already registered, so the unregister in onDestroy still matches.
            return
        }
        st = stageResult
        setListener()
        setData()
    }
    private fun setData(){
        var str = getString(R.string.tuijianni) + " Level " + st.level + " " + getString(R.string.jingcaineirong)
        tvStagePageTitle!!.text= Html.fromHtml(str)
        // The middle phrase is wrapped in a font tag so that Html.fromHtml shows it in #007ea4
        // between the two plain parts.
        str = getString(R.string.stagepagetest) + " <font color='#007ea4'>"+ getString(R.string.stagepagetestSec) +"</font> " + getString(R.string.stagepagetestThi)
        tvStagePageTips3!!.text = Html.fromHtml(str)
    }
    private fun setListener(){
        tvStaTesStartBtn!!.setOnClickListener(this)
        tvStaTesSkip!!.setOnClickListener(this)
        ivStagePageBack!!.setOnClickListener(this)
    }
    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.tvStaTesStartBtn -> {
                val permission = GetCheckPermission()
                permission.setListener(object : GetCheckPermission.PermissionCallBack{
                    override fun onResult(result: PermissionInfo) {
                        // On a failed result nothing happens, and the user stays on this screen.
                        if(result.success) {
                            val intent = Intent(mContext, LepExamActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                })
                permission.checkPermission(mActivity as AppCompatActivity, false, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)

            }
            R.id.tvStaTesSkip -> {
                // Unlike the start path, skipping does not finish this activity, so it stays in
                // the back stack.
                startActivity( mContext.getMainActivityIntent())
            }
            R.id.ivStagePageBack -> {
                finish()
            }
        }
    }
    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePetSignupEvent(event: ClosePetYlEvent) {
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
