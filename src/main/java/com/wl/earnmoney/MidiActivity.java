/*
 * Exposes MyWallActivity from the midi wall SDK under this package without adding behaviour.
 */
package com.wl.earnmoney;

import net.midi.wall.sdk.MyWallActivity;

public class MidiActivity extends MyWallActivity {
}
