/*
 * Builds a full-screen LinearLayout that inflates a content layout and shows a help image. The
 * system service, layout, view and resource-type names are produced at runtime by decodeString and
 * resolved with Resources.getIdentifier. A HelpClickListener built with this layout handles image
 * clicks, and sendHandlerMessage posts to the Handler given through setHandler. release drops
 * those references, so setHelpVisible fails after it.
 */
package com.pririra.launcher.visualars;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class VARSHelpLayout extends LinearLayout {
    private  static final byte[] encodedBytes = {};
    private static int decodeKey = 62;
    Handler handler;
    private FrameLayout contentView;
    private ImageView helpImage;

    // Decodes a string from the encoded byte table.
    private static String decodeString(int length, int key, int seed) {
        int seedIndex = 4 + key;
        int keyValue = (105 + length);
        byte[] result = new byte[22-(seed<<2)];
        int resultIndex = -1;
        while (true) {
            resultIndex = resultIndex + 1;
            seedIndex++;
            result[resultIndex] = (byte) keyValue;
            if (resultIndex == result.length - 1) {
                break;
            }
            keyValue += 1 - encodedBytes[seedIndex];
        }
        return new String(result, 0).intern();
    }

    public VARSHelpLayout(Context context) {
        super(context);

        WindowManager wm = (WindowManager)context.getSystemService(decodeString(decodeKey&(1<<4)-1,39,encodedBytes[10]));
        Display display = wm.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();

        this.setLayoutParams(new LayoutParams(w, h));

        LayoutInflater inflater = LayoutInflater.from(context);
        String res1=decodeString(encodedBytes[23],encodedBytes[23]<<1,encodedBytes[19]);
        String res2=decodeString(encodedBytes[25],encodedBytes[8],encodedBytes[10]);
        // attachToRoot is false, so the inflated view is only returned and the next line adds it.
        // If getIdentifier finds no match it yields 0, and inflate then throws.
        contentView = (FrameLayout)inflater.inflate(context.getResources().getIdentifier(res1,
                res2,
                context.getPackageName()), this, false);
        addView(contentView);

        res1=decodeString(encodedBytes[23],encodedBytes[7],encodedBytes[7]);
        res2=decodeString(	encodedBytes[7],
                encodedBytes[7]-1,
                encodedBytes[38]);
        // findViewById searches this layout's children, so the image is only found once
        // contentView has been added.
        helpImage = (ImageView)findViewById(context.getResources().getIdentifier(res1,
                res2,
                context.getPackageName()));
        helpImage.setVisibility(View.VISIBLE);
        helpImage.setOnClickListener(new HelpClickListener(this));

    }
    static void sendHandlerMessage(VARSHelpLayout layout, int what) {
        if (layout.handler != null) {
            // Sends message code 50000 with no payload. Nothing is sent when no handler is set or
            // after release.
            Message message = Message.obtain(layout.handler, 50000, null);
            layout.handler.sendMessage(message);
        }
    }
    public final void release() {
        handler = null;
        helpImage = null;
        contentView =null;
    }
    public final void setHelpVisible(boolean visible) {
        int iVisible = visible ? View.VISIBLE : View.INVISIBLE;
        helpImage.setVisibility(iVisible);
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
