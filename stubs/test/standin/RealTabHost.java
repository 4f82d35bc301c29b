/*
 * Host stand-in: Robolectric's own TabHost shadow keeps tab indicators out of the TabWidget,
 * where Android puts them. This shadow implements nothing, so TabHost runs its real code.
 * Registered in src/test/resources/robolectric.properties.
 */
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
