package com.selronix.kingpay.jhlAudioconn;

import com.androidos.robert.comm.api.CommunicationCallBack;

/**
 * What the JHL audio reader reports through AudioCommmanager.
 */
public interface AudioCommangerCallback extends CommunicationCallBack {
}
