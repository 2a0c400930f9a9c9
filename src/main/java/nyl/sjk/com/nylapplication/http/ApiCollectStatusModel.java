package nyl.sjk.com.nylapplication.http;

import nyl.sjk.com.nylapplication.model.common.LiteBaseModel;

/**
 * 美食商家详情页面---->收藏状态
 */
public class ApiCollectStatusModel extends LiteBaseModel {

    /**
     * result : success
     * message : 未收藏
     */

    public String result;
    /**
     * message is display text in the sample, so decide on result before using it.
     */
    public String message;//1.已经收藏 ; 11未收藏
}
