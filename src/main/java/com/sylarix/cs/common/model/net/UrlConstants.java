package com.sylarix.cs.common.model.net;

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
     * 主机base地址
     */
    final String BASE_URL = "https://www.sample-shop.example/plugins/zywx/rpcs/";

}
