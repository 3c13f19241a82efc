package com.alrenor.AdNetworks;

import com.google.example.games.basegameutils.GameHelper;

public class AdsHandler {
	/**
	 * Play Games sign-in helper. The game's main activity creates it; GameCenter uses it.
	 */
	public static GameHelper gameHelper;
}
