/*
 * Runs a lottery screen whose draw is remembered on a server for the email stored in preferences.
 * A button plays a frame animation with a sound, takes a result from the shared
 * MemorialServiceData, reports its ID to the server and shows its message in a dialog. The
 * lotteryId field carries the state: 0 means no draw is known, and any other value makes the
 * button just redisplay that result. onCreate loads the data instance and sound and asks the
 * server for an earlier draw, which may set lotteryId before the user taps. Both server calls run
 * as AsyncTasks on the thread pool behind a progress dialog.
 */
package net.valmetro.memorialService.ui.lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentLotteryBinding;
import net.obdefen.util.widget.CustomAnimationDrawable;
import net.obdefen.util.widget.MyProgressFragment;

import org.json.JSONObject;

public class LotteryFragment extends Fragment {
    private FragmentLotteryBinding binding;
    /**
     * 0 until a draw is known; set from the server history in getLotteryHistory or from a local
     * draw, after which taps skip the animation.
     */
    int lotteryId = 0;
    MemorialServiceData memorialServiceData;
    /**
     * Created in onCreate and released in onDestroy; null when the sound could not be created,
     * which the animation start hook checks.
     */
    MediaPlayer shortSound;
    /**
     * Shared by both server tasks; each onPreExecute replaces it and each onPostExecute dismisses
     * it.
     */
    private MyProgressFragment progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LotteryViewModel homeViewModel =
                new ViewModelProvider(this).get(LotteryViewModel.class);

        binding = FragmentLotteryBinding.inflate(inflater, container, false);
        final View v = binding.getRoot();
        v.findViewById(R.id.lotteryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no known draw, an overlay holding the animation is added to the frame
                // layout; otherwise the stored result is shown straight away.
                if(lotteryId == 0){
                    final FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.lotteryFrameLayout);
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final FrameLayout newview = (FrameLayout)inflater.inflate(R.layout.lottery_popup, null);
                    // The empty listener makes the overlay clickable, so taps land on it instead
                    // of the button underneath while the animation runs.
                    newview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    frameLayout.addView(newview);

                    ImageView imageView = (ImageView)newview.findViewById(R.id.imageView);
                    // Wraps the lottery frame animation in a CustomAnimationDrawable whose start
                    // hook plays the sound and whose finish hook removes the overlay and reveals
                    // the result.
                    CustomAnimationDrawable frameAnimation = new CustomAnimationDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.lottery_anim)) {

                        @Override
                        public void onAnimationStart() {
                            if(shortSound != null){
                                shortSound.start();
                                shortSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationFinish() {
                            //frameLayoutからビューを消す
                            frameLayout.removeView(newview);

                            // The map from getLottery() must hold "lotteryId" and "message"
                            // entries; the ID is parsed from its text form, so a value "3" gives
                            // lotteryId 3 and later taps take the else branch, while a non-numeric
                            // value throws here.
                            Map lottery = memorialServiceData.getLottery();
                            lotteryId = Integer.parseInt(lottery.get("lotteryId").toString());

                            //このlotteryIDを保存
                            insertLotteryHistory(lotteryId);

                            // Not cancelable by back or an outside touch, so the OK button is the
                            // only way to close it.
                            final Dialog dialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.MyDialogTheme));
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.lottery_result_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);

                            // 結果メッセージをセット
                            TextView textView = (TextView)dialog.findViewById(R.id.lotteryTextView);
                            textView.setText(lottery.get("message").toString());


                            // OKボタンリスナ
                            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            // Dialog 表示
                            dialog.show();
                        }
                    };
                    // The animation becomes the image view's background and starts playing at
                    // once.
                    imageView.setBackgroundDrawable(frameAnimation);
                    frameAnimation.start();
                }else{
                    // Looks the earlier result up by ID and shows the same non-cancelable dialog,
                    // with no animation or sound; the map must contain "message".
                    Map lottery = memorialServiceData.getLottery(lotteryId);

                    final Dialog dialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.MyDialogTheme));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.lottery_result_dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    // 結果メッセージをセット
                    TextView textView = (TextView)dialog.findViewById(R.id.lotteryTextView);
                    textView.setText(lottery.get("message").toString());


                    // OKボタンリスナ
                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Dialog 表示
                    dialog.show();
                }


            }
        });

        AdView adView = (AdView) v.findViewById(R.id.adView);
        // Ads load only when isPremium equals "0"; there is no else branch here, and hiding the
        // banner when ads are off happens in onResume.
        boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
        if (isPremium) {
            if (adView != null) {
                //広告ロード
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                ViewGroup layout;
                // Swaps the layout's banner for one built in code with the unit ID and the host
                // TemplateActivity's ad size, added to the end of the same parent.
                layout = (ViewGroup) adView.getParent();
                layout.removeView(adView);
                adView = new AdView(getActivity());
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");//本番id
                adView.setAdSize(((TemplateActivity)getActivity()).getAdSize());
                layout.addView(adView);
                adView.loadAd(adRequest);
            }

        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy rather than onDestroyView keeps the player for the whole fragment
        // lifetime, across view recreation.
        if (shortSound != null) {
            shortSound.release();
            shortSound = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both are needed before any tap: the click handler reads memorialServiceData and the
        // animation start hook uses shortSound.
        memorialServiceData = MemorialServiceData.getInstance(getActivity(), getResources().getAssets());
        shortSound = MediaPlayer.create(getActivity(), R.raw.special_seller);

        // Starts the history request early; until its reply arrives lotteryId stays 0.
        getLotteryHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            boolean isPremium = ((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0");
            if(!isPremium) {
                // Any exception while reading the flag or finding the banner is printed and
                // ignored.
                AdView adView = (AdView) getView().findViewById(R.id.adView);
                if (adView != null) {
                    View ad = (View) adView.getParent();
                    ad.setVisibility(View.GONE);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches this account's earlier draw from the server and, if one is returned, stores its ID
     * in lotteryId.
     */
    private void getLotteryHistory() {
        new AsyncTask<Void, Void, Void>() {
            // Filled by doInBackground and read in onPostExecute; stays empty on any network or
            // status failure.
            private String result = "";

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance("通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... params) {
                String target = getText(R.string.https).toString()+getText(R.string.serverUrl).toString()+"/mapp/lotteryHistoryJSON.htm?";
                try {
                    SharedPreferences preference = getActivity().getSharedPreferences( getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE );

                    String pEmail = getText(R.string.email).toString();
                    String pHashedPassword = getText(R.string.hashedPassword).toString();
                    // 送信するパラメータを設定
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    // Credentials come from the app's private preferences under keys named by
                    // string resources; a missing key sends an empty value.
                    nameValuePairs.add( new BasicNameValuePair("email", preference.getString(pEmail, "")) );
                    nameValuePairs.add( new BasicNameValuePair("hashedPassword", preference.getString(pHashedPassword, "")) );

                    String parameter = URLEncodedUtils.format(nameValuePairs, "UTF-8");
                    HttpGet request = new HttpGet(target+parameter);
                    request.setHeader("ClientName", "myojiAndroid");
                    HttpResponse response = new DefaultHttpClient().execute(request);

                    // Any status other than 200 is turned into an exception so it falls into the
                    // same silent catch as network errors, leaving result empty.
                    if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("");
                    }
                    // レスポンスデータ
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (Exception e) {
                    //エラー
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Skips an empty reply and the literal "fail"; otherwise the JSON's integer
                // lotteryId replaces the field, and a parse error is printed and leaves it
                // unchanged. The progress dialog is dismissed in every case.
                if (this.result != null && this.result.length() != 0 && !this.result.equals("fail")) {
                    try {
                        JSONObject jsonObject = new JSONObject(this.result);
                        lotteryId = jsonObject.getInt("lotteryId");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                progressDialog.dismiss();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Sends the drawn ID to the server with the same credentials and dismisses the progress dialog
     * when done; failures are silent, so the local lotteryId is kept either way.
     */
    private void insertLotteryHistory(final int lotteryId) {
        new AsyncTask<Void, Void, Void>() {
            private String result = "";

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance("通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... params) {
                String target = getText(R.string.https).toString()+getText(R.string.serverUrl).toString()+"/mapp/insertLotteryHistory.htm?";
                try {
                    SharedPreferences preference = getActivity().getSharedPreferences( getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE );

                    String pEmail = getText(R.string.email).toString();
                    String pHashedPassword = getText(R.string.hashedPassword).toString();
                    // 送信するパラメータを設定
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add( new BasicNameValuePair("email", preference.getString(pEmail, "")) );
                    nameValuePairs.add( new BasicNameValuePair("hashedPassword", preference.getString(pHashedPassword, "")) );
                    // Added as the third parameter, e.g. lotteryId 3 adds "&lotteryId=3" to the
                    // query.
                    nameValuePairs.add( new BasicNameValuePair("lotteryId", Integer.toString(lotteryId)) );

                    String parameter = URLEncodedUtils.format(nameValuePairs, "UTF-8");
                    HttpGet request = new HttpGet(target+parameter);
                    request.setHeader("ClientName", "myojiAndroid");
                    HttpResponse response = new DefaultHttpClient().execute(request);

                    if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("");
                    }
                    // レスポンスデータ
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (Exception e) {
                    //エラー
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressDialog.dismiss();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
