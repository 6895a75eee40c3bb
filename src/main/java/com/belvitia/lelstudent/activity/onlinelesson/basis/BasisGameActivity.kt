/*
 * A shared game screen base class. It reads a QueryTemplateOut from the "moduleCode" intent extra
 * and plays an intro Lottie animation. When that animation reaches its last frame, it starts the
 * chronometer and shows question 0. Subclasses build their own layout in setGameActivity and draw
 * each question in onGameShow. Calling changeGameData with no argument moves to the next question,
 * and moving past the end of the list shows the result panel. Replaying hides the results and
 * reruns the intro, which calls initGameData again. queryTemplateOut is lateinit and is set only
 * when the extra has a non-empty list, so changeGameData and showComplete depend on that.
 */
package com.belvitia.lelstudent.activity.onlinelesson.basis

import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.entity.online.TemplateOutList
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar

abstract class BasisGameActivity : BasisGameViewActivity() {
    //游戏时间
    var mCmt_game_time: Chronometer? = null
    //游戏题目数
    var mTv_game_number: TextView? = null
    //音频播放
    var mRpb_audio: NewRoundProgressBar? = null
    var questionIndex: Int = 0
    lateinit var queryTemplateOut: QueryTemplateOut

    override fun setActivity() {
        findViewById<View>(R.id.tv_game_back)?.setOnClickListener(this)
        mCmt_game_time = findViewById<Chronometer>(R.id.cmt_game_time_game)
        mTv_game_number = findViewById<TextView>(R.id.tv_game_number)
        mRpb_audio = findViewById<NewRoundProgressBar>(R.id.rpb_spark_audio)
        //游戏完成界面
        findViewById<TextView>(R.id.tv_game_exit)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_play_again)?.setOnClickListener(this)
        // If the extra is null or its list is empty, only a toast is shown: queryTemplateOut stays
        // uninitialised, and neither the intro listener nor setGameActivity is set up.
        val moduleCode = intent.getSerializableExtra("moduleCode") as QueryTemplateOut?
        if (moduleCode == null || moduleCode.list.isNullOrEmpty()) {
            toast(getString(R.string.msg_get_game_data_error))
        } else {
            queryTemplateOut = moduleCode
            // The update listener fires on every frame, but the game starts only when the fraction
            // reaches 1, at the end of the animation. The same listener runs again on each replay.
            findViewById<LottieAnimationView>(R.id.lottieGameStarCommon).addAnimatorUpdateListener {
                if (it.animatedFraction == 1f) {
                    initGameData()
                }
            }
            findViewById<LottieAnimationView>(R.id.lottieGameStarCommon).playAnimation()
            setGameActivity()
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rpb_spark_audio -> onAudioPlayAgain()
            R.id.tv_game_exit,R.id.tv_game_back -> {
                onBackPressed()
            }
            R.id.tv_play_again -> {
                onGamePlayAgain()
            }
        }
        // The base class's onClick still runs after the game-specific handling, so it sees every
        // click too.
        super.onClick(view)
    }

    /**
     * 设置游戏界面
     * 根据游戏类型规定
     * 该方法强制Override
     */
    abstract fun setGameActivity()

    /**
     * 再听一次音频
     */
    open fun onAudioPlayAgain() {
        mRpb_audio?.playMedia()
    }

    /**
     * 游戏开始
     * 初始化游戏数据
     * 执行onGameShow
     */
    open fun initGameData() {
        findViewById<LinearLayout>(R.id.llGameStarCommon).visibility = View.GONE
        // If the intro is still running when the game starts, it is cancelled so it cannot fire
        // the listener again.
        if (findViewById<LottieAnimationView>(R.id.lottieGameStarCommon).isAnimating){
            findViewById<LottieAnimationView>(R.id.lottieGameStarCommon).cancelAnimation()
        }
        //开始计时
        mCmt_game_time?.base = SystemClock.elapsedRealtime()
        mCmt_game_time?.start()
        // Passing 0 explicitly, rather than using the default of current + 1, makes a replay begin
        // at the first question.
        changeGameData(0)
    }

    /**
     * 游戏完成后，再玩一次
     */
    open fun onGamePlayAgain() {
        findViewById<LinearLayout>(R.id.ll_game_result)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.llGameStarCommon)?.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottieGameStarCommon).playAnimation()
    }

    /**
     * 界面绘制和刷新
     * 每次题目跟新获取该方法
     * @param pojo 出题页面
     * @param list 全部页面
     * @param index 页码 Index
     */
    abstract fun onGameShow(pojo: TemplateOutList, list: List<TemplateOutList>, index: Int)

    /**
     * 改变题目
     */
    protected fun changeGameData(questionIndex: Int = this.questionIndex + 1) {
        this.questionIndex = questionIndex
        queryTemplateOut.list?.let {
            if (it.size > this.questionIndex) {
                //当前题目数小于完成题目
                onGameShow(it[this.questionIndex],it,this.questionIndex)
            } else {
                //题目已经执行完毕
                showComplete()
            }
        }
    }

    /**
     * 设置游戏进度
     */
    protected fun showGameNumber(moduleListSize: Int) {
        // The count is 1-based: with questionIndex 0 and a size of 5, the text reads "1/5".
        mTv_game_number?.text = (questionIndex + 1).toString() + "/" + moduleListSize
    }

    /**
     * 完成游戏
     */
    open fun showComplete() {
        mCmt_game_time?.let {
            StringTUtils.setGameResult(it, findViewById<TextView>(R.id.tv_game_result))
        }
        // A blank or null ipUrl shows a bundled image. Otherwise the URL is loaded as a GIF, with
        // its source data kept in the disk cache.
        val ip = queryTemplateOut.book.ipUrl
        if (ip.isNullOrBlank()) {
            Glide.with(this).load(R.mipmap.sdshou).into(findViewById<ImageView>(R.id.iv_game_result))
        } else {
            Glide.with(this).load(ip).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(findViewById<ImageView>(R.id.iv_game_result))
        }
        findViewById<LinearLayout>(R.id.ll_game_result).visibility = View.VISIBLE
        // Reading information is reported only when staus equals 2.
        if (queryTemplateOut.staus == 2) {
            StringTUtils.ReportReadInformation(queryTemplateOut, mContext)
        }
        playComplete()
    }

    /**
     * 媒体播放播放
     */
    fun playMedia(audioUrl: String = if (mRpb_audio != null) mRpb_audio!!.playCommon.recentPlayUrl else "", isLocation: Boolean = false) {
        mRpb_audio?.playMedia(audioUrl, isLocation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The audio view's player is released only after the base class has finished its own
        // teardown.
        mRpb_audio?.release()
    }
}
