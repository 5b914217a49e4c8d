/*
 * A RelativeLayout that only paints a solid blue background, and CrashActivity uses it as its
 * content view.
 */
package com.alnora.helper.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

public class CrashLayout extends RelativeLayout {

    public CrashLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLUE);
    }

}
