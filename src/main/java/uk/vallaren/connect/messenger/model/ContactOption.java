/*
 * Stores a contact choice's text and priority, both fixed at construction, and an enabled flag
 * that can change and may be null. The CharSequence is converted with toString, so a null text
 * throws NullPointerException.
 */
package uk.vallaren.connect.messenger.model;

public class ContactOption {

    private String text;
    private int priority;
    private Boolean enabled;


    public ContactOption(CharSequence text, int priority, Boolean enabled){
        this.text = text.toString();
        this.priority = priority;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public int getPriority() {
        return priority;
    }

    public Boolean getEnabled() {
        return enabled;
    }

}
