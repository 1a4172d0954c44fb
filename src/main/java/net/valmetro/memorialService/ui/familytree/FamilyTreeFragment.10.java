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

public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback{
    private MyProgressFragment progressDialog;
    ArrayList<Map<String, String>> countryList = new ArrayList<Map<String, String>>();
    ArrayList<String> jpnEraStringsList = new ArrayList<String>(); //元号
    private ArrayList itemList = new ArrayList(); //慰霊事業タイプ
    /**
     * Fills the edit dialog from one record map. Every key except image1, image3, job and kaimyo
     * must be present, because a null value throws on toString(). Any throw skips all fields after
     * it, but the progress dialog is still cancelled.
     */
    void setData(Map map, Dialog dialog){
        progressDialog = MyProgressFragment.newInstance("データ取得中…");
        // The spinner is shown before any field is touched and is cancelled at the end even after
        // an exception.
        progressDialog.show(getActivity().getSupportFragmentManager(), "Tag");//ぐるぐる開始
        try {
            //苗字（漢字）
            EditText etNameKanji = (EditText) dialog.findViewById(R.id.myojiKanjiText);
            if (((String) map.get("myojiKanji").toString()).equals("不明")) {
                etNameKanji.setText("");
            } else {
                etNameKanji.setText((String) map.get("myojiKanji").toString());
            }
            //旧苗字（漢字）
            EditText etOldNameKanji = (EditText) dialog.findViewById(R.id.oldMyojiKanjiText);
            etOldNameKanji.setText((String) map.get("oldMyojiKanji").toString());
            //名前（漢字）
            EditText etNamaekanji = (EditText) dialog.findViewById(R.id.namaeText);
            etNamaekanji.setText((String) map.get("namae").toString());
            //性別
            RadioGroup rgCareKind = dialog.findViewById(R.id.sexRadioGroup);
            // Clearing first ensures only one button ends up checked. Any sex value other than "0"
            // checks the second button.
            rgCareKind.clearCheck();
            RadioButton rdo0 = dialog.findViewById(R.id.sexRadio0);
            RadioButton rdo1 = dialog.findViewById(R.id.sexRadio1);
            if(((String) map.get("sex").toString()).equals("0")){
                rdo0.setChecked(true);
            }else{
                rdo1.setChecked(true);
            }
            //画像1
            if (map.get("image1") != null && ((String) map.get("image1").toString()).length() != 0)
            {
                // A failure while building or loading the image URL is swallowed, so the remaining
                // fields still get filled.
                try {
                    String https = getText(R.string.https).toString();
                    String urlStr = https + "memorial-images.example/familyTree/uploadImages/";
                    urlStr += map.get("image1").toString();
                    ImageView imageView = (ImageView)dialog.findViewById(R.id.imageView1);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get().load(urlStr).fit().centerCrop().into(imageView);
                }catch (Exception Ex){}
            }else{
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView1);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // This caps the placeholder at 30 pixels when the record has no image.
                imageView.setMaxHeight(30);
                ((ImageView) imageView).setImageResource(R.drawable.noimage);
            }
            //画像3
            if (map.get("image3") != null && ((String) map.get("image3").toString()).length() != 0)
            {
                try {
                    String https = getText(R.string.https).toString();
                    String urlStr = https + "memorial-images.example/familyTree/uploadImages/";
                    urlStr += map.get("image3").toString();
                    ImageView imageView = (ImageView)dialog.findViewById(R.id.imageView3);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Picasso.get().load(urlStr).fit().centerCrop().into(imageView);
                }catch (Exception Ex){}
            }else{
                ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView3);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setMaxHeight(30);
                ((ImageView) imageView).setImageResource(R.drawable.noimage);
            }
            //誕生年
            if(Integer.parseInt(map.get("birthYear").toString()) != 1){
                EditText etBirthYear = dialog.findViewById(R.id.birthYearText);
                etBirthYear.setText((String) map.get("birthYear").toString());
            }
            //誕生月
            if(Integer.parseInt(map.get("birthMonth").toString()) != 0){
                EditText etBirthMonth = dialog.findViewById(R.id.birthMonthText);
                etBirthMonth.setText((String) map.get("birthMonth").toString());
            }
            //誕生日
            if(Integer.parseInt(map.get("birthDay").toString()) != 0){
                EditText etBirthDay = dialog.findViewById(R.id.birthDayText);
                etBirthDay.setText((String) map.get("birthDay").toString());
            }
            String string;
            int year,month,day;
            //和暦
            if( (map.get("birthYear").toString()).length() != 0
                && StringUtil.isNumber(map.get("birthYear").toString()))
            {
                // A year of 1 still reaches this point, so the era fields are filled even when the
                // year field was left empty.
                year = Integer.parseInt(map.get("birthYear").toString());
                // Month and day default to 1 when they are empty or non-numeric, so greToJpn2
                // always receives a whole date.
                month = 1;
                day = 1;
                if( (map.get("birthMonth").toString()).length() != 0
                        && StringUtil.isNumber(map.get("birthMonth").toString()))
                {
                    month = Integer.parseInt(map.get("birthMonth").toString());
                }
                if( (map.get("birthDay").toString()).length() != 0
                        && StringUtil.isNumber(map.get("birthDay").toString()))
                {
                    day = Integer.parseInt(map.get("birthDay").toString());
                }
                string = greToJpn2(year, month, day);
                // The result is read as "era,year". The era part selects the spinner entry, and
                // the year part is used only when present.
                String[] strGyokan = string.split(",");
                //元号
                Spinner spEra = (Spinner) dialog.findViewById(R.id.jpnBirthEraSpinner);
                // indexOf gives -1 when the era is not in jpnEraStringsList. This list must be
                // filled before setData is called.
                int ix = jpnEraStringsList.indexOf(strGyokan[0]);
                spEra.setSelection(ix);
                //和暦年
                if(strGyokan.length >= 2){
                    EditText etBirthYearGyokan = (EditText)dialog.findViewById(R.id.jpnBirthYearText);
                    etBirthYearGyokan.setText(strGyokan[1]);
                }
            }
            //没年
            EditText etDeathYear = (EditText)dialog.findViewById(R.id.deathYearText);
            etDeathYear.setText((String) map.get("deathYear").toString());
            //没月
            EditText etDeathMonth = (EditText)dialog.findViewById(R.id.deathMonthText);
            etDeathMonth.setText((String) map.get("deathMonth").toString());
            //没日
            EditText etDeathDay = (EditText)dialog.findViewById(R.id.deathDayText);
            etDeathDay.setText((String) map.get("deathDay").toString());
            if( (map.get("deathYear").toString()).length() != 0
                    && StringUtil.isNumber(map.get("deathYear").toString()) )
            {
                // This reads back the field that was just set from deathYear, so it parses the
                // same value as the map.
                year = Integer.parseInt((etDeathYear).getText().toString());
                month = 1;
                day = 1;
                if( (map.get("deathMonth").toString()).length() != 0
                        && StringUtil.isNumber(map.get("deathMonth").toString())
                    )
                {
                    month = Integer.parseInt(map.get("deathMonth").toString());
                }
                if( (map.get("deathDay").toString()).length() != 0
                        && StringUtil.isNumber(map.get("deathDay").toString())
                    )
                {
                    day = Integer.parseInt(map.get("deathDay").toString());
                }
                string = greToJpn2(year, month, day);
                String[] strGyokan = string.split(",");
                //元号
                Spinner spEra = (Spinner)dialog.findViewById(R.id.jpnDeathEraSpinner);
                int ix = jpnEraStringsList.indexOf(strGyokan[0]);
                spEra.setSelection(ix);
                //和暦年
                if(strGyokan.length >= 2){
                    EditText etDeathYearGyokan = (EditText)dialog.findViewById(R.id.jpnDeathYearText);
                    etDeathYearGyokan.setText(strGyokan[1]);
                }
            }
            //出生地（住所）
            EditText etBirthAddress = (EditText)dialog.findViewById(R.id.birthAddressText);
            etBirthAddress.setText((String) map.get("birthAddress").toString());
            //非公開フラグ
            CheckBox chkPrivateFlg = dialog.findViewById(R.id.privateCheckBox);
            // This only ever checks the box. A box that is already checked stays checked when the
            // flag is not "1", and the same holds for the adopted box.
            if((map.get("privateFlg").toString()).equals("1")){
                chkPrivateFlg.setChecked(true);
            }
            //養子・養女フラグ
            CheckBox chkAdoptedFlg = dialog.findViewById(R.id.adoptedCheckBox);
            if((map.get("adoptedFlg").toString()).equals("1")){
                chkAdoptedFlg.setChecked(true);
            }
            //経歴
            EditText etJob = (EditText) dialog.findViewById(R.id.jobText);
            // job and kaimyo may be missing from the map. In that case their fields keep whatever
            // text they already had.
            if(map.get("job")!=null){
                etJob.setText((String) map.get("job").toString());
            }
            //コメント
            EditText etComments = (EditText) dialog.findViewById(R.id.commentsText);
            etComments.setText((String) map.get("comments").toString());
            //出生地（国）
            Spinner spinnerCountry = dialog.findViewById(R.id.birthCountrySpinner);
            // The first country whose "value" equals birthCountry is selected. With no match, or
            // an empty countryList, the spinner keeps its current selection.
            for( int ix=0 ; ix < countryList.size() ; ix++)
            {
                if(countryList.get(ix).get("value").equals((String) map.get("birthCountry").toString()))
                {
                    spinnerCountry.setSelection(ix);
                    break;
                }
            }

            //出生地（都道府県）
            Spinner spinnerPrefecture = (Spinner) dialog.findViewById(R.id.birthPrefectureSpinner);
            // birthPrefecture is used directly as the spinner position.
            spinnerPrefecture.setSelection(Integer.parseInt(map.get("birthPrefecture").toString()));

            //戒名
            EditText etKaimyoLastName = (EditText)dialog.findViewById(R.id.kaimyoText);
            if(map.get("kaimyo")!=null){
                etKaimyoLastName.setText((String) map.get("kaimyo").toString());
            }
            //記念事業種類
            Spinner spinnerKind = (Spinner) dialog.findViewById(R.id.kindSpinner);
            for(int ix=0;ix < itemList.size(); ix++){
                Map item = (Map) itemList.get(ix);
                // 先頭は未選択項目のため +1
                if(Integer.parseInt(item.get("item_id").toString()) == Integer.parseInt(map.get("memorialKind").toString()) ){
                    spinnerKind.setSelection(ix+1);
                }
            }
            //公開
            CheckBox chkInvisibleFlg = dialog.findViewById(R.id.visibleCheckBox);
            // The box is labelled visible, so it is checked when invisibleFlg is "0".
            if((map.get("invisibleFlg").toString()).equals("0")){
                chkInvisibleFlg.setChecked(true);
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        if(progressDialog != null){
            progressDialog.cancel();/*ぐるぐる終了*/
        }
    }
}
