// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the Visual ARS bar's seek bar, which hands the progress, as a
// fraction, to the bar's handler.
package com.pririra.launcher.visualars;

import android.widget.SeekBar;

public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final VARSTopLayout layout;

    public ProgressChangeListener(VARSTopLayout layout) {
        this.layout = layout;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            VARSTopLayout.sendProgressMessage(layout, seekBar.getId(), (float) progress / seekBar.getMax());
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
