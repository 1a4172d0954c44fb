package net.valmetro.memorialService.ui.familytree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Gregorian to Japanese-era conversions of the person dialogs, at the eras' first and last days. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTreeEraTest {

    @Test
    public void eraChangesFallOnTheirDays() {
        FamilyTreeFragment tree = new FamilyTreeFragment();
        int[][] dates = {{70, 1, 1}, {71, 1, 1}, {130, 12, 31}, {131, 1, 1}, {1603, 5, 5}, {1867, 12, 31}, {1868, 1, 1},
                {1912, 7, 29}, {1912, 7, 30}, {1926, 12, 24}, {1926, 12, 25}, {1989, 1, 7}, {1989, 1, 8}, {2019, 4, 30}, {2019, 5, 1}, {2024, 1, 1}};
        String[] eras = {"", "景行,1", "景行,60", "成務,1", "慶長,8", "慶應,3", "明治,1",
                "明治,45", "大正,1", "大正,15", "昭和,1", "昭和,64", "平成,1", "平成,31", "令和,1", "令和,6"};
        for (int i = 0; i < dates.length; i++) {
            String era = tree.greToJpn2(dates[i][0], dates[i][1], dates[i][2]);
            assertEquals(eras[i], era);
            // the details dialog's form is the same without the comma
            assertEquals(eras[i].replace(",", ""), tree.greToJpn(dates[i][0], dates[i][1], dates[i][2]));
        }
    }
}
