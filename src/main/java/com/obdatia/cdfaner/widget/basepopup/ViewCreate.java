/*
 * Supplies a popup's content view and a separate view to animate.
 */
package com.obdatia.cdfaner.widget.basepopup;

import android.view.View;

/**
 * FileName: ViewCreate
 */
public interface ViewCreate {

	View setAnimaView();

	View setPopupView();
}
