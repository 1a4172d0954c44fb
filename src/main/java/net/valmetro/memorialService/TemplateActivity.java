/*
 * Base screen that other activities extend: it runs the ad banner, the background music and a
 * login lookup across the activity lifecycle. In onStart, when the application's isPremium value
 * is "0", the banner from the subclass layout is replaced by a fresh adaptive banner sized by
 * getAdSize; otherwise the banner's container is hidden. onResume resumes the banner and starts
 * the track chosen by the "bgm" preference, onPause sets BgmManager to STOP_REQUESTED, and onStop
 * plays silence if that request still stands. getUserData fills loginUserId from a blocking server
 * request made with the stored credentials.
 */
package net.valmetro.memorialService;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 各Activityのテンプレートクラス
 */
public class TemplateActivity extends AppCompatActivity {
    /**
     * Found in onStart by R.id.adView; it stays null when the subclass layout has no such view,
     * and every lifecycle method checks for that.
     */
    AdView adView;

    /**
     * Zero until setLoginUserId or a successful getUserData replaces it.
     */
    int loginUserId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // アドモブバナー
        adView = findViewById(R.id.adView);
        // Only the exact string "0" shows ads; any other value takes the else branch and hides the
        // banner container.
        if (((MemorialServiceApplication)getApplication()).isPremium.equals("0")){
            if (adView!=null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                // The layout's banner is destroyed and swapped for a new AdView under the same id
                // in the same parent, so each onStart loads an ad sized for the current screen
                // width and orientation.
                ViewGroup parent = (ViewGroup) adView.getParent();
                adView.destroy();
                parent.removeView(adView);

                adView = new AdView(this);
                adView.setId(R.id.adView);
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);

                parent.addView(adView);

                adView.loadAd(adRequest);
            }
        }else{
            if (adView!=null) {
                // Hides the parent rather than the banner alone, so the whole ad area takes no
                // space.
                View parent = (View)adView.getParent();
                parent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView!=null) {
            adView.resume();
        }

        // The default of 1 means the yozakura track plays when nothing is saved. A value of 0
        // passes -1, the same value onStop uses for silent playback, and values outside 0 to 6
        // leave playback as it is.
        int bgm = getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE).getInt("bgm", 1);
        if (bgm == 0) {
            BgmManager.newIntance(TemplateActivity.this).playSound(-1);
        } else if (bgm == 1) {
            BgmManager.newIntance(TemplateActivity.this).playSound(R.raw.yozakura);
        } else if (bgm == 2) {
            BgmManager.newIntance(TemplateActivity.this).playSound(R.raw.hatsumoude);
        }else if (bgm == 3) {
            BgmManager.newIntance(TemplateActivity.this).playSound(R.raw.buddhism_sutra11);
        }else if (bgm == 4) {
            BgmManager.newIntance(TemplateActivity.this).playSound(R.raw.buddhism_sutra22);
        }else if (bgm == 5) {
            BgmManager.newIntance(TemplateActivity.this).playSound(R.raw.pachelbel_canon);
        }else if (bgm == 6) {
            BgmManager.newIntance(TemplateActivity.this).playSound(R.raw.bach_air_on_g);
        }

        try {

            // Runs on every resume, including after a pause without a stop, when onStart is not
            // called again.
            if (!((MemorialServiceApplication)getApplication()).isPremium.equals("0")) {
                if (adView!=null) {
                    View parent = (View)adView.getParent();
                    parent.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (adView!=null) {
            adView.pause();
        }

        // Only marks a stop request here; the sound is actually silenced in onStop.
        BgmManager.newIntance(TemplateActivity.this).setMode(BgmManager.BgmManagerState.STOP_REQUESTED);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Silence is played only if the mode is still STOP_REQUESTED; if it has changed between
        // onPause and onStop, playback is left alone.
        if (BgmManager.newIntance(TemplateActivity.this).getMode() == BgmManager.BgmManagerState.STOP_REQUESTED) {
            // 無音で再生する
            BgmManager.newIntance(TemplateActivity.this).playSound(-1);
        }
    }

    @Override
    public void onDestroy() {
        // アドバナー
        if (adView!=null) {
            // The banner is destroyed before the activity is torn down by super.onDestroy.
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setLoginUserId(int userId) {
        this.loginUserId = userId;
    }

    /**
     * Does network I/O on the calling thread, so it must run off the main thread; any exception,
     * including Android's refusal of network calls on the main thread, is swallowed and leaves
     * loginUserId unchanged.
     */
    public void getUserData() {
        try {
            // プリファレンス
            SharedPreferences prefs = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);

            // The query string produced below is appended directly after the trailing "?".
            String webUrl = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/isPremiumJSON.htm?";
            List<NameValuePair> urlParams = new ArrayList<>();
            urlParams.add(new BasicNameValuePair("jbKind", "0"));
            String email = prefs.getString(getText(R.string.email).toString(), "");
            urlParams.add(new BasicNameValuePair("email", email));
            String hashedPassword = prefs.getString(getText(R.string.hashedPassword).toString(),"");
            urlParams.add(new BasicNameValuePair("hashedPassword", hashedPassword));
            // Produces key=value pairs joined by "&", e.g.
            // jbKind=0&email=a%40b.c&hashedPassword=... with each value percent-encoded.
            String params = URLEncodedUtils.format(urlParams, "UTF-8");
            HttpURLConnection con = (HttpURLConnection) ((new URL(webUrl + params)).openConnection());
            InputStreamReader inputStreamReader = null;
            try {
                con.setRequestProperty("ClientName", "myojiAndroid");
                InputStream inputStream = con.getInputStream();
                inputStreamReader = new InputStreamReader(inputStream);
                StringBuilder stringBuilder = new StringBuilder();
                char[] bff = new char[1024];
                int readLen = 0;
                // Reads up to 1024 chars at a time until read returns -1, so bodies of any length
                // are collected.
                while ((readLen = inputStreamReader.read(bff)) >= 0) {
                    stringBuilder.append(bff, 0, readLen);
                }
                String json = stringBuilder.toString();
                // An empty or "fail" body keeps the old loginUserId; any other body must be JSON
                // with an integer "userId", or the exception ends up in the outer catch.
                if (json != null && json.length() != 0 && !json.equals("fail")) {
                    JSONObject jsonObject = new JSONObject(json);
                    loginUserId = jsonObject.getInt("userId");
                }
            } finally {
                // Runs even when parsing fails, so the reader is closed and the connection
                // released on every path.
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                con.disconnect();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Width in dp is pixels divided by density, truncated: 1080 px at density 2.625 gives 411.43,
     * cast to 411.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        // Gives the anchored adaptive banner size for that dp width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
