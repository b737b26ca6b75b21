package com.selnevo.soccercapper.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selnevo.soccercapper.misc.GameState;
import com.selnevo.soccercapper.misc.SoundEvent;

class MatchList$3 extends ClickListener {
	final MatchList matchList;

	MatchList$3(MatchList matchList) {
		this.matchList = matchList;
	}

	public void clicked(InputEvent event, float x, float y) {
		Gdx.app.debug("SETTINGS", "Settings clicked " + event.toString());
		matchList.model.playSound(SoundEvent.Click);
		matchList.switchScreenListener.SwitchScreen(GameState.Settings);
	}
}
