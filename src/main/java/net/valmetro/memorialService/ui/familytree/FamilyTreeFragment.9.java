package net.valmetro.memorialService.ui.familytree;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmetro.memorialService.FamilyTreeKamonSearchActivity;
import net.valmetro.memorialService.MemorialServiceData;
import net.valmetro.memorialService.R;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.IconSpinnerAdapter;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * Person dialog results come back through MyDialogFragment.Callback and are told apart by request
 * code: 100 for notices, 105 for adding and 106 for editing.
 */
public class FamilyTreeFragment extends Fragment  implements MyDialogFragment.Callback{

    /**
     * Set to 1 for a photo or 3 for a family crest before an image result arrives.
     */
    int selectedImage;
    int realFatherId, realMotherId;
    /**
     * The focus and button listeners look up views through this field when they fire, so they act
     * on whichever dialog showPersonEditDialog built last.
     */
    Dialog dialog;

    private ArrayList itemList = new ArrayList();

    ArrayList<String> countryStringsList = new ArrayList<String>();
    /**
     * Era names in spinner order. The era spinners' positions and greToJpn2's era text are both
     * matched against this list.
     */
    ArrayList<String> jpnEraStringsList = new ArrayList<String>();
    MemorialServiceData memorialServiceData;

    //==============================================================================================
    // 人物入力ダイアログ
    //==============================================================================================
    void showPersonEditDialog(final HashMap selectedFamilyTreePerson, final String own, final boolean newData, final String sexCode, final String relation, final int fatherId, final int motherId) {

        // Builds and shows the add/edit person dialog. newData selects the title, the prefill and
        // the confirm request code. own, relation, the person map and the parent ids travel to the
        // confirm callback in a Bundle.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.person_edit_dialog);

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
                // realFatherId and realMotherId are fields read at the moment OK is pressed, not
                // arguments of this method. They use the same 0-to-empty rule.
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

}
