/*
 * Decides how links opened inside the notice dialog's web view are handled: APK links go to an
 * external viewer, links under the SDK's web, API or CDN addresses reload in place with the signed
 * header, and all others get default handling.
 */
package weltatra.superniu.android.sdk.notice;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.util.UaBuilder;

final class NoticeWebViewClient extends WebViewClient {
  final NoticeDialog dialog;

  @Override
  public void onPageFinished(WebView webView, String url) {
  }

  // APK links are handed to the system; the SDK's own hosts are reloaded with the extra header.
  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    if (url.endsWith(".apk")) {
      dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      return true;
    }
    else if (!isUnder(url, ApiUrls.getInstance().getWebUrl()) && !isUnder(url, ApiUrls.getInstance().getBaseUrl()) &&
        !isUnder(url, ApiUrls.getInstance().getCdnUrl())) {
      return super.shouldOverrideUrlLoading(webView, url);
    }
    else {
      HashMap<String, String> extraHeaders = new HashMap<>();
      extraHeaders.put("User-Agent1", UaBuilder.getSignedParams());
      dialog.webView.loadUrl(url, extraHeaders);
      return true;
    }
  }

  NoticeWebViewClient(NoticeDialog noticeDialog) {
    super();
    dialog = noticeDialog;
  }

  private static boolean isUnder(String url, String base) {
    if (url == null || base == null || base.isEmpty()) {
      return false;
    }
    // A base without a scheme borrows the URL's own scheme, so it matches http and https alike.
    if (!base.contains("://")) {
      String scheme = Uri.parse(url).getScheme();
      if (scheme == null) {
        return false;
      }
      base = scheme + "://" + base;
    }
    if (!url.regionMatches(true, 0, base, 0, base.length())) {
      return false;
    }
    // A trailing slash on the base already marks the boundary, so no further character check is
    // needed.
    if (url.length() == base.length() || base.endsWith("/")) {
      return true;
    }
    char next = url.charAt(base.length());
    return next == '/' || next == '?' || next == '#';
  }
}
