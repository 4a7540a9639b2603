/*
 * Base activity for the game: a subclass builds a JSONObject of results and CallUnity turns it
 * into text and sends it to Unity. The static activity field holds one activity at a time.
 */
package com.cs.unitysdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * The game's Unity activity. Channel managers extend it and answer Unity through CallUnity.
 */
public class SdkManager extends UnityPlayerActivity {
    public static final String TAG = "SdkManager";
    // The running activity, for Unity to reach.
    public static Activity activity;

    // Every answer goes to the game object SdkManager, method OnSdkCallback, as JSON text.
    public void CallUnity(JSONObject obj) {
        // toString gives compact JSON on one line. A null obj throws NullPointerException before
        // anything is sent.
        UnityPlayer.UnitySendMessage("SdkManager", "OnSdkCallback", obj.toString());
    }
}
