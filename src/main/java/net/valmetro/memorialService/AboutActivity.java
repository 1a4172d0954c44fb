/*
 * Shows the about page bundled in the app's assets in a WebView, and finishes the screen when the
 * close button is tapped.
 */
package net.valmetro.memorialService;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * このアプリについて
 */
public class AboutActivity extends TemplateActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        WebView aboutWebView = (WebView) findViewById(R.id.aboutWebView);
        aboutWebView.loadUrl("file:///android_asset/html/about.html");

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
