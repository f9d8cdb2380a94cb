/*
 * Exercises LightNode and the XmagicApi that wraps it under Robolectric, against a temporary
 * resource directory of empty files. resourceDir builds that directory with the model bundle and
 * template the node looks for, plus any effect files a test names. Each test constructs a node,
 * initializes it, then loads assets or pushes camera frames, asserting return codes, the current
 * asset path and the output texture id. The perf-level test changes the static OfflineConfig level
 * and sets it back to -1 at its end. The last test reads the api's private effectEngine field by
 * reflection to follow its node across onDestroy.
 */
package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicConstant;

import org.draletro.device.OfflineConfig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LightNodeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** A resource dir as the copy leaves it, plus the named effect files. */
    static String resourceDir(TemporaryFolder folder, String... files) throws IOException {
        // TemporaryFolder.newFolder throws if the folder already exists, so a test can call
        // resourceDir only once on the same folder.
        File dir = folder.newFolder("xmagic");
        // These two files are always created, so a node given the template path can report ready.
        for (String name : new String[]{"models/LightFaceModel.bundle", "light_assets/template.json"}) {
            touch(new File(dir, name));
        }
        for (String name : files) {
            touch(new File(dir, name));
        }
        return dir.getPath();
    }

    static void touch(File file) throws IOException {
        // Names such as effects/a.json sit in subfolders that newFolder did not create, so the
        // parents are made first; the file itself is left empty.
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    @Test
    public void loadsMergesMovesAndReleasesAssets() throws IOException {
        String res = resourceDir(folder, "effects/a.json", "effects/b.json", "effects/video_camera_move_1.json");
        // A template path that points at no file makes the node report not ready.
        assertFalse(new LightNode(context, res, res + "/light_assets/missing.json").isReady());

        LightNode node = new LightNode(context, res, res + "/light_assets/template.json");
        assertTrue(node.isReady());
        // The render size is set before initialize, and resize changes it later.
        node.setRenderSize(720, 1280);
        node.initialize();

        // The expected codes are 0 for a first load, 2 for loading the same path again, and 1 for
        // a path with no file behind it.
        assertEquals(0, node.loadAsset(res + "/effects/a.json", true));
        assertEquals(2, node.loadAsset(res + "/effects/a.json", true));
        assertEquals(1, node.loadAsset(res + "/effects/none.json", true));
        // merged onto a
        assertEquals(0, node.loadAssetWithConfig("makeup", 60, res + "/effects/b.json",
                Collections.singletonMap("makeupLutStrength", "80"), true));
        // Loading b with a config map makes b the current asset path.
        assertEquals(res + "/effects/b.json", node.getCurrentAssetPath());
        // the camera move replaces the asset, then b is applied on top of it again
        assertEquals(0, node.loadAsset(res + "/effects/video_camera_move_1.json", true));
        // After the camera move, b is still reported as the current asset.
        assertEquals(res + "/effects/b.json", node.getCurrentAssetPath());

        node.resize(1080, 1920);
        // After the resize, the node returns its own first texture id instead of the input id 7.
        assertEquals(node.textures[0], node.processCameraFrame(7, 1080, 1920));
        node.release();
        assertFalse(node.isInitialized());
        // Once the node is released, the input texture id comes back unchanged.
        assertEquals(7, node.processCameraFrame(7, 1080, 1920));
        // initialize may run again after release
        node.initialize();
        assertEquals(node.textures[0], node.processCameraFrame(7, 1080, 1920));
        // Loading b again returns 0 rather than the 2 seen for a repeated load, so release resets
        // what the node counts as already loaded.
        assertEquals(0, node.loadAsset(res + "/effects/b.json", true));
    }

    @Test
    public void aFrameComesOutAsTheNodesTextureAndIsExportedOnce() throws IOException {
        String res = resourceDir(folder);
        LightNode node = new LightNode(context, res, res + "/light_assets/template.json");
        node.initialize();
        Bitmap[] exported = new Bitmap[2];
        // The first bitmap goes into slot 0 and any later one into slot 1, so an empty slot 1
        // shows that two frames produced only one export.
        node.setTextureCallback(bitmap -> exported[exported[0] == null ? 0 : 1] = bitmap);
        assertEquals(node.textures[0], node.processCameraFrame(7, 72, 128));
        node.processCameraFrame(7, 72, 128);
        // The exported bitmap keeps the 128 pixel frame height.
        assertEquals(128, exported[0].getHeight());
        assertNull(exported[1]);
    }

    @Test
    public void proModeOpensSegmentationByPerfLevel() throws IOException {
        String res = resourceDir(folder);
        // At level 4 the default mode turns on skin segmentation but not faceBlock segmentation,
        // according to the report data.
        OfflineConfig.setPhonePerfLevel(4);
        LightNode middle = new LightNode(context, res, res + "/light_assets/template.json");
        middle.initialize();
        assertTrue(middle.getReportData().contains("ai.segmentation.skin.enable"));
        assertFalse(middle.getReportData().contains("ai.segmentation.faceBlock.enable"));

        LightNode normal = new LightNode(context, res, res + "/light_assets/template.json");
        // The mode must be set before initialize to affect what the report data contains.
        normal.setEffectMode(XmagicConstant.EffectMode.NORMAL);
        normal.initialize();
        assertFalse(normal.getReportData().contains("ai.segmentation.skin.enable"));
        OfflineConfig.setPhonePerfLevel(-1);
    }

    @Test
    public void xmagicApiProcessesFramesReleasesItsNodeAndBuildsItAgain() throws Exception {
        XmagicApi api = new XmagicApi(context, resourceDir(folder));
        // The first process call yields the node's texture id, so the api has built and
        // initialized a node without any explicit setup.
        int out = api.process(5, 720, 1280);

        Field field = XmagicApi.class.getDeclaredField("effectEngine");
        field.setAccessible(true);
        // The field is typed through PromiseResolveTask, whose node field holds the LightNode in
        // use.
        LightNode node = ((PromiseResolveTask) field.get(api)).node;
        assertEquals(node.textures[0], out);
        assertTrue(node.isInitialized());
        // onDestroy leaves the node uninitialized.
        api.onDestroy();
        assertFalse(node.isInitialized());
        // the camera source destroys the api on stop and hands it the next start's frames
        api.process(5, 720, 1280);
        // The field is read again rather than reusing node, so the check holds whether the api
        // rebuilt its engine or reinitialized the old one.
        assertTrue(((PromiseResolveTask) field.get(api)).node.isInitialized());
    }
}
