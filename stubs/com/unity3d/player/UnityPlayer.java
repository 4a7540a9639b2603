// Stand-in for Unity's engine, which no registry serves: shows each message the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only logs, unlike Unity, which calls that method on the named game object.
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
