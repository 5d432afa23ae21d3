/*
 * Shows beacon notification settings as three checkboxes that mirror the stored BeaconSettings
 * model, plus a button that switches the device Bluetooth adapter on or off. onResume loads the
 * model into the checkboxes before attaching listeners, and onPause detaches them, so loading
 * values does not trigger saves or the terms flow. Checking the receive box opens a terms dialog.
 * Agreeing starts the beacon service and sends a provisioning request on a background thread.
 * Unchecking clears approval in the model and reports it through BeaconAction, while the sound and
 * vibration boxes write straight back to the model.
 */
package welvorix.mobile.v2.setting;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.google.inject.Inject;
import com.welvorix.mocha.ui.event.Click;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuActivity;
import welvorix.mobile.v2.support.beacon.BeaconAction;
import welvorix.mobile.v2.support.beacon.BeaconSettings;
import welvorix.mobile.v2.support.dialog.DialogActions;
import welvorix.mobile.v2.support.dialog.DialogBuilder;
import welvorix.mobile.v2.support.dialog.TermsDialog;
import welvorix.mobile.v2.util.DateUtil;
import welvorix.mobile.v2.web.AndroidBridge;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.springframework.util.FileCopyUtils;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class BeaconSettingActivity extends MenuActivity {
    private static final java.lang.String TAG = "BeaconSettingActivity";
    @InjectView(R.id.checkbox_receive)
    CheckBox chkboxReceive;
    @InjectView(R.id.checkbox_sound)
    private CheckBox chkboxSound;
    @InjectView(R.id.checkbox_vibration)
    private CheckBox chkboxVibration;
    @InjectView(R.id.btn_bluetooth)
    private Button btnBluetooth;
    /**
     * Applied to the provisioning connection in sendProvisionRequest; URLConnection takes both
     * timeouts in milliseconds, and zero means wait without limit.
     */
    @InjectResource(R.integer.update_check_connection_timeout)
    int connectionTimeout;
    @InjectResource(R.integer.update_check_read_timeout)
    int readTimeout;
    @Inject
    private BeaconAction beaconAction;
    // Set when the terms dialog is cancelled so the resulting uncheck is ignored.
    boolean skipFlag = false;

    /**
     * Shared by the sound and vibration boxes; a change to either saves both current states
     * together, so neither value is lost.
     */
    private final OnCheckedChangeListener mCheckedChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            saveNotificationOptions();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before updateBluetoothButton, because the injected button only
        // exists once the content view is in place.
        setContentView(R.layout.setting_beacon);
        setHeaderView(R.string.beacon_setting_title);
        // Without a default adapter, as on a device with no Bluetooth, the button keeps its text
        // from the layout.
        updateBluetoothButton();
    }

    private void bindListeners() {
        // The receive box has its own listener because turning it on runs the terms flow instead
        // of a plain save.
        chkboxReceive.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleReceiveChanged();
            }
        });
        chkboxSound.setOnCheckedChangeListener(mCheckedChangeListener);
        chkboxVibration.setOnCheckedChangeListener(mCheckedChangeListener);
    }

    private void unbindListeners() {
        chkboxReceive.setOnCheckedChangeListener(null);
        chkboxSound.setOnCheckedChangeListener(null);
        chkboxVibration.setOnCheckedChangeListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // applySettings runs before bindListeners so that setting checked states from the model
        // fires no listener and nothing is re-saved.
        applySettings();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // With listeners removed, the next onResume can reload the model silently.
        unbindListeners();
    }

    private void applySettings() {
        BeaconSettings model = BeaconSettings.get();
        chkboxReceive.setChecked(model.approve);
        chkboxSound.setChecked(model.sound);
        chkboxVibration.setChecked(model.vibration);
    }

    /**
     * The label names the action a press would take: an enabled adapter shows the off text.
     */
    private void updateBluetoothButton() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null) {
            if(bluetoothAdapter.isEnabled()) {
                btnBluetooth.setText(R.string.bluetooth_off);
            } else {
                btnBluetooth.setText(R.string.bluetooth_on);
            }
        }
    }

    /**
     * The label depends only on the argument: true gives bluetooth_on and false gives
     * bluetooth_off. Callers pass false after enabling, which matches the label
     * updateBluetoothButton shows for an enabled adapter.
     */
    final void setBluetoothLabel(boolean isEnabled) {
        if(isEnabled) {
            btnBluetooth.setText(R.string.bluetooth_on);
        } else {
            btnBluetooth.setText(R.string.bluetooth_off);
        }
    }

    public void sendProvisionRequest() {
        // The network call runs on its own thread because this method is called from a dialog
        // callback on the UI thread. Any exception, including a timeout, is only printed and is
        // not retried or shown to the user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ContentTypes.ContentType.BEACON_PROVISION_SAVE);
                    URLConnection con = url.openConnection();
                    con.setConnectTimeout(connectionTimeout);
                    con.setReadTimeout(readTimeout);
                    // The response is only read, not used.
                    InputStream is = con.getInputStream();
                    FileCopyUtils.copyToByteArray(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * enable() and disable() only request a state change, so the label is set from the requested
     * state rather than by re-reading isEnabled.
     */
    @Click(R.id.btn_bluetooth)
    private void toggleBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
                setBluetoothLabel(false);
            } else {
                bluetoothAdapter.disable();
                setBluetoothLabel(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    final void handleReceiveChanged() {
        // The listener fires after the state has changed, so a checked box means the user has just
        // turned receiving on.
        if (chkboxReceive.isChecked()) {
            TermsDialog dialog = new TermsDialog(this);
            dialog.setTermsListener(new TermsDialog.TermsListener() {
                @Override
                public void onAgree(Dialog dialog) {
                    AndroidBridge bridge = new AndroidBridge(BeaconSettingActivity.this);
                    bridge.startBeaconService();

                    sendProvisionRequest();
                    setBluetoothLabel(false);

                    // The message is the resource text followed by a fixed name and today's date
                    // in year.month.day form.
                    showMsgDialog(getResources().getString(R.string.beacon_push_on) + "Example Shop ("+ DateUtil.getDate("yyyy.MM.dd")+")");

                    // Dismissing does not fire the cancel listener, so the box stays checked after
                    // agreement.
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The flag is set before unchecking because setChecked(false) calls the
                    // listener at once, which re-enters the else branch below. The flag makes that
                    // call return without saving or reporting.
                    skipFlag = true;
                    chkboxReceive.setChecked(false);
                }
            });
            dialog.show();
        } else {
            if(skipFlag){
                skipFlag = false;
                return;
            }
            // Here the user has unchecked the box directly. Both approve and termsAgree are
            // cleared and saved before the report and refresh calls.
            BeaconSettings model = BeaconSettings.get();
            model.approve = false;
            model.termsAgree = false;
            model.save();
            beaconAction.report("0");
            beaconAction.refresh();

            showMsgDialog(getResources().getString(R.string.beacon_push_off) + "Example Shop ("+ DateUtil.getDate("yyyy.MM.dd")+")");
        }
    }

    /**
     * Both fields are overwritten from the current checkbox states, whichever box changed.
     */
    final void saveNotificationOptions() {
        BeaconSettings model = BeaconSettings.get();
        model.sound = chkboxSound.isChecked();
        model.vibration = chkboxVibration.isChecked();
        model.save();
    }

    @com.welvorix.mocha.core.async.UiThread
    final void showMsgDialog(final String message){
        // A message dialog whose only button dismisses it.
        final Dialog dialog = new DialogBuilder(BeaconSettingActivity.this).setMessage(message).setPositiveButton(DialogActions.DISMISS);
        dialog.show();
    }
}
