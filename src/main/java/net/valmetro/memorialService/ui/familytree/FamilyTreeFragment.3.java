package net.valmetro.memorialService.ui.familytree;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.squareup.picasso.Picasso;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.valmetro.memorialService.R;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * Fragment that draws a family tree on a grid inside a scrolling frame. Each person gets a view
 * with a tap menu for adding relatives, linking, viewing and deleting, and persons can be dragged
 * to another free cell. Confirmations return through MyDialogFragment.Callback by request code.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {
    int loginUserId = 0;
    /**
     * Owner shown when treeNo is not 0.
     */
    int selectedUserId;
    /**
     * 0 shows the logged-in user's tree; any other value shows the selected user's.
     */
    int treeNo = 0;
    ArrayList familyTreePersonMenCombo = new ArrayList();
    ArrayList familyTreePersonWomenCombo = new ArrayList();
    ArrayList familyTreePersons = new ArrayList();
    ArrayList familyTreeSpouse = new ArrayList();
    HashMap parentChildLinkList = new HashMap();
    /**
     * Keys are "x,y" strings for occupied cells.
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
    /**
     * Zoom factor. Screen-to-canvas conversions divide or multiply by it.
     */
    private float mScale = 1.0f;
    /**
     * Cell sizes in dp. drawPerson resets them to 50 x 100, or 50 x 150 in horizontal mode.
     */
    int gridSize_x = 50;
    int gridSize_y = 100;
    boolean isHorizontal = false;

    SharedUndoManager undoManager;
    /**
     * Set by scroll or fling on a person; cleared after the drop is handled on ACTION_UP.
     */
    boolean onMoving = false;

    /**
     * True while a person's spotlight menu is open; cleared when the spotlight ends.
     */
    boolean showMenu = false;
    View menuButtonView;
    PersonView selectedPersonView;

    /**
     * Working parent ids for the link dialog; 0 means none.
     */
    int fatherId;
    int motherId;
    int realFatherId;
    int realMotherId;
    /**
     * Number of spouse rows in the link dialog. It can exceed the filled entries of its
     * spouseArray.
     */
    int spouseCount = 0;

    Dialog dialog;

    ArrayList selectedFamilyTreePersonEvent = new ArrayList();

    ArrayList<Map<String, String>> countryList = new ArrayList<>();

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

}
