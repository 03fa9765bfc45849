/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: told when the user
 * starts to scroll a wheel and when the wheel has come to rest on an item.
 */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
