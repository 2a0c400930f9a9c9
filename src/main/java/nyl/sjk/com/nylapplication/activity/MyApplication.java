/*
 * Stores the Application in a static field so code without a Context can reach it, then opens the
 * LiteOrm database once at process start.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Application;

import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;

/**
 * The application object. Utilities that need a Context without having one (Glide, resources,
 * the location client) use getInstance(); the local object store is opened here.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //本地数据库
        LiteOrmDBUtil.createDB(this);
    }
}
