package net.valmetro.memorialService.ui.familytree;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentFamilytreeBinding;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

/**
 * Family tree screen: sets up the view, zoom and gesture handling, and the ad banner.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {

	private static final int CHOOSE_FILE_CODE = 3;
	static final int REQUEST_CODE = 1;
	private FragmentFamilytreeBinding binding;
	Dialog dialog;
	View drawingView;
	int fatherId;
	GestureDetector gestureDetector;
	public ScaleGestureDetector mScaleDetector;
	MemorialServiceData memorialServiceData;
	View menuButtonView;
	int motherId;
	private MyProgressFragment progressDialog;
	int rand;
	int realFatherId;
	int realMotherId;
	int selectedImage;
	PersonView selectedPersonView;
	int selectedUserId;
	SharedUndoManager undoManager;
	int loginUserId = 0;
	int treeNo = 0;
	ArrayList familyTreePersonMenCombo = new ArrayList<>();
	ArrayList familyTreePersonWomenCombo = new ArrayList<>();
	ArrayList familyTreeLink = new ArrayList<>();
	ArrayList familyTreePersons = new ArrayList<>();
	ArrayList familyTreeSpouse = new ArrayList<>();
	ArrayList unlinkPersons = new ArrayList<>();
	ArrayList familyTreeMulti = new ArrayList<>();
	HashMap<String, String> familyTreeSettings = new HashMap<>();
	HashMap parentChildLinkList = new HashMap<>();
	HashSet usedGrid = new HashSet<>();
	HashSet drawnPersonId = new HashSet<>();
	Map drawnSpouseLineYGridCount = new HashMap<>();
	Map drawnSpouseLineId = new HashMap<>();
	HashSet drawnChildLine = new HashSet<>();
	int childLineNum = 0;
	Map drawnChildLineParentPosition = new HashMap<>();
	Map drawnChildLineYGridCount = new HashMap<>();
	LinkedHashMap personList = new LinkedHashMap<>();
	int max_y = 0;
	boolean newData = false;
	boolean normalPosition = true;
	int createdUserId = 0;
	int spouseLineNum = 0;
	private SerializableCookieStore store = new SerializableCookieStore();
	private float mScale = 1.0F;
	int gridSize = 100;
	int gridSize_x = 50;
	int gridSize_y = 100;
	int minX = 0;
	int minY = 0;
	int maxX = 0;
	int maxY = 0;
	boolean isTouched = false;
	boolean isHorizontal = false;
	boolean onMoving = false;
	boolean showMenu = false;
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
	ArrayList<Map<String, String>> jpnEraList = new ArrayList<>();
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
	private String[] memorialKindStrings = {"\u4f9b\u990a\u5f62\u5f0f\u3092\u9078\u629e", "\u4ecf\u58c7",
			"\u7956\u970a\u820e", "\u5893"};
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

}
