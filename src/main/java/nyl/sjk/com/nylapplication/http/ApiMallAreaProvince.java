/*
 * Holds a lookup response: an int status and result.list, a flat list of entries with id, name,
 * thumb and parentid.
 */
package nyl.sjk.com.nylapplication.http;

import java.util.List;

/**
 * 配送区域查询
 */

public class ApiMallAreaProvince {

    /**
     * status : 1
     * result : {"list":[{"id":"1TqarsZ4X0TNTf7g","name":"全国包邮"},{"id":"fTWhIfwiQkVmGmW7","name":"进口洋酒"},{"id":"IFbdMMNWDseJUat3","name":"进口生鲜"},{"id":"nq0ve7xPe93oMDn8","name":"知名坚果"},{"id":"XBUCnQvIGeHG7sOr","name":"养生滋补"},{"id":"jY4qNa6b3uP3Q7Ky","name":"柬埔寨特产"},{"id":"GR1w08fnXf5Yg0mb","name":"俄罗斯特产"},{"id":"gXCBi2DUzTKl1Tut","name":"乌克兰特产"},{"id":"kMAWTh3GZmLhZdyr","name":"菲律宾特产"},{"id":"bKk19THPehK9egBk","name":"土耳其特产"},{"id":"U02pYYkvS1DaO67O","name":"新西兰特产"},{"id":"rxvEHo4N6EzTghSG","name":"巴西特产"},{"id":"tDHUZWwp79A7kBDX","name":"爱尔兰特产"},{"id":"fa9XkGYRdqCDVTn8","name":"乌拉圭特产"},{"id":"31tqWmfIp7R97Ng6","name":"罗斯特产"},{"id":"bjUaFNpJcLq0ThsG","name":"荷兰特产"},{"id":"itIgiVMVtjK9gXQP","name":"波兰特产"},{"id":"BYW8E045mqH37q89","name":"英国特产"},{"id":"mjbdmZZyCAWHFSki","name":"美国特产"},{"id":"iNQFKvqNr_BiMHar","name":"韩国特产"},{"id":"vvmF8gsvXDF48Adg","name":"泰国特产"},{"id":"lOjAxqVT1TZ1PHQp","name":"印尼特产"},{"id":"wG5oEcPzcCbyT3jC","name":"马来西亚特产"},{"id":"viG6ZANCHHfpF8DA","name":"新加坡特产"},{"id":"KymgOEP8I8Kgd1_k","name":"德国特产"},{"id":"Q1yFpCd9ivTP7F4T","name":"法国特产"},{"id":"VdjVPnCM3R2pmc5Y","name":"意大利特产"},{"id":"fvI6n4JNDFrhrS_h","name":"西班牙特产"},{"id":"VqJ2H1H-k1UvsUer","name":"缅甸特产"},{"id":"FHsqu1HYyq_rFCf6","name":"老挝特产"},{"id":"uVM5IEUz4X4LrxrO","name":"越南特产"},{"id":"oP1eh3r1YQDztBEz","name":"日本特产"},{"id":"S3GYmNqZ88sdVstm","name":"蒙古特产"},{"id":"LeHuSd8vh3kQTFSA","name":"韩国水果"},{"id":"P6P3rFVALNPaPUt1","name":"山东特产"},{"id":"YRXr2UK09SV3VmRs","name":"澳大利亚特产"},{"id":"3RE4eqqgFX6ha0zl","name":"周边坚果"},{"id":"4u9EeLdaKlfce72U","name":"马达加斯加特产"},{"id":"zwHgy2lwR4x7xwu2","name":"利比里亚特产"},{"id":"4TawLxtoIkzrUA1l","name":"阿尔及利亚特产"},{"id":"OzM_j8VUwPKkbz1N","name":"乌干达特产"},{"id":"HYEWI_l9UO0U7tiL","name":"刚果布特产"},{"id":"2kXAxaFYI0Rq4Ex_","name":"赞比亚特产"},{"id":"yBaqrTYSvWV5oQY3","name":"肯尼亚特产"},{"id":"j_sDGpBOGgK7kOMl","name":"贝宁特产"},{"id":"fB86D_L43IdKNr9r","name":"尼日利亚特产"},{"id":"2cAtLLCWS6BBbOYV","name":"埃及特产"},{"id":"lCU6cOY_u69UyCH3","name":"几内亚特产"},{"id":"UHSq4mG9mldcKITC","name":"加纳特产"},{"id":"hfcwx7THohAk2c6G","name":"美属萨摩亚特产"},{"id":"3gyNHjHxQc9eGNfl","name":"密克罗尼西亚特产"},{"id":"8f0C_BNZr32sdxvh","name":"格陵兰特产"},{"id":"qkgGCGAL1Mh-de0t","name":"哈萨克斯坦特产"},{"id":"0ongnYOpm2dSNFyL","name":"新开特产"},{"id":"P3LAxXlfCh9RYaXV","name":"斯里兰卡特产"},{"id":"1KKyy6bGh98Fue0E","name":"巴基斯坦特产"},{"id":"KFOr0oKNRIX8JhcX","name":"蒙特卡罗特产"},{"id":"0qaOb5Oomf-oYsTO","name":"列支敦士登特产"},{"id":"8Vl2OAS-IF69T6Zx","name":"捷克特产"},{"id":"ZVVeLTcihpxOd8-8","name":"比利时特产"},{"id":"11ExuhV8YJVvdPbi","name":"冰岛特产"},{"id":"asPT3MLwXB0dFMnj","name":"圣马利诺特产"},{"id":"UQlRaTa6YgoNUT3s","name":"格鲁吉亚特产"},{"id":"KK0NW3YfqxfPjS7e","name":"瑞士特产"},{"id":"LucBN7VKZzEBNTbQ","name":"西诺亚特产"},{"id":"rMwkHg82CyHM5rup","name":"奥地利特产"},{"id":"pO3DkbMUvwbW0kLm","name":"海地特产"},{"id":"YglNgh0GqdoOmC1p","name":"厄瓜多尔特产"},{"id":"liYSwEW-ClYEom6c","name":"捷克共和国特产"},{"id":"59g6ZMgpRmWCmk16","name":"古巴特产"},{"id":"LlMCc4HV2F3D9DOv","name":"牙买加特产"},{"id":"GmPBeOWZPqa22SXK","name":"特立尼达和多巴哥"},{"id":"R_k6nbd_cYfx7rjU","name":"沙特阿拉伯特产"},{"id":"fXsORM9vY2CtqVQE","name":"加拿大特产"},{"id":"PJU52Kh9R53RQ1Su","name":"墨西哥特产"},{"id":"wO5jsljsuwivVqNa","name":"安圭拉特产"},{"id":"csMB79tcMh9g-nml","name":"阿鲁巴特产"},{"id":"fz3dTYbC2nD-qO-1","name":"秘鲁特产"},{"id":"a2DJZgHeWBRq_z85","name":"智利特产"},{"id":"bPdsyRCT4XZNTq2E","name":"哥伦比亚特产"},{"id":"YmpZmEXvrog7GiUy","name":"阿维亚那特产"}]}
     */

    public int status;
    /**
     * Wraps the list one level down, so entries are read as result.list rather than at the top.
     */
    public ResultBean result;

    public static class ResultBean {
        /**
         * The sample holds many entries, each with only id and name. thumb and parentid are
         * missing there and keep their default null unless a response sends them.
         */
        public List<ListBean> list;

        /**
         * One entry. All four fields are text, and the class holds no link to other entries apart
         * from the parentid value.
         */
        public static class ListBean {
            /**
             * Ids in the sample are 16 characters of mixed-case letters, digits, dashes and
             * underscores. They must stay Strings and be compared exactly, including case.
             */
            public String id;
            public String name;
            public String thumb;
            /**
             * Read only when the response includes it and null otherwise, so code that follows
             * parentid must check for null first.
             */
            public String parentid;
        }
    }
}
