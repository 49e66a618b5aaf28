// Stand-in for the itron reader SDK: the swipe protocol.
package com.itron.protol.android;

public enum ProtocolType {
	PROTOCOL_36
}
