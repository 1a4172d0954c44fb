package net.valmetro.memorialService.ui.familytree;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Family tree screen. Loads the user and tree data over HTTP on a background
 * thread, then builds the drawing on the UI thread.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {

    private MyProgressFragment progressDialog;

    int loginUserId = 0;
    int selectedUserId;
    int treeNo = 0;
    ArrayList familyTreePersonMenCombo = new ArrayList();
    ArrayList familyTreePersonWomenCombo = new ArrayList();
    ArrayList familyTreeLink = new ArrayList();
    ArrayList familyTreePersons = new ArrayList();
    ArrayList familyTreeSpouse = new ArrayList();
    HashMap<String, String> familyTreeSettings = new HashMap<String, String> ();

    HashSet usedGrid = new HashSet();
    HashSet drawnPersonId = new HashSet();
    int spouseLineNum = 0;
    HashSet drawnChildLine = new HashSet();
    int childLineNum = 0;
    Map drawnChildLineParentPosition = new HashMap();
    Map drawnChildLineYGridCount = new HashMap();

    View drawingView;

    int max_y = 0;

    boolean newData = false;

    int createdUserId = 0;

    private ArrayList itemList = new ArrayList();

    String myoji = "";

    boolean isTouched = false;

    void getData() {

        // The dialog is shown through the fragment manager, so getData has to be called on the UI
        // thread.
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // State is rebuilt from scratch on each load so that grid and line bookkeeping
                // from a previous drawing does not carry over.
                familyTreePersonMenCombo = new ArrayList();
                familyTreePersonWomenCombo = new ArrayList();
                familyTreeLink = new ArrayList();
                familyTreePersons = new ArrayList();
                familyTreeSpouse = new ArrayList();
                max_y = 0;
                usedGrid = new HashSet();
                drawnPersonId = new HashSet();
                spouseLineNum = 0;
                childLineNum = 0;
                drawnChildLine = new HashSet();
                drawnChildLineParentPosition = new HashMap();
                drawnChildLineYGridCount = new HashMap();

                // Any failure in the three fetches is swallowed, so the UI step below always runs,
                // with whatever the fields hold.
                try {
                    getUserData();
                    getFamilyTreeData();
                    itemList = doGetItem();

                } catch (Exception e) {

                }

                // Views and dialogs may only be touched on the main thread, so drawing is posted
                // back to it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // This branch is taken only when the person list is null or empty,
                            // because of the final conjunct. When the list is not empty, the inner
                            // parseInt calls still run. A missing or non-numeric createdUserId
                            // then throws into the catch below, and nothing is drawn.
                            if (((familyTreePersons == null) || (familyTreePersons.size() == 0)
                                    || (((treeNo != 0) || (Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) == loginUserId))
                                    && (Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) == selectedUserId)))
                                    && ((familyTreePersons == null) || (familyTreePersons.size() == 0))) {

                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }

                                // 最初の一人 入力フォーム表示
                                showPersonEditDialog(null, "1", true, "", "", 0, 0);
                                getActivity().getActionBar().setTitle("家系図(0人)");

                                FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
                                frameLayout.removeAllViews();

                                return;
                            }

                            // The defaults guarantee a "myoji" entry, which the next lines read
                            // without a null check.
                            if (familyTreeSettings == null || familyTreeSettings.isEmpty()) {
                                familyTreeSettings = new HashMap<String, String> ();
                                familyTreeSettings.put("myoji", myoji);
                                familyTreeSettings.put("memo", "");
                                familyTreeSettings.put("horizontal", "");
                                familyTreeSettings.put("paperId", "");
                                familyTreeSettings.put("bgcolorId", "");
                                familyTreeSettings.put("designId", "");
                            }

                            Button myojiButtonTop = (Button) getView().findViewById(R.id.myojiButtonTop);
                            Button myojiButtonLeft = (Button) getView().findViewById(R.id.myojiButtonLeft);

                            // The buttons keep their layout text when the surname is empty, and
                            // otherwise show it with "家" appended.
                            if (! familyTreeSettings.get("myoji").toString().equals("")) {
                                myojiButtonTop.setText(familyTreeSettings.get("myoji").toString() + "家");
                                myojiButtonLeft.setText(familyTreeSettings.get("myoji").toString() + "家");
                            }

                            FrameLayout frameLayout = (FrameLayout)getView().findViewById(R.id.frameLayout);
                            frameLayout.removeAllViews();

                            drawFamilyTree();

                            // cancel is guarded by a null check because it may run several times
                            // in one pass.
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            // The counter grows by one on every load that gets past the empty-tree
                            // branch.
                            int search_count = prefs.getInt("SEARCH_COUNT", 0) + 1;
                            long currentTime = System.currentTimeMillis();

                            // The first load only records the time, so the first review request
                            // comes no sooner than fourteen days after it.
                            if (prefs.getLong("evalDialogTime", 0) == 0) {
                                editor.putLong("evalDialogTime", currentTime);
                                editor.commit();
                            } else {
                                // 14日ごとにアプリ内レビューを依頼
                                if (prefs.getLong("evalDialogTime", 0) + 1209600000L < currentTime) {
                                    ReviewManager manager = ReviewManagerFactory.create(getActivity());
                                    manager.requestReviewFlow().addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            // We can get the ReviewInfo object
                                            ReviewInfo reviewInfo = task.getResult();
                                            manager.launchReviewFlow(getActivity(), reviewInfo).addOnCompleteListener(task2 -> {
                                                // The flow has finished.
                                            });
                                        }
                                    });
                                    // The timestamp is reset whether or not the review flow
                                    // succeeds, so a failed request waits another fourteen days.
                                    editor.putLong("evalDialogTime", currentTime);
                                    editor.commit();
                                }
                            }
                            editor.putInt("SEARCH_COUNT", search_count);
                            editor.commit();

                            FrameLayout frame = (FrameLayout)getView().findViewById(R.id.frameLayout);
                            drawingView = new DrawingView(getActivity());
                            frame.addView(drawingView);

                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                            if ((familyTreePersons != null) && (familyTreePersons.size() != 0)) {
                            }

                            isTouched = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        thread.start();
    }

    public void getUserData() {

        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);

            String path = getText(R.string.https).toString() + getText(R.string.serverUrl).toString()+"/mapp/userMyPageJSON.htm?";

            ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
            nvps.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

            String qparam = URLEncodedUtils.format(nvps, "UTF-8");

            HttpGet get = new HttpGet(path + qparam);
            get.setHeader("ClientName", "myojiAndroid");

            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse res = client.execute(get);

            // The cookie store is a static shared field, so later requests in this class pick up
            // this login session.
            SerializableCookieStore.cookieStore = client.getCookieStore();

            // A non-200 status is thrown into the local catch, which leaves loginUserId at its
            // previous value.
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }

            String json = EntityUtils.toString(res.getEntity(), "UTF-8");

            // A "fail" body returns quietly, also leaving loginUserId unchanged.
            if (json == null || json.length() == 0 || json.equals("fail")) {
                return;
            }

            JSONObject jsonobj = new JSONObject(json);

            loginUserId = jsonobj.getInt("USERID");

        } catch(Exception e) {

        }
    }


    public void getFamilyTreeData() {

        try {

            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);

            String path = getText(R.string.https).toString() + getText(R.string.serverUrl).toString()+"/mapp/userMyPageJSON.htm?";

            ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
            nvps.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

            String qparam = URLEncodedUtils.format(nvps, "UTF-8");

            HttpGet get = new HttpGet(path + qparam);
            get.setHeader("ClientName", "myojiAndroid");

            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse res = client.execute(get);

            SerializableCookieStore.cookieStore = client.getCookieStore();

            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }

            String json = EntityUtils.toString(res.getEntity(), "UTF-8");

            // A null person list here sends getData into the first-person entry form instead of
            // drawing.
            if (json == null || json.length() == 0 || json.equals("fail")) {
                familyTreePersons = null;
                return;
            }

            JSONObject jsonobj = new JSONObject(json);

            loginUserId = jsonobj.getInt("USERID");
            myoji = jsonobj.getString("myoji1");

            // A non-zero createdUserId wins over everything else. Otherwise treeNo 0 means the
            // login user's own tree, and any other treeNo loads the selected user's tree. Spouses
            // are fetched before persons in every case.
            if (createdUserId != 0) {
                getFamilyTreeSpouse(createdUserId);
                getFamilyTreePerson(createdUserId);
            } else if (treeNo == 0) {
                getFamilyTreeSpouse(loginUserId);
                getFamilyTreePerson(loginUserId);
            } else {
                getFamilyTreeSpouse(selectedUserId);
                getFamilyTreePerson(selectedUserId);
            }

            familyTreePersons.size();

        } catch(Exception e) {

        }
    }


    public void getFamilyTreePerson(int userId) {

        try {

            String path = getText(R.string.https).toString() + getText(R.string.serverUrl).toString()+"/familyTree/familyTreePersons3JSON.htm?";

            ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("createdUserId", Integer.toString(userId)));
            // treeNo is sent only when it is non-zero, and selectedUserId only when this fetch is
            // for that user.
            if (treeNo != 0) {
                nvps.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
            }
            if (selectedUserId == userId) {
                nvps.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
            }

            String qparam = URLEncodedUtils.format(nvps, "UTF-8");

            HttpGet get = new HttpGet(path + qparam);

            DefaultHttpClient client = new DefaultHttpClient();
            // The request reuses the shared cookie store filled by the login request, so it runs
            // with that session.
            client.setCookieStore(SerializableCookieStore.cookieStore);

            HttpResponse res = client.execute(get);

            SerializableCookieStore.cookieStore = client.getCookieStore();

            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }

            String json = EntityUtils.toString(res.getEntity(), "UTF-8");

            // All three lists are replaced before the body is checked. An empty or failed body
            // therefore leaves empty lists, not data from an earlier fetch.
            familyTreePersons = new ArrayList();
            familyTreePersonMenCombo = new ArrayList();
            familyTreePersonWomenCombo = new ArrayList();
            if (json == null || json.length() == 0 || json.equals("{\"result\":\"fail\"}")) {
                familyTreePersons = new ArrayList();
                return;
            }

            JSONObject jsonobj = new JSONObject(json);

            JSONArray list = jsonobj.getJSONArray("list");
            Iterator<String> it;
            for (int j = 0; j < list.length(); j++) {
                Map<String, String> table = new HashMap<String, String>();
                it = list.getJSONObject(j).keys();
                while (it.hasNext()) {
                    String key = (String) it.next().toString();
                    // JSON nulls become "" so that the later toString calls on map values do not
                    // hit null.
                    table.put(key, (list.getJSONObject(j).get(key).equals(JSONObject.NULL)) ? "" : list.getJSONObject(j).getString(key));
                }
                familyTreePersons.add(table);
            }

            if (familyTreePersons.size() == 0) {
                return;
            }

            // The men and women lists are filled only for the login user's own default tree or for
            // the selected user. Otherwise they stay empty.
            if (((treeNo == 0) && (loginUserId == userId)) // ログインユーザが本人
                    || (selectedUserId == userId)) {       // ログインユーザ以外が本人の場合は、指定UserIdの場合のみ
                Iterator i2 = familyTreePersons.iterator();
                Map map;
                while (i2.hasNext()) {
                    map = (Map)i2.next();

                    String sex = map.get("sex").toString();
                    Map oneMiniPerson = new HashMap();

                    // The surname is dropped only when it is "不明" and a given name exists. For
                    // example, "山田" and "太郎" give "山田 太郎", while "不明" and "太郎" give "太郎".
                    if ((map.get("myojiKanji").toString().equals("不明"))
                            && (map.get("namae").toString().length() != 0)) {
                        oneMiniPerson.put(map.get("personId").toString(), map.get("namae").toString());
                    } else {
                        oneMiniPerson.put(map.get("personId").toString(), map.get("myojiKanji").toString() + " " + map.get("namae").toString());
                    }

                    // Only "0" counts as male. Any other value, including "", goes to the women
                    // list.
                    if (sex.equals("0")) {
                        familyTreePersonMenCombo.add(oneMiniPerson);
                    } else {
                        familyTreePersonWomenCombo.add(oneMiniPerson);
                    }
                }
            }

            // Only the last entry of the returned list is flagged, and only while newData is set.
            if (newData && familyTreePersons.size() != 0) {
                // 新データ登録時
                Map addMap = (Map) familyTreePersons.get(familyTreePersons.size()-1);
                addMap.put("newData", true);
            }

        } catch(Exception e) {

        }
    }

    public class DrawingView extends View{
        public DrawingView(Context context){
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // 描画領域は 8000 x 2500 dp で固定
            float density = getResources().getDisplayMetrics().density;
            // The size is fixed in dp and scaled by density, ignoring the parent's measure specs.
            // At density 2.0 this is 16000 × 5000 px.
            float width = density * 8000;
            float height = density * 2500;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY));
        }

    }

}
