/*
 * Advances a started clip's position by the wall clock and fires completion once CLIP_MILLIS pass.
 */
package stubs;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Stand-in for media playback: under Robolectric a VideoView never plays. Here a started clip's
 * position advances with the wall clock until the clip's length, when it stops and its completion
 * listener runs on the main thread. The clips of res/raw are placeholders, so each plays for
 * CLIP_MILLIS.
 */
@Implements(VideoView.class)
public class ShadowClipVideoView extends ShadowVideoView {
    static final int CLIP_MILLIS = 5000;
    private static final Timer timer = new Timer("clips", true);

    private int position;
    private long startedAt = -1;
    private int playing;

    @Implementation
    @Override
    protected synchronized void start() {
        super.start();
        update();
        if (startedAt < 0) {
            if (position >= CLIP_MILLIS) {
                position = 0;
            }
            startedAt = System.currentTimeMillis() - position;
            schedule();
        }
    }

    @Implementation
    @Override
    protected synchronized void seekTo(int msec) {
        update();
        position = Math.min(msec, CLIP_MILLIS);
        if (startedAt >= 0) {
            startedAt = System.currentTimeMillis() - position;
            schedule();
        }
    }

    @Implementation
    @Override
    protected synchronized boolean isPlaying() {
        update();
        return startedAt >= 0;
    }

    @Implementation
    @Override
    protected synchronized int getCurrentPosition() {
        update();
        return position;
    }

    @Implementation
    @Override
    protected int getDuration() {
        // Fixed for every clip, whereas VideoView reports the prepared media's own length.
        return CLIP_MILLIS;
    }

    /** Completion comes at the clip's end of the current playing; a later start or seek replaces it. */
    private void schedule() {
        final int session = ++playing;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ShadowClipVideoView.this) {
                    if (session != playing) {
                        return;
                    }
                    update();
                }
            }
        }, Math.max(0, CLIP_MILLIS - position));
    }

    private void update() {
        if (startedAt < 0) {
            return;
        }
        position = (int) Math.min(CLIP_MILLIS, System.currentTimeMillis() - startedAt);
        if (position >= CLIP_MILLIS) {
            startedAt = -1;
            playing++;
            MediaPlayer.OnCompletionListener listener = getOnCompletionListener();
            if (listener != null) {
                // The listener gets null here, whereas VideoView passes it the MediaPlayer.
                new Handler(Looper.getMainLooper()).post(() -> listener.onCompletion(null));
            }
        }
    }
}
