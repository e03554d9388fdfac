/*
 * Once the splash ends, replaces the content with a WebView showing the configured game_url, every
 * resource request first offered to a BYAD_UC9GAME bound to this activity.
 */
package com.sytatro.bdyx.uc9game;

import android.graphics.Color;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrabex.GameSplashActivity;
import com.belrabex.utility.AppConfig;
import com.sytatro.bdyx.uc9game.utils.BYAD_UC9GAME;

/**
 * The launcher: the splash, then the game page with the ad bridge.
 */
public class MainActivity extends GameSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    public void onSplashStop() {
        final BYAD_UC9GAME byad = new BYAD_UC9GAME();
        byad.bind(this);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(byad.toUA(settings.getUserAgentString()));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this off the main thread; a null answer lets it load the request
                // itself, as the tests expect for non-bridge URLs.
                return byad.shouldInterceptRequest(request);
            }
        });
        setContentView(webView);
        // User agent and client are set before this, so the page's first request already passes
        // through the bridge.
        webView.loadUrl(AppConfig.getInstance().getConfigValue("game_url"));
    }
}
