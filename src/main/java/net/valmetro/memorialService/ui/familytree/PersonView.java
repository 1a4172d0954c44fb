package net.valmetro.memorialService.ui.familytree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import net.valmetro.memorialService.R;
import net.valmetro.memorialService.databinding.PersonViewBinding;
import net.valmetro.memorialService.databinding.PersonViewHorizontalBinding;

/**
 * One person on the family tree canvas. It inflates person_view (vertical, name in a VTextView) or
 * person_view_horizontal into itself and shows the name, the years, the photo (image1) and the
 * family crest (image3). FamilyTreeFragment reads and updates personMap directly.
 */
public class PersonView extends FrameLayout {

    // 表示する人の情報
    public HashMap personMap;

    public PersonView(Context ctx, HashMap personMap, int userId, boolean isHorizontal) {
        super(ctx);
        this.personMap = personMap;
        boolean man = personMap.get("sex").toString().equals("0");
        // 非表示フラグ "1" の人は別の背景
        boolean invisible = text("invisibleFlg").equals("1");
        String name = text("myojiKanji") + text("namae");
        if (isHorizontal) {
            PersonViewHorizontalBinding binding = PersonViewHorizontalBinding.inflate(LayoutInflater.from(ctx), this, true);
            binding.nameTextView.setText(name);
            setUp(binding.personFrameLayout, binding.dateTextView, binding.personImageView, binding.kamonFrameLayout, binding.kamonImageView, binding.animationView,
                    invisible ? R.drawable.person_invisible_background_horizontal : man ? R.drawable.person_man_background_horizontal : R.drawable.person_woman_background_horizontal, man);
        } else {
            PersonViewBinding binding = PersonViewBinding.inflate(LayoutInflater.from(ctx), this, true);
            binding.nameTextView.setText(name);
            setUp(binding.personFrameLayout, binding.dateTextView, binding.personImageView, binding.kamonFrameLayout, binding.kamonImageView, binding.animationView,
                    invisible ? R.drawable.person_invisible_background : man ? R.drawable.person_man_background : R.drawable.person_woman_background, man);
        }
    }

    public HashMap getPersonMap() {
        return personMap;
    }

    private void setUp(FrameLayout personFrameLayout, TextView dateTextView, ImageView personImageView,
                       FrameLayout kamonFrameLayout, ImageView kamonImageView, View animationView, int background, boolean man) {
        personFrameLayout.setBackgroundResource(background);

        // 生没年 birthYear "1" or empty means the year is unknown
        String birthYear = text("birthYear");
        if (birthYear.equals("1")) {
            birthYear = "";
        }
        String deathYear = text("deathYear");
        if (deathYear.equals("0")) {
            deathYear = "";
        }
        if (birthYear.length() != 0 || deathYear.length() != 0) {
            dateTextView.setText(birthYear + "-" + deathYear);
        } else {
            dateTextView.setText("");
        }

        // The fragment reads these two images back as BitmapDrawable (undo of a delete); Picasso's
        // drawable is one.
        String url = getContext().getText(R.string.https).toString() + "images-host.example/familyTree/uploadImages/";
        if (text("image1").length() != 0) {
            Picasso.get().load(url + text("image1")).fit().centerCrop().into(personImageView);
        } else {
            personImageView.setImageResource(man ? R.drawable.no_image_man : R.drawable.no_image_woman);
        }
        if (text("image3").length() != 0) {
            Picasso.get().load(url + text("image3")).fit().centerInside().into(kamonImageView);
        } else {
            kamonFrameLayout.setVisibility(View.INVISIBLE);
        }

        // 選択時の点滅用 the fragment raises the alpha while the person's menu is open
        animationView.setAlpha(0);
    }

    private String text(String key) {
        return personMap.get(key) == null ? "" : personMap.get(key).toString();
    }
}
