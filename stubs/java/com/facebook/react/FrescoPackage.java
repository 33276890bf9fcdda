// Stand-in for Aliyun's React-Native Fresco package (not served): only handed to RNGlobalConfig; no RN runtime here.
package com.facebook.react;

public class FrescoPackage {
}
