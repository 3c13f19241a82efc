/*
 * Extends the cocos2d-x host activity: it creates the Play Games helper on create, and forwards
 * start, stop and activity results to GameCenter after the superclass has handled each one.
 */
package com.tipytapy.royal.princess.makeover;

import android.content.Intent;
import android.os.Bundle;

import com.alrenor.AdNetworks.AdsHandler;
import com.android.googleplayservices.GameCenter;
import com.google.example.games.basegameutils.GameHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RoyalPrincessMakeover extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static field, so a recreated activity replaces the helper that GameCenter
        // reaches.
        AdsHandler.gameHelper = new GameHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameCenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameCenter.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameCenter.onActivityResult(requestCode, resultCode, data);
    }
}
