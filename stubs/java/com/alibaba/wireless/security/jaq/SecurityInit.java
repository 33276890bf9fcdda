// Stand-in for Alibaba SecurityGuard (not served): there is no security image here, so initialisation does nothing.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static void Initialize(Context context) {
    }
}
