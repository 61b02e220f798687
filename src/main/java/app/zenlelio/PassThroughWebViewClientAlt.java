/*
 * WebViewClient that returns false for every URL, so the WebView itself loads each link.
 */
package app.zenlelio;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PassThroughWebViewClientAlt extends WebViewClient
{
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return false;
    }
}
