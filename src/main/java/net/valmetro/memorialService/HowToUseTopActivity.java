/*
 * Shows the online how-to-use and Q&A page in a WebView, and finishes the screen when the close
 * button is tapped.
 */
package net.valmetro.memorialService;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 使い方・Q&A（HowToUseFragmentと同じページ）
 */
public class HowToUseTopActivity extends TemplateActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.howtouse_top);

        WebView howToUseWebView = (WebView) findViewById(R.id.howToUseWebView);
        // WebView has JavaScript off by default, so it is switched on before the page loads;
        // unlike the about page, this page is fetched over the network.
        howToUseWebView.getSettings().setJavaScriptEnabled(true);
        howToUseWebView.loadUrl("https://www.studio.example/howToUseAndroid/memorialService/howToUse.html");

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
