/*
 * Plays a list of videos one after another with a lyric overlay, beside a list that marks the item
 * playing. onCreate hides the system bars, binds the views, builds the controller and volume
 * observer in setVideoInfo, then setData takes the list from queryTemplateOut or queryDataOut,
 * fills the adapter and starts the first item. When an item finishes, the index moves on, wrapping
 * back to the start. A tap on a list item jumps to that item. The tap handler, the state listener
 * and the list refresh all share playIndex and outList.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.online.TeachVedio3Adapter;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.utils.onlinelesson.VolumeChangeObserver;
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager;
import com.belvitia.lelstudent.view.lifecycle.LifeExoVideoView;
import com.belvitia.lelstudent.view.video_view.LrcVideoView;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;

import java.util.List;

/**
 * 在线课堂-------模板三
 */
public class TeacherVideo3Activity extends BaseUploadActivity implements VolumeChangeObserver.VolumeChangeListener{
    @BindView(R.id.ivTeachVedio3Back)
    ImageView ivTeachVedio3Back;
    @BindView(R.id.tvTeachVedio3Name)
    TextView tvTeachVedio3Name;
    @BindView(R.id.plvTeachVedio3)
    LifeExoVideoView plvTeachVedio3;
    @BindView(R.id.rvTeachVedio3List)
    RecyclerView rvTeachVedio3List;
    @BindView(R.id.ivTeachVedio3Img)
    ImageView ivTeachVedio3Img;
    @BindView(R.id.cvCPlvTeachVedio3)
    CardView cvCPlvTeachVedio3;

    private Context context;
    /**
     * Taken from queryTemplateOut when it is set, otherwise from queryDataOut's page data.
     */
    private List<TemplateOutList> outList;
    private TeachVedio3Adapter adapter;
    /**
     * Index into outList of the item playing. It starts at 0 and is changed by taps and by
     * completion.
     */
    private int playIndex;

    private HttpProxyCacheServer cacheServer;
    private VodControlView vodControlView;
    private LrcVideoView lrcVideoView;
    private VolumeChangeObserver mVolumeChangeObserver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_video3);
        // Hides the status and navigation bars for the whole screen before the views are bound.
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
        // Registers the player view as an observer of this activity's lifecycle.
        getLifecycle().addObserver(plvTeachVedio3);//播放器跟随页面生命周期
    }

    private void setListener() {
        ivTeachVedio3Back.setOnClickListener(v->{
            finish();
        });
    }

    private void initData() {
        // Must run before setData, because playVedio uses the cacheServer that is created here.
        setVideoInfo();//初始化播放器
        setData();
    }

    private void setData() {
        // When both sources are null, the method returns without a toast, and the player stays
        // idle.
        if (queryTemplateOut == null && queryDataOut == null) return;
        if (queryTemplateOut != null) {
            outList = queryTemplateOut.getList();
            if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
                tvTeachVedio3Name.setText(queryTemplateOut.getQueryTempTitle());//设置标题
            }
            // Only status 2 triggers the read report.
            if (queryTemplateOut.getStaus() == 2) {
                StringTUtils.ReportReadInformation(queryTemplateOut,context);
            }
            if (queryTemplateOut.getBook() != null){
                String ipUrl = queryTemplateOut.getBook().getIpUrl();
                if (!TextUtils.isEmpty(ipUrl)) {
                    // A URL containing ".gif" or ".GIF" is loaded as an animated image. Both
                    // branches cache the source data on disk.
                    if (ipUrl.contains(".gif")|ipUrl.contains(".GIF")) {
                        Glide.with(context).load(ipUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTeachVedio3Img);
                    } else {
                        Glide.with(context).load(ipUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTeachVedio3Img);
                    }
                    ivTeachVedio3Img.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvTeachVedio3List.getLayoutParams();
                    // While the book image is shown, sets the list's layout height to the dp_160
                    // dimension.
                    layoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_160);//集合高度
                }
            }
        } else if (queryDataOut != null) {
            outList = queryDataOut.getPageOut().getData();
        }
        if (outList==null){
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            return;
        }
        setAdapter();
        playIndex = 0;
        playVedio();
    }

    private void setAdapter() {
        // The adapter and layout manager are created only on the first call. Later calls, such as
        // from ChangeListUi, only swap in the list data.
        if (adapter == null) {
            adapter = new TeachVedio3Adapter(R.layout.teachvedio3_item, outList, context);
            rvTeachVedio3List.setLayoutManager(new LinearLayoutManager(context));
            rvTeachVedio3List.setAdapter(adapter);
            // A tap releases the player in any state, then starts the tapped
            // item.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                playIndex = position;
                plvTeachVedio3.release();
                playVedio();
            });
        } else {
            adapter.setNewData(outList);
        }
    }

    private void playVedio() {
        // For an empty list, finish() is requested. The next check then sees 0 > -1 and returns,
        // so nothing plays.
        if (outList == null || outList.size() == 0) finish();
        if (playIndex > outList.size()-1)return;
        // Every non-empty URL goes through the caching proxy; there is no local file branch here.
        // An item with an empty URL plays nothing, and playback stops there.
        String videoUrl = outList.get(playIndex).getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)){
            videoUrl = cacheServer.getProxyUrl(videoUrl);
            plvTeachVedio3.setUrl(videoUrl);
            plvTeachVedio3.start();
        }
    }

    private void setVideoInfo() {
        cacheServer = ProxyVideoCacheManager.getProxy(context);
        ShandardVideoContralls shandardVideoContralls = new ShandardVideoContralls(this);
        shandardVideoContralls.addControlComponent(new PrepareView(this));
        shandardVideoContralls.addControlComponent(new ErrorView(this));

        vodControlView = new VodControlView(this);
        shandardVideoContralls.addControlComponent(vodControlView);

        lrcVideoView = new LrcVideoView(this);
        shandardVideoContralls.addControlComponent(lrcVideoView);
        // The control view gets a reference to the lyric view, so its lyric button can act on the
        // overlay.
        vodControlView.setLrcView(lrcVideoView);
        shandardVideoContralls.addControlComponent(new GestureView(this));
        shandardVideoContralls.setCanChangePosition(true);//是否可以拖动进度播放
        plvTeachVedio3.addOnStateChangeListener(mOnStateChangeListener);
        plvTeachVedio3.setVideoController(shandardVideoContralls);
        //监听系统音量变化
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);
        // Registers for volume changes, which come back through onVolumeChanged. onDestroyS
        // unregisters it.
        mVolumeChangeObserver.registerReceiver();
    }

    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener(){
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    if (outList != null){
                        plvTeachVedio3.release();
                        // Wraps the index: with 3 items, index 2 goes back to 0, and index 1 goes
                        // on to 2.
                        if (playIndex == outList.size() - 1) {
                            playIndex = 0;
                        } else {
                            playIndex = playIndex + 1;
                        }
                        playVedio();
                    }
                    break;
                case VideoView.STATE_PREPARED:
                    // Shows the lyric button only when the current item has a lyric URL, then
                    // loads that URL into the overlay.
                    vodControlView.setLrcBtnShowAndHide(!TextUtils.isEmpty(outList.get(playIndex).getLyricUrl()));
                    UpLoadLearnByTyple(4,0);
                    lrcVideoView.setLrcSub(plvTeachVedio3,outList.get(playIndex).getLyricUrl());
                    ChangeListUi();//改变正在播放项列表的展示UI
                    break;
            }
        }
    };

    private void ChangeListUi() {
        if (outList != null) {
            for (int i = 0; i < outList.size(); i++) {
                // Marks only the item at playIndex as playing. For example, with index 1 in 3
                // items, the flags become false, true, false.
                outList.get(i).setPlayEarTrain(playIndex == i);
            }
            setAdapter();
            rvTeachVedio3List.scrollToPosition(playIndex);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Forwards the new system volume to the control view's volume progress.
        vodControlView.setVocieProgress(volume);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyS();
    }

    private void onDestroyS() {
        if (mVolumeChangeObserver != null) {
            //取消注册监听音量变化的广播
            mVolumeChangeObserver.unregisterReceiver();
        }
        // lrcVideoView is created in setVideoInfo, which runs in onCreate before any data checks,
        // so it is set by the time onDestroy runs.
        lrcVideoView.destory();//释放资源
    }

    @Override
    public float getSizeInDp() {
        // Returns a fixed 700, which is read together with isBaseOnWidth returning true.
        return 700;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
