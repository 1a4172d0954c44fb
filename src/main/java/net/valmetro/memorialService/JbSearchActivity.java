/*
 * Searches a server for shrines and temples, lists the results one page at a time, and returns the
 * chosen entry's id and name to the caller as the activity result. Each button stores the
 * conditions in fields, shows a progress dialog and starts a worker thread that builds a GET
 * request from those fields. The worker tags its reply with a request number and posts it to a
 * main-thread handler. The handler drops any reply that is not from the newest request, parses the
 * JSON and rebuilds the rows.
 */
package net.valmetro.memorialService;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;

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
import java.util.List;
import java.util.Map;

import net.obdefen.util.string.StringUtil;
import net.valmetro.memorialService.databinding.SearchResultListBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 神社仏閣検索画面（家紋検索と同じ作り）。選んだ寺社のjbIdとjbNameを呼び出し元へ返す。
 */
public class JbSearchActivity extends TemplateActivity implements Runnable {
	/** ページ数 */
	String page = "1";
	/** 表示中のページ数 */
	String shownPage = "1";
	/** キーワード */
	String keyword = "";
	boolean jinja = false;
	boolean otera = false;
	boolean autograph = false;

	private ProgressDialog progressDialog;
	/** 最新の通信結果（失敗はnull） */
	String str;
	/** Number of the latest request started by the worker. */
	private int requestId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_search);

		findViewById(R.id.searchButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Conditions are captured only here; the next and previous buttons reuse these
				// fields and change only the page.
				keyword = StringUtil.trimUni(((EditText) findViewById(R.id.keywordEditText)).getText().toString());
				jinja = ((ToggleButton) findViewById(R.id.jinjaToggleButton)).isChecked();
				otera = ((ToggleButton) findViewById(R.id.oteraToggleButton)).isChecked();
				autograph = ((ToggleButton) findViewById(R.id.autographExistToggleButton)).isChecked();
				page = "1";
				search();

				String condTxt = "【条件】キーワード：<font color=#ff0000>" + (keyword.length() == 0 ? "なし" : keyword) + "</font> ";
				// jinja == otera covers both toggles on or both off, which is shown as all kinds;
				// otherwise the toggle that is on names the kind.
				condTxt += "種類：<font color=#ff0000>" + (jinja == otera ? "すべて" : jinja ? "神社" : "お寺") + "</font>";
				if (autograph) {
					condTxt += " <font color=#ff0000>御朱印あり</font>";
				}
				((TextView) findViewById(R.id.searchConditionTextView)).setText(Html.fromHtml(condTxt));
			}
		});
		findViewById(R.id.nextButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// page is kept as a string for the request parameter, so paging parses it and
				// formats it again: "3" becomes "4". If the fetch fails, the handler restores page
				// from shownPage.
				page = Integer.toString(Integer.parseInt(page) + 1);
				search();
			}
		});
		findViewById(R.id.previousButton).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				page = Integer.toString(Integer.parseInt(page) - 1);
				search();
			}
		});
	}

	void search() {
		// Each search creates a new dialog and a new thread; the field holds only the newest
		// dialog, and that is the one the handler dismisses.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("通信中");
		progressDialog.setMessage("データ取得中・・・");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(this).start();
	}

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			synchronized (JbSearchActivity.this) {
				// arg1 carries the number run() took for this request, so a reply from an older
				// search that arrives late is ignored and cannot overwrite newer results.
				if (msg.arg1 != requestId) {
					return;
				}
			}
			str = (String) msg.obj;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// parseJSON returns an empty list for null or unparsable text, so parsing before the
			// null check does not throw, and every kind of failure reaches the single branch
			// below.
			List<Map<String, String>> results = parseJSON(str);
			if (str == null || str.equals("fail") || results.isEmpty()) {
				// Rolling page back to the page still on screen keeps the next/previous arithmetic
				// in step after a failed page move.
				page = shownPage;
				new AlertDialog.Builder(JbSearchActivity.this)
					.setTitle("神社仏閣検索")
					.setMessage("この条件では見つかりませんでした。")
					.setNeutralButton("OK", null)
					.show();
				return;
			}
			LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
			layout.removeAllViews();
			for (final Map<String, String> jbMap : results) {
				SearchResultListBinding row = SearchResultListBinding.inflate(getLayoutInflater(), layout, true);
				// A JBKIND of "1" marks a shrine; any other value gets the temple icon and
				// placeholder.
				boolean isJinja = "1".equals(jbMap.get("jbKind"));
				row.nameTextView.setText(jbMap.get("jbName"));
				row.addressTextView.setText(jbMap.get("address"));
				row.autographTextView.setText("1".equals(jbMap.get("autograph")) ? "御朱印あり" : "");
				row.imageView.setImageResource(isJinja ? R.drawable.search_result_jinja : R.drawable.search_result_otera);
				// An empty IMAGE string means there is no photo, so the placeholder for the kind
				// is shown; parseJSON only adds maps that have all six keys filled.
				if (jbMap.get("image").length() != 0) {
					Picasso.get().load(jbMap.get("image")).into(row.jbImageView);
				} else {
					row.jbImageView.setImageResource(isJinja ? R.drawable.no_photo_jinja : R.drawable.no_photo_otera);
				}
				row.getRoot().setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						Intent intent = new Intent();
						// The caller receives jbId as an int extra parsed from the JSON string,
						// and jbName as text.
						intent.putExtra("jbId", Integer.parseInt(jbMap.get("jbId")));
						intent.putExtra("jbName", jbMap.get("jbName"));
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
			((ScrollView) findViewById(R.id.scrollView)).scrollTo(0, 0);
			// shownPage advances only after the rows are drawn, so it always names the page on
			// screen.
			shownPage = page;
			// 50件あれば次のページがある
			((Button) findViewById(R.id.previousButton)).setEnabled(!page.equals("1"));
			((Button) findViewById(R.id.nextButton)).setEnabled(results.size() == 50);
		}
	};

	@Override
	public void run() {
		int id;
		// The counter is incremented under the activity's lock, the same lock the handler's check
		// uses, so each thread gets a distinct number and only the highest one is accepted.
		synchronized (this) {
			id = ++requestId;
		}
		String result = doGet();
		handler.sendMessage(handler.obtainMessage(0, id, 0, result));
	}

	/**
	 * Builds the query from the current fields and returns the body as UTF-8 text, or null on a
	 * non-200 status or on any exception.
	 */
	public String doGet() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", page));
			params.add(new BasicNameValuePair("keyword", keyword));
			params.add(new BasicNameValuePair("jinja", Boolean.toString(jinja)));
			params.add(new BasicNameValuePair("otera", Boolean.toString(otera)));
			params.add(new BasicNameValuePair("autograph", Boolean.toString(autograph)));
			// URLEncodedUtils.format percent-encodes each value in UTF-8, so a keyword containing
			// spaces or Japanese text still forms a valid query string.
			HttpGet request = new HttpGet(getText(R.string.https).toString() + "shrine-temple.example/mapp/jbSearchResultJSON.htm?" + URLEncodedUtils.format(params, "UTF-8"));
			request.setHeader("ClientName", "myojiAndroid");
			HttpResponse res = client.execute(request);
			if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return EntityUtils.toString(res.getEntity(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Shutting the client down in finally releases its connections on success, on an error
			// status and on an exception alike.
			client.getConnectionManager().shutdown();
		}
	}

	/** JSONの解析（JBID, JBNAME, JBKIND, ADDRESS, AUTOGRAPH, IMAGE） */
	public List<Map<String, String>> parseJSON(String json) {
		// Rows parsed before an exception are kept: if the third entry lacks a key, the first two
		// are still returned.
		List<Map<String, String>> ret = new ArrayList<Map<String, String>>();
		try {
			JSONArray data = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < data.length(); i++) {
				JSONObject jb = data.getJSONObject(i);
				Map<String, String> jbMap = new HashMap<String, String>();
				jbMap.put("jbId", jb.getString("JBID"));
				jbMap.put("jbName", jb.getString("JBNAME"));
				jbMap.put("jbKind", jb.getString("JBKIND"));
				jbMap.put("address", jb.getString("ADDRESS"));
				jbMap.put("autograph", jb.getString("AUTOGRAPH"));
				jbMap.put("image", jb.getString("IMAGE"));
				ret.add(jbMap);
			}
		} catch (Exception e) {
		}
		return ret;
	}
}
