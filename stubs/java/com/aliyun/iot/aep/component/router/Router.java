// Stand-in for the Aliyun IoT page router (not served): opens the activity that handles the URL (ACTION_VIEW); the SDK's own pages are absent, so usually nothing opens.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public boolean toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            Log.w("Router", "no page handles " + url);
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
