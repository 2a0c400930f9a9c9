package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void startLoadsTheHomePageOfTheLocatedDistrict() {
        Ui ui = new Ui();
        MainActivity2 main = ui.launch(MainActivity2.class, new Intent());
        System.out.println(ui.screen());
        assertEquals("义乌市", SharedPreferencesUtils.getShared(main, "Location_City", ""));
        assertEquals("https://img.example/", SharedPreferencesUtils.getShared(main, "common_img_url", ""));
    }
}
