package net.valmetro.memorialService.ui.familytree;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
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
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.IconSpinnerAdapter;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import net.valmetro.memorialService.FamilyTreeKamonSearchActivity;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentFamilytreeBinding;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Family tree screen: sets up the view, zoom and gesture handling, and the ad banner.
 *
 * Fragment that draws a family tree on a grid inside a scrolling frame. Each person gets a view
 * with a tap menu for adding relatives, linking, viewing and deleting, and persons can be dragged
 * to another free cell. Confirmations return through MyDialogFragment.Callback by request code.
 *
 * Fragment that draws the family tree. The shown method builds spouse connectors from small View
 * segments around the people in personList and the cells in usedGrid.
 *
 * Fragment that lays the family tree out on a grid of cells and draws the connecting lines as thin
 * coloured Views inside R.id.frameLayout. It also acts as the MyDialogFragment.Callback for
 * dialogs it opens.
 *
 * Family tree screen. Loads the user and tree data over HTTP on a background
 * thread, then builds the drawing on the UI thread.
 *
 * Also serves as the callback for the dialogs it opens; the delete-failure notice uses request
 * code 100.
 *
 * Fragment that lays out family tree persons on a grid inside a FrameLayout. Dialog results come
 * back through onMyDialogSucceeded, which branches on the request code.
 *
 * Person dialog results come back through MyDialogFragment.Callback and are told apart by request
 * code: 100 for notices, 105 for adding and 106 for editing.
 *
 * greToJpn2 below depends only on its three arguments. It neither reads nor changes any fragment
 * state.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {

	private static final int CHOOSE_FILE_CODE = 3;
	static final int REQUEST_CODE = 1;
	private FragmentFamilytreeBinding binding;
	/**
	 * The focus and button listeners look up views through this field when they fire, so they act
	 * on whichever dialog showPersonEditDialog built last.
	 */
	Dialog dialog;
	View drawingView;
	/**
	 * Working parent ids for the link dialog; 0 means none.
	 */
	int fatherId;
	GestureDetector gestureDetector;
	public ScaleGestureDetector mScaleDetector;
	MemorialServiceData memorialServiceData;
	View menuButtonView;
	int motherId;
	private MyProgressFragment progressDialog;
	//---------------------------
	/**
	 * 広告用変数
	 */
	//---------------------------
	// 乱数
	int rand;
	int realFatherId;
	int realMotherId;
	/**
	 * Set to 1 for a photo or 3 for a family crest before an image result arrives.
	 */
	int selectedImage;
	PersonView selectedPersonView;
	/**
	 * Owner shown when treeNo is not 0.
	 */
	// 木主ID（個人）
	int selectedUserId;
	SharedUndoManager undoManager;
	int loginUserId = 0;
	/**
	 * Layout state. addPerson resets all of this, from personList through createdUserId, after
	 * each insert.
	 */

	/**
	 * 0 shows the logged-in user's tree; any other value shows the selected user's.
	 */
	// 表示対象N分木のNo
	int treeNo = 0;
	ArrayList familyTreePersonMenCombo = new ArrayList<>();
	ArrayList familyTreePersonWomenCombo = new ArrayList<>();
	ArrayList familyTreeLink = new ArrayList<>();
	/**
	 * Each entry is one person's Map, read through personId, x, y, fatherIdForView and
	 * motherIdForView.
	 */
	// family tree
	ArrayList familyTreePersons = new ArrayList<>();
	// 配偶者関係のリスト
	ArrayList familyTreeSpouse = new ArrayList<>();
	ArrayList unlinkPersons = new ArrayList<>();
	ArrayList familyTreeMulti = new ArrayList<>();
	HashMap<String, String> familyTreeSettings = new HashMap<>();
	HashMap parentChildLinkList = new HashMap<>();
	/**
	 * Keys are "x,y" strings for occupied cells.
	 *
	 * Grid cells already taken, stored as "x,y" text. They are consulted before a connector is run
	 * straight between two parents.
	 *
	 * Holds occupied grid cells as "x,y" string keys.
	 */
	// 配置済グリッドを管理
	HashSet usedGrid = new HashSet<>();
	HashSet drawnPersonId = new HashSet<>();
	// 配偶者線を管理
	Map drawnSpouseLineYGridCount = new HashMap<>();
	/**
	 * Keyed by husband personId and wife personId joined with an underscore, holding the variant
	 * given to that couple. A later relation for the same two ids overwrites it. This method only
	 * writes it.
	 *
	 * Spouse-line lane per couple, keyed "husbandId_wifeId", with the lane stored as a value whose
	 * text is numeric.
	 */
	// 描画済みspouseIdを保存
	Map drawnSpouseLineId = new HashMap<>();
	/**
	 * personIds that already have a child line.
	 */
	HashSet drawnChildLine = new HashSet<>();
	/**
	 * Number of child lines drawn so far. An adoptee adds two.
	 */
	int childLineNum = 0;
	/**
	 * Lane already given to a parent position, keyed "fx_fy_mx_my" with the lane as text "0" to
	 * "4".
	 */
	Map drawnChildLineParentPosition = new HashMap<>();
	/**
	 * Last lane given out per parent row, keyed by the row as an Integer.
	 */
	Map drawnChildLineYGridCount = new HashMap<>();
	/**
	 * Display data per person keyed by personId text, with at least "x", "y" and "personId", and
	 * optionally "newData". Insertion order is kept.
	 */
	// 人物情報
	//表示する人の情報
	LinkedHashMap personList = new LinkedHashMap<>();
	int max_y = 0;
	boolean newData = false;
	boolean normalPosition = true;
	int createdUserId = 0;
	int spouseLineNum = 0;
	private SerializableCookieStore store = new SerializableCookieStore();
	/**
	 * Zoom factor. Screen-to-canvas conversions divide or multiply by it.
	 */
	private float mScale = 1.0F;
	//表形式のパラメタ
	// 人物の大きさ定数
	// 1区画の大きさ
	int gridSize = 100;
	/**
	 * Cell sizes in dp. drawPerson resets them to 50 x 100, or 50 x 150 in horizontal mode.
	 *
	 * Width of one cell in dp. It is overwritten from isHorizontal on every draw.
	 *
	 * Person cells are 50×100 dp, and move places persons on them as drawPerson does.
	 */
	// 区画のx軸
	int gridSize_x = 50;
	/**
	 * Height of one cell in dp: 100 in portrait and 150 in landscape once a draw has run.
	 */
	// 区画のy軸
	int gridSize_y = 100;
	int minX = 0;
	/**
	 * Subtracted only when building the yList count key. usedGrid lookups and all positions use
	 * the raw row.
	 */
	int minY = 0;
	int maxX = 0;
	int maxY = 0;
	boolean isTouched = false;
	/**
	 * Switches drawSpouseLine between the two mirrored geometries and between row sizes of 100 and
	 * 150 dp.
	 *
	 * When true, the tree is laid out with the grid axes swapped.
	 */
	// 家族ツリーを横向き表示しているかどうか
	// 横長かどうか
	boolean isHorizontal = false;
	/**
	 * Set by scroll or fling on a person; cleared after the drop is handled on ACTION_UP.
	 */
	boolean onMoving = false;
	/**
	 * True while a person's spotlight menu is open; cleared when the spotlight ends.
	 */
	boolean showMenu = false;
	/**
	 * Number of spouse rows in the link dialog. It can exceed the filled entries of its
	 * spouseArray.
	 */
	int spouseCount = 0;
	ArrayList selectedFamilyTreePersonEvent = new ArrayList<>();
	ArrayList<Map<String, String>> countryList = new ArrayList<>();
	ArrayList<String> countryStringsList = new ArrayList<>();
	private String[] prefectureStrings = {"", "\u5317\u6d77\u9053", "\u9752\u68ee\u770c", "\u5ca9\u624b\u770c",
			"\u5bae\u57ce\u770c", "\u79cb\u7530\u770c", "\u5c71\u5f62\u770c", "\u798f\u5cf6\u770c",
			"\u8328\u57ce\u770c", "\u6803\u6728\u770c", "\u7fa4\u99ac\u770c", "\u57fc\u7389\u770c",
			"\u5343\u8449\u770c", "\u6771\u4eac\u90fd", "\u795e\u5948\u5ddd\u770c", "\u65b0\u6f5f\u770c",
			"\u5bcc\u5c71\u770c", "\u77f3\u5ddd\u770c", "\u798f\u4e95\u770c", "\u5c71\u68a8\u770c",
			"\u9577\u91ce\u770c", "\u5c90\u961c\u770c", "\u9759\u5ca1\u770c", "\u611b\u77e5\u770c",
			"\u4e09\u91cd\u770c", "\u6ecb\u8cc0\u770c", "\u4eac\u90fd\u5e9c", "\u5927\u962a\u5e9c",
			"\u5175\u5eab\u770c", "\u5948\u826f\u770c", "\u548c\u6b4c\u5c71\u770c", "\u9ce5\u53d6\u770c",
			"\u5cf6\u6839\u770c", "\u5ca1\u5c71\u770c", "\u5e83\u5cf6\u770c", "\u5c71\u53e3\u770c",
			"\u5fb3\u5cf6\u770c", "\u9999\u5ddd\u770c", "\u611b\u5a9b\u770c", "\u9ad8\u77e5\u770c",
			"\u798f\u5ca1\u770c", "\u4f50\u8cc0\u770c", "\u9577\u5d0e\u770c", "\u718a\u672c\u770c",
			"\u5927\u5206\u770c", "\u5bae\u5d0e\u770c", "\u9e7f\u5150\u5cf6\u770c", "\u6c96\u7e04\u770c"};
	private String[] relationshipStrings = {"", "\u9577\u7537", "\u4e8c\u7537", "\u4e09\u7537", "\u56db\u7537",
			"\u4e94\u7537", "\u516d\u7537", "\u4e03\u7537", "\u516b\u7537", "\u4e5d\u7537", "\u5341\u7537",
			"\u9577\u5973", "\u4e8c\u5973", "\u4e09\u5973", "\u56db\u5973", "\u4e94\u5973", "\u516d\u5973",
			"\u4e03\u5973", "\u516b\u5973", "\u4e5d\u5973", "\u5341\u5973"};
	/**
	 * This list is kept index-aligned with jpnEraStringsList.
	 */
	ArrayList<Map<String, String>> jpnEraList = new ArrayList<>();
	/**
	 * Era names in spinner order. The era spinners' positions and greToJpn2's era text are both
	 * matched against this list.
	 */
	//元号
	ArrayList<String> jpnEraStringsList = new ArrayList<>();
	private String[] eventStrings = {"\u5165\u5b66", "\u5352\u696d", "\u5c31\u8077", "\u9000\u8077", "\u7d50\u5a5a",
			"\u96e2\u5a5a", "\u305d\u306e\u4ed6"};
	File uploadFile = null;
	boolean uploadFileChanged = false;
	Bitmap bitmap = null;
	boolean imageChanged = false;
	Bitmap bitmap1 = null;
	boolean imageChanged1 = false;
	Bitmap bitmap3 = null;
	boolean imageChanged3 = false;
	// Picasso holds its targets weakly: this keeps the crest's until it has loaded.
	Target target3 = null;
	private String[] memorialKindStrings = {"\u4f9b\u990a\u5f62\u5f0f\u3092\u9078\u629e", "\u4ecf\u58c7",
			"\u7956\u970a\u820e", "\u5893"};
	//慰霊事業タイプ
	private ArrayList itemList = new ArrayList<>();
	String myoji = "";
	MediaScannerConnection.OnScanCompletedListener mScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
		@Override
		public void onScanCompleted(String s, Uri uri) {
			Log.v("OnScanCompletedListener", "Scan completed: path = " + s);
		}
	};

	/**
	 * Returning true from onDown is what lets the detector keep receiving the rest of a gesture; a
	 * double tap is consumed and otherwise ignored.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			//これがないとダブルタップが認識されない
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			return true;
		}


	}

	/**
	 * Builds the screen. Premium status is read from the application as a string, and only the
	 * value "0" gets the link buttons and a live banner.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		FamilyTreeViewModel familyTreeViewModel =
				new ViewModelProvider(this).get(FamilyTreeViewModel.class);

		binding = FragmentFamilytreeBinding.inflate(inflater, container, false);
		View root = binding.getRoot();
		setHasOptionsMenu(true);

		if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
			getButtonLink();
		}

		gestureDetector = new GestureDetector(getActivity(), new GestureListener());
		mScaleDetector = new ScaleGestureDetector(getActivity(), new ScaleGestureDetector.SimpleOnScaleGestureListener(){

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The old value is kept so the animation starts from the scale that is currently
				// shown.
				float scale = mScale;
				// mScale holds the inverse of the displayed scale, so spreading the fingers
				// (factor above 1) lowers it and enlarges the view. For example, factor 1.1 gives
				// delta -0.1, mScale goes from 1.0 to 0.9 and the view is drawn at about 1.11x.
				float delta = 1 - detector.getScaleFactor();
				mScale += delta;

				// The clamp keeps the displayed scale between 1/5.0 = 0.2x and 1/0.7, about 1.43x.
				// The two zoom buttons use the same bounds.
				if(mScale < 0.7f)     mScale = 0.7f;
				if(mScale > 5.0f)     mScale = 5.0f;

				FrameLayout frameLayout = root.findViewById(R.id.frameLayout);
				// Zero duration makes the scale jump at once. A pivot of 0,0 scales from the
				// top-left corner, so the tree's origin stays in place while zooming.
				ObjectAnimator anim1 = ObjectAnimator
						.ofPropertyValuesHolder(
								frameLayout,
								PropertyValuesHolder.ofFloat("scaleX", 1f / scale, 1 / mScale),
								PropertyValuesHolder.ofFloat("scaleY", 1f / scale, 1 / mScale),
								PropertyValuesHolder.ofFloat("pivotX", 0, 0),
								PropertyValuesHolder.ofFloat("pivotY", 0, 0)
						);
				anim1.setDuration(0);
				anim1.start();
				return true;
			}
		});

		Button ib = (Button) root.findViewById(R.id.helpButtonTop);
		ib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NavHostFragment.findNavController(FamilyTreeFragment.this)
						.navigate(R.id.action_navigation_familytree_to_howToUseFragment);
			}
		});

		Button ibzoom = (Button) root.findViewById(R.id.zoomInButton);
		ibzoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				float scale = mScale;
				// Dividing the stored value by 1.25 enlarges the view. For example, 1.0 becomes
				// 0.8 and the view is shown at 1.25x. Repeated presses stop at 0.7, about 1.43x.
				mScale = mScale * 0.8f;

				if(mScale < 0.7f)     mScale = 0.7f;
				if(mScale > 5.0f)     mScale = 5.0f;

				FrameLayout frameLayout = root.findViewById(R.id.frameLayout);
				ObjectAnimator anim1 = ObjectAnimator
						.ofPropertyValuesHolder(
								frameLayout,
								PropertyValuesHolder.ofFloat("scaleX", 1f / scale, 1 / mScale),
								PropertyValuesHolder.ofFloat("scaleY", 1f / scale, 1 / mScale),
								PropertyValuesHolder.ofFloat("pivotX", 0, 0),
								PropertyValuesHolder.ofFloat("pivotY", 0, 0)
						);
				anim1.setDuration(0);
				anim1.start();
			}
		});

		Button ibzoomOut = (Button) root.findViewById(R.id.zoomOutButton);
		ibzoomOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				float scale = mScale;
				// Raising the stored value shrinks the view. For example, 1.0 becomes 1.2 and the
				// view is shown at about 0.83x. Repeated presses stop at 5.0, which is 0.2x.
				mScale = mScale * 1.2f;

				if(mScale < 0.7f)     mScale = 0.7f;
				if(mScale > 5.0f)     mScale = 5.0f;

				FrameLayout frameLayout = root.findViewById(R.id.frameLayout);
				ObjectAnimator anim1 = ObjectAnimator
						.ofPropertyValuesHolder(
								frameLayout,
								PropertyValuesHolder.ofFloat("scaleX", 1f / scale, 1 / mScale),
								PropertyValuesHolder.ofFloat("scaleY", 1f / scale, 1 / mScale),
								PropertyValuesHolder.ofFloat("pivotX", 0, 0),
								PropertyValuesHolder.ofFloat("pivotY", 0, 0)
						);
				anim1.setDuration(0);
				anim1.start();
			}
		});

		Button buttonFamilyTree = (Button) root.findViewById(R.id.familyTreeAppButton);
		buttonFamilyTree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//家系図アプリが入っているか確認
				PackageManager packageManager = getActivity().getPackageManager();
				try {
					//指定したパッケージ名を持つアプリケーションの情報を取得
					packageManager.getApplicationInfo("net.obdefen.myojiFamilyTreeNippon", 0);

					Intent intent = packageManager.getLaunchIntentForPackage("net.obdefen.myojiFamilyTreeNippon");
					// NEW_TASK together with MULTIPLE_TASK starts the other app in its own task,
					// separate from this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (PackageManager.NameNotFoundException e) {
					confirmMarketMyojiFamilyTreeNippon();
				}
			}
		});

		getData();

		AdView adView = (AdView) root.findViewById(R.id.adView);
		if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
			if (adView != null) {
				AdRequest adRequest = new AdRequest.Builder().build();

				// The banner from the layout is swapped for one created here, so the ad unit and
				// the size supplied by the activity are set before loadAd. The new view is added
				// last in the parent, so its position among any sibling views may differ from the
				// layout.
				ViewGroup parent = (ViewGroup) adView.getParent();
				parent.removeView(adView);
				adView = new AdView(getActivity());
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				AdSize adSize = ((TemplateActivity) getActivity()).getAdSize();

				adView.setAdSize(adSize);
				parent.addView(adView);
				adView.loadAd(adRequest);
			}
		} else {
			// For premium users the whole ad container is hidden, not just the banner, so no empty
			// space is left behind.
			if (adView != null)
				((View)adView.getParent()).setVisibility(View.GONE);
		}

		return root;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        undoManager = SharedUndoManager.getInstance();

        // MemorialServiceData の取得
        MemorialServiceData memorialServiceData = MemorialServiceData.getInstance(getActivity(), getResources().getAssets());
        this.memorialServiceData = memorialServiceData;

        SharedPreferences pref = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(),Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        // Records "tree" as the last family tree view every time this fragment is created; commit
        // writes synchronously.
        e.putString("lastFamilyTree", "tree");
        e.commit();

        BufferedReader br;

        InputStream countryStream = null;
        br = null;
        try {
            AssetManager as = getResources().getAssets();
            countryStream = as.open("country.csv");
            br = new BufferedReader(new InputStreamReader(countryStream));
            String str;
            while ((str = br.readLine()) != null) {
                // Each line needs at least two comma-separated fields: value first, display key
                // second. The key list stays index-aligned with countryList. A shorter line
                // throws, which ends loading but keeps the rows already read.
                String[] strArray = str.split(",");
                Map<String,String> country = new HashMap<String, String>();
                country.put("value", strArray[0]);
                country.put("key", strArray[1]);
                countryList.add(country);
                countryStringsList.add(strArray[1]);
            }
        } catch (Exception e1) {
        } finally {
            if ( br != null ) {
                try {
                    countryStream.close();
                    br.close();
                } catch (IOException i) {
                }
            }
        }

        InputStream jpnEraStream = null;
        br = null;
        try {
            AssetManager as = getResources().getAssets();
            jpnEraStream = as.open("jpnEra.csv");
            br = new BufferedReader(new InputStreamReader(jpnEraStream));
            String str;
            while ((str = br.readLine()) != null) {
                // Same two-field layout as country.csv, and both era lists stay index-aligned.
                String[] strArray = str.split(",");
                Map<String,String> jpnEra = new HashMap<String, String>();
                jpnEra.put("value", strArray[0]);
                jpnEra.put("key", strArray[1]);
                jpnEraList.add(jpnEra);
                jpnEraStringsList.add(strArray[1]);
            }
        } catch (Exception e2) {
        } finally {
            if ( br != null ) {
                try {
                    jpnEraStream.close();
                    br.close();
                } catch (IOException i) {
                }
            }
        }
    }

    // 画面回転時にSpotlight解除
    public void onConfigurationChanged(Configuration conf)
    {
        super.onConfigurationChanged(conf);
        try {
            // Any failure while closing is swallowed so the configuration change still completes.
            Spotlight.with(getActivity()).closeSpotlight();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held past this point.
        binding = null;
    }

    /**
     * 広告の表示制御
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any value other than "0" counts as premium. A null value throws, is caught, and the
            // ad stays visible.
            boolean isPremium = ((MemorialServiceApplication)getActivity().getApplication()).isPremium.equals("0") ? false : true;
            if (isPremium) {
                // 広告を非表示にする
                AdView adv = getView().findViewById(R.id.adView);
                if (adv != null) {
                    ViewParent vp = adv.getParent();
                    ((View) vp).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown runs only while the menu is shown. The flag is cleared even if closing fails,
        // so the next pause does not retry.
        if (showMenu) {
            try {
                Spotlight.with(getActivity()).closeSpotlight();
                menuButtonView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            showMenu = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_familytree, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_timeline:
                NavHostFragment.findNavController(FamilyTreeFragment.this).navigate(R.id.action_navigation_familytree_to_navigation_familytree_timeline);
                break;
        }
        // Every item is reported as handled, including ids other than menu_timeline.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();

        // キャプチャをギャラリーからの画像読み込み
        if (resultCode != getActivity().RESULT_OK) {
        } else if (requestCode == 1 || requestCode == 2) {
            // selectedImage picks the dialog slot that receives the image; values other than 1 or
            // 3 discard the result. dialog must already hold the target ImageView.
            if (this.selectedImage == 1) {
                try {
                    InputStream c1 = getActivity().getContentResolver().openInputStream(data.getData());
                    this.bitmap1 = BitmapFactory.decodeStream(c1);
                    c1.close();

                    final String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                    Cursor cur = getActivity().getContentResolver().query(data.getData(), orientationColumn, null, null, null);
                    cur.moveToFirst();
                    ImageView imageView1 = dialog.findViewById(R.id.imageView1);

                    // 画像の回転
                    int rotate = cur.getInt(0);
                    cur.close();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotate);

                    int iw = 240;
                    // Height keeps the source aspect ratio at a fixed width of 240 px, with
                    // integer division truncating. For example, 1200x900 becomes 240x180
                    // (240*900/1200). Scaling comes before rotation, so a 90-degree turn then
                    // gives 180x240. A zero width throws ArithmeticException, which the catch
                    // below absorbs.
                    int ih = (iw * this.bitmap1.getHeight()) / this.bitmap1.getWidth();
                    bitmap1 = Bitmap.createScaledBitmap(bitmap1, iw, ih, false);

                    // Rotation is applied to the scaled bitmap with filtering on. The result
                    // replaces bitmap1, so later code sees the rotated 240-wide image.
                    Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
                    bitmap1 = bitmap;
                    imageView1.setImageBitmap(bitmap);
                    imageChanged1 = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.selectedImage == 3) {
                try {
                    // In slot 3, request code 1 decodes the returned URI directly. Request code 2
                    // instead reads a string under the "image" extra and loads it through Picasso.
                    if (requestCode == 1) {
                        InputStream c2 = getActivity().getContentResolver().openInputStream(data.getData());
                        this.bitmap3 = BitmapFactory.decodeStream(c2);
                        c2.close();

                        final String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                        Cursor cur = getActivity().getContentResolver().query(data.getData(), orientationColumn, null, null, null);
                        cur.moveToFirst();
                        ImageView imageView3 = dialog.findViewById(R.id.imageView3);

                        // 画像の回転
                        int rotate = cur.getInt(0);
                        cur.close();
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotate);

                        int iw = 240;
                        int ih = (iw * this.bitmap3.getHeight()) / this.bitmap3.getWidth();
                        bitmap3 = Bitmap.createScaledBitmap(bitmap3, iw, ih, false);

                        Bitmap bitmap = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), matrix, true);
                        bitmap3 = bitmap;
                        imageView3.setImageBitmap(bitmap3);
                        imageChanged3 = true;
                    } else if (requestCode == 2) {
                        Bundle bundle = data.getExtras();
                        String imgPath = bundle.getString("image");
                        ImageView imageView3 = dialog.findViewById(R.id.imageView3);
                        // The flag is set before the asynchronous load finishes, so it stays true
                        // even when Picasso fails and bitmap3 keeps its previous value.
                        imageChanged3 = true;
                        Picasso.get()
                                .load(imgPath)
                                .into(target3 = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmapY, Picasso.LoadedFrom from) {
                                        bitmap3 = bitmapY;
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
        } else if (requestCode == 3) {
            try {
                String fileName = URLDecoder.decode(data.getDataString().replace("file://", ""), "utf-8");
                uploadFile = new File(fileName);
                // contentの場合
                if (fileName.contains("content:")) {
                    String[] column = { MediaStore.Images.Media.DATA };
                    ContentResolver cr = getActivity().getContentResolver();
                    Cursor cur = cr.query(Uri.parse(fileName), column, null, null, null);
                    if (cur != null) {
                        String path = null;
                        if (cur.moveToFirst()) {
                            path = cur.getString(0);
                        }
                        cur.close();
                        if (path != null) {
                            uploadFile = new File(path);
                        }
                    }
                }
                // Reached only when nothing above threw, so the flag never marks a failed lookup.
                uploadFileChanged = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void drawFamilyTree() {
        // A null or empty person list draws nothing and leaves both maps unchanged.
        if (this.familyTreePersons != null && !this.familyTreePersons.isEmpty()) {
            // 各親子のリンクリストを作成する
            for(int i = 0; i < this.familyTreePersons.size(); i++) {
                Map person = (Map)this.familyTreePersons.get(i);

                // personList is filled in its own pass before any links are built, so a parent
                // listed after its child is still found. Keys are personId strings, and a
                // duplicate id replaces the earlier value but keeps its original insertion
                // position.
                this.personList.put(person.get("personId").toString(), person);
            }

            // 横向き設定の読み込み
            if (this.familyTreeSettings.get("horizontal") != null && this.familyTreeSettings.get("horizontal").length() != 0 ) {
                this.isHorizontal = this.familyTreeSettings.get("horizontal").equals("1");
            }
            for(int i = 0; i < this.familyTreePersons.size(); i++) {
                Map person = (Map)this.familyTreePersons.get(i);
                if ((person.get("fatherIdForView") != null && person.get("fatherIdForView").toString().length() != 0)
                    || (person.get("motherIdForView") != null && person.get("motherIdForView").toString().length() != 0)
                ) {
                    HashMap parentChild = new HashMap();
                    // A parent id that matches no listed person is stored as null. A child whose
                    // father and mother both end up null gets no link entry.
                    if (person.get("fatherIdForView") != null) {
                        if (this.personList.containsKey(person.get("fatherIdForView").toString())) {
                            parentChild.put("fatherId", person.get("fatherIdForView").toString());
                        } else {
                            parentChild.put("fatherId", null);
                        }
                    } else {
                        parentChild.put("fatherId", null);
                    }
                    if (person.get("motherIdForView") != null) {
                        if (this.personList.containsKey(person.get("motherIdForView").toString())) {
                            parentChild.put("motherId", person.get("motherIdForView").toString());
                        } else {
                            parentChild.put("motherId", null);
                        }
                    } else {
                        parentChild.put("motherId", null);
                    }
                    if (parentChild.get("fatherId") != null || parentChild.get("motherId") != null) {
                        // Keyed by the child's personId. Each entry holds "fatherId" and
                        // "motherId", either of which may be null, but never both.
                        this.parentChildLinkList.put(person.get("personId").toString(), parentChild);
                    }
                }
            }

            for(int i = 0; i < this.familyTreePersons.size(); i++) {
                HashMap person = (HashMap) this.familyTreePersons.get(i);
                // Every person needs integer x and y values and must be a HashMap. A missing or
                // non-numeric coordinate, or another Map type, throws out of this method.
                int px = Integer.parseInt(person.get("x").toString());
                int py = Integer.parseInt(person.get("y").toString());
                drawPerson(px, py, person);
            }
            // Lines are drawn only after all persons, once parentChildLinkList is complete.
            drawSpouseLine();
            drawChildLine(this.parentChildLinkList);
        }
    }

    /**
     * Places one person on the tree canvas and wires up its tap menu and drag behaviour. It
     * returns 0 without drawing when the personId is already in drawnPersonId, so each person
     * appears only once; otherwise it returns the x it was given. personMap must hold personId,
     * ownFlg, createdUserId, x, y and sex. Those values are read through toString() and parsed, so
     * a missing key throws.
     */
    int drawPerson(final int x , final int y, final HashMap personMap) {
        if (drawnPersonId.contains(personMap.get("personId").toString())) {
            return 0;
        }
        if (personMap.get("ownFlg").equals("1")){
            if (treeNo != 0 || loginUserId != Integer.parseInt(personMap.get("createdUserId").toString())) {
                int userId = Integer.parseInt(personMap.get("createdUserId").toString());
            }
        }
        // max_y only grows, so it holds the deepest row drawn since it was last reset.
        if (this.max_y < y) {
            this.max_y = y;
        }
        // The person is marked as drawn and its cell as used before the view is built. Both sets
        // use string keys: the personId text, and "x,y" such as "3,2".
        drawnPersonId.add(personMap.get("personId").toString());
        usedGrid.add(x + "," + y);
        final float scale = getResources().getDisplayMetrics().density;
        int userId;
        // treeNo 0 is shown as the logged-in user's tree; any other value is shown as the selected
        // user's tree. The chosen id is handed to the PersonView.
        if (treeNo == 0) {
            userId = loginUserId;
        } else {
            userId = selectedUserId;
        }
        final PersonView personView = new PersonView(getActivity(), personMap, userId, isHorizontal);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(700);
        personView.startAnimation(alphaAnimation);
        // setZ exists only from API 21. Z 2 makes the person draw above frame children with a
        // lower Z.
        if (Build.VERSION.SDK_INT >= 21){
            personView.setZ(2);
        }
        FrameLayout fr = (FrameLayout) getView().findViewById(R.id.frameLayout);
        FrameLayout.LayoutParams layoutParams;
        // Horizontal mode swaps the axes. y drives the left margin at 150 dp per step and x drives
        // the top margin at 50 dp per step, and the box is 102 x 50 dp instead of 50 x 73 dp. With
        // density 2, x = 3 and y = 2, the vertical layout puts the person at left 300 px, top 400
        // px; the horizontal layout puts it at left 600 px, top 300 px.
        if(isHorizontal) {
            // The grid sizes are fields that the scroll centring, drag and snap code also read.
            // Each call resets them to match the current orientation.
            gridSize_x = 50;
            gridSize_y = 150;
            layoutParams = new FrameLayout.LayoutParams((int) (102 * scale), (int) (50 * scale));
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.setMargins((int) (y * gridSize_y * scale), (int) (x * gridSize_x * scale), 0, 0);
            personView.setLayoutParams(layoutParams);
            fr.addView(personView);
        }else {
            gridSize_x = 50;
            gridSize_y = 100;
            layoutParams = new FrameLayout.LayoutParams((int) (50 * scale), (int) (73 * scale));
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.setMargins((int) (x * gridSize_x * scale), (int) (y * gridSize_y * scale), 0, 0);
            personView.setLayoutParams(layoutParams);
            fr.addView(personView);
        }
        GestureDetector gestureDetector = new GestureDetector(getActivity(),new GestureDetector.OnGestureListener() {

            // onDown must return true, or GestureDetector drops the rest of the gesture and no tap
            // or scroll callback fires.
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {}

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {

                // A person whose surname equals this fixed value gets no menu at all; the tap is
                // consumed and nothing opens.
                if (!personView.getPersonMap().get("myojiKanji").toString().equals("非公開")) {
                    // While the menu is open, tapping the same person clears the flag, and tapping
                    // a different person is ignored. Only a tap with no menu open builds a new
                    // one.
                    if (showMenu && selectedPersonView.equals(personView)) {
                        showMenu = false;
                    } else if (showMenu) {
                        return true;
                    } else {

                        showMenu = true;
                        selectedPersonView = personView;
                        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        menuButtonView = layoutInflater.inflate(R.layout.familytree_person_button, new FrameLayout(getActivity()));
                        Button personDetailButton = (Button) menuButtonView.findViewById(R.id.personDetailButton);
                        Button personLinkButton = (Button) menuButtonView.findViewById(R.id.personLinkButton);
                        Button personDeleteButton = (Button) menuButtonView.findViewById(R.id.personDeleteButton);
                        View addMotherButton = menuButtonView.findViewById(R.id.addMotherButton);
                        addMotherButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Adding a relative is allowed when the tree is still empty, when
                                // viewing someone else's tree (treeNo other than 0), or when this
                                // person was created by the logged-in or the selected user. The
                                // same test guards every add button below.
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                    if (selectedPersonView.personMap.get("motherId") == null || selectedPersonView.personMap.get("motherId").toString().length() == 0) {
                                        // The sex argument is "1" for mothers and "0" for fathers,
                                        // the same coding as the map's sex field. The last two
                                        // arguments, father and mother ids, are 0 because no
                                        // parents are preset.
                                        showPersonEditDialog(selectedPersonView.personMap, "0", true, "1", "mother", 0, 0);
                                    } else {
                                        MyDialogFragment.Builder builder = new MyDialogFragment.Builder(FamilyTreeFragment.this);
                                        builder.title("お知らせ").message("母親はすでに登録されています。").requestCode(100).positive("OK").show();
                                    }
                                }
                            }
                        });
                        View addFatherButton = menuButtonView.findViewById(R.id.addFatherButton);
                        addFatherButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                    if (selectedPersonView.personMap.get("fatherId") == null || selectedPersonView.personMap.get("fatherId").toString().length() == 0) {
                                        showPersonEditDialog(selectedPersonView.personMap, "0", true, "0", "father", 0, 0);
                                    } else {
                                        MyDialogFragment.Builder builder = new MyDialogFragment.Builder(FamilyTreeFragment.this);
                                        builder.title("お知らせ").message("父親はすでに登録されています。").requestCode(100).positive("OK").show();
                                    }
                                }
                            }
                        });
                        View addRealFatherButton = menuButtonView.findViewById(R.id.addRealFatherButton);
                        addRealFatherButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId){
                                    if (selectedPersonView.personMap.get("realFatherId") == null || selectedPersonView.personMap.get("realFatherId").toString().length() == 0) {
                                        showPersonEditDialog(selectedPersonView.personMap, "0", true, "0", "realFather", 0, 0);
                                    } else {
                                        MyDialogFragment.Builder builder = new MyDialogFragment.Builder(FamilyTreeFragment.this);
                                        builder.title("お知らせ").message("実父はすでに登録されています。").requestCode(100).positive("OK").show();
                                    }
                                }
                            }
                        });
                        View addSiblingButton = menuButtonView.findViewById(R.id.addSiblingButton);
                        addSiblingButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                    // A new sibling inherits the selected person's father and
                                    // mother ids. A missing or empty id becomes 0.
                                    int motherId = 0;
                                    if (selectedPersonView.personMap.get("motherId") != null && selectedPersonView.personMap.get("motherId").toString().length() != 0) {
                                        motherId = Integer.parseInt(selectedPersonView.personMap.get("motherId").toString());
                                    }
                                    int fatherId = 0;
                                    if (selectedPersonView.personMap.get("fatherId") != null && selectedPersonView.personMap.get("fatherId").toString().length() != 0) {
                                        fatherId = Integer.parseInt(selectedPersonView.personMap.get("fatherId").toString());
                                    }
                                    showPersonEditDialog(selectedPersonView.personMap, "0", true, "", "sibling", fatherId, motherId);
                                }
                            }
                        });
                        View addChildButton = menuButtonView.findViewById(R.id.addChildButton);
                        addChildButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                    int motherId = 0;
                                    int fatherId = 0;
                                    // When the selected person is male ("0") he becomes the
                                    // father, and the mother is taken from his spouse records, or
                                    // the reverse for a female. With several matching spouses, the
                                    // last one in familyTreeSpouse wins. Without one the other
                                    // parent stays 0.
                                    if (selectedPersonView.personMap.get("sex").equals("0")) {
                                        fatherId = Integer.parseInt(selectedPersonView.personMap.get("personId").toString());
                                        for (int i = 0; i < familyTreeSpouse.size(); i++) {
                                            Map spouseMap = (Map) familyTreeSpouse.get(i);
                                            // Java groups this as (treeNo == 0 && creator ==
                                            // loginUserId) || creator == selectedUserId, so the
                                            // selected-user match applies on any tree.
                                            if (Integer.parseInt(spouseMap.get("husbandId").toString()) == Integer.parseInt(selectedPersonView.personMap.get("personId").toString()) && (treeNo == 0 && Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId)) {
                                                motherId = Integer.parseInt(spouseMap.get("wifeId").toString());
                                            }
                                        }
                                    } else {
                                        motherId = Integer.parseInt(selectedPersonView.personMap.get("personId").toString());
                                        for (int i = 0; i < familyTreeSpouse.size(); i++) {
                                            Map spouseMap = (Map) familyTreeSpouse.get(i);
                                            if (Integer.parseInt(spouseMap.get("wifeId").toString()) == Integer.parseInt(selectedPersonView.personMap.get("personId").toString()) && (treeNo == 0 && Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId)) {
                                                fatherId = Integer.parseInt(spouseMap.get("husbandId").toString());
                                            }
                                        }
                                    }
                                    showPersonEditDialog(selectedPersonView.personMap, "0", true, "", "child", fatherId, motherId);
                                }
                            }
                        });
                        View addSpouseButton = menuButtonView.findViewById(R.id.addSpouseButton);
                        addSpouseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                    String sex;
                                    // The new spouse gets the opposite sex code of the selected
                                    // person.
                                    if (selectedPersonView.personMap.get("sex").equals("0")) {
                                        sex = "1";
                                    } else {
                                        sex = "0";
                                    }
                                    showPersonEditDialog(selectedPersonView.personMap, "0", true, sex, "spouse", 0, 0);
                                }
                            }
                        });
                        View addRealMotherButton = menuButtonView.findViewById(R.id.addRealMotherButton);
                        addRealMotherButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (familyTreePersons == null || familyTreePersons.size() == 0 || treeNo != 0 || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                    if (selectedPersonView.personMap.get("realMotherId") == null || selectedPersonView.personMap.get("realMotherId").toString().length() == 0) {
                                        showPersonEditDialog(selectedPersonView.personMap, "0", true, "1", "realMother", 0, 0);
                                    } else {
                                        MyDialogFragment.Builder builder = new MyDialogFragment.Builder(FamilyTreeFragment.this);
                                        builder.title("お知らせ").message("実母はすでに登録されています。").requestCode(100).positive("OK").show();
                                    }
                                }
                            }
                        });
                        // Link and delete appear only for persons the viewer created, grouped as
                        // in the child button's check. Everyone else also loses all add buttons.
                        if (treeNo == 0 && Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                            personLinkButton.setVisibility(View.VISIBLE);
                            personDeleteButton.setVisibility(View.VISIBLE);
                        } else {
                            personLinkButton.setVisibility(View.GONE);
                            personDeleteButton.setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addMotherButton).setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addFatherButton).setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addRealFatherButton).setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addSiblingButton).setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addChildButton).setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addSpouseButton).setVisibility(View.GONE);
                            menuButtonView.findViewById(R.id.addRealMotherButton).setVisibility(View.GONE);
                        }
                        personDetailButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.person_info_dialog);
                                TextView title = (TextView) dialog.findViewById(R.id.title);
                                title.setText(selectedPersonView.personMap.get("myojiKanji").toString() + selectedPersonView.personMap.get("namae").toString() + "さん");

                                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                ListView listView = (ListView) dialog.findViewById(R.id.listView);

                                listView.setAdapter(new BaseAdapter() {
                                    @Override
                                    public int getCount() {
                                        // The list is ten fixed rows (0 to 9), then one row per
                                        // event, then a final death row. With 2 events the count
                                        // is 13: rows 10 and 11 show events and row 12 shows the
                                        // death date.
                                        return 10 + selectedFamilyTreePersonEvent.size() + 1;
                                    }

                                    @Override
                                    public View getView(int position, View view, ViewGroup viewGroup) {
                                        if (position == 0) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_header, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText("人物情報");
                                        } else if (position == 1) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            if (selectedPersonView.personMap.get("image1") != null && selectedPersonView.personMap.get("image1").toString().length() != 0) {
                                                String url = getText(R.string.https).toString() + "images-host.example/familyTree/uploadImages/" + selectedPersonView.personMap.get("image1").toString();
                                                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                                                Picasso.get().load(url).fit().centerInside().into(imageView);
                                                imageView.setVisibility(View.VISIBLE);
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            if (selectedPersonView.personMap.get("myojiKanji").toString().equals("不明") && selectedPersonView.personMap.get("namae").toString().length() != 0) {
                                                textView.setText(selectedPersonView.personMap.get("namae").toString());
                                            } else {
                                                textView.setText(selectedPersonView.personMap.get("myojiKanji") + " " + selectedPersonView.personMap.get("namae"));
                                            }
                                            if (selectedPersonView.personMap.get("oldMyojiKanji") != null && selectedPersonView.personMap.get("oldMyojiKanji").toString().length() != 0) {
                                                textView.setText(selectedPersonView.personMap.get("myojiKanji") + "(" + selectedPersonView.personMap.get("oldMyojiKanji") + ") " + selectedPersonView.personMap.get("namae"));
                                            }
                                        } else if (position == 2) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            // Sex code "0" shows male and "1" shows female;
                                            // anything else shows unknown.
                                            if (selectedPersonView.personMap.get("sex") != null && selectedPersonView.personMap.get("sex").toString().equals("0")) {
                                                textView.setText("性別：男性");
                                            } else if (selectedPersonView.personMap.get("sex").toString().equals("1")) {
                                                textView.setText("性別：女性");
                                            } else {
                                                textView.setText("性別：不明");
                                            }
                                        } else if (position == 3) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            // Year 1 combined with month and day both 1, or both
                                            // 0, is the stored sentinel for an unknown birth date.
                                            if (selectedPersonView.personMap.get("birthYear").toString().equals("1") && selectedPersonView.personMap.get("birthMonth").toString().equals("1") && selectedPersonView.personMap.get("birthDay").toString().equals("1") || selectedPersonView.personMap.get("birthYear").toString().equals("1") && selectedPersonView.personMap.get("birthMonth").toString().equals("0") && selectedPersonView.personMap.get("birthDay").toString().equals("0")) {
                                                textView.setText("生年月日：不明");
                                            } else {
                                                String jpnYearDateStr = greToJpn(Integer.parseInt(selectedPersonView.personMap.get("birthYear").toString()), Integer.parseInt(selectedPersonView.personMap.get("birthMonth").toString()), Integer.parseInt(selectedPersonView.personMap.get("birthDay").toString()));
                                                Calendar birthDate = new GregorianCalendar();
                                                // Calendar months are zero-based, hence the -1. A
                                                // stored month of 8 becomes index 7.
                                                birthDate.set(Integer.parseInt(selectedPersonView.personMap.get("birthYear").toString()), Integer.parseInt(selectedPersonView.personMap.get("birthMonth").toString()) - 1, Integer.parseInt(selectedPersonView.personMap.get("birthDay").toString()));
                                                Calendar now = Calendar.getInstance();
                                                // For a person with a death year, age is measured up
                                                // to the death date instead of today. A missing
                                                // death month or day becomes 0 before the -1.
                                                if (selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0) {
                                                    int deathMonth = 0;
                                                    if (selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0) {
                                                        deathMonth = Integer.parseInt(selectedPersonView.personMap.get("deathMonth").toString());
                                                    }
                                                    int deathDay = 0;
                                                    if (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0) {
                                                        deathDay = Integer.parseInt(selectedPersonView.personMap.get("deathDay").toString());
                                                    }
                                                    now.set(Integer.parseInt(selectedPersonView.personMap.get("deathYear").toString()), deathMonth - 1, deathDay);
                                                }
                                                // The year difference is reduced by one if the
                                                // anniversary had not yet come. Born 1950-08-15 and
                                                // died 2020-03-01 gives 70, then March (index 2) is
                                                // before August (index 7), so the age is 69.
                                                int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
                                                if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && now.get(Calendar.DATE) < birthDate.get(Calendar.DATE))) {
                                                    age--;
                                                }
                                                String displayStr = "生年月日：";
                                                // Year 1 means the year is unknown, and month or day
                                                // 0 means that part is unknown. Unknown parts are
                                                // left out of the text.
                                                if (!selectedPersonView.personMap.get("birthYear").toString().equals("1")) {
                                                    displayStr = "生年月日：" + selectedPersonView.personMap.get("birthYear") + "(" + jpnYearDateStr + ")年";
                                                }
                                                if (!selectedPersonView.personMap.get("birthMonth").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("birthMonth") + "月";
                                                }
                                                if (!selectedPersonView.personMap.get("birthDay").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("birthDay") + "日";
                                                }
                                                // the age is left out when only the death month or day is known
                                                if (selectedPersonView.personMap.get("birthYear").toString().equals("1") || (!(selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0) && ((selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0) || (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0))) || age >= 130) {

                                                    // The age is also left out when the year is unknown
                                                    // or the result is 130 or more.
                                                    textView.setText(displayStr);
                                                } else {
                                                    textView.setText(displayStr + " (" + age + "歳)");
                                                }
                                            }
                                        } else if (position == 4) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            // The death row shows a date when any one of year,
                                            // month or day is present. Otherwise it shows a dash.
                                            if ((selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0) || (selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0) || (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0)) {
                                                // Missing or zero parts default to 1 so greToJpn
                                                // always gets a complete date. Only the parts that
                                                // are really present are printed below.
                                                int deathYear = 1;
                                                if (selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0 && Integer.parseInt(selectedPersonView.personMap.get("deathYear").toString()) != 0) {
                                                    deathYear = Integer.parseInt(selectedPersonView.personMap.get("deathYear").toString());
                                                }
                                                int deathMonth = 1;
                                                if (selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0 && Integer.parseInt(selectedPersonView.personMap.get("deathMonth").toString()) != 0) {
                                                    deathMonth = Integer.parseInt(selectedPersonView.personMap.get("deathMonth").toString());
                                                }
                                                int deathDay = 1;
                                                if (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0 && Integer.parseInt(selectedPersonView.personMap.get("deathDay").toString()) != 0) {
                                                    deathDay = Integer.parseInt(selectedPersonView.personMap.get("deathDay").toString());
                                                }
                                                String jpnYearDateStr = greToJpn(deathYear, deathMonth, deathDay);
                                                String displayStr = "没年月日：";
                                                if (selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0 && !selectedPersonView.personMap.get("deathYear").toString().equals("0")) {
                                                    displayStr = "没年月日：" + selectedPersonView.personMap.get("deathYear") + "(" + jpnYearDateStr + ")年";
                                                }
                                                if (selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0 && !selectedPersonView.personMap.get("deathMonth").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("deathMonth") + "月";
                                                }
                                                if (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0 && !selectedPersonView.personMap.get("deathDay").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("deathDay") + "日";
                                                }
                                                textView.setText(displayStr);
                                            } else {
                                                textView.setText("没年月日：\u2015");
                                            }
                                        } else if (position == 5) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            // Row 5 is kept in the count but hidden, so the
                                            // positions used by the click handler stay fixed.
                                            view.setVisibility(View.GONE);
                                        } else if (position == 6) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            String birthCountry = "";
                                            // The country shown is the key of the countryList
                                            // entry whose value equals birthCountry. If several
                                            // entries match, the last one wins; with no match the
                                            // country is empty.
                                            for (int i = 0; i < countryList.size(); i++) {
                                                Map<String, String> countryMap = countryList.get(i);
                                                if (countryMap.get("value").toString().equals(selectedPersonView.personMap.get("birthCountry"))) {
                                                    birthCountry = countryMap.get("key").toString();
                                                }
                                            }
                                            // birthPrefecture is used as an index into
                                            // prefectureStrings only when it is numeric. Otherwise
                                            // only the free-form address is shown.
                                            if (selectedPersonView.personMap.get("birthPrefecture") != null && StringUtil.isNumber(selectedPersonView.personMap.get("birthPrefecture").toString())) {
                                                textView.setText("出生地：" + birthCountry + " " + prefectureStrings[Integer.parseInt(selectedPersonView.personMap.get("birthPrefecture").toString())] + selectedPersonView.personMap.get("birthAddress"));

                                            } else {
                                                textView.setText("出生地：" + birthCountry + " " + selectedPersonView.personMap.get("birthAddress"));
                                            }
                                        } else if (position == 7) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            String other = "その他：";
                                            if (selectedPersonView.personMap.get("fatherId") != null && selectedPersonView.personMap.get("fatherId").toString().length() != 0 && familyTreePersons != null) {
                                                for (int i = 0; i < familyTreePersons.size(); i++) {
                                                    Map familyTreePerson = (Map) familyTreePersons.get(i);
                                                    if (familyTreePerson.get("fatherId") != null && Integer.parseInt(selectedPersonView.personMap.get("fatherId").toString()) == Integer.parseInt(familyTreePerson.get("personId").toString())) {
                                                        other += "父:";
                                                        other += familyTreePerson.get("myojiKanji");
                                                        other += familyTreePerson.get("namae");
                                                        other += "　";
                                                    }

                                                }
                                            }
                                            if (selectedPersonView.personMap.get("motherId") != null && selectedPersonView.personMap.get("motherId").toString().length() != 0 && familyTreePersons != null) {
                                                for (int i = 0; i < familyTreePersons.size(); i++) {
                                                    Map familyTreePerson = (Map) familyTreePersons.get(i);
                                                    if (familyTreePerson.get("motherId") != null && Integer.parseInt(selectedPersonView.personMap.get("motherId").toString()) == Integer.parseInt(familyTreePerson.get("personId").toString())) {
                                                        other += "母:";
                                                        other += familyTreePerson.get("myojiKanji");
                                                        other += familyTreePerson.get("namae");
                                                        other += "　";
                                                    }

                                                }
                                            }
                                            if (selectedPersonView.personMap.get("realFatherId") != null && selectedPersonView.personMap.get("realFatherId").toString().length() != 0 && familyTreePersons != null) {
                                                for (int i = 0; i < familyTreePersons.size(); i++) {
                                                    Map familyTreePerson = (Map) familyTreePersons.get(i);
                                                    if (familyTreePerson.get("realFatherId") != null && Integer.parseInt(selectedPersonView.personMap.get("realFatherId").toString()) == Integer.parseInt(familyTreePerson.get("personId").toString())) {
                                                        other += "実父:";
                                                        other += familyTreePerson.get("myojiKanji");
                                                        other += familyTreePerson.get("namae");
                                                        other += "　";
                                                    }

                                                }
                                            }
                                            if (selectedPersonView.personMap.get("realMotherId") != null && selectedPersonView.personMap.get("realMotherId").toString().length() != 0 && familyTreePersons != null) {
                                                for (int i = 0; i < familyTreePersons.size(); i++) {
                                                    Map familyTreePerson = (Map) familyTreePersons.get(i);
                                                    if (familyTreePerson.get("realMotherId") != null && Integer.parseInt(selectedPersonView.personMap.get("realMotherId").toString()) == Integer.parseInt(familyTreePerson.get("personId").toString())) {
                                                        other += "実母:";
                                                        other += familyTreePerson.get("myojiKanji");
                                                        other += familyTreePerson.get("namae");
                                                        other += "　";
                                                    }

                                                }
                                            }
                                            if (selectedPersonView.personMap.get("adoptedFlg") != null && selectedPersonView.personMap.get("adoptedFlg").toString().equals("1")) {
                                                other += "養子";
                                            }
                                            if (selectedPersonView.personMap.get("job") != null && selectedPersonView.personMap.get("job").toString().length() != 0) {
                                                other += "\n職業：";
                                                other += selectedPersonView.personMap.get("job").toString();
                                            }
                                            textView.setText(other);
                                        } else if (position == 8) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText("備考：" + selectedPersonView.personMap.get("comments").toString());

                                        } else if (position == 9) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);

                                            // Row 9 repeats the birth date as a timeline entry,
                                            // using the same unknown-date sentinel and omission
                                            // rules as row 3.
                                            if (selectedPersonView.personMap.get("birthYear").toString().equals("1") && selectedPersonView.personMap.get("birthMonth").toString().equals("1") && selectedPersonView.personMap.get("birthDay").toString().equals("1") || selectedPersonView.personMap.get("birthYear").toString().equals("1") && selectedPersonView.personMap.get("birthMonth").toString().equals("0") && selectedPersonView.personMap.get("birthDay").toString().equals("0")) {
                                                textView.setText("生年月日：不明");
                                            } else {
                                                String jpnYearDateStr = greToJpn(Integer.parseInt(selectedPersonView.personMap.get("birthYear").toString()), Integer.parseInt(selectedPersonView.personMap.get("birthMonth").toString()), Integer.parseInt(selectedPersonView.personMap.get("birthDay").toString()));
                                                String displayStr = "";
                                                if (!selectedPersonView.personMap.get("birthYear").toString().equals("1")) {
                                                    displayStr = selectedPersonView.personMap.get("birthYear") + "(" + jpnYearDateStr + ")年";
                                                }
                                                if (!selectedPersonView.personMap.get("birthMonth").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("birthMonth") + "月";
                                                }
                                                if (!selectedPersonView.personMap.get("birthDay").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("birthDay") + "日";
                                                }
                                                textView.setText(displayStr + " 生");

                                            }
                                        } else if (position == 9 + selectedFamilyTreePersonEvent.size() + 1) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            // The final row is hidden when all three death parts
                                            // are null, or when all three are empty strings.
                                            if (selectedPersonView.personMap.get("deathYear") == null && selectedPersonView.personMap.get("deathMonth") == null && selectedPersonView.personMap.get("deathDay") == null || selectedPersonView.personMap.get("deathYear").toString().length() == 0 && selectedPersonView.personMap.get("deathMonth").toString().length() == 0 && selectedPersonView.personMap.get("deathDay").toString().length() == 0) {
                                                view.setVisibility(View.GONE);
                                            } else {
                                                TextView textView = (TextView) view.findViewById(R.id.textView);
                                                int deathYear = 1;
                                                if (selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0 && Integer.parseInt(selectedPersonView.personMap.get("deathYear").toString()) != 0) {
                                                    deathYear = Integer.parseInt(selectedPersonView.personMap.get("deathYear").toString());
                                                }
                                                int deathMonth = 1;
                                                if (selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0 && Integer.parseInt(selectedPersonView.personMap.get("deathMonth").toString()) != 0) {
                                                    deathMonth = Integer.parseInt(selectedPersonView.personMap.get("deathMonth").toString());
                                                }
                                                int deathDay = 1;
                                                if (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0 && Integer.parseInt(selectedPersonView.personMap.get("deathDay").toString()) != 0) {
                                                    deathDay = Integer.parseInt(selectedPersonView.personMap.get("deathDay").toString());
                                                }
                                                String jpnYearDateStr = greToJpn(deathYear, deathMonth, deathDay);
                                                String displayStr = "";
                                                if (selectedPersonView.personMap.get("deathYear") != null && selectedPersonView.personMap.get("deathYear").toString().length() != 0 && !selectedPersonView.personMap.get("deathYear").toString().equals("0")) {
                                                    displayStr = selectedPersonView.personMap.get("deathYear") + "(" + jpnYearDateStr + ")年";
                                                }
                                                if (selectedPersonView.personMap.get("deathMonth") != null && selectedPersonView.personMap.get("deathMonth").toString().length() != 0 && !selectedPersonView.personMap.get("deathMonth").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("deathMonth") + "月";
                                                }
                                                if (selectedPersonView.personMap.get("deathDay") != null && selectedPersonView.personMap.get("deathDay").toString().length() != 0 && !selectedPersonView.personMap.get("deathDay").toString().equals("0")) {
                                                    displayStr += selectedPersonView.personMap.get("deathDay") + "日";
                                                }
                                                textView.setText(displayStr + " 死去");

                                            }
                                        } else if (position > 9 && position < 9 + selectedFamilyTreePersonEvent.size() + 1) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            // event rows start at position 10
                                            Map eventMap = (Map) selectedFamilyTreePersonEvent.get(position - 10);
                                            if (eventMap.get("image1") != null && eventMap.get("image1").toString().length() != 0) {
                                                String url = getText(R.string.https).toString() + "images-host.example/familyTree/uploadImages/" + eventMap.get("image1").toString();
                                                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                                                Picasso.get().load(url).fit().centerCrop().into(imageView);
                                                imageView.setVisibility(View.VISIBLE);
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            String eventKindStr = "";
                                            // Event kinds "01" to "06" get a label in front of the
                                            // event name. Any other code shows the name alone.
                                            if (eventMap.get("eventKind").toString().equals("01")) {
                                                eventKindStr = "入学 ";
                                            } else if (eventMap.get("eventKind").toString().equals("02")) {
                                                eventKindStr = "卒業 ";
                                            } else if (eventMap.get("eventKind").toString().equals("03")) {
                                                eventKindStr = "就職 ";
                                            } else if (eventMap.get("eventKind").toString().equals("04")) {
                                                eventKindStr = "退職 ";
                                            } else if (eventMap.get("eventKind").toString().equals("05")) {
                                                eventKindStr = "結婚 ";
                                            } else if (eventMap.get("eventKind").toString().equals("06")) {
                                                eventKindStr = "離婚 ";
                                            }
                                            // Events are parsed without checks, so eventYear,
                                            // eventMonth and eventDay must all be numeric.
                                            String jpnYearDateStr = greToJpn(Integer.parseInt(eventMap.get("eventYear").toString()), Integer.parseInt(eventMap.get("eventMonth").toString()), Integer.parseInt(eventMap.get("eventDay").toString()));
                                            textView.setText(eventMap.get("eventYear") + "(" + jpnYearDateStr + ")年" + eventMap.get("eventMonth") + "月" + eventMap.get("eventDay") + "日 " + eventKindStr + eventMap.get("eventName"));

                                        } else {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText("");
                                        }
                                        return view;
                                    }

                                    @Override
                                    public Object getItem(int i) {
                                        return i;
                                    }

                                    @Override
                                    public long getItemId(int i) {
                                        return i;
                                    }
                                });
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        // Tapping the name row offers editing (only for persons
                                        // the viewer created, grouped as above) or the surname
                                        // lookup.
                                        if (position == 1) {
                                            final CharSequence[] names = {"人物編集", "名字の情報"};
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle(selectedPersonView.personMap.get("myojiKanji").toString() + " " + selectedPersonView.personMap.get("namae").toString()).setItems(names, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        if (treeNo == 0 && Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                            showPersonEditDialog(selectedPersonView.personMap, "", false, "", "", 0, 0);
                                                        } else {
                                                            new AlertDialog.Builder(getActivity()).setMessage("ご自分が登録した人物でない場合は編集できません")
                                                                    .setNeutralButton("OK", null).show();
                                                        }
                                                    } else if (which == 1) {
                                                        String myoji = selectedPersonView.personMap.get("myojiKanji").toString();
                                                        PackageManager packageManager = getActivity().getPackageManager();
                                                        Intent intent = null;
                                                        try {
                                                            // getApplicationInfo throws NameNotFoundException
                                                            // when the package is not installed, which sends
                                                            // control to the catch block.
                                                            packageManager.getApplicationInfo("net.obdefen.myojiAndroid", 0);
                                                            intent = new Intent();
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                            // With a surname, the search screen is opened
                                                            // directly; without one, the app's launcher activity
                                                            // is opened.
                                                            if (myoji != null && myoji.length() != 0) {
                                                                intent.setClassName("net.obdefen.myojiAndroid", "net.obdefen.myojiAndroid.SearchResultActivity");
                                                                intent.putExtra("myojiKanji", myoji);
                                                                intent.putExtra("eval", false);
                                                            } else {
                                                                intent = packageManager.getLaunchIntentForPackage("net.obdefen.myojiAndroid");
                                                            }
                                                            startActivity(intent);
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            // アプリケーションがインストールされていない場合の処理
                                                            confirmMarketMyojiAndroid();
                                                        }
                                                    }
                                                }
                                            }).setCancelable(true);
                                            AlertDialog errorDialog = builder.create();
                                            errorDialog.show();
                                        } else if (position == 6) {
                                            // Tapping the birthplace row opens a map search for
                                            // prefecture plus address. The "q" value is
                                            // URL-encoded as UTF-8. birthPrefecture must parse as
                                            // an index into prefectureStrings.
                                            if (selectedPersonView.personMap.get("birthPrefecture") != null && selectedPersonView.personMap.get("birthAddress") != null) {
                                                List<BasicNameValuePair> searchParam = new ArrayList<BasicNameValuePair>();
                                                searchParam.add(new BasicNameValuePair("q",  prefectureStrings[Integer.parseInt(selectedPersonView.personMap.get("birthPrefecture").toString())] + selectedPersonView.personMap.get("birthAddress").toString()));
                                                String mapUrl = URLEncodedUtils.format(searchParam, "UTF-8");
                                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + mapUrl));
                                                startActivity(mapIntent);
                                            }
                                        } else if (position != 9 + selectedFamilyTreePersonEvent.size() + 1 && position >= 10 && selectedFamilyTreePersonEvent != null) {
                                            selectedFamilyTreePersonEvent.size();
                                        }
                                    }
                                });
                                dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null){
                                            dialog.dismiss();
                                        }
                                        // The footer button edits the person under the same
                                        // ownership rule as the menu.
                                        if (treeNo == 0 && Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == loginUserId || Integer.parseInt(selectedPersonView.personMap.get("createdUserId").toString()) == selectedUserId) {
                                            showPersonEditDialog(selectedPersonView.personMap, "", false, "", "", 0, 0);
                                        } else {
                                            new AlertDialog.Builder(getActivity()).setMessage("ご自分が登録した人物でない場合は編集できません")
                                                    .setNeutralButton("OK", null).show();
                                        }
                                    }
                                });
                                dialog.findViewById(R.id.neutral_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null){
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                            }
                        });

                        personLinkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.person_info_dialog);
                                TextView title = (TextView) dialog.findViewById(R.id.title);
                                title.setText(selectedPersonView.personMap.get("myojiKanji").toString() + selectedPersonView.personMap.get("namae").toString() + "さん");

                                // The current parent ids are copied into fields because the
                                // adapter rows and the picker callbacks below both read and
                                // overwrite them. 0 means no parent.
                                if (selectedPersonView.personMap.get("fatherId") != null && selectedPersonView.personMap.get("fatherId").toString().length() != 0) {
                                    fatherId = Integer.parseInt(selectedPersonView.personMap.get("fatherId").toString());
                                } else {
                                    fatherId = 0;
                                }
                                if (selectedPersonView.personMap.get("motherId") != null && selectedPersonView.personMap.get("motherId").toString().length() != 0) {
                                    motherId = Integer.parseInt(selectedPersonView.personMap.get("motherId").toString());
                                } else {
                                    motherId = 0;
                                }
                                if (selectedPersonView.personMap.get("realFatherId") != null && selectedPersonView.personMap.get("realFatherId").toString().length() != 0) {
                                    realFatherId = Integer.parseInt(selectedPersonView.personMap.get("realFatherId").toString());
                                } else {
                                    realFatherId = 0;
                                }
                                if (selectedPersonView.personMap.get("realMotherId") != null && selectedPersonView.personMap.get("realMotherId").toString().length() != 0) {
                                    realMotherId = Integer.parseInt(selectedPersonView.personMap.get("realMotherId").toString());
                                } else {
                                    realMotherId = 0;
                                }
                                // spouseArray starts with the ids from the existing spouse
                                // records, in list order. It is final so the picker callbacks can
                                // grow and change it. It is also passed on as the save parameter.
                                final ArrayList spouseArray = new ArrayList();
                                spouseCount = 0;
                                if (selectedPersonView.personMap.get("sex").equals("0")) {
                                    for (int i = 0; i < familyTreeSpouse.size(); i++) {
                                        Map personMap = (Map) familyTreeSpouse.get(i);
                                        if (Integer.parseInt(personMap.get("husbandId").toString()) == Integer.parseInt(selectedPersonView.personMap.get("personId").toString())) {
                                            spouseArray.add(personMap.get("wifeId"));
                                            spouseCount++;
                                        }
                                    }
                                    // The selected person is removed from the same-sex pick list
                                    // so they cannot be chosen as their own parent or spouse. The
                                    // loop runs backwards so each removal does not shift entries
                                    // not yet checked. The first key of each combo map is taken as
                                    // its personId.
                                    for (int i = familyTreePersonMenCombo.size() - 1; i >= 0; i--) {
                                        Map comboPlayer = (Map) familyTreePersonMenCombo.get(i);
                                        Iterator<String> keys = comboPlayer.keySet().iterator();
                                        if (Integer.parseInt(keys.next().toString()) == Integer.parseInt(selectedPersonView.personMap.get("personId").toString())) {
                                            familyTreePersonMenCombo.remove(i);
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < familyTreeSpouse.size(); i++) {
                                        Map personMap = (Map) familyTreeSpouse.get(i);
                                        if (Integer.parseInt(personMap.get("wifeId").toString()) == Integer.parseInt(selectedPersonView.personMap.get("personId").toString())) {
                                            spouseArray.add(personMap.get("husbandId"));
                                            spouseCount++;
                                        }
                                    }
                                    for (int i = familyTreePersonWomenCombo.size() - 1; i >= 0; i--) {
                                        Map comboPlayer = (Map) familyTreePersonWomenCombo.get(i);
                                        Iterator<String> keys = comboPlayer.keySet().iterator();
                                        if (Integer.parseInt(keys.next().toString()) == Integer.parseInt(selectedPersonView.personMap.get("personId").toString())) {
                                            familyTreePersonWomenCombo.remove(i);
                                        }
                                    }
                                }
                                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final ListView listView = (ListView) dialog.findViewById(R.id.listView);
                                listView.setAdapter(new BaseAdapter() {
                                    // Rows 0 to 4 show parents, row 5 is a header, row 6 is the
                                    // "add spouse" action, and rows from 7 hold spouses at index
                                    // position - 7.
                                    public View getView(int position, View view, ViewGroup viewGroup) {
                                        if (position == 0) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_header, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText("親の情報");
                                        } else if (position == 1) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            String fatherName = "父: ";
                                            if (fatherId != 0) {
                                                for (Iterator i = familyTreePersons.iterator(); i.hasNext(); ) {
                                                    Map map = (Map) i.next();
                                                    if (fatherId == Integer.parseInt(map.get("personId").toString())) {
                                                        fatherName += map.get("myojiKanji");
                                                        fatherName += map.get("namae");
                                                    }
                                                }
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText(fatherName);
                                        } else if (position == 2) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            String motherName = "母: ";
                                            if (motherId != 0) {
                                                for (Iterator i = familyTreePersons.iterator(); i.hasNext(); ) {
                                                    Map map = (Map) i.next();
                                                    if (motherId == Integer.parseInt(map.get("personId").toString())) {
                                                        motherName += map.get("myojiKanji");
                                                        motherName += map.get("namae");
                                                    }
                                                }
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText(motherName);
                                        } else if (position == 3) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            String fatherName = "実父: ";
                                            if (realFatherId != 0) {
                                                for (Iterator i = familyTreePersons.iterator(); i.hasNext(); ) {
                                                    Map map = (Map) i.next();
                                                    if (realFatherId == Integer.parseInt(map.get("personId").toString())) {
                                                        fatherName += map.get("myojiKanji");
                                                        fatherName += map.get("namae");
                                                    }
                                                }
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText(fatherName);
                                        } else if (position == 4) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            String motherName = "実母: ";
                                            if (realMotherId != 0) {
                                                for (Iterator i = familyTreePersons.iterator(); i.hasNext(); ) {
                                                    Map map = (Map) i.next();
                                                    if (realMotherId == Integer.parseInt(map.get("personId").toString())) {
                                                        motherName += map.get("myojiKanji");
                                                        motherName += map.get("namae");
                                                    }
                                                }
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText(motherName);
                                        } else if (position == 5) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_header, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText("結婚情報");
                                        } else if (position == 6) {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText("結婚情報を追加");
                                            textView.setTextColor(Color.RED);
                                        } else {
                                            view = layoutInflater.inflate(R.layout.familytree_person_info_list, null);
                                            String spouseName = "配偶者: ";
                                            for (Iterator i = familyTreePersons.iterator(); i.hasNext(); ) {
                                                Map map = (Map) i.next();
                                                // A spouse row shows a name only when spouseArray
                                                // already has index position - 7. A row just added
                                                // through row 6 stays blank until a spouse is picked
                                                // for it.
                                                if (spouseArray.size() >= position - 6 && Integer.parseInt(spouseArray.get(position - 7).toString()) == Integer.parseInt(map.get("personId").toString())) {
                                                    spouseName += map.get("myojiKanji");
                                                    spouseName += map.get("namae");
                                                }
                                            }
                                            TextView textView = (TextView) view.findViewById(R.id.textView);
                                            textView.setText(spouseName);
                                        }
                                        return view;
                                    }

                                    public Object getItem(int i) {
                                        return null;
                                    }

                                    public long getItemId(int i) {
                                        return i;
                                    }

                                    public int getCount() {
                                        // There are seven fixed rows plus one per spouse slot.
                                        // spouseCount can run ahead of spouseArray.size() after
                                        // row 6 is tapped.
                                        return 7 + spouseCount;
                                    }
                                });

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        if (i == 1) {
                                            ArrayList fatherComboList = new ArrayList();
                                            // Entry 0 of every picker is "none", so a choice of
                                            // which maps to combo entry which - 1. This works only
                                            // while each combo map holds a single
                                            // personId-to-label pair.
                                            fatherComboList.add("なし(削除)");
                                            for (int j = 0; j < familyTreePersonMenCombo.size(); j++) {
                                                Collection comboList = ((Map) familyTreePersonMenCombo.get(j)).values();
                                                for (Object v : comboList) {
                                                    fatherComboList.add(v.toString());
                                                }
                                            }

                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("父親を選択").setItems((String[])fatherComboList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        // Choosing "none" sets the id to 0. invalidateViews
                                                        // redraws the rows from the updated fields.
                                                        fatherId = 0;
                                                        listView.invalidateViews();
                                                    } else {
                                                        Set keys = ((Map) familyTreePersonMenCombo.get(which - 1)).keySet();
                                                        fatherId = Integer.parseInt(keys.toArray()[0].toString());
                                                        listView.invalidateViews();
                                                    }
                                                }
                                            }).setCancelable(true);
                                            AlertDialog errorDialog = builder.create();
                                            errorDialog.show();
                                        } else if (i == 2) {
                                            ArrayList motherComboList = new ArrayList();
                                            motherComboList.add("なし(削除)");
                                            for (int j = 0; j < familyTreePersonWomenCombo.size(); j++) {
                                                Collection comboList = ((Map) familyTreePersonWomenCombo.get(j)).values();
                                                for (Object v : comboList) {
                                                    motherComboList.add(v.toString());
                                                }
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("母親を選択").setItems((String[])motherComboList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        motherId = 0;
                                                        listView.invalidateViews();
                                                    } else {
                                                        Set keys = ((Map) familyTreePersonWomenCombo.get(which - 1)).keySet();
                                                        motherId = Integer.parseInt(keys.toArray()[0].toString());
                                                        listView.invalidateViews();
                                                    }
                                                }
                                            }).setCancelable(true);
                                            AlertDialog errorDialog = builder.create();
                                            errorDialog.show();
                                        } else if (i == 3) {
                                            ArrayList fatherComboList = new ArrayList();
                                            fatherComboList.add("なし(削除)");
                                            for (int j = 0; j < familyTreePersonMenCombo.size(); j++) {
                                                Collection comboList = ((Map) familyTreePersonMenCombo.get(j)).values();
                                                for (Object v : comboList) {
                                                    fatherComboList.add(v.toString());
                                                }
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("実父を選択").setItems((String[])fatherComboList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        realFatherId = 0;
                                                        listView.invalidateViews();
                                                    } else {
                                                        Set keys = ((Map) familyTreePersonMenCombo.get(which - 1)).keySet();
                                                        realFatherId = Integer.parseInt(keys.toArray()[0].toString());
                                                        listView.invalidateViews();
                                                    }
                                                }
                                            }).setCancelable(true);
                                            AlertDialog errorDialog = builder.create();
                                            errorDialog.show();
                                        } else if (i == 4) {
                                            ArrayList motherComboList = new ArrayList();
                                            motherComboList.add("なし(削除)");
                                            for (int j = 0; j < familyTreePersonWomenCombo.size(); j++) {
                                                Collection comboList = ((Map) familyTreePersonWomenCombo.get(j)).values();
                                                for (Object v : comboList) {
                                                    motherComboList.add(v.toString());
                                                }
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("実母を選択").setItems((String[])motherComboList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        realMotherId = 0;
                                                        listView.invalidateViews();
                                                    } else {
                                                        Set keys = ((Map) familyTreePersonWomenCombo.get(which - 1)).keySet();
                                                        realMotherId = Integer.parseInt(keys.toArray()[0].toString());
                                                        listView.invalidateViews();
                                                    }
                                                }
                                            }).setCancelable(true);
                                            AlertDialog errorDialog = builder.create();
                                            errorDialog.show();
                                        } else if (i == 6) {
                                            // Adds an empty spouse row. With one spouse the count
                                            // goes from 8 to 9, and row 8 shows a blank name.
                                            spouseCount += 1;
                                            listView.invalidateViews();
                                        } else if (i > 6) {
                                            if (selectedPersonView.personMap.get("sex").equals("0")) {
                                                ArrayList spouseComboList = new ArrayList();
                                                spouseComboList.add("なし(削除)");
                                                for (int j = 0; j < familyTreePersonWomenCombo.size(); j++) {
                                                    Collection comboList = ((Map) familyTreePersonWomenCombo.get(j)).values();
                                                    for (Object v : comboList) {
                                                        spouseComboList.add(v.toString());
                                                    }
                                                }
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setTitle("配偶者を選択").setItems((String[])spouseComboList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (which == 0) {
                                                            // A row past the end of spouseArray appends the
                                                            // pick; an existing row replaces its entry at i - 7.
                                                            // "None" stores 0 rather than removing the slot. For
                                                            // example, with one spouse, a pick on row 8 appends,
                                                            // because size 1 < 8 - 6.
                                                            if (spouseArray.size() < i - 6) {
                                                                spouseArray.add(0);
                                                            } else {
                                                                spouseArray.set(i - 7, 0);
                                                            }
                                                            listView.invalidateViews();
                                                        } else {
                                                            Set keys = ((Map) familyTreePersonWomenCombo.get(which - 1)).keySet();
                                                            if (spouseArray.size() < i - 6) {
                                                                spouseArray.add(Integer.parseInt(keys.toArray()[0].toString()));
                                                            } else {
                                                                spouseArray.set(i - 7, Integer.parseInt(keys.toArray()[0].toString()));
                                                            }
                                                            listView.invalidateViews();
                                                        }
                                                    }
                                                }).setCancelable(true);
                                                AlertDialog errorDialog = builder.create();
                                                errorDialog.show();
                                            } else {
                                                ArrayList spouseComboList = new ArrayList();
                                                spouseComboList.add("なし(削除)");
                                                for (int j = 0; j < familyTreePersonMenCombo.size(); j++) {
                                                    Collection comboList = ((Map) familyTreePersonMenCombo.get(j)).values();
                                                    for (Object v : comboList) {
                                                        spouseComboList.add(v.toString());
                                                    }
                                                }
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setTitle("配偶者を選択").setItems((String[])spouseComboList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (which == 0) {
                                                            if (spouseArray.size() < i - 6) {
                                                                spouseArray.add(0);
                                                            } else {
                                                                spouseArray.set(i - 7, 0);
                                                            }
                                                            listView.invalidateViews();
                                                        } else {
                                                            Set keys = ((Map) familyTreePersonMenCombo.get(which - 1)).keySet();
                                                            if (spouseArray.size() < i - 6) {
                                                                spouseArray.add(Integer.parseInt(keys.toArray()[0].toString()));
                                                            } else {
                                                                spouseArray.set(i - 7, Integer.parseInt(keys.toArray()[0].toString()));
                                                            }
                                                            listView.invalidateViews();
                                                        }
                                                    }
                                                }).setCancelable(true);
                                                AlertDialog errorDialog = builder.create();
                                                errorDialog.show();
                                            }
                                        }
                                    }
                                });
                                Button button = (Button) dialog.findViewById(R.id.positive_button);
                                button.setText("保存");
                                dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Saving only asks for confirmation. The dialog carries
                                        // spouseArray under request code 114, while the parent
                                        // choices remain in the fatherId, motherId, realFatherId
                                        // and realMotherId fields.
                                        Bundle params = new Bundle();
                                        params.putSerializable("spouseArray", spouseArray);
                                        MyDialogFragment.Builder builder = new MyDialogFragment.Builder(FamilyTreeFragment.this);
                                        builder.title("登録済みの人とつなげる").message("保存してもよろしいですか？").requestCode(114).params(params).positive("保存").negative("キャンセル").show();
                                    }
                                });
                                dialog.findViewById(R.id.neutral_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null){
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();

                            }
                        });
                        personDeleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // selectedPersonView is reset to this view before the
                                // confirmation, so the request code 103 callback acts on the
                                // person whose button was pressed.
                                selectedPersonView = personView;
                                MyDialogFragment.Builder builder = new MyDialogFragment.Builder(FamilyTreeFragment.this);
                                builder.title(personView.personMap.get("myojiKanji").toString() + personView.personMap.get("namae").toString()).message("削除してもよろしいですか？").requestCode(103).positive("削除").negative("キャンセル").show();
                            }
                        });
                        // scroll so that the selected person comes to the centre
                        BothScrollView scrollView = (BothScrollView) getView().findViewById(R.id.scrollView1);
                        if (isHorizontal) {
                            // Horizontal mode uses y with gridSize_y for the horizontal scroll and
                            // x with gridSize_x for the vertical one, matching drawPerson.
                            // Dividing by mScale converts canvas pixels to the zoomed scroll
                            // space.
                            scrollView.scrollTo((int) (Integer.parseInt(personView.personMap.get("y").toString()) * gridSize_y * scale / mScale - scrollView.getWidth() / 2 + personView.getWidth() * 1.5 / mScale), (int) (Integer.parseInt(personView.personMap.get("x").toString()) * gridSize_x * scale / mScale - scrollView.getHeight() / 2 + personView.getHeight() / 2 / mScale));
                        } else {
                            // Example with x = 10, density 2, mScale 1, a 1080 px wide scroll view
                            // and a 100 px wide person: 10 * 50 * 2 - 540 + 200 = 660 px.
                            scrollView.scrollTo((int) (Integer.parseInt(personView.personMap.get("x").toString()) * gridSize_x * scale / mScale - scrollView.getWidth() / 2 + personView.getWidth() * 2 / mScale), (int) (Integer.parseInt(personView.personMap.get("y").toString()) * gridSize_y * scale / mScale - scrollView.getHeight() / 2 + personView.getHeight() / 2 / mScale));
                        }
                        int[] location = new int[2];
                        personView.getLocationInWindow(location);
                        View linearLayout = menuButtonView.findViewById(R.id.linearLayout);
                        // The menu's button block is hidden for a tree whose first person's
                        // creator is not the viewer, so others' trees show the spotlight without
                        // actions.
                        if (familyTreePersons != null && familyTreePersons.size() != 0 && (treeNo == 0 && Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) != loginUserId || selectedUserId != 0 && Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) != selectedUserId)) {
                            menuButtonView.findViewById(R.id.frameLayout).setVisibility(View.INVISIBLE);
                        }
                        FrameLayout.LayoutParams menuLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        menuLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                        if (isHorizontal) {
                            // The menu is centred on the person: half of a 224 dp width to the
                            // left and 125 dp above the person's centre. Both orientations use the
                            // same offsets.
                            menuLayoutParams.setMargins((int) (location[0] + personView.getWidth() / 2 / mScale - scale * 224 / 2.0f), (int) (location[1] + personView.getHeight() / 2 / mScale - scale * 125), 0, 0);
                        } else {
                            menuLayoutParams.setMargins((int) (location[0] + personView.getWidth() / 2 / mScale - scale * 224 / 2.0f), (int) (location[1] + personView.getHeight() / 2 / mScale - scale * 125), 0, 0);
                        }
                        linearLayout.setLayoutParams(menuLayoutParams);
                        AlphaAnimation menuAnimation = new AlphaAnimation(0, 1);
                        menuAnimation.setDuration(300);
                        menuButtonView.startAnimation(menuAnimation);
                        // The spotlight circle is centred on the person's on-screen position taken
                        // from getLocationInWindow.
                        CustomTarget customTarget = new CustomTarget.Builder(getActivity())
                                .setPoint(location[0] + personView.getWidth() / 2 / mScale, location[1] + personView.getHeight() / 2 / mScale)
                                .setShape(new Circle(150f))
                                .setDuration(100L)
                                .setOverlay(menuButtonView)
                                .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                                    @Override
                                    public void onStarted(CustomTarget target) {}

                                    @Override
                                    public void onEnded(CustomTarget target) {}
                                })
                                .build();
                        Spotlight.with(getActivity())
                                .setOverlayColor(R.color.personSelect)
                                .setDuration(100L)
                                .setAnimation(new DecelerateInterpolator(2f))
                                .setTargets(customTarget)
                                .setClosedOnTouchedOutside(true)
                                .setOnSpotlightStateListener(new OnSpotlightStateChangedListener() {
                                    @Override
                                    public void onStarted() {}

                                    @Override
                                    public void onEnded() {
                                        View animationView = personView.findViewById(R.id.animationView);
                                        // Alpha 0 and a null animation together stop the infinite
                                        // blink started below and hide the highlight view.
                                        animationView.setAlpha(0);
                                        animationView.setAnimation(null);
                                        showMenu = false;
                                    }
                                })
                                .start();
                        // blink the selected person while the menu is open
                        View animationView = personView.findViewById(R.id.animationView);
                        // The highlight view is made visible before the animation starts. It then
                        // pulses between alpha 0.1 and 0.5 every 500 ms until the spotlight ends.
                        animationView.setAlpha(1);
                        AlphaAnimation blinkAnimation = new AlphaAnimation(0.1f, 0.5f);
                        blinkAnimation.setDuration(500);
                        blinkAnimation.setRepeatMode(Animation.REVERSE);
                        blinkAnimation.setRepeatCount(Animation.INFINITE);
                        animationView.startAnimation(blinkAnimation);
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {
                // Dragging is refused when the first person's creator is neither the logged-in
                // user (for tree 0) nor the selected user (when one is set). The first entry's
                // createdUserId stands for the whole tree here. The same test guards ACTION_UP and
                // hides the menu.
                if (familyTreePersons != null && familyTreePersons.size() != 0 && (treeNo == 0 && Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) != loginUserId || selectedUserId != 0 && Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) != selectedUserId)) {
                    return false;
                }
                int x = Integer.parseInt(personView.personMap.get("x").toString());
                int y =  Integer.parseInt(personView.personMap.get("y").toString());
                // onMoving tells the touch listener that the next ACTION_UP ends a drag and must
                // snap and redraw, rather than being treated as a tap.
                onMoving = true;
                BothScrollView scrollView = (BothScrollView) getView().findViewById(R.id.scrollView1);
                int[] location = new int[2];
                scrollView.getLocationOnScreen(location);
                // While dragging, the view follows the finger. Raw screen coordinates and the
                // scroll offsets are scaled by mScale, the scroll view's screen origin is
                // subtracted, and half a cell is subtracted so the cell's centre sits under the
                // finger.
                if(isHorizontal) {
                    // In horizontal mode the cell's width comes from gridSize_y and its height
                    // from gridSize_x, matching the swapped axes used in drawPerson.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (gridSize_y * scale), (int) (gridSize_x * scale));
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    layoutParams.setMargins((int) (motionEvent2.getRawX() * mScale + scrollView.getScrollX() * mScale - mScale * 150 - location[0] - gridSize_y * scale / 2.0f * mScale), (int) (motionEvent2.getRawY() * mScale + scrollView.getScrollY() * mScale - location[1] - gridSize_x * scale / 2.0f * mScale), 0, 0);
                    personView.setLayoutParams(layoutParams);
                }else{
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (gridSize_x * scale), (int) (gridSize_y * scale));
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    layoutParams.setMargins((int) (motionEvent2.getRawX() * mScale + scrollView.getScrollX() * mScale - mScale * 150 - location[0] - gridSize_x * scale / 2.0f * mScale), (int) (motionEvent2.getRawY() * mScale + scrollView.getScrollY() *mScale -  location[1] -  gridSize_y * scale / 2.0f * mScale), 0, 0);
                    personView.setLayoutParams(layoutParams);
                }

                // Returning false leaves the scroll event unconsumed. The drag effect comes only
                // from the layout change above.
                return false;
            }

            @Override
            public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {
                // A fling also counts as a move, so a fast release still goes through the snapping
                // path on ACTION_UP.
                onMoving = true;
                return true;
            }
        });

        personView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (onMoving && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (familyTreePersons != null && familyTreePersons.size() != 0 && (treeNo == 0 && Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) != loginUserId || selectedUserId != 0 && Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) != selectedUserId)) {
                        return false;
                    }
                    boolean y_ok = false;
                    // Snaps the dragged view to the nearest cell by rounding its pixel offset over
                    // the cell size in pixels. For example, with density 2 a cell is 100 px wide,
                    // so a left of 230 px gives floor(2.3 + 0.5) = 2 and a left of 260 px gives
                    // floor(2.6 + 0.5) = 3.
                    int new_x = (int) Math.floor(personView.getLeft() / (gridSize_x * scale) + 0.5);
                    int new_y = (int) Math.floor(personView.getTop() / (gridSize_y * scale) + 0.5);
                    // A drop is rejected when any person already sits on the target cell or when
                    // the snapped cell is negative. The view then goes back to the x and y stored
                    // in its map. Despite its name, y_ok ends up true only when the move is
                    // rejected.
                    for (int i = 0; i < familyTreePersons.size(); i++) {
                        Map personMap = (Map) familyTreePersons.get(i);
                        if (Integer.parseInt(personMap.get("x").toString()) == new_x && Integer.parseInt(personMap.get("y").toString()) == new_y || new_x < 0 || new_y < 0) {
                            new_x = Integer.parseInt(personView.personMap.get("x").toString());
                            new_y = Integer.parseInt(personView.personMap.get("y").toString());
                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (gridSize_x * scale), (int) (gridSize_y * scale));
                            layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParams2.setMargins((int) (gridSize_x * new_x * scale), (int) (gridSize_y * new_y * scale), 0, 0);
                            personView.setLayoutParams(layoutParams2);
                            y_ok = true;
                            break;
                        } else if (Integer.parseInt(personMap.get("x").toString()) == new_x && Integer.parseInt(personMap.get("y").toString()) == new_y) {
                            new_x = Integer.parseInt(personView.personMap.get("x").toString());
                            new_y = Integer.parseInt(personView.personMap.get("y").toString());
                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (gridSize_x * scale), (int) (gridSize_y * scale));
                            layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParams2.setMargins((int) (gridSize_x * new_x * scale), (int) (gridSize_y * new_y * scale), 0, 0);
                            personView.setLayoutParams(layoutParams2);
                            y_ok = true;
                            break;
                        }
                    }
                    // The move is accepted. The undo entry must be built before the map's x and y
                    // are overwritten, because it records the old cell for the undo manager to
                    // restore.
                    if (!y_ok){
                        Map undoMap = new HashMap();
                        undoMap.put("kind", "personMove");
                        undoMap.put("personView", personView);
                        undoMap.put("x", new Integer(personView.personMap.get("x").toString()));
                        undoMap.put("y", new Integer(personView.personMap.get("y").toString()));
                        undoManager.addUndoList(undoMap);
                        // The old "x,y" key is released before the new one is added, so usedGrid
                        // holds exactly one key per placed person after the move.
                        usedGrid.remove(personView.personMap.get("x").toString() + "," + personView.personMap.get("y").toString());
                        // Integers are stored here where other values may be strings. Every reader
                        // goes through toString(), so either type parses the same way.
                        personView.personMap.put("x", new_x);
                        personView.personMap.put("y", new_y);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (gridSize_x * scale), (int) (gridSize_y * scale));
                        layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
                        layoutParams2.setMargins((int) (gridSize_x * new_x * scale), (int) (gridSize_y * new_y * scale), 0, 0);
                        personView.setLayoutParams(layoutParams2);
                        usedGrid.add(new_x + "," + new_y);
                        // setPersonPosition(false, false) is called with the person map already
                        // updated, so it sees the new cell.
                        setPersonPosition(false, false);
                    }
                    FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
                    // Every child tagged "line" is removed, whether or not the move was accepted.
                    // The loop walks backwards because removeViewAt shifts the indices of later
                    // children.
                    for (int i = frameLayout.getChildCount() - 1; i >= 0; i--) {
                        View element = frameLayout.getChildAt(i);
                        if (element.getTag() != null && element.getTag().equals("line")) {
                            frameLayout.removeViewAt(i);
                        }
                    }
                    onMoving = false;
                    // The line bookkeeping is reset before redrawing. If it were kept,
                    // drawSpouseLine and drawChildLine would treat the old entries as already
                    // drawn and leave lines missing.
                    drawnSpouseLineYGridCount = new HashMap();
                    drawnSpouseLineId = new HashMap();
                    drawnChildLine = new HashSet();
                    childLineNum = 0;
                    drawnChildLineParentPosition = new HashMap();
                    drawnChildLineYGridCount = new HashMap();
                    // Spouse lines are drawn before child lines, the same order the bookkeeping
                    // was cleared in.
                    drawSpouseLine();
                    drawChildLine(parentChildLinkList);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // On touch down, the parent is asked not to intercept the stream, so the
                    // scroll container does not take over a drag that starts on a person.
                    personView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Every event, including the ACTION_UP handled above, is still passed on, so taps
                // and scroll callbacks keep arriving at the detector.
                return gestureDetector.onTouchEvent(motionEvent);

            }
        });

        // Callers can treat 0 as "already drawn". A person drawn at x = 0 also returns 0.
        return x;
    }

    /**
     * Adds connector segments for every relation in familyTreeSpouse to R.id.frameLayout, in list
     * order, so reordering the list changes which couple gets which variant. Each segment is a
     * plain View 3 dp thick. Column x spans x*gridSize_x to (x+1)*gridSize_x dp, and row y starts
     * at y*gridSize_y dp. The fragment's view must exist and hold R.id.frameLayout, and an
     * activity must be attached; otherwise getView() or getActivity() returns null and the first
     * drawn pair throws. Nothing is removed here, so a second call without clearing the frame and
     * both count maps adds a duplicate set of segments and continues the variant cycle.
     */
    void drawSpouseLine() {
        // Both sizes are reset from the orientation on every call, so other values are overwritten
        // before any drawing. Horizontal mode uses 150 dp rows instead of 100, and the column
        // stays 50.
        if (isHorizontal) {
            gridSize_x = 50;
            gridSize_y = 150;
        } else {
            gridSize_x = 50;
            gridSize_y = 100;
        }
        // 配偶者線を引く
        for (int i = 0; i < familyTreeSpouse.size(); i++) {
            // Each relation is a Map with husbandId and wifeId. A missing id makes toString throw
            // instead of skipping the relation.
            Map spouseRel = (Map) familyTreeSpouse.get(i);
            // Ids are compared as text through toString, so a numeric id and its string form find
            // the same person. Relations whose partners are not both present are skipped and touch
            // no counter.
            if (personList.containsKey(spouseRel.get("husbandId").toString()) && personList.containsKey(spouseRel.get("wifeId").toString())) {
                // 二人の間の線を描く
                Map husband = (Map) personList.get(spouseRel.get("husbandId").toString());
                Map wife = (Map) personList.get(spouseRel.get("wifeId").toString());
                // A person without x has no grid position and gets no line. y is not checked, but
                // it is parsed below, so a person with x must also carry y.
                if (husband != null && wife != null && husband.containsKey("x") && wife.containsKey("x")) {
                    // 左から右へ順に配偶者を2人選択
                    Map personLeft = husband;
                    Map personRight = wife;
                    // Orders the pair by column so segments always run left to right. On equal
                    // columns the husband stays on the left.
                    if (Integer.parseInt(husband.get("x").toString()) > Integer.parseInt(wife.get("x").toString())) {
                        personLeft = wife;
                        personRight = husband;
                    }

                    // すでに描いている配偶者線がある場合は少しずらして描く 同じY座標の組み合わせは5種類で循環
                    String yList = (Integer.parseInt(husband.get("y").toString()) - minY + 1) + "_" + (Integer.parseInt(wife.get("y").toString()) - minY + 1);
                    String husWifId = husband.get("personId").toString() + "_" + wife.get("personId").toString();
                    // yCount is kept as text because both maps store it that way and the drawable
                    // choice compares strings. It is parsed again wherever it feeds an offset.
                    String yCount = "0";
                    // The count for one yList key runs 0, 1, 2, 3, 4 and then wraps. No entry
                    // gives 0, a stored value below 4 gives that value plus one, and a stored 4
                    // gives 0 again, so the sixth pair on the same two rows shares variant and
                    // offset with the first. The result is only written inside the all-zero check
                    // below, so a pair skipped there neither takes a variant nor advances the
                    // cycle.
                    if (drawnSpouseLineYGridCount.get(yList) != null && Integer.parseInt(drawnSpouseLineYGridCount.get(yList).toString()) < 4) {
                        yCount = Integer.toString(Integer.parseInt(drawnSpouseLineYGridCount.get(yList).toString()) + 1);
                    }

                    // 2人のX,Y座標がすべて0の場合は描画しない
                    if (Integer.parseInt(personLeft.get("x").toString()) != 0 || Integer.parseInt(personLeft.get("y").toString()) != 0 || Integer.parseInt(personRight.get("x").toString()) != 0 || Integer.parseInt(personRight.get("y").toString()) != 0) {
                        // 配偶者2人のグリッドの配偶者線の種類数を管理
                        drawnSpouseLineYGridCount.put(yList, yCount);
                        // 配偶者のID、Y座標の組み合わせを管理
                        drawnSpouseLineId.put(husWifId, yCount);

                        // spouse_lineを複数種類用意して回転しながら線を置いていく
                        int spouseLineType = R.drawable.spouse_line0;
                        // spouse_line0 to spouse_line4 match yCount 0 to 4. The counter never
                        // exceeds 4, so the default only serves 0.
                        if (yCount.equals("1")) {
                            spouseLineType = R.drawable.spouse_line1;
                        } else if (yCount.equals("2")) {
                            spouseLineType = R.drawable.spouse_line2;
                        } else if (yCount.equals("3")) {
                            spouseLineType = R.drawable.spouse_line3;
                        } else if (yCount.equals("4")) {
                            spouseLineType = R.drawable.spouse_line4;
                        }
                        // 新規データを含む場合は専用の線にする
                        if (husband.containsKey("newData") || wife.containsKey("newData")) {
                            spouseLineType = R.drawable.spouse_line_new;
                        }

                        // density取得
                        final float density = getResources().getDisplayMetrics().density;

                        // アサインに使用
                        FragmentActivity activity;
                        // Reused for every segment. Each addView gets a fresh View and fresh
                        // LayoutParams, so no segment shares them with another.
                        View view;
                        FrameLayout.LayoutParams layoutParams;

                        // 配偶者2人の線を描く
                        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // All segments of all pairs go into this one FrameLayout. They are placed
                        // only by top and left margins with TOP|LEFT gravity.
                        FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
                        // 2人の間のグリッドが使用済みかどうか(使用済みの場合は迂回して線を描く)
                        boolean shiftYCoordinateUp = false;
                        // Scans only the cells strictly between the two columns on the left
                        // person's row, so adjacent partners scan nothing and never detour. The
                        // result only matters when both share a row; the different-row branches
                        // run their own scan.
                        for (int j = 0; j < Integer.parseInt(personRight.get("x").toString()) - Integer.parseInt(personLeft.get("x").toString()) - 1 ; j++) {
                            // The column is summed as an int before "," is appended, giving keys
                            // like "5,2" for left column 3, j 1 and row 2. If a string came first
                            // in this expression the digits would be glued together instead, and
                            // the key would never match.
                            if (usedGrid.contains(Integer.parseInt(personLeft.get("x").toString()) + j + 1 + "," + Integer.parseInt(personLeft.get("y").toString()))) {
                                shiftYCoordinateUp = true;
                            }
                        }
                        // In horizontal mode the axes trade places. The left margin and lengths
                        // across the screen come from the row (y with gridSize_y), while the top
                        // margin and lengths down the screen come from the column (x with
                        // gridSize_x). Each horizontal branch mirrors the vertical one below with
                        // width and height swapped, so a change to one geometry has to be repeated
                        // in the other.
                        if (isHorizontal) {
                            // 横向き表示の場合
                            if (Integer.parseInt(husband.get("y").toString()) == Integer.parseInt(wife.get("y").toString())) {
                                // 2人のY座標が一致してる場合
                                if (shiftYCoordinateUp) {
                                    // 間が使用済みの場合は迂回して線を描く
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // A detour on a shared row has five segments. A stub leaves
                                    // the left person, an upright reaches the detour level, a run
                                    // crosses to the right person's column, an upright returns to
                                    // the line level, and a stub enters the right person. The
                                    // stubs are gridSize_x*2/5 = 20 dp long, and the first one
                                    // starts 3 dp past the left person's cell edge.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) (gridSize_x * 2 / 5 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    // Line level on the row axis is gridSize_y/10 + gridSize_y*y +
                                    // gridSize_y/4 - yCount*gridSize_y/33. With gridSize_y 150,
                                    // row 2 and yCount 3 this is 15 + 300 + 37 - 13 = 339 dp. The
                                    // product is taken before dividing by 33, so yCount 4 shifts
                                    // by 600/33 = 18 dp, not 4 times 150/33 = 16.
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    // Every segment of every couple gets the same "line" tag, so
                                    // the tag does not tell one couple's segments from another's.
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Detour level is gridSize_y/10 + gridSize_y*y -
                                    // gridSize_y*2/20 - gridSize_y*4/33. The first and third terms
                                    // cancel (15 and 15 here, 10 and 10 in vertical mode), leaving
                                    // 18 dp (12 dp in vertical mode) before row y starts. It does
                                    // not depend on yCount, so every detour into one row uses the
                                    // same level. This length leaves gridSize_y/10 out of both
                                    // ends, where it cancels, and adds 3 dp so the corner closes.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) ((gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 3) * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3 + gridSize_x * 2 / 5) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Runs along the detour level from just past the first upright
                                    // to the approach point. With columns 1 and 4 this runs from
                                    // 123 to 180, 57 dp long.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5 - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3 + gridSize_x * 2 / 5)) * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3 + gridSize_x * 2 / 5) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Upright from the detour level back down to the line level at
                                    // the approach point. Unlike the first upright it has no 3 dp
                                    // overlap.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) ((gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Last stub, ending exactly at the right person's cell edge,
                                    // right.x*gridSize_x.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) (gridSize_x * 2 / 5 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);
                                } else {
                                    // 間をほかの人が通らない場合単純に線を描く
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Straight connector over the columns between the two cells:
                                    // it starts at (left.x+1)*gridSize_x and is
                                    // (right.x-left.x-1)*gridSize_x dp long. Partners in adjacent
                                    // columns get a zero-length segment.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) ((Integer.parseInt(personRight.get("x").toString()) - Integer.parseInt(personLeft.get("x").toString()) - 1) * gridSize_x * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            (int) (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);
                                }
                            } else {
                                // 2人のY座標が一致してない場合
                                activity = getActivity();
                                view = new View(activity);
                                view.setBackgroundResource(spouseLineType);

                                // On different rows the line always leaves the left person with a
                                // 23 dp stub (gridSize_x*2/5 + 3) from the cell edge. It ends at
                                // the far side of the 3 dp upright placed 20 dp out, so the corner
                                // has no gap.
                                layoutParams = new FrameLayout.LayoutParams(
                                        (int) (3 * density),
                                        (int) ((gridSize_x * 2 / 5 + 3) * density)
                                );
                                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                layoutParams.setMargins(
                                        (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                        (int) (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) * density),
                                        0, 0
                                );
                                view.setLayoutParams(layoutParams);
                                view.setTag("line");

                                frameLayout.addView(view);

                                // 2点の間に他の人または線が配置されているかどうか
                                boolean hasBlock = false;
                                // Checks every column strictly between the partners on both of
                                // their rows, so an occupied cell in either row forces the detour.
                                // The keys use the raw row, not the minY-adjusted one used in
                                // yList.
                                for (int j = 1 ; j < Integer.parseInt(personRight.get("x").toString()) - Integer.parseInt(personLeft.get("x").toString()) ; j++) {
                                    if (usedGrid.contains(Integer.parseInt(personLeft.get("x").toString()) + j + "," + Integer.parseInt(personLeft.get("y").toString()))) {
                                        hasBlock = true;
                                    }
                                    if (usedGrid.contains(Integer.parseInt(personLeft.get("x").toString()) + j + "," + Integer.parseInt(personRight.get("y").toString()))) {
                                        hasBlock = true;
                                    }
                                }
                                // 2人のX座標が同じ列、またはすぐ隣の場合
                                boolean linedUpCloseTogether = false;
                                // personLeft never has the larger column, so this holds exactly
                                // when the columns are equal or one apart. Then the approach point
                                // right.x*gridSize_x - 20 lies left of the elbow at
                                // (left.x+1)*gridSize_x + 20. The straight path would need a
                                // negative run, so the detour branch is used and its crossing runs
                                // back leftwards.
                                if (Integer.parseInt(personLeft.get("x").toString()) >= Integer.parseInt(personRight.get("x").toString()) - 1 && Integer.parseInt(personLeft.get("x").toString()) <= Integer.parseInt(personRight.get("x").toString()) + 1) {
                                    linedUpCloseTogether = true;
                                }

                                // Clear path: one upright at the elbow between the two line
                                // levels, then one run along the right person's line level. The
                                // yCount terms cancel in the upright, so its length is exactly
                                // gridSize_y times the row difference.
                                if (hasBlock == false && linedUpCloseTogether == false) {
                                    // 間に他の人または線が配置されてない場合
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Larger y is further down in vertical mode and further right
                                    // in horizontal mode. The upright always starts at the smaller
                                    // of the two line levels, so its length stays positive.
                                    if (Integer.parseInt(personRight.get("y").toString()) > Integer.parseInt(personLeft.get("y").toString())) {
                                        // 右の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33)) * density),
                                                (int) (3 * density)
                                        );
                                        layoutParams.setMargins(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                0, 0
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    } else {
                                        // 左の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33)) * density),
                                                (int) (3 * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 ) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    }

                                    // 右の人の座標までつなぐ
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // The run ends at right.x*gridSize_x, the right person's cell
                                    // edge, with no separate stub. With columns 2 and 5 in
                                    // vertical mode, the elbow is at 170 and the run is 250 - 170
                                    // = 80 dp.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5)) * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                } else {
                                    // 間に他の人または線が配置されてる場合、またはすぐ隣の場合
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Right lower: the detour level comes from the right person's
                                    // row. The first upright drops from the left line level to it,
                                    // with 3 dp extra so the corner closes.
                                    if (Integer.parseInt(personRight.get("y").toString()) > Integer.parseInt(personLeft.get("y").toString())) {
                                        // 右の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) + 3) * density),
                                                (int) (3 * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        // Columns are equal or adjacent, so the crossing starts at
                                        // the approach point and reaches back rightwards to the
                                        // elbow at (left.x+1)*gridSize_x + 20. Adjacent columns
                                        // give 40 dp and equal columns 90 dp.
                                        if (linedUpCloseTogether) {
                                            // X座標的にすぐ隣の場合
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) (3 * density),
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 - (gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5)) * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        } else {
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) (3 * density),
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5 - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5)) * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        }

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        // Drops from the detour level to the right line level at
                                        // the approach point. The yCount terms stay in the length:
                                        // 37 + 15 + 18 = 70 dp minus the offset here.
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) ((gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density),
                                                (int) (3 * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    } else {
                                        // 左の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density),
                                                (int) (3 * density)
                                        );
                                        // Left lower: the detour is at the start of the left
                                        // person's own row, so this upright rises from the left
                                        // line level to it, 70 dp minus the offset.
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 ) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        if (linedUpCloseTogether) {
                                            // X座標的にすぐ隣の場合
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) (3 * density),
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 - (gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5)) * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        } else {
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) (3 * density),
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5 - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5)) * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        }

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        // Upright at the approach point from the upper right
                                        // partner's line level to the left row's detour level.
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33)) * density),
                                                (int) (3 * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    }

                                    // 右の人の配偶者座標に線を引く
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Closing stub of gridSize_x*2/5 = 20 dp from the approach
                                    // point into the right person's cell at the right line level.
                                    // Every blocked or close case ends with it.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) (gridSize_x * 2 / 5 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);
                                }
                            }
                        } else {
                            // 縦向き表示の場合
                            if (Integer.parseInt(husband.get("y").toString()) == Integer.parseInt(wife.get("y").toString())) {
                                // 2人のY座標が一致してる場合
                                if (shiftYCoordinateUp) {
                                    // 間が使用済みの場合は迂回して線を描く
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // Vertical-mode detour on a shared row. It has the same five
                                    // segments as the horizontal one above, with width and height
                                    // swapped.
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (gridSize_x * 2 / 5 * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    // In vertical mode, with gridSize_y 100, row 1 and yCount 0,
                                    // the line level is 10 + 100 + 25 = 135 dp. yCount 1 moves it
                                    // to 132 and yCount 4 to 123.
                                    layoutParams.setMargins(
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) ((gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 3) * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    // In vertical mode the detour level is 10 + 100*y - 10 - 12,
                                    // which is 12 dp before the row starts. For row 2 that is 188.
                                    layoutParams.setMargins(
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3 + gridSize_x * 2 / 5) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5 - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3 + gridSize_x * 2 / 5)) * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + 3 + gridSize_x * 2 / 5) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (3 * density),
                                            (int) ((gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (gridSize_x * 2 / 5 * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);
                                } else {
                                    // 間をほかの人が通らない場合単純に線を描く
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    // 横線
                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) ((gridSize_x * (Integer.parseInt(personRight.get("x").toString()) - Integer.parseInt(personLeft.get("x").toString()) -1)) * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * (Integer.parseInt(personLeft.get("y").toString())) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);
                                }
                            } else {
                                // 2人のY座標が一致してない場合
                                activity = getActivity();
                                view = new View(activity);
                                view.setBackgroundResource(spouseLineType);

                                layoutParams = new FrameLayout.LayoutParams(
                                        (int) ((gridSize_x * 2 / 5 + 3) * density),
                                        (int) (3 * density)
                                );
                                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                layoutParams.setMargins(
                                        (int) (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) * density),
                                        (int) ((gridSize_y / 10 + gridSize_y * (Integer.parseInt(personLeft.get("y").toString())) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                        0, 0
                                );
                                view.setLayoutParams(layoutParams);
                                view.setTag("line");

                                frameLayout.addView(view);

                                // 2点の間に他の人または線が配置されているかどうか
                                boolean hasBlock = false;
                                // Same two-row scan as the horizontal branch; keys again use the
                                // raw row.
                                for (int j = 1 ; j < Integer.parseInt(personRight.get("x").toString()) - Integer.parseInt(personLeft.get("x").toString()) ; j++) {
                                    if (usedGrid.contains(Integer.parseInt(personLeft.get("x").toString()) + j + "," + Integer.parseInt(personLeft.get("y").toString()))) {
                                        hasBlock = true;
                                    }
                                    if (usedGrid.contains(Integer.parseInt(personLeft.get("x").toString()) + j + "," + Integer.parseInt(personRight.get("y").toString()))) {
                                        hasBlock = true;
                                    }
                                }
                                // 2人のX座標が同じ列、またはすぐ隣の場合
                                boolean linedUpCloseTogether = false;
                                if (Integer.parseInt(personLeft.get("x").toString()) >= Integer.parseInt(personRight.get("x").toString()) - 1 && Integer.parseInt(personLeft.get("x").toString()) <= Integer.parseInt(personRight.get("x").toString()) + 1) {
                                    linedUpCloseTogether = true;
                                }

                                if (hasBlock == false && linedUpCloseTogether == false) {
                                    // 間に他の人または線が配置されてない場合
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    if (Integer.parseInt(personRight.get("y").toString()) > Integer.parseInt(personLeft.get("y").toString())) {
                                        // 右の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) (3 * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33)) * density)
                                        );
                                        layoutParams.setMargins(
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                0, 0
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    } else {
                                        // 左の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) (3 * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33)) * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 ) * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    }

                                    // 右の人の座標まで横線でつなぐ
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5)) * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 ) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);

                                } else {
                                    // 間に他の人または線が配置されてる場合、またはすぐ隣の場合
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    if (Integer.parseInt(personRight.get("y").toString()) > Integer.parseInt(personLeft.get("y").toString())) {
                                        // 右の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) (3 * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * (Integer.parseInt(personRight.get("y").toString())) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * (Integer.parseInt(personLeft.get("y").toString())) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) + 3) * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        if (linedUpCloseTogether) {
                                            // X座標的にすぐ隣の場合
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 - (gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5)) * density),
                                                    (int) (3 * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        } else {
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5 - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 )) * density),
                                                    (int) (3 * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5) * density),
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        }

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        // Unlike the horizontal branch, this upright is 2 dp
                                        // longer. It therefore ends inside the closing stub's 3 dp
                                        // thickness.
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) (3 * density),
                                                (int) ((gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 2) * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    } else {
                                        // 左の人のほうが下の場合
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) (3 * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * (Integer.parseInt(personLeft.get("y").toString())) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 ) * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        if (linedUpCloseTogether) {
                                            // X座標的にすぐ隣の場合
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) ((gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 - (gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5)) * density),
                                                    (int) (3 * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                    (int) ((gridSize_y / 10 + gridSize_y * (Integer.parseInt(personLeft.get("y").toString())) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        } else {
                                            layoutParams = new FrameLayout.LayoutParams(
                                                    (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5 - (gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5)) * density),
                                                    (int) (3 * density)
                                            );
                                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                            layoutParams.setMargins(
                                                    (int) (( gridSize_x * (Integer.parseInt(personLeft.get("x").toString()) + 1) + gridSize_x * 2 / 5 ) * density),
                                                    (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density),
                                                    0, 0
                                            );
                                            view.setLayoutParams(layoutParams);
                                            view.setTag("line");

                                            frameLayout.addView(view);
                                        }

                                        activity = getActivity();
                                        view = new View(activity);
                                        view.setBackgroundResource(spouseLineType);

                                        // Same 2 dp extension as the right-lower branch, reaching
                                        // into the thickness of the upright's lower end at the
                                        // detour level.
                                        layoutParams = new FrameLayout.LayoutParams(
                                                (int) (3 * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personLeft.get("y").toString()) - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) + 2) * density)
                                        );
                                        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                        layoutParams.setMargins(
                                                (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                                (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                                0, 0
                                        );
                                        view.setLayoutParams(layoutParams);
                                        view.setTag("line");

                                        frameLayout.addView(view);
                                    }

                                    // 右の人の配偶者座標に線を引く
                                    activity = getActivity();
                                    view = new View(activity);
                                    view.setBackgroundResource(spouseLineType);

                                    layoutParams = new FrameLayout.LayoutParams(
                                            (int) (gridSize_x * 2 / 5 * density),
                                            (int) (3 * density)
                                    );
                                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                                    layoutParams.setMargins(
                                            (int) ((gridSize_x * Integer.parseInt(personRight.get("x").toString()) - gridSize_x * 2 / 5) * density),
                                            (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(personRight.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(yCount) * gridSize_y / 33) * density),
                                            0, 0
                                    );
                                    view.setLayoutParams(layoutParams);
                                    view.setTag("line");

                                    frameLayout.addView(view);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the line from each person's parents to that person and, for an adoptee, from the real
     * parents. When parents are not a registered couple, it also joins them with a thicker line.
     * motherPersonMap is keyed by the child's personId as a string, and each value holds that
     * child's "fatherId" and "motherId". Every person in familyTreePersons must have a personList
     * entry with numeric "x" and "y".
     */
    void drawChildLine (Map motherPersonMap){
        //横画面なら
        if(isHorizontal){
            // The cell size is reset on every call from isHorizontal: 50 × 150 dp in landscape and
            // 50 × 100 dp in portrait. A change of isHorizontal takes effect on the next call.
            gridSize_x  = 100 / 2; // 区画のx軸
            gridSize_y  = 100 * 3 / 2; // 区画のy軸
        //縦画面なら
        }else{
            gridSize_x  = 100 / 2; // 区画のx軸
            gridSize_y  = 100; // 区画のy軸
        }
        // People are handled in list order. That order decides which family gets which lane on a
        // shared row.
        for (int i = 0; i < familyTreePersons.size(); i++) {
            Map person = (Map) familyTreePersons.get(i);
            // personInfo is needed for every person on both paths. A person with no personList
            // entry fails as soon as its coordinates are read.
            Map personInfo = (Map)personList.get(person.get("personId").toString());
            // お母さんがいれば選択
            if (motherPersonMap.containsKey(person.get("personId").toString())) {
                Map motherPerson = (Map) motherPersonMap.get(person.get("personId").toString());
                if (motherPerson != null) {
                    Map fatherInfo = null;
                    Map motherInfo = null;
                    // A parent counts only if its id is present in personList, so a parent who is
                    // not shown is treated as missing.
                    if (motherPerson.get("fatherId") != null && personList.get(motherPerson.get("fatherId").toString()) != null) {
                        fatherInfo = (Map) personList.get(motherPerson.get("fatherId").toString());
                    }
                    // The lookup uses the raw value of "motherId" as the personList key, and the
                    // mother counts only when that key matches.
                    if (motherPerson.get("motherId") != null &&  personList.get(motherPerson.get("motherId")) != null) {
                        motherInfo = (Map) personList.get(motherPerson.get("motherId").toString());
                    }
                    //自分の座標
                    int x  = Integer.parseInt(personInfo.get("x").toString());
                    int y  = Integer.parseInt(personInfo.get("y").toString());

                    // A missing parent leaves its coordinates at 0. Those zeros still go into the
                    // lane key and the left/right test below.
                    int fx = 0;
                    int fy = 0;
                    int mx = 0;
                    int my = 0;
                    if (fatherInfo != null) {
                        fx = Integer.parseInt(fatherInfo.get("x").toString());
                        fy = Integer.parseInt(fatherInfo.get("y").toString());
                    }
                    if (motherInfo != null) {
                        mx = Integer.parseInt(motherInfo.get("x").toString());
                        my = Integer.parseInt(motherInfo.get("y").toString());
                    }

                    // 線の起点となる親の座標
                    int cx = 0;
                    int cy = 0;
                    int ms = 0;
                    // Picks the anchor parent the line starts from. ms is 1 when only one parent
                    // is known, which allows the straight drop. ms is 0 for a couple, whose line
                    // starts from the spouse line. When the father is missing, the mother is
                    // assumed present.
                    if(fatherInfo == null){
                        cx = Integer.parseInt(motherInfo.get("x").toString());
                        cy = Integer.parseInt(motherInfo.get("y").toString());
                        ms = 1;
                    }else{
                        if(motherInfo != null){
                            // With both parents known, the anchor is the one further left. The
                            // spouse-line stub then heads right toward the gap between them. On
                            // equal columns the mother is the anchor.
                            if(Integer.parseInt(fatherInfo.get("x").toString()) < Integer.parseInt(motherInfo.get("x").toString())) {
                                cx = Integer.parseInt(fatherInfo.get("x").toString());
                                cy = Integer.parseInt(fatherInfo.get("y").toString());
                                ms = 0;
                            }else{
                                cx = Integer.parseInt(motherInfo.get("x").toString());
                                cy = Integer.parseInt(motherInfo.get("y").toString());
                                ms = 0;
                            }
                        }else{
                            cx = Integer.parseInt(fatherInfo.get("x").toString());
                            cy = Integer.parseInt(fatherInfo.get("y").toString());
                            ms = 1;
                        }
                    }

                    // The lane key is built from the parents' grid coordinates, not their ids. A
                    // missing parent adds 0 for both of its coordinates: a father alone at (3,1)
                    // gives "3_1_0_0". Children whose parents sit on the same cells therefore
                    // share a lane.
                    String key = fx + "_" + fy + "_" + mx + "_" + my;
                    String line = null;
                    if (drawnChildLineParentPosition.get(key) != null)
                        line = drawnChildLineParentPosition.get(key).toString();//カウントを取り出す
                    // Lane allocation. Each parent pair gets one of five lanes, 0 to 4, which
                    // shift its child bar so that bars from different families on the same parent
                    // row do not overlap. A pair that already has a lane reuses it, so all
                    // siblings hang from one shared bar. A new pair takes the last lane given out
                    // on its parent row plus one. Example: on row 1, couple A gets "0", couple B
                    // gets "1", A's second child reuses "0", and couple C gets "2".
                    if (line == null) {
                        String count = null;
                        //過去に登録した座標の位置取得
                        if (drawnChildLineYGridCount.get(cy) != null)
                            count = drawnChildLineYGridCount.get(cy).toString();//カウントを取り出す
                        if (count == null) {
                            line = "0";
                        } else {
                            // After lane 4 the count wraps to 0, because only five lane drawables
                            // (child_line0 to child_line4) and five offsets exist. The sixth new
                            // family on a row shares lane 0 with the first.
                            if (Integer.parseInt (count) < 4) {
                                line = Integer.toString (Integer.parseInt(count) + 1);
                            } else {
                                line = "0";
                            }
                        }
                        drawnChildLineParentPosition.put(key, line);
                        // Stores the lane just assigned for row cy, not a maximum. Reusing a lane
                        // for an existing key leaves this untouched, so the next new family still
                        // continues from the last new one.
                        drawnChildLineYGridCount.put(cy, line);
                    }
                    // Lane of the parents' own spouse line, taken from drawnSpouseLineId under
                    // "fatherId_motherId". It stays 0 unless both parents are known and that key
                    // was recorded. The line from the couple starts at that spouse line's height,
                    // which is raised by spouseLine*gridSize_y/33.
                    int spouseLine = 0;
                    if (fatherInfo != null && motherInfo != null) {
                        String spouseKey = fatherInfo.get("personId") + "_"  + motherInfo.get("personId");
                        // A stored entry with a null value leaves spouseLine at 0.
                        if (drawnSpouseLineId.get(spouseKey) != null && drawnSpouseLineId.containsKey(spouseKey)) {
                            spouseLine = Integer.parseInt (drawnSpouseLineId.get(spouseKey).toString());//カウントを取り出す
                        }
                    }

                    // drawn list
                    drawnChildLine.add(person.get("personId").toString());
                    // Incremented once per line actually drawn, not per person.
                    childLineNum ++;
                    //線を描く
                    int drawableId = R.drawable.child_line0;
                    // The lane picks the drawable. Any other lane text keeps child_line0.
                    if(line.equals("1")){
                        drawableId = R.drawable.child_line1;
                    }else if(line.equals("2")){
                        drawableId = R.drawable.child_line2;
                    }else if(line.equals("3")){
                        drawableId = R.drawable.child_line3;
                    }else if(line.equals("4")){
                        drawableId = R.drawable.child_line4;
                    }

                    //新しい家系図の線
                    if(
                            (fatherInfo != null && fatherInfo.containsKey("newData"))
                                    || (motherInfo != null && motherInfo.containsKey("newData"))
                                    || personInfo.containsKey("newData")
                    ){
                        // New data overrides the lane colour when the child or either parent is
                        // marked "newData". Only the presence of the key is checked, not its
                        // value.
                        drawableId = R.drawable.child_line_new;
                    }

                    // All geometry is computed as int dp values and scaled by density only at the
                    // end. Integer divisions such as gridSize_y/4 or 21/100 truncate before
                    // scaling. In landscape, 150/4 becomes 37.
                    float density  = getResources().getDisplayMetrics().density;
                    LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Needs an attached fragment with a created view; otherwise getView() or
                    // getActivity() returns null.
                    FrameLayout layout = (FrameLayout)getView().findViewById(R.id.frameLayout);
                    // Lines are 2 dp thick, converted to pixels and truncated. At density 1.5 this
                    // gives 3 px.
                    int lineWidth = (int) (2 * density);

                    // In landscape the axes are swapped. The grid y value, scaled by gridSize_y,
                    // sets the left margin and the width. The grid x value, scaled by gridSize_x,
                    // sets the top margin and the height. Generations therefore run left to right,
                    // and segments that are vertical in portrait are horizontal here and the
                    // reverse.
                    if(isHorizontal) {
                        if (cy < y && ms == 1) {
                            // 縦
                            View view = new View(getActivity());
                            view.setBackgroundResource(drawableId);
                            // Lone parent above the child: the line leaves that parent's box at
                            // 102/150 of a cell, which is 102 dp in landscape. It then goes
                            // straight toward the child's bar without a spouse-line stub.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y * 102 / 150) + 2) * density), lineWidth);
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.setMargins((int) ((gridSize_y * cy + gridSize_y * 102 / 150) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), 0, 0);
                            view.setLayoutParams(params);
                            // Every View this method creates is tagged "line". Each call adds new
                            // Views to the frame and never removes earlier ones.
                            view.setTag("line");
                            // Added in drawing order. Later segments are drawn over earlier ones
                            // where they overlap.
                            layout.addView(view);

                            // 横
                            View view1 = new View(getActivity());
                            view1.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params1;
                            if (x > cx) {
                                params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_x * x - gridSize_x * cx) * density));
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), 0, 0);
                            } else {
                                params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_x * cx - gridSize_x * x) * density));
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                            }
                            view1.setLayoutParams(params1);
                            view1.setTag("line");
                            layout.addView(view1);

                            // 最後の縦
                            View view2 = new View(getActivity());
                            view2.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) ((gridSize_y * 15 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), lineWidth);
                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                            params2.setMargins((int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                            view2.setLayoutParams(params2);
                            view2.setTag("line");
                            layout.addView(view2);
                        } else {
                            // 縦
                            View view = new View(getActivity());
                            view.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth, (int) (gridSize_x * 1 / 2 * density));
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            // Short stub leaving the spouse line toward the drop column. The drop
                            // column is gridSize_x * (cx + 1) + half a cell. With cx 2 the stub
                            // spans 150 to 175 dp.
                            params.setMargins((int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) * density), (int) (gridSize_x * (cx + 1) * density), 0, 0);
                            view.setLayoutParams(params);
                            view.setTag("line");
                            layout.addView(view);

                            // 横
                            View view1 = new View(getActivity());
                            view1.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params1;
                            if (cy < y) {
                                // Runs from the spouse line down to the child bar. The
                                // gridSize_y/10 terms cancel, and +2 dp overlaps the bar. Portrait
                                // example with cy 1, y 2, lanes 0: (200 - 25 + 3) - (100 + 25) + 2
                                // = 55 dp. It starts at 135 and ends at 190, against a bar at 188.
                                params1 = new FrameLayout.LayoutParams((int) ((gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) + 2) * density), lineWidth);
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33) * density), (int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), 0, 0);
                            } else {
                                // The child is on the parent's row or above it. The segment starts
                                // at the child bar and reaches down to the spouse line.
                                params1 = new FrameLayout.LayoutParams((int) ((gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33 + 2 - gridSize_y * y + gridSize_y / 4 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), lineWidth);
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), 0, 0);
                            }
                            view1.setLayoutParams(params1);
                            view1.setTag("line");
                            layout.addView(view1);

                            // 横の横
                            View view2 = new View(getActivity());
                            view2.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params2;
                            // Bar along the child's row, from the drop column to the child's
                            // centre at half a cell + gridSize_x * x. When the child is one column
                            // right of cx the width is 0.
                            if (x > cx) {
                                params2 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_x * 1 / 2 + gridSize_x * x - (gridSize_x * (cx + 1) + gridSize_x * 1 / 2)) * density));
                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                params2.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2) * density), 0, 0);
                            } else {
                                params2 = new FrameLayout.LayoutParams(lineWidth, (int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2 - (gridSize_x * 1 / 2 + gridSize_x * x)) * density));
                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                params2.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                            }
                            view2.setLayoutParams(params2);
                            view2.setTag("line");
                            layout.addView(view2);

                            // 最後の縦
                            View view3 = new View(getActivity());
                            view3.setBackgroundResource(drawableId);
                            // Final drop into the child. Its length shrinks by the same lane
                            // offset that pushed the bar outward, so every lane ends at one point.
                            // In landscape: 15 + 150*y - 37 + 22 = 150*y.
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) ((gridSize_y * 15 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), lineWidth);
                            params3.gravity = Gravity.TOP | Gravity.LEFT;
                            params3.setMargins((int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                            view3.setLayoutParams(params3);
                            view3.setTag("line");
                            layout.addView(view3);
                        }
                    } else {
                        if (cy < y && ms == 1) {
                            // 縦
                            View view = new View(getActivity());
                            view.setBackgroundResource(drawableId);
                            // Portrait lone parent above the child. The line starts 73 dp into the
                            // parent's row and drops to the bar at its centre column. Example with
                            // cy 1, y 2, lane 0: 188 - 173 + 2 = 17 dp.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y * 73 / 100) + 2) * density));
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), (int) ((cy * gridSize_y + gridSize_y * 73 / 100) * density), 0, 0);
                            // Long runs of these segments rely on a +2 or +3 dp overlap at each
                            // joint. Without it, truncation after scaling by density can leave
                            // one-pixel gaps.
                            view.setLayoutParams(params);
                            view.setTag("line");
                            layout.addView(view);

                            // 横
                            View view1 = new View(getActivity());
                            view1.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params1;
                            if (x > cx) {
                                params1 = new FrameLayout.LayoutParams((int) ((gridSize_x * x - gridSize_x * cx) * density), lineWidth);
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            } else {
                                params1 = new FrameLayout.LayoutParams((int) ((cx * gridSize_x - gridSize_x * x) * density), lineWidth);
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            }
                            view1.setLayoutParams(params1);
                            view1.setTag("line");
                            layout.addView(view1);

                            // 最後の縦
                            View view2 = new View(getActivity());
                            view2.setBackgroundResource(drawableId);
                            // Portrait version of that rule. The bar sits at 10 + 100*y - 25 +
                            // offset, and the drop is 21 - offset long, so every lane ends at
                            // 100*y + 6. For y 3 that is 306 dp. Lane offsets are 3, 6, 9, 12 and
                            // 15 dp.
                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * 21 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density));
                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                            params2.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            view2.setLayoutParams(params2);
                            view2.setTag("line");
                            layout.addView(view2);
                        } else {
                            // 横
                            View view = new View(getActivity());
                            view.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (gridSize_x * 1 / 2 * density), lineWidth);
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            params.setMargins((int) (gridSize_x * (cx + 1) * density), (int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) * density), 0, 0);
                            view.setLayoutParams(params);
                            view.setTag("line");
                            layout.addView(view);

                            // 縦
                            View view1 = new View(getActivity());
                            view1.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params1;
                            if (cy < y) {
                                params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) + 2) * density));
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), (int) ((gridSize_y / 10 + cy * gridSize_y + gridSize_y / 4 - spouseLine * gridSize_y / 33) * density), 0, 0);
                            } else {
                                params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33 + 2 - gridSize_y * y + gridSize_y / 4 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density));
                                params1.gravity = Gravity.TOP | Gravity.LEFT;
                                params1.setMargins((int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            }
                            view1.setLayoutParams(params1);
                            view1.setTag("line");
                            layout.addView(view1);

                            // 縦の横
                            View view2 = new View(getActivity());
                            view2.setBackgroundResource(drawableId);
                            FrameLayout.LayoutParams params2;
                            if (x > cx) {
                                params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * 1 / 2 + gridSize_x * x - (gridSize_x * (cx + 1) + gridSize_x * 1 / 2)) * density), lineWidth);
                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                params2.setMargins((int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            } else {
                                params2 = new FrameLayout.LayoutParams((int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2 - (gridSize_x * 1 / 2 + gridSize_x * x)) * density), lineWidth);
                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                params2.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            }
                            view2.setLayoutParams(params2);
                            view2.setTag("line");
                            layout.addView(view2);

                            // 最後の縦
                            View view3 = new View(getActivity());
                            view3.setBackgroundResource(drawableId);
                            // Same end point as the single-parent drop: 100*y + 6 dp in portrait
                            // for every lane.
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * 21 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density));
                            params3.gravity = Gravity.TOP | Gravity.LEFT;
                            params3.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                            view3.setLayoutParams(params3);
                            view3.setTag("line");
                            layout.addView(view3);
                        }
                    }

                    // 0 stands for "no such parent" here. Ids are parsed as ints, so they must be
                    // numeric.
                    int fatherId = 0;
                    if (motherPerson.get("fatherId") != null && personList.get(motherPerson.get("fatherId").toString()) != null) {
                        fatherId = Integer.parseInt(motherPerson.get("fatherId").toString());
                    }
                    int motherId = 0;
                    // The same raw-value lookup as when motherInfo was chosen, so fatherId and
                    // motherId agree with fatherInfo and motherInfo.
                    if (motherPerson.get("motherId") != null && personList.get(motherPerson.get("motherId")) != null) {
                        motherId = Integer.parseInt(motherPerson.get("motherId").toString());
                    }

                    // 夫婦として登録されていない両親の間に線を引く
                    if (fatherId != 0 && motherId != 0) {
                        boolean drawnSpouseParentFlg = false;
                        // Scans every spouse entry without stopping early. Any matching entry is
                        // enough.
                        for (int j = 0; j < familyTreeSpouse.size(); j++) {
                            Map spousePerson = (Map) familyTreeSpouse.get(j);
                            // Matches only the exact husband/wife order. A spouse entry with the
                            // two ids swapped does not count as registered, so the connector is
                            // still drawn.
                            if (Integer.parseInt(spousePerson.get("husbandId").toString()) == fatherId &&
                                    Integer.parseInt(spousePerson.get("wifeId").toString()) == motherId) {
                                drawnSpouseParentFlg = true;
                            }
                        }
                        // This pair is not in familyTreeSpouse, so no spouse line joins them. A
                        // thicker line is drawn between the two parents instead.
                        if (!drawnSpouseParentFlg) {
                            // 左側の親と右側の親
                            Map leftParent;
                            Map rightParent;
                            // Orders the two parents by column. On equal columns the mother is
                            // treated as the left parent.
                            if (fx < mx) {
                                leftParent = fatherInfo;
                                rightParent = motherInfo;
                            } else {
                                leftParent = motherInfo;
                                rightParent = fatherInfo;
                            }
                            // Connector lines are 3 dp thick, against 2 dp for child lines, so the
                            // two kinds can be told apart.
                            int lineWidth3 = (int) (3 * density);
                            if (isHorizontal) {
                                // Both parents are on the same row, so one straight segment is
                                // enough to join them.
                                if (fy - my == 0) {
                                    View view = new View(getActivity());
                                    view.setBackgroundResource(drawableId);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth3, (int) ((x - cx - 1) * gridSize_x * density));
                                    params.gravity = Gravity.TOP | Gravity.LEFT;
                                    params.setMargins((int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) (gridSize_x * (cx + 1) * density), 0, 0);
                                    view.setLayoutParams(params);
                                    view.setTag("line");
                                    layout.addView(view);
                                } else {
                                    int leftX = Integer.parseInt(leftParent.get("x").toString());
                                    int leftY = Integer.parseInt(leftParent.get("y").toString());
                                    int rightX = Integer.parseInt(rightParent.get("x").toString());
                                    int rightY = Integer.parseInt(rightParent.get("y").toString());

                                    View view = new View(getActivity());
                                    view.setBackgroundResource(drawableId);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth3, (int) (gridSize_x * 2 / 5 * density));
                                    params.gravity = Gravity.TOP | Gravity.LEFT;
                                    params.setMargins((int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) (gridSize_x * (leftX + 1) * density), 0, 0);
                                    view.setLayoutParams(params);
                                    view.setTag("line");
                                    layout.addView(view);

                                    View view1 = new View(getActivity());
                                    view1.setBackgroundResource(drawableId);
                                    FrameLayout.LayoutParams params1;
                                    // In landscape the connector's "horizontal" parts are sized by
                                    // width and placed by left margin from the row terms, matching
                                    // the axis swap used for child lines.
                                    if (rightY > leftY) {
                                        params1 = new FrameLayout.LayoutParams((int) ((Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 3 - (gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33)) * density), lineWidth3);
                                        // Gravity is set on every segment so margins count from
                                        // the frame's top-left corner. Without it, FrameLayout
                                        // ignores the margins' intended origin.
                                        params1.gravity = Gravity.TOP | Gravity.LEFT;
                                        params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), (int) (gridSize_x * (leftX + 1) * density), 0, 0);
                                    } else {
                                        params1 = new FrameLayout.LayoutParams((int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 3) * density), lineWidth3);
                                        params1.gravity = Gravity.TOP | Gravity.LEFT;
                                        params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) (gridSize_x * (leftX + 1) * density), 0, 0);
                                    }
                                    view1.setLayoutParams(params1);
                                    view1.setTag("line");
                                    layout.addView(view1);

                                    View view2 = new View(getActivity());
                                    view2.setBackgroundResource(drawableId);
                                    // Crossing between the two 2/5-cell stubs at the detour row.
                                    // It is 4/5 of a cell shorter than the distance between the
                                    // parents' column origins.
                                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_x * rightX - gridSize_x * 2 / 5 - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density));
                                    params2.gravity = Gravity.TOP | Gravity.LEFT;
                                    params2.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), (int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), 0, 0);
                                    view2.setLayoutParams(params2);
                                    view2.setTag("line");
                                    layout.addView(view2);

                                    View view3 = new View(getActivity());
                                    view3.setBackgroundResource(drawableId);
                                    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) ((gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density), lineWidth3);
                                    params3.gravity = Gravity.TOP | Gravity.LEFT;
                                    params3.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), (int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), 0, 0);
                                    view3.setLayoutParams(params3);
                                    view3.setTag("line");
                                    layout.addView(view3);

                                    View view4 = new View(getActivity());
                                    view4.setBackgroundResource(drawableId);
                                    // Closing stub into the right parent at its spouse-line
                                    // height, drawn sideways because of the axis swap.
                                    FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(lineWidth3, (int) (gridSize_x * 2 / 5 * density));
                                    params4.gravity = Gravity.TOP | Gravity.LEFT;
                                    params4.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), 0, 0);
                                    view4.setLayoutParams(params4);
                                    view4.setTag("line");
                                    layout.addView(view4);
                                }
                            } else {
                                if (fy - my == 0) {
                                    View view = new View(getActivity());
                                    view.setBackgroundResource(drawableId);
                                    // The segment runs from the left parent's right edge to the
                                    // right parent's column origin. With leftX 2 and rightX 5 it
                                    // starts at 150 dp and is (5 - 2 - 1) * 50 = 100 dp long,
                                    // ending at 250. The lane is subtracted without +1, so the
                                    // connector sits at the parents' spouse-line height, not at
                                    // the child bar.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((Integer.parseInt(rightParent.get("x").toString()) - Integer.parseInt(leftParent.get("x").toString()) - 1) * gridSize_x * density), lineWidth3);
                                    params.gravity = Gravity.TOP | Gravity.LEFT;
                                    params.setMargins((int) (gridSize_x * (Integer.parseInt(leftParent.get("x").toString()) + 1) * density), (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(leftParent.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                    view.setLayoutParams(params);
                                    view.setTag("line");
                                    layout.addView(view);
                                } else {
                                    int leftX = Integer.parseInt(leftParent.get("x").toString());
                                    int leftY = Integer.parseInt(leftParent.get("y").toString());
                                    int rightX = Integer.parseInt(rightParent.get("x").toString());
                                    int rightY = Integer.parseInt(rightParent.get("y").toString());

                                    View view = new View(getActivity());
                                    view.setBackgroundResource(drawableId);
                                    // The first stub is 2/5 of a cell (20 dp) plus 3 dp. The extra
                                    // 3 dp overlaps the following vertical so the corner has no
                                    // gap.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((gridSize_x * 2 / 5 + 3) * density), lineWidth3);
                                    params.gravity = Gravity.TOP | Gravity.LEFT;
                                    params.setMargins((int) (gridSize_x * (leftX + 1) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                    view.setLayoutParams(params);
                                    view.setTag("line");
                                    layout.addView(view);

                                    //Y軸線を引くかどうか
                                    boolean usedGridFlg = false;
                                    // Checks only the columns strictly between the two parents, on
                                    // both parent rows. With leftX 1 and rightX 4 it tests columns
                                    // 2 and 3. When the parents are one column apart or fewer, the
                                    // loop does not run.
                                    for (int d = 1; d < rightX - leftX; d++) {
                                        // The key is built left to right, so leftX + d is added as
                                        // integers before the comma is appended. With leftX 1 and
                                        // d 2 the key is "3,row", not "12,row". This must match
                                        // the "x,y" text stored in usedGrid.
                                        if (usedGrid.contains(leftX + d + "," + leftY)) {
                                            usedGridFlg = true;
                                        }
                                        if (usedGrid.contains(leftX + d + "," + rightY)) {
                                            usedGridFlg = true;
                                        }
                                    }

                                    // 両親が隣り合っているか
                                    boolean nearFlg = leftX >= rightX - 1 && leftX <= rightX + 1;

                                    // Direct route: go down or up at 2/5 of a cell past the left
                                    // parent, then run across to the right parent. It is used only
                                    // when no occupied cell lies between the parents on either row
                                    // and they are not adjacent. Otherwise the line detours above
                                    // the row.
                                    if (!usedGridFlg && !nearFlg) {
                                        View view1 = new View(getActivity());
                                        view1.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params1;
                                        if (rightY > leftY) {
                                            // The lane terms cancel, so the height is gridSize_y *
                                            // (rightY - leftY). In portrait, one row apart gives
                                            // 100 dp.
                                            params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33)) * density));
                                            params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                            // Gravity and margins can be set in either order. Both
                                            // are read only when the View is laid out.
                                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                                        } else {
                                            params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33)) * density));
                                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                                            params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                        }
                                        view1.setLayoutParams(params1);
                                        view1.setTag("line");
                                        layout.addView(view1);

                                        View view2 = new View(getActivity());
                                        view2.setBackgroundResource(drawableId);
                                        // Ends exactly at gridSize_x * rightX, the right parent's
                                        // column origin. With leftX 1 and rightX 4 it runs from
                                        // 120 to 200 dp, 80 dp wide.
                                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * rightX - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density), lineWidth3);
                                        params2.gravity = Gravity.TOP | Gravity.LEFT;
                                        params2.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                        view2.setLayoutParams(params2);
                                        view2.setTag("line");
                                        layout.addView(view2);
                                    } else {
                                        // Detour route: rise to a row just above the lower-placed
                                        // parent's row, cross over, then drop onto the right
                                        // parent. In portrait that row is gridSize_y*row - 12 dp
                                        // (10 - 10 - 12 from the /10, 2/20 and 4/33 terms). For
                                        // row 2 this is 188.
                                        if (rightY > leftY) {
                                            View view1 = new View(getActivity());
                                            view1.setBackgroundResource(drawableId);
                                            // Rises from the left parent's spouse-line height to
                                            // the detour row above the right parent. The +3 dp
                                            // closes the joint with the crossing segment.
                                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) + 3) * density));
                                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                                            params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                            view1.setLayoutParams(params1);
                                            view1.setTag("line");
                                            layout.addView(view1);

                                            View view2 = new View(getActivity());
                                            view2.setBackgroundResource(drawableId);
                                            FrameLayout.LayoutParams params2;
                                            if (nearFlg) {
                                                // The parents are adjacent, so the crossing runs
                                                // backward from the right parent's stub to the left
                                                // stub's end. With rightX = leftX + 1 this is
                                                // 50*leftX + 70 - (50*leftX + 30) = 40 dp.
                                                params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5 - (gridSize_x * rightX - gridSize_x * 2 / 5)) * density), lineWidth3);
                                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                                params2.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                            } else {
                                                params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * rightX - gridSize_x * 2 / 5 - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density), lineWidth3);
                                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                                params2.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                            }
                                            view2.setLayoutParams(params2);
                                            view2.setTag("line");
                                            layout.addView(view2);

                                            View view3 = new View(getActivity());
                                            view3.setBackgroundResource(drawableId);
                                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 2) * density));
                                            params3.gravity = Gravity.TOP | Gravity.LEFT;
                                            params3.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                            view3.setLayoutParams(params3);
                                            view3.setTag("line");
                                            layout.addView(view3);
                                        } else {
                                            View view1 = new View(getActivity());
                                            view1.setBackgroundResource(drawableId);
                                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density));
                                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                                            params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                            view1.setLayoutParams(params1);
                                            view1.setTag("line");
                                            layout.addView(view1);

                                            View view2 = new View(getActivity());
                                            view2.setBackgroundResource(drawableId);
                                            FrameLayout.LayoutParams params2;
                                            if (nearFlg) {
                                                params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5 - (gridSize_x * rightX - gridSize_x * 2 / 5)) * density), lineWidth3);
                                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                                params2.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                            } else {
                                                params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * rightX - gridSize_x * 2 / 5 - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density), lineWidth3);
                                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                                params2.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                            }
                                            view2.setLayoutParams(params2);
                                            view2.setTag("line");
                                            layout.addView(view2);

                                            View view3 = new View(getActivity());
                                            view3.setBackgroundResource(drawableId);
                                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) + 2) * density));
                                            params3.gravity = Gravity.TOP | Gravity.LEFT;
                                            params3.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                            view3.setLayoutParams(params3);
                                            view3.setTag("line");
                                            layout.addView(view3);
                                        }

                                        View view4 = new View(getActivity());
                                        view4.setBackgroundResource(drawableId);
                                        // Closing stub of 2/5 cell into the right parent at its
                                        // spouse-line height. It is shared by both detour
                                        // directions.
                                        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams((int) (gridSize_x * 2 / 5 * density), lineWidth3);
                                        params4.gravity = Gravity.TOP | Gravity.LEFT;
                                        params4.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                        view4.setLayoutParams(params4);
                                        view4.setTag("line");
                                        layout.addView(view4);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 実の親（養子縁組）への線
            if ((person.get("realFatherId") != null && person.get("realFatherId").toString().length() != 0 && Integer.parseInt(person.get("realFatherId").toString()) != 0) ||
                    (person.get("realMotherId") != null && person.get("realMotherId").toString().length() != 0 && Integer.parseInt(person.get("realMotherId").toString()) != 0)) {
                // The real father is looked up only for a valid id. An id absent from personList
                // still leaves this null.
                Map fatherInfo = null;
                if (person.get("realFatherId") != null && person.get("realFatherId").toString().length() != 0 &&
                        Integer.parseInt(person.get("realFatherId").toString()) != 0) {
                    fatherInfo = (Map) personList.get(person.get("realFatherId").toString());
                }
                Map motherInfo = null;
                if (person.get("realMotherId") != null && person.get("realMotherId").toString().length() != 0 &&
                        Integer.parseInt(person.get("realMotherId").toString()) != 0) {
                    motherInfo = (Map) personList.get(person.get("realMotherId").toString());
                }
                if (fatherInfo == null && motherInfo == null) {
                    continue;
                }

                //自分の座標
                int x = Integer.parseInt(personInfo.get("x").toString());
                int y = Integer.parseInt(personInfo.get("y").toString());

                int fx = 0;
                int fy = 0;
                int mx = 0;
                int my = 0;
                if (fatherInfo != null) {
                    fx = Integer.parseInt(fatherInfo.get("x").toString());
                    fy = Integer.parseInt(fatherInfo.get("y").toString());
                }
                if (motherInfo != null) {
                    mx = Integer.parseInt(motherInfo.get("x").toString());
                    my = Integer.parseInt(motherInfo.get("y").toString());
                }

                // 線の起点となる親の座標
                int cx = 0;
                int cy = 0;
                int ms = 0;
                if(fatherInfo == null){
                    cx = Integer.parseInt(motherInfo.get("x").toString());
                    cy = Integer.parseInt(motherInfo.get("y").toString());
                    ms = 1;
                }else{
                    if(motherInfo == null){
                        cx = Integer.parseInt(fatherInfo.get("x").toString());
                        cy = Integer.parseInt(fatherInfo.get("y").toString());
                        ms = 1;
                    }else {
                        if(Integer.parseInt(fatherInfo.get("x").toString()) < Integer.parseInt(motherInfo.get("x").toString())) {
                            cx = Integer.parseInt(fatherInfo.get("x").toString());
                            cy = Integer.parseInt(fatherInfo.get("y").toString());
                            ms = 0;
                        }else{
                            cx = Integer.parseInt(motherInfo.get("x").toString());
                            cy = Integer.parseInt(motherInfo.get("y").toString());
                            ms = 0;
                        }
                    }
                }

                // Same lane rule as the regular parent line. This line and the regular one share
                // one counter per row.
                String key = fx + "_" + fy + "_" + mx + "_" + my;
                String line = null;
                if (drawnChildLineParentPosition.get(key) != null)
                    line = drawnChildLineParentPosition.get(key).toString();//カウントを取り出す
                if (line == null) {
                    String count = null;
                    //過去に登録した座標の位置取得
                    if (drawnChildLineYGridCount.get(cy) != null)
                        count = drawnChildLineYGridCount.get(cy).toString();//カウントを取り出す
                    if (count == null) {
                        line = "0";
                    } else {
                        if (Integer.parseInt (count) < 4) {
                            line = Integer.toString (Integer.parseInt(count) + 1);
                        } else {
                            line = "0";
                        }
                    }
                    drawnChildLineParentPosition.put(key, line);
                    drawnChildLineYGridCount.put(cy, line);
                }
                int spouseLine = 0;
                if (fatherInfo != null && motherInfo != null) {
                    // The key comes from the real parent ids as stored on the person. It must
                    // match the "husbandId_wifeId" form used when spouse lanes were recorded.
                    String spouseKey = person.get("realFatherId") + "_"  + person.get("realMotherId");
                    if (drawnSpouseLineId.get(spouseKey) != null && drawnSpouseLineId.containsKey(spouseKey)) {
                        spouseLine = Integer.parseInt (drawnSpouseLineId.get(spouseKey).toString());//カウントを取り出す
                    }
                }

                // drawn list
                drawnChildLine.add(person.get("personId").toString());
                childLineNum ++;

                //線を描く
                int drawableId = R.drawable.red_child_line;

                //新しい家系図の線
                if(
                        (fatherInfo != null && fatherInfo.containsKey("newData"))
                                || (motherInfo != null && motherInfo.containsKey("newData"))
                                || personInfo.containsKey("newData")
                ){
                    drawableId = R.drawable.child_line_new;
                }

                float  density  = getResources().getDisplayMetrics().density;
                LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout layout = (FrameLayout)getView().findViewById(R.id.frameLayout);
                int lineWidth = (int) (2 * density);

                if(isHorizontal) {
                    if (cy < y && ms == 1) {
                        // 縦
                        View view = new View(getActivity());
                        view.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y * 102 / 150) + 2) * density), lineWidth);
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.setMargins((int) ((gridSize_y * cy + gridSize_y * 102 / 150) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), 0, 0);
                        view.setLayoutParams(params);
                        view.setTag("line");
                        layout.addView(view);

                        // 横
                        View view1 = new View(getActivity());
                        view1.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params1;
                        if (x > cx) {
                            params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_x * x - gridSize_x * cx) * density));
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), 0, 0);
                        } else {
                            params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_x * cx - gridSize_x * x) * density));
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                        }
                        view1.setLayoutParams(params1);
                        view1.setTag("line");
                        layout.addView(view1);

                        // 最後の縦
                        View view2 = new View(getActivity());
                        view2.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) ((gridSize_y * 15 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), lineWidth);
                        params2.gravity = Gravity.TOP | Gravity.LEFT;
                        params2.setMargins((int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                        view2.setLayoutParams(params2);
                        view2.setTag("line");
                        layout.addView(view2);
                    } else {
                        // 縦
                        View view = new View(getActivity());
                        view.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth, (int) (gridSize_x * 1 / 2 * density));
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.setMargins((int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) * density), (int) (gridSize_x * (cx + 1) * density), 0, 0);
                        view.setLayoutParams(params);
                        view.setTag("line");
                        layout.addView(view);

                        // 横
                        View view1 = new View(getActivity());
                        view1.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params1;
                        if (cy < y) {
                            params1 = new FrameLayout.LayoutParams((int) ((gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) + 2) * density), lineWidth);
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33) * density), (int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), 0, 0);
                        } else {
                            params1 = new FrameLayout.LayoutParams((int) ((gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33 + 2 - gridSize_y * y + gridSize_y / 4 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), lineWidth);
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), 0, 0);
                        }
                        view1.setLayoutParams(params1);
                        view1.setTag("line");
                        layout.addView(view1);

                        // 横の横
                        View view2 = new View(getActivity());
                        view2.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params2;
                        if (x > cx) {
                            params2 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_x * 1 / 2 + gridSize_x * x - (gridSize_x * (cx + 1) + gridSize_x * 1 / 2)) * density));
                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                            params2.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2) * density), 0, 0);
                        } else {
                            params2 = new FrameLayout.LayoutParams(lineWidth, (int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2 - (gridSize_x * 1 / 2 + gridSize_x * x)) * density));
                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                            params2.setMargins((int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                        }
                        view2.setLayoutParams(params2);
                        view2.setTag("line");
                        layout.addView(view2);

                        // 最後の縦
                        View view3 = new View(getActivity());
                        view3.setBackgroundResource(drawableId);
                        int len3;
                        if (cy < y) {
                            // Portrait-independent part of the final drop for the adoption line.
                            // The stub length is reduced by the lane offset so the line ends at a
                            // fixed point.
                            len3 = gridSize_y * 15 / 100 - (Integer.parseInt(line) + 1) * gridSize / 33;
                        } else {
                            len3 = gridSize_y * 15 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33;
                        }
                        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) (len3 * density), lineWidth);
                        params3.gravity = Gravity.TOP | Gravity.LEFT;
                        params3.setMargins((int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), (int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), 0, 0);
                        view3.setLayoutParams(params3);
                        view3.setTag("line");
                        layout.addView(view3);
                    }
                } else {
                    if (cy < y && ms == 1) {
                        // 縦
                        View view = new View(getActivity());
                        view.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y * 73 / 100) + 2) * density));
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), (int) ((gridSize_y * cy + gridSize_y * 73 / 100) * density), 0, 0);
                        view.setLayoutParams(params);
                        view.setTag("line");
                        layout.addView(view);

                        // 横
                        View view1 = new View(getActivity());
                        view1.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params1;
                        if (x > cx) {
                            params1 = new FrameLayout.LayoutParams((int) ((gridSize_x * x - gridSize_x * cx) * density), lineWidth);
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * cx) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        } else {
                            params1 = new FrameLayout.LayoutParams((int) ((gridSize_x * cx - gridSize_x * x) * density), lineWidth);
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        }
                        view1.setLayoutParams(params1);
                        view1.setTag("line");
                        layout.addView(view1);

                        // 最後の縦
                        View view2 = new View(getActivity());
                        view2.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * 21 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density));
                        params2.gravity = Gravity.TOP | Gravity.LEFT;
                        params2.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        view2.setLayoutParams(params2);
                        view2.setTag("line");
                        layout.addView(view2);
                    } else {
                        // 横
                        View view = new View(getActivity());
                        view.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (gridSize_x * 1 / 2 * density), lineWidth);
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.setMargins((int) (gridSize_x * (cx + 1) * density), (int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) * density), 0, 0);
                        view.setLayoutParams(params);
                        view.setTag("line");
                        layout.addView(view);

                        // 縦
                        View view1 = new View(getActivity());
                        view1.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params1;
                        if (cy < y) {
                            params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33 - (gridSize_y * cy + gridSize_y / 4 - gridSize_y * spouseLine / 33) + 2) * density));
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), (int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33) * density), 0, 0);
                        } else {
                            params1 = new FrameLayout.LayoutParams(lineWidth, (int) ((gridSize_y * cy + gridSize_y / 4 - spouseLine * gridSize_y / 33 + 2 - gridSize_y * y + gridSize_y / 4 - (Integer.parseInt(line) + 1) * gridSize_y / 33) * density));
                            params1.gravity = Gravity.TOP | Gravity.LEFT;
                            params1.setMargins((int) ((gridSize_x * (cx + 1) + gridSize_x * 1 / 2) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        }
                        view1.setLayoutParams(params1);
                        view1.setTag("line");
                        layout.addView(view1);

                        // 縦の横
                        View view2 = new View(getActivity());
                        view2.setBackgroundResource(drawableId);
                        FrameLayout.LayoutParams params2;
                        if (x > cx) {
                            params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * 1 / 2 + gridSize_x * x - (gridSize_x * (cx + 1) + gridSize_x * 1 / 2)) * density), lineWidth);
                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                            params2.setMargins((int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        } else {
                            params2 = new FrameLayout.LayoutParams((int) (((cx + 1) * gridSize_x + gridSize_x * 1 / 2 - (gridSize_x * 1 / 2 + gridSize_x * x)) * density), lineWidth);
                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                            params2.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + gridSize_y * y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        }
                        view2.setLayoutParams(params2);
                        view2.setTag("line");
                        layout.addView(view2);

                        // 最後の縦
                        View view3 = new View(getActivity());
                        view3.setBackgroundResource(drawableId);
                        int len3;
                        if (cy < y) {
                            // The adoption line's final drop follows the same end-point rule as
                            // the regular line in portrait.
                            len3 = gridSize_y * 21 / 100 - (Integer.parseInt(line) + 1) * gridSize / 33;
                        } else {
                            len3 = gridSize_y * 21 / 100 - (Integer.parseInt(line) + 1) * gridSize_y / 33;
                        }
                        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(lineWidth, (int) (len3 * density));
                        params3.gravity = Gravity.TOP | Gravity.LEFT;
                        params3.setMargins((int) ((gridSize_x * 1 / 2 + gridSize_x * x) * density), (int) ((gridSize_y / 10 + y * gridSize_y - gridSize_y / 4 + (Integer.parseInt(line) + 1) * gridSize_y / 33) * density), 0, 0);
                        view3.setLayoutParams(params3);
                        view3.setTag("line");
                        layout.addView(view3);
                    }
                }

                // A real parent counts for the connector only if its id is found in personList. 0
                // means absent.
                int realFatherId = 0;
                if (person.get("realFatherId") != null && personList.get(person.get("realFatherId").toString()) != null) {
                    realFatherId = Integer.parseInt(person.get("realFatherId").toString());
                }
                int realMotherId = 0;
                // The lookup uses the raw value of "realMotherId" as the personList key. The id is
                // counted only if that key matches.
                if (person.get("realMotherId") != null && personList.get(person.get("realMotherId")) != null) {
                    realMotherId = Integer.parseInt(person.get("realMotherId").toString());
                }

                // 夫婦として登録されていない両親の間に線を引く
                if (realFatherId != 0 && realMotherId != 0) {
                    boolean drawnSpouseParentFlg = false;
                    for (int j = 0; j < familyTreeSpouse.size(); j++) {
                        Map spousePerson = (Map) familyTreeSpouse.get(j);
                        if (Integer.parseInt(spousePerson.get("husbandId").toString()) == realFatherId &&
                                Integer.parseInt(spousePerson.get("wifeId").toString()) == realMotherId) {
                            drawnSpouseParentFlg = true;
                        }
                    }
                    if (!drawnSpouseParentFlg) {
                        // 左側の親と右側の親
                        Map leftParent;
                        Map rightParent;
                        // Left/right order for real parents. On equal columns the mother is left.
                        if (fx < mx) {
                            leftParent = fatherInfo;
                            rightParent = motherInfo;
                        } else {
                            leftParent = motherInfo;
                            rightParent = fatherInfo;
                        }
                        int lineWidth3 = (int) (3 * density);
                        if (isHorizontal) {
                            if (fy - my == 0) {
                                View view = new View(getActivity());
                                view.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth3, (int) ((x - cx - 1) * gridSize_x * density));
                                params.gravity = Gravity.TOP | Gravity.LEFT;
                                params.setMargins((int) ((gridSize_y / 10 + gridSize_y * cy + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) (gridSize_x * (cx + 1) * density), 0, 0);
                                view.setLayoutParams(params);
                                view.setTag("line");
                                layout.addView(view);
                            } else {
                                // Parent coordinates are read fresh from personList for the routed
                                // connector. They are the same values as fx, fy, mx and my,
                                // reordered left and right.
                                int leftX = Integer.parseInt(leftParent.get("x").toString());
                                int leftY = Integer.parseInt(leftParent.get("y").toString());
                                int rightX = Integer.parseInt(rightParent.get("x").toString());
                                int rightY = Integer.parseInt(rightParent.get("y").toString());

                                View view = new View(getActivity());
                                view.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lineWidth3, (int) (gridSize_x * 2 / 5 * density));
                                params.gravity = Gravity.TOP | Gravity.LEFT;
                                params.setMargins((int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) (gridSize_x * (leftX + 1) * density), 0, 0);
                                view.setLayoutParams(params);
                                view.setTag("line");
                                layout.addView(view);

                                View view1 = new View(getActivity());
                                view1.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params1;
                                if (rightY > leftY) {
                                    params1 = new FrameLayout.LayoutParams((int) ((Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 3 - (gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33)) * density), lineWidth3);
                                    params1.gravity = Gravity.TOP | Gravity.LEFT;
                                    params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), (int) (gridSize_x * (leftX + 1) * density), 0, 0);
                                } else {
                                    params1 = new FrameLayout.LayoutParams((int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 3) * density), lineWidth3);
                                    params1.gravity = Gravity.TOP | Gravity.LEFT;
                                    params1.setMargins((int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) (gridSize_x * (leftX + 1) * density), 0, 0);
                                }
                                view1.setLayoutParams(params1);
                                view1.setTag("line");
                                layout.addView(view1);

                                View view2 = new View(getActivity());
                                view2.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_x * rightX - gridSize_x * 2 / 5 - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density));
                                params2.gravity = Gravity.TOP | Gravity.LEFT;
                                params2.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), (int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), 0, 0);
                                view2.setLayoutParams(params2);
                                view2.setTag("line");
                                layout.addView(view2);

                                View view3 = new View(getActivity());
                                view3.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) ((gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density), lineWidth3);
                                params3.gravity = Gravity.TOP | Gravity.LEFT;
                                params3.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), (int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), 0, 0);
                                view3.setLayoutParams(params3);
                                view3.setTag("line");
                                layout.addView(view3);

                                View view4 = new View(getActivity());
                                view4.setBackgroundResource(drawableId);
                                // Landscape closing stub for real parents, placed the same way as
                                // for regular parents.
                                FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(lineWidth3, (int) (gridSize_x * 2 / 5 * density));
                                params4.gravity = Gravity.TOP | Gravity.LEFT;
                                params4.setMargins((int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), (int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), 0, 0);
                                view4.setLayoutParams(params4);
                                view4.setTag("line");
                                layout.addView(view4);
                            }
                        } else {
                            // Same-row test for the real parents. A missing parent cannot reach
                            // here, because both ids must be non-zero.
                            if (fy - my == 0) {
                                View view = new View(getActivity());
                                view.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((Integer.parseInt(rightParent.get("x").toString()) - Integer.parseInt(leftParent.get("x").toString()) - 1) * gridSize_x * density), lineWidth3);
                                params.gravity = Gravity.TOP | Gravity.LEFT;
                                params.setMargins((int) (gridSize_x * (Integer.parseInt(leftParent.get("x").toString()) + 1) * density), (int) ((gridSize_y / 10 + gridSize_y * Integer.parseInt(leftParent.get("y").toString()) + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                view.setLayoutParams(params);
                                view.setTag("line");
                                layout.addView(view);
                            } else {
                                int leftX = Integer.parseInt(leftParent.get("x").toString());
                                int leftY = Integer.parseInt(leftParent.get("y").toString());
                                int rightX = Integer.parseInt(rightParent.get("x").toString());
                                int rightY = Integer.parseInt(rightParent.get("y").toString());

                                View view = new View(getActivity());
                                view.setBackgroundResource(drawableId);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((gridSize_x * 2 / 5 + 3) * density), lineWidth3);
                                params.gravity = Gravity.TOP | Gravity.LEFT;
                                params.setMargins((int) (gridSize_x * (leftX + 1) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                view.setLayoutParams(params);
                                view.setTag("line");
                                layout.addView(view);

                                //Y軸線を引くかどうか
                                boolean usedGridFlg = false;
                                // The same "x,y" occupancy test as for regular parents. Only the
                                // columns strictly between the two parents are checked.
                                for (int d = 1; d < rightX - leftX; d++) {
                                    if (usedGrid.contains(leftX + d + "," + leftY)) {
                                        usedGridFlg = true;
                                    }
                                    if (usedGrid.contains(leftX + d + "," + rightY)) {
                                        usedGridFlg = true;
                                    }
                                }

                                // 両親が隣り合っているか
                                boolean nearFlg = leftX >= rightX - 1 && leftX <= rightX + 1;

                                // Direct route only with a free path and non-adjacent parents.
                                // Otherwise the line detours above the row.
                                if (!usedGridFlg && !nearFlg) {
                                    View view1 = new View(getActivity());
                                    view1.setBackgroundResource(drawableId);
                                    FrameLayout.LayoutParams params1;
                                    if (rightY > leftY) {
                                        params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33)) * density));
                                        params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                        params1.gravity = Gravity.TOP | Gravity.LEFT;
                                    } else {
                                        params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33)) * density));
                                        params1.gravity = Gravity.TOP | Gravity.LEFT;
                                        params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                    }
                                    view1.setLayoutParams(params1);
                                    view1.setTag("line");
                                    layout.addView(view1);

                                    View view2 = new View(getActivity());
                                    view2.setBackgroundResource(drawableId);
                                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * rightX - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density), lineWidth3);
                                    params2.gravity = Gravity.TOP | Gravity.LEFT;
                                    params2.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                    view2.setLayoutParams(params2);
                                    view2.setTag("line");
                                    layout.addView(view2);
                                } else {
                                    if (rightY > leftY) {
                                        View view1 = new View(getActivity());
                                        view1.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) + 3) * density));
                                        params1.gravity = Gravity.TOP | Gravity.LEFT;
                                        params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                        view1.setLayoutParams(params1);
                                        view1.setTag("line");
                                        layout.addView(view1);

                                        View view2 = new View(getActivity());
                                        view2.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params2;
                                        if (nearFlg) {
                                            params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5 - (gridSize_x * rightX - gridSize_x * 2 / 5)) * density), lineWidth3);
                                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                                            params2.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                        } else {
                                            params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * rightX - gridSize_x * 2 / 5 - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density), lineWidth3);
                                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                                            params2.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                        }
                                        view2.setLayoutParams(params2);
                                        view2.setTag("line");
                                        layout.addView(view2);

                                        View view3 = new View(getActivity());
                                        view3.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) + 2) * density));
                                        params3.gravity = Gravity.TOP | Gravity.LEFT;
                                        params3.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                        view3.setLayoutParams(params3);
                                        view3.setTag("line");
                                        layout.addView(view3);
                                    } else {
                                        View view1 = new View(getActivity());
                                        view1.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * leftY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33 - (gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33)) * density));
                                        params1.gravity = Gravity.TOP | Gravity.LEFT;
                                        params1.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                        view1.setLayoutParams(params1);
                                        view1.setTag("line");
                                        layout.addView(view1);

                                        View view2 = new View(getActivity());
                                        view2.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params2;
                                        if (nearFlg) {
                                            params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5 - (gridSize_x * rightX - gridSize_x * 2 / 5)) * density), lineWidth3);
                                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                                            params2.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                        } else {
                                            params2 = new FrameLayout.LayoutParams((int) ((gridSize_x * rightX - gridSize_x * 2 / 5 - (gridSize_x * (leftX + 1) + gridSize_x * 2 / 5)) * density), lineWidth3);
                                            params2.gravity = Gravity.TOP | Gravity.LEFT;
                                            params2.setMargins((int) ((gridSize_x * (leftX + 1) + gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33) * density), 0, 0);
                                        }
                                        view2.setLayoutParams(params2);
                                        view2.setTag("line");
                                        layout.addView(view2);

                                        View view3 = new View(getActivity());
                                        view3.setBackgroundResource(drawableId);
                                        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(lineWidth3, (int) ((gridSize_y / 10 + gridSize_y * leftY - gridSize_y * 2 / 20 - gridSize_y * 4 / 33 - (gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) + 2) * density));
                                        params3.gravity = Gravity.TOP | Gravity.LEFT;
                                        params3.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                        view3.setLayoutParams(params3);
                                        view3.setTag("line");
                                        layout.addView(view3);
                                    }

                                    View view4 = new View(getActivity());
                                    view4.setBackgroundResource(drawableId);
                                    // Closing stub into the right real parent, 20 dp long.
                                    FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams((int) (gridSize_x * 2 / 5 * density), lineWidth3);
                                    params4.gravity = Gravity.TOP | Gravity.LEFT;
                                    params4.setMargins((int) ((gridSize_x * rightX - gridSize_x * 2 / 5) * density), (int) ((gridSize_y / 10 + gridSize_y * rightY + gridSize_y / 4 - Integer.parseInt(line) * gridSize_y / 33) * density), 0, 0);
                                    view4.setLayoutParams(params4);
                                    view4.setTag("line");
                                    layout.addView(view4);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void getData() {

        // The dialog is shown through the fragment manager, so getData has to be called on the UI
        // thread.
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // State is rebuilt from scratch on each load so that grid and line bookkeeping
                // from a previous drawing does not carry over.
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
                personList = new LinkedHashMap();
                parentChildLinkList = new LinkedHashMap();

                // Any failure in the three fetches is swallowed, so the UI step below always runs,
                // with whatever the fields hold.
                try {
                    getUserData();
                    getFamilyTreeData();
                    itemList = doGetItem();

                } catch (Exception e) {

                }

                // Views and dialogs may only be touched on the main thread, so drawing is posted
                // back to it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // 読み込めなかったときは空の家系図とせずにお知らせする
                            if (familyTreePersons == null) {
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                new MyDialogFragment.Builder(FamilyTreeFragment.this).title("お知らせ").message("読み込みできませんでした。再度お試しください。")
                                        .requestCode(100).positive("OK").show();
                                ((FrameLayout) getView().findViewById(R.id.frameLayout)).removeAllViews();
                                return;
                            }

                            // This branch is taken only when the person list is empty,
                            // because of the final conjunct. When the list is not empty, the inner
                            // parseInt calls still run. A missing or non-numeric createdUserId
                            // then throws into the catch below, and nothing is drawn.
                            if (((familyTreePersons == null) || (familyTreePersons.size() == 0)
                                    || (((treeNo != 0) || (Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) == loginUserId))
                                    && (Integer.parseInt(((Map)familyTreePersons.get(0)).get("createdUserId").toString()) == selectedUserId)))
                                    && ((familyTreePersons == null) || (familyTreePersons.size() == 0))) {

                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }

                                // 最初の一人 入力フォーム表示
                                showPersonEditDialog(null, "1", true, "", "", 0, 0);
                                ((TemplateActivity) getActivity()).getSupportActionBar().setTitle("家系図(0人)");

                                FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.frameLayout);
                                frameLayout.removeAllViews();

                                return;
                            }

                            // The defaults guarantee a "myoji" entry, which the next lines read
                            // without a null check.
                            if (familyTreeSettings == null || familyTreeSettings.isEmpty()) {
                                familyTreeSettings = new HashMap<String, String> ();
                                familyTreeSettings.put("myoji", myoji);
                                familyTreeSettings.put("memo", "");
                                familyTreeSettings.put("horizontal", "");
                                familyTreeSettings.put("paperId", "");
                                familyTreeSettings.put("bgcolorId", "");
                                familyTreeSettings.put("designId", "");
                            }

                            Button myojiButtonTop = (Button) getView().findViewById(R.id.myojiButtonTop);
                            Button myojiButtonLeft = (Button) getView().findViewById(R.id.myojiButtonLeft);

                            // The buttons keep their layout text when the surname is empty, and
                            // otherwise show it with "家" appended.
                            if (! familyTreeSettings.get("myoji").toString().equals("")) {
                                myojiButtonTop.setText(familyTreeSettings.get("myoji").toString() + "家");
                                myojiButtonLeft.setText(familyTreeSettings.get("myoji").toString() + "家");
                            }

                            FrameLayout frameLayout = (FrameLayout)getView().findViewById(R.id.frameLayout);
                            frameLayout.removeAllViews();

                            drawFamilyTree();

                            // cancel is guarded by a null check because it may run several times
                            // in one pass.
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            // The counter grows by one on every load that gets past the empty-tree
                            // branch.
                            int search_count = prefs.getInt("SEARCH_COUNT", 0) + 1;
                            long currentTime = System.currentTimeMillis();

                            // The first load only records the time, so the first review request
                            // comes no sooner than fourteen days after it.
                            if (prefs.getLong("evalDialogTime", 0) == 0) {
                                editor.putLong("evalDialogTime", currentTime);
                                editor.commit();
                            } else {
                                // 14日ごとにアプリ内レビューを依頼
                                if (prefs.getLong("evalDialogTime", 0) + 1209600000L < currentTime) {
                                    ReviewManager manager = ReviewManagerFactory.create(getActivity());
                                    manager.requestReviewFlow().addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            // We can get the ReviewInfo object
                                            ReviewInfo reviewInfo = task.getResult();
                                            manager.launchReviewFlow(getActivity(), reviewInfo).addOnCompleteListener(task2 -> {
                                                // The flow has finished.
                                            });
                                        }
                                    });
                                    // The timestamp is reset whether or not the review flow
                                    // succeeds, so a failed request waits another fourteen days.
                                    editor.putLong("evalDialogTime", currentTime);
                                    editor.commit();
                                }
                            }
                            editor.putInt("SEARCH_COUNT", search_count);
                            editor.commit();

                            FrameLayout frame = (FrameLayout)getView().findViewById(R.id.frameLayout);
                            drawingView = new DrawingView(getActivity());
                            frame.addView(drawingView);

                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }

                            if ((familyTreePersons != null) && (familyTreePersons.size() != 0)) {
                            }

                            isTouched = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        thread.start();
    }

    public void getUserData() {

        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);

            String path = getText(R.string.https).toString() + getText(R.string.serverUrl).toString()+"/mapp/userMyPageJSON.htm?";

            ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
            nvps.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

            String qparam = URLEncodedUtils.format(nvps, "UTF-8");

            HttpGet get = new HttpGet(path + qparam);
            get.setHeader("ClientName", "myojiAndroid");

            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse res = client.execute(get);

            // The cookie store is a static shared field, so later requests in this class pick up
            // this login session.
            SerializableCookieStore.cookieStore = client.getCookieStore();

            // A non-200 status is thrown into the local catch, which leaves loginUserId at its
            // previous value.
            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }

            String json = EntityUtils.toString(res.getEntity(), "UTF-8");

            // A "fail" body returns quietly, also leaving loginUserId unchanged.
            if (json == null || json.length() == 0 || json.equals("fail")) {
                return;
            }

            JSONObject jsonobj = new JSONObject(json);

            loginUserId = jsonobj.getInt("USERID");

        } catch(Exception e) {

        }
    }

    public void getFamilyTreeData() {

        try {

            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);

            String path = getText(R.string.https).toString() + getText(R.string.serverUrl).toString()+"/mapp/userMyPageJSON.htm?";

            ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(), "")));
            nvps.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

            String qparam = URLEncodedUtils.format(nvps, "UTF-8");

            HttpGet get = new HttpGet(path + qparam);
            get.setHeader("ClientName", "myojiAndroid");

            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse res = client.execute(get);

            SerializableCookieStore.cookieStore = client.getCookieStore();

            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }

            String json = EntityUtils.toString(res.getEntity(), "UTF-8");

            // A null person list tells getData that the tree could not be read.
            if (json == null || json.length() == 0 || json.equals("fail")) {
                familyTreePersons = null;
                return;
            }

            JSONObject jsonobj = new JSONObject(json);

            loginUserId = jsonobj.getInt("USERID");
            myoji = jsonobj.getString("myoji1");

            // A non-zero createdUserId wins over everything else. Otherwise treeNo 0 means the
            // login user's own tree, and any other treeNo loads the selected user's tree. Spouses
            // are fetched before persons in every case.
            if (createdUserId != 0) {
                getFamilyTreeSpouse(createdUserId);
                getFamilyTreePerson(createdUserId);
            } else if (treeNo == 0) {
                getFamilyTreeSpouse(loginUserId);
                getFamilyTreePerson(loginUserId);
            } else {
                getFamilyTreeSpouse(selectedUserId);
                getFamilyTreePerson(selectedUserId);
            }

            familyTreePersons.size();

        } catch(Exception e) {
            familyTreePersons = null;
        }
    }

    public void getFamilyTreePerson(int userId) {

        try {

            String path = getText(R.string.https).toString() + getText(R.string.serverUrl).toString()+"/familyTree/familyTreePersons3JSON.htm?";

            ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("createdUserId", Integer.toString(userId)));
            // treeNo is sent only when it is non-zero, and selectedUserId only when this fetch is
            // for that user.
            if (treeNo != 0) {
                nvps.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
            }
            if (selectedUserId == userId) {
                nvps.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
            }

            String qparam = URLEncodedUtils.format(nvps, "UTF-8");

            HttpGet get = new HttpGet(path + qparam);

            DefaultHttpClient client = new DefaultHttpClient();
            // The request reuses the shared cookie store filled by the login request, so it runs
            // with that session.
            client.setCookieStore(SerializableCookieStore.cookieStore);

            HttpResponse res = client.execute(get);

            SerializableCookieStore.cookieStore = client.getCookieStore();

            if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception("");
            }

            String json = EntityUtils.toString(res.getEntity(), "UTF-8");

            // All three lists are replaced before the body is checked. An empty or failed body
            // therefore leaves empty lists, not data from an earlier fetch.
            familyTreePersons = new ArrayList();
            familyTreePersonMenCombo = new ArrayList();
            familyTreePersonWomenCombo = new ArrayList();
            if (json == null || json.length() == 0 || json.equals("{\"result\":\"fail\"}")) {
                familyTreePersons = new ArrayList();
                return;
            }

            JSONObject jsonobj = new JSONObject(json);

            JSONArray list = jsonobj.getJSONArray("list");
            Iterator<String> it;
            for (int j = 0; j < list.length(); j++) {
                Map<String, String> table = new HashMap<String, String>();
                it = list.getJSONObject(j).keys();
                while (it.hasNext()) {
                    String key = (String) it.next().toString();
                    // JSON nulls become "" so that the later toString calls on map values do not
                    // hit null.
                    table.put(key, (list.getJSONObject(j).get(key).equals(JSONObject.NULL)) ? "" : list.getJSONObject(j).getString(key));
                }
                familyTreePersons.add(table);
            }

            if (familyTreePersons.size() == 0) {
                return;
            }

            // The men and women lists are filled only for the login user's own default tree or for
            // the selected user. Otherwise they stay empty.
            if (((treeNo == 0) && (loginUserId == userId)) // ログインユーザが本人
                    || (selectedUserId == userId)) {       // ログインユーザ以外が本人の場合は、指定UserIdの場合のみ
                Iterator i2 = familyTreePersons.iterator();
                Map map;
                while (i2.hasNext()) {
                    map = (Map)i2.next();

                    String sex = map.get("sex").toString();
                    Map oneMiniPerson = new HashMap();

                    // The surname is dropped only when it is "不明" and a given name exists. For
                    // example, "山田" and "太郎" give "山田 太郎", while "不明" and "太郎" give "太郎".
                    if ((map.get("myojiKanji").toString().equals("不明"))
                            && (map.get("namae").toString().length() != 0)) {
                        oneMiniPerson.put(map.get("personId").toString(), map.get("namae").toString());
                    } else {
                        oneMiniPerson.put(map.get("personId").toString(), map.get("myojiKanji").toString() + " " + map.get("namae").toString());
                    }

                    // Only "0" counts as male. Any other value, including "", goes to the women
                    // list.
                    if (sex.equals("0")) {
                        familyTreePersonMenCombo.add(oneMiniPerson);
                    } else {
                        familyTreePersonWomenCombo.add(oneMiniPerson);
                    }
                }
            }

            // Only the last entry of the returned list is flagged, and only while newData is set.
            if (newData && familyTreePersons.size() != 0) {
                // 新データ登録時
                Map addMap = (Map) familyTreePersons.get(familyTreePersons.size()-1);
                addMap.put("newData", true);
            }

        } catch(Exception e) {
            familyTreePersons = null;
        }
    }

    //---------------------------
    /**
     * インナークラス
     */
    //---------------------------
    public class DrawingView extends View{
        public DrawingView(Context context){
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // 描画領域は 8000 x 2500 dp で固定
            float density = getResources().getDisplayMetrics().density;
            // The size is fixed in dp and scaled by density, ignoring the parent's measure specs.
            // At density 2.0 this is 16000 × 5000 px.
            float width = density * 8000;
            float height = density * 2500;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY));
        }

    }

    /**
     * Blocking network call, so it must run off the main thread. Results are appended to
     * familyTreeSpouse and the list is never cleared here, so callers reset it before a reload.
     */
    public void getFamilyTreeSpouse(int createdUserId) {
        try {
            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/familyTreeSpouseJSON.htm?";
            List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

            param.add(new BasicNameValuePair("createdUserId", Integer.toString(createdUserId)));
            String paramString = URLEncodedUtils.format(param, "utf-8");
            url += paramString;
            HttpGet httpGet = new HttpGet(url);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            defaultHttpClient.setCookieStore(SerializableCookieStore.cookieStore);
            HttpResponse res = defaultHttpClient.execute(httpGet);
            // Writes the client's cookies back to the shared store so cookies set by this response
            // are sent on later requests.
            SerializableCookieStore.cookieStore = defaultHttpClient.getCookieStore();

            if (res.getStatusLine().getStatusCode() != 200)
                throw new Exception("");
            String test = EntityUtils.toString(res.getEntity(), "UTF-8");

            // An empty body or the fail result returns with the list unchanged. Any other error,
            // including a non-200 status, is swallowed below, possibly after some entries were
            // already appended.
            if (test == null || test.length() == 0 || test.equals("{\"result\":\"fail\"}"))
                return;
            JSONObject j = new JSONObject(test);
            JSONArray jsonArray = j.getJSONArray("list");

            for (int c = 0; c < jsonArray.length(); c++) {
                Map temp = new HashMap();
                Iterator iterator = jsonArray.getJSONObject(c).keys();

                while (iterator.hasNext()) {
                    String name = iterator.next().toString();
                    // JSON null becomes "", so every value in the map is a String and callers can
                    // call toString() without a null check.
                    temp.put(name, jsonArray.getJSONObject(c).get(name).equals(JSONObject.NULL) ?
                            "" : jsonArray.getJSONObject(c).getString(name));
                }
                familyTreeSpouse.add(temp);
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Sends the x and y of every person in one request. Each person map needs non-null personId, x
     * and y; a missing key throws before anything is posted.
     */
    void setPersonPosition (boolean undoFlg, boolean getDataFlg) {
        new AsyncTask<Void, Void, Void>() {
            String result="";
            protected void onPreExecute() {
            }

            protected Void doInBackground(Void... params) {
                try {
                    String url = getText(R.string.https).toString() + getText(R.string.serverUrl) + "/familyTree/insertMultiplePersonPosition.htm";
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    defaultHttpClient.setCookieStore(store.cookieStore);
                    HttpPost httpost = new HttpPost(url);
                    List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                    JSONArray jsonArray=new JSONArray();

                    for (Object person : familyTreePersons) {
                        Map personMap=(Map) person;
                        JSONObject jsonObject=new JSONObject();

                        jsonObject.put("personId", personMap.get("personId").toString());
                        jsonObject.put("x", personMap.get("x").toString());
                        jsonObject.put("y", personMap.get("y").toString());
                        jsonArray.put(jsonObject);
                    }

                    param.add(new BasicNameValuePair("json", jsonArray.toString()));
                    // selectedUserId and treeNo are sent only when treeNo is nonzero.
                    if (treeNo != 0) {
                        param.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
                        param.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
                    }

                    try {
                        httpost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    HttpResponse res = defaultHttpClient.execute(httpost);
                    result=EntityUtils.toString(res.getEntity(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            protected void onPostExecute(Void results) {
                // Cancels whatever progress dialog the fragment currently holds; this task does
                // not open one itself.
                if (progressDialog != null)
                    progressDialog.cancel();
                // All layout state is cleared before getData() so the redraw starts from an empty
                // grid. Reloading without the reset would keep old persons, links and used grid
                // cells.
                if (getDataFlg) {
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
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void deletePerson(PersonView personView) {
        deletePerson(personView, false);
    }

    /**
     * When undoFlg is false, a snapshot is recorded so the deletion can be undone. When true, no
     * undo entry is added.
     */
    void deletePerson(PersonView personView, boolean undoFlg) {
        new AsyncTask<Void, Void, Void>() {
            Map personMap;
            String result="";
            protected void onPreExecute() {
                // onPreExecute runs on the main thread, so the dialog and the undo snapshot exist
                // before the request is sent.
                progressDialog = MyProgressFragment.newInstance("データ取得中…");
                progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
                personMap=personView.getPersonMap();
                if (undoFlg == false) {
                    Map addPersonUndoList = new HashMap();
                    addPersonUndoList.put("kind", "addPerson");
                    // Copies are taken because the fields are later replaced by new lists. The
                    // copies are shallow, so the person maps inside are shared.
                    addPersonUndoList.put("personMap", new HashMap(personMap));
                    addPersonUndoList.put("familyTreePersons", new ArrayList(familyTreePersons));
                    addPersonUndoList.put("familyTreeSpouse", new ArrayList(familyTreeSpouse));

                    Bitmap image1 = null;

                    // Bitmaps are read from the on-screen views, which must hold a BitmapDrawable.
                    // A person without an image1 or image3 value stores null.
                    if (personMap.get("image1") != null && personMap.get("image1").toString().length() != 0) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) personView.findViewById(R.id.personImageView)).getDrawable();
                        image1 = bitmapDrawable.getBitmap();
                    }

                    Bitmap image3 = null;

                    if (personMap.get("image3") != null && personMap.get("image3").toString().length() != 0) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) personView.findViewById(R.id.kamonImageView)).getDrawable();
                        image3 = bitmapDrawable.getBitmap();
                    }

                    addPersonUndoList.put("image1", image1);
                    // image2 is always stored as null.
                    addPersonUndoList.put("image2", null);
                    addPersonUndoList.put("image3", image3);
                    undoManager.addUndoList(addPersonUndoList);
                }
            }

            protected Void doInBackground(Void... params) {
                try {
                    String url = getText(R.string.https).toString() + getText(R.string.serverUrl) + "/familyTree/updatePerson.htm";
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    defaultHttpClient.setCookieStore(store.cookieStore);
                    HttpPost httpost = new HttpPost(url);
                    List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                    param.add(new BasicNameValuePair("personId", personMap.get("personId").toString()));
                    // Deletion goes through updatePerson with delFlg set to 1.
                    param.add(new BasicNameValuePair("delFlg", "1"));
                    if (treeNo != 0) {
                        param.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));
                        param.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));
                    }

                    String paramString = URLEncodedUtils.format(param, "utf-8");

                    try {
                        httpost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    HttpResponse res = defaultHttpClient.execute(httpost);
                    result=EntityUtils.toString(res.getEntity(), "UTF-8");
                } catch (Exception e) {
                }
                return null;
            }

            protected void onPostExecute(Void results) {
                if (progressDialog != null)
                    progressDialog.cancel();
                // Only this exact body counts as success. Any other reply, or a failed request
                // that leaves result as "", shows the failure dialog and keeps the current tree.
                if (result != null && result.equals("{\"result\":\"deleted\"}")) {
                    familyTreePersonMenCombo=new ArrayList();
                    familyTreePersonWomenCombo=new ArrayList();
                    familyTreeLink=new ArrayList();
                    familyTreePersons=new ArrayList();
                    familyTreeSpouse =new ArrayList();
                    max_y=0;
                    usedGrid=new HashSet();
                    drawnPersonId=new HashSet();
                    spouseLineNum=0;
                    childLineNum=0;
                    drawnChildLine=new HashSet();
                    drawnChildLineParentPosition=new HashMap();
                    drawnChildLineYGridCount=new HashMap();
                    usedGrid=new HashSet();
                    drawnPersonId=new HashSet();
                    // Clears the selected creator and hides the menu, since the selected person no
                    // longer exists.
                    createdUserId=0;
                    showMenu=false;
                    // Stops the highlight animation on the deleted person's view.
                    View view=personView.findViewById(R.id.animationView);
                    view.setAlpha(0);
                    view.setAnimation(null);

                    menuButtonView.findViewById(R.id.frameLayout).setVisibility(View.INVISIBLE);
                    try {
                        // Any exception from closing the spotlight is ignored so the reload below
                        // still runs.
                        Spotlight.with(getActivity()).closeSpotlight();
                    } catch (Exception e) {
                    }

                    getData();
                } else
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("お知らせ")
                            .message("人物を削除できませんでした。しばらくお待ちいただき、再度お試しください。")
                            .requestCode(100).positive("OK").show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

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
			// The margins are the grid coordinate times the cell size, as drawPerson places it;
			// horizontal mode swaps the axes. For x=3 on a density 2.0 screen the left margin is
			// 3*50*2 = 300 px.
			if (isHorizontal) {
				param.setMargins((int) (old_y * gridSize_y * scale), (int) (old_x * gridSize_x * scale), 0, 0);
			} else {
				param.setMargins((int) (old_x * gridSize_x * scale), (int) (old_y * gridSize_y * scale), 0, 0);
			}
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
					long personId = Long.parseLong(undoList.get("personId").toString());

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
						ArrayList<File> tempFiles = new ArrayList<>();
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
								tempFiles.add(file);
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
								tempFiles.add(file);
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
						for (File f : tempFiles) f.delete();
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
						ArrayList<File> tempFiles = new ArrayList<>();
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
								tempFiles.add(file);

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
								tempFiles.add(file);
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
						for (File f : tempFiles) f.delete();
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

    //==============================================================================================
    // 人物入力ダイアログ
    //==============================================================================================
    void showPersonEditDialog(final HashMap selectedFamilyTreePerson, final String own, final boolean newData, final String sexCode, final String relation, final int fatherId, final int motherId) {

        // Builds and shows the add/edit person dialog. newData selects the title, the prefill and
        // the confirm request code. own, relation, the person map and the parent ids travel to the
        // confirm callback in a Bundle.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.person_edit_dialog);
        // 実父・実母はつなげるダイアログで選んだ値を持ち越さない
        realFatherId = 0;
        realMotherId = 0;

        Spinner birthCountrySpinner = (Spinner) dialog.findViewById(R.id.birthCountrySpinner);
        final ArrayAdapter countryArray = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, countryStringsList.toArray(new String[0]));
        countryArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        birthCountrySpinner.setAdapter(countryArray);

        Spinner birthPrefectureSpinner = (Spinner) dialog.findViewById(R.id.birthPrefectureSpinner);
        final ArrayAdapter prefectureArray = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, prefectureStrings);
        prefectureArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        birthPrefectureSpinner.setAdapter(prefectureArray);

        Spinner relationshipSpinner = (Spinner) dialog.findViewById(R.id.relationshipSpinner);
        final ArrayAdapter relationshipArray = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, relationshipStrings);
        relationshipArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationshipSpinner.setAdapter(relationshipArray);

        final RadioButton sexRadio0 = (RadioButton) dialog.findViewById(R.id.sexRadio0);
        final RadioButton sexRadio1 = (RadioButton) dialog.findViewById(R.id.sexRadio1);
        final CheckBox delete1CheckBox = (CheckBox) dialog.findViewById(R.id.delete1CheckBox);
        final CheckBox delete3CheckBox = (CheckBox) dialog.findViewById(R.id.delete3CheckBox);

        Spinner jpnBirthEraSpinner = (Spinner) dialog.findViewById(R.id.jpnBirthEraSpinner);
        final ArrayAdapter jpnEraArray = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, jpnEraStringsList.toArray(new String[0]));
        jpnEraArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jpnBirthEraSpinner.setAdapter(jpnEraArray);

        Spinner jpnDeathEraSpinner = (Spinner) dialog.findViewById(R.id.jpnDeathEraSpinner);
        // The death era spinner shares the birth era adapter, so the same position means the same
        // era in both.
        jpnDeathEraSpinner.setAdapter(jpnEraArray);

        // 生年年のフォーカスが消えたとき、新暦欄を埋める
        EditText jpnBirthYearText = (EditText) dialog.findViewById(R.id.jpnBirthYearText);
        jpnBirthYearText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (((EditText) view).getText().length() != 0){
                        // The spinner position is used as an index into jpnEraStringsList. That
                        // holds because the era adapter was built from that list in the same
                        // order. Conversion runs only when focus leaves a field that is not empty.
                        int eraId = jpnBirthEraSpinner.getSelectedItemPosition();
                        int jpnYear = Integer.parseInt(((EditText)dialog.findViewById(R.id.jpnBirthYearText)).getText().toString());
                        String year = jpnToGre(jpnEraStringsList.get(eraId), jpnYear);
                        ((EditText)dialog.findViewById(R.id.birthYearText)).setText(year);
                    }
                }
            }
        });

        // 生年月日のフォーカスが消えたとき、和暦欄を埋める
        EditText birthYearText = (EditText) dialog.findViewById(R.id.birthYearText);
        birthYearText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (((EditText) view).getText().length() != 0){
                        EditText birthYearText = (EditText) dialog.findViewById(R.id.birthYearText);
                        EditText birthMonthText = (EditText) dialog.findViewById(R.id.birthMonthText);
                        EditText birthDayText = (EditText) dialog.findViewById(R.id.birthDayText);
                        if (birthYearText.getText().length() != 0 && StringUtil.isNumber(birthYearText.getText().toString())) {
                            int year = Integer.parseInt(birthYearText.getText().toString());
                            // A month or day that is blank or not numeric falls back to 1, so
                            // "1990" on its own converts as 1 January 1990.
                            int month = 1;
                            if (birthMonthText.getText().length() != 0 && StringUtil.isNumber(birthMonthText.getText().toString())) {
                                month = Integer.parseInt(birthMonthText.getText().toString());
                            }
                            int day = 1;
                            if (birthDayText.getText().length() != 0 && StringUtil.isNumber(birthDayText.getText().toString())) {
                                day = Integer.parseInt(birthDayText.getText().toString());
                            }
                            String jpn = greToJpn2(year, month, day);
                            // greToJpn2 yields "era,year". The era name selects the spinner entry
                            // by text. The Japanese year field is overwritten only when the second
                            // part exists.
                            String[] jpn1 = jpn.split(",");

                            ((Spinner)dialog.findViewById(R.id.jpnBirthEraSpinner)).setSelection(jpnEraStringsList.indexOf(jpn1[0]));
                            if (jpn1.length >= 2) {
                                ((EditText)dialog.findViewById(R.id.jpnBirthYearText)).setText(jpn1[1]);
                            }
                        }
                    }
                }
            }
        });

        // 没年年のフォーカスが消えたとき、新暦欄を埋める
        EditText jpnDeathYearText = (EditText) dialog.findViewById(R.id.jpnDeathYearText);
        jpnDeathYearText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (((EditText) view).getText().length() != 0){
                        // Same rules as the birth era field: the selected position indexes
                        // jpnEraStringsList, and a blank field is left alone.
                        int eraId = jpnDeathEraSpinner.getSelectedItemPosition();
                        int jpnYear = Integer.parseInt(((EditText)dialog.findViewById(R.id.jpnDeathYearText)).getText().toString());
                        String year = jpnToGre(jpnEraStringsList.get(eraId), jpnYear);
                        ((EditText)dialog.findViewById(R.id.deathYearText)).setText(year);
                    }
                }
            }
        });

        // 没年月日のフォーカスが消えたとき、和暦欄を埋める
        EditText deathYearText = (EditText) dialog.findViewById(R.id.deathYearText);
        deathYearText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (((EditText) view).getText().length() != 0){
                        EditText deathYearText = (EditText) dialog.findViewById(R.id.deathYearText);
                        EditText deathMonthText = (EditText) dialog.findViewById(R.id.deathMonthText);
                        EditText deathDayText = (EditText) dialog.findViewById(R.id.deathDayText);
                        if (deathYearText.getText().length() != 0 && StringUtil.isNumber(deathYearText.getText().toString())) {
                            int year = Integer.parseInt(deathYearText.getText().toString());
                            // As for birth, a blank or non-numeric month or day counts as 1.
                            int month = 1;
                            if (deathMonthText.getText().length() != 0 && StringUtil.isNumber(deathMonthText.getText().toString())) {
                                month = Integer.parseInt(deathMonthText.getText().toString());
                            }
                            int day = 1;
                            if (deathDayText.getText().length() != 0 && StringUtil.isNumber(deathDayText.getText().toString())) {
                                day = Integer.parseInt(deathDayText.getText().toString());
                            }
                            String jpn = greToJpn2(year, month, day);
                            String[] jpn1 = jpn.split(",");

                            ((Spinner)dialog.findViewById(R.id.jpnDeathEraSpinner)).setSelection(jpnEraStringsList.indexOf(jpn1[0]));
                            if (jpn1.length >= 2) {
                                ((EditText)dialog.findViewById(R.id.jpnDeathYearText)).setText(jpn1[1]);
                            }
                        }
                    }
                }
            }
        });


        ((Button)dialog.findViewById(R.id.image1Button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)){   // 拒否ボタンのガイド
                        // After an earlier refusal, this explains why access is needed and opens
                        // the app's settings screen rather than asking again.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("お知らせ")
                                .setMessage("ストレージへのアクセスを許可してください")
                                .setNegativeButton("キャンセル", null)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent settings = new Intent();
                                        settings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        settings.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        startActivity(settings);
                                    }
                                })
                                .show();
                    }else{
                        // This only asks for access and launches no picker, so the user has to
                        // press the button again once access is granted. Code 1 here is a
                        // permission request code, separate from the activity result code 1 below.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
                else { // permit
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                    // selectedImage tells the later result which slot the picked image is for,
                    // since the photo and family crest picks both use request code 1. Here 1 marks
                    // the photo button and 3 the family crest button. Setting it right after the
                    // launch is enough, because the result is delivered only after this handler
                    // returns.
                    selectedImage = 1;  // 写真ボタン
                }
            }
        });


        ((Button)dialog.findViewById(R.id.image3Button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ダイヤログで選択
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("家紋を選択");
                alertDialog.setMessage("家紋をどこから選びますか？");

                alertDialog.setPositiveButton("カメラロールから",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)){   // 拒否ボタンのガイド
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("お知らせ")
                                                .setMessage("ストレージへのアクセスを許可してください")
                                                .setNegativeButton("キャンセル", null)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        Intent settings = new Intent();
                                                        settings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        settings.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                                        startActivity(settings);
                                                    }
                                                })
                                                .show();
                                    }else{
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                    }
                                }
                                else { // permit
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 1);
                                    // The crest pick from the camera roll reuses request code 1,
                                    // so only selectedImage = 3 keeps it apart from a photo pick.
                                    selectedImage = 3;  // 家紋ボタン
                                }
                            }
                        });
                alertDialog.setNeutralButton("家紋検索機能から",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), FamilyTreeKamonSearchActivity.class);
                                // The crest search screen returns on request code 2. selectedImage
                                // is still set to 3 so the crest slot receives it.
                                startActivityForResult(intent, 2);
                                selectedImage = 3;  // 家紋ボタン
                            }
                        });
                alertDialog.setNegativeButton("キャンセル",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();
            }
        });


        // Entry 0 is a placeholder with an empty image path. Real items start at position 1, so
        // position n stands for itemList entry n-1. The check before saving treats position 0 as
        // no kind chosen.
        Spinner kindSpinner = (Spinner)dialog.findViewById(R.id.kindSpinner);
        String[] from = {"image","text"};
        int[] to = {R.id.ImageView,R.id.BarCheckedTextView};
        List<Map<String, String>> spinnerItems = new ArrayList<Map<String, String>>();
        Map<String, String> spinnerItem = new HashMap<String, String>();
        spinnerItem.put("image", "");
        spinnerItem.put("text", "選択してください");
        spinnerItems.add(spinnerItem);
        if (itemList != null && itemList.size() != 0) {
            for (Object object : itemList) {
                Map item = (Map)object;
                int itemId = Integer.parseInt(item.get("item_id").toString());
                Map mapData = memorialServiceData.getItem(itemId);
                // The icon path is the app's files directory plus "/item/" plus item_image. For
                // example, item_image "a.png" gives <files dir>/item/a.png.
                String imagePath = getActivity().getFilesDir() + "/item/" + mapData.get("item_image").toString();
                String itemName = mapData.get("item_name").toString();
                spinnerItem = new HashMap<String, String>();
                spinnerItem.put("image", imagePath);
                spinnerItem.put("text", itemName);
                spinnerItems.add(spinnerItem);
            }
        }
        IconSpinnerAdapter spinnerAdapter = new IconSpinnerAdapter(getActivity().getApplicationContext(), spinnerItems, R.layout.icon_spinner, from, to);
        kindSpinner.setAdapter(spinnerAdapter);


        // When editing an existing person, setData fills the fields from selectedFamilyTreePerson.
        if (newData == false) {
            ((TextView)dialog.findViewById(R.id.title)).setText("人物編集");
            setData(selectedFamilyTreePerson, dialog);
        }
        else{
            ((TextView)dialog.findViewById(R.id.title)).setText("人物追加");
            // A new person has nothing to delete. INVISIBLE keeps the checkboxes' space, so the
            // rest of the layout does not shift.
            delete1CheckBox.setVisibility(View.INVISIBLE);
            delete3CheckBox.setVisibility(View.INVISIBLE);
            // A sexCode of "0" or "1" preselects the matching button and locks both. Null or any
            // other value leaves both buttons free.
            if (sexCode != null && sexCode.equals("0")) {
                sexRadio0.setChecked(true);
                sexRadio0.setEnabled(false);
                sexRadio1.setEnabled(false);
            }
            else if (sexCode != null && sexCode.equals("1")) {
                sexRadio1.setChecked(true);
                sexRadio0.setEnabled(false);
                sexRadio1.setEnabled(false);
            }
            else {
                sexRadio0.setEnabled(true);
                sexRadio1.setEnabled(true);
            }
        }


        dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText)dialog.findViewById(R.id.myojiKanjiText)).getText().toString();
                ((EditText)dialog.findViewById(R.id.namaeText)).getText().toString();

                String birthYear = ((EditText)dialog.findViewById(R.id.birthYearText)).getText().toString();
                String birthMonth = ((EditText)dialog.findViewById(R.id.birthMonthText)).getText().toString();
                String birthDay = ((EditText)dialog.findViewById(R.id.birthDayText)).getText().toString();

                String deathYear = ((EditText)dialog.findViewById(R.id.deathYearText)).getText().toString();
                String deathMonth = ((EditText)dialog.findViewById(R.id.deathMonthText)).getText().toString();
                String deathDay = ((EditText)dialog.findViewById(R.id.deathDayText)).getText().toString();

                CheckBox visibleCheckBox = ((CheckBox)dialog.findViewById(R.id.visibleCheckBox));
                Spinner kindSpinner = (Spinner)dialog.findViewById(R.id.kindSpinner);

                // Each date part may be empty or numeric. Only a non-empty, non-numeric part stops
                // the save. Request code 100 marks plain notices that carry no follow-up action.
                if ((!StringUtil.isNumber(birthYear) && birthYear.length() != 0) || (!StringUtil.isNumber(birthMonth) && birthMonth.length() != 0) || (!StringUtil.isNumber(birthDay) && birthDay.length() != 0)) {
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("お知らせ")
                            .message("日付は半角数字で入力してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }

                // The death date follows the same rule as the birth date.
                if ((!StringUtil.isNumber(deathYear) && deathYear.length() != 0) || (!StringUtil.isNumber(deathMonth) && deathMonth.length() != 0) || (!StringUtil.isNumber(deathDay) && deathDay.length() != 0)) {
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("お知らせ")
                            .message("日付は半角数字で入力してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }

                // A person marked for memorial display needs a real kind, meaning a position other
                // than the placeholder at 0.
                if (visibleCheckBox.isChecked() && kindSpinner.getSelectedItemPosition() == 0) {
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("お知らせ")
                            .message("供養する場合、供養画面の種類を選択してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("own", own);
                bundle.putString("relation", relation);
                bundle.putSerializable("selectedFamilyTreePerson", selectedFamilyTreePerson);
                // An id of 0 means no parent and goes into the bundle as an empty string. For
                // example, 12 becomes "12" and 0 becomes "".
                if (fatherId == 0) {
                    bundle.putString("fatherId", "");
                }
                else {
                    bundle.putString("fatherId", Integer.toString(fatherId));
                }
                if (motherId == 0) {
                    bundle.putString("motherId", "");
                }
                else {
                    bundle.putString("motherId", Integer.toString(motherId));
                }
                // realFatherId and realMotherId are fields, cleared when this dialog opens, so a
                // new person gets no real parents. They use the same 0-to-empty rule.
                if (realFatherId == 0) {
                    bundle.putString("realFatherId", "");
                }
                else {
                    bundle.putString("realFatherId", Integer.toString(realFatherId));
                }
                if (realMotherId == 0) {
                    bundle.putString("realMotherId", "");
                }
                else {
                    bundle.putString("realMotherId", Integer.toString(realMotherId));
                }

                // Request code 105 confirms adding a person and 106 confirms editing one. The
                // callback tells the two save paths apart by this code. The edit dialog stays open
                // behind the confirmation.
                if (newData == true) {
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("入力内容を確定")
                            .message("この内容で保存します" + "")
                            .requestCode(105)
                            .params(bundle)
                            .positive("OK")
                            .negative("キャンセル")
                            .show();
                }
                else {
                    new MyDialogFragment.Builder(FamilyTreeFragment.this)
                            .title("入力内容を確定")
                            .message("この内容で保存します" + "")
                            .requestCode(106)
                            .params(bundle)
                            .positive("OK")
                            .negative("キャンセル")
                            .show();
                }
            }
        });

        dialog.findViewById(R.id.neutral_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        // Show Dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));      // 背景を透明に
        dialog.show();
    }

    /**
     * Fills the edit dialog from one record map. Every key except image1, image3, job and kaimyo
     * must be present, because a null value throws on toString(). Any throw skips all fields after
     * it, but the progress dialog is still cancelled.
     */
    void setData(Map map, Dialog dialog){
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        // The spinner is shown before any field is touched and is cancelled at the end even after
        // an exception.
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");//ぐるぐる開始
        try {
            //苗字（漢字）
            EditText etNameKanji = (EditText) dialog.findViewById(R.id.myojiKanjiText);
            if (((String) map.get("myojiKanji").toString()).equals("不明")) {
                etNameKanji.setText("");
            } else {
                etNameKanji.setText((String) map.get("myojiKanji").toString());
            }
            //旧苗字（漢字）
            EditText etOldNameKanji = (EditText) dialog.findViewById(R.id.oldMyojiKanjiText);
            etOldNameKanji.setText((String) map.get("oldMyojiKanji").toString());
            //名前（漢字）
            EditText etNamaekanji = (EditText) dialog.findViewById(R.id.namaeText);
            etNamaekanji.setText((String) map.get("namae").toString());
            //性別
            RadioGroup rgCareKind = dialog.findViewById(R.id.sexRadioGroup);
            // Clearing first ensures only one button ends up checked. Any sex value other than "0"
            // checks the second button.
            rgCareKind.clearCheck();
            RadioButton rdo0 = dialog.findViewById(R.id.sexRadio0);
            RadioButton rdo1 = dialog.findViewById(R.id.sexRadio1);
            if(((String) map.get("sex").toString()).equals("0")){
                rdo0.setChecked(true);
            }else{
                rdo1.setChecked(true);
            }
            //画像1
            if (map.get("image1") != null && ((String) map.get("image1").toString()).length() != 0)
            {
                // A failure while building or loading the image URL is swallowed, so the remaining
                // fields still get filled.
                try {
                    String https = getText(R.string.https).toString();
                    String urlStr = https + "memorial-images.example/familyTree/uploadImages/";
                    urlStr += map.get("image1").toString();
                    ImageView imageView = (ImageView)dialog.findViewById(R.id.imageView1);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get().load(urlStr).fit().centerCrop().into(imageView);
                }catch (Exception Ex){}
            }else{
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView1);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // This caps the placeholder at 30 pixels when the record has no image.
                imageView.setMaxHeight(30);
                ((ImageView) imageView).setImageResource(R.drawable.noimage);
            }
            //画像3
            if (map.get("image3") != null && ((String) map.get("image3").toString()).length() != 0)
            {
                try {
                    String https = getText(R.string.https).toString();
                    String urlStr = https + "memorial-images.example/familyTree/uploadImages/";
                    urlStr += map.get("image3").toString();
                    ImageView imageView = (ImageView)dialog.findViewById(R.id.imageView3);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get().load(urlStr).fit().centerCrop().into(imageView);
                }catch (Exception Ex){}
            }else{
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView3);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setMaxHeight(30);
                ((ImageView) imageView).setImageResource(R.drawable.noimage);
            }
            //誕生年
            if(Integer.parseInt(map.get("birthYear").toString()) != 1){
                EditText etBirthYear = dialog.findViewById(R.id.birthYearText);
                etBirthYear.setText((String) map.get("birthYear").toString());
            }
            //誕生月
            if(Integer.parseInt(map.get("birthMonth").toString()) != 0){
                EditText etBirthMonth = dialog.findViewById(R.id.birthMonthText);
                etBirthMonth.setText((String) map.get("birthMonth").toString());
            }
            //誕生日
            if(Integer.parseInt(map.get("birthDay").toString()) != 0){
                EditText etBirthDay = dialog.findViewById(R.id.birthDayText);
                etBirthDay.setText((String) map.get("birthDay").toString());
            }
            String string;
            int year,month,day;
            //和暦
            if( (map.get("birthYear").toString()).length() != 0
                && StringUtil.isNumber(map.get("birthYear").toString()))
            {
                // A year of 1 still reaches this point, so the era fields are filled even when the
                // year field was left empty.
                year = Integer.parseInt(map.get("birthYear").toString());
                // Month and day default to 1 when they are empty or non-numeric, so greToJpn2
                // always receives a whole date.
                month = 1;
                day = 1;
                if( (map.get("birthMonth").toString()).length() != 0
                        && StringUtil.isNumber(map.get("birthMonth").toString()))
                {
                    month = Integer.parseInt(map.get("birthMonth").toString());
                }
                if( (map.get("birthDay").toString()).length() != 0
                        && StringUtil.isNumber(map.get("birthDay").toString()))
                {
                    day = Integer.parseInt(map.get("birthDay").toString());
                }
                string = greToJpn2(year, month, day);
                // The result is read as "era,year". The era part selects the spinner entry, and
                // the year part is used only when present.
                String[] strGyokan = string.split(",");
                //元号
                Spinner spEra = (Spinner) dialog.findViewById(R.id.jpnBirthEraSpinner);
                // indexOf gives -1 when the era is not in jpnEraStringsList. This list must be
                // filled before setData is called.
                int ix = jpnEraStringsList.indexOf(strGyokan[0]);
                spEra.setSelection(ix);
                //和暦年
                if(strGyokan.length >= 2){
                    EditText etBirthYearGyokan = (EditText)dialog.findViewById(R.id.jpnBirthYearText);
                    etBirthYearGyokan.setText(strGyokan[1]);
                }
            }
            //没年
            EditText etDeathYear = (EditText)dialog.findViewById(R.id.deathYearText);
            etDeathYear.setText((String) map.get("deathYear").toString());
            //没月
            EditText etDeathMonth = (EditText)dialog.findViewById(R.id.deathMonthText);
            etDeathMonth.setText((String) map.get("deathMonth").toString());
            //没日
            EditText etDeathDay = (EditText)dialog.findViewById(R.id.deathDayText);
            etDeathDay.setText((String) map.get("deathDay").toString());
            if( (map.get("deathYear").toString()).length() != 0
                    && StringUtil.isNumber(map.get("deathYear").toString()) )
            {
                // This reads back the field that was just set from deathYear, so it parses the
                // same value as the map.
                year = Integer.parseInt((etDeathYear).getText().toString());
                month = 1;
                day = 1;
                if( (map.get("deathMonth").toString()).length() != 0
                        && StringUtil.isNumber(map.get("deathMonth").toString())
                    )
                {
                    month = Integer.parseInt(map.get("deathMonth").toString());
                }
                if( (map.get("deathDay").toString()).length() != 0
                        && StringUtil.isNumber(map.get("deathDay").toString())
                    )
                {
                    day = Integer.parseInt(map.get("deathDay").toString());
                }
                string = greToJpn2(year, month, day);
                String[] strGyokan = string.split(",");
                //元号
                Spinner spEra = (Spinner)dialog.findViewById(R.id.jpnDeathEraSpinner);
                int ix = jpnEraStringsList.indexOf(strGyokan[0]);
                spEra.setSelection(ix);
                //和暦年
                if(strGyokan.length >= 2){
                    EditText etDeathYearGyokan = (EditText)dialog.findViewById(R.id.jpnDeathYearText);
                    etDeathYearGyokan.setText(strGyokan[1]);
                }
            }
            //出生地（住所）
            EditText etBirthAddress = (EditText)dialog.findViewById(R.id.birthAddressText);
            etBirthAddress.setText((String) map.get("birthAddress").toString());
            //非公開フラグ
            CheckBox chkPrivateFlg = dialog.findViewById(R.id.privateCheckBox);
            // This only ever checks the box. A box that is already checked stays checked when the
            // flag is not "1", and the same holds for the adopted box.
            if((map.get("privateFlg").toString()).equals("1")){
                chkPrivateFlg.setChecked(true);
            }
            //養子・養女フラグ
            CheckBox chkAdoptedFlg = dialog.findViewById(R.id.adoptedCheckBox);
            if((map.get("adoptedFlg").toString()).equals("1")){
                chkAdoptedFlg.setChecked(true);
            }
            //経歴
            EditText etJob = (EditText) dialog.findViewById(R.id.jobText);
            // job and kaimyo may be missing from the map. In that case their fields keep whatever
            // text they already had.
            if(map.get("job")!=null){
                etJob.setText((String) map.get("job").toString());
            }
            //コメント
            EditText etComments = (EditText) dialog.findViewById(R.id.commentsText);
            etComments.setText((String) map.get("comments").toString());
            //出生地（国）
            Spinner spinnerCountry = dialog.findViewById(R.id.birthCountrySpinner);
            // The first country whose "value" equals birthCountry is selected. With no match, or
            // an empty countryList, the spinner keeps its current selection.
            for( int ix=0 ; ix < countryList.size() ; ix++)
            {
                if(countryList.get(ix).get("value").equals((String) map.get("birthCountry").toString()))
                {
                    spinnerCountry.setSelection(ix);
                    break;
                }
            }

            //出生地（都道府県）
            Spinner spinnerPrefecture = (Spinner) dialog.findViewById(R.id.birthPrefectureSpinner);
            // birthPrefecture is used directly as the spinner position.
            spinnerPrefecture.setSelection(Integer.parseInt(map.get("birthPrefecture").toString()));

            //戒名
            EditText etKaimyoLastName = (EditText)dialog.findViewById(R.id.kaimyoText);
            if(map.get("kaimyo")!=null){
                etKaimyoLastName.setText((String) map.get("kaimyo").toString());
            }
            //記念事業種類
            Spinner spinnerKind = (Spinner) dialog.findViewById(R.id.kindSpinner);
            for(int ix=0;ix < itemList.size(); ix++){
                Map item = (Map) itemList.get(ix);
                // 先頭は未選択項目のため +1
                if(Integer.parseInt(item.get("item_id").toString()) == Integer.parseInt(map.get("memorialKind").toString()) ){
                    spinnerKind.setSelection(ix+1);
                }
            }
            //公開
            CheckBox chkInvisibleFlg = dialog.findViewById(R.id.visibleCheckBox);
            // The box is labelled visible, so it is checked when invisibleFlg is "0".
            if((map.get("invisibleFlg").toString()).equals("0")){
                chkInvisibleFlg.setChecked(true);
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        if(progressDialog != null){
            progressDialog.cancel();/*ぐるぐる終了*/
        }
    }

    /**
     * Converts a Gregorian date into the name of the Japanese era and the year within it.
     */
    String greToJpn(int y,int m,int d){
        // Packs the date into one number, year then month then day, so that plain integer
        // comparison orders dates. For example, 30 July 1912 becomes 19120730. This only holds
        // while the month is 1 to 12 and the day is 1 to 31, because larger values spill into the
        // neighbouring field. The product also overflows int once y exceeds 214748.
        int full = y * 10000 + m * 100 + d;
        // Every era before 1868 is matched on the year alone, so m and d have no effect here. Each
        // range excludes its lower bound and includes its upper bound, and the count is y minus
        // the lower bound, so the first matched year of an era is year 1. For example, 71 gives
        // "景行1" and 130 gives "景行60". The result is the era name followed directly by the decimal
        // count, with no separator.
        if( y > 70 && y <= 130 ) return "景行" + (y - 70);
        // Each lower bound equals the previous era's upper bound, so every year from 71 through
        // 1867 matches exactly one test. A changed bound must keep that chain, or a year will
        // match no era or fall to whichever overlapping test comes first.
        if( y > 130 && y <= 191 ) return "成務" + (y - 130);
        if( y > 191 && y <= 200 ) return "仲哀" + (y - 191);
        if( y > 200 && y <= 269 ) return "神功" + (y - 200);
        if( y > 269 && y <= 312 ) return "応神" + (y - 269);
        if( y > 312 && y <= 399 ) return "仁徳" + (y - 312);
        if( y > 399 && y <= 405 ) return "履中" + (y - 399);
        if( y > 405 && y <= 411 ) return "反正" + (y - 405);
        if( y > 411 && y <= 453 ) return "允恭" + (y - 411);
        if( y > 453 && y <= 456 ) return "安康" + (y - 453);
        if( y > 456 && y <= 479 ) return "雄略" + (y - 456);
        if( y > 479 && y <= 484 ) return "清寧" + (y - 479);
        if( y > 484 && y <= 487 ) return "顕宗" + (y - 484);
        if( y > 487 && y <= 498 ) return "仁賢" + (y - 487);
        if( y > 498 && y <= 506 ) return "武烈" + (y - 498);
        if( y > 506 && y <= 533 ) return "継体" + (y - 506);
        if( y > 533 && y <= 535 ) return "安閑" + (y - 533);
        if( y > 535 && y <= 539 ) return "宣化" + (y - 535);
        if( y > 539 && y <= 571 ) return "欽明" + (y - 539);
        if( y > 571 && y <= 585 ) return "敏達" + (y - 571);
        if( y > 585 && y <= 587 ) return "用明" + (y - 585);
        if( y > 587 && y <= 592 ) return "崇峻" + (y - 587);
        if( y > 592 && y <= 628 ) return "推古" + (y - 592);
        if( y > 628 && y <= 641 ) return "舒明" + (y - 628);
        if( y > 641 && y <= 644 ) return "皇極" + (y - 641);
        if( y > 644 && y <= 649 ) return "大化" + (y - 644);
        if( y > 649 && y <= 654 ) return "白雉" + (y - 649);
        if( y > 654 && y <= 661 ) return "斉明" + (y - 654);
        if( y > 661 && y <= 671 ) return "天智" + (y - 661);
        if( y > 671 && y <= 685 ) return "天武" + (y - 671);
        if( y > 685 && y <= 686 ) return "朱鳥" + (y - 685);
        if( y > 686 && y <= 696 ) return "持統" + (y - 686);
        if( y > 696 && y <= 700 ) return "文武" + (y - 696);
        if( y > 700 && y <= 703 ) return "大宝" + (y - 700);
        if( y > 703 && y <= 707 ) return "慶雲" + (y - 703);
        if( y > 707 && y <= 714 ) return "和銅" + (y - 707);
        if( y > 714 && y <= 716 ) return "霊亀" + (y - 714);
        if( y > 716 && y <= 723 ) return "養老" + (y - 716);
        if( y > 723 && y <= 728 ) return "神亀" + (y - 723);
        if( y > 728 && y <= 748 ) return "天平" + (y - 728);
        if( y > 748 && y <= 756 ) return "天平勝宝" + (y - 748);
        if( y > 756 && y <= 764 ) return "天平宝字" + (y - 756);
        if( y > 764 && y <= 766 ) return "天平神護" + (y - 764);
        if( y > 766 && y <= 769 ) return "神護景雲" + (y - 766);
        if( y > 769 && y <= 780 ) return "宝亀" + (y - 769);
        if( y > 780 && y <= 781 ) return "天応" + (y - 780);
        if( y > 781 && y <= 805 ) return "延暦" + (y - 781);
        if( y > 805 && y <= 809 ) return "大同" + (y - 805);
        if( y > 809 && y <= 823 ) return "弘仁" + (y - 809);
        if( y > 823 && y <= 833 ) return "天長" + (y - 823);
        if( y > 833 && y <= 847 ) return "承和" + (y - 833);
        if( y > 847 && y <= 850 ) return "嘉祥" + (y - 847);
        if( y > 850 && y <= 853 ) return "仁寿" + (y - 850);
        if( y > 853 && y <= 856 ) return "斉衡" + (y - 853);
        if( y > 856 && y <= 858 ) return "天安" + (y - 856);
        if( y > 858 && y <= 876 ) return "貞観" + (y - 858);
        if( y > 876 && y <= 884 ) return "元慶" + (y - 876);
        if( y > 884 && y <= 888 ) return "仁和" + (y - 884);
        if( y > 888 && y <= 897 ) return "寛平" + (y - 888);
        if( y > 897 && y <= 900 ) return "昌泰" + (y - 897);
        if( y > 900 && y <= 922 ) return "延喜" + (y - 900);
        if( y > 922 && y <= 930 ) return "延長" + (y - 922);
        if( y > 930 && y <= 937 ) return "承平" + (y - 930);
        if( y > 937 && y <= 946 ) return "天慶" + (y - 937);
        if( y > 946 && y <= 956 ) return "天暦" + (y - 946);
        if( y > 956 && y <= 960 ) return "天徳" + (y - 956);
        if( y > 960 && y <= 963 ) return "応和" + (y - 960);
        if( y > 963 && y <= 967 ) return "康保" + (y - 963);
        if( y > 967 && y <= 969 ) return "安和" + (y - 967);
        if( y > 969 && y <= 972 ) return "天禄" + (y - 969);
        if( y > 972 && y <= 975 ) return "天延" + (y - 972);
        if( y > 975 && y <= 977 ) return "貞元" + (y - 975);
        if( y > 977 && y <= 982 ) return "天元" + (y - 977);
        if( y > 982 && y <= 984 ) return "永観" + (y - 982);
        if( y > 984 && y <= 986 ) return "寛和" + (y - 984);
        if( y > 986 && y <= 988 ) return "永延" + (y - 986);
        if( y > 988 && y <= 989 ) return "永祚" + (y - 988);
        if( y > 989 && y <= 994 ) return "正暦" + (y - 989);
        if( y > 994 && y <= 998 ) return "長徳" + (y - 994);
        if( y > 998 && y <= 1003 ) return "長保" + (y - 998);
        if( y > 1003 && y <= 1011 ) return "寛弘" + (y - 1003);
        if( y > 1011 && y <= 1016 ) return "長和" + (y - 1011);
        if( y > 1016 && y <= 1020 ) return "寛仁" + (y - 1016);
        if( y > 1020 && y <= 1023 ) return "治安" + (y - 1020);
        if( y > 1023 && y <= 1027 ) return "万寿" + (y - 1023);
        if( y > 1027 && y <= 1036 ) return "長元" + (y - 1027);
        if( y > 1036 && y <= 1039 ) return "長暦" + (y - 1036);
        if( y > 1039 && y <= 1043 ) return "長久" + (y - 1039);
        if( y > 1043 && y <= 1045 ) return "寛徳" + (y - 1043);
        if( y > 1045 && y <= 1052 ) return "永承" + (y - 1045);
        if( y > 1052 && y <= 1057 ) return "天喜" + (y - 1052);
        if( y > 1057 && y <= 1064 ) return "康平" + (y - 1057);
        if( y > 1064 && y <= 1068 ) return "治暦" + (y - 1064);
        if( y > 1068 && y <= 1073 ) return "延久" + (y - 1068);
        if( y > 1073 && y <= 1076 ) return "承保" + (y - 1073);
        if( y > 1076 && y <= 1080 ) return "承暦" + (y - 1076);
        if( y > 1080 && y <= 1083 ) return "永保" + (y - 1080);
        if( y > 1083 && y <= 1086 ) return "応徳" + (y - 1083);
        if( y > 1086 && y <= 1093 ) return "寛治" + (y - 1086);
        if( y > 1093 && y <= 1095 ) return "嘉保" + (y - 1093);
        if( y > 1095 && y <= 1096 ) return "永長" + (y - 1095);
        if( y > 1096 && y <= 1098 ) return "承徳" + (y - 1096);
        if( y > 1098 && y <= 1103 ) return "康和" + (y - 1098);
        if( y > 1103 && y <= 1105 ) return "長治" + (y - 1103);
        if( y > 1105 && y <= 1107 ) return "嘉承" + (y - 1105);
        if( y > 1107 && y <= 1109 ) return "天仁" + (y - 1107);
        if( y > 1109 && y <= 1112 ) return "天永" + (y - 1109);
        if( y > 1112 && y <= 1117 ) return "永久" + (y - 1112);
        if( y > 1117 && y <= 1119 ) return "元永" + (y - 1117);
        if( y > 1119 && y <= 1123 ) return "保安" + (y - 1119);
        if( y > 1123 && y <= 1125 ) return "天治" + (y - 1123);
        if( y > 1125 && y <= 1130 ) return "大治" + (y - 1125);
        if( y > 1130 && y <= 1131 ) return "天承" + (y - 1130);
        if( y > 1131 && y <= 1134 ) return "長承" + (y - 1131);
        if( y > 1134 && y <= 1140 ) return "保延" + (y - 1134);
        if( y > 1140 && y <= 1141 ) return "永治" + (y - 1140);
        if( y > 1141 && y <= 1143 ) return "康治" + (y - 1141);
        if( y > 1143 && y <= 1144 ) return "天養" + (y - 1143);
        if( y > 1144 && y <= 1150 ) return "久安" + (y - 1144);
        if( y > 1150 && y <= 1153 ) return "仁平" + (y - 1150);
        if( y > 1153 && y <= 1155 ) return "久寿" + (y - 1153);
        if( y > 1155 && y <= 1158 ) return "保元" + (y - 1155);
        if( y > 1158 && y <= 1159 ) return "平治" + (y - 1158);
        if( y > 1159 && y <= 1160 ) return "永暦" + (y - 1159);
        if( y > 1160 && y <= 1162 ) return "応保" + (y - 1160);
        if( y > 1162 && y <= 1164 ) return "長寛" + (y - 1162);
        if( y > 1164 && y <= 1165 ) return "永万" + (y - 1164);
        if( y > 1165 && y <= 1168 ) return "仁安" + (y - 1165);
        if( y > 1168 && y <= 1170 ) return "嘉応" + (y - 1168);
        if( y > 1170 && y <= 1174 ) return "承安" + (y - 1170);
        if( y > 1174 && y <= 1176 ) return "安元" + (y - 1174);
        if( y > 1176 && y <= 1180 ) return "治承" + (y - 1176);
        if( y > 1180 && y <= 1181 ) return "養和" + (y - 1180);
        if( y > 1181 && y <= 1183 ) return "寿永" + (y - 1181);
        if( y > 1183 && y <= 1184 ) return "元暦" + (y - 1183);
        if( y > 1184 && y <= 1189 ) return "文治" + (y - 1184);
        if( y > 1189 && y <= 1198 ) return "建久" + (y - 1189);
        if( y > 1198 && y <= 1200 ) return "正治" + (y - 1198);
        if( y > 1200 && y <= 1203 ) return "建仁" + (y - 1200);
        if( y > 1203 && y <= 1205 ) return "元久" + (y - 1203);
        if( y > 1205 && y <= 1206 ) return "建永" + (y - 1205);
        if( y > 1206 && y <= 1210 ) return "承元" + (y - 1206);
        if( y > 1210 && y <= 1212 ) return "建暦" + (y - 1210);
        if( y > 1212 && y <= 1218 ) return "建保" + (y - 1212);
        if( y > 1218 && y <= 1221 ) return "承久" + (y - 1218);
        if( y > 1221 && y <= 1223 ) return "貞応" + (y - 1221);
        if( y > 1223 && y <= 1224 ) return "元仁" + (y - 1223);
        if( y > 1224 && y <= 1226 ) return "嘉禄" + (y - 1224);
        if( y > 1226 && y <= 1228 ) return "安貞" + (y - 1226);
        if( y > 1228 && y <= 1231 ) return "寛喜" + (y - 1228);
        if( y > 1231 && y <= 1232 ) return "貞永" + (y - 1231);
        if( y > 1232 && y <= 1233 ) return "天福" + (y - 1232);
        if( y > 1233 && y <= 1234 ) return "文暦" + (y - 1233);
        if( y > 1234 && y <= 1237 ) return "嘉禎" + (y - 1234);
        if( y > 1237 && y <= 1238 ) return "暦仁" + (y - 1237);
        if( y > 1238 && y <= 1239 ) return "延応" + (y - 1238);
        if( y > 1239 && y <= 1242 ) return "仁治" + (y - 1239);
        if( y > 1242 && y <= 1246 ) return "寛元" + (y - 1242);
        if( y > 1246 && y <= 1248 ) return "宝治" + (y - 1246);
        if( y > 1248 && y <= 1255 ) return "建長" + (y - 1248);
        if( y > 1255 && y <= 1256 ) return "康元" + (y - 1255);
        if( y > 1256 && y <= 1258 ) return "正嘉" + (y - 1256);
        if( y > 1258 && y <= 1259 ) return "正元" + (y - 1258);
        if( y > 1259 && y <= 1260 ) return "文応" + (y - 1259);
        if( y > 1260 && y <= 1263 ) return "弘長" + (y - 1260);
        if( y > 1263 && y <= 1274 ) return "文永" + (y - 1263);
        if( y > 1274 && y <= 1277 ) return "建治" + (y - 1274);
        if( y > 1277 && y <= 1287 ) return "弘安" + (y - 1277);
        if( y > 1287 && y <= 1292 ) return "正応" + (y - 1287);
        if( y > 1292 && y <= 1298 ) return "永仁" + (y - 1292);
        if( y > 1298 && y <= 1301 ) return "正安" + (y - 1298);
        if( y > 1301 && y <= 1302 ) return "乾元" + (y - 1301);
        if( y > 1302 && y <= 1305 ) return "嘉元" + (y - 1302);
        if( y > 1305 && y <= 1307 ) return "徳治" + (y - 1305);
        if( y > 1307 && y <= 1310 ) return "延慶" + (y - 1307);
        if( y > 1310 && y <= 1311 ) return "応長" + (y - 1310);
        if( y > 1311 && y <= 1316 ) return "正和" + (y - 1311);
        if( y > 1316 && y <= 1318 ) return "文保" + (y - 1316);
        if( y > 1318 && y <= 1320 ) return "元応" + (y - 1318);
        if( y > 1320 && y <= 1323 ) return "元亨" + (y - 1320);
        if( y > 1323 && y <= 1325 ) return "正中" + (y - 1323);
        if( y > 1325 && y <= 1328 ) return "嘉暦" + (y - 1325);
        if( y > 1328 && y <= 1330 ) return "元徳" + (y - 1328);
        if( y > 1330 && y <= 1333 ) return "元弘" + (y - 1330);
        if( y > 1333 && y <= 1335 ) return "建武" + (y - 1333);
        if( y > 1335 && y <= 1339 ) return "延元" + (y - 1335);
        if( y > 1339 && y <= 1345 ) return "興国" + (y - 1339);
        if( y > 1345 && y <= 1369 ) return "正平" + (y - 1345);
        if( y > 1369 && y <= 1371 ) return "建徳" + (y - 1369);
        if( y > 1371 && y <= 1374 ) return "文中" + (y - 1371);
        if( y > 1374 && y <= 1380 ) return "天授" + (y - 1374);
        if( y > 1380 && y <= 1383 ) return "弘和" + (y - 1380);
        if( y > 1383 && y <= 1389 ) return "元中" + (y - 1383);
        if( y > 1389 && y <= 1393 ) return "明徳" + (y - 1389);
        if( y > 1393 && y <= 1427 ) return "応永" + (y - 1393);
        if( y > 1427 && y <= 1428 ) return "正長" + (y - 1427);
        if( y > 1428 && y <= 1440 ) return "永享" + (y - 1428);
        if( y > 1440 && y <= 1443 ) return "嘉吉" + (y - 1440);
        if( y > 1443 && y <= 1448 ) return "文安" + (y - 1443);
        if( y > 1448 && y <= 1451 ) return "宝徳" + (y - 1448);
        if( y > 1451 && y <= 1454 ) return "享徳" + (y - 1451);
        if( y > 1454 && y <= 1456 ) return "康正" + (y - 1454);
        if( y > 1456 && y <= 1459 ) return "長禄" + (y - 1456);
        if( y > 1459 && y <= 1465 ) return "寛正" + (y - 1459);
        if( y > 1465 && y <= 1466 ) return "文正" + (y - 1465);
        if( y > 1466 && y <= 1468 ) return "応仁" + (y - 1466);
        if( y > 1468 && y <= 1486 ) return "文明" + (y - 1468);
        if( y > 1486 && y <= 1488 ) return "長享" + (y - 1486);
        if( y > 1488 && y <= 1491 ) return "延徳" + (y - 1488);
        if( y > 1491 && y <= 1500 ) return "明応" + (y - 1491);
        if( y > 1500 && y <= 1503 ) return "文亀" + (y - 1500);
        if( y > 1503 && y <= 1520 ) return "永正" + (y - 1503);
        if( y > 1520 && y <= 1527 ) return "大永" + (y - 1520);
        if( y > 1527 && y <= 1531 ) return "享禄" + (y - 1527);
        if( y > 1531 && y <= 1554 ) return "天文" + (y - 1531);
        if( y > 1554 && y <= 1557 ) return "弘治" + (y - 1554);
        if( y > 1557 && y <= 1569 ) return "永禄" + (y - 1557);
        if( y > 1569 && y <= 1572 ) return "元亀" + (y - 1569);
        if( y > 1572 && y <= 1591 ) return "天正" + (y - 1572);
        if( y > 1591 && y <= 1595 ) return "文禄" + (y - 1591);
        if( y > 1595 && y <= 1614 ) return "慶長" + (y - 1595);
        if( y > 1614 && y <= 1623 ) return "元和" + (y - 1614);
        if( y > 1623 && y <= 1643 ) return "寛永" + (y - 1623);
        if( y > 1643 && y <= 1647 ) return "正保" + (y - 1643);
        if( y > 1647 && y <= 1651 ) return "慶安" + (y - 1647);
        if( y > 1651 && y <= 1654 ) return "承応" + (y - 1651);
        if( y > 1654 && y <= 1657 ) return "明暦" + (y - 1654);
        if( y > 1657 && y <= 1660 ) return "万治" + (y - 1657);
        if( y > 1660 && y <= 1672 ) return "寛文" + (y - 1660);
        if( y > 1672 && y <= 1680 ) return "延宝" + (y - 1672);
        if( y > 1680 && y <= 1683 ) return "天和" + (y - 1680);
        if( y > 1683 && y <= 1687 ) return "貞享" + (y - 1683);
        if( y > 1687 && y <= 1703 ) return "元禄" + (y - 1687);
        if( y > 1703 && y <= 1710 ) return "宝永" + (y - 1703);
        if( y > 1710 && y <= 1715 ) return "正徳" + (y - 1710);
        if( y > 1715 && y <= 1735 ) return "享保" + (y - 1715);
        if( y > 1735 && y <= 1740 ) return "元文" + (y - 1735);
        if( y > 1740 && y <= 1743 ) return "寛保" + (y - 1740);
        if( y > 1743 && y <= 1747 ) return "延享" + (y - 1743);
        if( y > 1747 && y <= 1750 ) return "寛延" + (y - 1747);
        if( y > 1750 && y <= 1763 ) return "宝暦" + (y - 1750);
        if( y > 1763 && y <= 1771 ) return "明和" + (y - 1763);
        if( y > 1771 && y <= 1780 ) return "安永" + (y - 1771);
        if( y > 1780 && y <= 1788 ) return "天明" + (y - 1780);
        if( y > 1788 && y <= 1800 ) return "寛政" + (y - 1788);
        if( y > 1800 && y <= 1803 ) return "享和" + (y - 1800);
        if( y > 1803 && y <= 1817 ) return "文化" + (y - 1803);
        if( y > 1817 && y <= 1829 ) return "文政" + (y - 1817);
        if( y > 1829 && y <= 1843 ) return "天保" + (y - 1829);
        if( y > 1843 && y <= 1847 ) return "弘化" + (y - 1843);
        if( y > 1847 && y <= 1853 ) return "嘉永" + (y - 1847);
        if( y > 1853 && y <= 1859 ) return "安政" + (y - 1853);
        if( y > 1859 && y <= 1860 ) return "万延" + (y - 1859);
        if( y > 1860 && y <= 1863 ) return "文久" + (y - 1860);
        if( y > 1863 && y <= 1864 ) return "元治" + (y - 1863);
        // Because the upper bound is included, 1867 is still "慶應3", and 1868 is the first year
        // handled by the date-based tests below.
        if( y > 1864 && y <= 1867 ) return "慶應" + (y - 1864);
        // From here on an era ends on a given day rather than at a year boundary, so full decides
        // the era. 29 July 1912 still gives "明治45", while 30 July 1912 gives "大正1". The lower test
        // uses y instead of full, which comes to the same thing, since any valid date in 1868
        // gives a full of at least 18680101.
        if(y > 1867 && full <= 19120729)return "明治" + (y - 1867);
        // The offset makes the year in which the era begins count as 1 for dates after its start,
        // since 1912 - 1911 = 1. The later offsets work the same way: 1926 - 1925, 1989 - 1988 and
        // 2019 - 2018 each give 1. The bounds of these ranges are consecutive days, so each valid
        // date from 1868 on falls in exactly one of them.
        if(full >= 19120730 && full <= 19261224)return "大正" + (y - 1911);
        // 24 December 1926 gives "大正15", and 25 December 1926 gives "昭和1".
        if(full >= 19261225 && full <= 19890107)return "昭和" + (y - 1925);
        // 7 January 1989 gives "昭和64", and 8 January 1989 gives "平成1".
        if(full >= 19890108 && full <= 20190430)return "平成" + (y - 1988);
        // This range has no upper bound, so every later date is counted in this era. 30 April 2019
        // gives "平成31", 1 May 2019 gives "令和1", and any date in 2023 gives "令和5".
        if(full >= 20190501)return "令和" + (y - 2018);

        // Reached for any year of 70 or below, including zero and negative years, so callers get
        // an empty string instead of an era name.
        return "";
    }

    // 西暦の年月日を「元号,和暦年」の文字列に変換（該当なしは空文字）
    String greToJpn2(int greY, int greM, int greD) {
        // Packs the date as yyyymmdd so that one int comparison orders dates; for example 1989, 1,
        // 7 gives 19890107. Only the branches from Meiji on read it. Month and day are not
        // range-checked, so a month of 13 still packs to a number that sorts after every real date
        // of that year. The product wraps past int range once greY exceeds 214748. 214749 packs to
        // a negative number and lands in the Meiji branch as "明治,212882".
        int greYMD = greY * 10000 + greM * 100 + greD;

        // Up to 1867 only the year is compared. Each branch covers the half-open span (previous
        // boundary, own boundary], so the year right after a boundary is year 1 of the next era,
        // and month and day are ignored. For example, 71 gives "景行,1" and 1603 falls in (1595,
        // 1614] for "慶長,8". The branches are disjoint and checked top to bottom, so the first
        // match is the only match. Each era's lower bound must equal the upper bound of the era
        // before it; otherwise years drop into a gap or stop at the earlier era. The result is
        // always the era name, a comma and the unpadded year number.
        if (greY > 70 && greY <= 130)
            return "景行," + (greY - 70);
        if (greY > 130 && greY <= 191)
            return "成務," + (greY - 130);
        if (greY > 191 && greY <= 200)
            return "仲哀," + (greY - 191);
        if (greY > 200 && greY <= 269)
            return "神功," + (greY - 200);
        if (greY > 269 && greY <= 312)
            return "応神," + (greY - 269);
        if (greY > 312 && greY <= 399)
            return "仁徳," + (greY - 312);

        if (greY > 399 && greY <= 405)
            return "履中," + (greY - 399);
        if (greY > 405 && greY <= 411)
            return "反正," + (greY - 405);
        if (greY > 411 && greY <= 453)
            return "允恭," + (greY - 411);
        if (greY > 453 && greY <= 456)
            return "安康," + (greY - 453);
        if (greY > 456 && greY <= 479)
            return "雄略," + (greY - 456);
        if (greY > 479 && greY <= 484)
            return "清寧," + (greY - 479);
        if (greY > 484 && greY <= 487)
            return "顕宗," + (greY - 484);
        if (greY > 487 && greY <= 498)
            return "仁賢," + (greY - 487);
        if (greY > 498 && greY <= 506)
            return "武烈," + (greY - 498);

        if (greY > 506 && greY <= 533)
            return "継体," + (greY - 506);
        if (greY > 533 && greY <= 535)
            return "安閑," + (greY - 533);
        if (greY > 535 && greY <= 539)
            return "宣化," + (greY - 535);
        if (greY > 539 && greY <= 571)
            return "欽明," + (greY - 539);
        if (greY > 571 && greY <= 585)
            return "敏達," + (greY - 571);
        if (greY > 585 && greY <= 587)
            return "用明," + (greY - 585);
        if (greY > 587 && greY <= 592)
            return "崇峻," + (greY - 587);
        if (greY > 592 && greY <= 628)
            return "推古," + (greY - 592);
        if (greY > 628 && greY <= 641)
            return "舒明," + (greY - 628);

        if (greY > 641 && greY <= 644)
            return "皇極," + (greY - 641);
        if (greY > 644 && greY <= 649)
            return "大化," + (greY - 644);
        if (greY > 649 && greY <= 654)
            return "白雉," + (greY - 649);
        if (greY > 654 && greY <= 661)
            return "斉明," + (greY - 654);
        if (greY > 661 && greY <= 671)
            return "天智," + (greY - 661);
        if (greY > 671 && greY <= 685)
            return "天武," + (greY - 671);
        // A span of width one such as (685, 686] maps a single year. Here 686 gives "朱鳥,1", and
        // 687 already goes to the next branch.
        if (greY > 685 && greY <= 686)
            return "朱鳥," + (greY - 685);
        if (greY > 686 && greY <= 696)
            return "持統," + (greY - 686);
        if (greY > 696 && greY <= 700)
            return "文武," + (greY - 696);

        if (greY > 700 && greY <= 703)
            return "大宝," + (greY - 700);
        if (greY > 703 && greY <= 707)
            return "慶雲," + (greY - 703);
        if (greY > 707 && greY <= 714)
            return "和銅," + (greY - 707);
        if (greY > 714 && greY <= 716)
            return "霊亀," + (greY - 714);
        if (greY > 716 && greY <= 723)
            return "養老," + (greY - 716);
        if (greY > 723 && greY <= 728)
            return "神亀," + (greY - 723);
        if (greY > 728 && greY <= 748)
            return "天平," + (greY - 728);
        if (greY > 748 && greY <= 756)
            return "天平勝宝," + (greY - 748);
        if (greY > 756 && greY <= 764)
            return "天平宝字," + (greY - 756);

        if (greY > 764 && greY <= 766)
            return "天平神護," + (greY - 764);
        if (greY > 766 && greY <= 769)
            return "神護景雲," + (greY - 766);
        if (greY > 769 && greY <= 780)
            return "宝亀," + (greY - 769);
        if (greY > 780 && greY <= 781)
            return "天応," + (greY - 780);
        if (greY > 781 && greY <= 805)
            return "延暦," + (greY - 781);
        if (greY > 805 && greY <= 809)
            return "大同," + (greY - 805);
        if (greY > 809 && greY <= 823)
            return "弘仁," + (greY - 809);
        if (greY > 823 && greY <= 833)
            return "天長," + (greY - 823);
        if (greY > 833 && greY <= 847)
            return "承和," + (greY - 833);

        if (greY > 847 && greY <= 850)
            return "嘉祥," + (greY - 847);
        if (greY > 850 && greY <= 853)
            return "仁寿," + (greY - 850);
        if (greY > 853 && greY <= 856)
            return "斉衡," + (greY - 853);
        if (greY > 856 && greY <= 858)
            return "天安," + (greY - 856);
        if (greY > 858 && greY <= 876)
            return "貞観," + (greY - 858);
        if (greY > 876 && greY <= 884)
            return "元慶," + (greY - 876);
        if (greY > 884 && greY <= 888)
            return "仁和," + (greY - 884);
        if (greY > 888 && greY <= 897)
            return "寛平," + (greY - 888);
        if (greY > 897 && greY <= 900)
            return "昌泰," + (greY - 897);

        if (greY > 900 && greY <= 922)
            return "延喜," + (greY - 900);
        if (greY > 922 && greY <= 930)
            return "延長," + (greY - 922);
        if (greY > 930 && greY <= 937)
            return "承平," + (greY - 930);
        if (greY > 937 && greY <= 946)
            return "天慶," + (greY - 937);
        if (greY > 946 && greY <= 956)
            return "天暦," + (greY - 946);
        if (greY > 956 && greY <= 960)
            return "天徳," + (greY - 956);
        if (greY > 960 && greY <= 963)
            return "応和," + (greY - 960);
        if (greY > 963 && greY <= 967)
            return "康保," + (greY - 963);
        if (greY > 967 && greY <= 969)
            return "安和," + (greY - 967);

        if (greY > 969 && greY <= 972)
            return "天禄," + (greY - 969);
        if (greY > 972 && greY <= 975)
            return "天延," + (greY - 972);
        if (greY > 975 && greY <= 977)
            return "貞元," + (greY - 975);
        if (greY > 977 && greY <= 982)
            return "天元," + (greY - 977);
        if (greY > 982 && greY <= 984)
            return "永観," + (greY - 982);
        if (greY > 984 && greY <= 986)
            return "寛和," + (greY - 984);
        if (greY > 986 && greY <= 988)
            return "永延," + (greY - 986);
        if (greY > 988 && greY <= 989)
            return "永祚," + (greY - 988);
        if (greY > 989 && greY <= 994)
            return "正暦," + (greY - 989);

        if (greY > 994 && greY <= 998)
            return "長徳," + (greY - 994);
        if (greY > 998 && greY <= 1003)
            return "長保," + (greY - 998);
        if (greY > 1003 && greY <= 1011)
            return "寛弘," + (greY - 1003);
        if (greY > 1011 && greY <= 1016)
            return "長和," + (greY - 1011);
        if (greY > 1016 && greY <= 1020)
            return "寛仁," + (greY - 1016);
        if (greY > 1020 && greY <= 1023)
            return "治安," + (greY - 1020);
        if (greY > 1023 && greY <= 1027)
            return "万寿," + (greY - 1023);
        if (greY > 1027 && greY <= 1036)
            return "長元," + (greY - 1027);
        if (greY > 1036 && greY <= 1039)
            return "長暦," + (greY - 1036);

        if (greY > 1039 && greY <= 1043)
            return "長久," + (greY - 1039);
        if (greY > 1043 && greY <= 1045)
            return "寛徳," + (greY - 1043);
        if (greY > 1045 && greY <= 1052)
            return "永承," + (greY - 1045);
        if (greY > 1052 && greY <= 1057)
            return "天喜," + (greY - 1052);
        if (greY > 1057 && greY <= 1064)
            return "康平," + (greY - 1057);
        if (greY > 1064 && greY <= 1068)
            return "治暦," + (greY - 1064);
        if (greY > 1068 && greY <= 1073)
            return "延久," + (greY - 1068);
        if (greY > 1073 && greY <= 1076)
            return "承保," + (greY - 1073);
        if (greY > 1076 && greY <= 1080)
            return "承暦," + (greY - 1076);

        if (greY > 1080 && greY <= 1083)
            return "永保," + (greY - 1080);
        if (greY > 1083 && greY <= 1086)
            return "応徳," + (greY - 1083);
        if (greY > 1086 && greY <= 1093)
            return "寛治," + (greY - 1086);
        if (greY > 1093 && greY <= 1095)
            return "嘉保," + (greY - 1093);
        if (greY > 1095 && greY <= 1096)
            return "永長," + (greY - 1095);
        if (greY > 1096 && greY <= 1098)
            return "承徳," + (greY - 1096);
        if (greY > 1098 && greY <= 1103)
            return "康和," + (greY - 1098);
        if (greY > 1103 && greY <= 1105)
            return "長治," + (greY - 1103);
        if (greY > 1105 && greY <= 1107)
            return "嘉承," + (greY - 1105);

        if (greY > 1107 && greY <= 1109)
            return "天仁," + (greY - 1107);
        if (greY > 1109 && greY <= 1112)
            return "天永," + (greY - 1109);
        if (greY > 1112 && greY <= 1117)
            return "永久," + (greY - 1112);
        if (greY > 1117 && greY <= 1119)
            return "元永," + (greY - 1117);
        if (greY > 1119 && greY <= 1123)
            return "保安," + (greY - 1119);
        if (greY > 1123 && greY <= 1125)
            return "天治," + (greY - 1123);
        if (greY > 1125 && greY <= 1130)
            return "大治," + (greY - 1125);
        if (greY > 1130 && greY <= 1131)
            return "天承," + (greY - 1130);
        if (greY > 1131 && greY <= 1134)
            return "長承," + (greY - 1131);

        if (greY > 1134 && greY <= 1140)
            return "保延," + (greY - 1134);
        if (greY > 1140 && greY <= 1141)
            return "永治," + (greY - 1140);
        if (greY > 1141 && greY <= 1143)
            return "康治," + (greY - 1141);
        if (greY > 1143 && greY <= 1144)
            return "天養," + (greY - 1143);
        if (greY > 1144 && greY <= 1150)
            return "久安," + (greY - 1144);
        if (greY > 1150 && greY <= 1153)
            return "仁平," + (greY - 1150);
        if (greY > 1153 && greY <= 1155)
            return "久寿," + (greY - 1153);
        if (greY > 1155 && greY <= 1158)
            return "保元," + (greY - 1155);
        if (greY > 1158 && greY <= 1159)
            return "平治," + (greY - 1158);

        if (greY > 1159 && greY <= 1160)
            return "永暦," + (greY - 1159);
        if (greY > 1160 && greY <= 1162)
            return "応保," + (greY - 1160);
        if (greY > 1162 && greY <= 1164)
            return "長寛," + (greY - 1162);
        if (greY > 1164 && greY <= 1165)
            return "永万," + (greY - 1164);
        if (greY > 1165 && greY <= 1168)
            return "仁安," + (greY - 1165);
        if (greY > 1168 && greY <= 1170)
            return "嘉応," + (greY - 1168);
        if (greY > 1170 && greY <= 1174)
            return "承安," + (greY - 1170);
        if (greY > 1174 && greY <= 1176)
            return "安元," + (greY - 1174);
        if (greY > 1176 && greY <= 1180)
            return "治承," + (greY - 1176);

        if (greY > 1180 && greY <= 1181)
            return "養和," + (greY - 1180);
        if (greY > 1181 && greY <= 1183)
            return "寿永," + (greY - 1181);
        if (greY > 1183 && greY <= 1184)
            return "元暦," + (greY - 1183);
        if (greY > 1184 && greY <= 1189)
            return "文治," + (greY - 1184);
        if (greY > 1189 && greY <= 1198)
            return "建久," + (greY - 1189);
        if (greY > 1198 && greY <= 1200)
            return "正治," + (greY - 1198);
        if (greY > 1200 && greY <= 1203)
            return "建仁," + (greY - 1200);
        if (greY > 1203 && greY <= 1205)
            return "元久," + (greY - 1203);
        if (greY > 1205 && greY <= 1206)
            return "建永," + (greY - 1205);

        if (greY > 1206 && greY <= 1210)
            return "承元," + (greY - 1206);
        if (greY > 1210 && greY <= 1212)
            return "建暦," + (greY - 1210);
        if (greY > 1212 && greY <= 1218)
            return "建保," + (greY - 1212);
        if (greY > 1218 && greY <= 1221)
            return "承久," + (greY - 1218);
        if (greY > 1221 && greY <= 1223)
            return "貞応," + (greY - 1221);
        if (greY > 1223 && greY <= 1224)
            return "元仁," + (greY - 1223);
        if (greY > 1224 && greY <= 1226)
            return "嘉禄," + (greY - 1224);
        if (greY > 1226 && greY <= 1228)
            return "安貞," + (greY - 1226);
        if (greY > 1228 && greY <= 1231)
            return "寛喜," + (greY - 1228);

        if (greY > 1231 && greY <= 1232)
            return "貞永," + (greY - 1231);
        if (greY > 1232 && greY <= 1233)
            return "天福," + (greY - 1232);
        if (greY > 1233 && greY <= 1234)
            return "文暦," + (greY - 1233);
        if (greY > 1234 && greY <= 1237)
            return "嘉禎," + (greY - 1234);
        if (greY > 1237 && greY <= 1238)
            return "暦仁," + (greY - 1237);
        if (greY > 1238 && greY <= 1239)
            return "延応," + (greY - 1238);
        if (greY > 1239 && greY <= 1242)
            return "仁治," + (greY - 1239);
        if (greY > 1242 && greY <= 1246)
            return "寛元," + (greY - 1242);
        if (greY > 1246 && greY <= 1248)
            return "宝治," + (greY - 1246);

        if (greY > 1248 && greY <= 1255)
            return "建長," + (greY - 1248);
        if (greY > 1255 && greY <= 1256)
            return "康元," + (greY - 1255);
        if (greY > 1256 && greY <= 1258)
            return "正嘉," + (greY - 1256);
        if (greY > 1258 && greY <= 1259)
            return "正元," + (greY - 1258);
        if (greY > 1259 && greY <= 1260)
            return "文応," + (greY - 1259);
        if (greY > 1260 && greY <= 1263)
            return "弘長," + (greY - 1260);
        if (greY > 1263 && greY <= 1274)
            return "文永," + (greY - 1263);
        if (greY > 1274 && greY <= 1277)
            return "建治," + (greY - 1274);
        if (greY > 1277 && greY <= 1287)
            return "弘安," + (greY - 1277);

        if (greY > 1287 && greY <= 1292)
            return "正応," + (greY - 1287);
        if (greY > 1292 && greY <= 1298)
            return "永仁," + (greY - 1292);
        if (greY > 1298 && greY <= 1301)
            return "正安," + (greY - 1298);
        if (greY > 1301 && greY <= 1302)
            return "乾元," + (greY - 1301);
        if (greY > 1302 && greY <= 1305)
            return "嘉元," + (greY - 1302);
        if (greY > 1305 && greY <= 1307)
            return "徳治," + (greY - 1305);
        if (greY > 1307 && greY <= 1310)
            return "延慶," + (greY - 1307);
        if (greY > 1310 && greY <= 1311)
            return "応長," + (greY - 1310);
        if (greY > 1311 && greY <= 1316)
            return "正和," + (greY - 1311);

        if (greY > 1316 && greY <= 1318)
            return "文保," + (greY - 1316);
        if (greY > 1318 && greY <= 1320)
            return "元応," + (greY - 1318);
        if (greY > 1320 && greY <= 1323)
            return "元亨," + (greY - 1320);
        if (greY > 1323 && greY <= 1325)
            return "正中," + (greY - 1323);
        if (greY > 1325 && greY <= 1328)
            return "嘉暦," + (greY - 1325);
        if (greY > 1328 && greY <= 1330)
            return "元徳," + (greY - 1328);
        if (greY > 1330 && greY <= 1333)
            return "元弘," + (greY - 1330);
        if (greY > 1333 && greY <= 1335)
            return "建武," + (greY - 1333);
        if (greY > 1335 && greY <= 1339)
            return "延元," + (greY - 1335);

        if (greY > 1339 && greY <= 1345)
            return "興国," + (greY - 1339);
        if (greY > 1345 && greY <= 1369)
            return "正平," + (greY - 1345);
        if (greY > 1369 && greY <= 1371)
            return "建徳," + (greY - 1369);
        if (greY > 1371 && greY <= 1374)
            return "文中," + (greY - 1371);
        if (greY > 1374 && greY <= 1380)
            return "天授," + (greY - 1374);
        if (greY > 1380 && greY <= 1383)
            return "弘和," + (greY - 1380);
        if (greY > 1383 && greY <= 1389)
            return "元中," + (greY - 1383);
        if (greY > 1389 && greY <= 1393)
            return "明徳," + (greY - 1389);
        if (greY > 1393 && greY <= 1427)
            return "応永," + (greY - 1393);

        if (greY > 1427 && greY <= 1428)
            return "正長," + (greY - 1427);
        if (greY > 1428 && greY <= 1440)
            return "永享," + (greY - 1428);
        if (greY > 1440 && greY <= 1443)
            return "嘉吉," + (greY - 1440);
        if (greY > 1443 && greY <= 1448)
            return "文安," + (greY - 1443);
        if (greY > 1448 && greY <= 1451)
            return "宝徳," + (greY - 1448);
        if (greY > 1451 && greY <= 1454)
            return "享徳," + (greY - 1451);
        if (greY > 1454 && greY <= 1456)
            return "康正," + (greY - 1454);
        if (greY > 1456 && greY <= 1459)
            return "長禄," + (greY - 1456);
        if (greY > 1459 && greY <= 1465)
            return "寛正," + (greY - 1459);

        if (greY > 1465 && greY <= 1466)
            return "文正," + (greY - 1465);
        if (greY > 1466 && greY <= 1468)
            return "応仁," + (greY - 1466);
        if (greY > 1468 && greY <= 1486)
            return "文明," + (greY - 1468);
        if (greY > 1486 && greY <= 1488)
            return "長享," + (greY - 1486);
        if (greY > 1488 && greY <= 1491)
            return "延徳," + (greY - 1488);
        if (greY > 1491 && greY <= 1500)
            return "明応," + (greY - 1491);
        if (greY > 1500 && greY <= 1503)
            return "文亀," + (greY - 1500);
        if (greY > 1503 && greY <= 1520)
            return "永正," + (greY - 1503);
        if (greY > 1520 && greY <= 1527)
            return "大永," + (greY - 1520);

        if (greY > 1527 && greY <= 1531)
            return "享禄," + (greY - 1527);
        if (greY > 1531 && greY <= 1554)
            return "天文," + (greY - 1531);
        if (greY > 1554 && greY <= 1557)
            return "弘治," + (greY - 1554);
        if (greY > 1557 && greY <= 1569)
            return "永禄," + (greY - 1557);
        if (greY > 1569 && greY <= 1572)
            return "元亀," + (greY - 1569);
        if (greY > 1572 && greY <= 1591)
            return "天正," + (greY - 1572);
        if (greY > 1591 && greY <= 1595)
            return "文禄," + (greY - 1591);
        if (greY > 1595 && greY <= 1614)
            return "慶長," + (greY - 1595);
        if (greY > 1614 && greY <= 1623)
            return "元和," + (greY - 1614);

        if (greY > 1623 && greY <= 1643)
            return "寛永," + (greY - 1623);
        if (greY > 1643 && greY <= 1647)
            return "正保," + (greY - 1643);
        if (greY > 1647 && greY <= 1651)
            return "慶安," + (greY - 1647);
        if (greY > 1651 && greY <= 1654)
            return "承応," + (greY - 1651);
        if (greY > 1654 && greY <= 1657)
            return "明暦," + (greY - 1654);
        if (greY > 1657 && greY <= 1660)
            return "万治," + (greY - 1657);
        if (greY > 1660 && greY <= 1672)
            return "寛文," + (greY - 1660);
        if (greY > 1672 && greY <= 1680)
            return "延宝," + (greY - 1672);
        if (greY > 1680 && greY <= 1683)
            return "天和," + (greY - 1680);

        if (greY > 1683 && greY <= 1687)
            return "貞享," + (greY - 1683);
        if (greY > 1687 && greY <= 1703)
            return "元禄," + (greY - 1687);
        if (greY > 1703 && greY <= 1710)
            return "宝永," + (greY - 1703);
        if (greY > 1710 && greY <= 1715)
            return "正徳," + (greY - 1710);
        if (greY > 1715 && greY <= 1735)
            return "享保," + (greY - 1715);
        if (greY > 1735 && greY <= 1740)
            return "元文," + (greY - 1735);
        if (greY > 1740 && greY <= 1743)
            return "寛保," + (greY - 1740);
        if (greY > 1743 && greY <= 1747)
            return "延享," + (greY - 1743);
        if (greY > 1747 && greY <= 1750)
            return "寛延," + (greY - 1747);

        if (greY > 1750 && greY <= 1763)
            return "宝暦," + (greY - 1750);
        if (greY > 1763 && greY <= 1771)
            return "明和," + (greY - 1763);
        if (greY > 1771 && greY <= 1780)
            return "安永," + (greY - 1771);
        if (greY > 1780 && greY <= 1788)
            return "天明," + (greY - 1780);
        if (greY > 1788 && greY <= 1800)
            return "寛政," + (greY - 1788);
        if (greY > 1800 && greY <= 1803)
            return "享和," + (greY - 1800);
        if (greY > 1803 && greY <= 1817)
            return "文化," + (greY - 1803);
        if (greY > 1817 && greY <= 1829)
            return "文政," + (greY - 1817);
        if (greY > 1829 && greY <= 1843)
            return "天保," + (greY - 1829);

        if (greY > 1843 && greY <= 1847)
            return "弘化," + (greY - 1843);
        if (greY > 1847 && greY <= 1853)
            return "嘉永," + (greY - 1847);
        if (greY > 1853 && greY <= 1859)
            return "安政," + (greY - 1853);
        if (greY > 1859 && greY <= 1860)
            return "万延," + (greY - 1859);
        if (greY > 1860 && greY <= 1863)
            return "文久," + (greY - 1860);
        if (greY > 1863 && greY <= 1864)
            return "元治," + (greY - 1863);
        // This is the last year-only span, covering 1865 to 1867. The next branch accepts every
        // date of 1868 whatever its month and day, so month and day only matter from the
        // Meiji–Taisho change on.
        if (greY > 1864 && greY <= 1867)
            return "慶應," + (greY - 1864);
        // 明治以降は年月日 (yyyymmdd) で改元日を判定
        if (greY > 1867 && greYMD <= 19120729)
            return "明治," + (greY - 1867);
        // From here the packed date decides, so a year split by an era change maps to two eras.
        // 1912-07-29 gives "明治,45" (1912 − 1867) and 1912-07-30 gives "大正,1" (1912 − 1911). The
        // subtracted base is the Gregorian year before the era's first year, so the change year
        // itself is year 1. Each lower bound is the day after the previous upper bound, which
        // leaves no date after 1867 unmatched.
        if (greYMD >= 19120730 && greYMD <= 19261224)
            return "大正," + (greY - 1911);
        // 1926-12-25 gives "昭和,1" because 1926 − 1925 = 1, while 1926-12-24 still gives "大正,15".
        if (greYMD >= 19261225 && greYMD <= 19890107)
            return "昭和," + (greY - 1925);
        // 1989-01-07 gives "昭和,64" and 1989-01-08 gives "平成,1". The last Heisei day, 2019-04-30,
        // gives "平成,31".
        if (greYMD >= 19890108 && greYMD <= 20190430)
            return "平成," + (greY - 1988);
        // This branch has no upper bound, so every packed date from 20190501 on is Reiwa. For
        // example, 2019-05-01 gives "令和,1" and any date in 2024 gives "令和,6".
        if (greYMD >= 20190501)
            return "令和," + (greY - 2018);

        // Reached only when greY is 70 or less, including zero and negative years. Every year from
        // 71 to 1867 falls in some span, and every packed value for a year above 1867 meets one of
        // the date checks.
        return "";
    }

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
        ArrayList<File> tempFiles = new ArrayList<>();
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
                tempFiles.add(tempFile);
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
                tempFiles.add(tempFile);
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
        for (File f : tempFiles) f.delete();
    }

    @SuppressWarnings("unchecked")
    void registPersonRelations(int selectedPersonId, int father, int mother, int realFather, int realMother, ArrayList spouse){
        try{
            String url = new StringBuilder()
                    .append(getText(R.string.https).toString())
                    .append(getText(R.string.serverUrl))
                    .append("/familyTree/registPersonRelations.htm")
                    .toString();

            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.setCookieStore(SerializableCookieStore.cookieStore);

            HttpPost httpPost = new HttpPost(url);
            List list = new ArrayList();
            list.add(new BasicNameValuePair("father", Integer.toString(father)));//父
            list.add(new BasicNameValuePair("mother", Integer.toString(mother)));//母
            list.add(new BasicNameValuePair("realFather", Integer.toString(realFather)));//実父
            list.add(new BasicNameValuePair("realMother", Integer.toString(realMother)));//実母
            list.add(new BasicNameValuePair("selectedPersonId", Integer.toString(selectedPersonId)));//自ID
            String spouseStr = "";
            if(spouse != null && spouse.size() != 0){
                for(int i=0;i<spouse.size();i++){
                    spouseStr = spouseStr + spouse.get(i);
                    if(i != spouse.size()-1) spouseStr = spouseStr + ",";
                }
            }
            list.add(new BasicNameValuePair("spouse", spouseStr));//配偶者
            list.add(new BasicNameValuePair("undo", "undo"));
            if(treeNo != 0){
                list.add(new BasicNameValuePair("treeNo", Integer.toString(treeNo)));//表示対象N分木のNo
                list.add(new BasicNameValuePair("selectedUserId", Integer.toString(selectedUserId)));//表示対象N分木の木主No
            }
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            String str = EntityUtils.toString(entity, "UTF-8");
            System.out.println(str);

        }catch(Exception e){
        }
    }

    void getButtonLink(){
        Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                Map<String, String> bannerMap = new HashMap<String, String>();
                try {
                    HttpGet request = new HttpGet("https://www.banner-host.example/android/memorialService/bannerLink.html");
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(request);
                    //接続チェック
                    if(response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) throw new Exception("");

                    //結果の文字列からhtmlを復元
                    String responseStr = EntityUtils.toString(response.getEntity(),"UTF-8");
                    Document doc = Jsoup.parse(responseStr);
                    Elements select = doc.select("div");

                    if(select.size() != 0){
                        for(Element element : select){
                            bannerMap.put(element.id(),(String)element.text());
                        }                            }
                }catch(Exception e){
                }

                // メインスレッドでバナーを表示する
                handler.post( new Runnable() {
                    @Override
                    public void run() {

                        try{
                            List<Map<String,String>> bannerList = new ArrayList<Map<String,String>>();
                            if(bannerMap.get("bannerFamilyTree1_1image") != null && bannerMap.get("bannerFamilyTree1_1image").length() != 0){
                                Map<String,String> map = new HashMap<String,String>();
                                map.put("image", bannerMap.get("bannerFamilyTree1_1image"));
                                map.put("url", bannerMap.get("bannerFamilyTree1_1url"));
                                map.put("analytics", bannerMap.get("bannerFamilyTree1_1analytics"));
                                bannerList.add(map);
                            }
                            if(bannerMap.get("bannerFamilyTree1_2image") != null && bannerMap.get("bannerFamilyTree1_2image").length() != 0){
                                Map<String,String> map = new HashMap<String,String>();
                                map.put("image", bannerMap.get("bannerFamilyTree1_2image"));
                                map.put("url", bannerMap.get("bannerFamilyTree1_2url"));
                                map.put("analytics", bannerMap.get("bannerFamilyTree1_2analytics"));
                                bannerList.add(map);
                            }
                            if(bannerMap.get("bannerFamilyTree1_3image") != null && bannerMap.get("bannerFamilyTree1_3image").length() != 0){
                                Map<String,String> map = new HashMap<String,String>();
                                map.put("image", bannerMap.get("bannerFamilyTree1_3image"));
                                map.put("url", bannerMap.get("bannerFamilyTree1_3url"));
                                map.put("analytics", bannerMap.get("bannerFamilyTree1_3analytics"));
                                bannerList.add(map);
                            }

                            if(!bannerList.isEmpty()){
                                // 乱数get
                                rand = (int)(Math.random()*bannerList.size());

                                // 広告buttonを表示
                                final ImageButton bannerButton = (ImageButton)getView().findViewById(R.id.familyTreeBannerButton);
                                bannerButton.setVisibility(View.VISIBLE);
                                // 広告banner表示
                                if(bannerList.get(rand).get("image") != null && bannerList.get(rand).get("image").length() != 0) {
                                    if(bannerList.get(rand).get("image").endsWith(".gif")) Glide.with(getActivity()).load(bannerList.get(rand).get("image")).into(bannerButton);
                                    else Picasso.get().load(bannerList.get(rand).get("image")).into(bannerButton);
                                }
                                // 広告action設定
                                if(bannerList.get(rand).get("url") != null && bannerList.get(rand).get("url").length() != 0) {
                                    bannerButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(bannerList.get(rand).get("analytics") != null && bannerList.get(rand).get("analytics").length() != 0) {
                                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                                                Bundle bundle = new Bundle();
                                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, bannerList.get(rand).get("analytics"));
                                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tap");
                                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "bannerFamilyTree");
                                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                            }
                                            // 遷移先
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerList.get(rand).get("url")));
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // スレッド処理開始
        thread.start();
    }

    //---------------------------
    /**
     * 所有アイテム一覧を取得
     */
    //---------------------------
    private ArrayList doGetItem(){

        ArrayList itemList = new ArrayList();

        try{

            // 認証情報取得
            SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
            String  url = new StringBuilder()
                    .append(getText(R.string.https).toString())
                    .append(getText(R.string.serverUrl).toString())
                    .append("/mapp/ownItemBackJSON.htm?")
                    .toString();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", prefs.getString(getText(R.string.email).toString(),"")));
            params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(),"")));

            //URLエンコーディング
            //渡すクエリストリングの中身(クエリストリング自身ではない)にも&などの、文字列の連結を意味する文字列があるとそこで連結が出来なくなる場合がある
            String urlParam = URLEncodedUtils.format(params, "UTF-8");

            HttpGet request = new HttpGet(url + urlParam);
            request.setHeader("ClientName","myojiAndroid");
            HttpClient client = new DefaultHttpClient();

            HttpResponse response = client.execute(request);
            //接続チェック
            if(response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) throw new Exception("");

            //結果の文字列からjsonを復元
            String responseStr = EntityUtils.toString(response.getEntity(),"UTF-8");

            if(responseStr == null || responseStr.length() == 0 || responseStr.equals("{\"result\":\"fail\"}")){
                return new ArrayList();
            }

            JSONArray jsonArray = new JSONArray(responseStr);
            for(int i=0;jsonArray.length()>i;i++){
                Map<String,Object> map = new HashMap<String,Object>();
                Iterator<?> iterator = jsonArray.getJSONObject(i).keys();
                while(iterator.hasNext()){
                    Object key = iterator.next();
                    map.put(key.toString(),jsonArray.getJSONObject(i).get(key.toString()).equals(JSONObject.NULL) ? "" : jsonArray.getJSONObject(i).getString(key.toString()));
                }
                itemList.add(map);
            }

        }catch(Exception e){
        }

        return itemList;
    }

    //---------------------------
    /**
     * 市場誘導の確認ダイアログ
     */
    //---------------------------
    private void confirmMarketMyojiFamilyTreeNippon(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.myoji_familytree_nippon_not_installed);
        builder.setMessage(R.string.myoji_familytree_nippon_confirm_goto_market);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Google Play ストア アプリに遷移
                Uri marketUri = Uri.parse("market://details?id=" + "net.obdefen.myojiFamilyTreeNippon");
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(intent);
            }
        }) ;

        builder.setNegativeButton(R.string.no, null);

        builder.create().show() ;
    }

    //---------------------------
    /**
     * ダイアログがキャンセル扱いになった場合の処理
     */
    //---------------------------
    @Override
    public void onMyDialogCancelled(int dialogId, Bundle args){
        // ここでやることは特に無い
    }

}
