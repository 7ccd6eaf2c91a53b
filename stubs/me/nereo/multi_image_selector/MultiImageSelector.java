// Stand-in for me.nereo.multi_image_selector.MultiImageSelector (MultiImageSelector library, not
// served): the builder that opens MultiImageSelectorActivity for a result. Only the members the
// project calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** The stand-in's picker offers no camera tile. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** The stand-in's picker always returns one picture. */
    public MultiImageSelector single() {
        return this;
    }

    /** The picked path comes back to onActivityResult as a string list under "select_result". */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
