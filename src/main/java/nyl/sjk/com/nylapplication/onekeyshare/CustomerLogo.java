/*
 * Plain holder for a bitmap, a text label and a click listener; all three fields are public and
 * unset until assigned.
 */
package nyl.sjk.com.nylapplication.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/***********  自定义ShareSDK的Logo*************/

public class CustomerLogo {

    public Bitmap logo;
    public String label;
    public View.OnClickListener listener;
}
