/*
 * Shared base for the tab fragments: each stores its hosting TabHostActivity in a static field on
 * creation, and subclasses override onBackPressed to consume back presses.
 */
package ru.calrafen.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.pelveno.calrafen.TabHostActivity;

public class BaseFragment extends Fragment     {
	public static TabHostActivity mActivity;	
	/**
	 * Static, so setTabId on any fragment changes what getTabId returns for all of them.
	 */
	private static String tabId;

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);	    
		mActivity = ((TabHostActivity)getActivity());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
    public void setTabId(String tab)
	{	
    	tabId = tab;
	}	
    public static String getTabId() {
    	return tabId;
    }
    public boolean onBackPressed()   {
        return false;
    }
}
