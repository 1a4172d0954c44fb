package net.valmetro.memorialService.ui.familytree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TemplateActivity;
import net.valmetro.memorialService.databinding.FragmentFamilytreeTimelineBinding;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;
import net.obdefen.util.widget.ObservableHorizontalScrollView;
import net.obdefen.util.widget.ObservableScrollView;

public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {

    private static final int CHOOSE_FILE_CODE = 3;
    static final int REQUEST_CODE = 1;
    private AdView adView;
    private FragmentFamilytreeTimelineBinding binding;
    Dialog dialog;
    int fatherId;
    private InterstitialAd interstitial;
    MemorialServiceData memorialServiceData;
    int motherId;
    int rand;
    int realFatherId;
    int realMotherId;
    int selectedImage;
    Calendar startDate;
    float timelineViewWidth, timelineViewHeight;
    private ArrayList timelineList;
    private MyProgressFragment progressDialog;
    String isPremium = "0";
    private SerializableCookieStore store = new SerializableCookieStore();
    /**
     * scale is the base width per year. drawScale is what the seek bar sets from it.
     */
    float scale = 0.05F;
    float drawScale = 0.05F;
    float viewDensity = 1.0F;
    float personScale = 40.0F;
    int offsetX = 0;
    int offsetY = 0;
    ArrayList familyTreePersonMenCombo = new ArrayList<>();
    ArrayList familyTreePersonWomenCombo = new ArrayList<>();
    ArrayList familyTreeLink = new ArrayList<>();
    ArrayList familyTreePersons = new ArrayList<>();
    ArrayList familyTreeSpouse = new ArrayList<>();
    ArrayList unlinkPersons = new ArrayList<>();
    int treeNo = 0;
    int selectedUserId = 0;
    ArrayList selectedFamilyTreePersonEvent = new ArrayList<>();
    ArrayList<Map<String, String>> countryList = new ArrayList<>();
    ArrayList<String> countryStringsList = new ArrayList<>();
    /**
     * Index 0 is blank, so indexes 1 to 47 follow the standard prefecture order.
     */
    private String[] prefectureStrings = {"", "北海道", "青森県", "岩手県", "宮城県", "秋田県", "山形県", "福島県",
            "茨城県", "栃木県", "群馬県", "埼玉県", "千葉県", "東京都", "神奈川県", "新潟県",
            "富山県", "石川県", "福井県", "山梨県", "長野県", "岐阜県", "静岡県", "愛知県",
            "三重県", "滋賀県", "京都府", "大阪府", "兵庫県", "奈良県", "和歌山県", "鳥取県",
            "島根県", "岡山県", "広島県", "山口県", "徳島県", "香川県", "愛媛県", "高知県",
            "福岡県", "佐賀県", "長崎県", "熊本県", "大分県", "宮崎県", "鹿児島県", "沖縄県"};
    /**
     * Index 0 is blank, 1 to 10 are sons in birth order, and 11 to 20 are daughters in birth
     * order.
     */
    private String[] relationshipStrings = {"", "長男", "二男", "三男", "四男", "五男", "六男", "七男", "八男", "九男", "十男",
            "長女", "二女", "三女", "四女", "五女", "六女", "七女", "八女", "九女", "十女"};
    ArrayList<Map<String, String>> jpnEraList = new ArrayList<>();
    ArrayList<String> jpnEraStringsList = new ArrayList<>();
    private String[] eventStrings = {"入学", "卒業", "就職", "退職", "結婚", "離婚", "その他"};
    File uploadFile = null;
    boolean uploadFileChanged = false;
    Bitmap bitmap = null;
    boolean imageChanged = false;
    Bitmap bitmap1 = null;
    boolean imageChanged1 = false;
    Bitmap bitmap3 = null;
    boolean imageChanged3 = false;
    /**
     * Index 0 is the "choose a memorial form" prompt, not a real choice.
     */
    private String[] memorialKindStrings = {"供養形式を選択", "仏壇", "祖霊舎", "墓"};
    private ArrayList itemList = new ArrayList<>();
    boolean showMenu = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message handlerMsg) {

            if (timelineList != null && timelineList.size() != 0) {
                final BothScrollView timelineScrollView = (BothScrollView) getView().findViewById(R.id.timelineScrollView);
                final SeekBar seekBar = (SeekBar) getView().findViewById(R.id.seekBar);

                // 現在とstartDateの年の差を計算
                Calendar nowDate = Calendar.getInstance();
                int ageSpan = nowDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                // スクロールのサイズを変更する
                timelineViewWidth = 500 + (ageSpan * 2 * scale * 100);
                timelineViewWidth *= viewDensity; // 端末ごとの密度により異なる
                // Each person gets one 40-unit row, so 10 people at density 2.0 make an 800 px
                // tall view.
                timelineViewHeight = 40 * timelineList.size(); // 1人あたり40
                timelineViewHeight *= viewDensity; // 端末ごとの密度により異なる

                int viewHalfWidth = timelineScrollView.getWidth();
                // Despite its name, this is the full visible width. The timeline is never drawn
                // narrower than the scroll view that holds it.
                if (timelineViewWidth < viewHalfWidth)
                    timelineViewWidth = viewHalfWidth;

                final ObservableHorizontalScrollView gridScrollView = (ObservableHorizontalScrollView) getView().findViewById(R.id.gridScrollView);
                gridView = new GridView(getActivity());
                gridScrollView.addView(gridView);

                final ObservableScrollView nameScrollView = (ObservableScrollView) getView().findViewById(R.id.nameScrollView);
                nameView = new NameView(getActivity());
                nameScrollView.addView(nameView);

                timelineView = new TimelineView(getActivity());
                timelineScrollView.addView(timelineView);

                // The timeline drives the scale's X and the names' Y. The grid and name views
                // drive the timeline back. Setting an unchanged scroll position does not fire
                // another scroll callback, so these mutual listeners settle instead of looping.
                timelineScrollView.setOnScrollViewListener(new BothScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        gridScrollView.setScrollX(timelineScrollView.getScrollX());
                        nameScrollView.setScrollY(timelineScrollView.getScrollY());
                    }
                });
            } else {
                // With no people to show, the timeline has nothing to draw, so the family tree
                // screen is opened instead.
                NavHostFragment.findNavController(FamilyTreeTimelineFragment.this)
                        .navigate(R.id.action_navigation_familytree_timeline_to_navigation_familytree);
            }
            // 2秒後にダイアログを閉じる
            final Handler mHandler = new Handler();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (progressDialog != null)
                                progressDialog.cancel();
                        }
                    });
                }
            }).start();
        }
    };

    View.OnClickListener todayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BothScrollView timelineScrollView = (BothScrollView) getView().findViewById(R.id.timelineScrollView);
            int viewWidth = timelineScrollView.getWidth();
            // This scrolls to two view widths before the right end of the timeline.
            timelineScrollView.scrollTo((int)(timelineViewWidth - viewWidth * 2), 0);
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                float value = seekBar.getProgress() / (float) seekBar.getMax();
                // A zero position would shrink the timeline to its 500-unit base with no years
                // shown, so the previous drawing is kept instead.
                if (value == 0)
                    return;

                // The bar's midpoint gives drawScale equal to scale (0.05) and the far end doubles
                // it to 0.1. Only the horizontal scale changes, so the name column and row height
                // are left as they are.
                drawScale = scale * value * 2;

                // 現在とstartDateの年の差を計算
                Calendar nowDate = Calendar.getInstance();
                int ageSpan = nowDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                // スクロールのサイズを変更する
                timelineViewWidth = 500 + (ageSpan * 2 * drawScale * 100);
                timelineViewWidth *= viewDensity; // 端末ごとの密度により異なる

                final BothScrollView timelineScrollView = (BothScrollView) getView().findViewById(R.id.timelineScrollView);
                int viewHalfWidth = timelineScrollView.getWidth();
                if (timelineViewWidth < viewHalfWidth)
                    timelineViewWidth = viewHalfWidth;

                final ObservableHorizontalScrollView gridScrollView = (ObservableHorizontalScrollView) getView().findViewById(R.id.gridScrollView);
                // The old views are removed first so each scroll view holds only the newly scaled
                // child.
                gridScrollView.removeAllViews();
                gridView = new GridView(getActivity());
                gridScrollView.addView(gridView);

                final ObservableScrollView nameScrollView = (ObservableScrollView) getView().findViewById(R.id.nameScrollView);
                timelineScrollView.removeAllViews();
                timelineView = new TimelineView(getActivity());
                timelineScrollView.addView(timelineView);

                // The listener is registered again because the timeline and grid views were just
                // replaced.
                timelineScrollView.setOnScrollViewListener(new BothScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        gridScrollView.setScrollX(timelineScrollView.getScrollX());
                        nameScrollView.setScrollY(timelineScrollView.getScrollY());
                    }
                });

            } catch (Exception e) {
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

    MediaScannerConnection.OnScanCompletedListener mScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.v("OnScanCompletedListener", "Scan completed: path = " + path);
        }
    };

    /**
     * These views are rebuilt whenever the timeline is laid out again and are replaced, not
     * reused.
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
        // The density must be set before the worker thread starts, because the handler multiplies
        // every timeline size by it.
        viewDensity = metrics.density;

        setHasOptionsMenu(true);

        Button todayButton = (Button) root.findViewById(R.id.todayButton);
        todayButton.setOnClickListener(todayListener);

        Button howToUseButton = (Button) root.findViewById(R.id.howToUseButton);
        howToUseButton.setOnClickListener(howToUseListener);

        SeekBar seekBar = (SeekBar) root.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // "0" marks a non-premium user. Only those users get the button link and the banner.
        if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
            getButtonLink();
        }

        // 広告
        AdView layoutAdView = (AdView) root.findViewById(R.id.adView);
        if (((MemorialServiceApplication) getActivity().getApplication()).isPremium.equals("0")) {
            if (layoutAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // The banner from the layout is swapped for one built in code so its size can come
                // from TemplateActivity. Premium users instead get the whole banner container
                // hidden.
                ViewGroup parent = (ViewGroup) layoutAdView.getParent();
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

        // The dialog is created before the thread starts, so the handler finds it and can cancel
        // it.
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        progressDialog.show(getFragmentManager(), "Tag");

        // This runs this fragment's run() off the main thread.
        new Thread(this).start();

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memorialServiceData = MemorialServiceData.getInstance(getActivity(), getResources().getAssets());
        // SharedPreferencesオブジェクト値の書込
        SharedPreferences prefs = getActivity().getSharedPreferences(getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE);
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
            // Each line is "value,key", and the second field is what is listed for display. A line
            // without a comma throws, and the blanket catch ends reading there, keeping only the
            // rows already added. A missing asset leaves both lists empty.
            while((str = br.readLine()) != null){
                String[] values = str.split(",");
                Map data = new HashMap<String,String>();
                data.put("value", values[0]);
                data.put("key", values[1]);
                countryList.add(data);
                countryStringsList.add(values[1]);
            }
        }catch(Exception ex){
        }finally{
            if(br != null){
                try{
                    // The stream is closed only when the reader was created, since an open failure
                    // leaves br null.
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
            is1 = assets.open("jpnEra.csv");
            br1 = new BufferedReader(new InputStreamReader(is1));
            String str = null;
            // The era file uses the same "value,key" layout and the same early-stop on a malformed
            // line as the country file.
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


}
