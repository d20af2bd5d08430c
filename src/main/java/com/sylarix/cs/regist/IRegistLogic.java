/*
 * Callback contract, extending INetWorkViewEcho, that delivers bank and manager lists as
 * index-aligned name and code string lists.
 */
package com.sylarix.cs.regist;

import com.sylarix.cs.netIntf.INetWorkViewEcho;

import java.util.ArrayList;

public interface IRegistLogic extends INetWorkViewEcho {
    void getBankList(ArrayList<String> bankNameList, ArrayList<String> bankCodeList,
                     ArrayList<String> bankNameUList);

    void getManagerList(ArrayList<String> managerNameList, ArrayList<String> managerCodeList);

}
