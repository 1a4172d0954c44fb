package net.valmetro.memorialService.ui.familytree;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * Fragment that draws the family tree. The shown method builds spouse connectors from small View
 * segments around the people in personList and the cells in usedGrid.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {
    // 配偶者関係のリスト
    ArrayList familyTreeSpouse = new ArrayList<>();

    // 配置済グリッドを管理
    HashSet usedGrid = new HashSet<>();

    // 配偶者線を管理
    Map drawnSpouseLineYGridCount = new HashMap<>();
    /**
     * Keyed by husband personId and wife personId joined with an underscore, holding the variant
     * given to that couple. A later relation for the same two ids overwrites it. This method only
     * writes it.
     */
    Map drawnSpouseLineId = new HashMap<>();

    // 人物情報
    LinkedHashMap personList = new LinkedHashMap<>();
    int gridSize_x = 50;
    int gridSize_y = 100;
    /**
     * Subtracted only when building the yList count key. usedGrid lookups and all positions use
     * the raw row.
     */
    int minY = 0;

    /**
     * Switches drawSpouseLine between the two mirrored geometries and between row sizes of 100 and
     * 150 dp.
     */
    boolean isHorizontal = false;   // 家族ツリーを横向き表示しているかどうか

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
}
