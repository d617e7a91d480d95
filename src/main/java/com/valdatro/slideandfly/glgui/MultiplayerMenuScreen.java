/*
 * Builds the multiplayer menu as a widget tree and sends its button presses to the shared
 * ScreenManager. The static create method builds a row of back, help, cloud, achievements and
 * sign-out controls, plus two outlined columns: one for quick games against one to three opponents
 * and one for friend invites. Each button gets this screen as its listener and a BUTTON_ID ordinal
 * as its id. onButtonClicked turns that id back into the enum and runs the matching action. The
 * constructor is private, so create is the only way to get a laid-out screen.
 */
package com.valdatro.slideandfly.glgui;

import com.valdatro.slideandfly.glgui.help.HelpSlideType;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.Drawable;

import app.core.CloudSync;
import app.core.DialogBuilder;
import app.core.ImageButton;
import app.core.MenuListener;
import app.core.TextBlock;
import app.core.TitleLabel;
import app.core.Widget;
import app.core.WidgetFactory;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLRegistry.TextSize;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Layout sizes are static and set once in the static initializer, so every screen built by create
 * shares them.
 */
public final class MultiplayerMenuScreen extends GLGUIScreen implements MenuListener {
    private static int menuWidth;
    private static int smallButtonWidth;
    private static int spacing;
    private static int innerGap;
    private static int groupMargin;
    private static TextSize titleTextSize;
    private static TextSize bodyTextSize;
    /**
     * Singleton cached per instance and used by most click branches.
     */
    final ScreenManager screenManager = ScreenManager.getInstance();

    /**
     * Builds the whole tree, then sets min widths, spacing and margins, and packs last, menu first
     * and then the screen, once all sizes are assigned.
     */
    public static MultiplayerMenuScreen create() {
        MultiplayerMenuScreen screen = new MultiplayerMenuScreen();
        Widget menu = new Widget(false);
        Widget row1 = new Widget(true);
        Widget leftColumn = new Widget(false);
        Widget rightColumn = new Widget(false);
        Widget row2 = new Widget(true);
        menu.centerContent();
        leftColumn.centerContent();
        rightColumn.centerContent();
        row2.centerContent();
        menu.add(row2);
        menu.add(row1);
        row1.add(leftColumn);
        row1.add(rightColumn);
        leftColumn.setBackground(Drawable.btn_outline);
        // Ids are enum ordinals, and onButtonClicked decodes them with BUTTON_ID.values(), so both
        // sides must keep using ordinal for the mapping to hold.
        Widget highscoresButton = WidgetFactory.addLabeledButton(leftColumn, "Highscores", screen, BUTTON_ID.GOOGLE_HIGHSCORES.ordinal());
        Widget quickGame = new Widget(true);
        // The "Play vs1" button becomes the screen's fallbackFocus; it later gets the same
        // innerGap margin as the other labeled buttons.
        screen.fallbackFocus = WidgetFactory.addLabeledButton(quickGame, "Play vs1", screen, BUTTON_ID.QUICK_GAME_1_OPPONENT.ordinal());
        WidgetFactory.addLabeledButton(quickGame, "vs2", screen, BUTTON_ID.QUICK_GAME_2_OPPONENT.ordinal());
        WidgetFactory.addLabeledButton(quickGame, "vs3", screen, BUTTON_ID.QUICK_GAME_3_OPPONENT.ordinal());
        ImageButton quickGameHelpButton = new ImageButton(Drawable.buttonHelp);
        quickGame.add(quickGameHelpButton);
        quickGameHelpButton.setListener(screen, BUTTON_ID.QUICK_GAME_OPPONENTS_HELP.ordinal());
        leftColumn.add(quickGame);
        // Body text in the left column wraps at menuWidth (350), matching the min width later
        // given to the quick-game row and the highscores button.
        leftColumn.add(new TextBlock(menuWidth, "Play against random online opponents. Compete on the online leaderboards for most wins in a row!", GLRegistry.getFont(MultiplayerMenuScreen.bodyTextSize)));
        leftColumn.add(new TitleLabel("Tournament", MultiplayerMenuScreen.titleTextSize));
        rightColumn.setBackground(Drawable.btn_outline);
        Widget invitationsButton = WidgetFactory.addLabeledButton(rightColumn, "Invites", screen, BUTTON_ID.SHOW_INVITATIONS.ordinal());
        Widget inviteButton = WidgetFactory.addLabeledButton(rightColumn, "Invite", screen, BUTTON_ID.INVITE.ordinal());
        // The right column is narrower: its text wraps at smallButtonWidth (190), the same min
        // width given to both invite buttons.
        rightColumn.add(new TextBlock(smallButtonWidth, "Invite friends from Google+ for a friendly match.", GLRegistry.getFont(MultiplayerMenuScreen.bodyTextSize)));
        rightColumn.add(new TitleLabel("Friends", MultiplayerMenuScreen.titleTextSize));
        ImageButton backButton = new ImageButton(Drawable.buttonBack);
        backButton.setListener(screen, BUTTON_ID.BACK.ordinal());
        row2.add(backButton);
        ImageButton helpButton = new ImageButton(Drawable.buttonHelp);
        helpButton.setListener(screen, BUTTON_ID.HELP.ordinal());
        row2.add(helpButton);
        ImageButton cloudButton = new ImageButton(Drawable.buttonCloud);
        cloudButton.setListener(screen, BUTTON_ID.CLOUD.ordinal());
        row2.add(cloudButton);
        Widget achievementsButton = WidgetFactory.addLabeledButton(row2, "Achievements", screen, BUTTON_ID.GOOGLE_ACHIEVEMENTS.ordinal());
        Widget signOutButton = WidgetFactory.addLabeledButton(row2, "Sign Out", screen, BUTTON_ID.SIGN_OUT.ordinal());
        row2.centerContent();
        screen.add(menu);
        // Min widths are cast to float because the widget API takes floats while the layout
        // constants are ints.
        quickGame.setMinWidth((float) menuWidth);
        highscoresButton.setMinWidth((float) menuWidth);
        inviteButton.setMinWidth((float) smallButtonWidth);
        invitationsButton.setMinWidth((float) smallButtonWidth);
        // Both columns share the same spacing (15) and margin (groupMargin, 2) so they line up
        // side by side in row1.
        leftColumn.spacing = spacing;
        rightColumn.spacing = spacing;
        leftColumn.margin = groupMargin;
        rightColumn.margin = groupMargin;
        invitationsButton.margin = innerGap;
        inviteButton.margin = innerGap;
        highscoresButton.margin = innerGap;
        screen.fallbackFocus.margin = innerGap;
        signOutButton.margin = innerGap;
        achievementsButton.margin = innerGap;
        helpButton.margin = innerGap;
        backButton.margin = innerGap;
        menu.pack();
        screen.pack();
        return screen;
    }

    /**
     * super(true) is shared with OverScanScreen's constructor; its meaning is defined by
     * GLGUIScreen.
     */
    private MultiplayerMenuScreen() {
        super(true);
    }

    static {
        menuWidth = 350;
        smallButtonWidth = 190;
        spacing = 15;
        // Integer division: 140 / 70 is exactly 2, so innerGap and groupMargin are both 2.
        innerGap = 140 / 70;
        groupMargin = 140 / 70;
        titleTextSize = TextSize.XL;
        bodyTextSize = TextSize.Medium;
    }

    @Override
    public final void onButtonClicked(int index) {
        // index must be a valid BUTTON_ID ordinal, or values()[index] throws
        // ArrayIndexOutOfBoundsException; the ids set in create always are.
        switch (BUTTON_ID.values()[index]) {
            case GOOGLE_HIGHSCORES:
                this.screenManager.showHighscores();
                return;
            case QUICK_GAME_1_OPPONENT:
                // The three quick-game cases differ only in the opponent count passed: 1, 2 or 3.
                this.screenManager.startMultiplayerQuickGame(1);
                return;
            case QUICK_GAME_2_OPPONENT:
                this.screenManager.startMultiplayerQuickGame(2);
                return;
            case QUICK_GAME_3_OPPONENT:
                this.screenManager.startMultiplayerQuickGame(3);
                return;
            case QUICK_GAME_OPPONENTS_HELP:
                this.screenManager.showHelpSlide(HelpSlideType.MultiplayerOpponents);
                return;
            case INVITE:
                this.screenManager.showMultiplayerInvite();
                return;
            case SHOW_INVITATIONS:
                this.screenManager.showMultiplayerInvitations();
                return;
            case GOOGLE_ACHIEVEMENTS:
                this.screenManager.showAchievements();
                return;
            case HELP:
                this.screenManager.showHelpSlides();
                return;
            case SIGN_OUT:
                // Signs out first and then returns to the main menu, the same destination as BACK
                // and onBack.
                this.screenManager.signOutGoogle();
                ScreenManager.getInstance().showMainMenu();
                return;
            case BACK:
                ScreenManager.getInstance().showMainMenu();
                return;
            case CLOUD:
                // Builds a one-button dialog whose message joins the last cloud load time and last
                // save time into a single sentence; the Close button has no listener.
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("Cloud Sync Status");
                CloudSync.getInstance();
                String str = "Your progress is automatically synced to the cloud to be available on your other Android devices every time the game is started and stopped. Last load: " + CloudSync.getLastLoadTime() + ". Last save: ";
                CloudSync.getInstance();
                dialogBuilder.setMessage(str + CloudSync.getLastSaveTime() + ".");
                dialogBuilder.addCancelButton("Close", null);
                dialogBuilder.build().show();
                return;
            default:
                return;
        }
    }

    @Override
    public final void reload() {
        // Rebuilds the screen from scratch through create and swaps the new instance in, so no
        // state carries over from this one.
        ScreenManager.getInstance().setScreen(create());
    }

    @Override
    public final boolean onBack() {
        // The system back action goes to the main menu, like the BACK button, and returns true.
        ScreenManager.getInstance().showMainMenu();
        return true;
    }

    /**
     * The declaration order fixes the ordinals used as button ids in create and decoded in
     * onButtonClicked.
     */
    public enum BUTTON_ID {
        GOOGLE_HIGHSCORES,
        QUICK_GAME_1_OPPONENT,
        QUICK_GAME_2_OPPONENT,
        QUICK_GAME_3_OPPONENT,
        QUICK_GAME_OPPONENTS_HELP,
        INVITE,
        SHOW_INVITATIONS,
        SIGN_OUT,
        GOOGLE_ACHIEVEMENTS,
        HELP,
        BACK,
        CLOUD
    }
}
