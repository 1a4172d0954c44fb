/*
 * Runs a coin-charging screen: a WebView shows the server's coin-pack page, and tapping a pack
 * link starts a Google Play purchase through BillingManager. UpdateListener then consumes the
 * purchase, credits the coins through insertCoin, refreshes the balance with getCoin and posts the
 * purchase record to the server. The charge button takes a second path: it fetches pending charges
 * from the server with charge(), then credits each known item and marks it with applyCharge. Every
 * server request sends the email and hashed password stored in shared preferences. Several
 * background tasks share the progressDialog field and the coin balance.
 */
package net.valmetro.memorialService.ui.item;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentChargeBinding;
import net.obdefen.util.billing.BillingManager;
import net.obdefen.util.network.NetworkUtil;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog callbacks below are empty, so every dialog this fragment opens (request codes 100 and
 * 110) only closes and triggers no follow-up action.
 */
public class ChargeFragment extends Fragment implements MyDialogFragment.Callback {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; the rest of the code finds views
     * through getView() or the root view instead.
     */
    private FragmentChargeBinding binding;
    /**
     * Obtained in onCreate, before onCreateView runs, because onCreateView and the purchase paths
     * read its "chargeTimes" setting.
     */
    MemorialServiceData memorialServiceData;

    /**
     * Shared by getCoin, the charge button task and terms; each one overwrites it with a new
     * dialog. insertCoin keeps its own local dialog so that it does not replace this one.
     */
    private MyProgressFragment progressDialog;
    /**
     * Latest balance parsed from the server in getCoin. The purchase and charge loops declare
     * their own local coin, which hides this field inside those blocks.
     */
    int coin;

    /**
     * Created in onCreate with mUpdateListener, so purchase results always come back to
     * UpdateListener; used here to start purchase flows and to consume purchases.
     */
    private BillingManager mBillingManager;
    /**
     * Created in onCreate from the coins sound resource and released in onDestroy.
     */
    MediaPlayer shortSound;

    /**
     * 購入完了後、コールバックを受け取るリスナー
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {
        /**
         * Records that the billing client finished setup; purchase flows are started without
         * checking this flag.
         */
        @Override
        public void onBillingClientSetupFinished() {
            // BillingManager の初期化完了
            isBillingManagerActive = true;
        }

        /**
         * The result of consumeAsync is not inspected, so a failed consume goes unnoticed here.
         */
        @Override
        public void onConsumeFinished(String token, int result) {
        }

        /**
         * Handles at most one purchase per callback: the newest recognised coin pack, which it
         * consumes, credits, refreshes and reports to the server.
         */
        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {

            String charge;
            // A missing setting means a multiplier of 1; a value that is not numeric makes
            // parseInt throw NumberFormatException.
            int chargeTimes = 1;
            if(memorialServiceData.getSettings("chargeTimes") != null){
                chargeTimes = Integer.parseInt(memorialServiceData.getSettings("chargeTimes"));
            }
            // The multiplier only changes the reason text sent to the server, not the coin amount.
            // For example, chargeTimes "2" and pack 32210 give the reason "チャージ120x2" with
            // changeCoin 120.
            if(chargeTimes != 1){
                charge = "x" + chargeTimes;
            }else{
                charge = "";
            }

            //購入したものがあるときの処理
            for(int i = purchases.size()-1; i >= 0; i--) {
                Purchase purchase = purchases.get(i);
                String orderId = purchase.getOrderId();
                // Only the first SKU of each purchase is checked; every product here is a single
                // coin pack.
                final String productId = purchase.getSkus().get(0);
                final long purchaseTime = purchase.getPurchaseTime();
                final String signedData = purchase.getOriginalJson();
                final String signature = purchase.getSignature();

                // These are the eight coin-pack IDs. Products 32250 and 32251, which the WebView
                // can also launch, are not in this list, so those purchases are skipped here and
                // neither consumed nor credited.
                List<String> skuList = new ArrayList<>();
                skuList.add("32210");
                skuList.add("32211");
                skuList.add("32212");
                skuList.add("32213");
                skuList.add("32214");
                skuList.add("32215");
                skuList.add("32216");
                skuList.add("32217");
                // An unrecognised product is left unconsumed and the loop moves on to the next
                // older purchase.
                if(!skuList.contains(productId)){
                    continue;
                }

                // Consuming the purchase lets the same pack be bought again. It is started before
                // the server credit and does not wait for it.
                mBillingManager.consumeAsync(purchase.getPurchaseToken());

                // Maps each pack ID to its coin amount, for example 32213 to 1100 and 32217 to
                // 24300. Because the ID list above holds exactly these eight IDs, coin is nonzero
                // whenever this code is reached.
                int coin = 0;
                if(productId.equals("32210")){
                    coin = 120;
                } else if(productId.equals("32211")){
                    coin = 270;
                } else if(productId.equals("32212")){
                    coin = 540;
                } else if(productId.equals("32213")){
                    coin = 1100;
                } else if(productId.equals("32214")){
                    coin = 2550;
                } else if(productId.equals("32215")){
                    coin = 5800;
                } else if(productId.equals("32216")){
                    coin = 12000;
                } else if(productId.equals("32217")){
                    coin = 24300;
                }
                if(coin != 0) {
                    // insertCoin runs on its own executor. The three-second sleep blocks the
                    // thread that delivered this callback so the credit can reach the server
                    // before getCoin(false) re-reads the balance without a progress dialog.
                    insertCoin("チャージ" + coin + charge, coin);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                    getCoin(false);
                }

                // Posts the raw purchase record to the server. This runs separately from
                // insertCoin, so the coin credit does not depend on it succeeding.
                new AsyncTask<Void, Void, Void>() {
                    String result = "";
                    @Override
                    protected void onPreExecute() {
                    }
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // The server address comes from the https and serverUrl string
                            // resources, the same way as in every other request in this class.
                            String serverUrl = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/purchaseGooglePlay.htm";
                            // 購入情報をサーバーへ送信するための設定
                            HttpClient httpClient = HttpClients.createDefault();
                            HttpPost httpPost = new HttpPost(serverUrl);
                            // Missing credentials are sent as empty strings instead of stopping
                            // the request.
                            SharedPreferences pref = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                            List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                            params2.add(new BasicNameValuePair("email", pref.getString(getText(R.string.email).toString(), "")));
                            params2.add(new BasicNameValuePair("hashedPassword", pref.getString(getText(R.string.hashedPassword).toString(), "")));
                            params2.add(new BasicNameValuePair("orderId", orderId));
                            params2.add(new BasicNameValuePair("productId", productId));
                            params2.add(new BasicNameValuePair("purchaseTime", Long.toString(purchaseTime)));
                            params2.add(new BasicNameValuePair("signedData", signedData));
                            params2.add(new BasicNameValuePair("signature", signature));
                            params2.add(new BasicNameValuePair("applied", "1"));

                            try {
                                // If UTF-8 encoding fails, the body stays unset and the POST is
                                // still executed.
                                httpPost.setEntity(new UrlEncodedFormEntity(params2, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // Any network or parsing failure is swallowed by the outer catch,
                            // leaving result as "".
                            HttpResponse httpResponse = httpClient.execute(httpPost);

                            HttpEntity entity = httpResponse.getEntity();

                            result = EntityUtils.toString(entity, "UTF-8");
                        } catch(Exception e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result2) {
                        if(result != null && result.length() != 0 && !result.equals("{\"result\":\"fail\"}")){
                        }
                    }
                }.execute();
                // Stops after the first recognised purchase, so older ones in the same list are
                // left for a later callback.
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        binding = FragmentChargeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Same multiplier rule as in the purchase callback; any value other than 1 adds sale=true
        // to the page URL.
        int chargeTimes = 1;
        if(memorialServiceData.getSettings("chargeTimes") != null){
            chargeTimes = Integer.parseInt(memorialServiceData.getSettings("chargeTimes"));
        }

        WebView webView = (WebView) root.findViewById(R.id.webView);
        // The URL ends in "?" so the encoded parameters can be appended directly. With no
        // parameters the loaded URL just ends in "?".
        String urlStr = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/chargeAndroid.htm?";

        final List<NameValuePair> webViewParams = new ArrayList<NameValuePair>();
        if(chargeTimes != 1){
            webViewParams.add(new BasicNameValuePair("sale", "true"));
        }

        // レイアウトインフレータの取得
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        webView.loadUrl(urlStr + URLEncodedUtils.format(webViewParams, "UTF-8"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Every navigation inside the page is intercepted and returns true, so the WebView never
        // follows links itself. A link whose URL contains one of the listed names, such as
        // "32213.htm", starts a Play purchase for product "32213". Any other URL, and a null URL,
        // is ignored.
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // URLが設定されていないときはreturn
                                         if (url == null) {
                                             return true;
                                         }
                                         // contains is used rather than an exact match, so the
                                         // product is chosen by the first listed name found
                                         // anywhere in the URL.
                                         String productId = "";
                                         if (url.contains("32210.htm")) {
                                             productId = "32210";
                                         } else if (url.contains("32211.htm")) {
                                             productId = "32211";
                                         } else if (url.contains("32212.htm")) {
                                             productId = "32212";
                                         } else if (url.contains("32213.htm")) {
                                             productId = "32213";
                                         } else if (url.contains("32214.htm")) {
                                             productId = "32214";
                                         } else if (url.contains("32215.htm")) {
                                             productId = "32215";
                                         } else if (url.contains("32216.htm")) {
                                             productId = "32216";
                                         } else if (url.contains("32217.htm")) {
                                             productId = "32217";
                                         } else if (url.contains("32250.htm")) {
                                             productId = "32250";
                                         } else if (url.contains("32251.htm")) {
                                             productId = "32251";
                                         } else{
                                             return true;
                                         }
                                         // The purchase result does not come back here; it arrives
                                         // later through UpdateListener.onPurchasesUpdated.
                                         mBillingManager.initiatePurchaseFlow(productId, SkuType.INAPP);
                                         return true;
                                     }
                                 }
        );

        View termsButton = root.findViewById(R.id.termsButton);
        termsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 利用規約の表示
                terms();
            }
        });


        View tokushoButton = root.findViewById(R.id.tokushoButton);
        tokushoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 特定商取引法に関する表示
                tokusho();
            }
        });
        View chargeButton = root.findViewById(R.id.chargeButton);
        // The charge button handles charges already recorded on the server, separately from the
        // WebView's direct Play purchases.
        chargeButton.setOnClickListener(chargeListener);

        AdView adView = (AdView) root.findViewById(R.id.adView);
        // An isPremium of "0" means ads are shown; any other value hides the ad container.
        if(((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
            // Create an ad request.
            if (adView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // The AdView from the layout is replaced by one built in code with the unit ID and
                // an adaptive size from TemplateActivity. Removing and re-adding the view puts the
                // new one last among its parent's children.
                ViewGroup tmpAdView = (ViewGroup) adView.getParent();
                tmpAdView.removeView(adView);

                adView = new AdView(getActivity());

                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                adView.setAdSize(((TemplateActivity)getActivity()).getAdSize());
                tmpAdView.addView(adView);

                // Start loading the ad in the background.
                adView.loadAd(adRequest);
            }
        }else{
            // Hides the whole parent container, not just the ad, so no empty space remains.
            if (adView != null) {
                ((View)adView.getParent()).setVisibility(View.GONE);
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive between
        // onDestroyView and onCreateView.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy harmless.
        if (shortSound != null) {
            shortSound.release();
            shortSound = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads settings from this object.
        memorialServiceData = MemorialServiceData.getInstance(getActivity(), getResources().getAssets());
        shortSound = MediaPlayer.create(getActivity(), R.raw.coins);

        // The listener must exist before BillingManager is built, because the manager is given
        // this listener when it is constructed.
        mUpdateListener = new UpdateListener();
        mBillingManager = new BillingManager(getActivity(), mUpdateListener);

        // The first balance load shows the progress dialog; later refreshes pass false.
        getCoin(true);

    }
    @Override
    public void onResume() {
        super.onResume();
        try{
            // Hides the ad container again on every resume if premium status became non-"0" after
            // the view was built. A null getView() throws, and the catch only logs it.
            if(!((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")){
                AdView adView = (AdView) this.getView().findViewById(R.id.adView);
                if (adView != null) {
                    ((View)adView.getParent()).setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches the account's coin balance and writes it to coinTextView. isShowingProgressDialog
     * decides both whether the shared dialog is shown and whether it is dismissed, so the two
     * actions stay paired.
     */
    private void getCoin(final boolean isShowingProgressDialog){

        new AsyncTask<Void, Void, Void>() {
            String result = "";
            @Override
            protected void onPreExecute() {
                if(isShowingProgressDialog) {
                    progressDialog = MyProgressFragment.newInstance("通信中。しばらくお待ちください。");
                    progressDialog.show(getFragmentManager(), "Tag");
                }
            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Request built as GET coinJSON.htm?email=...&hashedPassword=... with a
                    // ClientName header. A non-200 status throws into the empty catch, leaving
                    // result as "" so nothing is displayed.
                    String serverUrl = getActivity().getApplication().getText(R.string.https).toString() + getActivity().getApplication().getText(R.string.serverUrl).toString() + "/mapp/coinJSON.htm?";
                    SharedPreferences pref = getActivity().getApplication().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                    List<NameValuePair> qparams = new ArrayList<NameValuePair>();
                    qparams.add(new BasicNameValuePair("email", pref.getString(getText(R.string.email).toString(), "")));
                    qparams.add(new BasicNameValuePair("hashedPassword", pref.getString(getText(R.string.hashedPassword).toString(), "")));
                    String paramStr = URLEncodedUtils.format(qparams, "UTF-8");
                    HttpGet httpGet = new HttpGet(serverUrl + paramStr);
                    httpGet.setHeader("ClientName", "myojiAndroid");
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(httpGet);
                    if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    }else{
                        throw new Exception("");
                    }
                } catch(Exception e) {
                }
                return null;

            }

            protected void onPostExecute(Void result2) {
                // Only a non-empty reply other than "fail" is parsed. It must be a JSON object
                // with an integer "coin". For example {"coin":24300} is shown as "24,300" under an
                // English number format, because NumberFormat applies locale grouping.
                if(result != null && result.length() != 0 && !result.equals("fail")){
                    try{
                        JSONObject resultJson = new JSONObject(result);
                        coin = resultJson.getInt("coin");
                        TextView coinTextView = (TextView) getView().findViewById(R.id.coinTextView);
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        coinTextView.setText(numberFormat.format(coin));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The dialog is dismissed even when the request or parsing failed, so it never
                // stays on screen after this task ends.
                if(isShowingProgressDialog){
                    progressDialog.dismiss();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Asks the server to add changeCoin coins to the account, with reason as the log text. It
     * shows a failure notice when the reply is empty or "fail".
     */
    private void insertCoin(final String reason, final int changeCoin){

        new AsyncTask<Void, Void, Void>() {
            String result = "";
            // Kept local so this task's dialog is independent of the shared field, which other
            // tasks may overwrite while this one is running.
            MyProgressFragment progressDialog;
            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance("通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Same credential parameters as getCoin, plus reason and changeCoin. A non-200
                    // status or any exception leaves result as "", which counts as failure below.
                    String serverUrl = getActivity().getApplication().getText(R.string.https).toString() + getActivity().getApplication().getText(R.string.serverUrl).toString() + "/mapp/insertCoin.htm?";
                    SharedPreferences pref = getActivity().getApplication().getSharedPreferences(getActivity().getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                    List<NameValuePair> qparams = new ArrayList<NameValuePair>();
                    qparams.add(new BasicNameValuePair("email", pref.getString(getText(R.string.email).toString(), "")));
                    qparams.add(new BasicNameValuePair("hashedPassword", pref.getString(getText(R.string.hashedPassword).toString(), "")));
                    qparams.add(new BasicNameValuePair("reason", reason));
                    qparams.add(new BasicNameValuePair("changeCoin", Integer.toString(changeCoin)));
                    String paramStr = URLEncodedUtils.format(qparams, "UTF-8");
                    HttpGet httpGet = new HttpGet(serverUrl + paramStr);
                    httpGet.setHeader("ClientName", "myojiAndroid");
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse response = httpClient.execute(httpGet);
                    if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        result = EntityUtils.toString(response.getEntity(), "UTF-8");
                    }else{
                        throw new Exception("");
                    }
                } catch(Exception e) {
                }
                return null;

            }

            protected void onPostExecute(Void result2) {

                progressDialog.dismiss();
                // A reply other than "" or "fail" is treated as success without being parsed. On
                // failure the user sees a notice with request code 110, whose callback does
                // nothing.
                if(result == null || result.length() == 0 || result.equals("fail")){
                    new MyDialogFragment.Builder(ChargeFragment.this)
                            .title("お知らせ")
                            .message("コインの反映に失敗しました。再度やり直してください。")
                            .requestCode(110)
                            .positive("OK")
                            .show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private UpdateListener mUpdateListener;
    boolean isBillingManagerActive = false;

    /**
     * Fetches pending charges from the server, credits each known coin pack through insertCoin,
     * and marks each one with applyCharge using its paymentId. It then refreshes the balance after
     * three seconds.
     */
    View.OnClickListener chargeListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            new AsyncTask<Void, Void, Void>() {
                String result = "";
                @Override
                protected void onPreExecute() {
                    progressDialog = MyProgressFragment.newInstance("データ取得中・・・");
                    progressDialog.show(getFragmentManager(), "Tag");
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // charge() makes a blocking network call, so it runs here on the
                        // background thread. An exception leaves result as "".
                        result = charge();
                    } catch(Exception e) {
                    }
                    return null;
                }

                protected void onPostExecute(Void result2) {
                    // The dialog is cancelled before parsing, so a parse failure leaves no dialog
                    // open.
                    progressDialog.cancel();
                        try {
                        // The reply must be a JSON array of objects with "itemNumber" and
                        // "paymentId". An empty reply throws JSONException, and the catch at the
                        // end then skips both crediting and the refresh.
                        JSONArray coinsJSON = new JSONArray(result);
                        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        String charge = "";
                        int chargeTimes = 1;
                        if(memorialServiceData.getSettings("chargeTimes") != null){
                            chargeTimes = Integer.parseInt(memorialServiceData.getSettings("chargeTimes"));
                        }
                        // Same multiplier suffix as in the purchase callback. For example
                        // chargeTimes 3 gives the reason "チャージ540x3" for pack 32212.
                        if(chargeTimes != 1){
                            charge = "x" + chargeTimes;
                        }
                        // For [{"itemNumber":"32212","paymentId":"7"}], this calls
                        // insertCoin("チャージ540", 540) and applyCharge(7) once each.
                        for(int i = 0; i < coinsJSON.length(); i++){
                            JSONObject coinJSON = coinsJSON.getJSONObject(i);
                            String itemNumber = coinJSON.getString("itemNumber");
                            int coin = 0;
                            if(itemNumber.equals("32210")){
                                coin = 120;
                            } else if(itemNumber.equals("32211")){
                                coin = 270;
                            } else if(itemNumber.equals("32212")){
                                coin = 540;
                            } else if(itemNumber.equals("32213")){
                                coin = 1100;
                            } else if(itemNumber.equals("32214")){
                                coin = 2550;
                            } else if(itemNumber.equals("32215")){
                                coin = 5800;
                            } else if(itemNumber.equals("32216")){
                                coin = 12000;
                            } else if(itemNumber.equals("32217")){
                                coin = 24300;
                            }
                            // Unknown item numbers are skipped without calling applyCharge.
                            if(coin == 0) {
                                continue;
                            }
                            insertCoin("チャージ" + coin + charge, coin);
                            // insertCoin and applyCharge run as separate tasks, so the payment is
                            // marked whether or not the credit succeeds.
                            applyCharge(Integer.parseInt(coinsJSON.getJSONObject(i).getString("paymentId")));
                        }
                        try {
                            // onPostExecute runs on the main thread, so this sleep holds the UI
                            // for three seconds before the quiet balance refresh.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                        }
                        getCoin(false);

                    } catch (JSONException e) {
                    }
                }
            }.execute();
        }
    };
    /**
     * Downloads the terms text, replaces its "&appName" placeholder with the app's display name,
     * and shows the result in a closable dialog. If the download fails, a notice dialog is shown
     * instead.
     */
    void terms(){


        new AsyncTask<String, Integer, String>() {
            protected void onPreExecute() {
                try{
                    // Failures while showing the dialog are only logged so that the download still
                    // runs.
                    progressDialog = MyProgressFragment.newInstance("読み込み中。しばらくお待ち下さい…");
                    progressDialog.show(getFragmentManager(), "Tag");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            protected String doInBackground(String... params) {
                String termsStr = null;
                HttpURLConnection conn = null;
                try {
                    // URLオブジェクトの生成
                    URL url = new URL("https://www.shop.example/android/memorialService/terms.txt");

                    // HttpURLConnectionオブジェクトの取得
                    conn = (HttpURLConnection) url.openConnection();

                    // レスポンスの取得
                    // HttpURLConnection.HTTP_OK = 200
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        InputStream in = conn.getInputStream();
                        // No charset is given, so the platform default is used to decode the text.
                        InputStreamReader inReader = new InputStreamReader(in);

                        StringBuilder buf = new StringBuilder();
                        char[] buffer = new char[1024];
                        int bufLen = 0;
                        try {
                            // Reads in 1024-character chunks until read returns -1 at the end of
                            // the stream. Closing the reader in finally also closes the underlying
                            // stream.
                            while ((bufLen = inReader.read(buffer)) >= 0) {
                                buf.append(buffer, 0, bufLen);
                            }
                        } finally {
                            inReader.close();
                        }

                        termsStr = buf.toString();

                        termsStr = termsStr.replace("&appName", "先祖供養");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects on every path, including errors, once a connection object
                    // exists.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return termsStr;
            }

            protected void onPostExecute(String termsStr) {
                try{
                    // The shared dialog may have been replaced or never created, so it is checked
                    // before it is cancelled.
                    if(progressDialog != null){
                        progressDialog.cancel();
                    }
                    if(termsStr != null) {
                        new MyDialogFragment.Builder(ChargeFragment.this)
                                .title("利用規約")
                                .message(termsStr)
                                .requestCode(100)
                                .showClose(true)
                                .show();
                    }else{
                        new MyDialogFragment.Builder(ChargeFragment.this)
                                .title("お知らせ")
                                .message("読み込みできませんでした。再度お試しください。")
                                .requestCode(100)
                                .showClose(true)
                                .show();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Builds a fixed legal-disclosure text with a blank line between sections and shows it in a
     * closable dialog; no network call is involved.
     */
    void tokusho(){
        StringBuilder message = new StringBuilder()
                .append("特定商取引法に関する表示\n")
                .append("\n")
                .append("販売業者\n")
                .append("株式会社サンプル\n")
                .append("\n")
                .append("運営統括責任者\n")
                .append("山田　花子\n")
                .append("\n")
                .append("所在地\n")
                .append("東京都見本区見本町1-1-1\n")
                .append("\n")
                .append("メールアドレス\n")
                .append("info＠shop.example\n")
                .append("\n")
                .append("営業時間\n")
                .append("平日10:00～17:00(土日祝休み)\n")
                .append("\n")
                .append("取扱内容\n")
                .append("各商品画面に表示\n")
                .append("\n")
                .append("販売価格\n")
                .append("各サービス・商品ごとに、注文確定前に確認していただけるように注文画面の中で明示しております。 詳しい料金は注文画面でご確認ください。\n")
                .append("\n")
                .append("商品代金以外の必要な料金\n")
                .append("インターネット利用のための費用\n")
                .append("\n")
                .append("商品引渡し方法\n")
                .append("\n")
                .append("お支払い方法\n")
                .append("Google Playにて提供される決済方法\n")
                .append("\n")
                .append("返品・不良品・クーリング・オフについて\n")
                .append("クーリング・オフが適用されるサービスではありません。サービスの性質上、サービス提供開始後のお客様都合によるキャンセルはお受けしておりません。\n")
                .append("\n")
                .append("個人情報の保護\n")
                .append("「個人情報保護に関する方針」をお読み下さい。\n");
        new MyDialogFragment.Builder(this)
                .title("特定商取引法に関する表示")
                .message(message.toString())
                .requestCode(100)
                .showClose(true)
                .show();
    }

    /**
     * Performs a synchronous GET to chargeJSON.htm with the stored credentials and returns the
     * body from NetworkUtil, or null if an exception occurs. It must be called off the main
     * thread, as the charge button task does.
     */
    public String charge() {
        String text = "";
        String url  = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/chargeJSON.htm?";
        try{
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            SharedPreferences pref = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
            NameValuePair param = new BasicNameValuePair("email", pref.getString(getText(R.string.email).toString(), ""));
            params.add(param);
            param = new BasicNameValuePair("hashedPassword", pref.getString(getText(R.string.hashedPassword).toString(), ""));
            params.add(param);

            NetworkUtil network = new NetworkUtil();
            network.doGetHttp(url, params);
            text = network.getData();
        }catch(Exception e){
            text = null;
        }
        return text;
    }
    /**
     * Sends the paymentId with the stored credentials to applyCharge.htm. The reply is read into
     * result, and onPostExecute takes no action on it.
     */
    public void applyCharge(final int paymentId){
        final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            String result = "";
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... args) {
                try {
                    String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/applyCharge.htm?";
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    SharedPreferences pref = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                    NameValuePair param = new BasicNameValuePair("email", pref.getString(getText(R.string.email).toString(), ""));
                    params.add(param);
                    param = new BasicNameValuePair("hashedPassword", pref.getString(getText(R.string.hashedPassword).toString(), ""));
                    params.add(param);
                    param = new BasicNameValuePair("paymentId", Integer.toString(paymentId));
                    params.add(param);
                    NetworkUtil network = new NetworkUtil();
                    network.doGetHttp(url, params);
                    result = network.getData();
                } catch(Exception e) {
                }
                return null;
            }
            protected void onPostExecute(Void result2) {
            }
        }.execute();
    }

    /**
     * Empty because the dialogs shown here only inform the user and need no follow-up on cancel.
     */
    @Override
    public void onMyDialogCancelled(int requestCode, Bundle args) {

    }

    /**
     * Empty because the positive button on these dialogs only closes them.
     */
    @Override
    public void onMyDialogSucceeded(int requestCode, int which, Bundle args) {
    }
}
