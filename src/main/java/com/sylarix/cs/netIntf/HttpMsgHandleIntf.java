/*
 * Callback HttpSendMessage uses to deliver a reply or error text.
 */
package com.sylarix.cs.netIntf;

import java.io.IOException;

public interface HttpMsgHandleIntf {
    public void SuccessHandle(Object object) throws IOException;

    public void ErroHandle(String messages);
}
