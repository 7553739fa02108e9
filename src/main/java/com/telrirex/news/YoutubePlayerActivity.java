/*
 * Picks the URL from Campaign once, in onCreate: the live_tv_url string when videoType is
 * "liveTV", else newsUrlForDetails. It then starts playback at once, with a media controller
 * attached.
 */
package com.telrirex.news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the live stream when Campaign's videoType is "liveTV", else the video at newsUrlForDetails.
 */
public class YoutubePlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		Campaign.Content content = Campaign.getInstance().getContent();
		// The list screen sets videoType to "video" before it opens a tapped video, so that case
		// always plays newsUrlForDetails.
		String url = "liveTV".equals(content.videoType) ? getString(R.string.live_tv_url) : content.newsUrlForDetails;
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}
}
