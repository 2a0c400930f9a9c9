// Working replacement for the CityPicker library's DistrictBean (com.lljjcoder.city_20170724.bean), written from the
// app's callers: one district of the picker's data, its Chinese name and pinyin.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {

    private final String name;
    private final String pinYin;

    public DistrictBean(String name, String pinYin) {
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
