package net.valmetro.memorialService.ui.familytree;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * Fragment that lays the family tree out on a grid of cells and draws the connecting lines as thin
 * coloured Views inside R.id.frameLayout. It also acts as the MyDialogFragment.Callback for
 * dialogs it opens.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {
    // family tree
    ArrayList familyTreePersons = new ArrayList();
    ArrayList familyTreeSpouse  = new ArrayList();
    /**
     * Grid cells already taken, stored as "x,y" text. They are consulted before a connector is run
     * straight between two parents.
     */
    HashSet usedGrid = new HashSet();

    /**
     * Spouse-line lane per couple, keyed "husbandId_wifeId", with the lane stored as a value whose
     * text is numeric.
     */
    Map drawnSpouseLineId  = new HashMap();
    /**
     * personIds that already have a child line.
     */
    HashSet drawnChildLine         = new HashSet();
    /**
     * Number of child lines drawn so far. An adoptee adds two.
     */
    int childLineNum = 0;
    /**
     * Lane already given to a parent position, keyed "fx_fy_mx_my" with the lane as text "0" to
     * "4".
     */
    Map drawnChildLineParentPosition = new HashMap();
    /**
     * Last lane given out per parent row, keyed by the row as an Integer.
     */
    Map drawnChildLineYGridCount     = new HashMap();
    /**
     * Display data per person keyed by personId text, with at least "x", "y" and "personId", and
     * optionally "newData". Insertion order is kept.
     */
    LinkedHashMap personList = new LinkedHashMap();//表示する人の情報

    //表形式のパラメタ
    int gridSize    = 100; // 1区画の大きさ
    /**
     * Width of one cell in dp. It is overwritten from isHorizontal on every draw.
     */
    int gridSize_x  = 100 / 2; // 区画のx軸
    /**
     * Height of one cell in dp: 100 in portrait and 150 in landscape once a draw has run.
     */
    int gridSize_y  = 100; // 区画のy軸
    /**
     * When true, the tree is laid out with the grid axes swapped.
     */
    boolean isHorizontal = false;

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
                    return;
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

}
