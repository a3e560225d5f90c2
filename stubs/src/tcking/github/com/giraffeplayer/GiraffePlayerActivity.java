// Stand-in for GiraffePlayer's player activity: configPlayer(activity).play(url) starts this activity,
// which hands the URL to Android's VideoView and plays it.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class GiraffePlayerActivity extends Activity {

    public static Config configPlayer(Activity activity) {
        return new Config(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }

    public static class Config {
        private final Activity activity;

        Config(Activity activity) {
            this.activity = activity;
        }

        public void play(String url) {
            activity.startActivity(new Intent(activity, GiraffePlayerActivity.class).putExtra("url", url));
        }
    }
}
