package com.selnevo.soccercapper.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selnevo.soccercapper.misc.SoundEvent;

class MatchList$5 extends ClickListener {
	final MatchList matchList;

	MatchList$5(MatchList matchList) {
		this.matchList = matchList;
	}

	public void clicked(InputEvent event, float x, float y) {
		Gdx.app.debug("Achievements", "Achievements clicked " + event.toString());
		matchList.model.playSound(SoundEvent.Click);
		// Achievements open under the same three checks as the leaderboard.
		if(matchList.model.isGPGSEnabled() && matchList.model.getGpgs() != null) {
			if(matchList.model.getGpgs().isSignedInGPGS()) {
				matchList.model.getGpgs().getAchievementsGPGS();
			}
		}
	}
}
