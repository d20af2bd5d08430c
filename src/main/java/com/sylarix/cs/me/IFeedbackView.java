/*
 * Empty marker type whose callbacks are all inherited from INetWorkViewEcho.
 */
package com.sylarix.cs.me;

import com.sylarix.cs.netIntf.INetWorkViewEcho;

public interface IFeedbackView extends INetWorkViewEcho {
}
