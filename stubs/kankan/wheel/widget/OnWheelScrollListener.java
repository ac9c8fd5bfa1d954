/*
 * Replacement for the kankan wheel widget's scroll listener, written from this app's callers.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
