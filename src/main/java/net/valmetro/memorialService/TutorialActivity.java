/*
 * Shows the bundled tutorial page in a WebView and intercepts its navigation to any URL containing
 * "start.html" to check the server for the latest data set. If the server's dbId differs from the
 * stored "dbId" preference, dialog 104 asks whether to download; a positive answer calls getDb,
 * which downloads a zip, checks its entries, extracts it beside the database directory, swaps in
 * the new database file and item folder, and records the new dbId. When the ids match,
 * MainActivity opens. Dialog answers come back through onMyDialogSucceeded keyed by request code,
 * and onCreate also stores tutorialScene 2 and opens the database through MemorialServiceData.
 */
package net.valmetro.memorialService;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

import org.json.JSONObject;

public class TutorialActivity extends TemplateActivity implements MyDialogFragment.Callback {

    /**
     * Used by getDb to close and reopen the database around the file swap.
     */
    MemorialServiceData memorialServiceData;
    /**
     * getDb reads only this handle's file path, to locate where the new database file goes.
     */
    SQLiteDatabase memorialServiceDataDb;
    /**
     * Shared by both background tasks; each creates a new one in onPreExecute and cancels it in
     * onPostExecute.
     */
    MyProgressFragment progressDialog;

    String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tutorial);

        // The extra is read only on a fresh start, not when the activity is recreated with saved
        // state.
        if ((savedInstanceState == null || savedInstanceState.isEmpty()) && getIntent().getExtras() != null && getIntent().getExtras().getString("name") != null) {

            name = "#" + getIntent().getExtras().getString("name");
        }

        final WebView howToUseWebView = findViewById(R.id.tutorialWebView);
        // Passing true also clears the disk cache, so the asset page is always reloaded.
        howToUseWebView.clearCache(true);
        String url = "file:///android_asset/html/tutorial.html";
        howToUseWebView.loadUrl(url);
        howToUseWebView.getSettings().setJavaScriptEnabled(true);
        howToUseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is consumed so nothing is loaded.
                if (url == null) {
                    return true;
                }

                // The start link is never loaded: returning true keeps the WebView on the tutorial
                // while the version check runs. Every other URL returns false and loads normally.
                if (url.contains("start.html")) {

                    // プログレスダイアログ
                    new AsyncTask<Void, Void, Void>() {
                        // Stays empty when the request fails, which onPostExecute turns into
                        // failure dialog 100.
                        String result = "";

                        @Override
                        protected void onPreExecute() {
                            progressDialog = MyProgressFragment.newInstance("データチェック中。しばらくお待ち下さい…");
                            progressDialog.show(getSupportFragmentManager(), "Tag");
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // プリファレンス
                                SharedPreferences.Editor editor = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE).edit();

                                String webUrl = getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/mapp/" + getText(R.string.latestDbUrl).toString();

                                // 追加DBのタイムスタンプを取得
                                try {
                                    HttpGet get = new HttpGet(webUrl);
                                    get.setHeader("ClientName", "myojiAndroid");
                                    HttpParams params_ = new BasicHttpParams();
                                    HttpConnectionParams.setConnectionTimeout(params_, 50000);
                                    HttpConnectionParams.setSoTimeout(params_, 50000);
                                    HttpClient httpclient = HttpClients.createDefault();
                                    HttpResponse response = httpclient.execute(get);

                                    int status = response.getStatusLine().getStatusCode();

                                    // A non-200 status throws into the inner catch, leaving result
                                    // empty.
                                    if (status != HttpURLConnection.HTTP_OK) {
                                        throw new Exception("");
                                    }

                                    // The body is decoded as UTF-8 and handled on the main thread
                                    // in onPostExecute.
                                    result = EntityUtils.toString(response.getEntity(), "UTF-8");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result0) {
                            try {
                                if (progressDialog != null) {
                                    progressDialog.cancel();
                                }

                                SharedPreferences prefs = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);

                                // There are three outcomes. An empty body shows failure dialog
                                // 100; "fail", or any body without "dbId", does nothing and the
                                // tutorial stays open; otherwise the JSON is compared with the
                                // stored id.
                                if (result != null && result.length() != 0) {
                                    if (result.equals("fail")) {
                                        // 何もしない
                                    } else {
                                        if (result.contains("dbId")) {

                                            int newId = 0;
                                            long fileSize = 0;
                                            JSONObject jsonObject = new JSONObject(result);
                                            newId = jsonObject.getInt("dbId");

                                            // The stored id defaults to 0, so on a first run any
                                            // nonzero server id asks for a download.
                                            int dbId = prefs.getInt("dbId", 0);
                                            if (dbId != newId) {
                                                fileSize = jsonObject.getLong("fileSize");
                                                Bundle args = new Bundle();
                                                String fileName = jsonObject.getString("fileName");
                                                // Bytes to megabytes for the prompt, e.g. 15728640 /
                                                // 1024 / 1024 = 15.0, shown as "15.0" by %.1f.
                                                double mbSize = fileSize / 1024.0 / 1024.0;
                                                // fileName and newId ride in the dialog's params so
                                                // that request 104 in onMyDialogSucceeded can hand
                                                // them to getDb.
                                                args.putString("fileName", fileName);
                                                args.putInt("dbId", newId);
                                                new MyDialogFragment.Builder(TutorialActivity.this)
                                                        .title("お知らせ")
                                                        .message("追加データのダウンロードが必要です。今ダウンロードしますか？\n(" + String.format("%.1f", mbSize) + "MB)\nWi-Fiでのダウンロードをおすすめします。")
                                                        .requestCode(104)
                                                        .params(args)
                                                        .positive("OK")
                                                        .negative("キャンセル")
                                                        .show();
                                            } else {
                                                // 今のデータが最新なのでトップページを開く
                                                Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                        }
                                    }
                                } else {
                                    // 通信できなかったときは下のお知らせを出す
                                    throw new Exception("");
                                }

                            } catch (Exception e) {
                                // JSON errors such as a missing fileSize or fileName also land
                                // here and show the same failure dialog 100.
                                e.printStackTrace();

                                // MyDialogFragment ダイアログ
                                new MyDialogFragment.Builder(TutorialActivity.this)
                                        .title("お知らせ")
                                        .message("追加データの取得ができませんでした。")
                                        .requestCode(100)
                                        .positive("OK")
                                        .show();
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    return true;
                } else {
                    return false;
                }

            }
        });

        // commit writes synchronously, so the scene value is saved before the database is opened
        // below.
        SharedPreferences.Editor editor = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE).edit();
        editor.putInt("tutorialScene", 2);
        editor.commit();

        // 設定ファイル読込
        memorialServiceData = MemorialServiceData.getInstance(this, getResources().getAssets());
        // This handle's path is what getDb later uses to place the new database file.
        memorialServiceDataDb = memorialServiceData.getReadableDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Downloads and installs a data set in the background. The from argument only chooses the
     * completion dialog: "menu" shows a plain notice, anything else shows dialog 105, which leads
     * to MainActivity.
     */
    void getDb(final String fileName, final int dbId, final String from) {

        // プログレスダイアログ
        new AsyncTask<Void, Void, Void>() {
            String result = "";

            @Override
            protected void onPreExecute() {

                progressDialog = MyProgressFragment.newInstance("データダウンロード中。しばらくお待ち下さい…\n時間がかかる場合がありますので、電波の良いところで行ってください。");
                progressDialog.show(getSupportFragmentManager(), "Tag");
            }

            @Override
            protected Void doInBackground(Void... params) {
                SharedPreferences prefs = getSharedPreferences(getText(R.string.prefs_name).toString(), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                try {
                    // The path is read before the helper is closed further down.
                    String dbPath = memorialServiceDataDb.getPath();

                    URL url = new URL(getText(R.string.https).toString() + getText(R.string.serverUrl).toString() + "/appDb/" + fileName);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setAllowUserInteraction(false);
                    con.setInstanceFollowRedirects(true);
                    con.setRequestMethod("GET");
                    con.connect();

                    int status = con.getResponseCode();

                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new Exception();
                    }

                    // This local named from hides the method parameter only inside this try block;
                    // onPostExecute still sees the string parameter.
                    DataInputStream from = new DataInputStream(con.getInputStream());
                    // Always the same file name in the app's files directory, so each download
                    // overwrites the last one.
                    File zipFile = new File(getFilesDir(), "download" + ".zip");
                    DataOutputStream to = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile.getAbsolutePath())));
                    byte[] buffer = new byte[4096];
                    int bytes_read;
                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    while (true) {
                        bytes_read = from.read(buffer);
                        if (-1 == bytes_read) {
                            break;
                        }
                        to.write(buffer, 0, bytes_read);
                    }
                    from.close();
                    to.close();

                    // 解凍作業
                    File dbFile = new File(dbPath);
                    ZipFile zip = new ZipFile(zipFile);
                    // Checks every entry against the database directory's grandparent, the same
                    // directory extractAll writes to, before anything is written.
                    checkZipEntries(zip, dbFile.getParentFile().getParentFile());
                    zip.extractAll(dbFile.getParentFile().getParent());
                    // 新しいデータがそろってから古いDBを消す
                    if (dbFile.exists()) {
                        memorialServiceData.close();
                        dbFile.delete();
                    }

                    // DBファイル名を元に戻す
                    File memorialServiceFile = new File(dbFile.getParentFile().getParentFile(), "memorialService.db");
                    // Moves the extracted memorialService.db into the database path; for a path
                    // like .../databases/x.db, the file comes from the directory above databases.
                    memorialServiceFile.renameTo(dbFile);

                    // DBオープン
                    memorialServiceData.getReadableDatabase();

                    // itemフォルダ削除
                    File targetFolder = new File(getFilesDir(), "item");
                    // The old item folder is removed first so the rename below has no existing
                    // target.
                    if (targetFolder.exists()) {
                        deleteDirectory(targetFolder.getAbsolutePath());
                    }

                    // itemフォルダをリネーム
                    memorialServiceFile = new File(dbFile.getParentFile().getParentFile(), "item");
                    memorialServiceFile.renameTo(new File(getFilesDir(), "item"));

                    // ダウンロードファイルを削除
                    if (zipFile.exists()) {
                        // deleteOnExit only schedules deletion for when the process exits; the zip
                        // stays on disk until then.
                        zipFile.deleteOnExit();
                    }

                    // Reached only if every step succeeded; any exception sets result to "fail"
                    // and keeps the old dbId, so the next check asks again.
                    editor.putInt("dbId", dbId);

                    editor.commit();
                } catch (Exception e) {
                    result = "fail";
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result0) {
                try {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    // Failure shows dialog 100, which onMyDialogSucceeded does not act on.
                    if (result != null && result.equals("fail")) {
                        new MyDialogFragment.Builder(TutorialActivity.this)
                                .title("お知らせ")
                                .message("追加データの取得ができませんでした。")
                                .requestCode(100)
                                .positive("OK")
                                .negative("キャンセル")
                                .show();
                    } else {
                        // This from is the method parameter, not the stream declared inside
                        // doInBackground.
                        if (from.equals("menu")) {
                            new MyDialogFragment.Builder(TutorialActivity.this)
                                    .title("お知らせ")
                                    .message("追加データの取得が完了しました。")
                                    .requestCode(100)
                                    .positive("OK")
                                    .show();
                        } else {
                            new MyDialogFragment.Builder(TutorialActivity.this)
                                    .title("お知らせ")
                                    .message("追加データの取得が完了しました。")
                                    .requestCode(105)
                                    .positive("OK")
                                    .negative("キャンセル")
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    new MyDialogFragment.Builder(TutorialActivity.this)
                            .title("お知らせ")
                            .message("追加データの取得ができませんでした。")
                            .requestCode(100)
                            .positive("OK")
                            .negative("キャンセル")
                            .show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onMyDialogSucceeded(int requestCode, int resultCode, Bundle params) {
        // Request 100 is not handled and 101 and 102 do nothing. Request 103 exits the process,
        // 104 downloads only on the positive button, and 105 opens MainActivity whichever button
        // was pressed.
        if (requestCode == 101) {

        } else if (requestCode == 102) {

        } else if (requestCode == 103) {
            // アプリ終了
            System.exit(0);
        } else if (requestCode == 104) {
            if (resultCode == Dialog.BUTTON_POSITIVE) {
                getDb(params.getString("fileName"), params.getInt("dbId"), "start");
            }
        } else if (requestCode == 105) {
            // トップページ移動
            Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onMyDialogCancelled(int requestCode, Bundle params) {
    }

    /**
     * Deletes the directory and everything under it; a missing path is not an error.
     */
    public static void deleteDirectory(String directoryPath) throws Exception {
        recursiveDeleteFile(new File(directoryPath));
    }

    private static void checkZipEntries(ZipFile zip, File destDir) throws Exception {
        // 展開先フォルダの外に出るエントリがあれば処理を中止
        String destPath = destDir.getCanonicalPath() + File.separator;
        for (Object entry : zip.getFileHeaders()) {
            String entryName = ((FileHeader) entry).getFileName();
            // Canonical paths resolve "..", so an entry like "../x" ends up outside destPath and
            // throws before extraction starts.
            String entryPath = new File(destDir, entryName).getCanonicalPath();
            if (!entryPath.startsWith(destPath)) {
                throw new Exception("invalid zip entry: " + entryName);
            }
        }
    }

    private static void recursiveDeleteFile(File file) throws Exception {
        // 存在しない場合は処理終了
        if (!file.exists()) {
            return;
        }
        // 処理対象がディレクトリの場合は再帰処理
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                recursiveDeleteFile(child);
            }
        }
        // 対象がディレクトリの場合は配下のファイルは削除済み
        file.delete();
    }
}
