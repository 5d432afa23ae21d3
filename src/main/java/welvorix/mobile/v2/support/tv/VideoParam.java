/*
 * Plain fields filled in by the caller. showController says whether the playback controls are
 * shown.
 */
package welvorix.mobile.v2.support.tv;

/**
 * What a video screen is to play: the stream, the product page beside it, the controls and the
 * play type ("BASE_PLAY" or "PRD_PLAY").
 */
public class VideoParam {
	public String videoUrl;
	public String productInfoUrl;
	public boolean showController;
	public String playType;
}
