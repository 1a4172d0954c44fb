/*
 * Drives the home screen: on each resume it loads the user's profile, family-tree persons and
 * offered items on a worker thread, then plays an intro animation chosen by the current entry's
 * memorialKind and, when that animation ends, builds a scene layout for the entry at arrayIndex.
 * The loaded list familyTreePersons, arrayIndex, usedItem and the progress dialog are fields
 * shared by the background tasks and the UI callbacks. getUserData must run before
 * getFamilyTreePerson, because it sets loginUserId and stores the session cookies that the second
 * request sends. Offering an item runs through showItemDialog, a confirm dialog handled in
 * onMyDialogSucceeded, insertUsedItem and a delayed reload on the serial executor. A tutorial
 * stored in shared preferences advances as these steps complete, and greToJpn2 turns a death date
 * into an era name and a year within that era.
 */
package net.valmetro.memorialService.ui.home;

import static android.content.Context.MODE_PRIVATE;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.TextViewMarquee;
import net.valmetro.memorialService.TopActivity;
import net.valmetro.memorialService.databinding.FragmentHomeBinding;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.CustomAnimationDrawable;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyListDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import net.obdefen.util.widget.VTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements both dialog callback interfaces so that every dialog shown here reports back through
 * a requestCode. Codes 102 to 107 each have a branch in onMyDialogSucceeded. Code 100 has no
 * branch, so dialogs using it only inform. Code 101 is handled only by the list-dialog callback.
 */
public class HomeFragment extends Fragment implements MyDialogFragment.Callback, MyListDialogFragment.Callback {

    /**
     * View binding for the fragment layout. It is set in onCreateView and cleared in
     * onDestroyView, so the destroyed view tree is not held between those calls.
     */
    private FragmentHomeBinding binding;
    MemorialServiceData memorialServiceData;
    /**
     * Typeface loaded once from an asset font file in onCreate. It is applied to the name,
     * surname, 俗名 and date texts of every scene.
     */
    Typeface tKaisho;
    /**
     * Taken from USERID by getUserData and passed to getFamilyTreePerson. When the profile request
     * fails it keeps its last value, which is 0 before the first successful load.
     */
    int loginUserId = 0;
    int personId = 0;
    /**
     * A single reference shared by getData, showItemDialog and insertUsedItem. Each of them
     * overwrites it in onPreExecute, so when tasks overlap, each closes whichever dialog was
     * stored last.
     */
    private MyProgressFragment progressDialog;
    /**
     * Raw list of Map entries shown one at a time. It starts with up to four household entries
     * from getUserData (myojiKanji, memorialKind and an optional kamonId) and continues with
     * person rows from getFamilyTreePerson, which carry every JSON field as a String. It is
     * replaced by a new list at the start of each load.
     */
    ArrayList familyTreePersons = new ArrayList();
    /**
     * Position in familyTreePersons of the entry on screen. It is restored from the lastIndex
     * preference in onCreate, reset to 0 by showKuyou when out of range, and moved with
     * wrap-around by the next and previous buttons of the scene.
     */
    int arrayIndex = 0;
    /**
     * Bell sound for the rin button; shortSound2 is the clap for the hand button. Both are created
     * in onCreate and released and nulled in onDestroy, and the click handlers check each for null
     * before playing.
     */
    MediaPlayer shortSound;
    MediaPlayer shortSound2;
    /**
     * Item list dialog built by showItemDialog. It is kept as a field so that insertUsedItem can
     * dismiss it after a successful offering.
     */
    Dialog itemDialog;
    /**
     * Currently offered items, one Map of String fields per row, filled by getUsedItem. It is read
     * when a scene is built to fill the offering image slots.
     */
    ArrayList usedItem = new ArrayList();
    private SerializableCookieStore store = new SerializableCookieStore();
    /**
     * Notice text, and the link below, parsed from the notice page by the task started in
     * onAnimationFinish. Neither field is cleared, so a failed fetch keeps the values from the
     * previous fetch.
     */
    String message3 = "";
    String url3 = "";
    /**
     * Reset at the start of each getData run. getUserData or getFamilyTreePerson sets it on any
     * exception, which makes getData's onPostExecute show the communication error dialog.
     * getUsedItem never sets it.
     */
    boolean loadFailed = false;

    /**
     * Inflates the layout through view binding and enables the options menu. When the
     * application's isPremium flag is "0", the AdView from the layout is replaced by one created
     * in code, sized by TemplateActivity.getAdSize() and loaded with a new request. For any other
     * value the container around the ad is hidden.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        setHasOptionsMenu(true);

        AdView mAdView = (AdView) root.findViewById(R.id.adView);
        if (((MemorialServiceApplication)getActivity().getApplication()).isPremium.equals("0")) {
            if (mAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // The new AdView is added with addView and no index, so it goes to the end of the
                // parent that held the placeholder, not into the placeholder's former position.
                ViewGroup vg = (ViewGroup)mAdView.getParent();
                vg.removeView(mAdView);
                AdView adView = new AdView(getActivity());
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adView.setAdSize(((TemplateActivity)getActivity()).getAdSize());
                vg.addView(adView);
                adView.loadAd(adRequest);
            }

        } else {
            // Hides the whole parent of the AdView rather than the AdView alone.
            if (mAdView != null) {
                ((View) mAdView.getParent()).setVisibility(View.GONE);
            }

        }

        return root;
    }

    /**
     * Dropping the binding here lets the view hierarchy be collected while the fragment instance
     * survives, for example on the back stack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Releases both players and sets them to null. Handlers that check for null then play nothing
     * instead of using a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shortSound != null) {
            shortSound.release();
            shortSound = null;
        }
        if (shortSound2 != null) {
            shortSound2.release();
            shortSound2 = null;
        }
    }

    /**
     * Clears any items the host activity added before inflating menu_help, so this screen shows
     * only the entries of the help menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_help, menu);
    }

    /**
     * The how-to-use item navigates at once. The home item first asks for confirmation with
     * requestCode 104, and onMyDialogSucceeded opens TopActivity when OK is chosen. The return
     * value always comes from the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_howtouse) {
            NavHostFragment.findNavController(this).navigate(R.id.action_navigation_home_to_howToUseFragment);
        } else if (id == R.id.menu_home) {
            new MyDialogFragment.Builder(this)
                    .title("お知らせ")
                    .message("タイトル画面に戻ります。よろしいですか？")
                    .requestCode(104)
                    .positive("OK")
                    .negative("キャンセル")
                    .show();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Prepares what outlives the view: the shared data instance, the typeface, both sound players
     * and the last shown index. It runs before onCreateView, so all of these are ready when
     * onResume first calls getData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memorialServiceData = MemorialServiceData.getInstance(this.getActivity(), this.getResources().getAssets());
        tKaisho = Typeface.createFromAsset(getActivity().getAssets(), "TKaisho-GT01.ttc");
        shortSound = MediaPlayer.create(getActivity(), R.raw.budda_small_bell);
        shortSound2 = MediaPlayer.create(getActivity(), R.raw.clapping_twice);

        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);

        // showKuyou writes lastIndex each time it shows an entry, so the screen reopens on the
        // same entry as long as that index still exists after the next load.
        arrayIndex = prefs.getInt("lastIndex", 0);
    }

    /**
     * Reloads all server data each time the fragment resumes. This also restarts the intro
     * animation for the current entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Runs the three loads on the thread pool behind a progress dialog, then shows the scene. The
     * loads run one after another inside one background call. getUserData comes first because it
     * sets loginUserId and stores the cookies that getFamilyTreePerson reuses; getUsedItem comes
     * last.
     */
    private void getData() {
        new AsyncTask<Void, Void, Void>() {
            String result = "";

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance(
                        "通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... params) {

                // A new list is created before each load so that entries from an earlier resume
                // are not duplicated. getUserData and getFamilyTreePerson append to this new list.
                familyTreePersons = new ArrayList();
                loadFailed = false;
                // Each load catches its own exceptions, so a failing step does not stop the steps
                // after it.
                try {
                    getUserData();
                    getFamilyTreePerson(loginUserId);
                    getUsedItem();
                } catch (Exception e) {
                }


                return null;
            }
            @Override
            protected void onPostExecute(Void v) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Stops here when the view was destroyed during the load. showKuyou finds its
                // frame through getView() and could not proceed without a view.
                if (getView() == null) return;

                // The error dialog uses requestCode 100, which has no handler. showKuyou still
                // runs with whatever entries did load.
                if (loadFailed) {
                    new MyDialogFragment.Builder(HomeFragment.this)
                            .title("お知らせ")
                            .message("通信に失敗しました。再度やり直してください。")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                }

                showKuyou();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Fetches the profile, sending the stored email and hashed password as query parameters, and
     * turns up to four numbered household slots into entries at the front of familyTreePersons.
     * Right after the request, the client's cookie store is saved into the static
     * SerializableCookieStore.cookieStore, which getFamilyTreePerson then installs on its own
     * client. Any exception, including a non-200 status, sets loadFailed.
     */
    public void getUserData(){
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);

            // The URL is built from string resources for the scheme and the server host. The
            // parameters are URL-encoded as UTF-8 and appended after the trailing question mark.
            String urlString = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/userMyPageJSON.htm?";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
            params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

            String paramString = URLEncodedUtils.format(params, "UTF-8");
            urlString += paramString;
            HttpGet method = new HttpGet(urlString);
            // The ClientName header is sent on each credential request in this class.
            // getFamilyTreePerson does not send it; it sends the saved cookies instead.
            method.setHeader("ClientName", "myojiAndroid");
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(method);
            // The store is saved before the status check, so cookies are kept even when the
            // response is then treated as a failure.
            SerializableCookieStore.cookieStore = client.getCookieStore();
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("");
            }
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");

            // A body of exactly "fail" is treated as no data. No entry is added, loginUserId keeps
            // its old value, and loadFailed stays false.
            if (result != null && result.length() != 0 && !result.equals("fail")) {
                JSONObject json = new JSONObject(result);
                // getInt throws when USERID is missing. The catch below turns that into
                // loadFailed.
                loginUserId = json.getInt("USERID");
                // A slot becomes an entry only when its surname is non-empty and its memorialKind
                // is non-zero; kamonId is added only when non-zero. Example: myoji1 non-empty,
                // memorialKind1 2 and kamonId1 0 give a map holding myojiKanji and memorialKind 2
                // but no kamonId. memorialKind is stored as an Integer here, unlike the String
                // values from getFamilyTreePerson. showKuyou reads it through toString(), so both
                // forms work.
                if (json.opt("myoji1") != null && json.getString("myoji1").length() != 0 &&
                        json.opt("memorialKind1") != null && json.getInt("memorialKind1") != 0) {
                    Map par = new HashMap();
                    par.put("myojiKanji", json.getString("myoji1"));
                    par.put("memorialKind", json.getInt("memorialKind1"));
                    if (json.opt("kamonId1") != null && json.getInt("kamonId1") != 0) {
                        par.put("kamonId", json.getInt("kamonId1"));
                    }
                    familyTreePersons.add(par);
                }

                // Slots 2 to 4 follow the same rule in order. When all four are filled, slot 1
                // sits at index 0 and the person rows start at index 4.
                if (json.opt("myoji2") != null && json.getString("myoji2").length() != 0 &&
                        json.opt("memorialKind2") != null && json.getInt("memorialKind2") != 0) {
                    Map par = new HashMap();
                    par.put("myojiKanji", json.getString("myoji2"));
                    par.put("memorialKind", json.getInt("memorialKind2"));
                    if (json.opt("kamonId2") != null && json.getInt("kamonId2") != 0) {
                        par.put("kamonId", json.getInt("kamonId2"));
                    }
                    familyTreePersons.add(par);
                }

                if (json.opt("myoji3") != null && json.getString("myoji3").length() != 0 &&
                        json.opt("memorialKind3") != null && json.getInt("memorialKind3") != 0) {
                    Map par = new HashMap();
                    par.put("myojiKanji", json.getString("myoji3"));
                    par.put("memorialKind", json.getInt("memorialKind3"));
                    if (json.opt("kamonId3") != null && json.getInt("kamonId3") != 0) {
                        par.put("kamonId", json.getInt("kamonId3"));
                    }
                    familyTreePersons.add(par);
                }

                if (json.opt("myoji4") != null && json.getString("myoji4").length() != 0 &&
                        json.opt("memorialKind4") != null && json.getInt("memorialKind4") != 0) {
                    Map par = new HashMap();
                    par.put("myojiKanji", json.getString("myoji4"));
                    par.put("memorialKind", json.getInt("memorialKind4"));
                    if (json.opt("kamonId4") != null && json.getInt("kamonId4") != 0) {
                        par.put("kamonId", json.getInt("kamonId4"));
                    }
                    familyTreePersons.add(par);
                }

            }

        } catch (Exception e) {
            loadFailed = true;
        }
    }

    /**
     * Loads the visible persons created by the given user and appends one Map per row. Each row
     * copies every JSON field as a String and turns JSON null into an empty string. The cookies
     * saved by getUserData are installed on the client before the request, and the updated store
     * is saved back afterwards. A fail body replaces familyTreePersons with an empty list, which
     * also drops the household entries getUserData added. Exceptions set loadFailed.
     */
    public void getFamilyTreePerson(int createdUserId) {
        try {
            String urlString = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/familyTreePersons3JSON.htm?";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The user id is sent as its decimal text. When getUserData failed on the first load,
            // this is 0.
            params.add(new BasicNameValuePair("createdUserId", Integer.toString(createdUserId)));
            params.add(new BasicNameValuePair("visible", "true"));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            urlString += paramString;
            HttpGet method = new HttpGet(urlString);
            DefaultHttpClient client = new DefaultHttpClient();
            client.setCookieStore(SerializableCookieStore.cookieStore);
            HttpResponse response = client.execute(method);
            SerializableCookieStore.cookieStore = client.getCookieStore();

            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("");
            }
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");

            // Compares against the exact fail body. Any other non-empty body must be an object
            // with a list array, or parsing throws and the load is marked failed.
            if (result != null && result.length() != 0 && !result.equals("{\"result\":\"fail\"}")) {
                JSONObject resultJson = new JSONObject(result);
                JSONArray resultArray = resultJson.getJSONArray("list");
                for (int i = 0; i < resultArray.length(); i++) {
                    Map par = new HashMap();
                    Iterator i2 = resultArray.getJSONObject(i).keys();
                    while (i2.hasNext()) {
                        String key = i2.next().toString();
                        // JSON null is stored as "" so that later code can test for absence with
                        // length() != 0. Numbers are kept as their text, e.g. a personId of 12
                        // becomes "12", which showKuyou parses back with Integer.parseInt.
                        par.put(key, resultArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" : resultArray.getJSONObject(i).getString(key));
                    }
                    familyTreePersons.add(par);
                }
            } else {
                familyTreePersons = new ArrayList();
            }

        } catch (Exception e) {
            loadFailed = true;
        }
    }

    /**
     * Loads the items currently offered, using the same credential parameters as getUserData but
     * without the saved cookies. On success, or on a fail body, usedItem is replaced. On an
     * exception usedItem keeps its previous contents and only the stack trace is printed, so
     * loadFailed is not affected.
     */
    public void getUsedItem() {
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);

            String urlString = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/usedItemJSON.htm?";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
            params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

            String paramString = URLEncodedUtils.format(params, "UTF-8");
            urlString += paramString;
            HttpGet method = new HttpGet(urlString);
            method.setHeader("ClientName", "myojiAndroid");
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(method);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("");
            }
            String result = EntityUtils.toString(response.getEntity(), "UTF-8");


            if (result != null && result.length() != 0 && !result.equals("{\"result\":\"fail\"}")) {
                usedItem = new ArrayList();
                // The success body here is a top-level array, whereas getFamilyTreePerson expects
                // an object with a list field.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map par = new HashMap();
                    Iterator i2 = jsonArray.getJSONObject(i).keys();
                    while (i2.hasNext()) {
                        String key = i2.next().toString();
                        par.put(key, jsonArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" : jsonArray.getJSONObject(i).getString(key));
                    }
                    usedItem.add(par);
                }
            } else {
                usedItem = new ArrayList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the entry at arrayIndex in two phases. First it plays an intro animation chosen by
     * memorialKind. Only when that animation finishes does onAnimationFinish inflate the matching
     * scene layout, fill its texts and images, wire its buttons, advance the tutorial and fetch
     * the notice. It is called after each load, after an offering, and by the next and previous
     * buttons. It clears the frame first, so scenes do not stack. An exception during this setup
     * is printed and ends the method.
     */
    private void showKuyou() {

        try {
            // With no entries nothing is drawn, and the frame keeps whatever it showed before.
            if (familyTreePersons == null || familyTreePersons.isEmpty()) {
                return;
            }

            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
            // Resets a stale index to the first entry, e.g. a saved lastIndex of 5 when only 3
            // entries loaded. The index is then committed, so the next launch opens on the entry
            // shown now.
            if (arrayIndex >= familyTreePersons.size()) {
                arrayIndex = 0;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("lastIndex", arrayIndex);// データを登録(追加）
            editor.commit();

            Map familyTreePerson = (Map) familyTreePersons.get(arrayIndex);
            // Household entries from getUserData have no personId, so personId keeps its previous
            // value for them.
            if (familyTreePerson.get("personId") != null) {
                personId = Integer.parseInt(familyTreePerson.get("personId").toString());
            }
            // memorialKind is formatted as two digits to build resource names, e.g. 3 becomes
            // "03", giving drawable kuyou03_anim here and layout kuyou03 in onAnimationFinish. A
            // missing memorialKind throws and ends the method through the outer catch.
            String imageName = String.format("%02d", Integer.parseInt(familyTreePerson.get("memorialKind").toString()));
            final int fileResId;
            fileResId = getResources().getIdentifier( "kuyou" + imageName + "_anim",
                    "drawable", getActivity().getPackageName() );
            // getIdentifier returns 0 when no drawable has that name, so a kind without an intro
            // animation shows nothing.
            if (fileResId <= 0) {
                return;
            }
            // The frame is copied into a final local so that the anonymous animation callback can
            // remove and add views in it later.
            FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
            final FrameLayout _frameLayout = frameLayout;
            // Removes the previous scene and any hand overlay still running before the new intro
            // is added.
            frameLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The intro container is inflated without a parent and is added to the frame only
            // after its animation has been started.
            final ConstraintLayout newview = (ConstraintLayout)inflater.inflate(R.layout.kuyou_anim, null);
            ImageView imageView = (ImageView) newview.findViewById(R.id.animImageView);

            // The AnimationDrawable is wrapped in CustomAnimationDrawable, whose overridden
            // onAnimationFinish replaces the intro with the full scene.
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(fileResId);
            CustomAnimationDrawable cusAnimationDrawable = (CustomAnimationDrawable) new CustomAnimationDrawable(animationDrawable) {
                @Override
                public void onAnimationFinish() {

                    // 最終フレームを過ぎたときに呼び出される


                    try {
                        // Swaps the intro for the scene. The entry is read again from arrayIndex
                        // at this point, so if the index changed while the animation ran, the
                        // scene shows the newer entry.
                        _frameLayout.removeView(newview);
                        Map familyTreePerson = (Map) familyTreePersons.get(arrayIndex);
                        String imageName = String.format("%02d", Integer.parseInt(familyTreePerson.get("memorialKind").toString()));
                        final int _fileResId;
                        // Looks up the layout by name, e.g. memorialKind 12 gives "kuyou12". Each
                        // layout may omit the text, image and sound views, which is why those
                        // lookups are null-checked. The four buttons wired first must exist, or
                        // the exception ends this callback before the scene is added.
                        _fileResId = getResources().getIdentifier( "kuyou" + imageName,
                                "layout", getActivity().getPackageName() );
                        LayoutInflater modifyInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final ConstraintLayout _newview = (ConstraintLayout)modifyInflater.inflate(_fileResId, null);
                        // Moves forward and wraps from the last entry to the first, e.g. with 3
                        // entries index 2 goes to 0. The whole intro then replays through
                        // showKuyou, which also saves the new index.
                        _newview.findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view6) {
                                if (arrayIndex + 1 >= familyTreePersons.size()) {
                                    arrayIndex = 0;
                                } else {
                                    arrayIndex++;
                                }
                                showKuyou();
                            }
                        });
                        // Moves back and wraps from the first entry to the last, e.g. with 3
                        // entries index 0 goes to 2.
                        _newview.findViewById(R.id.previousButton).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view6) {
                                if (arrayIndex <= 0) {
                                    arrayIndex = familyTreePersons.size() - 1;
                                } else {
                                    arrayIndex--;
                                }
                                showKuyou();
                            }
                        });
                        // The daily-message dialog only confirms. Its positive button, under
                        // requestCode 103, leads to the lottery screen in onMyDialogSucceeded.
                        _newview.findViewById(R.id.sentenceButton).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view6) {
                                new MyDialogFragment.Builder(HomeFragment.this)
                                        .title("今日の言葉")
                                        .message("1日1回、ご先祖様からの言葉をいただくことができます")
                                        .requestCode(103)
                                        .positive("確認する")
                                        .negative("キャンセル")
                                        .show();
                            }
                        });
                        // Opens the list of owned items, from which an offering is chosen.
                        _newview.findViewById(R.id.itemButton).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view6) {
                                showItemDialog();
                            }
                        });
                        // The text sizes below are picked by character count, multiplied by the
                        // screen density and truncated to int before being passed to setTextSize.
                        float density = getResources().getDisplayMetrics().density;
                        VTextView kaimyoTextView = (VTextView)_newview.findViewById(R.id.kaimyoTextView);
                        if (kaimyoTextView != null) {
                            kaimyoTextView.setTypeface(tKaisho);
                            kaimyoTextView.setTextColor(Color.WHITE);
                            // Uses kaimyo when it is present and non-empty. Otherwise it uses the
                            // surname followed by 家供養. Household entries from getUserData never
                            // carry kaimyo, so they always take the surname form.
                            String kaimyo = (familyTreePerson.get("kaimyo") == null || familyTreePerson.get("kaimyo").toString().length() == 0) ? familyTreePerson.get("myojiKanji").toString() + "家供養" : familyTreePerson.get("kaimyo").toString();
                            // Longer strings get smaller sizes. For example, a 7-character kaimyo
                            // falls in the up-to-8 branch, 16 × density, which is 32 on a screen
                            // with density 2.0. Nine or more characters get 14.
                            if (kaimyo.length() <= 4) {
                                kaimyoTextView.setTextSize((int) (26 * density));
                            } else if (kaimyo.length() <= 5) {
                                kaimyoTextView.setTextSize((int) (23 * density));
                            } else if (kaimyo.length() <= 6) {
                                kaimyoTextView.setTextSize((int) (20 * density));
                            } else if (kaimyo.length() <= 8) {
                                kaimyoTextView.setTextSize((int) (16 * density));
                            } else {
                                kaimyoTextView.setTextSize((int) (14 * density));
                            }
                            kaimyoTextView.setText(kaimyo);
                            // Tapping this text, or any of the surname texts below, opens the
                            // family-tree screen when the lastFamilyTree preference is "tree". Any
                            // other value, including a preference that was never set, opens the
                            // timeline screen.
                            kaimyoTextView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view6) {
                                    SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                                    String targetId = prefs.getString("lastFamilyTree", "");
                                    if (targetId.equals("tree")) {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree);
                                    } else {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree_timeline);
                                    }
                                }
                            });
                        }
                        VTextView myojiTextView = (VTextView)_newview.findViewById(R.id.myojiTextView);
                        if (myojiTextView != null) {
                            myojiTextView.setTypeface(tKaisho);
                            // The suffix counts toward the length, so a two-character surname
                            // gives 4 characters and size 33 × density.
                            String myojiKanji = familyTreePerson.get("myojiKanji").toString() + "家供養";
                            if (myojiKanji.length() <= 4) {
                                myojiTextView.setTextSize((int) (33 * density));
                            } else if (myojiKanji.length() <= 5) {
                                myojiTextView.setTextSize((int) (30 * density));
                            } else if (myojiKanji.length() <= 6) {
                                myojiTextView.setTextSize((int) (27 * density));
                            } else if (myojiKanji.length() <= 7) {
                                myojiTextView.setTextSize((int) (24 * density));
                            } else {
                                myojiTextView.setTextSize((int) (22 * density));
                            }
                            myojiTextView.setText(myojiKanji);
                            myojiTextView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view6) {
                                    SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                                    String targetId = prefs.getString("lastFamilyTree", "");
                                    if (targetId.equals("tree")) {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree);
                                    } else {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree_timeline);
                                    }
                                }
                            });
                        }
                        VTextView myojiVTextView = (VTextView)_newview.findViewById(R.id.myojiVTextView);
                        if (myojiVTextView != null) {
                            myojiVTextView.setTypeface(tKaisho);
                            // This surname view adds only 家 and uses larger sizes, e.g. a
                            // three-character surname gives 4 characters and 44 × density.
                            String myojiKanji = familyTreePerson.get("myojiKanji").toString() + "家";
                            if (myojiKanji.length() <= 4) {
                                myojiVTextView.setTextSize((int) (44 * density));
                            } else if (myojiKanji.length() <= 5) {
                                myojiVTextView.setTextSize((int) (40 * density));
                            } else if (myojiKanji.length() <= 6) {
                                myojiVTextView.setTextSize((int) (32 * density));
                            } else if (myojiKanji.length() <= 8) {
                                myojiVTextView.setTextSize((int) (28 * density));
                            } else {
                                myojiVTextView.setTextSize((int) (24 * density));
                            }
                            myojiVTextView.setText(myojiKanji);
                            myojiVTextView.setTextColor(Color.WHITE);
                            myojiVTextView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view6) {
                                    SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                                    String targetId = prefs.getString("lastFamilyTree", "");
                                    if (targetId.equals("tree")) {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree);
                                    } else {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree_timeline);
                                    }
                                }
                            });
                        }
                        // The horizontal surname keeps the text size from its layout; only the
                        // font and the text are set.
                        TextView myojiHTextView = (TextView)_newview.findViewById(R.id.myojiHTextView);
                        if (myojiHTextView != null) {
                            myojiHTextView.setTypeface(tKaisho);
                            myojiHTextView.setText(familyTreePerson.get("myojiKanji").toString() + "家");
                            myojiHTextView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view6) {
                                    SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                                    String targetId = prefs.getString("lastFamilyTree", "");
                                    if (targetId.equals("tree")) {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree);
                                    } else {
                                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_familytree_timeline);
                                    }
                                }
                            });
                        }
                        VTextView nameTextView = (VTextView)_newview.findViewById(R.id.nameTextView);
                        if (nameTextView != null) {
                            // The 俗名 line joins surname and namae. Entries without namae, such as
                            // household entries, leave the view as the layout defines it.
                            if (familyTreePerson.get("namae") != null) {
                                nameTextView.setTypeface(tKaisho);
                                nameTextView.setTextSize((int) (10 * density));
                                nameTextView.setText("俗名　" + familyTreePerson.get("myojiKanji").toString() + familyTreePerson.get("namae").toString());
                            }
                        }

                        VTextView dateTextView = (VTextView)_newview.findViewById(R.id.dateTextView);
                        if (dateTextView != null) {
                            dateTextView.setTypeface(tKaisho);
                            dateTextView.setTextSize((int) (10 * density));
                            // The date line is filled when at least one of year, month or day is
                            // present. A part counts as missing when it is null or empty, and for
                            // the era lookup also when it parses to 0.
                            if ((familyTreePerson.get("deathYear") != null && familyTreePerson.get("deathYear").toString().length() != 0) ||
                                    (familyTreePerson.get("deathMonth") != null && familyTreePerson.get("deathMonth").toString().length() != 0) ||
                                    (familyTreePerson.get("deathDay") != null && familyTreePerson.get("deathDay").toString().length() != 0)) {

                                // Missing parts default to 1 so that greToJpn2 always gets a full
                                // date. This matters near era changes: deathYear 1989 with no
                                // month or day is looked up as ymd 19890101, which gives "昭和,64".
                                int deathYearTmp = (familyTreePerson.get("deathYear") == null || familyTreePerson.get("deathYear").toString().length() == 0 || Integer.parseInt(familyTreePerson.get("deathYear").toString()) == 0) ? 1 : Integer.parseInt(familyTreePerson.get("deathYear").toString());
                                int deathMonthTmp = (familyTreePerson.get("deathMonth") == null || familyTreePerson.get("deathMonth").toString().length() == 0 || Integer.parseInt(familyTreePerson.get("deathMonth").toString()) == 0) ? 1 : Integer.parseInt(familyTreePerson.get("deathMonth").toString());
                                int deathDayTmp = (familyTreePerson.get("deathDay") == null || familyTreePerson.get("deathDay").toString().length() == 0 || Integer.parseInt(familyTreePerson.get("deathDay").toString()) == 0) ? 1 : Integer.parseInt(familyTreePerson.get("deathDay").toString());
                                String jpnStr = greToJpn2(deathYearTmp, deathMonthTmp, deathDayTmp);
                                // The era result has the form "name,number" and is split into the
                                // name and the year number. Only the parts actually present are
                                // appended. Example: year 1950, month 8 and no day give "昭和,25",
                                // then 昭和 + changeNumToKanji("25") + 年, then changeNumToKanji("8")
                                // + 月.
                                String[] stArray = jpnStr.split(",", 0);
                                String dateStr = "";
                                if (familyTreePerson.get("deathYear") != null && familyTreePerson.get("deathYear").toString().length() != 0 && !familyTreePerson.get("deathYear").toString().equals("0")) {
                                    dateStr += stArray[0] + StringUtil.changeNumToKanji(stArray[1]) + "年";
                                }
                                if (familyTreePerson.get("deathMonth") != null && familyTreePerson.get("deathMonth").toString().length() != 0 && !familyTreePerson.get("deathMonth").toString().equals("0")) {
                                    dateStr += StringUtil.changeNumToKanji(familyTreePerson.get("deathMonth").toString()) + "月";
                                }
                                if (familyTreePerson.get("deathDay") != null && familyTreePerson.get("deathDay").toString().length() != 0 && !familyTreePerson.get("deathDay").toString().equals("0")) {
                                    dateStr += StringUtil.changeNumToKanji(familyTreePerson.get("deathDay").toString()) + "日";
                                }
                                dateTextView.setText(dateStr);
                            } else {
                                // With no date part present, the view is explicitly emptied so
                                // that no text from the layout remains.
                                dateTextView.setText("");
                            }
                        }

                        // Disables the button and shows the stick until the bell finishes. The
                        // completion listener then removes the hand overlay, hides the stick and
                        // re-enables the button, so the sound cannot be restarted while it plays.
                        final Button rinButton = (Button)_newview.findViewById(R.id.rinButton);
                        final ImageView rinStickImageView = (ImageView)_newview.findViewById(R.id.rinStickImageView);
                        if (rinButton != null) {
                            rinButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view7) {
                                    rinButton.setEnabled(false);
                                    rinStickImageView.setVisibility(View.VISIBLE);
                                    if (shortSound != null) {
                                        // The overlay comes from hand_anim, and its ImageView
                                        // background is set to the hand_anim drawable so that it
                                        // can be started as an AnimationDrawable.
                                        ConstraintLayout animNewview = (ConstraintLayout)modifyInflater.inflate(R.layout.hand_anim, null);
                                        ImageView imageView = (ImageView) animNewview.findViewById(R.id.animImageView);

                                        imageView.setBackgroundResource(R.drawable.hand_anim);
                                        AnimationDrawable handAnimationDrawable = (AnimationDrawable) imageView.getBackground();
                                        _frameLayout.addView(animNewview);
                                        handAnimationDrawable.start();
                                        shortSound.start();
                                        // The listener is set on the shared player after start().
                                        // Each tap installs a new listener that replaces the one
                                        // from the previous tap.
                                        shortSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                _frameLayout.removeView(animNewview);
                                                rinStickImageView.setVisibility(View.GONE);
                                                rinButton.setEnabled(true);
                                            }
                                        });
                                    }

                                }
                            });
                        }
                        // Stays enabled while the clap plays. The overlay added by a tap is
                        // removed by the completion listener set on that tap, which replaces any
                        // listener left by an earlier tap.
                        final Button handButton = (Button)_newview.findViewById(R.id.handButton);
                        if (handButton != null) {
                            handButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view7) {
                                    if (shortSound2 != null) {
                                        // Inflates the kuyou_anim container but gives its image
                                        // the hand_anim drawable, so the same hand animation plays
                                        // as for the rin button.
                                        ConstraintLayout animNewview = (ConstraintLayout)modifyInflater.inflate(R.layout.kuyou_anim, null);
                                        ImageView imageView = (ImageView) animNewview.findViewById(R.id.animImageView);

                                        imageView.setBackgroundResource(R.drawable.hand_anim);
                                        AnimationDrawable handAnimationDrawable = (AnimationDrawable) imageView.getBackground();
                                        _frameLayout.addView(animNewview);
                                        handAnimationDrawable.start();
                                        shortSound2.start();
                                        shortSound2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                _frameLayout.removeView(animNewview);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        // The crest image is loaded from the server's crest folder when kamonId is
                        // numeric. When kamonId is missing or not numeric, an uploaded image3 file
                        // is used instead. With neither, the view keeps the image from its layout.
                        ImageView iconImageView = (ImageView)_newview.findViewById(R.id.kamonImageView);
                        if (iconImageView != null) {
                            if (familyTreePerson.get("kamonId") != null && StringUtil.isNumber(familyTreePerson.get("kamonId").toString())) {
                                String url = getText(R.string.https).toString() + "family-site.example/images/kamon/" + familyTreePerson.get("kamonId").toString() + ".png";
                                Picasso.get()
                                        .load(url)
                                        .into(iconImageView);
                            } else if (familyTreePerson.get("image3") != null && familyTreePerson.get("image3").toString().length() != 0) {
                                String imageFolder = getText(R.string.https).toString() + "family-site.example/familyTree/uploadImages/";
                                String feedbackImageName = familyTreePerson.get("image3").toString();
                                String url = imageFolder + feedbackImageName;
                                Picasso.get()
                                        .load(url)
                                        .into(iconImageView);
                            }
                        }
                        // Same source rule for the second crest view. Its background turns white
                        // only when one of the two images is being loaded.
                        ImageView iconIhaiImageView = (ImageView)_newview.findViewById(R.id.kamonIhaiImageView);
                        if (iconIhaiImageView != null) {

                            if (familyTreePerson.get("kamonId") != null && StringUtil.isNumber(familyTreePerson.get("kamonId").toString())) {
                                iconIhaiImageView.setBackgroundColor(Color.WHITE);
                                String url = getText(R.string.https).toString() + "family-site.example/images/kamon/" + familyTreePerson.get("kamonId").toString() + ".png";
                                Picasso.get()
                                        .load(url)
                                        .into(iconIhaiImageView);
                            } else if (familyTreePerson.get("image3") != null && familyTreePerson.get("image3").toString().length() != 0) {
                                iconIhaiImageView.setBackgroundColor(Color.WHITE);
                                String imageFolder = getText(R.string.https).toString() + "family-site.example/familyTree/uploadImages/";
                                String feedbackImageName = familyTreePerson.get("image3").toString();
                                String url = imageFolder + feedbackImageName;
                                Picasso.get()
                                        .load(url)
                                        .into(iconIhaiImageView);
                            }
                        }

                        // Fills offering slots from usedItem according to item_effect: 11 fills
                        // the two rousoku views; 12 the two senko views, plus the bundle view from
                        // item_using2_image; 13 the flower pair; 14 ofuda; 15 sake; 16 the sakaki
                        // pair; 17, 18 and 20 to 22 the dango pair; 19 meshi; 23 the toro pair.
                        // Images are read from the app's files directory under item/. Picasso
                        // cancels an earlier request into the same view, so when rows share a
                        // slot, the later row's image is shown.
                        if (usedItem != null && !usedItem.isEmpty()) {
                            Iterator iterator = usedItem.iterator();
                            while (iterator.hasNext()) {
                                Map map = (Map) iterator.next();
                                // item_effect is compared as a String because getUsedItem stores
                                // every field as text. A code not listed here fills nothing.
                                if (map.get("item_effect").equals("11")) {
                                    ImageView rousoku = (ImageView)_newview.findViewById(R.id.rousokuImageView);
                                    if (rousoku != null) {
                                        // Each load has its own try, so an exception for one slot,
                                        // such as a missing image field, skips only that slot.
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(rousoku);
                                        } catch (Exception e) {

                                        }
                                    }
                                    // The right-hand view of the pair shows the same image as the
                                    // left one.
                                    rousoku = (ImageView)_newview.findViewById(R.id.rousokuRightImageView);
                                    if (rousoku != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(rousoku);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("12")) {
                                    // Effect 12 can fill up to three views: left and right from
                                    // item_using_image, and the bundle view from the row's second
                                    // image field.
                                    ImageView senko = (ImageView)_newview.findViewById(R.id.senkoImageView);
                                    if (senko != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(senko);
                                        } catch (Exception e) {

                                        }
                                    }
                                    senko = (ImageView)_newview.findViewById(R.id.senkoRightImageView);
                                    if (senko != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(senko);
                                        } catch (Exception e) {

                                        }
                                    }
                                    // The bundle view reads item_using2_image, a second image
                                    // field of the same row.
                                    senko = (ImageView)_newview.findViewById(R.id.senkoBundleImageView);
                                    if (senko != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using2_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(senko);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("13")) {
                                    ImageView flower = (ImageView)_newview.findViewById(R.id.flowerLeftImageView);
                                    if (flower != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(flower);
                                        } catch (Exception e) {

                                        }
                                    }
                                    flower = (ImageView)_newview.findViewById(R.id.flowerRightImageView);
                                    if (flower != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(flower);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("14")) {
                                    ImageView ofuda = (ImageView)_newview.findViewById(R.id.ofudaImageView);
                                    if (ofuda != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(ofuda);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("15")) {
                                    ImageView sake = (ImageView)_newview.findViewById(R.id.sakeImageView);
                                    if (sake != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(sake);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("16")) {
                                    ImageView sakaki = (ImageView)_newview.findViewById(R.id.sakakiLeftImageView);
                                    if (sakaki != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(sakaki);
                                        } catch (Exception e) {

                                        }
                                    }
                                    sakaki = (ImageView)_newview.findViewById(R.id.sakakiRightImageView);
                                    if (sakaki != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(sakaki);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("17")) {
                                    ImageView dango = (ImageView)_newview.findViewById(R.id.dangoLeftImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                    dango = (ImageView)_newview.findViewById(R.id.dangoRightImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("18")) {
                                    // Effect 18 uses the same left and right views as 17, so
                                    // whichever row comes later in usedItem sets those two images.
                                    ImageView dango = (ImageView)_newview.findViewById(R.id.dangoLeftImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                    dango = (ImageView)_newview.findViewById(R.id.dangoRightImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("19")) {
                                    ImageView meshi = (ImageView)_newview.findViewById(R.id.meshiImageView);
                                    if (meshi != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(meshi);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("20")) {
                                    // Effect 20 also draws into the dango pair, so it competes for
                                    // those two views with 17, 18, 21 and 22.
                                    ImageView meshi = (ImageView)_newview.findViewById(R.id.dangoLeftImageView);
                                    if (meshi != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(meshi);
                                        } catch (Exception e) {

                                        }
                                    }
                                    meshi = (ImageView)_newview.findViewById(R.id.dangoRightImageView);
                                    if (meshi != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(meshi);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("21")) {
                                    ImageView dango = (ImageView)_newview.findViewById(R.id.dangoLeftImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                    dango = (ImageView)_newview.findViewById(R.id.dangoRightImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("22")) {
                                    ImageView dango = (ImageView)_newview.findViewById(R.id.dangoLeftImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                    dango = (ImageView)_newview.findViewById(R.id.dangoRightImageView);
                                    if (dango != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(dango);
                                        } catch (Exception e) {

                                        }
                                    }
                                } else if (map.get("item_effect").equals("23")) {
                                    // Effect 23 is the last code handled; its image goes into both
                                    // toro views.
                                    ImageView toro = (ImageView)_newview.findViewById(R.id.toroLeftImageView);
                                    if (toro != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(toro);
                                        } catch (Exception e) {

                                        }
                                    }
                                    toro = (ImageView)_newview.findViewById(R.id.toroRightImageView);
                                    if (toro != null) {
                                        try {
                                            File file = null;
                                            file = new File(getActivity().getFilesDir() + "/item/" + map.get("item_using_image").toString());
                                            Picasso.get()
                                                    .load(file)
                                                    .fit()
                                                    .centerInside()
                                                    .into(toro);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        }


                        // The scene is added only after all its views are filled, so it appears
                        // complete in a single step.
                        _frameLayout.addView(_newview);

                        // Tutorial progress lives in the isTutorial and tutorialScene preferences.
                        // Scenes 2 and 5 show a dialog and advance to 3 and 6. Scenes 3 and 6 show
                        // the animated arrow for the next step. Scene 7 shows the closing dialog
                        // and removes both keys. Other values show nothing here. The dialog
                        // buttons are handled under requestCodes 105, 107 and 106.
                        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                        boolean isTutorial = prefs.getBoolean("isTutorial", false);
                        if (isTutorial) {
                            int tutorialScene = prefs.getInt("tutorialScene", 0);
                            if (tutorialScene == 2) {
                                new MyDialogFragment.Builder(HomeFragment.this)
                                        .title("チュートリアル")
                                        .message("ホーム画面では、仏壇や祖霊舎、お墓にお参りをすることができます。\n次に、供養に使うアイテムを買ってみましょう。")
                                        .requestCode(105)
                                        .image(R.drawable.tutorial2)
                                        .positive("OK")
                                        .negative("今後表示しない")
                                        .show();
                                // The scene number is advanced right after the dialog is shown, so
                                // rebuilding the scene with next or previous does not show the
                                // dialog again.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("tutorialScene", 3);
                                editor.commit();
                            } else if (tutorialScene == 3) {
                                // The arrow views belong to the fragment's own layout, not the
                                // scene, so they are found through getView(). They stay visible
                                // across scene rebuilds because showKuyou clears only the frame.
                                ImageView tutorial3Arrow = (ImageView) getView().findViewById(R.id.tutorial3Arrow);
                                tutorial3Arrow.setVisibility(View.VISIBLE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) tutorial3Arrow.getBackground();
                                animationDrawable.start();
                            } else if (tutorialScene == 5) {
                                new MyDialogFragment.Builder(HomeFragment.this)
                                        .title("チュートリアル")
                                        .message("「御供物」ボタンから、手に入れたアイテムを使うことができます。さっそくやってみましょう。")
                                        .requestCode(107)
                                        .image(R.drawable.tutorial2)
                                        .positive("OK")
                                        .negative("今後表示しない")
                                        .show();
                                // Moving to 6 makes every later scene build show the item-button
                                // arrow until an offering is made.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("tutorialScene", 6);
                                editor.commit();
                            } else if (tutorialScene == 6) {
                                ImageView tutorial6Arrow = (ImageView) getView().findViewById(R.id.tutorial6Arrow);
                                tutorial6Arrow.setVisibility(View.VISIBLE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) tutorial6Arrow.getBackground();
                                animationDrawable.start();
                            } else if (tutorialScene == 7) {
                                new MyDialogFragment.Builder(HomeFragment.this)
                                        .title("チュートリアル")
                                        .message("アイテムがお供えできました。基本的な使い方は以上です。\nさらに、ご先祖管理から人物を登録したり系図を作る事ができます。没年を入力すると、年表に年忌法要の情報も表示されます。\nぜひ、このアプリで日々ご先祖様へ思いを馳せてみましょう。")
                                        .requestCode(106)
                                        .image(R.drawable.tutorial6)
                                        .positive("OK")
                                        .show();
                                // Removing both keys ends the tutorial, so later scene builds skip
                                // this block entirely.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.remove("isTutorial");
                                editor.remove("tutorialScene");
                                editor.commit();
                                ImageView tutorial6Arrow = (ImageView) getView().findViewById(R.id.tutorial6Arrow);
                                tutorial6Arrow.setVisibility(View.GONE);
                            }
                        }


                        // 大切なお知らせ
                        new AsyncTask<Void, Void, Void>() {

                            // Nothing is shown while the notice loads; it appears only when the
                            // fetch completes.
                            @Override
                            protected void onPreExecute() {

                            }

                            // Fetches the notice page each time a scene is built. It reads the
                            // text of the div elements with ids message3 and url3 into the shared
                            // fields and turns CRLF line ends into LF. Any failure is ignored and
                            // leaves the fields unchanged.
                            @Override
                            protected Void doInBackground(Void... params) {

                                try {
                                    // The page is requested with POST and no body. The client is
                                    // closed in finally even when reading the body throws.
                                    HttpPost method = new HttpPost("https://www.app-notice.example/android/memorialService.html");
                                    CloseableHttpClient client = HttpClients.createDefault();
                                    String html;
                                    try {
                                        HttpResponse response = client.execute(method);

                                        html = EntityUtils.toString(response.getEntity(), "UTF-8");
                                    } finally {
                                        client.close();
                                    }
                                    Document doc = Jsoup.parse(html);
                                    // Only the ids are matched, so other divs on the page are
                                    // ignored. When several divs carry the same id, the last one
                                    // wins.
                                    Elements pEles = doc.select("div");
                                    if (pEles.size() != 0) {
                                        for (Element pEle : pEles) {
                                            if (pEle.id().equals("message3")) {
                                                message3 = pEle.text();
                                                message3 = message3.replace("\r\n", "\n");
                                            } else if (pEle.id().equals("url3")) {
                                                url3 = pEle.text();
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                                return null;
                            }
                            // Shows the notice as single-line scrolling text on a translucent
                            // white background (alpha 170 of 255) when message3 is non-empty, and
                            // hides the view otherwise. A tap logs a SELECT_CONTENT analytics
                            // event and opens url3 in an external viewer, but only when url3 is
                            // non-empty.
                            @Override
                            protected void onPostExecute(Void v) {

                                try {
                                    // Looked up in the scene built by this callback. A layout
                                    // without the view makes the call below throw, and the
                                    // surrounding catch ignores it.
                                    TextViewMarquee assistTextView = ((TextViewMarquee) _newview.findViewById(R.id.infoTextView3));
                                    if (message3 != null && message3.length() != 0) {


                                        // Focusable in touch mode, single line and marquee
                                        // ellipsizing are set together so the text can scroll
                                        // instead of being cut off.
                                        assistTextView.setFocusableInTouchMode(true);
                                        assistTextView.setSingleLine();
                                        assistTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                                        assistTextView.setVisibility(View.VISIBLE);
                                        assistTextView.setText(message3);
                                        assistTextView.setBackgroundColor(Color.argb(170,255 ,255,255));
                                        assistTextView.setClickable(true);
                                        assistTextView.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View view6) {
                                                if (url3 != null && url3.length() != 0) {
                                                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Message3");
                                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
                                                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Scroll");
                                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url3));
                                                    // NEW_TASK combined with MULTIPLE_TASK starts the
                                                    // viewer in a task separate from this app.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                    startActivity(intent);
                                                }
                                            }
                                        });

                                    } else {
                                        assistTextView.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }

                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                    } catch (Exception e) {
                    }



                }

                @Override
                public void onAnimationStart() {
                    // 最初のフレームが開始されたときに呼び出される
                }
            };

            // The intro drawable becomes the ImageView's background and is started before its
            // container enters the frame. The callback defined above then replaces this container
            // with the scene.
            imageView.setBackgroundDrawable(cusAnimationDrawable);
            cusAnimationDrawable.start();
            frameLayout.addView(newview);


        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Loads the items the user owns and shows them in a custom dialog, one row per item. Rows are
     * added on the worker thread to the local final itemList, and the adapter reads that list on
     * the main thread only after onPostExecute, so no row is drawn before the load ends. Choosing
     * 供える on a row opens a confirm dialog with requestCode 102 that carries the item_id;
     * onMyDialogSucceeded turns it into insertUsedItem.
     */
    private void showItemDialog() {
        final ArrayList<Map> itemList = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            String result = "";
            // Set only by an exception; it makes onPostExecute show an error instead of the list.
            boolean failed = false;

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance(
                        "通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    String urlString = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/ownItemJSON.htm?";
                    SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
                    params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

                    String paramString = URLEncodedUtils.format(params, "UTF-8");
                    urlString += paramString;
                    HttpGet method = new HttpGet(urlString);
                    method.setHeader("ClientName", "myojiAndroid");
                    DefaultHttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(method);
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new Exception("");
                    }
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");

                    // An empty body or the fail body leaves itemList empty, so the dialog opens
                    // with no rows rather than an error.
                    if (result != null && result.length() != 0 && !result.equals("{\"result\":\"fail\"}")) {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map map = new HashMap();
                            Iterator iterator = jsonArray.getJSONObject(i).keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                // Fields are copied as Strings, with JSON null as "", in the same
                                // way as in getUsedItem.
                                map.put(key, jsonArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" : jsonArray.getJSONObject(i).getString(key));
                            }
                            itemList.add(map);

                        }
                    }

                } catch (Exception e) {
                    failed = true;
                }



                return null;
            }
            @Override
            protected void onPostExecute(Void v) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // On failure only the error dialog appears, and the item dialog is not built.
                if (failed) {
                    new MyDialogFragment.Builder(HomeFragment.this)
                            .title("御供物")
                            .message("通信に失敗しました。再度やり直してください。")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }

                float density = getResources().getDisplayMetrics().density;
                // Stored in the field so that insertUsedItem can close it after a successful
                // offering.
                itemDialog = new Dialog(getActivity());
                itemDialog.setContentView(R.layout.item_list_dialog);
                ((TextView)itemDialog.findViewById(R.id.title)).setText("御供物");
                final ListView itemListView = (ListView)itemDialog.findViewById(R.id.listView);
                final LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                BaseAdapter listAdapter = new BaseAdapter() {


                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A new row view is inflated for every position and convertView is not
                        // reused, so each getView call builds its row from scratch.
                        View initialView = (View) inflater.inflate(R.layout.item_list, null);
                        // Listに表示する項目とレイアウトファイルの項目を関連づける

                        ImageView iconImageView = (ImageView) initialView.findViewById(R.id.itemImageView);
                        TextView titleTextView = (TextView) initialView.findViewById(R.id.nameTextView);
                        TextView descriptionTextView = (TextView) initialView.findViewById(R.id.descriptionTextView);
                        Button yesButton = (Button) initialView.findViewById(R.id.buyButton);

                        final Map item = (Map) itemList.get(position);

                        // Shows the name and the count, e.g. item_count "3" produces the name
                        // followed by " x3". The description is left blank.
                        titleTextView.setText(item.get("item_name").toString() + " x" + item.get("item_count").toString());
                        descriptionTextView.setText("");

                        try {
                            File file = null;
                            // Item images come from the app's files directory under item/, the
                            // same folder the scene reads offering images from.
                            file = new File(getActivity().getFilesDir() + "/item/" + item.get("item_image").toString());
                            Picasso.get()
                                    .load(file)
                                    .fit()
                                    .centerInside()
                                    .into(iconImageView);
                        } catch (Exception e) {

                        }

                        yesButton.setText("供える");
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view6) {
                                // item_id is parsed to an int and placed in the dialog's params
                                // Bundle, so it comes back in onMyDialogSucceeded. A non-numeric
                                // item_id throws at this point.
                                Bundle params = new Bundle();
                                params.putInt("item_id", Integer.parseInt(item.get("item_id").toString()));
                                new MyDialogFragment.Builder(HomeFragment.this)
                                        .title(item.get("item_name").toString())
                                        .message("お供えしますか？\n※ロウソク、線香、仏花、お菓子類などは一度にそれぞれ1種類ずつしかお供えできません。既にお供えされている場合は、新しい御供物に変わります。")
                                        .requestCode(102)
                                        .params(params)
                                        .positive("OK")
                                        .negative("キャンセル")
                                        .show();

                            }
                        });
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

                };
                itemListView.setAdapter(listAdapter);

                // Leads to the item screen and closes the dialog; navigation is requested before
                // dismiss.
                itemDialog.findViewById(R.id.positive_button).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_item);
                        itemDialog.dismiss();
                    }
                });

                // CANCELがクリックされた時
                itemDialog.findViewById(R.id.close_button).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemDialog.dismiss();
                    }
                });


                // A transparent window background lets the layout draw its own shape without the
                // default window background behind it.
                itemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                itemDialog.show();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Receives the result of every MyDialogFragment shown here and branches on requestCode. Where
     * the dialog has a negative button, which is compared with DialogInterface.BUTTON_POSITIVE.
     */
    @Override
    public void onMyDialogSucceeded(int requestCode, int which, Bundle params) {
        // OKボタンが押された
        if (requestCode == 101) {
            Navigation.createNavigateOnClickListener(R.id.navigation_familytree);
        } else if (requestCode == 102) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // insertUsedItem and the refresh task below both run on AsyncTask.SERIAL_EXECUTOR,
                // which runs tasks one at a time in the order they were submitted. The refresh
                // therefore starts only after the insert request has returned. It then waits
                // another 3000 ms before reloading usedItem, and rebuilds the scene on the main
                // thread.
                insertUsedItem(params.getInt("item_id"));
                new AsyncTask<Void, Void, Void>() {
                    String result = "";

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            // The pause and the reload share one try block. If the sleep is
                            // interrupted, the reload is skipped but the scene is still rebuilt
                            // with the old usedItem.
                            Thread.sleep(3000);
                            getUsedItem();

                        } catch (Exception e) {
                        }



                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void v) {
                        try {
                            FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
                            frameLayout.removeAllViews();
                            // Moving the tutorial from scene 6 to 7 after showKuyou still takes
                            // effect for this rebuild. The tutorial check runs only when the intro
                            // animation finishes, which happens after this commit.
                            showKuyou();
                            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                            int tutorialScene = prefs.getInt("tutorialScene", 0);
                            if (tutorialScene == 6) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("tutorialScene", 7);
                                editor.commit();
                            }

                        } catch (Exception e) {

                        }

                    }
                }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            }
        } else if (requestCode == 103) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Runs only for the positive button of the daily-message dialog; cancel leaves the
                // screen as it is.
                NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_navigation_lottery);
            }
        } else if (requestCode == 104) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Opens TopActivity and finishes the host activity, so pressing back does not
                // return here.
                Intent intent = new Intent(getActivity(), TopActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } else if (requestCode == 105) {
            // OK shows the arrow for scene 3 immediately. The other button, 今後表示しない, removes both
            // tutorial keys and so ends the tutorial.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ImageView tutorial3Arrow = (ImageView) getView().findViewById(R.id.tutorial3Arrow);
                tutorial3Arrow.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) tutorial3Arrow.getBackground();
                animationDrawable.start();
            } else {
                SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("isTutorial");
                editor.remove("tutorialScene");
                editor.commit();
            }
        } else if(requestCode == 106) {
            // Reached from the closing tutorial dialog whichever button closes it, because which
            // is not checked here. It shows one more tip under requestCode 100 and hides the
            // item-button arrow. The scene is written back as 7, but isTutorial stays removed, so
            // showKuyou's tutorial block still does not run.
            new MyDialogFragment.Builder(HomeFragment.this)
                    .title("もっと供養を充実させるには")
                    .message("タイトル画面の「メニュー」から、BGMを変更することができます。\nまた、仏壇や祖霊舎、お墓のデザインは、追加購入して変更することもできます。\n自分好みにカスタマイズしてみましょう。")
                    .requestCode(100)
                    .image(R.drawable.tutorial7)
                    .positive("OK")
                    .show();
            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("tutorialScene", 7);
            editor.commit();
            ImageView tutorial6Arrow = (ImageView) getView().findViewById(R.id.tutorial6Arrow);
            tutorial6Arrow.setVisibility(View.GONE);
        } else if (requestCode == 107) {
            // Same choice as for 105, but it shows the arrow pointing at the item button that
            // scene 6 waits on.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ImageView tutorial6Arrow = (ImageView) getView().findViewById(R.id.tutorial6Arrow);
                tutorial6Arrow.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) tutorial6Arrow.getBackground();
                animationDrawable.start();
            } else {
                SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("isTutorial");
                editor.remove("tutorialScene");
                editor.commit();
            }
        }

    }

    @Override
    public void onMyDialogCancelled(int requestCode, Bundle params) {

    }

    /**
     * Only a list dialog with requestCode 101 and its first choice is handled; that choice
     * navigates to the how-to-use screen.
     */
    @Override
    public void onMyListDialogSucceeded(int requestCode, int which, Bundle params) {
        if (requestCode == 101) {
            if (which == 0) {
                NavHostFragment.findNavController(HomeFragment.this).navigate(R.id.action_navigation_home_to_howToUseFragment);
            }
        }

    }

    @Override
    public void onMyListDialogCancelled(int requestCode, Bundle params) {


    }

    /**
     * Sends the item id with the stored credentials to record the offering. result stays "" when
     * the request throws or returns a non-200 status. The UI step treats "", or a body of exactly
     * "fail", as failure and shows an error dialog. Any other body counts as success and closes
     * the item dialog. The task runs on the serial executor, so the refresh queued after it in
     * onMyDialogSucceeded waits for it.
     */
    private void insertUsedItem(final int itemId) {
        new AsyncTask<Void, Void, Void>() {
            String result = "";

            @Override
            protected void onPreExecute() {
                progressDialog = MyProgressFragment.newInstance(
                        "通信中。しばらくお待ちください。");
                progressDialog.show(getFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String urlString = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/insertUsedItem.htm?";

                try {
                    SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
                    params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));
                    // The id is sent as decimal text next to the credentials; the server response
                    // decides whether the offering is recorded.
                    params.add(new BasicNameValuePair("itemId", Integer.toString(itemId)));

                    String paramString = URLEncodedUtils.format(params, "UTF-8");
                    urlString += paramString;
                    HttpGet method = new HttpGet(urlString);
                    method.setHeader("ClientName", "myojiAndroid");

                    HttpResponse response = new DefaultHttpClient().execute(method);

                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new Exception("");
                    }
                    result = EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (Exception e) {

                }
                return null;
            }
            @Override
            protected void onPostExecute(Void v) {
                // Dismisses the shared progressDialog. This is the dialog this task showed, unless
                // another task replaced the reference in the meantime.
                progressDialog.dismiss();
                if (result == null || result.length() == 0 || result.equals("fail")) {
                    // メッセージダイアログ
                    new MyDialogFragment.Builder(HomeFragment.this)
                            .title("アイテム")
                            .message("アイテムが使用できませんでした。再度やり直してください。")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                } else {
                    // Only the item dialog is closed here; the scene itself is rebuilt by the
                    // delayed refresh task queued in onMyDialogSucceeded.
                    if (itemDialog != null) {
                        itemDialog.dismiss();
                    }
                }

            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Maps a Gregorian date to the form "era,year", where year counts the era's first year as 1.
     * Before 1868 only the year is used: each branch covers the years after one bound up to and
     * including the next, e.g. year 1600 lies between 1595 and 1614 and gives "慶長,5". From 1868
     * the packed ymd decides, so month and day matter. A year of 70 or less matches no branch and
     * gives the empty string.
     */
    String greToJpn2(int year, int month, int day) {
        // Packs the date into one number that sorts like the date, e.g. 1926, 12 and 25 give
        // 1926×10000 + 12×100 + 25 = 19261225.
        int ymd = year * 10000 + month * 100 + day;
        if (year > 70 && year <= 130) {
            return "景行," + (year - 70);
        } else if (year > 130 && year <= 191) {
            return "成務," + (year - 130);
        } else if (year > 191 && year <= 200) {
            return "仲哀," + (year - 191);
        } else if (year > 200 && year <= 269) {
            return "神功," + (year - 200);
        } else if (year > 269&& year <= 312) {
            return "応神," + (year - 269);
        } else if (year > 312 && year <= 399) {
            return "仁徳," + (year - 312);
        } else if (year > 399 && year <= 405) {
            return "履中," + (year - 399);
        } else if (year > 405 && year <= 411) {
            return "反正," + (year - 405);
        } else if (year > 411 && year <= 453) {
            return "允恭," + (year - 411);
        } else if (year > 453 && year <= 456 ) {
            return "安康," + (year - 453);
        } else if (year > 456 && year <= 479 ) {
            return "雄略," + (year - 456);
        } else if (year > 479 && year <= 484 ) {
            return "清寧," + (year - 479);
        } else if (year > 484 && year <= 487 ) {
            return "顕宗," + (year - 484);
        } else if (year > 487 && year <= 498 ) {
            return "仁賢," + (year - 487);
        } else if (year > 498 && year <= 506 ) {
            return "武烈," + (year - 498);
        } else if (year > 506 && year <= 533 ) {
            return "継体," + (year - 506);
        } else if (year > 533 && year <= 535 ) {
            return "安閑," + (year - 533);
        } else if (year > 535 && year <= 539 ) {
            return "宣化," + (year - 535);
        } else if (year > 539 && year <= 571 ) {
            return "欽明," + (year - 539);
        } else if (year > 571 && year <= 585 ) {
            return "敏達," + (year - 571);
        } else if (year > 585 && year <= 587 ) {
            return "用明," + (year - 585);
        } else if (year > 587 && year <= 592 ) {
            return "崇峻," + (year - 587);
        } else if (year > 592 && year <= 628 ) {
            return "推古," + (year - 592);
        } else if (year > 628 && year <= 641 ) {
            return "舒明," + (year - 628);
        } else if (year > 641 && year <= 644 ) {
            return "皇極," + (year - 641);
        } else if (year > 644 && year <= 649 ) {
            return "大化," + (year - 644);
        } else if (year > 649 && year <= 654 ) {
            return "白雉," + (year - 649);
        } else if (year > 654 && year <= 661 ) {
            return "斉明," + (year - 654);
        } else if (year > 661 && year <= 671 ) {
            return "天智," + (year - 661);
        } else if (year > 671 && year <= 685 ) {
            return "天武," + (year - 671);
        } else if (year > 685 && year <= 686 ) {
            return "朱鳥," + (year - 685);
        } else if (year > 686 && year <= 696 ) {
            return "持統," + (year - 686);
        } else if (year > 696 && year <= 700 ) {
            return "文武," + (year - 696);
        } else if (year > 700 && year <= 703 ) {
            return "大宝," + (year - 700);
        } else if (year > 703 && year <= 707 ) {
            return "慶雲," + (year - 703);
        } else if (year > 707 && year <= 714 ) {
            return "和銅," + (year - 707);
        } else if (year > 714 && year <= 716 ) {
            return "霊亀," + (year - 714);
        } else if (year > 716 && year <= 723 ) {
            return "養老," + (year - 716);
        } else if (year > 723 && year <= 728 ) {
            return "神亀," + (year - 723);
        } else if (year > 728 && year <= 748 ) {
            return "天平," + (year - 728);
        } else if (year > 748 && year <= 756) {
            return "天平勝宝," + (year - 748);
        } else if (year > 756 && year <= 764) {
            return "天平宝字," + (year - 756);
        } else if (year > 764 && year <= 766) {
            return "天平神護," + (year - 764);
        } else if (year > 766 && year <= 769) {
            return "神護景雲," + (year - 766);
        } else if (year > 769 && year <= 780 ) {
            return "宝亀," + (year - 769);
        } else if (year > 780 && year <= 781 ) {
            return "天応," + (year - 780);
        } else if (year > 781 && year <= 805 ) {
            return "延暦," + (year - 781);
        } else if (year > 805 && year <= 809 ) {
            return "大同," + (year - 805);
        } else if (year > 809 && year <= 823 ) {
            return "弘仁," + (year - 809);
        } else if (year > 823 && year <= 833 ) {
            return "天長," + (year - 823);
        } else if (year > 833 && year <= 847 ) {
            return "承和," + (year - 833);
        } else if (year > 847 && year <= 850 ) {
            return "嘉祥," + (year - 847);
        } else if (year > 850 && year <= 853 ) {
            return "仁寿," + (year - 850);
        } else if (year > 853 && year <= 856 ) {
            return "斉衡," + (year - 853);
        } else if (year > 856 && year <= 858 ) {
            return "天安," + (year - 856);
        } else if (year > 858 && year <= 876 ) {
            return "貞観," + (year - 858);
        } else if (year > 876 && year <= 884 ) {
            return "元慶," + (year - 876);
        } else if (year > 884 && year <= 888 ) {
            return "仁和," + (year - 884);
        } else if (year > 888 && year <= 897 ) {
            return "寛平," + (year - 888);
        } else if (year > 897 && year <= 900 ) {
            return "昌泰," + (year - 897);
        } else if (year > 900 && year <= 922) {
            return "延喜," + (year - 900);
        } else if (year > 922 && year <= 930) {
            return "延長," + (year - 922);
        } else if (year > 930 && year <= 937 ) {
            return "承平," + (year - 930);
        } else if (year > 937 && year <= 946 ) {
            return "天慶," + (year - 937);
        } else if (year > 946 && year <= 956 ) {
            return "天暦," + (year - 946);
        } else if (year > 956 && year <= 960 ) {
            return "天徳," + (year - 956);
        } else if (year > 960 && year <= 963 ) {
            return "応和," + (year - 960);
        } else if (year > 963 && year <= 967 ) {
            return "康保," + (year - 963);
        } else if (year > 967 && year <= 969 ) {
            return "安和," + (year - 967);
        } else if (year > 969 && year <= 972 ) {
            return "天禄," + (year - 969);
        } else if (year > 972 && year <= 975 ) {
            return "天延," + (year - 972);
        } else if (year > 975 && year <= 977 ) {
            return "貞元," + (year - 975);
        } else if (year > 977 && year <= 982 ) {
            return "天元," + (year - 977);
        } else if (year > 982 && year <= 984 ) {
            return "永観," + (year - 982);
        } else if (year > 984 && year <= 986 ) {
            return "寛和," + (year - 984);
        } else if (year > 986 && year <= 988 ) {
            return "永延," + (year - 986);
        } else if (year > 988 && year <= 989 ) {
            return "永祚," + (year - 988);
        } else if (year > 989 && year <= 994 ) {
            return "正暦," + (year - 989);
        } else if (year > 994 && year <= 998 ) {
            return "長徳," + (year - 994);
        } else if (year > 998 && year <= 1003 ) {
            return "長保," + (year - 998);
        } else if (year > 1003 && year <= 1011 ) {
            return "寛弘," + (year - 1003);
        } else if (year > 1011 && year <= 1016 ) {
            return "長和," + (year - 1011);
        } else if (year > 1016 && year <= 1020 ) {
            return "寛仁," + (year - 1016);
        } else if (year > 1020 && year <= 1023 ) {
            return "治安," + (year - 1020);
        } else if (year > 1023 && year <= 1027 ) {
            return "万寿," + (year - 1023);
        } else if (year > 1027 && year <= 1036 ) {
            return "長元," + (year - 1027);
        } else if (year > 1036 && year <= 1039 ) {
            return "長暦," + (year - 1036);
        } else if (year > 1039 && year <= 1043 ) {
            return "長久," + (year - 1039);
        } else if (year > 1043 && year <= 1045 ) {
            return "寛徳," + (year - 1043);
        } else if (year > 1045 && year <= 1052 ) {
            return "永承," + (year - 1045);
        } else if (year > 1052 && year <= 1057 ) {
            return "天喜," + (year - 1052);
        } else if (year > 1057 && year <= 1064 ) {
            return "康平," + (year - 1057);
        } else if (year > 1064 && year <= 1068 ) {
            return "治暦," + (year - 1064);
        } else if (year > 1068 && year <= 1073 ) {
            return "延久," + (year - 1068);
        } else if (year > 1073 && year <= 1076 ) {
            return "承保," + (year - 1073);
        } else if (year > 1076 && year <= 1080 ) {
            return "承暦," + (year - 1076);
        } else if (year > 1080 && year <= 1083 ) {
            return "永保," + (year - 1080);
        } else if (year > 1083 && year <= 1086 ) {
            return "応徳," + (year - 1083);
        } else if (year > 1086 && year <= 1093 ) {
            return "寛治," + (year - 1086);
        } else if (year > 1093 && year <= 1095 ) {
            return "嘉保," + (year - 1093);
        } else if (year > 1095 && year <= 1096 ) {
            return "永長," + (year - 1095);
        } else if (year > 1096 && year <= 1098 ) {
            return "承徳," + (year - 1096);
        } else if (year > 1098 && year <= 1103 ) {
            return "康和," + (year - 1098);
        } else if (year > 1103 && year <= 1105 ) {
            return "長治," + (year - 1103);
        } else if (year > 1105 && year <= 1107 ) {
            return "嘉承," + (year - 1105);
        } else if (year > 1107 && year <= 1109 ) {
            return "天仁," + (year - 1107);
        } else if (year > 1109 && year <= 1112 ) {
            return "天永," + (year - 1109);
        } else if (year > 1112 && year <= 1117 ) {
            return "永久," + (year - 1112);
        } else if (year > 1117 && year <= 1119 ) {
            return "元永," + (year - 1117);
        } else if (year > 1119 && year <= 1123 ) {
            return "保安," + (year - 1119);
        } else if (year > 1123 && year <= 1125 ) {
            return "天治," + (year - 1123);
        } else if (year > 1125 && year <= 1130 ) {
            return "大治," + (year - 1125);
        } else if (year > 1130 && year <= 1131 ) {
            return "天承," + (year - 1130);
        } else if (year > 1131 && year <= 1134 ) {
            return "長承," + (year - 1131);
        } else if (year > 1134 && year <= 1140 ) {
            return "保延," + (year - 1134);
        } else if (year > 1140 && year <= 1141 ) {
            return "永治," + (year - 1140);
        } else if (year > 1141 && year <= 1143 ) {
            return "康治," + (year - 1141);
        } else if (year > 1143 && year <= 1144 ) {
            return "天養," + (year - 1143);
        } else if (year > 1144 && year <= 1150 ) {
            return "久安," + (year - 1144);
        } else if (year > 1150 && year <= 1153 ) {
            return "仁平," + (year - 1150);
        } else if (year > 1153 && year <= 1155 ) {
            return "久寿," + (year - 1153);
        } else if (year > 1155 && year <= 1158 ) {
            return "保元," + (year - 1155);
        } else if (year > 1158 && year <= 1159 ) {
            return "平治," + (year - 1158);
        } else if (year > 1159 && year <= 1160 ) {
            return "永暦," + (year - 1159);
        } else if (year > 1160 && year <= 1162 ) {
            return "応保," + (year - 1160);
        } else if (year > 1162 && year <= 1164 ) {
            return "長寛," + (year - 1162);
        } else if (year > 1164 && year <= 1165 ) {
            return "永万," + (year - 1164);
        } else if (year > 1165 && year <= 1168 ) {
            return "仁安," + (year - 1165);
        } else if (year > 1168 && year <= 1170 ) {
            return "嘉応," + (year - 1168);
        } else if (year > 1170 && year <= 1174 ) {
            return "承安," + (year - 1170);
        } else if (year > 1174 && year <= 1176 ) {
            return "安元," + (year - 1174);
        } else if (year > 1176 && year <= 1180 ) {
            return "治承," + (year - 1176);
        } else if (year > 1180 && year <= 1181 ) {
            return "養和," + (year - 1180);
        } else if (year > 1181 && year <= 1183 ) {
            return "寿永," + (year - 1181);
        } else if (year > 1183 && year <= 1184 ) {
            return "元暦," + (year - 1183);
        } else if (year > 1184 && year <= 1189 ) {
            return "文治," + (year - 1184);
        } else if (year > 1189 && year <= 1198 ) {
            return "建久," + (year - 1189);
        } else if (year > 1198 && year <= 1200 ) {
            return "正治," + (year - 1198);
        } else if (year > 1200 && year <= 1203 ) {
            return "建仁," + (year - 1200);
        } else if (year > 1203 && year <= 1205 ) {
            return "元久," + (year - 1203);
        } else if (year > 1205 && year <= 1206 ) {
            return "建永," + (year - 1205);
        } else if (year > 1206 && year <= 1210 ) {
            return "承元," + (year - 1206);
        } else if (year > 1210 && year <= 1212 ) {
            return "建暦," + (year - 1210);
        } else if (year > 1212 && year <= 1218 ) {
            return "建保," + (year - 1212);
        } else if (year > 1218 && year <= 1221 ) {
            return "承久," + (year - 1218);
        } else if (year > 1221 && year <= 1223 ) {
            return "貞応," + (year - 1221);
        } else if (year > 1223 && year <= 1224 ) {
            return "元仁," + (year - 1223);
        } else if (year > 1224 && year <= 1226 ) {
            return "嘉禄," + (year - 1224);
        } else if (year > 1226 && year <= 1228 ) {
            return "安貞," + (year - 1226);
        } else if (year > 1228 && year <= 1231 ) {
            return "寛喜," + (year - 1228);
        } else if (year > 1231 && year <= 1232 ) {
            return "貞永," + (year - 1231);
        } else if (year > 1232 && year <= 1233 ) {
            return "天福," + (year - 1232);
        } else if (year > 1233 && year <= 1234 ) {
            return "文暦," + (year - 1233);
        } else if (year > 1234 && year <= 1237 ) {
            return "嘉禎," + (year - 1234);
        } else if (year > 1237 && year <= 1238 ) {
            return "暦仁," + (year - 1237);
        } else if (year > 1238 && year <= 1239 ) {
            return "延応," + (year - 1238);
        } else if (year > 1239 && year <= 1242 ) {
            return "仁治," + (year - 1239);
        } else if (year > 1242 && year <= 1246 ) {
            return "寛元," + (year - 1242);
        } else if (year > 1246 && year <= 1248 ) {
            return "宝治," + (year - 1246);
        } else if (year > 1248 && year <= 1255 ) {
            return "建長," + (year - 1248);
        } else if (year > 1255 && year <= 1256 ) {
            return "康元," + (year - 1255);
        } else if (year > 1256 && year <= 1258 ) {
            return "正嘉," + (year - 1256);
        } else if (year > 1258 && year <= 1259 ) {
            return "正元," + (year - 1258);
        } else if (year > 1259 && year <= 1260 ) {
            return "文応," + (year - 1259);
        } else if (year > 1260 && year <= 1263 ) {
            return "弘長," + (year - 1260);
        } else if (year > 1263 && year <= 1274 ) {
            return "文永," + (year - 1263);
        } else if (year > 1274 && year <= 1277 ) {
            return "建治," + (year - 1274);
        } else if (year > 1277 && year <= 1287 ) {
            return "弘安," + (year - 1277);
        } else if (year > 1287 && year <= 1292 ) {
            return "正応," + (year - 1287);
        } else if (year > 1292 && year <= 1298 ) {
            return "永仁," + (year - 1292);
        } else if (year > 1298 && year <= 1301 ) {
            return "正安," + (year - 1298);
        } else if (year > 1301 && year <= 1302 ) {
            return "乾元," + (year - 1301);
        } else if (year > 1302 && year <= 1305 ) {
            return "嘉元," + (year - 1302);
        } else if (year > 1305 && year <= 1307 ) {
            return "徳治," + (year - 1305);
        } else if (year > 1307 && year <= 1310 ) {
            return "延慶," + (year - 1307);
        } else if (year > 1310 && year <= 1311 ) {
            return "応長," + (year - 1310);
        } else if (year > 1311 && year <= 1316 ) {
            return "正和," + (year - 1311);
        } else if (year > 1316 && year <= 1318 ) {
            return "文保," + (year - 1316);
        } else if (year > 1318 && year <= 1320 ) {
            return "元応," + (year - 1318);
        } else if (year > 1320 && year <= 1323 ) {
            return "元亨," + (year - 1320);
        } else if (year > 1323 && year <= 1325 ) {
            return "正中," + (year - 1323);
        } else if (year > 1325 && year <= 1328 ) {
            return "嘉暦," + (year - 1325);
        } else if (year > 1328 && year <= 1330 ) {
            return "元徳," + (year - 1328);
        } else if (year > 1330 && year <= 1333 ) {
            return "元弘," + (year - 1330);
        } else if (year > 1333 && year <= 1335 ) {
            return "建武," + (year - 1333);
        } else if (year > 1335 && year <= 1339 ) {
            return "延元," + (year - 1335);
        } else if (year > 1339 && year <= 1345 ) {
            return "興国," + (year - 1339);
        } else if (year > 1345 && year <= 1369 ) {
            return "正平," + (year - 1345);
        } else if (year > 1369 && year <= 1371 ) {
            return "建徳," + (year - 1369);
        } else if (year > 1371 && year <= 1374 ) {
            return "文中," + (year - 1371);
        } else if (year > 1374 && year <= 1380 ) {
            return "天授," + (year - 1374);
        } else if (year > 1380 && year <= 1383 ) {
            return "弘和," + (year - 1380);
        } else if (year > 1383 && year <= 1389 ) {
            return "元中," + (year - 1383);
        } else if (year > 1389 && year <= 1393 ) {
            return "明徳," + (year - 1389);
        } else if (year > 1393 && year <= 1427 ) {
            return "応永," + (year - 1393);
        } else if (year > 1427 && year <= 1428 ) {
            return "正長," + (year - 1427);
        } else if (year > 1428 && year <= 1440 ) {
            return "永享," + (year - 1428);
        } else if (year > 1440 && year <= 1443 ) {
            return "嘉吉," + (year - 1440);
        } else if (year > 1443 && year <= 1448 ) {
            return "文安," + (year - 1443);
        } else if (year > 1448 && year <= 1451 ) {
            return "宝徳," + (year - 1448);
        } else if (year > 1451 && year <= 1454 ) {
            return "享徳," + (year - 1451);
        } else if (year > 1454 && year <= 1456 ) {
            return "康正," + (year - 1454);
        } else if (year > 1456 && year <= 1459 ) {
            return "長禄," + (year - 1456);
        } else if (year > 1459 && year <= 1465 ) {
            return "寛正," + (year - 1459);
        } else if (year > 1465 && year <= 1466 ) {
            return "文正," + (year - 1465);
        } else if (year > 1466 && year <= 1468 ) {
            return "応仁," + (year - 1466);
        } else if (year > 1468 && year <= 1486 ) {
            return "文明," + (year - 1468);
        } else if (year > 1486 && year <= 1488 ) {
            return "長享," + (year - 1486);
        } else if (year > 1488 && year <= 1491 ) {
            return "延徳," + (year - 1488);
        } else if (year > 1491 && year <= 1500 ) {
            return "明応," + (year - 1491);
        } else if (year > 1500 && year <= 1503 ) {
            return "文亀," + (year - 1500);
        } else if (year > 1503 && year <= 1520 ) {
            return "永正," + (year - 1503);
        } else if (year > 1520 && year <= 1527 ) {
            return "大永," + (year - 1520);
        } else if (year > 1527 && year <= 1531 ) {
            return "享禄," + (year - 1527);
        } else if (year > 1531 && year <= 1554 ) {
            return "天文," + (year - 1531);
        } else if (year > 1554 && year <= 1557 ) {
            return "弘治," + (year - 1554);
        } else if (year > 1557 && year <= 1569 ) {
            return "永禄," + (year - 1557);
        } else if (year > 1569 && year <= 1572 ) {
            return "元亀," + (year - 1569);
        } else if (year > 1572 && year <= 1591 ) {
            return "天正," + (year - 1572);
        } else if (year > 1591 && year <= 1595 ) {
            return "文禄," + (year - 1591);
        } else if (year > 1595 && year <= 1614 ) {
            return "慶長," + (year - 1595);
        } else if (year > 1614 && year <= 1623 ) {
            return "元和," + (year - 1614);
        } else if (year > 1623 && year <= 1643 ) {
            return "寛永," + (year - 1623);
        } else if (year > 1643 && year <= 1647 ) {
            return "正保," + (year - 1643);
        } else if (year > 1647 && year <= 1651 ) {
            return "慶安," + (year - 1647);
        } else if (year > 1651 && year <= 1654 ) {
            return "承応," + (year - 1651);
        } else if (year > 1654 && year <= 1657 ) {
            return "明暦," + (year - 1654);
        } else if (year > 1657 && year <= 1660 ) {
            return "万治," + (year - 1657);
        } else if (year > 1660 && year <= 1672 ) {
            return "寛文," + (year - 1660);
        } else if (year > 1672 && year <= 1680 ) {
            return "延宝," + (year - 1672);
        } else if (year > 1680 && year <= 1683 ) {
            return "天和," + (year - 1680);
        } else if (year > 1683 && year <= 1687 ) {
            return "貞享," + (year - 1683);
        } else if (year > 1687 && year <= 1703 ) {
            return "元禄," + (year - 1687);
        } else if (year > 1703 && year <= 1710 ) {
            return "宝永," + (year - 1703);
        } else if (year > 1710 && year <= 1715 ) {
            return "正徳," + (year - 1710);
        } else if (year > 1715 && year <= 1735 ) {
            return "享保," + (year - 1715);
        } else if (year > 1735 && year <= 1740 ) {
            return "元文," + (year - 1735);
        } else if (year > 1740 && year <= 1743 ) {
            return "寛保," + (year - 1740);
        } else if (year > 1743 && year <= 1747 ) {
            return "延享," + (year - 1743);
        } else if (year > 1747 && year <= 1750 ) {
            return "寛延," + (year - 1747);
        } else if (year > 1750 && year <= 1763 ) {
            return "宝暦," + (year - 1750);
        } else if (year > 1763 && year <= 1771 ) {
            return "明和," + (year - 1763);
        } else if (year > 1771 && year <= 1780 ) {
            return "安永," + (year - 1771);
        } else if (year > 1780 && year <= 1788 ) {
            return "天明," + (year - 1780);
        } else if (year > 1788 && year <= 1800 ) {
            return "寛政," + (year - 1788);
        } else if (year > 1800 && year <= 1803 ) {
            return "享和," + (year - 1800);
        } else if (year > 1803 && year <= 1817 ) {
            return "文化," + (year - 1803);
        } else if (year > 1817 && year <= 1829 ) {
            return "文政," + (year - 1817);
        } else if (year > 1829 && year <= 1843 ) {
            return "天保," + (year - 1829);
        } else if (year > 1843 && year <= 1847 ) {
            return "弘化," + (year - 1843);
        } else if (year > 1847 && year <= 1853 ) {
            return "嘉永," + (year - 1847);
        } else if (year > 1853 && year <= 1859 ) {
            return "安政," + (year - 1853);
        } else if (year > 1859 && year <= 1860 ) {
            return "万延," + (year - 1859);
        } else if (year > 1860 && year <= 1863 ) {
            return "文久," + (year - 1860);
        } else if (year > 1863 && year <= 1864 ) {
            return "元治," + (year - 1863);
        } else if (year > 1864 && year <= 1867 ) {
            return "慶応," + (year - 1864);
        } else if (year > 1867 && ymd <= 19120729 ) {
            return "明治," + (year - 1867);
        } else if (ymd >= 19120730 && ymd <= 19261224 ) {
            return "大正," + (year - 1911);
        } else if (ymd >= 19261225 && ymd <= 19890107 ) {
            return "昭和," + (year - 1925);
        } else if (ymd >= 19890108 && ymd <= 20190430 ) {
            return "平成," + (year - 1988);
        } else if (ymd >= 20190501) {
            return "令和," + (year - 2018);
        } else {
            return "";
        }
    }

}
