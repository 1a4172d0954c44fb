package net.valmetro.memorialService;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 使い方・Q&A（HowToUseFragmentと同じページ）
 */
public class HowToUseTopActivity extends TemplateActivity {
    String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.howtouse_top);

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("name") != null) {
            name = "#" + getIntent().getExtras().getString("name");
        }

        WebView howToUseWebView = (WebView) findViewById(R.id.howToUseWebView);
        howToUseWebView.getSettings().setJavaScriptEnabled(true);
        howToUseWebView.loadUrl("https://www.studio.example/howToUseAndroid/memorialService/howToUse.html" + name);

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
