package net.valmetro.memorialService;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensMainWithTheAltar() throws Exception {
        AppTestSupport.signUp("山田");
        MainActivity main = AppTestSupport.openMain().get();
        assertNotNull(main.findViewById(R.id.nav_view));
    }
}
