/*
 * Plays audio frames pulled from an AudioOutput through a streaming AudioTrack, set to 44.1 kHz
 * stereo 16-bit PCM, on its own handler thread. start() raises the playing flag and posts a
 * message whose callback runs writeAudioLoop. That loop copies frames into the track until the
 * output returns null or stop() lowers the flag. release() must be the last call: it stops, quits
 * the looper, then takes the object lock, so the track and output are freed only after a running
 * loop has returned.
 */
package com.tencent.xmagic.implement;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.draletro.AudioFrame;
import org.draletro.AudioOutput;
import org.draletro.utils.LightLogUtil;

import app.share.ShareUtils;

public class AudioPlayer {
    private static final String TAG = "com.tencent.xmagic.implement.a";

    private AudioTrack audioTrack;
    private Handler handler = null;
    private AudioOutput audioOutput;
    private volatile boolean playing = false;
    /**
     * Starts true, so a new player is silent until setMuted(false) is called.
     */
    private boolean muted = true;

    /**
     * The flag is stored so initAudioTrack can apply it; a live track gets volume 0 or 1 on both
     * channels at once.
     */
    public void setMuted(boolean mute) {
        muted = mute;
        if (audioTrack != null) {
            float newVolume = mute ? 0f : 1.0f;
            audioTrack.setStereoVolume(newVolume, newVolume);
        }
    }

    private void initHandler() {
        HandlerThread audioPlayerThread = ShareUtils.startHandlerThread("AudioPlayerThread");
        handler = new Handler(audioPlayerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                writeAudioLoop();
                return true;
            }
        });
    }

    public AudioPlayer(AudioOutput audioReader) {
        this.audioOutput = audioReader;
        initHandler();
        initAudioTrack();
    }

    private void initAudioTrack() {
        int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        // When the size query fails, audioTrack stays null, so each later loop run logs a warning
        // and returns at once.
        if (bufferSize <= 0) {
            LightLogUtil.e(TAG, "getMinBufferSize error   size = " + bufferSize);
            return;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO
                , AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
        float newVolume = muted ? 0f : 1.0f;
        audioTrack.setStereoVolume(newVolume, newVolume);
    }


    /**
     * Synchronized with release, which waits for a running loop to end before it frees the track
     * and the output.
     */
    private synchronized void writeAudioLoop() {
        try {
            if (audioOutput == null || audioTrack == null) {
                LightLogUtil.w(TAG, "audioReader is null!");
                return;
            }
            AudioFrame audioFrame;
            audioFrame = audioOutput.copyNextSample();

            // A frame fetched just as stop() lowers the flag is dropped without being written.
            while (audioFrame != null && playing) {
                if (audioTrack == null) {
                    break;
                }
                // play() runs before each write because every earlier run ends by stopping the
                // track.
                audioTrack.play();
                audioTrack.write(audioFrame.data, (int) audioFrame.length, 0);
                audioFrame = audioOutput.copyNextSample();
            }
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // However the loop ends, a later start() runs it again.
            playing = false;
        }
    }

    public void release() {
        LightLogUtil.d(TAG, "audioPlayer release");
        stop();
        // Quitting the looper keeps new loop runs from starting; the synchronized block then waits
        // for a running one.
        handler.getLooper().quit();
        synchronized (this) {
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
            if (audioOutput != null) {
                audioOutput.release();
                audioOutput = null;
            }
        }
    }

    public void start() {
        LightLogUtil.d(TAG, "audioPlayer start , isPlaying = " + playing);
        if (!playing) {
            playing = true;
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        LightLogUtil.d(TAG, "audioPlayer stop");
        // Returns without waiting; the loop sees the flag before its next frame, and
        // removeMessages drops a run that was posted but not yet started.
        playing = false;
        handler.removeMessages(0);
    }

}
