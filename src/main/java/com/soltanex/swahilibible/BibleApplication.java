package com.soltanex.swahilibible;

import android.app.Application;

import com.cleversolutions.ads.MediationManager;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.GamePlay;

/**
 * Sets up what every screen needs before the first one starts: the ad manager, the typefaces and
 * the saved reading settings; holds the quiz game in play.
 */
public class BibleApplication extends Application {
    public static MediationManager adManager;
    private GamePlay currentGame;

    @Override
    public void onCreate() {
        super.onCreate();
        adManager = new MediationManager(this);
        MiddlewareInterface.GetInstance().loadresource(this);
        MiddlewareInterface.GetInstance().fontstylecheck(this);
    }

    public GamePlay getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(GamePlay currentGame) {
        this.currentGame = currentGame;
    }
}
