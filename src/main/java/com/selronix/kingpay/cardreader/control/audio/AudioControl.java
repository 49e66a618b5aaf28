package com.selronix.kingpay.cardreader.control.audio;

/**
 * 接口控制类
 */

public interface AudioControl {

    /**
     * 检测音频刷卡器
     *
     * @param t
     * @param <T>
     */
    public <T> void checkCardReader(T t);

    /**
     * 连接刷卡器
     *
     * @param t
     * @param <T>
     */
    public <T> void connectCardReader(T t);

    /**
     * 更新工作密钥
     *
     * @param t
     * @param <T>
     */
    public <T> void upDateWorkey(T t);

    /**
     * 执行ic交易
     *
     * @param t
     * @param <T>
     */

    public <T> void icTrade(T t);

    /**
     * 加密密码
     *
     * @param <T>
     */
    public <T> void encryptPass(T t);

    /**
     * 获取刷卡器sn号
     */
    public int getSn();


}
