// Working replacement for the CityPicker library's CityBean (com.lljjcoder.city_20170724.bean), written from the app's
// callers: one city of the picker's data, its Chinese name and pinyin.
package com.lljjcoder.city_20170724.bean;

public class CityBean {

    private final String name;
    private final String pinYin;

    public CityBean(String name, String pinYin) {
        this.name = name;
        this.pinYin = pinYin;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }
}
