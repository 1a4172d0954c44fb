/*
 * Runs the first-run registration screen, where the user enters a profile and up to four ancestral
 * surnames, each with a memorial form plus an optional temple and family crest chosen in child
 * activities. The register listener checks the form and copies values into fields, shows a
 * progress dialog and starts a worker thread. That thread's doRegist sends the fields as GET
 * parameters and stores the reply in str, then messages the main-thread handler, which maps the
 * reply to a dialog. On success the generated email and a hashed password go into
 * SharedPreferences, and dialog 101 moves on to the tutorial. Terms and privacy texts are
 * downloaded on demand by AsyncTasks that share progressDialog with registration.
 */
package net.valmetro.memorialService;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import net.obdefen.util.network.NetworkUtil;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

/**
 * ユーザ登録処理を行う画面
 * server:mapp/userRegist.htm
 *
 */
public class UserRegistActivity extends TemplateActivity implements
		Runnable, MyDialogFragment.Callback {

	/**
	 * Shared by registration and both text downloads; each show replaces the reference, so a later
	 * cancel only closes the most recently shown dialog.
	 */
	private MyProgressFragment progressDialog;

	/**
	 * Written by run on the worker thread and read by the handler after message 0; null or empty
	 * means the request itself failed.
	 */
	String str;

	/**
	 * Defaults for the profile fields; the register listener overwrites them before the request is
	 * sent.
	 */
	String email = "";
	String nickname = "";
	/**
	 * Decade as text, derived from the age spinner index times ten.
	 */
	String age = "0";
	String sex = "";
	String job = "";
	/**
	 * Two-digit prefecture code; "00" only remains if no registration attempt has passed
	 * validation.
	 */
	String prefecture = "00";

	/**
	 * Index i of this list is sent as age i*10, so "~9歳" sends 0 and "90代~" sends 90.
	 */
	private String[] ageStrings = { "~9歳", "10代", "20代", "30代", "40代",
			"50代", "60代", "70代", "80代", "90代~", };

	/** 職業の選択肢 */
	private String[] jobStrings = new String[] { "会社役員・団体役員",
			"会社員・団体職員", "自営業", "専門職",
			"教職員", "派遣社員", "アルバイト・パート", "大学・大学院生", "小・中・高校生",
			"主婦・主夫", "無職", "医師", "弁護士・会計士等",
			"地方公務員", "国家公務員", "その他" };

	/** 都道府県の選択肢 */
	private String[] prefectureStrings = new String[] { "都道府県を選択してください", "北海道", "青森県",
			"岩手県", "宮城県", "秋田県", "山形県", "福島県", "茨城県", "栃木県", "群馬県",
			"埼玉県", "千葉県", "東京都", "神奈川県", "新潟県", "富山県", "石川県", "福井県",
			"山梨県", "長野県", "岐阜県", "静岡県", "愛知県", "三重県", "滋賀県", "京都府",
			"大阪府", "兵庫県", "奈良県", "和歌山県", "鳥取県", "島根県", "岡山県", "広島県",
			"山口県", "徳島県", "香川県", "愛媛県", "高知県", "福岡県", "佐賀県", "長崎県",
			"熊本県", "大分県", "宮崎県", "鹿児島県", "沖縄県", "その他" };

	/**
	 * Four parallel surname slots. Temple and crest ids stay 0 unless onActivityResult sets them,
	 * and 0 is what the server receives for an unchosen value.
	 */
	String myoji1 = "";
	int memorialKind1 = 0;
	int jbId1 = 0;
	int kamonId1 = 0;
	String myoji2 = "";
	int memorialKind2 = 0;
	int jbId2 = 0;
	int kamonId2 = 0;
	String myoji3 = "";
	int memorialKind3 = 0;
	int jbId3 = 0;
	int kamonId3 = 0;
	String myoji4 = "";
	int memorialKind4 = 0;
	int jbId4 = 0;
	int kamonId4 = 0;

	/**
	 * Each question holds the chosen spinner index as text, and "0" is the blank first entry; the
	 * answers are free text and are not checked.
	 */
	String question1 = "0";
	String answer1 = "";
	String question2 = "0";
	String answer2 = "";
	String question3 = "0";
	String answer3 = "";
	
	/** リマインダーで使う質問の選択肢 */
	private String[] question1Strings = new String[] { "",
			"両親が出会った町の名前は？",
			"初めての職場での上司の名前は？",
			"子供時代を過ごした町の名前は？",
			"初めて遊びにいった海の名前は？",
			"初めて購入したアルバムの題名は？",
			"好きなスポーツチームは？",
			"母親の旧姓は？"
	};
	/**
	 * As in the first list, index 0 is an empty entry that stands for no question selected.
	 */
	private String[] question2Strings = new String[] { "",
			"十代の頃の親友の名前は？",
			"初めて飼ったペットの名前は？",
			"初めて覚えた料理は？",
			"初めて映画館で観た映画は？",
			"初めて飛行機で行った場所は？",
			"小学生の時に好きだった先生の名前は？",
	};
	/**
	 * Index 0 is empty here too, so a selection index above 0 means a real question was picked.
	 */
	private String[] question3Strings = new String[] { "",
			"憧れの職業は？",
			"好きな絵本の題名は？",
			"初めて所有した車の名前は？",
			"子供の頃のニックネームは？",
			"学生時代に好きだった映画スターや登場人物の名前は？",
			"学生時代に好きだった歌手またはバンドの名前は？"
	};

	/**
	 * Index 0 is a prompt, and indexes 1 to 3 are mapped to the codes 1, 11 and 21 when the form
	 * is sent.
	 */
	private String[] memorialKindStrings = { "供養形式を選択", "仏壇", "祖霊舎", "墓" };

	/**
	 * Sent with every registration request as the appName parameter.
	 */
	String appName = "memorialServiceAndroid";

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// After setting up the views, ends by showing the tutorial dialog with request code 102,
		// whose answer is handled in onMyDialogSucceeded.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_regist);

		// 年代選択のスピナー
		Spinner ageSpinner = (Spinner) this.findViewById(R.id.age_spinner);
		// Every spinner is filled the same way: a simple item layout over a fixed string array, so
		// a selected position is an index into that array.
		ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageStrings);
		adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapter0);

		// 職業選択のスピナー
		Spinner jobSpinner = (Spinner) this.findViewById(R.id.job_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, jobStrings);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jobSpinner.setAdapter(adapter);

		// 都道府県選択のスピナー
		Spinner prefectureSpinner = (Spinner) this.findViewById(R.id.prefectureSpinner);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, prefectureStrings);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		prefectureSpinner.setAdapter(adapter2);

		// リマインダー用質問のスピナー
		Spinner question1Spinner = (Spinner) this.findViewById(R.id.question1Spinner);
		ArrayAdapter<String> question1Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, question1Strings);
		question1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		question1Spinner.setAdapter(question1Adapter);
		Spinner question2Spinner = (Spinner) this.findViewById(R.id.question2Spinner);
		ArrayAdapter<String> question2Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, question2Strings);
		question2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		question2Spinner.setAdapter(question2Adapter);
		Spinner question3Spinner = (Spinner) this.findViewById(R.id.question3Spinner);
		ArrayAdapter<String> question3Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, question3Strings);
		question3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		question3Spinner.setAdapter(question3Adapter);

		// 供養形式選択のスピナー
		Spinner kind1Spinner = (Spinner) this.findViewById(R.id.kind1_spinner);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, memorialKindStrings);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kind1Spinner.setAdapter(adapter3);
		// 家紋選択
		View kamon1Button = findViewById(R.id.kamon1Button);
		// Crest pickers use request codes 1 to 4 and temple pickers 201 to 204, one per slot;
		// onActivityResult routes each result back to its slot by these codes.
		kamon1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, FamilyTreeKamonSearchActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		// 寺社選択
		View jb1Button = findViewById(R.id.jb1Button);
		// Temple picker for slot 1; the returned id goes to jbId1 and its name to jb1TextView.
		jb1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, JbSearchActivity.class);
				startActivityForResult(intent, 201);
			}
		});
		
		// 供養形式選択のスピナー（２つ目）
		Spinner kind2Spinner = (Spinner) this.findViewById(R.id.kind2_spinner);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, memorialKindStrings);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kind2Spinner.setAdapter(adapter4);
		// 家紋選択
		View kamon2Button = findViewById(R.id.kamon2Button);
		kamon2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, FamilyTreeKamonSearchActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		// 寺社選択
		View jb2Button = findViewById(R.id.jb2Button);
		jb2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, JbSearchActivity.class);
				startActivityForResult(intent, 202);
			}
		});
		
		// 供養形式選択のスピナー（３つ目）
		Spinner kind3Spinner = (Spinner) this.findViewById(R.id.kind3_spinner);
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, memorialKindStrings);
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kind3Spinner.setAdapter(adapter5);
		// 家紋選択
		View kamon3Button = findViewById(R.id.kamon3Button);
		kamon3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, FamilyTreeKamonSearchActivity.class);
				startActivityForResult(intent, 3);
			}
		});
		// 寺社選択
		View jb3Button = findViewById(R.id.jb3Button);
		jb3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, JbSearchActivity.class);
				startActivityForResult(intent, 203);
			}
		});

		// 供養形式選択のスピナー（４つ目）
		Spinner kind4Spinner = (Spinner) this.findViewById(R.id.kind4_spinner);
		ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, memorialKindStrings);
		adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kind4Spinner.setAdapter(adapter6);
		// 家紋選択
		View kamon4Button = findViewById(R.id.kamon4Button);
		kamon4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, FamilyTreeKamonSearchActivity.class);
				startActivityForResult(intent, 4);
			}
		});
		// 寺社選択
		View jb4Button = findViewById(R.id.jb4Button);
		jb4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserRegistActivity.this, JbSearchActivity.class);
				startActivityForResult(intent, 204);
			}
		});

		// 各ボタンのリスナー設定
		Button registButton = (Button) findViewById(R.id.registButton);
		registButton.setOnClickListener(registListener);
		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(cancelListener);
		Button privacyButton = (Button) findViewById(R.id.privacyButton);
		privacyButton.setOnClickListener(privacyListener);
		// Cancel is the only button that leaves the screen without registering, since the back key
		// is ignored.
		Button termsButton = (Button) findViewById(R.id.termsButton);
		termsButton.setOnClickListener(termsListener);
		
		// 初回メッセージ
		new MyDialogFragment.Builder(UserRegistActivity.this)
				.title("チュートリアル")
				.message("先祖供養アプリへようこそ。まずは会員情報と、供養したいご先祖様の名字・供養形式の設定をお願いいたします。\n"
						+ "家紋は必須ではありませんが、登録すると供養の画面に家紋が表示されるようになります。")
				.requestCode(102)
				.positive("OK")
				.negative("今後表示しない")
				.show();
	};

	/**
	 * These lifecycle overrides only call the superclass and hold no logic.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	public void onStart() {
		super.onStart();
	};

	@Override
	public void onStop() {
		super.onStop();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	/**
	 * Swallowing the back key keeps the user here until registration succeeds or Cancel is
	 * pressed.
	 */
	@Override
	public void onBackPressed() {
		// 戻るボタンを無効化
		return;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results count only when RESULT_OK. The extras are read from data without a null check,
		// and a missing id key gives 0 under Bundle.getInt's default.
		super.onActivityResult(requestCode, resultCode, data);

		// Each branch stores the returned id in the slot's field and shows the returned name
		// beside that slot's button.
		if (requestCode == 201) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				jbId1 = bundle.getInt("jbId");
				((TextView) this.findViewById(R.id.jb1TextView)).setText(bundle.getString("jbName"));
			}
		} else if (requestCode == 202) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				jbId2 = bundle.getInt("jbId");
				((TextView) this.findViewById(R.id.jb2TextView)).setText(bundle.getString("jbName"));
			}
		} else if (requestCode == 203) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				jbId3 = bundle.getInt("jbId");
				((TextView) this.findViewById(R.id.jb3TextView)).setText(bundle.getString("jbName"));
			}
		} else if (requestCode == 204) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				jbId4 = bundle.getInt("jbId");
				((TextView) this.findViewById(R.id.jb4TextView)).setText(bundle.getString("jbName"));
			}
		} else if (requestCode == 1) {
			// Codes 1 to 4 come from the crest buttons and carry kamonId and kamonName instead of
			// the temple keys.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				kamonId1 = bundle.getInt("kamonId");
				((TextView) this.findViewById(R.id.kamon1TextView)).setText(bundle.getString("kamonName"));
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				kamonId2 = bundle.getInt("kamonId");
				((TextView) this.findViewById(R.id.kamon2TextView)).setText(bundle.getString("kamonName"));
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				kamonId3 = bundle.getInt("kamonId");
				((TextView) this.findViewById(R.id.kamon3TextView)).setText(bundle.getString("kamonName"));
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				kamonId4 = bundle.getInt("kamonId");
				((TextView) this.findViewById(R.id.kamon4TextView)).setText(bundle.getString("kamonName"));
			}
		}
	}

	@Override
	public void run() {
		// Runs on the thread started by the register listener, so the blocking network call in
		// doRegist stays off the UI thread; the message hands the result in str back to the main
		// thread.
		str = doRegist();
		handler.sendEmptyMessage(0);
	}

	/**
	 * Created during field initialisation with no explicit Looper, so it binds to the thread that
	 * constructs the activity, and the dialogs below are shown there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// ダイアログを消す
				progressDialog.cancel();

				// Every failure path below uses request code 100, which neither dialog callback
				// acts on, so the user stays on the form and can press register again.
				if (str == null || str.length() == 0) {
					// アクセスそのものに失敗
					new MyDialogFragment.Builder(UserRegistActivity.this)
							.title("お知らせ")
							.message("登録できませんでした。再度お試しください。")
							.requestCode(100)
							.positive("OK")
							.show();
				} else {
					// The server reply is compared as exact text: "fail", "mailaddress-error" and
					// "success" are told apart, and any other text falls to the last branch.
					if (str.equals("fail")) {
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("お知らせ")
								.message("登録できませんでした。再度お試しください。")
								.requestCode(100)
								.positive("OK")
								.show();
					} else if (str.equals("mailaddress-error")) {
						// mailaddressエラー
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("お知らせ")
								.message("登録できませんでした。再度お試しください。")
								.requestCode(100)
								.positive("OK")
								.negative("キャンセル")
								.show();
					} else if (str.equals("success")) {
						// 成功
						// ログイン情報を保存
						SharedPreferences prefs = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
						// Saves the generated email and a hashed password under keys taken from
						// string resources; commit writes synchronously before the success dialog
						// opens.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(getText(R.string.email).toString(), email);
						editor.putString(getText(R.string.hashedPassword).toString(), StringUtil.encryptionPassword("myojiYurai"));
						editor.commit();

						// Request code 101 leads to the tutorial on OK and to finish on cancel.
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("登録完了")
								.message("登録完了しました。\n登録特典として100供養コインをプレゼントしました。")
								.requestCode(101)
								.positive("OK")
								.show();
					} else {
						// その他のエラー
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("お知らせ")
								.message("登録できませんでした。再度お試しください。")
								.requestCode(100)
								.positive("OK")
								.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};	// handler

	@Override
	public void onMyDialogSucceeded(int requestCode, int which, Bundle options) {
		// After the success dialog, the tutorial opens and this screen finishes, so the user
		// cannot come back to the form.
		if (requestCode == 101) {
			Intent intent = new Intent(
					UserRegistActivity.this, TutorialActivity.class);
			startActivity(intent);
			UserRegistActivity.this.finish();
		} else if (requestCode == 102) {
			// Only the positive button stores the flags, isTutorial true and tutorialScene 1; any
			// other button leaves the preferences as they were.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// このダイアログ以後出ないようにチュートリアル無効化
				SharedPreferences prefs = getSharedPreferences(
						getText(R.string.prefs_name).toString(),
						MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isTutorial", true);
				editor.putInt("tutorialScene", 1);
				editor.commit();
			}
		}
	}

	@Override
	public void onMyDialogCancelled(int requestCode, Bundle options) {
		// Dismissing the success dialog finishes without opening the tutorial; cancels with other
		// codes do nothing.
		if (requestCode == 101) {
			UserRegistActivity.this.finish();
		}
	}

	/** 登録ボタンが押されたとき */
	View.OnClickListener registListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// キーボードを閉じる
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Closes the soft keyboard before any dialog appears.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// ランダムなメールアドレスの生成
			UUID uuid = UUID.randomUUID();
			// The first 12 characters of the UUID text are 8 hex digits, a hyphen and 3 more hex
			// digits. Because a new UUID is drawn on every press, each retry sends a different
			// address.
			String uuid12 = uuid.toString().substring(0, 12);
			email = uuid12 + "@app.example";

			// ニックネーム
			EditText nicknameText = (EditText) findViewById(R.id.nicknameText);
			nickname = nicknameText.getText().toString();
			// Checks run in form order and each failure returns before any network work; fields
			// assigned earlier keep their new values but are sent only on a press that passes
			// every check.
			if (nickname.length() == 0) {
				new MyDialogFragment.Builder(UserRegistActivity.this)
						.title("お知らせ")
						.message("ニックネームを入力してください")
						.requestCode(100)
						.positive("OK")
						.show();
				return;
			}

			// 年代
			Spinner ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			int ageIndex = ageSpinner.getSelectedItemPosition();
			// For example, "30代" at index 3 gives "30".
			age = Integer.toString(ageIndex * 10);

			// 性別
			RadioGroup radio = (RadioGroup) UserRegistActivity.this.findViewById(R.id.sexRadioGroup);
			int radioId = radio.getCheckedRadioButtonId();
			// Any state except radio0 checked, including no selection (-1), sends "1".
			if (radioId == R.id.radio0) {
				sex = "0";
			} else {
				sex = "1";
			}

			// 職業
			int jobIndex = ((Spinner) findViewById(R.id.job_spinner)).getSelectedItemPosition() + 1;
			if (jobIndex == 16) {
				jobIndex = 99;
			}
			// Zero-padded to two digits, so 3 becomes "03" and 99 stays "99".
			job = String.format("%1$02d", jobIndex);

			// 都道府県
			int prefectureIndex = ((Spinner) findViewById(R.id.prefectureSpinner)).getSelectedItemPosition();
			// Position 0 is the prompt, so real prefectures start at 1; for example "東京都" at
			// position 13 is sent as "13".
			if (prefectureIndex == 0) {
				new MyDialogFragment.Builder(UserRegistActivity.this)
						.title("お知らせ")
						.message("都道府県を選択してください")
						.requestCode(100)
						.positive("OK")
						.show();
				return;
			} else {
				prefecture = String.format("%1$02d", prefectureIndex);
			}

			// リマインダー
			int question1Index = ((Spinner) findViewById(R.id.question1Spinner)).getSelectedItemPosition();
			// Indexes are sent as plain decimals with no padding, and 0 means the blank entry.
			question1 = String.format("%d", question1Index);
			int question2Index = ((Spinner) findViewById(R.id.question2Spinner)).getSelectedItemPosition();
			question2 = String.format("%d", question2Index);
			int question3Index = ((Spinner) findViewById(R.id.question3Spinner)).getSelectedItemPosition();
			question3 = String.format("%d", question3Index);
			answer1 = ((EditText) findViewById(R.id.answer1EditText)).getText().toString();
			answer2 = ((EditText) findViewById(R.id.answer2EditText)).getText().toString();
			answer3 = ((EditText) findViewById(R.id.answer3EditText)).getText().toString();

			// 名字1
			myoji1 = ((EditText) findViewById(R.id.myoji1Text)).getText()
					.toString();
			// Slot 1 is the only required slot: it needs both a surname and a memorial form, while
			// slots 2 to 4 may stay empty.
			if (myoji1.length() == 0) {
				new MyDialogFragment.Builder(UserRegistActivity.this)
						.title("お知らせ")
						.message("供養する名字1を入力してください")
						.requestCode(100)
						.positive("OK")
						.show();
				return;
			}
			Spinner kind1Spinner = (Spinner) UserRegistActivity.this.findViewById(R.id.kind1_spinner);
			if (kind1Spinner.getSelectedItemPosition() == 0) {
				new MyDialogFragment.Builder(UserRegistActivity.this)
						.title("お知らせ")
						.message("供養形式1を選択してください")
						.requestCode(100)
						.positive("OK")
						.show();
				return;
			}
			// Maps position to server code: 1 gives 1, 2 gives 11 and 3 gives 21; the final branch
			// cannot be reached here because position 0 was rejected above.
			int memorialKind1Index = kind1Spinner.getSelectedItemPosition();
			if (memorialKind1Index == 1) {
				memorialKind1 = 1; // 仏壇
			} else if (memorialKind1Index == 2) {
				memorialKind1 = 11; // 祖霊舎
			} else if (memorialKind1Index == 3) {
				memorialKind1 = 21; // 墓
			} else {
				// この場合は存在しないが、一応
				memorialKind1 = 0;
			}

			// 名字2
			myoji2 = ((EditText) findViewById(R.id.myoji2Text)).getText()
					.toString();
			// Slot 2 is optional, so an unselected form gives 0 and the surname may be empty.
			Spinner kind2Spinner = (Spinner) UserRegistActivity.this.findViewById(R.id.kind2_spinner);
			int memorialKind2Index = kind2Spinner.getSelectedItemPosition();
			if (memorialKind2Index == 1) {
				memorialKind2 = 1; // 仏壇
			} else if (memorialKind2Index == 2) {
				memorialKind2 = 11; // 祖霊舎
			} else if (memorialKind2Index == 3) {
				memorialKind2 = 21; // 墓
			} else {
				memorialKind2 = 0; // 未選択
			}

			// 名字3
			myoji3 = ((EditText) findViewById(R.id.myoji3Text)).getText()
					.toString();
			// Slot 3 uses the same mapping as slot 2, with 0 for no selection.
			Spinner kind3Spinner = (Spinner) UserRegistActivity.this.findViewById(R.id.kind3_spinner);
			int memorialKind3Index = kind3Spinner.getSelectedItemPosition();
			if (memorialKind3Index == 1) {
				memorialKind3 = 1; // 仏壇
			} else if (memorialKind3Index == 2) {
				memorialKind3 = 11; // 祖霊舎
			} else if (memorialKind3Index == 3) {
				memorialKind3 = 21; // 墓
			} else {
				memorialKind3 = 0; // 未選択
			}

			// 名字4
			myoji4 = ((EditText) findViewById(R.id.myoji4Text)).getText()
					.toString();
			// Slot 4 uses the same mapping, with 0 for no selection.
			Spinner kind4Spinner = (Spinner) UserRegistActivity.this.findViewById(R.id.kind4_spinner);
			int memorialKind4Index = kind4Spinner.getSelectedItemPosition();
			if (memorialKind4Index == 1) {
				memorialKind4 = 1; // 仏壇
			} else if (memorialKind4Index == 2) {
				memorialKind4 = 11; // 祖霊舎
			} else if (memorialKind4Index == 3) {
				memorialKind4 = 21; // 墓
			} else {
				memorialKind4 = 0; // 未選択
			}
			
			// Shown before the thread starts so that the handler always has a dialog to cancel
			// when the reply arrives.
			progressDialog = MyProgressFragment.newInstance("登録中…");
			progressDialog.show(getSupportFragmentManager(), "Tag");

			// Runs run() on a new thread; all fields it reads were assigned above on the UI thread
			// before start.
			new Thread(UserRegistActivity.this).start();
		}
	};

	/** プライバシーポリシーを表示させる */
	View.OnClickListener privacyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// プライバシーを読み込む
			showPrivacyDialog();
		}
	};

	/** 利用規約を表示させる */
	View.OnClickListener termsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 利用規約を読み込む
			showTermsDialog();
		}
	};
	
	/** キャンセルボタン */
	View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 会員登録
	 * 
	 * @return http通信の結果のテキスト
	 */
	public String doRegist() {

		// The base URL comes from two string resources plus the path; the parameters are passed
		// separately to doGetHttp.
		String url = getText(R.string.https).toString()
				+ getText(R.string.serverUrl).toString()
				+ "/mapp/userRegist.htm?";
		// Any exception ends in the null return below, which the handler treats as a failed
		// connection.
		try {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("nickname", nickname));
			params.add(new BasicNameValuePair("age", age));
			params.add(new BasicNameValuePair("sex", sex));
			params.add(new BasicNameValuePair("job", job));
			params.add(new BasicNameValuePair("prefecture", prefecture));
			// A fixed value sent on every request, whatever the form contains.
			params.add(new BasicNameValuePair("isIosPremium", "true"));
			params.add(new BasicNameValuePair("question1", question1));
			params.add(new BasicNameValuePair("answer1", answer1));
			params.add(new BasicNameValuePair("question2", question2));
			params.add(new BasicNameValuePair("answer2", answer2));
			params.add(new BasicNameValuePair("question3", question3));
			params.add(new BasicNameValuePair("answer3", answer3));
			params.add(new BasicNameValuePair("myoji1", myoji1));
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
			params.add(new BasicNameValuePair("appName", appName));
			
			NetworkUtil http = new NetworkUtil();
			http.doGetHttp(url, params);
			// Returns the raw reply text, which the handler compares against its known status
			// strings.
			return http.getData();
		} catch (Exception e) {
		}

		return null;
	}
	
	/**
	 * 利用規約ダイアログを開く
	 */
	private void showTermsDialog() {
		// Shows a progress dialog on the UI thread, downloads the terms text in the background,
		// then replaces the progress with a text or error dialog; the thread-pool executor lets it
		// run alongside other AsyncTasks instead of waiting in the serial queue.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected void onPreExecute() {
				try {
					progressDialog = MyProgressFragment.newInstance("読み込み中。しばらくお待ち下さい…");
					progressDialog.show(getSupportFragmentManager(), "Tag");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected String doInBackground(String... args) {
				HttpURLConnection con = null;
				InputStream is = null;
				try {
					URL url = new URL("https://www.company.example/android/memorialService/terms.txt");
					con = (HttpURLConnection) url.openConnection();
					// Only an HTTP 200 reply is read; any other status falls through to return
					// null, which gives the error dialog.
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						is = con.getInputStream();
						// Decodes with the platform default charset.
						InputStreamReader isr = new InputStreamReader(is);
						StringBuilder sb = new StringBuilder();
						char buffer[] = new char[1024];
						int read = -1;
						// Appends chunks of up to 1024 chars until read returns -1 at end of
						// stream.
						while( (read = isr.read(buffer)) >= 0){
							sb.append(buffer, 0, read);
						}
						String data = sb.toString();
						// Replaces the "&appName" placeholder in the terms text with the app's
						// display name; the privacy text gets no such step.
						data = data.replace("&appName", "先祖供養");
						return data;
					}
		        } catch (Exception e) {
		            e.printStackTrace();
		        } finally {
		            // Runs on every path, success included, so the stream is closed and the
		            // connection dropped after each attempt.
		            if (is != null) {
		                try { is.close(); } catch (Exception e) { }
		            }
		            if (con != null) {
		                con.disconnect();
		            }
		        }
				return null;
			}
			@Override
			protected void onPostExecute(String data) {
				try {
					// Cancels whatever progress dialog the field now holds, then shows the text in
					// a closable dialog with code 100, which the callbacks ignore.
					if (progressDialog != null) {
						progressDialog.cancel();
					}
					
					if (data != null) {
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("利用規約")
								.message(data)
								.requestCode(100)
								.showClose(true)
								.show();
					} else {
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("お知らせ")
								.message("読み込みできませんでした。再度お試しください。")
								.requestCode(100)
								.showClose(true)
								.show();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * プライバシーポリシーダイアログを開く
	 */
	private void showPrivacyDialog() {
		// Same flow as showTermsDialog, with a different text source and no placeholder
		// replacement.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected void onPreExecute() {
				try {
					progressDialog = MyProgressFragment.newInstance("読み込み中。しばらくお待ち下さい…");
					progressDialog.show(getSupportFragmentManager(), "Tag");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected String doInBackground(String... args) {
				HttpURLConnection con = null;
				InputStream is = null;
				try {
					URL url = new URL("https://www.company.example/privacy.txt");
					con = (HttpURLConnection) url.openConnection();
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						is = con.getInputStream();
						InputStreamReader isr = new InputStreamReader(is);
						StringBuilder sb = new StringBuilder();
						char buffer[] = new char[1024];
						int read = -1;
						// Reads to end of stream in 1024-char chunks, as in the terms download.
						while( (read = isr.read(buffer)) >= 0){
							sb.append(buffer, 0, read);
						}
						String data = sb.toString();
						return data;
					}
		        } catch (Exception e) {
		            e.printStackTrace();
		        } finally {
		            if (is != null) {
		                try { is.close(); } catch (Exception e) { }
		            }
		            if (con != null) {
		                con.disconnect();
		            }
		        }
				return null;
			}
			@Override
			protected void onPostExecute(String data) {
				try {
					if (progressDialog != null) {
						progressDialog.cancel();
					}
					
					if (data != null) {
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("プライバシーポリシー")
								.message(data)
								.requestCode(100)
								.showClose(true)
								.show();
					} else {
						new MyDialogFragment.Builder(UserRegistActivity.this)
								.title("お知らせ")
								.message("読み込みできませんでした。再度お試しください。")
								.requestCode(100)
								.showClose(true)
								.show();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Returning true from onDown tells a GestureDetector to keep delivering the rest of the
	 * gesture, and a double tap is reported as consumed.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		@Override
		public boolean onDoubleTap(MotionEvent e){
			return true;
		}
	}

    /**
     * Finishes the activity only when the neutral button of the dialog it is attached to is
     * pressed; the other buttons do nothing.
     */
    public class CompletedListener implements DialogInterface.OnClickListener {
    	@Override
    	public void onClick(DialogInterface dialog, int whichButton) {
    		if (whichButton == DialogInterface.BUTTON_NEUTRAL) {
    			UserRegistActivity.this.finish();
    		}
    	}
    }

}
