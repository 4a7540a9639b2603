// Stand-in for Unity's engine, which no registry serves: the game's activity base, with nothing of its own.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's, which creates and runs the player view.
 */
public class UnityPlayerActivity extends Activity {
}
