package com.syverex.SmoreApp.firstscreen;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.DILog;

/**
 * Keeps the lockscreen from showing during a phone call: follows the call state while started
 * (needs READ_PHONE_STATE) and tells, when the screen comes on, whether a call is going on.
 */
public class Preventer {
    private static final String TAG = "Preventer";
    public static final String REASON_CALL = "call";

    private int mCallState = TelephonyManager.CALL_STATE_IDLE;
    private String mReason = "";
    private PhoneStateListener mListener;

    public void start() {
        if (mListener != null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) Smore.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        mListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                DILog.d(TAG, "onCallStateChanged " + state);
                mCallState = state;
            }
        };
        tm.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stop() {
        if (mListener == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) Smore.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        mListener = null;
        mCallState = TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * True when the lockscreen must not show now; getReason() then tells why.
     */
    public boolean onScreenOn() {
        if (mCallState != TelephonyManager.CALL_STATE_IDLE) {
            mReason = REASON_CALL;
            return true;
        }
        mReason = "";
        return false;
    }

    public String getReason() {
        return mReason;
    }
}
