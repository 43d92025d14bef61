/*
 * Classifies Android text fields by input type, password transformation, card-number checksum or
 * e-mail pattern. The public entry point isValidEmailField combines the private checks into one
 * yes/no answer for a View. Every method first asks CrashGuard whether this code is marked as
 * crashing and returns false if so, and any Throwable is handed to CrashGuard.handleThrowable and
 * also yields false.
 */
package app.core;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.JvmStatic;
import kotlin.text.CharsKt__CharKt;
import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InputValidator {
    @NotNull
    public static final InputValidator INSTANCE = new InputValidator();

    /**
     * Text is read through TouchListenerProvider, stripped of whitespace, then must be 12 to 19
     * characters, all digits, and pass the Luhn checksum; any non-digit aborts with false.
     */
    public final boolean isValidCardNumber(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            TouchListenerProvider touchListenerProvider = TouchListenerProvider.INSTANCE;
            String text = TouchListenerProvider.getTextOfView(textView);
            // Spaces inside groups such as "4111 1111 1111 1111" are removed before the length
            // check, giving 16 characters.
            String replace = new Regex("\\s").replace(text, "");
            int length = replace.length();
            if (length < 12 || length > 19) {
                return false;
            }
            // Luhn checksum: every second digit from the right is doubled
            boolean z = false;
            int i = 0;
            // Walks from the rightmost digit leftward; z flips after each digit, so the rightmost
            // is added as-is and the next one is doubled.
            for (int length2 = replace.length() - 1; -1 < length2; length2--) {
                char charAt = replace.charAt(length2);
                if (!Character.isDigit(charAt)) {
                    return false;
                }
                int digitToInt = CharsKt__CharKt.digitToInt(charAt);
                if (z) {
                    digitToInt *= 2;
                    if (digitToInt > 9) {
                        // A doubled digit above 9 has its digits summed: 7 doubles to 14, and 14 %
                        // 10 + 1 = 5.
                        digitToInt = (digitToInt % 10) + 1;
                    }
                }
                i += digitToInt;
                z ^= true;
            }
            // For "4111111111111111": eight undoubled 1s give 8, seven doubled 1s give 14, the
            // leading 4 doubled gives 8, total 30, which is divisible by 10, so true.
            return i % 10 == 0;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    // 128: password text variation
    private final boolean isPasswordField(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // Compares the whole input type value for equality; a password transformation method
            // also counts, whatever the input type.
            return textView.getInputType() == 128
                    || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    // 96: person name text variation
    private final boolean isName(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            return textView.getInputType() == 96;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    // 112: postal address text variation
    private final boolean isPostalAddress(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            return textView.getInputType() == 112;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    // 3: phone input class
    private final boolean isPhoneNumber(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            return textView.getInputType() == 3;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    // 32: e-mail address text variation, otherwise the text itself is matched
    private final boolean isEmail(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // An exact input type of 32 answers true without reading the text.
            if (textView.getInputType() == 32) {
                return true;
            }
            TouchListenerProvider touchListenerProvider = TouchListenerProvider.INSTANCE;
            CharSequence sequence = TouchListenerProvider.getTextOfView(textView);
            // Null or empty text is false; otherwise the whole text must match Android's e-mail
            // address pattern.
            if (sequence != null && sequence.length() != 0) {
                return Patterns.EMAIL_ADDRESS.matcher(sequence).matches();
            }
            return false;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
            return false;
        }
    }

    @JvmStatic
    public static final boolean isValidEmailField(@Nullable View view) {
        if (CrashGuard.isCrashing(InputValidator.class)) {
            return false;
        }
        try {
            boolean z = false;
            if (view instanceof TextView) {
                InputValidator inputValidator = INSTANCE;
                if (!inputValidator.isPasswordField((TextView) view) && !inputValidator.isValidCardNumber((TextView) view)) {
                    boolean z2 = true;
                    // Only when none of the name, address or phone checks hit does the result
                    // depend on isEmail.
                    if (!(inputValidator.isName((TextView) view) || inputValidator.isPostalAddress((TextView) view) || inputValidator.isPhoneNumber((TextView) view))) {
                        if (!inputValidator.isEmail((TextView) view)) {
                            z2 = false;
                        }
                        return z2;
                    }
                }
                z = true;
            }
            return z;
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, InputValidator.class);
            return false;
        }
    }
}
