package nyl.sjk.com.nylapplication.model;

import android.view.View;

/**
 * Click callback. It passes the clicked view and a string for that item.
 */
public interface PopInterface {

    /**
     * item的点击事件
     *
     * @param v      当前view
     */
    void itemClick(View v, String str);

}
