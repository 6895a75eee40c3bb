/*
 * Drives the learning tab of the LEP main screen: a two-column staggered list of paged
 * recommendations, with a header that holds club-plus entries, a banner carousel and a
 * speaking-challenge progress strip. setFragment first wires the list and header views, then fires
 * independent requests whose callbacks each fill one section. The club-plus reply also starts a
 * two-step first-run guide, which ends by asking the parent LepMainFragment to show its
 * advertisement and coupons. A single AudioPlayUtils plays recommendation audio; the playing item
 * is marked by its isPlayVoice flag and redrawn at its header-shifted adapter position. EventBus
 * events stop audio, reload club plus, or flag the challenge progress for reload on the next
 * onResume.
 */
package com.belvitia.lelstudent.fragment.lep

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.base.WebActivity
import com.belvitia.lelstudent.activity.lep.LearnMaterialsActivity
import com.belvitia.lelstudent.activity.lep.LelReaderChildActivity
import com.belvitia.lelstudent.activity.lep.LepMainListeningActivity
import com.belvitia.lelstudent.activity.lep.LepMainVideoActivity
import com.belvitia.lelstudent.activity.lep.LepMainVocabActivity
import com.belvitia.lelstudent.activity.lep.LepReaderActivity
import com.belvitia.lelstudent.activity.lep.LepSpeakingChallengeActivity
import com.belvitia.lelstudent.activity.spark.SparkVideoActivity
import com.belvitia.lelstudent.activity.stucenter.GamesCenterActivity
import com.belvitia.lelstudent.adapter.lep.LepMainLearnClubPlusAdapter
import com.belvitia.lelstudent.adapter.lep.LepMainLearnRecommendAdapter
import com.belvitia.lelstudent.adapter.lep.LepSpeakingChallengeProgressAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo
import com.belvitia.lelstudent.entity.lep.LepMainSpeakingChallengePojo
import com.belvitia.lelstudent.entity.main.BannerInfo
import com.belvitia.lelstudent.entity.main.clickBanner
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.event.RefreshSpeakingChallengeProgressEvent
import com.belvitia.lelstudent.event.RefreshUserInfoEvent
import com.belvitia.lelstudent.event.StopLepLearnVoiceEvent
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.checkAndToLogin
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayUtils
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import com.belvitia.lelstudent.utils.px
import com.belvitia.lelstudent.utils.setGridManager
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.setMargins
import com.belvitia.lelstudent.utils.setStaggeredGrid
import com.belvitia.lelstudent.utils.showVipDialog
import com.belvitia.lelstudent.utils.spark.WindowUtil
import com.belvitia.lelstudent.utils.upload.UploadUtil
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.online.GlideImageLoaders
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import java.io.Serializable
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_lep_main_learn.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives clicks from header and item views through the overridden onClick(v, vid). It also
 * listens to the header carousel and to carousels inside recommendation items.
 */
class LepMainLearnFragment : BasisFragment(), OnBannerListener, LepMainLearnRecommendAdapter.BannerListener {

    /**
     * Created in setRecyclerView. Every data index is shifted by headerLayoutCount when notifying,
     * because the header view takes the first adapter position.
     */
    lateinit var adapter: LepMainLearnRecommendAdapter
    var bannerList: ArrayList<BannerInfo> = ArrayList()
    /**
     * Starts at 4 and is overwritten by levelOut?.levelId after each speaking-challenge reply,
     * which may set it to null. The current value is handed to LepSpeakingChallengeActivity as a
     * Serializable extra.
     */
    var currentSpeakingChallengeLevelId: Int? = 4

    /**
     * setRecyclerView must run first: it inflates the header and assigns the lateinit header
     * fields that the click listener and the request callbacks below use. imgScan and btnClass are
     * taken from the parent only when it is a LepMainFragment; otherwise they stay null and the
     * guides use their shorter variants.
     */
    override fun setFragment() {
        setRecyclerView()
        // Paired with unregister in onDestroy; the @Subscribe handlers below only receive events
        // while registered.
        EventBus.getDefault().register(this)

        val mainFragment = parentFragment
        if (mainFragment is LepMainFragment) {
            imgScan = mainFragment.getImgScan()
            btnClass = mainFragment.getBtnClassView()
        }
        tv_to_speaking_challenge.setOnClickListener(this)
        to_vip.setOnClickListener(this)
        initClubPlus()
        initBanner()
        getSpeakingChallenge()
        setAudioPlay()
        // With its default argument this loads page pageNum + 1, which is page 1 on the first
        // call, so the list is replaced rather than appended.
        getRecommend()
        setUser()
        setVipAnim()
    }

    //滚动时把vip入口移到一边,停止滚动后移回
    private fun setVipAnim() {
        // recentState records where the vip button is: 1 at rest, 0 slid out. Scroll state 1 or 2
        // (dragging or settling) while at rest starts the slide-out, and state 0 (idle) while slid
        // out reverses it. A scroll that reports 1, then 2, then 0 therefore starts the animation
        // once and reverses it once.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(view, scrollState)
                when (scrollState) {
                    0 -> {
                        if (recentState == 0) {
                            animator.reverse()
                            recentState = 1
                        }
                    }
                    1, 2 -> when (recentState) {
                        0 -> {

                        }
                        1 -> {
                            recentState = 0
                            animator.start()
                        }
                    }
                }

            }
        })
    }

    val animatorDuration = 300L
    /**
     * Lazy because requireView needs the fragment's view, and the first access happens inside the
     * scroll listener after the view exists. Moves to_vip along translationX from 0 to the dp_51
     * dimension in pixels over 300 ms; reverse() plays it back to 0.
     */
    val animator: ValueAnimator by lazy {
        ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.to_vip),
            "translationX",
            0f,
            px(getMContext(), R.dimen.dp_51).toFloat()
        ).setDuration(animatorDuration)
    }

    override fun getParameter(bundle: Bundle) {

    }

    /**
     * Set by onRefreshSpeakingChallengeProgressEvent. The reload waits for the next onResume, and
     * the flag is cleared before requesting so one event causes one reload.
     */
    var refreshSpeakingChallengeProgress = false
    override fun onResume() {
        super.onResume()
        if (refreshSpeakingChallengeProgress) {
            refreshSpeakingChallengeProgress = false
            // The matching dismissLoading is in the speaking-challenge callback's
            // onRequsetResultUI.
            showLoading()
            getSpeakingChallenge()
        }
    }

    private fun setRecyclerView() {
        // Two staggered columns, with isLine = false.
        recyclerView.setStaggeredGrid(2, isLine = false)
        adapter = LepMainLearnRecommendAdapter(this, this)

        // Load-more asks for the next page through the default argument. pageNum is advanced
        // before the request and rolled back if it fails.
        adapter.setOnLoadMoreListener({
            getRecommend()
        }, recyclerView)
        recyclerView.adapter = adapter
        // The header is added to the adapter, so adapter position 0 is the header and
        // recommendation i sits at i + headerLayoutCount.
        val header = View.inflate(getMContext(), R.layout.header_lep_main_learn, null)
        adapter.addHeaderView(header)
        setMargins(header, px(getMContext(), R.dimen.dp_m_10), 0, px(getMContext(), R.dimen.dp_m_10), 0)

        // These fields are filled from the separately inflated header, not from the fragment
        // layout, so they must be assigned here before any use.
        rv_club_plus = header.findViewById(R.id.rv_club_plus)
        rv_speaking_challenge_progress = header.findViewById(R.id.rv_speaking_challenge_progress)
        tv_to_speaking_challenge = header.findViewById(R.id.tv_to_speaking_challenge)
        tv_speaking_challenge_progress = header.findViewById(R.id.tv_speaking_challenge_progress)
        v_banner = header.findViewById(R.id.v_banner)
        tv_club_plus = header.findViewById(R.id.tv_club_plus)
        tv_MainRecTitle_Guid = header.findViewById(R.id.tv_MainRecTitle_Guid)
        tv_Challenge_Guid = header.findViewById(R.id.tv_Challenge_Guid)

        // Club plus entries are laid out in a four-column grid.
        rv_club_plus.setGridManager(getMActivity(), 4)
        clubPlusAdapter = LepMainLearnClubPlusAdapter(this, R.layout.item_lep_main_learn_club_plus)
        rv_club_plus.adapter = clubPlusAdapter

        rv_speaking_challenge_progress.setHorizontalManager(getMActivity())
        progressAdapter = LepSpeakingChallengeProgressAdapter(
            this,
            R.layout.item_lep_speaking_challenge_progress
        )
        rv_speaking_challenge_progress.adapter = progressAdapter

    }
    lateinit var clubPlusAdapter: LepMainLearnClubPlusAdapter
    /**
     * Each branch casts the object stored in the view's R.id.pojo tag; a view without that tag, or
     * with another type there, makes the cast throw.
     */
    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.v_club_plus -> {
                val pojo = v.getTag(R.id.pojo) as LepMainLearnClubPlusPojo
                // Club plus entries dispatch on tag id. Ids 65, 69 and 70 open their screens
                // without the login check; 64, 66, 67, 68 and 75 open only after checkAndToLogin
                // returns true; any other id does nothing.
                when (pojo.getTagId()) {
                    64 -> {
                        if (checkAndToLogin(this)) {
                            var intent = Intent(getMActivity(), LepReaderActivity::class.java)
                            // The pojo is passed as a Parcelable under the "pojo" key for the
                            // target screen.
                            intent.putExtra("pojo", pojo as Parcelable?)
                            startActivity(intent)
                        }
                    }
                    65 -> {//词汇
                        var intent = Intent(getMActivity(), LepMainVocabActivity::class.java)
                        intent.putExtra("pojo", pojo as Parcelable?)
                        startActivity(intent)
                    }
                    // 66 and 68 open the same video screen.
                    66, 68 -> {
                        if (checkAndToLogin(this)) {
                            var intent = Intent(getMActivity(), LepMainVideoActivity::class.java)
                            intent.putExtra("pojo", pojo as Parcelable?)
                            startActivity(intent)
                        }
                    }
                    67 -> {
                        if (checkAndToLogin(this)) {
                            var intent = Intent(getMActivity(), LepMainListeningActivity::class.java)
                            intent.putExtra("pojo", pojo as Parcelable?)
                            startActivity(intent)
                        }
                    }
                    69 -> {
                        var intent = Intent(getMActivity(), LepMainVideoActivity::class.java)
                        intent.putExtra("pojo", pojo as Parcelable?)
                        startActivity(intent)
                    }
                    70 -> {
                        startActivity(
                            Intent(
                                getMActivity(),
                                GamesCenterActivity::class.java
                            )
                        )
                    }
                    75 -> {
                        if (checkAndToLogin(this)) {
                            val intent = Intent(getMActivity(), LearnMaterialsActivity::class.java)
                            intent.putExtra("pojo", pojo as Parcelable?)
                            startActivity(intent)
                        }
                    }
                }
            }

            R.id.v_parent -> {
                val pojo = v.getTag(R.id.pojo) as LepMainLearnRecommendPojo
                if (checkAndToLogin(this)) {
                    // Recommendations behind the limit show the VIP dialog and return before any
                    // screen opens. After that check, only tag ids 64, 69, 66 and 68 are handled.
                    if (pojo.intoLimit()) {
                        showVipDialog(getMContext())
                        return
                    }
                    when (pojo.getTagId()) {
                        64 -> {
                            var intent = Intent(getMContext(), LelReaderChildActivity::class.java)
                            intent.putExtra("bookInfo", pojo.getBookInfo() as Parcelable)
                            intent.putExtra("lessonCode", pojo.getLessonCode())
                            startActivity(intent)
                        }
                        69 -> {
                            var intent = Intent(getMContext(), SparkVideoActivity::class.java)
                            intent.putExtra("videoUrl", pojo.getVideoUrl())
                            intent.putExtra("title", pojo.getTitle())
                            startActivity(intent)
                            // Upload code 7 is sent after the video screen starts; the voice
                            // button sends code 8.
                            uploadUtil.upLoad(7, pojo.getBookId(), pojo.getModuleCode())
                        }
                        66, 68 -> {
                            // Songs and dubbing first need a template from the server, so their
                            // screen is opened from getQueryData's callback.
                            getQueryData(pojo)
                        }
                    }
                }
            }

            R.id.iv_voice -> {
                val pojo = v.getTag(R.id.pojo) as LepMainLearnRecommendPojo
                // The position tag is a data index, not an adapter position; the header offset is
                // added when notifying.
                val index = v.getTag(R.id.position) as Int
                if (checkAndToLogin(this)) {
                    if (pojo.intoLimit()) {
                        showVipDialog(getMContext())
                        return
                    }
                    // Tapping the playing item stops it. Tapping another item first clears every
                    // playing flag and stops the player through stopAllAudio, so after this tap
                    // only this item is marked as playing.
                    if (pojo.isPlayVoice) {
                        utils.stop()
                        pojo.isPlayVoice = false
                        pojo.indexSecond = 0
                    } else {
                        stopAllAudio()
                        pojo.isPlayVoice = true
                        pojo.indexSecond = 0
                        uploadUtil.upLoad(8, pojo.getBookId(), pojo.getModuleCode())
                        utils.playAudio(pojo.getAudioUrl())
                    }
                    // With one header, data index 3 redraws adapter position 4.
                    adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                }
            }

            R.id.tv_to_speaking_challenge -> {
                if (checkAndToLogin(this)) {
                    val intent = Intent(getMContext(), LepSpeakingChallengeActivity::class.java)
                    // This may be null if the last reply had no levelOut.
                    intent.putExtra("currentSpeakingChallengeLevelId", currentSpeakingChallengeLevelId as Serializable?)
                    startActivity(intent)
                }
            }

            // The img_kf view and the vip button both open the member poster page, whose address
            // is built from lelConsts.HEAD_HTML.
            R.id.img_kf, R.id.to_vip -> {
                if (checkAndToLogin(this)) {
                    val intent = Intent(getMContext(), WebActivity::class.java)
                    intent.putExtra("url", lelConsts.HEAD_HTML + "memberPoster/index.html")
                    startActivity(intent)
                }
            }

        }
    }


    lateinit var utils: AudioPlayUtils
    /**
     * One player serves the whole list. The callbacks find the playing row by scanning for
     * isPlayVoice rather than by a stored index, so they still match after pages are appended.
     */
    fun setAudioPlay() {
        utils = AudioPlayUtils(getMActivity(), null)
        utils.setOnAudioPlayCompletion(object : AudioPlayUtils.AudioPlayCompletionListener {
            // When playback finishes, the marked item's flag and elapsed seconds are cleared so
            // its row redraws as stopped.
            override fun AudioPlayOnCompletion() {
                val data: List<LepMainLearnRecommendPojo> = adapter.data
                data.forEachIndexed { index, report ->
                    if (report.isPlayVoice) {
                        report.isPlayVoice = false
                        report.indexSecond = 0
                        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                    }
                }
            }
        })
        utils.setOnAudioPlayPlaying(object : AudioPlayUtils.AudioPlayPlayingListener {
            // Each progress tick copies total and indexSecond into the marked item and redraws
            // only that row.
            override fun AudioPlayOnPlaying(total: Int, indexSecond: Int) {
                val data: List<LepMainLearnRecommendPojo> = adapter.data
                data.forEachIndexed { index, report ->
                    if (report.isPlayVoice) {
                        report.indexSecond = indexSecond
                        report.total = total
                        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                    }
                }
            }
        })
        // Registers the player as an observer of this fragment's lifecycle.
        lifecycle.addObserver(utils)
    }

    /**
     * Clears every playing flag and redraws those rows before stopping the player. Called when
     * another item starts and on StopLepLearnVoiceEvent.
     */
    private fun stopAllAudio() {
        val data: List<LepMainLearnRecommendPojo> = adapter.data
        data.forEachIndexed { index, report ->
            if (report.isPlayVoice) {
                report.isPlayVoice = false
                report.indexSecond = 0
                adapter.notifyItemChanged(index + adapter.headerLayoutCount)
            }
        }
        utils.stop()
    }

    /**
     * position indexes bannerList, which holds the banners in the same order as the image URLs
     * passed to setBanner.
     */
    override fun OnBannerClick(position: Int) {
        clickBanner(this, bannerList[position])
    }

    /**
     * Called by recommendation items that contain their own carousel. layoutPosition selects the
     * item in adapter.data, and index selects one of that item's rotation banners.
     */
    override fun onBannerClick(layoutPosition: Int, index: Int) {
        val pojo: LepMainLearnRecommendPojo? = adapter.data.get(layoutPosition)
        if (pojo != null) {
            val banner = pojo.getRotations().get(index)
            clickBanner(this, banner)
        }
    }

    lateinit var progressAdapter: LepSpeakingChallengeProgressAdapter
    /**
     * The last requested recommendation page; 0 means nothing has been requested yet.
     */
    var pageNum: Int = 0
    /**
     * 1 while the vip button is at rest and 0 while it is slid aside; see setVipAnim.
     */
    var recentState: Int = 1
    lateinit var rv_club_plus: RecyclerView
    lateinit var rv_speaking_challenge_progress: RecyclerView
    lateinit var tv_to_speaking_challenge: TextView
    lateinit var tv_speaking_challenge_progress: TextView
    lateinit var v_banner: Banner
    lateinit var tv_club_plus: TextView
    lateinit var tv_MainRecTitle_Guid: TextView
    lateinit var tv_Challenge_Guid: TextView
    private fun initClubPlus() {
        // On success this fills the club plus grid and then starts the first-run guide, which
        // highlights tv_club_plus. The request runs again on RefreshUserInfoEvent.
        createRequest(this).startRequest(lelConsts.QUERYCLUBPLUS, "clubPlusList", object :
            lelCommonRequestCallback<java.util.ArrayList<LepMainLearnClubPlusPojo>>() {
            override fun onSuccess(o: java.util.ArrayList<LepMainLearnClubPlusPojo>) {
                clubPlusAdapter.setNewData(o)
                setGuide()
            }

            override fun onRequsetResultUI() {

            }

            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(getMActivity(), "请求超时")
            }

            override fun onError(msg: String?) {
                StringTUtils.requestBackLogShow(getMActivity(), msg)
            }
        })
    }

    private fun initBanner() {
        //轮播图
        createRequest(this).startRequest(lelConsts.GET_BANNER, "AdvertisementExhibitionList", object :
            lelCommonRequestCallback<List<BannerInfo>>() {
            override fun onSuccess(banners: List<BannerInfo>) {
                // Clearing before adding keeps bannerList aligned with the URL list built next,
                // which OnBannerClick relies on.
                bannerList.clear()
                bannerList.addAll(banners)
                var ss: MutableList<String> = ArrayList()
                bannerList.forEach {
                    ss.add(it.getAdvHttpsUrl())
                }
                setBanner(ss)
            }

            override fun onRequsetResultUI() {

            }

            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(getMActivity(), "请求超时")
            }

            override fun onError(msg: String?) {
                StringTUtils.requestBackLogShow(getMActivity(), msg)
            }
        })
    }

    private fun getSpeakingChallenge() {
        createRequest(this).startRequest(lelConsts.QUERYUSERSTAGES, "stageOut", object :
            lelCommonRequestCallback<LepMainSpeakingChallengePojo>() {
            override fun onSuccess(o: LepMainSpeakingChallengePojo) {
                // The stage list goes to the strip before the null check; the level label and the
                // scrolling below run only for a non-null list.
                progressAdapter.setNewData(o.getList())
                currentSpeakingChallengeLevelId = o.levelOut?.levelId
                val list = o.getList()
                if (list != null) {
                    // currentPosition ends as the last index whose status is 1, or 0 when no stage
                    // has that status.
                    var currentPosition = 0
                    list.forEachIndexed { index, item ->
                        if (item.status == 1) {
                            currentPosition = index
                        }
                    }
                    tv_speaking_challenge_progress.text = o.levelOut?.levelName
                    //把当前关卡滚动到可见位置
                    rv_speaking_challenge_progress.post {
                        // post waits until the new data has laid out, so
                        // computeHorizontalScrollOffset is current. The delta counts stages as
                        // dp_67 wide and puts the current stage's right edge at window width minus
                        // dp_48 minus dp_67. In pixels, stage 5 with item 201, window 1080, dp_48
                        // 144 and offset 0 gives 6*201 - (1080-144-201) - 0 = 1206 - 735 = 471. A
                        // negative result scrolls back toward the start.
                        rv_speaking_challenge_progress.scrollBy(
                            ((currentPosition + 1) * px(getMContext(), R.dimen.dp_67)) -
                                    (WindowUtil.getRealWindowWidth(getMContext())
                                            - px(getMContext(), R.dimen.dp_48)
                                            - px(getMContext(), R.dimen.dp_67))
                                    - rv_speaking_challenge_progress.computeHorizontalScrollOffset(), 0
                        )
                    }
                }
            }

            override fun onRequsetResultUI() {
                // Dismisses the loading that onResume shows before this request.
                dismissLoading()
            }

            override fun onFailures(e: Exception?) {
                StringTUtils.requestBackLogShow(getMActivity(), "请求超时")
            }

            override fun onError(msg: String?) {
                StringTUtils.requestBackLogShow(getMActivity(), msg)
            }
        })
    }

    private fun setBanner(images: List<String>) {
        // An empty list leaves the banner's visibility and content as they were. Otherwise the
        // banner pages automatically every 3000 ms, with images loaded by GlideImageLoaders.
        if (images.isNotEmpty()) {
            v_banner.setViewPagerIsScroll(true)
            v_banner.visibility = View.VISIBLE
            v_banner.setImages(images)
                .setDelayTime(3000)
                .setImageLoader(GlideImageLoaders())
                .setOnBannerListener(this)
                .start()
        }
    }

    /**
     * Views owned by the parent LepMainFragment. They stay null when the parent is something else,
     * which selects the shorter guide pages.
     */
    var imgScan: ImageView? = null
    var btnClass: RelativeLayout? = null

    /**
     * The page size sent with each request, and also the threshold that decides whether more pages
     * exist.
     */
    private var pageCount = 20
    fun getPageCount(): Int {
        return pageCount;
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount;
    }

    /**
     * pageNum is set before the reply and set back to page - 1 on failure or error, so the next
     * load-more retries the same page.
     */
    private fun getRecommend(page: Int = pageNum + 1) {
        pageNum = page
        createRequest(this)
            .addParameters("pageNum", page, "pageCount", pageCount, "tagLevelId",getMApplication().pUserInfo?.getLevelId())
            .startRequest(lelConsts.QUERYRECOMMENDED, "datalist", object :
                lelCommonRequestCallback<ArrayList<LepMainLearnRecommendPojo>>() {
                override fun onSuccess(t: ArrayList<LepMainLearnRecommendPojo>) {
                    // Page 1 replaces the list; later pages are appended.
                    if (page == 1) {
                        adapter.setNewData(t)
                    } else {
                        adapter.addData(t)
                    }
                    // A short page ends paging. With pageCount 20, a reply of 12 items calls
                    // loadMoreEnd, while a reply of exactly 20 leaves load-more open.
                    if (t.size < pageCount) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                }

                override fun onRequsetResultUI() {

                }

                override fun onFailures(e: Exception?) {
                    pageNum = page - 1
                    adapter.loadMoreFail()
                    StringTUtils.requestBackLogShow(getMContext(), "请求超时")
                }

                override fun onError(msg: String?) {
                    pageNum = page - 1
                    adapter.loadMoreFail()
                    StringTUtils.requestBackLogShow(getMContext(), msg)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopLepLearnVoiceEvent(event: StopLepLearnVoiceEvent) {
        stopAllAudio()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoEvent(event: RefreshUserInfoEvent) {
        // Club plus is requested again and every row redrawn. The guide that the club plus reply
        // starts is still limited to one showing by its label.
        initClubPlus()
        adapter.notifyDataSetChanged()
        setUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSpeakingChallengeProgressEvent(event: RefreshSpeakingChallengeProgressEvent) {
        refreshSpeakingChallengeProgress = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in setFragment.
        EventBus.getDefault().unregister(this)
    }

    private fun setUser() {
    }

    /**
     * There are two variants. Without the parent's scan button, only tv_club_plus is highlighted,
     * with its hint above it; with it, the scan button is also highlighted, with its hint to the
     * left. setShowCounts(1) with alwaysShow(false) limits the main_quality label to a single
     * showing.
     */
    private fun setGuide() {
        var guidePage: GuidePage;

        if (imgScan == null) {
            guidePage = GuidePage.newInstance()
                .addHighLight(
                    tv_club_plus, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_5),
                    RelativeGuide(
                        R.layout.hint_main2_quality, Gravity.TOP,
                        px(getMContext(), R.dimen.dp_5)
                    )
                );
        } else {
            guidePage = GuidePage.newInstance()
                .addHighLight(
                    tv_club_plus, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_5),
                    RelativeGuide(
                        R.layout.hint_main2_quality, Gravity.TOP,
                        px(getMContext(), R.dimen.dp_m_2)
                    )
                )
                .addHighLight(
                    imgScan, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_5),
                    RelativeGuide(
                        R.layout.hint_main1_quality, Gravity.LEFT,
                        px(getMContext(), R.dimen.dp_5)
                    )
                );
        }

        NewbieGuide.with(getMActivity())
            .setLabel("main_quality")
            .setShowCounts(1).alwaysShow(false)
            .setOnGuideChangedListener(
                object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller) {

                    }

                    override fun onRemoved(controller: Controller) {
                        // On windows at least 1600 px wide, the list scrolls down by the dp_230
                        // dimension first. The second guide starts only from here, after the first
                        // is removed.
                        if (WindowUtil.getWindowWidth(getMContext()) >= 1600) {
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollBy(
                                0, px(getMContext(), R.dimen.dp_230)
                            )
                        }
                        setGuideSecond()
                    }

                }
            )
            .addGuidePage(guidePage).show()
    }

    /**
     * Highlights the recommendation title and challenge anchors, plus the parent's class button
     * when it exists. The main_quality1 label is also limited to one showing.
     */
    private fun setGuideSecond() {
        var guidePage: GuidePage;

        if (btnClass == null) {
            guidePage = GuidePage.newInstance()
                .addHighLight(
                    tv_MainRecTitle_Guid, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_5),
                    RelativeGuide(
                        R.layout.hint_main4_quality, Gravity.BOTTOM,
                        px(getMContext(), R.dimen.dp_5)
                    )
                ).addHighLight(
                    tv_Challenge_Guid, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_0),
                    RelativeGuide(
                        R.layout.hint_main3_quality, Gravity.BOTTOM,
                        px(getMContext(), R.dimen.dp_5)
                    )
                );
        } else {
            guidePage = GuidePage.newInstance()
                .addHighLight(
                    btnClass, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_5),
                    RelativeGuide(
                        R.layout.hint_main5_quality, Gravity.TOP,
                        px(getMContext(), R.dimen.dp_5)
                    )
                )
                .addHighLight(
                    tv_MainRecTitle_Guid, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_5),
                    RelativeGuide(
                        R.layout.hint_main4_quality, Gravity.BOTTOM,
                        px(getMContext(), R.dimen.dp_5)
                    )
                ).addHighLight(
                    tv_Challenge_Guid, HighLight.Shape.ROUND_RECTANGLE,
                    px(getMContext(), R.dimen.dp_15),
                    px(getMContext(), R.dimen.dp_0),
                    RelativeGuide(
                        R.layout.hint_main3_quality, Gravity.BOTTOM,
                        px(getMContext(), R.dimen.dp_5)
                    )
                );
        }

        NewbieGuide.with(getMActivity())
            .setLabel("main_quality1")
            .setShowCounts(1).alwaysShow(false)
            .setOnGuideChangedListener(
                object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller) {

                    }

                    override fun onRemoved(controller: Controller) {
                        if (WindowUtil.getWindowWidth(getMContext()) >= 1600) {
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollBy(0, 0)
                        }
                        val fragment = parentFragment
                        // The parent's advertisement and coupon list are shown only after this
                        // second guide is removed.
                        if (fragment is LepMainFragment) {
                            fragment.showAdvertisement();
                            fragment.showCouponOutList();
                        }
                    }

                }
            )
            .addGuidePage(guidePage).show()
    }


    override fun setLayoutId(): Int {
        return R.layout.fragment_lep_main_learn
    }

    /**
     * Created when the fragment is constructed. It is called with code 7 when a video or template
     * screen opens, and with code 8 when voice playback starts.
     */
    val uploadUtil: UploadUtil = createUploadUtil(this)

    /**
     * 获取题单
     */
    private fun getQueryData(pojo: LepMainLearnRecommendPojo) {
        showLoading()
        createRequest(this)
            .addParameters(
                "moduleCode", pojo.moduleCode, "bookId", pojo.bookId
            )
            .startRequest(lelConsts.GET_QUERYDATA, "templateOut", object :
                lelCommonRequestCallback<QueryTemplateOut?>() {
                override fun onSuccess(queryDataOut: QueryTemplateOut?) {
                    // A null template shows a data-error toast and opens nothing; the loading is
                    // still dismissed in onRequsetResultUI.
                    if (queryDataOut == null) {
                        ToastUtils.showShort(getMContext(), getString(R.string.msg_get_data_error))
                        return
                    }
                    queryDataOut.book = pojo.bookInfo
                    uploadUtil.upLoad(7, pojo.getBookId(), pojo.getModuleCode())

                    // Tag 66 gives "Song", 68 gives "Dubbing", and any other id gives "Videos".
                    queryDataOut.queryTempTitle = when (pojo.getTagId()) {
                        66 -> "Song"
                        68 -> "Dubbing"
                        else -> "Videos"
                    }
                    OnLineIntoActivity(getMContext())
                        .IntoActivityByTemplateCode(queryDataOut, OnLineIntoActivity.CallBackUi { })
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(getMContext(), "请求超时")
                }

                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onError(msg: String) {
                    StringTUtils.requestBackLogShow(getMContext(), msg)
                }
            })
    }
}
