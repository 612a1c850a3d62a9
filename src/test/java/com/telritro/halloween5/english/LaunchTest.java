/*
 * Checks the start of the app: the launcher readies the push sound, opens the interaction screen
 * and finishes, and that screen's button plays the push sound and opens the card. Each screen is
 * built with setup() and the intents it started are read back from its shadow.
 */
package com.telritro.halloween5.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReadiesPushSoundAndOpensInteractionScreen() {
        // setup() runs create through resume, so onCreate has made the push sound, started the
        // interaction screen and called finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(MainActivity.button_push);
        assertEquals(InteractionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void interactionButtonPlaysPushSoundAndOpensCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The interaction screen is built from the very intent the launcher started, as the system
        // would deliver it.
        InteractionActivity interaction = Robolectric.buildActivity(InteractionActivity.class, opened).setup().get();

        // The click plays MainActivity's shared push sound and then starts the card screen.
        interaction.findViewById(R.id.buttonOpenCard).performClick();

        assertTrue(MainActivity.button_push.isPlaying());
        assertEquals(FliperActivityMain.class.getName(),
                shadowOf(interaction).getNextStartedActivity().getComponent().getClassName());
    }
}
