// Working replacement for the CityPicker library's ProvinceBean (com.lljjcoder.city_20170724.bean), written from the
// app's callers: one province of the picker's data, its Chinese name and pinyin.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {

    private final String name;
    private final String pinYin;

    public ProvinceBean(String name, String pinYin) {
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
