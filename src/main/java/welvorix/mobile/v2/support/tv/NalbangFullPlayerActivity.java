/*
 * Shows a media item full screen through a MediaPlayerController fragment and hands the item back
 * to the caller. The item arrives as JSON in the "_video_url" extra and is read with Gson. On
 * resume its playerMode is set to 17. On finish it is set to 16, turned back into JSON and
 * returned with RESULT_OK under the same extra. Both the full-screen click and the finished
 * callback close the screen.
 */
package welvorix.mobile.v2.support.tv;

import android.content.Intent;
import android.os.Bundle;

import welvorix.mobile.v2.BaseActivity;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.support.media.player.MediaPlayerController;
import welvorix.mobile.v2.support.media.player.MediaPlayerController.MediaEventListener;
import welvorix.mobile.v2.support.media.model.MediaInfo;

public class NalbangFullPlayerActivity extends BaseActivity implements MediaEventListener {
	
	private MediaPlayerController playerController;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_nalbang_fullscreen);

		// The controller fragment is created and attached only on first creation; a recreated
		// screen finds it again.
		if (savedInstanceState == null) {
			playerController = new MediaPlayerController();
			getSupportFragmentManager().beginTransaction().add(R.id.container_media, playerController).commit();
		} else {
			playerController = (MediaPlayerController) getSupportFragmentManager().findFragmentById(R.id.container_media);
		}

		String videoJson = getIntent().getStringExtra("_video_url");
		MediaInfo video = new com.google.gson.Gson().fromJson(videoJson, MediaInfo.class);
		playerController.setMediaInfo(video);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the item with playerMode 17 each time the screen comes to the foreground.
		if (playerController != null) {
			MediaInfo info = playerController.getMediaInfo();
			info.playerMode = 17;
			playerController.setMediaInfo(info);
		}
	}

	@Override
	public void onFullScreenClick(final MediaInfo media) {
		finish();
	}

	@Override
	public void onFinished(final MediaInfo media) {
		finish();
	}
	
	@Override
	public void finish() {
		// The result is built from the controller's current item, so changes made while playing go
		// back to the caller.
		MediaInfo info = playerController.getMediaInfo();
		info.playerMode = 16;
		
		String jsonStr = new com.google.gson.Gson().toJson(info);

		Intent intent = new Intent("welvorix.intent.action.WEB_NALBANG");
		intent.putExtra("_video_url", jsonStr);
		setResult(RESULT_OK, intent);
		
		super.finish();
	}

}
