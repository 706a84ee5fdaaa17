/*
 * Checks that the recordings screen refuses "录音" when no storage card is mounted. hasCard returns
 * false, so the base class's mountCard neither mounts a card nor registers free space.
 */
package com.callenia.meetingnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 21 on a device whose storage card is removed, as Robolectric's device is by default. */
@RunWith(RobolectricTestRunner.class)
public class RecorderWithoutCardTest extends AppTestBase {

	@Override
	protected boolean hasCard() {
		return false;
	}

	@Test
	public void menuRecordIsRefusedWithoutCard() {
		Activity recordings = openRecordings(2);

		chooseMenu(recordings, "录音");

		// The refusal is only a toast, and no record screen is started.
		assertEquals("没有存储卡或空间不足.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(recordings).getNextStartedActivity());
	}
}
