// Stand-in for react-native-screens, a React Native community module: the shadow node's layout block.
package com.swmansion.rnscreens;

import com.facebook.react.uimanager.NativeViewHierarchyManager;

public class ScreensShadowNode {
    public NativeViewHierarchyManager lastLayoutManager;

    // Runs the node's block after layout with the view hierarchy manager.
    public static void a(ScreensShadowNode node, NativeViewHierarchyManager manager) {
        node.lastLayoutManager = manager;
    }
}
