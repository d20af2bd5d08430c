package com.sylarix.cs.recogniserecorde;

import com.sylarix.cs.netIntf.INetWorkViewEcho;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this package can implement or call it.
 */
interface IMainLogic extends INetWorkViewEcho {
    /**
     * 获取银行列表
     *
     * @param bankNames
     * @param bankCodes
     * @param bankType
     */
    void getBankList(ArrayList<String> bankNames, ArrayList<String> bankCodes, ArrayList<String> bankType);
    /**
     * 获取客户经理列表
     *
     * @param managerNames
     * @param managerCodes
     */
    void getManagerList(ArrayList<String> managerNames, ArrayList<String> managerCodes);
}
