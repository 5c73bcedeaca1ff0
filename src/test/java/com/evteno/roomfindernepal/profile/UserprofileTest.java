/*
 * Walks the profile round trip. A phone stored in default preferences shows on Userprofile next to
 * the account's name. The edit menu item starts ProfileEdit prefilled with that phone. Saving a
 * padded new number writes a trimmed Userdetail under Roomusers/local-user, closes the editor and
 * starts Userprofile again, which then shows the new number. Each screen is built from the intent
 * the previous one started, so the chain runs as it does in the app.
 */
package com.evteno.roomfindernepal.profile;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Userdetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserprofileTest extends AppTestSupport {

    @Test
    public void showsNameAndPhoneAndEditSavesTheNewNumber() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("phone", "9841000000").commit();
        Userprofile profile = Robolectric.buildActivity(Userprofile.class).setup().get();
        // "Local User", and later "user@localhost" and the "local-user" path, are the stub
        // FirebaseUser's defaults when the auth.* system properties are unset.
        assertEquals("Local User", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals("9841000000", ((TextView) profile.findViewById(R.id.phone)).getText().toString());

        assertTrue(shadowOf(profile).clickMenuItem(R.id.edit));
        Intent intent = nextStarted();
        assertEquals(ProfileEdit.class.getName(), intent.getComponent().getClassName());
        ProfileEdit edit = Robolectric.buildActivity(ProfileEdit.class, intent).setup().get();
        EditText phone = (EditText) edit.findViewById(R.id.edit_phone);
        assertEquals("9841000000", phone.getText().toString());
        // The surrounding spaces check that saving trims the number before storing it.
        phone.setText(" 9800000001 ");
        click(edit.findViewById(R.id.btn_save));

        Userdetail saved = read("Roomusers/local-user", Userdetail.class);
        assertEquals("9800000001", saved.getPhone());
        assertEquals("user@localhost", saved.getEmail());
        assertTrue(edit.isFinishing());
        intent = nextStarted();
        assertEquals(Userprofile.class.getName(), intent.getComponent().getClassName());
        profile = Robolectric.buildActivity(Userprofile.class, intent).setup().get();
        assertEquals("9800000001", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
    }
}
