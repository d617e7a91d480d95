/*
 * Shows a level-up summary, then animates its widgets in a staggered sequence and leaves by itself
 * when the sequence ends. playIntro fills the labels with values from AchievementLevels before
 * calling levelUp. Each slide runs its update callback while the widget is off screen, so the
 * widget comes back showing the new value. The last animation, or any button click, sets finished.
 * update polls that flag and calls onBack, which goes to the wheel of fortune when a GameResult
 * was given and to the main screen otherwise.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.achievements.AchievementLevels;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

public class AchievementScreen extends GLGUIScreen
    implements MenuListener
{
    /**
     * Read only while the constructor builds labels, so changing it affects screens built
     * afterwards.
     */
    public static GLRegistry.TextSize textSize = GLRegistry.TextSize.XL;
    public static int defaultTextSize = 10;
    public final Widget rootPanel;
    public final TextBlock levelUpLabel;
    public final AchievementBar achievementBar;
    public final TextBlock bonusLabel;
    public final TextBlock headstartLabel;
    public final GameResult result;
    public final ScreenManager screenManager;
    public boolean finished;

    public AchievementScreen()
    {
        this(null);
    }

    public AchievementScreen(GameResult result)
    {
        super(false);
        this.result = result;
        WidgetFactory widgetFactory = ScreenManager.widgetFactory;
        this.screenManager = ScreenManager.getInstance();
        // Children are added in display order: bonus label, headstart panel (fixed caption plus
        // value), achievement bar, level-up label, then the title.
        this.rootPanel = widgetFactory.addContainer(this, false);
        this.rootPanel.centerContent();
        this.rootPanel.spacing = defaultTextSize;
        this.bonusLabel = widgetFactory.addText(this.rootPanel, "", textSize);
        Widget headstartPanel = widgetFactory.addContainer(this.rootPanel, false);
        headstartPanel.centerContent();
        widgetFactory.addText(headstartPanel, "Headstart", textSize);
        this.headstartLabel = widgetFactory.addText(headstartPanel, "", textSize);
        this.achievementBar = new AchievementBar();
        this.rootPanel.add(this.achievementBar);
        this.levelUpLabel = widgetFactory.addText(this.rootPanel, "", textSize);
        widgetFactory.addTitle(this.rootPanel, "Level Up!");
        // Registers this screen as its own MenuListener, so a button click ends it on the next
        // update.
        setListener(this, -1);
        playIntro();
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void reload()
    {
        pack();
    }

    public void playIntro()
    {
        this.finished = false;
        // Read before levelUp, so the choice between the headstart and bonus animation follows the
        // state before leveling up.
        boolean bonusLevel = AchievementLevels.isBonusLevel();
        updateLevelUpText();
        updateBonusBar();
        updateHeadstartText();
        updateBonusText();
        AchievementLevels.levelUp();
        // Must come before slideIn, which reads widget.getWidth() when it builds the slide paths.
        this.rootPanel.pack();
        pack();
        GuiElement levelUpWidget = this.levelUpLabel;
        Runnable levelUpUpdate = new Runnable()
        {
            public void run()
            {
                AchievementScreen.this.updateLevelUpText();
            }
        };
        // With 1000 per slide, the label returns at 2500, the bar (delay 750) at 2750 and the last
        // widget (delay 1000) at 3000.
        slideIn(levelUpWidget, 500, levelUpUpdate, false);
        Widget barWidget = this.achievementBar;
        Runnable barUpdate = new Runnable()
        {
            public void run()
            {
                AchievementScreen.this.updateBonusBar();
            }
        };
        slideIn(barWidget, 750, barUpdate, false);
        // Only one of the headstart and bonus widgets animates, and that one finishes the screen.
        if (bonusLevel)
        {
            GuiElement headstartWidget = this.headstartLabel;
            Runnable headstartUpdate = new Runnable()
            {
                public void run()
                {
                    AchievementScreen.this.updateHeadstartText();
                }
            };
            slideIn(headstartWidget, 1000, headstartUpdate, true);
            return;
        }
        GuiElement bonusWidget = this.bonusLabel;
        Runnable bonusUpdate = new Runnable()
        {
            public void run()
            {
                AchievementScreen.this.updateBonusText();
            }
        };
        slideIn(bonusWidget, 1000, bonusUpdate, true);
    }

    // After the delay the widget slides out to the right, runs the update while off screen,
    // then slides back in from the left; optionally the screen finishes a while later.
    public final void slideIn(final GuiElement widget, int delay, final Runnable onOffscreen, boolean finishAfter)
    {
        // The tweens are chained through onComplete: a stationary delay, the slide out, the slide
        // in and, with finishAfter, a 5000 hold before finished is set. The final widget of
        // playIntro therefore ends the screen 8000 after its chain starts.
        final Tween delayTween = new Tween();
        final Tween slideOutTween = new Tween();
        final Tween slideInTween = new Tween();
        slideOutTween.setDuration(1000);
        Vector2 origin = new Point2D();
        // On an 800 wide screen a 200 wide widget slides to x 600, past the right edge. The slide
        // in mirrors this, starting from -600.
        slideOutTween.setPath(origin, new Point2D(GLRegistry.screen.width / 2.0F + widget.getWidth(), 0.0F));
        slideInTween.setDuration(1000);
        slideInTween.setPath(new Point2D(-(GLRegistry.screen.width / 2.0F + widget.getWidth()), 0.0F), origin);
        delayTween.setPath(origin, origin);
        delayTween.setDuration(delay);
        delayTween.setOnComplete(new Runnable()
        {
            public void run()
            {
                widget.animate(slideOutTween);
            }
        });
        slideOutTween.setOnComplete(new Runnable()
        {
            public void run()
            {
                onOffscreen.run();
                widget.animate(slideInTween);
            }
        });
        if (finishAfter)
        {
            final Tween holdTween = new Tween();
            holdTween.setPath(origin, origin);
            holdTween.setDuration(5000);
            holdTween.setOnComplete(new Runnable()
            {
                public void run()
                {
                    AchievementScreen.this.finished = true;
                }
            });
            slideInTween.setOnComplete(new Runnable()
            {
                public void run()
                {
                    widget.animate(holdTween);
                }
            });
        }
        widget.animate(delayTween);
    }

    public final void updateBonusText()
    {
        // Packing after setText resizes the label to its new text. The other update methods do the
        // same.
        this.bonusLabel.setText(AchievementLevels.getScoreBonusPercent() + "% Bonus");
        this.bonusLabel.pack();
    }

    public final void updateHeadstartText()
    {
        this.headstartLabel.setText(AchievementLevels.getHeadstartSeconds(false) + " Seconds");
        this.headstartLabel.pack();
    }

    public final void updateBonusBar()
    {
        this.achievementBar.setDrawable(AchievementLevels.getDragonDrawable());
        this.achievementBar.pack();
    }

    public final void updateLevelUpText()
    {
        this.levelUpLabel.setText(AchievementLevels.getLevelName());
        this.levelUpLabel.pack();
    }

    @Override
    public void onButtonClicked(int id)
    {
        this.finished = true;
    }

    @Override
    public boolean onBack()
    {
        if (this.result != null)
        {
            this.screenManager.showWheelOfFortune(this.result);
            return true;
        }
        ScreenManager.getInstance().setScreen(MainScreen.create());
        return true;
    }

    @Override
    public void update(float delta)
    {
        // Returns before super.update once it has navigated away.
        if (this.finished)
        {
            onBack();
            return;
        }
        super.update(delta);
    }

}
