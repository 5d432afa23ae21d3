/*
 * Builds a top bar as wide as the default display, holding an icon, a SeekBar and two image
 * buttons from an inflated layout. View ids, drawables and the service name are resolved by name
 * through decodeString and Resources.getIdentifier. Listener objects built with this layout
 * receive user input. The static send helpers forward events as Messages to the Handler set by
 * setHandler. setControlsVisible and setProgressFraction update the views afterward, and release
 * nulls every reference, so neither may be called after it.
 */
package com.pririra.launcher.visualars;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class VARSTopLayout extends LinearLayout {
    private  static final byte[] encodedBytes = {};
    private static int decodeKey = '0';
    Handler handler;
    private Context context;
    private FrameLayout contentView;
    private ImageView iconView;
    private SeekBar seekBar;
    private ImageButton firstButton, secondButton;

    // Decodes a string from the encoded byte table.
    private static String decodeString(int length, int key, int seed) {
        int i=(217 - key);
        byte[] encodedBytes2=encodedBytes;
        byte[] result = new byte[length +2];
        int stringIndex = result.length - 1;
        int temp = (119 - seed);
        int resultIndex = 0;
        while (true) {
            i++;
            result[resultIndex] = (byte) temp;
            int nextIndex = resultIndex + 1;
            if (resultIndex == stringIndex) {
                break;
            }
            temp = (temp - encodedBytes2[i]) - 1;
            resultIndex = nextIndex;
        }
        return new String(result, 0).intern();
    }

    public VARSTopLayout(Context context) {
        super(context);
        this.context = context;

        WindowManager wm =
                (WindowManager)context.getSystemService(
                        decodeString(encodedBytes[8],
                                encodedBytes[15],encodedBytes[15]));
        Display display = wm.getDefaultDisplay();
        int w = display.getWidth();

        // Top Layout을 배치한다.
        this.setLayoutParams(new LayoutParams(w, 84));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, then added below. The findViewById lookups that follow
        // depend on that addView having run first.
        contentView = (FrameLayout)inflater.inflate(context.getResources().getIdentifier(
                decodeString(encodedBytes[211],encodedBytes[3]-1,encodedBytes[18]),
                decodeString(encodedBytes[8],-encodedBytes[1],
                        encodedBytes[211]),
                context.getPackageName()), this, false);
        addView(contentView);

        iconView = (ImageView)findViewById(context.getResources().getIdentifier(
                decodeString(34,35,encodedBytes[18]),
                decodeString(encodedBytes[15],encodedBytes[15]|0xb5,encodedBytes[23]),
                context.getPackageName()));
        iconView.setVisibility(View.VISIBLE);


        // decodeKey & 232 is 32 for the stored key 48.
        seekBar = (SeekBar)findViewById(context.getResources().getIdentifier(
                decodeString(decodeKey&232,214,encodedBytes[18]),
                decodeString(encodedBytes[15],(encodedBytes[15]|0xb5),encodedBytes[23]),
                context.getPackageName()));
        seekBar.setVisibility(View.VISIBLE);
        seekBar
                .setOnSeekBarChangeListener(new ProgressChangeListener(this));
        firstButton = (ImageButton)findViewById(context.getResources().getIdentifier(
                decodeString(31,173,encodedBytes[18]),
                decodeString(encodedBytes[15],
                        (encodedBytes[15]|0xb5),
                        encodedBytes[23]),
                context.getPackageName()));
        // The same name arguments appear in the visible branch of setControlsVisible, so the
        // button starts with the image it gets when the controls are shown.
        firstButton.setImageResource(context.getResources().getIdentifier(
                decodeString(-encodedBytes[28],
                        93,encodedBytes[18]),
                decodeString(encodedBytes[44],
                        decodeKey|132,
                        -encodedBytes[217]),
                context.getPackageName()));
        firstButton.setOnClickListener(new FirstButtonClickListener(this));

        secondButton = (ImageButton)findViewById(context.getResources().getIdentifier(
                decodeString(-encodedBytes[28],(decodeKey|69),encodedBytes[18]),
                decodeString(encodedBytes[15],(encodedBytes[15]|0xb5),
                        encodedBytes[23]),
                context.getPackageName()));
        secondButton.setImageResource(context.getResources().getIdentifier(
                decodeString(encodedBytes[19],(encodedBytes[19]|41),encodedBytes[18]),
                decodeString(encodedBytes[44],
                        decodeKey|
                                132,
                        -encodedBytes[217]),
                context.getPackageName()));
        secondButton.setOnClickListener(new SecondButtonClickListener(this));
	}
    /**
     * Package-private so other classes in the package can post through a layout's handler. Nothing
     * is sent while the handler is null.
     */
    static void sendHandlerMessage(VARSTopLayout layout, int what) {
        if (layout.handler != null) {
            Message message = Message.obtain(layout.handler, what, null);
            layout.handler.sendMessage(message);
        }
    }
    /**
     * Wraps the Float in a message with code 40002, so the receiver reads the value from
     * Message.obj.
     */
    static void sendProgressMessage(VARSTopLayout layout, int what, Float progress) {
        if (layout.handler != null) {
            Message message = Message.obtain(layout.handler, 40002, progress);
            layout.handler.sendMessage(message);
        }
    }
	/**
	 * Call this once the layout is discarded. Afterward the send helpers do nothing and the view
	 * methods throw NullPointerException.
	 */
	public final void release() {
        handler = null;
        context = null;
        contentView =null;
        iconView =null;
        seekBar =null;
        firstButton = null;
        secondButton = null;
	}
    public final void setProgressFraction(float f) {
        // The cast truncates toward zero, so 0.756 gives 75.
        int progress = (int)(f*100.0f);

        seekBar.setProgress(progress);
    }
	/**
	 * INVISIBLE hides the icon, SeekBar and second button but keeps their space. The first button
	 * stays shown either way and only swaps its image, built from arguments 93 or 141.
	 */
	public final void setControlsVisible(boolean visible) {
        int vis;
        int res;
        if( visible ) {
            vis = View.VISIBLE;
            res = context.getResources().getIdentifier(
                    decodeString(-encodedBytes[28],
                            93,
                            encodedBytes[18]
                    ),
                    decodeString(encodedBytes[44],decodeKey|132,-encodedBytes[217]),
                    context.getPackageName());
        }
        else {
            vis = View.INVISIBLE;
            res = context.getResources().getIdentifier(
                    decodeString(-encodedBytes[28],
                            141,
                            encodedBytes[18]
                    ),
                    decodeString(encodedBytes[44],decodeKey|132,-encodedBytes[217]),
                    context.getPackageName());
        }
        iconView.setVisibility(vis);
        seekBar.setVisibility(vis);
        secondButton.setVisibility(vis);
        firstButton.setImageResource(res);
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
