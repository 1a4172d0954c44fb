package net.valmetro.memorialService.ui.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.takusemba.spotlight.Spotlight;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.databinding.FragmentFamilytreeTimelineBinding;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Timeline screen of the family tree. run() fetches the timeline off the main thread and reports
 * through handler, while image and file picks arrive through onActivityResult.
 */
public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {

	private FragmentFamilytreeTimelineBinding binding;

	/* コントロール */
	private ArrayList timelineList;
	private InterstitialAd interstitial;

	/* その他共通 */
	int rand;

	/**
	 * Start of the decade holding the oldest timeline event, or now when no event is older.
	 */
	Calendar startDate;
	Dialog dialog;

	ArrayList familyTreePersonMenCombo = new ArrayList<HashMap>();
	ArrayList familyTreePersonWomenCombo = new ArrayList<HashMap>();
	ArrayList familyTreePersons = new ArrayList<HashMap>();
	int treeNo = 0;

	/**
	 * Which dialog image slot a pick fills: 1 or 3.
	 */
	int selectedImage;
	// ユーザーが選択したファイル
	File uploadFile = null;
	boolean uploadFileChanged = false;
	Bitmap bitmap = null;
	Bitmap bitmap1 = null;
	boolean imageChanged1 = false;
	Bitmap bitmap3 = null;
	boolean imageChanged3 = false;

	private ArrayList itemList = new ArrayList<Map>();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes any Spotlight overlay on a configuration change; failures are ignored.
		try {
			Spotlight.with(getActivity())
					.closeSpotlight();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onDestroyView() {
		// interstitial
		if(((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0") && interstitial != null){
			showInterstitial();
		}

		super.onDestroyView();
		// Cleared so the binding does not outlive the view.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {

			//  AdView
			if (!((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
				// For premium users the ad's parent container is hidden, not only the AdView.
				AdView adView = getView().findViewById(R.id.adView);
				if(adView != null) ((View) adView.getParent()).setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_timeline, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_add:
				// add
				showPersonEditDialog(null, "", true, "", "", 0, 0);
				break;

			case R.id.menu_familytree:
				NavHostFragment.findNavController(FamilyTreeTimelineFragment.this)
						.navigate(R.id.action_navigation_familytree_timeline_to_navigation_familytree);
				break;
		}
		// Returns true for every item, including ones not handled here.
		return true;
	}

	// カメラやギャラリーでイメージを取ってきた後の処理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Context context = getActivity();
		// Cancelled picks leave images and files unchanged; data may be null in that case.
		if(resultCode != Activity.RESULT_OK){
			return;
		}

		switch (requestCode){
			// 1: ギャラリー, 2: URLで送られてくる画像
			case 1:
			case 2:
				// selectedImage picks the dialog slot. Slot 1 reads a stream for either request
				// code. Slot 3 reads a stream for code 1 and downloads a URL for code 2.
				if(selectedImage == 1){
					// アルバムから選んだ画像
					try {
						InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
						bitmap1 = BitmapFactory.decodeStream(in);
						in.close();
						ContentResolver cr = getActivity().getContentResolver();
						String[] columns = {MediaStore.Images.Media.DATA};
						Cursor c = cr.query(data.getData(), columns, null, null, null);
						c.moveToFirst();
						ImageView iv = dialog.findViewById(R.id.imageView1);
						int orientation = c.getInt(0);

						/* Matrix：キャプチャーした画像を変形できる */
						Matrix mtx = new Matrix();
						// The scaling below fixes the width at 240 px and keeps the aspect ratio
						// with integer division, e.g. 1200x900 becomes 240x180. Scaling first
						// keeps the rotation on the small bitmap.
						mtx.postRotate(orientation);

						/* リサイズ》回転 */
						bitmap1 = Bitmap.createScaledBitmap(bitmap1, 240, (bitmap1.getHeight() * 240) / bitmap1.getWidth(), false);
						bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), mtx, true);

						/* ImageViewにセット */
						iv.setImageBitmap(bitmap1);

						imageChanged1 = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if(selectedImage == 3){
					try {
						// アルバムから選んだ画像
						if(requestCode == 1) {
							InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
							bitmap3 = BitmapFactory.decodeStream(in);
							in.close();
							ContentResolver cr = getActivity().getContentResolver();
							String[] columns = {MediaStore.Images.Media.DATA};
							Cursor c = cr.query(data.getData(), columns, null, null, null);
							c.moveToFirst();
							ImageView iv = dialog.findViewById(R.id.imageView3);
							int orientation = c.getInt(0);
							/* Matrix：キャプチャーした画像を変形できる */
							Matrix mtx = new Matrix();
							mtx.postRotate(orientation);

							/* リサイズ》回転 */
							bitmap3 = Bitmap.createScaledBitmap(bitmap3, 240, (bitmap3.getHeight() * 240) / bitmap3.getWidth(), false);
							bitmap3 = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), mtx, true);

							/* ImageViewにセット */
							iv.setImageBitmap(bitmap3);

							imageChanged3 = true;
						} else if(requestCode == 2) {
							// 画像はURLで送られてくるので、ダウンロードさせる
							String url = data.getExtras().getString("image");
							final ImageView imageView3 = dialog.findViewById(R.id.imageView3);
							// The flag is set before the download finishes; if it fails, bitmap3
							// keeps its previous value.
							imageChanged3 = true;
							Picasso.get().load(url).into(new Target() {
								@Override
								public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
									bitmap3 = bitmap;
									imageView3.setImageBitmap(bitmap3);
								}
								@Override
								public void onBitmapFailed(Exception e, Drawable errorDrawable) {
								}
								@Override
								public void onPrepareLoad(Drawable placeHolderDrawable) {
								}
							});
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// ファイル選択
			case 3:
				try {
					String path = URLDecoder.decode(data.getDataString().replace("file://", ""), "utf-8");
					uploadFile = new File(path);
					// googleDriveのファイルだと直接Pathが取れない場合
					if (path.contains("content:")) {
						String[] columns = {MediaStore.Images.Media.DATA};
						String filePath = null;
						// If no DATA value is found, uploadFile stays the decoded URI string.
						Cursor cursor = getActivity().getContentResolver().query(Uri.parse(path), columns, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								filePath = cursor.getString(0);
							}
							cursor.close();
							if (filePath != null) {
								uploadFile = new File(filePath);
							}
						}
					}
					// Set even when the content path could not be resolved; an exception above
					// leaves it unchanged.
					uploadFileChanged = true;
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
		}
	}


	// APIを使って、タイムラインを取ってくる
	@Override
	public void run() {
		// get timeline
		try {
			// プリファレンスからアカウント取得
			SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);

			// URL
			String urlPath = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/timelineJSON.htm?";

			// パラメータの設定
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			// アカウント
			params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
			params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

			// パラメータはUTF-8でエンコードする
			String paramStr = URLEncodedUtils.format(params, "UTF-8");

			// 送信用HttpGet作成
			HttpGet httpGet = new HttpGet(urlPath + paramStr);

			// 送信
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setCookieStore(SerializableCookieStore.cookieStore);
			HttpResponse response = null;
			response = httpClient.execute(httpGet);
			// Written back so cookies set by this response go with later requests.
			SerializableCookieStore.cookieStore = httpClient.getCookieStore();

			// レスポンスのステータスコードが200（OK）の場合
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// レスポンスデータをJSON形式の文字列で取得
				String json = EntityUtils.toString(response.getEntity(), "UTF-8");

				// Replaced before parsing, so a JSON error midway leaves a partly filled list.
				timelineList = new ArrayList<Map<String,Object>>();

				// echoがnullかどうかで処理わけ
				if (json == null || json.length() == 0 || json.equals("{\"result\":\"fail\"}")) {
				} else {
					// まずJSONArrayで見る
					JSONArray eventJsons = new JSONArray(json);

					// repeat as many as entries
					for (int i = 0; i < eventJsons.length(); i++){

						Map<String,Object> eventJson = new HashMap<String, Object>();

						for (Iterator<String> it = eventJsons.getJSONObject(i).keys(); it.hasNext(); ) {
							String key = it.next().toString();
							// JSON null becomes an empty string so later toString() calls never
							// meet null. Only "events" is kept as a list of string maps; every
							// other value is stored as a string.
							if(eventJsons.getJSONObject(i).get(key).equals(JSONObject.NULL)){
								eventJson.put(key, "");
							}else if(key.equals("events")){
								JSONArray sources = eventJsons.getJSONObject(i).getJSONArray(key);
								ArrayList myArrayList = new ArrayList();
								for (int i2 = 0; i2 < sources.length(); i2++) {
									Map<String,Object> obj = new HashMap<String, Object>();
									for (Iterator<String> it2 = sources.getJSONObject(i2).keys(); it2.hasNext(); ) {
										String key2 = it2.next().toString();
										obj.put(key2, sources.getJSONObject(i2).get(key2).equals(JSONObject.NULL) ? "" : sources.getJSONObject(i2).getString(key2));
									}
									myArrayList.add(obj);
								}
								eventJson.put(key, myArrayList);
							}else{
								eventJson.put(key, eventJsons.getJSONObject(i).getString(key));
							}
						}

						timelineList.add(eventJson);
					}

					// startDateを決める。イベントの最古日をもとに計算
					startDate = Calendar.getInstance();
					SimpleDateFormat sdf = null;
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					for (int i = 0; i < timelineList.size(); i++){
						// A null entry ends run() here, so neither doGetItem() nor the handler
						// message below is reached.
						if(timelineList.get(i) == null) return;
						// If an entry's events was JSON null it holds "" here, and the cast
						// throws. If the key is missing, iterator() throws. Either way the outer
						// catch ends parsing.
						List<Map<String,Object>> events = (List) ((Map<String, Object>) timelineList.get(i)).get("events");
						for (Iterator<Map<String,Object>> it = events.iterator(); it.hasNext(); ) {
							try {
								Map<String, Object> drawer = it.next();
								Calendar workDate = new GregorianCalendar();
								// The literal "today" stands for the current date instead of a
								// yyyy-MM-dd string.
								if(drawer.get("startdate").toString().equals("today")) {
									workDate = Calendar.getInstance();
								}else{
									// A date that fails to parse skips only this event; the loop
									// goes on with the next one.
									workDate.setTime(sdf.parse(drawer.get("startdate").toString()));
								}
								// startDate以前のイベントのみ対象
								if (startDate.compareTo(workDate) >= 0) {
									// 年を10年単位で切り捨てた日付にする
									int workStartDateYear = workDate.get(Calendar.YEAR);
									// Rounds the year down to its decade by building a string,
									// e.g. 1987 gives "198" + "0-01-01" = 1980-01-01. Later events
									// of that decade then fall after startDate and are skipped, so
									// it ends as the decade start of the oldest event.
									Date workStartDate = sdf.parse((workStartDateYear / 10) + "0-01-01");
									// 年が1より大きい場合のみ更新する
									if (workStartDateYear > 1) startDate.setTime(workStartDate);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}

					}
				}

				// Reached only after a 200 response, whether or not the body held events.
				itemList = doGetItem();
			}
			else {
				// エラー
				throw new Exception("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sent after success and after any caught failure, so timelineList may then be empty,
		// partly filled or still the previous result.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns only the months field of the Joda period, not total months. For example, 2021-01-01
	 * to 2022-03-01 gives 2, and the year goes into the years field. The result is negative when
	 * targetDate is after baseDate.
	 */
	public static int differenceMonth(Date targetDate, Date baseDate) {
		DateTime dtLeft  = new DateTime(targetDate);
		DateTime dtRight = new DateTime(baseDate);

		Period pd = new Period(dtLeft, dtRight);

		return pd.getMonths();
	}

	public void getFamilyTreePerson(int viewedUserId){
		// get familyTree
		try {
			String urlPath = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/familyTreePersons3JSON.htm?";

			// パラメータの設定
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			// アカウント
			params.add(new BasicNameValuePair("createdUserId", Integer.toString(viewedUserId)));
			// treeNo 0 means no tree number is sent.
			if(treeNo != 0) params.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));

			// パラメータはUTF-8でエンコードする
			String paramStr = URLEncodedUtils.format(params, "UTF-8");

			// 送信用HttpGet作成
			HttpGet httpGet = new HttpGet(urlPath + paramStr);

			// 送信
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setCookieStore(SerializableCookieStore.cookieStore);
			HttpResponse response = null;
			response = httpClient.execute(httpGet);
			SerializableCookieStore.cookieStore = httpClient.getCookieStore();

			// レスポンスのステータスコードが200（OK）の場合
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// レスポンスデータをJSON形式の文字列で取得
				String json = EntityUtils.toString(response.getEntity(), "UTF-8");

				// Lists are reset only after a 200 response, so a network failure keeps the
				// previous persons and combos.
				familyTreePersons = new ArrayList<Map<String,Object>>();
				familyTreePersonMenCombo = new ArrayList<HashMap>();
				familyTreePersonWomenCombo = new ArrayList<HashMap>();

				// echoがnullかどうかで処理わけ
				if (json == null || json.length() == 0 || json.equals("{\"result\":\"fail\"}")) {
				} else {
					// JSONObjectのlistを見る
					JSONObject jsonObject = new JSONObject(json);
					// The person array sits under "list"; a missing key throws and leaves the
					// freshly reset lists empty.
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for(int i = 0; i < jsonArray.length(); i++){
						Map<String,Object> obj = new HashMap<String, Object>();
						for (Iterator<String> it = jsonArray.getJSONObject(i).keys(); it.hasNext();) {
							String key = it.next().toString();
							obj.put(key, jsonArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" :  jsonArray.getJSONObject(i).getString(key));
						}

						familyTreePersons.add(obj);
					}

					// combo作成
					if(familyTreePersons.size() == 0) return;
					// Each combo entry is a one-key map of personId to label. Sex "0" goes to the
					// men list, any other value to the women list.
					for (Map person: (ArrayList<Map>) familyTreePersons) {
						String sex = person.get("sex").toString();
						HashMap hashMap = new HashMap();
						// With surname "不明" and a non-empty given name, only the given name is
						// shown. Otherwise surname and given name are joined by a space.
						if(person.get("myojiKanji").toString().equals("不明") && person.get("namae").toString().length() != 0){
							hashMap.put(person.get("personId").toString(), person.get("namae").toString());
						}else {
							hashMap.put(person.get("personId").toString(), person.get("myojiKanji").toString() + " " + person.get("namae").toString());
						}
						if(sex.equals("0")){
							familyTreePersonMenCombo.add(hashMap);
						}else {
							familyTreePersonWomenCombo.add(hashMap);
						}
					}
				}
			}
			else {
				// エラー
				throw new Exception("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ボタンリンクを取得
	void getButtonLink(){
		// The fetch runs on a new thread; this main-looper handler brings the result back so views
		// are touched on the main thread.
		Handler h1 = new Handler(Looper.getMainLooper());
		// ボタン変更用
		new Thread(new Runnable(){
			@Override
			public void run() {
				final Map<String,String> buttons = new HashMap<>();

				String url = "https://www.banner-host.example/android/memorialService/bannerLink.html";
				try{
					// 送信用HttpGet作成
					HttpGet httpGet = new HttpGet(url);

					// 送信
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(httpGet);

					// レスポンスのステータスコードが200（OK）の場合
					if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
						// レスポンスデータをHTMLの文字列で取得
						String html = EntityUtils.toString(response.getEntity(), "UTF-8");

						// 　Jsoupを使用してタグを取得
						Document document = Jsoup.parse(html);
						Elements elements = document.select("div");

						// divがあれば、idとテキストを登録する
						if(elements.size() == 0) {
						}else {
							for (Element element: elements) {
								// Maps each div id to its text; with duplicate ids the last div
								// wins.
								buttons.put(element.id(), element.text());
							}
						}
					}
					else {
						// エラー
						throw new Exception("");
					}

				} catch (Exception e) {
				}

				// Network and parse failures above are swallowed and leave buttons empty, so no
				// banner is made visible.
				h1.post(new Runnable() {
					public void run() {

						try{

							final List<Map<String, String>> bannerList = new ArrayList<>();
							// Slots 1 to 3 are checked in order. A slot counts only with a
							// non-empty image; its url and analytics may be null.
							if(buttons.get("bannerFamilyTree1_1image") != null && buttons.get("bannerFamilyTree1_1image").length() != 0) {
								Map<String, String> banner = new HashMap<String,String>();
								banner.put("image", buttons.get("bannerFamilyTree1_1image"));
								banner.put("url", buttons.get("bannerFamilyTree1_1url"));
								banner.put("analytics", buttons.get("bannerFamilyTree1_1analytics"));
								bannerList.add(banner);
							}
							if(buttons.get("bannerFamilyTree1_2image") != null && buttons.get("bannerFamilyTree1_2image").length() != 0) {
								Map<String, String> banner = new HashMap<String,String>();
								banner.put("image", buttons.get("bannerFamilyTree1_2image"));
								banner.put("url", buttons.get("bannerFamilyTree1_2url"));
								banner.put("analytics", buttons.get("bannerFamilyTree1_2analytics"));
								bannerList.add(banner);
							}
							if(buttons.get("bannerFamilyTree1_3image") != null && buttons.get("bannerFamilyTree1_3image").length() != 0) {
								Map<String, String> banner = new HashMap<String, String>();
								banner.put("image", buttons.get("bannerFamilyTree1_3image"));
								banner.put("url", buttons.get("bannerFamilyTree1_3url"));
								banner.put("analytics", buttons.get("bannerFamilyTree1_3analytics"));
								bannerList.add(banner);
							}

							if(!bannerList.isEmpty()) {
								// rand lies in [0, size). The click listener reads the field at
								// tap time, so a later getButtonLink call can change which banner
								// a tap opens.
								rand = (int) (Math.random() * bannerList.size());
								ImageButton bannerButton = getView().findViewById(R.id.familyTreeBannerButton);
								bannerButton.setVisibility(View.VISIBLE);
								if (bannerList.get(rand).get("image") != null && bannerList.get(rand).get("image").length() !=
										0) {
									// GIF banners go through Glide so they animate; others go
									// through Picasso.
									if(bannerList.get(rand).get("image").endsWith(".gif")) {
										Glide.with(getActivity()).load(bannerList.get(rand).get
												("image")).into(bannerButton);
									}else{
										Picasso.get().load(bannerList.get(rand).get
												("image")).into(bannerButton);
									}
								}
								// Without a url the banner is shown but has no click action.
								if (bannerList.get(rand).get("url") != null && bannerList.get(rand).get("url")
										.length() != 0) {
									bannerButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											if (bannerList.get(rand).get("analytics") != null &&
													bannerList.get(rand).get("analytics").length() != 0) {
												FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
												Bundle params = new Bundle();
												params.putString(FirebaseAnalytics.Param.ITEM_ID, bannerList.get(rand).get
														("analytics"));
												params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
												params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "bannerFamilyTree");
												firebaseAnalytics.logEvent(FirebaseAnalytics.Event
														.SELECT_CONTENT, params);
											}
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
													(bannerList.get(rand).get("url")));
											startActivity(intent);
										}
									});
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
			}
		}).start();

	}

}
