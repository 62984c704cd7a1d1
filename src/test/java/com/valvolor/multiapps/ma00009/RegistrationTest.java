/*
 * Robolectric tests of the registration form. Before each test, app settings are reloaded with
 * name, e-mail, birth date and province required, and the server's recorded registrations are
 * cleared. Each test then fills the form through its views, submits it, and checks the dialog, the
 * next screen, the JSON the server received and the stored Preferences. A failed check shows a
 * dialog and sends nothing; a complete form reaches the server and marks the user registered. With
 * no server running, the JSON stays pending, and the later button skips registration entirely.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.RegistrationActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.config.ContentSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	/** Fresh settings (the singleton outlives the test's app here) requiring name, mail, birth date and province. */
	@Before
	public void requiredFields() throws Exception {
		MainScreenTest.dropSettings();
		AppSettings.getInstance().loadSettings(MainApp.getInstance());
		// The flags are set on the loaded ContentSettings object itself, which the activity reads
		// through the same singleton.
		ContentSettings required = AppSettings.getInstance().contentSettings;
		required.setNameRequired(true);
		required.setEmailRequired(true);
		required.setBirthdayRequired(true);
		required.setProvinceRequired(true);
		// Cleared so that registrations.size() counts only this test's submissions.
		ContentServer.registrations.clear();
	}

	@After
	public void stopServer() {
		// Runs after every test, including those that never start the server.
		ContentServer.stop();
	}

	/**
	 * Sets every field except the sex radio; surname, e-mail and telephone are fixed. The month is
	 * zero-based as DatePicker expects, so (1990, 2, 5) is 5 March 1990, sent as "1990-03-05". The
	 * province argument is a spinner index.
	 */
	static void fill(Activity a, String name, int province, int year, int month, int day) {
		((EditText) a.findViewById(R.id.edt_name)).setText(name);
		((EditText) a.findViewById(R.id.edt_surname)).setText("Rossi");
		((EditText) a.findViewById(R.id.edt_email)).setText("maria@example.com");
		((EditText) a.findViewById(R.id.edt_telephone)).setText("0611223344");
		((Spinner) a.findViewById(R.id.spn_province)).setSelection(province);
		((DatePicker) a.findViewById(R.id.datePicker)).updateDate(year, month, day);
		// The female radio shows up as "W" in the sent JSON.
		a.findViewById(R.id.radbtn_woman).performClick();
		Waits.until(() -> true);
	}

	/**
	 * Takes the latest alert dialog and then resets the shadow's record, so the next call waits
	 * for a new dialog instead of returning this one again.
	 */
	static String submitAndReadDialog(Activity a) {
		a.findViewById(R.id.btn_do).performClick();
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		return shadowOf(dialog).getMessage().toString();
	}

	static Intent submitAndWaitForNextScreen(Activity a) {
		a.findViewById(R.id.btn_do).performClick();
		// peek leaves the intent in place, so the following get returns it and consumes it.
		Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static Preferences stored() {
		Preferences p = new Preferences();
		// Loads a new Preferences from the app on each call, so assertions see what was saved
		// rather than a copy held by the activity.
		p.load(MainApp.getInstance());
		return p;
	}

	@Test
	public void eachFailingRequiredFieldShowsItsDialogAndNothingIsSent() throws Exception {
		ContentServer.start(8099, new File("stubs/content/server"));
		RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// An empty name fails while the other fields are valid; the dialog message ends with the
		// failing field's label.
		fill(a, "", 3, 1990, 2, 5);
		assertTrue(submitAndReadDialog(a).endsWith("nome"));
		Calendar recent = Calendar.getInstance();
		// A birth date six months back must be rejected; the name is now valid, so the date is the
		// first failing field.
		recent.add(Calendar.MONTH, -6);
		fill(a, "Maria", 3, recent.get(Calendar.YEAR), recent.get(Calendar.MONTH), recent.get(Calendar.DAY_OF_MONTH));
		assertTrue(submitAndReadDialog(a).endsWith("data di nascita"));
		// Spinner index 0 fails the province check while every other field passes.
		fill(a, "Maria", 0, 1990, 2, 5);
		assertTrue(submitAndReadDialog(a).endsWith("provincia"));

		// The sleep and the wait give any send started despite a failed check time to reach the
		// server before the list is checked for emptiness.
		Thread.sleep(300);
		Waits.until(() -> true);
		assertTrue(ContentServer.registrations.isEmpty());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void completeFormSurvivesRotationReachesTheServerAndRegisters() throws Exception {
		ContentServer.start(8099, new File("stubs/content/server"));
		ActivityController<RegistrationActivity> c = Robolectric.buildActivity(RegistrationActivity.class).setup();
		fill(c.get(), "Maria", 3, 1990, 2, 5);
		// recreate() destroys and rebuilds the activity, so the filled values must come back
		// through saved state for the submit to pass.
		c.recreate();
		Waits.until(() -> true);

		Intent next = submitAndWaitForNextScreen(c.get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, ContentServer.registrations.size());
		// The body is UTF-8 JSON with the form under multiapp.registration.
		JSONObject sent = new JSONObject(new String(ContentServer.registrations.get(0), StandardCharsets.UTF_8))
				.getJSONObject("multiapp").getJSONObject("registration");
		assertEquals("Maria", sent.getString("name"));
		assertEquals("maria@example.com", sent.getString("mail"));
		assertEquals("1990-03-05", sent.getString("birthday"));
		assertEquals("W", sent.getString("sex"));
		// The province is sent as the array's text at the selected index (3), not as the index
		// itself.
		assertEquals(c.get().getResources().getStringArray(R.array.province_array)[3], sent.getString("province"));
		assertTrue(stored().isUserRegistered());
		// After a successful send, no pending JSON is kept.
		assertNull(stored().getRegistrationJson());
	}

	@Test
	public void withTheServerDownTheJsonStaysPendingAndTheMainScreenOpens() {
		// No server is started in this test, so the send fails.
		RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		fill(a, "Maria", 3, 1990, 2, 5);
		assertEquals(MainActivity.class.getName(), submitAndWaitForNextScreen(a).getComponent().getClassName());
		assertFalse(stored().isUserRegistered());
		// The unsent JSON is kept in Preferences; StartupTest shows it being sent at the next
		// start.
		assertTrue(stored().getRegistrationJson().contains("\"Maria\""));
	}

	@Test
	public void laterOpensTheMainScreenUnregistered() {
		RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		// The later button opens the main screen without sending anything and stores neither the
		// flag nor any JSON.
		a.findViewById(R.id.btn_later).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(stored().isUserRegistered());
		assertNull(stored().getRegistrationJson());
	}
}
