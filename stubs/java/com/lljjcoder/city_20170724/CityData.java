// Working replacement for the CityPicker library (com.lljjcoder.city_20170724): the picker's data, a small province /
// city / district table. Names follow the picker's convention that the app's display code expects: prefecture-level and
// county-level cities without the trailing 市 (the app appends it), districts and counties with 区 / 县, autonomous
// prefectures with 州.
package com.lljjcoder.city_20170724;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

final class CityData {

    /**
     * One province a line: "province/pinyin>city/pinyin:district/pinyin,district/pinyin;city...".
     */
    private static final String DATA =
            "浙江省/Zhejiang>杭州/Hangzhou:上城区/Shangcheng,西湖区/Xihu,萧山区/Xiaoshan;"
                    + "金华/Jinhua:婺城区/Wucheng,义乌/Yiwu,东阳/Dongyang,武义县/Wuyi;"
                    + "宁波/Ningbo:海曙区/Haishu,鄞州区/Yinzhou,慈溪/Cixi\n"
                    + "江苏省/Jiangsu>南京/Nanjing:玄武区/Xuanwu,鼓楼区/Gulou,江宁区/Jiangning;"
                    + "苏州/Suzhou:姑苏区/Gusu,吴中区/Wuzhong,昆山/Kunshan\n"
                    + "广东省/Guangdong>广州/Guangzhou:天河区/Tianhe,越秀区/Yuexiu,海珠区/Haizhu;"
                    + "深圳/Shenzhen:福田区/Futian,南山区/Nanshan,宝安区/Baoan\n"
                    + "北京市/Beijing>北京/Beijing:东城区/Dongcheng,西城区/Xicheng,朝阳区/Chaoyang\n"
                    + "四川省/Sichuan>成都/Chengdu:锦江区/Jinjiang,武侯区/Wuhou,都江堰/Dujiangyan;"
                    + "阿坝藏族羌族自治州/Aba:马尔康/Maerkang,汶川县/Wenchuan,理县/Lixian";

    final List<ProvinceBean> provinces = new ArrayList<>();
    /** cities.get(p) are the cities of province p. */
    final List<List<CityBean>> cities = new ArrayList<>();
    /** districts.get(p).get(c) are the districts of city c of province p. */
    final List<List<List<DistrictBean>>> districts = new ArrayList<>();

    /**
     * Only the provinces written in DATA are parsed, so any place outside this short table can't
     * be shown or picked. The CityPicker library instead ships region data for the whole of China.
     */
    CityData() {
        for (String line : DATA.split("\n")) {
            String[] provinceAndCities = line.split(">");
            String[] province = provinceAndCities[0].split("/");
            provinces.add(new ProvinceBean(province[0], province[1]));
            List<CityBean> cityList = new ArrayList<>();
            List<List<DistrictBean>> districtLists = new ArrayList<>();
            for (String cityPart : provinceAndCities[1].split(";")) {
                String[] cityAndDistricts = cityPart.split(":");
                String[] city = cityAndDistricts[0].split("/");
                cityList.add(new CityBean(city[0], city[1]));
                List<DistrictBean> districtList = new ArrayList<>();
                for (String districtPart : cityAndDistricts[1].split(",")) {
                    String[] district = districtPart.split("/");
                    districtList.add(new DistrictBean(district[0], district[1]));
                }
                districtLists.add(districtList);
            }
            cities.add(cityList);
            districts.add(districtLists);
        }
    }
}
