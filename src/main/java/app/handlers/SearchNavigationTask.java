/*
 * Opens one of two menu destinations from a theme activity. Action 0 defers to
 * AppUtils.openFromMenu; any other value starts the search filter screen.
 */
package app.handlers;

import android.content.Intent;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AppUtils;

public final class SearchNavigationTask implements Runnable {
    public final int action;
    /**
     * Used both as the Intent context, through getActivity(), and to start the next screen.
     */
    public final ThemeBaseActivity mainActivity;

    public SearchNavigationTask(ThemeBaseActivity activity, int i) {
        this.action = i;
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    AppUtils.openFromMenu(this.mainActivity.getActivity());
                    return;
                }
            default:
                {
                    ThemeBaseActivity mainActivity = this.mainActivity;
                    Intent searchIntent = new Intent(mainActivity.getActivity(), CommonSearchFilterActivity.class);
                    // The search screen is told it was opened from the menu, using the MENU event
                    // source as text, with corner type TYPE1.
                    searchIntent.putExtra("cornerType", "TYPE1");
                    searchIntent.putExtra("from", AnalyticsEvent.EventSource.MENU.toString());
                    mainActivity.getActivity().startActivity(searchIntent);
                    return;
                }
        }
    }
}
