package com.welmera.cwjs.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.account.AccountSteps;


/** Steps the tests of the mine lists share: the shown rows of a list screen and the pull-up for the next page. */
public abstract class MineLists extends AccountSteps {

    public static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listview);
    }

    /** Waits for the list to show rows and gives back the shown row that holds the text. */
    public static View row(Activity screen, String text) {
        ListView list = list(screen);
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Scrolls the list to its end and drags it up past the footer, as a user asks for the next page. */
    public static void pullUp(Activity screen) {
        pullUp(screen.findViewById(R.id.refreshLoadmoreLayout));
    }
}
