package com.selnevo.soccercapper.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.SoundEvent;
import com.selnevo.soccercapper.prefabs.SoccerMatch;

class MatchList$2 extends ClickListener {
	final MatchList matchList;
	final SoccerMatch match;

	/**
	 * Keeps the list view and the clicked match so the click can open that match.
	 */
	MatchList$2(MatchList matchList, SoccerMatch match) {
		this.matchList = matchList;
		this.match = match;
	}

	public void clicked(InputEvent event, float x, float y) {
		Gdx.app.debug("BET-CLICK", "Bet button clicked " + event.toString());
		matchList.model.playSound(SoundEvent.Click);
		matchList.switchScreenListener.SwitchScreen(GameState.MatchView, match);
	}
}
