package net.valmetro.memorialService.ui.familytree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.network.SerializableCookieStore;
import net.obdefen.util.widget.MyDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressWarnings("unused")
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback{

    // 木主ID（個人）
    int selectedUserId;

    // 表示対象N分木のNo
    int treeNo = 0;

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

    //---------------------------
    /**
     * 広告用変数
     */
    //---------------------------
    // 乱数
    int rand;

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

    //---------------------------
    /**
     * インナークラス
     */
    //---------------------------
    public class DrawingView extends View {

        public DrawingView(Context context    ) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            float scale = getResources().getDisplayMetrics().density;
            int w = (int) ((float)8000 * scale);
            int h = (int) ((float)2500 * scale);
            int wSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            super.onMeasure(wSpec, hSpec);
        }

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e){
            return true;//これがないとダブルタップが認識されない
        }
    }

}
