// Stand-in for the Aliyun IoT Bone RN plugin (not served): registered by class only; no RN runtime here.
package com.aliyun.iot.aep.sdk.login.plugin;

public class BoneUserAccountPlugin {
}
