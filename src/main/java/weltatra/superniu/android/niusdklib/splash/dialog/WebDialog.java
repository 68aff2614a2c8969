/*
 * Dialog that shows a titled WebView on one URL, with a close button and a back image that reloads
 * the starting URL. Navigations started from the page show the back image. Links ending in ".apk"
 * go to the system through an ACTION_VIEW intent instead of loading in the WebView. The style,
 * layout and view ids are resolved by name in the context's package.
 */
package weltatra.superniu.android.niusdklib.splash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class WebDialog extends Dialog {
    private Button closeButton;
    WebView webView;
    ImageView backImage;
    Context context;
    private String title;
    String url;
    private TextView titleView;
    Boolean pageLoaded = false;

    public WebDialog(Context context, String title, String url) {
        super(context, context.getResources().getIdentifier("NiuSuperstyle_dialog", "style", context.getPackageName()));
        this.context = context;
        this.title = title;
        this.url = url;
        Log.e("url=",url);
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(context.getResources().getIdentifier("nngame_web_dialog", "layout", context.getPackageName()));
        this.titleView = (TextView) findViewById(context.getResources().getIdentifier("niu_title", "id", context.getPackageName()));
        this.titleView.setText(this.title);
        // The close button uses the same id name as the consent dialog's agree button, but is
        // looked up in this dialog's own layout.
        this.closeButton = (Button) findViewById(context.getResources().getIdentifier("niu_tongyi", "id", context.getPackageName()));
        this.webView = (WebView) findViewById(context.getResources().getIdentifier("niu_web", "id", context.getPackageName()));
        this.backImage = (ImageView) findViewById(context.getResources().getIdentifier("niu_img_web_back", "id", context.getPackageName()));
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {
                dismiss();
            }
        });
        this.webView.requestFocus();
        this.webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE skips the cache and loads each page from the network.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.setWebViewClient(new WebViewClient() {

            // The WebView calls this for navigations the page starts, not for the initial loadUrl,
            // so the back image appears only after the user leaves the first page.
            @Override
            public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {

                pageLoaded = true;
                Log.i("\u7f51\u5740", "shouldOverrideUrlLoading" + webView.canGoBack());
                backImage.setVisibility(View.VISIBLE);
                // An ".apk" URL opens through the system, and returning true keeps the WebView
                // where it is. Other URLs get the default handling, which lets the WebView load
                // them.
                if (paramString.endsWith(".apk")) {
                    Uri localUri = Uri.parse(paramString);
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                    context.startActivity(localIntent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(paramWebView, paramString);
            }

            @Override
            public final void onPageFinished(WebView paramWebView, String paramString) {

            }
        });
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebChromeClient(this.chromeClient);
        // Both clients are set before the first load, so their callbacks apply to it.
        this.webView.loadUrl(this.url);
        this.backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {
                // Back reloads the starting URL instead of stepping through WebView history, then
                // hides itself until the next navigation.
                webView.loadUrl(url);
                backImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Field initializers run during construction, so chromeClient is set before onCreate installs
     * it. It only passes titles to the default handling.
     */
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public final void onReceivedTitle(WebView paramWebView, String paramString) {

            super.onReceivedTitle(paramWebView, paramString);
        }
    };

}
