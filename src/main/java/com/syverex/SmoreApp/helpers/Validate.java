/*
 * Input validators that share the Check interface, which pairs a yes/no test with the message to
 * show when the test fails.
 */
package com.syverex.SmoreApp.helpers;

import android.util.Patterns;

public class Validate {
    public interface Check {
        boolean validate(String text);

        String describe();
    }

    public static class Zip implements Check {
        public boolean validate(String zip) {
            // String.matches needs the whole input to match, so only exactly five digits pass;
            // 12345-6789 fails.
            return zip.matches("\\d{5}");
        }

        public String describe() {
            return "Not a valid ZIP code!";
        }
    }

    public static class Email implements Check {
        public boolean validate(String email) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        public String describe() {
            return "Not a valid email address!";
        }
    }

    public static class PhoneVerificationCode implements Check {
        public boolean validate(String text) {
            // Exactly six digits, so leading zeros are allowed, as in 012345.
            return text.matches("\\d{6}");
        }

        public String describe() {
            return "Invalid code. Please try again.";
        }
    }
}
