/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: told each time a
 * wheel's current item changes.
 */
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
