/*
 * One object is shared between the player and its activity, and the player writes the position
 * into it.
 */
package welvorix.mobile.v2.support.media.model;

/**
 * A video of the live show and the player's state: where it plays from, how far it got, and the
 * player mode (16 inline, 17 full screen).
 */
public class MediaInfo {
	public String url;
	public int position;
	public int playerMode;
}
