/*
 * Declares eighteen result callbacks on top of those inherited from BluetoothListener, so an
 * implementation must provide both sets. Seven take no arguments and carry no data. Apart from the
 * int in onGetDeviceInfo and onUpgradeProgress and the boolean in onUpgradeFirmware, every
 * parameter is a String.
 */
package com.dalledor.zxbbluetooth.api;

import com.dalledor.zxbbluetooth.sdk.BluetoothListener;

public interface ZxbListener
        extends BluetoothListener {
    void onGetDeviceInfo(String serialNumber, String bleFirmwareVersion,
                         String mcFirmwareVersion, int mcType);

    void onUpdateKey();

    void onGetCheckcode(String checkcode);

    void onSetFactor();

    void onOpenCardReader(String reason);

    void onCloseCardReader();

    void onReadCardNumber(String cardNo, String extra);

    void onReadTrackData(String track1, String track2, String track3, String cardNo,
                         String icExistence, String psamNo);

    void onGetPbocTradeData(String flag, String cardNo, String expireDate,
                            String ksn, String arqc, String btData,
                            String random, String icError55);

    void onExecutePbocSecondAuth(String flag, String enCrept, String mac,
                                 String secondStageBtData, String secondStageIcError55);

    void onEncryptPin(String pinEncrypted, String randomKey);

    void onCalculateMac(String dataEncrypted, String randomKey);

    void onWriteDeviceId();

    void onWriteMainKey();

    void onChangeToUpgradeMode();

    void onTestCommunicate();

    /**
     * The only callback that reports its outcome as a boolean, with a message string alongside it.
     */
    void onUpgradeFirmware(boolean isSuccess, String info);

    void onUpgradeProgress(int progress);
}
