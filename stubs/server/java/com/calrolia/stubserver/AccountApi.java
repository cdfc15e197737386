/*
 * Registers route handlers on the server held by the shared HotelApi. Each handler looks up a
 * Guest by lowercased email, session, auth token or link token, changes that Guest record in
 * place, and returns an envelope or ok map; errors are thrown through halt. Several routes share
 * the Guest's verification state: registration and sign-in set linkToken and a six-digit
 * SecureRandom otp with its timestamp, and activation checks these and clears the otp. A code
 * older than hotel data's otp_minutes is rejected. Sign-in counts wrong passwords per guest,
 * refuses from the fifth, and resets the count on a match.
 */
package com.calrolia.stubserver;

import com.calrolia.stubserver.HotelApi.Guest;
import com.calrolia.stubserver.StubServer.Req;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.calrolia.stubserver.HotelApi.envelope;
import static com.calrolia.stubserver.HotelApi.halt;
import static com.calrolia.stubserver.HotelApi.map;
import static com.calrolia.stubserver.HotelApi.ok;

/**
 * Stand-in for the hotel server's account endpoints (not the real service): sign-in, registration
 * with email-link or OTP verification, member activation, password reset and change, profile,
 * language, device push setting, app-version check, feedback and the notification center.
 * <p>Codes the app reads: 200110 signed in, 200111 / 200112 member must activate by link / code,
 * 200114 / 200117 activation mail / code sent, 200118 already active, 400102 unknown email,
 * 400112 already verified, 400152 / 400153 wrong / expired code, 400316 email taken, 400502 wrong
 * password, 400503 disabled (activation "disabled"), 400505 too many attempts, 404100 not
 * registered, 400702 feedback period invalid.
 */
class AccountApi {
    private static final int MAX_FAILURES = 5;
    private final HotelApi api;
    private final SecureRandom random = new SecureRandom();

    AccountApi(HotelApi api) {
        this.api = api;
    }

    void register() {
        StubServer s = api.server;
        s.on("POST", "/api/guest/login", r -> login(r, true));
        s.on("POST", "/api/guest/check-login", r -> login(r, false));
        s.on("POST", "/api/guest/register", this::registerGuest);
        s.on("POST", "/api/guest/check-verification", r -> {
            Guest g = api.session(r);
            return ok(api.guestData(g, r.token()));
        });
        s.on("POST", "/api/guest/resend-email", r -> {
            Guest g = api.session(r);
            if (g.verified) throw halt(400, "400112", "Your email has been verified.");
            g.linkToken = "lk-" + UUID.randomUUID();
            return ok("Verification email sent to " + g.email + ".", null);
        });
        s.on("POST", "/api/guest/check-activation", r -> {
            Guest g = byLinkToken(r.p("token"));
            boolean done = g.verified || g.linkClicked;
            Map<String, Object> m = envelope(done ? "200" : "200111",
                    done ? "Account activated." : "Waiting for activation.", api.guestData(g, null));
            m.put("success", done);
            return m;
        });
        s.on("POST", "/api/guest/resend-activation", r -> {
            Guest g = byLinkToken(r.p("token"));
            if (g.verified) return envelope("200118", "Your account is already active.", null);
            return envelope("200114", "Activation email sent to " + g.email + ".", null);
        });
        s.on("POST", "/api/guest/complete-activation", r -> {
            Guest g = byLinkToken(r.p("token"));
            if (g.verified) return envelope("200118", "Your account is already active.", null);
            if (!g.linkClicked) throw halt(400, "400001", "Please open the activation link first.");
            activate(g, password(r, "password"), r.p("subscribe"));
            return envelope("200", "Account activated.", api.guestData(g, api.newToken(g)));
        });
        s.on("POST", "/api/guest/complete-activation-otp", r -> {
            Guest g = api.guestByEmail(r.p("email"));
            if (g.verified) throw halt(400, "200118", "Your account is already active.");
            if (g.otp == null || !g.otp.equals(r.p("otp"))) throw halt(400, "400152", "The code is not correct.");
            long minutes = api.data.get("otp_minutes").getAsLong();
            if (System.currentTimeMillis() - g.otpAt > minutes * 60_000) {
                throw halt(400, "400153", "The code has expired. Please ask for a new one.");
            }
            if ("email".equals(g.activation) && !g.password.equals(r.p("password"))) {
                throw halt(400, "400502", "The password does not match.");
            }
            activate(g, password(r, "password"), r.p("subscribe"));
            return envelope("200", "Account activated.", api.guestData(g, api.newToken(g)));
        });
        s.on("POST", "/api/guest/resend-activation-otp", r -> {
            Guest g = api.guestByEmail(r.p("email"));
            if (g.verified) return envelope("200118", "Your account is already active.", null);
            newOtp(g);
            return envelope("200117", "A new code was sent to " + g.email + ".", null);
        });
        s.on("POST", "/api/guest/reset-password", r -> {
            Guest g = api.guestByEmail(r.p("email"));
            api.inbox.add(map("kind", "reset-password", "email", g.email));
            return ok("We have sent password instructions to " + g.email + ".", null);
        });
        s.on("GET", "/api/guest/logout", r -> {
            Guest g = api.session(r);
            api.tokens.remove(r.token());
            g.chatToken = null;
            return ok("Signed out.", null);
        });
        s.on("POST", "/api/guest/change-language", r -> {
            Guest g = api.auth(r);
            g.language = api.required(r, "language");
            return ok(map("language", g.language));
        });
        s.on("POST", "/api/guest/update", r -> {
            Guest g = api.auth(r);
            update(g, r);
            return ok("Your profile has been updated.", api.guestData(g, r.token()));
        });
        s.on("GET", "/api/guest/info", r -> {
            List<Object> list = new ArrayList<>();
            list.add(api.guestData(api.auth(r), r.token()));
            return ok(list);
        });
        s.on("POST", "/api/guest/change-password", r -> {
            Guest g = api.auth(r);
            if (!g.password.equals(r.p("old_password"))) throw halt(400, "400502", "The old password is not correct.");
            g.password = password(r, "new_password");
            return ok("Your password has been changed.", null);
        });
        s.on("POST", "/api/device/config", r -> {
            Guest g = api.auth(r);
            if (r.p("device_token") != null) g.pushToken = r.p("device_token");
            if (r.p("push_notif") != null) g.pushOn = r.p("push_notif");
            return ok("Saved.", null);
        });
        s.on("GET", "/api/device/check-version", r -> {
            String v = r.params.getOrDefault("version_app", "0");
            String min = HotelApi.str(api.data.getAsJsonObject("app_version"), "minimum");
            String latest = HotelApi.str(api.data.getAsJsonObject("app_version"), "latest");
            String state = compare(v, min) < 0 ? "force" : compare(v, latest) < 0 ? "recommended" : "latest";
            return ok(map("version_state", state));
        });
        s.on("GET", "/api/general/(language|preferred-language)", r -> ok(api.data.get("languages")));
        s.on("GET", "/api/general/reward-info", r -> HotelApi.okv(api.data.get("content_version").getAsString(),
                api.data.get("reward_info")));
        s.on("GET", "/api/guest/from-china", r -> {
            api.auth(r);
            return ok(map("is_china", r.headers.getOrDefault("calrolia-lang", "en").startsWith("zh")));
        });
        s.on("GET", "/api/guest/feedback", r -> {
            Guest g = api.auth(r);
            return ok(map("need_feedback", g.feedbackDue ? "1" : "0", "feedback_period_id", String.valueOf(g.feedbackPeriod)));
        });
        s.on("POST", "/api/guest/feedback", r -> {
            Guest g = api.auth(r);
            if (!g.feedbackDue || !String.valueOf(g.feedbackPeriod).equals(r.p("feedback_period_id"))) {
                throw halt(400, "400702", "This feedback period is no longer open.");
            }
            api.inbox.add(map("kind", "feedback", "email", g.email, "rate", r.p("rate"), "note", r.p("note"),
                    "reference", r.p("reference")));
            g.feedbackDue = false;
            g.feedbackPeriod++;
            return ok("Thank you for your feedback.", null);
        });
        s.on("GET", "/api/notification-center", r -> {
            Guest g = api.auth(r);
            long before = r.p("timestamp") == null ? Long.MAX_VALUE : Long.parseLong(r.p("timestamp"));
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> n : g.notifs) {
                if ((long) n.get("timestamp") < before && page.size() < 10) page.add(n);
            }
            return ok(page);
        });
        s.on("PUT", "/api/notification-center/(\\d+)", r -> {
            Guest g = api.auth(r);
            for (Map<String, Object> n : g.notifs) {
                if (n.get("id").toString().equals(r.group(1))) {
                    n.put("status", "read");
                    return ok("Read.", null);
                }
            }
            throw halt(404, "404", "No such notification.");
        });
        s.on("POST", "/api/notification-center/read", r -> {
            Guest g = api.auth(r);
            long upTo = r.p("notification_center_id") == null ? Long.MAX_VALUE : Long.parseLong(r.p("notification_center_id"));
            for (Map<String, Object> n : g.notifs) {
                if ((long) n.get("id") <= upTo) n.put("status", "read");
            }
            return ok("Read.", null);
        });
        s.on("GET", "/api/notification-center/summary", r -> {
            int unread = 0;
            for (Map<String, Object> n : api.auth(r).notifs) if ("unread".equals(n.get("status"))) unread++;
            return ok(map("unread", unread));
        });
    }

    /**
     * Sign-in (issue=true) or a credentials check. A member who has not activated yet gets 200112
     * (a code is mailed) or 200111 (an activation link; data.token is the link token) instead.
     */
    private Object login(Req r, boolean issue) {
        String email = api.required(r, "email").toLowerCase();
        Guest g = api.guests.get(email);
        if (g == null) throw halt(404, "404100", "This email is not registered yet.");
        if ("disabled".equals(g.activation)) throw halt(400, "400503", "This account has been disabled.");
        if (!g.verified && "otp".equals(g.activation)) {
            if (issue) newOtp(g);
            return envelope("200112", "Enter the code we sent to " + g.email + ".", api.guestData(g, null));
        }
        if (!g.verified && "link".equals(g.activation)) {
            if (issue && g.linkToken == null) g.linkToken = "lk-" + UUID.randomUUID();
            return envelope("200111", "Open the activation link we sent to " + g.email + ".", api.guestData(g, g.linkToken));
        }
        if (g.failures >= MAX_FAILURES) throw halt(400, "400505", "Too many failed attempts. Please reset your password.");
        if (!g.password.equals(r.p("password"))) {
            g.failures++;
            throw g.failures >= MAX_FAILURES ? halt(400, "400505", "Too many failed attempts. Please reset your password.")
                    : halt(400, "400502", "The password does not match.");
        }
        g.failures = 0;
        if (!issue) return ok("Valid.", null);
        String token = api.newToken(g);
        return envelope(g.verified ? "200110" : "200", g.verified ? "Welcome back." : "Please verify your email.",
                api.guestData(g, token));
    }

    /** Creates an unverified guest with a link token and a code, both as if mailed. */
    private Object registerGuest(Req r) {
        String email = api.required(r, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw halt(400, "400001", "The email is not valid.");
        if (api.guests.containsKey(email)) throw halt(400, "400316", "This email has been registered.");
        Guest g = api.newGuest(email, api.required(r, "firstname"), r.p("lastname"));
        g.password = password(r, "password");
        g.subscribe = r.params.getOrDefault("subscribe", "0");
        g.language = r.params.getOrDefault("language", "en");
        g.pushToken = r.params.getOrDefault("token", "");
        g.linkToken = "lk-" + UUID.randomUUID();
        newOtp(g);
        return envelope("200", "Please check your email to verify your account.", api.guestData(g, api.newToken(g)));
    }

    private Guest byLinkToken(String token) {
        for (Guest g : api.guests.values()) {
            if (token != null && token.equals(g.linkToken)) return g;
        }
        throw halt(404, "400102", "This activation link is not valid.");
    }

    private void activate(Guest g, String password, String subscribe) {
        g.password = password;
        if (subscribe != null) g.subscribe = subscribe;
        g.otp = null;
        api.verify(g);
    }

    private void newOtp(Guest g) {
        g.otp = String.format("%06d", random.nextInt(1_000_000));
        g.otpAt = System.currentTimeMillis();
    }

    private String password(Req r, String key) {
        String p = api.required(r, key);
        if (p.length() < 6) throw halt(400, "400001", "The password must be at least 6 characters.");
        return p;
    }

    /** Applies the profile fields of UpdateGuestParams that the request carries. */
    private static void update(Guest g, Req r) {
        Map<String, String> p = r.params;
        g.firstname = p.getOrDefault("firstname", g.firstname);
        g.lastname = p.getOrDefault("lastname", g.lastname);
        g.gender = p.getOrDefault("gender", g.gender);
        g.nationality = p.getOrDefault("nationality", g.nationality);
        g.language = p.getOrDefault("language", g.language);
        g.subscribe = p.getOrDefault("subscribe", g.subscribe);
        g.birthday = p.getOrDefault("birthdate", g.birthday);
        g.phone = p.getOrDefault("phone", g.phone);
        g.phoneCode = p.getOrDefault("phone_code", g.phoneCode);
        g.salutation = p.getOrDefault("salutation", g.salutation);
        g.address = p.getOrDefault("address", g.address);
        g.country = p.getOrDefault("country_of_residence", g.country);
    }

    /** Compares dotted version numbers ("1.2.10" > "1.2.9"); missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
