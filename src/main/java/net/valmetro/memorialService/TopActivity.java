/*
 * Runs the app's start screen. It wires a local WebView panel, a menu of account and settings
 * actions, and a start button that asks the server for the newest content database before opening
 * MainActivity. In onCreate, background tasks fetch scrolling notice text, a one-time popup and a
 * random banner from remote HTML pages, register the messaging token, and award a daily login coin
 * bonus. Account state is only the email and hashed password kept in SharedPreferences, and nearly
 * every branch treats both being non-empty as logged in. Dialog answers come back through the
 * MyDialogFragment and MyListDialogFragment callbacks, keyed by request code, and billing events
 * arrive through the inner UpdateListener.
 */
package net.valmetro.memorialService;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.ZipFile;
import net.obdefen.util.billing.BillingManager;
import net.obdefen.util.network.NetworkUtil;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyListDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Both dialog callback interfaces are implemented here, so every dialog built with
 * TopActivity.this reports its answer to onMyDialogSucceeded or onMyListDialogSucceeded together
 * with the request code it was built with.
 */
public class TopActivity extends TemplateActivity implements MyDialogFragment.Callback, MyListDialogFragment.Callback{

	/**
	 * Shared by every loading task in this class: each task assigns a new spinner in onPreExecute
	 * and cancels whatever the field holds in onPostExecute, so the field always refers to the
	 * spinner shown last.
	 */
	MyProgressFragment progressDialog;
	/**
	 * Opened in onCreate; getDb reads the file path from memorialServiceDataDb, then closes and
	 * reopens the database through memorialServiceData.
	 */
	MemorialServiceData memorialServiceData;
	SQLiteDatabase memorialServiceDataDb;
	/**
	 * Index into the banner list chosen in getButtonLink, kept as a field so the banner's click
	 * listener reads it at tap time.
	 */
	int rand;

	/**
	 * Filled by the first onCreate notice task from div elements with ids message, url, message2
	 * and url2; an empty string means there is nothing to show or open.
	 */
	String message = "";
	String url = "";
	String message2 = "";
	String url2 = "";

	public static final String ITEM_TYPE_SUBS = "subs";
	public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

	// SKUs for our products: subscription (month) and subscription(year)
	static final String SKU_PREMIUM_MONTH = "32231";
	/**
	 * Compared against the first product ID of each purchase in UpdateListener; a match on either
	 * one marks the application as premium.
	 */
	static final String SKU_PREMIUM_YEAR = "32232";

	private UpdateListener mUpdateListener;
	private BillingManager mBillingManager;
	
	/**
	 * Parsed from the popup page in getPopup; popupId is compared with the stored lastPopupId so
	 * each popup is shown once.
	 */
	String popupId = "";
	String popupImageUrl = "";
	String popupLinkUrl = "";
	
	/**
	 * Set to true once the billing client reports that setup has finished.
	 */
	boolean isBillingManagerActive = false;

	/**
	 * Sent as the appName parameter together with the push registration token.
	 */
	String appName = "memorialService";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			// A billing manager is created up front only when the application's isPremium flag is
			// "0"; any exception, such as a null flag, is printed and the screen still loads.
			if(((MemorialServiceApplication)this.getApplication()).isPremium.equals("0")){
				this.mUpdateListener = new UpdateListener();
				this.mBillingManager = new BillingManager(TopActivity.this, mUpdateListener);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		setContentView(R.layout.top);

		// Google Mobile Ads SDK を初期化
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		WebView webView = (WebView)findViewById(R.id.appsWebView);
		// Loads a bundled HTML page; the fully transparent background lets the layout behind the
		// WebView show through.
		webView.loadUrl("file:///android_asset/html/app/apps.html");
		webView.setBackgroundColor(0x00000000);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns true on every call, so the WebView never navigates by itself. A null URL
				// is ignored. Any other URL, including one that contains babyFood, reaches the
				// braced block below, which is a plain block rather than an else branch, and is
				// opened in an external app.
				if(url==null){
					return true;
				}
				else if(url.contains("babyFood")){

				}
				{

					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK together with MULTIPLE_TASK starts the viewer in a separate task
					// instead of on this activity's back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					startActivity(intent);
				}
				return true;
			}
		});

		webView.setVerticalScrollBarEnabled(false);
		// Records the finger's Y on ACTION_DOWN and rewrites every later move, up and cancel event
		// to that same Y, so the WebView sees no vertical travel and does not scroll vertically;
		// returning false still lets it handle taps and horizontal movement.
		webView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN: {
		                m_downY = event.getY();
		                break;
		            }
		            case MotionEvent.ACTION_CANCEL:
		            case MotionEvent.ACTION_UP:
		            case MotionEvent.ACTION_MOVE: {
		                event.setLocation(event.getX(), m_downY);
		                break;
		            }
		        }
		        return false;
		    }
		});
		
		((TextViewMarquee)findViewById(R.id.infoTextView)).setOnClickListener(messageTextViewListener);

		Button menuButton = (Button)this.findViewById(R.id.menuButton);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The version stays empty if the package lookup fails, and the last menu entry
				// then reads just ver.
				String version = "";
				try{
					PackageInfo packageInfo =
					    getPackageManager().getPackageInfo(getPackageName(), 0);
					version  = packageInfo.versionName;
				}catch(Exception e){
					e.printStackTrace();
				}
				// Request code 111 sends the choice to onMyListDialogSucceeded, where the which
				// indexes follow this item order: 0 for My Page through 10 for unregister. Index
				// 11, the version line, has no branch there and does nothing.
				new MyListDialogFragment.Builder(TopActivity.this).title("メニュー")
			    .requestCode(111)
			    .items("マイページ","ログイン","ログアウト","使い方・Q&A","BGM設定","タイトル画面設定","このアプリについて","利用規約","プライバシーポリシー","お問い合わせ","退会","ver."+version)
			    .negative("キャンセル")
			    .show();
			}
		});

		ImageButton nextButton = (ImageButton)this.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled at once so repeated taps cannot start a second check; it is enabled
				// again straight away when no account is stored, or in onPostExecute after the
				// server check.
				v.setEnabled(false);
				final SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
				final String email = pref.getString(getText(R.string.email).toString(),"");
				final String hashedPassword = pref.getString(getText(R.string.hashedPassword).toString(),"");

				// Without a stored account the user is sent to registration first; the database
				// check runs only for a logged-in user.
				if(email.length()==0||hashedPassword.length()==0){
					Intent intent = new Intent(TopActivity.this,UserRegistActivity.class);
					startActivity(intent);
					v.setEnabled(true);
				}
				else{
					new AsyncTask<Void, Void, Void>() {
						String result = "";

						@Override
						protected void onPreExecute() {
							// Blocks the screen with a spinner while the latest-database request
							// runs.
							progressDialog = MyProgressFragment.newInstance("データチェック中。しばらくお待ち下さい…");
							progressDialog.show(getSupportFragmentManager(), "Tag");
						}

						@Override
						protected Void doInBackground(Void... params) {
							SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							try {
								// Asks the server for the latest database descriptor, a JSON body
								// that carries dbId and, when a download is offered, fileName and
								// fileSize.
								String url = getText(R.string.https).toString()+getText(R.string.serverUrl).toString()+
										"/mapp/"+getText(R.string.latestDbUrl).toString();

								try {
									HttpGet get = new HttpGet(url);
									get.setHeader("ClientName", "myojiAndroid");

									BasicHttpParams params2 = new BasicHttpParams();
									HttpConnectionParams.setConnectionTimeout(params2, 50000);
									HttpConnectionParams.setSoTimeout(params2, 50000);

									HttpResponse response = HttpClients.createDefault().execute(get);

									//ステータスコードチェック
									if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
										throw new Exception("");
									}

									result = EntityUtils.toString(response.getEntity(), "UTF-8");

								} catch (final Exception e) {
									e.printStackTrace();
								}

							} catch (Exception e) {
								return null;
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void aVoid) {
							try{
								if(progressDialog!=null){
									progressDialog.cancel();
								}
								findViewById(R.id.nextButton).setEnabled(true);
								SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
								// An empty, fail or dbId-less response falls back to local data.
								// With no database ever installed (stored dbId 0) the user only
								// sees an error. Otherwise the app continues to MainActivity with
								// the database it already has.
								if(result==null||result.length()==0||result.equals("fail")||result.contains("dbId")==false){
									if(pref.getInt("dbId",0)==0){
										new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データの取得ができませんでした。")
												.requestCode(100)
												.positive("OK")
												.show();
									}
									else{
										// finish() removes the start screen, so Back from
										// MainActivity does not return here.
										Intent intent = new Intent(TopActivity.this,MainActivity.class);
										startActivity(intent);
										finish();
									}
								}
								else{
									JSONObject jsonObject = new JSONObject(result);
									int dbId = jsonObject.getInt("dbId");
									// Any server dbId that differs from the stored one, newer or
									// not, triggers the download offer; fileName and dbId travel
									// in the dialog's params bundle so that request code 104 can
									// pass them on to getDb.
									if(pref.getInt("dbId",0)!=dbId){
										long fileSize = jsonObject.getLong("fileSize");
										Bundle bundle = new Bundle();
										bundle.putString("fileName", jsonObject.getString("fileName"));
										bundle.putInt("dbId", dbId);
										// The size is shown in MiB with one decimal. For example,
										// a fileSize of 3,670,016 bytes gives 3670016/1024/1024 =
										// 3.5 and is displayed as (3.5MB).
										new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データのダウンロードが必要です。今ダウンロードしますか？\n("+String.format("%.1f", fileSize/1024.0/1024.0)+"MB)\nWi-Fiでのダウンロードをおすすめします。")
												.requestCode(104)
												.params(bundle)
												.positive("OK")
												.negative("キャンセル")
												.show();
									}
									else{
										Intent intent = new Intent(TopActivity.this,MainActivity.class);
										startActivity(intent);
										finish();
									}
								}
							}catch(Exception e){
								e.printStackTrace();
								new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データの取得ができませんでした。")
										.requestCode(100)
										.positive("OK")
										.show();
							}
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
				}
			}
		});

		//トップ画像変更
		SharedPreferences pref = this.getSharedPreferences(this.getText(R.string.prefs_name).toString(),MODE_PRIVATE);
		ImageView topImageView = (ImageView)findViewById(R.id.topImageView);
		// 0, the default, selects the first title image and any other stored value selects the
		// second, matching the two indexes saved by request code 113.
		if(pref.getInt("topImage", 0)==0){
			topImageView.setImageResource(R.drawable.top);
		}
		else{
			topImageView.setImageResource(R.drawable.top2);
		}

		// Refreshes user data for a logged-in user off the UI thread. Back on the UI thread it
		// then creates a BillingManager with a new UpdateListener, whatever the premium state; the
		// fields then refer to this manager, which onDestroy releases.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected Void doInBackground(Void... params) {
				try{
					SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
			
					String email = pref.getString(getText(R.string.email).toString(),"");
					String hashedPassword = pref.getString(getText(R.string.hashedPassword).toString(),"");
					
					if(email.length()!=0&&hashedPassword.length()!=0){
						getUserData();
					}
				}catch(Exception e){
					
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try{
				    mUpdateListener = new UpdateListener();
			        mBillingManager = new BillingManager(TopActivity.this, mUpdateListener);

				}catch(Exception e){
					
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);

		// Channels exist only on Android 8.0 and later, so older versions skip this block. The
		// first channel carries silent notices, and the second uses IMPORTANCE_NONE, so its
		// notifications do not appear. Re-creating an existing channel ID on a later launch does
		// not reset the user's settings for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel(
					"channelId", "お知らせ", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			channel.setSound(null, null);
			notificationManager.createNotificationChannel(channel);

			NotificationChannel channel2 = new NotificationChannel(
					"channelId2", "起動中", NotificationManager.IMPORTANCE_NONE);
			channel2.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			channel2.setVibrationPattern(new long[]{0});
			notificationManager.createNotificationChannel(channel2);
		}

		// Messaging calls are made only when a FirebaseApp has been initialized, because
		// getInstance would otherwise throw.
		if(!FirebaseApp.getApps(this).isEmpty()) {
			FirebaseMessaging.getInstance().subscribeToTopic("mytopic");
			FirebaseMessaging.getInstance().getToken()
					.addOnCompleteListener(new OnCompleteListener<String>() {
						@Override
						public void onComplete(Task<String> task) {
							// A failed token fetch leaves the stored oldregId and unRegCheck
							// values untouched.
							if (!task.isSuccessful()) {
								return;
							}

							String registrationId = task.getResult();
							String url = getText(R.string.https).toString() + "www2.push.example/mapp/userPushRegist.htm?";
							try {

								// The token and appName go out as request parameters. Once the
								// request call returns without throwing, the token is saved as
								// oldregId and unRegCheck is cleared.
								ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
								nameValuePairList.add(new BasicNameValuePair("regId", registrationId));
								nameValuePairList.add(new BasicNameValuePair("appName", appName));

								NetworkUtil networkUtil = new NetworkUtil();
								Log.v("regId", "regId POST!");
								networkUtil.doGetHttp(url, nameValuePairList);
								SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("oldregId", registrationId);
								editor.putString("unRegCheck", "");
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}

		// Reads the notice page and keeps the text of divs whose id is message, url, message2 or
		// url2, then starts getPopup. An exception before that point also skips the popup check
		// and leaves the fields empty, so both marquee bars stay hidden.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Void doInBackground(Void... params) {
				try{

					HttpPost post = new HttpPost("https://www.company.example/android/memorialService.html");

					String result = "";

					CloseableHttpResponse response = HttpClients.createDefault().execute(post);
					HttpEntity entity = response.getEntity();
					result = EntityUtils.toString(entity,"UTF-8");
					org.jsoup.nodes.Document doc = Jsoup.parse(result);
					Elements elements = doc.select("div");
					if(elements.size()!=0){
						for(Element element:elements){
							if(element.id().equals("message")){
								// Windows-style CRLF line endings are reduced to single newlines.
								message = element.text().replace("\r\n","\n");
							}
							else if(element.id().equals("url")){
								url = element.text();
							}
							else if(element.id().equals("message2")){
								message2 = element.text().replace("\r\n","\n");
							}
							else if(element.id().equals("url2")){
								url2 = element.text();
							}
						}
					}
					
					// Starts the popup check only after the notice page has been read, so a failed
					// notice fetch means no popup on this launch.
					getPopup();
				}catch(Exception e){
					
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try{
					// Each bar is shown only when its text is non-empty. The marquee scrolls
					// because of single-line mode, MARQUEE ellipsizing and focusability, and it
					// gets a translucent white backing (alpha 170 of 255).
					FrameLayout messageFrameLayout = (FrameLayout)findViewById(R.id.messageFrameLayout);
					TextViewMarquee textViewMarquee = (TextViewMarquee)findViewById(R.id.infoTextView);
					if(message!=null&&message.length()!=0){
						messageFrameLayout.setVisibility(View.VISIBLE);
						textViewMarquee.setFocusableInTouchMode(true);
						textViewMarquee.setSingleLine();
						textViewMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						textViewMarquee.setVisibility(View.VISIBLE); // 初期表示
						textViewMarquee.setText(message);
						textViewMarquee.setBackgroundColor(Color.argb(170, 255, 255, 255));
						textViewMarquee.setClickable(true);
						textViewMarquee.setOnClickListener(messageTextViewListener);
					}
					else{
						messageFrameLayout.setVisibility(View.GONE);
						textViewMarquee.setVisibility(View.GONE);
					}
					// Repeats the same steps for the second bar, which opens url2 instead of url
					// when tapped.
					messageFrameLayout = (FrameLayout)findViewById(R.id.messageFrameLayout2);
					textViewMarquee = (TextViewMarquee)findViewById(R.id.infoTextView2);
					if(message2!=null&&message2.length()!=0){
						messageFrameLayout.setVisibility(View.VISIBLE);
						textViewMarquee.setFocusableInTouchMode(true);
						textViewMarquee.setSingleLine();
						textViewMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						textViewMarquee.setVisibility(View.VISIBLE); // 初期表示
						textViewMarquee.setText(message2);
						textViewMarquee.setBackgroundColor(Color.argb(170, 255, 255, 255));
						textViewMarquee.setClickable(true);
						textViewMarquee.setOnClickListener(message2TextViewListener);
					}
					else{
						messageFrameLayout.setVisibility(View.GONE);
						textViewMarquee.setVisibility(View.GONE);
					}
				}catch(Exception e){
					
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);

		getButtonLink();
				
		// The helper and its database are kept in fields so getDb can find the file path and close
		// and reopen it later.
		memorialServiceData = MemorialServiceData.getInstance(this, getResources().getAssets());
      	memorialServiceDataDb = memorialServiceData.getReadableDatabase();

		final String email = pref.getString(getText(R.string.email).toString(),"");
		final String hashedPassword = pref.getString(getText(R.string.hashedPassword).toString(),"");
		if(email.length()!=0&&hashedPassword.length()!=0) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			// yyyyMMdd read as an int orders days numerically, so any later day compares greater
			// than the stored loginBonusDate, and the very first launch compares against the
			// default 0.
			int date = Integer.parseInt(simpleDateFormat.format(new Date()));
			if(date>pref.getInt("loginBonusDate",0)){
				//ログイン特典
				int coin = 10;
				String reason ="ログイン特典";
				Calendar cal = Calendar.getInstance();
				// The 1st and the 15th of the month pay 100 coins under the special reason; every
				// other day pays 10.
				if (cal.get(Calendar.DAY_OF_MONTH) == 1||cal.get(Calendar.DAY_OF_MONTH) == 15) {
					reason = "スペシャルログイン特典";
					coin = 100;
				}
				new MyDialogFragment.Builder(this).title(reason).message("本日の"+reason+coin+"供養コインをプレゼントいたしました！")
						.requestCode(123)
						.positive("OK")
						.show();
				// The server call runs in the background while the date is committed right away,
				// so the bonus dialog appears at most once per day even if insertCoin fails.
				insertCoin(reason,coin);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("loginBonusDate", Integer.parseInt(simpleDateFormat.format(new Date())));
				editor.commit();
			}
		}
				
	}
	/**
	 * Tap handler for the first marquee. An empty url makes the tap do nothing; otherwise it logs
	 * a select_content event with item ID Message and then opens url externally.
	 */
	View.OnClickListener messageTextViewListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(url==null||url.length()==0){
			}
			else{
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(TopActivity.this);
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Message");
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
				bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Scroll");
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				startActivity(intent);
			}
		}
	};
	/**
	 * Works like the first handler, but for url2, and logs the event with item ID Message2.
	 */
	View.OnClickListener message2TextViewListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(url2==null||url2.length()==0){
			}
			else{
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(TopActivity.this);
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Message2");
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
				bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Scroll");
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				Uri uri = Uri.parse(url2);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Resizes the title image to its current width at a 1125:2436 aspect ratio. For example, a
		// width of 1080 gives 1080*2436/1125 = 2338 after integer division. Multiplying before
		// dividing keeps the precision, and the result is recomputed on every focus change.
		ImageView topImageView = (ImageView)findViewById(R.id.topImageView);
		int w = topImageView.getWidth();
		int h = w * 2436 / 1125;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.setMargins(0, 0, 0, 0); // left, top, right, bottom
		topImageView.setLayoutParams(layoutParams);
		topImageView.invalidate();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The billing connection is released only if a manager was ever created.
		if (mBillingManager != null) {
			mBillingManager.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Fetches the popup page in the background and, on the UI thread, shows an overlay only when
	 * its popupId differs from lastPopupId in preferences. The new id is stored before the overlay
	 * is built, so each popup appears once even if building it fails.
	 */
	void getPopup(){
		new AsyncTask<Void, Void, Void>() {

			String result;
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {

					String url = "https://www.company.example/popup/memorialServiceAndroid.html";

					try {
						HttpGet get = new HttpGet(url);

						HttpResponse response = HttpClients.createDefault().execute(get);


						//ステータスコードチェック
						if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							throw new Exception("");
						}

						result = EntityUtils.toString(response.getEntity(), "UTF-8");

					} catch (final Exception e) {

					}
				} catch (Exception e) {
					return null;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				boolean isPopup = false;
				
				SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
				
				try{
					// A null result after a failed fetch makes parsing throw; the exception is
					// printed and isPopup stays false, so nothing is shown.
					org.jsoup.nodes.Document doc = Jsoup.parse(result);
					Elements elems = doc.select("div");
					if(elems.size()!=0){
						for(Element element:elems){
							if(element.id().equals("popupId")){
								popupId = element.text();
								String lastPopupId = pref.getString("lastPopupId", "");
								if(!lastPopupId.equals(popupId)){
									isPopup = true;
									
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("lastPopupId", popupId);
									editor.commit();
								}
							}
							else if(element.id().equals("popupImageUrl")){
								popupImageUrl = element.text();
							}
							else if(element.id().equals("popupLinkUrl")){
								popupLinkUrl = element.text();
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				// The image and link URLs are read into fields during the loop and used only after
				// it, so the order of the divs on the page does not matter.
				if(isPopup){
					try{
						FrameLayout topFrameLayout = (FrameLayout)findViewById(R.id.topFrameLayout);
						LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
						// Inflated without a parent and then added to the root FrameLayout, so it
						// sits above the existing children until the close button removes it.
						final FrameLayout popupLayout = (FrameLayout)layoutInflater.inflate(R.layout.popup, null);
						topFrameLayout.addView(popupLayout);
						final ImageButton popupImageButton = (ImageButton)popupLayout.findViewById(R.id.popupImageButton);
						getImageAsync(popupImageUrl, popupImageButton);

						// Fades the overlay in from fully transparent over 300 ms.
						AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
						alphaAnimation.setDuration(300);
						popupLayout.startAnimation(alphaAnimation);
						topFrameLayout.invalidate();

						ImageButton popupCloseImageButton = (ImageButton)popupLayout.findViewById(R.id.popupCloseImageButton);
						popupCloseImageButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								topFrameLayout.removeView(popupLayout);
							}
						});
						popupImageButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// A tap opens popupLinkUrl only when it is non-empty, and the
								// overlay stays open afterwards.
								if(popupLinkUrl!=null&&popupLinkUrl.length()!=0){
									Uri uri = Uri.parse(popupLinkUrl);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							}
						});
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
	}

	/**
	 * Decodes the image at url on a worker thread and puts it on imageButton, then makes the
	 * button visible. A failed download yields a null bitmap, which leaves the button without an
	 * image but still shows it.
	 */
	public void getImageAsync(String url, ImageButton imageButton)
	{
		new AsyncTask<String, Integer, Bitmap>() {

			String result;
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Bitmap doInBackground(String... params) {
				try {

					URL imageUrl  = new URL(url);
					return BitmapFactory.decodeStream(imageUrl.openStream());
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				try{
					imageButton.setImageBitmap(bitmap);
					imageButton.setVisibility(View.VISIBLE);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
	}

	/**
	 * Downloads the zip named fileName from the server's appDb path and swaps in the database file
	 * and item folder it contains. dbId is recorded only when no step throws, and from chooses
	 * which completion dialog is shown.
	 */
	void getDb(final String fileName,final int dbId,final String from){
		new AsyncTask<Void, Void, Void>() {

			String result = "";
			@Override
			protected void onPreExecute() {
				progressDialog = MyProgressFragment.newInstance("データダウンロード中。しばらくお待ち下さい…\n時間がかかる場合がありますので、電波の良いところで行ってください。");
				progressDialog.show(getSupportFragmentManager(), "Tag");
			}

			@Override
			protected Void doInBackground(Void... params) {
				SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				try {
					// The path is read before the helper is closed below, because the replacement
					// file must end up at exactly this location.
					final String dbPath = memorialServiceDataDb.getPath();
					final HttpURLConnection con = (HttpURLConnection) (new URL(getText(R.string.https).toString()+getText(R.string.serverUrl).toString()+"/appDb/"+fileName))
							.openConnection();
					con.setAllowUserInteraction(false);
					con.setInstanceFollowRedirects(true);
					con.setRequestMethod("GET");
					con.connect();
					final int statusCode = con.getResponseCode();
					// Only HTTP 200 proceeds; any other status ends with result set to fail and
					// the error dialog.
					if(statusCode != HttpURLConnection.HTTP_OK) {
						throw new Exception();
					}
					final InputStream inputStream = con.getInputStream();
					final DataInputStream dataInput = new DataInputStream(inputStream);
					final File file2 = new File(getFilesDir(), "download.zip");
					final DataOutputStream output = new DataOutputStream(
							new BufferedOutputStream(new FileOutputStream(
									file2.getAbsolutePath())));
					// Copies the body to files/download.zip in 4096-byte chunks. read returns -1
					// at the end of the stream, and a short read writes only the bytes it actually
					// got.
					final int bufferSize = 4096;
					final byte[] b = new byte[bufferSize];

					while (true) {
						final int length = dataInput.read(b);
						if ( -1 == length) {
							break;
						}
						output.write(b, 0, length);
					}
					dataInput.close();
					output.close();

					File dbFile = new File(dbPath);
					ZipFile zipFile = new ZipFile(file2);
					// Extracts into the folder two levels above the database file, that is, the
					// parent of its databases folder. The archive's memorialService.db and item
					// folder are then picked up from there.
					zipFile.extractAll(dbFile.getParentFile().getParent());
					// The helper is closed before the old file is deleted so no open connection
					// holds it. The extracted file is then renamed onto the same path and the
					// helper reopened.
					if(dbFile.exists()){
						memorialServiceData.close();
						dbFile.delete();
					}
					File extractedDbFile = new File(dbFile.getParentFile().getParentFile(),"memorialService.db");
					extractedDbFile.renameTo(new File(dbPath));
					memorialServiceData.getReadableDatabase();
					// Any previous files/item folder is removed first, because renameTo onto an
					// existing directory does not merge the two.
					File file = new File(getFilesDir(),"item");
					if(file.exists()){
						deleteDirectory(file.getAbsolutePath());
					}
					file = new File(dbFile.getParentFile().getParentFile(),"item");
					file.renameTo(new File(getFilesDir(),"item"));
					if(file2!=null&&file2.exists()){
						// The zip is only scheduled for deletion when the process exits.
						file2.deleteOnExit();
					}

					// Committing dbId last means an exception at any earlier step keeps the old
					// id, so the next start-button check offers the download again.
					editor.putInt("dbId", dbId);
					editor.commit();
				} catch (Exception e) {
					result = "fail";
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				try{
					if(progressDialog!=null){
						progressDialog.cancel();
					}
					if(result!=null&&(result.equals("fail"))){
						new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データの取得ができませんでした。")
							.requestCode(100)
							.positive("OK")
							.negative("キャンセル")
							.show();
					}
					else{
						// A menu-started download confirms with request code 100 and any other
						// caller with 105; neither code needs follow-up in onMyDialogSucceeded.
						if(from.equals("menu")){
							new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データの取得が完了しました。")
								.requestCode(100)
								.positive("OK")
								.show();
						}
						else{
							new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データの取得が完了しました。")
								.requestCode(105)
								.positive("OK")
								.negative("キャンセル")
								.show();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("追加データの取得ができませんでした。")
					.requestCode(100)
					.positive("OK")
					.negative("キャンセル")
					.show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
	}

	/**
	 * Routes answers from MyDialogFragment by request code. 103 ends the process, and 104's OK
	 * button starts getDb with the fileName and dbId from the params bundle. 106 opens My Page and
	 * turns on the tutorial at scene 1, while 100, 101, 102 and 105 need no action.
	 */
	@Override
	public void onMyDialogSucceeded(int requestCode, int which, Bundle params) {

		// ダイアログ類の呼び出し後に行われる処理
		if (requestCode == 100) {
		} else if (requestCode == 101) {
		} else if (requestCode == 102) {
		} else if (requestCode == 103) {
			// System.exit ends the whole process, not just this activity.
			System.exit(0);
			return;
		}
		else if (requestCode == 104) {
			if(which == DialogInterface.BUTTON_POSITIVE) {
				// The start argument makes getDb confirm with request code 105 instead of 100.
				getDb(params.getString("fileName"),params.getInt("dbId"),"start");
			}
			else if(which == DialogInterface.BUTTON_NEGATIVE) {
			}
		}
		else if (requestCode == 105) {
		}
		else if (requestCode == 106) {
			// Reached after a nodata login: My Page opens, and the isTutorial and tutorialScene
			// flags are saved for the tutorial to begin at scene 1.
			Intent intent = new Intent(this,UserMyPageActivity.class);
			startActivity(intent);
			
			SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("isTutorial", true);
			editor.putInt("tutorialScene", 1);
			editor.commit();
		}

	}

	@Override
	public void onMyDialogCancelled(int requestCode, Bundle params) {

	}

	@Override
	public void onMyListDialogSucceeded(int requestCode, int which, Bundle params) {

		// Each branch first reads the stored credentials; both email and hashedPassword being
		// non-empty is the logged-in test used throughout.
		if (requestCode == 111) {
			SharedPreferences pref = this.getSharedPreferences(this.getText(R.string.prefs_name).toString(),MODE_PRIVATE);
			final String email = pref.getString(getText(R.string.email).toString(),"");
			final String hashedPassword = pref.getString(getText(R.string.hashedPassword).toString(),"");
			if(which==0){
				if(email.length()!=0&&hashedPassword.length()!=0){
					Intent intent = new Intent(this,UserMyPageActivity.class);
					startActivity(intent);
				}
				else{
					new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("登録が完了すると、マイページで登録情報の変更ができます。")
					.requestCode(100)
					.positive("OK")
					.show();
				}
			}
			else if(which==1){
				if(email.length()!=0&&hashedPassword.length()!=0){
					new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("すでにログインされています")
					.requestCode(100)
					.positive("OK")
					.show();
				}
				else{
					// A plain Dialog built from the login layout. Its login button disables itself
					// during the request and is enabled again only when login fails.
					final Dialog loginDialog = new Dialog(this);
					loginDialog.setContentView(R.layout.login_dialog);
					loginDialog.setTitle("ログイン");
					
					loginDialog.findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							v.setEnabled(false);
							
							final String email = ((TextView)loginDialog.findViewById(R.id.emailText)).getText().toString();
							final String password = ((TextView)loginDialog.findViewById(R.id.passwordText)).getText().toString();
							
							new AsyncTask<Void, Void, Void>() {
								String hashedPassword = "";
								String result = "";
								@Override
								protected void onPreExecute() {
									progressDialog = MyProgressFragment.newInstance("ログインしています。しばらくお待ちください。");
									progressDialog.show(getSupportFragmentManager(), "Tag");

									try {
										// Hashing runs in onPreExecute on the UI thread; if the
										// algorithm is unavailable, hashedPassword stays empty and
										// that empty value is what doLogin sends.
										hashedPassword = StringUtil.encryptionPassword(password);
									} catch (NoSuchAlgorithmException e) {
										e.printStackTrace();
									}
								}

								@Override
								protected Void doInBackground(Void... params) {

									try {
										result = doLogin(email,hashedPassword);

									} catch (Exception e) {
									}
									return null;
								}

								@Override
								protected void onPostExecute(Void aVoid) {
									try {
										if (progressDialog != null) {
											progressDialog.cancel();
										}
										// success and nodata both save the typed email and hash so
										// the user stays logged in. nodata also uses request code
										// 106, which sends the user to My Page with the tutorial
										// on. Any other reply, including null from a failed
										// request, keeps the dialog open with an error.
										if(result!=null&&result.equals("success")){
											SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
											SharedPreferences.Editor editor = pref.edit();
											editor.putString(getText(R.string.email).toString(), email);
											editor.putString(getText(R.string.hashedPassword).toString(), hashedPassword);
											editor.commit();
											new MyDialogFragment.Builder(TopActivity.this).title("ログイン完了").message("次回起動時より、メールアドレスとパスワードの入力は必要ありません。")
											.requestCode(100)
											.positive("OK")
											.show();
											loginDialog.dismiss();
										}
										else if(result!=null&&result.equals("nodata")){
											SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
											SharedPreferences.Editor editor = pref.edit();
											editor.putString(getText(R.string.email).toString(), email);
											editor.putString(getText(R.string.hashedPassword).toString(), hashedPassword);
											editor.commit();
											new MyDialogFragment.Builder(TopActivity.this).title("ログイン完了").message("次回起動時より、メールアドレスとパスワードの入力は必要ありません。\nマイページで供養したい名字を入力してください。")
											.requestCode(106)
											.positive("OK")
											.show();
											loginDialog.dismiss();
										}
										else{
											new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("ログインできませんでした。メールアドレスまたはパスワードが違います。")
											.requestCode(100)
											.positive("OK")
											.show();
											// Re-enabled so the user can correct the fields and
											// try again without reopening the dialog.
											loginDialog.findViewById(R.id.loginButton).setEnabled(true);
										}
									}catch(Exception e){

									}
								}
							}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
						}
					});
					loginDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							loginDialog.dismiss();
						}
					});

					loginDialog.show();
				}
			}
			else if(which==2){
				if(email.length()!=0&&hashedPassword.length()!=0){
					final Dialog logoutDialog = new Dialog(this);
					logoutDialog.setContentView(R.layout.logout_dialog);
					logoutDialog.setTitle("ログアウト");

					logoutDialog.findViewById(R.id.logoutButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Credentials are cleared only when the confirmation checkbox is
							// ticked; blank strings are what the rest of the code reads as logged
							// out.
							if (((CheckBox)logoutDialog.findViewById(R.id.checkBox)).isChecked()) {
								SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString(getText(R.string.email).toString(), "");
								editor.putString(getText(R.string.hashedPassword).toString(), "");
								editor.commit();
								new AlertDialog.Builder(TopActivity.this)
										.setTitle("")
										.setMessage("ログアウトしました")
										.setPositiveButton("OK", null)
										.show();
								logoutDialog.dismiss();
							} else {
								new AlertDialog.Builder(TopActivity.this)
										.setTitle("お知らせ")
										.setMessage("ログアウトされるときは、マイページでメールアドレスとパスワードを設定してから「確認しました」にチェックを入れてください")
										.setPositiveButton("OK", null)
										.show();
							}
						}
					});
					logoutDialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							logoutDialog.dismiss();
						}
					});

					logoutDialog.show();
				}
				else{
					new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("ログインされていません")
					.requestCode(100)
					.positive("OK")
					.show();
				}
			}
			else if(which==3){
				Intent intent = new Intent(this,HowToUseTopActivity.class);
				startActivity(intent);
			}
			else if (which == 4) {
				// Request code 112 brings the track choice back here, and the item order must
				// match the which indexes handled below.
				new MyListDialogFragment.Builder(this).title("BGM設定")
						.requestCode(112)
						.items("なし", "BGM1", "BGM2", "お経1", "お経2", "カノン", "G線上のアリア")
						.negative("キャンセル")
						.show();

			}
			else if (which == 5) {
				// Request code 113 brings the choice back here; index 0 and 1 match the two images
				// onCreate can show.
				new MyListDialogFragment.Builder(this).title("タイトル画面設定")
						.requestCode(113)
						.items("タイトル画面1", "タイトル画面2")
						.negative("キャンセル")
						.show();

			}
			else if(which == 6){
				Intent intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
			}
			else if (which == 7) {
				showTermsDialog();
			}
			else if (which == 8) {
				showPrivacyDialog();
			}
			else if (which == 9) {
				Uri uri = Uri.parse("https://www.company.example/contact_app.html");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
			else if (which == 10) {
				if(email.length()!=0&&hashedPassword.length()!=0){
					Intent intent = new Intent(this, UserUnregistActivity.class);
					startActivity(intent);
				}
				else{
					new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("ログインされていません")
					.requestCode(100)
					.positive("OK")
					.show();
				}
			}
		}
		else if(requestCode == 112){
			// Index 0, none, passes -1 to playSound, while 1 to 6 map to raw sound resources. The
			// chosen index is stored as bgm whichever branch ran.
			if (which == 0) {
				BgmManager.newIntance(this).playSound(-1);
			}
			else if (which == 1) {
				BgmManager.newIntance(this).playSound(R.raw.yozakura);
			}
			else if (which == 2) {
				BgmManager.newIntance(this).playSound(R.raw.hatsumoude);
			}
			else if (which == 3) {
				BgmManager.newIntance(this).playSound(R.raw.buddhism_sutra11);
			}
			else if (which == 4) {
				BgmManager.newIntance(this).playSound(R.raw.buddhism_sutra22);
			}
			else if (which == 5) {
				BgmManager.newIntance(this).playSound(R.raw.pachelbel_canon);
			}
			else if (which == 6) {
				BgmManager.newIntance(this).playSound(R.raw.bach_air_on_g);
			}

			SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("bgm", which);
			editor.commit();
		}
		else if(requestCode == 113){
			final ImageView topImageView = (ImageView)findViewById(R.id.topImageView);
			// The choice is applied at once and saved as topImage, which onCreate reads on the
			// next launch.
			if (which == 0) {
				topImageView.setImageResource(R.drawable.top);
			}
			else if (which == 1) {
				topImageView.setImageResource(R.drawable.top2);
			}
			SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("topImage", which);
			editor.commit();
		}
	}

	/**
	 * Fetches the terms text, replaces the &appName placeholder with the app's display name, and
	 * shows it in a closable dialog. A null result, from a non-200 status or an exception, shows a
	 * retry message instead.
	 */
	private void showTermsDialog() {
		new AsyncTask<String, Integer, String>()
		{
			@Override
			protected void onPreExecute() {
                try{
                    progressDialog = MyProgressFragment.newInstance("読み込み中。しばらくお待ち下さい…");
                    progressDialog.show(getSupportFragmentManager(), "Tag");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
			
		    @Override
		    protected String doInBackground(String... params)
		    {
				String result = null;
		        try {
		            URL url = new URL("https://www.company.example/android/memorialService/terms.txt");
		            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                InputStream in = connection.getInputStream();
		                InputStreamReader reader = new InputStreamReader(in);
		                final char[] buffer;

		                final int size = 1024;
		                buffer = new char[size];
		                int read;
		                StringBuilder sb = new StringBuilder();
		                // read returns -1 at the end of the stream and the loop stops; only the
		                // chars actually read are appended. The reader uses the platform default
		                // charset, which is UTF-8 on Android.
		                while ((read = reader.read(buffer)) >= 0) {
		                    sb.append(buffer, 0, read);
		                }

		                result = sb.toString();
		                return result.replace("&appName", "先祖供養");
		            }
		        }
		        catch (Exception e){
		        	e.printStackTrace();
		        	
		        }

		        return result;
		    }

			@Override 
			protected void onPostExecute(String result) 
			{
				try{
					if(progressDialog!=null){
						progressDialog.cancel();
					}
					if(result==null){
						new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("読み込みできませんでした。再度お試しください。")
						.requestCode(100)
						.showClose(true)
						.show();
					}
					else{
						new MyDialogFragment.Builder(TopActivity.this).title("利用規約").message(result)
						.requestCode(100)
						.showClose(true)
						.show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { });
	}

	/**
	 * Follows the same flow as showTermsDialog for the privacy policy text, but without the
	 * placeholder replacement.
	 */
	private void showPrivacyDialog() {
		new AsyncTask<String, Integer, String>()
		{
			@Override
			protected void onPreExecute() {
                try{
                    progressDialog = MyProgressFragment.newInstance("読み込み中。しばらくお待ち下さい…");
                    progressDialog.show(getSupportFragmentManager(), "Tag");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
			
		    @Override
		    protected String doInBackground(String... params)
		    {
				String result = null;
		        try {
		            URL url = new URL("https://www.company.example/privacy.txt");
		            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                InputStream in = connection.getInputStream();
		                InputStreamReader reader = new InputStreamReader(in);
		                final char[] buffer;

		                final int size = 1024;
		                buffer = new char[size];
		                int read;
		                StringBuilder sb = new StringBuilder();
		                while ((read = reader.read(buffer)) >= 0) {
		                    sb.append(buffer, 0, read);
		                }

		                result = sb.toString();
		                return result;
		            }
		        }
		        catch (Exception e){
		        	e.printStackTrace();
		        	
		        }

		        return result;
		    }

			@Override 
			protected void onPostExecute(String result) 
			{
				try{
					if(progressDialog!=null){
						progressDialog.cancel();
					}
					if(result==null){
						new MyDialogFragment.Builder(TopActivity.this).title("お知らせ").message("読み込みできませんでした。再度お試しください。")
						.requestCode(100)
						.showClose(true)
						.show();
					}
					else{
						new MyDialogFragment.Builder(TopActivity.this).title("プライバシーポリシー").message(result)
						.requestCode(100)
						.showClose(true)
						.show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { });
	}


	@Override
	public void onMyListDialogCancelled(int requestCode, Bundle params) {

	}

	/**
	 * Sends email and hashedPassword as URL-encoded query parameters on a GET, where a space
	 * becomes +, and returns the response body on HTTP 200. A non-200 status or any request error
	 * returns null, which the login dialog treats as a failed login.
	 */
	public String doLogin(String email, String hashedPassword) {
		String url = getText(R.string.https).toString()+getText(R.string.serverUrl).toString()+"/mapp/userLogin.htm?";
        try{
    		ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
    		nameValuePairList.add(new BasicNameValuePair("email", email));
    		nameValuePairList.add(new BasicNameValuePair("hashedPassword", hashedPassword));

        	String paramater = URLEncodedUtils.format(nameValuePairList, "UTF-8");
        	url += paramater;
        	try {
        		HttpGet get = new HttpGet(url);
            	get.setHeader("ClientName", "myojiAndroid");
        		DefaultHttpClient httpClient = new DefaultHttpClient();
        		HttpResponse response = httpClient.execute(get);

        		//ステータスコードチェック
        		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        			throw new Exception("");
        		}

        		return EntityUtils.toString(response.getEntity(), "UTF-8");

        	} catch (final Exception e) {

        	}
      	} catch (Exception e) {
      		return null;
      	}
      	return null;
	}
	
    /**
     * Deletes path and everything beneath it; a path that does not exist is left alone without
     * error.
     */
    public static void deleteDirectory(String path) throws Exception {
        // ディレクトリを再帰的に削除する。
       	recursiveDeleteFile(new File(path));
    }
     
     
    /**
     * ファイルを再帰的に削除する。
     *
     * @param file ファイル
     */
    private static void recursiveDeleteFile(File file) throws Exception {
        // 存在しない場合は処理終了
        if (!file.exists()) {
            return;
        }
     
        // 処理対象がディレクトリの場合、再帰処理
        if (file.isDirectory()) {
            // Children are deleted depth-first because File.delete fails on a directory that still
            // has entries.
            for (File child : file.listFiles()) {
                recursiveDeleteFile(child);
            }
        }
        // 対象がファイルもしくは、配下が空のディレクトリの場合は削除
        file.delete();
    }

	/**
	 * Fetches banner definitions on a plain background thread, then posts to the main looper
	 * because views may only be touched on the UI thread.
	 */
	void getButtonLink(){
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Maps each div id to its text. On any failure the map stays empty, the list below
				// ends up empty, and the banner button keeps its layout defaults.
				final Map<String,String> bannerMap = new HashMap<String,String>();
				try {

					String url = "https://www.company.example/android/memorialService/bannerLink.html";

					try {
						HttpGet get = new HttpGet(url);

						HttpResponse response = new DefaultHttpClient().execute(get);


						//ステータスコードチェック
						if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							throw new Exception("");
						}

						String html = EntityUtils.toString(response.getEntity(), "UTF-8");
						org.jsoup.nodes.Document doc = Jsoup.parse(html);
						Elements elems = doc.select("div");
						if(elems.size()!=0) {
							for (Element element : elems) {
								bannerMap.put(element.id(), element.text());
							}
						}
					}
					catch (final Exception e) {
					}
				}
				catch (Exception e) {
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							final List<Map<String,String>> bannerList = new ArrayList<Map<String,String>>();
						    // Up to three slots, bannerTop1_1 to bannerTop1_3, are read. A slot is
						    // added only if its image entry is non-empty, and its url and
						    // analytics entries may be null.
						    if (bannerMap.get("bannerTop1_1image") != null
							&& bannerMap.get("bannerTop1_1image").length() != 0) {
								Map<String,String> dataMap = new HashMap<String,String>();
								dataMap.put("image", bannerMap.get("bannerTop1_1image"));
								dataMap.put("url", bannerMap.get("bannerTop1_1url"));
								dataMap.put("analytics", bannerMap.get("bannerTop1_1analytics"));
								bannerList.add(dataMap);
							}
							if (bannerMap.get("bannerTop1_2image") != null
								&& bannerMap.get("bannerTop1_2image").length() != 0) {
								Map<String,String> dataMap = new HashMap<String,String>();
								dataMap.put("image", bannerMap.get("bannerTop1_2image"));
								dataMap.put("url", bannerMap.get("bannerTop1_2url"));
								dataMap.put("analytics", bannerMap.get("bannerTop1_2analytics"));
								bannerList.add(dataMap);
							}
							if (bannerMap.get("bannerTop1_3image") != null
								&& bannerMap.get("bannerTop1_3image").length() != 0) {
								Map<String,String> dataMap = new HashMap<String,String>();
								dataMap.put("image", bannerMap.get("bannerTop1_3image"));
								dataMap.put("url", bannerMap.get("bannerTop1_3url"));
								dataMap.put("analytics", bannerMap.get("bannerTop1_3analytics"));
								bannerList.add(dataMap);
							}
							if(!bannerList.isEmpty()){
								// Math.random returns values in [0,1), so the index ranges over 0
								// to size-1. With two banners, 0.7 gives (int)1.4 = 1.
								rand = (int) (Math.random() * bannerList.size());
								final ImageButton topBannerButton = (ImageButton) findViewById(R.id.topBannerButton);
								topBannerButton.setVisibility(View.VISIBLE);
								if (bannerList.get(rand).get("image") != null
									&& bannerList.get(rand).get("image").length() != 0) {
									// .gif images are loaded through Glide, which plays animated
									// GIFs; all other images go through Picasso.
									if(bannerList.get(rand).get("image").endsWith(".gif")){
										Glide.with(TopActivity.this)
											.load(bannerList.get(rand).get("image"))
											.into(topBannerButton);
									}
									else {
										Picasso.get()
											.load(bannerList.get(rand).get("image"))
											.into(topBannerButton);
									}
								}
								// Without a url the banner is shown but gets no click listener.
								if (bannerList.get(rand).get("url") != null
									&& bannerList.get(rand).get("url").length() != 0) {
									topBannerButton.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											// rand is read at tap time; it is assigned only once
											// above, so it still names the banner on display.
											if (bannerList.get(rand).get("analytics") != null
												&& bannerList.get(rand).get("analytics").length() != 0) {
												FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(TopActivity.this);
												Bundle bundle = new Bundle();
												bundle.putString(FirebaseAnalytics.Param.ITEM_ID, bannerList.get(rand).get("analytics"));
												bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
												bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "bannerTop");
												firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
											}
											Uri uri = Uri.parse(bannerList.get(rand).get("url"));
											Intent intent = new Intent(Intent.ACTION_VIEW, uri);
											startActivity(intent);
										}
									});
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Reports a coin change to the server, sending the stored credentials, the reason and the
	 * amount as query parameters; the screen shows no further message for any reply.
	 */
	private void insertCoin(final String reason,final int changeCoin){
		new AsyncTask<Void, Void, Void>() {

			String result = "";
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				final String url = getText(R.string.https).toString()+getText(R.string.serverUrl).toString()+"/mapp/insertCoin.htm?";

				try {
					SharedPreferences pref = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
					ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
					nameValuePairList.add(new BasicNameValuePair("email",pref.getString(getText(R.string.email).toString(),"")));
					nameValuePairList.add(new BasicNameValuePair("hashedPassword",pref.getString(getText(R.string.hashedPassword).toString(),"")));
					nameValuePairList.add(new BasicNameValuePair("reason", reason));
					// For example, a daily bonus sends changeCoin=10, or 100 on the 1st or 15th.
					nameValuePairList.add(new BasicNameValuePair("changeCoin", Integer.toString(changeCoin)));

					String parameter = URLEncodedUtils.format(nameValuePairList, "UTF-8");

					try {
						HttpGet get = new HttpGet(url + parameter);

						get.setHeader("ClientName", "myojiAndroid");
						HttpResponse response = new DefaultHttpClient().execute(get);


						//ステータスコードチェック
						if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							throw new Exception("");
						}

						result = EntityUtils.toString(response.getEntity(), "UTF-8");

					} catch (final Exception e) {
					}
				} catch (Exception e) {
					return null;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				if (result != null && result.length() != 0) {
					if (result.equals("fail")) {
					} else {
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
	}

	/**
	 * Y of the last ACTION_DOWN on the WebView, reused for every later event of that gesture.
	 */
	float m_downY;
	/**
	 * Receives callbacks from BillingManager; each instance created in this class writes to the
	 * same activity fields.
	 */
	private class UpdateListener implements BillingManager.BillingUpdatesListener {
		@Override
		public void onBillingClientSetupFinished() {

			isBillingManagerActive = true;
		}

		@Override
		public void onPurchasesUpdated(List<Purchase> purchases) {

			// Every purchase is forwarded to the server, but only those whose first product ID is
			// one of the two subscription SKUs set isPremium to "1"; nothing here sets it back.
			for(Purchase purchase: purchases){
				switch (purchase.getSkus().get(0)) {
					case SKU_PREMIUM_MONTH:
					case SKU_PREMIUM_YEAR:
						((MemorialServiceApplication)TopActivity.this.getApplication()).isPremium = "1";
						break;
				}

				SharedPreferences pref = TopActivity.this.getSharedPreferences(TopActivity.this.getText(R.string.prefs_name).toString(),MODE_PRIVATE);
				final String email = pref.getString(getText(R.string.email).toString(),"");
				final String hashedPassword = pref.getString(getText(R.string.hashedPassword).toString(),"");

				final String orderId = purchase.getOrderId();
				final String productId = purchase.getSkus().get(0);
				final long purchaseTime = purchase.getPurchaseTime();
				final String signedData = purchase.getOriginalJson();
				final String signature = purchase.getSignature();

				new AsyncTask<Void, Void, Void>() {
					String result = "";
					@Override
					protected Void doInBackground(Void... params) {
						try {
							// Posts the order details, purchase JSON and signature as multipart
							// form fields, together with the stored credentials. A non-success
							// status is thrown and caught, which leaves result empty.
							String url = getText(R.string.https).toString()+getText(R.string.serverUrl)+"/mapp/purchaseGooglePlay.htm";
							MultipartBody.Builder multipartBody = new MultipartBody.Builder();
							multipartBody.setType(MultipartBody.FORM);
							multipartBody.addFormDataPart("orderId",orderId);
							multipartBody.addFormDataPart("productId",productId);
							multipartBody.addFormDataPart("purchaseTime",Long.toString(purchaseTime));
							multipartBody.addFormDataPart("signedData",signedData);
							multipartBody.addFormDataPart("signature",signature);
							final SharedPreferences pref = TopActivity.this.getSharedPreferences(TopActivity.this.getText(R.string.prefs_name).toString(), MODE_PRIVATE);
							multipartBody.addFormDataPart("email",pref.getString(getText(R.string.email).toString(),""));
							multipartBody.addFormDataPart("hashedPassword",pref.getString(getText(R.string.hashedPassword).toString(),""));

							MultipartBody requestBody = multipartBody.build();
							OkHttpClient client = new OkHttpClient();
							Request request = new Request.Builder()
									.header("ClientName", "myojiAndroid")
									.url(url)
									.post(requestBody)
									.build();

							Response response = client.newCall(request).execute();
							if (!response.isSuccessful()) {
								throw new IOException("Unexpected code " + response);
							}

							result = response.body().string();
						} catch (Exception e) {
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void aVoid) {
						try{
							if(result!=null&&result.length()!=0) {
								if (result.equals("{\"result\":\"fail\"}")) {

								}
							}
						}catch(Exception e){

						}
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
			}
		}

		@Override
		public void onConsumeFinished(String token, int result) {

		}

	}
}
