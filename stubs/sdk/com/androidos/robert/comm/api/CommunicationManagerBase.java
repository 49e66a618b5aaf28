// Stand-in for the JHL reader SDK: the base of its communication managers and the channel kinds.
package com.androidos.robert.comm.api;

public abstract class CommunicationManagerBase {
	public enum DeviceCommunicationChannel {
		AUDIOJACK
	}
}
