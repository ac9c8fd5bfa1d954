/*
 * Replacement for the kankan wheel widget's change listener, written from this app's callers.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
