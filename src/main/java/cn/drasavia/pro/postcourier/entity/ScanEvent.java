/*
 * Wraps one string passed to the constructor, readable through the public field or getContent.
 */
package cn.drasavia.pro.postcourier.entity;

public class ScanEvent {
    public String content;

    public String getContent() {
        return content;
    }

    public ScanEvent(String content) {
        this.content = content;
    }
}
