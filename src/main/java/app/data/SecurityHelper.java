package app.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.module.Logger;

/**
 * A security question with its answer: what the user sets to recover a forgotten passcode, kept
 * as JSON in the "security_question_info" setting.
 */
public class SecurityHelper {

    public static final Logger LOG = new Logger("SecurityHelper");

    /** Which of the offered questions (1-based), or 0 for none. */
    public int questionCode;
    public String question;
    public String answer;

    /** Reads what toInfo wrote; an empty or broken string leaves every field unset. */
    public void setInfo(String info) {
        if (info == null || info.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            questionCode = json.optInt("question_code");
            question = json.optString("question", null);
            answer = json.optString("answer", null);
        } catch (JSONException e) {
            LOG.error("Bad security question info", e);
        }
    }

    public String toInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("question_code", questionCode);
            json.put("question", question);
            json.put("answer", answer);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
