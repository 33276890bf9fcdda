// Stand-in for AgentWeb 4.x (not served): gives access to the WebView an AgentWeb created.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
