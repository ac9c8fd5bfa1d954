/*
 * Replacement for the kankan wheel widget's item adapter: what a WheelView shows.
 */
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
