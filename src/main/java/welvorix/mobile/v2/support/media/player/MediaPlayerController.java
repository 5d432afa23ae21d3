/*
 * A fragment whose host activity must implement MediaEventListener, since both callbacks cast
 * getActivity() to it. setMediaInfo must come before the fragment resumes, because onResume loads
 * the url and seeks to the stored position; every resume restarts playback from there.
 */
package welvorix.mobile.v2.support.media.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.welvorix.mocha.core.activity.BaseFragment;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.support.media.model.MediaInfo;

/**
 * Plays a MediaInfo's video and keeps its state in it. Its activity hears of the full-screen button
 * and of the end of the video.
 */
public class MediaPlayerController extends BaseFragment implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	private MediaInfo mediaInfo;
	private VideoView videoView;

	public interface MediaEventListener {
		void onFullScreenClick(MediaInfo media);

		void onFinished(MediaInfo media);
	}

	public void setMediaInfo(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public MediaInfo getMediaInfo() {
		if (videoView != null && mediaInfo != null) {
			// Copies the player's current position into the shared MediaInfo, so the object given
			// to the activity carries the point to resume from. Before the view exists, the stored
			// position is returned unchanged.
			mediaInfo.position = videoView.getCurrentPosition();
		}
		return mediaInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_player, container, false);
		videoView = (VideoView) view.findViewById(R.id.media_video);
		videoView.setOnCompletionListener(this);
		view.findViewById(R.id.btn_full_screen).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		videoView.setVideoURI(Uri.parse(mediaInfo.url));
		videoView.seekTo(mediaInfo.position);
		videoView.start();
	}

	public void onClick(View v) {
		((MediaEventListener) getActivity()).onFullScreenClick(getMediaInfo());
	}

	public void onCompletion(MediaPlayer mp) {
		((MediaEventListener) getActivity()).onFinished(getMediaInfo());
	}
}
