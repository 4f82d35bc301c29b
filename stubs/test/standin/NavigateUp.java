/*
 * Stand-in for what Android does on Activity.navigateUpTo, which Robolectric leaves undone (it
 * answers false and nothing happens): the activity finishes and the up intent goes on to the
 * parent activity in the task. Here that hand-over shows as the activity the caller started
 * (ShadowActivity.getNextStartedActivity), which a test then brings up. Register it on a test
 * with @Config(shadows = NavigateUp.class).
 */
package standin;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class NavigateUp extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }
}
