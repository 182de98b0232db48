/*
 * Exception for a failed API call that carries an integer error code and, optionally, the JSON
 * body returned with it. getContactInfo reads a contact value out of that body, so it returns null
 * for instances built from another exception.
 */
package app.api;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ApiException extends Exception {
    public final int errorCode;
    public JSONObject payload;

    public ApiException(String message, JSONObject payload, int errorCode) {
        super(message);
        this.errorCode = errorCode;
        this.payload = payload;
    }

    /**
     * This constructor leaves payload null, so getContactInfo on such an instance always returns
     * null.
     */
    public ApiException(int errorCode, Exception scopeException) {
        super(scopeException);
        this.errorCode = errorCode;
    }

    /**
     * Returns the email, or else the phone number, from the payload, if present.
     */
    public final String getContactInfo() {
        if (this.payload == null) {
            return null;
        }
        String contact = this.payload.optString("email", null);
        if (TextUtils.isEmpty(contact)) {
            contact = this.payload.optString("phone_number", null);
        }
        // An email of "" falls through to the phone number, and an empty phone number also yields
        // null, so callers never receive "".
        return TextUtils.isEmpty(contact) ? null : contact;
    }
}
