package net.valmetro.memorialService.ui.familytree;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.ads.mediation.nend.NendAdapter;
import com.google.ads.mediation.nend.NendExtrasBundleBuilder;
import com.google.ads.mediation.nend.NendMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {
	
	
	private SerializableCookieStore store = new SerializableCookieStore();
	
	private MyProgressFragment progressDialog;
	
	private InterstitialAd interstitial;

	private ArrayList timelineList;

	float timelineViewHeight;

	float viewDensity = 1;

	// 人物の文字の大きさの基準
	float personScale = 40;
	
	public void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(NendAdapter.class,
				new NendExtrasBundleBuilder()
						.setInterstitialType(NendAdapter.InterstitialType.TYPE_VIDEO)
						.setNativeAdsType(NendMediationAdapter.FormatType.TYPE_VIDEO).build());

		// 終了時に呼び出されるリスナーを生成
		final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				// Cleared on dismissal so the same ad is never shown twice; showInterstitial then
				// does nothing until another load succeeds.
				interstitial = null;
			}
		};

		// ロード完了時に呼び出されるリスナーを生成
		InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000",
				builder.build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				interstitial = interstitialAd;
				interstitial.setFullScreenContentCallback(fullScreenContentCallback);
			}

			/*
			* ロード失敗時に呼び出される
			* @param loadAdError
			*     ロードエラーコンテンツ
			*/
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
			}
		});
	}

	/**
	 * Does nothing if no ad has loaded yet or the last one was dismissed.
	 */
	public void showInterstitial() {
		if(interstitial != null) {
			interstitial.show(getActivity());
		}
	}
	
	/**
	 * Returns an empty list on a non-200 status, an empty or "fail" body, or any exception. If
	 * parsing fails partway through, the items already added are kept.
	 */
	private ArrayList doGetItem() {
		// 返値
		ArrayList result = new ArrayList();		
		
		try {
	        // ログイン情報取得
			SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
			
			// URL作成
			String URL = new StringBuilder().append(getText(R.string.https).toString()).append(getText(R.string.serverUrl).toString()).append("/mapp/ownItemBackJSON.htm?").toString();
			
			// パラメータセット
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Stored credentials go in the query string. A missing preference sends an empty
			// value.
			params.add(new BasicNameValuePair("email",prefs.getString(getText(R.string.email).toString(),"")));
			params.add(new BasicNameValuePair("hashedPassword",prefs.getString(getText(R.string.hashedPassword).toString(),"")));
			String encodedParams = URLEncodedUtils.format(params, "UTF-8");
			// HTTPクライアント準備
			HttpGet request = new HttpGet(URL + encodedParams);
	        request.setHeader("ClientName", "myojiAndroid");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			
			// ネットワークエラー
			if(response.getStatusLine().getStatusCode() != 200) {
				throw new Exception("");
			}
			
			// HTTPステータス200はネットワークエラー発生なし
			
			// 取得したJSONからMapに情報を抜き出す
			String loadedBody = EntityUtils.toString(response.getEntity()
					, "UTF-8");
			    			
			// 自分が作成したアイテムなし
			if(loadedBody == null || loadedBody.length() == 0 || loadedBody.equals("{\"result\":\"fail\"}")) {
				result = new ArrayList();
				return result;
			}
			
			
			// JSON文字列からオブジェクトへ変換
			JSONArray jsonArray = new JSONArray(loadedBody);
			
			// 配列の要素数ループ
			for(int i=0; i<jsonArray.length(); i++) {
				// 作業用Map準備
				HashMap<String, String> myOwnItem = new HashMap<String, String>();
				// Mapにキーと値をセット
				Iterator keys = jsonArray.getJSONObject(i).keys();

				while(keys.hasNext()) {
					String key = keys.next().toString();

					// JSON null is stored as "" so that every value in the map is a string.
					myOwnItem.put(key, jsonArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" : jsonArray.getJSONObject(i).getString(key));
				}

				result.add(myOwnItem);
			}
		} catch(Exception e) {
		}
		
		return result; 
	}
	
	public class NameView extends View {
		
		public NameView(Context context) {
			super(context);
		}
		
		protected void onDraw(Canvas canvas) {
			try {
				// 背景
				canvas.drawColor(Color.parseColor("#ccc8b4"));
				
				// index作成用
				int indexCount = 0;
				for(Object obj : timelineList) {
					indexCount++;
					Map a = (Map)obj;
					
					// 名前を取得
					String perpsonName = "";
					
					// イベント一覧
					List events = (List)a.get("events");
					
					// 生年月日
					Calendar birthday = null;
					// 年齢計算の基準日
					Calendar nowday = Calendar.getInstance();
					// events index
					int eventsIndex = 0;
					
					// The first event not dated "today" is taken as the birthday, parsed as
					// yyyy-MM-dd. A "死去" event moves the reference date to the death date. If the
					// last event is dated "today", the reference date is reset to now.
					for(Object eventObj : events) {
						Map b = (Map)eventObj;
						
						eventsIndex++;
						// 最初の日付を生年月日とする
						if(birthday == null && !b.get("startdate").toString().equals("today")) {
							birthday = new GregorianCalendar();
							birthday.setTime(( new SimpleDateFormat("yyyy-MM-dd")).parse(b.get("startdate").toString()));
						}
						if(eventsIndex == events.size() && b.get("startdate").toString().equals("today")) {
							nowday = Calendar.getInstance();
						}
						// 死去年月日
						if(b.get("title").toString().equals("死去")) {
							nowday = new GregorianCalendar();
							nowday.setTime(( new SimpleDateFormat("yyyy-MM-dd")).parse(b.get("startdate").toString()));
						}
					}
					
					// 年齢計算
					int month = nowday.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
					// 誕生日前なら1引く
					if(nowday.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) 
							|| (nowday.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && nowday.get(Calendar.DATE) < birthday.get(Calendar.DATE))) {
					    month--;
					}
					String age = "";
					
					
					if(a.get("title") != null) {
						perpsonName = a.get("title").toString();
					}
					
					// The age is appended only below 130.
					if(month < 130) {
						age = "(" + month + "歳)";
						perpsonName += age;
					}
					
					// 16を超える場合、サイズを16にする
					int textSize = getTextSize(80 * viewDensity, perpsonName);
					
					// A second cap after getTextSize. At density 2 the text is at most 32 px.
					if(textSize > 16 * viewDensity) {
						textSize = (int)(16 * viewDensity);
					}
					
					// 文字の描画
					Paint pt = new Paint();
					// アルファ値、赤、緑、青の設定
			        pt.setARGB(255, 0, 0, 0);
					pt.setTextSize(textSize);
					pt.setColor(Color.BLACK);
					pt.setAntiAlias(true);
					
					// Each row starts at (index - 1) * personScale, is padded by a quarter row,
					// and is scaled by density. textSize is added because drawText takes the
					// baseline. For example, the first row at density 2 draws at 10 * 2 + textSize
					// = 20 + textSize.
					canvas.drawText(perpsonName, 0, ((indexCount - 1) * personScale + (personScale / 4)) * viewDensity + textSize, pt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The width is fixed at 80 dp and the height at timelineViewHeight, regardless of what the
		 * parent offers.
		 */
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						
			// 描画前にビューの大きさを決定する必要がある
            super.onMeasure(MeasureSpec.makeMeasureSpec((int)(80 * viewDensity), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)(timelineViewHeight), MeasureSpec.EXACTLY));
		}
		
		/**
		 * Starting at 1, the size grows until the text's measured width reaches maxWidth, then
		 * steps back one. The result is capped at personScale * viewDensity - 1. Empty or null
		 * text gives 1.
		 */
		int getTextSize(float maxWidth, String text) {
			// テキストが無い場合
			if(text == null || text.length() == 0) {
				return 1;
			}
			
			// 返値
			int result = 1;
			// テキストの大きさテスト用
			int textSize = 1;
			// ループ
			boolean loop = true;
			while(loop) {
				// テキストの大きさテスト用
				Paint p = new Paint();
				p.setTextSize(textSize);
				// 最大幅に収まるか判定
				if(p.measureText(text) < maxWidth) {
					textSize++;
				} else {
					loop = false;
					textSize--;
				}
			}
			// 人物のScale以上のtextSizeだとはみ出す
			if(textSize > personScale * viewDensity) {
				textSize = ((int)(personScale * viewDensity) - 1);
			}
			
			result = textSize;
			
			return result;
		}
		
		// view内文字 押下時
		public boolean onTouchEvent(MotionEvent event) {
			// リリース時
			if(event.getAction() == MotionEvent.ACTION_UP) {
				// タッチした位置（初期は左上から）
				int pushedY = (int)event.getY();
				
				// Rows are personScale * viewDensity pixels tall, so the touch row is y divided by
				// that. For example, with density 2 each row is 80 px and y = 170 maps to row 2.
				// Touches outside the list's rows are ignored.
				if(pushedY / (personScale * viewDensity) < 0 || pushedY / (personScale * viewDensity) >= timelineList.size()) {
					return false;
				}
				
				final Map item = (Map)timelineList.get((int)(pushedY / (personScale * viewDensity)));
				
				// 本人以外のツリー
				new AsyncTask<Void, Void, Void>() {
                    HashMap perpsonMap;
                    @Override
                    protected void onPreExecute() {
                        // 進捗ダイアログのインスタンスを生成
                        progressDialog = MyProgressFragment.newInstance(
                                "データ取得中…");
                        // 進捗ダイアログを表示
                        progressDialog.show(getFragmentManager(), "Tag");
                    }
                    @Override
                    protected Void doInBackground(Void... args) {
                        try {
                            // URL作成
                            String URL = new StringBuilder().append(getText(R.string.https).toString()).append(getText(R.string.serverUrl).toString()).append("/familyTree/familyTreePersonJSON.htm?").toString();

                            // パラメータセット
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            // The server expects the bare numeric id, so the "familyTimeline-"
                            // prefix is stripped.
                            params.add(new BasicNameValuePair("personId",item.get("id").toString().replace("familyTimeline-","")));
                            String encodedParams = URLEncodedUtils.format(params, "UTF-8");
                            new DefaultHttpClient();
                            // HTTPクライアント準備
                            HttpGet request = new HttpGet(URL + encodedParams);

                            DefaultHttpClient client = new DefaultHttpClient();
                            // The shared static cookie store is set before the request and read
                            // back after it, so session cookies carry over between requests.
                            client.setCookieStore(SerializableCookieStore.cookieStore);
                            HttpResponse response = client.execute(request);
                            SerializableCookieStore.cookieStore = client.getCookieStore();
                            // ネットワークエラー
                            if (response.getStatusLine().getStatusCode() != 200) {
                                throw new Exception("");
                            }

                            // HTTPステータス200はネットワークエラー発生なし

                            // 取得したJSONからMapに情報を抜き出す
                            String loadedBody = EntityUtils.toString(response.getEntity()
                                    , "UTF-8");

                            // 取得結果がある場合のみ解析
                            if (loadedBody != null && loadedBody.length() != 0 && !loadedBody.equals("{\"result\":\"fail\"}")) {
                                // JSON文字列からオブジェクトへ変換
                                JSONObject jsonObject = new JSONObject(loadedBody);

                                HashMap<String, String> familyTreePerson = new HashMap<String, String>();
                                // Mapにキーと値をセット
                                Iterator keys = jsonObject.keys();

                                while (keys.hasNext()) {
                                    String key = keys.next().toString();

                                    familyTreePerson.put(key, jsonObject.get(key).equals(JSONObject.NULL) ? "" : jsonObject.getString(key));
                                }

                                perpsonMap = familyTreePerson;
                            }

                            // 人物情報の取得
                            getFamilyTreePerson(Integer.parseInt(item.get("id").toString().replace("familyTimeline-", "")));
                        } catch (Exception e) {
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        try {
                            // 進捗ダイアログを終了
                            if(progressDialog !=null) {
                                progressDialog.cancel();
                            }
							// perpsonMap stays null when the request fails or the body is empty or
							// "fail". It is passed on regardless.
							showPersonEditDialog(perpsonMap, "", false, "", "", 0, 0);
                        } catch (Exception e) {
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			
			// Returning true for every other event, including ACTION_DOWN, keeps the gesture
			// coming to this view so that ACTION_UP is delivered.
			return true;
		}
		
		
	}

	@Override
	public void onMyDialogCancelled(int requestCode, Bundle arguments) {

	}
}
