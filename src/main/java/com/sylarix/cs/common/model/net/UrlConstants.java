package com.sylarix.cs.common.model.net;

import com.sylarix.cs.app.App;
import com.sylarix.cs.utils.HttpCommonUtils;

/**
 * <p>
 * 属于站点api url地址的接口
 */
public interface UrlConstants {
    /**
     * 图片base地址
     */
    final String IMAGE_BASE_URL = "http://www.sample-shop.example/";
    /**
     * 主机base地址：assets/product.properties 的 ServiceURL（Retrofit 要求以 / 结尾）
     */
    final String BASE_URL = HttpCommonUtils.getIpbyproperties(App.getContext()) + "/";

}
