/*
 * AvatarManager checks avatar parts against a LightNode with a loaded template and reports invalid
 * parts to a callback. The valid parts are later passed to the node as a config string built by
 * AvatarConfigUtils. loadAvatarConfig reads a default config file and a custom one from a folder,
 * and a category present in the custom file replaces the default entries for that category.
 */
package com.tencent.xmagic.implement;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.xmagic.avatar.AvatarConfigUtils;
import com.tencent.xmagic.avatar.AvatarData;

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
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AvatarManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    private static AvatarData part(String category, String id, String path) {
        AvatarData data = new AvatarData();
        data.category = category;
        data.id = id;
        data.path = path;
        return data;
    }

    @Test
    public void invalidPartsGoToTheListenerAndValidOnesAreCommitted() throws IOException {
        String res = LightNodeTest.resourceDir(folder, "avatar/template.json", "avatar/hair1.png");
        List<String> configs = new ArrayList<>();
        // Overriding updateAssetConfig captures each config string that committing sends to the
        // node.
        LightNode node = new LightNode(context, res, res + "/light_assets/template.json") {
            @Override
            public void updateAssetConfig(String configJson) {
                configs.add(configJson);
            }
        };
        node.loadAsset(res + "/avatar/template.json", true);

        AvatarData hair = part("hair", "h1", "hair1.png");
        // missing.png is not among the resources, and the unnamed part has an empty category and a
        // null path, so both are invalid.
        AvatarData glasses = part("glasses", "g1", "missing.png");
        AvatarData unnamed = part("", "x", null);
        List<List<AvatarData>> invalid = new ArrayList<>();
        AvatarManager manager = new AvatarManager(node);
        // The invalid parts reach the callback together as one list, in input order.
        manager.updateAvatars(Arrays.asList(hair, glasses, unnamed), invalid::add);
        manager.commitAvatars();

        assertEquals(Arrays.asList(Arrays.asList(glasses, unnamed)), invalid);
        // Only the hair part reaches the node, as exactly one config string.
        assertEquals(Arrays.asList(AvatarConfigUtils.toConfigString(Arrays.asList(hair))), configs);
    }

    @Test
    public void customConfigFileReplacesDefaultCategories() throws IOException {
        File dir = folder.newFolder("avatar");
        Files.write(new File(dir, "default_avatar_config_file.json").toPath(),
                "{\"hair\":[{\"category\":\"hair\",\"id\":\"h0\"}],\"eyes\":[{\"category\":\"eyes\",\"id\":\"e0\"}]}"
                        .getBytes(StandardCharsets.UTF_8));
        // The custom file defines only hair, so eyes must still come from the default file.
        Files.write(new File(dir, "default_avatar_custom_config_file.json").toPath(),
                "{\"hair\":[{\"category\":\"hair\",\"id\":\"h9\"}]}".getBytes(StandardCharsets.UTF_8));

        Map<String, List<AvatarData>> config = AvatarManager.loadAvatarConfig(dir.getPath(), null);

        // Hair comes from the custom file (h9), eyes from the default (e0), and path stays null
        // because neither file sets it.
        assertEquals(Arrays.asList(part("hair", "h9", null)), config.get("hair"));
        assertEquals(Arrays.asList(part("eyes", "e0", null)), config.get("eyes"));
    }
}
