package com.belvitia.lelstudent.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.belvitia.lelstudent.R;

/**
 * Plays a guide video full screen. When it ends (isEnd true), fails or is closed (false) the
 * dialog dismisses itself and then calls the listener.
 */
public class ComDialogPlayGuide extends Dialog {

    public interface DialogCreateListener {
        void onCreateClick(Dialog dialog, boolean isEnd);
    }

    private final String videoUrl;
    private final DialogCreateListener listener;
    private VideoView videoView;
    private boolean finished;

    public ComDialogPlayGuide(Context context, int themeResId, String videoUrl, DialogCreateListener listener) {
        super(context, themeResId);
        this.videoUrl = videoUrl;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_guide);
        setCancelable(false);
        if (getWindow() != null) getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView = findViewById(R.id.vvPlayGuide);
        findViewById(R.id.ivPlayGuideClose).setOnClickListener(v -> finish(false));
        videoView.setOnCompletionListener(mp -> finish(true));
        videoView.setOnErrorListener((mp, what, extra) -> {
            finish(false);
            return true;
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    private void finish(boolean isEnd) {
        if (finished) return;
        finished = true;
        videoView.stopPlayback();
        dismiss();
        if (listener != null) listener.onCreateClick(this, isEnd);
    }
}
