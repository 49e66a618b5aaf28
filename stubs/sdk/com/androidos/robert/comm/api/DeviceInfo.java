// Stand-in for the JHL reader SDK: the reader to open (channel, name, identifier).
package com.androidos.robert.comm.api;

public class DeviceInfo {
	private CommunicationManagerBase.DeviceCommunicationChannel devChannel;
	private String name;
	private String identifier;

	public void setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel devChannel) {
		this.devChannel = devChannel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
