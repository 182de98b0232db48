/*
 * Consumer that takes another Consumer as its input and passes it the String stored at
 * construction.
 */
package app.click;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Consumer;

// 把保存的字符串交给传入的回调
public final class StringForwarder implements Consumer {

    public final String value;

    public StringForwarder(String str) {
        this.value = str;
    }

    @Override
    public final void accept(Object obj) {
        Consumer consumer = (Consumer) obj;
        int flag = AdvancedFeedbackActivity.FLAG;
        // A non-Consumer input fails the cast with ClassCastException before anything is passed
        // on.
        consumer.accept(this.value);
    }
}
