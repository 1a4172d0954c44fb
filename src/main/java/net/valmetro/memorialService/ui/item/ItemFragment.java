/*
 * Runs the item tab, where the user spends coins on items and can open the coin-charge screen. The
 * item list comes from local data, filtered by kind, and the `itemList` field backs the list
 * adapter. The coin balance, purchases and coin history come from server GET requests built by
 * `doGet`, each run in an `AsyncTask`. `getCoin` stores the balance in `coin`, and `buyItem`
 * checks against it before sending a request. `showItemDialog` sets `itemDialog`, which a
 * successful purchase dismisses. Ads, a random banner, a video interstitial and premium
 * subscriptions through `BillingManager` run only when the application's `isPremium` flag allows
 * them.
 */
package net.valmetro.memorialService.ui.item;

import static android.content.Context.MODE_PRIVATE;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.ads.mediation.nend.NendAdapter;
import com.google.ads.mediation.nend.NendExtrasBundleBuilder;
import com.google.ads.mediation.nend.NendMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obdefen.util.billing.BillingManager;
import net.obdefen.util.network.NetworkUtil;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentItemBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * アイテム（下のタブ）。コインで御供物や背景（仏壇・祖霊舎・お墓のデザイン）を買う。コインのチャージ画面へ進む。
 */
public class ItemFragment extends Fragment implements MyDialogFragment.Callback {
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that can arrive after the
     * view is gone check it for null.
     */
    private FragmentItemBinding binding;
    /**
     * Local data store that `showItemList` asks for the items of a kind.
     */
    MemorialServiceData memorialServiceData;

    /**
     * Shared by buyItem and showHistoryDialog: each task's onPreExecute overwrites it, and its
     * onPostExecute dismisses whatever it holds then.
     */
    private MyProgressFragment progressDialog;
    /**
     * Last balance parsed from the coin endpoint. It stays 0 until the first getCoin succeeds, so
     * until then buyItem refuses any item priced above 0.
     */
    int coin;
    /**
     * Final so the adapter always reads this same list; showItemList clears and refills it in
     * place instead of replacing it.
     */
    final ArrayList<Map<String, String>> itemList = new ArrayList<>();
    /**
     * The most recently opened detail dialog; buyItem's success path dismisses it, and each
     * showItemDialog call replaces it.
     */
    Dialog itemDialog;

    /**
     * Created in onCreate with an UpdateListener; onMyDialogSucceeded starts subscription flows
     * through it.
     */
    private BillingManager mBillingManager;

    /**
     * プレミアム会員（定期購入）の購入を受け取るリスナー
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {
        @Override
        public void onBillingClientSetupFinished() {
        }

        @Override
        public void onConsumeFinished(String token, int result) {
        }

        /**
         * Scans every reported purchase. A purchase whose SKU list holds either of the two IDs
         * that onMyDialogSucceeded starts flows for marks the user premium and hides the ad
         * container and banner button.
         */
        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains("32231") || purchase.getSkus().contains("32232")) {
                    ((MemorialServiceApplication) getActivity().getApplication()).isPremium = "1";
                    // The purchase can be reported after onDestroyView has cleared the binding, so
                    // the views are touched only when it still exists.
                    if (binding != null) {
                        ((View) binding.adView.getParent()).setVisibility(View.GONE);
                        binding.itemBannerButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is taken from a shared instance, built from the activity and the asset
        // manager.
        memorialServiceData = MemorialServiceData.getInstance(getActivity(), getResources().getAssets());
        mBillingManager = new BillingManager(getActivity(), new UpdateListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentItemBinding.inflate(inflater, container, false);

        binding.chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(ItemFragment.this).navigate(R.id.action_navigation_item_to_chargeFragment);
            }
        });

        // すべて / 御供物(item_kind 2) / 背景(item_kind 1)
        View.OnClickListener kindListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the clicked button to an item kind: the offerings button gives 2, the
                // background button gives 1, and the all button falls through to 0.
                showItemList(view == binding.itemOsonaeButton ? 2 : view == binding.itemBackButton ? 1 : 0);
            }
        };
        binding.itemAllButton.setOnClickListener(kindListener);
        binding.itemOsonaeButton.setOnClickListener(kindListener);
        binding.itemBackButton.setOnClickListener(kindListener);

        // The adapter reads the itemList field directly, so any refill must be followed by
        // notifyDataSetChanged. getView inflates a fresh row on every call and ignores
        // convertView.
        binding.listView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View initialView = inflater.inflate(R.layout.item_list, null);
                // The captured map is what the click listener hands to the detail dialog, so each
                // row opens its own item.
                final Map<String, String> item = itemList.get(position);
                ((TextView) initialView.findViewById(R.id.nameTextView)).setText(item.get("item_name"));
                ((TextView) initialView.findViewById(R.id.descriptionTextView)).setText(price(item));
                loadItemImage(item, (ImageView) initialView.findViewById(R.id.itemImageView));
                Button buyButton = (Button) initialView.findViewById(R.id.buyButton);
                buyButton.setText("購入");
                // One listener serves both the buy button and the whole row, so a tap on either
                // opens the same detail dialog rather than buying at once.
                View.OnClickListener showListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showItemDialog(item);
                    }
                };
                buyButton.setOnClickListener(showListener);
                initialView.setOnClickListener(showListener);
                return initialView;
            }

            @Override
            public Object getItem(int position) {
                return itemList.get(position);
            }

            @Override
            public int getCount() {
                return itemList.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });
        // Must run after setAdapter, because showItemList casts the list view's adapter and
        // notifies it.
        showItemList(0);

        binding.historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryDialog();
            }
        });

        binding.premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 103 routes the button choice to onMyDialogSucceeded, which starts
                // the matching subscription flow.
                new MyDialogFragment.Builder(ItemFragment.this)
                        .title("プレミアム会員")
                        .message("プレミアム会員になると、広告が表示されなくなります。")
                        .requestCode(103)
                        .positive("1ヶ月")
                        .negative("1年")
                        .showClose(true)
                        .show();
            }
        });

        binding.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideo();
            }
        });

        AdView adView = binding.adView;
        // Only the exact value "0" counts as non-premium; any other value hides the ad container.
        if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Swaps the layout's AdView for a fresh one in the same parent, sized by the hosting
            // TemplateActivity, and then loads a request into it.
            ViewGroup tmpAdView = (ViewGroup) adView.getParent();
            tmpAdView.removeView(adView);
            adView = new AdView(getActivity());
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(((TemplateActivity) getActivity()).getAdSize());
            tmpAdView.addView(adView);
            adView.loadAd(adRequest);
            // The banner is fetched only on this non-premium path, so premium users never see it.
            getButtonLink();
        } else {
            ((View) adView.getParent()).setVisibility(View.GONE);
        }
        // The balance is refetched every time the view is created.
        getCoin();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // チュートリアル：アイテムを買ってみる
        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
        // Tutorial step 3 shows its dialog once and advances to step 4; buyItem then moves step 4
        // to 5 after a successful purchase.
        if (prefs.getBoolean("isTutorial", false) && prefs.getInt("tutorialScene", 0) == 3) {
            new MyDialogFragment.Builder(ItemFragment.this)
                    .title("チュートリアル")
                    .message("アイテム画面では、供養に使うアイテムをコインで購入できます。\n登録特典のコインで、アイテムを購入してみましょう。")
                    .requestCode(102)
                    .positive("OK")
                    .negative("今後表示しない")
                    .show();
            prefs.edit().putInt("tutorialScene", 4).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views; async callbacks that check binding stop touching them after this
        // point.
        binding = null;
    }

    /**
     * Parses item_price as an int and formats it with the default locale's grouping, then appends
     * the coin word. For example, "1500" gives "1,500コイン" in a locale that groups with commas; a
     * non-numeric price throws NumberFormatException.
     */
    private String price(Map<String, String> item) {
        return NumberFormat.getNumberInstance().format(Integer.parseInt(item.get("item_price"))) + "コイン";
    }

    private void loadItemImage(Map<String, String> item, ImageView imageView) {
        // Loads the image from the app's files directory under item/<item_image>; fit and
        // centerInside scale it to fit within the view's bounds.
        File file = new File(getActivity().getFilesDir() + "/item/" + item.get("item_image"));
        Picasso.get().load(file).fit().centerInside().into(imageView);
    }

    /**
     * 選んだ種類のアイテムを一覧に表示する
     */
    void showItemList(int itemKind) {
        // Exactly one of the three kind buttons gets the selected background, matching the
        // requested kind (0 all, 2 offerings, 1 background).
        binding.itemAllButton.setBackgroundResource(itemKind == 0 ? R.drawable.item_button_select : R.drawable.item_button_unselect);
        binding.itemOsonaeButton.setBackgroundResource(itemKind == 2 ? R.drawable.item_button_select : R.drawable.item_button_unselect);
        binding.itemBackButton.setBackgroundResource(itemKind == 1 ? R.drawable.item_button_select : R.drawable.item_button_unselect);
        // Refills the same list object in place, so the adapter's view of it stays valid.
        itemList.clear();
        itemList.addAll(memorialServiceData.getItemList(itemKind));
        ((BaseAdapter) binding.listView.getAdapter()).notifyDataSetChanged();
    }

    private void showItemDialog(final Map<String, String> item) {
        // A new dialog is built on every tap, and the field always points at the newest one.
        itemDialog = new Dialog(getActivity());
        itemDialog.setContentView(R.layout.item_dialog);
        loadItemImage(item, (ImageView) itemDialog.findViewById(R.id.itemImageView));
        ((TextView) itemDialog.findViewById(R.id.nameTextView)).setText(item.get("item_name"));
        ((TextView) itemDialog.findViewById(R.id.descriptionTextView)).setText(price(item));
        itemDialog.findViewById(R.id.buyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyItem(item);
            }
        });
        itemDialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemDialog.dismiss();
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        itemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        itemDialog.show();
    }

    /**
     * コインでアイテムを購入する
     */
    private void buyItem(final Map<String, String> item) {
        // Compares the locally held balance with the price before any request. For example, coin
        // 300 against price "500" shows the not-enough-coins notice and sends nothing.
        if (coin < Integer.parseInt(item.get("item_price"))) {
            new MyDialogFragment.Builder(ItemFragment.this)
                    .title("お知らせ")
                    .message("コインが足りません。「コイン購入」からコインを購入してください。")
                    .requestCode(100)
                    .positive("OK")
                    .show();
            return;
        }
        // Runs on the thread pool executor, so this task runs alongside the other tasks here
        // instead of waiting behind them on the serial executor.
        new AsyncTask<Void, Void, Void>() {
            // Starts empty, so an exception swallowed in doInBackground leaves "" and takes the
            // failure branch.
            String result = "";

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance("通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // Only the item id is passed here; doGet appends the stored credentials to the
                    // same list.
                    params.add(new BasicNameValuePair("itemId", item.get("item_id")));
                    result = doGet("/mapp/buyItem.htm?", params);
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                progressDialog.dismiss();
                // Null, empty or "fail" counts as failure; any other response body is treated as a
                // successful purchase.
                if (result == null || result.length() == 0 || result.equals("fail")) {
                    new MyDialogFragment.Builder(ItemFragment.this)
                            .title("お知らせ")
                            .message("購入できませんでした。再度やり直してください。")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }
                // The detail dialog is dismissed only on success, so after a failure it stays open
                // for another try.
                itemDialog.dismiss();
                new MyDialogFragment.Builder(ItemFragment.this)
                        .title(item.get("item_name"))
                        .message("購入しました。")
                        .requestCode(100)
                        .positive("OK")
                        .show();
                SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                if (prefs.getInt("tutorialScene", 0) == 4) {
                    prefs.edit().putInt("tutorialScene", 5).commit();
                }
                // The balance is refetched from the server rather than reduced locally by the
                // price.
                getCoin();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * コインの履歴を表示する
     */
    private void showHistoryDialog() {
        // Filled on the background thread and read by the dialog's adapter only after
        // onPostExecute, once the task has finished.
        final ArrayList<Map<String, String>> historyList = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            boolean failed;

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance("通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Expects a JSON array of objects and copies every key of each object into a
                    // map as a string. The adapter later reads the date, reason and changeCoin
                    // entries.
                    JSONArray jsonArray = new JSONArray(doGet("/mapp/coinHistoryJSON.htm?", new ArrayList<NameValuePair>()));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> map = new HashMap<>();
                        Iterator<String> iterator = jsonArray.getJSONObject(i).keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, jsonArray.getJSONObject(i).getString(key));
                        }
                        historyList.add(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, network or parsing, sets this flag so onPostExecute shows a
                    // notice instead of the dialog.
                    failed = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                progressDialog.dismiss();
                if (failed) {
                    new MyDialogFragment.Builder(ItemFragment.this)
                            .title("お知らせ")
                            .message("履歴を取得できませんでした。再度やり直してください。")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }
                final Dialog historyDialog = new Dialog(getActivity());
                historyDialog.setContentView(R.layout.history_dialog);
                final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ((ListView) historyDialog.findViewById(R.id.listView)).setAdapter(new BaseAdapter() {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View initialView = inflater.inflate(R.layout.history_list, null);
                        Map<String, String> history = historyList.get(position);
                        // Positive changes get a leading "+", while negative ones keep the sign
                        // from the formatter. For example, 300 shows "+300", -1200 shows "-1,200"
                        // in a locale that groups with commas, and 0 shows "0".
                        int changeCoin = Integer.parseInt(history.get("changeCoin"));
                        ((TextView) initialView.findViewById(R.id.dateTextView)).setText(history.get("date"));
                        ((TextView) initialView.findViewById(R.id.nameTextView)).setText(history.get("reason"));
                        ((TextView) initialView.findViewById(R.id.coinTextView)).setText((changeCoin > 0 ? "+" : "") + NumberFormat.getNumberInstance().format(changeCoin));
                        return initialView;
                    }

                    @Override
                    public Object getItem(int position) {
                        return historyList.get(position);
                    }

                    @Override
                    public int getCount() {
                        return historyList.size();
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                });
                historyDialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyDialog.dismiss();
                    }
                });
                historyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                historyDialog.show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void getCoin() {
        // Runs without a progress dialog. On success it stores and shows the "coin" value; a parse
        // failure is only printed and leaves coin unchanged.
        new AsyncTask<Void, Void, Void>() {
            String result = "";

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    result = doGet("/mapp/coinJSON.htm?", new ArrayList<NameValuePair>());
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result2) {
                // Uses the same success test as buyItem: not null, not empty and not "fail".
                if (result != null && result.length() != 0 && !result.equals("fail")) {
                    try {
                        coin = new JSONObject(result).getInt("coin");
                        binding.coinTextView.setText(NumberFormat.getNumberInstance().format(coin));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new MyDialogFragment.Builder(ItemFragment.this)
                            .title("お知らせ")
                            .message("コインを取得できませんでした。通信環境をご確認ください。")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * ログイン中のユーザーでサーバーへGETする
     */
    private String doGet(String path, List<NameValuePair> params) throws Exception {
        // Reads the stored email and hashed password, defaulting to "" when absent, and appends
        // them to the caller's list, which is changed as a side effect. It calls getActivity and
        // getText from the background thread, so the fragment must still be attached.
        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
        params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
        params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));
        NetworkUtil network = new NetworkUtil();
        // The URL is the https prefix plus the server URL plus the given path; the body is
        // returned as a string by getData.
        network.doGetHttp(getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + path, params);
        return network.getData();
    }

    /**
     * 動画広告を読み込んで表示する
     */
    private void showVideo() {
        // Builds a request carrying mediation extras that ask for video interstitial and video
        // native formats.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        Bundle nendBundle = new NendExtrasBundleBuilder()
                .setInterstitialType(NendAdapter.InterstitialType.TYPE_VIDEO)
                .setNativeAdsType(NendMediationAdapter.FormatType.TYPE_VIDEO)
                .build();
        adRequestBuilder.addNetworkExtrasBundle(NendAdapter.class, nendBundle);
        InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/1111111111", adRequestBuilder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The ad is shown as soon as it loads, with no preloading for later taps.
                interstitialAd.show(getActivity());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                new MyDialogFragment.Builder(ItemFragment.this)
                        .title("お知らせ")
                        .message("現在、表示できる動画がありません。しばらくしてから再度お試しください。")
                        .requestCode(100)
                        .positive("OK")
                        .show();
            }
        });
    }

    /**
     * バナー（bannerItem1_1〜3）からランダムに一つ表示する
     */
    void getButtonLink() {
        // Fetches a page, maps each div's id to its text, and keeps up to three banner entries
        // whose image text is non-empty. When two divs share an id, the later one overwrites the
        // earlier one in the map.
        new AsyncTask<Void, Void, Void>() {
            final List<Map<String, String>> bannerList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet("https://www.banner-host.example/android/memorialService/bannerLink.html"));
                    Map<String, String> bannerMap = new HashMap<>();
                    for (Element element : Jsoup.parse(EntityUtils.toString(response.getEntity(), "UTF-8")).select("div")) {
                        bannerMap.put(element.id(), element.text());
                    }
                    // Checks suffixes 1 to 3 in order. For example, if only bannerItem1_2image has
                    // text, the list holds a single entry whose url and analytics values may be
                    // null.
                    for (int i = 1; i <= 3; i++) {
                        String image = bannerMap.get("bannerItem1_" + i + "image");
                        if (image != null && image.length() != 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("image", image);
                            map.put("url", bannerMap.get("bannerItem1_" + i + "url"));
                            map.put("analytics", bannerMap.get("bannerItem1_" + i + "analytics"));
                            bannerList.add(map);
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                if (bannerList.isEmpty() || binding == null) {
                    return;
                }
                // Math.random() times the size, truncated to int, gives an index from 0 to size-1.
                // For example, 3 banners and a random value of 0.7 give 2.1, which is index 2.
                final Map<String, String> banner = bannerList.get((int) (Math.random() * bannerList.size()));
                binding.itemBannerButton.setVisibility(View.VISIBLE);
                // Images ending in ".gif" go through Glide; all other images are loaded with
                // Picasso.
                if (banner.get("image").endsWith(".gif")) Glide.with(getActivity()).load(banner.get("image")).into(binding.itemBannerButton);
                else Picasso.get().load(banner.get("image")).into(binding.itemBannerButton);
                binding.itemBannerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An analytics event is logged only when the banner has a non-empty
                        // analytics id; the link is opened either way.
                        if (banner.get("analytics") != null && banner.get("analytics").length() != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, banner.get("analytics"));
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "bannerItem");
                            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        }
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.get("url"))));
                    }
                });
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onMyDialogSucceeded(int requestCode, int which, Bundle params) {
        // In the tutorial dialog, any answer other than the positive button removes both tutorial
        // keys, which ends the tutorial.
        if (requestCode == 102) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                prefs.edit().remove("isTutorial").remove("tutorialScene").commit();
            }
        } else if (requestCode == 103) {
            // The positive button (labelled 1ヶ月) starts the flow for 32231 and BUTTON_NEUTRAL
            // starts it for 32232; any other button starts nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mBillingManager.initiatePurchaseFlow("32231", SkuType.SUBS);
            } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                mBillingManager.initiatePurchaseFlow("32232", SkuType.SUBS);
            }
        }
    }

    @Override
    public void onMyDialogCancelled(int requestCode, Bundle params) {
    }
}
