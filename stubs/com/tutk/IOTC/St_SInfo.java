// Stand-in for the TUTK IOTC P2P camera SDK's session info, which no registry serves: the one
// field the camera code reads (connection mode: 0 P2P, 1 relay, 2 LAN).
package com.tutk.IOTC;

public class St_SInfo {
	public byte Mode;
}
