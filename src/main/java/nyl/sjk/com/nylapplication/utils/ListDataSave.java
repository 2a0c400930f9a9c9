package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of Strings as Gson JSON in the preferences file given.
 */
public class ListDataSave {

    private final SharedPreferences preferences;

    public ListDataSave(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        if (datalist == null) {
            return;
        }
        preferences.edit().putString(tag, new Gson().toJson(datalist)).apply();
    }

    /**
     * @return the stored list, empty when there is none
     */
    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Removes every list of the file.
     */
    public void ListDataClean() {
        preferences.edit().clear().apply();
    }
}
