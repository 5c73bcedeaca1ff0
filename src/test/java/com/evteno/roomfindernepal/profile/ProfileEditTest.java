/*
 * Tries three bad phone numbers on ProfileEdit's save button: an empty one, an 11-digit one and
 * one containing a dash. After each tap the latest toast must be the format warning. At the end
 * exactly three toasts have been shown, and nothing was stored under "phone" or Roomusers. No
 * activity was started, and the editor is still open.
 */
package com.evteno.roomfindernepal.profile;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTestSupport {

    @Test
    public void refusesAnEmptyOrMalformedNumber() {
        ProfileEdit edit = Robolectric.buildActivity(ProfileEdit.class).setup().get();
        for (String bad : new String[]{"", "98410000001", "98410-0000"}) {
            ((EditText) edit.findViewById(R.id.edit_phone)).setText(bad);
            click(edit.findViewById(R.id.btn_save));
            // The bad input serves as the assertion message, so a failure names the number that
            // slipped through.
            assertEquals(bad, "Please check number format !", latestToast());
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("phone", null));
        assertNull(read("Roomusers", Object.class));
        assertNull(nextStarted());
        assertFalse(edit.isFinishing());
    }
}
