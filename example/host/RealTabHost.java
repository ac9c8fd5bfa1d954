/*
 * Lets Android's own TabHost code run under Robolectric, whose built-in TabHost shadow puts tab
 * indicators outside the TabWidget, where TabHostActivity looks them up.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow with a plain one, so that the framework's own TabHost code
 * runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
