/*
 * Lets the user search family crests by keyword and category, loading pages of results from a web
 * endpoint on a background thread and showing them as tappable rows; tapping a row returns that
 * crest's image URL, name and id to the caller as the activity result. The search, next and
 * previous buttons set the shared page, keyword and genre fields, show a progress dialog and start
 * a new Thread on run(). run() numbers the request, calls doGet with those fields and posts the
 * body to handler. handler ignores any message that isn't from the latest request, parses it with
 * parseJSON, rebuilds the rows and sets the paging buttons; on failure it rolls page back to
 * shownPage and shows a not-found dialog.
 */
package net.valmetro.memorialService;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obdefen.util.string.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家紋検索画面
 */
public class FamilyTreeKamonSearchActivity extends TemplateActivity implements Runnable {
	/**
	 * Banner view; onCreate replaces the layout's instance with one built in code, and the
	 * lifecycle methods below pause, resume and destroy whichever instance is current.
	 */
	private AdView adView;
	
	ListView listView;
	
	/** ページ数 */
	String page = "1";
	/** キーワード */
	String keyword = "";
	/** ジャンル */
	String genre = "0";
	
	/** 種類の選択肢 */
	private String[] strings = {"家紋の種類","植物","動物","自然","建物","家具・道具","文字","文様"};	
	
	/**
	 * Dialog of the latest request; every button click replaces it with a new one, and handler
	 * dismisses whichever one this field holds when a current result arrives.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Response body of the latest request, set by the handler from the worker's message. A null
	 * means the request failed; null, empty or "fail" all lead to the not-found dialog.
	 */
	String str;
	/** 表示中のページ数 */
	String shownPage = "1";
	/** Number of the latest request started by the worker. */
	private int requestId;

	/**
	 * No search starts here; the result area stays empty until the search button is pressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//本画面のレイアウトをセット
		setContentView(R.layout.familytree_kamon_search);

		// バンドルの存在チェック
		if(savedInstanceState != null) {
		    savedInstanceState.isEmpty();
		}
		
		// The spinner's position (0 to 7) follows the order of strings and is later sent as genre,
		// so position 0, the label entry, becomes genre "0", which the condition text shows as
		// すべて.
		Spinner spinner=(Spinner)findViewById(R.id.spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			    android.R.layout.simple_spinner_item,strings);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		EditText keywordEditText=(EditText)findViewById(R.id.keywordEditText);
		//キーワードのセット
		if (this.keyword != null){
			keywordEditText.setText(this.keyword);
		}
		
		//Returnキーでキーボードを隠す
		keywordEditText.setOnKeyListener(new OnKeyListener() {
			// Returns true only on Enter key-down, consuming it so Enter just hides the keyboard
			// and never starts a search; every other key returns false and gets the text box's
			// normal handling.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Enterキーが押されたかを判定
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// ソフトキーボードを隠す
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// イベントを消化した
					return true;
				}
				return false;
			}
		});
				
		//次へボタン処理
		Button searchButton = (Button)findViewById(R.id.nextButton);
		// At this point searchButton holds the next button; the same variable is reassigned below
		// to the real search button.
		searchButton.setOnClickListener(nextSearchListener);
		
		//前へボタン処理
		Button previousButton = (Button)findViewById(R.id.previousButton);
		previousButton.setOnClickListener(previousSearchListener);

		//検索ボタン処理
		searchButton = (Button)findViewById(R.id.searchButton);
		searchButton.setOnClickListener(searchListener);
		
		adView = (AdView) findViewById(R.id.adView);
		 
		// create the ad request and load new ad into the ad container view
		AdRequest adRequoest = new AdRequest.Builder().build();
		
		// レイアウト上の広告ビューを新しいAdViewに差し替える
		ViewGroup parent= (ViewGroup)adView.getParent();
		// The layout's ad view is removed and a new AdView is added to the same parent, so the ad
		// unit and size are set in code; addView appends it as that parent's last child.
		parent.removeView(adView);
		
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdSize customSize = getAdSize();
		adView.setAdSize(customSize);
		parent.addView(adView);
		 
		// The ad is requested only after the new view is attached.
		adView.loadAd(adRequoest);
		
		
		///アクションバー更新
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("家紋検索");

	}

	/**
	 * Called when leaving the activity
	 */
	@Override
	protected void onPause() {
	    if (adView != null) { 
	    	adView.pause(); 
	    }
	    super.onPause();
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
	    if (adView != null) { 
	    	adView.destroy(); 
	    }
	    super.onDestroy();
	}

	/**
	 * Called when returning to the activity
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    if (adView != null) { 
	    	adView.resume(); 
	    }
	}	
	
	/**
	 * Created while the activity is being constructed, on the UI thread, so messages posted from
	 * the worker thread are handled where views may be changed.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			synchronized (FamilyTreeKamonSearchActivity.this) {
				// Each run() takes a new number, so if next is pressed twice quickly, the first
				// response arriving after the second request started is dropped and only the
				// newest page is drawn; requestId is read under the same lock run() uses to
				// increment it.
				if (msg.arg1 != requestId) {
					return;
				}
			}
			str = (String) msg.obj;
			try {
				// doGet returns null on a network error or non-200 status; null, an empty body and
				// "fail" all take the else branch.
				if (str != null && str.length() != 0 && !str.equals("fail")){
					// JSONData 取得
					List<Map<String, Object>> results = parseJSON(str);
					// Records the page now on screen so a later failed request can roll page back
					// to it.
					shownPage = page;

	    			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
					
					LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout);
					//いったんクリア
					layout.removeAllViews();
					
					// List View 構築
					for(int i=0; i < results.size(); i++) {
						 
				            View view = inflater.inflate(R.layout.kamon_search_result_list, null);
				            TextView nameTextView = (TextView) view.findViewById(R.id.nameTextView);
				            final ImageView kamonImageView = (ImageView) view.findViewById(R.id.kamonImageView);
				            
				            // The row index is copied so the click listener below reads the map
				            // for its own row.
				            int position=i;
				            Map<String, Object> kanjiMap = results.get(i);
				            nameTextView.setText(kanjiMap.get("kamonName").toString());
				        
				            try {
								// The image URL is the https string resource followed by the host
								// path, kamonId and ".png", e.g. kamonId "123" ends in
								// "kamon/123.png"; Picasso loads it asynchronously, and the catch
								// keeps one failing row from stopping the loop.
								Picasso.get().load(getText(R.string.https).toString()+"myoji-yurai.net/images/kamon/"+ kanjiMap.get("kamonId").toString()+".png").into(kamonImageView);
							 } catch(Exception e) {
								
							}
							//イベント定義
							view.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View view) {

								    //リストをクリックして呼び出し元へ結果を返す
									Map<String, Object> kanjiMap = results.get(position);
									String kamonName = kanjiMap.get("kamonName").toString();
									kamonImageView.getDrawable();
				            		
				    			Intent intent = new Intent();						
				    			Bundle bundle = new Bundle();
				    			// The returned image URL is built the same way as the row's image,
				    			// and kamonId is sent as an int parsed from the string id.
				    			bundle.putString("image",getText(R.string.https).toString()+"myoji-yurai.net/images/kamon/"+ kanjiMap.get("kamonId").toString()+".png");
				    			bundle.putString("kamonName",kamonName);
				    			bundle.putInt("kamonId",Integer.parseInt(kanjiMap.get("kamonId").toString()));
								
								intent.putExtras(bundle);
								
								// The result is set before finish() so the calling screen receives
								// RESULT_OK with these extras.
								setResult(RESULT_OK, intent);
								finish();
							}
								
							});
										            
						
					    // Rows are appended in the order the server listed them.
					    layout.addView(view);					
					}
					
				
					//Viewの上へスクロール
					ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
					//Y座標をセットしトップスクロール
					scrollView.scrollTo(0, 0);
					
					//Button
					Button previousButton = (Button)findViewById(R.id.previousButton);
					// Previous is enabled on every page except "1"; next is enabled only when the
					// page holds exactly 50 rows, e.g. 50 rows leave next on and 37 turn it off.
					Button nextButton = (Button)findViewById(R.id.nextButton);
					
					//１ページ目の場合
					if (!page.equals("1")){
						//前へ戻るを有効にする
						previousButton.setEnabled(true);
					} else {
						//前へ戻るを無効にする
						previousButton.setEnabled(false);
					}

					//最後のページの場合
					//リストが50件の場合次へが押せるようにする
					if (results.size() == 50){
						//次へを有効にする
						nextButton.setEnabled(true);
					} else {
						//次へを無効にする
						nextButton.setEnabled(false);
					}
					
				} else {
					// Rolls page back to the page on screen, e.g. page 2 shown and next pressed,
					// page 3 fails, so page returns to "2" and the paging buttons keep counting
					// from what is shown.
					page = shownPage;
					new AlertDialog.Builder(FamilyTreeKamonSearchActivity.this)
				    .setTitle("家紋検索")
				    .setMessage("この条件では見つかりませんでした。")
				    .setNeutralButton("OK", null)
				    .show();
				}
		
				// Runs after both branches, so the dialog closes whether results or the not-found
				// dialog appear.
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();	
				}
		
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	};
	
	
	/** 検索ボタンイベント処理 */
	OnClickListener searchListener = new OnClickListener(){
		// Fields are set before the worker starts because run() reads page, keyword and genre when
		// it calls doGet; page is reset so a new search always starts at page 1.
		public void onClick(View v){

			/// レイアウトから検索条件の取得
			EditText ketywordTxt = (EditText)findViewById(R.id.keywordEditText);
			
			String keywordStr=StringUtil.trimUni(ketywordTxt.getText().toString());
			Spinner genreList=(Spinner)findViewById(R.id.spinner);

			//キーボードの表示を隠す
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			//条件をフィールドに格納
			keyword=keywordStr;
			// The genre sent is the spinner index as a string, "0" to "7".
			genre = Integer.toString(genreList.getSelectedItemPosition());
			//ページ番号を1にする。
			page = "1";

			//ProgressDialogの表示
			progressDialog = new ProgressDialog(FamilyTreeKamonSearchActivity.this);
			progressDialog.setTitle("通信中");
			progressDialog.setMessage("データ取得中・・・");
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back dismisses the dialog but not the worker thread, whose result is still shown
			// unless a newer request has started.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);	/// ProgressDialogの表示中はダイアログ以外の操作を無効にする
			progressDialog.show();
      
			//非同期処理で取得
			Thread thread = new Thread(FamilyTreeKamonSearchActivity.this);
			// The worker runs while the condition summary below is built on the UI thread.
			thread.start();
			
			
			/// print condition
	    	String condTxt = "";
			// The summary is HTML: the keyword or なし when empty, then the category label, both
			// wrapped in red font tags.
			if (keywordStr.length() == 0){
	    	condTxt += "【条件】キーワード：<font color=#ff0000>なし</font> ";
			} else {
	    	condTxt += "【条件】キーワード：<font color=#ff0000>" + keywordStr + "</font> ";				
			}
			// Exactly one of these genre checks matches, since genre is a single index from 0 to
			// 7.
			if (genre.equals("0")){
	    	condTxt += "種類：<font color=#ff0000>すべて</font>";				
			}
			if (genre.equals("1")){
	    	condTxt += "種類：<font color=#ff0000>植物</font>";	
			}
			if (genre.equals("2")){
	    	condTxt += "種類：<font color=#ff0000>動物</font>";	
			}
			if (genre.equals("3")){
	    	condTxt += "種類：<font color=#ff0000>自然</font>";	
			}
			if (genre.equals("4")){
	    	condTxt += "種類：<font color=#ff0000>建物</font>";	
			}
			if (genre.equals("5")){
	    	condTxt += "種類：<font color=#ff0000>家具・道具</font>";	
			}
			if (genre.equals("6")){
	    	condTxt += "種類：<font color=#ff0000>文字</font>";	
			}
			if (genre.equals("7")){
	    	condTxt += "種類：<font color=#ff0000>文様</font>";	
			}
			
    		///検索条件の表示
			TextView searchConditionTextView = (TextView)findViewById(R.id.searchConditionTextView);
    		// Html.fromHtml turns the font tags into red spans.
    		searchConditionTextView.setText(Html.fromHtml(condTxt));
	    	
		}
	};
	
	/** 次ボタンイベント処理 */
	OnClickListener nextSearchListener = new OnClickListener(){
		// Only page changes, e.g. "2" becomes "3"; keyword and genre keep the values of the last
		// search, so paging repeats that search.
		public void onClick(View v){
			//ページを１＋する
			page = Integer.toString(Integer.parseInt(page) + 1);
			
			//ProgressDialogの表示
			progressDialog = new ProgressDialog(FamilyTreeKamonSearchActivity.this);
			progressDialog.setTitle("通信中");
			progressDialog.setMessage("データ取得中・・・");
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);	/// ProgressDialogの表示中はダイアログ以外の操作を無効にする
			progressDialog.show();
			
			//非同期処理で取得
			Thread thread1 = new Thread(FamilyTreeKamonSearchActivity.this);
			thread1.start();

		}
	};
	/** 前ボタンイベント処理 */
	OnClickListener previousSearchListener = new OnClickListener(){
		// Decrements page, e.g. "3" becomes "2", again reusing the last search's keyword and
		// genre.
		public void onClick(View v){
			//ページを１－する
			page = Integer.toString(Integer.parseInt(page) - 1);
			
			//ProgressDialogの表示
			progressDialog = new ProgressDialog(FamilyTreeKamonSearchActivity.this);
			progressDialog.setTitle("通信中");
			progressDialog.setMessage("データ取得中・・・");
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);	/// ProgressDialogの表示中はダイアログ以外の操作を無効にする
			progressDialog.show();
			
			//非同期処理で取得
			Thread thread2 = new Thread(FamilyTreeKamonSearchActivity.this);
			thread2.start();

		}
	};
////////////////////////////////////////////////////////////////////////////////////////////
/////    非同期処理
//////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void run() {
		int id;
		synchronized (this) {
			// The number is taken before doGet so a request started later always gets a higher
			// number, whichever response finishes first.
			id = ++requestId;
		}
		// doGet reads the shared page, keyword and genre fields at this moment, not when the
		// button was pressed.
		String result = doGet();
	    //画面更新するのでUIスレッドにする
		handler.sendMessage(handler.obtainMessage(0, id, 0, result));
		
	}	

	
	/**
	 * Builds a UTF-8 URL-encoded query of page, keyword and genre, e.g. page=2&keyword=&genre=1,
	 * and returns the body for status 200; any other status or any exception yields null.
	 */
	public String doGet(){
		DefaultHttpClient httpClient = null;
		
		try {            
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			//ページ番号を追加
			params.add(new BasicNameValuePair("page", page));
			//キーワードを追加
			params.add(new BasicNameValuePair("keyword", keyword));
			//ジャンルを追加
			params.add(new BasicNameValuePair("genre", genre));

			//ここで、パラメータをURL用に変換
			String strParams = URLEncodedUtils.format(params, "UTF-8");

			//URLと追加したパラメータをセット
			HttpGet request = new HttpGet("https://myoji-yurai.net/mapp/kamonSearchResultJSON.htm?" + strParams);
			
			request.setHeader("ClientName", "myojiAndroid");
            //リクエスト開始（HTTP通信開始）
            BasicHttpParams httpParams = new BasicHttpParams();
            // Allows 10 seconds to connect and 20 seconds between data reads.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);
            httpClient = new DefaultHttpClient(httpParams);
            HttpResponse res = httpClient.execute(request);
           	//通信状況を開始（レスポンスのステータスコードを代入）
            int resultCode = res.getStatusLine().getStatusCode();
        		String ret = "";
        		
        		
            //通信失敗（HTTP STATUSが200以外は全てエラー処理）
            if (resultCode != HttpStatus.SC_OK){	throw new Exception(""); }

            //通信成功
    		    HttpEntity entity = res.getEntity();
            ret = EntityUtils.toString(entity, "UTF-8");
            return ret;
            
        } catch (Exception e) {	//失敗
            return null;
        } finally {
            if (httpClient != null) {
                // Runs on success and failure, shutting down the client created for this single
                // request.
                httpClient.getConnectionManager().shutdown();
            }
        }
	}

	/** JSONDataの解析 */
	public List<Map<String, Object>> parseJSON(String json){
		// ここでjsonの解析
		List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();

		try {
			// Get the data list
			JSONObject jsonObject = new JSONObject(json);
			JSONArray data = jsonObject.getJSONArray("list");

			for(int i = 0; i < data.length(); i++) {
				Map<String, Object> kanjiMap = new HashMap<String, Object>();		// 家紋入れ
				kanjiMap.put("kamonId", data.getJSONObject(i).getString("KAMONID"));
				kanjiMap.put("kamonName", data.getJSONObject(i).getString("KAMONNAME"));
				kanjiMap.put("famous", data.getJSONObject(i).getString("FAMOUS"));
				
				// リストに追加
				ret.add(kanjiMap);			
			}
		} catch (JSONException e) {

		}

		// 家紋リストを返す
		return ret;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
		
	}

}
