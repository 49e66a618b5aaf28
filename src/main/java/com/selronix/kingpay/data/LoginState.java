/*
 * Carries a result code, message, error and name, all strings; the code is text here, unlike the
 * numeric codes of NoCardCheckData or UserData.
 */
package com.selronix.kingpay.data;

public class LoginState {
    private String resultCode;
    private String message;
    private String error;
    private String name;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public String getName() {
        return name;
    }
}
