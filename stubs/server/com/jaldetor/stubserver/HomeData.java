// Records of the stand-in backend's home area that Store does not hold.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeData {
    /** strSealapplyid -> strUserid of each administrator of the seal that application uses. */
    public final Map<String, List<String>> applicationSealAdmins = new LinkedHashMap<>();

    /** Records the administrators of the seal an application uses. */
    public void setSealAdmins(String strSealapplyid, List<String> userIds) {
        applicationSealAdmins.put(strSealapplyid, new ArrayList<>(userIds));
    }
}
