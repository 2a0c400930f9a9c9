// Working replacement for the AutoLayout library's AutoLayoutActivity (com.zhy.autolayout), written from the app's
// callers. The layouts of this app are given in dp, so the activity needs no scaling of its views: it is a plain
// AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Unlike the library, onCreateView isn't overridden.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
