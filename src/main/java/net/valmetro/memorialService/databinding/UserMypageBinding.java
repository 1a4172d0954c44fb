/*
 * Wraps the views of the user_mypage layout so a screen can reach each one through a typed final
 * field instead of looking it up by id. Callers either use an inflate overload, which builds the
 * view tree from R.layout.user_mypage and hands it to bind, or call bind directly on a tree they
 * already hold. bind resolves every required child by id in a fixed order and stops at the first
 * one that is absent, turning that id into a NullPointerException naming the resource. Only when
 * every lookup succeeds does the private constructor run, so a built instance never holds a null
 * view reference.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

/**
 * マイページ：編集画面を操作するためのbindingクラス
 * user_mypage.xml
 */

public final class UserMypageBinding
implements ViewBinding{

//XMLと対応する変数定義
    public final ScrollView scrollView1;
    /**
     * Every public field is final and set once in the constructor from a lookup in bind that has
     * already rejected null, so code using the binding can dereference these fields without null
     * checks.
     */
    public final EditText answer1EditText;
    public final EditText answer2EditText;
    public final EditText answer3EditText;
    public final Spinner ageSpinner;
    public final Button cancelButton;
    public final CheckBox mailCheckBox;
    public final RadioGroup sexRadioGroup;
    public final Button jb1Button;
    public final Button jb2Button;
    public final Button jb3Button;
    public final Button jb4Button;
    public final TextView jb1TextView;
    public final TextView jb2TextView;
    public final TextView jb3TextView;
    public final TextView jb4TextView;
    public final TextView textView2;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final LinearLayout linearLayout1;
    public final EditText emailText;
    public final EditText myoji1Text;
    public final EditText myoji2Text;
    public final EditText myoji3Text;
    public final EditText myoji4Text;
    public final EditText nicknameText;
    public final EditText passwordConfirmText;
    public final EditText passwordText;
    public final Spinner prefectureSpinner;
    public final Spinner question1Spinner;
    public final Spinner question2Spinner;
    public final Spinner question3Spinner;
    public final Button registButton;
    public final Button kamon1Button;
    public final Button kamon2Button;
    public final Button kamon3Button;
    public final Button kamon4Button;
    public final TextView kamon1TextView;
    public final TextView kamon2TextView;
    public final TextView kamon3TextView;
    public final TextView kamon4TextView;
    public final Spinner kind1Spinner;
    public final Spinner kind2Spinner;
    public final Spinner kind3Spinner;
    public final Spinner kind4Spinner;
    public final Spinner jobSpinner;
    public final RadioButton radio0;
    public final RadioButton radio1;
    /**
     * The root is private and reachable only through getRoot, which the ViewBinding interface
     * requires; it is the same object bind received, cast to LinearLayout.
     */
    private final LinearLayout rootView;


    /**
     * Parameters are ordered by view id sorted as strings, not by field declaration order, which
     * is why textView10 comes before textView2. Many share a type (sixteen TextView, eleven
     * EditText, ten Button, ten Spinner), so swapping two same-typed arguments in bind still
     * compiles but silently binds a field to the wrong view.
     */
    private UserMypageBinding(LinearLayout rootView, Spinner ageSpinner,
                              EditText answer1EditText,
                              EditText answer2EditText,
                              EditText answer3EditText,
                              Button cancelButton, EditText emailText,
                              Button jb1Button, TextView jb1TextView,
                              Button jb2Button, TextView jb2TextView,
                              Button jb3Button, TextView jb3TextView,
                              Button jb4Button, TextView jb4TextView,
                              Spinner jobSpinner, Button kamon1Button,
                              TextView kamon1TextView, Button kamon2Button,
                              TextView kamon2TextView, Button kamon3Button,
                              TextView kamon3TextView, Button kamon4Button,
                              TextView kamon4TextView, Spinner kind1Spinner,
                              Spinner kind2Spinner, Spinner kind3Spinner,
                              Spinner kind4Spinner, LinearLayout linearLayout1,
                              CheckBox mailCheckBox, EditText myoji1Text,
                              EditText myoji2Text, EditText myoji3Text,
                              EditText myoji4Text, EditText nicknameText,
                              EditText passwordConfirmText, EditText passwordText,
                              Spinner prefectureSpinner, Spinner question1Spinner,
                              Spinner question2Spinner, Spinner question3Spinner,
                              RadioButton radio0, RadioButton radio1,
                              Button registButton, ScrollView scrollView1,
                              RadioGroup sexRadioGroup, TextView textView10,
                              TextView textView2, TextView textView4,
                              TextView textView5, TextView textView6,
                              TextView textView7, TextView textView8,
                              TextView textView9){
        // Plain reference assignment with no checks here, because bind has already rejected null
        // for every argument before calling this constructor.
        this.ageSpinner = ageSpinner;
        this.answer1EditText = answer1EditText;
        this.answer2EditText = answer2EditText;
        this.answer3EditText = answer3EditText;
        this.cancelButton = cancelButton;
        this.emailText = emailText;
        this.jb1Button = jb1Button;
        this.jb1TextView = jb1TextView;
        this.jb2Button = jb2Button;
        this.jb2TextView = jb2TextView;
        this.jb3Button = jb3Button;
        this.jb3TextView = jb3TextView;
        this.jb4Button = jb4Button;
        this.jb4TextView = jb4TextView;
        this.jobSpinner = jobSpinner;
        this.kamon1Button = kamon1Button;
        this.kamon1TextView = kamon1TextView;
        this.kamon2Button = kamon2Button;
        this.kamon2TextView = kamon2TextView;
        this.kamon3Button = kamon3Button;
        this.kamon3TextView = kamon3TextView;
        this.kamon4Button = kamon4Button;
        this.kamon4TextView = kamon4TextView;
        this.kind1Spinner = kind1Spinner;
        this.kind2Spinner = kind2Spinner;
        this.kind3Spinner = kind3Spinner;
        this.kind4Spinner = kind4Spinner;
        this.linearLayout1 = linearLayout1;
        this.mailCheckBox = mailCheckBox;
        this.myoji1Text = myoji1Text;
        this.myoji2Text = myoji2Text;
        this.myoji3Text = myoji3Text;
        this.myoji4Text = myoji4Text;
        this.nicknameText = nicknameText;
        this.passwordConfirmText = passwordConfirmText;
        this.passwordText = passwordText;
        this.prefectureSpinner = prefectureSpinner;
        this.question1Spinner = question1Spinner;
        this.question2Spinner = question2Spinner;
        this.question3Spinner = question3Spinner;
        this.radio0 = radio0;
        this.radio1 = radio1;
        this.registButton = registButton;
        this.scrollView1 = scrollView1;
        this.sexRadioGroup = sexRadioGroup;
        this.textView10 = textView10;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        // Assignment order has no effect; all fields are final and nothing reads them until the
        // constructor returns.
        this.rootView = rootView;
    }

    /**
     * Returns the top of the inflated tree, the view passed to bind, rather than the scrollView1
     * or linearLayout1 descendants.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached tree: with a null parent the inflater has no parent to build layout
     * params from and nothing is attached, so the caller must place getRoot() into a container
     * itself.
     */
    public static UserMypageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserMypageBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates with attachToParent always false so the returned View is the layout's own root
        // rather than parent; passing parent still lets the inflater generate layout params suited
        // to that parent type.
        final View view = inflater.inflate(R.layout.user_mypage, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true a null parent makes
        // addView throw NullPointerException, so that combination needs a real ViewGroup.
        if (attachToParent) {
            parent.addView(view);
        }
        // Inflated views go through the same lookups as externally supplied ones, so a layout
        // lacking any required id fails here at inflation time.
        return bind(view);
    }

    /**
     * Expects the root of user_mypage.xml; if every id lookup succeeds but the given root is not a
     * LinearLayout, the cast before the constructor call throws ClassCastException.
     */
    public static UserMypageBinding bind(View view){
    // layoutから参照を取得し、バインディングクラスに代入
    int id;
    // Labeled block used as an early exit: each step writes its resource id into id before
    // searching, so when a lookup returns null the break leaves id naming exactly the missing
    // view. The block ends in a return, so the error code after it runs only through a break.
    missingId:
    {
        // Lookups run in the same sorted order as the constructor parameters; the first absent id
        // in this order is the one reported, even if later ids are absent too.
        id = R.id.age_spinner;

        // findChildViewById searches beneath view and returns null when the id is not found; its
        // generic result is checked against the variable's type on assignment, so a view with this
        // id but another class raises ClassCastException instead of the missing-id error.
        Spinner age_spinner = ViewBindings.findChildViewById(view, id);
        if (age_spinner == null){
            break missingId;
        }

        id = R.id.answer1EditText;
        EditText answer1EditText = ViewBindings.findChildViewById(view, id);
        if (answer1EditText == null){
            break missingId;
        }

        id = R.id.answer2EditText;
        EditText answer2EditText = ViewBindings.findChildViewById(view, id);
        if (answer2EditText == null){
            break missingId;
        }

        id = R.id.answer3EditText;
        EditText answer3EditText = ViewBindings.findChildViewById(view, id);
        if (answer3EditText == null){
            break missingId;
        }

        id = R.id.cancelButton;
        Button cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton == null){
            break missingId;
        }

        id = R.id.emailText;
        EditText emailText = ViewBindings.findChildViewById(view, id);
        if (emailText == null){
            break missingId;
        }

        id = R.id.jb1Button;
        Button jb1Button = ViewBindings.findChildViewById(view, id);
        if (jb1Button == null){
            break missingId;
        }

        id = R.id.jb1TextView;
        TextView jb1TextView = ViewBindings.findChildViewById(view, id);
        if (jb1TextView == null){
            break missingId;
        }

        id = R.id.jb2Button;
        Button jb2Button = ViewBindings.findChildViewById(view, id);
        if (jb2Button == null){
            break missingId;
        }

        id = R.id.jb2TextView;
        TextView jb2TextView = ViewBindings.findChildViewById(view, id);
        if (jb2TextView == null){
            break missingId;
        }

        id = R.id.jb3Button;
        Button jb3Button = ViewBindings.findChildViewById(view, id);
        if (jb3Button == null){
            break missingId;
        }

        id = R.id.jb3TextView;
        TextView jb3TextView = ViewBindings.findChildViewById(view, id);
        if (jb3TextView == null){
            break missingId;
        }

        id = R.id.jb4Button;
        Button jb4Button = ViewBindings.findChildViewById(view, id);
        if (jb4Button == null){
            break missingId;
        }

        id = R.id.jb4TextView;
        TextView jb4TextView = ViewBindings.findChildViewById(view, id);
        if (jb4TextView == null){
            break missingId;
        }

        id = R.id.job_spinner;
        Spinner jobSpinner = ViewBindings.findChildViewById(view, id);
        if (jobSpinner == null) {
            break missingId;
        }

        id = R.id.kamon1Button;
        Button kamon1Button = ViewBindings.findChildViewById(view, id);
        if (kamon1Button == null){
            break missingId;
        }

        id = R.id.kamon1TextView;
        TextView kamon1TextView = ViewBindings.findChildViewById(view, id);
        if (kamon1TextView == null){
            break missingId;
        }

        id = R.id.kamon2Button;
        Button kamon2Button = ViewBindings.findChildViewById(view, id);
        if (kamon2Button == null){
            break missingId;
        }

        id = R.id.kamon2TextView;
        TextView kamon2TextView = ViewBindings.findChildViewById(view, id);
        if (kamon2TextView == null){
            break missingId;
        }

        id = R.id.kamon3Button;
        Button kamon3Button = ViewBindings.findChildViewById(view, id);
        if (kamon3Button == null){
            break missingId;
        }

        id = R.id.kamon3TextView;
        TextView kamon3TextView = ViewBindings.findChildViewById(view, id);
        if (kamon3TextView == null){
            break missingId;
        }

        id = R.id.kamon4Button;
        Button kamon4Button = ViewBindings.findChildViewById(view, id);
        if (kamon4Button == null){
            break missingId;
        }

        id = R.id.kamon4TextView;
        TextView kamon4TextView = ViewBindings.findChildViewById(view, id);
        if (kamon4TextView == null){
            break missingId;
        }

        // The underscore-named locals are matched to kind1Spinner through kind4Spinner purely by
        // argument position in the constructor call, not by name.
        id = R.id.kind1_spinner;
        Spinner kind1_spinner = ViewBindings.findChildViewById(view, id);
        if (kind1_spinner == null){
            break missingId;
        }

        id = R.id.kind2_spinner;
        Spinner kind2_spinner = ViewBindings.findChildViewById(view, id);
        if (kind2_spinner == null){
            break missingId;
        }

        id = R.id.kind3_spinner;
        Spinner kind3_spinner = ViewBindings.findChildViewById(view, id);
        if (kind3_spinner == null){
            break missingId;
        }

        id = R.id.kind4_spinner;
        Spinner kind4_spinner = ViewBindings.findChildViewById(view, id);
        if (kind4_spinner == null){
            break missingId;
        }

        // Looked up as a descendant, so this is a separate LinearLayout from the root held in
        // rootView.
        id = R.id.linearLayout1;
        LinearLayout linearLayout1 = ViewBindings.findChildViewById(view, id);
        if (linearLayout1 == null){
            break missingId;
        }

        id = R.id.mailCheckBox;
        CheckBox mailCheckBox = ViewBindings.findChildViewById(view, id);
        if (mailCheckBox == null){
            break missingId;
        }

        id = R.id.myoji1Text;
        EditText myoji1Text = ViewBindings.findChildViewById(view, id);
        if (myoji1Text == null){
            break missingId;
        }

        id = R.id.myoji2Text;
        EditText myoji2Text = ViewBindings.findChildViewById(view, id);
        if (myoji2Text == null){
            break missingId;
        }

        id = R.id.myoji3Text;
        EditText myoji3Text = ViewBindings.findChildViewById(view, id);
        if (myoji3Text == null){
            break missingId;
        }

        id = R.id.myoji4Text;
        EditText myoji4Text = ViewBindings.findChildViewById(view, id);
        if (myoji4Text == null){
            break missingId;
        }

        id = R.id.nicknameText;
        EditText nicknameText = ViewBindings.findChildViewById(view, id);
        if (nicknameText == null){
            break missingId;
        }

        id = R.id.passwordConfirmText;
        EditText passwordConfirmText = ViewBindings.findChildViewById(view, id);
        if (passwordConfirmText == null){
            break missingId;
        }

        id = R.id.passwordText;
        EditText passwordText = ViewBindings.findChildViewById(view, id);
        if (passwordText == null){
            break missingId;
        }

        id = R.id.prefectureSpinner;
        Spinner prefectureSpinner = ViewBindings.findChildViewById(view, id);
        if (prefectureSpinner == null){
            break missingId;
        }

        id = R.id.question1Spinner;
        Spinner question1Spinner = ViewBindings.findChildViewById(view, id);
        if (question1Spinner == null){
            break missingId;
        }

        id = R.id.question2Spinner;
        Spinner question2Spinner = ViewBindings.findChildViewById(view, id);
        if (question2Spinner == null){
            break missingId;
        }

        id = R.id.question3Spinner;
        Spinner question3Spinner = ViewBindings.findChildViewById(view, id);
        if (question3Spinner == null){
            break missingId;
        }

        // The two radio buttons are looked up directly by id rather than through sexRadioGroup, so
        // each is bound even though the group is bound too.
        id = R.id.radio0;
        RadioButton radio0 = ViewBindings.findChildViewById(view, id);
        if (radio0 == null){
            break missingId;
        }

        id = R.id.radio1;
        RadioButton radio1 = ViewBindings.findChildViewById(view, id);
        if (radio1 == null){
            break missingId;
        }

        id = R.id.registButton;
        Button registButton = ViewBindings.findChildViewById(view, id);
        if (registButton == null){
            break missingId;
        }

        // Like linearLayout1, this must be a descendant of the root; the root itself is not
        // matched by this search.
        id = R.id.scrollView1;
        ScrollView scrollView1 = ViewBindings.findChildViewById(view, id);
        if (scrollView1 == null){
            break missingId;
        }

        id = R.id.sexRadioGroup;
        RadioGroup sexRadioGroup = ViewBindings.findChildViewById(view, id);
        if (sexRadioGroup == null){
            break missingId;
        }

        // Fetched before textView2 to keep the string-sorted order shared with the constructor
        // parameter list.
        id = R.id.textView10;
        TextView textView10 = ViewBindings.findChildViewById(view, id);
        if (textView10 == null){
            break missingId;
        }

        id = R.id.textView2;
        TextView textView2 = ViewBindings.findChildViewById(view, id);
        if (textView2 == null){
            break missingId;
        }

        id = R.id.textView4;
        TextView textView4 = ViewBindings.findChildViewById(view, id);
        if (textView4 == null){
            break missingId;
        }

        id = R.id.textView5;
        TextView textView5 = ViewBindings.findChildViewById(view, id);
        if (textView5 == null){
            break missingId;
        }

        id = R.id.textView6;
        TextView textView6 = ViewBindings.findChildViewById(view, id);
        if (textView6 == null){
            break missingId;
        }

        id = R.id.textView7;
        TextView textView7 = ViewBindings.findChildViewById(view, id);
        if (textView7 == null){
            break missingId;
        }

        id = R.id.textView8;
        TextView textView8 = ViewBindings.findChildViewById(view, id);
        if (textView8 == null){
            break missingId;
        }

        id = R.id.textView9;
        TextView textView9 = ViewBindings.findChildViewById(view, id);
        if (textView9 == null){
            break missingId;
        }

        // Arguments must line up one for one with the constructor signature; for example,
        // exchanging textView2 and textView4 here compiles without complaint and leaves each field
        // pointing at the other view.
        return new UserMypageBinding((LinearLayout)view, age_spinner,
                answer1EditText, answer2EditText, answer3EditText, cancelButton,
                emailText, jb1Button, jb1TextView, jb2Button, jb2TextView,
                jb3Button, jb3TextView, jb4Button, jb4TextView, jobSpinner,
                kamon1Button, kamon1TextView, kamon2Button, kamon2TextView,
                kamon3Button, kamon3TextView, kamon4Button, kamon4TextView,
                kind1_spinner,kind2_spinner,kind3_spinner,kind4_spinner,
                linearLayout1,mailCheckBox,myoji1Text,
                myoji2Text, myoji3Text, myoji4Text, nicknameText,
                passwordConfirmText, passwordText, prefectureSpinner,
                question1Spinner, question2Spinner, question3Spinner,
                radio0, radio1, registButton, scrollView1,
                sexRadioGroup, textView10, textView2, textView4,
                textView5, textView6, textView7, textView8, textView9);
    }
    // Worked case: if kamon2Button were absent from the layout, every lookup through
    // kamon1TextView succeeds, id holds R.id.kamon2Button when the break fires, and
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = view.getResources().getResourceName(id);
    // An unchecked NullPointerException reports the missing view, so callers need no try/catch,
    // but any drift between the layout and these lookups fails on the first inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
