package net.valmetro.memorialService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.obdefen.util.string.StringUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starting screens as the program does, and waiting for their background work. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The launcher activity that the manifest names, started and resumed, as in a new process. */
    static ActivityController<? extends Activity> startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        freshProcess();
        installProviders(context);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup();
    }

    /**
     * Robolectric runs every test in one process, with a new application and new data folders:
     * the singletons that keep the last one's (the data helper, the BGM, Picasso) are dropped.
     */
    static void freshProcess() throws Exception {
        Field data = MemorialServiceData.class.getDeclaredField("instance");
        data.setAccessible(true);
        if (data.get(null) != null) {
            ((MemorialServiceData) data.get(null)).close();
        }
        data.set(null, null);
        for (Field field : new Field[] {BgmManager.class.getDeclaredField("instance"), Picasso.class.getDeclaredField("singleton")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Creates the manifest's content providers, as Android does before the first activity (Robolectric does not). */
    static void installProviders(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * Registers a new user with the backend as UserRegistActivity does (surname 1 with memorial
     * kind 1 = 仏壇) and stores the credentials as it does. Returns the email.
     */
    static String signUp(String myoji1) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String email = UUID.randomUUID().toString().substring(0, 12) + "@app.example";
        String query = "email=" + email + "&nickname=test&age=40&sex=0&job=01&prefecture=13&isIosPremium=true"
                + "&question1=0&answer1=&question2=0&answer2=&question3=0&answer3="
                + "&myoji1=" + URLEncoder.encode(myoji1, "UTF-8") + "&memorialKind1=1&jbId1=0&kamonId1=0"
                + "&myoji2=&memorialKind2=0&jbId2=0&kamonId2=0&myoji3=&memorialKind3=0&jbId3=0&kamonId3=0"
                + "&myoji4=&memorialKind4=0&jbId4=0&kamonId4=0&appName=memorialServiceAndroid";
        if (!"success".equals(get(context.getText(R.string.https).toString() + context.getText(R.string.serverUrl) + "/mapp/userRegist.htm?" + query))) {
            fail("registration failed");
        }
        context.getSharedPreferences(context.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE).edit()
                .putString(context.getText(R.string.email).toString(), email)
                .putString(context.getText(R.string.hashedPassword).toString(), StringUtil.encryptionPassword("myojiYurai"))
                .commit();
        return email;
    }

    /** Makes the shown download question carry a file name that the server has none under, so the download fails. */
    static void askForAMissingFile(FragmentActivity activity) {
        for (Fragment question : activity.getSupportFragmentManager().getFragments()) {
            if (question.getArguments() != null && question.getArguments().containsKey("params")) {
                question.getArguments().getBundle("params").putString("fileName", "missing.zip");
            }
        }
    }

    /** A GET to the backend (or another host that the code names); the body as text. */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Signed in, opens MainActivity as the title screen's Start does: the first Start downloads
     * the data (dialog 104, then 105), the next one opens MainActivity.
     */
    static ActivityController<MainActivity> openMain() throws Exception {
        TopActivity top = (TopActivity) startLauncher().get();
        top.findViewById(R.id.nextButton).performClick();
        if (top.getSharedPreferences(top.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE).getInt("dbId", 0) == 0) {
            waitUntil(() -> dialogView(top, R.id.positive_button) != null);
            dialogView(top, R.id.positive_button).performClick();
            waitUntil(() -> top.getSharedPreferences(top.getText(R.string.prefs_name).toString(), Context.MODE_PRIVATE).getInt("dbId", 0) != 0
                    && dialogView(top, R.id.positive_button) != null);
            dialogView(top, R.id.positive_button).performClick();
            top.findViewById(R.id.nextButton).performClick();
        }
        waitUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent intent = shadowOf(top).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** A view in the topmost shown dialog fragment of the activity, or null. */
    static View dialogView(FragmentActivity activity, int id) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragments.get(i)).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return dialog.findViewById(id);
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Every shown text under the view, in layout order. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() != 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
