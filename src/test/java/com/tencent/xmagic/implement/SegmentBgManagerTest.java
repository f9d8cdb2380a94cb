/*
 * Checks how SegmentBgManager classifies background files by extension and rejects files that
 * exceed its limits. Error-level TELog output is captured through a listener, and tearDown clears
 * that listener so it does not outlive the test. The images are real PNGs written with ImageIO at
 * chosen sizes, while the video is an empty .mov file.
 */
package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.draletro.utils.TELog;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SegmentBgManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Error messages are kept in the order they arrive, and the codes are checked by position.
     */
    private final List<String> errors = new ArrayList<>();

    @After
    public void tearDown() {
        TELog.setListener(null);
    }

    private String png(String name, int width, int height) throws IOException {
        File file = folder.newFile(name);
        // The image is blank, so only its width and height matter to the checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void checksBackgroundsAgainstTheirLimits() throws IOException {
        TELog.setListener((level, tag, content) -> {
            if (level == TELog.LOG_ERROR) {
                errors.add(content);
            }
        });
        SegmentBgManager manager = new SegmentBgManager();
        String small = png("small.png", 1080, 1920);
        // This image is only 100 pixels tall but is still expected to be rejected, while the 1080
        // by 1920 image passes.
        String large = png("large.png", 3841, 100);
        String movie = folder.newFile("clip.mov").getPath();

        // The type argument follows getBackgroundType: "0" for images and "1" for video.
        SegmentBgManager.BackgroundParam accepted = manager.getBackgroundParam(small, "0");
        assertNotNull(accepted);
        assertEquals(small, accepted.path);
        assertNull(manager.getBackgroundParam(large, "0"));
        assertNull(manager.getBackgroundParam(movie, "1"));
        // Exactly two errors are logged, one for each rejected file: code 5000 for the oversized
        // image and 5004 for the empty movie. The accepted image logs none.
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).contains("code:5000"));
        assertTrue(errors.get(1).contains("code:5004"));
    }

    @Test
    public void backgroundTypeFollowsTheExtension() throws IOException {
        SegmentBgManager manager = new SegmentBgManager();
        // The extension match ignores case, so JPG counts as an image.
        assertEquals("0", manager.getBackgroundType(folder.newFile("a.JPG").getPath()));
        assertEquals("1", manager.getBackgroundType(folder.newFile("b.webm").getPath()));
        assertNull(manager.getBackgroundType(folder.newFile("c.txt").getPath()));
        // A path with an image extension but no file behind it gives null.
        assertNull(manager.getBackgroundType(folder.getRoot() + "/gone.png"));
    }
}
