/*
 * Collects AccessibilityNodeInfo objects handed over by NodeFinder and recycles them all when
 * recycleAll is called, then forgets them. Each node is its own key in the map, so a node tracked
 * twice is recycled only once, and null nodes are skipped.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.annotation.TargetApi;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;
import java.util.Map;

public class NodeInfoRecycler {
    private final Map<AccessibilityNodeInfo, AccessibilityNodeInfo> nodeMap = new HashMap<>();

    public void trackNode(AccessibilityNodeInfo nodeInfo) {
        if (nodeInfo != null) {
            nodeMap.put(nodeInfo, nodeInfo);
        }
    }

    public void recycleAll() {
        recycleNodes(nodeMap);
        nodeMap.clear();
    }

    @TargetApi(14)
    private static void recycleNodes(Map<AccessibilityNodeInfo, AccessibilityNodeInfo> nodes) {
        if ((nodes != null) && (nodes.size() != 0))
            for (Map.Entry<AccessibilityNodeInfo, AccessibilityNodeInfo> entry : nodes.entrySet())
                entry.getValue().recycle();
    }
}
