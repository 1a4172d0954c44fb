/*
 * Checks HomeFragment's conversion of a Gregorian date into an era name and era year joined by a
 * comma, mostly on the days either side of an era change. The cases run from year 70, which lies
 * before any era and gives an empty string, up to a leap day in 令和 6.
 */
package net.valmetro.memorialService.ui.home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The era and era year the altar writes a date of death in (HomeFragment.greToJpn2). */
@RunWith(RobolectricTestRunner.class)
public class EraDateTest {

    @Test
    public void eachDateFallsInTheEraOfThatDay() {
        HomeFragment home = new HomeFragment();
        String[][] cases = {
                {"70,1,1", ""}, {"71,1,1", "景行,1"},
                {"780,12,31", "宝亀,11"}, {"781,6,1", "天応,1"}, {"782,1,1", "延暦,1"},
                {"1867,12,31", "慶応,3"}, {"1868,1,1", "明治,1"},
                {"1912,7,29", "明治,45"}, {"1912,7,30", "大正,1"},
                {"1926,12,24", "大正,15"}, {"1926,12,25", "昭和,1"},
                {"1989,1,7", "昭和,64"}, {"1989,1,8", "平成,1"},
                {"2019,4,30", "平成,31"}, {"2019,5,1", "令和,1"}, {"2024,2,29", "令和,6"},
        };
        for (String[] c : cases) {
            String[] ymd = c[0].split(",");
            // The date string is also the failure message, so a mismatch names the case that
            // failed.
            assertEquals(c[0], c[1], home.greToJpn2(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
        }
    }
}
