/*
 * Shows and edits the user's profile, using the email and password hash kept in shared preferences
 * as credentials. When the screen opens, a background task fetches the profile JSON, looks up
 * names for up to four jb and kamon ids and loads the user's item list, then fills the form on the
 * UI thread. The search screens hand chosen jb and kamon ids back through onActivityResult into
 * per-slot fields. On save, registListener checks the form, copies it into fields and starts a
 * Thread on run(), which calls doRegist and posts to handler. The handler reports the server
 * reply, stores new credentials on success, and the dialog callbacks close the screen or open the
 * tutorial.
 */
package net.valmetro.memorialService;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obdefen.util.network.NetworkUtil;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.IconSpinnerAdapter;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable is implemented so the registration request can run on its own Thread.
 * MyDialogFragment.Callback receives dialog results keyed by request code: 100 for notices, 101
 * and 102 for the two completion cases.
 */
public class UserMyPageActivity extends TemplateActivity implements Runnable,MyDialogFragment.Callback{
    /**
     * Set in onCreate and used while building the item spinner, to turn each item_id into a
     * locally stored item record with an image file and a name.
     */
    MemorialServiceData memorialServiceData;
    /**
     * Shared by the load task and the registration flow. Each flow puts a new fragment here before
     * showing it, and its finishing code cancels whichever fragment the field holds at that
     * moment.
     */
    private MyProgressFragment progressDialog;
    /**
     * Written by run() on the worker thread before the message is sent, and read by handler on the
     * main thread once that message arrives.
     */
    String registResult;

    /**
     * These string fields hold the form values that registListener captures and doRegist sends.
     * They keep the last captured values even when a later check stops the save.
     */
    String email="";
    String nickname="";
    String password="";
    String age="";
    String sex="";
    String job="";
    String imageFileName="";
    /**
     * Filled from the loaded profile in onPostExecute.
     */
    String userId="";
    /**
     * Two-digit prefecture code, written by registListener as a zero-padded spinner position.
     */
    String prefecture="00";
    String emailValidFlg="";

    /**
     * A spinner position times ten is the age value sent to the server, and a stored age divided
     * by ten gives the position back. For example, 35 / 10 = 3 selects the fourth entry.
     */
    private String[] ageStrings = { "~9歳", "10代", "20代", "30代", "40代", "50代", "60代"
            , "70代", "80代", "90代~" };
    /**
     * There are 16 entries. Positions 0 to 14 become job codes 01 to 15, and position 15 becomes
     * code 99 (see registListener and onPostExecute).
     */
    private String[] jobStrings = { "会社役員・団体役員" , "会社員・団体職員", "自営業"
            , "専門職", "教職員", "派遣社員", "アルバイト・パート","大学・大学院生", "小・中・高校生", "主婦・主夫", "無職" ,"医師", "弁護士・会計士等", "地方公務員", "国家公務員", "その他"};
    /**
     * Position 0 is a prompt that registListener rejects. Positions 1 to 48 are sent directly as
     * two-digit codes, and a loaded code is used directly as the position.
     */
    private String prefectureStrings[] = {"都道府県を選択してください" ,"北海道" ,"青森県" ,"岩手県" ,"宮城県" ,"秋田県" ,"山形県" ,"福島県" ,"茨城県" ,"栃木県" ,"群馬県",
        "埼玉県" ,"千葉県" ,"東京都" ,"神奈川県" ,"新潟県" ,"富山県" ,"石川県" ,"福井県" ,"山梨県" ,"長野県" ,"岐阜県" ,"静岡県" ,"愛知県" ,
        "三重県" ,"滋賀県" ,"京都府" ,"大阪府" ,"兵庫県" ,"奈良県" ,"和歌山県" ,"鳥取県" ,"島根県" ,"岡山県" ,
        "広島県" ,"山口県" ,"徳島県" ,"香川県" ,"愛媛県" ,"高知県" ,"福岡県" ,"佐賀県" ,"長崎県" ,"熊本県" ,"大分県" 
        ,"宮崎県" ,"鹿児島県" ,"沖縄県" ,"その他"} ;
    
    /**
     * Four memorial slots, each with a myoji text, a memorialKind, a jbId and a kamonId. The
     * loader uses 0 to mean no jb or kamon is set, and memorialKind is 0 when the slot's spinner
     * is left at position 0.
     */
    String myoji1="";
    int memorialKind1=0;
    int jbId1=0;
    int kamonId1=0;
    String myoji2="";
    int memorialKind2=0;
    int jbId2=0;
    int kamonId2=0;
    String myoji3="";
    int memorialKind3=0;
    int jbId3=0;
    int kamonId3=0;
    String myoji4="";
    int memorialKind4=0;
    int jbId4=0;
    int kamonId4=0;

    /**
     * Each question holds its spinner position as a decimal string, and "0" selects the empty
     * first entry. Each answer holds the text typed for it.
     */
    String question1="0";
    String answer1="";
    String question2="0";
    String answer2="";
    String question3="0";
    String answer3="";

    /**
     * Each question array starts with an empty string, so position 0 means no question is chosen.
     * The stored number is just the array index.
     */
    private String question1Strings[]={"","両親が出会った町の名前は？","初めての職場での上司の名前は？",
    		"子供時代を過ごした町の名前は？","初めて遊びにいった海の名前は？","初めて購入したアルバムの題名は？",
    		"好きなスポーツチームは？","母親の旧姓は？"};

    private String question2Strings[]={"","十代の頃の親友の名前は？","初めて飼ったペットの名前は？","初めて覚えた料理は？",
    		"初めて映画館で観た映画は？","初めて飛行機で行った場所は？","小学生の時に好きだった先生の名前は？"};

    private String question3Strings[]={"","憧れの職業は？","好きな絵本の題名は？","初めて所有した車の名前は？",
    		"子供の頃のニックネームは？","学生時代に好きだった映画スターや登場人物の名前は？",
    		"学生時代に好きだった歌手またはバンドの名前は？"};

    /**
     * Used only when the item list is empty. Positions 1 to 3 are sent as memorialKind 1, 11 and
     * 21, and position 0 is the prompt.
     */
    private String[] memorialKindStrings = { "供養形式を選択", "仏壇", "祖霊舎", "墓" };

    /**
     * Holds maps from doGetItem, each with at least "item_id". The background task replaces it,
     * and the UI-thread code reads it to build the kind spinners and to turn a selected position
     * into an item id.
     */
    private ArrayList itemList=new ArrayList();

    /**
     * Builds the spinners, wires the search and action buttons, then starts the background load
     * that fills the form with the stored profile.
     */
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);
        setContentView(R.layout.user_mypage);

        // Build and Initialize the MemorialServiceData object.
        memorialServiceData = MemorialServiceData.getInstance(this, this.getResources().getAssets());

        //年齢リスト
	    	Spinner ageSpinner=(Spinner)this.findViewById(R.id.age_spinner);
	    // The age, job, prefecture and question spinners use plain adapters over fixed arrays, so
	    // a selected position maps directly to the codes built in registListener.
	    ArrayAdapter<String> ageAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ageStrings);
	    ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    ageSpinner.setAdapter(ageAdapter);

	    //職業リスト
	    	Spinner jobSpinner=(Spinner)this.findViewById(R.id.job_spinner);
	    ArrayAdapter<String> jobAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,jobStrings);
	    jobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    jobSpinner.setAdapter(jobAdapter);

	    //都道府県リスト
	    Spinner prefectureSpinner=(Spinner)this.findViewById(R.id.prefectureSpinner);
	    ArrayAdapter<String> prefectureAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,prefectureStrings);
        prefectureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        prefectureSpinner.setAdapter(prefectureAdapter);

        //秘密の質問１
    	Spinner question1Spinner=(Spinner)this.findViewById(R.id.question1Spinner);
        ArrayAdapter<String> question1Adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,question1Strings);
        question1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        question1Spinner.setAdapter(question1Adapter);

        //秘密の質問２
    	Spinner question2Spinner=(Spinner)this.findViewById(R.id.question2Spinner);
        ArrayAdapter<String> question2Adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,question2Strings);
        question2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        question2Spinner.setAdapter(question2Adapter);

        //秘密の質問３
    	Spinner question3Spinner=(Spinner)this.findViewById(R.id.question3Spinner);
        ArrayAdapter<String> question3Adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,question3Strings);
        question3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        question3Spinner.setAdapter(question3Adapter);

        // Kamon searches use request codes 1 to 4, one per slot. onActivityResult uses the code to
        // choose which kamonId and TextView to update.
        this.findViewById(R.id.kamon1Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, FamilyTreeKamonSearchActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Jb searches use request codes 201 to 204, matching slots 1 to 4 in onActivityResult.
        this.findViewById(R.id.jb1Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, JbSearchActivity.class);
                startActivityForResult(intent, 201);
            }
        });

        this.findViewById(R.id.kamon2Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, FamilyTreeKamonSearchActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        this.findViewById(R.id.jb2Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, JbSearchActivity.class);
                startActivityForResult(intent, 202);
            }
        });

        this.findViewById(R.id.kamon3Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, FamilyTreeKamonSearchActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        this.findViewById(R.id.jb3Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, JbSearchActivity.class);
                startActivityForResult(intent, 203);
            }
        });

        this.findViewById(R.id.kamon4Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, FamilyTreeKamonSearchActivity.class);
                startActivityForResult(intent, 4);
            }
        });

        this.findViewById(R.id.jb4Button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserMyPageActivity.this, JbSearchActivity.class);
                startActivityForResult(intent, 204);
            }
        });

        //登録ボタン
        Button registButton=(Button)this.findViewById(R.id.registButton);
        // registListener, defined at the end of the class, does the checking and starts the
        // registration thread.
        registButton.setOnClickListener(registListener);

        View cancelButton=this.findViewById(R.id.cancelButton);
        // Leaves without saving. Because onBackPressed is empty, this button and the completion
        // dialogs are the paths that close the screen.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        /*
		* ユーザーDB情報の取得
		*/
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // result is the raw profile JSON, or null when doGet fails. parsed is its key map,
            // which doInBackground fills and onPostExecute reads.
            String result="";
            Map<String, String> parsed;

            @Override
            protected void onPreExecute() {
                // Shown on the UI thread before the requests start, and cancelled in
                // onPostExecute.
                progressDialog = MyProgressFragment.newInstance("登録中…");
                progressDialog.show(getSupportFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The profile request must finish first, because every later lookup in this
                    // method uses ids from its parsed result.
                    result=doGet();

                    // If the body is not a JSON object, parseJSON returns an empty map, so every
                    // id check below finds null and is skipped.
                    parsed = parseJSON(result);
                    // Fetches a slot's name only when its id is present and not 0. The slot field
                    // is assigned too, so saving without a new search still sends the stored id.
                    // The TextView is updated through runOnUiThread because views may only be
                    // touched on the main thread.
                    if(parsed.get("jbId1") != null && Integer.parseInt(parsed.get("jbId1").toString())!=0){
                        jbId1=Integer.parseInt(parsed.get("jbId1").toString());
                        final Map jbMap=doGetJb(jbId1);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.jb1TextView)).setText(jbMap.get("jbName").toString());
                            }
                        });
                    }
                    // The same pattern repeats for each kamon and jb slot, 1 through 4, each
                    // writing to its own field and TextView.
                    if(parsed.get("kamonId1") != null && Integer.parseInt(parsed.get("kamonId1").toString())!=0){
                        kamonId1=Integer.parseInt(parsed.get("kamonId1").toString());
                        final Map kamonMap=doGetKamon(kamonId1);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.kamon1TextView)).setText(kamonMap.get("kamonName").toString());
                            }
                        });
                    }
                    if(parsed.get("jbId2") != null && Integer.parseInt(parsed.get("jbId2").toString())!=0){
                        jbId2=Integer.parseInt(parsed.get("jbId2").toString());
                        final Map jbMap=doGetJb(jbId2);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.jb2TextView)).setText(jbMap.get("jbName").toString());
                            }
                        });
                    }
                    if(parsed.get("kamonId2") != null && Integer.parseInt(parsed.get("kamonId2").toString())!=0){
                        kamonId2=Integer.parseInt(parsed.get("kamonId2").toString());
                        final Map kamonMap=doGetKamon(kamonId2);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.kamon2TextView)).setText(kamonMap.get("kamonName").toString());
                            }
                        });
                    }
                    if(parsed.get("jbId3") != null && Integer.parseInt(parsed.get("jbId3").toString())!=0){
                        jbId3=Integer.parseInt(parsed.get("jbId3").toString());
                        final Map jbMap=doGetJb(jbId3);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.jb3TextView)).setText(jbMap.get("jbName").toString());
                            }
                        });
                    }
                    if(parsed.get("kamonId3") != null && Integer.parseInt(parsed.get("kamonId3").toString())!=0){
                        kamonId3=Integer.parseInt(parsed.get("kamonId3").toString());
                        final Map kamonMap=doGetKamon(kamonId3);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.kamon3TextView)).setText(kamonMap.get("kamonName").toString());
                            }
                        });
                    }
                    if(parsed.get("jbId4") != null && Integer.parseInt(parsed.get("jbId4").toString())!=0){
                        jbId4=Integer.parseInt(parsed.get("jbId4").toString());
                        final Map jbMap=doGetJb(jbId4);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.jb4TextView)).setText(jbMap.get("jbName").toString());
                            }
                        });
                    }
                    if(parsed.get("kamonId4") != null && Integer.parseInt(parsed.get("kamonId4").toString())!=0){
                        kamonId4=Integer.parseInt(parsed.get("kamonId4").toString());
                        final Map kamonMap=doGetKamon(kamonId4);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ((TextView) UserMyPageActivity.this.findViewById(R.id.kamon4TextView)).setText(kamonMap.get("kamonName").toString());
                            }
                        });
                    }
                    // Loaded last. Any exception thrown earlier in this block jumps to the empty
                    // catch and skips this assignment, leaving itemList as it was.
                    itemList=doGetItem();

                } catch (Exception e) {}
                // The task returns no value. onPostExecute decides success from result alone.
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                // Cancelled before the result check, so the progress fragment also closes on the
                // failure path.
                progressDialog.cancel();

                // A null, empty or "fail" body leaves the form at its defaults. Otherwise the form
                // is filled from parsed.
                if(result == null || result.length() == 0 || result.equals("fail")){
                    return;
                }else{
                    ((EditText) findViewById(R.id.emailText)).setText(parsed.get("email"));
                    ((EditText) findViewById(R.id.nicknameText)).setText(parsed.get("nickname"));

                    //年齢設定
                	((Spinner)UserMyPageActivity.this.findViewById(R.id.age_spinner)).setSelection(Integer.parseInt(parsed.get("age")) / 10);

                	//性別設定
        			if(parsed.get("sex").equals("0")){
        				((RadioButton)findViewById(R.id.radio0)).setChecked(true);
        			} else {
        				((RadioButton)findViewById(R.id.radio1)).setChecked(true);
        			}

        			//職業設定
        	       	int jobSpinnerNum=Integer.parseInt(parsed.get("job"))-1;
        	       	// Reverses the save-side job mapping. A stored "03" gives 3 - 1 = 2, and a
        	       	// stored "99" gives 98, which is moved to position 15, the last entry.
        	       	if(jobSpinnerNum==98)jobSpinnerNum=15;
        	    	((Spinner)UserMyPageActivity.this.findViewById(R.id.job_spinner)).setSelection(jobSpinnerNum);

        	    	((Spinner)UserMyPageActivity.this.findViewById(R.id.prefectureSpinner)).setSelection(Integer.parseInt(parsed.get("prefecture").toString()));

        	    	((Spinner)UserMyPageActivity.this.findViewById(R.id.question1Spinner)).setSelection(Integer.parseInt(parsed.get("question1").toString()));
        	    	((Spinner)UserMyPageActivity.this.findViewById(R.id.question2Spinner)).setSelection(Integer.parseInt(parsed.get("question2").toString()));
        	    	((Spinner)UserMyPageActivity.this.findViewById(R.id.question3Spinner)).setSelection(Integer.parseInt(parsed.get("question3").toString()));
        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.answer1EditText)).setText(parsed.get("answer1").toString());
        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.answer2EditText)).setText(parsed.get("answer2").toString());
        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.answer3EditText)).setText(parsed.get("answer3").toString());

        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.myoji1Text)).setText(parsed.get("myoji1").toString());
        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.myoji2Text)).setText(parsed.get("myoji2").toString());
        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.myoji3Text)).setText(parsed.get("myoji3").toString());
        	    	((EditText)UserMyPageActivity.this.findViewById(R.id.myoji4Text)).setText(parsed.get("myoji4").toString());
        	    	// Kept in the userId field, which this file does not send back in doRegist.
        	    	userId=parsed.get("userId");

        	    	// These keys and view ids tell IconSpinnerAdapter which map values go into
        	    	// which views of R.layout.icon_spinner.
        	    	String keys[] = {"image", "text"};
        			int ids[]={R.id.ImageView, R.id.BarCheckedTextView};

        	    	// With no items, all four kind spinners use the fixed four-entry list, and the
        	    	// stored memorialKind values are not applied in this branch, so each spinner
        	    	// starts at position 0.
        	    	if(itemList==null || itemList.size()==0){
                        //アイテムの選択肢設定
                        ArrayAdapter<String> memorialKindAdapter = new ArrayAdapter<String>(UserMyPageActivity.this, android.R.layout.simple_spinner_item, memorialKindStrings);
                        memorialKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ((Spinner)UserMyPageActivity.this.findViewById(R.id.kind1_spinner)).setAdapter(memorialKindAdapter);
                        ((Spinner)UserMyPageActivity.this.findViewById(R.id.kind2_spinner)).setAdapter(memorialKindAdapter);
                        ((Spinner)UserMyPageActivity.this.findViewById(R.id.kind3_spinner)).setAdapter(memorialKindAdapter);
                        ((Spinner)UserMyPageActivity.this.findViewById(R.id.kind4_spinner)).setAdapter(memorialKindAdapter);
        	    	}else{
        	    		//アイテムリストの設定
        		    	List<Map<String, String>> memorialKindList=new ArrayList<Map<String, String>>();
        		    	// Entry 0 is a placeholder with no image, so item i of itemList appears at
        		    	// spinner position i + 1. registListener relies on this offset when it
        		    	// subtracts 1.
        		    	Map<String, String> entity1 = new HashMap<String , String>();
        		    	entity1.put("image","");
        		    	entity1.put("text","選択してください");

        		    	memorialKindList.add(entity1);
        		    	int itemId;
        		    	String imagePath,itemName;

        		    	// For each owned item, the local record supplies the display name and the
        		    	// image file name under the app's files directory.
        		    	for(Map map : (ArrayList<Map>)itemList){
        		    		itemId=Integer.parseInt(map.get("item_id").toString());
        		    		Map item=memorialServiceData.getItem(itemId);
        		    		// Example: an item_image of "a.png" gives getFilesDir() +
        		    		// "/item/a.png".
        		    		imagePath=UserMyPageActivity.this.getFilesDir()+"/item/"+item.get("item_image").toString();
        		    		itemName=item.get("item_name").toString();

        		    		Map<String, String> entityItem = new HashMap<String , String>();
        		    		entityItem.put("image", imagePath);
        		    		entityItem.put("text", itemName);
        		    		memorialKindList.add(entityItem);
        		    	}
        		    	// One adapter instance is shared by all four kind spinners, so they always
        		    	// offer the same choices in the same order.
        		    	IconSpinnerAdapter kindAdapter = new IconSpinnerAdapter(UserMyPageActivity.this.getApplicationContext(),memorialKindList,R.layout.icon_spinner,keys,ids);
        		    	Spinner kind1Spinner=(Spinner)UserMyPageActivity.this.findViewById(R.id.kind1_spinner);
        		    	kind1Spinner.setAdapter(kindAdapter);

        		    	Spinner kind2Spinner=(Spinner)UserMyPageActivity.this.findViewById(R.id.kind2_spinner);
        		    	kind2Spinner.setAdapter(kindAdapter);

        		    	Spinner kind3Spinner=(Spinner)UserMyPageActivity.this.findViewById(R.id.kind3_spinner);
        		    	kind3Spinner.setAdapter(kindAdapter);

        		    	Spinner kind4Spinner=(Spinner)UserMyPageActivity.this.findViewById(R.id.kind4_spinner);
        		    	kind4Spinner.setAdapter(kindAdapter);

        		    	// Selects the entry whose item_id matches each slot's stored memorialKind,
        		    	// adding 1 for the placeholder. Example: item ids [5, 9] and memorialKind2
        		    	// = 9 select position 2 on kind2Spinner. A slot with no match stays at
        		    	// position 0.
        		    	for(int i=0;i<itemList.size();i++){
        		    		itemId=Integer.parseInt(((Map)itemList.get(i)).get("item_id").toString());
        		    		if(itemId==Integer.parseInt(parsed.get("memorialKind1"))){
        		    			kind1Spinner.setSelection(i+1);
        		    		}
        		    		if(itemId==Integer.parseInt(parsed.get("memorialKind2"))){
        		    			kind2Spinner.setSelection(i+1);
        		    		}
         		    		if(itemId==Integer.parseInt(parsed.get("memorialKind3"))){
         		    			kind3Spinner.setSelection(i+1);
        		    		}
        		    		if(itemId==Integer.parseInt(parsed.get("memorialKind4"))){
        		    			kind4Spinner.setSelection(i+1);
        		    		}
        		    	}
        	    	}

                }
            }
        };
        // Runs on the shared thread pool instead of AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onResume(){
        super.onResume();
    }

	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
    public void onBackPressed() {
        // Prohibit back key.
    }

	/**
	 * 神社仏閣・家紋の検索画面から戻ってきたときのコールバック。
	 * 選択されたIDを保持し、名前を表示する。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // A request code picks the slot: 201 to 204 for jb and 1 to 4 for kamon. A result other
        // than RESULT_OK leaves the previous id and text unchanged.
        super.onActivityResult(requestCode, resultCode, intent);
        // The returned extras carry the chosen id as an int and its display name. Only the id is
        // kept in a field for doRegist, while the name is only shown.
        if(requestCode==201){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		jbId1=bundle.getInt("jbId");
        		((TextView) findViewById(R.id.jb1TextView)).setText(bundle.getString("jbName"));
        	}
        } else if(requestCode==202){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		jbId2=bundle.getInt("jbId");
        		((TextView) findViewById(R.id.jb2TextView)).setText(bundle.getString("jbName"));
        	}
        } else if(requestCode==203){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		jbId3=bundle.getInt("jbId");
        		((TextView) findViewById(R.id.jb3TextView)).setText(bundle.getString("jbName"));
        	}
        } else if(requestCode==204){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		jbId4=bundle.getInt("jbId");
        		((TextView) findViewById(R.id.jb4TextView)).setText(bundle.getString("jbName"));
        	}
        }else if(requestCode==1){
        	// Kamon results use the "kamonId" and "kamonName" extras instead of the jb keys.
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		kamonId1=bundle.getInt("kamonId");
        		((TextView) findViewById(R.id.kamon1TextView)).setText(bundle.getString("kamonName"));
        	}
        } else if(requestCode==2){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		kamonId2=bundle.getInt("kamonId");
        		((TextView) findViewById(R.id.kamon2TextView)).setText(bundle.getString("kamonName"));
        	}
        } else if(requestCode==3){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		kamonId3=bundle.getInt("kamonId");
        		((TextView) findViewById(R.id.kamon3TextView)).setText(bundle.getString("kamonName"));
        	}
        } else if(requestCode==4){
        	if(resultCode == RESULT_OK){
        		Bundle bundle = intent.getExtras();
        		kamonId4=bundle.getInt("kamonId");
        		((TextView) findViewById(R.id.kamon4TextView)).setText(bundle.getString("kamonName"));
        	}
        }
	}

    //登録処理を実行し、結果をHandlerに通知する。
    @Override
    public void run() {
        // Runs on the Thread that registListener starts. The form fields were assigned before
        // Thread.start(), so this thread sees those values.
        registResult=doRegist();
        // The message carries no data. handler reads registResult, which was set just before this
        // call.
        handler.sendEmptyMessage(0);
    }

    /**
     * Created as an instance field on the thread that builds the activity, so handleMessage runs
     * on the main thread where dialogs and views may be used.
     */
    @SuppressWarnings("unchecked")
	private Handler handler = new Handler(){

    	@Override
        public void handleMessage(Message msg) {

    		// Closes the progress fragment that registListener showed, whatever the outcome.
    		progressDialog.cancel();

        	// A null result from doRegist (an exception), an empty reply or "fail" all give the
        	// same retry notice.
        	if(registResult == null || registResult.length() == 0 || registResult.equals("fail")){
        		new MyDialogFragment.Builder(UserMyPageActivity.this)
				.title("お知らせ")
				.message("登録できませんでした。再度お試しください。")
				.requestCode(100).positive("OK").show();
                return;
            }

            // The reply strings "mailaddress-error", "success" and "nodata" each get their own
            // branch. Any other reply changes nothing after the progress fragment closes.
            if(registResult.equals("mailaddress-error")){
            	new MyDialogFragment.Builder(UserMyPageActivity.this)
				.title("お知らせ")
				.message("このメールアドレスはすでに登録されています。別のアドレスを入力してください。")
				.requestCode(100).positive("OK").show();

            } else if(registResult.equals("success")){
        		// Saving the new email and password hash matters because doGet, doGetItem and the
        		// originEmail and originHashedPassword values in doRegist all read these
        		// preferences as the current credentials.
        		SharedPreferences.Editor editor = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE).edit();
        		editor.putString(getText(R.string.email).toString(), email);
        		String hashedPassword="";
        		// An empty password field means no new password, so the stored hash is kept. If
        		// hashing throws, the stored hash is also left as it was.
        		if(password.length() != 0){
        			try {
        				hashedPassword= StringUtil.encryptionPassword(password);
        				editor.putString(getText(R.string.hashedPassword).toString(), hashedPassword);
        			} catch (NoSuchAlgorithmException e) {
    					e.printStackTrace();
    				}
        		}
        		// Written synchronously before the completion dialog appears. Request code 101
        		// makes the dialog callbacks finish the screen.
        		editor.commit();
        		CompletedListener listener = new CompletedListener();

            	new MyDialogFragment.Builder(UserMyPageActivity.this)
				.title("更新完了")
				.message("更新が完了しました")
				.requestCode(101).positive("OK").show();

            } else if(registResult.equals("nodata")){
            	// Saves the credentials the same way as the success branch. Request code 102
            	// differs, so pressing OK on this dialog opens TutorialActivity.
            	SharedPreferences.Editor editor = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE).edit();
        		editor.putString(getText(R.string.email).toString(), email);
        		String hashedPassword="";
        		if(password.length() != 0){
        			try {
        				hashedPassword= StringUtil.encryptionPassword(password);
        				editor.putString(getText(R.string.hashedPassword).toString(), hashedPassword);
        			} catch (NoSuchAlgorithmException e) {
    					e.printStackTrace();
    				}
        		}
        		editor.commit();
        		CompletedListener listener = new CompletedListener();

            	new MyDialogFragment.Builder(UserMyPageActivity.this)
				.title("更新完了")
				.message("更新が完了しました")
				.requestCode(102).positive("OK").show();

            }
        }
    };

    /**
     * Returns the user's items as a list of string maps. The list is empty for an empty body, the
     * fail object, a non-200 status or an error before any item is added.
     */
    private ArrayList doGetItem(){
    	ArrayList itemList=new ArrayList();
    	try{
    		// The credentials are read from the same preferences file that handler updates after a
    		// successful save.
    		SharedPreferences pref = this.getSharedPreferences(this.getText(R.string.prefs_name).toString(), this.MODE_PRIVATE);

    		// The server URL comes from the https and serverUrl string resources plus a fixed
    		// path, and the parameters are added as a query string.
    		String baseUrl = this.getText(R.string.https).toString() + this.getText(R.string.serverUrl).toString() + "/mapp"+"/ownItemBackJSON.htm?";
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email",pref.getString(this.getText(R.string.email).toString(), "")));
            params.add(new BasicNameValuePair("hashedPassword",pref.getString(this.getText(R.string.hashedPassword).toString(), "")));
            // Form-encodes the pairs in UTF-8, so for example an "@" in the email is sent as %40.
            String paramJb = URLEncodedUtils.format(params, "UTF-8");

    		String urlJb = baseUrl + paramJb;
    		HttpGet request=new HttpGet(urlJb);
    		// The same ClientName header is sent on every request in this class.
    		request.setHeader("ClientName", "myojiAndroid");

    		DefaultHttpClient httpClient = new DefaultHttpClient();
    		HttpResponse response = httpClient.execute(request);

    		int status=response.getStatusLine().getStatusCode();
            // Any status other than 200 is thrown into the catch below, which returns the empty
            // list created above.
            if(status != 200){throw new Exception("");}

            String result = EntityUtils.toString(response.getEntity(), "UTF-8");
    		// The server's failure object is matched exactly as text. Any other body is parsed as
    		// a JSON array.
    		if(result==null || result.length()==0 || result.equals("{\"result\":\"fail\"}")){
    			itemList=new ArrayList();
    		}else{
    			// Each element must be an object. Its keys are copied into a new map.
    			JSONArray jsonArray= new JSONArray(result);

    			int jsonSize = jsonArray.length();
    			Map m;
    			String key;

    			for (int i = 0; i < jsonSize; i++) {
    				m=new HashMap();
    				Iterator<?> keys = jsonArray.getJSONObject(i).keys();
    				while( keys.hasNext() ){
    		        	key = keys.next().toString();
						// A JSON null becomes "". Every other value is stored through getString,
						// so numbers become strings and callers parse item_id with
						// Integer.parseInt.
						m.put(key, jsonArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" : jsonArray.getJSONObject(i).getString(key));
    		    	}
    				itemList.add(m);
    			}
    		}
    	}catch(Exception e){

    	}
    	// If an exception occurs partway through the array, the items added so far are still
    	// returned.
    	return itemList;
    }
    
    /**
	 * ログイン中のユーザー情報をサーバーから取得する。
	 * @return 取得したJSON文字列。失敗時はnull
	 */
	public String doGet(){
		// Fetches the profile as a raw string, and parseJSON turns it into the field map.
		try {
			// Uses the same server resources as doGetItem, with a profile path.
			String baseUrl = this.getText(R.string.https).toString() + this.getText(R.string.serverUrl).toString() + "/mapp"+"/userMyPageJSON.htm?";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
            // jbKind is always sent as "0".
            params.add(new BasicNameValuePair("jbKind","0"));
            SharedPreferences pref = this.getSharedPreferences(this.getText(R.string.prefs_name).toString(), this.MODE_PRIVATE);
            params.add(new BasicNameValuePair("email",pref.getString(this.getText(R.string.email).toString(), "")));
            params.add(new BasicNameValuePair("hashedPassword",pref.getString(this.getText(R.string.hashedPassword).toString(), "")));
            String param = URLEncodedUtils.format(params, "UTF-8");
			String urlTemple = baseUrl + param;

			// Opening the URL sends a GET by default. Only the custom header is added.
			HttpURLConnection connection = (HttpURLConnection)(new URL(urlTemple)).openConnection();
			connection.setRequestProperty("ClientName", "myojiAndroid");

			InputStream target = connection.getInputStream();
	        InputStreamReader isr = new InputStreamReader(target);
	        StringBuilder json = new StringBuilder();
	        char[] buf = new char[1024];
	        // Reads 1024-char chunks until read returns -1, appending only the chars actually
	        // read.
	        for(int readSize; (readSize = isr.read(buf)) >= 0; ){
	        	json.append(buf, 0, readSize);
	        }
	        // The body is returned unchecked. The loader treats a "fail" body as a failure.
	        return json.toString();
		} catch (Exception e) {
			// Any exception returns null, including the IOException that HttpURLConnection throws
			// from getInputStream for an error status. onPostExecute treats null as a failure.
			return null;
		}
	}

    /**
     * Copies a fixed set of profile keys into a map. Server keys EMAIL, NICKNAME, AGE, SEX, JOB,
     * USERID and PREFECTURE become lower-case keys here, and the rest keep their names.
     */
    public Map<String, String> parseJSON(String response) {
        Map<String, String> pc = new HashMap<String, String>();
        try {
            // A body that is not a JSON object throws JSONException at once, and the method
            // returns an empty map.
            JSONObject jsonobj = new JSONObject(response);

            pc.put("email", jsonobj.get("EMAIL").toString());
            pc.put("nickname", jsonobj.get("NICKNAME").toString());
            pc.put("age", jsonobj.get("AGE").toString());
            pc.put("sex", jsonobj.get("SEX").toString());
            pc.put("job", jsonobj.get("JOB").toString());
            pc.put("userId", jsonobj.get("USERID").toString());
            // Each value goes through toString, so a number 3 becomes "3" and a JSON null becomes
            // "null". A missing key throws, leaving only the keys put before it.
            pc.put("isPremium", jsonobj.get("isPremium").toString());
            pc.put("prefecture", jsonobj.get("PREFECTURE").toString());

            pc.put("question1", jsonobj.get("question1").toString());
            pc.put("answer1", jsonobj.get("answer1").toString());
            pc.put("question2", jsonobj.get("question2").toString());
            pc.put("answer2", jsonobj.get("answer2").toString());
            pc.put("question3", jsonobj.get("question3").toString());
            pc.put("answer3", jsonobj.get("answer3").toString());

            pc.put("myoji1", jsonobj.get("myoji1").toString());
            pc.put("memorialKind1", jsonobj.get("memorialKind1").toString());
            pc.put("jbId1", jsonobj.get("jbId1").toString());
            pc.put("kamonId1", jsonobj.get("kamonId1").toString());
            pc.put("myoji2", jsonobj.get("myoji2").toString());
            pc.put("memorialKind2", jsonobj.get("memorialKind2").toString());
            pc.put("jbId2", jsonobj.get("jbId2").toString());
            pc.put("kamonId2", jsonobj.get("kamonId2").toString());
            pc.put("myoji3", jsonobj.get("myoji3").toString());
            pc.put("memorialKind3", jsonobj.get("memorialKind3").toString());
            pc.put("jbId3", jsonobj.get("jbId3").toString());
            pc.put("kamonId3", jsonobj.get("kamonId3").toString());
            pc.put("myoji4", jsonobj.get("myoji4").toString());
            pc.put("memorialKind4", jsonobj.get("memorialKind4").toString());
            pc.put("jbId4", jsonobj.get("jbId4").toString());
            pc.put("kamonId4", jsonobj.get("kamonId4").toString());

        } catch (JSONException e) {

        }
        // The result is never null, so callers test for missing keys with get(...) != null.
        return pc;
    }

    /**
     * Looks up one jb by id and returns a map with jbId as an Integer and jbName as a String. An
     * empty or "fail" body gives an empty map, and any exception gives null.
     */
    public Map doGetJb(int jbId){
		try {
			// This lookup goes to a fixed host instead of the serverUrl resource, and sends no
			// user credentials.
			String base = this.getText(R.string.https).toString() + "shrine-temple.example/mapp/detailJSON.htm?";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("jbId",Integer.toString(jbId)));
            String param = URLEncodedUtils.format(params, "UTF-8");
			String urlTemple = base + param;
			HttpURLConnection connection = (HttpURLConnection)(new URL(urlTemple)).openConnection();
			connection.setRequestProperty("ClientName", "myojiAndroid");
			InputStream target = connection.getInputStream();
	        InputStreamReader isr = new InputStreamReader(target);

	        StringBuilder json = new StringBuilder();
	        char[] buf = new char[1024];
	        for(int readSize; (readSize = isr.read(buf)) >= 0; ){
	        	json.append(buf, 0, readSize);
	        }

	        // The empty map is returned as-is when the body fails the check below.
	        Map m=new HashMap();
	        String response = json.toString();
            if(response==null || response.length()==0 || response.equals("fail")){

            }else{
            	JSONObject jsonobj = new JSONObject(response);
                // jbId is stored as an Integer, while jbName is the string the loader shows.
                m.put("jbId", Integer.parseInt(jsonobj.get("jbId").toString()));
                m.put("jbName", jsonobj.get("jbName").toString());
            }

	        return m;
		} catch (Exception e) {
			// Network or parse errors, including a body that is not valid JSON, end here.
			return null;
		}
    }

    /**
     * Works like doGetJb but for kamon. The server sends upper-case KAMONID and KAMONNAME, which
     * are stored as kamonId and kamonName.
     */
    public Map doGetKamon(int kamonId){
		try {
			String base = this.getText(R.string.https).toString() + "surname-origin.example/mapp/kamonDetailIdJSON.htm?";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("kamonId",Integer.toString(kamonId)));
            String param = URLEncodedUtils.format(params, "UTF-8");
            String urlTemple = base + param;
			HttpURLConnection connection = (HttpURLConnection)(new URL(urlTemple)).openConnection();
			connection.setRequestProperty("ClientName", "myojiAndroid");
			InputStream target = connection.getInputStream();
	        InputStreamReader isr = new InputStreamReader(target);

	        StringBuilder json = new StringBuilder();
	        char[] buf = new char[1024];
	        for(int readSize; (readSize = isr.read(buf)) >= 0; ){
	        	json.append(buf, 0, readSize);
	        }

	        Map m=new HashMap();
	        String response = json.toString();
            if(response==null || response.length()==0 || response.equals("fail")){

            }else{
            	JSONObject jsonobj = new JSONObject(response);
                // Integer.parseInt on a non-numeric KAMONID throws, and the catch then returns
                // null.
                m.put("kamonId", Integer.parseInt(jsonobj.get("KAMONID").toString()));
                m.put("kamonName", jsonobj.get("KAMONNAME").toString());

            }

	        return m;
		} catch (Exception e) {
			return null;
		}
    }

    /**
     * Sends the captured form fields plus the current stored credentials, and returns whatever
     * NetworkUtil reports as data, or null on an exception.
     */
    public String doRegist(){
		try {
			String baseUrl = this.getText(R.string.https).toString() + this.getText(R.string.serverUrl).toString() + "/mapp"+"/userMyPage.htm?";
			String hashedPassword="";
			// An empty password is sent as an empty hashedPassword. The same happens if hashing
			// throws NoSuchAlgorithmException.
			if(password.length() != 0){
    			try {
    				hashedPassword= StringUtil.encryptionPassword(password);
    			} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
			// Parameter names must match what the server reads. The values are the fields that
			// registListener set just before starting the thread.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("nickname", nickname));
            params.add(new BasicNameValuePair("hashedPassword", hashedPassword));
            params.add(new BasicNameValuePair("age", age));
            params.add(new BasicNameValuePair("sex", sex));
            params.add(new BasicNameValuePair("job", job));
            params.add(new BasicNameValuePair("prefecture", prefecture));

            params.add(new BasicNameValuePair("question1", question1));
            params.add(new BasicNameValuePair("answer1", answer1));
            params.add(new BasicNameValuePair("question2", question2));
            params.add(new BasicNameValuePair("answer2", answer2));
            params.add(new BasicNameValuePair("question3", question3));
            params.add(new BasicNameValuePair("answer3", answer3));

            params.add(new BasicNameValuePair("myoji1", myoji1));
            // The int slot values are sent as decimal strings. For example, a fallback choice of
            // position 2 sends memorialKind1 = "11".
            params.add(new BasicNameValuePair("memorialKind1", Integer.toString(memorialKind1)));
            params.add(new BasicNameValuePair("jbId1", Integer.toString(jbId1)));
            params.add(new BasicNameValuePair("kamonId1", Integer.toString(kamonId1)));
            params.add(new BasicNameValuePair("myoji2", myoji2));
            params.add(new BasicNameValuePair("memorialKind2", Integer.toString(memorialKind2)));
            params.add(new BasicNameValuePair("jbId2", Integer.toString(jbId2)));
            params.add(new BasicNameValuePair("kamonId2", Integer.toString(kamonId2)));
            params.add(new BasicNameValuePair("myoji3", myoji3));
            params.add(new BasicNameValuePair("memorialKind3", Integer.toString(memorialKind3)));
            params.add(new BasicNameValuePair("jbId3", Integer.toString(jbId3)));
            params.add(new BasicNameValuePair("kamonId3", Integer.toString(kamonId3)));
            params.add(new BasicNameValuePair("myoji4", myoji4));
            params.add(new BasicNameValuePair("memorialKind4", Integer.toString(memorialKind4)));
            params.add(new BasicNameValuePair("jbId4", Integer.toString(jbId4)));
            params.add(new BasicNameValuePair("kamonId4", Integer.toString(kamonId4)));

			// originEmail and originHashedPassword carry the credentials stored before this save,
			// separate from the email and hashedPassword being submitted.
			SharedPreferences pref = this.getSharedPreferences(this.getText(R.string.prefs_name).toString(), this.MODE_PRIVATE);
			params.add(new BasicNameValuePair("originEmail", pref.getString(this.getText(R.string.email).toString(), "")));
			params.add(new BasicNameValuePair("originHashedPassword", pref.getString(this.getText(R.string.hashedPassword).toString(), "")));

            // The request and reply handling happen inside NetworkUtil. Only the data string it
            // reports is used here.
            NetworkUtil networkSession = new NetworkUtil();
            networkSession.doGetHttp(baseUrl, params);

			// handler compares this string against "fail", "mailaddress-error", "success" and
			// "nodata".
			return networkSession.getData();

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * OK on dialog 101 closes the screen, and OK on dialog 102 opens the tutorial and then closes.
	 * Notices with code 100 only close the dialog.
	 */
	@Override
	public void onMyDialogSucceeded(int requestCode, int which, Bundle bundle) {
		// Dialog 101 is shown by handler for a "success" reply.
		if(requestCode == 101){
        	finish();
        }else if(requestCode == 102){
            // The tutorial is started before finish() so it is launched from this activity before
            // the activity closes.
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
        }
	}

	/**
	 * Dismissing dialog 101 also closes the screen. Dismissing dialog 102 does nothing.
	 */
	@Override
	public void onMyDialogCancelled(int requestCode, Bundle bundle) {
		// Dismissing dialog 101 without pressing OK still closes the screen, the same as
		// onMyDialogSucceeded for that code.
		if(requestCode == 101){
        	finish();
        }
	}
	/************************** inner class ***************************/
    /*
     * ダイアログのニュートラルボタンが押されたら画面を閉じる。
     */
    public class CompletedListener implements DialogInterface.OnClickListener {
        /**
         * Calls finish() only for BUTTON_NEUTRAL, so the positive and negative buttons leave the
         * screen open.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                finish();
            }
        }
    }
	
	/************************** listener ***************************/
    View.OnClickListener registListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads every form value into its field before any check, so a failed check still
			// leaves the fields updated.
			EditText emailEditText=(EditText)findViewById(R.id.emailText);
			email=emailEditText.getText().toString();

			EditText passwordEditText=(EditText)findViewById(R.id.passwordText);
			password=passwordEditText.getText().toString();

			EditText passwordConfirmText=(EditText)findViewById(R.id.passwordConfirmText);
			String passwordConfirm=passwordConfirmText.getText().toString();

			EditText nicknameEditText=(EditText)findViewById(R.id.nicknameText);
			nickname=nicknameEditText.getText().toString();

	    	Spinner ageSpinner=(Spinner)findViewById(R.id.age_spinner);
	    	// Stores the position times ten. For example, position 2 ("20代") becomes "20", and
	    	// position 0 becomes "0".
	    	age = Integer.toString(ageSpinner.getSelectedItemPosition() * 10);

	    	RadioGroup sexRadioGroup=(RadioGroup)findViewById(R.id.sexRadioGroup);
			// Any checked id other than radio0 is stored as "1", including the case where no
			// button is checked.
			int selectId=sexRadioGroup.getCheckedRadioButtonId();
			if(selectId == R.id.radio0){
				sex="0";
	        }else{
	        	sex="1";
	        }

	       	// Spinner positions 0 to 15 become job numbers 1 to 16.
	       	int jobNum=1+((Spinner)UserMyPageActivity.this.findViewById(R.id.job_spinner)).getSelectedItemPosition();
	       	// The last entry, "その他", is sent as 99 instead of 16, matching the 98 → 15 mapping on
	       	// load.
	       	if(jobNum==16)jobNum=99;
	        // Zero-pads to two digits. For example, position 2 sends "03", and position 15 sends
	        // "99".
	        job=String.format("%1$02d", jobNum);

			int prefectureSelectedItemPosition=((Spinner)findViewById(R.id.prefectureSpinner)).getSelectedItemPosition();
			// A prefecture is required. Position 0 is the prompt, so a notice is shown and the
			// save stops.
			if(prefectureSelectedItemPosition==0){
				new MyDialogFragment.Builder(UserMyPageActivity.this)
					.title("お知らせ")
					.message("都道府県を選択してください")
					.requestCode(100).positive("OK").show();
				return;
			}
			// For example, 東京都 is at position 13 and is sent as "13".
			prefecture=String.format("%1$02d", prefectureSelectedItemPosition);

	    	Spinner question1Spinner=(Spinner)findViewById(R.id.question1Spinner);
	    	// The question is stored as its position in plain decimal, so "0" means the empty
	    	// first entry.
	    	question1=String.format("%d",question1Spinner.getSelectedItemPosition());

	    	Spinner question2Spinner=(Spinner)findViewById(R.id.question2Spinner);
	    	question2=String.format("%d",question2Spinner.getSelectedItemPosition());

	    	Spinner question3Spinner=(Spinner)findViewById(R.id.question3Spinner);
	    	question3=String.format("%d",question3Spinner.getSelectedItemPosition());

	    	answer1=((EditText)findViewById(R.id.answer1EditText)).getText().toString();
	    	answer2=((EditText)findViewById(R.id.answer2EditText)).getText().toString();
	    	answer3=((EditText)findViewById(R.id.answer3EditText)).getText().toString();

	    	myoji1=((EditText)findViewById(R.id.myoji1Text)).getText().toString();

        	// Only the first slot is required. Slots 2 to 4 may be left blank.
        	if(myoji1.length()==0){
        		new MyDialogFragment.Builder(UserMyPageActivity.this)
    			.title("お知らせ")
    			.message("供養する名字1を入力してください")
    			.requestCode(100).positive("OK").show();
				return;
			}

        	Spinner kind1Spinner=((Spinner)UserMyPageActivity.this.findViewById(R.id.kind1_spinner));
        	// The first slot's kind must also be chosen, because position 0 is the prompt in both
        	// adapters.
        	if(kind1Spinner.getSelectedItemPosition() == 0){
        		new MyDialogFragment.Builder(UserMyPageActivity.this)
    			.title("お知らせ")
    			.message("供養画面の種類1を選択してください")
    			.requestCode(100).positive("OK").show();
				return;
        	}

			// The way a position becomes memorialKind1 depends on which adapter onPostExecute
			// used: the fixed list when itemList is empty, otherwise the item list.
			if(itemList==null || itemList.size()==0){
				// Fixed-list codes: position 1 gives 1, position 2 gives 11, position 3 gives 21,
				// and any other position gives 0.
				switch(kind1Spinner.getSelectedItemPosition()){
				case 0:
				default:
					memorialKind1=0;
					break;
				case 1:
					memorialKind1=1;
					break;
				case 2:
					memorialKind1=11;
					break;
				case 3:
					memorialKind1=21;
					break;
				}
			}else{
				if(kind1Spinner.getSelectedItemPosition() == 0){
					memorialKind1=0;
				}else{
					// Subtracts 1 for the placeholder entry. For example, position 1 gives
					// itemList[0].item_id.
					Map<String, String> map=(Map<String, String>)itemList.get(kind1Spinner.getSelectedItemPosition() - 1);
					memorialKind1=Integer.parseInt(map.get("item_id").toString());
				}
			}

	    	myoji2=((EditText)findViewById(R.id.myoji2Text)).getText().toString();

        	Spinner kind2Spinner=((Spinner)UserMyPageActivity.this.findViewById(R.id.kind2_spinner));
        	// Optional slots store 0 when their spinner is on the placeholder.
        	if(kind2Spinner.getSelectedItemPosition() == 0){
				memorialKind2=0;
			}else{
				// The same two mappings as slot 1 apply here and in slots 3 and 4.
				if(itemList==null || itemList.size()==0){
					switch(kind2Spinner.getSelectedItemPosition()){
					case 0:
					default:
						memorialKind2=0;
						break;
					case 1:
						memorialKind2=1;
						break;
					case 2:
						memorialKind2=11;
						break;
					case 3:
						memorialKind2=21;
						break;
					}
				}else{
					if(kind2Spinner.getSelectedItemPosition() == 0){
						memorialKind2=0;
					}else{
						Map<String, String> map=(Map<String, String>)itemList.get(kind2Spinner.getSelectedItemPosition() - 1);
						memorialKind2=Integer.parseInt(map.get("item_id").toString());
					}
				}
			}

	    	myoji3=((EditText)findViewById(R.id.myoji3Text)).getText().toString();

        	Spinner kind3Spinner=((Spinner)UserMyPageActivity.this.findViewById(R.id.kind3_spinner));
        	if(kind3Spinner.getSelectedItemPosition() == 0){
				memorialKind3=0;
			}else{
				if(itemList==null || itemList.size()==0){
					switch(kind3Spinner.getSelectedItemPosition()){
					case 0:
					default:
						memorialKind3=0;
						break;
					case 1:
						memorialKind3=1;
						break;
					case 2:
						memorialKind3=11;
						break;
					case 3:
						memorialKind3=21;
						break;
					}
				}else{
					if(kind3Spinner.getSelectedItemPosition() == 0){
						memorialKind3=0;
					}else{
						Map<String, String> map=(Map<String, String>)itemList.get(kind3Spinner.getSelectedItemPosition() - 1);
						memorialKind3=Integer.parseInt(map.get("item_id").toString());
					}
				}
			}

	    	myoji4=((EditText)findViewById(R.id.myoji4Text)).getText().toString();

        	Spinner kind4Spinner=((Spinner)UserMyPageActivity.this.findViewById(R.id.kind4_spinner));
        	if(kind4Spinner.getSelectedItemPosition() == 0){
				memorialKind4=0;
			}else{
				if(itemList==null || itemList.size()==0){
					switch(kind4Spinner.getSelectedItemPosition()){
					case 0:
					default:
						memorialKind4=0;
						break;
					case 1:
						memorialKind4=1;
						break;
					case 2:
						memorialKind4=11;
						break;
					case 3:
						memorialKind4=21;
						break;
					}
				}else{
					if(kind4Spinner.getSelectedItemPosition() == 0){
						memorialKind4=0;
					}else{
						Map<String, String> map=(Map<String, String>)itemList.get(kind4Spinner.getSelectedItemPosition() - 1);
						memorialKind4=Integer.parseInt(map.get("item_id").toString());
					}
				}
			}

			// The password and its confirmation must match. When both are empty they match, and no
			// new password is sent.
			if(password.equals(passwordConfirm)){
				// The only email format check is for an "@".
				if(email.indexOf("@")==-1){
					new MyDialogFragment.Builder(UserMyPageActivity.this)
    					.title("お知らせ")
    					.message("メールアドレスが正しくありません。再度ご確認ください。")
    					.requestCode(100).positive("OK").show();
					return;
				}
				// The progress fragment is shown before the thread starts, so handler always has
				// one to cancel when the reply arrives.
				progressDialog = MyProgressFragment.newInstance("登録中…");
		        progressDialog.show(getSupportFragmentManager(), "Tag");
		        // Passing the activity as the Runnable makes the thread run run(), which calls
		        // doRegist and then notifies handler.
		        Thread thread = new Thread(UserMyPageActivity.this);
		        thread.start();
			}else{
				new MyDialogFragment.Builder(UserMyPageActivity.this)
					.title("お知らせ")
					.message("パスワードとパスワード(再入力)には同じ文字を入力してください。")
					.requestCode(100).positive("OK").show();
			}
		}
	};

    /**
     * Finishes the activity when clicked. onCreate gives the cancel button its own listener
     * instead of this field.
     */
    View.OnClickListener cancelListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
