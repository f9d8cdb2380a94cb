package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final List<Integer> written = new ArrayList<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.add(data.length);

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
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
        assertEquals(3, written.size());
    }

    @Test
    public void effectManagerCallsAreLoggedNoOpsWithoutTheManager() {
        List<String> errors = new ArrayList<>();
        TELog.setListener((level, tag, content) -> errors.add(tag + ": " + content));
        EffectManagerInjector.attachObject(new Object());
        EffectManagerInjector.detachObject(new Object());
        assertEquals(2, errors.size());
        assertEquals("TCEffectInjector: isTCEffectManagerClassExist: false", errors.get(0));
    }
}
