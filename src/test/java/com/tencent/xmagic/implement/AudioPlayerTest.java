/*
 * AudioPlayer pulls frames from an AudioOutput with copyNextSample on its own loop and writes them
 * to an AudioTrack. A null frame ends the loop. ShadowAudioTrack reports each write so the test
 * can count them. The tests check that all frames play, that a start which found nothing lets a
 * later start play, and that release waits for the running loop before releasing the output. A
 * last test covers EffectManagerInjector logging through TELog when the manager is absent.
 */
package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.draletro.AudioFrame;
import org.draletro.AudioOutput;
import org.draletro.utils.TELog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final List<Integer> written = new ArrayList<>();
    /**
     * Records the byte length of each AudioTrack write; it is registered statically, so tearDown
     * removes it.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.add(data.length);

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        // TELog's listener is static and is reset so logging from one test cannot reach another.
        TELog.setListener(null);
    }

    @Test
    public void playsFramesUntilTheyRunOut() throws InterruptedException {
        ShadowAudioTrack.addAudioDataListener(listener);
        CountDownLatch drained = new CountDownLatch(1);
        AudioOutput output = new AudioOutput() {
            int left = 3;

            @Override
            public AudioFrame copyNextSample() {
                // With the post-decrement, reads return three frames and then null on the fourth,
                // which also releases the latch.
                if (left-- == 0) {
                    drained.countDown();
                    return null;
                }
                AudioFrame frame = new AudioFrame();
                frame.data = ByteBuffer.allocateDirect(256);
                frame.length = 256;
                return frame;
            }
        };
        AudioPlayer player = new AudioPlayer(output);
        player.setMuted(false);
        player.start();

        assertTrue(drained.await(5, TimeUnit.SECONDS));
        player.release();
        // Three frames of 256 bytes give exactly three writes.
        assertEquals(3, written.size());
    }

    private static AudioFrame frame() {
        AudioFrame frame = new AudioFrame();
        frame.data = ByteBuffer.allocateDirect(256);
        frame.length = 256;
        return frame;
    }

    @Test
    public void aStartThatFoundNoFrameLetsALaterStartPlay() throws InterruptedException {
        ShadowAudioTrack.addAudioDataListener(listener);
        AtomicInteger reads = new AtomicInteger();
        // nothing to play at the first start, one frame at the next
        AudioPlayer player = new AudioPlayer(new AudioOutput() {
            @Override
            public AudioFrame copyNextSample() {
                // Read 0 returns null, read 1 one frame, and every later read null.
                return reads.getAndIncrement() == 1 ? frame() : null;
            }
        });
        // Starts repeat every 20 ms, up to 100 times, until three reads happened. The single write
        // shows a start that ended on null left the player able to start again.
        for (int i = 0; i < 100 && reads.get() < 3; i++) {
            player.start();
            Thread.sleep(20);
        }
        player.release();
        assertEquals(1, written.size());
    }

    @Test
    public void releaseWaitsForTheRunningLoopBeforeFreeingTheOutput() throws InterruptedException {
        AtomicBoolean outputReleased = new AtomicBoolean();
        AtomicBoolean releasedDuringRead = new AtomicBoolean();
        AudioPlayer[] player = new AudioPlayer[1];
        player[0] = new AudioPlayer(new AudioOutput() {
            int reads;

            @Override
            public AudioFrame copyNextSample() {
                if (reads++ == 0) {
                    return frame();
                }
                // the node is released while the loop reads its next frame
                Thread releasing = new Thread(player[0]::release);
                releasing.start();
                try {
                    releasing.join(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Records whether the output was already released while the loop was still
                // reading, which must be false.
                releasedDuringRead.set(outputReleased.get());
                return null;
            }

            @Override
            public void release() {
                outputReleased.set(true);
            }
        });
        player[0].start();

        // Polls for up to about two seconds for the output release that follows the loop's end.
        for (int i = 0; i < 100 && !outputReleased.get(); i++) {
            Thread.sleep(20);
        }
        assertTrue(outputReleased.get());
        assertFalse(releasedDuringRead.get());
    }

    @Test
    public void effectManagerCallsAreLoggedNoOpsWithoutTheManager() {
        List<String> errors = new ArrayList<>();
        TELog.setListener((level, tag, content) -> errors.add(tag + ": " + content));
        // Each of the two calls logs one error when the manager class is absent, and the first
        // entry names the check that failed.
        EffectManagerInjector.attachObject(new Object());
        EffectManagerInjector.detachObject(new Object());
        assertEquals(2, errors.size());
        assertEquals("TCEffectInjector: isTCEffectManagerClassExist: false", errors.get(0));
    }
}
