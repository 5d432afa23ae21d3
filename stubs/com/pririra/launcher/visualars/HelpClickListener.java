// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the Visual ARS help image, which hands its click to the help
// layout's handler.
package com.pririra.launcher.visualars;

import android.view.View;

public class HelpClickListener implements View.OnClickListener {
    private final VARSHelpLayout layout;

    public HelpClickListener(VARSHelpLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        VARSHelpLayout.sendHandlerMessage(layout, view.getId());
    }
}
