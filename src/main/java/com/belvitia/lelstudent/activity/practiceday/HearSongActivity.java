/*
 * Daily practice "listen to songs": the day's songs (GET_DAILY_SONGS, list of TemplateOutList with
 * enName, imgUrl and audioUrl) in a list with a player (cover, play/pause, previous/next, seek bar);
 * the songs play one after another and start again after the last one.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs list is one instance shared by the adapter and AudioPlayUtils, and is refilled in
 * place. current is the single index behind the row highlight, the title and cover, and
 * previous/next/completion, all of which wrap around the list.
 */
public class HearSongActivity extends BaseActivity {

    /**
     * Never replaced, only cleared and refilled, because the adapter and player both hold this
     * same list.
     */
    private final List<TemplateOutList> songs = new ArrayList<>();
    private AudioPlayUtils player;
    private ImageView ivCover, ivPlay;
    private TextView tvTitle, tvTime;
    private SeekBar sbProgress;
    /**
     * -1 until the first play, so no row is highlighted before the songs load.
     */
    private int current = -1;

    private final BaseQuickAdapter<TemplateOutList, BaseViewHolder> adapter =
            new BaseQuickAdapter<TemplateOutList, BaseViewHolder>(R.layout.item_hear_song, songs) {
                @Override
                protected void convert(BaseViewHolder helper, TemplateOutList item) {
                    helper.setText(R.id.tvHearSongItemName, item.getEnName());
                    // Highlights only the row at current; this depends on notifyDataSetChanged
                    // after each change of current, which play does.
                    helper.itemView.setSelected(helper.getLayoutPosition() == current);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hear_song);
        ivCover = findViewById(R.id.ivHearSongCover);
        ivPlay = findViewById(R.id.ivHearSongPlay);
        tvTitle = findViewById(R.id.tvHearSongTitle);
        tvTime = findViewById(R.id.tvHearSongTime);
        sbProgress = findViewById(R.id.sbHearSong);
        RecyclerView rvSongs = findViewById(R.id.rvHearSong);
        rvSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSongs.setAdapter(adapter);
        // Tapping a row plays that song.
        adapter.setOnItemClickListener((a, view, position) -> play(position));

        player = new AudioPlayUtils(this, songs);
        // Registered with this activity's lifecycle, so the player receives its lifecycle events.
        getLifecycle().addObserver(player);
        player.setOnAudioPlayPrepare(() -> ivPlay.setSelected(true));
        player.setOnAudioPlayPlayorPasue(isPlaying -> ivPlay.setSelected(isPlaying));
        // Moves on when a song ends and wraps, e.g. the end of song 4 of 5 gives (4+1)%5 = 0.
        player.setOnAudioPlayCompletion(() -> play((current + 1) % songs.size()));
        // Values are in ms; the label shows seconds. For example, position 75,000 of total 200,000
        // formats 75 and 200.
        player.setOnAudioPlayPlaying((total, position) -> {
            sbProgress.setMax(total);
            sbProgress.setProgress(position);
            tvTime.setText(StringTUtils.TimeToData(position / 1000) + "/" + StringTUtils.TimeToData(total / 1000));
        });
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the progress set by the playing callback does not seek
                // back into the player.
                if (fromUser) player.setProgressTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.ivHearSongBack).setOnClickListener(v -> finish());
        ivPlay.setOnClickListener(v -> player.PlayOrPause());
        findViewById(R.id.ivHearSongPrev).setOnClickListener(v -> {
            // Adding the size before the modulo keeps the result non-negative, e.g. from 0 of 5:
            // (0-1+5)%5 = 4.
            if (!songs.isEmpty()) play((current - 1 + songs.size()) % songs.size());
        });
        findViewById(R.id.ivHearSongNext).setOnClickListener(v -> {
            if (!songs.isEmpty()) play((current + 1) % songs.size());
        });
        getSongs();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void play(int position) {
        // position must be a valid index into songs; every caller passes a value already reduced
        // modulo the size or a row position.
        current = position;
        adapter.notifyDataSetChanged();
        TemplateOutList song = songs.get(position);
        tvTitle.setText(song.getEnName());
        Glide.with(this).load(song.getImgUrl()).into(ivCover);
        sbProgress.setProgress(0);
        // The button shows not-playing until the player's prepare callback selects it.
        ivPlay.setSelected(false);
        player.PlayAudio(position);
    }

    private void getSongs() {
        try {
            showLoading();
            // Request body from the token parameters with an empty "data" object.
            JSONObject body = StringTUtils.OuterParametersToken(this);
            body.put("data", new JSONObject());
            lelCommonRequest.getInstance().upLoadData(body.toString(), lelConsts.GET_DAILY_SONGS, "",
                    new lelCommonRequestCallback<List<TemplateOutList>>() {
                        @Override
                        public void onRequsetResultUI() {
                            // Hides the loading shown at the start of getSongs.
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(List<TemplateOutList> list) {
                            // On an empty result, the earlier list stays as it was and nothing
                            // starts playing.
                            if (list == null || list.isEmpty()) {
                                ToastUtils.showShort(HearSongActivity.this, getString(R.string.msg_data_no));
                                return;
                            }
                            songs.clear();
                            songs.addAll(list);
                            adapter.notifyDataSetChanged();
                            // A fresh list always starts from its first song.
                            play(0);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            // A failed connection only shows a toast; the list stays empty and
                            // nothing plays.
                            ToastUtils.showShort(HearSongActivity.this, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String msg) {
                            StringTUtils.requestBackLogShow(HearSongActivity.this, msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
