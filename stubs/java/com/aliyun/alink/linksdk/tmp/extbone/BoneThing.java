// Stand-in for the Aliyun IoT TMP Bone RN plugin (not served): registered by class only; no RN runtime here.
package com.aliyun.alink.linksdk.tmp.extbone;

public class BoneThing {
}
