package net.valmetro.memorialService.ui.familytree;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HTTP;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import net.obdefen.util.widget.ObservableHorizontalScrollView;
import net.obdefen.util.widget.ObservableScrollView;

// This class is a fragment displaying a timeline
public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {

    /**
     * The edit dialog whose views the save tasks read. It must be non-null and showing when
     * request codes 105 or 106 arrive.
     */
    Dialog dialog;
    int fatherId;
    int motherId;

    private MyProgressFragment progressDialog;

    int realFatherId;
    int realMotherId;
    private SerializableCookieStore store = new SerializableCookieStore();
    /**
     * 0 means no tree is selected, and then treeNo and selectedUserId are left out of save
     * requests.
     */
    int treeNo = 0;
    int selectedUserId = 0;
    /**
     * Indexed by the birth country spinner position. Each entry needs a "value" key.
     */
    ArrayList<Map<String, String>> countryList = new ArrayList<>();
    Bitmap bitmap = null;
    Bitmap bitmap1 = null;
    /**
     * When true, bitmap1 is uploaded on the next save. Cleared after a successful save.
     */
    boolean imageChanged1 = false;
    Bitmap bitmap3 = null;
    boolean imageChanged3 = false;
    /**
     * When non-empty, it supplies the memorial kind ids: spinner position n maps to entry n-1.
     */
    private ArrayList itemList = new ArrayList();
    /**
     * Reset to false after a successful save.
     */
    boolean showMenu = false;


    /**
     * Callback for this fragment's dialogs, dispatched by request code: 105 inserts a new person,
     * 106 updates the selected person, and 110 reloads the timeline. Any other request code is
     * ignored. 105 and 106 do nothing unless the result is RESULT_OK.
     */
    @Override
    public void onMyDialogSucceeded(int requestCode, final int resultCode, final Bundle params) {
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                // save when OK
                new AsyncTask<Void, Void, Void>() {

                    String myojiKanji = "";
                    String oldMyojiKanji = "";
                    String namae = "";
                    String sex;
                    String birthYear = "";
                    String birthMonth = "";
                    String birthDay = "";
                    String deathYear = "";
                    String deathMonth = "";
                    String deathDay = "";
                    int birthCountryPosition = 0;
                    int birthPrefecturePosition = 0;
                    String birthAddress = "";
                    String job = "";
                    String comments = "";
                    // Inside doInBackground the name params means its own Void varargs. The Bundle
                    // values the request needs are therefore copied into fields here, when the
                    // task object is built.
                    String relation = params.getString("relation");
                    String relationship;
                    String kaimyo = "";
                    String memorialKind = "";
                    String own = params.getString("own");
                    String invisibleFlg = "1";
                    RadioButton sexRadio0;
                    RadioGroup radioGroup;
                    CheckBox privateCheckBox;
                    CheckBox adoptedCheckBox;

                    HashMap selectedFamilyTreePerson = (HashMap) params.getSerializable("selectedFamilyTreePerson");
                    // These String fields shadow the fragment's int fields of the same names. The
                    // insert sends these Bundle strings, not the fragment's ints.
                    String fatherId = params.getString("fatherId");
                    String motherId = params.getString("motherId");
                    String realFatherId = params.getString("realFatherId");
                    String realMotherId = params.getString("realMotherId");
                    String result = "";

                    @Override
                    protected void onPreExecute() {
                        // Show dialog ("saving data")
                        progressDialog = MyProgressFragment.newInstance("\u30c7\u30fc\u30bf\u4fdd\u5b58\u4e2d\u2026");
                        // getActivity() must be non-null when the task starts, since the progress
                        // dialog is shown through its fragment manager.
                        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

                        // onPreExecute runs on the UI thread, and the text values are copied into
                        // fields here before the background request starts. dialog must be the
                        // edit dialog containing all these view ids.
                        myojiKanji = ((EditText)dialog.findViewById(R.id.myojiKanjiText)).getText().toString();
                        oldMyojiKanji = ((EditText)dialog.findViewById(R.id.oldMyojiKanjiText)).getText().toString();
                        namae = ((EditText)dialog.findViewById(R.id.namaeText)).getText().toString();
                        sexRadio0 = dialog.findViewById(R.id.sexRadio0);
                        radioGroup = dialog.findViewById(R.id.sexRadioGroup);
                        birthYear = ((EditText)dialog.findViewById(R.id.birthYearText)).getText().toString();
                        birthMonth = ((EditText)dialog.findViewById(R.id.birthMonthText)).getText().toString();
                        birthDay = ((EditText)dialog.findViewById(R.id.birthDayText)).getText().toString();
                        deathYear = ((EditText)dialog.findViewById(R.id.deathYearText)).getText().toString();
                        deathMonth = ((EditText)dialog.findViewById(R.id.deathMonthText)).getText().toString();
                        deathDay = ((EditText)dialog.findViewById(R.id.deathDayText)).getText().toString();
                        birthCountryPosition = ((Spinner)dialog.findViewById(R.id.birthCountrySpinner)).getSelectedItemPosition();
                        birthPrefecturePosition = ((Spinner)dialog.findViewById(R.id.birthPrefectureSpinner)).getSelectedItemPosition();
                        birthAddress = ((EditText)dialog.findViewById(R.id.birthAddressText)).getText().toString();
                        privateCheckBox = dialog.findViewById(R.id.privateCheckBox);
                        adoptedCheckBox = dialog.findViewById(R.id.adoptedCheckBox);
                        job = ((EditText)dialog.findViewById(R.id.jobText)).getText().toString();
                        comments = ((EditText)dialog.findViewById(R.id.commentsText)).getText().toString();
                        relationship = ((EditText)dialog.findViewById(R.id.relationshipText)).getText().toString();
                        Spinner relationshipSpinner = dialog.findViewById(R.id.relationshipSpinner);
                        kaimyo = ((EditText)dialog.findViewById(R.id.kaimyoText)).getText().toString();

                        Spinner memorialSpinner = dialog.findViewById(R.id.kindSpinner);

                        CheckBox visibleCheckBox = dialog.findViewById(R.id.visibleCheckBox);

                        // An empty surname is replaced with a fixed placeholder, so myojiKanji is
                        // never sent empty.
                        if (myojiKanji.length() == 0) myojiKanji = "\u4e0d\u660e";
                        // relation may be missing from the Bundle; an empty string is sent instead
                        // of null.
                        if (relation == null) relation = "";
                        // A typed relationship takes precedence. When it is empty, the entry of
                        // relationshipStrings at the spinner position is used instead.
                        if (relationship.length() == 0) relationship = relationshipStrings[relationshipSpinner.getSelectedItemPosition()];

                        // When itemList has entries, spinner position 0 means "0" and position n
                        // takes item_id from itemList entry n-1. For example, position 2 reads
                        // itemList.get(1). The spinner must list the items in itemList order after
                        // one leading entry.
                        if (itemList != null && itemList.size() != 0) {
                            if (memorialSpinner.getSelectedItemPosition() == 0) {
                                memorialKind = "0";
                            } else {
                                Map item = (Map) itemList.get(memorialSpinner.getSelectedItemPosition() - 1);
                                memorialKind = item.get("item_id").toString();
                            }
                        } else {
                            // Without itemList, the fixed mapping is position 1 to "1", 2 to "11"
                            // and 3 to "21". Position 0, or any other position, sends "0".
                            switch (memorialSpinner.getSelectedItemPosition()) {
                                case 1:
                                    memorialKind = "1";
                                    break;
                                case 2:
                                    memorialKind = "11";
                                    break;
                                case 3:
                                    memorialKind = "21";
                                    break;
                                default:
                                    memorialKind = "0";
                                    break;
                            }
                        }

                        // invisibleFlg defaults to "1". Only a checked visible box sends "0".
                        if (visibleCheckBox.isChecked()) {
                            invisibleFlg = "0";
                        }

                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // The URL is the two string resources joined, followed by the insert
                            // path.
                            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/insertPerson.htm";
                            DefaultHttpClient client = new DefaultHttpClient();

                            HttpPost HTTPPost = new HttpPost(url);
                            HTTPPost.setHeader("ClientName", "myojiAndroid");
                            // The client shares the fragment's cookie store, so the request
                            // carries the current session cookies.
                            client.setCookieStore(store.cookieStore);

                            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                            builder.addPart("myojiKanji", new StringBody(myojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("oldMyojiKanji", new StringBody(oldMyojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("namae", new StringBody(namae, Charset.forName(HTTP.UTF_8)));
                            if (sexRadio0.isChecked()) {
                                builder.addPart("sex", new StringBody("0", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("sex", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }

                            if (imageChanged1) {
                                // bitmap1 is scaled to 240 pixels wide with its aspect ratio kept.
                                // The height is multiplied before the integer division, so a
                                // 1200x900 image becomes 240x180 and a 1000x1500 one becomes
                                // 240x360. Whenever imageChanged1 is true, bitmap1 must be
                                // non-null with a nonzero width.
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap1, 240, bitmap1.getHeight() * 240 / bitmap1.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bmpImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                builder.addPart("inputFile1", new FileBody(temp));
                                os.close();
                            }

                            if (imageChanged3) {
                                // bitmap3 is scaled to 200 pixels wide in the same way, so
                                // 1000x1500 becomes 200x300 and 640x480 becomes 200x150.
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap3, 200, bitmap3.getHeight() * 200 / bitmap3.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                                Bitmap bitmap = Bitmap.createBitmap(bmpImage.getWidth(), bmpImage.getHeight(), Bitmap.Config.ARGB_8888);

                                // Canvas setting
                                Canvas cvs = new Canvas(bitmap);
                                // JPEG has no alpha channel, so the scaled image is drawn over an
                                // opaque white canvas before compressing, and transparent areas
                                // are uploaded as white. Only image 3 is flattened this way; image
                                // 1 is compressed directly.
                                cvs.drawColor(Color.parseColor("#ffffff"));
                                cvs.drawBitmap(bmpImage, 0, 0, (Paint) null);

                                // Save
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                os.close();

                                builder.addPart("inputFile3", new FileBody(temp));
                            }

                            builder.addPart("birthYear", new StringBody(birthYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthMonth", new StringBody(birthMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthDay", new StringBody(birthDay, Charset.forName(HTTP.UTF_8)));
                            // The Japanese-era birth and death fields are always sent empty; only
                            // the plain year, month and day fields carry values.
                            builder.addPart("birthEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYear", new StringBody(deathYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathMonth", new StringBody(deathMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathDay", new StringBody(deathDay, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            // The country spinner position indexes countryList directly. The list
                            // must hold one entry per spinner item, in the same order, each with a
                            // "value" key. A position out of range throws inside the try, and the
                            // save reports failure.
                            String birthCountry = countryList.get(birthCountryPosition).get("value");
                            builder.addPart("birthCountry", new StringBody(birthCountry, Charset.forName(HTTP.UTF_8)));
                            // The prefecture is sent as the spinner position padded to two digits:
                            // position 5 sends "05", 13 sends "13" and position 0 sends "00". The
                            // spinner's item order therefore defines the codes sent.
                            builder.addPart("birthPrefecture", new StringBody(String.format("%1$02d", birthPrefecturePosition), Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthAddress", new StringBody(birthAddress, Charset.forName(HTTP.UTF_8)));
                            // The private and adopted parts are sent only when checked. An
                            // unchecked box sends no part rather than "0".
                            if (privateCheckBox.isChecked()) {
                                builder.addPart("private", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            if (adoptedCheckBox.isChecked()) {
                                builder.addPart("adopted", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("job", new StringBody(job, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("comments", new StringBody(comments, Charset.forName(HTTP.UTF_8)));

                            builder.addPart("own", new StringBody(own, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("fatherId", new StringBody(fatherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("motherId", new StringBody(motherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("realFatherId", new StringBody(realFatherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("realMotherId", new StringBody(realMotherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("relation", new StringBody(relation, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("relationship", new StringBody(relationship, Charset.forName(HTTP.UTF_8)));
                            // selectedPersonId is always sent. It is empty when there is no
                            // selected person or the map lacks personId.
                            if (selectedFamilyTreePerson != null && selectedFamilyTreePerson.size() != 0 && selectedFamilyTreePerson.get("personId") != null) {
                                builder.addPart("selectedPersonId", new StringBody(selectedFamilyTreePerson.get("personId").toString(), Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("selectedPersonId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            }
                            // newLogic is sent only by the insert request.
                            builder.addPart("newLogic", new StringBody("true", Charset.forName(HTTP.UTF_8)));

                            builder.addPart("kaimyo", new StringBody(kaimyo, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("memorialKind", new StringBody(memorialKind, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("invisibleFlg", new StringBody(invisibleFlg, Charset.forName(HTTP.UTF_8)));

                            // When treeNo is 0, neither selectedUserId nor treeNo is sent.
                            if (treeNo != 0) {
                                builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName(HTTP.UTF_8)));
                                builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName(HTTP.UTF_8)));
                            }

                            // Japanese pattern
                            builder.addPart("nippon", new StringBody("true", Charset.forName(HTTP.UTF_8)));

                            HTTPPost.setEntity(builder.build());

                            // HTTP 実行
                            HttpResponse response = client.execute(HTTPPost);

                            // 結果の取得
                            int status = response.getStatusLine().getStatusCode();

                            // The body is read only for HTTP 200. Any other status leaves result
                            // as "", which onPostExecute treats as failure.
                            if (status == HttpStatus.SC_OK) {
                                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                            }
                        } catch (Exception e) {
                            // If some error happened, do nothing.
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        try {
                            // A null or empty body, or a body exactly equal to the fail JSON,
                            // counts as failure. Any other body counts as success. A non-200
                            // status or an exception leaves result empty, so it also ends up here.
                            if (result == null || result.length() == 0 || result.equals("{\"result\":\"fail\"}")) {
                                String message = "";
                                // The image-format hint is appended only when an image was part of
                                // this attempt.
                                if (imageChanged1 || imageChanged3) {
                                    message = "\u753b\u50cf\u306fjpg\u307e\u305f\u306fpng\u5f62\u5f0f\u306e\u307f\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002";
                                }
                                new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                        .title("\u304a\u77e5\u3089\u305b")
                                        .message("\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3057\u3070\u3089\u304f\u304a\u5f85\u3061\u3044\u305f\u3060\u304d\u3001\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002" + message)
                                        .requestCode(100)
                                        .positive("OK")
                                        .show();
                            } else {
                                // Clearing the flags and bitmaps stops the next save from
                                // re-uploading the same images.
                                imageChanged1 = false;
                                imageChanged3 = false;
                                bitmap1 = null;
                                bitmap3 = null;
                                // Request code 110 brings the OK press back into
                                // onMyDialogSucceeded, where the timeline is cleared and reloaded.
                                new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                        .title("\u304a\u77e5\u3089\u305b")
                                        .message("\u4fdd\u5b58\u3057\u307e\u3057\u305f")
                                        .requestCode(110)
                                        .positive("OK")
                                        .show();
                                // The edit dialog is closed only on success, so a failed save
                                // keeps the user's input for another try.
                                FamilyTreeTimelineFragment.this.dialog.dismiss();
                                showMenu = false;
                            }
                            // The progress dialog is closed after the result dialog has been
                            // shown, on both the success and failure paths.
                            if (progressDialog != null) progressDialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == 106) {
            // save when OK (for update)
            if (resultCode == Activity.RESULT_OK) {
                new AsyncTask<Void, Void, Void>() {

                    String myojiKanji = "";
                    String oldMyojiKanji = "";
                    String namae = "";
                    String sex;
                    String birthYear = "";
                    String birthMonth = "";
                    String birthDay = "";
                    String deathYear = "";
                    String deathMonth = "";
                    String deathDay = "";
                    int birthCountryPosition = 0;
                    int birthPrefecturePosition = 0;
                    String birthAddress = "";
                    String job = "";
                    String comments = "";
                    String relationship;
                    String kaimyo = "";
                    String memorialKind = "";
                    String invisibleFlg = "1";
                    RadioButton sexRadio0;
                    RadioGroup radioGroup;
                    CheckBox delete1CheckBox;
                    CheckBox delete3CheckBox;
                    CheckBox privateCheckBox;
                    CheckBox adoptedCheckBox;

                    HashMap selectedFamilyTreePerson = (HashMap) params.getSerializable("selectedFamilyTreePerson");
                    String result = "";

                    @Override
                    protected void onPreExecute() {
                        // Show dialog ("saving data")
                        progressDialog = MyProgressFragment.newInstance("\u30c7\u30fc\u30bf\u4fdd\u5b58\u4e2d\u2026");
                        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

                        myojiKanji = ((EditText)dialog.findViewById(R.id.myojiKanjiText)).getText().toString();
                        oldMyojiKanji = ((EditText)dialog.findViewById(R.id.oldMyojiKanjiText)).getText().toString();
                        namae = ((EditText)dialog.findViewById(R.id.namaeText)).getText().toString();
                        sexRadio0 = dialog.findViewById(R.id.sexRadio0);
                        radioGroup = dialog.findViewById(R.id.sexRadioGroup);
                        birthYear = ((EditText)dialog.findViewById(R.id.birthYearText)).getText().toString();
                        birthMonth = ((EditText)dialog.findViewById(R.id.birthMonthText)).getText().toString();
                        birthDay = ((EditText)dialog.findViewById(R.id.birthDayText)).getText().toString();
                        deathYear = ((EditText)dialog.findViewById(R.id.deathYearText)).getText().toString();
                        deathMonth = ((EditText)dialog.findViewById(R.id.deathMonthText)).getText().toString();
                        deathDay = ((EditText)dialog.findViewById(R.id.deathDayText)).getText().toString();
                        birthCountryPosition = ((Spinner)dialog.findViewById(R.id.birthCountrySpinner)).getSelectedItemPosition();
                        birthPrefecturePosition = ((Spinner)dialog.findViewById(R.id.birthPrefectureSpinner)).getSelectedItemPosition();
                        birthAddress = ((EditText)dialog.findViewById(R.id.birthAddressText)).getText().toString();
                        delete1CheckBox = dialog.findViewById(R.id.delete1CheckBox);
                        delete3CheckBox = dialog.findViewById(R.id.delete3CheckBox);
                        privateCheckBox = dialog.findViewById(R.id.privateCheckBox);
                        adoptedCheckBox = dialog.findViewById(R.id.adoptedCheckBox);
                        job = ((EditText)dialog.findViewById(R.id.jobText)).getText().toString();
                        comments = ((EditText)dialog.findViewById(R.id.commentsText)).getText().toString();
                        relationship = ((EditText)dialog.findViewById(R.id.relationshipText)).getText().toString();
                        Spinner relationshipSpinner = dialog.findViewById(R.id.relationshipSpinner);
                        kaimyo = ((EditText)dialog.findViewById(R.id.kaimyoText)).getText().toString();

                        Spinner memorialSpinner = dialog.findViewById(R.id.kindSpinner);

                        CheckBox visibleCheckBox = dialog.findViewById(R.id.visibleCheckBox);

                        if (myojiKanji.length() == 0) myojiKanji = "\u4e0d\u660e";
                        if (relationship.length() == 0) relationship = relationshipStrings[relationshipSpinner.getSelectedItemPosition()];

                        if (itemList != null && itemList.size() != 0) {
                            if (memorialSpinner.getSelectedItemPosition() == 0) {
                                memorialKind = "0";
                            } else {
                                Map item = (Map) itemList.get(memorialSpinner.getSelectedItemPosition() - 1);
                                memorialKind = item.get("item_id").toString();
                            }
                        } else {
                            switch (memorialSpinner.getSelectedItemPosition()) {
                                case 1:
                                    memorialKind = "1";
                                    break;
                                case 2:
                                    memorialKind = "11";
                                    break;
                                case 3:
                                    memorialKind = "21";
                                    break;
                                default:
                                    memorialKind = "0";
                                    break;
                            }
                        }

                        if (visibleCheckBox.isChecked()) {
                            invisibleFlg = "0";
                        }

                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Same URL scheme as the insert, with the update path.
                            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/updatePerson.htm";
                            DefaultHttpClient client = new DefaultHttpClient();

                            HttpPost HTTPPost = new HttpPost(url);
                            HTTPPost.setHeader("ClientName", "myojiAndroid");
                            client.setCookieStore(store.cookieStore);

                            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                            builder.addPart("myojiKanji", new StringBody(myojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("oldMyojiKanji", new StringBody(oldMyojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("namae", new StringBody(namae, Charset.forName(HTTP.UTF_8)));

                            if (sexRadio0.isChecked()) {
                                builder.addPart("sex", new StringBody("0", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("sex", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }

                            if (imageChanged1) {
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap1, 240, bitmap1.getHeight() * 240 / bitmap1.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bmpImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                // The update uses different part names for images
                                // (inputFileUpdate1 and inputFileUpdate3) from the insert.
                                builder.addPart("inputFileUpdate1", new FileBody(temp));
                                os.close();
                            }

                            // The delete flag is sent independently of a new image, so one request
                            // can carry both a new file and image1Delete.
                            if (delete1CheckBox.isChecked()) {
                                builder.addPart("image1Delete", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            if (imageChanged3) {
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap3, 200, bitmap3.getHeight() * 200 / bitmap3.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                                // Same white flattening as on the insert path, at 200 pixels wide.
                                Bitmap bitmap = Bitmap.createBitmap(bmpImage.getWidth(), bmpImage.getHeight(), Bitmap.Config.ARGB_8888);

                                // Canvas setting
                                Canvas cvs = new Canvas(bitmap);
                                cvs.drawColor(Color.parseColor("#ffffff"));// 背景を白色にする
                                cvs.drawBitmap(bmpImage, 0, 0, (Paint) null);

                                // Save
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                os.close();

                                builder.addPart("inputFileUpdate3", new FileBody(temp));
                            }
                            if (delete3CheckBox.isChecked()) {
                                builder.addPart("image3Delete", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }

                            builder.addPart("birthYear", new StringBody(birthYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthMonth", new StringBody(birthMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthDay", new StringBody(birthDay, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYear", new StringBody(deathYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathMonth", new StringBody(deathMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathDay", new StringBody(deathDay, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            String birthCountry = countryList.get(birthCountryPosition).get("value");
                            builder.addPart("birthCountry", new StringBody(birthCountry, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthPrefecture", new StringBody(String.format("%1$02d", birthPrefecturePosition)));
                            builder.addPart("birthAddress", new StringBody(birthAddress, Charset.forName(HTTP.UTF_8)));
                            if (privateCheckBox.isChecked()) {
                                builder.addPart("private", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            if (adoptedCheckBox.isChecked()) {
                                builder.addPart("adopted", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("job", new StringBody(job, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("comments", new StringBody(comments, Charset.forName(HTTP.UTF_8)));
                            // delFlg is always "0" here.
                            builder.addPart("delFlg", new StringBody("0", Charset.forName(HTTP.UTF_8)));

                            // The update needs selectedFamilyTreePerson to hold personId. A null
                            // map or a missing key throws inside the try, so result stays empty
                            // and the failure dialog is shown.
                            builder.addPart("personId", new StringBody(selectedFamilyTreePerson.get("personId").toString(), Charset.forName(HTTP.UTF_8)));
                            // On update, the parent ids come from the selected person's map rather
                            // than from the Bundle. A missing key is sent as an empty string.
                            if (selectedFamilyTreePerson.get("fatherId") == null) {
                                builder.addPart("fatherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("fatherId", new StringBody(selectedFamilyTreePerson.get("fatherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            if (selectedFamilyTreePerson.get("motherId") == null) {
                                builder.addPart("motherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("motherId", new StringBody(selectedFamilyTreePerson.get("motherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            if (selectedFamilyTreePerson.get("realFatherId") == null) {
                                builder.addPart("realFatherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("realFatherId", new StringBody(selectedFamilyTreePerson.get("realFatherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            if (selectedFamilyTreePerson.get("realMotherId") == null) {
                                builder.addPart("realMotherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("realMotherId", new StringBody(selectedFamilyTreePerson.get("realMotherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("relationship", new StringBody(relationship, Charset.forName(HTTP.UTF_8)));

                            builder.addPart("kaimyo", new StringBody(kaimyo, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("memorialKind", new StringBody(memorialKind, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("invisibleFlg", new StringBody(invisibleFlg, Charset.forName(HTTP.UTF_8)));

                            if (treeNo != 0) {
                                builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName(HTTP.UTF_8)));
                                builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName(HTTP.UTF_8)));
                            }

                            // Japanese pattern
                            builder.addPart("nippon", new StringBody("true", Charset.forName(HTTP.UTF_8)));

                            HTTPPost.setEntity(builder.build());
                            // HTTP 実行
                            HttpResponse response = client.execute(HTTPPost);

                            // 結果の取得
                            int status = response.getStatusLine().getStatusCode();

                            if (status == HttpStatus.SC_OK) {
                                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        if (result == null || result.length() == 0 || result.equals("{\"result\":\"fail\"}")) {

                            String message = "";
                            if (imageChanged1 || imageChanged3) {
                                message = "\u753b\u50cf\u306fjpg\u307e\u305f\u306fpng\u5f62\u5f0f\u306e\u307f\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002";
                            }
                            new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                    .title("\u304a\u77e5\u3089\u305b")
                                    .message("\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3057\u3070\u3089\u304f\u304a\u5f85\u3061\u3044\u305f\u3060\u304d\u3001\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002" + message)
                                    .requestCode(100)
                                    .positive("OK")
                                    .show();
                        } else {
                            imageChanged1 = false;
                            imageChanged3 = false;
                            bitmap1 = null;
                            bitmap3 = null;
                            new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                    .title("\u304a\u77e5\u3089\u305b")
                                    .message("\u4fdd\u5b58\u3057\u307e\u3057\u305f")
                                    .requestCode(110)
                                    .positive("OK")
                                    .show();
                            FamilyTreeTimelineFragment.this.dialog.dismiss();
                            showMenu = false;
                        }
                        // Cancelling sits in its own try, so a failure there is ignored after the
                        // result dialog has already been shown.
                        try {
                            if (progressDialog != null) progressDialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == 110) {
            // Clear the views and reload
            ObservableHorizontalScrollView gridScrollView = getView().findViewById(R.id.gridScrollView);
            gridScrollView.removeAllViews();
            ObservableScrollView nameScrollView = getView().findViewById(R.id.nameScrollView);
            nameScrollView.removeAllViews();
            BothScrollView timelineScrollView = getView().findViewById(R.id.timelineScrollView);
            timelineScrollView.removeAllViews();
            Thread t = new Thread(this);
            t.start();
        }
    }

}
