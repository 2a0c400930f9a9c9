package nyl.sjk.com.nylapplication.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown of the "get SMS code" button: while it runs the button is disabled and shows the
 * seconds left; at the end it is enabled again with its own text back.
 */
public class TimeCountUtil extends CountDownTimer {

    private final Button mButton;
    private CharSequence mText;
    private boolean counting;

    public TimeCountUtil(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!counting) {
            counting = true;
            mText = mButton.getText();
            mButton.setEnabled(false);
        }
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        if (counting) {
            counting = false;
            mButton.setText(mText);
        }
        mButton.setEnabled(true);
    }
}
