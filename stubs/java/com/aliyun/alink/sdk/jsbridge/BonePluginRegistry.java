// Stand-in for Aliyun's Bone JS bridge (not served): a name-to-plugin-class registry.
package com.aliyun.alink.sdk.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class BonePluginRegistry {

    private static final Map<String, Class<?>> PLUGINS = new HashMap<>();

    public static void register(String name, Class<?> pluginClass) {
        PLUGINS.put(name, pluginClass);
    }
}
