package net.valmetro.memorialService.ui.familytree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {

    private MyProgressFragment progressDialog;

    int selectedUserId;

    /**
     * Layout state. addPerson resets all of this, from personList through createdUserId, after
     * each insert.
     */
    int treeNo = 0;
    ArrayList familyTreeLink = new ArrayList();
    ArrayList familyTreeSpouse = new ArrayList();
    HashMap parentChildLinkList = new HashMap();
    HashSet usedGrid = new HashSet();
    HashSet drawnPersonId = new HashSet();
    Map drawnSpouseLineYGridCount = new HashMap();
    Map drawnSpouseLineId = new HashMap(); // 描画済みspouseIdを保存
    HashSet drawnChildLine = new HashSet();
    int childLineNum = 0;
    Map drawnChildLineParentPosition = new HashMap();
    Map drawnChildLineYGridCount = new HashMap();
    LinkedHashMap personList = new LinkedHashMap();
    int createdUserId = 0;

    /**
     * The index into jpnEraList is looked up in jpnEraStringsList, so both lists must stay in the
     * same order. A stored value of 1988 with year 3 gives "1991". An era that is not in the list
     * gives index -1, and get throws.
     */
    String jpnToGre(String era, int year) {
        int index = jpnEraStringsList.indexOf(era);
        return Integer.toString(Integer.parseInt(jpnEraList.get(index).get("value").toString()) + year);
    }

    /**
     * This list is kept index-aligned with jpnEraStringsList.
     */
    ArrayList<Map<String, String>> jpnEraList = new ArrayList();
    ArrayList<String> jpnEraStringsList = new ArrayList();
    Bitmap bitmap3 = null;

    /**
     * Yes opens the store details page through the market scheme. No only dismisses the dialog.
     */
    private void confirmMarketMyojiAndroid() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.MyDialogTheme));
        builder.setTitle(R.string.myoji_android_not_installed);
        builder.setMessage(R.string.myoji_android_confirm_goto_market);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri
                        .parse("market://details?id=net.obdefen.myojiAndroid");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    /**
     * Sends one person and its relations in the background, then reloads. bitmap1 and bitmap3 are
     * passed on to insertPerson.
     */
    void addPerson(final Map personMap, final ArrayList personArrayList,
                   final ArrayList spouseArrayList, final Bitmap bitmap1, final Bitmap bitmap2,
                   final Bitmap bitmap3) {
        // The dialog is shown on the calling thread before the task starts. onPostExecute cancels
        // it after the work finishes or fails.
        progressDialog = MyProgressFragment.newInstance("処理中…");
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The order is fixed: the person is inserted first, then the children's links to
                // it, then its spouses. An exception anywhere skips the rest of the steps, but
                // anything already sent stays sent.
                try {
                    // 自分を登録
                    insertPerson(personMap, bitmap1, bitmap2, bitmap3);

                    // 家族関係を登録
                    int selfId = Integer.parseInt(personMap.get("personId").toString());
                    Iterator iterator1 = personArrayList.iterator();
                    while (iterator1.hasNext()) {
                        Map familyMap = (Map) iterator1.next();

                        // A null or empty parent id becomes 0, which these calls use for no
                        // parent.
                        int fatherId = 0;
                        if (familyMap.get("fatherId") != null
                                && familyMap.get("fatherId").toString().length() != 0) {
                            fatherId = Integer.parseInt(familyMap.get("fatherId").toString());
                        }
                        int motherId = 0;
                        if (familyMap.get("motherId") != null
                                && familyMap.get("motherId").toString().length() != 0) {
                            motherId = Integer.parseInt(familyMap.get("motherId").toString());
                        }
                        int realFatherId = 0;
                        if (familyMap.get("realFatherId") != null
                                && familyMap.get("realFatherId").toString().length() != 0) {
                            realFatherId = Integer.parseInt(familyMap.get("realFatherId").toString());
                        }
                        int realMotherId = 0;
                        if (familyMap.get("realMotherId") != null
                                && familyMap.get("realMotherId").toString().length() != 0) {
                            realMotherId = Integer.parseInt(familyMap.get("realMotherId").toString());
                        }

                        // 自分が親の情報を更新
                        if (familyMap.get("fatherId") != null
                                && familyMap.get("fatherId").toString().length() != 0) {
                            if (Integer.parseInt(familyMap.get("fatherId").toString()) == selfId) {
                                registPersonRelations(Integer.parseInt(familyMap.get("personId").toString()), selfId, motherId, realFatherId, realMotherId, null);
                            }
                        }
                        if (familyMap.get("motherId") != null && familyMap.get("motherId").toString().length() != 0) {
                            if (Integer.parseInt(familyMap.get("motherId").toString()) == selfId) {
                                registPersonRelations(Integer.parseInt(familyMap.get("personId").toString()), fatherId, selfId, realFatherId, realMotherId, null);
                            }
                        }
                        if (familyMap.get("realFatherId") != null && familyMap.get("realFatherId").toString().length() != 0) {
                            if (Integer.parseInt(familyMap.get("realFatherId").toString()) == selfId) {
                                registPersonRelations(Integer.parseInt(familyMap.get("personId").toString()), fatherId, motherId, selfId, realMotherId, null);
                            }
                        }
                        if (familyMap.get("realMotherId") != null && familyMap.get("realMotherId").toString().length() != 0) {
                            if (Integer.parseInt(familyMap.get("realMotherId").toString()) == selfId) {
                                registPersonRelations(Integer.parseInt(familyMap.get("personId").toString()), fatherId, motherId, realFatherId, selfId, null);
                            }
                        }
                    }

                    // 配偶者
                    ArrayList spouseIdArrayList = new ArrayList();
                    // Only pairs with self as husband or wife count, and the other side's id is
                    // collected unparsed. Pairs that do not involve self are ignored. If no pair
                    // matches, no spouse call is made.
                    for (Iterator iterator2 = spouseArrayList.iterator(); iterator2.hasNext(); ) {
                        Map spouseRelationMap = (Map) iterator2.next();

                        if (Integer.parseInt(spouseRelationMap.get("husbandId").toString()) == selfId) {
                            spouseIdArrayList.add(spouseRelationMap.get("wifeId"));
                        } else if (Integer.parseInt(spouseRelationMap.get("wifeId").toString()) == selfId) {
                            spouseIdArrayList.add(spouseRelationMap.get("husbandId"));
                        }
                    }
                    if (spouseIdArrayList.size() != 0) {
                        registPersonRelations(selfId, 0, 0, 0, 0, spouseIdArrayList);
                    }
                } catch (Exception e) {
                    // Errors are only printed, and onPostExecute still runs and reloads.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Every layout collection is replaced with an empty one before getData runs, so
                // nothing from the previous layout carries into it. This also runs when
                // doInBackground failed.
                personList = new LinkedHashMap();
                drawnSpouseLineYGridCount = new HashMap();
                drawnSpouseLineId = new HashMap();

                drawnChildLine = new HashSet();
                childLineNum = 0;
                drawnChildLineParentPosition = new HashMap();
                drawnChildLineYGridCount = new HashMap();

                parentChildLinkList = new LinkedHashMap();
                familyTreeLink = new ArrayList();
                usedGrid = new HashSet();
                drawnPersonId = new HashSet();
                createdUserId = 0;
                familyTreeSpouse = new ArrayList();
                getData();
            }
        };

        // This runs on the thread pool instead of the default serial executor, so it can overlap
        // with other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts one person as a multipart form. Any exception is printed and swallowed, and nothing is
     * returned.
     */
    void insertPerson(Map personMap, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3) {
        try {
            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/insertPerson.htm";
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("ClientName", "myojiAndroid");
            // The cookie store is static and shared, so this request carries the same session
            // cookies as other requests that use it.
            defaultHttpClient.setCookieStore(SerializableCookieStore.cookieStore);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.addPart("undo", new StringBody("undo", Charset.forName("UTF-8")));
            // These keys must be present in personMap. A null value throws here, before the
            // request is built, and the catch below drops the whole insert.
            builder.addPart("personId", new StringBody(personMap.get("personId").toString(), Charset.forName("UTF-8")));
            builder.addPart("x", new StringBody(personMap.get("x").toString(), Charset.forName("UTF-8")));
            builder.addPart("y", new StringBody(personMap.get("y").toString(), Charset.forName("UTF-8")));
            builder.addPart("myojiKanji", new StringBody(personMap.get("myojiKanji").toString(), Charset.forName("UTF-8")));
            builder.addPart("oldMyojiKanji", new StringBody(personMap.get("oldMyojiKanji").toString(), Charset.forName("UTF-8")));
            builder.addPart("namae", new StringBody(personMap.get("namae").toString(), Charset.forName("UTF-8")));
            builder.addPart("sex", new StringBody(personMap.get("sex").toString(), Charset.forName("UTF-8")));
            if (bitmap1 != null) {
                // The width is fixed at 240 and the height keeps the aspect ratio. The
                // multiplication happens before the integer division, so a 1200x900 bitmap becomes
                // 240x180. A zero width throws ArithmeticException, and the catch below then drops
                // the whole insert.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap1, 240, 240 * bitmap1.getHeight() / bitmap1.getWidth(), false);
                File tempFile = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                OutputStream fileOutputStream = new FileOutputStream(tempFile);
                fileOutputStream.write(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
                // The FileBody only refers to the temp file. Its bytes are read when the request
                // is written in execute, by which time the stream below has been closed and the
                // JPEG fully written.
                builder.addPart("inputFile1", new FileBody(tempFile));
                fileOutputStream.close();
            }
            if (bitmap3 != null) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap3, 240, 240 * bitmap3.getHeight() / bitmap3.getWidth(), false);
                File tempFile = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                OutputStream fileOutputStream = new FileOutputStream(tempFile);
                fileOutputStream.write(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
                builder.addPart("inputFile3", new FileBody(tempFile));
                fileOutputStream.close();
            }
            builder.addPart("birthYear", new StringBody(personMap.get("birthYear").toString(), Charset.forName("UTF-8")));
            builder.addPart("birthMonth", new StringBody(personMap.get("birthMonth").toString(), Charset.forName("UTF-8")));
            builder.addPart("birthDay", new StringBody(personMap.get("birthDay").toString(), Charset.forName("UTF-8")));
            // Only the Gregorian birth fields carry values. Both era fields are always sent empty.
            builder.addPart("birthEraJpn", new StringBody("", Charset.forName("UTF-8")));
            builder.addPart("birthYearJpn", new StringBody("", Charset.forName("UTF-8")));
            if (personMap.get("deathYear") != null) {
                builder.addPart("deathYear", new StringBody(personMap.get("deathYear").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("deathYear", new StringBody("", Charset.forName("UTF-8")));
            }
            if (personMap.get("deathMonth") != null) {
                builder.addPart("deathMonth", new StringBody(personMap.get("deathMonth").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("deathMonth", new StringBody("", Charset.forName("UTF-8")));
            }
            if (personMap.get("deathDay") != null) {
                builder.addPart("deathDay", new StringBody(personMap.get("deathDay").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("deathDay", new StringBody("", Charset.forName("UTF-8")));
            }
            builder.addPart("deathEraJpn", new StringBody("", Charset.forName("UTF-8")));
            builder.addPart("deathYearJpn", new StringBody("", Charset.forName("UTF-8")));
            builder.addPart("birthCountry", new StringBody(personMap.get("birthCountry").toString(), Charset.forName("UTF-8")));
            builder.addPart("birthPrefecture", new StringBody(personMap.get("birthPrefecture").toString(), Charset.forName("UTF-8")));
            builder.addPart("birthAddress", new StringBody(personMap.get("birthAddress").toString(), Charset.forName("UTF-8")));
            // A missing flag is sent as "0", and missing death date fields are sent as empty
            // strings.
            if (personMap.get("private") != null) {
                builder.addPart("private", new StringBody(personMap.get("private").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("private", new StringBody("0", Charset.forName("UTF-8")));
            }
            if (personMap.get("adopted") != null) {
                builder.addPart("adopted", new StringBody(personMap.get("adopted").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("adopted", new StringBody("0", Charset.forName("UTF-8")));
            }
            builder.addPart("job", new StringBody(personMap.get("job").toString(), Charset.forName("UTF-8")));
            builder.addPart("comments", new StringBody(personMap.get("comments").toString(), Charset.forName("UTF-8")));
            if (personMap.get("own") != null) {
                builder.addPart("own", new StringBody(personMap.get("own").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("own", new StringBody("0", Charset.forName("UTF-8")));
            }
            // A null or empty parent id is sent as an empty string, never as 0.
            if (personMap.get("fatherId") != null && personMap.get("fatherId").toString().length() != 0) {
                builder.addPart("fatherId", new StringBody(personMap.get("fatherId").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("fatherId", new StringBody("", Charset.forName("UTF-8")));
            }
            if (personMap.get("motherId") != null && personMap.get("motherId").toString().length() != 0) {
                builder.addPart("motherId", new StringBody(personMap.get("motherId").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("motherId", new StringBody("", Charset.forName("UTF-8")));
            }
            if (personMap.get("realFatherId") != null && personMap.get("realFatherId").toString().length() != 0) {
                builder.addPart("realFatherId", new StringBody(personMap.get("realFatherId").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("realFatherId", new StringBody("", Charset.forName("UTF-8")));
            }
            if (personMap.get("realMotherId") != null && personMap.get("realMotherId").toString().length() != 0) {
                builder.addPart("realMotherId", new StringBody(personMap.get("realMotherId").toString(), Charset.forName("UTF-8")));
            } else {
                builder.addPart("realMotherId", new StringBody("", Charset.forName("UTF-8")));
            }
            builder.addPart("relation", new StringBody(""));
            builder.addPart("relationship", new StringBody(personMap.get("relationship").toString(), Charset.forName("UTF-8")));
            builder.addPart("selectedPersonId", new StringBody("", Charset.forName("UTF-8")));
            builder.addPart("kaimyo", new StringBody(personMap.get("kaimyo").toString(), Charset.forName("UTF-8")));
            builder.addPart("memorialKind", new StringBody(personMap.get("memorialKind").toString(), Charset.forName("UTF-8")));
            builder.addPart("invisibleFlg", new StringBody(personMap.get("invisibleFlg").toString(), Charset.forName("UTF-8")));
            builder.addPart("newLogic", new StringBody("true", Charset.forName("UTF-8")));
            // treeNo 0 is the default. In that case neither selectedUserId nor treeNo is sent.
            if (treeNo != 0) {
                builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName("UTF-8")));
                builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName("UTF-8")));
            }
            httpPost.setEntity(builder.build());
            HttpResponse response = defaultHttpClient.execute(httpPost);
            // The body is read and discarded on 200. No result reaches the caller, so addPerson
            // goes on to the relations whatever the status was.
            if (response.getStatusLine().getStatusCode() == 200) {
                EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            // The caller cannot tell a failed send from a successful one.
            e.printStackTrace();
        }
    }
}
