/*
 * Runs the potion shop screen. It shows the diamond balance and a rendered list of potions, and
 * opens help, diamond-purchase, order-history and per-potion info dialogs. onCreate leaves at once
 * if the wallet is not ready; otherwise it builds the views, applies the game font, shows help on
 * the first visit and creates the purchase helper. The activity is the billing listener between
 * onStart and onStop, and plays music only while resumed. refreshDiamonds, also reached through
 * refreshViews, redraws the balance and the potions together.
 */
package com.valdatro.slideandfly.potions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.SlideAndFlyActivity;
import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;
import com.valdatro.slideandfly.glgui.help.HelpSlideType;
import com.valdatro.slideandfly.sounds.MusicPlayer;

import app.core.SoundToggler;
import app.core.DiamondPurchaseDialog;
import app.core.Initialiser;
import app.core.DismissListener;
import app.core.FontUtils;
import app.core.GamePrefs;
import app.core.GameDialogBuilder;
import app.core.HelpDialog;
import app.core.LicenseChecker;
import app.core.BillingManager;
import app.core.PotionRenderer;
import app.core.Preferences;
import app.core.PurchaseHelper;
import app.core.PurchaseListener;
import app.core.SendEmailListener;
import app.core.TypefaceProvider;

import dk.lantevik.androidapi19.SetFullScreen;
import dk.lantevik.views.GameActivity;
import dk.lantevik.views.GameEventActivity;

public class PotionShopActivity extends GameEventActivity implements View.OnClickListener, PurchaseListener,
		TypefaceProvider {

	/**
	 * Created lazily on the first getTypeface call and reused after that.
	 */
	private Typeface typeface;

	private Button backButton;

	LinearLayout potionsContainer;

	Button helpButton;

	Button diamondsButton;

	TextView diamondInventoryText;

	private LicenseChecker licenseChecker;

	/**
	 * Created at the end of onCreate. buyPotion and both diamond-purchase dialogs use it, so they
	 * rely on onCreate having run to completion.
	 */
	private PurchaseHelper purchaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without a wallet there is no balance to show, so the activity finishes before any views
		// or helpers are built, leaving those fields null.
		super.onCreate(savedInstanceState);

		// no need to run if we're not initialized
		if (Initialiser.getWallet() == null) {
			finish();
			return;
		}

		/*
		 * prepare for market check
		 */
		licenseChecker = new LicenseChecker(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

		SlideAndFlyActivity.initialiseBackend(getApplicationContext());

		setDensityConfig(GameActivity.DensityConfig.DENSITY_BY_RESOLUTION);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		MusicPlayer.initialize(this);

		View view = View.inflate(this, R.layout.menu_potionpurchase, null);

		// The layout is inflated first so the font can be applied to the whole view tree before it
		// becomes the content view.
		FontUtils.applyTypeface((ViewGroup) view,
				Typeface.createFromAsset(this.getAssets(), SlideAndFlyActivity.fontFileName));
		setContentView(view);

		potionsContainer = (LinearLayout) view.findViewById(R.id.potions_menu_potions_view);

		helpButton = (Button) view.findViewById(R.id.btnPotionHelp);
		helpButton.setOnClickListener(this);

		backButton = (Button) view.findViewById(R.id.btnPotionBack);
		backButton.setOnClickListener(this);

		diamondInventoryText = (TextView) view.findViewById(R.id.diamondInventory);

		diamondsButton = (Button) view.findViewById(R.id.btnPotionDiamonds);
		diamondsButton.setOnClickListener(this);

		FontUtils.applyTitleStyle((TextView) view.findViewById(R.id.potionsTitle));

		refreshDiamonds();

		// The flag is set right after the dialog is shown, so the automatic help appears only
		// while the flag is unset; the help button can still open it later.
		if (!Preferences.get().<Boolean>getValue(GamePrefs.hasShownPotionHelp)) {
			showDialog(PotionShopActivity.Dialogs.HELP_POTION);
			Preferences.get().setValue(GamePrefs.hasShownPotionHelp, true);
		}

		/** now the potion purchase helper */
		purchaseHelper = new PurchaseHelper(this);

	}

	@Override
	public void finish() {
		// Null-checked because finish can run from onCreate's early exit, before
		// MusicPlayer.initialize has been called.
		if (MusicPlayer.getInstance() != null)
			MusicPlayer.getInstance().reset();

		super.finish();
	}

	// activity state methods
	@Override
	protected void onResume() {
		super.onResume();
		MusicPlayer.getInstance().playBackgroundMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicPlayer.getInstance().pause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering in onStart and clearing in onStop ties billing callbacks to this activity
		// only while it is started; refreshPurchases is requested only when a billing instance
		// exists.
		if (BillingManager.instance != null) {
			BillingManager.instance.listener = this;
			BillingManager.refreshPurchases();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (BillingManager.instance != null) {
			BillingManager.instance.listener = null;
		}
	}

	public final void refreshDiamonds() {
		// The balance and the potion views are redrawn in one call, so any caller that changes the
		// wallet gets both updated together.
		diamondInventoryText.setText(Initialiser.getWallet().getAmount() + "");
		PotionRenderer.render(potionsContainer, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		// The license checker sees every activity result before the base class handles it.
		licenseChecker.handleActivityResult(requestCode, responseCode, data);
		super.onActivityResult(requestCode, responseCode, data);
	}

	@Override
	public void onClick(View view) {
		SoundToggler.play(SoundToggler.selectSound);

		switch (view.getId()) {
		case R.id.btnPotionBack:
			finish();
			break;

		case R.id.btnPotionHelp:
			showDialog(PotionShopActivity.Dialogs.HELP_POTION);
			break;

		case R.id.btnPotionDiamonds:
			showDialog(PotionShopActivity.Dialogs.PURCHASE_DIAMONDS);
			break;

		default:
			throw new IllegalArgumentException("id: " + view.getId());
		}
	}

	public final void showDialog(PotionShopActivity.Dialogs id) {
		prepareForDialog();

		Dialog result = null;

		switch (id) {
		case HELP_POTION: {
			// The fullscreen Dialog is passed to HelpDialog with the potions slide type, and is
			// then shown by the common call at the end.
			result = new Dialog(this, R.style.Dialog_Fullscreen);
			new HelpDialog(this, result, R.layout.help_dialog, true).show(HelpSlideType.Potions);
			break;
		}

		case PURCHASE_DIAMONDS:
			// The two purchase cases differ only in the couldNotAfford flag passed to the dialog.
			result = new DiamondPurchaseDialog(this, licenseChecker, BillingManager.instance, purchaseHelper)
					.setCouldNotAfford(false).dialog;
			break;

		case PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD:
			result = new DiamondPurchaseDialog(this, licenseChecker, BillingManager.instance, purchaseHelper)
					.setCouldNotAfford(true).dialog;
			break;

		case ORDER_HISTORY:

			AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("Order History");
			builder.setCancelable(true);

			String orderHistory = "" + PurchaseSettingsDatabase.describeOrders();
			orderHistory += "\n"
					+ "New orders will appear here once Google Play has completed the purchase. "
					+ "Please check for mails from Google Play in case of issues.\n\n";

			orderHistory += "===========================\n";

			orderHistory += "All orders are final and non-refundable. Purchased items are backed up using Google backup "
					+ "if you have that activated on your phone. If you have problems with the orders, "
					+ "you can send an email with the history to the developer by pressing email-button.";

			builder.setMessage(orderHistory);
			builder.setPositiveButton(R.string.button_ok, new DismissListener());

			// The email button is offered only when a developer email is stored.
			boolean pendingPurchases = PurchaseSettingsDatabase.getDeveloperEmail() != null;
			if (pendingPurchases)
				builder.setNeutralButton(R.string.button_sendemail, new SendEmailListener(this));

			result = builder.create();
			break;
		}

		// show the dialog
		result.show();
	}

	public final void buyPotion(Potions.PotionType potion) {
		purchaseHelper.buy(potion);
	}

	public final void showPotionInfo(Potions.PotionType potion) {
		// The ordinal indexes the parallel NAMES, DESCRIPTIONS and ICON_RES arrays, so their order
		// must match the PotionType constants.
		final int potionTypeInt = potion.ordinal();

		String title = Potions.NAMES[potionTypeInt] + " Potion";

		String message;

		// Example: the Quest potion's text starts with 'When purchased: ', and every other type's
		// starts with 'When consumed: '.
		if (potion == Potions.PotionType.Quest)
			message = "When purchased: " + Potions.DESCRIPTIONS[potionTypeInt];
		else
			message = "When consumed: " + Potions.DESCRIPTIONS[potionTypeInt];

		// make builder and show
		GameDialogBuilder builder = new GameDialogBuilder(this, false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Close", null);
		builder.setIcon(Potions.ICON_RES[potionTypeInt]);
		builder.dialog.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialogs are opened through showDialog(Dialogs), so the platform's integer-id path is not
		// expected here and throws if it is reached.
		throw new RuntimeException("Unable to handle dialog id: " + id);
	}

	@Override
	public final Typeface getTypeface() {
		if (typeface == null)
			typeface = Typeface.createFromAsset(getAssets(), SlideAndFlyActivity.fontFileName);
		return typeface;
	}

	@Override
	public final Typeface getTitleTypeface() {
		return null;
	}

	@Override
	public final void refreshViews() {
		refreshDiamonds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// licenseChecker is null when onCreate exited early, hence the check.
		if (licenseChecker != null)
			licenseChecker.dispose();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Full screen is reapplied each time the window regains focus, for example after a dialog
		// closes.
		if (hasFocus)
			SetFullScreen.setFullScreen(this);
	}

	public enum Dialogs {
		HELP_POTION,
	
		PURCHASE_DIAMONDS,
	
		PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD,
	
		ORDER_HISTORY,
	}
}
