// Part of the Robolectric host: Robolectric's own TabHost shadow adds each tab indicator to the
// TabHost instead of its TabWidget and keeps the current tab to itself. These empty shadows
// (registered in robolectric.properties) take its place, so TabHost and TabSpec run Android's code.
package stub;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
