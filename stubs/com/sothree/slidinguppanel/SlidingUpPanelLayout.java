// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout, used only as the root view of
// layout_vpn_fragment (and its binding): a plain FrameLayout that shows its children, without the
// sliding panel behaviour, which no caller drives.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
