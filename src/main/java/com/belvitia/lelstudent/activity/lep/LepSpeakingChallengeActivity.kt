/*
 * Shows the speaking-challenge stages for one level and sends the learner to word, song, dubbing
 * and challenge screens. setActivity reads the requested level, registers for EventBus events,
 * builds the horizontal stage list and the level popup, then calls getLevel, whose result goes
 * through clickItem to set tagLevelId and load that level's stages. Tapping a module checks
 * permissions, opens a screen chosen by dataType and records progress with upload. It saves the
 * tapped indices in refreshPositions so onResume can redraw only that cell. The end-of-challenge
 * event shows a result dialog, records the stage and may unlock the next stage or offer the next
 * level.
 */
package com.belvitia.lelstudent.activity.lep

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.onlinelesson.TeacherWordActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lep.LepMainVideoLevelAdapter
import com.belvitia.lelstudent.adapter.lep.LepSpeakingChallengeAdapter
import com.belvitia.lelstudent.adapter.lep.LepSpeakingChallengeTopicAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.book.NewBFChildInfo
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo
import com.belvitia.lelstudent.entity.lesson.Question
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.event.RefreshSpeakingChallengeProgressEvent
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.event.SpeakingChallengeEndEvent
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.request.lelRequestCallback
import com.belvitia.lelstudent.utils.addRandomBgAudio
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.getPermission
import com.belvitia.lelstudent.utils.lepBgAudios
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.setVerticalManager
import com.belvitia.lelstudent.utils.showVipDialog
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.fallinganimal.TreeView
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.utils.upload.UploadUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.dialog.LepSpeakingChallengeDialog

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_lep_speaking_challenge.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout comes from setlayoutResID and setup runs in setActivity, both overrides of
 * BasisActivity; clicks arrive in onClick with the view and its id.
 */
class LepSpeakingChallengeActivity: BasisActivity() {
    /**
     * Each stage item holds a topicList, and each topic holds a moduleList; the positions tag on
     * module views indexes these as [stage, topic, module].
     */
    lateinit var adapter:LepSpeakingChallengeAdapter
    lateinit var levelAdapter: LepMainVideoLevelAdapter
    lateinit var rv_level:RecyclerView

    lateinit var popupWindow:PopupWindow

    /**
     * Created when the activity is constructed; used only after a song or dubbing template has
     * been opened.
     */
    val uploadUtil: UploadUtil = createUploadUtil(this)

    /**
     * Level asked for by the caller; read only when the level list arrives, to choose which level
     * to select.
     */
    var currentSpeakingChallengeLevelId:Int? = null
    /**
     * Level currently shown; sent with stage, upload and challenge requests and replaced by
     * clickItem.
     */
    var tagLevelId:Int? = null
    override fun setActivity() {
        // When the extra is absent, the user's levelId is used, or 4 when user info or its levelId
        // is null.
        currentSpeakingChallengeLevelId = intent.getIntExtra(
            "currentSpeakingChallengeLevelId",
            mApplication.pUserInfo?.levelId ?: 4
        )
        // Paired with the unregister in onDestroy; the two @Subscribe handlers below only fire
        // between these calls.
        EventBus.getDefault().register(this)
        // Holds the requested id until getLevel's callback picks a level through clickItem.
        tagLevelId = currentSpeakingChallengeLevelId

        rlShowFaillingAn.visibility=View.VISIBLE
        rlShowFaillingAn.addView(TreeView(mContext))

        // Order matters: getLevel's callback uses both adapter and levelAdapter through clickItem,
        // so these lateinit fields must be set before the request starts.
        setScroll()
        setRecyclerView()
        initPopupWindow()
        getLevel()

        if (publishIsLEP()) {
            addRandomBgAudio(this, lepBgAudios)
        }
    }

    /**
     * Builds a parallax background: the image is scaled to the screen height and scrolled in
     * proportion to the foreground scroll.
     */
    private fun setScroll() {
        val width = WindowUtil.getRealWindowWidth(mContext)
        val height = WindowUtil.getRealWindowHeight(mContext)
        var options = BitmapFactory.Options()
        // With inJustDecodeBounds only the size is read and no bitmap is kept, so this call just
        // fills outWidth and outHeight.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.drawable.lep_speaking_challenge5, options)
        val wxh = options.outWidth / options.outHeight.toFloat()//背景图宽/高
        // Example: a 3000x1000 image on a 2000x1000 screen gives wxh 3.0 and imageWidth 3000,
        // leaving 1000 px of background to travel.
        val imageWidth = (height * wxh).toInt()//背景图总宽度

        var fangji = iv_background.layoutParams
        fangji.width = (height * wxh).toInt()
        fangji.height = height
        iv_background.layoutParams = fangji
        iv_background.setImageResource(R.drawable.lep_speaking_challenge5)

        newBookFunContent.setScrollViewListener { v, _, _, _, _ ->
            val view = v!!.getChildAt(0)
            val diff = view.measuredWidth - v.width
            // Short content (range of 550 px or less) leaves the background still. Example: range
            // 4000, scrollX 2000 gives rate 0.5, so with sub 1000 the background scrolls to 500.
            if (diff>550) {
                val sub = imageWidth - width
                val rate = v.scrollX / diff.toFloat()
                NewBookFunSvBg.scrollTo((sub * rate).toInt(),0)
            }
        }
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.v_back->{
                finish()
            }
            R.id.v_level->{
                // Picking the level already selected only closes the popup and does not reload the
                // stages.
                val position = v.getTag(R.id.position) as Int
                if(position!=levelAdapter.selectIndex) clickItem(position)
                popupWindow.dismiss()
            }
            R.id.tvChooseUnit->{
                popupWindow.showAsDropDown(v)
            }
            R.id.v_parent->{
                // positions is [stage, topic, module] and indexes adapter.data directly.
                val positions = v.getTag(R.id.positions) as ArrayList<Int>
                val item = adapter.data[positions[0]]
                val topic = item.topicList[positions[1]]
                val module = topic.moduleList[positions[2]]
                // Runs in the activity's coroutine scope so the permission result can be awaited
                // before anything is opened or recorded.
                launch {
                    //若带有语音的权限请求
                    val permissionsVoice = arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    val requestPermissionVoice = getPermission(mActivity, false, *permissionsVoice)
                    if (requestPermissionVoice.success) {
                        //跳转页面
                        when(module.dataType) {
                            1 -> {
                                getModuleTypeChildInfo(module.contentId, topic.bookInfo)
                            }
                            2, 3 -> {
                                topic.bookInfo?.let {
                                    getQueryData(module.moduleCode, it.bookId, it, module.dataType)
                                }
                            }
                        }
                        // Progress is uploaded only the first time a module is opened, with
                        // readType 2.
                        if (module.status != 1) {
                            //0.未完成，1已完成
                            upload(topic.bookInfo?.bookId, module.moduleId, 2, item.stageId, tagLevelId, unitId = module.unitId)
                        }
                        // Computed before module.status is set, so it reflects the state before
                        // this tap. Example: statuses [1,1,0] and tapping the third gives false,
                        // so positions are saved and onResume later sees [1,1,1] and plays the
                        // egg.
                        var allComplete = true
                        topic.moduleList.forEach {
                            if (it.status == 0) allComplete = false
                        }
                        // Marked done locally at once, whether or not the upload succeeds.
                        module.status = 1
                        if (!allComplete)
                            refreshPositions = positions
                    }
                }
            }
            R.id.v_challenge -> {
                // Only the stage index is used; the whole stage item goes to getChallengeInfo.
                val positions = v.getTag(R.id.positions) as ArrayList<Int>
                val item = adapter.data[positions[0]]
                getChallengeInfo(item)
            }
            R.id.v_lock->{
                // A null or non-1 isMember counts as not a member and gets the VIP dialog; members
                // are told to finish the previous stage.
                val member = MyApplication.instance.pUserInfo?.isMember
                if(member!=1){
                    showVipDialog(this)
                } else {
                    CommomDialogText(this, R.style.Dialog_Fullscreen, true, getString(R.string.please_complete_the_previous_stage_first), CommomDialogText.OnCloseListener {
                            dialog, _ ->dialog.dismiss()
                    }).setPositiveButton(getString(R.string.confirm)).show()
                }
            }
            else->{}
        }
    }

    /**
     * Set by a module tap that left its topic unfinished; read and cleared in onResume.
     */
    var refreshPositions:ArrayList<Int>? = null

    /**
     * Records reading progress at ADDREADINFO, with every parameter nullable; readType 2 is sent
     * for module taps and 1 for a finished challenge.
     */
    private fun upload(bookId: Long? = null, moduleId: Int? = null, readType: Int? = null,
                       stageId:Int? = null, tagLevelId: Int? = null,
                       tagMaterialId:Int? = null, unitId:Int? = null){
        createRequest(this).addParameters(
            "bookId", bookId,
            "moduleId", moduleId,
            "readType", readType,
            "stageId", stageId,
            "tagLevelId", tagLevelId,
            "tagMaterialId", tagMaterialId,
            "unitId", unitId
        ).startRequest(lelConsts.ADDREADINFO, null,
            object : lelRequestCallback<Any>() {
                override fun onSuccess(requestData: Any?) {
                    // Broadcast for other subscribers; this activity has no handler for this
                    // event.
                    EventBus.getDefault().post(RefreshSpeakingChallengeProgressEvent())
                }
                override fun onRequsetResultUI() {}
                override fun onFailures(e: java.lang.Exception?) {
                    // Transport failures show a fixed message; server errors show the server's
                    // text.
                    StringTUtils.requestBackLogShow(mActivity,"请求超时")
                }
                override fun onError(errorCode: Int, errorMsg: String) {
                    StringTUtils.requestBackLogShow(mActivity,errorMsg)
                }
            })
    }

    private fun setRecyclerView(){
        recyclerView.setHorizontalManager(mContext)

        // Stage rows are filled by setNewData in getTagData and read back by index in onClick,
        // onResume and the end-event handler.
        adapter = LepSpeakingChallengeAdapter(this, R.layout.item_lep_speaking_challenge)
        recyclerView.adapter = adapter
    }

    private fun initPopupWindow(){
        var popView = View.inflate(this,
            R.layout.popup_lel_main_video_level,
            null)
        rv_level = popView.findViewById(R.id.rv_level)
        rv_level.setVerticalManager(mActivity)
        levelAdapter = LepMainVideoLevelAdapter(this, R.layout.item_lep_main_video_level)

        rv_level.adapter = levelAdapter
        // Sized to its content; isOutsideTouchable lets a touch outside the popup close it.
        popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
    }

    /**
     * Selects a level in the popup list, updates the title and the recommended badge, switches
     * tagLevelId and reloads the stages; position must be a valid index into levelAdapter.data.
     */
    fun clickItem(position:Int){
        levelAdapter.clickTag(position)
        val pojo = levelAdapter.data[position]
        tv_select_level.text = pojo.name
        iv_recommended.visibility = if(pojo.recommended==1) View.VISIBLE else View.GONE
        tagLevelId = pojo.tagId
        getTagData()
        EventBus.getDefault().post(RefreshSpeakingChallengeProgressEvent())
    }

    /**
     * Loads the stage list for tagLevelId from the "stages" field; dismissLoading is in
     * onRequsetResultUI rather than onSuccess, so the spinner is not left only to the success
     * path.
     */
    private fun getTagData() {
        showLoading()
        createRequest(this).addParameters("tagLevelId", tagLevelId)
            .startRequest(lelConsts.QUERYSTAGES, "stages",
                object : lelCommonRequestCallback<ArrayList<LepSpeakingChallengePojo>>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }
                    override fun onSuccess(requestData: ArrayList<LepSpeakingChallengePojo>) {
                        adapter.setNewData(requestData)
                        // Scrolls back to the first stage of the new level; the scroll listener
                        // moves the background with it.
                        newBookFunContent.scrollTo(0, 0)
                    }

                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(mActivity, "请求超时")
                    }

                    override fun onError(msg: String?) {
                        StringTUtils.requestBackLogShow(mActivity, msg)
                    }
                })
    }

    /**
     * Loads the level list with fixed tag parameters and selects the level whose tagId equals
     * currentSpeakingChallengeLevelId, else the first. Example: ids [3,4,5] with 4 select index 1,
     * and with 9 select index 0.
     */
    private fun getLevel() {
        createRequest(this).addParameters("tagId", 76, "tagLevelId", null, "tagType", 3)
            .startRequest(lelConsts.QUERYTAGS, "list",
                object : lelCommonRequestCallback<ArrayList<LepMainLearnTag>>() {
                    override fun onSuccess(requestData: ArrayList<LepMainLearnTag>) {
                        levelAdapter.setNewData(requestData)
                        // currentSpeakingChallengeLevelId never changes after setup, so a reload
                        // from RefreshUserInfoEvent goes back to the first chosen level, not the
                        // one picked later.
                        val index = requestData.indexOfFirst { it.tagId == currentSpeakingChallengeLevelId }
                        clickItem(if (index == -1) 0 else index)
                    }

                    override fun onRequsetResultUI() {

                    }

                    override fun onFailures(e: Exception) {
                        StringTUtils.requestBackLogShow(mContext, "请求超时")
                    }

                    override fun onError(msg: String) {
                        StringTUtils.requestBackLogShow(mContext, msg)
                    }
                }
            )
    }

    /**
     * Fetches the template for a song or dubbing module, attaches the book, opens it through
     * OnLineIntoActivity and then records the visit with uploadUtil.
     */
    private fun getQueryData(moduleCode:String?,bookId:Long,myBook:MyBook, dataType: Int) {
        showLoading()
        createRequest(this).addParameters("moduleCode", moduleCode,"bookId", bookId)
            .startRequest(lelConsts.GET_QUERYDATA,"templateOut", object :lelCommonRequestCallback<QueryTemplateOut>(){
                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onSuccess(queryDataOut:QueryTemplateOut?) {
                    //跳转对应页面
                    if(queryDataOut==null){
                        ToastUtils.showShort(mContext,getString(R.string.msg_get_data_error))
                        return
                    }
                    queryDataOut.book= myBook
                    // dataType 2 is titled Song and any other value is titled Dubbing; onClick
                    // only sends 2 or 3 here.
                    queryDataOut.queryTempTitle = if (dataType == 2) "Song" else "Dubbing"
                    OnLineIntoActivity(mContext).IntoActivityByTemplateCode(queryDataOut, OnLineIntoActivity.CallBackUi { })
                    uploadUtil.upLoad(7, bookId, moduleCode, queryDataOut.templateCode)
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mContext,"请求超时")
                }

                override fun onError(msg: String) {
                    StringTUtils.requestBackLogShow(mContext,msg)
                }

            })
    }

    /**
     * Asks for up to 999 child items in a single page and opens TeacherWordActivity with them as a
     * word list; onClick passes the module's contentId as moduleId.
     */
    fun getModuleTypeChildInfo(moduleId: Int, bookInfo: MyBook?) {
        showLoading()
        createRequest(this).addParameters("moduleId", moduleId, "pageCount", 999, "pageNum", 1)
            .startRequest(lelConsts.GETMODULESCILD, "",
                object: lelCommonRequestCallback<NewBFChildInfo>() {
                    override fun onRequsetResultUI() {
                        dismissLoading()
                    }

                    override fun onSuccess(newBFChildInfo: NewBFChildInfo?) {
                        // A null response or null page data ends quietly, with no message and no
                        // screen opened.
                        if (newBFChildInfo == null) {
                            return
                        }
                        val pageOut = newBFChildInfo.pageOut
                        val queryTemplateOut = QueryTemplateOut()
                        if (pageOut.getData() != null) {
                            queryTemplateOut.list = pageOut.getData()
                            queryTemplateOut.queryTempTitle = "Words"
                            queryTemplateOut.book = bookInfo
                            queryTemplateOut.moduleId = moduleId.toString()
                            val intent = Intent(
                                mActivity, TeacherWordActivity::class.java
                            )
                            // The cast selects the Serializable putExtra overload; the target
                            // reads it under the key "moduleCode".
                            intent.putExtra("moduleCode", queryTemplateOut as Serializable)
                            startActivity(intent)
                        }
                    }

                    override fun onFailures(e: Exception) {
                        StringTUtils.requestBackLogShow(mContext, "请求超时")
                    }

                    override fun onError(msg: String) {
                        StringTUtils.requestBackLogShow(mContext, msg)
                    }

                })
    }

    /**
     * Loads the challenge questions for one stage at the current level and opens the lesson screen
     * after permissions are granted.
     */
    fun getChallengeInfo(pojo: LepSpeakingChallengePojo) {
        showLoading()
        // Stamped before the request so the pojo passed on carries the level that was active when
        // the challenge began.
        pojo.levelId = tagLevelId
        createRequest(this).addParameters("stageId", pojo.stageId, "tagLevelId", tagLevelId)
            .startRequest(lelConsts.QUERYCHALLENGEDATA, "QuestionOutList", object : lelCommonRequestCallback<ArrayList<Question>>() {
                override fun onSuccess(requestData: ArrayList<Question>) {
                    launch {
                        //若带有语音的权限请求
                        val permissionsVoice = arrayOf<String>(
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.RECORD_AUDIO,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        val requestPermissionVoice = getPermission(mActivity, *permissionsVoice)
                        if(requestPermissionVoice.success){
                            // Nothing is opened when the permissions are refused; the loaded
                            // questions are then dropped.
                            val intent = Intent(mActivity, ContrallLessonActivity::class.java)
                            intent.putExtra("type", 1)
                            intent.putExtra("questionData", requestData as Serializable)
                            // The cast selects the Parcelable overload, while the question list
                            // goes as Serializable.
                            intent.putExtra("speakingChallengePojo", pojo as Parcelable)
                            startActivity(intent)
                        }
                    }
                }

                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时")
                }

                override fun onError(msg: String) {
                    StringTUtils.requestBackLogShow(mContext, msg)
                }

            })
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_lep_speaking_challenge
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads levels when user info changes, which also reloads the stages through clickItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        getLevel()
    }

    /**
     * Handles a finished challenge: the dialog's confirm step may move on a level, while the code
     * after show() updates progress at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeakingChallengeEndEvent(event: SpeakingChallengeEndEvent) {
        LepSpeakingChallengeDialog(mActivity as Activity,event.success, object : LepSpeakingChallengeDialog.ConfirmListener {
            override fun onConfirm() {
                // True only for a successful challenge on the last stage of the list as it stands
                // when the dialog is confirmed.
                if (event.success
                    && adapter.data.isNotEmpty()
                    && event.pojo.stageId == adapter.data[adapter.data.size - 1].stageId) {
                    // At the last level there is nothing to advance to, so a completion message is
                    // shown; otherwise the next level is offered.
                    if(levelAdapter.selectIndex==(levelAdapter.data.size-1)){
                        CommomDialogText(mContext,R.style.Dialog_Fullscreen,true,getString(R.string.completealllevel),CommomDialogText.OnCloseListener { dialog, _ ->
                            dialog.dismiss()
                        }).setMidPositiveButton(getString(R.string.lesson_controller_dialog_middle_btn)).show()
                    } else {
                        // "\$level" is the literal text $level in the string, replaced by the
                        // current level name or an empty string.
                        CommomDialogText(mContext, R.style.Dialog_Fullscreen, getString(R.string.clearlevel).replace("\$level", levelAdapter.selectSingle?.name ?: ""), CommomDialogText.OnCloseListener {
                                dialog, confirm ->
                            if (confirm) {
                                // Moves to the next level through clickItem, which also reloads
                                // the stages.
                                clickItem(levelAdapter.selectIndex + 1)
                            }
                            dialog.dismiss()
                        }).setPositiveButton(getString(R.string.lesson_controller_dialog_middle_btn))
                            .setNegativeButton(getString(R.string.no_thanks)).show()
                    }
                }
            }
        }).show()
        // Runs right after the dialog is shown, without waiting for confirm.
        if (event.success) {
            if (event.upload)
            // Records the stage with readType 1 and the level stored on the event's pojo, not the
            // current tagLevelId.
            upload(readType = 1, stageId = event.pojo.stageId, tagLevelId = event.pojo.levelId)
            adapter.data.forEachIndexed { index, pojo ->
                if (pojo.stageId == event.pojo.stageId) {
                    // The finished challenge marks the stage's last topic as done.
                    pojo.topicList[pojo.topicList.size - 1].status = 1
                    (adapter.getViewByPosition(recyclerView, index, R.id.rv_stages) as RecyclerView?)?.let { topicRecyclerView ->
                        topicRecyclerView.adapter?.let { topicAdapter ->
                            ((topicAdapter as LepSpeakingChallengeTopicAdapter).getViewByPosition(topicRecyclerView, pojo.topicList.size - 1, R.id.lottie_egg) as LottieAnimationView?)?.let { animationView ->
                                animationView.visibility = View.VISIBLE
                                animationView.playAnimation()
                            }
                        }
                    }
                    // If a next stage exists it is unlocked only for members, but it is redrawn
                    // for everyone.
                    if (adapter.data.size > index + 1) {
                        val tempItem = adapter.data[index + 1]
                        if (MyApplication.instance.pUserInfo?.isMember == 1) {
                            tempItem.status = 1
                        }
                        adapter.notifyItemChanged(index + 1)
                    }
                    // forEachIndexed is inline, so this return leaves the whole handler after the
                    // first matching stage.
                    return
                }
            }
        }
    }

    /**
     * Uses the indices saved by a module tap to redraw that cell after returning from the opened
     * screen, then clears them.
     */
    override fun onResume() {
        super.onResume()
        if (refreshPositions != null) {
            var itemAllComplete = true
            // Assumes adapter.data was not replaced since the tap; a new stage list would make
            // these indices point elsewhere.
            adapter.data[refreshPositions!![0]].topicList[refreshPositions!![1]].moduleList.forEach {
                if (it.status == 0) itemAllComplete = false
            }
            // If the tap finished the topic, the module cell is redrawn and the topic's egg
            // animation plays; otherwise the whole stage row is redrawn.
            if (itemAllComplete) {
                (adapter.getViewByPosition(recyclerView, refreshPositions!![0], R.id.rv_stages) as RecyclerView?)?.let { topicRecyclerView ->
                    topicRecyclerView.adapter?.let { topicAdapter ->
                        ((topicAdapter as BaseQuickAdapter<*, *>).getViewByPosition(topicRecyclerView, refreshPositions!![1], R.id.rv_module) as RecyclerView?)?.let { recyclerView1 ->
                            recyclerView1.adapter?.notifyItemChanged(refreshPositions!![2])
                        }
                        ((topicAdapter as LepSpeakingChallengeTopicAdapter).getViewByPosition(topicRecyclerView, refreshPositions!![1], R.id.lottie_egg) as LottieAnimationView?)?.let { animationView ->
                            animationView.visibility = View.VISIBLE
                            animationView.playAnimation()
                        }
                    }
                }
            } else {
                // The topic is still unfinished, so only the stage row at index 0 of the saved
                // positions is redrawn.
                adapter.notifyItemChanged(refreshPositions!![0])
            }
            // Cleared so later resumes do nothing until another module tap sets it.
            refreshPositions = null
        }
    }

    override fun addLottieLoading(): Boolean= true
}
