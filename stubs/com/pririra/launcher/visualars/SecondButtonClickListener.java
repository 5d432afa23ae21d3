// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the Visual ARS bar's second button, which hands its click to
// the bar's handler.
package com.pririra.launcher.visualars;

import android.view.View;

public class SecondButtonClickListener implements View.OnClickListener {
    private final VARSTopLayout layout;

    public SecondButtonClickListener(VARSTopLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        VARSTopLayout.sendHandlerMessage(layout, view.getId());
    }
}
