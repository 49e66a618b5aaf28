/*
 * Declares an activity that adds nothing to BaseActionBarActivity.
 */
package com.selronix.kingpay.activity;

import com.velvovik.library.BaseActionBarActivity;

public class StreamActivity extends BaseActionBarActivity{
}
