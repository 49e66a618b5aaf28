/*
 * Drives a Bluetooth card-reader device as a singleton built on BluetoothController, turning each
 * public request into a framed packet via PacketsUtils.encapsulatePackets and sendRequest, and
 * decoding the device's replies in one response listener. A reply that passes the XOR check and
 * carries packet type 0x41 is split into a two-byte command and its data, then routed by
 * dispatchData to the handle method for that command, which parses fixed and length-prefixed
 * fields and reports them to the ZxbListener. Input checks, device error packets, check failures
 * and parse exceptions all end in onError with a negative or device-supplied code, so the listener
 * needs to be set through setZxbListener before any request is made. Firmware upgrade is a request
 * and reply loop that shares mFirmwareInput and mFirmwareSize between the public starter, the
 * packet builder and the reply handler until the device confirms the final state.
 */
package com.dalledor.zxbbluetooth.api;

import android.content.Context;

import cn.com.fmsh.util.FM_Bytes;

import com.dalledor.zxbbluetooth.sdk.BluetoothController;
import com.dalledor.zxbbluetooth.sdk.ResponseListener;
import com.dalledor.zxbbluetooth.sdk.utils.Logger;
import com.dalledor.zxbbluetooth.sdk.utils.PacketsUtils;
import com.dalledor.zxbbluetooth.sdk.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

public class ZxbManager extends BluetoothController {

    /**
     * The single shared instance, created lazily by getInstance and cleared by destroy.
     */
    private static ZxbManager mZxbManager;

    /**
     * Receives every parsed result and every error code; it is also handed to the base controller
     * as its Bluetooth listener.
     */
    private ZxbListener mZxbListener;

    /**
     * Firmware source read in chunks of at most 1024 bytes while an upgrade runs; set when an
     * upgrade starts, cleared on success.
     */
    private InputStream mFirmwareInput; // 输入流
    /**
     * Total firmware size as four bytes, copied unchanged into every upgrade packet header and
     * used as the divisor for progress.
     */
    private byte[] mFirmwareSize; // 固件大小

    /**
     * Parses every reply frame from the base controller: frame byte 5 is the packet type, bytes 7
     * and 8 the data length, bytes 9 and 10 the command, and data starts at byte 11.
     */
    private ResponseListener mResponseListener = new ResponseListener() {
        @Override
        public void onResponse(byte[] response) {

            // 先校验CRC是否正确
            byte xor = response[response.length - 3]; // 异或校验位

            // The check byte sits third from the end and is compared with the XOR that
            // PacketsUtils.calculateXor returns for offset 2 and response.length - 5; a mismatch
            // skips all parsing and reports -10.
            if (xor == PacketsUtils.calculateXor(response, 2,
                    response.length - 5)) {
                // CRC正确
                byte packetType = response[5]; // 包类型
                // Only type 0x41 carries a normal result and 0x45 a device error; any other packet
                // type is dropped without a callback.
                if (packetType == (byte) 0x41) {
                    // 1, 获取指令集
                    byte[] cmd = new byte[2]; // 指令集
                    System.arraycopy(response, 9, cmd, 0, 2); // 复制指令集

                    // 数据域的长度包含2个字节的指令集
                    byte[] dataLength = new byte[2]; // 数据域内容-长度
                    // The length field counts the two command bytes too, so two are subtracted for
                    // the payload; for example a length of 0x0005 leaves 3 payload bytes, copied
                    // from bytes 11 to 13.
                    System.arraycopy(response, 7, dataLength, 0, 2); // 复制数据域内容长度
                    byte[] data = new byte[(FM_Bytes.bytesToInt(dataLength) - 2)]; // 数据域-内容：去除2个字节的指令集
                    System.arraycopy(response, 11, data, 0, data.length); // 复制数据域内容

                    // 2, 根据指令集及类型，转发数据
                    dispatchData(cmd, data);
                } else if (packetType == (byte) 0x45) {
                    // 包通讯错误
                    byte[] cmd = new byte[2]; // 指令集
                    System.arraycopy(response, 9, cmd, 0, 2); // 复制指令集

                    // An all-zero command marks a frame-level communication error with no error
                    // byte, reported as -9.
                    if (cmd[0] == (byte) 0x00 && cmd[1] == (byte) 0x00) {
                        Logger.e("\u5305\u901a\u8baf\u9519\u8bef\uff01");
                        mZxbListener.onError(-9);
                    } else {
                        byte[] errorCode = new byte[1];
                        System.arraycopy(response, 11, errorCode, 0, 1); // 复制错误码
                        Logger.e("\u6307\u4ee4" + FM_Bytes.bytesToHexString(cmd) + "\uff0c\u8fd4\u56de\u9519\u8bef\u7801\uff1a"
                                + FM_Bytes.bytesToHexString(errorCode));

                        // For a failed command the device's error byte at offset 11 is reported
                        // unsigned, so codes range 0 to 255 and cannot clash with the negative
                        // codes used locally.
                        mZxbListener.onError(response[11] & 0xFF);
                    }
                }
            } else {
                // CRC错误
                Logger.e("CRC\u9519\u8bef\uff01");
                mZxbListener.onError(-10);
            }
        }
    };

    /**
     * Installs the reply parser on the base controller at construction, so frames are decoded from
     * the first request onward.
     */
    private ZxbManager(Context context) {
        super(context);
        setResponseListener(mResponseListener);
    }

    public static ZxbManager getInstance(Context context) {
        // Lazy creation: only the context of the first call is used, later calls return the same
        // object and ignore theirs until destroy resets the field.
        if (mZxbManager == null) {
            mZxbManager = new ZxbManager(context);
        }
        return mZxbManager;
    }

    public void setZxbListener(ZxbListener zxbListener) {
        // The same object serves both as the base controller's Bluetooth listener and as the
        // receiver of this class's results.
        super.setBluetoothListener(zxbListener);
        mZxbListener = zxbListener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the static field makes the next getInstance build a new controller instead of
        // returning the destroyed one.
        mZxbManager = null;
        mZxbListener = null;
    }

    @Override
    public void setDebug(boolean debug) {
        super.setDebug(debug);
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo() {
        Logger.d("=====\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f=====");

        // No payload is sent; the reply is parsed by handleGetDeviceInfo.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_DEVICE_INFO,
                null));
    }

    /**
     * 更新工作密钥，参数为null表示不更新该密钥
     *
     * @param tdk 40字符16进制的字符串
     * @param mak MAK：40字符16进制的字符串
     * @param pik PIK：40字符16进制的字符串
     */
    public void updateKey(String tdk, String mak, String pik) {
        // Each non-null key must be exactly 40 hex characters (20 bytes); any wrong length rejects
        // the whole call with -8 before anything is sent.
        if ((tdk != null && tdk.length() != 40)
                || (mak != null && mak.length() != 40) || (pik != null && pik.length() != 40)) {
            Logger.e("\u66f4\u65b0\u5de5\u4f5c\u5bc6\u94a5-\u8f93\u5165\u53c2\u6570\u957f\u5ea6\u9519\u8bef");
            mZxbListener.onError(-8);

            return;
        }

        StringBuilder data = new StringBuilder();
        // A present key is encoded as byte 0x10 followed by its 20 bytes and an absent one as the
        // single byte 0x00; for example a null TDK with MAK and PIK gives 1 + 21 + 21 = 43 bytes.
        data.append((tdk == null ? "00" : "10" + tdk))
                .append((mak == null ? "00" : "10" + mak))
                .append((pik == null ? "00" : "10" + pik));

        Logger.d("=====\u66f4\u65b0\u5de5\u4f5c\u5bc6\u94a5=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.UPDATE_KEY,
                FM_Bytes.hexStringToBytes(data.toString())));
    }

    /**
     * 获取checkcode值
     *
     * @param randomData 随机数据，长度必须为9字节
     */
    public void getCheckcode(byte[] randomData) {
        // Exactly nine bytes are required; they are sent unchanged as the whole payload.
        if (randomData == null || randomData.length != 9) {
            Logger.e("\u83b7\u53d6checkcode-\u8f93\u5165\u53c2\u6570\u957f\u5ea6\u9519\u8bef");
            mZxbListener.onError(-8);

            return;
        }

        Logger.d("=====\u83b7\u53d6checkcode=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.GET_CHECKCODE,
                randomData));
    }

    /**
     * 设置分散因子
     */
    public void setFactor(String factor) {
        // The factor must be 16 hex characters, which hexStringToBytes turns into 8 payload bytes.
        if (factor == null || factor.length() != 16) {
            Logger.e("\u8bbe\u7f6e\u5206\u6563\u56e0\u5b50-\u8f93\u5165\u53c2\u6570\u957f\u5ea6\u9519\u8bef");
            mZxbListener.onError(-8);

            return;
        }

        Logger.d("=====\u8bbe\u7f6e\u5206\u6563\u56e0\u5b50=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.SET_FACTOR,
                FM_Bytes.hexStringToBytes(factor)));
    }

    /**
     * 打开读卡器
     *
     * @param timeout   超时时间:单位秒 范围：0-255
     * @param cardTypes 读卡方式，按一个字节发送
     */
    public void openCardReader(int timeout, int cardTypes) {
        // Only the timeout is range-checked, because it must fit one unsigned byte; a timeout of
        // 300 is rejected with -8.
        if (timeout < 0 || timeout > 255) {
            Logger.e("\u5f00\u542f\u8bfb\u5361\u5668-\u8f93\u5165\u53c2\u6570\u957f\u5ea6\u9519\u8bef");
            mZxbListener.onError(-8);

            return;
        }

        byte[] data = new byte[2];
        data[0] = (byte) timeout;
        // The cast keeps only the low 8 bits, so cardTypes 0x103 is sent as 0x03.
        data[1] = (byte) cardTypes;

        Logger.d("=====\u5f00\u542f\u8bfb\u5361\u5668=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.OPEN_CARD_READER,
                data));
    }

    /**
     * 关闭读卡器
     */
    public void closeCardReader() {
        Logger.d("=====\u5173\u95ed\u8bfb\u5361\u5668=====");

        // Unlike the other requests, this one uses the sendRequest overload with a second argument
        // of true.
        sendRequest(PacketsUtils.encapsulatePackets(Instruct.CLOSE_CARD_READER,
                null), true);
    }

    /**
     * 读取卡号
     *
     * @param tradeTime 终端交易的日期时间
     * @param timeout   超时时间:单位秒 范围：0-255
     */
    @Deprecated
    public void readCardNumber(String tradeTime, int timeout) {
        // The trade time must be 14 hex characters (7 bytes) and the timeout 0 to 255, giving an
        // 8-byte payload of time then timeout.
        if (tradeTime.length() != 14 || timeout < 0 || timeout > 255) {
            Logger.e("\u8bfb\u53d6\u5361\u53f7-\u8f93\u5165\u53c2\u6570\u957f\u5ea6\u9519\u8bef");
            mZxbListener.onError(-8);

            return;
        }

        StringBuilder data = new StringBuilder();
        data.append(tradeTime).append(
                FM_Bytes.bytesToHexString(FM_Bytes.intToBytes(timeout, 1)));

        Logger.d("=====\u8bfb\u53d6\u5361\u53f7=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.READ_CARD_NUMBER,
                FM_Bytes.hexStringToBytes(data.toString())));
    }

    /**
     * 读取磁道数据
     */
    public void readTrackData() {
        Logger.d("=====\u8bfb\u53d6\u78c1\u9053\u6570\u636e=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.READ_TRACK_DATA,
                null));
    }

    /**
     * 获取PBOC的IC卡数据
     *
     * @param tradeAmount 交易金额数据，最多12个字符，补齐为6字节
     * @param tradeTime   终端交易的日期时间，14个字符
     * @param timeout     超时时间:单位秒，按一个字节发送
     */
    public void getPbocTradeData(String tradeAmount, String tradeTime,
                                 int timeout) {
        // Amount and time lengths are checked, the timeout is not; the payload is the padded
        // amount, the 7-byte time and one timeout byte.
        if (tradeAmount.length() > 12 || tradeTime.length() != 14) {
            mZxbListener.onError(-8);

            return;
        }

        // 交易金额：前部空出为0
        String paddingTradeAmount = Utils
                .paddingData(tradeAmount, 6, false);

        // With the amount padded to 6 bytes as the padding comment states, the payload is 6 + 7 +
        // 1 = 14 bytes.
        StringBuilder data = new StringBuilder();
        data.append(paddingTradeAmount)
                .append(tradeTime)
                .append(FM_Bytes.bytesToHexString(FM_Bytes.intToBytes(timeout,
                        1)));

        Logger.d("=====\u6267\u884cPBOC\u6807\u51c6\u6d41\u7a0b\uff0c\u83b7\u53d6PBOC\u4ea4\u6613\u6570\u636e=====");

        sendRequest(PacketsUtils.encapsulatePackets(
                Instruct.EXECUTE_PBOC_PROCESS,
                FM_Bytes.hexStringToBytes(data.toString())));
    }

    /**
     * 加密PIN
     *
     * @param plainPin 要加密的PIN
     */
    public void encryptPin(String plainPin) {
        // The PIN is enciphered locally first, so the device receives only ciphertext preceded by
        // one byte holding its length in bytes.
        String cipherPin = encryptPlainPin(plainPin); // 使用DES加密算法加密明文PIN
        String cipherPinLen = Utils.getHexStringLength(
                cipherPin.length() / 2, 2, false);

        Logger.d("=====\u52a0\u5bc6PIN=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.ENCRYPT_PIN,
                FM_Bytes.hexStringToBytes(cipherPinLen + cipherPin)));
    }

    /**
     * 使用DES加密算法加密明文PIN
     */
    private String encryptPlainPin(String plainPin) {
        // Each PIN character gets a leading '0', so "1234" becomes "01020304" and every digit
        // fills one byte.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plainPin.length(); i++) {
            sb.append(0).append(plainPin.charAt(i));
        }
        String pinBlock = sb.toString(); // PIN_BLOCK
        // Pads with 0x0F bytes until the block reaches 28 hex characters (14 bytes); a 6-digit PIN
        // has 12 characters and gains eight "0F" pairs, and a PIN of 14 or more characters gets
        // none.
        for (int i = pinBlock.length(); i < 28; i += 2) {
            pinBlock += "0F";
        }
        // Prepending the two-byte PIN length makes a 16-byte block for a short PIN, for example 2
        // + 14 bytes for six digits.
        pinBlock = FM_Bytes.bytesToHexString(FM_Bytes.intToBytes(
                plainPin.length(), 2, false))
                + pinBlock; // 添加密码长度

        byte[] plainData = FM_Bytes.hexStringToBytes(pinBlock);
        byte[] key = FM_Bytes.hexStringToBytes("1111111122222222"); // 固定密钥

        // Utils.encodeDES returns the ciphertext as a hex string, which encryptPin halves to get
        // the byte count.
        String cipherData = Utils.encodeDES(key, plainData); // 加密数据
        Logger.d("cipherPin = " + cipherData);

        return cipherData;
    }

    /**
     * 计算MAC src - 源数据：16进制字符串，如1AA2CF3D5E6F7078
     */
    public void calculateMac(String src) {
        // The source length in bytes is sent as a two-byte (four hex character) prefix; the
        // 16-character example in the doc gives 8 bytes.
        String macSrcLength = Utils.getHexStringLength(
                src.length() / 2, 4, false);

        Logger.d("=====\u8ba1\u7b97MAC=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.CALCULATE_MAC,
                FM_Bytes.hexStringToBytes(macSrcLength + src)));
    }

    /**
     * 下载终端号
     *
     * @param terminalNo 终端号
     * @param name       蓝牙名称 仅前缀
     */
    @Deprecated
    public void writeDeviceId(String terminalNo, String name) {
        // Both length fields here count characters, not half the hex length as the key and MAC
        // requests do.
        String deviceIdLength = Utils.getHexStringLength(
                terminalNo.length(), 2, false);
        String deviceIdASCII = Utils.hexStringToASCII(terminalNo);
        String nameLength = Utils.getHexStringLength(name.length(), 2,
                false);
        String nameASCII = Utils.hexStringToASCII(name);
        // One reserved byte of 0x00 ends the payload.
        String reserved = "00";

        Logger.d("=====\u4e0b\u8f7d\u7ec8\u7aef\u53f7=====");

        sendRequest(PacketsUtils.encapsulatePackets(
                Instruct.WRITE_DEVICE_ID,
                FM_Bytes.hexStringToBytes(deviceIdLength + deviceIdASCII
                        + nameLength + nameASCII + reserved)));
    }

    /**
     * 下载主密钥 transKey、checkvalue可为null，表示不需要
     *
     * @param transKey   传输密钥
     * @param mainKey    主密钥
     * @param checkvalue 校验值
     */
    @Deprecated
    public void writeMainKey(String transKey, String mainKey,
                             String checkvalue) {
        // A null transport key or check value becomes the length byte 0x00 with an empty body; the
        // main key is always sent with its length.
        String transKeyLength = transKey == null ? "00"
                : Utils.getHexStringLength(transKey.length() / 2, 2,
                false);
        // A transport key whose byte length comes out as zero is also replaced by an empty body,
        // so only the length byte remains.
        transKey = transKeyLength.equals("00") ? "" : transKey;
        String mainKeyLength = Utils.getHexStringLength(mainKey.length() / 2,
                2, false);
        String checkvalueLength = checkvalue == null ? "00"
                : Utils.getHexStringLength(checkvalue.length() / 2, 2,
                false);
        checkvalue = checkvalueLength.equals("00") ? "" : checkvalue;

        Logger.d("=====\u4e0b\u8f7d\u4e3b\u5bc6\u94a5=====");

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.WRITE_MAIN_KEY,
                FM_Bytes.hexStringToBytes(transKeyLength + transKey
                        + mainKeyLength + mainKey + checkvalueLength
                        + checkvalue)));
    }

    /**
     * 固件升级
     */
    public void upgradeFirmware(InputStream inputStream) {
        // Starts the upgrade loop: records the stream and its size, then sends state 1 with offset
        // zero and no packet; each later step is driven by the device's reply in
        // handleUpgradeFirmware.
        mFirmwareInput = inputStream;
        try {
            // 获取固件大小
            mFirmwareSize = Utils.getHexStringByteLength(
                    mFirmwareInput.available(), 8, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.d("=====\u56fa\u4ef6\u5347\u7ea7=====");
        Logger.e("\u5347\u7ea7\u5f00\u59cb");

        // State 1 asks the device to begin; the packet header still carries the total size so the
        // device knows the full length up front.
        upgradeFirmware((byte) 1, new byte[4], 0, null);
    }

    /**
     * 升级固件，结构：Alfat标志 + 固件大小 + 数据包偏移 + 包大小 + 数据包 Alfat标志：1 固件大小：4 数据包偏移：4
     * 包大小：2 数据包：x
     */
    private void upgradeFirmware(byte alfatState, byte[] packetOffset,
                                 int packetLength, byte[] packet) {
        // Frame layout is 1 state byte, 4 size bytes, 4 offset bytes, 2 packet-length bytes, then
        // the packet, so the header is always 11 bytes.
        byte[] params;

        if (packet != null) {
            params = new byte[11 + packet.length];
            params[0] = alfatState; // 状态
            System.arraycopy(mFirmwareSize, 0, params, 1, mFirmwareSize.length); // 固件大小
            System.arraycopy(packetOffset, 0, params, 5, packetOffset.length); // 数据包偏移
            // Only the first two bytes returned by Utils.getHexStringByteLength are copied into
            // the two-byte packet-length field.
            System.arraycopy(Utils.getHexStringByteLength(packetLength, 4, false), 0, params, 9, 2); // 包大小
            System.arraycopy(packet, 0, params, 11, packet.length); // 数据包

            // Both values are converted to double so the division is not truncated to zero before
            // scaling.
            double offset = FM_Bytes.bytesToInt(packetOffset); // 包的起始位置
            double size = FM_Bytes.bytesToInt(mFirmwareSize); // 固件总大小
            // For example an offset of 51200 in a 102400-byte image gives 50; progress is reported
            // before the packet is sent, so it reflects where this packet starts.
            int progress = (int) (offset / size * 100); // 进度百分比
            mZxbListener.onUpgradeProgress(progress);
        } else {
            // States 1 and 3 carry no packet, so the header alone is sent with a zero packet
            // length.
            params = new byte[11]; // 没有包数据
            params[0] = alfatState; // 状态
            System.arraycopy(mFirmwareSize, 0, params, 1, mFirmwareSize.length); // 固件大小
            System.arraycopy(packetOffset, 0, params, 5, packetOffset.length); // 数据包偏移
            System.arraycopy(new byte[2], 0, params, 9, 2); // 包大小
        }

        sendRequest(PacketsUtils.encapsulatePackets(Instruct.UPGRADE_FIRMWARE,
                params));
    }

    /**
     * 切换至升级模式
     */
    @Deprecated
    public void changeToUpgradeMode() {
        Logger.d("=====\u5207\u6362\u81f3\u5347\u7ea7\u6a21\u5f0f=====");

        sendRequest(PacketsUtils.encapsulatePackets(
                Instruct.CHANGE_TO_UPGRADE_MODE, null));
    }

    /**
     * 蓝牙通讯测试
     *
     * @param testState 0-断开蓝牙； 1-心跳握手
     */
    public void testCommunicate(int testState) {
        // Only 0 and 1 map to a mode byte, 0x00 or 0x01.
        String mode = "";
        if (testState == 0) {
            mode = "00"; // 断开蓝牙
        } else if (testState == 1) {
            mode = "01"; // 心跳握手
        }

        Logger.d("=====\u84dd\u7259\u901a\u8baf\u6d4b\u8bd5=====");

        sendRequest(PacketsUtils.encapsulatePackets(
                Instruct.TEST_COMMUNICATE, FM_Bytes.hexStringToBytes(mode)));
    }

    /**
     * Reads three fields each prefixed by a one-byte unsigned length, then a two-byte battery
     * value; a field that runs past the data throws and dispatchData reports -7.
     */
    private void handleGetDeviceInfo(byte[] data) throws Exception {
        // 数据
        int index = 0; // 指定读取数据的起始位置
        // 设备版本号
        int length = data[index] & 0xFF;
        index += 1;
        byte[] deviceInfo = new byte[length];
        System.arraycopy(data, index, deviceInfo, 0, length); // 复制设备版本号内容
        index += length;
        // 固件版本号
        length = data[index] & 0xFF;
        index += 1;
        byte[] firmwareVersion = new byte[length];
        System.arraycopy(data, index, firmwareVersion, 0, length); // 复制固件版本号
        index += length;
        // 设备序列号
        length = data[index] & 0xFF;
        index += 1;
        byte[] deviceSerial = new byte[length];
        System.arraycopy(data, index, deviceSerial, 0, length); // 复制设备序列号
        index += length;
        // 电量
        byte[] adc = new byte[2];
        // The battery value is whatever two bytes follow the serial field, converted with
        // FM_Bytes.bytesToInt.
        System.arraycopy(data, index, adc, 0, 2); // 复制电量内容

        Logger.d("\u8bbe\u5907\u7248\u672c\u53f7 = " + new String(deviceInfo, "UTF-8"));
        Logger.d("\u56fa\u4ef6\u7248\u672c\u53f7 = " + new String(firmwareVersion, "UTF-8"));
        Logger.d("\u8bbe\u5907\u5e8f\u5217\u53f7 = " + new String(deviceSerial, "UTF-8"));
        Logger.d("\u7535\u91cf = " + FM_Bytes.bytesToInt(adc));

        mZxbListener.onGetDeviceInfo(new String(deviceInfo, "UTF-8"),
                new String(firmwareVersion, "UTF-8"), new String(deviceSerial,
                        "UTF-8"), FM_Bytes.bytesToInt(adc));
    }

    private void handleUpdateKey() throws Exception {
        Logger.d("\u5de5\u4f5c\u5bc6\u94a5\u66f4\u65b0\u6210\u529f\uff01");

        mZxbListener.onUpdateKey();
    }

    private void handleGetCheckcode(byte[] data) throws Exception {
        // 数据
        String checkcode = FM_Bytes.bytesToHexString(data);

        Logger.d("Checkcode = " + checkcode);

        mZxbListener.onGetCheckcode(checkcode);
    }

    private void handleSetFactor() throws Exception {
        Logger.d("\u8bbe\u7f6e\u5206\u6563\u56e0\u5b50\u6210\u529f\uff01");

        mZxbListener.onSetFactor();
    }

    private void handleOpenCardReader(byte[] data) throws Exception {
        Logger.d("\u8bfb\u5361\u72b6\u6001\u7801 = " + FM_Bytes.bytesToHexString(data));

        // The payload is passed on as a hex status string without further parsing.
        mZxbListener.onOpenCardReader(FM_Bytes.bytesToHexString(data));
    }

    private void handleCloseCardReader() {
        Logger.d("\u5173\u95ed\u8bfb\u5361\u5668\u6210\u529f\uff01");

        mZxbListener.onCloseCardReader();
    }

    @Deprecated
    private void handleReadCardNumber(byte[] data) throws Exception {
        // Layout is an 8-byte random value, then a one-byte length and that many bytes of
        // encrypted card number.
        int index = 0; // 指定读取数据的起始位置
        // 获取固定长度的随机数
        byte[] random = new byte[8];
        System.arraycopy(data, index, random, 0, 8); // 复制随机数
        index += 8;
        // 获取卡号
        int cardNumberLen = data[index] & 0xFF;
        index += 1; // 指针后移一位
        byte[] encryptCardNumber = new byte[cardNumberLen];
        System.arraycopy(data, index, encryptCardNumber, 0, cardNumberLen); // 复制加密卡号数据

        Logger.d("\u968f\u673a\u6570 = " + FM_Bytes.bytesToHexString(random));
        Logger.d("\u52a0\u5bc6\u5361\u53f7 = " + FM_Bytes.bytesToHexString(encryptCardNumber));

        mZxbListener.onReadCardNumber(FM_Bytes.bytesToHexString(random),
                FM_Bytes.bytesToHexString(encryptCardNumber));
    }

    /**
     * Layout is a fixed 19-byte account, an 8-byte random value, then track 2 and track 3
     * ciphertexts each prefixed by a one-byte length.
     */
    private void handleReadTrackData(byte[] data) throws Exception {
        int index = 0; // 指定读取数据的起始位置
        // 获取主账号
        byte[] account = new byte[19];
        System.arraycopy(data, index, account, 0, 19); // 复制主账号数据
        index += 19;
        // 获取固定长度的随机数
        byte[] random = new byte[8];
        System.arraycopy(data, index, random, 0, 8); // 复制随机数
        index += 8;
        // 获取二磁道数据密文
        int length = data[index] & 0xFF;
        index += 1;
        byte[] encryptTrack2 = new byte[length];
        System.arraycopy(data, index, encryptTrack2, 0, length); // 复制二磁道数据密文数据
        index += length;

        // 获取三磁道数据密文
        length = data[index] & 0xFF;
        index += 1;
        byte[] encryptTrack3 = new byte[length];
        System.arraycopy(data, index, encryptTrack3, 0, length); // 复制三磁道数据密文数据
        index += (1 + length);

        // 卡有效期（不从响应中读取）
        byte[] cardValidityPeriod = new byte[3];

        // 服务代码（不从响应中读取）
        byte[] serviceCode = new byte[1];

        // 解析主账号
        String mainAccount = new String(account, "UTF-8").trim();

        Logger.d("\u4e3b\u8d26\u53f7 = " + mainAccount);
        Logger.d("\u968f\u673a\u6570 = " + FM_Bytes.bytesToHexString(random));
        Logger.d("\u4e8c\u78c1\u9053\u6570\u636e\u5bc6\u6587 = " + FM_Bytes.bytesToHexString(encryptTrack2));
        Logger.d("\u4e09\u78c1\u9053\u6570\u636e\u5bc6\u6587 = " + FM_Bytes.bytesToHexString(encryptTrack3));
        Logger.d("\u5361\u6709\u6548\u671f = " + FM_Bytes.bytesToHexString(cardValidityPeriod));
        Logger.d("\u670d\u52a1\u4ee3\u7801 = " + FM_Bytes.bytesToHexString(serviceCode));

        // Validity period and service code are freshly allocated arrays, so they are always
        // reported as hex of zero bytes.
        mZxbListener.onReadTrackData(mainAccount,
                FM_Bytes.bytesToHexString(random),
                FM_Bytes.bytesToHexString(encryptTrack2),
                FM_Bytes.bytesToHexString(encryptTrack3),
                FM_Bytes.bytesToHexString(cardValidityPeriod),
                FM_Bytes.bytesToHexString(serviceCode));
    }

    /**
     * Every reply starts with a 16-byte header of 1 result byte, 7 time bytes and 8 random bytes;
     * the remaining fields are parsed only when the result is neither FF nor FE.
     */
    private void handleGetPbocTradeData(byte[] data) throws Exception {
        int index = 0; // 指定读取数据的起始位置

        // 获取执行结果
        byte[] executeResult = new byte[1];
        System.arraycopy(data, index, executeResult, 0, 1); // 复制执行结果
        index += 1;

        // 获取终端交易时间
        byte[] tradeTime = new byte[7];
        System.arraycopy(data, index, tradeTime, 0, tradeTime.length); // 复制终端交易时间
        index += tradeTime.length;

        // 获取固定长度的随机数
        byte[] random = new byte[8];
        System.arraycopy(data, index, random, 0, random.length); // 复制随机数
        index += random.length;

        // 执行结果为FF或FE时表示失败
        if (!FM_Bytes.bytesToHexString(executeResult).equals("FF")
                && !FM_Bytes.bytesToHexString(executeResult).equals("FE")) {
            // 交易初始化成功
            // 获取主账号
            index += 1; // 跳过一个字节
            // After one skipped byte the account is length-prefixed; the two bytes after it are
            // skipped before the next length.
            int length = data[index] & 0xFF;
            index += 1;
            byte[] account = new byte[length];
            System.arraycopy(data, index, account, 0, length); // 复制主账号
            index += (length + 2); // 跳过主账号及其后2个字节

            // 获取IC卡序列号
            length = (data[index] & 0xFF);
            index += 1;
            byte[] serialNo = new byte[length];
            System.arraycopy(data, index, serialNo, 0, serialNo.length); // 复制IC卡序列号
            // The serial number is followed by two skipped bytes and the validity period by one,
            // so each index step matches that field's gap.
            index += (serialNo.length + 2);

            // 获取卡有效期
            length = (data[index] & 0xFF);
            index += 1;
            byte[] validityPeriod = new byte[length];
            System.arraycopy(data, index, validityPeriod, 0,
                    validityPeriod.length); // 复制卡有效期
            index += (validityPeriod.length + 1);

            // 获取等效二磁道数据密文
            length = (data[index] & 0xFF);
            index += 1;
            byte[] encryptTrack2 = new byte[length];
            System.arraycopy(data, index, encryptTrack2, 0,
                    encryptTrack2.length); // 复制等效二磁道数据密文
            index += encryptTrack2.length;

            // 获取55域数据
            byte[] data55Len = new byte[]{data[index], data[index + 1]};
            // Field 55 alone has a two-byte length, read from the two bytes after the track 2
            // ciphertext.
            length = FM_Bytes.bytesToInt(data55Len);
            index += 2;
            byte[] data55 = new byte[length];
            System.arraycopy(data, index, data55, 0, length); // 复制55域数据

            // 55域特殊处理：截去5F34及其之后的数据
            String dataString = FM_Bytes.bytesToHexString(data55);
            // Cuts field 55 at the first 5F34 tag found by a TLV walk; for example 9F26 08 plus 8
            // bytes then 5F34 01 01 gives offset 11, so 22 hex characters (11 bytes) are kept. If
            // the tag is absent the field is kept whole.
            int location = findTagOffset(data55, 0x5F34);
            if (location != -1) {
                dataString = dataString.substring(0, location * 2);
            }
            data55 = FM_Bytes.hexStringToBytes(dataString);

            Logger.d("\u6267\u884c\u7ed3\u679c = " + FM_Bytes.bytesToHexString(executeResult));
            Logger.d("\u7ec8\u7aef\u4ea4\u6613\u65f6\u95f4 = " + FM_Bytes.bytesToHexString(tradeTime));
            Logger.d("\u968f\u673a\u6570 = " + FM_Bytes.bytesToHexString(random));
            // Utils.eraseLastF is applied to the account before it is logged and passed on.
            Logger.d("\u4e3b\u8d26\u53f7 = " + Utils.eraseLastF(FM_Bytes.bytesToHexString(account)));
            Logger.d("IC\u5361\u5e8f\u5217\u53f7 = " + FM_Bytes.bytesToHexString(serialNo));
            Logger.d("\u5361\u6709\u6548\u671f = " + FM_Bytes.bytesToHexString(validityPeriod));
            Logger.d("\u7b49\u6548\u4e8c\u78c1\u6570\u636e\u5bc6\u6587 = " + FM_Bytes.bytesToHexString(encryptTrack2));
            Logger.d("55\u57df\u6570\u636e = " + FM_Bytes.bytesToHexString(data55));

            mZxbListener.onGetPbocTradeData(FM_Bytes.bytesToHexString(executeResult), FM_Bytes.bytesToHexString(tradeTime),
                    FM_Bytes.bytesToHexString(random), Utils.eraseLastF(FM_Bytes.bytesToHexString(account)), FM_Bytes.bytesToHexString(serialNo),
                    FM_Bytes.bytesToHexString(validityPeriod), FM_Bytes.bytesToHexString(encryptTrack2), FM_Bytes.bytesToHexString(data55));
        } else {
            // 交易初始化失败
            Logger.e("\u6267\u884c\u7ed3\u679c = " + FM_Bytes.bytesToHexString(executeResult));

            // On failure only the result code is reported and all seven data arguments are null.
            mZxbListener.onGetPbocTradeData(FM_Bytes.bytesToHexString(executeResult),
                    null, null, null, null, null, null, null);
        }
    }

    /**
     * 按TLV结构查找指定标签的字节偏移，未找到返回-1
     */
    private static int findTagOffset(byte[] tlv, int tag) {
        // Walks the TLV list element by element and returns the byte offset where the matching tag
        // begins, so the caller can cut everything from that tag on.
        int i = 0;
        while (i < tlv.length) {
            int start = i;
            int t = tlv[i++] & 0xFF;
            // A first tag byte whose low five bits are all set starts a multi-byte tag; following
            // bytes are appended while their top bit is set, so 5F then 34 builds 0x5F34 and stops
            // at 34.
            if ((t & 0x1F) == 0x1F) {
                while (i < tlv.length) {
                    int b = tlv[i++] & 0xFF;
                    t = (t << 8) | b;
                    if ((b & 0x80) == 0) {
                        break;
                    }
                }
            }
            if (t == tag) {
                return start;
            }
            // A tag with no room for a length byte ends the walk without a match.
            if (i >= tlv.length) {
                break;
            }
            int len = tlv[i++] & 0xFF;
            // A length byte with the top bit set gives the count of length bytes that follow, read
            // big-endian; for example 81 C8 means 200 value bytes.
            if ((len & 0x80) != 0) {
                int n = len & 0x7F;
                len = 0;
                for (int k = 0; k < n && i < tlv.length; k++) {
                    len = (len << 8) | (tlv[i++] & 0xFF);
                }
            }
            // Enough long-form length bytes can shift a set bit into the sign, for example 84 FF
            // FF FF FF gives -1; the walk stops rather than move the index backwards.
            if (len < 0) {
                break;
            }
            // Skipping the value lands the index on the next tag; running past the end leaves the
            // loop and returns -1.
            i += len;
        }
        return -1;
    }

    /**
     * Layout is an 8-byte random value, then a one-byte length and that many bytes of PIN
     * ciphertext.
     */
    private void handleEncryptPin(byte[] data) throws Exception {
        int index = 0; // 指定读取数据的起始位置
        // 获取固定长度的随机数
        byte[] random = new byte[8];
        System.arraycopy(data, index, random, 0, 8); // 复制随机数
        index += 8;
        // 获取PIN密文数据
        int length = data[index] & 0xFF;
        index += 1; // 指针后移一位
        byte[] encryptPin = new byte[length];
        System.arraycopy(data, index, encryptPin, 0, length); // 复制PIN密文数据

        Logger.d("\u968f\u673a\u6570 = " + FM_Bytes.bytesToHexString(random));
        Logger.d("PIN\u5bc6\u6587\u6570\u636e = " + FM_Bytes.bytesToHexString(encryptPin));

        mZxbListener.onEncryptPin(FM_Bytes.bytesToHexString(random),
                FM_Bytes.bytesToHexString(encryptPin));
    }

    /**
     * Same layout as the PIN reply: 8 random bytes, one length byte, then the MAC.
     */
    private void handleCalculateMac(byte[] data) throws Exception {
        int index = 0; // 指定读取数据的起始位置
        // 获取随机数
        byte[] random = new byte[8];
        System.arraycopy(data, index, random, 0, 8);
        index += 8;
        // 获取MAC
        int length = data[index] & 0xFF;
        index += 1;
        byte[] mac = new byte[length];
        System.arraycopy(data, index, mac, 0, length);

        Logger.d("\u968f\u673a\u6570 = " + FM_Bytes.bytesToHexString(random));
        Logger.d("MAC = " + FM_Bytes.bytesToHexString(mac));

        mZxbListener.onCalculateMac(FM_Bytes.bytesToHexString(random),
                FM_Bytes.bytesToHexString(mac));
    }

    @Deprecated
    private void handleWriteDeviceId() throws Exception {
        Logger.d("\u5199\u7ec8\u7aef\u53f7\u6210\u529f\uff01");

        mZxbListener.onWriteDeviceId();
    }

    @Deprecated
    private void handleWriteMainKey() throws Exception {
        Logger.d("\u5199\u4e3b\u5bc6\u94a5\u6210\u529f\uff01");

        mZxbListener.onWriteMainKey();
    }

    /**
     * Byte 0 of the reply echoes the upgrade state and bytes 1 and 2 hold the response code; only
     * code 00 advances the loop.
     */
    private void handleUpgradeFirmware(byte[] data) throws Exception {
        // 获取响应码
        byte[] code = new byte[2];
        System.arraycopy(data, 1, code, 0, code.length);
        // The two code bytes go through Utils.asciiToHexString before being compared with the
        // two-character codes below.
        String responseCode = Utils.asciiToHexString(FM_Bytes.bytesToHexString(code));

        if (responseCode.equals("00")) {
            // 根据状态，执行对应命令
            byte[] packet = new byte[1024]; // 固定1024的数据包

            switch (data[0]) {
                // State 1 confirmed: the first chunk is sent as state 2 at offset zero, or state 3
                // right away if the stream is already at its end.
                case 1: {
                    // 从固件获取初始化数据包
                    int packetLength = mFirmwareInput.read(packet);

                    if (packetLength != -1) {
                        Logger.w("\u5347\u7ea7\u4e2d");

                        byte[] realPacket = new byte[packetLength]; // 真实的数据包
                        System.arraycopy(packet, 0, realPacket, 0, packetLength);
                        upgradeFirmware((byte) 2,
                                new byte[4], packetLength, realPacket);
                    } else {
                        Logger.w("\u5347\u7ea7\u7ed3\u675f");
                        upgradeFirmware((byte) 3,
                                new byte[4], 0, null);
                    }
                    break;
                }
                // State 2 confirmed: the next chunk is sent at the offset the device returns at
                // reply bytes 23 to 26, so the device, not this class, tracks the position.
                case 2: {
                    // 升级过程
                    // 从固件获取下一个数据包
                    int packetLength = mFirmwareInput.read(packet);

                    if (packetLength != -1) {
                        Logger.w("\u5347\u7ea7\u4e2d");

                        byte[] packetOffset = new byte[4];
                        System.arraycopy(data, 23, packetOffset, 0, packetOffset.length); // 截取数据包偏移
                        byte[] realPacket = new byte[packetLength]; // 真实的数据包

                        System.arraycopy(packet, 0, realPacket, 0, packetLength);
                        upgradeFirmware((byte) 2,
                                packetOffset, packetLength, realPacket);
                    } else {
                        Logger.e("\u5347\u7ea7\u7ed3\u675f");
                        upgradeFirmware((byte) 3,
                                new byte[4], 0, null);
                    }
                    break;
                }
                // State 3 confirmed ends the upgrade: shared state is cleared and success is
                // reported with no code.
                case 3: {
                    // 结束
                    Logger.w("\u5347\u7ea7\u7ed3\u675f---\u6210\u529f\uff01");
                    mFirmwareInput = null;
                    mFirmwareSize = null;
                    mZxbListener.onUpgradeFirmware(true, null);
                    break;
                }
            }
        } else if (responseCode.equals("01")) {
            // Codes 01, 02 and 04 are reported as failures with the code as text; any other
            // non-zero code produces no callback.
            Logger.e("\u53c2\u6570\u9519\u8bef");
            mZxbListener.onUpgradeFirmware(false,
                    "01");
        } else if (responseCode.equals("02")) {
            Logger.e("\u547d\u4ee4\u5931\u8d25");
            mZxbListener.onUpgradeFirmware(false,
                    "02");
        } else if (responseCode.equals("04")) {
            Logger.e("\u975e\u6cd5\u547d\u4ee4\u5e8f\u5217");
            mZxbListener.onUpgradeFirmware(false,
                    "04");
        }
    }

    @Deprecated
    private void handleChangeToUpgradeMode() throws Exception {
        Logger.d("\u5207\u6362\u81f3\u5347\u7ea7\u6a21\u5f0f\u6210\u529f\uff01");

        mZxbListener.onChangeToUpgradeMode();
    }

    private void handleTestCommunicate() throws Exception {
        Logger.d("\u84dd\u7259\u901a\u8baf\u6d4b\u8bd5\u6210\u529f\uff01");

        mZxbListener.onTestCommunicate();
    }

    /**
     * 根据指令集，数据转发
     */
    private void dispatchData(byte[] cmd, byte[] data) {
        // Matches the two command bytes against each Instruct constant in turn; a command that
        // matches none is ignored without a callback.
        try {
            if (cmd[0] == Instruct.GET_DEVICE_INFO[0]
                    && cmd[1] == Instruct.GET_DEVICE_INFO[1]) {
                // 1, 获取设备信息
                handleGetDeviceInfo(data);
            } else if (cmd[0] == Instruct.UPDATE_KEY[0]
                    && cmd[1] == Instruct.UPDATE_KEY[1]) {
                // 2, 更新密钥
                handleUpdateKey();
            } else if (cmd[0] == Instruct.GET_CHECKCODE[0]
                    && cmd[1] == Instruct.GET_CHECKCODE[1]) {
                // 3, 获取checkcode值
                handleGetCheckcode(data);
            } else if (cmd[0] == Instruct.SET_FACTOR[0]
                    && cmd[1] == Instruct.SET_FACTOR[1]) {
                // 4, 设置分散因子
                handleSetFactor();
            } else if (cmd[0] == Instruct.OPEN_CARD_READER[0]
                    && cmd[1] == Instruct.OPEN_CARD_READER[1]) {
                // 5, 打开读卡器
                handleOpenCardReader(data);
            } else if (cmd[0] == Instruct.CLOSE_CARD_READER[0]
                    && cmd[1] == Instruct.CLOSE_CARD_READER[1]) {
                // 7, 关闭读卡器
                handleCloseCardReader();
            } else if (cmd[0] == Instruct.READ_CARD_NUMBER[0]
                    && cmd[1] == Instruct.READ_CARD_NUMBER[1]) {
                // 6, 读卡号
                handleReadCardNumber(data);
            } else if (cmd[0] == Instruct.READ_TRACK_DATA[0]
                    && cmd[1] == Instruct.READ_TRACK_DATA[1]) {
                // 8, 读取磁道信息
                handleReadTrackData(data);
            } else if (cmd[0] == Instruct.EXECUTE_PBOC_PROCESS[0]
                    && cmd[1] == Instruct.EXECUTE_PBOC_PROCESS[1]) {
                // 9, 执行PBOC标准流程，获取PBOC交易所需的IC卡数据
                handleGetPbocTradeData(data);
            } else if (cmd[0] == Instruct.ENCRYPT_PIN[0]
                    && cmd[1] == Instruct.ENCRYPT_PIN[1]) {
                // 10, 加密PIN
                handleEncryptPin(data);
            } else if (cmd[0] == Instruct.CALCULATE_MAC[0]
                    && cmd[1] == Instruct.CALCULATE_MAC[1]) {
                // 11, 计算MAC
                handleCalculateMac(data);
            } else if (cmd[0] == Instruct.WRITE_DEVICE_ID[0]
                    && cmd[1] == Instruct.WRITE_DEVICE_ID[1]) {
                // 12, 下载终端号
                handleWriteDeviceId();
            } else if (cmd[0] == Instruct.WRITE_MAIN_KEY[0]
                    && cmd[1] == Instruct.WRITE_MAIN_KEY[1]) {
                // 13, 下载主密钥
                handleWriteMainKey();
            } else if (cmd[0] == Instruct.UPGRADE_FIRMWARE[0]
                    && cmd[1] == Instruct.UPGRADE_FIRMWARE[1]) {
                // 14, 升级固件
                handleUpgradeFirmware(data);
            } else if (cmd[0] == Instruct.CHANGE_TO_UPGRADE_MODE[0]
                    && cmd[1] == Instruct.CHANGE_TO_UPGRADE_MODE[1]) {
                // 15, 切换至升级模式
                handleChangeToUpgradeMode();
            } else if (cmd[0] == Instruct.TEST_COMMUNICATE[0]
                    && cmd[1] == Instruct.TEST_COMMUNICATE[1]) {
                // 16, 蓝牙通讯测试
                handleTestCommunicate();
            }
        } catch (Exception e) {
            // Any exception from a handler, such as an array index past the end of a short reply
            // or a read failure during upgrade, is logged and reported as -7.
            e.printStackTrace();
            mZxbListener.onError(-7);
        }
    }

}
