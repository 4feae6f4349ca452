package dorsavan.durchforstung;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // getSupportActionBar returns null when the theme has no action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView myBrowser=findViewById(R.id.webview1);
        myBrowser.getSettings().setBuiltInZoomControls(true);

        // Links in the bundled help page are handled by the client set below.
        myBrowser.loadUrl("file:///android_asset/index.html");

        // file links stay in the WebView, all others open in an external app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Returning true means the WebView never loads a URL by itself: file URLs are loaded
            // explicitly and everything else goes to another app.
            myBrowser.setWebViewClient(new WebViewClient() {
                // Here in this method it passes a request object
                @Override

                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Get the weblink from the request object as uri and Check here
                    if (request.getUrl().getScheme().equals("file")) {
                        // Here the control over url will be with the webview
                        // So open this url in a webview
                        view.loadUrl(request.getUrl().toString());
                    } else {
                        // Otherwise launch the default browser
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    }
                    return true;
                }
            });
        } else {
            // Devices older than API 24 only call the String variant of this callback.
            myBrowser.setWebViewClient(new WebViewClient() {
                // For older devices instead of request object it passes a url
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (Uri.parse(url).getScheme().equals("file")) {
                        view.loadUrl(url);
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }
            });
        }


    }
}
