package weltatra.superniu.android.sdk.notice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.NetworkUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.sdk.events.VivoSdk;

/**
 * Shows a web notice in a dialog; the page title fills the title bar, and the dialog closes only
 * through its close button, or by itself when offline.
 */
public final class NoticeDialog extends Dialog {
  private String url;
  WebView webView;
  Context context;

  WebChromeClient chromeClient = new WebChromeClient() {
    @Override
    public final void onReceivedTitle(WebView webView, String title) {
      super.onReceivedTitle(webView, title);
      // titleView is assigned in onCreate, so the title can only be shown once the layout is set.
      titleView.setText(title);
    }
  };
  private TextView titleView;
  private ImageButton closeButton;

  // The back key is ignored; the dialog closes only through its close button.
  @Override public final void onBackPressed() {
  }

  public NoticeDialog(Context context, String url) {
    // Style and layout IDs are looked up by name at runtime, so renaming these resources breaks
    // the dialog.
    super(context, AppHelper.getStyleId("NiuSuperstyle_dialog"));
    this.context = context;
    this.url = url;
  }

  @Override protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppHelper.getLayoutId("niu_super_notice_dialog"));
    this.titleView = (TextView) findViewById(AppHelper.getViewId("niusuper_viewid_mTitleView_view_notice"));
    this.closeButton = (ImageButton) findViewById(AppHelper.getViewId("niusuper_viewid_mCloseView_view_notice"));
    this.webView = (WebView) findViewById(AppHelper.getViewId("niusuper_viewid_web_container"));
    closeButton.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public final void onClick(View view) {
        dismiss();
        VivoSdk.getInstance();
      }
    });
    // Settings and the page client are applied only when the layout supplies a WebView.
    if (CommonUtil.isNotNull(webView)) {
      webView.requestFocus();
      webView.getSettings().setUseWideViewPort(true);
      // The notice is fetched from the network every time it opens.
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.getSettings().setSupportZoom(false);
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      webView.getSettings().setBuiltInZoomControls(false);
      webView.setWebViewClient(new NoticeWebViewClient(this));
      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
    // This call and the later load run even when webView was null, so a layout without it fails
    // here.
    webView.setWebChromeClient(chromeClient);
    // When offline, the dialog shows a toast and closes before any request is made; the dismiss is
    // posted, since it has no effect while show() is still running.
    if (!NetworkUtil.isNetworkAvailable(this.context)) {
      AppHelper.showToast("公告无法显示，网络有问题");
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public final void run() {
          dismiss();
        }
      });
      return;
    }
    HashMap<String, String> extraHeaders = new HashMap<>();
    // The signed parameters travel in an extra header; a header named "User-Agent" would clash
    // with the WebView's own user agent.
    extraHeaders.put("User-Agent1", UaBuilder.getSignedParams());
    webView.loadUrl(this.url, extraHeaders);
  }
}
