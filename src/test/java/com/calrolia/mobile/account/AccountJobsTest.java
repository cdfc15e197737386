package com.calrolia.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ChangePasswordActivity;
import com.calrolia.mobile.activities.CreateNewPasswordActivity;
import com.calrolia.mobile.activities.EmailSentActivity;
import com.calrolia.mobile.activities.EmailVerificationActivity;
import com.calrolia.mobile.activities.ForgotPasswordActivity;
import com.calrolia.mobile.activities.InsertReservationActivity;
import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.LangPickerActivity;
import com.calrolia.mobile.activities.LoginActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.MyProfileActivity;
import com.calrolia.mobile.activities.OtpVerificationActivity;
import com.calrolia.mobile.activities.PickHotelLocationActivity;
import com.calrolia.mobile.activities.RegisterActivity;
import com.calrolia.mobile.activities.SettingsActivity;
import com.calrolia.mobile.activities.WebViewActivity;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LanguageEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Account jobs through the app's own screens against the server stand-in: landing page
 * and version check, sign in and its status branches, register with the mailed link, activation
 * by code or link, forgot password, profile and password, settings and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final AppHost host;

    /**
     * JUnit builds a fresh instance for each test, so this reset runs before every test method.
     */
    public AccountJobsTest() throws Exception {
        host = new AppHost();
        // The app's data sources are singletons that outlive a test's Application: start signed
        // out, as a fresh install (no stored language, whose switch would recreate the landing
        // page, which the host cannot follow yet).
        SharedPref.init(RuntimeEnvironment.getApplication());
        SettingsLocalDataSource.getINSTANCE(RuntimeEnvironment.getApplication()).clearAllData();
        SharedPref.write("language_code", "");
    }

    // ---- landing page ----------------------------------------------------------------------

    @Test
    public void landingStoresLanguagesForcesAnUpdateAndOpensSignInAndRegister() throws Exception {
        JsonObject version = AppHost.server().data.getAsJsonObject("app_version");
        version.addProperty("minimum", "99.0");
        // Raising the minimum above the installed version makes the landing page show the forced
        // update popup. The finally block puts the minimum back before any assertion can fail, so
        // later tests against the same server are not forced to update.
        try {
            host.start(AppHost.launcher());
            assertTrue(host.reach(LandingPageActivity.class, 20000));
            // The popup comes after the landing page appears, so reaching the screen alone is not
            // enough.
            assertTrue(host.runUntil(a -> shown() != null, 10000));
        } finally {
            version.addProperty("minimum", "1.0.0");
        }
        Dialog update = shown();
        assertEquals(str(R.string.popup_label_force_messages), text(update, R.id.message));
        assertEquals(View.GONE, update.findViewById(R.id.btn_negative).getVisibility());
        // A forced update offers no way out: no negative button and no cancel by back or outside
        // tap.
        assertFalse(shadowOf(update).isCancelable());
        update.dismiss();
        // Checked after the popup is gone: the landing page has by now stored the language list it
        // fetched, and the test expects exactly three entries.
        assertEquals(3, LanguageEntityManager.getInstance(host.current()).getAllLanguage().size());

        Activity landing = host.current();
        landing.findViewById(R.id.btn_register).performClick();
        assertTrue(host.reach(RegisterActivity.class, 10000));
        // The host cannot go back from Register, so the app is relaunched to reach the landing
        // page again for the sign-in path.
        host.start(AppHost.launcher());
        assertTrue(host.reach(LandingPageActivity.class, 20000));
        host.current().findViewById(R.id.btn_sign_in).performClick();
        assertTrue(host.reach(LoginActivity.class, 10000));
    }

    // ---- sign in ---------------------------------------------------------------------------

    @Test
    public void signInStoresTheGuestAndOpensTheHotelPicker() throws Exception {
        // signIn returns whatever screen follows LoginActivity; the reach below confirms it is the
        // hotel picker.
        host.signIn("ann@example.org", "secret1");
        assertTrue(host.reach(PickHotelLocationActivity.class, 20000));
        Guest guest = GuestEntityManager.getInstance(host.current()).getGuest();
        assertEquals("ann@example.org", guest.getEmail());
        assertNotNull(guest.getToken());
    }

    /**
     * All branches run on the same sign-in screen. Each popup is dismissed before the next
     * attempt, because login() stops waiting as soon as shown() is non-null, and a popup left open
     * would end the next wait at once.
     */
    @Test
    public void signInBranchesShowTheServersAnswer() throws Exception {
        Activity login = openLogin();
        // A value with no "@" fails the app's own check, so no request is sent and no popup
        // appears. Only the field's error line shows.
        login("not-an-email", "secret1");
        assertNull(shown());
        assertTrue(hasText(login.findViewById(R.id.txt_email), str(R.string.login_email_input_error)));

        login("ann@example.org", "wrong-one");
        assertEquals("The password does not match.", text(shown(), R.id.message));
        shown().dismiss();

        login("dora@example.org", "secret1");
        assertEquals("This account has been disabled.", text(shown(), R.id.message));
        shown().dismiss();

        // nanoTime makes the address unique, so it is unregistered even after register tests have
        // added guests to the same server.
        login("nobody-" + System.nanoTime() + "@example.org", "secret1");
        Dialog notRegistered = shown();
        assertEquals("This email is not registered yet.", text(notRegistered, R.id.message));
        notRegistered.findViewById(R.id.btn_positive).performClick();
        assertTrue(host.reach(RegisterActivity.class, 10000));
        // A refused sign-in must store no guest locally.
        assertNull(GuestEntityManager.getInstance(login).getGuest());
    }

    // ---- register --------------------------------------------------------------------------

    @Test
    public void registerThenTheMailedLinkLeadsToAddReservation() throws Exception {
        String email = "reg-" + System.nanoTime() + "@example.org";
        Activity register = openRegister();
        register(register, "Rita", email, "secret1");
        assertTrue(host.reach(EmailVerificationActivity.class, 20000));
        ImageView gif = host.current().findViewById(R.id.img_gif);
        assertTrue("the GIF placeholder is shown", host.runUntil(a -> gif.getDrawable() != null, 10000));
        get("/stub/verify?email=" + email);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(host.reach(InsertReservationActivity.class, 20000));
        assertEquals(email, GuestEntityManager.getInstance(host.current()).getGuest().getEmail());
    }

    @Test
    public void registerChecksThePasswordAndATakenEmail() throws Exception {
        Activity register = openRegister();
        register(register, "Rita", "short-" + System.nanoTime() + "@example.org", "abc");
        // The condition is never true, so this simply runs the looper for 1.5 s to give the app
        // time to react. It should react with only the password error line.
        host.runUntil(a -> false, 1500);
        assertTrue(hasText(register.findViewById(R.id.txt_password), str(R.string.password_error_info_label)));
        // The short password must block sending: no new screen and no popup.
        assertTrue(host.current() == register && shown() == null);

        register(register, "Ann", "ann@example.org", "secret1");
        assertTrue(host.runUntil(a -> shown() != null, 10000));
        assertEquals(str(R.string.register_popup_desc_emilexisted), text(shown(), R.id.message));
        shown().findViewById(R.id.btn_positive).performClick();
        assertTrue(host.reach(LoginActivity.class, 10000));
        // Tapping through the popup carries the taken email into the sign-in field.
        assertEquals("ann@example.org", ((CalroliaEditText) host.current().findViewById(R.id.txt_email)).getText());
    }

    // ---- member activation -----------------------------------------------------------------

    @Test
    public void memberActivatesByTheMailedCode() throws Exception {
        openLogin();
        login("otto@example.org", "otto-pass");
        assertTrue(host.reach(OtpVerificationActivity.class, 20000));
        Activity otp = host.current();
        // Picks a code that differs from the mailed one: "000000", or "111111" when the mailed
        // code happens to be "000000".
        enterCode(otp, "000000".equals(mailedCode("otto@example.org")) ? "111111" : "000000");
        otp.findViewById(R.id.btn_submit).performClick();
        assertTrue(host.runUntil(a -> shown() != null, 10000));
        assertEquals("The code is not correct.", text(shown(), R.id.message));
        assertEquals("Sorry", text(shown(), R.id.alert_title));
        assertEquals("OK", text(shown(), R.id.btn_positive));
        shown().dismiss();

        enterCode(otp, mailedCode("otto@example.org"));
        otp.findViewById(R.id.btn_submit).performClick();
        assertTrue(host.reach(InsertReservationActivity.class, 20000));
        assertEquals("otto@example.org", GuestEntityManager.getInstance(host.current()).getGuest().getEmail());
        assertEquals("200", post("/api/guest/check-login", null, "email", "otto@example.org", "password", "otto-pass")
                .get("status_code").getAsString());
    }

    @Test
    public void memberActivatesByTheMailedLinkAndSetsAPassword() throws Exception {
        openLogin();
        login("lena@example.org", "anything");
        assertTrue(host.reach(EmailVerificationActivity.class, 20000));
        Activity verify = host.current();
        verify.findViewById(R.id.btn_verified).performClick();
        // Before the link is followed the server still reports the email unverified, so the tap
        // must leave the screen where it is.
        host.runUntil(a -> false, 1500);
        assertTrue(host.current() == verify);

        get("/stub/verify?email=lena@example.org");
        verify.findViewById(R.id.btn_verified).performClick();
        assertTrue(host.reach(CreateNewPasswordActivity.class, 20000));
        Activity create = host.current();
        ((CalroliaEditText) create.findViewById(R.id.txt_password)).setText("lena-pass");
        create.findViewById(R.id.btn_finish).performClick();
        assertTrue(host.reach(InsertReservationActivity.class, 20000));
        assertEquals("lena@example.org", GuestEntityManager.getInstance(host.current()).getGuest().getEmail());
        assertEquals("200", post("/api/guest/check-login", null, "email", "lena@example.org", "password", "lena-pass")
                .get("status_code").getAsString());
    }

    // ---- forgot password -------------------------------------------------------------------

    @Test
    public void forgotPasswordSendsTheMailOrOffersToRegister() throws Exception {
        Activity login = openLogin();
        ((CalroliaEditText) login.findViewById(R.id.txt_email)).setText("ann@example.org");
        login.findViewById(R.id.txt_forgot_password).performClick();
        assertTrue(host.reach(ForgotPasswordActivity.class, 10000));
        Activity forgot = host.current();
        assertEquals("ann@example.org", ((CalroliaEditText) forgot.findViewById(R.id.txt_email)).getText());
        forgot.findViewById(R.id.btn_submit).performClick();
        assertTrue(host.reach(EmailSentActivity.class, 20000));

        // Starts the forgot-password screen directly with the email extra the sign-in screen
        // passes, this time with an unregistered address.
        host.start(new Intent(login, ForgotPasswordActivity.class)
                .putExtra(com.calrolia.mobile.utils.Constants.GUEST_EMAIL_KEY, "nobody@example.org"));
        host.current().findViewById(R.id.btn_submit).performClick();
        assertTrue(host.runUntil(a -> shown() != null, 10000));
        // The positive button of the "not registered" popup leads to registration.
        shown().findViewById(R.id.btn_positive).performClick();
        assertTrue(host.reach(RegisterActivity.class, 10000));
    }

    // ---- profile and password --------------------------------------------------------------

    @Test
    public void profileEditIsSavedAndShownOnReopen() throws Exception {
        Activity profile = signedInOpen(MyProfileActivity.class);
        // The profile loads asynchronously; the seeded last name "Guest" marks that the server's
        // data has reached the form.
        assertTrue(host.runUntil(a -> "Guest".equals(field(profile, R.id.txt_lastname)), 10000));
        // The spinners show their choice as text; texts() joins every text with "|", so "|Ms.|"
        // matches the whole label and not part of a longer one.
        assertTrue(AppHost.texts(profile.findViewById(R.id.spinner_title)).contains("|Ms.|"));
        assertTrue(AppHost.texts(profile.findViewById(R.id.spinner_gender)).contains("|Female|"));
        // The first spinner item is the placeholder, not a real title.
        assertEquals("Select", ((CalroliaSpinner) profile.findViewById(R.id.spinner_title)).getItems().get(0));
        String token = GuestEntityManager.getInstance(profile).getGuest().getToken();
        // The token is read before the edit so the finally block can restore the last name even if
        // an assertion fails midway.
        try {
            ((CalroliaEditText) profile.findViewById(R.id.txt_lastname)).setText("Guestly");
            profile.findViewById(R.id.btn_save).performClick();
            assertTrue(host.runUntil(a -> shown() != null, 10000));
            assertEquals("Your profile has been updated.", text(shown(), R.id.message));
            shown().findViewById(R.id.btn_positive).performClick();
            // Confirming the success popup closes the profile screen.
            assertTrue(profile.isFinishing());
            assertEquals("Guestly", GuestEntityManager.getInstance(profile).getGuest().getLastname());

            // A new instance must load the saved name again, from local data or the server.
            host.start(new Intent(profile, MyProfileActivity.class));
            assertTrue(host.runUntil(a -> "Guestly".equals(field(a, R.id.txt_lastname)), 10000));
        } finally {
            // Puts the seeded last name back on the server for the tests that expect "Guest".
            post("/api/guest/update", token, "lastname", "Guest");
        }
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        Activity profile = signedInOpen(MyProfileActivity.class);
        String token = GuestEntityManager.getInstance(profile).getGuest().getToken();
        ((com.calrolia.mobile.views.CalroliaPassword) host.current().findViewById(R.id.txt_password))
                .getTextChanges().performClick();
        assertTrue(host.reach(ChangePasswordActivity.class, 10000));
        Activity change = host.current();
        try {
            // changePassword waits for the popup; the wrong old password produces the error popup
            // rather than a success popup.
            changePassword(change, "wrong-old", "secret2");
            assertEquals("The old password is not correct.", text(shown(), R.id.message));
            shown().findViewById(R.id.btn_positive).performClick();

            changePassword(change, "secret1", "secret2");
            // The second popup is the success popup; confirming it finishes the screen.
            shown().findViewById(R.id.btn_positive).performClick();
            assertTrue(change.isFinishing());
            assertEquals("200", post("/api/guest/check-login", null, "email", "ann@example.org", "password", "secret2")
                    .get("status_code").getAsString());
        } finally {
            // Swaps the password back with the old-then-new order reversed, so later sign-ins with
            // the seeded credentials still work.
            post("/api/guest/change-password", token, "old_password", "secret2", "new_password", "secret1");
        }
    }

    // ---- settings and logout ---------------------------------------------------------------

    @Test
    public void settingsPushTermsAndLogoutBackToLanding() throws Exception {
        Activity settings = signedInOpen(SettingsActivity.class);
        String token = GuestEntityManager.getInstance(settings).getGuest().getToken();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString());
        Switch push = settings.findViewById(R.id.notif_switch);
        // The seeded guest starts with push on.
        assertTrue(push.isChecked());
        try {
            push.performClick();
            // Both the switch and the stored "push_notif" flag must change; the flag is written
            // only once the update is through.
            assertTrue(host.runUntil(a -> !push.isChecked() && "0".equals(SharedPref.read("push_notif", null)), 10000));
            assertEquals("0", serverGuestField("ann@example.org", "pushOn"));
        } finally {
            // Switches push back on at the server only. The local flag stays "0", which is what
            // the reopened screen below is expected to show.
            post("/api/device/config", token, "push_notif", "1");
        }
        settings.finish();
        Activity again = host.start(new Intent(settings, SettingsActivity.class));
        Switch pushAgain = again.findViewById(R.id.notif_switch);
        // The reopened screen reads push state from the local flag, not from the server.
        assertFalse(pushAgain.isChecked());
        // A refused update (the session no longer counts as verified) resets the switch and sends
        // nothing more.
        Object guest = serverGuest("ann@example.org");
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        PrintStream out = System.out;
        field(guest, "verified").setBoolean(guest, false);
        System.setOut(new PrintStream(serverLog, true));
        try {
            pushAgain.performClick();
            assertTrue(host.runUntil(a -> serverLog.toString().contains("/api/device/config -> 401") && !pushAgain.isChecked(), 10000));
            // An extra second of looper time gives the app room to send a retry if it had one,
            // which the count below would reveal.
            host.runUntil(a -> false, 1000);
        } finally {
            // Restored in this order in finally, so output and server state come back even when
            // the wait fails.
            System.setOut(out);
            field(guest, "verified").setBoolean(guest, true);
        }
        // Counts occurrences of the path in the log: a log holding the path once splits into two
        // parts, so 2 − 1 = 1 call. Text follows each occurrence, so no trailing empty part is
        // dropped.
        assertEquals(1, serverLog.toString().split("/api/device/config").length - 1);
        // The refusal must not overwrite the stored flag.
        assertEquals("0", SharedPref.read("push_notif", null));

        again.findViewById(R.id.terms).performClick();
        assertTrue(host.reach(WebViewActivity.class, 10000));
        // The WebView only records its URL here, so page() fetches that URL again to check the
        // content.
        assertTrue(page(host.current()).contains("<h1>Terms of service</h1>"));
        // Finishing the WebView screen lets the next click on the still-live settings instance be
        // followed from a clean state.
        host.current().finish();
        again.findViewById(R.id.libs).performClick();
        assertTrue(host.reach(WebViewActivity.class, 10000));
        assertTrue(page(host.current()).contains("OkHttp 3.10.0"));
        host.current().finish();

        again.findViewById(R.id.layout_logout).performClick();
        // The logout confirmation popup must be accepted before anything is cleared.
        shown().findViewById(R.id.btn_positive).performClick();
        assertTrue(host.reach(LandingPageActivity.class, 20000));
        // Logout removes the locally stored guest.
        assertNull(GuestEntityManager.getInstance(again).getGuest());
    }

    @Test
    public void languageChangeSwitchesTheAppsTexts() throws Exception {
        Activity settings = signedInOpen(SettingsActivity.class);
        String token = GuestEntityManager.getInstance(settings).getGuest().getToken();
        String english = ((TextView) settings.findViewById(R.id.terms)).getText().toString();
        try {
            settings.findViewById(R.id.language).performClick();
            assertTrue(host.reach(LangPickerActivity.class, 10000));
            Activity picker = host.current();
            // The picker fills its list asynchronously; labelFor returns null until the row is
            // laid out.
            assertTrue(host.runUntil(a -> labelFor(picker, "中文") != null, 10000));
            View zhCheck = ((View) labelFor(picker, "中文").getParent()).findViewById(R.id.ic_centang);
            assertEquals("a language not in use is not checked", View.GONE, zhCheck.getVisibility());
            labelFor(picker, "中文").performClick();
            // The picker restarts Home for the new language; its intent is read, not followed.
            Intent home = null;
            // Advances the looper in 100 ms steps for up to 100 rounds, collecting the started
            // intent by hand instead of calling runUntil, which would start the activity.
            for (int i = 0; i < 100 && home == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(home.getBooleanExtra(com.calrolia.mobile.utils.Constants.CHANGE_LANGUAGE_KEY, false));
            // The chosen language is stored locally as its code; the constructor resets it for the
            // next test.
            assertEquals("zh", SharedPref.read("language_code", null));
            // A freshly started settings screen picks up the stored language for its resources.
            Activity zh = host.start(new Intent(picker, SettingsActivity.class));
            assertEquals("服务条款", ((TextView) zh.findViewById(R.id.terms)).getText().toString());
            assertFalse(english.equals("服务条款"));
            assertEquals("中文", ((TextView) zh.findViewById(R.id.info_language)).getText().toString());
        } finally {
            // Resets the language on the server; the local code is cleared by the next test's
            // constructor.
            post("/api/guest/change-language", token, "language", "en");
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Activity openLogin() throws Exception {
        // Goes through the launcher and landing page as a guest would, rather than starting
        // LoginActivity directly.
        host.start(AppHost.launcher());
        assertTrue(host.reach(LandingPageActivity.class, 20000));
        host.current().findViewById(R.id.btn_sign_in).performClick();
        assertTrue(host.reach(LoginActivity.class, 10000));
        return host.current();
    }

    /**
     * Same path as openLogin, through the landing page's register button.
     */
    private Activity openRegister() throws Exception {
        host.start(AppHost.launcher());
        assertTrue(host.reach(LandingPageActivity.class, 20000));
        host.current().findViewById(R.id.btn_register).performClick();
        assertTrue(host.reach(RegisterActivity.class, 10000));
        return host.current();
    }

    /** Types the credentials into the sign-in screen, taps the button and waits for the answer. */
    private void login(String email, String password) throws Exception {
        // The screen is captured before the tap so the wait can tell when the app moves on.
        Activity login = host.current();
        ((CalroliaEditText) login.findViewById(R.id.txt_email)).setText(email);
        ((CalroliaEditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Without "@" the app's own check fails and nothing is sent, so only a short wait is given
        // instead of the full 10 s.
        host.runUntil(a -> a != login || shown() != null, email.contains("@") ? 10000 : 1500);
    }

    /**
     * Only fills and taps. Callers wait for the outcome themselves, since a local error shows
     * neither a popup nor a new screen.
     */
    private void register(Activity register, String first, String email, String password) {
        ((CalroliaEditText) register.findViewById(R.id.txt_firstname)).setText(first);
        ((CalroliaEditText) register.findViewById(R.id.txt_lastname)).setText("Tester");
        ((CalroliaEditText) register.findViewById(R.id.txt_email)).setText(email);
        ((CalroliaEditText) register.findViewById(R.id.txt_password)).setText(password);
        register.findViewById(R.id.btn_sign_up).performClick();
    }

    /**
     * Every outcome of a password change ends in a popup, so waiting for one covers both success
     * and error.
     */
    private void changePassword(Activity change, String old, String fresh) throws Exception {
        ((CalroliaEditText) change.findViewById(R.id.txt_old_password)).setText(old);
        ((CalroliaEditText) change.findViewById(R.id.txt_new_password)).setText(fresh);
        change.findViewById(R.id.btn_save).performClick();
        assertTrue(host.runUntil(a -> shown() != null, 10000));
    }

    /**
     * The code input is a container; the whole code is typed into its first child EditText.
     */
    private static void enterCode(Activity otp, String code) {
        ((EditText) ((ViewGroup) otp.findViewById(R.id.inputCode)).getChildAt(0)).setText(code);
    }

    /**
     * Signs ann in, then opens a screen of the Menu tab (My profile, Settings) with the intent
     * MenuFragment sends.
     */
    private Activity signedInOpen(Class<? extends Activity> screen) throws Exception {
        // The sign-in ends on the hotel picker, which serves as the Context for the intent; no
        // property is picked.
        host.signIn("ann@example.org", "secret1");
        assertTrue(host.reach(PickHotelLocationActivity.class, 20000));
        host.start(new Intent(host.current(), screen));
        return host.current();
    }

    /**
     * Only rows already laid out as children are searched, so a label scrolled out of view is not
     * found.
     */
    private static View labelFor(Activity picker, String label) {
        ViewGroup list = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_lang);
            if (t != null && label.equals(t.getText().toString())) return t;
        }
        return null;
    }

    /** The dialog on screen, or null. */
    private static Dialog shown() {
        // getLatestDialog keeps returning the last dialog even after dismissal, hence the
        // isShowing check.
        Dialog d = ShadowDialog.getLatestDialog();
        // Progress dialogs are excluded so that a loading indicator does not count as the server's
        // answer.
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
    }

    private static String text(Dialog d, int id) {
        // Throws if the dialog has no view with that id or the view is not a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String field(Activity a, int id) {
        // Reads through CalroliaEditText's own getText, which returns a String and not an
        // Editable.
        return ((CalroliaEditText) a.findViewById(id)).getText();
    }

    /** Whether a shown TextView inside the view holds the text (a field's error line). */
    private static boolean hasText(View v, String text) {
        // isShown requires the view and every ancestor to be visible, so a hidden error line does
        // not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String str(int id) {
        // Resolved in the current locale, so the texts match what the app shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A field of the server's record of a guest (what the hotel holds). */
    private static String serverGuestField(String email, String name) throws Exception {
        // String.valueOf turns a boolean or number field into text, such as "0" for the push flag.
        Object guest = serverGuest(email);
        return String.valueOf(field(guest, name).get(guest));
    }

    private static Object serverGuest(String email) throws Exception {
        Object hotel = AppHost.server().hotel;
        return ((java.util.Map<?, ?>) field(hotel, "guests").get(hotel)).get(email);
    }

    private static java.lang.reflect.Field field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The page the screen's WebView loads, as the server answers it; it must be an HTML page. */
    private static String page(Activity web) throws Exception {
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The assertion message carries the status code, for when the answer is not HTML.
        assertTrue(url + " answers " + c.getResponseCode(), c.getContentType().startsWith("text/html"));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String mailedCode(String email) throws Exception {
        return get("/stub/otp?email=" + email).get("otp").getAsString();
    }

    private static JsonObject get(String path) throws Exception {
        // The base address is the one AppHost.server() wrote into calrolia.server after the server
        // started.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("calrolia.server") + path).openConnection();
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A form POST to the server stand-in, with the bearer token when given; returns its JSON. */
    private static JsonObject post(String path, String token, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("calrolia.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Joins the pairs into a form body: ("email", "x", "password", "p") gives
            // "email=x&password=p". Values are URL-encoded, names are not, and an odd count of
            // arguments throws.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on getInputStream for error codes, so bodies of 4xx and 5xx
        // answers are read from the error stream.
        boolean ok = c.getResponseCode() < 400;
        return JsonParser.parseString(new String((ok ? c.getInputStream() : c.getErrorStream()).readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
