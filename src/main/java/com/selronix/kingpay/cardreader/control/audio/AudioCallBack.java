/*
 * Callbacks through which a card reader implementation reports detection, connection, plug state,
 * SN, key update, prompts, card data, timeout and errors, each with a generic payload.
 */
package com.selronix.kingpay.cardreader.control.audio;

public interface AudioCallBack {

    <T> void checkedCardReader(T t);

    <T> void onReceiveConnState(T t);

    <T> void cardReaderPlugged(T t);

    <T> void cardReaderUnPlugged(T t);

    <T> void onReceiveSn(T t);

    <T> void onReceiveUpdataWorkeyState(T t);

    <T> void onReceiveToastSwingCard(T t);

    <T> void onReceiveToastInputPass(T t);

    <T> void onReceivePassInfo(T t);

    <T> void onReceiveCardData(T t);

    void onReceiveTimeOut();

    <T> void onReceiveError(T t);


}
