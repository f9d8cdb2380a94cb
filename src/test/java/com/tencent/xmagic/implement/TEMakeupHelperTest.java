/*
 * Checks that TEMakeupHelper turns a makeup folder's makeup.json into applyEffect calls. It uses a
 * PromiseResolveTask whose applyEffect is overridden to record each call as name, strength, path
 * and extras joined by bars. One apply is traced entry by entry, and a clear call is checked by
 * count and by its last entry.
 */
package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TEMakeupHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appliesMakeupEntriesAtScaledStrengthAndClears() throws IOException {
        String res = LightNodeTest.resourceDir(folder);
        List<String> calls = new ArrayList<>();
        // The subclass only records each call, so no rendering runs and the string list is the
        // whole result.
        PromiseResolveTask engine = new PromiseResolveTask(context, res, res + "/light_assets/template.json") {
            @Override
            public void applyEffect(String effectName, int strength, String resourcePath, Map<String, String> extraInfo) {
                calls.add(effectName + "|" + strength + "|" + resourcePath + "|" + extraInfo);
            }
        };
        File makeup = folder.newFolder("makeup");
        // Four entries with different alphas, one of them carrying a glossStrength extra, so each
        // strength rule shows up in the expected calls.
        Files.write(new File(makeup, "makeup.json").toPath(), ("[{\"effectName\":\"beauty.faceFeatureRedCheek\",\"alpha\":0.5,\"resourcePath\":\"cheek.png\"},"
                + "{\"effectName\":\"lut\",\"alpha\":0.5,\"resourcePath\":\"lut.png\"},"
                + "{\"effectName\":\"beauty.faceFeatureLipsLut\",\"alpha\":1.0,\"glossStrength\":0.3,\"resourcePath\":\"lips.png\"},"
                + "{\"effectName\":\"beauty.faceFeatureSoftlight\",\"alpha\":0.01,\"resourcePath\":\"soft.png\"}]")
                .getBytes(StandardCharsets.UTF_8));
        TEMakeupHelper helper = new TEMakeupHelper(engine);

        // Traced with strength 80: cheek alpha 0.5 gives 40, and lut alpha 0.5 is scaled by the
        // makeupLutStrength of 60, giving 30. Lips alpha 1.0 gives 80 and passes its gloss as
        // beauty.makeupLip.glossStrength. The softlight alpha of 0.01 ends at 0 with a null path.
        // Relative resource paths are resolved against the makeup folder.
        helper.applyMakeup(80, makeup.getPath(), Collections.singletonMap("makeupLutStrength", "60"));
        assertEquals(Arrays.asList(
                "beauty.faceFeatureRedCheek|40|" + makeup + "/cheek.png|null",
                "lut|30|" + makeup + "/lut.png|null",
                "beauty.faceFeatureLipsLut|80|" + makeup + "/lips.png|{beauty.makeupLip.glossStrength=0.3}",
                "beauty.faceFeatureSoftlight|0|null|null"), calls);

        calls.clear();
        // An empty path with null extras clears the makeup: twelve calls, the last of which sets
        // lut to 0 with no path.
        helper.applyMakeup(80, "", null);
        assertEquals(12, calls.size());
        assertEquals("lut|0|null|null", calls.get(11));
    }
}
