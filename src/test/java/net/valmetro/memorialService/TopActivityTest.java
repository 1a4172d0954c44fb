package net.valmetro.memorialService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @Test
    public void launcherShowsTitleScreen() throws Exception {
        Activity activity = AppTestSupport.startLauncher().get();

        assertTrue(activity instanceof TopActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextButton).getVisibility());
        assertTrue(AppTestSupport.shownTexts(activity.findViewById(R.id.topFrameLayout)).contains("メニュー"));
    }
}
