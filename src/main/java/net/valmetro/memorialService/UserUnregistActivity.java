/*
 * Shows the server's account-removal page in a WebView, passing the stored email and
 * hashedPassword as query parameters. When navigation reaches a URL containing
 * "userUnregistCompleted.htm", both credentials are removed from preferences and the page still
 * loads. Links containing "privacymark.jp/" open in an external viewer, all other links load in
 * place, and the close button finishes the activity.
 */
package net.valmetro.memorialService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class UserUnregistActivity extends TemplateActivity {
    String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.howtouse_top);

        if ((savedInstanceState == null || savedInstanceState.isEmpty()) && getIntent().getExtras() != null && getIntent().getExtras().getString("name") != null) {

            name = "#" + getIntent().getExtras().getString("name");
        }

        // プリファレンス
        final SharedPreferences prefs = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);

        final WebView howToUseWebView = (WebView) findViewById(R.id.howToUseWebView);
        howToUseWebView.clearCache(true);
        String email = prefs.getString(getText(R.string.email).toString(),"");
        String hashedPassword = prefs.getString(getText(R.string.hashedPassword).toString(),"");
        // Uri.encode escapes reserved characters, so an email like a+b@c is sent as a%2Bb%40c;
        // stored values that are missing arrive as empty parameters.
        howToUseWebView.loadUrl(getText(R.string.https).toString() + "service-host.example/mapp/userUnregist.htm?email=" + Uri.encode(email) + "&hashedPassword=" + Uri.encode(hashedPassword) + "&app=memorialService");
        howToUseWebView.getSettings().setJavaScriptEnabled(true);
        howToUseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){

                // The credentials are removed before the completion page is loaded by the call
                // below.
                if(url.contains("userUnregistCompleted.htm")) {

                    // プリファレンス
                    SharedPreferences.Editor editor = prefs.edit();

                    // プリファレンスを削除
                    editor.remove(getText(R.string.email).toString());
                    editor.remove(getText(R.string.hashedPassword).toString());
                    editor.commit();

                } else if (url.contains("privacymark.jp/")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Opens the link as a separate task instead of on top of this activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(i);

                    return true;
                }

                // Every other URL is loaded in this WebView, and returning true stops it from
                // loading the same URL a second time.
                view.loadUrl(url);
                return true;
            }
        });

        Button closeButton = (Button)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(closeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set up when the activity object is created, so it exists before onCreate attaches it to the
     * button.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // 閉じる処理
            finish();
        }
    };
}
