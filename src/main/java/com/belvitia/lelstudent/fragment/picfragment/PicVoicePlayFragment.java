// Picture-book page ("PictureBookTypeVoicePlay"): the picture and its text; the page audio plays when the page is shown and on a tap.
package com.belvitia.lelstudent.fragment.picfragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitia.lelstudent.activity.stucenter.PicGayDetailActivity;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;

public class PicVoicePlayFragment extends PicVoicePonunFragment {

    /** Own player, only when the host does not share one. */
    private MediaPlayer ownPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tvPicContent.setVisibility(View.VISIBLE);
        tvPicContent.setText(pageText());
        ivPicPlay.setVisibility(View.VISIBLE);
        ivPicPlay.setOnClickListener(v -> play());
        ivPicPage.setOnClickListener(v -> play());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) play();
    }

    @Override
    public void onPause() {
        if (getUserVisibleHint()) stop();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null) return;
        if (isVisibleToUser) play();
        else stop();
    }

    /** The page player: the reader's shared one (one page sounds at a time) or an own one. */
    protected MediaPlayer player() {
        if (getActivity() instanceof PicGayDetailActivity && ((PicGayDetailActivity) getActivity()).playerCommon != null) {
            return ((PicGayDetailActivity) getActivity()).playerCommon;
        }
        if (ownPlayer == null) ownPlayer = new MediaPlayer();
        return ownPlayer;
    }

    protected void play() {
        if (info == null || info.getVoiceName() == null) return;
        MediaPlayer player = player();
        FragmentChoseUtils.stopPlay(player);
        try {
            player.setDataSource(pageFile(info.getVoiceName()).getPath());
            player.setOnCompletionListener(mp -> onPlayEnd());
            player.prepare();
            player.start();
        } catch (Exception e) {
            FragmentChoseUtils.stopPlay(player);
        }
    }

    protected void stop() {
        FragmentChoseUtils.stopPlay(player());
    }

    /** Called when the page audio has played to its end. */
    protected void onPlayEnd() {
    }

    @Override
    public void onDestroyView() {
        if (getUserVisibleHint()) stop();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (ownPlayer != null) ownPlayer.release();
        ownPlayer = null;
        super.onDestroy();
    }
}
