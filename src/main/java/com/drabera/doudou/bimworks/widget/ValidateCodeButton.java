/*
 * A button that counts down sixty seconds after startCountDown, showing the remaining seconds and
 * staying disabled during the countdown, then restoring its normal text and enabling itself again.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.drabera.doudou.bimworks.R;

public class ValidateCodeButton extends AppCompatButton {
    public ValidateCodeButton(Context context) {
        super(context);
    }

    public ValidateCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidateCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    CountDownTimer countDownTimer;

    public void startCountDown(){
        // Cancelling the previous timer keeps two countdowns from writing to the text at once when
        // the button is restarted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(1*60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated, so 59700 ms left shows as 59.
                String showText = String.format(
                        getContext().getString(R.string.validate_timer_count_down),
                        millisUntilFinished/1000
                );
                setText(showText);
                // The button is disabled from inside each tick, so it only becomes disabled once
                // the first tick arrives.
                setEnabled(false);
            }

            @Override
            public void onFinish() {
                String showText = getContext().getString(R.string.validate_timer);
                setText(showText);
                setEnabled(true);
            }
        };
        countDownTimer.start();
    }
}
