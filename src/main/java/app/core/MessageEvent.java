/*
 * Carries a message string and an optional tag to EventBus subscribers; the one-argument
 * constructor leaves tag null, so getTag can return null.
 */
package app.core;

//EventBus中传递元素
public class MessageEvent {
    public String tag;
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String tag) {
        this.message = message;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
