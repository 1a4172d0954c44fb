package net.valmetro.memorialService.ui.familytree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.takusemba.spotlight.Spotlight;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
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
import org.json.JSONObject;

/**
 * Fragment that lays out family tree persons on a grid inside a FrameLayout. Dialog results come
 * back through onMyDialogSucceeded, which branches on the request code.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {
	int treeNo = 0;

	ArrayList familyTreePersonMenCombo = new ArrayList();
	ArrayList familyTreePersonWomenCombo = new ArrayList();
	ArrayList familyTreeLink = new ArrayList();
	ArrayList familyTreePersons = new ArrayList();
	ArrayList familyTreeSpouse = new ArrayList();
	HashMap parentChildLinkList = new HashMap();
	/**
	 * Holds occupied grid cells as "x,y" string keys.
	 */
	HashSet usedGrid = new HashSet();
	HashSet drawnPersonId = new HashSet();
	Map drawnSpouseLineYGridCount = new HashMap();
	Map drawnSpouseLineId = new HashMap();
	HashSet drawnChildLine = new HashSet();
	int childLineNum = 0;
	Map drawnChildLineParentPosition = new HashMap();
	Map drawnChildLineYGridCount = new HashMap();
	int max_y = 0;
	boolean normalPosition = true;
	int spouseLineNum = 0;

	private SerializableCookieStore store = new SerializableCookieStore();

	private MyProgressFragment progressDialog;

	// 人物の大きさ定数
	int gridSize = 100;
	/**
	 * Person cells are 50×100 dp. move uses gridSize (100 dp) for horizontal spacing, while the
	 * undo of a person move uses gridSize_x (50 dp).
	 */
	int gridSize_x = 50;
	int gridSize_y = 100;

	boolean isHorizontal = false;	// 横長かどうか

	boolean showMenu = false;

	int selectedUserId;
	ArrayList<Map<String, String>> countryList = new ArrayList<Map<String, String>>();
	PersonView selectedPersonView;
	Bitmap bitmap = null;

	Bitmap bitmap1 = null;
	boolean imageChanged1 = false;
	Bitmap bitmap3 = null;
	boolean imageChanged3 = false;

	int fatherId;
	int motherId;
	int realFatherId;
	int realMotherId;

	SharedUndoManager undoManager;

	Dialog dialog;

	private ArrayList itemList = new ArrayList();

	// 全人物をグリッド単位で移動する
	void move(int x, int y) {
		// Ordinary moves are recorded so they can be undone.
		move(x, y, false);
	}

	// 全人物をグリッド単位で移動する、undoがtrueのときはUndoリストに積まない
	void move(int x, int y, boolean undo) {
		// Undoリストに詰める
		if (!undo) {
			// Undo replays pass undo=true, so reversing a move does not push a new entry of its
			// own. Otherwise the same shift could be undone back and forth without end.
			Map<String, Object> undoList = new HashMap<>();
			undoList.put("kind", "move");
			// Offsets are stored negated so that replaying this entry through move(x, y, true)
			// shifts everything back. A move of (2, -1) records (-2, 1).
			undoList.put("x", x * -1);
			undoList.put("y", y * -1);

			undoManager.addUndoList(undoList);
		}

		// 使用中のgrid
		usedGrid = new HashSet();

		// まずPerson座標連動
		for (Iterator it = familyTreePersons.iterator(); it.hasNext(); ) {
			Map person = (Map) it.next();

			// Coordinates are read through toString and parsed, so either an Integer or a numeric
			// String works.
			int old_x = Integer.parseInt(person.get("x").toString());
			int old_y = Integer.parseInt(person.get("y").toString());

			person.put("x", old_x + x);
			person.put("y", old_y + y);
		}

		// 人物移動
		FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);

		float scale = getResources().getDisplayMetrics().density;	// 密度

		int childLength = frameLayout.getChildCount();

		// 逆順
		for (int i = childLength - 1; i >= 0; i--) {
			View childView = frameLayout.getChildAt(i);

			// Line views are dropped here and redrawn below by drawSpouseLine and drawChildLine
			// from the new positions.
			if (childView.getTag() != null && childView.getTag().equals("line")) {
				// いったん消しておく
				frameLayout.removeViewAt(i);
				continue;
			} else if (!(childView instanceof PersonView)) {
				continue;
			}

			PersonView chPersonView = (PersonView) childView;

			int old_x = Integer.parseInt(chPersonView.personMap.get("x").toString());
			int old_y = Integer.parseInt(chPersonView.personMap.get("y").toString());

			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int)(gridSize_x * scale), (int)(gridSize_y * scale));
			param.gravity = Gravity.TOP | Gravity.LEFT;
			// The margin is the grid coordinate times 100 dp, plus 17 dp horizontally, times
			// density. For x=3 on a density 2.0 screen the left margin is (3*100+17)*2 = 634 px.
			param.setMargins((int) ((old_x * gridSize + 17) * scale), (int) ((old_y * gridSize) * scale), 0, 0);
			chPersonView.setLayoutParams(param);

			// 使用中のgrid
			usedGrid.add(old_x + "," + old_y);
		}

		// Line bookkeeping is cleared so that both draw calls start as if nothing had been drawn
		// yet.
		drawnSpouseLineYGridCount = new HashMap();
		drawnSpouseLineId = new HashMap();
		drawnChildLine = new HashSet();
		childLineNum = 0;
		drawnChildLineParentPosition = new HashMap();
		drawnChildLineYGridCount = new HashMap();

		// 夫婦関係の線を繋ぐ
		drawSpouseLine();

		// 親子関係の線を繋ぐ
		drawChildLine(parentChildLinkList);
	}

	// ダイアログを閉じたときの処理
	@Override
	public void onMyDialogSucceeded(int requestCode, int resultCode, final Bundle params) {
		// Codes 101, 102, 107, 111 and 112 need no action here.
		if (requestCode == 101 || requestCode == 102) {
		} else if (requestCode == 103) {
			// 人物削除
			if (resultCode == Activity.RESULT_OK) {
				deletePerson(selectedPersonView);
			}
		} else if (requestCode == 104) {
			// Undo
			if (resultCode == Activity.RESULT_OK) {
				// Takes the most recent entry added through addUndoList. Its "kind" picks the
				// branch that reverses it.
				Map undoList = undoManager.undo();

				if (undoList.get("kind").equals("addPerson")) {
					// 人物削除を取り消し
					Map personMap = (Map) undoList.get("personMap");
					ArrayList familyTreePersons = (ArrayList) undoList.get("familyTreePersons");
					ArrayList familyTreeSpouse = (ArrayList) undoList.get("familyTreeSpouse");

					Bitmap image1 = null;
					Bitmap image2 = null;
					Bitmap image3 = null;

					// Each image is optional; any that is missing is passed to addPerson as null.
					if (undoList.get("image1") != null) {
						image1 = (Bitmap) undoList.get("image1");
					}

					if (undoList.get("image2") != null) {
						image2 = (Bitmap) undoList.get("image2");
					}

					if (undoList.get("image3") != null) {
						image3 = (Bitmap) undoList.get("image3");
					}

					addPerson(personMap, familyTreePersons, familyTreeSpouse, image1, image2, image3);

					// The restored person's cell is marked as occupied again.
					usedGrid.add(personMap.get("x") + "," + personMap.get("y"));

					Toast toast = Toast.makeText(getActivity(), "人物削除を取り消しました", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (undoList.get("kind").equals("deletePerson")) {
					// 人物追加を取り消し
					Map personMap = (Map) undoList.get("personMap");
					long personId = Long.parseLong(((Map) personMap.get("personId")).toString());

					PersonView foundPersonView = null;

					// personId探す
					FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
					for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
						View childView = frameLayout.getChildAt(i);

						if (childView instanceof PersonView) {
							PersonView chPersonView = (PersonView)childView;

							// Ids are compared as parsed numbers, since the map may hold them as
							// text.
							if (Integer.parseInt(chPersonView.personMap.get("personId").toString()) == personId) {
								foundPersonView = chPersonView;
							}
						}
					}

					if (foundPersonView != null) {
						// grid座標リストから削除
						usedGrid.remove(foundPersonView.personMap.get("x") + "," + foundPersonView.personMap.get("y"));

						// 人物削除
						deletePerson(foundPersonView);
					}

					Toast toast = Toast.makeText(getActivity(), "人物追加を取り消しました", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (undoList.get("kind").equals("move")) {
					// 移動を取り消し
					move(Integer.parseInt(undoList.get("x").toString()), Integer.parseInt(undoList.get("y").toString()), true);

					// 再配置
					setPersonPosition(true, false);

					Toast toast = Toast.makeText(getActivity(), "移動を取り消しました", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (undoList.get("kind").equals("personMove")) {
					// 人物移動を取り消し
					PersonView personView = (PersonView) undoList.get("personView");

					FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
					int personId = Integer.parseInt(personView.personMap.get("personId").toString());

					// personIdを探す
					for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
						View childView = frameLayout.getChildAt(i);

						if (childView instanceof PersonView) {
							PersonView ch = (PersonView)childView;

							if (Integer.parseInt(ch.personMap.get("personId").toString()) == personId) {
								personView = ch;
							}
						}
					}

					// 使用中のgrid
					usedGrid.remove(personView.personMap.get("x") + "," + personView.personMap.get("y"));

					int x = Integer.parseInt(undoList.get("x").toString());
					int y = Integer.parseInt(undoList.get("y").toString());

					// 使用中のgrid
					usedGrid.add(x + "," + y);

					float scale = getResources().getDisplayMetrics().density;	// 密度

					personView.personMap.put("x", x);
					personView.personMap.put("y", y);

					// In the horizontal layout the axes swap: grid y drives the left margin and
					// grid x drives the top. The view is 102×50 dp here instead of 50×73 dp.
					if (isHorizontal) {
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
								(int) (102 * scale), (int) (50 * scale));
						param.gravity = Gravity.TOP | Gravity.LEFT;
						param.setMargins((int) (y * gridSize_y * scale), (int) (x * gridSize_x * scale), 0, 0);
						personView.setLayoutParams(param);
					} else {
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
								(int) (50 * scale), (int) (73 * scale));
						param.gravity = Gravity.TOP | Gravity.LEFT;
						// For x=4, y=2 at density 3.0 the margins are left 4*50*3=600 px and top
						// 2*100*3=600 px.
						param.setMargins((int) (x * gridSize_x * scale), (int) (y * gridSize_y * scale), 0, 0);
						personView.setLayoutParams(param);
					}

					// Old line views are removed, walking backward for safe removal, so
					// setPersonPosition draws them fresh.
					for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
						View childView = frameLayout.getChildAt(i);

						if (childView.getTag() != null && childView.getTag().equals("line")) {
							// lineタグを消す
							frameLayout.removeViewAt(i);
						}
					}

					// 再配置
					setPersonPosition(true, true);

					Toast toast = Toast.makeText(getActivity(), "移動を取り消しました", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		} else if (requestCode == 105) {
			// 人物追加、DB追加
			if (resultCode == Activity.RESULT_OK) {
				// The field initializers of this anonymous task run when the task is created, on
				// the calling thread. All dialog text is therefore captured before any background
				// work starts.
				new AsyncTask<Void, Void, Void>() {
					// These strings come from the dialog's result Bundle. params is final so this
					// anonymous task can read it.
					String relation = params.getString("relation");
					HashMap selectedFamilyTreePerson = (HashMap)params.getSerializable("selectedFamilyTreePerson");
					String fatherId = params.getString("fatherId");
					String motherId = params.getString("motherId");
					String realFatherId = params.getString("realFatherId");
					String realMotherId = params.getString("realMotherId");
					String own = params.getString("own");

					EditText myojiKanjiText = (EditText) dialog.findViewById(R.id.myojiKanjiText);
					String myojiKanji = myojiKanjiText.getText().toString();

					EditText oldMyojiKanjiText = (EditText) dialog.findViewById(R.id.oldMyojiKanjiText);
					String oldMyojiKanji = oldMyojiKanjiText.getText().toString();

					EditText namaeText = (EditText) dialog.findViewById(R.id.namaeText);
					String namae = namaeText.getText().toString();

					RadioButton sexRadio0 = (RadioButton) dialog.findViewById(R.id.sexRadio0);
					RadioGroup sexRadioGroup = (RadioGroup) dialog.findViewById(R.id.sexRadioGroup);
					String sex;

					EditText birthYearText = (EditText) dialog.findViewById(R.id.birthYearText);
					String birthYear = birthYearText.getText().toString();

					EditText birthMonthText = (EditText) dialog.findViewById(R.id.birthMonthText);
					String birthMonth = birthMonthText.getText().toString();

					EditText birthDayText = (EditText) dialog.findViewById(R.id.birthDayText);
					String birthDay = birthDayText.getText().toString();

					EditText deathYearText = (EditText) dialog.findViewById(R.id.deathYearText);
					String deathYear = deathYearText.getText().toString();

					EditText deathMonthText = (EditText) dialog.findViewById(R.id.deathMonthText);
					String deathMonth = deathMonthText.getText().toString();

					EditText deathDayText = (EditText) dialog.findViewById(R.id.deathDayText);
					String deathDay = deathDayText.getText().toString();

					Spinner birthCountrySpinner = (Spinner) dialog.findViewById(R.id.birthCountrySpinner);
					int countryValSelect = birthCountrySpinner.getSelectedItemPosition();
					Spinner birthPrefectureSpinner = (Spinner) dialog.findViewById(R.id.birthPrefectureSpinner);
					int birthPrefectureSelect = birthPrefectureSpinner.getSelectedItemPosition();
					EditText birthAddressText = (EditText) dialog.findViewById(R.id.birthAddressText);
					String birthAddress = birthAddressText.getText().toString();

					CheckBox privateCheckBox = (CheckBox) dialog.findViewById(R.id.privateCheckBox);
					CheckBox adoptedCheckBox = (CheckBox) dialog.findViewById(R.id.adoptedCheckBox);

					EditText jobText = (EditText) dialog.findViewById(R.id.jobText);
					String job = jobText.getText().toString();

					EditText commentsText = (EditText) dialog.findViewById(R.id.commentsText);
					String comments = commentsText.getText().toString();

					EditText relationshipText = (EditText) dialog.findViewById(R.id.relationshipText);
					String relationship = ((EditText)relationshipText).getText().toString();
					Spinner relationshipSpinner = (Spinner) dialog.findViewById(R.id.relationshipSpinner);

					EditText kaimyoText = (EditText) dialog.findViewById(R.id.kaimyoText);
					String kaimyo = kaimyoText.getText().toString();
					Spinner kindSpinner = (Spinner) dialog.findViewById(R.id.kindSpinner);
					String memorialKind = "0";
					CheckBox visibleCheckBox = (CheckBox) dialog.findViewById(R.id.visibleCheckBox);
					String invisibleFlg = "1";	// 非表示

					String result = "";

					// onPreExecute runs on the UI thread before doInBackground. Defaults are
					// filled in here so every part sent below has a value.
					protected void onPreExecute() {
						// 非同期処理(doInBackGround)実行前の処理
						progressDialog = MyProgressFragment.newInstance("データ保存中…");
						progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

						// An empty surname is saved as "不明".
						if (myojiKanji.length() == 0) {
							myojiKanji = "不明";
						}

						// relation may be absent from the Bundle; it becomes "" so a string is
						// always sent.
						if (relation == null) {
							relation = "";
						}

						if (relationship.length() == 0) {
							relationship = relationshipStrings[relationshipSpinner.getSelectedItemPosition()];
						}

						// With no itemList, spinner positions 1, 2 and 3 map to kinds "1", "11"
						// and "21", and any other position maps to "0". With an itemList, position
						// 0 means "0" and position n uses the item_id of itemList entry n-1. For
						// example, position 2 reads itemList.get(1).
						if (itemList == null || itemList.size() == 0) {
							int selectedPosition = kindSpinner.getSelectedItemPosition();

							switch(selectedPosition) {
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
							}
						} else {
							if (kindSpinner.getSelectedItemPosition() == 0) {
								memorialKind = "0";
							} else {
								// 先頭項目の分だけずらす
								memorialKind = ((Map) itemList.get(kindSpinner.getSelectedItemPosition() - 1)).get("item_id").toString();
							}
						}

						// invisibleFlg defaults to hidden ("1") and becomes "0" only when the
						// visible box is checked.
						if (visibleCheckBox.isChecked()) {
							invisibleFlg = "0";
						}
					};

					@Override
					protected Void doInBackground(Void... params) {   // 非同期処理
						try {
							String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/insertPerson.htm";

							DefaultHttpClient httpClient = new DefaultHttpClient();
							HttpPost httpPost = new HttpPost(url);
							httpPost.setHeader("ClientName", "myojiAndroid");
							httpClient.setCookieStore(store.cookieStore);

							MultipartEntityBuilder builder = MultipartEntityBuilder.create();

							builder.addPart("myojiKanji", new StringBody(myojiKanji, Charset.forName("UTF-8")));
							builder.addPart("oldMyojiKanji", new StringBody(oldMyojiKanji, Charset.forName("UTF-8")));
							builder.addPart("namae", new StringBody(namae, Charset.forName("UTF-8")));

							// 性別
							if (sexRadio0.isChecked()) {
								builder.addPart("sex", new StringBody("0", Charset.forName("UTF-8")));
							} else {
								builder.addPart("sex", new StringBody("1", Charset.forName("UTF-8")));
							}

							File file;
							OutputStream out;

							if (imageChanged1) {
								// The image is scaled to 240 px wide with its aspect ratio kept.
								// Height is multiplied before dividing so integer division loses
								// little: 1200×900 becomes 240×180.
								Bitmap create = Bitmap.createScaledBitmap(bitmap1, 240, bitmap1.getHeight() * 240 / bitmap1.getWidth(), false);
								file = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								create.compress(Bitmap.CompressFormat.JPEG, 60, bos);
								out = new FileOutputStream(file);
								out.write(bos.toByteArray(), 0, bos.toByteArray().length);
								builder.addPart("inputFile1", new FileBody(file));
								out.close();
							}

							if (imageChanged3) {
								// The image is scaled to 200 px wide with its aspect ratio kept,
								// so 1000×1500 becomes 200×300.
								Bitmap create = Bitmap.createScaledBitmap(bitmap3, 200, bitmap3.getHeight() * 200 / bitmap3.getWidth(), false);
								file = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								// JPEG has no alpha channel, so the image is drawn onto a white
								// canvas first and transparent pixels end up white.
								Bitmap bmp = Bitmap.createBitmap(create.getWidth(), create.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(bmp);
								canvas.drawColor(Color.parseColor("#ffffff"));
								canvas.drawBitmap(create, 0, 0, null);
								bmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
								out = new FileOutputStream(file);
								out.write(bos.toByteArray(), 0, bos.toByteArray().length);
								out.close();
								builder.addPart("inputFile3", new FileBody(file));
							}

							builder.addPart("birthYear", new StringBody(birthYear, Charset.forName("UTF-8")));
							builder.addPart("birthMonth", new StringBody(birthMonth, Charset.forName("UTF-8")));
							builder.addPart("birthDay", new StringBody(birthDay, Charset.forName("UTF-8")));

							builder.addPart("birthEraJpn", new StringBody( "", Charset.forName("UTF-8")));
							builder.addPart("birthYearJpn", new StringBody( "", Charset.forName("UTF-8")));

							builder.addPart("deathYear", new StringBody(deathYear, Charset.forName("UTF-8")));
							builder.addPart("deathMonth", new StringBody(deathMonth, Charset.forName("UTF-8")));
							builder.addPart("deathDay", new StringBody(deathDay, Charset.forName("UTF-8")));

							builder.addPart("deathEraJpn", new StringBody("", Charset.forName("UTF-8")));
							builder.addPart("deathYearJpn", new StringBody("", Charset.forName("UTF-8")));

							// countryList is indexed by spinner position, so it must hold the same
							// entries in the same order as the spinner.
							String value = countryList.get(countryValSelect).get("value");
							builder.addPart("birthCountry", new StringBody(value, Charset.forName("UTF-8")));
							// The prefecture position is zero-padded to two digits: 5 becomes "05"
							// and 13 stays "13".
							builder.addPart("birthPrefecture", new StringBody(String.format("%1$02d", birthPrefectureSelect), Charset.forName("UTF-8")));
							builder.addPart("birthAddress", new StringBody(birthAddress, Charset.forName("UTF-8")));

							if (privateCheckBox.isChecked()) {
								builder.addPart("private", new StringBody("1", Charset.forName("UTF-8")));
							}
							if (adoptedCheckBox.isChecked()) {
								builder.addPart("adopted", new StringBody("1", Charset.forName("UTF-8")));
							}

							builder.addPart("job", new StringBody(job, Charset.forName("UTF-8")));
							builder.addPart("comments", new StringBody(comments, Charset.forName("UTF-8")));
							builder.addPart("own", new StringBody(own, Charset.forName("UTF-8")));
							builder.addPart("fatherId", new StringBody(fatherId, Charset.forName("UTF-8")));
							builder.addPart("motherId", new StringBody(motherId, Charset.forName("UTF-8")));
							builder.addPart("realFatherId", new StringBody(realFatherId, Charset.forName("UTF-8")));
							builder.addPart("realMotherId", new StringBody(realMotherId, Charset.forName("UTF-8")));
							builder.addPart("relation", new StringBody(relation, Charset.forName("UTF-8")));

							builder.addPart("relationship", new StringBody(relationship, Charset.forName("UTF-8")));

							// An empty selectedPersonId is sent when no person with a personId is
							// selected.
							if (selectedFamilyTreePerson == null || selectedFamilyTreePerson.size() == 0 || selectedFamilyTreePerson.get("personId") == null) {
								builder.addPart("selectedPersonId", new StringBody("", Charset.forName("UTF-8")));
							} else {
								builder.addPart("selectedPersonId", new StringBody(selectedFamilyTreePerson.get("personId").toString(), Charset.forName("UTF-8")));
							}

							builder.addPart("kaimyo", new StringBody(kaimyo, Charset.forName("UTF-8")));
							builder.addPart("memorialKind", new StringBody(memorialKind, Charset.forName("UTF-8")));
							builder.addPart("invisibleFlg", new StringBody(invisibleFlg, Charset.forName("UTF-8")));

							builder.addPart("newLogic", new StringBody("true", Charset.forName("UTF-8")));

							// selectedUserId and treeNo are sent only when treeNo is nonzero.
							if (treeNo != 0) {
								builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName("UTF-8")));
								builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName("UTF-8")));
							}

							builder.addPart("nippon", new StringBody("true", Charset.forName("UTF-8")));

							httpPost.setEntity(builder.build());

							HttpResponse httpResponse = httpClient.execute(httpPost);
							// result stays "" unless the server answers 200. Any other status, or
							// any exception, ends in the failure dialog.
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
							}
						} catch (Exception e) {
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void v) { // doInBackgroundの結果を引数として処理
						try {
							// An empty result covers both network errors and non-200 answers. The
							// only other failure is a body that exactly equals the fail JSON.
							if (result == null || result.length() == 0 || this.result.equals("{\"result\":\"fail\"}")) {
								String extensionMessage = "";

								if (imageChanged1 || imageChanged3) {
									extensionMessage = "画像はjpgまたはpng形式のみ使用できます。";
								}

								new MyDialogFragment.Builder(FamilyTreeFragment.this)
										.title("お知らせ")
										.message("保存できませんでした。しばらくお待ちいただき、再度お試しください。" + extensionMessage)
										.positive("OK")
										.requestCode(100)
										.show();
							} else {
								// Image state is cleared after a successful save so the next save
								// does not upload the same images again.
								imageChanged1 = false;
								imageChanged3 = false;
								bitmap1 = null;
								bitmap3 = null;

								// A response that contains "abnormal" anywhere sets normalPosition
								// to false.
								if (this.result.contains("abnormal")) {
									normalPosition = false;
								}

								JSONObject json = new JSONObject(this.result);
								Long personId = json.getLong("personId");

								// undoList追加
								Map<String, Object> undoList = new HashMap<>();
								undoList.put("kind", "deletePerson");
								undoList.put("personId", personId);

								undoManager.addUndoList(undoList);

								// Request code 110 makes closing this dialog clear the tree and
								// reload it.
								new MyDialogFragment.Builder(FamilyTreeFragment.this)
										.title("お知らせ")
										.message("保存しました")
										.requestCode(110)
										.positive("OK")
										.show();

								if (dialog != null) {
									dialog.dismiss();
								}
							}

							if (progressDialog != null) {
								progressDialog.cancel();
							}
						} catch (Exception e) {
						}
					};
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else if (requestCode == 106) {
			// 人物更新
			if (resultCode == Activity.RESULT_OK) {
				new AsyncTask<Void, Void, Void>() {
					HashMap selectedFamilyTreePerson = (HashMap)params.getSerializable("selectedFamilyTreePerson");

					EditText myojiKanjiText = (EditText) dialog.findViewById(R.id.myojiKanjiText);
					String myojiKanji = myojiKanjiText.getText().toString();

					EditText oldMyojiKanjiText = (EditText) dialog.findViewById(R.id.oldMyojiKanjiText);
					String oldMyojiKanji = oldMyojiKanjiText.getText().toString();

					EditText namaeText = (EditText) dialog.findViewById(R.id.namaeText);
					String namae = namaeText.getText().toString();

					RadioButton sexRadio0 = (RadioButton) dialog.findViewById(R.id.sexRadio0);
					RadioGroup sexRadioGroup = (RadioGroup) dialog.findViewById(R.id.sexRadioGroup);
					String sex;

					EditText birthYearText = (EditText) dialog.findViewById(R.id.birthYearText);
					String birthYear = birthYearText.getText().toString();

					EditText birthMonthText = (EditText) dialog.findViewById(R.id.birthMonthText);
					String birthMonth = birthMonthText.getText().toString();

					EditText birthDayText = (EditText) dialog.findViewById(R.id.birthDayText);
					String birthDay = birthDayText.getText().toString();

					EditText deathYearText = (EditText) dialog.findViewById(R.id.deathYearText);
					String deathYear = deathYearText.getText().toString();

					EditText deathMonthText = (EditText) dialog.findViewById(R.id.deathMonthText);
					String deathMonth = deathMonthText.getText().toString();

					EditText deathDayText = (EditText) dialog.findViewById(R.id.deathDayText);
					String deathDay = deathDayText.getText().toString();

					Spinner birthCountrySpinner = (Spinner) dialog.findViewById(R.id.birthCountrySpinner);
					int countryValSelect = birthCountrySpinner.getSelectedItemPosition();
					Spinner birthPrefectureSpinner = (Spinner) dialog.findViewById(R.id.birthPrefectureSpinner);
					int birthPrefectureSelect = birthPrefectureSpinner.getSelectedItemPosition();
					EditText birthAddressText = (EditText) dialog.findViewById(R.id.birthAddressText);
					String birthAddress = birthAddressText.getText().toString();

					CheckBox delete1CheckBox = (CheckBox) dialog.findViewById(R.id.delete1CheckBox);
					CheckBox delete3CheckBox = (CheckBox) dialog.findViewById(R.id.delete3CheckBox);

					CheckBox privateCheckBox = (CheckBox) dialog.findViewById(R.id.privateCheckBox);
					CheckBox adoptedCheckBox = (CheckBox) dialog.findViewById(R.id.adoptedCheckBox);

					EditText jobText = (EditText) dialog.findViewById(R.id.jobText);
					String job = jobText.getText().toString();

					EditText commentsText = (EditText) dialog.findViewById(R.id.commentsText);
					String comments = commentsText.getText().toString();

					EditText relationshipText = (EditText) dialog.findViewById(R.id.relationshipText);
					String relationship = ((EditText)relationshipText).getText().toString();
					Spinner relationshipSpinner = (Spinner) dialog.findViewById(R.id.relationshipSpinner);

					EditText kaimyoText = (EditText) dialog.findViewById(R.id.kaimyoText);
					String kaimyo = kaimyoText.getText().toString();
					Spinner kindSpinner = (Spinner) dialog.findViewById(R.id.kindSpinner);
					String memorialKind = "0";
					CheckBox visibleCheckBox = (CheckBox) dialog.findViewById(R.id.visibleCheckBox);
					String invisibleFlg = "1";	// 非表示

					String result = "";

					protected void onPreExecute() {
						// 非同期処理(doInBackGround)実行前の処理
						progressDialog = MyProgressFragment.newInstance("データ保存中…");
						progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

						if (myojiKanji.length() == 0) {
							myojiKanji = "不明";
						}

						if (relationship.length() == 0) {
							relationship = relationshipStrings[relationshipSpinner.getSelectedItemPosition()];
						}

						if (itemList == null || itemList.size() == 0) {
							int selectedPosition = kindSpinner.getSelectedItemPosition();

							switch(selectedPosition) {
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
							}
						} else {
							if (kindSpinner.getSelectedItemPosition() == 0) {
								memorialKind = "0";
							} else {
								// 先頭項目の分だけずらす
								memorialKind = ((Map) itemList.get(kindSpinner.getSelectedItemPosition() - 1)).get("item_id").toString();
							}
						}

						if (visibleCheckBox.isChecked()) {
							invisibleFlg = "0";
						}
					};

					@Override
					protected Void doInBackground(Void... params) {   // 非同期処理
						try {
							String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/updatePerson.htm";

							DefaultHttpClient httpClient = new DefaultHttpClient();
							HttpPost httpPost = new HttpPost(url);
							httpPost.setHeader("ClientName", "myojiAndroid");
							httpClient.setCookieStore(store.cookieStore);

							MultipartEntityBuilder builder = MultipartEntityBuilder.create();

							builder.addPart("myojiKanji", new StringBody(myojiKanji, Charset.forName("UTF-8")));
							builder.addPart("oldMyojiKanji", new StringBody(oldMyojiKanji, Charset.forName("UTF-8")));
							builder.addPart("namae", new StringBody(namae, Charset.forName("UTF-8")));

							// 性別
							if (sexRadio0.isChecked()) {
								builder.addPart("sex", new StringBody("0", Charset.forName("UTF-8")));
							} else {
								builder.addPart("sex", new StringBody("1", Charset.forName("UTF-8")));
							}

							File file;
							OutputStream out;

							if (imageChanged1) {
								Bitmap create = Bitmap.createScaledBitmap(bitmap1, 240, bitmap1.getHeight() * 240 / bitmap1.getWidth(), false);
								file = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								create.compress(Bitmap.CompressFormat.JPEG, 60, bos);
								out = new FileOutputStream(file);
								out.write(bos.toByteArray(), 0, bos.toByteArray().length);

								builder.addPart("inputFileUpdate1", new FileBody(file));

								out.close();
							}

							if (delete1CheckBox.isChecked()) {
								builder.addPart("image1Delete", new StringBody("1", Charset.forName("UTF-8")));
							}

							if (imageChanged3) {
								Bitmap create = Bitmap.createScaledBitmap(bitmap3, 200, bitmap3.getHeight() * 200 / bitmap3.getWidth(), false);
								file = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								Bitmap bmp = Bitmap.createBitmap(create.getWidth(), create.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(bmp);
								canvas.drawColor(Color.parseColor("#ffffff"));
								canvas.drawBitmap(create, 0, 0, null);
								bmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
								out = new FileOutputStream(file);
								out.write(bos.toByteArray(), 0, bos.toByteArray().length);
								out.close();
								builder.addPart("inputFileUpdate3", new FileBody(file));
							}

							if (delete3CheckBox.isChecked()) {
								builder.addPart("image3Delete", new StringBody("1", Charset.forName("UTF-8")));
							}

							builder.addPart("birthYear", new StringBody(birthYear, Charset.forName("UTF-8")));
							builder.addPart("birthMonth", new StringBody(birthMonth, Charset.forName("UTF-8")));
							builder.addPart("birthDay", new StringBody(birthDay, Charset.forName("UTF-8")));
							builder.addPart("birthEraJpn", new StringBody( "", Charset.forName("UTF-8")));
							builder.addPart("birthYearJpn", new StringBody( "", Charset.forName("UTF-8")));

							builder.addPart("deathYear", new StringBody(deathYear, Charset.forName("UTF-8")));
							builder.addPart("deathMonth", new StringBody(deathMonth, Charset.forName("UTF-8")));
							builder.addPart("deathDay", new StringBody(deathDay, Charset.forName("UTF-8")));
							builder.addPart("deathEraJpn", new StringBody("", Charset.forName("UTF-8")));
							builder.addPart("deathYearJpn", new StringBody("", Charset.forName("UTF-8")));

							String value = countryList.get(countryValSelect).get("value");
							builder.addPart("birthCountry", new StringBody(value, Charset.forName("UTF-8")));
							builder.addPart("birthPrefecture", new StringBody(String.format("%1$02d", birthPrefectureSelect)));
							builder.addPart("birthAddress", new StringBody(birthAddress, Charset.forName("UTF-8")));

							if (privateCheckBox.isChecked()) {
								builder.addPart("private", new StringBody("1", Charset.forName("UTF-8")));
							}
							if (adoptedCheckBox.isChecked()) {
								builder.addPart("adopted", new StringBody("1", Charset.forName("UTF-8")));
							}

							builder.addPart("job", new StringBody(job, Charset.forName("UTF-8")));
							builder.addPart("comments", new StringBody(comments, Charset.forName("UTF-8")));
							builder.addPart("delFlg", new StringBody("0", Charset.forName("UTF-8")));

							// The selected person's personId is always sent. Each parent id that
							// is missing is sent as an empty string.
							builder.addPart("personId", new StringBody(selectedFamilyTreePerson.get("personId").toString(), Charset.forName("UTF-8")));

							// fatherIdなど
							if (selectedFamilyTreePerson.get("fatherId") == null) {
								builder.addPart("fatherId", new StringBody("", Charset.forName("UTF-8")));
							} else {
								builder.addPart("fatherId", new StringBody(selectedFamilyTreePerson.get("fatherId").toString(), Charset.forName("UTF-8")));
							}

							if (selectedFamilyTreePerson.get("motherId") == null) {
								builder.addPart("motherId", new StringBody("", Charset.forName("UTF-8")));
							} else {
								builder.addPart("motherId", new StringBody(selectedFamilyTreePerson.get("motherId").toString(), Charset.forName("UTF-8")));
							}

							if (selectedFamilyTreePerson.get("realFatherId") == null) {
								builder.addPart("realFatherId", new StringBody("", Charset.forName("UTF-8")));
							} else {
								builder.addPart("realFatherId", new StringBody(selectedFamilyTreePerson.get("realFatherId").toString(), Charset.forName("UTF-8")));
							}

							if (selectedFamilyTreePerson.get("realMotherId") == null) {
								builder.addPart("realMotherId", new StringBody("", Charset.forName("UTF-8")));
							} else {
								builder.addPart("realMotherId", new StringBody(selectedFamilyTreePerson.get("realMotherId").toString(), Charset.forName("UTF-8")));
							}

							builder.addPart("relationship", new StringBody(relationship, Charset.forName("UTF-8")));

							builder.addPart("kaimyo", new StringBody(kaimyo, Charset.forName("UTF-8")));
							builder.addPart("memorialKind", new StringBody(memorialKind, Charset.forName("UTF-8")));
							builder.addPart("invisibleFlg", new StringBody(invisibleFlg, Charset.forName("UTF-8")));

							if (treeNo != 0) {
								builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName("UTF-8")));
								builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName("UTF-8")));
							}

							builder.addPart("nippon", new StringBody("true", Charset.forName("UTF-8")));

							httpPost.setEntity(builder.build());

							HttpResponse httpResponse = httpClient.execute(httpPost);
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void v) { // doInBackgroundの結果を引数として処理
						if (result == null || result.length() == 0 || this.result.equals("{\"result\":\"fail\"}")) {
							String extensionMessage = "";

							if (imageChanged1 || imageChanged3) {
								extensionMessage = "画像はjpgまたはpng形式のみ使用できます。";
							}

							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.message("保存できませんでした。しばらくお待ちいただき、再度お試しください。" + extensionMessage)
									.positive("OK")
									.requestCode(100)
									.show();
						} else {
							imageChanged1 = false;
							imageChanged3 = false;
							bitmap1 = null;
							bitmap3 = null;

							// Request code 118 makes closing this dialog close the spotlight and
							// reload the tree.
							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.message("保存しました")
									.requestCode(118)
									.positive("OK")
									.show();

							if (dialog != null) {
								dialog.dismiss();
							}
						}

						try {
							if (progressDialog != null) {
								progressDialog.cancel();
							}
						} catch (Exception e) {
						}
					};
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else if (requestCode == 107) {
			// 何もなし
		} else if (requestCode == 108) {
			// 人物位置リセット
			if (resultCode == Activity.RESULT_OK) {
				// Both minimums start at 10000 so that any smaller coordinate replaces them.
				int minX = 10000;
				int minY = 10000;

				for (Iterator it = familyTreePersons.iterator(); it.hasNext();) {
					Map person = (Map) it.next();

					if (Integer.parseInt(person.get("x").toString()) < minX) {
						minX = Integer.parseInt(person.get("x").toString());
					}

					if (Integer.parseInt(person.get("y").toString()) < minY) {
						minY = Integer.parseInt(person.get("y").toString());
					}
				}

				// Everyone is shifted so the smallest x and y land on 1. With a minimum x of -2
				// and a minimum y of 3 this calls move(3, -2). The shift is also recorded for
				// undo.
				move(minX * -1 + 1, minY * -1 + 1);

				setPersonPosition(false, true);
			}
		} else if (requestCode == 109) {
			// 設定アプリを開く

			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + getActivity().getPackageName());
				intent.setData(uri);

				startActivity(intent);
			}
		} else if (requestCode == 110) {
			// リロード
			showMenu = false;

			// Tree state is rebuilt from empty before getData, so the repopulated lists do not
			// merge with the old ones.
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
		} else if (requestCode == 111) {
		} else if (requestCode == 112) {
		} else if (requestCode == 113) {
			try {
				if (dialog != null) {
					dialog.cancel();
				}
			} catch (Exception e) {}
		} else if (requestCode == 114) {
			// 人物再設定、DB追加
			if (resultCode == Activity.RESULT_OK) {
				new AsyncTask<Void, Void, Void>() {
					String result = "";
					ArrayList spouseArray = (ArrayList) params.getSerializable("spouseArray");

					protected void onPreExecute() {
						progressDialog = MyProgressFragment.newInstance("データ保存中…");
						progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
					}

					@Override
					protected Void doInBackground(Void... params) {   // 非同期処理
						try {
							String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/registPersonRelations.htm";

							DefaultHttpClient httpClient = new DefaultHttpClient();
							httpClient.setCookieStore(store.cookieStore);

							HttpPost httpPost = new HttpPost(url);

							List<NameValuePair> param = new ArrayList<>();
							param.add(new BasicNameValuePair("father", Integer.toString(fatherId)));
							param.add(new BasicNameValuePair("mother", Integer.toString(motherId)));
							param.add(new BasicNameValuePair("realFather", Integer.toString(realFatherId)));
							param.add(new BasicNameValuePair("realMother", Integer.toString(realMotherId)));
							param.add(new BasicNameValuePair("selectedPersonId", selectedPersonView.personMap.get("personId").toString()));

							String spouseStr = "";

							// Spouse ids are joined with commas, so [12, 15, 20] becomes
							// "12,15,20". An empty list sends "".
							for (int i = 0; i < spouseArray.size(); i++) {
								spouseStr += spouseArray.get(i);
								if (i != spouseArray.size() - 1) {
									spouseStr += ",";
								}
							}

							param.add(new BasicNameValuePair("spouse", spouseStr));

							if (treeNo != 0) {
								param.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
								param.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
							}

							try {
								httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							HttpResponse response = httpClient.execute(httpPost);

							// The body is read whatever the status code. Only an empty body or the
							// exact fail JSON counts as a failure here.
							this.result = EntityUtils.toString(response.getEntity(), "UTF-8");
						} catch (Exception e) {
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void v) { // doInBackgroundの結果を引数として処理
						if (result == null || result.length() == 0 || this.result.equals("{\"result\":\"fail\"}")) {
							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.message("保存できませんでした。しばらくお待ちいただき、再度お試しください。")
									.positive("OK")
									.requestCode(100)
									.show();
						} else {
							// Request code 110 makes closing this dialog reload the tree.
							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.requestCode(110)
									.message("保存しました。")
									.positive("OK")
									.show();

							if (dialog != null) {
								dialog.dismiss();
							}
						}

						try {
							if (progressDialog != null) {
								progressDialog.cancel();
							}
						} catch (Exception e) {
						}
					};
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else if (requestCode == 115) {
			if (resultCode == Activity.RESULT_OK) {
				// These ids are read before the task is built, so the anonymous class captures
				// them as effectively final ints.
				int fromPersonId = params.getInt("fromPersonId");
				int toPersonId = params.getInt("toPersonId");

				new AsyncTask<Void, Void, Void>() {
					String result = "";

					protected void onPreExecute() {
						// 非同期処理(doInBackGround)実行前の処理
						progressDialog = MyProgressFragment.newInstance("データ保存中…");
						progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
					};

					@Override
					protected Void doInBackground(Void... params) {   // 非同期処理
						try {
							// The URL already ends with "?", so the encoded query is appended
							// directly, as in "fromPersonId=3&toPersonId=8&stateFlg=9".
							String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/updatePersonLink.htm?";

							ArrayList arrayList = new ArrayList();

							arrayList.add(new BasicNameValuePair("fromPersonId", Integer.toString(fromPersonId)));
							arrayList.add(new BasicNameValuePair("toPersonId", Integer.toString(toPersonId)));
							// Requests 115 and 116 call the same endpoint and differ only in
							// stateFlg: "9" here and "1" in 116.
							arrayList.add(new BasicNameValuePair("stateFlg", "9"));

							if (treeNo != 0) {
								arrayList.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
								arrayList.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
							}

							String parameter = URLEncodedUtils.format(arrayList, "UTF-8");

							HttpGet httpGet = new HttpGet(url + parameter);
							httpGet.setHeader("ClientName", "myojiAndroid");
							BasicHttpParams httpParams = new BasicHttpParams();
							// Connect and read timeouts are 60000 ms, which is 60 seconds each.
							HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
							HttpConnectionParams.setSoTimeout(httpParams, 60000);
							DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
							httpClient.setCookieStore(store.cookieStore);
							HttpResponse httpResponse;

							httpResponse = httpClient.execute(httpGet);
							// The client's cookies are stored back so later requests share the
							// same session.
							store.cookieStore = httpClient.getCookieStore();

							// A non-200 answer jumps to the catch block, which leaves result as ""
							// and shows the failure dialog.
							if (httpResponse.getStatusLine().getStatusCode() != 200) {
								throw new Exception("");
							}

							result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

						} catch(Exception e) {
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void v) { // doInBackgroundの結果を引数として処理
						if (result == null || result.length() == 0 || this.result.equals("{\"result\":\"fail\"}")) {

							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.message("保存できませんでした。しばらくお待ちいただき、再度お試しください。")
									.positive("OK")
									.requestCode(100)
									.show();
						} else {
							// Request code 117 dismisses the edit dialog if it is still showing
							// and then reloads the tree.
							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.requestCode(117)
									.message("保存しました。")
									.positive("OK")
									.show();

							if (dialog != null) {
								dialog.dismiss();
							}
						}

						try {
							if (progressDialog != null) {
								progressDialog.cancel();
							}
						} catch (Exception e) {
						}
					};
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else if (requestCode == 116) {
			// 続柄解除
			if (resultCode == Activity.RESULT_OK) {
				int fromPersonId = params.getInt("fromPersonId");
				int toPersonId = params.getInt("toPersonId");

				new AsyncTask<Void, Void, Void>() {
					String result = "";

					protected void onPreExecute() {
						// 非同期処理(doInBackGround)実行前の処理
						progressDialog = MyProgressFragment.newInstance("データ保存中…");
						progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
					};

					@Override
					protected Void doInBackground(Void... params) {   // 非同期処理
						try {
							String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/updatePersonLink.htm?";

							ArrayList arrayList = new ArrayList();

							arrayList.add(new BasicNameValuePair("fromPersonId", Integer.toString(fromPersonId)));
							arrayList.add(new BasicNameValuePair("toPersonId", Integer.toString(toPersonId)));
							arrayList.add(new BasicNameValuePair("stateFlg", "1"));

							if (treeNo != 0) {
								arrayList.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
								arrayList.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
							}

							String parameter = URLEncodedUtils.format(arrayList, "UTF-8");

							HttpGet httpGet = new HttpGet(url + parameter);
							httpGet.setHeader("ClientName", "myojiAndroid");
							BasicHttpParams httpParams = new BasicHttpParams();
							HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
							HttpConnectionParams.setSoTimeout(httpParams, 60000);
							DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
							httpClient.setCookieStore(store.cookieStore);
							HttpResponse httpResponse;

							httpResponse = httpClient.execute(httpGet);
							store.cookieStore = httpClient.getCookieStore();

							if (httpResponse.getStatusLine().getStatusCode() != 200) {
								throw new Exception("");
							}

							result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

						} catch(Exception e) {
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void v) { // doInBackgroundの結果を引数として処理
						if (result == null || result.length() == 0 || this.result.equals("{\"result\":\"fail\"}")) {

							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.message("保存できませんでした。しばらくお待ちいただき、再度お試しください。")
									.positive("OK")
									.requestCode(100)
									.show();
						} else {
							new MyDialogFragment.Builder(FamilyTreeFragment.this)
									.title("お知らせ")
									.requestCode(117)
									.message("保存しました。")
									.positive("OK")
									.show();

							if (dialog != null) {
								dialog.dismiss();
							}

						}

						try {
							if (progressDialog != null) {
								progressDialog.cancel();
							}
						} catch (Exception e) {
						}
					};
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else if (requestCode == 117) {
			if (resultCode == Activity.RESULT_OK) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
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
		} else if (requestCode == 118) {
			try {
				// Any failure while closing the spotlight is ignored so the reload below still
				// runs.
				Spotlight.with(getActivity()).closeSpotlight();
			} catch (Exception e) {
			}

			showMenu = false;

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
		} else if (requestCode == 119) {
			// 設定アプリを開く
			Intent intent = new Intent();
			// Unlike 109, this branch opens the app settings whatever the resultCode is.
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:" + getActivity().getPackageName());
			intent.setData(uri);

			startActivity(intent);
		}
	}
}
