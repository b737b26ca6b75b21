package com.selnevo.soccercapper.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selnevo.soccercapper.misc.SoundEvent;

class MatchList$4 extends ClickListener {
	final MatchList matchList;

	MatchList$4(MatchList matchList) {
		this.matchList = matchList;
	}

	public void clicked(InputEvent event, float x, float y) {
		Gdx.app.debug("Leaderboard", "Leaderboard clicked " + event.toString());
		matchList.model.playSound(SoundEvent.Click);
		// Leaderboard opens only when GPGS is enabled, a resolver exists and the player is signed
		// in, and otherwise the click only plays a sound.
		if(matchList.model.isGPGSEnabled() && matchList.model.getGpgs() != null) {
			if(matchList.model.getGpgs().isSignedInGPGS()) {
				matchList.model.getGpgs().getLeaderboardGPGS();
			}
		}
	}
}
