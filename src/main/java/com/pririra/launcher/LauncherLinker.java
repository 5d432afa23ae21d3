/*
 * Gives apps one entry point over FccManager and VisualArsClient, which the constructor creates
 * for each instance. initialize checks the ids, stores the client id and mode statically in
 * FccManager, and starts a RegistrationTask. executeServiceInit then either sends REGISTER or
 * UPDATE, or in VCS mode stores the client id locally and reports success. runService offers
 * incoming intents to VisualArsClient first and then to FCC handling, which may open
 * LauncherWebView. Results reach FccManager's static listener through sendResult, so all linkers
 * share one listener, client id, mode and handler.
 */
package com.pririra.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pririra.common.DebugListener;
import com.pririra.common.DownloadTask;
import com.pririra.common.Logger2;
import com.pririra.launcher.core.FccManager;
import com.pririra.launcher.core.IntentParser;
import com.pririra.launcher.core.LauncherSettings;
import com.pririra.launcher.core.LinkAction;
import com.pririra.launcher.core.RequestType;
import com.pririra.launcher.core.ResultCode;
import com.pririra.launcher.visualars.VisualArsClient;
import com.pririra.launcher.view.LauncherWebView;

public class LauncherLinker {
	private VisualArsClient varsClientMgr = null;
	private FccManager fccMgr = null;
	Context mContext = null;
	/**
	 * Chooses REGISTER (true) or UPDATE (false) in executeServiceInit; the 4-argument initialize
	 * overwrites it.
	 */
	private boolean bRegGooglePNS = true;
	/**
	 * Set only by initializeForVCS when the manager reports VCS mode, and never reset. It is
	 * passed to RegistrationTask and makes executeServiceInit skip network requests.
	 */
	private boolean bVCSService = false;
	/**
	 * Once setDebugOn sets this, setDebugMode no longer changes the logging state.
	 */
	private boolean bSetDebugMode = false;

	private final static byte encodedStrings[] = { 56, -19, -72, -59, 94, -15, 12, -93, 78, -11, -10, -12, 3, -84, 20, -32, -3, -25,
			22, -17, -1, -15, -17, -12, -4, -8, -3, -7, 8, -4, -20, 7, -2, -19, -12, -4, -61, 47, -3, -5, 28, -24, -6,
			-4, 8, -6, -27, -9, -6, 20, -25, 10, -22, -55, 44, 3, -51, 33, 0, -18, 2, -3, -68, 47, 6, -8, -9, -14, -74,
			78, -11, -10, -12, 3, -84, 20, -32, 8, -1, -11, 5, -17, -14, 5, -9, 11, -27, -14, -67, 70, -17, 14, -13,
			-17, -1, -9, 7, -88, 67, -11, -74, 20, -32, -21, 15, 14, -13, -17, -1, -9, 7, -44, 23, -1, -9, -12, 7, -27,
			-67, 70, -9, 4, -5, -21, 3, -15, 7, -88, 23, -35, 0, 5, -19, -6, 0, -17, -15, 4 };
	/**
	 * Used as seedValue | 0x6c, which is 111.
	 */
	private static int seedValue = 3;

	/**
	 * Builds 28 - count bytes starting at table index 134 - seed; the first byte is 118 - value,
	 * and each later byte is the previous one plus the entry plus 6. For example, seed 130 starts
	 * at index 4 and seed 106 at index 28. Equal arguments always give the same interned string,
	 * which lets the mode names match across methods.
	 */
	private final static String decodeString(int value, int count, int seed) {
        byte buf[] = new byte[28-count];
        byte[] encoded = encodedStrings;
        int encodedVal=118-value;
        int size=buf.length-1;
        int idx=134-seed;
        int i=0;

        if (encoded == null) {
            idx++;
            encodedVal+=size;
            encodedVal+=6;
        }
        for (; ; ){
            buf[i]=(byte)(encodedVal);
            if(i++ == size)
                break;
            encodedVal=encoded[idx]+encodedVal+6;
            idx++;
        }
        return new String(buf, 0).intern();
    }
	/**
	 * @param context Application context
	 */
	public LauncherLinker(final Context context) {
		// Passes a null listener to FccManager.
		this( context, null );
	}

	/**
	 * @param context
	 * @param listener
	 */
	public LauncherLinker(final Context context, final LauncherListener listener) {
		Logger2.log( decodeString( -encodedStrings[46], encodedStrings[112], -encodedStrings[97] ), decodeString( -encodedStrings[46], encodedStrings[58], encodedStrings[58] | 0x1f ) + listener);
		// Each linker creates its own managers, but client id, mode, listener and handler live in
		// FccManager statics and are shared.
		varsClientMgr = new VisualArsClient( context );
		fccMgr = new FccManager( context, listener );

		mContext = context;
	}

	private void downloadServiceConfigFile( final String url ) {
		// The callback holds this linker; the task runs with the url and a second decoded
		// argument.
		ConfigCallback callback = new ConfigCallback( this );
		DownloadTask getFileTask = new DownloadTask();
    	getFileTask.setCallback( callback );
    	getFileTask.execute( url, decodeString( -encodedStrings[1], encodedStrings[104], 106 ) );
	}

	/**
	 * Reports -201 when no manager exists. In VCS mode it writes the static client id only if the
	 * settings are not yet configured, so a stored id is never overwritten, then reports 0.
	 * Otherwise bRegGooglePNS selects REGISTER or UPDATE.
	 */
	final void executeServiceInit() {
		setDebugMode();

		if ( fccMgr == null ) {
			sendResult( -201, "" );
		}
		else {
			if( bVCSService ) {
				LauncherSettings settings = new LauncherSettings( mContext );
				if ( !settings.isConfigured() ) {
					settings.setClientId( FccManager.getClientId() );
					settings.save();
				}
				sendResult( 0, decodeString( -encodedStrings[129], -encodedStrings[103], encodedStrings[4] ) );
			} else {
				if ( bRegGooglePNS ) {
					fccMgr.request( RequestType.REGISTER );
				} else {
					fccMgr.request( RequestType.UPDATE );
				}
			}
		}
	}

	/**
	 * Prefers the static client id and falls back to the one stored in LauncherSettings when it is
	 * null, empty or whitespace; the result can still be null.
	 */
	private String getRegistratedCQClientID() {
		String clientId = FccManager.getClientId();

		if ( clientId == null || clientId.equals("") || clientId.trim().equals("") ) {
			LauncherSettings settings = new LauncherSettings( mContext );
			clientId = settings.getStoredClientId();
		}

		return clientId;
	}

	private boolean runFCCService( final Intent intent ) {


		if ( fccMgr == null ) {
			return false;
		}

		// The Handler binds to the calling thread's Looper; Android's no-argument constructor
		// throws on a thread without one.
		FccManager.setHandler( new Handler() );
		fccMgr.handleIntent( intent );

		Intent stateIntent = fccMgr.getResultIntent();


		IntentParser iParser = new IntentParser( stateIntent );
		boolean bRet = false;

		LinkAction lAction = null;
		// A link action is read only when the parsed result is SUCCESS; any other code leaves
		// lAction null and returns false.
		if ( iParser.getResultCode() == ResultCode.SUCCESS ) {
			lAction = iParser.getLinkAction();
		}

		if ( lAction != null ) {
			String action = lAction.getAction();
			fccMgr.setAction( action );



			// The two compared names are decoded with the same arguments that initialize passes to
			// setMode. A null action or the primary name runs the service request, and the
			// secondary name opens the web view.
			if ( action == null || action.equalsIgnoreCase( decodeString( 53, -encodedStrings[46], 130 ) ) ) {
				bRet = fccMgr.request( RequestType.RUN_SERVICE );
			} else {
				if ( action.equalsIgnoreCase( decodeString( 40, -encodedStrings[46], 106 ) ) ) {
					FccManager.setIntent( intent );
					Intent targetIntent = new Intent( mContext, LauncherWebView.class );
					targetIntent.putExtra( decodeString( -encodedStrings[129], encodedStrings[14], encodedStrings[14] | 0x62 ), decodeString( 53, encodedStrings[112], encodedStrings[121] ) );
					targetIntent.putExtra( decodeString( 36, encodedStrings[112], encodedStrings[58] ), lAction.getExtra() );
					// NEW_TASK is required because mContext need not be an Activity. The other two
					// flags start a separate task that is hidden from recents.
					targetIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
					bRet = true;
					try {
						mContext.startActivity( targetIntent );
					}
					catch (ActivityNotFoundException exp) {
						// bRet is already true here, so a missing activity still counts as
						// handled.
						return bRet;
					}
				}
				// Any other non-null action is also treated as handled without sending a request.
				bRet = true;
			}
		}
		return bRet;
	}

	private boolean runVisualARSService( final Intent intent ) {
		return varsClientMgr.handleIntent( intent );
	}

	final void sendResult( final int code, final String desc ) {
		// Goes through FccManager's static listener rather than a per-linker one; results are
		// dropped when it is null.
		LauncherListener listener = FccManager.getListener();

		if ( listener != null ) {
			listener.recvLauncherResult( code, desc );
		}
	}

	/**
	 * @param senderID
	 */
	private void setGCMSenderID(final String senderID) {
		if ( fccMgr != null ) {
			fccMgr.setGcmSenderId( senderID );
		}
	}

	/**
	 * @return GoogleCloudMessage SenderID
	 */
	public String getGCMSenderID() {
		return ( fccMgr == null ) ? null : fccMgr.getGcmSenderId();
	}

	/**
	 * @return Launcher library version
	 */
	public String getLibraryVersion() {
		return decodeString( encodedStrings[98] - 1, encodedStrings[18], seedValue | 0x6c );
	}

	/**
	 * Starts registration with the given client and sender IDs.
	 * @param clientId Client ID
	 * @param senderId Sender ID for the push service
	 */
	public void initialize( final String clientId, final String senderId ) {
		// Defaults: non-primary mode, and REGISTER on service init.
		initialize( clientId, senderId, false, true );
	}

	/**
	 * Starts registration with the given client and sender IDs.
	 * @param clientId Client ID
	 * @param senderId Sender ID for the push service
	 * @param primary Selects the primary push mode when true
	 */
	public void initialize( final String clientId, final String senderId, final boolean primary ) {
		initialize( clientId, senderId, primary, true );
	}

	/**
	 * Starts registration with the given client and sender IDs.
	 * @param clientId Client ID
	 * @param senderId Sender ID for the push service
	 * @param primary Selects the primary push mode when true
	 * @param bRegGooglePNS True to send the Google push registration request on service init
	 */
	public void initialize( final String clientId, final String senderId, final boolean primary, final boolean bRegGooglePNS ) {
		// Missing manager, or a null, empty or whitespace-only client or sender id, yields -401
		// and no registration.
		boolean bnull = ( fccMgr == null ) || ( clientId == null ) || clientId.equals("") || clientId.trim().equals("") || (( senderId == null ) || senderId.equals("") || senderId.trim().equals("") );
		if ( bnull ) {
			sendResult( -401, "" );
		} else {
			Logger2.log( decodeString( -encodedStrings[46], encodedStrings[112], -encodedStrings[97] ), decodeString( -encodedStrings[46], -encodedStrings[20], -encodedStrings[20] | 0x38 ) + clientId);

			FccManager.setClientId( clientId );

			// The primary flag selects which of the two decoded mode names runFCCService later
			// matches.
			if ( primary ) {
				FccManager.setMode( decodeString( 53, -encodedStrings[46], 130 ) );
			} else {
				FccManager.setMode( decodeString( 40, -encodedStrings[46], 106 ) );
			}
			this.bRegGooglePNS = bRegGooglePNS;
			// The task receives the current static listener and the VCS flag as they stand at this
			// moment.
			RegistrationTask task = new RegistrationTask( mContext, clientId, senderId, true, FccManager.getListener() );
			task.setVcsMode(bVCSService);
			task.execute( null );
		}
	}

	public void initializeForVCS	( final String clientId, final String senderId, final boolean primary ) {
		boolean bnull = ( fccMgr == null ) || ( clientId == null ) || clientId.equals("") || clientId.trim().equals("") || (( senderId == null ) || senderId.equals("") || senderId.trim().equals("") );
		if ( bnull ) {
			sendResult( -401, "" );
		}
		else {
			// Stores a fixed decoded C2DM sender id before delegating, and enables VCS handling
			// only when the manager reports VCS mode. The delegate always uses bRegGooglePNS true.
			setC2DMSenderID(decodeString( encodedStrings[58], encodedStrings[85], -encodedStrings[13] ) );
			if( fccMgr.isVcsMode()) bVCSService = true;

			initialize(clientId, senderId, primary);
		}
	}

	/**
	 * Checks whether the intent is a cloud message handled by this library.
	 * @param intent A receiving message
	 * @return A result of checking
	 */
	public boolean isCloudMessageForFCC( final Intent intent ) {
		// Either manager may claim the intent; VisualArsClient is asked first.
		return ( ( varsClientMgr != null && VisualArsClient.isVisualArsIntent( intent ) )
				|| ( fccMgr != null && FccManager.isFccIntent( intent ) ) );
	}

	public boolean isFit(final Context context) {
		// Uses the passed context, not the one given to the constructor.
		LauncherSettings settings = new LauncherSettings(context);
		return settings.isConfigured();
	}

	/**
	 * @param senderID
	 */
	public void requestC2DMRegistration( final String senderID ) {
		// A null sender is ignored, but an empty string is still sent as REGISTER_C2DM.
		if ( fccMgr != null && senderID != null ) {
			fccMgr.setC2dmSenderId( senderID );
			fccMgr.request( RequestType.REGISTER_C2DM );
		}
	}

	/**
	 * @param senderID
	 */
	public void requestFCCRegistration( final String senderID ) {
		requestFCCRegistration(null, senderID);
	}

	/**
	 * @param clientId
	 * @param senderID
	 */
	public void requestFCCRegistration( final String clientId, final String senderID ) {
		// A blank sender or missing manager does nothing, and so does VCS mode.
		if ( ((senderID == null) || senderID.equals("") || senderID.trim().equals("") ) || fccMgr == null ) {
			//NOP
		}
		else if( !fccMgr.isVcsMode()){
			LauncherSettings settings = new LauncherSettings( mContext );
			String storedSenderID = settings.getSenderId();

			Logger2.debug( decodeString( -encodedStrings[46], encodedStrings[112], -encodedStrings[97] ), decodeString( encodedStrings[31], encodedStrings[104] + 1, -encodedStrings[62] ) + storedSenderID + decodeString( 108, encodedStrings[104], 130 ) + senderID );

			// The caller's client id wins; otherwise the static or stored id is used, and the
			// method returns silently when none exists.
			String targetClientId = clientId;
			if( (targetClientId==null)||targetClientId.equals("")||targetClientId.trim().equals("")){
				targetClientId = getRegistratedCQClientID();
				if( (targetClientId==null)||targetClientId.equals("")||targetClientId.trim().equals(""))
					return;
			}

			FccManager.setClientId(targetClientId);
			fccMgr.setSenderId( senderID );

			// No stored sender sends REGISTER_SENDER without saving it here. A different sender,
			// compared ignoring case, is saved and sent as UPDATE. For example, stored "A1" and
			// new "a1" match, so no request is sent.
			if( (storedSenderID == null) || storedSenderID.equals("") || storedSenderID.trim().equals("") ) {
				fccMgr.request( RequestType.REGISTER_SENDER );
			} else {
				if( !storedSenderID.equalsIgnoreCase(senderID)) {
					settings.setSenderId(senderID);
					settings.save();

					fccMgr.request( RequestType.UPDATE );
				}
			}
		}
	}

	/**
	 * Unlike the private overload, this skips result parsing and always sends RUN_SERVICE with the
	 * caller's action.
	 */
	public boolean runFCCService( final Intent intent, final String action ) {
		boolean bRet = false;

		if ( fccMgr == null ) {
			;
		} else {
			FccManager.setHandler( new Handler() );
			fccMgr.handleIntent( intent );
			fccMgr.setAction( action );
			bRet = fccMgr.request( RequestType.RUN_SERVICE );
		}
		return bRet;
	}

	/**
	 * @param intent
	 */
	public boolean runService( final Intent intent ) {
		// FCC handling runs only when VisualArsClient declines the intent.
		boolean bRet = runVisualARSService( intent );
		if ( !bRet ) {
			bRet = runFCCService( intent );
		}
		return bRet;
	}

	/**
	 * @param id
	 */
	public void sendFCCAck( final String id ) {
		// Accepts an empty id, unlike the two-argument version, and sends UPDATE rather than
		// REGISTER.
		if ( fccMgr == null || id == null ) {
			;//NOP
		}
		else {
			Logger2.log( decodeString( -encodedStrings[46], encodedStrings[112], -encodedStrings[97] ), decodeString( -encodedStrings[46], -encodedStrings[20], -encodedStrings[20] | 0x38 ) + id);
			FccManager.setClientId( id );
			fccMgr.request( RequestType.UPDATE );
		}
	}

	/**
	 * @param id
	 * @param action
	 */
	public void sendFCCAck( final String id, final String action ) {
		if ( fccMgr == null || id == null || id.length() == 0 ) {
			;//NOP
		}
		else {
			FccManager.setClientId( id );
			fccMgr.setAction( action );
			fccMgr.request( RequestType.REGISTER );
		}
	}

	/**
	 * @param c2dmID
	 */
	public void setC2DMSenderID(final String c2dmID) {
		if ( fccMgr == null || c2dmID == null || c2dmID.length() == 0) {
			;//NOP
		}
		else {
			fccMgr.setC2dmSenderId( c2dmID );
		}
	}

	/**
	 * @param listener
	 */
	public void setDebugListener( final DebugListener listener ) {
		FccManager.setDebugListener( listener );
	}

	public void setDebugMode() {
		// DebugConfig decides the logging state only until setDebugOn has been called on this
		// linker.
		if( !bSetDebugMode) {
			DebugConfig config = new DebugConfig(mContext);
			if( config.isDebugEnabled() ) {
				Logger2.setEnabled( true );
			} else {
				Logger2.setEnabled( false );
			}
		}
	}

	public void setDebugOn(final boolean enabled) {
		bSetDebugMode = true;
		Logger2.setEnabled( enabled );
	}

	/**
	 * @param gcmPackage
	 */
	public void setGCMPackage( final String gcmPackage ) {
		if ( fccMgr == null || gcmPackage == null || gcmPackage.length() == 0) {
			;//NOP
		}
		else {
			fccMgr.setGcmPackage( gcmPackage );
		}
	}

	/**
	 *
	 * @param c2dm
	 * @param senderID
	 */
	public void setPNSSenderID( boolean c2dm, String senderID ) {
		if ( fccMgr == null ) {
			;//NOP
		}
		else {
			// The flag chooses whether the id is stored as the C2DM sender or the GCM sender; the
			// C2DM path ignores null or empty ids.
			if ( c2dm ) {
				setC2DMSenderID( senderID );
			}
			else {
				setGCMSenderID( senderID );
			}
		}
	}

}
