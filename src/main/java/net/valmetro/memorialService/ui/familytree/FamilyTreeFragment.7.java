package net.valmetro.memorialService.ui.familytree;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.takusemba.spotlight.Spotlight;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the callback for the dialogs it opens; the delete-failure notice uses request
 * code 100.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {

    private MyProgressFragment progressDialog;

    View menuButtonView;
    SharedUndoManager undoManager;
    ArrayList familyTreePersonMenCombo=new ArrayList();
    ArrayList familyTreePersonWomenCombo=new ArrayList();
    ArrayList familyTreeLink=new ArrayList();
    ArrayList familyTreePersons=new ArrayList();
    ArrayList familyTreeSpouse=new ArrayList();
    HashSet usedGrid=new HashSet();
    HashSet drawnPersonId=new HashSet();
    HashSet drawnChildLine=new HashSet();
    Map drawnChildLineParentPosition=new HashMap();
    Map drawnChildLineYGridCount=new HashMap();
    int childLineNum=0;
    int max_y=0;
    int createdUserId=0;
    int selectedUserId;
    int treeNo=0;
    int spouseLineNum=0;
    private SerializableCookieStore store=new SerializableCookieStore();
    boolean showMenu=false;
    Bitmap bitmap=null;
    Bitmap bitmap1=null;

    /**
     * Blocking network call, so it must run off the main thread. Results are appended to
     * familyTreeSpouse and the list is never cleared here, so callers reset it before a reload.
     */
    public void getFamilyTreeSpouse(int createdUserId) {
        try {
            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/familyTreeSpouseJSON.htm?";
            List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

            param.add(new BasicNameValuePair("createdUserId", Integer.toString(createdUserId)));
            String paramString = URLEncodedUtils.format(param, "utf-8");
            url += paramString;
            HttpGet httpGet = new HttpGet(url);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            defaultHttpClient.setCookieStore(SerializableCookieStore.cookieStore);
            HttpResponse res = defaultHttpClient.execute(httpGet);
            // Writes the client's cookies back to the shared store so cookies set by this response
            // are sent on later requests.
            SerializableCookieStore.cookieStore = defaultHttpClient.getCookieStore();

            if (res.getStatusLine().getStatusCode() != 200)
                throw new Exception("");
            String test = EntityUtils.toString(res.getEntity(), "UTF-8");

            // An empty body or the fail result returns with the list unchanged. Any other error,
            // including a non-200 status, is swallowed below, possibly after some entries were
            // already appended.
            if (test == null || test.length() == 0 || test.equals("{\"result\":\"fail\"}"))
                return;
            JSONObject j = new JSONObject(test);
            JSONArray jsonArray = j.getJSONArray("list");

            for (int c = 0; c < jsonArray.length(); c++) {
                Map temp = new HashMap();
                Iterator iterator = jsonArray.getJSONObject(c).keys();

                while (iterator.hasNext()) {
                    String name = iterator.next().toString();
                    // JSON null becomes "", so every value in the map is a String and callers can
                    // call toString() without a null check.
                    temp.put(name, jsonArray.getJSONObject(c).get(name).equals(JSONObject.NULL) ?
                            "" : jsonArray.getJSONObject(c).getString(name));
                }
                familyTreeSpouse.add(temp);
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Sends the x and y of every person in one request. Each person map needs non-null personId, x
     * and y; a missing key throws before anything is posted.
     */
    void setPersonPosition (boolean undoFlg, boolean getDataFlg) {
        new AsyncTask<Void, Void, Void>() {
            String result="";
            protected void onPreExecute() {
            }

            protected Void doInBackground(Void... params) {
                try {
                    String url = getText(R.string.https).toString() + getText(R.string.serverUrl) + "/familyTree/insertMultiplePersonPosition.htm";
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    defaultHttpClient.setCookieStore(store.cookieStore);
                    HttpPost httpost = new HttpPost(url);
                    List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                    JSONArray jsonArray=new JSONArray();

                    for (Object person : familyTreePersons) {
                        Map personMap=(Map) person;
                        JSONObject jsonObject=new JSONObject();

                        jsonObject.put("personId", personMap.get("personId").toString());
                        jsonObject.put("x", personMap.get("x").toString());
                        jsonObject.put("y", personMap.get("y").toString());
                        jsonArray.put(jsonObject);
                    }

                    param.add(new BasicNameValuePair("json", jsonArray.toString()));
                    // selectedUserId and treeNo are sent only when treeNo is nonzero.
                    if (treeNo != 0) {
                        param.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
                        param.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
                    }

                    try {
                        httpost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    HttpResponse res = defaultHttpClient.execute(httpost);
                    result=EntityUtils.toString(res.getEntity(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            protected void onPostExecute(Void results) {
                // Cancels whatever progress dialog the fragment currently holds; this task does
                // not open one itself.
                if (progressDialog != null)
                    progressDialog.cancel();
                // All layout state is cleared before getData() so the redraw starts from an empty
                // grid. Reloading without the reset would keep old persons, links and used grid
                // cells.
                if (getDataFlg) {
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
                    getData();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void deletePerson(PersonView personView) {
        deletePerson(personView, false);
    }

    /**
     * When undoFlg is false, a snapshot is recorded so the deletion can be undone. When true, no
     * undo entry is added.
     */
    void deletePerson(PersonView personView, boolean undoFlg) {
        new AsyncTask<Void, Void, Void>() {
            Map personMap;
            String result="";
            protected void onPreExecute() {
                // onPreExecute runs on the main thread, so the dialog and the undo snapshot exist
                // before the request is sent.
                progressDialog = MyProgressFragment.newInstance("データ取得中…");
                progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
                personMap=personView.getPersonMap();
                if (undoFlg == false) {
                    Map addPersonUndoList = new HashMap();
                    addPersonUndoList.put("kind", "addPerson");
                    // Copies are taken because the fields are later replaced by new lists. The
                    // copies are shallow, so the person maps inside are shared.
                    addPersonUndoList.put("personMap", new HashMap(personMap));
                    addPersonUndoList.put("familyTreePersons", new ArrayList(familyTreePersons));
                    addPersonUndoList.put("familyTreeSpouse", new ArrayList(familyTreeSpouse));

                    Bitmap image1 = null;

                    // Bitmaps are read from the on-screen views, which must hold a BitmapDrawable.
                    // A person without an image1 or image3 value stores null.
                    if (personMap.get("image1") != null && personMap.get("image1").toString().length() != 0) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) personView.findViewById(R.id.personImageView)).getDrawable();
                        image1 = bitmapDrawable.getBitmap();
                    }

                    Bitmap image3 = null;

                    if (personMap.get("image3") != null && personMap.get("image3").toString().length() != 0) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) personView.findViewById(R.id.kamonImageView)).getDrawable();
                        image3 = bitmapDrawable.getBitmap();
                    }

                    addPersonUndoList.put("image1", image1);
                    // image2 is always stored as null.
                    addPersonUndoList.put("image2", null);
                    addPersonUndoList.put("image3", image3);
                    undoManager.addUndoList(addPersonUndoList);
                }
            }

            protected Void doInBackground(Void... params) {
                try {
                    String url = getText(R.string.https).toString() + getText(R.string.serverUrl) + "/familyTree/updatePerson.htm";
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    defaultHttpClient.setCookieStore(store.cookieStore);
                    HttpPost httpost = new HttpPost(url);
                    List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                    param.add(new BasicNameValuePair("personId", personMap.get("personId").toString()));
                    // Deletion goes through updatePerson with delFlg set to 1.
                    param.add(new BasicNameValuePair("delFlg", "1"));
                    if (treeNo != 0) {
                        param.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
                        param.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
                    }

                    String paramString = URLEncodedUtils.format(param, "utf-8");

                    try {
                        httpost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    HttpResponse res = defaultHttpClient.execute(httpost);
                    result=EntityUtils.toString(res.getEntity(), "UTF-8");
                } catch (Exception e) {
                }
                return null;
            }

            protected void onPostExecute(Void results) {
                if (progressDialog != null)
                    progressDialog.cancel();
                // Only this exact body counts as success. Any other reply, or a failed request
                // that leaves result as "", shows the failure dialog and keeps the current tree.
                if (result != null && result.equals("{\"result\":\"deleted\"}")) {
                    familyTreePersonMenCombo=new ArrayList();
                    familyTreePersonWomenCombo=new ArrayList();
                    familyTreeLink=new ArrayList();
                    familyTreePersons=new ArrayList();
                    familyTreeSpouse =new ArrayList();
                    max_y=0;
                    usedGrid=new HashSet();
                    drawnPersonId=new HashSet();
                    spouseLineNum=0;
                    childLineNum=0;
                    drawnChildLine=new HashSet();
                    drawnChildLineParentPosition=new HashMap();
                    drawnChildLineYGridCount=new HashMap();
                    usedGrid=new HashSet();
                    drawnPersonId=new HashSet();
                    // Clears the selected creator and hides the menu, since the selected person no
                    // longer exists.
                    createdUserId=0;
                    showMenu=false;
                    // Stops the highlight animation on the deleted person's view.
                    View view=personView.findViewById(R.id.animationView);
                    view.setAlpha(0);
                    view.setAnimation(null);

                    menuButtonView.findViewById(R.id.frameLayout).setVisibility(View.INVISIBLE);
                    try {
                        // Any exception from closing the spotlight is ignored so the reload below
                        // still runs.
                        Spotlight.with(getActivity()).closeSpotlight();
                    } catch (Exception e) {
                    }

                    getData();
                } else
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("お知らせ")
                            .message("人物を削除できませんでした。しばらくお待ちいただき、再度お試しください。")
                            .requestCode(100).positive("OK").show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
