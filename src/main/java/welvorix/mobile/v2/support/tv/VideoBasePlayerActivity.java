/*
 * Plays one video URL, given in the "_video_url" extra, in a VideoView, with a progress dialog
 * shown until playback is ready. The "_video_show_control" extra decides whether standard media
 * controls are attached once the video is prepared. A missing or empty URL, or a playback error,
 * shows a toast and closes the screen.
 */
package welvorix.mobile.v2.support.tv;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import welvorix.mobile.v2.BaseActivity;
import welvorix.mobile.v2.R;

import roboguice.inject.InjectView;

public class VideoBasePlayerActivity extends BaseActivity {
	public String videoUrl = "";
	public boolean showController = false;
	public boolean showPrdInfo = false;
	
	@InjectView(R.id.videoView)
	VideoView videoView;
	ProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_base);

		videoUrl = getIntent().getStringExtra("_video_url");
		showController = getIntent().getBooleanExtra("_video_show_control", false);
		
		// url 이 없은 경우
		if (videoUrl == null || videoUrl.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.video_no_param, Toast.LENGTH_SHORT).show();
			// finish() does not end onCreate; the else branch is what keeps the dialog and video
			// from being set up.
			finish();
		} else {
			progress = new ProgressDialog(this);
			progress.setMessage(getResources().getString(R.string.video_loading));
			progress.setCanceledOnTouchOutside(false);
			progress.show();

			initVideoView();
		}
	}
	
	private void initVideoView() {
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (progress != null) progress.dismiss();
				
				if (showController) {
					MediaController mediaController = new MediaController(VideoBasePlayerActivity.this);
					mediaController.setAnchorView(videoView);
					videoView.setMediaController(mediaController);
				}
				
				// Playback starts only after preparation, which setVideoURI below begins.
				mp.start();
			}
		});
		
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(getApplicationContext(), R.string.video_play_error, Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so the VideoView does not go on to
				// call a completion listener.
				return true;
			}
		});
		
		// The URI is set last so both listeners are in place before loading starts.
		videoView.setVideoURI(Uri.parse(videoUrl));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (videoView.isPlaying()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 터치 이후 작업 기술
			}
		}
		
		// Returns true for every touch, playing or not, so all touch events are reported as
		// consumed.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed; it stays null when the URL was
		// missing.
		if (progress != null) progress.dismiss();
		
		super.onDestroy();
	}
}
