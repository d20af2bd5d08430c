/*
 * Callbacks a view implements to show request success or failure.
 */
package com.sylarix.cs.netIntf;

public interface INetWorkViewEcho {
    public void showResultError(String errorMessage);
    public void showResultSuccess();
    public void showErrorHandle(Throwable throwable);
}
