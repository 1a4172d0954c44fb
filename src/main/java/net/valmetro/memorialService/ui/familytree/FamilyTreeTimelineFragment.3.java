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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
 * Fragment that shows the person add/edit dialog for the family tree. Confirmation dialogs are
 * raised through MyDialogFragment with request codes 105 (add) and 106 (edit); their answers come
 * back through the Callback interface. Input errors use request code 100.
 */
public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {
    ArrayList<String> countryStringsList = new ArrayList<String>();
    ArrayList<String> jpnEraStringsList = new ArrayList<String>();
    private ArrayList itemList = new ArrayList<>();
    boolean showMenu = false;
    int selectedImage;

    Dialog dialog;
    int realFatherId, realMotherId;

    MemorialServiceData memorialServiceData;

    // 人物編集ダイアログを表示する
    void showPersonEditDialog(final HashMap selectedFamilyTreePerson, final String own, boolean newData, final String sex, final String relation, final int fatherId, final int motherId) {
        // Guard against opening a second edit dialog on top of the first. Within this method only
        // the neutral button clears the flag, so any other path that closes the dialog must also
        // reset showMenu or no further dialog can be opened.
        if (showMenu == true) {
            return;
        }
        showMenu = true;
        //　ダイアログ関連準備
        dialog = new Dialog(getActivity());
        //　ダイアログ使うレイアウト
        dialog.setContentView(R.layout.person_edit_dialog);
        // The country and era lists are copied to arrays when the dialog opens, so later changes
        // to countryStringsList or jpnEraStringsList do not show up in an already open dialog.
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

        final Spinner jpnBirthEraSpinner = (Spinner) dialog.findViewById(R.id.jpnBirthEraSpinner);
        ArrayAdapter<String> eraAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, jpnEraStringsList.toArray(new String[0]));
        eraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jpnBirthEraSpinner.setAdapter(eraAdapter);

        final Spinner jpnDeathEraSpinner = (Spinner) dialog.findViewById(R.id.jpnDeathEraSpinner);
        // The death era spinner shares the birth era adapter. Both spinners' positions therefore
        // index jpnEraStringsList directly, which the focus listeners rely on when they call
        // jpnEraStringsList.get(position).
        jpnDeathEraSpinner.setAdapter(eraAdapter);

        ((EditText) dialog.findViewById(R.id.jpnBirthYearText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText yearText = (EditText) v;
                    if (yearText.getText().length() != 0) {
                        // When the era year field loses focus, convert the selected era plus that
                        // year to a Gregorian year and overwrite birthYearText. The spinner
                        // position maps to the list index because the adapter was built from
                        // jpnEraStringsList in the same order.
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
                if (!hasFocus) {
                    EditText birthYearText = (EditText) v;
                    if (birthYearText.getText().length() != 0) {
                        EditText birthMonth = dialog.findViewById(R.id.birthMonthText);
                        EditText birthDay = dialog.findViewById(R.id.birthDayText);
                        // Month and day default to 1 when blank or not numeric, so only the year
                        // is required for the conversion. For example, year 1900 with empty month
                        // and day is converted as 1900-01-01.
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
                        // greToJpn2 returns "era,year". The first part selects the era spinner
                        // entry. The second part, when present, fills the era year field; if it is
                        // absent, the era year field keeps its previous text.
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
                        // Same conversion as for the birth date, applied to the death date fields
                        // and the death era controls.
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
            public void onClick(View view) {
                //チェック
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // 許可されていない場合
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // 説明を表示すべきか
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // When the user has already declined once, explain the need for storage
                        // access and offer the app's system settings page instead of asking again.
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
                    // Request code 1 means a gallery pick. selectedImage records which image slot
                    // the result belongs to (1 here, 3 for the family crest). The result arrives
                    // later, so setting it right after starting the activity is still in time.
                    // When permission is only being requested, no picker starts and selectedImage
                    // is left unchanged.
                    startActivityForResult(intent, 1);
                    selectedImage = 1;
                }
            }
        });
        ((Button) dialog.findViewById(R.id.image3Button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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
                                // Request code 2 means a result from the crest search screen. Both
                                // crest paths set selectedImage to 3, so either result fills the
                                // same slot.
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
        String[] from = {"image", "text"};
        int[] viewId = {R.id.ImageView, R.id.BarCheckedTextView};

        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> mapSelect = new HashMap<>();
        mapSelect.put("image", "");
        mapSelect.put("text", "選択してください");
        // Position 0 is a "please select" placeholder with no image. Real items start at position
        // 1, so spinner position n corresponds to itemList.get(n - 1). The check before saving
        // treats position 0 as "nothing chosen".
        data.add(mapSelect);
        if (itemList != null && itemList.size() != 0) {
            for (Map menu : (ArrayList<Map>) itemList) {
                // item_id may be stored in any type; it is read through toString and parsed. The
                // item's name and image file name come from memorialServiceData.
                Map item = memorialServiceData.getItem(Integer.parseInt(menu.get("item_id").toString()));

                // Item images are expected under the app's private files directory, e.g. filesDir
                // + "/item/" + item_image.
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

        // Editing fills the fields from the selected person. Adding hides the delete checkboxes;
        // INVISIBLE keeps their layout space.
        if (newData == false) {
            ((TextView) dialog.findViewById(R.id.title)).setText("人物編集");
            setData(selectedFamilyTreePerson, dialog);
        } else {
            ((TextView) dialog.findViewById(R.id.title)).setText("人物追加");
            delete1CheckBox.setVisibility(View.INVISIBLE);
            delete3CheckBox.setVisibility(View.INVISIBLE);
            // A sex of "0" or "1" from the caller is preset and locked. Any other value, including
            // null, leaves both radios enabled and neither checked.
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
                // Empty date parts are allowed; only non-empty ones must pass StringUtil.isNumber.
                // A failure shows a notice and keeps the edit dialog open.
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
                // A person marked as visible must have a memorial screen kind chosen. Position 0
                // is the placeholder.
                if (visibleCheckBox.isChecked() && kindSpinner.getSelectedItemPosition() == 0) {
                    new MyDialogFragment.Builder(FamilyTreeTimelineFragment.this)
                            .title("お知らせ")
                            .message("供養する場合、供養画面の種類を選択してください")
                            .requestCode(100)
                            .positive("OK")
                            .show();
                    return;
                }

                // params carry only the caller's context, parent ids and the person map, not the
                // text of the fields, which stays in the dialog views.
                Bundle params = new Bundle();
                params.putString("own", own);
                params.putString("relation", relation);
                params.putSerializable("selectedFamilyTreePerson", selectedFamilyTreePerson);
                // An id of 0 means "no parent" and is sent as an empty string. For example,
                // fatherId 12 becomes "12" and 0 becomes "".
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
                // realFatherId and realMotherId are fields rather than parameters, so whatever
                // values they hold when OK is pressed are sent.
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

                // Request code 105 confirms a new person and 106 confirms an edit. The edit dialog
                // stays open behind the confirmation, and showMenu stays set.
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
                // Closing without saving clears the guard so the next call can open a dialog
                // again.
                dialog.dismiss();
                showMenu = false;
            }
        });
        // A transparent window background leaves only the layout's own background visible, without
        // the default dialog frame colour.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

}
