/*
 * Converts a CommandReturn from the reader into a BluetoothCardReaderData. dealResult returns a
 * filled object only when Return_Result is 0. Any other result is explained in the log and null is
 * returned; a null CommandReturn also gives null. Callers therefore get null for every kind of
 * failure, and the reason appears only in logcat. In the filled object, each byte array field is
 * turned into a hex string with Util.BinToHex and each null array leaves its field unset.
 */
package com.selronix.kingpay.aichuang;

import android.util.Log;

import com.itron.android.ftf.Util;
import com.itron.protol.android.CommandReturn;
import com.selronix.kingpay.data.BluetoothCardReaderData;

public class UtilBlueToothDeal {

    /**
     * Callers must null-check the result, since both a missing return and a failure code give
     * null.
     */
    public static BluetoothCardReaderData dealResult(CommandReturn cmdReturn) {
        if (cmdReturn != null) {
            // Zero is the only success code; every other value goes to failReturnDeal.
            if (cmdReturn.Return_Result == 0) {
                //表示操作成功了
                return rightReturnDeal(cmdReturn);

            } else {
                //操作有问题，进行错误码的比对，并得到相应的解释
                failReturnDeal(cmdReturn);
            }
        } else {
            Log.e("hand_brush", "刷卡器返回数据为null");
        }
        // This is reached after a failure is logged and when the input is null.
        return null;
    }

    /**
     * 返回执行失败的错误码处理结果
     */
    private static void failReturnDeal(CommandReturn cmdReturn) {
        // Return_Result is a Java byte, so codes of 0x80 and above are negative. The (byte) casts
        // on those cases make the constants match; for example, (byte) 0x80 is -128.
        byte errorCode = cmdReturn.Return_Result;
        switch (errorCode) {
            case 0x00:
                Log.e("hand_brush", "成功执行命令");
                break;
            case 0x01:
                Log.e("hand_brush", "命令执行超时");
                break;
            case 0x02:
                Log.e("hand_brush", "PSAM卡认证失败");
                break;
            case 0x03:
                Log.e("hand_brush", "Psam卡上电失败或者不存在");
                break;
            case 0x04:
                Log.e("hand_brush", "Psam卡操作失败");
                break;
            case 0x0A:
                Log.e("hand_brush", "用户退出");
                break;
            case 0x0B:
                Log.e("hand_brush", "MAC校验失败");
                break;
            case 0x0C:
                Log.e("hand_brush", "终端加密失败");
                break;
            case 0x0E:
                Log.e("hand_brush", "用户按了取消健");
                break;
            case 0x0F:
                Log.e("hand_brush", "Psam卡状态异常");
                break;
            case 0x20:
                Log.e("hand_brush", "不匹配的主命令码");
                break;
            case 0x21:
                Log.e("hand_brush", "不匹配的子命令码");
                break;
            case 0x50:
                Log.e("hand_brush", "获取电池电量失败");
                break;
            case (byte) 0x80:
                Log.e("hand_brush", "数据接收正确");
                break;
            case (byte) 0x86:
                Log.e("hand_brush", "IC卡操作失败");
                break;
            case (byte) 0x87:
                Log.e("hand_brush", "IC卡读卡失败");
                break;
            case (byte) 0xE0:
                Log.e("hand_brush", "重传数据无效");
                break;
            case (byte) 0xE1:
                Log.e("hand_brush", "终端设置待机信息失败");
                break;
            case (byte) 0xF0:
                Log.e("hand_brush", "不识别的包头");
                break;
            case (byte) 0xF1:
                Log.e("hand_brush", "不识别的主命令码");
                break;
            case (byte) 0xF2:
                Log.e("hand_brush", "不识别的子命令码");
                break;
            case (byte) 0xF3:
                Log.e("hand_brush", "该版本不支持此指令");
                break;
            case (byte) 0xF4:
                Log.e("hand_brush", "随机数长度错误");
                break;
            case (byte) 0xF5:
                Log.e("hand_brush", "不支持的部件");
                break;
            case (byte) 0xF6:
                Log.e("hand_brush", "不支持的模式");
                break;
            case (byte) 0xF7:
                Log.e("hand_brush", "数据域长度错误");
                break;
            case (byte) 0xFC:
                Log.e("hand_brush", "数据域内容有误");
                break;
            case (byte) 0xFD:
                Log.e("hand_brush", "终端ID错误");
                break;
            case (byte) 0xFE:
                Log.e("hand_brush", "MAC_TK校验失败");
                break;
            case (byte) 0xFF:
                Log.e("hand_brush", "校验和错误");
                break;
            // Codes missing from this table are dropped silently, with no log line.
            default:
                break;
        }
    }

    /**
     * 命令执行成功的返回结果处理
     * 将所有返回值存储到一个对象中
     */
    private static BluetoothCardReaderData rightReturnDeal(CommandReturn cmdReturn) {
        // Each call builds a fresh object from the one CommandReturn.
        BluetoothCardReaderData bluetoothCardReaderData = new BluetoothCardReaderData();
        bluetoothCardReaderData.setVersion(cmdReturn.Return_Version);
        // On this path the result is always 0, because dealResult sends only zero here.
        bluetoothCardReaderData.setResult(cmdReturn.Return_Result);

        // The same pattern repeats for each array below: it is hex-encoded only when present. For
        // example, a 2-byte array becomes 4 hex characters, and a null array leaves that field at
        // the data class's default.
        if (cmdReturn.Return_RecvData != null) {
            bluetoothCardReaderData.setRecvData(Util.BinToHex(cmdReturn.Return_RecvData, 0, cmdReturn.Return_RecvData.length));
        }
        if (cmdReturn.Return_CheckValue != null) {
            bluetoothCardReaderData.setCheckValue(Util.BinToHex(cmdReturn.Return_CheckValue, 0, cmdReturn.Return_CheckValue.length));
        }

        if (cmdReturn.Return_PSAMNo != null) {
            bluetoothCardReaderData.setPSAMNo(Util.BinToHex(cmdReturn.Return_PSAMNo, 0, cmdReturn.Return_PSAMNo.length));
        }
        if (cmdReturn.Return_PSAMRandom != null) {
            bluetoothCardReaderData.setPSAMRandom(Util.BinToHex(cmdReturn.Return_PSAMRandom, 0, cmdReturn.Return_PSAMRandom.length));
        }
        if (cmdReturn.Return_PSAMPIN != null) {
            bluetoothCardReaderData.setPSAMPIN(Util.BinToHex(cmdReturn.Return_PSAMPIN, 0, cmdReturn.Return_PSAMPIN.length));
        }
        if (cmdReturn.Return_PSAMMAC != null) {
            bluetoothCardReaderData.setPSAMMAC(Util.BinToHex(cmdReturn.Return_PSAMMAC, 0, cmdReturn.Return_PSAMMAC.length));
        }
        if (cmdReturn.Return_PSAMTrack != null) {
            bluetoothCardReaderData.setPSAMTrack(Util.BinToHex(cmdReturn.Return_PSAMTrack, 0, cmdReturn.Return_PSAMTrack.length));
        }
        if (cmdReturn.Return_ENCCardNo != null) {
            bluetoothCardReaderData.setENCCardNo(Util.BinToHex(cmdReturn.Return_ENCCardNo, 0, cmdReturn.Return_ENCCardNo.length));
        }
        if (cmdReturn.Return_Vendor != null) {
            bluetoothCardReaderData.setVendor(Util.BinToHex(cmdReturn.Return_Vendor, 0, cmdReturn.Return_Vendor.length));
        }
        if (cmdReturn.Return_TerID != null) {
            bluetoothCardReaderData.setTerID(Util.BinToHex(cmdReturn.Return_TerID, 0, cmdReturn.Return_TerID.length));
        }
        if (cmdReturn.Return_CardNo != null) {
            bluetoothCardReaderData.setCardNo(Util.BinToHex(cmdReturn.Return_CardNo, 0, cmdReturn.Return_CardNo.length));
        }
        if (cmdReturn.Return_Track2 != null) {
            bluetoothCardReaderData.setTrack2(Util.BinToHex(cmdReturn.Return_Track2, 0, cmdReturn.Return_Track2.length));
        }
        if (cmdReturn.Return_Track3 != null) {
            bluetoothCardReaderData.setTrack3(Util.BinToHex(cmdReturn.Return_Track3, 0, cmdReturn.Return_Track3.length));
        }
        if (cmdReturn.Return_TerSerialNo != null) {
            bluetoothCardReaderData.setTerSerialNo(Util.BinToHex(cmdReturn.Return_TerSerialNo, 0, cmdReturn.Return_TerSerialNo.length));
        }
        if (cmdReturn.Return_PAN != null) {
            bluetoothCardReaderData.setPan(Util.BinToHex(cmdReturn.Return_PAN, 0, cmdReturn.Return_PAN.length));
        }
        if (cmdReturn.Return_Cmd != null) {
            bluetoothCardReaderData.setCmd(Util.BinToHex(cmdReturn.Return_Cmd, 0, cmdReturn.Return_Cmd.length));
        }
        if (cmdReturn.Return_TerVersion != null) {
            bluetoothCardReaderData.setTerVersion(Util.BinToHex(cmdReturn.Return_TerVersion, 0, cmdReturn.Return_TerVersion.length));
        }
        if (cmdReturn.Return_Userinput != null) {
            bluetoothCardReaderData.setUserinput(Util.BinToHex(cmdReturn.Return_Userinput, 0, cmdReturn.Return_Userinput.length));
        }
        if (cmdReturn.Return_Cash != null) {
            bluetoothCardReaderData.setCash(Util.BinToHex(cmdReturn.Return_Cash, 0, cmdReturn.Return_Cash.length));
        }
        if (cmdReturn.emvDataInfo != null) {
            bluetoothCardReaderData.setEmvDataInfo(Util.BinToHex(cmdReturn.emvDataInfo, 0, cmdReturn.emvDataInfo.length));
        }
        // CardType is not hex-encoded; String.valueOf gives its plain decimal or text form.
        bluetoothCardReaderData.setCardType(String.valueOf(cmdReturn.CardType));
        if (cmdReturn.CardSerial != null) {
            bluetoothCardReaderData.setCardSerial(Util.BinToHex(cmdReturn.CardSerial, 0, cmdReturn.CardSerial.length));
        }
        if (cmdReturn.cardexpiryDate != null) {
            bluetoothCardReaderData.setCardexpiryDate(Util.BinToHex(cmdReturn.cardexpiryDate, 0, cmdReturn.cardexpiryDate.length));
        }
        if (cmdReturn.CVM != null) {
            bluetoothCardReaderData.setCVM(Util.BinToHex(cmdReturn.CVM, 0, cmdReturn.CVM.length));
        }
        // resultIC is copied as is, with no conversion, unlike the byte arrays around it.
        bluetoothCardReaderData.setResultIC(cmdReturn.resultIC);
        if (cmdReturn.resuiltScriptIC != null) {
            bluetoothCardReaderData.setResuiltScriptIC(Util.BinToHex(cmdReturn.resuiltScriptIC, 0, cmdReturn.resuiltScriptIC.length));
        }
        // The whole filled object is logged through its toString before it is returned.
        Log.e("hand_brush", bluetoothCardReaderData.toString());
        return bluetoothCardReaderData;
    }

}
