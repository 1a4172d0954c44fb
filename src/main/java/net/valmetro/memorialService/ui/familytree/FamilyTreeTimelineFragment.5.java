package net.valmetro.memorialService.ui.familytree;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.string.StringUtil;
import net.obdefen.util.widget.MyDialogFragment;
import net.obdefen.util.widget.MyProgressFragment;

public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {
    //進捗ダイアログ
    private MyProgressFragment progressDialog;
    ArrayList<Map<String, String>> countryList = new ArrayList<>();
    /**
     * jpnEraStringsList must keep the same order as jpnEraList, because jpnToGre looks up a name's
     * index in this list and then reads that index from jpnEraList.
     */
    ArrayList<Map<String, String>> jpnEraList = new ArrayList<>();
    ArrayList<String> jpnEraStringsList = new ArrayList<>();
    private ArrayList itemList = new ArrayList<>();


    /**
     * Fills the edit dialog from one record map. Any exception, such as a missing key or a
     * non-numeric number field, is caught below and stops the remaining fields. The progress
     * dialog is still closed.
     */
    void setData(Map map, Dialog dialog) {
        //進捗ダイアログ表示
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");
        try {
            //名前・画像・生没情報・基本情報をそれぞれセットする
            EditText myojiKanjiText = dialog.findViewById(R.id.myojiKanjiText);
            // The placeholder surname "不明" is shown as an empty field.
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
            // A null or empty image name shows the noimage placeholder. A failure while building
            // or loading the URL is swallowed so the rest of the fields still get filled.
            if (map.get("image1") != null && map.get("image1").toString().length() != 0) {
                try {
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
            // Month or day 0 means not entered, and the field is left untouched.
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
            // Month and day default to 1 when missing, so the era conversion still gets a full
            // date.
            int birthMonth = 1;
            int birthDay = 1;
            if (map.get("birthYear").toString().length() != 0 && StringUtil.isNumber(map.get("birthYear").toString())) {
                birthYear = Integer.parseInt(map.get("birthYear").toString());
                if (map.get("birthMonth").toString().length() != 0 && StringUtil.isNumber(map.get("birthMonth").toString())) {
                    birthMonth = Integer.parseInt(map.get("birthMonth").toString());
                }
                if (map.get("birthDay").toString().length() != 0 && StringUtil.isNumber(map.get("birthDay").toString())) {
                    birthDay = Integer.parseInt(map.get("birthDay").toString());
                }
                // greToJpn2 returns "era,year" separated by commas. It may return only the era,
                // hence the length check before the year field is set.
                String resJpn = greToJpn2(birthYear, birthMonth, birthDay);
                String[] resJpnArray = resJpn.split(",");
                // An era not found in jpnEraStringsList gives -1.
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
            // Death fields are copied as-is, without the 1/0 blank rules used for birth.
            deathYearText.setText(map.get("deathYear").toString());
            EditText deathMonthText = dialog.findViewById(R.id.deathMonthText);
            deathMonthText.setText(map.get("deathMonth").toString());
            EditText deathDayText = dialog.findViewById(R.id.deathDayText);
            deathDayText.setText(map.get("deathDay").toString());
            if (map.get("deathYear").toString().length() != 0 && StringUtil.isNumber(map.get("deathYear").toString())) {
                // This parses the text just copied from the map, so it is the same value as map
                // "deathYear".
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
            // The checkboxes here are only ever checked, never unchecked, so a dialog that is
            // already checked stays checked.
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
            // Matches on the country entry's "value". With no match, the spinner keeps its current
            // selection.
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).get("value").equals(map.get("birthCountry").toString())) {
                    birthCountrySpinner.setSelection(i);
                    break;
                }
            }
            Spinner birthPrefectureSpinner = dialog.findViewById(R.id.birthPrefectureSpinner);
            // The stored prefecture number is used directly as the spinner position.
            birthPrefectureSpinner.setSelection(Integer.parseInt(map.get("birthPrefecture").toString()));

            EditText kaimyoText = dialog.findViewById(R.id.kaimyoText);
            if (map.get("kaimyo") != null) {
                kaimyoText.setText(map.get("kaimyo").toString());
            }

            Spinner kindSpinner = dialog.findViewById(R.id.kindSpinner);
            for (int i = 0; i < itemList.size(); i++) {
                if (Integer.parseInt(((Map) itemList.get(i)).get("item_id").toString()) == Integer.parseInt(map.get("memorialKind").toString())) {
                    // Spinner positions are offset by one from itemList, since position 0 comes
                    // before the first item. There is no break, so if several items match, the
                    // last one wins.
                    kindSpinner.setSelection(i + 1);
                }
            }

            //非表示フラグが0なら表示チェックボックスにチェック
            CheckBox visibleCheckBox = dialog.findViewById(R.id.visibleCheckBox);
            if (map.get("invisibleFlg").toString().equals("0")) {
                visibleCheckBox.setChecked(true);
            }
        } catch (Exception e) {
            // The exception is only logged, and control falls through so the progress dialog is
            // always dismissed.
            e.printStackTrace();
        }
        //進捗ダイアログを非表示
        if (progressDialog != null) progressDialog.cancel();
    }

    //元号とその年数から西暦年を取得
    String jpnToGre(String name, int year) {
        String resYearStr;
        int i = jpnEraStringsList.indexOf(name);
        // The era's "value" is added to the era year. For example, a value of 1988 and year 5 give
        // "1993". A name not in the list gives index -1, and get throws IndexOutOfBoundsException.
        int eraFirstYear = Integer.parseInt(jpnEraList.get(i).get("value").toString());
        resYearStr = Integer.toString(year + eraFirstYear);
        return resYearStr;
    }
}
