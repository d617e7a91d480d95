/*
 * Full-screen activity that shows one featured offer built from intent extras: icon bitmap, reward
 * amount, app title, action URL and whether to offer the offer wall. The icon and download button
 * open the action URL with ACTION_VIEW. Skip just closes, and the other-offers button prepares and
 * shows the offer wall. Each handled click ends in finish. The shared music player is suspended on
 * pause, resumed on resume and asked for a delayed pause on finish.
 */
package dk.lantevik.ads;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import app.core.DebugFlags;
import app.core.DebugLog;
import app.core.OfferWall;
import app.core.SoundToggler;

import dk.lantevik.views.GameActivity;

public class TapjoyFeaturedAppActivity extends GameActivity
    implements View.OnClickListener
{

    String actionUrl;
    Button downloadButton;
    ImageView iconView;
    TextView headlineView;
    Button otherOffersButton;
    Button skipButton;
    TextView titleView;
    private Typeface typeface;

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setDensityConfig(DensityConfig.DENSITY_BY_RESOLUTION);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        View view = View.inflate(this, R.layout.tapjoy_featured_app_view, null);
        setContentView(view);
        iconView = view.findViewById(R.id.featuredAppIcon);
        headlineView = view.findViewById(R.id.featuredAppHeadline);
        titleView = view.findViewById(R.id.featuredAppTitle);
        skipButton = view.findViewById(R.id.featuredAppSkip);
        downloadButton = view.findViewById(R.id.featuredAppDownload);
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with at least the continueToOfferWall extra or this line throws.
        boolean continueToOfferWall = getIntent().getExtras().getBoolean("continueToOfferWall");
        otherOffersButton = view.findViewById(R.id.featuredAppOtherOffers);
        if (!continueToOfferWall)
        {
            otherOffersButton.setVisibility(View.GONE);
        } else
        {
            otherOffersButton.setVisibility(View.VISIBLE);
        }
        iconView.setImageBitmap(getIntent().getParcelableExtra("iconBitmap"));
        // A missing amount falls back to -1, which shows as "Earn -1 Diamonds!".
        headlineView.setText("Earn " + getIntent().getIntExtra("amount", -1) + " Diamonds!");
        titleView.setText(getIntent().getStringExtra("appTitle"));
        // Stored for the click handler; a missing extra leaves it null and makes Uri.parse fail on
        // click.
        actionUrl = getIntent().getStringExtra("actionUrl");
        iconView.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        otherOffersButton.setOnClickListener(this);
    }

    @Override
    public final Typeface getTypeface()
    {
        // Loads the font asset once and caches it for later calls.
        if (typeface == null)
        {
            typeface = Typeface.createFromAsset(getAssets(), SlideAndFlyActivity.fontFileName);
        }
        return typeface;
    }

    @Override
    public final Typeface getTitleTypeface()
    {
        return null;
    }

    public void finish()
    {
        // The player instance may be absent, so each lifecycle hook checks for it before touching
        // it.
        if (MusicPlayer.getInstance() != null)
        {
            MusicPlayer.getInstance().requestPauseOnDelay();
        }
        super.finish();
    }

    protected void onPause()
    {
        super.onPause();
        if (MusicPlayer.getInstance() != null)
        {
            MusicPlayer.getInstance().suspend();
        }
    }

    protected void onResume()
    {
        super.onResume();
        if (MusicPlayer.getInstance() != null)
        {
            MusicPlayer.getInstance().unsuspend();
        }
    }

    public void onClick(View view)
    {
        SoundToggler.play(SoundToggler.selectSound);
        switch (view.getId())
        {
        case R.id.featuredAppIcon:
        case R.id.featuredAppDownload:
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                // NEW_TASK starts the store or browser in its own task instead of on top of this
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            catch (Exception exception)
            {
                DebugLog.reportError(exception);
                DebugFlags.error("FourPixels", "Error occured going to market url: " + actionUrl, exception);
            }
            finish();
            break;

        case R.id.featuredAppSkip:
            finish();
            break;

        case R.id.featuredAppOtherOffers:
            OfferWall.prepare();
            OfferWall.show();
            finish();
            break;

        default:
            // Only the four views registered in onCreate send clicks here, so any other id points
            // to a wiring mismatch.
            throw new IllegalArgumentException("id: " + view.getId());
        }
    }
}
