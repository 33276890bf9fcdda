// Stand-in for Aliyun's React-Native container (not served): keeps the business packages handed to it; no RN runtime here.
package com.aliyun.alink.alirn;

import java.util.ArrayList;
import java.util.List;

public class RNGlobalConfig {

    private static final List<Object> BIZ_PACKAGES = new ArrayList<>();

    public static void addBizPackage(Object reactPackage) {
        BIZ_PACKAGES.add(reactPackage);
    }
}
