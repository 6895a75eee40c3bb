/*
 * Daily practice "watch videos": the day's videos (GET_DAILY_VIDEOS, list of TemplateOutList with
 * enName, imgUrl and videoUrl) in a list under a player; a tap plays that video, and each video
 * goes on to the next one when it ends.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;
import com.belvitia.lelstudent.utils.onlinelesson.cache.ProxyVideoCacheManager;
import com.belvitia.lelstudent.view.video_view.ShandardVideoContralls;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class WatchsVideoActivity extends BaseActivity {

    private VideoView videoView;
    private TextView tvTitle;
    /**
     * Adapter position of the video now playing; -1 before the first play, so no row starts out
     * selected.
     */
    private int current = -1;

    private final BaseQuickAdapter<TemplateOutList, BaseViewHolder> adapter =
            new BaseQuickAdapter<TemplateOutList, BaseViewHolder>(R.layout.item_watchs_video) {
                @Override
                protected void convert(BaseViewHolder helper, TemplateOutList item) {
                    helper.setText(R.id.tvWatchsVideoItemName, item.getEnName());
                    Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.ivWatchsVideoItemCover));
                    // The selected state is recomputed from current on every bind, which is why
                    // play refreshes the whole list after changing current.
                    helper.itemView.setSelected(helper.getLayoutPosition() == current);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchs_video);
        findViewById(R.id.ivWatchsVideoBack).setOnClickListener(v -> onBackPressed());
        tvTitle = findViewById(R.id.tvWatchsVideoTitle);
        videoView = findViewById(R.id.plvWatchsVideo);
        ShandardVideoContralls controller = new ShandardVideoContralls(this);
        VodControlView vodControlView = new VodControlView(this);
        vodControlView.setLrcBtnShowAndHide(false);
        controller.addControlComponent(new PrepareView(this), new ErrorView(this), vodControlView, new GestureView(this));
        controller.setCanChangePosition(true);
        videoView.setVideoController(controller);
        videoView.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On completion the index wraps to loop the list: with 3 videos, finishing index 2
                // plays (2 + 1) % 3 = 0. The item count check keeps the modulo off zero.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED && adapter.getItemCount() > 0) {
                    play((current + 1) % adapter.getItemCount());
                }
            }
        });
        RecyclerView rvVideos = findViewById(R.id.rvWatchsVideo);
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        rvVideos.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> play(position));
        getVideos();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * The row becomes current and the title changes before the URL is checked, so an item without
     * a URL is still selected and titled; only a toast follows and the player is not touched.
     */
    private void play(int position) {
        TemplateOutList item = adapter.getItem(position);
        current = position;
        adapter.notifyDataSetChanged();
        tvTitle.setText(item.getEnName());
        String url = item.getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, getString(R.string.msg_data_error));
            return;
        }
        // The previous source is released before the new URL is set, so the player starts the next
        // video from a fresh state.
        videoView.release();
        // Addresses starting with "http" (https included) go through the caching proxy; anything
        // else, such as a file path, is played as given.
        videoView.setUrl(url.startsWith("http") ? ProxyVideoCacheManager.getProxy(this).getProxyUrl(url) : url);
        videoView.start();
    }

    private void getVideos() {
        try {
            showLoading();
            JSONObject body = StringTUtils.OuterParametersToken(this);
            // The request carries only the token parameters and an empty "data" object.
            body.put("data", new JSONObject());
            lelCommonRequest.getInstance().upLoadData(body.toString(), lelConsts.GET_DAILY_VIDEOS, "",
                    new lelCommonRequestCallback<List<TemplateOutList>>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(List<TemplateOutList> list) {
                            // A null or empty list leaves the adapter unchanged and only shows the
                            // no-data toast.
                            if (list == null || list.isEmpty()) {
                                ToastUtils.showShort(WatchsVideoActivity.this, getString(R.string.msg_data_no));
                                return;
                            }
                            adapter.setNewData(list);
                            // The first video starts as soon as the list loads, and later videos
                            // follow through the completion listener.
                            play(0);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            ToastUtils.showShort(WatchsVideoActivity.this, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String msg) {
                            StringTUtils.requestBackLogShow(WatchsVideoActivity.this, msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave full screen, and the activity
        // closes only when the player does not consume it.
        if (!videoView.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }
}
