/*
 * Builds and checks the byte frames of a framed protocol: each frame starts with 55 AA, carries a
 * frame index, two length fields, a type byte, a rolling packet index, a command code and data,
 * then ends with one XOR check byte and CC 33. encapsulatePackets fills these fields at the
 * OFFSET_ constants. It calls addPacketIndex first, so each request takes the next index from a
 * static counter shared by all callers. checkAckPackets and checkPacketsLength test received
 * frames, and clearPacketIndex restarts the counter so the next request is numbered 1 again.
 */
package com.dalledor.zxbbluetooth.sdk.utils;

import cn.com.fmsh.util.FM_Bytes;

/**
 * 封装数据包
 */
public class PacketsUtils {

    private static final byte[] PACKETS_START = {(byte) 0x55, (byte) 0xAA};
    private static final byte[] PACKETS_END = {(byte) 0xCC, (byte) 0x33};
    /**
     * 包类型(请求)
     */
    public static final byte PACKETS_TYPE_REQ = (byte) 0x51;
    /**
     * 包类型(成功)
     */
    public static final byte PACKETS_TYPE_RESP_SUCCESS = (byte) 0x41;
    /**
     * 包类型(失败)
     */
    public static final byte PACKETS_TYPE_RESP_FAIL = (byte) 0x45;
    /**
     * Index of the last packet built; it runs 1 to 255 and wraps back to 1, and is 0 only at
     * start-up or after clearPacketIndex.
     */
    private static int sPacketIndex = 0;
    /**
     * 起始位
     */
    public static final int OFFSET_START = 0x00;
    /**
     * 帧序号
     */
    public static final int OFFSET_FRAME_INDEX = 0x02;
    /**
     * 帧长度
     */
    public static final int OFFSET_FRAME_LENGTH = 0x03;
    /**
     * 包类型
     */
    public static final int OFFSET_PACKET_TYPE = 0x05;
    /**
     * 包序号
     */
    public static final int OFFSET_PACKET_INDEX = 0x06;
    /**
     * 包长度
     */
    public static final int OFFSET_PACKET_LENGTH = 0x07;
    /**
     * 命令码
     */
    public static final int OFFSET_CMD = 0x09;
    /**
     * 数据域
     */
    public static final int OFFSET_DATA = 0x0B;
    /**
     * 回应包长度
     */
    public static final int PACKET_ACK_LENGTH = 12;

    /**
     * 封装要发送的数据
     *
     * @param cmd  命令码
     * @param data 数据
     * @return 要发送的数据包
     */
    public static byte[] encapsulatePackets(byte[] cmd, byte[] data) {
        addPacketIndex();
        int dataLength = data == null ? 0 : data.length;

        // The header is 11 bytes, then data, then the check byte and two end bytes, so the total
        // is dataLength + 14; for 3 data bytes the check byte sits at 14, the end marker at 15 and
        // 16, and the array has 17 bytes. The check byte is the XOR of dataLength + 9 bytes from
        // offset 2, that is every byte from the frame index through the last data byte.
        int offsetCrc = OFFSET_DATA + dataLength;
        int offsetEnd = offsetCrc + 1;
        int packetsLength = offsetEnd + PACKETS_END.length;
        byte[] packets = new byte[packetsLength];
        // 起始标志
        System.arraycopy(PACKETS_START, 0, packets, OFFSET_START, PACKETS_START.length);
        // 帧序号
        packets[OFFSET_FRAME_INDEX] = 0;
        // 帧数据长度
        byte[] frame_data_len = Utils.getHexStringByteLength(dataLength + PacketsUtils.OFFSET_PACKET_INDEX, 4, false);
        // The frame length counts type, index, packet length, command and data, i.e. dataLength +
        // 6, formatted as 4 hex digits; 3 data bytes give 9, written as "0009".
        System.arraycopy(frame_data_len, 0, packets, OFFSET_FRAME_LENGTH, frame_data_len.length);
        // 包类型
        packets[OFFSET_PACKET_TYPE] = PacketsUtils.PACKETS_TYPE_REQ;
        // 包序号
        packets[OFFSET_PACKET_INDEX] = (byte) sPacketIndex;
        // 包数据长度
        byte[] packet_data_len = Utils.getHexStringByteLength(dataLength + 2, 4, false);
        // The packet length covers command and data, dataLength + 2, so 3 data bytes give "0005".
        System.arraycopy(packet_data_len, 0, packets, OFFSET_PACKET_LENGTH, packet_data_len.length);
        // 命令码
        System.arraycopy(cmd, 0, packets, OFFSET_CMD, cmd.length);
        // 数据域
        if (dataLength > 0) {
            // The command is laid out in offsets 9 and 10, since data begins at OFFSET_DATA; with
            // null or empty data this copy is skipped and the check byte follows the command
            // directly at offset 11.
            System.arraycopy(data, 0, packets, OFFSET_DATA, data.length);
        }
        // 校验码
        packets[offsetCrc] = calculateXor(packets, OFFSET_FRAME_INDEX, dataLength + PacketsUtils.OFFSET_CMD);
        // 结束标志
        System.arraycopy(PACKETS_END, 0, packets, offsetEnd, PACKETS_END.length);

        return packets;
    }

    /**
     * 校验回应包
     *
     * @param packets 数据包
     * @return true:校验通过
     */
    public static boolean checkAckPackets(byte[] packets) {
        boolean result = false;
        // Passes only a 12-byte frame that starts with 55 AA, ends with CC 33 and has type byte
        // 0x58 at offset 5; null or any other length returns false at once.
        if (packets == null || packets.length != PACKET_ACK_LENGTH)
            return result;

        byte[] start = new byte[2];
        byte[] end = new byte[2];
        System.arraycopy(packets, OFFSET_START, start, 0, 2);
        System.arraycopy(packets, packets.length - 2, end, 0, 2);
        if ("55AA".equals(FM_Bytes.bytesToHexString(start)) && "CC33".equals(FM_Bytes.bytesToHexString(end))) {
            byte[] packetsType = new byte[1];// 读取包类型
            System.arraycopy(packets, OFFSET_PACKET_TYPE, packetsType, 0, 1);
            if ("58".equals(FM_Bytes.bytesToHexString(packetsType))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 校验数据包长度
     *
     * @param packets 数据包
     * @return true:数据包符合规范
     */
    public static boolean checkPacketsLength(byte[] packets) {
        boolean result = false;
        // At least 11 bytes are required before the two length bytes at offset 3 are read.
        if (packets == null || packets.length < 11)
            return result;
        byte[] dataLength = new byte[2];
        System.arraycopy(packets, OFFSET_FRAME_LENGTH, dataLength, 0, 2);
        int bytesToInt = FM_Bytes.bytesToInt(dataLength);
        // The frame length field leaves out 8 bytes (start marker, frame index, the length field
        // itself, check byte, end marker), so a frame built for 3 data bytes has field 9 and total
        // length 17.
        if (packets.length == (bytesToInt + 8)) {
            result = true;
        }
        return result;
    }

    /**
     * 清空包序号，用在连接断开后重置
     */
    public static void clearPacketIndex() {
        sPacketIndex = 0;
    }

    /**
     * 计算校验和
     *
     * @param src    要校验的数据
     * @param srcPos 从什么位置开始
     * @param length 要校验数据的长度
     * @return 校验和
     */
    public static byte calculateXor(byte[] src, int srcPos, int length) {
        byte result = 0;
        // A length of 0 returns 0; a range past the end of src throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            result ^= src[srcPos + i];
        }
        return result;
    }

    /**
     * 包序号累加
     */
    private static void addPacketIndex() {
        sPacketIndex++;
        // Wraps 255 to 1 rather than 0, so the byte written at OFFSET_PACKET_INDEX runs 1 to 255
        // and then 1 again.
        if (sPacketIndex > 0xFF) {
            sPacketIndex = 0x01;
        }
    }

}
