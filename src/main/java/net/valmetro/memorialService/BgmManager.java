/*
 * Plays one looping background track for the whole app through a single shared instance built from
 * the application context. It records which raw resource is playing and keeps a mode that screens
 * set and read, so music can continue across screens or be stopped later.
 */
package net.valmetro.memorialService;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * BGMの再生（アプリ全体で一つ）
 */
public class BgmManager {
    public enum BgmManagerState {
        PLAYING,
        STOPPED,
        /** onPauseで停止を予約し、次の画面のonResumeで再生されなければonStopで止める */
        STOP_REQUESTED
    }

    private static BgmManager instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private int playingResId = -1;
    private BgmManagerState mode = BgmManagerState.STOPPED;

    private BgmManager(Context context) {
        this.context = context;
    }

    public static synchronized BgmManager newIntance(Context context) {
        if (instance == null) {
            instance = new BgmManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * rawの曲をループ再生する。-1は停止。再生中の曲はそのまま続ける。
     */
    public void playSound(int resId) {
        if (resId == -1) {
            stop();
            mode = BgmManagerState.STOPPED;
            return;
        }
        mode = BgmManagerState.PLAYING;
        // A request for the track already playing only updates the mode, so moving between screens
        // that use the same music does not restart it.
        if (resId == playingResId) {
            return;
        }
        stop();
        mediaPlayer = MediaPlayer.create(context, resId);
        // MediaPlayer.create returns null if the resource cannot be prepared; playingResId then
        // stays -1, so a later call with the same id tries again.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            playingResId = resId;
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingResId = -1;
    }

    public void setMode(BgmManagerState mode) {
        this.mode = mode;
    }

    public BgmManagerState getMode() {
        return mode;
    }
}
