/*
 * Shows a family-tree timeline. run() downloads each person's events and the user's own items off
 * the main thread, sets startDate from the oldest event, and messages handler, which builds the
 * ruler (GridView), the name column (NameView) and the chart (TimelineView) and links their
 * scrolling. The three views draw from shared fields (startDate, drawScale,
 * timelineViewWidth/Height, viewDensity), so zoom code only changes those fields and rebuilds or
 * redraws the views. Tapping a name, or the add menu, opens a person dialog; saving goes through a
 * confirmation (105 add, 106 edit), a multipart POST, then a 110 notice that reruns run(). Era
 * helpers convert years using jpnEra.csv and fixed ranges.
 */
package net.valmetro.memorialService.ui.familytree;

import android.Manifest;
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.bumptech.glide.Glide;
import com.google.ads.mediation.nend.NendAdapter;
import com.google.ads.mediation.nend.NendExtrasBundleBuilder;
import com.google.ads.mediation.nend.NendMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.takusemba.spotlight.Spotlight;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.protocol.HTTP;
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
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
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
import net.valmetro.memorialService.FamilyTreeKamonSearchActivity;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentFamilytreeTimelineBinding;
import net.obdefen.util.gesture.PinchGestureDetector;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.IconSpinnerAdapter;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import net.obdefen.util.widget.ObservableHorizontalScrollView;
import net.obdefen.util.widget.ObservableScrollView;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

// This class is a fragment displaying a timeline
/**
 * Timeline screen of the family tree. run() fetches the timeline off the main thread and reports
 * through handler, while image and file picks arrive through onActivityResult.
 *
 * Fragment that shows the person add/edit dialog for the family tree. Confirmation dialogs are
 * raised through MyDialogFragment with request codes 105 (add) and 106 (edit); their answers come
 * back through the Callback interface. Input errors use request code 100.
 *
 * GridView reads startDate, timelineViewWidth, drawScale and viewDensity from this fragment, so
 * changing them changes how the next grid is measured and drawn.
 *
 * Fragment that is also a Runnable and a MyDialogFragment callback, so one instance can be passed
 * wherever either of those is expected. The era conversion below reads no fields of the fragment.
 * Its result depends only on its three arguments.
 *
 * Apart from being a Fragment, this class also runs as a Runnable and receives MyDialogFragment
 * callbacks. The era conversion below reads no fields, so its result depends only on its three
 * arguments.
 */
public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {

    /**
     * Same value as case 3 of onActivityResult, where the returned URI is turned into uploadFile
     * and uploadFileChanged is set.
     */
    private static final int CHOOSE_FILE_CODE = 3;
    /**
     * Same value as the literal 1 passed when the gallery picker and the storage permission
     * request are started from the person dialog.
     */
    static final int REQUEST_CODE = 1;
    private AdView adView;
    private FragmentFamilytreeTimelineBinding binding;
    /**
     * The person dialog built by showPersonEditDialog. onActivityResult puts picked images into
     * its ImageViews, and the save tasks read every form field from it, so it has to still be the
     * dialog that started the pick or the save.
     */
    Dialog dialog;
    /**
     * showPersonEditDialog has parameters with the same names, so the fatherId and motherId sent
     * by the add request come from its arguments, not from these fields.
     */
    int fatherId;
    /**
     * Set by loadInterstitial's load callback and set back to null when the ad is dismissed;
     * onDestroyView and showInterstitial only act while it is non-null.
     */
    private InterstitialAd interstitial;
    /**
     * Obtained in onCreate, before any dialog can open; showPersonEditDialog uses it to turn each
     * owned item_id into a name and an image file name for the kind spinner.
     */
    MemorialServiceData memorialServiceData;
    int motherId;
    /* その他共通 */
    int rand;
    /**
     * Sent with the add request as a string; a value of 0 is sent as an empty string, the same as
     * an unset parent.
     */
    int realFatherId;
    int realMotherId;
    /**
     * Which dialog slot the next gallery or crest-search result fills: 1 is the portrait shown in
     * imageView1, 3 is the crest in imageView3. Set when a picker is launched and read in
     * onActivityResult when the result arrives.
     */
    int selectedImage;
    /**
     * Start of the decade holding the oldest timeline event, or now when no event is older.
     * Origin of the grid: the date that is drawn at column 0.
     */
    Calendar startDate;
    /**
     * Pixel size of the chart. Width is (500 + years since startDate * 2 * scale * 100) *
     * viewDensity, never below the scroll view's width; height is 40 per person times viewDensity.
     * For 120 years, scale 0.05 and density 2 the width is (500 + 1200) * 2 = 3400.
     */
    float timelineViewWidth, timelineViewHeight;
    /* コントロール */
    private ArrayList timelineList;
    //進捗ダイアログ
    private MyProgressFragment progressDialog;
    String isPremium = "0";
    /**
     * The save tasks read cookieStore through this instance, while run() and the name-tap task
     * read and replace SerializableCookieStore.cookieStore by class name. Both refer to the same
     * static field, so cookies from the fetches carry over to the posts.
     */
    private SerializableCookieStore store = new SerializableCookieStore();
    /**
     * scale is the base width per year. drawScale is what the seek bar sets from it.
     * scale is the zoom committed at the last finger lift. drawScale below is the live value used
     * for drawing.
     */
    float scale = 0.05F;
    /**
     * At 0.05 one year spans 2 * 0.05 * 100 = 10 units before viewDensity. TimelineView and
     * GridView pick their band, tick and label steps from the range this value falls in: below
     * 0.03, below 0.07, below 0.17, below 0.6, below 0.9, and above.
     */
    float drawScale = 0.05F;
    /**
     * Screen density read in onCreateView. Every coordinate in the three views is multiplied by
     * it, so 10 units become 20 pixels at density 2.
     */
    float viewDensity = 1.0F;
    // 人物の文字の大きさの基準
    float personScale = 40.0F;
    int offsetX = 0;
    int offsetY = 0;
    /**
     * Rebuilt by getFamilyTreePerson: one single-entry map per person, personId to display name,
     * for people whose sex is "0"; every other sex value goes to the women list on the next line.
     */
    ArrayList familyTreePersonMenCombo = new ArrayList<>();
    ArrayList familyTreePersonWomenCombo = new ArrayList<>();
    ArrayList familyTreeLink = new ArrayList<>();
    /**
     * Rebuilt by getFamilyTreePerson from the response's "list" array; each entry maps every JSON
     * key to a string, with JSON null stored as "".
     */
    ArrayList familyTreePersons = new ArrayList<>();
    ArrayList familyTreeSpouse = new ArrayList<>();
    ArrayList unlinkPersons = new ArrayList<>();
    /**
     * When non-zero, the person fetch adds it as treeNo and both save requests add it together
     * with selectedUserId; at 0 both parts are left out of the requests.
     */
    int treeNo = 0;
    int selectedUserId = 0;
    ArrayList selectedFamilyTreePersonEvent = new ArrayList<>();
    /**
     * Rows of country.csv: "value" is the first column, "key" the second. Row order equals
     * countryStringsList and the birth country spinner, so a spinner position indexes this list
     * when saving, and setData searches it by "value" to restore the selection.
     */
    ArrayList<Map<String, String>> countryList = new ArrayList<>();
    /**
     * Only the display names, in the same order as countryList, used as the birth country
     * spinner's items.
     */
    ArrayList<String> countryStringsList = new ArrayList<>();
    /**
     * Index 0 is empty. The save requests send the spinner position zero-padded to two digits (1
     * as "01", 13 as "13"), and setData selects the position from the stored number, so array
     * order must not change.
     */
    private String[] prefectureStrings = {"", "北海道", "青森県", "岩手県", "宮城県", "秋田県", "山形県", "福島県",
            "茨城県", "栃木県", "群馬県", "埼玉県", "千葉県", "東京都", "神奈川県", "新潟県",
            "富山県", "石川県", "福井県", "山梨県", "長野県", "岐阜県", "静岡県", "愛知県",
            "三重県", "滋賀県", "京都府", "大阪府", "兵庫県", "奈良県", "和歌山県", "鳥取県",
            "島根県", "岡山県", "広島県", "山口県", "徳島県", "香川県", "愛媛県", "高知県",
            "福岡県", "佐賀県", "長崎県", "熊本県", "大分県", "宮崎県", "鹿児島県", "沖縄県"};
    /**
     * Used when the relationship text field is empty: the save tasks send the label at the
     * spinner's position, and position 0 sends an empty string.
     */
    private String[] relationshipStrings = {"", "長男", "二男", "三男", "四男", "五男", "六男", "七男", "八男", "九男", "十男",
            "長女", "二女", "三女", "四女", "五女", "六女", "七女", "八女", "九女", "十女"};
    /**
     * Rows of jpnEra.csv, with "value" the first column and "key" the era name. jpnEraStringsList
     * holds the names in the same order and feeds both era spinners, so a spinner position and a
     * name lookup land on the same row here.
     */
    ArrayList<Map<String, String>> jpnEraList = new ArrayList<>();
    ArrayList<String> jpnEraStringsList = new ArrayList<>();
    private String[] eventStrings = {"入学", "卒業", "就職", "退職", "結婚", "離婚", "その他"};
    // ユーザーが選択したファイル
    File uploadFile = null;
    /**
     * Set by case 3 of onActivityResult once uploadFile has been chosen, even when a content URI
     * could not be resolved to a file path.
     */
    boolean uploadFileChanged = false;
    Bitmap bitmap = null;
    boolean imageChanged = false;
    /**
     * Portrait picked from the gallery, already 240 pixels wide after onActivityResult.
     * imageChanged1 tells the save tasks to upload it; both are reset after a successful save.
     */
    Bitmap bitmap1 = null;
    boolean imageChanged1 = false;
    /**
     * Crest from the gallery or the crest search. imageChanged3 tells the save tasks to upload it;
     * both are reset after a successful save, and the bitmap stays as it is after a failed one.
     */
    Bitmap bitmap3 = null;
    boolean imageChanged3 = false;
    // Picasso holds its targets weakly: this keeps the crest's until it has loaded.
    Target target3 = null;
    private String[] memorialKindStrings = {"供養形式を選択", "仏壇", "祖霊舎", "墓"};
    /**
     * The user's own items from doGetItem. The kind spinner lists them after a placeholder at
     * position 0, so spinner position p maps to itemList.get(p - 1) when saving, and item i is
     * selected as position i + 1 in setData.
     */
    private ArrayList itemList = new ArrayList<>();
    /**
     * True while a person dialog is open; showPersonEditDialog refuses to open another. The
     * neutral button, cancelling the dialog and a successful save set it back to false.
     */
    boolean showMenu = false;

    /**
     * Built with the no-argument constructor, so messages are handled on the thread that created
     * the fragment. run() sends one empty message at the end of each fetch, after the try block.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message handlerMsg) {
            // The fragment's view can be gone by the time the fetch ends; the method then returns
            // without touching any view or cancelling the progress dialog.
            if (getView() == null) return;

            // A non-empty list builds the three views. A null list (no successful fetch yet) or an
            // empty one (fail body or no people) navigates back to the tree screen instead.
            if (timelineList != null && timelineList.size() != 0) {
                final BothScrollView timelineScrollView = (BothScrollView) getView().findViewById(R.id.timelineScrollView);
                final SeekBar seekBar = (SeekBar) getView().findViewById(R.id.seekBar);

                // 現在とstartDateの年の差を計算
                Calendar nowDate = Calendar.getInstance();
                // Only calendar years are compared: a startDate in 1950 viewed in 2020 gives 70,
                // whatever the months and days.
                int ageSpan = nowDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                // スクロールのサイズを変更する
                timelineViewWidth = 500 + (ageSpan * 2 * scale * 100);
                // Before this line the width is in units: 500 of margin plus 10 units per year at
                // scale 0.05, so 70 years give 500 + 70 * 2 * 0.05 * 100 = 1200, and 2400 pixels
                // at density 2.
                timelineViewWidth *= viewDensity; // 端末ごとの密度により異なる
                // 40 units per person matches personScale, the row height NameView and
                // TimelineView use, so each row of names lines up with its chart row.
                timelineViewHeight = 40 * timelineList.size(); // 1人あたり40
                timelineViewHeight *= viewDensity; // 端末ごとの密度により異なる

                // The scroll view's current width; a chart narrower than the viewport is widened
                // to fill it, so the background and today line cover the visible area.
                int viewHalfWidth = timelineScrollView.getWidth();
                if (timelineViewWidth < viewHalfWidth)
                    timelineViewWidth = viewHalfWidth;

                final ObservableHorizontalScrollView gridScrollView = (ObservableHorizontalScrollView) getView().findViewById(R.id.gridScrollView);
                // Each view's onMeasure reads timelineViewWidth and timelineViewHeight, so those
                // fields must be set before the views are added. Nothing is removed first here;
                // the 110 reload path clears the three scroll views before rerunning run().
                gridView = new GridView(getActivity());
                gridScrollView.addView(gridView);

                final ObservableScrollView nameScrollView = (ObservableScrollView) getView().findViewById(R.id.nameScrollView);
                nameView = new NameView(getActivity());
                nameScrollView.addView(nameView);

                timelineView = new TimelineView(getActivity());
                timelineScrollView.addView(timelineView);

                // Scrolling the chart moves the ruler horizontally and the name column vertically;
                // onCreateView wires the reverse directions, so all three stay aligned whichever
                // one the user drags.
                timelineScrollView.setOnScrollViewListener(new BothScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        gridScrollView.setScrollX(timelineScrollView.getScrollX());
                        nameScrollView.setScrollY(timelineScrollView.getScrollY());
                    }
                });
            } else {
                // With no people to show, the screen is left for the family tree view, so the
                // timeline never appears empty.
                NavHostFragment.findNavController(FamilyTreeTimelineFragment.this)
                        .navigate(R.id.action_navigation_familytree_timeline_to_navigation_familytree);
            }
            // 2秒後にダイアログを閉じる
            final Handler mHandler = new Handler();
            // The sleep runs on its own thread and the cancel is posted back through mHandler,
            // which belongs to the thread running handleMessage. The progress dialog therefore
            // closes about 2 seconds after the views are built, without blocking that thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                    mHandler.post(new Runnable() {
                        public void run() {
                            // progressDialog may have been replaced by another one in those 2
                            // seconds, for example by a save; whichever it points to at that
                            // moment is the one cancelled.
                            if (progressDialog != null)
                                progressDialog.cancel();
                        }
                    });
                }
            }).start();
        }
    };

    /**
     * Scrolls the chart to timelineViewWidth minus twice the viewport width, e.g. 3400 - 2 * 1000
     * = 2400 for a 1000-pixel viewport; the vertical position is reset to 0.
     */
    View.OnClickListener todayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BothScrollView timelineScrollView = (BothScrollView) getView().findViewById(R.id.timelineScrollView);
            int viewWidth = timelineScrollView.getWidth();
            timelineScrollView.scrollTo((int)(timelineViewWidth - viewWidth * 2), 0);
        }
    };

    /**
     * Each move rebuilds the ruler and chart at a new drawScale. scale itself is not changed here,
     * so the bar always zooms relative to the last scale committed by a pinch.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // The bar position as a fraction from 0 to 1 of its maximum; a fraction of 0
                // returns early and keeps the previous drawScale and views.
                float value = seekBar.getProgress() / (float) seekBar.getMax();
                if (value == 0)
                    return;

                // The factor 2 makes the bar's midpoint equal to scale: with scale 0.05 a bar at
                // 75 of 100 gives 0.05 * 0.75 * 2 = 0.075, and the full bar doubles scale to 0.1.
                drawScale = scale * value * 2;

                // 現在とstartDateの年の差を計算
                Calendar nowDate = Calendar.getInstance();
                int ageSpan = nowDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                // スクロールのサイズを変更する
                timelineViewWidth = 500 + (ageSpan * 2 * drawScale * 100);
                // Same width rule as handleMessage but with drawScale, so the chart grows and
                // shrinks with the bar while scale stays fixed.
                timelineViewWidth *= viewDensity; // 端末ごとの密度により異なる

                final BothScrollView timelineScrollView = (BothScrollView) getView().findViewById(R.id.timelineScrollView);
                int viewHalfWidth = timelineScrollView.getWidth();
                if (timelineViewWidth < viewHalfWidth)
                    timelineViewWidth = viewHalfWidth;

                final ObservableHorizontalScrollView gridScrollView = (ObservableHorizontalScrollView) getView().findViewById(R.id.gridScrollView);
                // The old ruler and chart are removed before new ones are created. The name column
                // is kept, because its size depends only on the number of people, which zooming
                // does not change.
                gridScrollView.removeAllViews();
                gridView = new GridView(getActivity());
                gridScrollView.addView(gridView);

                final ObservableScrollView nameScrollView = (ObservableScrollView) getView().findViewById(R.id.nameScrollView);
                timelineScrollView.removeAllViews();
                timelineView = new TimelineView(getActivity());
                timelineScrollView.addView(timelineView);

                timelineScrollView.setOnScrollViewListener(new BothScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        gridScrollView.setScrollX(timelineScrollView.getScrollX());
                        nameScrollView.setScrollY(timelineScrollView.getScrollY());
                    }
                });

            } catch (Exception e) {
                // A failure is printed and the rest of the rebuild skipped; a null startDate or
                // view before the first fetch finishes fails before anything is removed, so the
                // old views stay.
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Shows the usage text, built line by line with a blank line between items, in a plain dialog
     * whose only button closes it.
     */
    View.OnClickListener howToUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StringBuilder sb = new StringBuilder();
            sb.append("1.画面左にある名前をタップすると、その人物の詳細を表示することができます。\n");
            sb.append("\n");
            sb.append("2.「表示範囲」を変更すると、年表の年月の範囲が変更できます。\n");
            sb.append("\n");
            sb.append("3.「今日を表示」を選択すると、年表が本日時点(赤線)に移動します。\n");
            sb.append("\n");
            sb.append("4.生年月日を入れていない場合、バーが表示されませんので、できるだけ入力するようにしましょう。\n");
            sb.append("\n");
            sb.append("5.年表は50年ごとに区切りの点線が表示されます。\n");

            new AlertDialog.Builder(getActivity())
                    .setTitle("ご先祖管理年表の使い方")
                    .setMessage(sb.toString())
                    .setNeutralButton("閉じる", null)
                    .show();
        }
    };

    /**
     * Only logs the scanned path; it has no effect on the timeline.
     */
    MediaScannerConnection.OnScanCompletedListener mScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.v("OnScanCompletedListener", "Scan completed: path = " + path);
        }
    };

    /**
     * Replaced each time handleMessage or the seek bar rebuilds the chart; the pinch listener
     * invalidates whatever these hold at that moment.
     */
    View timelineView;
    View nameView;
    View gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFamilytreeTimelineBinding.inflate(inflater, container, false);
        final View root = binding.getRoot();

        // 端末の画面密度を取得
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // metrics.density is the platform's dp-to-pixel factor; it has to be read before the views
        // measure or draw, since every size they use is multiplied by it.
        viewDensity = metrics.density;

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        Button todayButton = (Button) root.findViewById(R.id.todayButton);
        todayButton.setOnClickListener(todayListener);

        Button howToUseButton = (Button) root.findViewById(R.id.howToUseButton);
        howToUseButton.setOnClickListener(howToUseListener);

        SeekBar seekBar = (SeekBar) root.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // Banners are fetched only when the application's isPremium is "0"; the same test decides
        // below whether the ad is loaded or its container hidden.
        if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
            getButtonLink();
        }

        // 広告
        AdView layoutAdView = (AdView) root.findViewById(R.id.adView);
        if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
            if (layoutAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                ViewGroup parent = (ViewGroup) layoutAdView.getParent();
                // The AdView from the layout is replaced by one built in code, so the unit id and
                // the size from TemplateActivity.getAdSize() can be set before loading; the
                // activity has to be a TemplateActivity or the cast throws.
                parent.removeView(layoutAdView);
                AdView newAdView = new AdView(getActivity());
                newAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                newAdView.setAdSize(((TemplateActivity) getActivity()).getAdSize());
                parent.addView(newAdView);
                newAdView.loadAd(adRequest);
            }
        } else if (layoutAdView != null) {
            ((View) layoutAdView.getParent()).setVisibility(View.GONE);
        }

        // 年表のスクロールを目盛り・名前のスクロールに連動させる
        ObservableHorizontalScrollView gridScrollView = (ObservableHorizontalScrollView) root.findViewById(R.id.gridScrollView);
        // Ruler scrolls drive the chart's x and, on the next listener, name-column scrolls drive
        // its y; the chart's own listener set in handleMessage covers the reverse direction.
        gridScrollView.setOnScrollViewListener(new ObservableHorizontalScrollView.HorizontalScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                BothScrollView timelineScrollView = (BothScrollView) root.findViewById(R.id.timelineScrollView);
                timelineScrollView.setScrollX(scrollView.getScrollX());
            }
        });

        ObservableScrollView nameScrollView = (ObservableScrollView) root.findViewById(R.id.nameScrollView);
        nameScrollView.setOnScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                BothScrollView timelineScrollView = (BothScrollView) root.findViewById(R.id.timelineScrollView);
                timelineScrollView.setScrollY(scrollView.getScrollY());
            }
        });

        // Shown before the fetch thread starts; handleMessage cancels it 2 seconds after the
        // result arrives, whether the views were built or the screen was left.
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        progressDialog.show(getFragmentManager(), "Tag");

        // Runs run() on a new thread, since it performs blocking HTTP calls; it reports back only
        // through handler.
        new Thread(this).start();

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before any dialog can open, because showPersonEditDialog resolves owned
        // items through it.
        memorialServiceData = MemorialServiceData.getInstance(getActivity(), getResources().getAssets());
        // SharedPreferencesオブジェクト値の書込
        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
        // The preference write uses commit(), which completes before onCreate continues, so the
        // stored screen name is in place before the lists load.
        SharedPreferences.Editor editor = prefs.edit();
        // テキストデータを保存
        editor.putString("lastFamilyTree", "timeline");
        // 設定を保存
        editor.commit();

        // 国リスト
        InputStream is = null;
        BufferedReader br = null;
        try {
            final Resources res = getResources();
            final AssetManager assets = res.getAssets();
            is = assets.open("country.csv");
            br = new BufferedReader(new InputStreamReader(is));
            String str = null;
            while((str = br.readLine()) != null){
                // Lines are split on commas with no quoting: column 0 becomes "value" and column 1
                // "key". A line with fewer than two fields throws, the catch ends the loop, and
                // only the rows before it are kept.
                String[] values = str.split(",");
                Map data = new HashMap<String,String>();
                data.put("value", values[0]);
                data.put("key", values[1]);
                countryList.add(data);
                countryStringsList.add(values[1]);
            }
        }catch(Exception ex){
        }finally{
            // Closing is skipped when the reader was never created, e.g. when the asset could not
            // be opened; a failure while closing is ignored.
            if(br != null){
                try{
                    is.close();
                    br.close();
                }catch(final IOException e){
                }
            }
        }


        // 元号リスト
        InputStream is1 = null;
        BufferedReader br1 = null;
        try {
            final Resources res = getResources();
            final AssetManager assets = res.getAssets();
            // Same loading rules as the country list: each line of jpnEra.csv becomes one
            // jpnEraList map and one jpnEraStringsList name, in file order.
            is1 = assets.open("jpnEra.csv");
            br1 = new BufferedReader(new InputStreamReader(is1));
            String str = null;
            while((str = br1.readLine()) != null){
                String[] values = str.split(",");
                Map data = new HashMap<String,String>();
                data.put("value", values[0]);
                data.put("key", values[1]);
                jpnEraList.add(data);
                jpnEraStringsList.add(values[1]);
            }
        }catch(Exception ex){
        }finally{
            if(br1 != null){
                try{
                    is1.close();
                    br1.close();
                }catch(final IOException e){
                }
            }
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// Closes any open Spotlight overlay when the configuration changes, such as on
			// rotation; any failure is ignored.
			Spotlight.with(getActivity())
					.closeSpotlight();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onDestroyView() {
		// interstitial
		if(((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0") && interstitial != null){
			// Shown while the view is torn down, only when isPremium is "0" and an ad has finished
			// loading.
			showInterstitial();
		}

		super.onDestroyView();
		// Cleared after super.onDestroyView() so the binding does not outlive the view it was
		// inflated for.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {

			//  AdView
			if (!((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
				// Hides the ad's container on every resume when isPremium is not "0"; any failure,
				// such as a null view, is printed and ignored.
				AdView adView = getView().findViewById(R.id.adView);
				if(adView != null) ((View) adView.getParent()).setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflates the timeline menu; onOptionsItemSelected handles its add and family tree items.
		inflater.inflate(R.menu.menu_timeline, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Opens the dialog in add mode: no selected person, empty own, sex and relation, so
			// both sex buttons stay enabled, and parent ids 0, which the add request sends as
			// empty strings.
			case R.id.menu_add:
				// add
				showPersonEditDialog(null, "", true, "", "", 0, 0);
				break;

			case R.id.menu_familytree:
				NavHostFragment.findNavController(FamilyTreeTimelineFragment.this)
						.navigate(R.id.action_navigation_familytree_timeline_to_navigation_familytree);
				break;
		}
		// Returns true for every item, including ones the switch does not handle.
		return true;
	}

	// カメラやギャラリーでイメージを取ってきた後の処理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Context context = getActivity();
		// A cancelled or failed pick returns here, leaving the dialog, bitmaps and flags
		// unchanged.
		if(resultCode != Activity.RESULT_OK){
			return;
		}

		switch (requestCode){
			// 1: ギャラリー, 2: URLで送られてくる画像
			case 1:
			// Code 1 comes from the gallery picker and code 2 from the crest search;
			// selectedImage, set when the picker was launched, decides which slot the result
			// fills.
			case 2:
				// Portrait slot; both codes are handled the same way here, by reading the image
				// from the returned URI.
				if(selectedImage == 1){
					// アルバムから選んだ画像
					try {
						InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
						bitmap1 = BitmapFactory.decodeStream(in);
						in.close();
						ContentResolver cr = getActivity().getContentResolver();
						String[] columns = {MediaStore.Images.Media.ORIENTATION};
						// The media store's orientation column gives the rotation in degrees. If
						// the cursor is null or has no row, the call throws, the catch prints it,
						// and imageChanged1 is not set.
						Cursor c = cr.query(data.getData(), columns, null, null, null);
						c.moveToFirst();
						ImageView iv = dialog.findViewById(R.id.imageView1);
						int orientation = c.getInt(0);
						c.close();

						/* Matrix：キャプチャーした画像を変形できる */
						Matrix mtx = new Matrix();
						// The matrix rotates by the stored number of degrees; 0 leaves the image
						// as it is.
						mtx.postRotate(orientation);

						/* リサイズ》回転 */
						bitmap1 = Bitmap.createScaledBitmap(bitmap1, 240, (bitmap1.getHeight() * 240) / bitmap1.getWidth(), false);
						// The image was just scaled to 240 wide with the height in proportion by
						// integer division, e.g. 1200 x 900 to 240 x 180. Rotating afterwards
						// swaps the sides for 90 or 270 degrees, giving 180 x 240.
						bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), mtx, true);

						/* ImageViewにセット */
						iv.setImageBitmap(bitmap1);

						// Set only after the image is shown, so a failure in any earlier step
						// leaves the portrait unmarked for upload.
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
							// Crest from the gallery: the same decode, orientation, scale and
							// rotate steps as the portrait, shown in imageView3.
							InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
							bitmap3 = BitmapFactory.decodeStream(in);
							in.close();
							ContentResolver cr = getActivity().getContentResolver();
							String[] columns = {MediaStore.Images.Media.ORIENTATION};
							Cursor c = cr.query(data.getData(), columns, null, null, null);
							c.moveToFirst();
							ImageView iv = dialog.findViewById(R.id.imageView3);
							int orientation = c.getInt(0);
							c.close();
							/* Matrix：キャプチャーした画像を変形できる */
							Matrix mtx = new Matrix();
							mtx.postRotate(orientation);

							/* リサイズ》回転 */
							bitmap3 = Bitmap.createScaledBitmap(bitmap3, 240, (bitmap3.getHeight() * 240) / bitmap3.getWidth(), false);
							// Same 240-wide scaling before rotation; the save tasks later rescale
							// the crest to 200 wide and flatten it onto white.
							bitmap3 = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), mtx, true);

							/* ImageViewにセット */
							iv.setImageBitmap(bitmap3);

							imageChanged3 = true;
						} else if(requestCode == 2) {
							// 画像はURLで送られてくるので、ダウンロードさせる
							String url = data.getExtras().getString("image");
							final ImageView imageView3 = dialog.findViewById(R.id.imageView3);
							// The flag is set at once, while bitmap3 only changes when Picasso
							// calls onBitmapLoaded; a failed download leaves bitmap3 as it was.
							imageChanged3 = true;
							// The crest search returns the image as a URL in the "image" extra;
							// Picasso downloads it on its own threads and calls the target back on
							// the main thread.
							Picasso.get().load(url).into(target3 = new Target() {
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
						// For a content URI the media store is asked for the DATA column; if the
						// cursor is null, has no row or the value is null, uploadFile stays the
						// File built from the URI text.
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
					// Set even when only the URI text could be used as the path; a thrown
					// exception skips it and leaves the previous file.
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
			// Credentials come from preferences and travel as query parameters; a missing entry is
			// sent as an empty string.
			params.add(new BasicNameValuePair("hashedPassword", prefs.getString(getText(R.string.hashedPassword).toString(), "")));

			// パラメータはUTF-8でエンコードする
			String paramStr = URLEncodedUtils.format(params, "UTF-8");

			// 送信用HttpGet作成
			HttpGet httpGet = new HttpGet(urlPath + paramStr);

			// 送信
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Uses the process-wide cookie store and stores the client's store back after the
			// call, so cookies set by this response reach the later requests.
			httpClient.setCookieStore(SerializableCookieStore.cookieStore);
			HttpResponse response = null;
			response = httpClient.execute(httpGet);
			SerializableCookieStore.cookieStore = httpClient.getCookieStore();

			// レスポンスのステータスコードが200（OK）の場合
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// レスポンスデータをJSON形式の文字列で取得
				String json = EntityUtils.toString(response.getEntity(), "UTF-8");

				// Replaced only after a 200 response, so a failed request leaves the previous
				// list. An empty body or the fail JSON leaves it empty, and handleMessage then
				// leaves the screen.
				timelineList = new ArrayList<Map<String,Object>>();

				// echoがnullかどうかで処理わけ
				if (json == null || json.length() == 0 || json.equals("{\"result\":\"fail\"}")) {
				} else {
					// まずJSONArrayで見る
					JSONArray eventJsons = new JSONArray(json);

					// repeat as many as entries
					for (int i = 0; i < eventJsons.length(); i++){

						Map<String,Object> eventJson = new HashMap<String, Object>();

						// Every key of a person object becomes a map entry: JSON null becomes "",
						// "events" becomes a list of string maps, and any other value its string
						// form.
						for (Iterator<String> it = eventJsons.getJSONObject(i).keys(); it.hasNext(); ) {
							String key = it.next().toString();
							if(eventJsons.getJSONObject(i).get(key).equals(JSONObject.NULL)){
								eventJson.put(key, "");
							}else if(key.equals("events")){
								// Each event object is copied the same way, with every value as a
								// string and JSON null as "", so the views can call toString() on
								// any event field.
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
					// startDate starts at now and moves back to the decade of any event not later
					// than it: an event on 1987-06-01 moves it to 1980-01-01, then one on
					// 1955-03-02 to 1950-01-01. In either order it ends on the first day of the
					// oldest event's decade.
					for (int i = 0; i < timelineList.size(); i++){
						if(timelineList.get(i) == null) return;
						List<Map<String,Object>> events = (List) ((Map<String, Object>) timelineList.get(i)).get("events");
						for (Iterator<Map<String,Object>> it = events.iterator(); it.hasNext(); ) {
							try {
								Map<String, Object> drawer = it.next();
								Calendar workDate = new GregorianCalendar();
								// "today" means the current moment, which is later than the
								// startDate taken just before the loop, so such events never move
								// startDate.
								if(drawer.get("startdate").toString().equals("today")) {
									workDate = Calendar.getInstance();
								}else{
									workDate.setTime(sdf.parse(drawer.get("startdate").toString()));
								}
								// startDate以前のイベントのみ対象
								if (startDate.compareTo(workDate) >= 0) {
									// 年を10年単位で切り捨てた日付にする
									int workStartDateYear = workDate.get(Calendar.YEAR);
									// Integer division drops the last digit and "0" is appended:
									// 1987 / 10 = 198 gives "1980-01-01". An event in year 1 or
									// earlier is not used, so it never moves startDate.
									Date workStartDate = sdf.parse((workStartDateYear / 10) + "0-01-01");
									// 年が1より大きい場合のみ更新する
									if (workStartDateYear > 1) startDate.setTime(workStartDate);
								}
							} catch (ParseException e) {
								// An unparsable date is printed and skipped; the remaining events
								// of that person still count.
								e.printStackTrace();
							}
						}

					}
				}

				// The owned-item list is fetched only after a 200 timeline response; otherwise it
				// keeps its previous value.
				itemList = doGetItem();
			}
			else {
				// エラー
				throw new Exception("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sent after the try block, so a failed request or a parse error still reaches
		// handleMessage, which then navigates away or builds the views.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns only the months field of the Joda Period from targetDate to baseDate, not a total:
	 * whole years go to the years field. When baseDate is earlier, as in every call here, the
	 * value is zero or negative; target 1951-03-01 and base 1950-01-01 give -1 year -2 months, so
	 * -2.
	 */
	public static int differenceMonth(Date targetDate, Date baseDate) {
		DateTime dtLeft  = new DateTime(targetDate);
		DateTime dtRight = new DateTime(baseDate);

		Period pd = new Period(dtLeft, dtRight);

		return pd.getMonths();
	}

	/**
	 * Called on the name-tap task's background thread with the tapped id as createdUserId.
	 * Rebuilds familyTreePersons and the two sex lists from the response's "list" array; errors
	 * are printed and leave whatever was built so far.
	 */
	public void getFamilyTreePerson(int viewedUserId){
		// get familyTree
		try {
			String urlPath = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/familyTreePersons3JSON.htm?";

			// パラメータの設定
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

			// アカウント
			params.add(new BasicNameValuePair("createdUserId", Integer.toString(viewedUserId)));
			// treeNo is added only when non-zero, so a value of 0 requests without it.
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

				// All three lists are replaced before parsing, so an empty body or the fail JSON
				// leaves them empty, and an early return with no people also leaves both sex lists
				// empty.
				familyTreePersons = new ArrayList<Map<String,Object>>();
				familyTreePersonMenCombo = new ArrayList<HashMap>();
				familyTreePersonWomenCombo = new ArrayList<HashMap>();

				// echoがnullかどうかで処理わけ
				if (json == null || json.length() == 0 || json.equals("{\"result\":\"fail\"}")) {
				} else {
					// JSONObjectのlistを見る
					JSONObject jsonObject = new JSONObject(json);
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
					for (Map person: (ArrayList<Map>) familyTreePersons) {
						String sex = person.get("sex").toString();
						HashMap hashMap = new HashMap();
						// A surname of "不明" with a non-empty given name shows the given name
						// alone; otherwise surname and given name are joined with a space, so
						// surname A and name B give "A B".
						if(person.get("myojiKanji").toString().equals("不明") && person.get("namae").toString().length() != 0){
							hashMap.put(person.get("personId").toString(), person.get("namae").toString());
						}else {
							hashMap.put(person.get("personId").toString(), person.get("myojiKanji").toString() + " " + person.get("namae").toString());
						}
						// Only "0" goes to the men list; "1", "" and any other value go to the
						// women list.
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
		// Handler on the main looper: the view updates below have to run there, while the download
		// runs on the new thread.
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
						// Every div's id and text become one map entry; a later div with the same
						// id overwrites an earlier one, and a div without an id is stored under
						// "".
						Elements elements = document.select("div");

						// divがあれば、idとテキストを登録する
						if(elements.size() == 0) {
						}else {
							for (Element element: elements) {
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

				// Posted even when the download failed; with an empty map no banner qualifies and
				// the button keeps whatever visibility the layout gave it.
				h1.post(new Runnable() {
					public void run() {

						try{

							final List<Map<String, String>> bannerList = new ArrayList<>();
							// Up to three banners, slots 1_1 to 1_3, each kept only when its image
							// entry is present and non-empty; its url and analytics entries may
							// still be missing.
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
								// Math.random() returns a value in [0, 1), so with 3 banners a
								// draw of 0.7 gives (int) 2.1 = 2, the third banner.
								rand = (int) (Math.random() * bannerList.size());
								// getView() is null when the fragment's view is already gone; the
								// resulting exception is caught and printed, and the banner is not
								// shown.
								ImageButton bannerButton = getView().findViewById(R.id.familyTreeBannerButton);
								bannerButton.setVisibility(View.VISIBLE);
								if (bannerList.get(rand).get("image") != null && bannerList.get(rand).get("image").length() !=
										0) {
									// Image addresses ending in .gif are loaded with Glide,
									// everything else with Picasso, both straight into the button.
									if(bannerList.get(rand).get("image").endsWith(".gif")) {
										Glide.with(getActivity()).load(bannerList.get(rand).get
												("image")).into(bannerButton);
									}else{
										Picasso.get().load(bannerList.get(rand).get
												("image")).into(bannerButton);
									}
								}
								if (bannerList.get(rand).get("url") != null && bannerList.get(rand).get("url")
										.length() != 0) {
									bannerButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											// The analytics id is logged as a select-content event
											// only when present; the URL then opens in whatever
											// app handles ACTION_VIEW for it.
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

    // 人物編集ダイアログを表示する
    void showPersonEditDialog(final HashMap selectedFamilyTreePerson, final String own, boolean newData, final String sex, final String relation, final int fatherId, final int motherId) {
        // Guard against opening a second edit dialog on top of the first. Within this method the
        // neutral button and cancelling the dialog clear the flag, so any other path that closes
        // the dialog must also reset showMenu or no further dialog can be opened.
        if (showMenu == true) {
            return;
        }
        showMenu = true;
        //　ダイアログ関連準備
        dialog = new Dialog(getActivity());
        //　ダイアログ使うレイアウト
        dialog.setContentView(R.layout.person_edit_dialog);
        // The spinner shows names in countryStringsList order, which matches countryList rows, so
        // the save tasks read the code at the same position.
        final Spinner birthCountrySpinner = (Spinner) dialog.findViewById(R.id.birthCountrySpinner);
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, countryStringsList.toArray(new String[0]));
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        birthCountrySpinner.setAdapter(countryAdapter);

        final Spinner birthPrefectureSpinner = (Spinner) dialog.findViewById(R.id.birthPrefectureSpinner);
        ArrayAdapter<String> prefectureAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, prefectureStrings);
        prefectureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        birthPrefectureSpinner.setAdapter(prefectureAdapter);

        final Spinner relationshipSpinner = (Spinner) dialog.findViewById(R.id.relationshipSpinner);
        ArrayAdapter<String> relationshipAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, relationshipStrings);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationshipSpinner.setAdapter(relationshipAdapter);

        final RadioButton sexRadio0 = (RadioButton) dialog.findViewById(R.id.sexRadio0);
        final RadioButton sexRadio1 = (RadioButton) dialog.findViewById(R.id.sexRadio1);

        final CheckBox delete1CheckBox = (CheckBox) dialog.findViewById(R.id.delete1CheckBox);
        final CheckBox delete3CheckBox = (CheckBox) dialog.findViewById(R.id.delete3CheckBox);

        // Both era spinners share this adapter over jpnEraStringsList; a selected position is used
        // directly as an index into that list.
        final Spinner jpnBirthEraSpinner = (Spinner) dialog.findViewById(R.id.jpnBirthEraSpinner);
        ArrayAdapter<String> eraAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, jpnEraStringsList.toArray(new String[0]));
        eraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jpnBirthEraSpinner.setAdapter(eraAdapter);

        final Spinner jpnDeathEraSpinner = (Spinner) dialog.findViewById(R.id.jpnDeathEraSpinner);
        jpnDeathEraSpinner.setAdapter(eraAdapter);

        ((EditText) dialog.findViewById(R.id.jpnBirthYearText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the era year field loses focus, jpnToGre adds the year to the selected
                // era's "value" and writes the sum into the Gregorian year field: a row with value
                // V and era year 3 gives V + 3.
                if (!hasFocus) {
                    EditText yearText = (EditText) v;
                    if (yearText.getText().length() != 0) {
                        int position = jpnBirthEraSpinner.getSelectedItemPosition();
                        int year = Integer.parseInt(((EditText) dialog.findViewById(R.id.jpnBirthYearText)).getText().toString());
                        String yearStirng = jpnToGre(jpnEraStringsList.get(position), year);
                        ((EditText) dialog.findViewById(R.id.birthYearText)).setText(yearStirng);
                    }
                }
            }
        });
        ((EditText) dialog.findViewById(R.id.birthYearText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the Gregorian year loses focus and is numeric, greToJpn2 fills the era
                // fields, with a blank or non-numeric month or day counted as 1. Year 1989 with no
                // month gives 19890101, inside the range ending 19890107, so "昭和,64"; with month 2
                // it is "平成,1".
                if (!hasFocus) {
                    EditText birthYearText = (EditText) v;
                    if (birthYearText.getText().length() != 0) {
                        EditText birthMonth = dialog.findViewById(R.id.birthMonthText);
                        EditText birthDay = dialog.findViewById(R.id.birthDayText);
                        int year = 0;
                        int month = 1;
                        int day = 1;
                        if (birthYearText.getText().length() != 0 && StringUtil.isNumber(birthYearText.getText().toString())) {
                            year = Integer.parseInt(birthYearText.getText().toString());
                        } else {
                            return;
                        }
                        if (birthMonth.getText().length() != 0 && StringUtil.isNumber(birthMonth.getText().toString())) {
                            month = Integer.parseInt(birthMonth.getText().toString());
                        }
                        if (birthDay.getText().length() != 0 && StringUtil.isNumber(birthDay.getText().toString())) {
                            day = Integer.parseInt(birthDay.getText().toString());
                        }
                        String jpnYear = greToJpn2(year, month, day);
                        // The era name is selected by its index in jpnEraStringsList. An empty
                        // result from greToJpn2 splits into a single element, so the era year
                        // field is left as it was.
                        String[] nengoArray = jpnYear.split(",");
                        ((Spinner) dialog.findViewById(R.id.jpnBirthEraSpinner)).setSelection(jpnEraStringsList.indexOf(nengoArray[0]));
                        if (nengoArray.length >= 2) {
                            ((EditText) dialog.findViewById(R.id.jpnBirthYearText)).setText(nengoArray[1]);
                        } else {
                            return;
                        }
                    }
                }
            }
        });

        ((EditText) dialog.findViewById(R.id.jpnDeathYearText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same conversion as the birth era year listener, writing the Gregorian result
                // into the death year field.
                if (!hasFocus) {
                    EditText yearText = (EditText) v;
                    if (yearText.getText().length() != 0) {
                        int position = jpnDeathEraSpinner.getSelectedItemPosition();
                        int year = Integer.parseInt(((EditText) dialog.findViewById(R.id.jpnDeathYearText)).getText().toString());
                        String yearStirng = jpnToGre(jpnEraStringsList.get(position), year);
                        ((EditText) dialog.findViewById(R.id.deathYearText)).setText(yearStirng);
                    }
                }
            }
        });
        ((EditText) dialog.findViewById(R.id.deathYearText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Death-date counterpart of the birth year listener, filling the death era spinner
                // and death era year from the three death fields.
                if (!hasFocus) {
                    EditText deathYearText = (EditText) v;
                    if (deathYearText.getText().length() != 0) {
                        EditText deathMonth = dialog.findViewById(R.id.deathMonthText);
                        EditText deathDay = dialog.findViewById(R.id.deathDayText);
                        int year = 0;
                        int month = 1;
                        int day = 1;
                        if (deathYearText.getText().length() != 0 && StringUtil.isNumber(deathYearText.getText().toString())) {
                            year = Integer.parseInt(deathYearText.getText().toString());
                        } else {
                            return;
                        }
                        if (deathMonth.getText().length() != 0 && StringUtil.isNumber(deathMonth.getText().toString())) {
                            month = Integer.parseInt(deathMonth.getText().toString());
                        }
                        if (deathDay.getText().length() != 0 && StringUtil.isNumber(deathDay.getText().toString())) {
                            day = Integer.parseInt(deathDay.getText().toString());
                        }
                        String jpnYear = greToJpn2(year, month, day);
                        String[] nengoArray = jpnYear.split(",");
                        ((Spinner) dialog.findViewById(R.id.jpnDeathEraSpinner)).setSelection(jpnEraStringsList.indexOf(nengoArray[0]));
                        if (nengoArray.length >= 2) {
                            ((EditText) dialog.findViewById(R.id.jpnDeathYearText)).setText(nengoArray[1]);
                        } else {
                            return;
                        }
                    }
                }
            }
        });

        ((Button) dialog.findViewById(R.id.image1Button)).setOnClickListener(new View.OnClickListener() {
            // Checks read storage permission before opening the gallery. After an earlier denial a
            // notice offers the app's settings screen; if never asked, the system prompt is
            // requested with code 1. The picker starts only when permission is already granted.
            public void onClick(View view) {
                //チェック
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // 許可されていない場合
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // 説明を表示すべきか
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("お知らせ")
                                .setMessage("ストレージへのアクセスを許可してください")
                                .setNegativeButton("キャンセル", null)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // アプリの詳細設定画面を開く
                                        Intent settings = new Intent();
                                        settings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        settings.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        startActivity(settings);
                                        return;
                                    }
                                })
                                .show();
                    } else {
                        // まだ許可を求める前の時、許可を求めるダイアログを表示
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    // 既に許可されている
                    // 画像選択処理
                    final Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                    // selectedImage is set right after launching the picker; the result arrives
                    // later through onActivityResult, which reads it there.
                    selectedImage = 1;
                }
            }
        });
        ((Button) dialog.findViewById(R.id.image3Button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Lets the user take the crest from the gallery (code 1) or from the crest search
                // screen (code 2); both set selectedImage to 3, so the result goes to imageView3.
                new AlertDialog.Builder(getActivity())
                        .setTitle("家紋を選択")
                        .setMessage("家紋をどこから選びますか？")
                        .setPositiveButton("カメラロールから", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("お知らせ")
                                                .setMessage("ストレージへのアクセスを許可してください")
                                                .setNegativeButton("キャンセル", null)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // アプリの詳細設定画面を開く
                                                        Intent settings = new Intent();
                                                        settings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        settings.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                                        startActivity(settings);
                                                        return;
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // まだ許可を求める前の時、許可を求めるダイアログを表示
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                    }
                                } else {
                                    // 画像選択処理
                                    final Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 1);
                                    selectedImage = 3;
                                }
                            }
                        })
                        .setNeutralButton("家紋検索機能から", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 家紋検索画面を開く
                                Intent intent = new Intent(getActivity(), FamilyTreeKamonSearchActivity.class);
                                startActivityForResult(intent, 2);
                                selectedImage = 3;
                            }
                        })
                        .setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });

        final Spinner kindSpinner = dialog.findViewById(R.id.kindSpinner);
        // Each row maps "image" and "text" to the icon and label views of icon_spinner; row 0 is a
        // placeholder with no image and a prompt as text.
        String[] from = {"image", "text"};
        int[] viewId = {R.id.ImageView, R.id.BarCheckedTextView};

        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> mapSelect = new HashMap<>();
        mapSelect.put("image", "");
        mapSelect.put("text", "選択してください");
        data.add(mapSelect);
        if (itemList != null && itemList.size() != 0) {
            for (Map menu : (ArrayList<Map>) itemList) {
                // Each owned item_id is looked up in memorialServiceData; its image file is
                // expected under the app's files directory in item/.
                Map item = memorialServiceData.getItem(Integer.parseInt(menu.get("item_id").toString()));

                String image = getActivity().getFilesDir() + "/item/" + item.get("item_image").toString();
                String name = item.get("item_name").toString();
                Map<String, String> map = new HashMap<>();
                map.put("image", image);
                map.put("text", name);
                data.add(map);
            }
        }
        IconSpinnerAdapter iconSpinnerAdapter = new IconSpinnerAdapter(
                getActivity().getApplicationContext(),
                data,
                R.layout.icon_spinner,    // R.layout.icon_spinnerに、Adapterでとった画像・テキストを適用していく
                from,
                viewId);
        kindSpinner.setAdapter(iconSpinnerAdapter);

        // Edit mode fills the form from the person map through setData. Add mode hides the image
        // delete boxes and, when sex is "0" or "1", checks that button and disables both, so the
        // caller can fix a new person's sex.
        if (newData == false) {
            ((TextView) dialog.findViewById(R.id.title)).setText("人物編集");
            setData(selectedFamilyTreePerson, dialog);
        } else {
            ((TextView) dialog.findViewById(R.id.title)).setText("人物追加");
            delete1CheckBox.setVisibility(View.INVISIBLE);
            delete3CheckBox.setVisibility(View.INVISIBLE);
            if (sex != null && sex.equals("0")) {
                sexRadio0.setChecked(true);
                sexRadio0.setEnabled(false);
                sexRadio1.setEnabled(false);
            } else if (sex != null && sex.equals("1")) {
                sexRadio1.setChecked(true);
                sexRadio0.setEnabled(false);
                sexRadio1.setEnabled(false);

            } else {
                sexRadio0.setEnabled(true);
                sexRadio1.setEnabled(true);
            }
        }

        // Validates and asks for confirmation; nothing is saved here. The save runs in
        // onMyDialogSucceeded after OK, and reads the form fields again from dialog at that time.
        dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //input check
                String myoji = ((EditText) dialog.findViewById(R.id.myojiKanjiText)).getText().toString();
                String namae = ((EditText) dialog.findViewById(R.id.namaeText)).getText().toString();
                String birthYear = ((EditText) dialog.findViewById(R.id.birthYearText)).getText().toString();
                String birthMonth = ((EditText) dialog.findViewById(R.id.birthMonthText)).getText().toString();
                String birthDay = ((EditText) dialog.findViewById(R.id.birthDayText)).getText().toString();
                String deathYear = ((EditText) dialog.findViewById(R.id.deathYearText)).getText().toString();
                String deathMonth = ((EditText) dialog.findViewById(R.id.deathMonthText)).getText().toString();
                String deathDay = ((EditText) dialog.findViewById(R.id.deathDayText)).getText().toString();
                final CheckBox visibleCheckBox = (CheckBox) dialog.findViewById(R.id.visibleCheckBox);
                final Spinner kindSpinner = dialog.findViewById(R.id.kindSpinner);
                // Every date part has to be numeric or empty, as judged by StringUtil.isNumber;
                // otherwise a notice with code 100 is shown and the method returns before any
                // confirmation.
                if ((StringUtil.isNumber(birthYear) == true || birthYear.length() == 0)
                        && (StringUtil.isNumber(birthMonth) == true || birthMonth.length() == 0)
                        && (StringUtil.isNumber(birthDay) == true || birthDay.length() == 0)
                ) {
                } else {
                    new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                            .title("お知らせ")
                            .message("日付は半角数字で入力してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }
                if ((StringUtil.isNumber(deathYear) == true || deathYear.length() == 0)
                        && (StringUtil.isNumber(deathMonth) == true || deathMonth.length() == 0)
                        && (StringUtil.isNumber(deathDay) == true || deathDay.length() == 0)
                        ) {
                } else {
                    new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                            .title("お知らせ")
                            .message("日付は半角数字で入力してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }
                // Marking the person visible requires a kind other than the placeholder at
                // position 0.
                if (visibleCheckBox.isChecked() && kindSpinner.getSelectedItemPosition() == 0) {
                    new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                            .title("お知らせ")
                            .message("供養する場合、供養画面の種類を選択してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }

                // The bundle carries what the confirmation callback cannot read from the form:
                // own, relation, the selected person map and the parent ids, with 0 written as an
                // empty string.
                Bundle params = new Bundle();
                params.putString("own", own);
                params.putString("relation", relation);
                // The HashMap is stored as Serializable and read back the same way in both save
                // tasks; it is null in add mode from the menu.
                params.putSerializable("selectedFamilyTreePerson", selectedFamilyTreePerson);
                if (fatherId == 0) {
                    params.putString("fatherId", "");
                } else {
                    params.putString("fatherId", Integer.toString(fatherId));
                }
                if (motherId == 0) {
                    params.putString("motherId", "");
                } else {
                    params.putString("motherId", Integer.toString(motherId));
                }
                if (realFatherId == 0) {
                    params.putString("realFatherId", "");
                } else {
                    params.putString("realFatherId", Integer.toString(realFatherId));
                }
                if (realMotherId == 0) {
                    params.putString("realMotherId", "");
                } else {
                    params.putString("realMotherId", Integer.toString(realMotherId));
                }

                // newData picks the callback code: 105 inserts a new person, 106 updates the
                // selected one.
                if (newData == true) {
                    new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                            .title("入力内容を確定")
                            .message("この内容で保存します" + "")
                            .requestCode(105)
                            .params(params)
                            .positive("OK")
                            .negative("キャンセル")
                            .show();
                } else {
                    new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                            .title("入力内容を確定")
                            .message("この内容で保存します" + "")
                            .requestCode(106)
                            .params(params)
                            .positive("OK")
                            .negative("キャンセル")
                            .show();
                }
            }
        });
        dialog.findViewById(R.id.neutral_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the neutral button resets the guard; a successful save resets it
                // too, in the save tasks.
                dialog.dismiss();
                showMenu = false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                showMenu = false;
            }
        });
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onMyDialogSucceeded(int requestCode, final int resultCode, final Bundle params) {
        // 105 saves a new person and 106 an edited one, each only when the confirmation returned
        // RESULT_OK; 110 comes after a successful save and reloads the timeline.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                // save when OK
                new AsyncTask<Void, Void, Void>() {

                    // Text fields are copied to these strings in onPreExecute on the main thread;
                    // the checkboxes and radio button are kept as views and read in
                    // doInBackground.
                    String myojiKanji = "";
                    String oldMyojiKanji = "";
                    String namae = "";
                    String sex;
                    String birthYear = "";
                    String birthMonth = "";
                    String birthDay = "";
                    String deathYear = "";
                    String deathMonth = "";
                    String deathDay = "";
                    int birthCountryPosition = 0;
                    int birthPrefecturePosition = 0;
                    String birthAddress = "";
                    String job = "";
                    String comments = "";
                    // relation and own come from the confirmation bundle because they are
                    // showPersonEditDialog arguments, not form fields.
                    String relation = params.getString("relation");
                    String relationship;
                    String kaimyo = "";
                    String memorialKind = "";
                    String own = params.getString("own");
                    // Defaults to "1"; onPreExecute sets "0" when the visible box is checked.
                    String invisibleFlg = "1";
                    RadioButton sexRadio0;
                    RadioGroup radioGroup;
                    CheckBox privateCheckBox;
                    CheckBox adoptedCheckBox;

                    HashMap selectedFamilyTreePerson = (HashMap) params.getSerializable("selectedFamilyTreePerson");
                    String fatherId = params.getString("fatherId");
                    String motherId = params.getString("motherId");
                    String realFatherId = params.getString("realFatherId");
                    String realMotherId = params.getString("realMotherId");
                    String result = "";
                    ArrayList<File> tempFiles = new ArrayList<>();

                    @Override
                    protected void onPreExecute() {
                        // Show dialog ("saving data")
                        progressDialog = MyProgressFragment.newInstance("\u30c7\u30fc\u30bf\u4fdd\u5b58\u4e2d\u2026");
                        // A new progress dialog replaces the one held in the field; onPostExecute
                        // cancels it after the request.
                        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

                        myojiKanji = ((EditText)dialog.findViewById(R.id.myojiKanjiText)).getText().toString();
                        oldMyojiKanji = ((EditText)dialog.findViewById(R.id.oldMyojiKanjiText)).getText().toString();
                        namae = ((EditText)dialog.findViewById(R.id.namaeText)).getText().toString();
                        sexRadio0 = dialog.findViewById(R.id.sexRadio0);
                        radioGroup = dialog.findViewById(R.id.sexRadioGroup);
                        birthYear = ((EditText)dialog.findViewById(R.id.birthYearText)).getText().toString();
                        birthMonth = ((EditText)dialog.findViewById(R.id.birthMonthText)).getText().toString();
                        birthDay = ((EditText)dialog.findViewById(R.id.birthDayText)).getText().toString();
                        deathYear = ((EditText)dialog.findViewById(R.id.deathYearText)).getText().toString();
                        deathMonth = ((EditText)dialog.findViewById(R.id.deathMonthText)).getText().toString();
                        deathDay = ((EditText)dialog.findViewById(R.id.deathDayText)).getText().toString();
                        birthCountryPosition = ((Spinner)dialog.findViewById(R.id.birthCountrySpinner)).getSelectedItemPosition();
                        birthPrefecturePosition = ((Spinner)dialog.findViewById(R.id.birthPrefectureSpinner)).getSelectedItemPosition();
                        birthAddress = ((EditText)dialog.findViewById(R.id.birthAddressText)).getText().toString();
                        privateCheckBox = dialog.findViewById(R.id.privateCheckBox);
                        adoptedCheckBox = dialog.findViewById(R.id.adoptedCheckBox);
                        job = ((EditText)dialog.findViewById(R.id.jobText)).getText().toString();
                        comments = ((EditText)dialog.findViewById(R.id.commentsText)).getText().toString();
                        relationship = ((EditText)dialog.findViewById(R.id.relationshipText)).getText().toString();
                        Spinner relationshipSpinner = dialog.findViewById(R.id.relationshipSpinner);
                        kaimyo = ((EditText)dialog.findViewById(R.id.kaimyoText)).getText().toString();

                        Spinner memorialSpinner = dialog.findViewById(R.id.kindSpinner);

                        CheckBox visibleCheckBox = dialog.findViewById(R.id.visibleCheckBox);

                        // An empty surname is replaced by a fixed placeholder before sending, so
                        // the server never receives an empty surname.
                        if (myojiKanji.length() == 0) myojiKanji = "\u4e0d\u660e";
                        if (relation == null) relation = "";
                        // Typed relationship text wins; otherwise the spinner's label is sent, and
                        // position 0 sends "".
                        if (relationship.length() == 0) relationship = relationshipStrings[relationshipSpinner.getSelectedItemPosition()];

                        // With owned items, position p > 0 sends itemList.get(p - 1)'s item_id and
                        // position 0 sends "0". Without items, positions 1, 2 and 3 send "1", "11"
                        // and "21", and any other position "0".
                        if (itemList != null && itemList.size() != 0) {
                            if (memorialSpinner.getSelectedItemPosition() == 0) {
                                memorialKind = "0";
                            } else {
                                Map item = (Map) itemList.get(memorialSpinner.getSelectedItemPosition() - 1);
                                memorialKind = item.get("item_id").toString();
                            }
                        } else {
                            switch (memorialSpinner.getSelectedItemPosition()) {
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
                                    break;
                            }
                        }

                        if (visibleCheckBox.isChecked()) {
                            invisibleFlg = "0";
                        }

                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Multipart POST to the insert endpoint with the ClientName header and
                            // the shared cookie store.
                            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/insertPerson.htm";
                            DefaultHttpClient client = new DefaultHttpClient();

                            HttpPost HTTPPost = new HttpPost(url);
                            HTTPPost.setHeader("ClientName", "myojiAndroid");
                            client.setCookieStore(store.cookieStore);

                            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                            builder.addPart("myojiKanji", new StringBody(myojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("oldMyojiKanji", new StringBody(oldMyojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("namae", new StringBody(namae, Charset.forName(HTTP.UTF_8)));
                            // Sex is "0" when the first button is checked and "1" otherwise,
                            // including when neither button is checked.
                            if (sexRadio0.isChecked()) {
                                builder.addPart("sex", new StringBody("0", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("sex", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }

                            if (imageChanged1) {
                                // The portrait is rescaled to 240 wide, compressed as JPEG at
                                // quality 60 into a temp file in the files directory, and attached
                                // as inputFile1; tempFiles lets the file be deleted after the
                                // request.
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap1, 240, bitmap1.getHeight() * 240 / bitmap1.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bmpImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                builder.addPart("inputFile1", new FileBody(temp));
                                tempFiles.add(temp);
                                os.close();
                            }

                            if (imageChanged3) {
                                // The crest is scaled to 200 wide, e.g. 240 x 180 to 200 x 150,
                                // then drawn over white on a new bitmap, so transparent pixels
                                // become white before JPEG compression, which keeps no alpha.
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap3, 200, bitmap3.getHeight() * 200 / bitmap3.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                                Bitmap bitmap = Bitmap.createBitmap(bmpImage.getWidth(), bmpImage.getHeight(), Bitmap.Config.ARGB_8888);

                                // Canvas setting
                                Canvas cvs = new Canvas(bitmap);
                                cvs.drawColor(Color.parseColor("#ffffff"));
                                cvs.drawBitmap(bmpImage, 0, 0, (Paint) null);

                                // Save
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                os.close();

                                builder.addPart("inputFile3", new FileBody(temp));
                                tempFiles.add(temp);
                            }

                            builder.addPart("birthYear", new StringBody(birthYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthMonth", new StringBody(birthMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthDay", new StringBody(birthDay, Charset.forName(HTTP.UTF_8)));
                            // The era parts are always sent empty; only the Gregorian fields carry
                            // the dates.
                            builder.addPart("birthEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYear", new StringBody(deathYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathMonth", new StringBody(deathMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathDay", new StringBody(deathDay, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            // Spinner position p sends column 0 of line p of country.csv.
                            String birthCountry = countryList.get(birthCountryPosition).get("value");
                            builder.addPart("birthCountry", new StringBody(birthCountry, Charset.forName(HTTP.UTF_8)));
                            // The position as two digits: 1 sends "01", 47 sends "47", and the
                            // empty entry 0 sends "00".
                            builder.addPart("birthPrefecture", new StringBody(String.format("%1$02d", birthPrefecturePosition), Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthAddress", new StringBody(birthAddress, Charset.forName(HTTP.UTF_8)));
                            // private and adopted are sent only when checked; an unchecked box
                            // sends no part at all.
                            if (privateCheckBox.isChecked()) {
                                builder.addPart("private", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            if (adoptedCheckBox.isChecked()) {
                                builder.addPart("adopted", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("job", new StringBody(job, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("comments", new StringBody(comments, Charset.forName(HTTP.UTF_8)));

                            builder.addPart("own", new StringBody(own, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("fatherId", new StringBody(fatherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("motherId", new StringBody(motherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("realFatherId", new StringBody(realFatherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("realMotherId", new StringBody(realMotherId, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("relation", new StringBody(relation, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("relationship", new StringBody(relationship, Charset.forName(HTTP.UTF_8)));
                            // The selected person's id is sent when the map holds one, otherwise
                            // an empty string, as when adding from the menu.
                            if (selectedFamilyTreePerson != null && selectedFamilyTreePerson.size() != 0 && selectedFamilyTreePerson.get("personId") != null) {
                                builder.addPart("selectedPersonId", new StringBody(selectedFamilyTreePerson.get("personId").toString(), Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("selectedPersonId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("newLogic", new StringBody("true", Charset.forName(HTTP.UTF_8)));

                            builder.addPart("kaimyo", new StringBody(kaimyo, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("memorialKind", new StringBody(memorialKind, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("invisibleFlg", new StringBody(invisibleFlg, Charset.forName(HTTP.UTF_8)));

                            if (treeNo != 0) {
                                builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName(HTTP.UTF_8)));
                                builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName(HTTP.UTF_8)));
                            }

                            // Japanese pattern
                            builder.addPart("nippon", new StringBody("true", Charset.forName(HTTP.UTF_8)));

                            HTTPPost.setEntity(builder.build());

                            // HTTP 実行
                            HttpResponse response = client.execute(HTTPPost);

                            // 結果の取得
                            int status = response.getStatusLine().getStatusCode();

                            // Only a 200 response body is kept; other statuses and any exception
                            // leave result as "", which onPostExecute treats as a failure.
                            if (status == HttpStatus.SC_OK) {
                                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                            }
                        } catch (Exception e) {
                            // If some error happened, do nothing.
                        }
                        // Temp files are deleted after the request whether it worked or threw.
                        for (File f : tempFiles) f.delete();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        try {
                            // Null, empty or the fail JSON means failure. When an image was part
                            // of the save, the notice gets a line about image formats; the dialog,
                            // images and guard stay as they were so the user can retry.
                            if (result == null || result.length() == 0 || result.equals("{\"result\":\"fail\"}")) {
                                String message = "";
                                if (imageChanged1 || imageChanged3) {
                                    message = "\u753b\u50cf\u306fjpg\u307e\u305f\u306fpng\u5f62\u5f0f\u306e\u307f\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002";
                                }
                                new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                        .title("\u304a\u77e5\u3089\u305b")
                                        .message("\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3057\u3070\u3089\u304f\u304a\u5f85\u3061\u3044\u305f\u3060\u304d\u3001\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002" + message)
                                        .requestCode(100)
                                        .positive("OK")
                                        .show();
                            } else {
                                // Success clears the image state, shows the 110 notice whose
                                // answer reloads the timeline, closes the person dialog and resets
                                // showMenu.
                                imageChanged1 = false;
                                imageChanged3 = false;
                                bitmap1 = null;
                                bitmap3 = null;
                                new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                        .title("\u304a\u77e5\u3089\u305b")
                                        .message("\u4fdd\u5b58\u3057\u307e\u3057\u305f")
                                        .requestCode(110)
                                        .positive("OK")
                                        .show();
                                FamilyTreeTimelineFragment.this.dialog.dismiss();
                                showMenu = false;
                            }
                            if (progressDialog != null) progressDialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == 106) {
            // save when OK (for update)
            if (resultCode == Activity.RESULT_OK) {
                // Update counterpart of the insert task: same form reading, but it posts to the
                // update endpoint, names the files inputFileUpdate1 and inputFileUpdate3, can
                // request image deletion, and takes personId and parent ids from the selected
                // person map.
                new AsyncTask<Void, Void, Void>() {

                    String myojiKanji = "";
                    String oldMyojiKanji = "";
                    String namae = "";
                    String sex;
                    String birthYear = "";
                    String birthMonth = "";
                    String birthDay = "";
                    String deathYear = "";
                    String deathMonth = "";
                    String deathDay = "";
                    int birthCountryPosition = 0;
                    int birthPrefecturePosition = 0;
                    String birthAddress = "";
                    String job = "";
                    String comments = "";
                    String relationship;
                    String kaimyo = "";
                    String memorialKind = "";
                    String invisibleFlg = "1";
                    RadioButton sexRadio0;
                    RadioGroup radioGroup;
                    CheckBox delete1CheckBox;
                    CheckBox delete3CheckBox;
                    CheckBox privateCheckBox;
                    CheckBox adoptedCheckBox;

                    HashMap selectedFamilyTreePerson = (HashMap) params.getSerializable("selectedFamilyTreePerson");
                    String result = "";
                    ArrayList<File> tempFiles = new ArrayList<>();

                    @Override
                    protected void onPreExecute() {
                        // Show dialog ("saving data")
                        progressDialog = MyProgressFragment.newInstance("\u30c7\u30fc\u30bf\u4fdd\u5b58\u4e2d\u2026");
                        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");

                        myojiKanji = ((EditText)dialog.findViewById(R.id.myojiKanjiText)).getText().toString();
                        oldMyojiKanji = ((EditText)dialog.findViewById(R.id.oldMyojiKanjiText)).getText().toString();
                        namae = ((EditText)dialog.findViewById(R.id.namaeText)).getText().toString();
                        sexRadio0 = dialog.findViewById(R.id.sexRadio0);
                        radioGroup = dialog.findViewById(R.id.sexRadioGroup);
                        birthYear = ((EditText)dialog.findViewById(R.id.birthYearText)).getText().toString();
                        birthMonth = ((EditText)dialog.findViewById(R.id.birthMonthText)).getText().toString();
                        birthDay = ((EditText)dialog.findViewById(R.id.birthDayText)).getText().toString();
                        deathYear = ((EditText)dialog.findViewById(R.id.deathYearText)).getText().toString();
                        deathMonth = ((EditText)dialog.findViewById(R.id.deathMonthText)).getText().toString();
                        deathDay = ((EditText)dialog.findViewById(R.id.deathDayText)).getText().toString();
                        birthCountryPosition = ((Spinner)dialog.findViewById(R.id.birthCountrySpinner)).getSelectedItemPosition();
                        birthPrefecturePosition = ((Spinner)dialog.findViewById(R.id.birthPrefectureSpinner)).getSelectedItemPosition();
                        birthAddress = ((EditText)dialog.findViewById(R.id.birthAddressText)).getText().toString();
                        delete1CheckBox = dialog.findViewById(R.id.delete1CheckBox);
                        delete3CheckBox = dialog.findViewById(R.id.delete3CheckBox);
                        privateCheckBox = dialog.findViewById(R.id.privateCheckBox);
                        adoptedCheckBox = dialog.findViewById(R.id.adoptedCheckBox);
                        job = ((EditText)dialog.findViewById(R.id.jobText)).getText().toString();
                        comments = ((EditText)dialog.findViewById(R.id.commentsText)).getText().toString();
                        relationship = ((EditText)dialog.findViewById(R.id.relationshipText)).getText().toString();
                        Spinner relationshipSpinner = dialog.findViewById(R.id.relationshipSpinner);
                        kaimyo = ((EditText)dialog.findViewById(R.id.kaimyoText)).getText().toString();

                        Spinner memorialSpinner = dialog.findViewById(R.id.kindSpinner);

                        CheckBox visibleCheckBox = dialog.findViewById(R.id.visibleCheckBox);

                        if (myojiKanji.length() == 0) myojiKanji = "\u4e0d\u660e";
                        if (relationship.length() == 0) relationship = relationshipStrings[relationshipSpinner.getSelectedItemPosition()];

                        if (itemList != null && itemList.size() != 0) {
                            if (memorialSpinner.getSelectedItemPosition() == 0) {
                                memorialKind = "0";
                            } else {
                                Map item = (Map) itemList.get(memorialSpinner.getSelectedItemPosition() - 1);
                                memorialKind = item.get("item_id").toString();
                            }
                        } else {
                            switch (memorialSpinner.getSelectedItemPosition()) {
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
                                    break;
                            }
                        }

                        if (visibleCheckBox.isChecked()) {
                            invisibleFlg = "0";
                        }

                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            String url = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/updatePerson.htm";
                            DefaultHttpClient client = new DefaultHttpClient();

                            HttpPost HTTPPost = new HttpPost(url);
                            HTTPPost.setHeader("ClientName", "myojiAndroid");
                            client.setCookieStore(store.cookieStore);

                            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

                            builder.addPart("myojiKanji", new StringBody(myojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("oldMyojiKanji", new StringBody(oldMyojiKanji, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("namae", new StringBody(namae, Charset.forName(HTTP.UTF_8)));

                            if (sexRadio0.isChecked()) {
                                builder.addPart("sex", new StringBody("0", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("sex", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }

                            if (imageChanged1) {
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap1, 240, bitmap1.getHeight() * 240 / bitmap1.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bmpImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                builder.addPart("inputFileUpdate1", new FileBody(temp));
                                tempFiles.add(temp);
                                os.close();
                            }

                            // Deletion is requested only when the box is checked; a newly picked
                            // image is still uploaded alongside it.
                            if (delete1CheckBox.isChecked()) {
                                builder.addPart("image1Delete", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            if (imageChanged3) {
                                Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap3, 200, bitmap3.getHeight() * 200 / bitmap3.getWidth(), false);

                                File temp = File.createTempFile("temp", ".jpg", getActivity().getFilesDir());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                                Bitmap bitmap = Bitmap.createBitmap(bmpImage.getWidth(), bmpImage.getHeight(), Bitmap.Config.ARGB_8888);

                                // Canvas setting
                                Canvas cvs = new Canvas(bitmap);
                                cvs.drawColor(Color.parseColor("#ffffff"));// 背景を白色にする
                                cvs.drawBitmap(bmpImage, 0, 0, (Paint) null);

                                // Save
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);

                                OutputStream os = new FileOutputStream(temp);
                                os.write(bos.toByteArray(), 0, bos.toByteArray().length);
                                os.close();

                                builder.addPart("inputFileUpdate3", new FileBody(temp));
                                tempFiles.add(temp);
                            }
                            if (delete3CheckBox.isChecked()) {
                                builder.addPart("image3Delete", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }

                            builder.addPart("birthYear", new StringBody(birthYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthMonth", new StringBody(birthMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthDay", new StringBody(birthDay, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYear", new StringBody(deathYear, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathMonth", new StringBody(deathMonth, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathDay", new StringBody(deathDay, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathEraJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            builder.addPart("deathYearJpn", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            String birthCountry = countryList.get(birthCountryPosition).get("value");
                            builder.addPart("birthCountry", new StringBody(birthCountry, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("birthPrefecture", new StringBody(String.format("%1$02d", birthPrefecturePosition)));
                            builder.addPart("birthAddress", new StringBody(birthAddress, Charset.forName(HTTP.UTF_8)));
                            if (privateCheckBox.isChecked()) {
                                builder.addPart("private", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            if (adoptedCheckBox.isChecked()) {
                                builder.addPart("adopted", new StringBody("1", Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("job", new StringBody(job, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("comments", new StringBody(comments, Charset.forName(HTTP.UTF_8)));
                            // delFlg "0" is sent with every update.
                            builder.addPart("delFlg", new StringBody("0", Charset.forName(HTTP.UTF_8)));

                            // The map has to hold personId: without it toString throws, result
                            // stays "" and the failure notice is shown.
                            builder.addPart("personId", new StringBody(selectedFamilyTreePerson.get("personId").toString(), Charset.forName(HTTP.UTF_8)));
                            // A missing parent key sends an empty string; otherwise the stored
                            // value is sent unchanged.
                            if (selectedFamilyTreePerson.get("fatherId") == null) {
                                builder.addPart("fatherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("fatherId", new StringBody(selectedFamilyTreePerson.get("fatherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            if (selectedFamilyTreePerson.get("motherId") == null) {
                                builder.addPart("motherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("motherId", new StringBody(selectedFamilyTreePerson.get("motherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            if (selectedFamilyTreePerson.get("realFatherId") == null) {
                                builder.addPart("realFatherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("realFatherId", new StringBody(selectedFamilyTreePerson.get("realFatherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            if (selectedFamilyTreePerson.get("realMotherId") == null) {
                                builder.addPart("realMotherId", new StringBody("", Charset.forName(HTTP.UTF_8)));
                            } else {
                                builder.addPart("realMotherId", new StringBody(selectedFamilyTreePerson.get("realMotherId").toString(), Charset.forName(HTTP.UTF_8)));
                            }
                            builder.addPart("relationship", new StringBody(relationship, Charset.forName(HTTP.UTF_8)));

                            builder.addPart("kaimyo", new StringBody(kaimyo, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("memorialKind", new StringBody(memorialKind, Charset.forName(HTTP.UTF_8)));
                            builder.addPart("invisibleFlg", new StringBody(invisibleFlg, Charset.forName(HTTP.UTF_8)));

                            if (treeNo != 0) {
                                builder.addPart("selectedUserId", new StringBody(Integer.toString(selectedUserId), Charset.forName(HTTP.UTF_8)));
                                builder.addPart("treeNo", new StringBody(Integer.toString(treeNo), Charset.forName(HTTP.UTF_8)));
                            }

                            // Japanese pattern
                            builder.addPart("nippon", new StringBody("true", Charset.forName(HTTP.UTF_8)));

                            HTTPPost.setEntity(builder.build());
                            // HTTP 実行
                            HttpResponse response = client.execute(HTTPPost);

                            // 結果の取得
                            int status = response.getStatusLine().getStatusCode();

                            if (status == HttpStatus.SC_OK) {
                                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (File f : tempFiles) f.delete();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        if (result == null || result.length() == 0 || result.equals("{\"result\":\"fail\"}")) {

                            String message = "";
                            if (imageChanged1 || imageChanged3) {
                                message = "\u753b\u50cf\u306fjpg\u307e\u305f\u306fpng\u5f62\u5f0f\u306e\u307f\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002";
                            }
                            new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                    .title("\u304a\u77e5\u3089\u305b")
                                    .message("\u4fdd\u5b58\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3057\u3070\u3089\u304f\u304a\u5f85\u3061\u3044\u305f\u3060\u304d\u3001\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002" + message)
                                    .requestCode(100)
                                    .positive("OK")
                                    .show();
                        } else {
                            imageChanged1 = false;
                            imageChanged3 = false;
                            bitmap1 = null;
                            bitmap3 = null;
                            new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                                    .title("\u304a\u77e5\u3089\u305b")
                                    .message("\u4fdd\u5b58\u3057\u307e\u3057\u305f")
                                    .requestCode(110)
                                    .positive("OK")
                                    .show();
                            FamilyTreeTimelineFragment.this.dialog.dismiss();
                            showMenu = false;
                        }
                        try {
                            if (progressDialog != null) progressDialog.cancel();
                        } catch (Exception e) {
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (requestCode == 110) {
            // Clear the views and reload
            ObservableHorizontalScrollView gridScrollView = getView().findViewById(R.id.gridScrollView);
            // The three scroll views are emptied so handleMessage adds fresh views; run() then
            // refetches the timeline on a new thread.
            gridScrollView.removeAllViews();
            ObservableScrollView nameScrollView = getView().findViewById(R.id.nameScrollView);
            nameScrollView.removeAllViews();
            BothScrollView timelineScrollView = getView().findViewById(R.id.timelineScrollView);
            timelineScrollView.removeAllViews();
            Thread t = new Thread(this);
            t.start();
        }
    }

    /**
     * Fills the edit form from a person map whose values are strings. A missing key or non-numeric
     * number throws, the remaining fields are left unfilled and the error is printed; the progress
     * dialog is cancelled either way.
     */
    void setData(Map map, Dialog dialog) {
        //進捗ダイアログ表示
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
        try {
            //名前・画像・生没情報・基本情報をそれぞれセットする
            EditText myojiKanjiText = dialog.findViewById(R.id.myojiKanjiText);
            // The stored surname "不明" is shown as an empty field.
            if (map.get("myojiKanji").toString().equals("不明")) {
                myojiKanjiText.setText("");
            } else {
                myojiKanjiText.setText(map.get("myojiKanji").toString());
            }
            EditText oldMyojiKanjiText = dialog.findViewById(R.id.oldMyojiKanjiText);
            oldMyojiKanjiText.setText(map.get("oldMyojiKanji").toString());
            EditText namaeText = dialog.findViewById(R.id.namaeText);
            namaeText.setText(map.get("namae").toString());

            RadioGroup sexRadioGroup = dialog.findViewById(R.id.sexRadioGroup);
            sexRadioGroup.clearCheck();
            RadioButton sexRadio0 = dialog.findViewById(R.id.sexRadio0);
            RadioButton sexRadio1 = dialog.findViewById(R.id.sexRadio1);
            if (map.get("sex").toString().equals("0")) {
                sexRadio0.setChecked(true);
            } else {
                sexRadio1.setChecked(true);
            }
            if (map.get("image1") != null && map.get("image1").toString().length() != 0) {
                try {
                    // Images are loaded by file name from the upload folder on the image host and
                    // cropped to the view; a missing name shows the noimage drawable, at most 30
                    // high.
                    String imgUrl = getText(R.string.https).toString() + "images-host.example/familyTree/uploadImages/";
                    imgUrl += map.get("image1").toString();
                    ImageView imageView1 = dialog.findViewById(R.id.imageView1);
                    imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get().load(imgUrl).fit().centerCrop().into(imageView1);
                } catch (Exception e) {
                }
            } else {
                ImageView imageView1 = dialog.findViewById(R.id.imageView1);
                imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView1.setMaxHeight(30);
                imageView1.setImageResource(R.drawable.noimage);
            }
            if (map.get("image3") != null && map.get("image3").toString().length() != 0) {
                try {
                    String imgUrl = getText(R.string.https).toString() + "images-host.example/familyTree/uploadImages/";
                    imgUrl += map.get("image3").toString();
                    ImageView imageView3 = dialog.findViewById(R.id.imageView3);
                    imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get().load(imgUrl).fit().centerCrop().into(imageView3);
                } catch (Exception e) {
                }
            } else {
                ImageView imageView3 = dialog.findViewById(R.id.imageView3);
                imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView3.setMaxHeight(30);
                imageView3.setImageResource(R.drawable.noimage);
            }

            //birthYear=1のときは未入力とする
            if (Integer.parseInt(map.get("birthYear").toString()) != 1) {
                EditText birthYearText = dialog.findViewById(R.id.birthYearText);
                birthYearText.setText(map.get("birthYear").toString());
            }
            // Month and day values of 0 also mean not entered and leave their fields blank.
            if (Integer.parseInt(map.get("birthMonth").toString()) != 0) {
                EditText birthMonthText = dialog.findViewById(R.id.birthMonthText);
                birthMonthText.setText(map.get("birthMonth").toString());
            }
            if (Integer.parseInt(map.get("birthDay").toString()) != 0) {
                EditText birthDayText = dialog.findViewById(R.id.birthDayText);
                birthDayText.setText(map.get("birthDay").toString());
            }

            //西暦から和暦に変換して変換後の和暦を表示
            int birthYear = 0;
            int birthMonth = 1;
            int birthDay = 1;
            // For year 1 the era lookup still runs, but greToJpn2(1, m, d) matches no range and
            // returns "", so the era year field stays blank.
            if (map.get("birthYear").toString().length() != 0 && StringUtil.isNumber(map.get("birthYear").toString())) {
                birthYear = Integer.parseInt(map.get("birthYear").toString());
                if (map.get("birthMonth").toString().length() != 0 && StringUtil.isNumber(map.get("birthMonth").toString())) {
                    birthMonth = Integer.parseInt(map.get("birthMonth").toString());
                }
                if (map.get("birthDay").toString().length() != 0 && StringUtil.isNumber(map.get("birthDay").toString())) {
                    birthDay = Integer.parseInt(map.get("birthDay").toString());
                }
                String resJpn = greToJpn2(birthYear, birthMonth, birthDay);
                String[] resJpnArray = resJpn.split(",");
                int resJpnEraId = jpnEraStringsList.indexOf(resJpnArray[0]);
                Spinner birthYearEraSpinner = dialog.findViewById(R.id.jpnBirthEraSpinner);
                birthYearEraSpinner.setSelection(resJpnEraId);
                if(resJpnArray.length>=2) {
                    EditText jpnBirthYearText = dialog.findViewById(R.id.jpnBirthYearText);
                    jpnBirthYearText.setText(resJpnArray[1]);
                }
            }

            //西暦から和暦に変換して変換後の和暦を表示
            int deathYear = 0;
            int deathMonth = 1;
            int deathDay = 1;
            EditText deathYearText = dialog.findViewById(R.id.deathYearText);
            // Death fields are copied as stored, including empty strings, and converted to an era
            // only when the year is numeric.
            deathYearText.setText(map.get("deathYear").toString());
            EditText deathMonthText = dialog.findViewById(R.id.deathMonthText);
            deathMonthText.setText(map.get("deathMonth").toString());
            EditText deathDayText = dialog.findViewById(R.id.deathDayText);
            deathDayText.setText(map.get("deathDay").toString());
            if (map.get("deathYear").toString().length() != 0 && StringUtil.isNumber(map.get("deathYear").toString())) {
                deathYear = Integer.parseInt(deathYearText.getText().toString());
                if (map.get("deathMonth").toString().length() != 0 && StringUtil.isNumber(map.get("deathMonth").toString())) {
                    deathMonth = Integer.parseInt(map.get("deathMonth").toString());
                }
                if (map.get("deathDay").toString().length() != 0 && StringUtil.isNumber(map.get("deathDay").toString())) {
                    deathDay = Integer.parseInt(map.get("deathDay").toString());
                }
                String resJpn = greToJpn2(deathYear, deathMonth, deathDay);
                String[] resJpnArray = resJpn.split(",");
                int resJpnEraId = jpnEraStringsList.indexOf(resJpnArray[0]);
                Spinner deathYearEraSpinner = dialog.findViewById(R.id.jpnDeathEraSpinner);
                deathYearEraSpinner.setSelection(resJpnEraId);
                if(resJpnArray.length>=2) {
                    EditText jpnDeathYearText = dialog.findViewById(R.id.jpnDeathYearText);
                    jpnDeathYearText.setText(resJpnArray[1]);
                }
            }

            EditText birthAddressText = dialog.findViewById(R.id.birthAddressText);
            birthAddressText.setText(map.get("birthAddress").toString());
            CheckBox privateCheckbox = dialog.findViewById(R.id.privateCheckBox);
            if (map.get("privateFlg").toString().equals("1")) {
                privateCheckbox.setChecked(true);
            }
            CheckBox adoptedCheckbox = dialog.findViewById(R.id.adoptedCheckBox);
            if (map.get("adoptedFlg").toString().equals("1")) {
                adoptedCheckbox.setChecked(true);
            }
            EditText jobText = dialog.findViewById(R.id.jobText);
            if (map.get("job") != null) {
                jobText.setText(map.get("job").toString());
            }
            EditText commentsText = dialog.findViewById(R.id.commentsText);
            commentsText.setText(map.get("comments").toString());

            Spinner birthCountrySpinner = dialog.findViewById(R.id.birthCountrySpinner);
            // The country is matched by its code in column 0; no match leaves the spinner at
            // position 0.
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).get("value").equals(map.get("birthCountry").toString())) {
                    birthCountrySpinner.setSelection(i);
                    break;
                }
            }
            Spinner birthPrefectureSpinner = dialog.findViewById(R.id.birthPrefectureSpinner);
            // The stored prefecture number is the spinner position: "13" selects index 13.
            birthPrefectureSpinner.setSelection(Integer.parseInt(map.get("birthPrefecture").toString()));

            EditText kaimyoText = dialog.findViewById(R.id.kaimyoText);
            if (map.get("kaimyo") != null) {
                kaimyoText.setText(map.get("kaimyo").toString());
            }

            Spinner kindSpinner = dialog.findViewById(R.id.kindSpinner);
            // Item ids are compared as integers, and a match selects position i + 1 because of the
            // placeholder row.
            for (int i = 0; i < itemList.size(); i++) {
                if (Integer.parseInt(((Map) itemList.get(i)).get("item_id").toString()) == Integer.parseInt(map.get("memorialKind").toString())) {
                    kindSpinner.setSelection(i + 1);
                }
            }

            //非表示フラグが0なら表示チェックボックスにチェック
            CheckBox visibleCheckBox = dialog.findViewById(R.id.visibleCheckBox);
            if (map.get("invisibleFlg").toString().equals("0")) {
                visibleCheckBox.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //進捗ダイアログを非表示
        if (progressDialog != null) progressDialog.cancel();
    }

    //元号とその年数から西暦年を取得
    String jpnToGre(String name, int year) {
        String resYearStr;
        // The era name has to be in jpnEraStringsList: an unknown name gives -1 and get(-1)
        // throws.
        int i = jpnEraStringsList.indexOf(name);
        // The result is the era row's "value" plus the era year, so value V and era year 5 give V
        // + 5.
        int eraFirstYear = Integer.parseInt(jpnEraList.get(i).get("value").toString());
        resYearStr = Integer.toString(year + eraFirstYear);
        return resYearStr;
    }

    /**
     * 西暦日付を和暦表記に変換する
     * @param year 西暦年
     * @param month 月
     * @param day 日
     * @return 和暦文字列
     */
    String greToJpn(int year, int month, int day) {
        // Returns the era name and year run together with no separator, e.g. "平成2"; greToJpn2
        // returns the same pair split by a comma.
        String jpnNengou = ""; // 和暦
        // Packs the date as yyyymmdd so one comparison covers year, month and day: 1926, 12, 25
        // becomes 19261225. Only the modern eras use it; before 1868 the year alone picks the era.
        int date = year * 10000 + month * 100 + day;

        // Each range excludes its lower year and includes its upper one, so a boundary year
        // belongs to the earlier era: 130 gives "景行60" and 131 "成務1". Years of 70 or less match
        // nothing and return "".
        if (year > 70 && year <= 130) { jpnNengou = "景行" + (year - 70); }
        else if (year > 130 && year <= 191) { jpnNengou = "成務" + (year - 130); }
        else if (year > 191 && year <= 200) { jpnNengou = "仲哀" + (year - 191); }
        else if (year > 200 && year <= 269) { jpnNengou = "神功" + (year - 200); }
        else if (year > 269 && year <= 312) { jpnNengou = "応神" + (year - 269); }
        else if (year > 312 && year <= 399) { jpnNengou = "仁徳" + (year - 312); }
        else if (year > 399 && year <= 405) { jpnNengou = "履中" + (year - 399); }
        else if (year > 405 && year <= 411) { jpnNengou = "反正" + (year - 405); }
        else if (year > 411 && year <= 453) { jpnNengou = "允恭" + (year - 411); }
        else if (year > 453 && year <= 456) { jpnNengou = "安康" + (year - 453); }
        else if (year > 456 && year <= 479) { jpnNengou = "雄略" + (year - 456); }
        else if (year > 479 && year <= 484) { jpnNengou = "清寧" + (year - 479); }
        else if (year > 484 && year <= 487) { jpnNengou = "顕宗" + (year - 484); }
        else if (year > 487 && year <= 498) { jpnNengou = "仁賢" + (year - 487); }
        else if (year > 498 && year <= 506) { jpnNengou = "武烈" + (year - 498); }
        else if (year > 506 && year <= 533) { jpnNengou = "継体" + (year - 506); }
        else if (year > 533 && year <= 535) { jpnNengou = "安閑" + (year - 533); }
        else if (year > 535 && year <= 539) { jpnNengou = "宣化" + (year - 535); }
        else if (year > 539 && year <= 571) { jpnNengou = "欽明" + (year - 539); }
        else if (year > 571 && year <= 585) { jpnNengou = "敏達" + (year - 571); }
        else if (year > 585 && year <= 587) { jpnNengou = "用明" + (year - 585); }
        else if (year > 587 && year <= 592) { jpnNengou = "崇峻" + (year - 587); }
        else if (year > 592 && year <= 628) { jpnNengou = "推古" + (year - 592); }
        else if (year > 628 && year <= 641) { jpnNengou = "舒明" + (year - 628); }
        else if (year > 641 && year <= 644) { jpnNengou = "皇極" + (year - 641); }
        else if (year > 644 && year <= 649) { jpnNengou = "大化" + (year - 644); }
        else if (year > 649 && year <= 654) { jpnNengou = "白雉" + (year - 649); }
        else if (year > 654 && year <= 661) { jpnNengou = "斉明" + (year - 654); }
        else if (year > 661 && year <= 671) { jpnNengou = "天智" + (year - 661); }
        else if (year > 671 && year <= 685) { jpnNengou = "天武" + (year - 671); }
        else if (year > 685 && year <= 686) { jpnNengou = "朱鳥" + (year - 685); }
        else if (year > 686 && year <= 696) { jpnNengou = "持統" + (year - 686); }
        else if (year > 696 && year <= 700) { jpnNengou = "文武" + (year - 696); }
        else if (year > 700 && year <= 703) { jpnNengou = "大宝" + (year - 700); }
        else if (year > 703 && year <= 707) { jpnNengou = "慶雲" + (year - 703); }
        else if (year > 707 && year <= 714) { jpnNengou = "和銅" + (year - 707); }
        else if (year > 714 && year <= 716) { jpnNengou = "霊亀" + (year - 714); }
        else if (year > 716 && year <= 723) { jpnNengou = "養老" + (year - 716); }
        else if (year > 723 && year <= 728) { jpnNengou = "神亀" + (year - 723); }
        else if (year > 728 && year <= 748) { jpnNengou = "天平" + (year - 728); }
        else if (year > 748 && year <= 756) { jpnNengou = "天平勝宝" + (year - 748); }
        else if (year > 756 && year <= 764) { jpnNengou = "天平宝字" + (year - 756); }
        else if (year > 764 && year <= 766) { jpnNengou = "天平神護" + (year - 764); }
        else if (year > 766 && year <= 769) { jpnNengou = "神護景雲" + (year - 766); }
        else if (year > 769 && year <= 780) { jpnNengou = "宝亀" + (year - 769); }
        else if (year > 780 && year <= 781) { jpnNengou = "天応" + (year - 780); }
        else if (year > 781 && year <= 805) { jpnNengou = "延暦" + (year - 781); }
        else if (year > 805 && year <= 809) { jpnNengou = "大同" + (year - 805); }
        else if (year > 809 && year <= 823) { jpnNengou = "弘仁" + (year - 809); }
        else if (year > 823 && year <= 833) { jpnNengou = "天長" + (year - 823); }
        else if (year > 833 && year <= 847) { jpnNengou = "承和" + (year - 833); }
        else if (year > 847 && year <= 850) { jpnNengou = "嘉祥" + (year - 847); }
        else if (year > 850 && year <= 853) { jpnNengou = "仁寿" + (year - 850); }
        else if (year > 853 && year <= 856) { jpnNengou = "斉衡" + (year - 853); }
        else if (year > 856 && year <= 858) { jpnNengou = "天安" + (year - 856); }
        else if (year > 858 && year <= 876) { jpnNengou = "貞観" + (year - 858); }
        else if (year > 876 && year <= 884) { jpnNengou = "元慶" + (year - 876); }
        else if (year > 884 && year <= 888) { jpnNengou = "仁和" + (year - 884); }
        else if (year > 888 && year <= 897) { jpnNengou = "寛平" + (year - 888); }
        else if (year > 897 && year <= 900) { jpnNengou = "昌泰" + (year - 897); }
        else if (year > 900 && year <= 922) { jpnNengou = "延喜" + (year - 900); }
        else if (year > 922 && year <= 930) { jpnNengou = "延長" + (year - 922); }
        else if (year > 930 && year <= 937) { jpnNengou = "承平" + (year - 930); }
        else if (year > 937 && year <= 946) { jpnNengou = "天慶" + (year - 937); }
        else if (year > 946 && year <= 956) { jpnNengou = "天暦" + (year - 946); }
        else if (year > 956 && year <= 960) { jpnNengou = "天徳" + (year - 956); }
        else if (year > 960 && year <= 963) { jpnNengou = "応和" + (year - 960); }
        else if (year > 963 && year <= 967) { jpnNengou = "康保" + (year - 963); }
        else if (year > 967 && year <= 969) { jpnNengou = "安和" + (year - 967); }
        else if (year > 969 && year <= 972) { jpnNengou = "天禄" + (year - 969); }
        else if (year > 972 && year <= 975) { jpnNengou = "天延" + (year - 972); }
        else if (year > 975 && year <= 977) { jpnNengou = "貞元" + (year - 975); }
        else if (year > 977 && year <= 982) { jpnNengou = "天元" + (year - 977); }
        else if (year > 982 && year <= 984) { jpnNengou = "永観" + (year - 982); }
        else if (year > 984 && year <= 986) { jpnNengou = "寛和" + (year - 984); }
        else if (year > 986 && year <= 988) { jpnNengou = "永延" + (year - 986); }
        else if (year > 988 && year <= 989) { jpnNengou = "永祚" + (year - 988); }
        else if (year > 989 && year <= 994) { jpnNengou = "正暦" + (year - 989); }
        else if (year > 994 && year <= 998) { jpnNengou = "長徳" + (year - 994); }
        else if (year > 998 && year <= 1003) { jpnNengou = "長保" + (year - 998); }
        else if (year > 1003 && year <= 1011) { jpnNengou = "寛弘" + (year - 1003); }
        else if (year > 1011 && year <= 1016) { jpnNengou = "長和" + (year - 1011); }
        else if (year > 1016 && year <= 1020) { jpnNengou = "寛仁" + (year - 1016); }
        else if (year > 1020 && year <= 1023) { jpnNengou = "治安" + (year - 1020); }
        else if (year > 1023 && year <= 1027) { jpnNengou = "万寿" + (year - 1023); }
        else if (year > 1027 && year <= 1036) { jpnNengou = "長元" + (year - 1027); }
        else if (year > 1036 && year <= 1039) { jpnNengou = "長暦" + (year - 1036); }
        else if (year > 1039 && year <= 1043) { jpnNengou = "長久" + (year - 1039); }
        else if (year > 1043 && year <= 1045) { jpnNengou = "寛徳" + (year - 1043); }
        else if (year > 1045 && year <= 1052) { jpnNengou = "永承" + (year - 1045); }
        else if (year > 1052 && year <= 1057) { jpnNengou = "天喜" + (year - 1052); }
        else if (year > 1057 && year <= 1064) { jpnNengou = "康平" + (year - 1057); }
        else if (year > 1064 && year <= 1068) { jpnNengou = "治暦" + (year - 1064); }
        else if (year > 1068 && year <= 1073) { jpnNengou = "延久" + (year - 1068); }
        else if (year > 1073 && year <= 1076) { jpnNengou = "承保" + (year - 1073); }
        else if (year > 1076 && year <= 1080) { jpnNengou = "承暦" + (year - 1076); }
        else if (year > 1080 && year <= 1083) { jpnNengou = "永保" + (year - 1080); }
        else if (year > 1083 && year <= 1086) { jpnNengou = "応徳" + (year - 1083); }
        else if (year > 1086 && year <= 1093) { jpnNengou = "寛治" + (year - 1086); }
        else if (year > 1093 && year <= 1095) { jpnNengou = "嘉保" + (year - 1093); }
        else if (year > 1095 && year <= 1096) { jpnNengou = "永長" + (year - 1095); }
        else if (year > 1096 && year <= 1098) { jpnNengou = "承徳" + (year - 1096); }
        else if (year > 1098 && year <= 1103) { jpnNengou = "康和" + (year - 1098); }
        else if (year > 1103 && year <= 1105) { jpnNengou = "長治" + (year - 1103); }
        else if (year > 1105 && year <= 1107) { jpnNengou = "嘉承" + (year - 1105); }
        else if (year > 1107 && year <= 1109) { jpnNengou = "天仁" + (year - 1107); }
        else if (year > 1109 && year <= 1112) { jpnNengou = "天永" + (year - 1109); }
        else if (year > 1112 && year <= 1117) { jpnNengou = "永久" + (year - 1112); }
        else if (year > 1117 && year <= 1119) { jpnNengou = "元永" + (year - 1117); }
        else if (year > 1119 && year <= 1123) { jpnNengou = "保安" + (year - 1119); }
        else if (year > 1123 && year <= 1125) { jpnNengou = "天治" + (year - 1123); }
        else if (year > 1125 && year <= 1130) { jpnNengou = "大治" + (year - 1125); }
        else if (year > 1130 && year <= 1131) { jpnNengou = "天承" + (year - 1130); }
        else if (year > 1131 && year <= 1134) { jpnNengou = "長承" + (year - 1131); }
        else if (year > 1134 && year <= 1140) { jpnNengou = "保延" + (year - 1134); }
        else if (year > 1140 && year <= 1141) { jpnNengou = "永治" + (year - 1140); }
        else if (year > 1141 && year <= 1143) { jpnNengou = "康治" + (year - 1141); }
        else if (year > 1143 && year <= 1144) { jpnNengou = "天養" + (year - 1143); }
        else if (year > 1144 && year <= 1150) { jpnNengou = "久安" + (year - 1144); }
        else if (year > 1150 && year <= 1153) { jpnNengou = "仁平" + (year - 1150); }
        else if (year > 1153 && year <= 1155) { jpnNengou = "久寿" + (year - 1153); }
        else if (year > 1155 && year <= 1158) { jpnNengou = "保元" + (year - 1155); }
        else if (year > 1158 && year <= 1159) { jpnNengou = "平治" + (year - 1158); }
        else if (year > 1159 && year <= 1160) { jpnNengou = "永暦" + (year - 1159); }
        else if (year > 1160 && year <= 1162) { jpnNengou = "応保" + (year - 1160); }
        else if (year > 1162 && year <= 1164) { jpnNengou = "長寛" + (year - 1162); }
        else if (year > 1164 && year <= 1165) { jpnNengou = "永万" + (year - 1164); }
        else if (year > 1165 && year <= 1168) { jpnNengou = "仁安" + (year - 1165); }
        else if (year > 1168 && year <= 1170) { jpnNengou = "嘉応" + (year - 1168); }
        else if (year > 1170 && year <= 1174) { jpnNengou = "承安" + (year - 1170); }
        else if (year > 1174 && year <= 1176) { jpnNengou = "安元" + (year - 1174); }
        else if (year > 1176 && year <= 1180) { jpnNengou = "治承" + (year - 1176); }
        else if (year > 1180 && year <= 1181) { jpnNengou = "養和" + (year - 1180); }
        else if (year > 1181 && year <= 1183) { jpnNengou = "寿永" + (year - 1181); }
        else if (year > 1183 && year <= 1184) { jpnNengou = "元暦" + (year - 1183); }
        else if (year > 1184 && year <= 1189) { jpnNengou = "文治" + (year - 1184); }
        else if (year > 1189 && year <= 1198) { jpnNengou = "建久" + (year - 1189); }
        else if (year > 1198 && year <= 1200) { jpnNengou = "正治" + (year - 1198); }
        else if (year > 1200 && year <= 1203) { jpnNengou = "建仁" + (year - 1200); }
        else if (year > 1203 && year <= 1205) { jpnNengou = "元久" + (year - 1203); }
        else if (year > 1205 && year <= 1206) { jpnNengou = "建永" + (year - 1205); }
        else if (year > 1206 && year <= 1210) { jpnNengou = "承元" + (year - 1206); }
        else if (year > 1210 && year <= 1212) { jpnNengou = "建暦" + (year - 1210); }
        else if (year > 1212 && year <= 1218) { jpnNengou = "建保" + (year - 1212); }
        else if (year > 1218 && year <= 1221) { jpnNengou = "承久" + (year - 1218); }
        else if (year > 1221 && year <= 1223) { jpnNengou = "貞応" + (year - 1221); }
        else if (year > 1223 && year <= 1224) { jpnNengou = "元仁" + (year - 1223); }
        else if (year > 1224 && year <= 1226) { jpnNengou = "嘉禄" + (year - 1224); }
        else if (year > 1226 && year <= 1228) { jpnNengou = "安貞" + (year - 1226); }
        else if (year > 1228 && year <= 1231) { jpnNengou = "寛喜" + (year - 1228); }
        else if (year > 1231 && year <= 1232) { jpnNengou = "貞永" + (year - 1231); }
        else if (year > 1232 && year <= 1233) { jpnNengou = "天福" + (year - 1232); }
        else if (year > 1233 && year <= 1234) { jpnNengou = "文暦" + (year - 1233); }
        else if (year > 1234 && year <= 1237) { jpnNengou = "嘉禎" + (year - 1234); }
        else if (year > 1237 && year <= 1238) { jpnNengou = "暦仁" + (year - 1237); }
        else if (year > 1238 && year <= 1239) { jpnNengou = "延応" + (year - 1238); }
        else if (year > 1239 && year <= 1242) { jpnNengou = "仁治" + (year - 1239); }
        else if (year > 1242 && year <= 1246) { jpnNengou = "寛元" + (year - 1242); }
        else if (year > 1246 && year <= 1248) { jpnNengou = "宝治" + (year - 1246); }
        else if (year > 1248 && year <= 1255) { jpnNengou = "建長" + (year - 1248); }
        else if (year > 1255 && year <= 1256) { jpnNengou = "康元" + (year - 1255); }
        else if (year > 1256 && year <= 1258) { jpnNengou = "正嘉" + (year - 1256); }
        else if (year > 1258 && year <= 1259) { jpnNengou = "正元" + (year - 1258); }
        else if (year > 1259 && year <= 1260) { jpnNengou = "文応" + (year - 1259); }
        else if (year > 1260 && year <= 1263) { jpnNengou = "弘長" + (year - 1260); }
        else if (year > 1263 && year <= 1274) { jpnNengou = "文永" + (year - 1263); }
        else if (year > 1274 && year <= 1277) { jpnNengou = "建治" + (year - 1274); }
        else if (year > 1277 && year <= 1287) { jpnNengou = "弘安" + (year - 1277); }
        else if (year > 1287 && year <= 1292) { jpnNengou = "正応" + (year - 1287); }
        else if (year > 1292 && year <= 1298) { jpnNengou = "永仁" + (year - 1292); }
        else if (year > 1298 && year <= 1301) { jpnNengou = "正安" + (year - 1298); }
        else if (year > 1301 && year <= 1302) { jpnNengou = "乾元" + (year - 1301); }
        else if (year > 1302 && year <= 1305) { jpnNengou = "嘉元" + (year - 1302); }
        else if (year > 1305 && year <= 1307) { jpnNengou = "徳治" + (year - 1305); }
        else if (year > 1307 && year <= 1310) { jpnNengou = "延慶" + (year - 1307); }
        else if (year > 1310 && year <= 1311) { jpnNengou = "応長" + (year - 1310); }
        else if (year > 1311 && year <= 1316) { jpnNengou = "正和" + (year - 1311); }
        else if (year > 1316 && year <= 1318) { jpnNengou = "文保" + (year - 1316); }
        else if (year > 1318 && year <= 1320) { jpnNengou = "元応" + (year - 1318); }
        else if (year > 1320 && year <= 1323) { jpnNengou = "元亨" + (year - 1320); }
        else if (year > 1323 && year <= 1325) { jpnNengou = "正中" + (year - 1323); }
        else if (year > 1325 && year <= 1328) { jpnNengou = "嘉暦" + (year - 1325); }
        else if (year > 1328 && year <= 1330) { jpnNengou = "元徳" + (year - 1328); }
        else if (year > 1330 && year <= 1333) { jpnNengou = "元弘" + (year - 1330); }
        else if (year > 1333 && year <= 1335) { jpnNengou = "建武" + (year - 1333); }
        else if (year > 1335 && year <= 1339) { jpnNengou = "延元" + (year - 1335); }
        else if (year > 1339 && year <= 1345) { jpnNengou = "興国" + (year - 1339); }
        else if (year > 1345 && year <= 1369) { jpnNengou = "正平" + (year - 1345); }
        else if (year > 1369 && year <= 1371) { jpnNengou = "建徳" + (year - 1369); }
        else if (year > 1371 && year <= 1374) { jpnNengou = "文中" + (year - 1371); }
        else if (year > 1374 && year <= 1380) { jpnNengou = "天授" + (year - 1374); }
        else if (year > 1380 && year <= 1383) { jpnNengou = "弘和" + (year - 1380); }
        else if (year > 1383 && year <= 1389) { jpnNengou = "元中" + (year - 1383); }
        else if (year > 1389 && year <= 1393) { jpnNengou = "明徳" + (year - 1389); }
        else if (year > 1393 && year <= 1427) { jpnNengou = "応永" + (year - 1393); }
        else if (year > 1427 && year <= 1428) { jpnNengou = "正長" + (year - 1427); }
        else if (year > 1428 && year <= 1440) { jpnNengou = "永享" + (year - 1428); }
        else if (year > 1440 && year <= 1443) { jpnNengou = "嘉吉" + (year - 1440); }
        else if (year > 1443 && year <= 1448) { jpnNengou = "文安" + (year - 1443); }
        else if (year > 1448 && year <= 1451) { jpnNengou = "宝徳" + (year - 1448); }
        else if (year > 1451 && year <= 1454) { jpnNengou = "享徳" + (year - 1451); }
        else if (year > 1454 && year <= 1456) { jpnNengou = "康正" + (year - 1454); }
        else if (year > 1456 && year <= 1459) { jpnNengou = "長禄" + (year - 1456); }
        else if (year > 1459 && year <= 1465) { jpnNengou = "寛正" + (year - 1459); }
        else if (year > 1465 && year <= 1466) { jpnNengou = "文正" + (year - 1465); }
        else if (year > 1466 && year <= 1468) { jpnNengou = "応仁" + (year - 1466); }
        else if (year > 1468 && year <= 1486) { jpnNengou = "文明" + (year - 1468); }
        else if (year > 1486 && year <= 1488) { jpnNengou = "長享" + (year - 1486); }
        else if (year > 1488 && year <= 1491) { jpnNengou = "延徳" + (year - 1488); }
        else if (year > 1491 && year <= 1500) { jpnNengou = "明応" + (year - 1491); }
        else if (year > 1500 && year <= 1503) { jpnNengou = "文亀" + (year - 1500); }
        else if (year > 1503 && year <= 1520) { jpnNengou = "永正" + (year - 1503); }
        else if (year > 1520 && year <= 1527) { jpnNengou = "大永" + (year - 1520); }
        else if (year > 1527 && year <= 1531) { jpnNengou = "享禄" + (year - 1527); }
        else if (year > 1531 && year <= 1554) { jpnNengou = "天文" + (year - 1531); }
        else if (year > 1554 && year <= 1557) { jpnNengou = "弘治" + (year - 1554); }
        else if (year > 1557 && year <= 1569) { jpnNengou = "永禄" + (year - 1557); }
        else if (year > 1569 && year <= 1572) { jpnNengou = "元亀" + (year - 1569); }
        else if (year > 1572 && year <= 1591) { jpnNengou = "天正" + (year - 1572); }
        else if (year > 1591 && year <= 1595) { jpnNengou = "文禄" + (year - 1591); }
        else if (year > 1595 && year <= 1614) { jpnNengou = "慶長" + (year - 1595); }
        else if (year > 1614 && year <= 1623) { jpnNengou = "元和" + (year - 1614); }
        else if (year > 1623 && year <= 1643) { jpnNengou = "寛永" + (year - 1623); }
        else if (year > 1643 && year <= 1647) { jpnNengou = "正保" + (year - 1643); }
        else if (year > 1647 && year <= 1651) { jpnNengou = "慶安" + (year - 1647); }
        else if (year > 1651 && year <= 1654) { jpnNengou = "承応" + (year - 1651); }
        else if (year > 1654 && year <= 1657) { jpnNengou = "明暦" + (year - 1654); }
        else if (year > 1657 && year <= 1660) { jpnNengou = "万治" + (year - 1657); }
        else if (year > 1660 && year <= 1672) { jpnNengou = "寛文" + (year - 1660); }
        else if (year > 1672 && year <= 1680) { jpnNengou = "延宝" + (year - 1672); }
        else if (year > 1680 && year <= 1683) { jpnNengou = "天和" + (year - 1680); }
        else if (year > 1683 && year <= 1687) { jpnNengou = "貞享" + (year - 1683); }
        else if (year > 1687 && year <= 1703) { jpnNengou = "元禄" + (year - 1687); }
        else if (year > 1703 && year <= 1710) { jpnNengou = "宝永" + (year - 1703); }
        else if (year > 1710 && year <= 1715) { jpnNengou = "正徳" + (year - 1710); }
        else if (year > 1715 && year <= 1735) { jpnNengou = "享保" + (year - 1715); }
        else if (year > 1735 && year <= 1740) { jpnNengou = "元文" + (year - 1735); }
        else if (year > 1740 && year <= 1743) { jpnNengou = "寛保" + (year - 1740); }
        else if (year > 1743 && year <= 1747) { jpnNengou = "延享" + (year - 1743); }
        else if (year > 1747 && year <= 1750) { jpnNengou = "寛延" + (year - 1747); }
        else if (year > 1750 && year <= 1763) { jpnNengou = "宝暦" + (year - 1750); }
        else if (year > 1763 && year <= 1771) { jpnNengou = "明和" + (year - 1763); }
        else if (year > 1771 && year <= 1780) { jpnNengou = "安永" + (year - 1771); }
        else if (year > 1780 && year <= 1788) { jpnNengou = "天明" + (year - 1780); }
        else if (year > 1788 && year <= 1800) { jpnNengou = "寛政" + (year - 1788); }
        else if (year > 1800 && year <= 1803) { jpnNengou = "享和" + (year - 1800); }
        else if (year > 1803 && year <= 1817) { jpnNengou = "文化" + (year - 1803); }
        else if (year > 1817 && year <= 1829) { jpnNengou = "文政" + (year - 1817); }
        else if (year > 1829 && year <= 1843) { jpnNengou = "天保" + (year - 1829); }
        else if (year > 1843 && year <= 1847) { jpnNengou = "弘化" + (year - 1843); }
        else if (year > 1847 && year <= 1853) { jpnNengou = "嘉永" + (year - 1847); }
        else if (year > 1853 && year <= 1859) { jpnNengou = "安政" + (year - 1853); }
        else if (year > 1859 && year <= 1860) { jpnNengou = "万延" + (year - 1859); }
        else if (year > 1860 && year <= 1863) { jpnNengou = "文久" + (year - 1860); }
        else if (year > 1863 && year <= 1864) { jpnNengou = "元治" + (year - 1863); }
        else if (year > 1864 && year <= 1867) { jpnNengou = "慶應" + (year - 1864); }
        else if (year > 1867 && date <= 19120729) { jpnNengou = "明治" + (year - 1867); }
        else if (date >= 19120730 && date <= 19261224) { jpnNengou = "大正" + (year - 1911); }
        else if (date >= 19261225 && date <= 19890107) { jpnNengou = "昭和" + (year - 1925); }
        else if (date >= 19890108 && date <= 20190430) { jpnNengou = "平成" + (year - 1988); }
        else if (date >= 20190501) { jpnNengou = "令和" + (year - 2018); }
        // A year that matches no branch returns the empty string.
        return jpnNengou;
    }

    /**
     * Converts a Gregorian year, month and day into "era,year" (e.g. "令和,1").
     * Returns an empty string when no era matches.
     */
    String greToJpn2(int greY, int greM, int greD) {
        // 西暦から元号への換算
        String retStr = "";
        // Same packing as greToJpn: 1989, 1, 8 becomes 19890108.
        int date2 = greY * 10000 + greM * 100 + greD;

        // Years up to 70 pass every branch and return "", which callers split into one element; 71
        // gives "景行,1".
        if (greY > 70 && greY <= 130) {
            retStr = "景行," + (greY - 70);
        } else if (greY > 130 && greY <= 191) {
            retStr = "成務," + (greY - 130);
        } else if (greY > 191 && greY <= 200) {
            retStr = "仲哀," + (greY - 191);
        }
        // 神功
        else if (greY > 200 && greY <= 269) {
            retStr = "神功," + (greY - 200);
        }
        // 応神
        else if (greY > 269 && greY <= 312) {
            retStr = "応神," + (greY - 269);
        }
        // 仁徳
        else if (greY > 312 && greY <= 399) {
            // 仁徳 spans 313 to 399, so 350 gives "仁徳,38".
            retStr = "仁徳," + (greY - 312);
        }
        // 履中
        else if (greY > 399 && greY <= 405) {
            retStr = "履中," + (greY - 399);
        }
        // 反正
        else if (greY > 405 && greY <= 411) {
            retStr = "反正," + (greY - 405);
        }
        // 允恭
        else if (greY > 411 && greY <= 453) {
            retStr = "允恭," + (greY - 411);
        }
        // 安康
        else if (greY > 453 && greY <= 456) {
            retStr = "安康," + (greY - 453);
        }
        // 雄略
        else if (greY > 456 && greY <= 479) {
            retStr = "雄略," + (greY - 456);
        }
        // 清寧
        else if (greY > 479 && greY <= 484) {
            retStr = "清寧," + (greY - 479);
        }
        // 顕宗
        else if (greY > 484 && greY <= 487) {
            retStr = "顕宗," + (greY - 484);
        }
        // 仁賢
        else if (greY > 487 && greY <= 498) {
            retStr = "仁賢," + (greY - 487);
        }
        // 武烈
        else if (greY > 498 && greY <= 506) {
            retStr = "武烈," + (greY - 498);
        }
        // 継体
        else if (greY > 506 && greY <= 533) {
            retStr = "継体," + (greY - 506);
        }
        // 安閑
        else if (greY > 533 && greY <= 535) {
            retStr = "安閑," + (greY - 533);
        }
        // 宣化
        else if (greY > 535 && greY <= 539) {
            retStr = "宣化," + (greY - 535);
        }
        // 欽明
        else if (greY > 539 && greY <= 571) {
            retStr = "欽明," + (greY - 539);
        }
        // 敏達
        else if (greY > 571 && greY <= 585) {
            retStr = "敏達," + (greY - 571);
        }
        // 用明
        else if (greY > 585 && greY <= 587) {
            retStr = "用明," + (greY - 585);
        }
        // 崇峻
        else if (greY > 587 && greY <= 592) {
            retStr = "崇峻," + (greY - 587);
        }
        // 推古
        else if (greY > 592 && greY <= 628) {
            retStr = "推古," + (greY - 592);
        }
        // 舒明
        else if (greY > 628 && greY <= 641) {
            retStr = "舒明," + (greY - 628);
        }
        // 皇極
        else if (greY > 641 && greY <= 644) {
            retStr = "皇極," + (greY - 641);
        }
        // 大化
        else if (greY > 644 && greY <= 649) {
            retStr = "大化," + (greY - 644);
        }
        // 白雉
        else if (greY > 649 && greY <= 654) {
            retStr = "白雉," + (greY - 649);
        }
        // 斉明
        else if (greY > 654 && greY <= 661) {
            retStr = "斉明," + (greY - 654);
        }
        // 天智
        else if (greY > 661 && greY <= 671) {
            retStr = "天智," + (greY - 661);
        }
        // 天武
        else if (greY > 671 && greY <= 685) {
            retStr = "天武," + (greY - 671);
        }
        // 朱鳥
        else if (greY > 685 && greY <= 686) {
            retStr = "朱鳥," + (greY - 685);
        }
        // 持統
        else if (greY > 686 && greY <= 696) {
            retStr = "持統," + (greY - 686);
        }
        // 文武
        else if (greY > 696 && greY <= 700) {
            retStr = "文武," + (greY - 696);
        }
        // 大宝
        else if (greY > 700 && greY <= 703) {
            retStr = "大宝," + (greY - 700);
        }
        // 慶雲
        else if (greY > 703 && greY <= 707) {
            retStr = "慶雲," + (greY - 703);
        }
        // 和銅
        else if (greY > 707 && greY <= 714) {
            retStr = "和銅," + (greY - 707);
        }
        // 霊亀
        else if (greY > 714 && greY <= 716) {
            retStr = "霊亀," + (greY - 714);
        }
        // 養老
        else if (greY > 716 && greY <= 723) {
            retStr = "養老," + (greY - 716);
        }
        // 神亀
        else if (greY > 723 && greY <= 728) {
            retStr = "神亀," + (greY - 723);
        }
        // 天平
        else if (greY > 728 && greY <= 748) {
            retStr = "天平," + (greY - 728);
        }
        // 天平勝宝
        else if (greY > 748 && greY <= 756) {
            // 749 to 756 map to 天平勝宝 1 to 8, so 750 gives "天平勝宝,2".
            retStr = "天平勝宝," + (greY - 748);
        }
        // 天平宝字
        else if (greY > 756 && greY <= 764) {
            retStr = "天平宝字," + (greY - 756);
        }
        // 天平神護
        else if (greY > 764 && greY <= 766) {
            retStr = "天平神護," + (greY - 764);
        }
        // 神護景雲
        else if (greY > 766 && greY <= 769) {
            retStr = "神護景雲," + (greY - 766);
        }
        // 宝亀
        else if (greY > 769 && greY <= 780) {
            retStr = "宝亀," + (greY - 769);
        }
        // 天応
        else if (greY > 780 && greY <= 781) {
            retStr = "天応," + (greY - 780);
        }
        // 延暦
        else if (greY > 781 && greY <= 805) {
            retStr = "延暦," + (greY - 781);
        }
        // 大同
        else if (greY > 805 && greY <= 809) {
            retStr = "大同," + (greY - 805);
        }
        // 弘仁
        else if (greY > 809 && greY <= 823) {
            retStr = "弘仁," + (greY - 809);
        }
        // 天長
        else if (greY > 823 && greY <= 833) {
            retStr = "天長," + (greY - 823);
        }
        // 承和
        else if (greY > 833 && greY <= 847) {
            retStr = "承和," + (greY - 833);
        }
        // 嘉祥
        else if (greY > 847 && greY <= 850) {
            retStr = "嘉祥," + (greY - 847);
        }
        // 仁寿
        else if (greY > 850 && greY <= 853) {
            retStr = "仁寿," + (greY - 850);
        }
        // 斉衡
        else if (greY > 853 && greY <= 856) {
            retStr = "斉衡," + (greY - 853);
        }
        // 天安
        else if (greY > 856 && greY <= 858) {
            retStr = "天安," + (greY - 856);
        }
        // 貞観
        else if (greY > 858 && greY <= 876) {
            retStr = "貞観," + (greY - 858);
        }
        // 元慶
        else if (greY > 876 && greY <= 884) {
            retStr = "元慶," + (greY - 876);
        }
        // 仁和
        else if (greY > 884 && greY <= 888) {
            retStr = "仁和," + (greY - 884);
        }
        // 寛平
        else if (greY > 888 && greY <= 897) {
            retStr = "寛平," + (greY - 888);
        }
        // 昌泰
        else if (greY > 897 && greY <= 900) {
            retStr = "昌泰," + (greY - 897);
        }
        // 延喜
        else if (greY > 900 && greY <= 922) {
            // 901 gives "延喜,1", and 922 still gives "延喜,22" because upper bounds are inclusive.
            retStr = "延喜," + (greY - 900);
        }
        // 延長
        else if (greY > 922 && greY <= 930) {
            retStr = "延長," + (greY - 922);
        }
        // 承平
        else if (greY > 930 && greY <= 937) {
            retStr = "承平," + (greY - 930);
        }
        // 天慶
        else if (greY > 937 && greY <= 946) {
            retStr = "天慶," + (greY - 937);
        }
        // 天暦
        else if (greY > 946 && greY <= 956) {
            retStr = "天暦," + (greY - 946);
        }
        // 天徳
        else if (greY > 956 && greY <= 960) {
            retStr = "天徳," + (greY - 956);
        }
        // 応和
        else if (greY > 960 && greY <= 963) {
            retStr = "応和," + (greY - 960);
        }
        // 康保
        else if (greY > 963 && greY <= 967) {
            retStr = "康保," + (greY - 963);
        }
        // 安和
        else if (greY > 967 && greY <= 969) {
            retStr = "安和," + (greY - 967);
        }
        // 天禄
        else if (greY > 969 && greY <= 972) {
            retStr = "天禄," + (greY - 969);
        }
        // 天延
        else if (greY > 972 && greY <= 975) {
            retStr = "天延," + (greY - 972);
        }
        // 貞元
        else if (greY > 975 && greY <= 977) {
            retStr = "貞元," + (greY - 975);
        }
        // 天元
        else if (greY > 977 && greY <= 982) {
            retStr = "天元," + (greY - 977);
        }
        // 永観
        else if (greY > 982 && greY <= 984) {
            retStr = "永観," + (greY - 982);
        }
        // 寛和
        else if (greY > 984 && greY <= 986) {
            retStr = "寛和," + (greY - 984);
        }
        // 永延
        else if (greY > 986 && greY <= 988) {
            retStr = "永延," + (greY - 986);
        }
        // 永祚
        else if (greY > 988 && greY <= 989) {
            retStr = "永祚," + (greY - 988);
        }
        // 正暦
        else if (greY > 989 && greY <= 994) {
            retStr = "正暦," + (greY - 989);
        }
        // 長徳
        else if (greY > 994 && greY <= 998) {
            retStr = "長徳," + (greY - 994);
        }
        // 長保
        else if (greY > 998 && greY <= 1003) {
            retStr = "長保," + (greY - 998);
        }
        // 寛弘
        else if (greY > 1003 && greY <= 1011) {
            retStr = "寛弘," + (greY - 1003);
        }
        // 長和
        else if (greY > 1011 && greY <= 1016) {
            retStr = "長和," + (greY - 1011);
        }
        // 寛仁
        else if (greY > 1016 && greY <= 1020) {
            retStr = "寛仁," + (greY - 1016);
        }
        // 治安
        else if (greY > 1020 && greY <= 1023) {
            retStr = "治安," + (greY - 1020);
        }
        // 万寿
        else if (greY > 1023 && greY <= 1027) {
            retStr = "万寿," + (greY - 1023);
        }
        // 長元
        else if (greY > 1027 && greY <= 1036) {
            retStr = "長元," + (greY - 1027);
        }
        // 長暦
        else if (greY > 1036 && greY <= 1039) {
            retStr = "長暦," + (greY - 1036);
        }
        // 長久
        else if (greY > 1039 && greY <= 1043) {
            retStr = "長久," + (greY - 1039);
        }
        // 寛徳
        else if (greY > 1043 && greY <= 1045) {
            retStr = "寛徳," + (greY - 1043);
        }
        // 永承
        else if (greY > 1045 && greY <= 1052) {
            retStr = "永承," + (greY - 1045);
        }
        // 天喜
        else if (greY > 1052 && greY <= 1057) {
            retStr = "天喜," + (greY - 1052);
        }
        // 康平
        else if (greY > 1057 && greY <= 1064) {
            retStr = "康平," + (greY - 1057);
        }
        // 治暦
        else if (greY > 1064 && greY <= 1068) {
            retStr = "治暦," + (greY - 1064);
        }
        // 延久
        else if (greY > 1068 && greY <= 1073) {
            retStr = "延久," + (greY - 1068);
        }
        // 承保
        else if (greY > 1073 && greY <= 1076) {
            retStr = "承保," + (greY - 1073);
        }
        // 承暦
        else if (greY > 1076 && greY <= 1080) {
            retStr = "承暦," + (greY - 1076);
        }
        // 永保
        else if (greY > 1080 && greY <= 1083) {
            retStr = "永保," + (greY - 1080);
        }
        // 応徳
        else if (greY > 1083 && greY <= 1086) {
            retStr = "応徳," + (greY - 1083);
        }
        // 寛治
        else if (greY > 1086 && greY <= 1093) {
            retStr = "寛治," + (greY - 1086);
        }
        // 嘉保
        else if (greY > 1093 && greY <= 1095) {
            retStr = "嘉保," + (greY - 1093);
        }
        // 永長
        else if (greY > 1095 && greY <= 1096) {
            retStr = "永長," + (greY - 1095);
        }
        // 承徳
        else if (greY > 1096 && greY <= 1098) {
            retStr = "承徳," + (greY - 1096);
        }
        // 康和
        else if (greY > 1098 && greY <= 1103) {
            retStr = "康和," + (greY - 1098);
        }
        // 長治
        else if (greY > 1103 && greY <= 1105) {
            retStr = "長治," + (greY - 1103);
        }
        // 嘉承
        else if (greY > 1105 && greY <= 1107) {
            retStr = "嘉承," + (greY - 1105);
        }
        // 天仁
        else if (greY > 1107 && greY <= 1109) {
            retStr = "天仁," + (greY - 1107);
        }
        // 天永
        else if (greY > 1109 && greY <= 1112) {
            retStr = "天永," + (greY - 1109);
        }
        // 永久
        else if (greY > 1112 && greY <= 1117) {
            retStr = "永久," + (greY - 1112);
        }
        // 元永
        else if (greY > 1117 && greY <= 1119) {
            retStr = "元永," + (greY - 1117);
        }
        // 保安
        else if (greY > 1119 && greY <= 1123) {
            retStr = "保安," + (greY - 1119);
        }
        // 天治
        else if (greY > 1123 && greY <= 1125) {
            retStr = "天治," + (greY - 1123);
        }
        // 大治
        else if (greY > 1125 && greY <= 1130) {
            retStr = "大治," + (greY - 1125);
        }
        // 天承
        else if (greY > 1130 && greY <= 1131) {
            retStr = "天承," + (greY - 1130);
        }
        // 長承
        else if (greY > 1131 && greY <= 1134) {
            retStr = "長承," + (greY - 1131);
        }
        // 保延
        else if (greY > 1134 && greY <= 1140) {
            retStr = "保延," + (greY - 1134);
        }
        // 永治
        else if (greY > 1140 && greY <= 1141) {
            retStr = "永治," + (greY - 1140);
        }
        // 康治
        else if (greY > 1141 && greY <= 1143) {
            retStr = "康治," + (greY - 1141);
        }
        // 天養
        else if (greY > 1143 && greY <= 1144) {
            retStr = "天養," + (greY - 1143);
        }
        // 久安
        else if (greY > 1144 && greY <= 1150) {
            retStr = "久安," + (greY - 1144);
        }
        // 仁平
        else if (greY > 1150 && greY <= 1153) {
            retStr = "仁平," + (greY - 1150);
        }
        // 久寿
        else if (greY > 1153 && greY <= 1155) {
            retStr = "久寿," + (greY - 1153);
        }
        // 保元
        else if (greY > 1155 && greY <= 1158) {
            retStr = "保元," + (greY - 1155);
        }
        // 平治
        else if (greY > 1158 && greY <= 1159) {
            retStr = "平治," + (greY - 1158);
        }
        // 永暦
        else if (greY > 1159 && greY <= 1160) {
            retStr = "永暦," + (greY - 1159);
        }
        // 応保
        else if (greY > 1160 && greY <= 1162) {
            retStr = "応保," + (greY - 1160);
        }
        // 長寛
        else if (greY > 1162 && greY <= 1164) {
            retStr = "長寛," + (greY - 1162);
        }
        // 永万
        else if (greY > 1164 && greY <= 1165) {
            retStr = "永万," + (greY - 1164);
        }
        // 仁安
        else if (greY > 1165 && greY <= 1168) {
            retStr = "仁安," + (greY - 1165);
        }
        // 嘉応
        else if (greY > 1168 && greY <= 1170) {
            retStr = "嘉応," + (greY - 1168);
        }
        // 承安
        else if (greY > 1170 && greY <= 1174) {
            retStr = "承安," + (greY - 1170);
        }
        // 安元
        else if (greY > 1174 && greY <= 1176) {
            retStr = "安元," + (greY - 1174);
        }
        // 治承
        else if (greY > 1176 && greY <= 1180) {
            retStr = "治承," + (greY - 1176);
        }
        // 養和
        else if (greY > 1180 && greY <= 1181) {
            retStr = "養和," + (greY - 1180);
        }
        // 寿永
        else if (greY > 1181 && greY <= 1183) {
            retStr = "寿永," + (greY - 1181);
        }
        // 元暦
        else if (greY > 1183 && greY <= 1184) {
            retStr = "元暦," + (greY - 1183);
        }
        // 文治
        else if (greY > 1184 && greY <= 1189) {
            retStr = "文治," + (greY - 1184);
        }
        // 建久
        else if (greY > 1189 && greY <= 1198) {
            retStr = "建久," + (greY - 1189);
        }
        // 正治
        else if (greY > 1198 && greY <= 1200) {
            retStr = "正治," + (greY - 1198);
        }
        // 建仁
        else if (greY > 1200 && greY <= 1203) {
            retStr = "建仁," + (greY - 1200);
        }
        // 元久
        else if (greY > 1203 && greY <= 1205) {
            retStr = "元久," + (greY - 1203);
        }
        // 建永
        else if (greY > 1205 && greY <= 1206) {
            retStr = "建永," + (greY - 1205);
        }
        // 承元
        else if (greY > 1206 && greY <= 1210) {
            retStr = "承元," + (greY - 1206);
        }
        // 建暦
        else if (greY > 1210 && greY <= 1212) {
            retStr = "建暦," + (greY - 1210);
        }
        // 建保
        else if (greY > 1212 && greY <= 1218) {
            retStr = "建保," + (greY - 1212);
        }
        // 承久
        else if (greY > 1218 && greY <= 1221) {
            retStr = "承久," + (greY - 1218);
        }
        // 貞応
        else if (greY > 1221 && greY <= 1223) {
            retStr = "貞応," + (greY - 1221);
        }
        // 元仁
        else if (greY > 1223 && greY <= 1224) {
            retStr = "元仁," + (greY - 1223);
        }
        // 嘉禄
        else if (greY > 1224 && greY <= 1226) {
            retStr = "嘉禄," + (greY - 1224);
        }
        // 安貞
        else if (greY > 1226 && greY <= 1228) {
            retStr = "安貞," + (greY - 1226);
        }
        // 寛喜
        else if (greY > 1228 && greY <= 1231) {
            retStr = "寛喜," + (greY - 1228);
        }
        // 貞永
        else if (greY > 1231 && greY <= 1232) {
            retStr = "貞永," + (greY - 1231);
        }
        // 天福
        else if (greY > 1232 && greY <= 1233) {
            retStr = "天福," + (greY - 1232);
        }
        // 文暦
        else if (greY > 1233 && greY <= 1234) {
            retStr = "文暦," + (greY - 1233);
        }
        // 嘉禎
        else if (greY > 1234 && greY <= 1237) {
            retStr = "嘉禎," + (greY - 1234);
        }
        // 暦仁
        else if (greY > 1237 && greY <= 1238) {
            retStr = "暦仁," + (greY - 1237);
        }
        // 延応
        else if (greY > 1238 && greY <= 1239) {
            retStr = "延応," + (greY - 1238);
        }
        // 仁治
        else if (greY > 1239 && greY <= 1242) {
            retStr = "仁治," + (greY - 1239);
        }
        // 寛元
        else if (greY > 1242 && greY <= 1246) {
            retStr = "寛元," + (greY - 1242);
        }
        // 宝治
        else if (greY > 1246 && greY <= 1248) {
            retStr = "宝治," + (greY - 1246);
        }
        // 建長
        else if (greY > 1248 && greY <= 1255) {
            retStr = "建長," + (greY - 1248);
        }
        // 康元
        else if (greY > 1255 && greY <= 1256) {
            retStr = "康元," + (greY - 1255);
        }
        // 正嘉
        else if (greY > 1256 && greY <= 1258) {
            retStr = "正嘉," + (greY - 1256);
        }
        // 正元
        else if (greY > 1258 && greY <= 1259) {
            retStr = "正元," + (greY - 1258);
        }
        // 文応
        else if (greY > 1259 && greY <= 1260) {
            retStr = "文応," + (greY - 1259);
        }
        // 弘長
        else if (greY > 1260 && greY <= 1263) {
            retStr = "弘長," + (greY - 1260);
        }
        // 文永
        else if (greY > 1263 && greY <= 1274) {
            retStr = "文永," + (greY - 1263);
        }
        // 建治
        else if (greY > 1274 && greY <= 1277) {
            retStr = "建治," + (greY - 1274);
        }
        // 弘安
        else if (greY > 1277 && greY <= 1287) {
            retStr = "弘安," + (greY - 1277);
        }
        // 正応
        else if (greY > 1287 && greY <= 1292) {
            retStr = "正応," + (greY - 1287);
        }
        // 永仁
        else if (greY > 1292 && greY <= 1298) {
            retStr = "永仁," + (greY - 1292);
        }
        // 正安
        else if (greY > 1298 && greY <= 1301) {
            retStr = "正安," + (greY - 1298);
        }
        // 乾元
        else if (greY > 1301 && greY <= 1302) {
            retStr = "乾元," + (greY - 1301);
        }
        // 嘉元
        else if (greY > 1302 && greY <= 1305) {
            retStr = "嘉元," + (greY - 1302);
        }
        // 徳治
        else if (greY > 1305 && greY <= 1307) {
            retStr = "徳治," + (greY - 1305);
        }
        // 延慶
        else if (greY > 1307 && greY <= 1310) {
            retStr = "延慶," + (greY - 1307);
        }
        // 応長
        else if (greY > 1310 && greY <= 1311) {
            retStr = "応長," + (greY - 1310);
        }
        // 正和
        else if (greY > 1311 && greY <= 1316) {
            retStr = "正和," + (greY - 1311);
        }
        // 文保
        else if (greY > 1316 && greY <= 1318) {
            retStr = "文保," + (greY - 1316);
        }
        // 元応
        else if (greY > 1318 && greY <= 1320) {
            retStr = "元応," + (greY - 1318);
        }
        // 元亨
        else if (greY > 1320 && greY <= 1323) {
            retStr = "元亨," + (greY - 1320);
        }
        // 正中
        else if (greY > 1323 && greY <= 1325) {
            retStr = "正中," + (greY - 1323);
        }
        // 嘉暦
        else if (greY > 1325 && greY <= 1328) {
            retStr = "嘉暦," + (greY - 1325);
        }
        // 元徳
        else if (greY > 1328 && greY <= 1330) {
            retStr = "元徳," + (greY - 1328);
        }
        // 元弘
        else if (greY > 1330 && greY <= 1333) {
            retStr = "元弘," + (greY - 1330);
        }
        // 建武
        else if (greY > 1333 && greY <= 1335) {
            retStr = "建武," + (greY - 1333);
        }
        // 延元
        else if (greY > 1335 && greY <= 1339) {
            retStr = "延元," + (greY - 1335);
        }
        // 興国
        else if (greY > 1339 && greY <= 1345) {
            retStr = "興国," + (greY - 1339);
        }
        // 正平
        else if (greY > 1345 && greY <= 1369) {
            // 1346 to 1369 give 正平 1 to 24, so 1350 gives "正平,5".
            retStr = "正平," + (greY - 1345);
        }
        // 建徳
        else if (greY > 1369 && greY <= 1371) {
            retStr = "建徳," + (greY - 1369);
        }
        // 文中
        else if (greY > 1371 && greY <= 1374) {
            retStr = "文中," + (greY - 1371);
        }
        // 天授
        else if (greY > 1374 && greY <= 1380) {
            retStr = "天授," + (greY - 1374);
        }
        // 弘和
        else if (greY > 1380 && greY <= 1383) {
            retStr = "弘和," + (greY - 1380);
        }
        // 元中
        else if (greY > 1383 && greY <= 1389) {
            retStr = "元中," + (greY - 1383);
        }
        // 明徳
        else if (greY > 1389 && greY <= 1393) {
            retStr = "明徳," + (greY - 1389);
        }
        // 応永
        else if (greY > 1393 && greY <= 1427) {
            // 1394 to 1427 give 応永 1 to 34, so 1400 gives "応永,7".
            retStr = "応永," + (greY - 1393);
        }
        // 正長
        else if (greY > 1427 && greY <= 1428) {
            retStr = "正長," + (greY - 1427);
        }
        // 永享
        else if (greY > 1428 && greY <= 1440) {
            retStr = "永享," + (greY - 1428);
        }
        // 嘉吉
        else if (greY > 1440 && greY <= 1443) {
            retStr = "嘉吉," + (greY - 1440);
        }
        // 文安
        else if (greY > 1443 && greY <= 1448) {
            retStr = "文安," + (greY - 1443);
        }
        // 宝徳
        else if (greY > 1448 && greY <= 1451) {
            retStr = "宝徳," + (greY - 1448);
        }
        // 享徳
        else if (greY > 1451 && greY <= 1454) {
            retStr = "享徳," + (greY - 1451);
        }
        // 康正
        else if (greY > 1454 && greY <= 1456) {
            retStr = "康正," + (greY - 1454);
        }
        // 長禄
        else if (greY > 1456 && greY <= 1459) {
            retStr = "長禄," + (greY - 1456);
        }
        // 寛正
        else if (greY > 1459 && greY <= 1465) {
            retStr = "寛正," + (greY - 1459);
        }
        // 文正
        else if (greY > 1465 && greY <= 1466) {
            retStr = "文正," + (greY - 1465);
        }
        // 応仁
        else if (greY > 1466 && greY <= 1468) {
            retStr = "応仁," + (greY - 1466);
        }
        // 文明
        else if (greY > 1468 && greY <= 1486) {
            retStr = "文明," + (greY - 1468);
        }
        // 長享
        else if (greY > 1486 && greY <= 1488) {
            retStr = "長享," + (greY - 1486);
        }
        // 延徳
        else if (greY > 1488 && greY <= 1491) {
            retStr = "延徳," + (greY - 1488);
        }
        // 明応
        else if (greY > 1491 && greY <= 1500) {
            retStr = "明応," + (greY - 1491);
        }
        // 文亀
        else if (greY > 1500 && greY <= 1503) {
            retStr = "文亀," + (greY - 1500);
        }
        // 永正
        else if (greY > 1503 && greY <= 1520) {
            retStr = "永正," + (greY - 1503);
        }
        // 大永
        else if (greY > 1520 && greY <= 1527) {
            retStr = "大永," + (greY - 1520);
        }
        // 享禄
        else if (greY > 1527 && greY <= 1531) {
            retStr = "享禄," + (greY - 1527);
        }
        // 天文
        else if (greY > 1531 && greY <= 1554) {
            retStr = "天文," + (greY - 1531);
        }
        // 弘治
        else if (greY > 1554 && greY <= 1557) {
            retStr = "弘治," + (greY - 1554);
        }
        // 永禄
        else if (greY > 1557 && greY <= 1569) {
            retStr = "永禄," + (greY - 1557);
        }
        // 元亀
        else if (greY > 1569 && greY <= 1572) {
            retStr = "元亀," + (greY - 1569);
        }
        // 天正
        else if (greY > 1572 && greY <= 1591) {
            // 1573 to 1591 give 天正 1 to 19, so 1582 gives "天正,10".
            retStr = "天正," + (greY - 1572);
        }
        // 文禄
        else if (greY > 1591 && greY <= 1595) {
            retStr = "文禄," + (greY - 1591);
        }
        // 慶長
        else if (greY > 1595 && greY <= 1614) {
            retStr = "慶長," + (greY - 1595);
        }
        // 元和
        else if (greY > 1614 && greY <= 1623) {
            retStr = "元和," + (greY - 1614);
        }
        // 寛永
        else if (greY > 1623 && greY <= 1643) {
            retStr = "寛永," + (greY - 1623);
        }
        // 正保
        else if (greY > 1643 && greY <= 1647) {
            retStr = "正保," + (greY - 1643);
        }
        // 慶安
        else if (greY > 1647 && greY <= 1651) {
            retStr = "慶安," + (greY - 1647);
        }
        // 承応
        else if (greY > 1651 && greY <= 1654) {
            retStr = "承応," + (greY - 1651);
        }
        // 明暦
        else if (greY > 1654 && greY <= 1657) {
            retStr = "明暦," + (greY - 1654);
        }
        // 万治
        else if (greY > 1657 && greY <= 1660) {
            retStr = "万治," + (greY - 1657);
        }
        // 寛文
        else if (greY > 1660 && greY <= 1672) {
            retStr = "寛文," + (greY - 1660);
        }
        // 延宝
        else if (greY > 1672 && greY <= 1680) {
            retStr = "延宝," + (greY - 1672);
        }
        // 天和
        else if (greY > 1680 && greY <= 1683) {
            retStr = "天和," + (greY - 1680);
        }
        // 貞享
        else if (greY > 1683 && greY <= 1687) {
            retStr = "貞享," + (greY - 1683);
        }
        // 元禄
        else if (greY > 1687 && greY <= 1703) {
            // 1688 to 1703 give 元禄 1 to 16, so 1700 gives "元禄,13".
            retStr = "元禄," + (greY - 1687);
        }
        // 宝永
        else if (greY > 1703 && greY <= 1710) {
            retStr = "宝永," + (greY - 1703);
        }
        // 正徳
        else if (greY > 1710 && greY <= 1715) {
            retStr = "正徳," + (greY - 1710);
        }
        // 享保
        else if (greY > 1715 && greY <= 1735) {
            retStr = "享保," + (greY - 1715);
        }
        // 元文
        else if (greY > 1735 && greY <= 1740) {
            retStr = "元文," + (greY - 1735);
        }
        // 寛保
        else if (greY > 1740 && greY <= 1743) {
            retStr = "寛保," + (greY - 1740);
        }
        // 延享
        else if (greY > 1743 && greY <= 1747) {
            retStr = "延享," + (greY - 1743);
        }
        // 寛延
        else if (greY > 1747 && greY <= 1750) {
            retStr = "寛延," + (greY - 1747);
        }
        // 宝暦
        else if (greY > 1750 && greY <= 1763) {
            retStr = "宝暦," + (greY - 1750);
        }
        // 明和
        else if (greY > 1763 && greY <= 1771) {
            retStr = "明和," + (greY - 1763);
        }
        // 安永
        else if (greY > 1771 && greY <= 1780) {
            retStr = "安永," + (greY - 1771);
        }
        // 天明
        else if (greY > 1780 && greY <= 1788) {
            retStr = "天明," + (greY - 1780);
        }
        // 寛政
        else if (greY > 1788 && greY <= 1800) {
            retStr = "寛政," + (greY - 1788);
        }
        // 享和
        else if (greY > 1800 && greY <= 1803) {
            retStr = "享和," + (greY - 1800);
        }
        // 文化
        else if (greY > 1803 && greY <= 1817) {
            retStr = "文化," + (greY - 1803);
        }
        // 文政
        else if (greY > 1817 && greY <= 1829) {
            retStr = "文政," + (greY - 1817);
        }
        // 天保
        else if (greY > 1829 && greY <= 1843) {
            retStr = "天保," + (greY - 1829);
        }
        // 弘化
        else if (greY > 1843 && greY <= 1847) {
            retStr = "弘化," + (greY - 1843);
        }
        // 嘉永
        else if (greY > 1847 && greY <= 1853) {
            retStr = "嘉永," + (greY - 1847);
        }
        // 安政
        else if (greY > 1853 && greY <= 1859) {
            retStr = "安政," + (greY - 1853);
        }
        // 万延
        else if (greY > 1859 && greY <= 1860) {
            retStr = "万延," + (greY - 1859);
        }
        // 文久
        else if (greY > 1860 && greY <= 1863) {
            retStr = "文久," + (greY - 1860);
        }
        // 元治
        else if (greY > 1863 && greY <= 1864) {
            retStr = "元治," + (greY - 1863);
        }
        // 慶應
        else if (greY > 1864 && greY <= 1867) {
            // 1865 to 1867 give 慶應 1 to 3; up to here the month and day play no part.
            retStr = "慶應," + (greY - 1864);
        }
        // 明治
        else if (greY > 1867 && date2 <= 19120729) {
            // From 1868 the packed date sets the upper bound: 18680101 gives "明治,1" and 19120729
            // gives "明治,45".
            retStr = "明治," + (greY - 1867);
        }
        // 大正
        else if (date2 >= 19120730 && date2 <= 19261224) {
            // Year minus 1911: 19120730 gives "大正,1" and 19261224 gives "大正,15".
            retStr = "大正," + (greY - 1911);
        }
        // 昭和
        else if (date2 >= 19261225 && date2 <= 19890107) {
            // Year minus 1925: 19261225 gives "昭和,1" and 19890107 gives "昭和,64".
            retStr = "昭和," + (greY - 1925);
        }
        // 平成
        else if (date2 >= 19890108 && date2 <= 20190430) {
            // Year minus 1988: 19890108 gives "平成,1" and 20190430 gives "平成,31".
            retStr = "平成," + (greY - 1988);
        }
        // 令和
        else if (date2 >= 20190501) {
            // Year minus 2018 with no upper bound: 20190501 gives "令和,1".
            retStr = "令和," + (greY - 2018);
        }
        // Callers split on the comma: index 0 is the era name looked up in jpnEraStringsList,
        // index 1 the era year.
        return retStr;
    }

	/**
	 * Requests an interstitial with extras asking the mediation adapter for video formats. On
	 * success the ad is kept in interstitial with a callback that clears it when dismissed, so a
	 * dismissed ad is not shown again; a failed load leaves the field unchanged.
	 */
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
	 * Does nothing until an ad has loaded; onDestroyView is the caller in this class.
	 */
	public void showInterstitial() {
		if(interstitial != null) {
			interstitial.show(getActivity());
		}
	}

	/**
	 * Fetches the user's own items with the stored credentials, without the shared cookie store. A
	 * fail or empty body returns an empty list; a non-200 status or any exception returns the
	 * items parsed so far, each a map of strings with JSON null as "".
	 */
	private ArrayList doGetItem() {
		// 返値
		ArrayList result = new ArrayList();		
		
		try {
	        // ログイン情報取得
			SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
			
			// URL作成
			String URL = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/ownItemBackJSON.htm?";
			
			// パラメータセット
			List<NameValuePair> params = new ArrayList<NameValuePair>();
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

					myOwnItem.put(key, jsonArray.getJSONObject(i).get(key).equals(JSONObject.NULL) ? "" : jsonArray.getJSONObject(i).getString(key));
				}

				result.add(myOwnItem);
			}
		} catch(Exception e) {
		}
		
		return result; 
	}

	/**
	 * Left column: one name per row, each row personScale high, with the age in years appended.
	 * Tapping a row fetches that person and opens the edit dialog.
	 */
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
					
					for(Object eventObj : events) {
						Map b = (Map)eventObj;
						
						eventsIndex++;
						// 最初の日付を生年月日とする
						if(birthday == null && !b.get("startdate").toString().equals("today")) {
							// The first event with a real date is taken as the birthday; "today"
							// events are skipped for it.
							birthday = new GregorianCalendar();
							birthday.setTime(( new SimpleDateFormat("yyyy-MM-dd")).parse(b.get("startdate").toString()));
						}
						if(eventsIndex == events.size() && b.get("startdate").toString().equals("today")) {
							nowday = Calendar.getInstance();
						}
						// 死去年月日
						if(b.get("title").toString().equals("死去")) {
							// An event titled 死去 sets the end date, and with several the last one
							// wins; without it the age runs to now.
							nowday = new GregorianCalendar();
							nowday.setTime(( new SimpleDateFormat("yyyy-MM-dd")).parse(b.get("startdate").toString()));
						}
					}
					
					// 年齢計算
					int month = 0;
					if(birthday != null) {
						// month holds whole years: the year difference, minus one when the end's
						// month and day fall before the birthday's. Born 1950-08-20 and ending
						// 2020-03-01 gives 70 - 1 = 69.
						month = nowday.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
						// 誕生日前なら1引く
						if(nowday.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) 
								|| (nowday.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && nowday.get(Calendar.DATE) < birthday.get(Calendar.DATE))) {
						    month--;
						}
					}
					String age = "";
					
					
					if(a.get("title") != null) {
						perpsonName = a.get("title").toString();
					}
					
					// An age of 130 or more is left off, as is the age of a row with no dated
					// event.
					if(birthday != null && month < 130) {
						age = "(" + month + "歳)";
						perpsonName += age;
					}
					
					// 16を超える場合、サイズを16にする
					int textSize = getTextSize(80 * viewDensity, perpsonName);
					
					// The largest size that fits 80 * viewDensity, the column width, is capped at
					// 16 * viewDensity, so at density 2 a short name is drawn at 32.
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
					
					// Row i, counted from 1, has its text baseline at ((i - 1) * personScale +
					// personScale / 4) * viewDensity + textSize, so the text starts a quarter row
					// down.
					canvas.drawText(perpsonName, 0, ((indexCount - 1) * personScale + (personScale / 4)) * viewDensity + textSize, pt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * A fixed width of 80 * viewDensity and the chart's height, so the name column scrolls the
		 * same vertical distance as the chart.
		 */
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						
			// 描画前にビューの大きさを決定する必要がある
            super.onMeasure(MeasureSpec.makeMeasureSpec((int)(80 * viewDensity), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)(timelineViewHeight), MeasureSpec.EXACTLY));
		}
		
		/**
		 * Tries sizes 1, 2, 3 and so on until the text is at least maxWidth wide, then steps back
		 * one, capped at personScale * viewDensity - 1. If each size unit adds 4.5 pixels and
		 * maxWidth is 80, size 18 measures 81, so 17 is returned. Empty text returns 1.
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
				
				// The row is y / (personScale * viewDensity): at density 2 each row is 80 pixels,
				// so y 250 gives 3.125, row 3. Points above the first row or past the last return
				// false.
				if(pushedY / (personScale * viewDensity) < 0 || pushedY / (personScale * viewDensity) >= timelineList.size()) {
					return false;
				}
				
				// The cast truncates, so any point inside a row selects that row.
				final Map item = (Map)timelineList.get((int)(pushedY / (personScale * viewDensity)));
				
				// 本人以外のツリー
				new AsyncTask<Void, Void, Void>() {
                    // Person details from the server; stays null if the fetch fails, and setData
                    // then leaves the edit form unfilled.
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
                            String URL = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/familyTree/familyTreePersonJSON.htm?";

                            // パラメータセット
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            // Row ids carry a "familyTimeline-" prefix, so "familyTimeline-42" is
                            // sent as 42.
                            params.add(new BasicNameValuePair("personId",item.get("id").toString().replace("familyTimeline-","")));
                            String encodedParams = URLEncodedUtils.format(params, "UTF-8");
                            new DefaultHttpClient();
                            // HTTPクライアント準備
                            HttpGet request = new HttpGet(URL + encodedParams);

                            DefaultHttpClient client = new DefaultHttpClient();
                            client.setCookieStore(SerializableCookieStore.cookieStore);
                            HttpResponse response = client.execute(request);
                            // The client's cookie store replaces the shared one after the call.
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
							// Opens the edit dialog for the fetched person on the main thread;
							// showMenu blocks it when a dialog is already open.
							showPersonEditDialog(perpsonMap, "", false, "", "", 0, 0);
                        } catch (Exception e) {
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			
			// Returning true for every action keeps the view receiving the gesture, which is how
			// ACTION_UP reaches it after ACTION_DOWN.
			return true;
		}
		
		
	}

	/**
	 * Nothing happens on cancel: nothing here closes the person dialog or resets showMenu.
	 */
	@Override
	public void onMyDialogCancelled(int requestCode, Bundle arguments) {

	}

    /**
     * Main chart: year bands, then one row per person with event markers, a life bar and a kaimyo
     * label, then a red line at today and dashed grid lines. Everything is placed at 2 * years
     * since startDate * drawScale * 100 units times viewDensity.
     */
    public class TimelineView extends View implements View.OnTouchListener {

        public TimelineView(Context context) {
            super(context);
            // The view listens to its own touches, so onTouch receives each event on it.
            setOnTouchListener(this);
        }

        @Override
        protected void  onDraw(@NonNull Canvas canvas) {

            try {
                canvas.drawColor(Color.WHITE);

                // Background bands
                Paint paint = new Paint();

                paint.setStyle(Style.FILL);
                paint.setColor(Color.rgb(242, 238, 228));

                // A copy, so stepping forward never moves startDate itself.
                Calendar now = (Calendar)startDate.clone();

                // x is recomputed from the stepped date on each pass, and drawing stops once it
                // reaches the view width.
                for (int x = 0; x < getWidth(); ) {

                    int year = now.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                    int month = differenceMonth(now.getTime(), startDate.getTime());
                    long diff = now.getTimeInMillis() - startDate.getTimeInMillis();
                    int day = (int)(diff / (1000 * 60 * 60 * 24));

                    int y = 0;
                    int height = 0;

                    if (drawScale < 0.03) {
                        // Below 0.07 the step is 100 years; each offset is then a multiple of 100,
                        // so every step draws a band 50 years wide. At 0.05 a band starts every
                        // 1000 units and is 500 wide.
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        if ((year % 50 == 0) && (year % 100 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + drawScale * 100 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                        now.add(Calendar.YEAR, 100);
                    } else if (drawScale >= 0.03 && drawScale < 0.07) {
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        if ((year % 50 == 0) && (year % 100 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + drawScale * 100 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                        now.add(Calendar.YEAR, 100);
                    } else if (drawScale >= 0.07 && drawScale < 0.17) {
                        // From 0.07 to below 0.6 the step is 10 years and each band covers 5: at
                        // 0.1 a decade is 200 units and its band 100.
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.YEAR, 10);
                        if ((year % 5 == 0) && (year % 10 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + drawScale * 10 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    } else if (drawScale >= 0.17 && drawScale < 0.6) {
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.YEAR, 10);
                        if ((year % 5 == 0) && (year % 10 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + drawScale * 10 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    } else if (drawScale >= 0.6 && drawScale < 0.9) {
                        // From 0.6 the step is 24 months, and the band's width is taken from
                        // differenceMonth after the step.
                        x = (int)((2 * year + 2 * (month / 12.0f)) * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.MONTH, 24);
                        if ((month % 12 == 0) && (month % 24 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + 2 * differenceMonth(now.getTime(), startDate.getTime()) * drawScale * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    } else if (drawScale >= 0.9) {
                        x = (int)((2 * year + 2 * (month / 12.0f)) * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.MONTH, 1);
                        if ((day % 12 == 0) && (day % 24 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + 2 * (diff / (1000 * 60 * 60 * 24)) * drawScale * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    }
                }



                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd") ;

                // One row per person: event markers, then the life bar
                int y = -1;
                // y counts rows from 0, one per person in list order, the same order NameView
                // draws the names in.
                Iterator timelinePerson = timelineList.iterator();
                while (timelinePerson.hasNext()) {
                    Map tmpHash = (Map)timelinePerson.next();
                    y++;

                    String name = tmpHash.get("title").toString();
                    String sex = tmpHash.get("sex").toString();

                    List events = (List)tmpHash.get("events");
                    Calendar personStartDate = null;
                    Calendar personEndDate = null;

                    int i = -1;
                    // A marker is drawn only when its x is more than 50 units past the last drawn
                    // one and its title is not blank. At drawScale 0.05 (10 units a year) a marker
                    // at year 3 hides further events until year 9.
                    int prevX = -50;
                    Iterator event = events.iterator();
                    while (event.hasNext()) {
                        Map tmpEvents = (Map)event.next();
                        i++;
                        // Start of the life bar: the first event with a real date.
                        if (personStartDate == null && !tmpEvents.get("startdate").toString().equals("today")) {
                            personStartDate = new GregorianCalendar();
                            personStartDate.setTime(sdf.parse((String)tmpEvents.get("startdate").toString()));
                        }
                        // End of the bar: now, when the last event is "today", or the date of a 死去
                        // event; whichever of these comes last in the list wins.
                        if (i == events.size() - 1 && tmpEvents.get("startdate").toString().equals("today")) {
                            personEndDate = Calendar.getInstance();
                        }
                        if (tmpEvents.get("title").toString().equals("死去")) {
                            personEndDate = new GregorianCalendar();
                            personEndDate.setTime(sdf.parse((String) tmpEvents.get("startdate").toString()));
                        }
                        Calendar eventDate;
                        if (tmpEvents.get("startdate").toString().equals("today")) {
                            eventDate = Calendar.getInstance();
                        } else {
                            eventDate = new GregorianCalendar();
                            eventDate.setTime(sdf.parse((String) tmpEvents.get("startdate").toString()));
                        }
                        int year = eventDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                        long diff = (eventDate.getTimeInMillis() -
                                startDate.getTimeInMillis());
                        int day = (int)(diff / (1000 * 60 * 60 * 24));

                        // Markers use only the year difference, so every event in the same year
                        // shares an x; the life bar below uses days instead.
                        int x = (int)((2 * year) * drawScale * 100);
                        int radius = 6;

                        String title = tmpEvents.get("title").toString();

                        // Skip events too close to the previous one and events without a title
                        if (prevX + 50 < x && title.trim().length() != 0) {

                            Paint Cpaint = new Paint();

                            Cpaint.setStyle(Style.FILL);
                            // The marker colour is picked at random on every draw, so it can
                            // change each time the view redraws.
                            int rand = (int)(Math.random() * 5);
                            if (rand == 1) {
                                Cpaint.setColor(Color.rgb(0, 179, 179));
                            } else if (rand == 2) {
                                Cpaint.setColor(Color.rgb(179, 0, 179));
                            } else if (rand == 3) {
                                Cpaint.setColor(Color.rgb(179, 179, 0));
                            } else if (rand == 4) {
                                Cpaint.setColor(Color.rgb(179, 0, 0));
                            } else {
                                Cpaint.setColor(Color.rgb(179, 179, 179));
                            }

                            // The marker's centre sits 6 units below the row top, and its label
                            // starts just right of it, vertically centred on the same line.
                            canvas.drawCircle(x * viewDensity, (y * personScale + radius) * viewDensity, radius * viewDensity, Cpaint);

                            Paint paint2 = new Paint();
                            paint2.setARGB(255, 0, 0, 0);
                            paint2.setTextSize(12 * viewDensity);
                            paint2.setColor(Color.BLACK);
                            paint2.setAntiAlias(true);

                            canvas.drawText(
                                title,
                                (x + radius + 1) * viewDensity,
                                (y * personScale + radius) * viewDensity + (12 * viewDensity) / 2,
                                paint2
                            );

                            prevX = x;
                        }

                    }

                    // Rows without a start or end date keep their markers but get no life bar. y has
                    // already advanced, so the row stays in place.
                    if (personStartDate == null || personEndDate == null || startDate == null) {
                        continue;
                    }
                    int year = personStartDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                    long diff = (personStartDate.getTimeInMillis() -
                            startDate.getTimeInMillis());
                    int day = (int)(diff / (1000 * 60 * 60 * 24));
                    long endDiff = (personEndDate.getTimeInMillis() -
                            startDate.getTimeInMillis());
                    int endDay = (int)(endDiff / (1000 * 60 * 60 * 24));

                    // Days since startDate divided by 365 give years: a birth 7305 days in, at
                    // 0.05, is 2 * 20.01 * 0.05 * 100 = 200 units.
                    int left = (int)((2 * (day / 365.0)) * drawScale * 100);
                    int right = (int)((2 * (endDay / 365.0)) * drawScale * 100);

                    Paint bgPaint = new Paint();
                    bgPaint.setStyle(Style.FILL);
                    // Fade out the bar end when the birth date or lifespan is uncertain
                    if ((personStartDate.get(Calendar.YEAR) == 1 &&
                            personEndDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) ||
                                    (Calendar.getInstance().get(Calendar.YEAR) - personStartDate.get(Calendar.YEAR) > 130)) {
                        // Uncertain rows are a year-1 birth still alive this year, or a birth more
                        // than 130 years ago: their bar is solid to 80% of its length and fades to
                        // transparent at the end. left is clamped to 0 only here, because a year-1
                        // birth lies before startDate.
                        int[] colors;
                        if (sex.equals("0")) {
                            colors = new int[]{ Color.rgb(121, 127, 198), Color.rgb(121, 127, 198), Color.argb(0, 121, 127, 198) };

                        } else {
                            colors = new int[]{ Color.rgb(206, 141, 159), Color.rgb(206, 141, 159), Color.argb(0, 206, 141, 159) };
                        }
                        float[] position = {0, 0.8f, 1.0f};
                        if (left < 0) {
                            left = 0;
                        }
                        Shader shader;

                        shader = new LinearGradient(
                                left * viewDensity, (y * personScale + 15) * viewDensity,
                                right * viewDensity, (y * personScale + 15 + personScale / 2) * viewDensity,
                                colors,
                                position,
                                Shader.TileMode.CLAMP
                        );
                        bgPaint.setDither(true);
                        bgPaint.setShader(shader);
                    } else {
                        if (sex.equals("0")) {
                            bgPaint.setColor(Color.rgb(121, 127, 198));
                        } else {
                            bgPaint.setColor(Color.rgb(206, 141, 159));
                        }
                    }
                    // The bar fills from 15 to 35 units below the row top, personScale / 2 = 20
                    // units high.
                    canvas.drawRect(
                            left * viewDensity,
                            (y * personScale + 15) * viewDensity,
                            right * viewDensity,
                            (y * personScale + 15 + personScale / 2) * viewDensity,
                            bgPaint
                    );

                    String kaimyo = tmpHash.get("kaimyo").toString();

                    // A non-empty kaimyo is written in white over the bar, with its baseline 30
                    // units into the row.
                    if (kaimyo.length() != 0) {

                        Paint paint2 = new Paint();
                        paint2.setARGB(255, 0, 0, 0);
                        paint2.setTextSize(14 * viewDensity);
                        paint2.setColor(Color.WHITE);
                        paint2.setAntiAlias(true);

                        canvas.drawText(
                            kaimyo,
                            left * viewDensity,
                            (y * personScale + 30) * viewDensity,
                            paint2
                        );
                    }
                }


                // Today marker
                Date toDay = new Date();
                // Today's x uses the same days / 365 rule as the bars, so the red line meets the
                // right end of bars that end at "today".
                int today = (int)((toDay.getTime() - startDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));
                int todayX_y = (int)((today / 365.0) * 2 * drawScale * 100);



                paint = new Paint();
                paint.setStyle(Style.STROKE);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(2 * viewDensity);
                canvas.drawLine(todayX_y * viewDensity, 0, todayX_y * viewDensity, canvas.getHeight(), paint);

                // Dashed grid lines
                paint = new Paint();
                paint.setPathEffect(new DashPathEffect(new float[]{4 * viewDensity, 4 * viewDensity}, 0));
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(2 * viewDensity);
                paint.setColor(Color.rgb(96, 56, 19));
                // Dashed lines: below 0.07 every 50 years (stepping 5), from 0.07 to below 0.6
                // every 5 years (stepping 1), then every 12 months or every 12th day; the line at
                // startDate itself is skipped.
                Calendar nowYear = (Calendar)startDate.clone();

                for (int x = 0; x < getWidth(); ) {
                    int nowYearX_y = nowYear.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                    int nowMonthX_y = differenceMonth(nowYear.getTime(), startDate.getTime());
                    long diff = (nowYear.getTimeInMillis() -
                            startDate.getTimeInMillis());
                    int day = (int)(diff / (1000 * 60 * 60 * 24));
                    if (drawScale < 0.03) {
                        x = (int)(2 * nowYearX_y * drawScale * 100);

                        if ((nowYearX_y != 0) && (nowYearX_y % 50 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(), paint
                            );
                        }

                        nowYear.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.03 && drawScale < 0.07) {

                        x = (int)(2 * nowYearX_y * drawScale * 100);
                        if ((nowYearX_y != 0) && (nowYearX_y % 50 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );

                        }
                        nowYear.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.07 && drawScale < 0.17) {

                        x = (int)(2 * nowYearX_y * drawScale * 100);
                        if ((nowYearX_y != 0) && (nowYearX_y % 5 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );
                        }
                        nowYear.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.17 && drawScale < 0.6) {
                        x = (int)(2 * nowYearX_y * drawScale * 100);
                        if ((nowYearX_y != 0) && (nowYearX_y % 5 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );
                        }
                        nowYear.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.6 && drawScale < 0.9) {
                        x = (int)((
                                (2 * nowYearX_y) +
                                        (2 * (nowMonthX_y / 12.0f))
                        ) * drawScale * 100);
                        if ((nowMonthX_y != 0) && (nowMonthX_y % 12 == 0)) {
                            canvas.drawLine(x * viewDensity, 0, x * viewDensity, canvas.getHeight(), paint);
                        }
                        nowYear.add(Calendar.MONTH, 1);
                    } else if (drawScale >= 0.9) {
                        x = (int)((
                                (2 * nowYearX_y) +
                                        (2 * (nowMonthX_y / 12.0f))
                        ) * drawScale * 100);
                        if ((day != 0) && (day % 12 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );
                        }
                        nowYear.add(Calendar.MONTH, 1);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Sizes the view to timelineViewWidth by timelineViewHeight, so those fields have to
            // be set before the view is added or laid out again.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int)timelineViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)timelineViewHeight, MeasureSpec.EXACTLY)
            );
        }


        /**
         * Pinch zoom: the ratio of the current to the previous finger distance multiplies scale,
         * and any zoom that would pass 0.4 is refused. Fingers moving from 200 to 300 pixels apart
         * at scale 0.05 give 1.5, so drawScale 0.075.
         */
        private class ScaleListener implements PinchGestureDetector.PinchGestureListener {

            @Override
            public void onPinchGestureListener(PinchGestureDetector detector) {

                float currentScale =
                        detector.getDistance() / detector.getPreDistance();

                if (scale * currentScale > 0.4) {
                    return;
                }

                drawScale = scale * currentScale;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

                int years = Calendar.getInstance().get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                BothScrollView scrollView = (BothScrollView)getView().findViewById(R.id.timelineScrollView);
                SeekBar seekBar = (SeekBar)getView().findViewById(R.id.seekBar);
                // Here the width is 2 * years * scale * 100 with no margin and no density factor,
                // and the height is the number of people times the seek bar position.
                timelineViewWidth = 2 * years * scale * 100;
                timelineViewHeight = timelineList.size() * seekBar.getProgress();

                if (timelineViewWidth < scrollView.getWidth()) {
                    timelineViewWidth = scrollView.getWidth();
                }

                // invalidate() only redraws; the sizes set above take effect at the next layout
                // pass.
                timelineView.invalidate();

                gridView.invalidate();

            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent e) {
            // Commit the pinch scale when a finger is lifted
            if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                // ACTION_POINTER_UP fires when a finger other than the last one lifts; the zoom on
                // screen then becomes the base for later pinches and for the seek bar.
                scale = drawScale;
            }
            // Consumes every touch delivered to the chart view.
            return true;
        }
    }

    /**
     * Ruler above the chart, 60 * viewDensity high and as wide as the chart, with long ticks and
     * full dates at major steps and short ticks, often labelled, between them.
     */
    public class GridView extends View {

        public GridView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                // 背景を塗る
                canvas.drawColor(Color.parseColor("#ccc8b4"));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Calendar d = (Calendar) startDate.clone();

                String text;
                Paint mainPaint = new Paint();
                mainPaint.setStyle(Paint.Style.STROKE);
                mainPaint.setColor(Color.DKGRAY);
                mainPaint.setStrokeWidth(2f * viewDensity);

                Paint subpaint = new Paint();
                subpaint.setStyle(Paint.Style.STROKE);
                subpaint.setColor(Color.DKGRAY);
                subpaint.setStrokeWidth(1f * viewDensity);

                Paint gridPaint = new Paint();
                gridPaint.setStyle(Paint.Style.STROKE);
                gridPaint.setColor(Color.GRAY);
                gridPaint.setStrokeWidth(1f);

                // 文字列描写設定
                Paint textPaint = new Paint();
                textPaint.setARGB(0xFF, 0, 0, 0);
                textPaint.setTextSize(12f * viewDensity);
                textPaint.setColor(Color.BLACK);
                textPaint.setAntiAlias(true);

                // columnNumber is recomputed from the stepped date on each pass, and the loop
                // stops once it reaches the view width.
                int columnNumber = 0;

                // 1ページ分のタイムーラインを描画する
                while (columnNumber < getWidth()) {
                    // 日付から開始日 (startDate) を引いて、差分年数を得る
                    int differenceYear = (d.get(Calendar.YEAR) - startDate
                            .get(Calendar.YEAR));

                    // 日付から開始日 (startDate) を引いて、差分月数を得る
                    int differenceMonth = differenceMonth(d.getTime(),
                            startDate.getTime());

                    // 日付から開始日 (startDate) を引いて、経過日数を得る
                    int differenceDay = (int) ((d.getTimeInMillis() - startDate
                            .getTimeInMillis()) / (1000 * 60 * 60 * 24));

                    // Below 0.07 ticks fall every 5 years, with a long tick and a date every 50:
                    // at 0.05 and startDate 1900, 1950 lands at 50 * 2 * 0.05 * 100 = 500 units.
                    // From 0.03 the short ticks also show their year.
                    if (drawScale < 0.03) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        if ((differenceYear % 50) == 0) {
                            // 50年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11 * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, subpaint);
                        }
                        d.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.03 && drawScale < 0.07) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        if ((differenceYear % 50) == 0) {
                            // 50年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11 * viewDensity,
                                    textPaint);
                        } else {
                            // 5年ごとにだけ年数を出力する
                            canvas.drawLine(columnNumber * viewDensity, 20 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, subpaint);
                            text = "" + d.get(Calendar.YEAR);
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25 * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.07 && drawScale < 0.17) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        // From 0.07 to below 0.6 ticks fall every year with a date every 5; from
                        // 0.17 each short tick also shows its year.
                        if ((differenceYear % 5) == 0) {
                            // 5年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                        }
                        d.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.17 && drawScale < 0.6) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        if ((differenceYear % 5) == 0) {
                            // 5年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            // 1年ごとにだけ年数を出力する
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                            text = "" + d.get(Calendar.YEAR);
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25f * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.6 && drawScale < 0.9) {
                        // 1ヶ月ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 + differenceMonth
                                / 12f * 2)
                                * drawScale * 100);

                        // From 0.6 the ruler steps by month, with a date where differenceMonth is
                        // a multiple of 12 and the month number elsewhere; from 0.9 the date test
                        // uses elapsed days and short ticks show month/day.
                        if ((differenceMonth % 12) == 0) {
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                            text = "" + (d.get(Calendar.MONTH) + 1);
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25f * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.MONTH, 1);
                    } else if (drawScale >= 0.9) {
                        // 1ヶ月ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 + differenceMonth
                                / 12f * 2)
                                * drawScale * 100);

                        if ((differenceDay % 12) == 0) {
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                            text = ""
                                    + (d.get(Calendar.MONTH) + 1)
                                    + "/"
                                    + (d.get(Calendar.DATE));
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25f * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.MONTH, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width matches the chart so ruler and chart scroll together; the height is fixed at
            // 60 * viewDensity, the bottom of the longest tick.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int) timelineViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (60f * viewDensity), MeasureSpec.EXACTLY));
        }

    }

}
