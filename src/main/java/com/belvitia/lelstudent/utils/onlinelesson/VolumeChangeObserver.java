/*
 * Wraps a dynamically registered receiver for the system volume-change broadcast and forwards only
 * music-stream changes to a single listener. registerReceiver and unregisterReceiver are meant to
 * be paired. The receiver field turns repeated calls to either into no-ops. The listener can be
 * set or replaced before or after registering.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/** Reports the music volume (0..stream maximum) each time the system changes it, while registered. */
public class VolumeChangeObserver {

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeListener listener;
    private BroadcastReceiver receiver;

    public VolumeChangeObserver(Context context) {
        // The application context keeps the registered receiver from holding an activity, and the
        // passed context is the fallback when it is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing stream-type extra reads as -1 and is ignored. The reported level comes
                // from AudioManager, not from the broadcast.
                if (listener != null && VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }
}
