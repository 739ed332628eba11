/*
 * Exposes the scan window rectangle and the view that draws it.
 */
package com.jd.aips.verify.idcard.widget;

import android.graphics.RectF;
import android.view.View;

public interface MaskViewImpl {

    RectF getMaskRect();

    View getMaskView();

}
