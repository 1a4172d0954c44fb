package net.valmetro.memorialService.ui.familytree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.takusemba.spotlight.Spotlight;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.valmetro.memorialService.MemorialServiceApplication;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.valmetro.memorialService.databinding.FragmentFamilytreeBinding;
import net.obdefen.util.widget.MyDialogFragment;

public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {
    MemorialServiceData memorialServiceData;
    /**
     * Each entry is one person's Map, read through personId, x, y, fatherIdForView and
     * motherIdForView.
     */
    ArrayList familyTreePersons = new ArrayList<Map<String,Object>>();
    HashMap<String,String> familyTreeSettings = new HashMap<String,String>();
    HashMap parentChildLinkList = new HashMap();
    LinkedHashMap personList = new LinkedHashMap();
    boolean isHorizontal = false;
    boolean showMenu = false;
    View menuButtonView;

    ArrayList<Map<String,String>> countryList = new ArrayList<>();
    ArrayList<String> countryStringsList = new ArrayList<>();
    ArrayList<Map<String,String>> jpnEraList = new ArrayList<>();
    ArrayList<String> jpnEraStringsList = new ArrayList<>();

    SharedUndoManager undoManager;

    private FragmentFamilytreeBinding binding;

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

    Dialog dialog;
    int selectedImage;
    File uploadFile = null;
    boolean uploadFileChanged = false;
    Bitmap bitmap = null;
    Bitmap bitmap1 = null;
    boolean imageChanged1 = false;
    Bitmap bitmap3 = null;
    boolean imageChanged3 = false;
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

                    final String[] dataColumn = {MediaStore.Images.Media.DATA};
                    Cursor cur = getActivity().getContentResolver().query(data.getData(), dataColumn, null, null, null);
                    cur.moveToFirst();
                    ImageView imageView1 = dialog.findViewById(R.id.imageView1);

                    // 画像の回転
                    int rotate = cur.getInt(0);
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

                        final String[] dataColumn = {MediaStore.Images.Media.DATA};
                        Cursor cur = getActivity().getContentResolver().query(data.getData(), dataColumn, null, null, null);
                        cur.moveToFirst();
                        ImageView imageView3 = dialog.findViewById(R.id.imageView3);

                        // 画像の回転
                        int rotate = cur.getInt(0);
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
                                .into(new Target() {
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

                if (person.get("x") != null) {
                    person.get("y");
                }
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

}
