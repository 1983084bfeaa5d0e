package solbevia.brazilsimulatorsecond;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keep the tab indicators off the TabWidget, where
 * the screens colour their titles; these let the real ones run.
 */
public class RealTabs {

    /**
     * With no methods of their own, these shadows let the real TabHost and TabSpec code run.
     */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
