// Stand-in for the itron reader SDK: a command result (Return_Result 0 = success).
package com.itron.protol.android;

public class CommandReturn {
	public byte Return_Result;
	public byte Return_Version;
	public int resultIC;
	public int CardType;
	public byte[] Return_RecvData, Return_CheckValue, Return_PSAMNo, Return_PSAMRandom, Return_PSAMPIN, Return_PSAMMAC,
			Return_PSAMTrack, Return_ENCCardNo, Return_Vendor, Return_TerID, Return_CardNo, Return_Track2, Return_Track3,
			Return_TerSerialNo, Return_PAN, Return_Cmd, Return_TerVersion, Return_Userinput, Return_Cash, emvDataInfo,
			CardSerial, cardexpiryDate, CVM, resuiltScriptIC, ksn, transPin;

	public CommandReturn() {
	}

	public CommandReturn(int result) {
		Return_Result = (byte) result;
	}
}
