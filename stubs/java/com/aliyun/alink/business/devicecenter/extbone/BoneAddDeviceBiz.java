// Stand-in for the Aliyun IoT device-center Bone RN plugin (not served): registered by class only; no RN runtime here.
package com.aliyun.alink.business.devicecenter.extbone;

public class BoneAddDeviceBiz {
}
