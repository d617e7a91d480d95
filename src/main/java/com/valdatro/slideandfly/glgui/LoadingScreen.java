/*
 * Shows a centred Loading... text and uses the first two updates to hand over. The first update
 * marks the screen started and requests a render so the text appears. The next one switches to the
 * stored screen, if there is one, and runs the next action; after that, updates do nothing more.
 * Back presses are swallowed until ten seconds have passed since the last factory call.
 */
package com.valdatro.slideandfly.glgui;

import android.os.SystemClock;

import com.valdatro.slideandfly.glguiframework.GLGUIScreen;

import app.core.WidgetFactory;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

public final class LoadingScreen extends GLGUIScreen
{
	private final LoadingScreen.NextAction nextAction;
	private final GLGUIScreen nextScreen;
	/**
	 * Static, so each factory call resets the timer that onBack checks.
	 */
	private static long startTime;
	
	private LoadingScreen(LoadingScreen.NextAction nextAction, GLGUIScreen nextScreen)
	{
		super(false);
		this.nextAction = nextAction;
		this.nextScreen = nextScreen;
	}
	
	public static LoadingScreen create()
	{
		LoadingScreen.startTime = SystemClock.uptimeMillis();
		LoadingScreen loadingScreen = new LoadingScreen(LoadingScreen.NextAction.NONE, null);
		WidgetFactory.addText(loadingScreen, "Loading...", GLRegistry.TextSize.XL).center();
		return loadingScreen;
	}
	
	public static LoadingScreen createThen(GLGUIScreen nextScreen)
	{
	    LoadingScreen.startTime = SystemClock.uptimeMillis();
	    LoadingScreen loadingScreen = new LoadingScreen(LoadingScreen.NextAction.NONE, nextScreen);
	    WidgetFactory.addText(loadingScreen, "Loading...", GLRegistry.TextSize.XL).center();
	    return loadingScreen;
	}
	
	/**
	 * Together with finished, this makes the hand-over in update happen at most once.
	 */
	private boolean started;
	private boolean finished;
	
	// the first update starts loading, the next one moves on
	@Override
	public final void update(float elapsedTime)
	{
		super.update(elapsedTime);
		if(started && !finished)
		{
			if(nextScreen != null)
			{
				ScreenManager.getInstance().setScreen(nextScreen);
			}
			
			switch(nextAction)
			{
			case GOTO_MAIN_MENU: ScreenManager.getInstance().showMainMenu();
			default:
				break;
			}
			
			finished = true;
		}
		else if (!started)
	    {
	      started = true;
	      ScreenManager.getInstance().requestRender();
	    }
	}
	
	@Override
	public final void reload() 
	{
	}
	
	@Override
	public final boolean onBack()
	{
		// Example: a back press 12000 ms after create goes to the main menu, while one at 5000 ms
		// is ignored.
		if(SystemClock.uptimeMillis() - startTime > 10000L)
		{
			ScreenManager.getInstance().showMainMenu();
		}
		return true;
	}

	public enum NextAction
	{
	  NONE,
	  GOTO_MAIN_MENU
	}
}
